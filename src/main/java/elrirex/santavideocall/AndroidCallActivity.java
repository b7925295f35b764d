/*
 * Shows a simulated incoming-call screen. onCreate reads the caller's name, number and picture
 * from the static fields in Androtech, starts a ringtone, vibrates once and loops a ringing
 * animation. Touching the decline or answer button slides it sideways and swaps in an arrow
 * animation. 700 ms later the ringtone stops: answer opens CameraActivity with the name and number
 * as extras, while decline only finishes. If nothing is touched, a delayed task finishes the
 * screen after 27 seconds.
 */
package elrirex.santavideocall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Timer;

public class AndroidCallActivity extends AppCompatActivity
{

    private ImageView cust_ignore, custanswer, cignore1, canswer1;
    private TextView custname, custnumber;
    private String videoPath;
    private int n;
    private Handler handler;
    private Bitmap prof;
    Timer timer;
    AnimationDrawable callAnimation;
    private MediaPlayer mediaplayer;
    private AudioManager audiomanager;
    private Vibrator vibrator;
    private ImageView custimage;
    private int position;
    private String name;
    private String number;
    private byte[] bytes;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_android_call);
        // The fullscreen flag is applied to the window after the layout is set, so the call screen
        // covers the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // These are read once from static fields, so the screen shows whatever Androtech holds
        // when it is created and ignores later changes.
        name = Androtech.name;
        number = Androtech.number;
        prof = Androtech.userPic;

        custimage = (ImageView) findViewById(R.id.cimage);
        custimage.setImageBitmap(prof);

        custname = (TextView) findViewById(R.id.cname);
        custname.setText(name);

        canswer1 = (ImageView) findViewById(R.id.canswer1);
        cignore1 = (ImageView) findViewById(R.id.cignore1);

        custnumber = (TextView) findViewById(R.id.cnumber);
        custnumber.setText(number);

        custanswer = (ImageView) findViewById(R.id.cust_answer);
        cust_ignore = (ImageView) findViewById(R.id.cust_ignore);

        mediaplayer = MediaPlayer.create(AndroidCallActivity.this, R.raw.incoming);
        // The ringtone starts before the audio-service loop below, so it is already playing while
        // that loop runs.
        mediaplayer.start();

        // Retries until the audio service can be queried
        while (true)
        {
            try
            {
                audiomanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                // The ringer mode itself is discarded; the call only proves the service answers.
                // Any exception here jumps back to the top of the loop through continue.
                audiomanager.getRingerMode();

            } catch (Exception e)
            {
                continue;
            }
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrates once for 1000 ms; nothing repeats it.
            vibrator.vibrate(1000);

            final ImageView screen1gif = (ImageView) findViewById(R.id.screen1gif);
            try
            {
                // Any caller that started this screen for a result gets RESULT_CANCELED unless
                // something later overrides it.
                setResult(RESULT_CANCELED);
                // Exceptions while building or starting the animation are swallowed, so the screen
                // still works without the ringing graphic.
                callAnimation = createRingingAnimation();
                screen1gif.setImageDrawable(callAnimation);
                callAnimation.start();

                timer = new Timer();

            } catch (Exception e)
            {

            }


            // Only ACTION_DOWN acts. ACTION_UP is consumed with no effect, and other actions such
            // as moves return false.
            cust_ignore.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    switch (event.getAction())
                    {
                        case MotionEvent.ACTION_UP:
                            return true;
                        case MotionEvent.ACTION_DOWN:

                            cignore1.setVisibility(View.VISIBLE);
                            // Slides the decline button 200 px left over 2000 ms. The finish
                            // posted below fires at 700 ms, when the slide has covered only about
                            // 70 px (700/2000 × 200).
                            TranslateAnimation t = new TranslateAnimation(0, -200, 0, 0);

                            t.setDuration(2000);
                            // Keeps the button at its moved position rather than snapping back
                            // while the screen closes.
                            t.setFillAfter(true);
                            t.setInterpolator(new LinearInterpolator());

                            // Each ACTION_DOWN replaces the handler field and posts its own
                            // finish, so repeated touches queue repeated stop-and-finish tasks.
                            handler = new Handler();
                            handler.postDelayed(new Runnable()
                            {
                                public void run()
                                {
                                    mediaplayer.stop();
                                    finish();
                                }
                            }, 700);

                            try
                            {
                                setResult(RESULT_CANCELED);
                                // Replaces the ringing drawable held in callAnimation with the
                                // left-arrow animation shown on cignore1.
                                callAnimation = createDeclineAnimation();
                                cignore1.setImageDrawable(callAnimation);
                                callAnimation.start();
                                timer = new Timer();

                            } catch (Exception e)
                            {

                            }

                            cust_ignore.startAnimation(t);
                            return true;
                        default:
                            return false;
                    }
                }
            });

            // Mirrors the decline listener: the answer button slides right and, after the delay,
            // opens the camera screen instead of only closing.
            custanswer.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    switch (event.getAction())
                    {
                        case MotionEvent.ACTION_UP:
                            return true;
                        case MotionEvent.ACTION_DOWN:
                            canswer1.setVisibility(View.VISIBLE);
                            // Slides 200 px right over 1000 ms. With the 700 ms delay, the
                            // hand-off happens at about 140 px (700/1000 × 200).
                            TranslateAnimation t = new TranslateAnimation(0, 200, 0, 0);

                            t.setDuration(1000);
                            t.setFillAfter(true);
                            t.setInterpolator(new LinearInterpolator());

                            handler = new Handler();
                            handler.postDelayed(new Runnable()
                            {
                                public void run()
                                {
                                    mediaplayer.stop();
                                    // The name and number taken from Androtech are passed on as
                                    // extras, so the next screen gets the same caller details.
                                    Intent i = new Intent(AndroidCallActivity.this, CameraActivity.class);
                                    i.putExtra("name",name);
                                    i.putExtra("number", number);
                                    // CLEAR_TOP removes activities above an existing
                                    // CameraActivity in the task instead of stacking a second copy
                                    // on top.
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                    finish();
                                }
                            }, 700);

                            try
                            {
                                setResult(RESULT_CANCELED);
                                callAnimation = createAnswerAnimation();
                                canswer1.setImageDrawable(callAnimation);
                                callAnimation.start();
                                timer = new Timer();
                            } catch (Exception e)
                            {

                            }

                            custanswer.startAnimation(t);
                            return true;
                        default:
                            return false;
                    }
                }
            });
            // This local handler shadows the field, so the 27-second timeout is not affected by
            // the touch handlers that replace the field.
            Handler handler = new Handler();
            Runnable r = new Runnable()
            {

                public void run()
                {
                    finish();
                }
            };
            // Finishes the screen 27000 ms after creation if it is still showing, acting as an
            // unanswered-call timeout.
            handler.postDelayed(r, 27000);
            // The loop only repeats through the continue above; one pass that reaches the audio
            // service ends it here.
            break;
        }
    }

    /**
     * Builds a looping ten-frame animation at 200 ms per frame, a 2000 ms cycle. animationapply9
     * is added twice, so it stays on screen for 400 ms each cycle.
     */
    private AnimationDrawable createRingingAnimation()
    {
        AnimationDrawable newAnim = new AnimationDrawable();
        newAnim.addFrame(getResources().getDrawable(R.drawable.animationapply1), 200);
        newAnim.addFrame(getResources().getDrawable(R.drawable.animationapply2), 200);
        newAnim.addFrame(getResources().getDrawable(R.drawable.animationapply3), 200);
        newAnim.addFrame(getResources().getDrawable(R.drawable.animationapply4), 200);
        newAnim.addFrame(getResources().getDrawable(R.drawable.animationapply5), 200);
        newAnim.addFrame(getResources().getDrawable(R.drawable.animationapply6), 200);
        newAnim.addFrame(getResources().getDrawable(R.drawable.animationapply7), 200);
        newAnim.addFrame(getResources().getDrawable(R.drawable.animationapply8), 200);
        newAnim.addFrame(getResources().getDrawable(R.drawable.animationapply9), 200);
        newAnim.addFrame(getResources().getDrawable(R.drawable.animationapply9), 200);
        newAnim.setOneShot(false);
        return newAnim;
    }

    /**
     * Nine 200 ms frames cycle the four left-arrow images twice and then show the first image
     * again, an 1800 ms loop. On wrap-around, the first image is shown for 400 ms.
     */
    private AnimationDrawable createDeclineAnimation()
    {
        AnimationDrawable newAnim1 = new AnimationDrawable();
        newAnim1.addFrame(getResources().getDrawable(R.drawable.gs5_call_circle_arrow_left_01), 200);
        newAnim1.addFrame(getResources().getDrawable(R.drawable.gs5_call_circle_arrow_left_02), 200);
        newAnim1.addFrame(getResources().getDrawable(R.drawable.gs5_call_circle_arrow_left_03), 200);
        newAnim1.addFrame(getResources().getDrawable(R.drawable.gs5_call_circle_arrow_left_04), 200);
        newAnim1.addFrame(getResources().getDrawable(R.drawable.gs5_call_circle_arrow_left_01), 200);
        newAnim1.addFrame(getResources().getDrawable(R.drawable.gs5_call_circle_arrow_left_02), 200);
        newAnim1.addFrame(getResources().getDrawable(R.drawable.gs5_call_circle_arrow_left_03), 200);
        newAnim1.addFrame(getResources().getDrawable(R.drawable.gs5_call_circle_arrow_left_04), 200);
        newAnim1.addFrame(getResources().getDrawable(R.drawable.gs5_call_circle_arrow_left_01), 200);
        newAnim1.setOneShot(false);
        return newAnim1;
    }

    /**
     * Same timing as the decline builder, but using the right-arrow images for the answer button.
     */
    private AnimationDrawable createAnswerAnimation()
    {
        AnimationDrawable newAnim = new AnimationDrawable();
        newAnim.addFrame(getResources().getDrawable(R.drawable.gs5_call_circle_arrow_right_01), 200);
        newAnim.addFrame(getResources().getDrawable(R.drawable.gs5_call_circle_arrow_right_02), 200);
        newAnim.addFrame(getResources().getDrawable(R.drawable.gs5_call_circle_arrow_right_03), 200);
        newAnim.addFrame(getResources().getDrawable(R.drawable.gs5_call_circle_arrow_right_04), 200);
        newAnim.addFrame(getResources().getDrawable(R.drawable.gs5_call_circle_arrow_right_01), 200);
        newAnim.addFrame(getResources().getDrawable(R.drawable.gs5_call_circle_arrow_right_02), 200);
        newAnim.addFrame(getResources().getDrawable(R.drawable.gs5_call_circle_arrow_right_03), 200);
        newAnim.addFrame(getResources().getDrawable(R.drawable.gs5_call_circle_arrow_right_04), 200);
        newAnim.addFrame(getResources().getDrawable(R.drawable.gs5_call_circle_arrow_right_01), 200);
        newAnim.setOneShot(false);
        return newAnim;
    }

}
