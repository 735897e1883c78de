/*
 * Reward screen that shows "+quota" with a staggered intro animation and schedules ScoreDelayTask
 * 2.2 seconds after creation. Title, waves, score and unit animate together in one AnimatorSet,
 * with fades starting 200, 400 and 600 ms in. The listeners receive this activity. Pausing cancels
 * the running set and stops the bubble view. finish adds a custom exit transition, and the back
 * key is ignored.
 */
package jp.velberia.security.vpn.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.R;

import jp.velberia.security.vpn.FreeVPNApplication;
import jp.velberia.security.vpn.ui.view.BubbleSpreadView;

import unnamed.DisplayUtils;
import unnamed.MiscUtils;
import unnamed.ScoreAnimListener;
import unnamed.ScoreDelayTask;
import unnamed.StringUtils;
import unnamed.TitleAnimListener;
import unnamed.UnitAnimListener;
import unnamed.WaveAnimListener;

public class GetScoreActivity extends BaseActivity {

    @BindView(2131296549)
    public BubbleSpreadView mBubbleSpread;

    @BindView(R.id.title)
    public TextView mtitle;

    @BindView(2131296999)
    public TextView mScore;

    @BindView(2131297203)
    public TextView mUnit;

    @BindView(2131297263)
    public TextView mWave1;

    @BindView(2131297264)
    public TextView mWave2;

    @BindView(2131296718)
    public TextView mHintText;

    public AnimatorSet animatorSet = null;

    public int animDuration = 400;
    public int animDelay = 200;
    /**
     * 400 × 25 = 10000 ms for each wave rotation.
     */
    public int waveDuration = animDuration * 25;
    /**
     * Stays 0 unless the intent carries "extra_quota".
     */
    public int quota;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131492910);
        ButterKnife.bind(this);

        if (null != getIntent() && getIntent().hasExtra("extra_quota")) {

            quota = getIntent().getIntExtra("extra_quota", 0);
        }

        mWave1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mWave2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        mScore.setText(StringUtils.newBuilder("+").append(quota).toString());

        // Screens whose smaller side is 480 or less get a 30dp title, converted to pixels because
        // the size unit is COMPLEX_UNIT_PX.
        if (MiscUtils.getMinScreenSize(FreeVPNApplication.instance) <= 480) {
            mtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils
                    .dpToPx(FreeVPNApplication.instance, 30));
        }

        mHintText.setText(getString(2131821244, quota));

        new Handler().postDelayed(new ScoreDelayTask(this), 2200L);

        animatorSet = new AnimatorSet();

        ObjectAnimator titleAnim = ObjectAnimator.ofFloat(mtitle, "alpha", 0f, 0.9f);
        titleAnim.setDuration(animDuration);
        titleAnim.setStartDelay(animDelay);
        titleAnim.addListener(new TitleAnimListener(this));

        // Six values over 10000 ms give five 2000 ms segments: a full turn from 0 to 360, back
        // down to 1, then a swing between 1 and 0.5 degrees. The second wave runs 390 down to 30,
        // then down to 1, and ends with the same swing.
        ObjectAnimator wave1Anim = ObjectAnimator.ofFloat(mWave1, "rotation", 0f, 360f, 1f, 0.5f, 1f, 0.5f);
        wave1Anim.setDuration(waveDuration);
        ObjectAnimator wave2Anim = ObjectAnimator.ofFloat(mWave2, "rotation", 390f, 30f, 1f, 0.5f, 1f, 0.5f);
        wave2Anim.setDuration(waveDuration);
        AnimatorSet waveAnim = new AnimatorSet();
        waveAnim.setStartDelay(animDelay);
        waveAnim.playTogether(wave1Anim, wave2Anim);
        waveAnim.addListener(new WaveAnimListener(this));

        ObjectAnimator scoreAnim = ObjectAnimator.ofFloat(mScore, "alpha", 0f, 0.9f);
        scoreAnim.setDuration(animDuration);
        // Starts at 400 ms, after the title (200 ms); the unit follows at 600 ms, and each fade
        // lasts 400 ms.
        scoreAnim.setStartDelay(animDelay * 2);
        scoreAnim.addListener(new ScoreAnimListener(this));

        ObjectAnimator unitAnim = ObjectAnimator.ofFloat(mUnit, "alpha", 0f, 0.9f);
        unitAnim.setDuration(animDuration);
        unitAnim.setStartDelay(animDelay * 3);
        unitAnim.addListener(new UnitAnimListener(this));

        animatorSet.playTogether(titleAnim, waveAnim, scoreAnim, unitAnim);
        animatorSet.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels only a running set, and the bubble view is stopped so neither keeps animating
        // while paused.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        if (mBubbleSpread != null) {
            mBubbleSpread.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        super.finish();
        // Must come right after super.finish so the given exit animation replaces the default
        // transition.
        overridePendingTransition(0, 2130771981);
    }

    @Override
    public void onBackPressed() {

    }
}
