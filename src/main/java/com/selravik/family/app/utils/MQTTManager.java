/*
 * Keeps one process-wide MQTT client whose id comes from PrefsUtilsKt.getPhone(), connects it as
 * soon as the instance is built, and hands each incoming message to a single listener.
 * Construction runs buildClient, then initClientIdAndTopics, then buildMQTTClient, then
 * doClientConnection. When a connect succeeds, the reconnect task is stopped and the fixed topic
 * list is unsubscribed and then subscribed again. When a connect fails, or the connection is lost
 * with a cause, a one-thread executor retries every 5 s until a connect succeeds. closeMQTT stops
 * the retries and drops the client; buildClient2 builds a fresh one with the same client id and
 * topics.
 */
package com.selravik.family.app.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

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
public class MQTTManager {
    private static final String TAG = "MQTTManager";
    @SuppressLint("StaticFieldLeak")
    private static MQTTManager instance;
    /**
     * Passed to every connect call. onSuccess stops the retry executor first, so later ticks stop
     * calling doClientConnection. onFailure starts retrying, which does nothing if a retry
     * executor already exists.
     */
    private final IMqttActionListener iMqttActionListener = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken mqttToken) {
            Log.i(TAG, "iMqttActionListener: onSuccess() ======onSuccess======");
            closeReconnectTask();
            subscribeToTopic();
        }

        @Override
        public void onFailure(IMqttToken mqttToken, Throwable e) {
            Log.i(TAG, "iMqttActionListener: onFailure() exception======" + e);
            startReconnectTask();
        }
    };
    private final Context context;

    private String clientId;//当前客户端id
    private final static String serverURI = "tcp://mqtt.broker-one.example:1883";
    private final static String userName = "admin";
    private final static String password = "YOUR_MQTT_PASSWORD";

    private MqttAndroidClient mqttAndroidClient;
    private MqttConnectOptions mqttConnectOptions;
    private String[] topic;
    /**
     * Same length as topic and left at its default zeros, so every topic is subscribed at QoS 0.
     */
    private int[] qos ;
    /**
     * 订阅的命令字: /client/getRobotData
     */
    public final static String TOPIC_GET_ROBOT_DATA = "/client/getRobotData";

    private OnMessageReceiveListener onMessageReceiveListener;

    /**
     * Non-null exactly while a retry task is scheduled; startReconnectTask and closeReconnectTask
     * use it as the running flag.
     */
    private ScheduledExecutorService reconnectPool;

    private final MqttCallback mqttCallback = new MqttCallback() {

        @Override
        public void connectionLost(Throwable cause) {
            Log.e(TAG, "mqttCallback cause======" + cause);
            // A null cause does not start a retry.
            if (cause != null) {
                startReconnectTask();
            }
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) {
            // The payload is decoded with the platform default charset.
            String str = new String(message.getPayload());
            Log.v(TAG, "messageArrived topic:" + topic + ",message:" + message.getId() + "-" + str);
            // Keeps the topic from its first '/' onward, or the whole topic if it has none. For
            // example, "abc/client/getRobotData" gives "/client/getRobotData", and "test" gives
            // indexOf -1, max 0, so "test".
            String action = topic.substring(Math.max(0, topic.indexOf("/")));
            sendMessage(action, str);
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            try {
                Log.i(TAG, "deliveryComplete token======" + token.getMessage().toString());
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Only getInstance calls this, so connecting starts on the first getInstance call.
     */
    private MQTTManager(Context context) {
        this.context = context;
        buildClient();
    }

    private void buildClient() {
        Log.i(TAG, "======buildClient======");
        initClientIdAndTopics(PrefsUtilsKt.getPhone());
        buildMQTTClient();
    }

    private void buildMQTTClient() {
        Log.i(TAG, "======buildMQTTClient======");
        mqttAndroidClient = new MqttAndroidClient(context, serverURI, clientId);
        // The callback is set before connect, so messages and connection loss are reported from
        // the first connect on.
        mqttAndroidClient.setCallback(mqttCallback);
        mqttConnectOptions = new MqttConnectOptions();
        mqttConnectOptions.setConnectionTimeout(10);
        mqttConnectOptions.setKeepAliveInterval(20);
        // With a clean session the broker keeps no subscriptions between connects. This is why
        // every successful connect subscribes again.
        mqttConnectOptions.setCleanSession(true);//默认为true，false缓存未读
        // Any exception from setting credentials or starting the connect is dropped here.
        // doClientConnection already catches MqttException itself.
        try {
            mqttConnectOptions.setUserName(userName);
            mqttConnectOptions.setPassword(password.toCharArray());
            doClientConnection();
        } catch (Exception e) {

        }
    }

    /**
     * 关闭   重连任务
     */
    private void closeReconnectTask() {
        if (reconnectPool != null) {
            // shutdownNow cancels further ticks and interrupts a running one. Clearing the field
            // lets a later startReconnectTask create a new executor.
            reconnectPool.shutdownNow();
            reconnectPool = null;
        }
    }

    /**
     * 连接
     */
    private void doClientConnection() {
        Log.i(TAG, "======doClientConnection======");
        // Skipping a connected client stops a late retry tick from connecting again. connect is
        // asynchronous, and its result arrives in iMqttActionListener.
        if (!mqttAndroidClient.isConnected()) {
            try {
                mqttAndroidClient.connect(mqttConnectOptions, null, iMqttActionListener);
                Log.i(TAG, "doClientConnection: mqttAndroidClientId======" + mqttAndroidClient.getClientId());
            } catch (MqttException e) {
                Log.e(TAG, "doClientConnection e======" + e.getMessage());
            }
        }
    }

    /**
     * Only the application context is kept, so the static instance holds no Activity. The context
     * argument is ignored after the first call.
     */
    public static MQTTManager getInstance(Context context) {
        if (instance == null) {
            instance = new MQTTManager(context.getApplicationContext());
        }
        return instance;
    }

    private void initClientIdAndTopics(String phone) {
        //clientId是唯一的，不然连接不上
        Log.i(TAG, "clientId=========" + phone);
        clientId = phone;
        topic = new String[]{"test", clientId + TOPIC_GET_ROBOT_DATA};
        qos = new int[topic.length];
    }

    /**
     * 转发到界面展示
     */
    private void sendMessage(String action, String message) {
        Log.d(TAG, "sendMessage: action======" + action + ", message======" + message);
        // A message that arrives while no listener is set is dropped after logging.
        if (onMessageReceiveListener != null) {
            onMessageReceiveListener.onMessageReceive(action, message);
        }
    }

    /**
     * 开始 重连任务
     */
    private void startReconnectTask() {
        Log.i(TAG, "startReconnectTask: reconnectPool===" + reconnectPool);
        // Only one retry executor exists at a time; repeated failures while one is running change
        // nothing.
        if (reconnectPool != null) return;

        reconnectPool = Executors.newScheduledThreadPool(1);
        // The first attempt runs at once (delay 0), then every 5000 ms on the executor's thread,
        // not the main thread.
        reconnectPool.scheduleAtFixedRate(() -> {
            doClientConnection();
        }, 0, 5000, TimeUnit.MILLISECONDS);
    }

    /**
     * 订阅主题
     */
    private void subscribe() throws MqttException {
        // Results are only logged; a failed subscribe is not retried.
        mqttAndroidClient.subscribe(topic, qos, null, new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken mqttToken) {
                Log.d(TAG, "subscribe() onSuccess: ======");
            }

            @Override
            public void onFailure(IMqttToken mqttToken, Throwable e) {
                Log.i(TAG, "subscribe() onFailure: exception======" + e);
            }
        });
    }

    private void subscribeToTopic() {
        try {
            // Subscribing happens inside both callbacks of unsubscribe, so the topics are
            // subscribed whether or not the unsubscribe succeeded. If unsubscribe throws before
            // sending, no subscribe is made.
            unsubscribe();
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消 订阅主题
     *
     * @throws MqttException
     */
    private void unsubscribe() throws MqttException {
        mqttAndroidClient.unsubscribe(topic, null, new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken mqttToken) {
                Log.i(TAG, "unsubscribe() onSuccess:======");
                try {
                    subscribe();
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(IMqttToken mqttToken, Throwable e) {
                Log.i(TAG, "unsubscribe() onFailure: exception======" + e);
                try {
                    subscribe();
                } catch (MqttException mqttException) {
                    mqttException.printStackTrace();
                }
            }
        });

    }

    /**
     * Reuses the clientId and topics fixed at construction; the phone value is not read again.
     */
    public void buildClient2() {
        Log.i(TAG, "======buildClient2======");
        closeMQTT();
        buildMQTTClient();
    }

    /**
     * 销毁 MQTT 客户端连接
     */
    public void closeMQTT() {

        Log.i(TAG, "======closeMQTT======");

        // Retries are stopped before the client is dropped. Otherwise a pending tick would call
        // isConnected on a null client.
        closeReconnectTask();

        if (mqttAndroidClient != null) {
            try {
                // Detaches the client from the Android MQTT service it registered with.
                mqttAndroidClient.unregisterResources();
                mqttAndroidClient.disconnect();
                mqttAndroidClient.disconnect(null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken iMqttToken) {

                    }

                    @Override
                    public void onFailure(IMqttToken iMqttToken, Throwable e) {

                    }
                });
                Log.i(TAG, "closeMQTT: mqttClientId======" + mqttAndroidClient.getClientId());
                // This is reached only if neither disconnect throws; on MqttException the
                // reference is kept. Once it is null, both publish methods return without sending.
                mqttAndroidClient = null;
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends msg, encoded with the default charset, using the MqttMessage default QoS and retain
     * flag. The outcome is logged through the listener.
     */
    public void publishMqttData(String topicInfo, final String msg) {
        Log.i(TAG, "publishMqttData: topicInfo======" + topicInfo + "& msg======" + msg);
        try {
            if (mqttAndroidClient == null)
                return;

            MqttMessage message = new MqttMessage();
            message.setPayload(msg.getBytes());
            mqttAndroidClient.publish(topicInfo, message, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken mqttToken) {
                    Log.v(TAG, "publishMqttData() onSuccess: msg======" + msg);
                }

                @Override
                public void onFailure(IMqttToken mqttToken, Throwable e) {
                    Log.e(TAG, "publishMqttData() onFailure: exception======" + e);
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same sending path as publishMqttData, but both outcomes are logged at info level and an
     * MqttException is ignored without logging.
     */
    public void sendMQTT(String topic, final String msg) {
        try {
            if (mqttAndroidClient == null)
                return;
            MqttMessage message = new MqttMessage();
            message.setPayload(msg.getBytes());
            mqttAndroidClient.publish(topic, message, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Log.i(TAG, "sendMQTT-success:" + msg);
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Log.i(TAG, "sendMQTT-failed:" + msg);
                }
            });
        } catch (MqttException e) {
        }
    }

    public void setOnMessageReceiveListener(OnMessageReceiveListener onMessageReceiveListener) {
        this.onMessageReceiveListener = onMessageReceiveListener;
    }

    /**
     * action is the arriving topic from its first '/' onward, as worked out in messageArrived.
     */
    public interface OnMessageReceiveListener {
        void onMessageReceive(String action, String message);
    }

}
