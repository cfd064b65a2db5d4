// Stand-in for RongCloud IMLib's IRongCoreListener (not served by any registry): the connection status types.
package io.rong.imlib;

public interface IRongCoreListener {
    interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            UNCONNECTED("Not connected."),
            CONNECTED("Connected."),
            SIGN_OUT("Logged out.");

            private final String message;

            ConnectionStatus(String message) {
                this.message = message;
            }

            public String getMessage() {
                return message;
            }
        }
    }
}
