// Stand-in for the third-party JieCao video player (fm.jiecao:jcvideoplayer), whose renderer is not
// available here: it shows a thumbnail, a title and a "播放" control, and plays the url in a
// platform VideoView when the control is tapped.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import org.xutils.x;

public class JCVideoPlayer extends FrameLayout {
    public ImageView thumbImageView;
    private TextView titleTextView;
    private TextView startButton;
    private VideoView videoView;
    private String url;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbImageView.setBackgroundColor(0xFF333333);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        startButton = new TextView(context);
        startButton.setText("播放");
        startButton.setTextColor(Color.WHITE);
        startButton.setBackgroundColor(0x80000000);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        startButton.setPadding(pad, pad / 2, pad, pad / 2);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startPlay();
            }
        });
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setUp(String url, String thumb, String title) {
        this.url = url;
        //列表复用时先回到封面状态
        if (videoView != null) {
            videoView.stopPlayback();
            removeView(videoView);
            videoView = null;
        }
        thumbImageView.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.VISIBLE);
        x.image().bind(thumbImageView, thumb);
        titleTextView.setText(title);
    }

    /**
     * Playback is a bare VideoView with no progress bar, pause or full-screen control, unlike the
     * real player. A null url makes the tap do nothing.
     */
    private void startPlay() {
        if (url == null) {
            return;
        }
        videoView = new VideoView(getContext());
        addView(videoView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumbImageView.setVisibility(View.GONE);
        startButton.setVisibility(View.GONE);
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }
}
