/*
 * Screen that the splash opens on first run. It inflates activity_permission through the
 * data-binding base class and attaches a click listener to the bound button.
 */
package co.kr.velbero.app.intopet.ui;

import app.base.BaseActivity;
import app.databinding.ActivityPermissionBinding;
import app.download.ViewClickListener;

import android.os.Bundle;

import co.kr.velbero.app.intopet.R;

public final class PermissionActivity extends BaseActivity<ActivityPermissionBinding> {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_permission;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getBinding().button.setOnClickListener(new ViewClickListener(this, 0));
    }
}
