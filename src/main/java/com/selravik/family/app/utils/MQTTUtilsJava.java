/*
 * Holds one lazily created MQTT client for the process. initAndConnect builds it from the caller's
 * context and client id and connects at once. A failed connect, or a connection lost with a cause,
 * starts a Timer that calls connectMQTT every 10 s. The Timer is cancelled once a connect succeeds
 * or the client is found already connected. Nothing is subscribed automatically: callers drive
 * subscribe, unsubscribe and publishData on whatever client initAndConnect built last. Because the
 * session is clean, subscriptions do not survive a reconnect. Incoming messages are reduced to an
 * action and passed to one listener. closeMQTT stops retries and drops the client.
 */
package com.selravik.family.app.utils;

import android.content.Context;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * @Description: MQTT 连接管理类
 */
@Deprecated
public class MQTTUtilsJava {
    private static final String TAG = "MQTTUtilsJava";
    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile MQTTUtilsJava INSTANCE;
    private Context mContext;


    private MqttAndroidClient mqttAndroidClient;
    private String clientId;

    private final String serverURI = "tcp://mqtt.broker-two.example:1883";
    private final String userName = "mqtt_user";
    private final String password = "YOUR_MQTT_PASSWORD";

    private MqttConnectOptions mqttConnectOptions;

    /**
     * 连接MQTT
     */
    private void connectMQTT() {
        // Needs the client from initAndConnect. This runs on the caller's thread from
        // initAndConnect and on the Timer thread for retries.
        Log.i(TAG, "connectMQTT: clientId()===" + mqttAndroidClient.getClientId() + " & isConnected()===" + mqttAndroidClient.isConnected());
        //已有连接，关闭重连
        if (mqttAndroidClient.isConnected()) {
            closeReconnectTask();
            return;
        }
        try {
            // onSuccess cancels the Timer. onFailure starts one, which does nothing while a Timer
            // already exists.
            mqttAndroidClient.connect(mqttConnectOptions, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken mqttToken) {
                    Log.i(TAG, "connectMQTT: ======onSuccess()======");
                    closeReconnectTask();
                }

                @Override
                public void onFailure(IMqttToken mqttToken, Throwable e) {
                    Log.i(TAG, "connectMQTT: exception======" + e);
                    startReconnectTask();
                }
            });
        } catch (MqttException e) {
            Log.e(TAG, "connectMQTT: e======" + e.getMessage());
        }
    }

    private final MqttCallback mqttCallback = new MqttCallback() {

        @Override
        public void connectionLost(Throwable cause) {
            Log.e(TAG, "mqttCallback: connectionLost() cause======" + cause);
            // A null cause does not start a retry.
            if (cause != null) {
                startReconnectTask();
            }
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) {
            String msg = new String(message.getPayload());
            Log.v(TAG, "mqttCallback: messageArrived() topic===" + topic + ",messageId===" + message.getId() + ",body===" + msg);
            // Takes the topic from its first '/' onward, or the whole topic if it has no '/'. For
            // example, "abc/client/getRobotData" gives "/client/getRobotData".
            String action = topic.substring(Math.max(0, topic.indexOf("/")));
            Log.v(TAG, "mqttCallback: messageArrived() action======" + action);
            if (onMessageReceiveListener != null) {
                onMessageReceiveListener.onMessageReceive(action, msg);
            }
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            try {
                Log.i(TAG, "mqttCallback: deliveryComplete() token======" + token.getMessage().toString());
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    };

    private OnMessageReceiveListener onMessageReceiveListener;
    /**
     * Non-null exactly while retries are scheduled; startReconnectTask and closeReconnectTask use
     * it as the flag.
     */
    private Timer timer;
    private ScheduledExecutorService reconnectExecutor;

    private MQTTUtilsJava() {
    }

    /**
     * The constructor sets nothing, so the instance has no client until initAndConnect is called.
     */
    public static MQTTUtilsJava getInstance() {
        if (INSTANCE == null) {
            synchronized (MQTTUtilsJava.class) {
                if (INSTANCE == null)
                    INSTANCE = new MQTTUtilsJava();
            }
        }
        return INSTANCE;
    }

    /**
     * 转发到界面展示
     */
    private void sendMessage(String action, String message) {
        Log.d(TAG, "sendMessage: action======" + action + ", message======" + message);
        if (onMessageReceiveListener != null) {
            onMessageReceiveListener.onMessageReceive(action, message);
        }
    }

    /**
     * 开始 重连任务
     */
    private void startReconnectTask() {
        // Keeps at most one retry Timer alive.
        if (timer != null) {
            return;
        }
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                connectMQTT();
            }
        };
        // The first run happens immediately, then every 10000 ms on the Timer's own background
        // thread.
        timer.scheduleAtFixedRate(task, 0, 10000);
    }

    /**
     * 关闭   重连任务
     */
    private void closeReconnectTask() {
        if (null != timer) {
            // cancel drops all future runs and lets a run in progress finish. It is therefore safe
            // to call from within connectMQTT on the Timer thread.
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 关闭 MQTT 客户端连接
     */
    public void closeMQTT() {

        Log.i(TAG, "======closeMQTT======");

        // Retries stop before the client is dropped. Otherwise the next tick would call
        // connectMQTT on a null client.
        closeReconnectTask();

        if (mqttAndroidClient != null) {
            try {
                mqttAndroidClient.unregisterResources();
                mqttAndroidClient.disconnect(null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken mqttToken) {
                        Log.d(TAG, "closeMQTT: ======onSuccess()======");

                    }

                    @Override
                    public void onFailure(IMqttToken mqttToken, Throwable e) {
                        Log.d(TAG, "closeMQTT: exception======" + e);
                    }
                });
                Log.i(TAG, "closeMQTT: mqttClientId======" + mqttAndroidClient.getClientId());
                // Cleared only when disconnect does not throw. After this, publishData returns
                // early, while subscribe and unsubscribe need initAndConnect again.
                mqttAndroidClient = null;
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化，并连接
     */
    public void initAndConnect(Context context, String phone) {
        // Each call builds a new client and overwrites the context, clientId, client and option
        // fields. The previous client is not touched here.
        Log.i(TAG, "======buildMQTTClient======");
        mContext = context;
        clientId = phone;
        mqttAndroidClient = new MqttAndroidClient(mContext, serverURI, clientId);
        mqttAndroidClient.setCallback(mqttCallback);
        mqttConnectOptions = new MqttConnectOptions();
        mqttConnectOptions.setConnectionTimeout(10);
        mqttConnectOptions.setKeepAliveInterval(20);
        // Clean session: the broker drops this client's subscriptions on each new connect, so they
        // must be made again after a reconnect.
        mqttConnectOptions.setCleanSession(true);//默认为true，false缓存未读
        try {
            mqttConnectOptions.setUserName(userName);
            mqttConnectOptions.setPassword(password.toCharArray());
            connectMQTT();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void publishData(String topicInfo, String msg) {
        // Defaults to QoS 0, not retained.
        publishData(topicInfo, msg, 0, false);
    }

    public void setOnMessageReceiveListener(OnMessageReceiveListener onMessageReceiveListener) {
        this.onMessageReceiveListener = onMessageReceiveListener;
    }


    public void subscribe(String topic) throws MqttException {
        // Subscribes at QoS 0.
        subscribe(new String[]{topic}, new int[]{0});
    }

    public void unsubscribe(String topic) throws MqttException {
        unsubscribe(new String[]{topic});
    }


    public void publishData(String topicInfo, String msg, int qos) {
        publishData(topicInfo, msg, qos, false);
    }

    public void subscribe(String topic, int qos) throws MqttException {
        subscribe(new String[]{topic}, new int[]{qos});
    }

    /**
     * Errors found before sending are thrown as MqttException; the asynchronous result is only
     * logged.
     */
    public void unsubscribe(String[] topic) throws MqttException {
        mqttAndroidClient.unsubscribe(topic, null, new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken mqttToken) {
                Log.d(TAG, "unsubscribe: ======onSuccess()======");
            }

            @Override
            public void onFailure(IMqttToken mqttToken, Throwable e) {
                Log.i(TAG, "unsubscribe: onFailure() exception======" + e);
            }
        });
    }

    /**
     * qos must be 0, 1 or 2, because MqttMessage.setQos rejects other values. A retained message
     * is stored by the broker and sent to later subscribers of the topic. The method returns
     * silently when there is no client.
     */
    public void publishData(String topicInfo, String msg, int qos, boolean retained) {

        Log.i(TAG, "publishData: topicInfo===" + topicInfo + "& msg===" + msg + "& qos===" + qos);
        if (mqttAndroidClient == null) {
            return;
        }

        MqttMessage message = new MqttMessage();
        message.setPayload(msg.getBytes());
        message.setQos(qos);
        message.setRetained(retained);
        try {
            mqttAndroidClient.publish(topicInfo, message, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken mqttToken) {
                    Log.v(TAG, "publishData: ======onSuccess()======");
                }

                @Override
                public void onFailure(IMqttToken mqttToken, Throwable e) {
                    Log.e(TAG, "publishData: onFailure() exception======" + e);
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }


    /**
     * 订阅
     */
    public void subscribe(String[] topic, int[] qos) throws MqttException {
        // topic and qos are matched by index, so both arrays need the same length. Results are
        // only logged.
        mqttAndroidClient.subscribe(topic, qos, null, new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken mqttToken) {

                Log.d(TAG, "subscribe: ------onSuccess()------");
            }

            @Override
            public void onFailure(IMqttToken mqttToken, Throwable e) {
                Log.i(TAG, "subscribe: onFailure() exception------" + e);
            }
        });
    }

    /**
     * actionId is the arriving topic from its first '/' onward.
     */
    public interface OnMessageReceiveListener {
        void onMessageReceive(String actionId, String message);
    }

}
