// Stand-in for SuperToasts 2.0 (not served here): hands on to android.widget.Toast.
package com.github.johnpersano.supertoasts.library;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

public class SuperActivityToast {
    private final Toast toast;

    private SuperActivityToast(Toast toast) {
        this.toast = toast;
    }

    public static SuperActivityToast create(Context context) {
        return create(context, "", 2000);
    }

    /** A duration of 3500 ms or more shows a long toast, a shorter one a short toast. */
    public static SuperActivityToast create(Context context, String text, int durationMs) {
        return new SuperActivityToast(Toast.makeText(context, text,
                durationMs >= 3500 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT));
    }

    public void show() {
        toast.show();
    }

    // A Toast does not outlive its activity, so there is no state to keep across a rotation.
    public static void onSaveState(Bundle bundle) {}

    public static void onRestoreState(Context context, Bundle bundle) {}
}
