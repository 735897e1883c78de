/*
 * Bridges a dialog showing a menu to the menu and its callbacks. Clicks in the list run the chosen
 * item, and dismissing the dialog closes the menu through listMenu. A menu or back key is tracked
 * from its down to its up event, so that releasing it closes the menu and the dialog. All other
 * keys go to the menu's shortcut handling.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.ListMenuPresenter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

/**
 * Shows an MenuBuilder in a dialog and forwards close and submenu events to presenterCallback. dialog
 * and listMenu must be set before any event arrives.
 */
public class MenuDialogHelper implements DialogInterface.OnKeyListener, DialogInterface.OnClickListener, DialogInterface.OnDismissListener, MenuPresenter.Callback {

    public AlertDialog dialog;
    public ListMenuPresenter listMenu;
    public  MenuBuilder menu;
    public MenuPresenter.Callback presenterCallback;

    public MenuDialogHelper(MenuBuilder menu) {
        this.menu = menu;
    }

    @Override
    public void onCloseMenu(MenuBuilder closedMenu, boolean closeAll) {
        // The dialog is dismissed only when this helper's own menu closes or all menus close, but
        // the callback is told in every case.
        if (closeAll || closedMenu == this.menu) {
            Dialog currentDialog = this.dialog;
            if (currentDialog != null) {
                currentDialog.dismiss();
            }
        }
        MenuPresenter.Callback callback = this.presenterCallback;
        if (callback != null) {
            callback.onCloseMenu(closedMenu, closeAll);
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder subMenu) {
        MenuPresenter.Callback callback = this.presenterCallback;

        // Without a callback, submenus are reported as not handled.
        return callback != null && callback.onOpenSubMenu(subMenu);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // which is the clicked position in the list presenter's adapter, whose entries are taken
        // to be the menu's items.
        this.menu.performItemAction((MenuItemImpl) this.listMenu.getAdapter().getItem(which), 0);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Any dismissal of the dialog, including by key or outside touch, is reported to the list
        // presenter as closing the whole menu.
        this.listMenu.onCloseMenu(this.menu, true);
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        KeyEvent.DispatcherState keyDispatcherState;
        View decorView;
        Window window;
        // menu (82) or back (4) key
        if (keyCode == 82 || keyCode == 4) {
            // On the first key-down (no repeat), tracking starts on the dialog's decor view so the
            // matching up event can be recognized; the down event is consumed.
            if (keyEvent.getAction() == 0 && keyEvent.getRepeatCount() == 0) {
                Window downWindow = this.dialog.getWindow();
                if (downWindow != null) {
                    View downDecorView = downWindow.getDecorView();

                    if (downDecorView != null) {
                        keyDispatcherState = downDecorView.getKeyDispatcherState();

                        if (keyDispatcherState != null) {
                            keyDispatcherState.startTracking(keyEvent, this);
                            return true;
                        }
                    }
                }
            } else if (keyEvent.getAction() != 1 || keyEvent.isCanceled() || (window = this.dialog.getWindow()) == null || (decorView = window.getDecorView()) == null || (keyDispatcherState = decorView.getKeyDispatcherState()) == null || !keyDispatcherState.isTracking(keyEvent)) {
                //nothing to do
            } else {
                // Reached only for an up event that was tracked since its down and not canceled;
                // the menu closes with all its submenus and the dialog is dismissed.
                this.menu.close(true);
                dialogInterface.dismiss();
                return true;
            }
        }

        // Repeats, untracked events and other key codes fall through to the menu's shortcuts.
        return this.menu.performShortcut(keyCode, keyEvent, 0);
    }
}
