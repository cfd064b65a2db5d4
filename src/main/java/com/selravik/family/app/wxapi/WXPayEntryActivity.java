/*
 * Receives WeChat SDK callbacks for a payment. onCreate builds the IWXAPI with the app id and
 * hands the launching intent to handleIntent, and onNewIntent does the same for later intents, so
 * the SDK calls onReq or onResp on this activity. For pay responses, onResp maps the error code to
 * a result constant and a localized message, finishes the activity, and posts a PayResultBean
 * inside an EventBusWrapper keyed for payment on the default EventBus. Other response types are
 * only logged.
 */
package com.selravik.family.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selravik.family.app.R;
import com.selravik.family.app.mine.bean.EventBusWrapper;
import com.selravik.family.app.mine.bean.PayResultBean;
import com.selravik.family.app.utils.ConstantsKt;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String TAG = WXPayEntryActivity.class.getSimpleName();
    /**
     * Set in onCreate, which runs before onNewIntent, so onNewIntent can use it without a null
     * check.
     */
    public IWXAPI api;

    public static class ActivityHandler extends Handler {

        public ActivityHandler(WXPayEntryActivity activity) {
            // the reference is created but never kept
            new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            int tag = msg.what;
            Log.e(WXPayEntryActivity.getTag(), "handleMessage: tag=========" + tag);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, ConstantsKt.getWechatAppId(), false);
        ActivityHandler handler = new ActivityHandler(this);
        try {
            Intent intent = getIntent();
            // A failing handleIntent is caught so creation does not crash; the stack trace is
            // printed and the activity stays open.
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this newer intent rather
        // than the launch one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.e(TAG, "onResp: req--------------------" + new Gson().toJson(req));
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e(TAG, "onResp: resp~~~~~~~~~~~~~~~~~~~~" + new Gson().toJson(resp));

        Log.e(TAG, "onResp: resp.type======" + resp.getType());
        // Only pay commands reach the event bus.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

            Log.e(TAG, "onResp: onPayFinish resp.errCode=========================" + resp.errCode);
            Intent intent = new Intent();
            int payResult;
            String message;
            // ERR_OK maps to success and ERR_USER_CANCEL to cancel; any other code falls to the
            // error result.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    message = getString(R.string.pay_success);
                    payResult = ConstantsKt.getPAY_RESULT_OK();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    message = getString(R.string.pay_cancelled);
                    payResult = ConstantsKt.getPAY_RESULT_CANCEL();
                    break;
                default:
                    message = getString(R.string.pay_error);
                    payResult = ConstantsKt.getPAY_RESULT_ERROR();
                    break;
            }
            Log.e(TAG, "onResp: ======~~~~~~~~~~~~~~~~~~~~~~~~~~~~~======");
            // finish only schedules closing, so the lines after it still run and the result is
            // posted.
            finish();
            PayResultBean payResultBean = new PayResultBean(ConstantsKt.getPAY_TYPE_WECHAT(), payResult, message);
            EventBusWrapper payResultBeanEventBusWrapper = new EventBusWrapper(ConstantsKt.getEVENT_BUS_PAY(), payResultBean);
            EventBus.getDefault().post(payResultBeanEventBusWrapper);
        }
    }

    /**
     * Gives the static nested handler access to the log tag.
     */
    public static String getTag() {
        return TAG;
    }
}
