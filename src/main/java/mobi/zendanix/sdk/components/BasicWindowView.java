/*
 * Overlay base that attaches itself full-size over GameSDK.mActivity on show and detaches from its
 * parent on close. The show flag makes a repeated show or close do nothing. Subclasses hook in
 * through onShow and onClose, which run after the flag has changed.
 */
package mobi.zendanix.sdk.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import mobi.zendanix.sdk.game.GameSDK;

/**
 * Base of the overlays: show puts the view over the game's activity, close takes it away.
 */
public abstract class BasicWindowView extends BasicView {

    /**
     * Whether the overlay is on the screen.
     */
    protected boolean show;

    public BasicWindowView(Context context) {
        super(context);
    }

    public BasicWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasicWindowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void show() {
        // While no activity is set nothing happens and the flag stays false, so a later show can
        // still attach the view.
        if (show || GameSDK.mActivity == null) {
            return;
        }
        GameSDK.mActivity.addContentView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        show = true;
        onShow();
    }

    public void close() {
        if (!show) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        show = false;
        onClose();
    }

    protected abstract void onShow();

    protected abstract void onClose();
}
