/*
 * Receives an activity result and passes the result code and Intent, together with the activity
 * captured at construction, straight to SetClockActivity.forwardRingtoneResult.
 */
package app.result;

import android.content.Intent;

import com.selravik.family.app.reminder.SetClockActivity;
import com.leo.result.helper.OnActivityResultListener;

public final class SetClockFirstResultListener implements OnActivityResultListener {
    public final SetClockActivity activity;

    public SetClockFirstResultListener(SetClockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int resultCode, Intent data) {
        SetClockActivity.forwardRingtoneResult(activity, resultCode, data);
    }
}
