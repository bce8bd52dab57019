/*
 * Binds the views of a source hierarchy into the matching fields of a UserVpnActivity and routes
 * taps on the connect button to its onConnectBtnClick handler. The constructor does every lookup
 * at once. unbind later nulls the same fields and detaches the listener, so the two lists must
 * change together whenever a bound field is added or removed.
 */
package com.valtavo.freepremiumvpn.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtavo.freepremiumvpn.R;

public class UserVpnActivity_ViewBinding implements Unbinder {
    private UserVpnActivity target;

    /**
     * Kept only so unbind can remove the click listener from the same view that received it.
     */
    private View connectBtnView;

    public UserVpnActivity_ViewBinding(final UserVpnActivity target, View source) {
        this.target = target;

        // Each required lookup throws, naming the quoted field, if the id is absent or the view
        // has another type, so the layout and the activity fields must match.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.connectedMessage = Utils.findRequiredViewAsType(source, R.id.tv_connect_message, "field 'connectedMessage'", TextView.class);
        target.timerTextView = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'timerTextView'", TextView.class);
        // One lookup serves both the field and the click binding, so the error text names both.
        View view = Utils.findRequiredView(source, R.id.connect_btn, "field 'connectButton' and method 'onConnectBtnClick'");
        target.connectButton = Utils.castView(view, R.id.connect_btn, "field 'connectButton'", ImageView.class);
        connectBtnView = view;
        // The debouncing base class ignores taps that follow the first in quick succession, so one
        // double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConnectBtnClick(v);
            }
        });
        target.imgGif = Utils.findRequiredViewAsType(source, R.id.image_gif, "field 'imgGif'", ImageView.class);
        target.connectionStateTextView = Utils.findRequiredViewAsType(source, R.id.connection_state, "field 'connectionStateTextView'", TextView.class);
        target.connectionProgressBar = Utils.findRequiredViewAsType(source, R.id.connection_progress, "field 'connectionProgressBar'", ProgressBar.class);
        target.server_ip = Utils.findRequiredViewAsType(source, R.id.server_ip, "field 'server_ip'", TextView.class);
        target.uploading_speed_textview = Utils.findRequiredViewAsType(source, R.id.uploading_speed, "field 'uploading_speed_textview'", TextView.class);
        target.downloading_speed_textview = Utils.findRequiredViewAsType(source, R.id.downloading_speed, "field 'downloading_speed_textview'", TextView.class);
    }

    /**
     * Clears every bound field and the click handler; a second call throws.
     */
    @Override
    public void unbind() {
        UserVpnActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are nulled, so any later call hits the guard above.
        this.target = null;

        target.toolbar = null;
        target.connectedMessage = null;
        target.timerTextView = null;
        target.connectButton = null;
        target.imgGif = null;
        target.connectionStateTextView = null;
        target.connectionProgressBar = null;
        target.server_ip = null;
        target.uploading_speed_textview = null;
        target.downloading_speed_textview = null;

        // The anonymous listener captures the activity, so removing it ends the view's hold on the
        // activity.
        connectBtnView.setOnClickListener(null);
        connectBtnView = null;
    }
}
