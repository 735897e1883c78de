/*
 * Drives a speed-test gauge with a linear Animation that repeats without end, whose
 * applyTransformation acts as a per-frame tick. Each tick adds elapsed time over duration to a
 * progress fraction, reads the current rate from SpeedTestManager in megabits, shapes a displayed
 * speed by phase, and hands a Particle to the listener. start() posts the animation to the view,
 * and stop() posts a reset of all state. The tick calls stop() itself once progress reaches 1. The
 * ramp-up, smoothing and ramp-down phases share phaseBase, basePercent and smoothedSpeed, which
 * reset() clears on every phase change.
 */
package unnamed;

import android.os.SystemClock;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import java.util.Random;

import jp.velberia.security.vpn.speedtest.view.SpeedTestProgressView;

public class SpeedTestProgressAnimator implements Constants {

	public String tag = SpeedTestProgressAnimator.class
			.getSimpleName();


	public final SpeedTestProgressView progressView;
	public final ProgressAnimation animation;

	/**
	 * Includes the 500 ms added in the constructor; after the first nonzero speed it may shrink to
	 * the time that is left.
	 */
	public long duration; // 动画时间
	/**
	 * Progress gained per millisecond, i.e. 1/duration; a 10500 ms duration gives about 0.0000952.
	 */
	public float step;// 动画计算的一个步长

	public float percent;// 百分比
	public float basePercent;// 用于计算阶段动画进度百分比
	public long animStartTime;// 动画开始时间
	public long lastUptime;
	
	public int phase;
	/**
	 * Both lie 500 ms of progress from the ends; with duration 10500, phaseOneEnd is about 0.0476
	 * and phaseTwoStart about 0.9524.
	 */
	public float phaseOneEnd, phaseTwoStart;//对应速度变化阶段的起始百分比
	public float phaseBase;//用于计算阶段动画一个基准值
	public float lastValue;//上一次计算的速度
	public float smoothedSpeed;//平滑处理速度
	/**
	 * Stays -1 until start(); a value of zero or less turns capping off.
	 */
	public float maxSpeed;//预估峰值速度
	public boolean speedChanged;//速度是否改变过
	
	public Marker listener;

	public boolean started = false;

	public Random random;
	
	/**
	 * The same object is changed and passed to the listener on every frame.
	 */
	public Particle frame;
	
	/**
	 * The given duration is lengthened by 500 ms, and the animation repeats indefinitely, so only
	 * the progress check in the tick ends a run.
	 */
	public SpeedTestProgressAnimator(SpeedTestProgressView progreeView, long duration, String tag) {
		this.listener = null;
		this.progressView = progreeView;
		this.step = 0;
		this.random = new Random();
		this.frame = new Particle(0, 0, 0, 0);
		this.tag += "-" + tag;
		this.lastUptime = 0;
		this.duration = duration + 500;
		this.percent = 0;
		this.animStartTime = 0;
		this.basePercent = 0;
		this.phase = 0;
		this.phaseBase = 0;
		this.lastValue = 0;
		this.smoothedSpeed = 0;
		this.speedChanged = false;
		this.maxSpeed = -1;
		animation = new ProgressAnimation();
		animation.setRepeatCount(Animation.INFINITE);
		animation.setDuration(this.duration);
		animation.setInterpolator(new LinearInterpolator());
	}

	/**
	 * Sets the peak estimate, step and phase bounds from the current duration on every call, but
	 * posts the animation only when not yet started.
	 */
	public void start(float maxSpeed){
		this.maxSpeed = maxSpeed;
		this.step = 1 / (float)duration;
		this.phaseOneEnd = step * 500;
		this.phaseTwoStart = 1 - step * 500;
		
		if(!started) {
			progressView.post(new Runnable() {
				@Override
				public void run() {
					progressView.startAnimation(animation);
					// The start time is taken on the UI thread when the animation actually begins,
					// so elapsed time in the tick is measured from here.
					animStartTime = SystemClock.uptimeMillis();
					started = true;
					if(listener != null){
						((SpeedTestController.ProgressListener) listener).onStart();
					}
				}
			});

		}
	}

	/**
	 * Does nothing unless started; the reset is posted so it runs on the view's thread. The auto
	 * flag is not read.
	 */
	public void stop(boolean auto) {
		if(!started) return;
		if(progressView == null) return;
		progressView.post(new Runnable() {
			@Override
			public void run() {
				progressView.clearAnimation();
				started = false;
		
				animStartTime = 0;
				lastUptime = 0;
				percent = 0;
				phase = 0;
				phaseBase = 0;
				// percent has just been set to zero, so basePercent becomes 0 as well.
				basePercent = percent;
				lastValue = 0;
				smoothedSpeed = 0;
				speedChanged = false;
				// Restores duration to the animation's configured length, undoing any shortening
				// made when the speed first changed.
				duration = animation.getDuration();
				if(listener != null){
					((SpeedTestController.ProgressListener) listener).onStop();
				}
			}
		});
	}

	public class ProgressAnimation extends Animation {
		/**
		 * Called by the framework on each frame and used here as a tick; t is never changed.
		 */
		@Override
		public void applyTransformation(float interpolatedTime, Transformation t) {
			
			Particle f = null;
			
			// Once progress reaches 1, no sample is built and f stays null, so the listener gets
			// no sample for this frame.
			if(percent >= 1){
				StringUtils.newBuilder("percent: ").append(percent).append(", changed: ").append(speedChanged).toString();
				AppLogger.e();
				stop(false);
			} else {
				long t1 = SystemClock.uptimeMillis() - animStartTime;
				// This local shadows the field and holds the progress for the time since the last
				// tick, e.g. 30 ms × 0.0000952 ≈ 0.00286.
				float step =  (t1 - lastUptime) * SpeedTestProgressAnimator.this.step;

				SpeedTestManager manager = SpeedTestManager.getInstance();
				// Mode 1 reads the current rate, modes 2 and 3 read the transfer rate, and any
				// other mode gives 0.
				int type = manager.testMode;

				float value = 0;

				if(type == 1){
					value = manager.getCurrentRate();
				} else if(type == 2 || type == 3){
					value = manager.getTransferRate();
				} else {
					value = 0;
				}

				// 换算成兆比特
				value = value * 8 / 1024 / 1024;

	    		// On the first nonzero reading, if more than 500 ms are left, percent restarts at
	    		// 0 over the remaining time. For example, duration 10500 with the first speed at
	    		// 2500 ms gives duration 8000 and phaseOneEnd 500/8000 = 0.0625.
	    		if(!speedChanged && value > 0){
	    			speedChanged = true;
	    			long elapsed = SystemClock.uptimeMillis() - animStartTime;

					long x = duration - elapsed;

					if(x > 500){
						percent = 0;
						duration = x;
						SpeedTestProgressAnimator.this.step = 1 / (float)duration;

						phaseOneEnd = SpeedTestProgressAnimator.this.step * 500;
						phaseTwoStart = 1 - SpeedTestProgressAnimator.this.step * 500;
						
						// This tick's increment is recomputed with the new step.
						step =   (t1 - lastUptime) * SpeedTestProgressAnimator.this.step;
					}
	    		}

				// 0: 起步阶段, 1: 中间阶段, 2: 收尾阶段
				int p;

				// Before any nonzero speed the phase stays 0; after that it is 0 up to
				// phaseOneEnd, 1 up to phaseTwoStart, and 2 beyond.
				if(!speedChanged || percent <= phaseOneEnd){
					p = 0;
				} else if(percent <= phaseTwoStart){
					p = 1;
				} else {
					p = 2;
				}

				// A phase change resets the shared state, so each phase measures progress from its
				// own starting percent.
				if(phase != p){
					reset();
					phase = p;
				}

				if(maxSpeed > 0 && value > maxSpeed) value = maxSpeed;//如果得到的值反而超过了预估最大值则以预估的最大值为基准

				float speed = value;

				// A zero reading is shown unchanged.
				if(value != 0){
					if(p == 0){
						// Ramp-up: the reading is scaled by how far progress has moved into phase
						// 0.
						float phaseValue = computeStep(phaseOneEnd, value, percent - basePercent + step);

						speed = phaseValue;
					} else if(p == 1){
						// After a reset, the smoothed speed is seeded from the first reading.
						if(smoothedSpeed == 0){
							smoothedSpeed = value;
						}

						// value is nonzero here, so a negative reading drops the smoothed speed to
						// 0.
						if(value > 0){
							float dltValue = value - smoothedSpeed;
							float x = dltValue / smoothedSpeed;
							
							// A reading within ±5% only jitters the smoothed value. A larger gap
							// moves it toward the reading, and computeStep limits each move to 10%
							// of the smoothed value, e.g. smoothed 10 and reading 12 raise it by
							// at most 1 per tick.
							if (x > 0.05f || x < -0.05f) {
								if(dltValue > 0){//加速阶段
									float phaseValue = computeStep(phaseTwoStart, dltValue, SpeedTestProgressAnimator.this.percent - basePercent + step);
									
									smoothedSpeed += phaseValue;
								} else {//减速阶段
									float phaseValue = computeStep(phaseTwoStart, -dltValue, SpeedTestProgressAnimator.this.percent - basePercent + step);
									smoothedSpeed -= phaseValue;
								}
							} else {
								float r = 1 + (random.nextFloat() - 0.5F) / 15f;//约0.967~1.033
								smoothedSpeed = smoothedSpeed != 0 ? smoothedSpeed * r : value * r;
							}

							// Keeps the smoothed speed from going negative.
							if(smoothedSpeed < 0){
								smoothedSpeed = 0;
							}
						} else {
							smoothedSpeed = 0;
						}
						
						speed = smoothedSpeed;
					} else if(p == 2){
						// Ramp-down: the subtracted share grows as progress nears 0.99, so the
						// shown speed falls toward 0, and it is 0 once percent reaches 0.99.
						float speedDlt = computeStep(0.99f, value, SpeedTestProgressAnimator.this.percent - basePercent + step);

						speed = value - speedDlt;
					}
				}

				// Progress advances only after the speed is shaped, so computeStep used the
				// previous percent plus this tick's step.
				percent = SpeedTestProgressAnimator.this.percent + step;
				lastUptime = t1;

				frame.kind = phase;
				// speed holds progress clamped to 1, angle the shaped speed, scale the raw megabit
				// reading, and kind the phase.
				frame.speed = percent > 1?1:percent;
				frame.angle = speed;
				frame.scale = value;
				
				f = frame;
			}

			if(listener != null && f != null){
				((SpeedTestController.ProgressListener) listener).onSample(f);
			}
		}
	}

	/**
	 * Returns a share of baseValue in proportion to progress through the current phase. On the
	 * first call after reset, phaseBase fixes the distance from percent to phaseEnd, and x /
	 * phaseBase is the fraction covered, with the result capped at baseValue. For example, a phase
	 * starting at 0 with phaseEnd 0.05 and x 0.01 gives 0.2 × baseValue. When smoothedSpeed is
	 * positive the result is further capped at 10% of it, and at or past phaseEnd baseValue is
	 * returned unchanged.
	 */
	public final float computeStep(float phaseEnd, float baseValue, float x){
		float speed = baseValue;

		if(percent < phaseEnd){
			// A zero phaseBase marks the first call since reset().
			if(phaseBase == 0) {
				phaseBase = phaseEnd - percent;
			}
			
			float w = x / phaseBase;

			speed = w * baseValue;

			if(speed > baseValue){
				speed = baseValue;
			}
			lastValue = smoothedSpeed > 0 && speed > smoothedSpeed * 0.1f ? smoothedSpeed * 0.1f : speed;
			speed = lastValue;
		}
		
		return speed;
	}
	
	/**
	 * Clears the per-phase state and marks the current percent as the start of the new phase.
	 */
	public final void reset(){
		phaseBase = 0;
		basePercent = percent;
		lastValue = 0;
		smoothedSpeed = 0;
	}
}
