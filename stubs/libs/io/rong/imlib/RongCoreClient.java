// Stand-in for RongCloud IMLib's RongCoreClient (not served by any registry): keeps the connection state in
// memory, with no network. A non-empty token connects, and the token itself is the user id.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.IRongCoreListener.ConnectionStatusListener.ConnectionStatus;

public class RongCoreClient {
    private static final RongCoreClient instance = new RongCoreClient();

    private ConnectionStatus status = ConnectionStatus.UNCONNECTED;
    private String currentUserId;
    private RongIMClient.ConnectionStatusListener statusListener;

    public static RongCoreClient getInstance() {
        return instance;
    }

    public ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        statusListener = listener;
    }

    /** Answers on the main thread, after the caller returns, as the real client does. */
    public void connect(String token, RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(token)) {
                callback.onError(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
            } else if (status == ConnectionStatus.CONNECTED) {
                callback.onError(RongIMClient.ConnectionErrorCode.RC_CONNECTION_EXIST);
            } else {
                currentUserId = token;
                setStatus(ConnectionStatus.CONNECTED);
                callback.onDatabaseOpened(RongIMClient.DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
                callback.onSuccess(currentUserId);
            }
        });
    }

    public void logout() {
        currentUserId = null;
        setStatus(ConnectionStatus.SIGN_OUT);
    }

    private void setStatus(ConnectionStatus newStatus) {
        status = newStatus;
        if (statusListener != null) {
            statusListener.onChanged(newStatus);
        }
    }
}
