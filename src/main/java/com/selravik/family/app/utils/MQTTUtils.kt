/*
 * Holds one shared MQTT client for the app, creates and connects it, and carries subscribe,
 * unsubscribe and publish calls to it. initAndConnect must run first: it stores the application
 * context, fills the connect options, builds the client only if none exists and starts an async
 * connect. The connect result drives a Timer loop that retries every five seconds and stops on
 * success or in closeMQTT. Topic calls add a "test/" prefix when getBaseUrl() differs from
 * RetrofitUtil.netUtil.baseApiUrl, and incoming payloads pass from mqttCallback to the registered
 * OnMessageReceiveListener.
 */
package com.selravik.family.app.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import com.selravik.family.app.App
import com.selravik.family.app.R
import com.selravik.family.app.retorfit.RetrofitUtil
import com.google.gson.Gson
import java.net.SocketException
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import kotlin.LazyThreadSafetyMode
import org.eclipse.paho.android.service.MqttAndroidClient
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.json.JSONException

class MQTTUtils private constructor(){

    private val TAG = MQTTUtils::class.java.simpleName
    private  var mqttClient: MqttAndroidClient? = null
    /**
     * A getter, so it is read again at each access, but its value matters only when initAndConnect
     * creates a new client; the fixed URI is used only when mqttServerUri is null.
     */
    private val serverURI get() = mqttServerUri ?: "tcp://mqtt.broker.example:1883"
    /**
     * userName and password are copied into mqttConnectOptions by initOptions on every
     * initAndConnect call.
     */
    private val userName = "YOUR_MQTT_USERNAME"
    private val password = "YOUR_MQTT_PASSWORD"
    private val mqttConnectOptions = MqttConnectOptions()
    private var timer: Timer? = null
    /**
     * reconnectionsIndex counts timer runs since the last reset and is compared with
     * maxReconnectionsCount in startReconnectTask; closeReconnectTask resets it to 0.
     */
    private var reconnectionsIndex = 0
    private var maxReconnectionsCount = 6
    /**
     * Set by initAndConnect; the reconnect toast, unsubscribe and the listener form of publishData
     * read it, so it is set by the time those run with a client present.
     */
    private lateinit var mContext: Context
    private var onMessageReceiveListener: OnMessageReceiveListener? = null
    // mqtt回调
    private val mqttCallback: MqttCallback = object : MqttCallback {
        // A null cause is ignored; a reconnect loop starts only for a non-null cause that matches
        // the condition below.
        override fun connectionLost(cause: Throwable?) {
            Log.e(TAG, "mqttCallback: connectionLost() cause======$cause")
            if (cause != null){
                Log.e(TAG, "mqttCallback: contains(已断开连接)============${cause.toString().contains("已断开连接")}" )
                Log.e(TAG, "mqttCallback: equals(SocketException())======${cause == SocketException()}" )
                if (cause.toString().contains("已断开连接") || cause == SocketException()) {
                    startReconnectTask()
                }
            }
        }

        @Throws(JSONException::class)
        override fun messageArrived(topic: String, message: MqttMessage) {
            // The payload bytes are decoded with the platform default charset, which is UTF-8 on
            // Android.
            val body = String(message.payload)
            Log.v(
                TAG,
                "mqttCallback: messageArrived() topic===$topic,msgId===${message.id},body===$body"
            )
            // Runs only while mqttCallback is the client's callback; the three-argument
            // initAndConnect with a non-null callback replaces it.
            onMessageReceiveListener?.onMessageReceive(topic, body)
        }

        override fun deliveryComplete(token: IMqttDeliveryToken) {
            try {
                Log.i(TAG, "mqttCallback: deliveryComplete() message======${token.message}")
            } catch (e: MqttException) {
                Log.e(TAG, "deliveryComplete: e======$e")
            }
        }
    }

    /**
     * Passing null removes the listener, so later messages are only logged.
     */
    fun setOnMessageReceiveListener(onMessageReceiveListener: OnMessageReceiveListener?) {
        this.onMessageReceiveListener = onMessageReceiveListener
    }

    /**
     * 初始化
     */
    private fun initOptions() {
        // Connect timeout and keep-alive are in seconds; a clean session means the broker keeps no
        // subscriptions between connections, so topics must be subscribed again after each
        // connect.
        mqttConnectOptions.connectionTimeout = 10
        mqttConnectOptions.keepAliveInterval = 60
        mqttConnectOptions.isCleanSession = true
        // Paho's own automatic reconnect runs alongside the Timer loop in startReconnectTask.
        mqttConnectOptions.isAutomaticReconnect = true

        mqttConnectOptions.userName = userName
        mqttConnectOptions.password = password.toCharArray()
    }
    fun initAndConnect(context: Context, clientId: String) {
        Log.i(TAG, "initAndConnect: clientId======$clientId")
        mContext = context.applicationContext
        // Appends the first six characters of a random UUID, for example "kid01" becomes
        // "kid01_3f2a9c", so repeated logins with one clientId do not share an MQTT client id; the
        // broker drops an older session that uses the same id.
        val fullClientId = clientId + "_" + UUID.randomUUID().toString().substring(0,6)
        Log.i(TAG, "initAndConnect: clientId~~~~~~$fullClientId")
        //初始化参数
        initOptions()
        Log.i(TAG, "initAndConnect: mqttClient~~~~~~$mqttClient")
        //创建链接客户端
        if (mqttClient == null) {
            mqttClient = MqttAndroidClient(
                context, serverURI,
                fullClientId
            )
            mqttClient?.setCallback(mqttCallback)
        }
        try {
            connectMQTT()
        } catch (e: Exception) {
            Log.e(TAG, "initAndConnect: exception======$e" )
        }
    }

    fun initAndConnect(context: Context, clientId: String, callback: MqttCallback?) {
        Log.i(TAG, "initAndConnect: clientId~~~~~~======$clientId")
        // With a non-null callback, that callback replaces mqttCallback even on an existing
        // client, so onMessageReceiveListener is not called while it is set.
        if (callback == null) {
            initAndConnect(context, clientId)
        } else {
            mContext = context.applicationContext
            val fullClientId = clientId + "_" + UUID.randomUUID().toString().substring(0,6)
            //初始化参数
            initOptions()
            Log.e(TAG, "initAndConnect: mqttClient~~~~~~======$mqttClient")
            //创建链接客户端
            if (mqttClient == null) {
                mqttClient = MqttAndroidClient(
                    context, serverURI,
                    fullClientId
                )
            }
            mqttClient?.setCallback(callback)
            //连接
            try {
                connectMQTT()
            } catch (e: Exception) {
                Log.e(TAG, "initAndConnect: exception======$e")
            }
        }
    }
    /**
     * 连接
     */
    private fun connectMQTT() {
        // The !! calls require a client, which both initAndConnect overloads create before calling
        // this.
        Log.d(TAG, "connectMQTT: clientId===" + mqttClient!!.clientId + " & isConnected===" + mqttClient!!.isConnected())
        //如果已经连接上，返回
        if (mqttClient!!.isConnected()) {
            closeReconnectTask()
            return
        }
        try {
            // connect is async: success cancels the retry timer, and failure starts it, which does
            // nothing when a timer already exists.
            mqttClient!!.connect(mqttConnectOptions, null, object :IMqttActionListener{
                override fun onSuccess(asyncActionToken: IMqttToken) {
                    Log.i(TAG, "connectMQTT: IMqttActionListener ======onSuccess======")
                    //关闭重连
                    closeReconnectTask()
                }

                override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable) {
                    exception.printStackTrace()
                    Log.e(TAG, "connectMQTT: exception======", exception )
                    //开始重连
                    startReconnectTask()
                }
            })
        } catch (e: MqttException) {
            Log.e(TAG, "connectMQTT: e======${e.message}")
        }

    }

    /**
     * 开启重连任务
     */
    private fun startReconnectTask() {
        Log.i(TAG, "startReconnectTask: timer------$timer")
        // Allows only one timer, so repeated failures during the loop do not stack tasks.
        if (timer != null) return;
        timer = Timer()
        // The task runs on the Timer's thread, first after 100 ms and then every 5000 ms, until
        // closeReconnectTask cancels it.
        timer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                Log.v(TAG, "run: reconnectionsIndex======$reconnectionsIndex")
                // Trace: runs with index 0 to 5 each call connectMQTT; the run with index 6 posts
                // the toast and sets it to 0, and the increment below makes it 1, so later cycles
                // make five attempts before each toast.
                if (reconnectionsIndex < maxReconnectionsCount) {
                    connectMQTT()
                } else {
                    // The toast is posted to the main looper because a Toast cannot be shown from
                    // the Timer thread.
                    Handler(Looper.getMainLooper()).post {
                        Toast.makeText(mContext, App.instance.getString(R.string.toast_disconnect_robot_connect_please_retry), Toast.LENGTH_SHORT).show()
                    }
                    reconnectionsIndex = 0
                }
                reconnectionsIndex++
            }
        }, 100, 5 * 1000)
    }

    /**
     * 取消重连
     */
    private fun closeReconnectTask() {
        Log.i(TAG, "closeReconnectTask: timer======$timer")
        // The counter is reset only when a timer exists, so a success with no loop running leaves
        // it unchanged.
        if (timer != null) {
            reconnectionsIndex = 0
            timer?.cancel()
            timer = null;
        }
    }

    /**
     * 订阅
     */
    fun subscribe(topic: String) {
        // getBaseUrl() must not return null because !! throws NullPointerException; for example
        // "robot/42" becomes "test/robot/42" when the two URLs differ.
        if (getBaseUrl()!! == RetrofitUtil.netUtil.baseApiUrl) {
            subscribe(
                arrayOf(topic),
                intArrayOf(0),
                null
            )
        } else {
            subscribe(
                arrayOf("test/$topic"),
                intArrayOf(0),
                null
            )
        }
    }

    /**
     * Behaves like subscribe(topic) but reports the result to the caller's listener, or to the
     * default logging listener when it is null.
     */
    fun subscribe(topic: String, actionListener: IMqttActionListener?) {
        Log.w(TAG, "subscribe: topic======~~~~~~~$topic")
        Log.w(TAG, "subscribe: isProduction======${getBaseUrl()!! == RetrofitUtil.netUtil.baseApiUrl}")
        if (getBaseUrl()!! == RetrofitUtil.netUtil.baseApiUrl) {
            subscribe(arrayOf(topic), intArrayOf(0), actionListener)
        } else {
            subscribe(arrayOf("test/$topic"), intArrayOf(0), actionListener)
        }
    }

    /**
     * 订阅主题
     *
     * @param topic 主题
     */
    fun subscribe(topic: String, qos: Int) {
        // Unlike the other public overloads, this one adds no "test/" prefix, and it uses the
        // caller's QoS instead of 0.
        subscribe(arrayOf(topic), intArrayOf(qos), null)
    }

    private fun subscribe(
        topics: Array<String>,
        qosLists: IntArray,
        actionListener: IMqttActionListener?
    ) {
        Log.w(TAG, "subscribe: topics======${Gson().toJson(topics)}")
        Log.w(TAG, "subscribe: mqttClient======$mqttClient")
        // Without a client the call returns with nothing subscribed; the connection state is
        // logged but not checked.
        if (mqttClient == null) return
        Log.w(TAG, "subscribe: mqttClient.isConnected======${mqttClient?.isConnected}")
        // Exceptions thrown by the client call are caught and logged, so the caller is not told
        // about them.
        try {
            Log.v(TAG, "subscribe: actionListener======$actionListener")
            if (actionListener == null) {
                mqttClient?.subscribe(topics, qosLists, null, object :IMqttActionListener{
                    override fun onSuccess(asyncActionToken: IMqttToken) {
                        Log.i(TAG, "subscribe: ------onSuccess------" )
                    }
                    override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable) {
                        Log.e(TAG, "subscribe: exception======", exception)
                    }
                })
            } else {
                mqttClient?.subscribe(topics, qosLists, null, actionListener)
            }
        } catch (e: Exception) {
            Log.e(TAG, "subscribe: e======$e")
        }
    }

    /**
     * 取消订阅
     *
     * @param topic 主题
     */
    @Throws(MqttException::class)
    fun unsubscribe(topic: String) {
        if (getBaseUrl()!! == RetrofitUtil.netUtil.baseApiUrl) {
            unsubscribe(arrayOf(topic))
        } else {
            unsubscribe(arrayOf("test/$topic"))
        }
    }

    @Throws(MqttException::class)
    private fun unsubscribe(topics: Array<String>) {
        // MqttException from the client call is not caught here and passes through to
        // unsubscribe(topic)'s caller.
        val mqttAndroidClient = mqttClient ?: return
        val isMQTTConnected = mqttAndroidClient.isConnected
        // When disconnected a toast is posted on the main thread and the topics stay subscribed.
        if (!isMQTTConnected) {
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(mContext, App.instance.getString(R.string.toast_connection_with_robot_is_disconnected), Toast.LENGTH_SHORT).show()
            }
            Log.e(TAG, "unsubscribe: ---MQTT未连接---")
            return
        }
        mqttAndroidClient.unsubscribe(topics, null, object :IMqttActionListener{
            override fun onSuccess(asyncActionToken: IMqttToken) {
                Log.d(TAG, "unsubscribe: ======onSuccess======")
            }
            override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable) {
                Log.e(TAG, "unsubscribe: exception======", exception)
            }
        })
    }

    /**
     * 发布消息（string）
     *
     * @param topic    发布的主题
     * @param msg      发布的消息
     * @param qos      消息质量 默认为0
     * @param isRetained 默认为false
     */
    @JvmOverloads
    fun publishData(
        topic: String,
        msg: String,
        qos: Int = 0,
        isRetained: Boolean = false,
    ) {
        var newTopic = topic
        Log.i(TAG, "publishData: topic===$newTopic & msg===$msg & qos===$qos")
        // No connection check here, unlike the listener overload; delivery failures appear only in
        // the log through onFailure.
        if (mqttClient == null) return
        // The same prefix rule as subscribe keeps published and subscribed topic names matching.
        if (getBaseUrl()!! != RetrofitUtil.netUtil.baseApiUrl) newTopic =
            "test/$newTopic"
        val message = MqttMessage()
        message.payload = msg.toByteArray()
        message.qos = qos
        message.isRetained = isRetained
        try {
            mqttClient?.publish("$newTopic", message, null, object :IMqttActionListener{
                override fun onSuccess(asyncActionToken: IMqttToken) {
                    Log.v(TAG, "publishData: ======onSuccess()======")
                }
                override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable) {
                    Log.e(TAG, "publishData: exception======", exception)
                }
            })
        } catch (e: MqttException) {
            Log.e(TAG, "publishData: e======$e")
        }
    }

    /**
     * 发布信息
     */
    @JvmOverloads
    fun publishData(
        topic: String,
        msg: String,
        qos: Int = 0,
        isRetained: Boolean = false,
        listener: IMqttActionListener
    ) {
        Log.i(TAG, "publishData:  topic===$topic & msg===$msg & qos===$qos")
        Log.e(TAG, "publishData: mqttClient======$mqttClient")
        if (mqttClient == null) return
        Log.i(TAG, "publishData:  isConnected===${mqttClient?.isConnected}")
        val isMQTTConnected = mqttClient?.isConnected
        // A null result from isConnected is treated as disconnected.
        if (isMQTTConnected != true) {
            // The Toast is shown directly, not posted, so this branch must run on a thread with a
            // Looper, such as the main thread.
            Toast.makeText(
                mContext,
                 App.instance.getString(R.string.toast_connection_with_robot_is_disconnected),
                Toast.LENGTH_SHORT
            ).show()
            Log.e(TAG, "publishData: !!!MQTT未连接!!!")
            return
        }
        val newTopic =
            if (getBaseUrl()!! == RetrofitUtil.netUtil.baseApiUrl) topic else "test/$topic"
        val message = MqttMessage()
        message.payload = msg.toByteArray()
        message.qos = qos
        message.isRetained = isRetained
        // Exceptions from publish are not caught here, and the result goes only to the caller's
        // listener.
        mqttClient?.publish("$newTopic", message, null, listener)
    }

    /**
     * 关闭MQTT
     */
    fun closeMQTT() {
        Log.i(TAG, "======closeMQTT======")
        Log.i(TAG, "closeMQTT: mqttClient======$mqttClient")
        // The retry timer is cancelled first so it cannot reconnect after this call.
        closeReconnectTask()
        if (mqttClient != null) {
            Log.i(TAG, "closeMQTT: mqttClient.isConnected======${mqttClient?.isConnected}")
            mqttClient?.unregisterResources()
            val isMQTTConnected = mqttClient?.isConnected
            // When not connected the method returns with mqttClient still set, so the next
            // initAndConnect reuses that client object.
            if (isMQTTConnected != true) { //如果MQTT已经关闭，跳过下面步骤
                return
            }
            try {
                // disconnect is async; the reference is cleared at once, so a later initAndConnect
                // builds a new client with a new id suffix.
                mqttClient?.disconnect(null, object :IMqttActionListener{
                    override fun onSuccess(asyncActionToken: IMqttToken) {
                        Log.d(TAG, "closeMQTT: ======onSuccess()======")
                    }
                    override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable) {
                        Log.e(TAG, "closeMQTT: exception======", exception)
                    }
                })
                Log.i(TAG, "closeMQTT: mqttClientId======${mqttClient?.clientId}")
                mqttClient = null
            } catch (e: MqttException) {
                e.printStackTrace()
                Log.e(TAG, "closeMQTT: e======$e")
            }
        }
    }

    /**
     * 判断mqtt是否连接
     *
     * @return true 已连接，false 为连接断开
     */
    fun isMQTTConnected(): Boolean {
        if (mqttClient == null) {
            return false
        }
        Log.d(TAG, "isMQTTConnected: isConnected======${mqttClient?.isConnected}")
        // Compared with true so that a null result counts as disconnected.
        return mqttClient?.isConnected == true
    }

    companion object {
        /**
         * The private constructor leaves INSTANCE as the only way to get an MQTTUtils, and
         * SYNCHRONIZED lazy creation makes concurrent first accesses share one instance.
         */
        val INSTANCE: MQTTUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MQTTUtils() }

    }

    /**
     * Called from mqttCallback.messageArrived on whichever thread Paho delivers the message, with
     * the topic and the decoded payload text.
     */
    interface OnMessageReceiveListener {
        /**
         * 接收到订阅消息
         */
        @Throws(JSONException::class)
        fun onMessageReceive(topic: String, message: String)
    }
}
