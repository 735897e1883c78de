/*
 * Custom view that plays an animated GIF with android.graphics.Movie, decoded from a styled
 * resource attribute in the constructor or from a stream given to loadGif. onMeasure derives scale
 * factors and the measured size from the movie, and onLayout centers the scaled movie. onDraw
 * picks the frame from elapsed uptime and posts the next draw while playing and visible. With no
 * movie, a placeholder bitmap is stretched over the measured bounds. Touch can pause playback when
 * clickStop is set.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GifMovieView extends View implements View.OnTouchListener {


    public boolean clickStop;
    /**
     * Frame time in milliseconds drawn by drawFrame; onDraw recomputes it while playing and
     * onTouch resets it to 0.
     */
    public int currentTime  = 0;
    /**
     * When nonzero, onMeasure takes the vertical scale from this factor times the width spec
     * instead of from the height spec.
     */
    public double widthStandard;
    public int gifResId;
    public Movie movie;
    /**
     * Uptime of the first animated frame; 0 means not started yet, and the first unpaused onDraw
     * fills it in.
     */
    public long startTimeMillis;

    /**
     * Gates invalidateOnAnimation so no further frames are posted while the view or its window is
     * hidden.
     */
    public boolean visible = true;
    public volatile boolean paused = false;
    public float scaleX;
    public float scaleY;
    public int scaledWidth;
    public int scaledHeight;
    /**
     * Offsets that center the scaled movie, computed in onLayout from scaledWidth and
     * scaledHeight.
     */
    public float movieLeft;
    public float movieTop;
    public int sampleSize;

    public int placeholderResId = 0;
    public Bitmap placeholderBitmap = null;
    /**
     * Destination rectangle for the placeholder, set to the measure-spec sizes while no movie is
     * loaded.
     */
    public Rect bounds = new Rect(0,0,0,0);
    public Paint placeholderPaint = null;

    public GifMovieView(Context context) {
        super(context, null, ResStyleable.CustomTheme_gifMoviewViewStyle);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        TypedArray attributes = context.obtainStyledAttributes(null, ResStyleable.GifMoviewView,
                ResStyleable.CustomTheme_gifMoviewViewStyle, ResStyles.Widget_GifMoviewView);
        // -1 means no gif attribute was given; then nothing is decoded here and loadGif can supply
        // a movie later.
        this.gifResId = attributes.getResourceId(ResStyleable.GifMoviewView_gif, -1);
        this.paused = attributes.getBoolean(ResStyleable.GifMoviewView_paused, false);
        attributes.recycle();
        if (gifResId != -1) {
            InputStream gifStream = getResources()
                    .openRawResource(gifResId);
            try {
                this.movie = Movie.decodeStream(gifStream);
            } finally {
                try {
                    gifStream.close();
                } catch (IOException error) {
                    Log.e("stacktrace_tag", "stackerror:", error);
                }
            }
        }
    }

    /**
     * Registers this view as its own touch listener, replacing any other one, so a press reaches
     * onTouch.
     */
    public void setClickStop(boolean clickStop) {
        this.clickStop = clickStop;
        this.setOnTouchListener(this);
    }

    public boolean loadGif(InputStream stream) {
        return loadGif(stream, 0);
    }

    public void setUseWidthStandard(double standard) {
        this.widthStandard = standard;
    }

    /**
     * A sampleSize of 0 or less is stored as 3. Returns true only when decodeMovie loads a movie
     * from the stream.
     */
    public boolean loadGif(InputStream stream, int sampleSize) {
        this.sampleSize = sampleSize;
        if (this.sampleSize <= 0) {
            this.sampleSize = 3;
        }
        return decodeMovie(stream);
    }

    /**
     * Decodes only while no movie is loaded, so a second call keeps the first movie and returns
     * false. A null stream or undecodable data also return false. On success, requestLayout lets
     * onMeasure size the view from the movie.
     */
    public synchronized boolean decodeMovie(InputStream stream) {
        if (movie == null && stream != null) {
            movie = Movie.decodeStream(stream);
            if (movie != null) {
                requestLayout();
                return true;
            }
        }
        return false;
    }


    /**
     * Invokes View.postInvalidateOnAnimation through reflection so the next frame is drawn on the
     * next animation tick. Reflection errors are only logged, and then no next frame is scheduled.
     */
    public final void invalidateOnAnimation() {
        if (this.visible) {
            try {
                Method postInvalidateOnAnimationMethod = View.class.getMethod("postInvalidateOnAnimation");
                postInvalidateOnAnimationMethod.invoke(this);
            } catch (NoSuchMethodException error) {
                Log.e("stacktrace_tag", "stackerror:", error);
            } catch (IllegalArgumentException error) {
                Log.e("stacktrace_tag", "stackerror:", error);
            } catch (IllegalAccessException error) {
                Log.e("stacktrace_tag", "stackerror:", error);
            } catch (InvocationTargetException error) {
                Log.e("stacktrace_tag", "stackerror:", error);
            }
        }
    }

    /**
     * Needs a loaded movie and the scales set by onMeasure. The offsets are divided by the scale
     * because the canvas is already scaled, so the movie lands at movieLeft and movieTop in view
     * pixels.
     */
    public final void drawFrame(Canvas canvas) {
        movie.setTime(currentTime);
        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        canvas.scale(scaleX, scaleY);
        movie.draw(canvas, movieLeft / scaleX, movieTop / scaleY);
        canvas.restore();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (movie != null) {
            if (!paused) {
                long now = SystemClock.uptimeMillis();
                if (startTimeMillis == 0) {
                    startTimeMillis = now;
                }
                int duration = movie.duration();
                // A zero duration would make the modulo below throw ArithmeticException, so one
                // second is used instead.
                if (duration == 0) {
                    duration = 1000;
                }
                // Looping by modulo: 2500 ms after the start of a 1000 ms movie gives frame time
                // 500.
                currentTime = (int) ((now - startTimeMillis) % duration);
                drawFrame(canvas);
                invalidateOnAnimation();
            } else {
                // While paused, the frame at currentTime is redrawn without posting another draw,
                // so the animation holds still.
                drawFrame(canvas);
            }
        } else {

            // The placeholder is decoded once, lazily, from the app-wide context, and only when a
            // placeholder id is set.
            if( placeholderBitmap == null &&  placeholderResId != 0 ) placeholderBitmap = BitmapFactory.decodeResource(AppContextHolder.appContext.getResources(), placeholderResId);
            if(placeholderPaint == null) {
                placeholderPaint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.DEV_KERN_TEXT_FLAG);
                placeholderPaint.setColor(Color.WHITE);
                placeholderPaint.setTextAlign(Paint.Align.CENTER);
            }

            // A null source rectangle stretches the whole bitmap into bounds.
            if ( placeholderBitmap != null &&  placeholderPaint != null) canvas.drawBitmap(placeholderBitmap,null,bounds,placeholderPaint);

        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A 400-pixel-wide view with scaledWidth 300 gives movieLeft 50.
        movieLeft = (getWidth() - scaledWidth) / 2.0f;
        movieTop = (getHeight() - scaledHeight) / 2.0f;
        visible = getVisibility() == View.VISIBLE;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie != null) {
            int movieWidth = movie.width();
            int movieHeight = movie.height();
            scaleX = 1f;
            scaleY = 1f;
            // Each axis is stretched to its spec size unless the spec is UNSPECIFIED, in which
            // case that axis keeps its native size. An exact width of 600 for a 200-wide movie
            // gives scaleX 3.
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED){
                scaleX = (float) MeasureSpec.getSize(widthMeasureSpec) / movieWidth;
            }

            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED){
                scaleY = (float) MeasureSpec.getSize(heightMeasureSpec)
                        / movieHeight;
            }

            // Example: a factor of 0.5 and a width spec of 600 give a measured height of 300
            // whatever the height spec says.
            if (widthStandard != 0.0) {
                scaleY = (float) ((widthStandard * MeasureSpec.getSize(widthMeasureSpec)) / movieHeight);
            }
            scaledWidth = (int) (movieWidth * scaleX);
            scaledHeight = (int) (movieHeight * scaleY);

            setMeasuredDimension(scaledWidth, scaledHeight);

        } else {
            // Without a movie the default measurement is kept, and the placeholder bounds come
            // from the raw spec sizes.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
            int desiredHeight = MeasureSpec.getSize(heightMeasureSpec);
            bounds.set( 0 ,  0 ,  desiredWidth ,  desiredHeight );
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With clickStop on, a press pauses playback and shows the first frame. Returning false
        // leaves the event to other handlers.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (clickStop) {
                paused = true;
                currentTime = 0;
            }
        }
        return false;
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Becoming visible again resumes frame posting; becoming hidden stops it through the
        // visible flag.
        visible = visibility == VISIBLE;
        invalidateOnAnimation();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        visible = visibility == VISIBLE;
        invalidateOnAnimation();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

}
