/*
 * Handles a chat-message broadcast. It first rebuilds the cached login and server config from
 * shared preferences when they are missing, then dispatches on the message type. Only private
 * messages (type "0") are stored in the local message database. Kinds "4" and "1" are inserted at
 * once, while kind "0" is downloaded on a worker thread and inserted later from a Handler
 * callback. Each stored message then goes through sendBroadcast, which may post a system
 * notification and always emits a "NewJDMessage" broadcast. The context field set in onReceive is
 * shared by every later step, so onReceive must run first.
 */
package com.minelin.yaohbbuy.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cn.com.dorbebex.cy.bean.CompanyBean;
import cn.com.dorbebex.cy.bean.ConfigBean;
import cn.com.dorbebex.cy.bean.MemberResult;
import cn.dorbebex.cy.bean.entity.LoginResult;

import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.activity.WelcomActivity;
import com.minelin.yaohbbuy.activity.MyApplication;
import com.minelin.yaohbbuy.db.MessageDBAdapter;
import com.minelin.yaohbbuy.xmpp.NotificationService;
import com.minelin.yaohbbuy.xmpp.util.JDMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyMessageBroadcastReceiver extends BroadcastReceiver {

    /**
     * Set in onReceive and read by saveMessageData, sendBroadcast and the download Handler, which
     * may run after onReceive has returned.
     */
    private Context context;
    /**
     * Replaced on each downLoad call; the worker thread posts what 0 with the local file path on
     * success, or what 1 on failure.
     */
    public Handler handler;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        if ("com.minelin.yaohbbuy.Message.back.action".equals(intent.getAction())) {
            // When the cache is empty, a minimal LoginResult holding only the XMPP login username
            // (default "temp") is built, so the getLoginResult().getMemberResult().getUsername()
            // chains in the insert calls have a value.
            if (MyApplication.getInstance().getCacheBean().getLoginResult() == null) {

                MemberResult cbr = new MemberResult();
                cbr.setUsername(NotificationService.getmXMPPManager().getmLoginSharedPreferences().getString("userName", "temp"));
                LoginResult lr = new LoginResult();
                lr.setMemberResult(cbr);
                MyApplication.getInstance().getCacheBean().setLoginResult(lr);
            }

            // Index 0 holds the imageServer address, which downLoad uses as its base URL; index 1
            // holds uploadServer. Missing keys become empty strings.
            if (MyApplication.getInstance().getCacheBean().getListConfigBeans() == null) {
                SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
                ConfigBean cbBaseUrl = new ConfigBean();
                ConfigBean cbPayUrl = new ConfigBean();
                List<ConfigBean> listConfigBeans = new ArrayList<>();
                cbBaseUrl.setServerAddr(sp.getString("imageServer", ""));
                listConfigBeans.add(0, cbBaseUrl);
                cbPayUrl.setServerAddr(sp.getString("uploadServer", ""));
                listConfigBeans.add(1, cbPayUrl);
                MyApplication.getInstance().getCacheBean().setListConfigBeans(listConfigBeans);
            }

            Log.e("msgtrace555", "MyMessageBroadcastReceiver," + intent.getAction());
            receiverData(intent);
        }

    }

    public void receiverData(Intent intent) {
        try {
            // The payload comes from a Serializable extra whose key differs from the action
            // checked in onReceive; a missing extra or null type throws, and the catch below logs
            // it.
            JDMessage jdm = (JDMessage) intent.getSerializableExtra("com.jd.Message.back.action");
            Log.e("msgtrace555", "MyMessageBroadcastReceiver," + jdm.getContent() + ",getType=" + jdm.getType());
            // Type "5", group types "1" to "4" and type "6" are only logged; type "0" is the only
            // branch that stores anything.
            if (jdm.getType().equals("5")) {
                System.out.println("收到群聊邀请");
            } else if (jdm.getType().equals("1") || jdm.getType().equals("2") || jdm.getType().equals("3")
                    || jdm.getType().equals("4")) {
                System.out.println("收到群组消息");
            } else if (jdm.getType().equals("0")) {//显示私聊
                System.out.println("收到普通消息");
                saveMessageData(jdm);
            } else if (jdm.getType().equals("6")) {
                System.out.println("邀请推送类型  返回InventClass ");
            }
        } catch (Exception e) {
            Log.e("msgtrace555", "297," + e.getMessage());
            e.printStackTrace();
        }
    }


    public void saveMessageData(JDMessage jdm) {
        System.out.println("私聊传的文件地址" + jdm.getUrl());
        Log.e("msgtrace555", "saveMessageData,getFilekind=" + jdm.getFilekind());
        // This adapter is closed at the end of the method, before any download finishes, which is
        // why the download Handler opens its own.
        MessageDBAdapter mdba = new MessageDBAdapter(context);//写入数据库
        mdba.open();
        // Kind "4" is stored with empty URL and file-name arguments, and its content becomes the
        // notification text.
        if (jdm.getFilekind().equals("4")) {
            mdba.JDinsertMessage(1, MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUsername(),
                    jdm.getFrom(), jdm.getDate(), 0, jdm.getContent(), (jdm
                    .getFilekind() == null ? -1 : Integer.parseInt(jdm.getFilekind())), "", jdm
                    .getMsgId(), jdm.getFileSize(), "", "", MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUsername() + "用户",
                    jdm.getFromNickName(),jdm.getFromHeadImage(), 0, jdm.getGroupID(), jdm.getFromNickName());
            Log.e("msgtrace555", "saveMessageData,346");
            sendBroadcast(jdm);

        } else if (jdm.getFilekind().equals("1")) {

            // Kind "1" stores the remote URL as received, without downloading it.
            mdba.JDinsertMessage(1, MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUsername(),
                    jdm.getFrom(), jdm.getDate(), 0, jdm.getContent(),
                    (jdm.getFilekind() == null ? -1 : Integer.parseInt(jdm
                            .getFilekind())), jdm.getUrl(), jdm.getMsgId(), jdm
                            .getFileSize(), jdm.getFileName(), "", MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUsername() + "用户",
                    jdm.getFromNickName(),jdm.getFromHeadImage(), 0, jdm.getGroupID(), jdm.getFromNickName());
            sendBroadcast(jdm);

        } else if (jdm.getFilekind().equals("0")) {
            try {
                downLoad(jdm);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mdba.close();
    }

    public void sendBroadcast(JDMessage jdm) {
        // Messages from MyApplication.MESSAGE_SHOPID get no notification but still reach the
        // "NewJDMessage" broadcast below.
        if (!jdm.getFromJdid().equals(MyApplication.MESSAGE_SHOPID)) {
            NotificationManager mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
// 通知Widget 构建Notification   封装好的builder能够自动适应不同的Android版本
            int icon = R.drawable.ic_launcher;
            long when = System.currentTimeMillis();
            Intent intent =null;
            // Only type "0" builds a tap target, which carries the sender as a CompanyBean.
            if (jdm.getType().equals("0")) {
                CompanyBean shopInfo = new CompanyBean();
                shopInfo.setName(jdm.getFromNickName());
                shopInfo.setUsername(jdm.getFrom());
                shopInfo.setLogoImg(jdm.getFromHeadImage());
                intent = new Intent(context, WelcomActivity.class);//WelcomActivity reads shopInfo/isShopInfo and opens the chat
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("shopInfo",shopInfo);
                intent.putExtra("isShopInfo",true);
            }
        	// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
        	// extras, so tapping opens the most recent sender.
        	PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
        			PendingIntent.FLAG_UPDATE_CURRENT);
        	NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(context)
        	.setSmallIcon(icon)
        	.setContentTitle(jdm.getFromNickName())
        	.setWhen(when)
        	.setDefaults(Notification.DEFAULT_ALL)
        	.setTicker("来自" + jdm.getFromNickName() + "的消息")
        	.setAutoCancel(true).setContentIntent(pendingIntent);
            // Kind "4" shows the message content, kinds "0" and "1" show fixed labels, and any
            // other kind sets no text.
            if (jdm.getFilekind().equals("4")) {
            	notifyBuilder.setContentText(jdm.getContent());
            }else if (jdm.getFilekind().equals("0")){
            	notifyBuilder.setContentText("[语音消息]");
            }else if(jdm.getFilekind().equals("1")){
            	notifyBuilder.setContentText("[图片消息]");
            }
            // The fixed id 1 makes each notification replace the previous one instead of stacking.
            mNotificationManager.notify(1, notifyBuilder.getNotification());
        }

        // Sent for every stored message; receivers get the sender's jdid for type "0" and the
        // group id otherwise.
        Intent i = new Intent();
        i.setAction("NewJDMessage");
        if (jdm.getType().equals("0")) {
            i.putExtra("jdid", jdm.getFromJdid());
        } else {
            i.putExtra("jdid", jdm.getGroupID());
        }
        context.sendBroadcast(i);
    }

    public void downLoad(final JDMessage jdm) throws Exception {

        // Built with the calling thread's Looper, so the insert and the broadcast run on that
        // thread rather than on the download thread.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    MessageDBAdapter mdba = new MessageDBAdapter(context);//写入数据库
                    mdba.open();
                    // obj is the local path that the worker thread wrote the file to.
                    String localName = msg.obj.toString();
                    System.out.println(localName);
                    System.out.println(jdm.getType()+"----"+"2"+"--jdm.getType()jdm.getType()");
                    // The group branch keys the row by group id where the private branch uses
                    // getFrom, and passes the parsed type and getTo.
                    if (jdm.getType().equals("1") || jdm.getType().equals("2") || jdm.getType().equals("3")
                            || jdm.getType().equals("4")) {
                        System.out.println(jdm.getType()+"------jdm.getType()jdm.getType()");
                        System.out.println(jdm.getFilekind());
                        mdba.JDinsertMessage(1,
                                MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUsername(), jdm.getGroupID(), jdm.getDate(), 0, jdm.getContent(),
                                (jdm.getFilekind() == null ? -1 : Integer.parseInt(jdm.getFilekind())),
                                localName, jdm.getFromJdid(), jdm.getFileSize(), jdm
                                        .getFileName(), "", MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUsername() + "用户", jdm.getFromNickName(),jdm.getFromHeadImage(),
                                (Integer.parseInt(jdm.getType())), jdm.getGroupID(), jdm.getTo());
                    } else if (jdm.getType().equals("0")) {
                        mdba.JDinsertMessage(1,
                                MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUsername(), jdm.getFrom(), jdm.getDate(), 0, jdm.getContent(),
                                (jdm.getFilekind() == null ? -1 : Integer.parseInt(jdm.getFilekind())),
                                localName, jdm.getFromJdid(), jdm.getFileSize(), jdm
                                        .getFileName(), "", MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUsername() + "用户", jdm.getFromNickName(),jdm.getFromHeadImage(),
                                0, jdm.getGroupID(), jdm.getFromNickName());
                    }
                    // Runs for every what 0 message, even when neither branch above inserted a
                    // row.
                    sendBroadcast(jdm);
                    mdba.close();

                } else if (msg.what == 1) {
                    System.out.println("下载失败");
                }
            }
        };
        new Thread() {
            public void run() {
                InputStream bis = null;
                OutputStream fos = null;
                try {


                    // The URL is the config index 0 address plus "/" plus the relative path; for
                    // example, base S and path v/a.amr give S/v/a.amr.
                    URL url = new URL(MyApplication.getInstance().getCacheBean().getListConfigBeans().get(0).getServerAddr() + "/" + jdm.getUrl());
                    Log.e("msgtrace", "下载地址=" + MyApplication.getInstance().getCacheBean().getListConfigBeans().get(0).getServerAddr() + "/" + jdm.getUrl());
                    bis = url.openStream();
                    byte[] buffer = new byte[2048];
                    String name = "";
                    // Files go to a "cheyou" folder at the external storage root; mkdir creates
                    // only that last folder.
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/cheyou";
                    File f = new File(path);
                    if (!f.exists()) {
                        f.mkdir();
                    }
                    // Only kind 0 gets a name, <currentTimeMillis>.amr. For any other kind the
                    // name stays empty, so opening the stream throws and the catch posts what 1.
                    switch (Integer.parseInt(jdm.getFilekind())) {
                        case 0:
                            name = path + "/" + System.currentTimeMillis() + ".amr";
                            break;
                    }


                    fos = new FileOutputStream(name);
                    int count = 0;
                    // Copies in 2048-byte chunks until read returns -1; count is a running total
                    // used only for logging.
                    while (true) {
                        int size = bis.read(buffer, 0, buffer.length);
                        if (-1 != size) {
                            fos.write(buffer, 0, size);
                            count += size;
                            Log.e("msgtrace", "下载量是：" + count);
                        } else {
                            break;
                        }
                    }
                    // Posted only after the whole stream has been copied.
                    Message msg = handler.obtainMessage(0, name);
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("下载文件出错", "MyMessageBroadcastReceiver-->downLoad()-->下载出错");
                    Message msg = handler.obtainMessage(1);
                    handler.sendMessage(msg);
                } finally {
                    // Runs on both paths; either stream may still be null if openStream or
                    // FileOutputStream threw.
                    close(bis, fos);
                }

            }
        }.start();
    }


    /**
     * Null checks let it run from finally at any failure point; the output is flushed before it is
     * closed.
     */
    private void close(InputStream bis, OutputStream os) {
        try {
            if (bis != null) {
                bis.close();
            }
            if (os != null) {
                os.flush();
                os.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("下载文件出错", "MyMessageBroadcastReceiver-->close()-->下载文件出错2");
        }
    }

    /**
     * Turns "HH:mm" into epoch millis for today at that hour and minute, keeping the current
     * seconds. The format and Timestamp.valueOf round trip drops the milliseconds. For example,
     * "08:30" gives today 08:30:ss. Input without a colon or with non-numeric parts returns null.
     */
    public Long getTime(String action) {

        Long longTime = null;
        try {
            String[] tt = action.split(":");
            Date d = new Date();
            d.setHours(Integer.parseInt(tt[0]));
            d.setMinutes(Integer.parseInt(tt[1]));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time = sdf.format(d);
            longTime = Timestamp.valueOf(time).getTime();
        } catch (Exception e) {
            System.out.println("时段异常1");
        }
        return longTime;
    }

    /**
     * Returns true when the current time lies strictly between the bounds. A null argument throws
     * inside the try, so the method returns false.
     */
    public boolean lanjieTime(Long beforeTime, Long afterTime) {
        boolean flag = false;
        try {
            Date d = new Date();
            Long time = d.getTime();
            if (afterTime > beforeTime) {
                if (time > beforeTime && time < afterTime) {
                    flag = true;
                    System.out.println("时段内");
                } else {
                    System.out.println("时段外");
                }
            } else {
                // When afterTime is not later than beforeTime, the window is treated as wrapping,
                // and its end moves two days (172,800,000 ms) later. For example, 22:00 to 06:00
                // today ends at 06:00 two days on.
                Long jt = (24 * 60 * 60 * 1000) * 2l;
                Long tt = afterTime + jt;
                if (time > beforeTime && time < tt) {
                    flag = true;
                    System.out.println("时段内");
                } else {
                    System.out.println("时段外");
                }
            }

        } catch (Exception e) {
            System.out.println("时段异常2");
        }

        return flag;
    }

}
