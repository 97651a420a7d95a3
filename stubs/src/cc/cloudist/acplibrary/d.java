// Stand-in for an ACProgressLite dialog under its shortened name (cc.cloudist.acplibrary.d): a plain Dialog.
package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;

public class d extends Dialog {
    public d(Context context) {
        super(context);
    }
}
