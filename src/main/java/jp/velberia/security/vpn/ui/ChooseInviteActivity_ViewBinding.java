/*
 * Binds ChooseInviteActivity's annotated views and its close-click handler, and clears them again
 * on unbind.
 */
package jp.velberia.security.vpn.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChooseInviteActivity_ViewBinding implements Unbinder {
	public ChooseInviteActivity target;

	public View view2131296503;

	/**
	 * Every lookup is required, so a missing or wrongly typed view makes construction fail. The
	 * close view is also kept in its own field so that unbind can remove its listener.
	 */
	public ChooseInviteActivity_ViewBinding(final ChooseInviteActivity target, View source) {
		this.target = target;

		View view;
		target.headerLayout = Utils.findRequiredView(source, 2131296504, "field 'headerLayout'");
		view = Utils.findRequiredView(source, 2131296503, "field 'closeView' and method 'onClick'");
		target.closeView = view;
		view2131296503 = view;
		// The debouncing listener forwards only one click in a quick burst to onClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.inviteTitle = Utils.findRequiredViewAsType(source, 2131296514, "field 'inviteTitle'", TextView.class);
		target.inviteCode = Utils.findRequiredViewAsType(source, 2131296502, "field 'inviteCode'", TextView.class);
	}

	@Override
	public void unbind() {
		ChooseInviteActivity target = this.target;
		// A second unbind throws, because the target reference is cleared the first time.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.headerLayout = null;
		target.closeView = null;
		target.inviteTitle = null;
		target.inviteCode = null;

		view2131296503.setOnClickListener(null);
		view2131296503 = null;
	}
}
