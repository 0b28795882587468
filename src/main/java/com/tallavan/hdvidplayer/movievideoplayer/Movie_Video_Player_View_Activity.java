package com.tallavan.hdvidplayer.movievideoplayer;

import android.os.Bundle;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays the file named by the extra "videofilename", from the moment the screen opens.
 */
public class Movie_Video_Player_View_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_video_player_view);
        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setVideoPath(getIntent().getStringExtra("videofilename"));
        videoView.start();
    }
}
