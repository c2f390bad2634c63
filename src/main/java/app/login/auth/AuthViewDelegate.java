/*
 * Adjusts the SDK's custom title bar once its view exists: the title is hidden and the back
 * control gets a BackClickListener built from this delegate.
 */
package app.login.auth;

import android.view.View;

import com.pelberen.R;
import com.pelberen.ui.login.AuthLoginActivity;
import com.umeng.umverify.view.UMAbstractPnsViewDelegate;

import listener.BackClickListener;

public final class AuthViewDelegate extends UMAbstractPnsViewDelegate {

    public final AuthLoginActivity activity;

    public AuthViewDelegate(AuthLoginActivity activity){
        this.activity=activity;
    }

    @Override
    public void onViewCreated(View view) {
        findViewById(R.id.layout_titlebar_title).setVisibility(View.INVISIBLE);
        findViewById(R.id.layout_titlebar_back).setOnClickListener(new BackClickListener(6,this));

    }
}
