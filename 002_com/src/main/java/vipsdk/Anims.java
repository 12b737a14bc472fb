/*
 * Exposes the page's enter and exit animation resource ids as constants.
 */
package vipsdk;

import com.calvonix.bzdialects.R;

public final class Anims {
    public static final int pageEnter = R.anim.vip_page_enter;
    public static final int pageExit = R.anim.vip_page_exit;

    private Anims() {
    }
}
