/*
 * Binds GetScoreActivity's seven annotated views from the layout and clears them on unbind. Each
 * lookup is required and checked against its expected type, so a missing view or a wrong type
 * fails at bind time rather than later as a null. The binding keeps its target only until unbind,
 * which nulls every field on the activity and throws IllegalStateException if called a second
 * time.
 */
package jp.velberia.security.vpn.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.velberia.security.vpn.ui.view.BubbleSpreadView;

public class GetScoreActivity_ViewBinding implements Unbinder {
	public GetScoreActivity target;

	public GetScoreActivity_ViewBinding(GetScoreActivity target, View source) {
		this.target = target;

		target.mBubbleSpread = Utils.findRequiredViewAsType(source, 2131296549, "field 'mBubbleSpread'", BubbleSpreadView.class);
		target.mtitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mtitle'", TextView.class);
		target.mScore = Utils.findRequiredViewAsType(source, 2131296999, "field 'mScore'", TextView.class);
		target.mUnit = Utils.findRequiredViewAsType(source, 2131297203, "field 'mUnit'", TextView.class);
		target.mWave1 = Utils.findRequiredViewAsType(source, 2131297263, "field 'mWave1'", TextView.class);
		target.mWave2 = Utils.findRequiredViewAsType(source, 2131297264, "field 'mWave2'", TextView.class);
		target.mHintText = Utils.findRequiredViewAsType(source, 2131296718, "field 'mHintText'", TextView.class);
	}

	@Override
	public void unbind() {
		GetScoreActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mBubbleSpread = null;
		target.mtitle = null;
		target.mScore = null;
		target.mUnit = null;
		target.mWave1 = null;
		target.mWave2 = null;
		target.mHintText = null;
	}
}
