/*
 * Draws small particles that fly outward in straight lines from the view's centre and fade as they
 * go, spawned in timed batches. BubbleSpreadAnimator owns the particle list and a ValueAnimator.
 * Its update callback spawns batches, moves each particle along its path by elapsed time, sets its
 * alpha and invalidates the view. onDraw then recentres any particles spawned before the centre
 * was known and paints each live one with the shared drawable. start, startWithConfig and stop are
 * synchronized. They toggle running on both the view and the animator, and restartRunnable checks
 * that flag before it begins a new cycle.
 */
package jp.velberia.security.vpn.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import jp.velberia.security.vpn.R;

import unnamed.BubbleAnimatorListener;
import unnamed.DisplayUtils2;
import unnamed.MiscUtils;

public class BubbleSpreadView extends RelativeLayout {
    /**
     * These radii are in dp and are converted with dpToPx where they become distances. The "large"
     * values are the ones chosen on small screens.
     */
    public static float largeNormalRadius = 71f;
    public static float normalRadius = 110f;
    public static float expandRadius = 36;
    public static float largeExpandRadius = 36;
    public static float innerRadius = largeNormalRadius - 5;

    /**
     * Both branches currently return 36, so screen size does not change the result.
     */
    public static float getExpandModeCircleRadius() {
        if (MiscUtils.isSmallScreen()) {
            return largeExpandRadius;
        }
        return expandRadius;
    }

    public static float getNormalModeCircleRadius() {
        if (MiscUtils.isSmallScreen()) {
            return largeNormalRadius;
        }
        return normalRadius;
    }

    /**
     * Recomputed on every onDraw and -1 until the first draw. startSpread copies these values into
     * the animator, so an animator started earlier spawns around (-1, -1).
     */
    public int centerX = -1;
    public int centerY = -1;

    /**
     * Static, so one Drawable is shared by every instance and every particle. init reloads it each
     * time a view is constructed.
     */
    public static Drawable img;
    public int lastWidth = -1;
    public int lastHeight = -1;
    public BubbleSpreadAnimator spreadAnimator = null;
    public boolean running = false;
    public static volatile long bubbleIdCounter = 1;

    public int startBubbleRadius;

    public BubbleSpreadView(Context context) {
        super(context);
        init();
    }

    public BubbleSpreadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BubbleSpreadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * On API 21 and later the layout is marked as a transition group, so activity transitions
     * treat it as one unit.
     */
    public final void init() {
        img = getContext().getResources().getDrawable(R.drawable.checking_particle);
        if (Build.VERSION.SDK_INT >= 21) {
            setTransitionGroup(true);
        }
    }

    public boolean isRunning() {
        return running;
    }

    public synchronized void start() {
        startWithConfig(null);
    }


    /**
     * Clears running on the view and the animator before cancelling, so a pending restartRunnable
     * will not start another cycle. reset then empties the particles and the hardware layer is
     * turned off.
     */
    public synchronized void stop() {
        running = false;
        if (spreadAnimator != null) {
            spreadAnimator.running = false;
            ValueAnimator animator = spreadAnimator.animator;
            if (animator != null) {
                animator.cancel();
            }
            spreadAnimator.reset();
            invalidate();
        }
        DisplayUtils2.setHardwareLayerEnabled(this, false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (getHeight() != lastHeight || getWidth() != lastWidth) {
            if (spreadAnimator != null) {

            }
        }
        lastWidth = getWidth();
        lastHeight = getHeight();
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        if (spreadAnimator != null) {
            // Particles spawned while the animator's centre was still -1 are positioned relative
            // to (-1, -1). Adding centre+1 moves them into place once. For example, at
            // startDistance 100 and angle 0, startX is 99, and with centerX 200 it becomes 99+201
            // = 300. The animator's centre is overwritten just below, so the shift never repeats.
            boolean unplaced = spreadAnimator.centerX < 0 || spreadAnimator.centerY < 0;
            spreadAnimator.centerX = centerX;
            spreadAnimator.centerY = centerY;
            // 尚未定位的涟漪按圆心偏移
            for (Bubble particle : spreadAnimator.particles) {
                if (unplaced) {
                    particle.startX = particle.startX + centerX + 1;
                    particle.startY = particle.startY + centerY + 1;
                    particle.endX = particle.endX + centerX + 1;
                    particle.endY = particle.endY + centerY + 1;

                    particle.x = particle.startX;
                    particle.y = particle.startY;
                    particle.path.reset();
                    particle.path.moveTo(particle.startX, particle.startY);
                    particle.path.lineTo(particle.endX, particle.endY);
                    particle.pathMeasure = new PathMeasure(particle.path, false);
                }
            }
            for (Bubble particle : spreadAnimator.particles) {
                if (!particle.discarded) {
                    // elapsed is negative for particles that have not been updated yet (spawned at
                    // -100) or whose batch start time lies ahead, so they are not drawn.
                    if (particle.elapsed >= 0) {
                        if (particle.drawable != null) {
                            int x = particle.x, y = particle.y;
                            // The particle's position is the drawable's top-left corner, not its
                            // centre.
                            particle.drawable.setBounds(x, y, (int) particle.size + x, (int) particle.size + y);
                            // The drawable is shared, so each particle sets its own alpha just
                            // before it draws.
                            particle.drawable.setAlpha((int) (particle.alpha * 255));
                            particle.drawable.draw(canvas);
                        }
                    }

                }
            }
        }
        super.onDraw(canvas);
    }


    public void setStartBubbleRadius(int startBubbleRadius) {
        this.startBubbleRadius = startBubbleRadius;
    }

    /**
     * running is set before startSpread because startSpread copies it into the animator. A null
     * config keeps the animator's current config.
     */
    public synchronized void startWithConfig(BubbleConfig config) {
        running = true;
        DisplayUtils2.setHardwareLayerEnabled(this, true);
        startSpread(config);
    }

    /**
     * The animator is created once with the startBubbleRadius current at that time. Without a
     * config it keeps the one it was built with (the defaults, moved out by that radius).
     */
    public final void startSpread(BubbleConfig config) {
        // Created only on the first start, using the startBubbleRadius current at that time.
        if (spreadAnimator == null) {
            spreadAnimator = new BubbleSpreadAnimator(getContext(), startBubbleRadius);
        }
        // running is cleared before cancel so that nothing reacting to the cancel restarts the
        // cycle.
        if (spreadAnimator.animator != null) {
            spreadAnimator.running = false;
            spreadAnimator.animator.cancel();
        }
        spreadAnimator.reset();
        spreadAnimator.setConfig(config);
        spreadAnimator.centerX = centerX;
        spreadAnimator.centerY = centerY;
        spreadAnimator.spreadView = this;
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one, normally the UI thread.
        spreadAnimator.uiHandler = new Handler();
        spreadAnimator.running = running;
        spreadAnimator.startAnimation();
    }

    /**
     * Produces 5 to 9 particles per batch (nextInt(5) + 5) and sizes from 5dp up to just under
     * 15dp, in pixels. Particles start at the circle radius and end 70dp further out. Each cycle
     * runs 2000ms and each particle 1000ms.
     */
    public static BubbleConfig createDefaultConfig(Context context) {
        BubbleConfig defaultConfig = new BubbleConfig();
        defaultConfig.minCount = 5;
        defaultConfig.countRange = 5;
        defaultConfig.minSize = DisplayUtils2.dpToPx(context, 5);
        defaultConfig.sizeRange = DisplayUtils2.dpToPx(context, 10);
        if (MiscUtils.isSmallScreen()) {
            defaultConfig.startDistance = DisplayUtils2.dpToPx(context, largeNormalRadius); // 涟漪出现的位置，相对于圆心
            defaultConfig.endDistance = DisplayUtils2.dpToPx(context, largeNormalRadius + 70); // 涟漪移动的最终位置，相对于圆心
        } else {
            defaultConfig.startDistance = DisplayUtils2.dpToPx(context, normalRadius); // 涟漪出现的位置，相对于圆心
            defaultConfig.endDistance = DisplayUtils2.dpToPx(context, normalRadius + 70); // 涟漪移动的最终位置，相对于圆心
        }
        defaultConfig.totalDuration = 2000;
        defaultConfig.particleDuration = 1000;
        defaultConfig.spawnInterval = 250;
        return defaultConfig;
    }

    /**
     * 水纹动画控制器
     */
    public static class BubbleSpreadAnimator implements ValueAnimator.AnimatorUpdateListener {
        public Context context;
        public int centerX = -1; // 圆心x坐标
        public int centerY = -1; // 圆心y坐标
        public int initBubbleRadius;// 涟漪初始半径
        public ValueAnimator animator; // 动画
        public View spreadView;
        public Random random = new Random(); // 随机数产生器
        public Handler uiHandler;
        public ArrayList<Bubble> particles; // 所有涟漪
        public BubbleConfig config;
        public boolean running = false;
        private static final long PARTICLE_INTERVAL_TIME = 250;
        public long nextSpawnTime = 0;
        /**
         * Begins a new cycle only while running is true; reset removes any pending post.
         */
        public Runnable restartRunnable = new Runnable() {
            @Override
            public void run() {
                if (running) {
                    BubbleSpreadAnimator.this.startAnimation();
                }
            }
        };

        public BubbleSpreadAnimator(Context context, int initBubbleRadius) {
            this.context = context;
            this.initBubbleRadius = initBubbleRadius;
            nextSpawnTime = 0;
            particles = new ArrayList<Bubble>();
            // config is always null at this point, so the defaults are built for every new
            // animator.
            if (config == null) {
                config = createDefaultConfig(this.context);
            }
            // A positive radius replaces the start distance and is used as given, not converted
            // from dp. The end distance is that radius plus 70dp.
            if (this.initBubbleRadius > 0) {
                config.startDistance = initBubbleRadius;
                config.endDistance = initBubbleRadius + DisplayUtils2.dpToPx(this.context, 70);
            }
        }

        /** The cycle has ended: no more batches are spawned from it. */
        public void markFinished() {
            // A negative nextSpawnTime fails the check in onAnimationUpdate, so no more batches
            // spawn in this cycle.
            nextSpawnTime = -1;
        }

        public void setConfig(BubbleConfig config) {
            if (config != null) {
                this.config = config;
            }
        }

        /**
         * Removes a pending restart, detaches drawable callbacks, empties the list and drops the
         * animator reference, so stop and startSpread skip cancelling it. The view is invalidated
         * so the cleared particles disappear.
         */
        public void reset() {
            if (uiHandler != null) {
                uiHandler.removeCallbacks(restartRunnable);
            }
            if (particles != null) {
                for (Bubble particle : particles) {
                    if (particle.drawable != null) {
                        particle.drawable.setCallback(null);
                    }
                }
                particles.clear();
            }
            animator = null;
            if (spreadView != null) {
                spreadView.invalidate();
            }

        }

        public void startAnimation() {
            spawnParticles(0);
            nextSpawnTime = 0;
            // The animated value itself is not read. Updates use getCurrentPlayTime, and the
            // duration comes from config.totalDuration.
            animator = ValueAnimator.ofFloat(0, 1000 * 300);
            animator.setDuration(config.totalDuration);
            animator.setRepeatCount(0);
            animator.addListener(new BubbleAnimatorListener(this));
            animator.addUpdateListener(this);
            animator.start();
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            long playTime = animation.getCurrentPlayTime();
            // Spawns at most one batch per frame, stamped 250ms ahead of the check that triggers
            // it. Starting from 0, batches are stamped 0 (from startAnimation), 250, 500, 750,
            // 1000 and 1250. After the 1250 batch nextSpawnTime passes 1000 and is set to -1.
            // Batches wait with negative elapsed until their start time.
            if (nextSpawnTime >= 0 && playTime >= nextSpawnTime) {
                nextSpawnTime += PARTICLE_INTERVAL_TIME;
                if (nextSpawnTime >= PARTICLE_INTERVAL_TIME) {
                    spawnParticles(nextSpawnTime);
                }
                if (nextSpawnTime > 1000) {
                    nextSpawnTime = -1;
                }
            }
            // A particle in [0, duration] is placed at the same fraction of its path length and
            // fades linearly to zero. For example, with duration 1000, elapsed 250 and
            // initialAlpha 0.8, it sits 25% along its path with alpha 0.6. Past its duration its
            // alpha is 0.
            long playTime1 = animation.getCurrentPlayTime(), totalTime = animation.getDuration();
            for (Bubble particle : particles) {
                particle.elapsed = playTime1 - particle.startTime;
                if (particle.elapsed >= 0 && particle.elapsed <= particle.duration) {
                    float lengthValue = (particle.pathMeasure.getLength() * particle.elapsed / particle.duration);
                    float[] fs = new float[2];
                    float[] ftan = new float[2];
                    particle.pathMeasure.getPosTan(lengthValue, fs, ftan);
                    particle.x = (int) fs[0];
                    particle.y = (int) fs[1];
                    float alphaValue4 = particle.initialAlpha - particle.elapsed * particle.initialAlpha / particle.duration;
                    alphaValue4 = (alphaValue4 <= 0 ? 0 : alphaValue4);
                    particle.alpha = (alphaValue4);
                } else if (particle.elapsed >= particle.duration) {
                    particle.alpha = 0;
                }
            }
            // spreadView must already be set; startSpread sets it before starting.
            spreadView.invalidate();
        }

        //更新涟漪中每个单独的水滴的状态
        public void markExpiredParticles() {
            // Expired particles are only flagged. They stay in the list, where onDraw skips them,
            // until reset clears it.
            for (Bubble particle : particles) {
                if (particle.alpha <= 0 || particle.elapsed >= particle.duration) {
                    particle.discarded = true;
                }
                if (particle.discarded) {
                    if (particle.drawable != null) {
                        particle.drawable.setCallback(null);
                    }
                }
            }

        }

        public void spawnParticles(long startTime) {
            markExpiredParticles();
            Map<Integer, Integer> degreeRandomCheckMap = new HashMap<>();
            // nextInt throws IllegalArgumentException when its bound is not positive, so
            // countRange (and sizeRange below) must be above zero.
            int totalSpawnCount = random.nextInt(config.countRange) + config.minCount;

            for (int i = 0; i < totalSpawnCount; i++) {
                final Bubble particle = new Bubble();
                bubbleIdCounter++;
                particle.elapsed = -100;
                particle.size = random.nextInt(config.sizeRange) + config.minSize;

                // Initial alpha falls between 0.2 and 1: nextFloat plus 0.2, capped at 1.
                float alphaStart = Math.min(random.nextFloat() + 0.2F, 1.0F);
                particle.initialAlpha = alphaStart;
                particle.alpha = alphaStart;


                // The ratio is 2 or 3, and both distances grow by ratio × size, so bigger
                // particles start further out. For example, size 20, ratio 3 and startDistance 300
                // give 360.
                int randomRadiusRatio = random.nextInt(2) + 2;
                int notDuplicateTimeCount = 0;

                particle.startDistance = randomRadiusRatio * (int) particle.size + config.startDistance;
                particle.endDistance = randomRadiusRatio * (int) particle.size + config.endDistance;
                particle.angle = random.nextInt(360);
                // Redraws the angle up to five times to avoid one already used in this batch.
                // After five collisions the last draw is kept, even if it repeats, and it is not
                // recorded.
                while (notDuplicateTimeCount < 5) {
                    if (degreeRandomCheckMap.containsKey(particle.angle)) {
                        particle.angle = random.nextInt(360);
                        notDuplicateTimeCount++;
                    } else {
                        degreeRandomCheckMap.put(particle.angle, 0);
                        break;
                    }
                }

                // y is subtracted because screen y grows downward, so angles run counterclockwise
                // from the right. With angle 90, distance 100 and centre (200, 200), the start
                // point is (200, 100), directly above the centre.
                double startX = particle.startDistance * Math.cos(particle.angle * Math.PI / 180);
                double startY = particle.startDistance * Math.sin(particle.angle * Math.PI / 180);
                particle.startX = centerX + (int) startX;
                particle.startY = centerY - (int) startY;
                double endX = particle.endDistance * Math.cos(particle.angle * Math.PI / 180);
                double endY = particle.endDistance * Math.sin(particle.angle * Math.PI / 180);
                particle.endX = centerX + (int) endX;
                particle.endY = centerY - (int) endY;

                particle.x = particle.startX;
                particle.y = particle.startY;
                particle.startTime = startTime;
                particle.duration = config.particleDuration;

                // The straight-line path's PathMeasure supplies the length and positions used in
                // onAnimationUpdate.
                particle.path.reset();
                particle.path.moveTo(particle.startX, particle.startY);
                particle.path.lineTo(particle.endX, particle.endY);
                particle.pathMeasure = new PathMeasure(particle.path, false);
                particle.drawable = img;
                if (particle.drawable != null) {
                    particle.drawable.setAlpha((int) (particle.alpha * 255));
                }
                particles.add(particle);
            }
        }
    }

    /**
     * Sizes and distances are in pixels and durations in milliseconds. createDefaultConfig
     * converts its dp values before storing them.
     */
    public static class BubbleConfig {
        // 涟漪大小（最小值与随机范围），单位是px
        public int minSize;
        public int sizeRange;
        // 涟漪数量（最小值与随机范围）
        public int minCount;
        public int countRange;
        // 涟漪出现的位置，相对于圆心
        public int startDistance;
        // 涟漪移动的最终位置，相对于圆心
        public int endDistance;
        // 每次涟漪总动画时间(ms)
        public int totalDuration;
        // 每个涟漪动画的时间（ms）
        public int particleDuration;
        // 涟漪产生的频率
        public int spawnInterval;
    }

    /**
     * Coordinates are truncated to int. A negative elapsed means the particle has not started.
     */
    public static class Bubble {
        // 涟漪原始位置
        public int startX;
        public int startY;
        // 涟漪终止位置
        public int endX;
        public int endY;
        // 涟漪当前位置
        public int x;
        public int y;
        // 涟漪初始出现的位置距离圆心的距离
        public int startDistance;
        // 涟漪终止动画时的距离圆心的距离
        public int endDistance;
        // 移动角度，相对于圆心
        public int angle;
        // 涟漪大小
        public long size;
        // 初始透明度
        public float initialAlpha;
        // 透明度
        public float alpha;
        // 移动的路径
        public Path path = new Path();
        // 移动路径的测量
        public PathMeasure pathMeasure;
        // 开始时间
        public long startTime;
        // 持续时间
        public long duration;
        // 当前已存在的时长
        public long elapsed;
        // 涟漪是否已废弃
        public boolean discarded = false;
        //drawable
        public Drawable drawable;
    }

}
