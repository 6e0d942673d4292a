/*
 * Runs the nearby-device screen for file sharing. When Wi-Fi is connected, it starts the radar
 * animation, asks the app to start sharing, and starts one background thread that receives
 * multicast datagrams on port 9000 and parses each as a JSON device record. Each record is posted
 * to the main thread, kept only if its IP is new and not this phone's, and the grown list is
 * posted on EventBus, whose subscriber rebuilds the list adapter. Network events and onResume show
 * or hide the no-Wi-Fi panel and rerun the start-up steps. Tapping a device row stores it in
 * Constant.nowDevBean and opens ChooseFileActivity; onDestroy closes the socket to end the
 * listener.
 */
package com.syvolin.liocrpro.FileShare;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.syvolin.liocrpro.AD.ADSDK;
import com.syvolin.liocrpro.Activity.BaseActivity;
import com.syvolin.liocrpro.AD.MyApp;
import com.syvolin.liocrpro.FileShare.Bean.DevBean;
import com.syvolin.liocrpro.FileShare.Bean.NetStateBean;
import com.syvolin.liocrpro.FileShare.utils.Constant;
import com.syvolin.liocrpro.FileShare.utils.FileUtils;
import com.syvolin.liocrpro.FileShare.utils.NetUtils;
import com.syvolin.liocrpro.FileShare.view.RadarScanView;
import com.syvolin.liocrpro.R;
import com.syvolin.liocrpro.Util.PermissionUtils;
import com.syvolin.liocrpro.Util.PhoneUtil;
import com.syvolin.liocrpro.inteface.OnBasicListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FileShareActivity extends BaseActivity {
    private static final String TAG = "FileShareActivity";
    /**
     * ButterKnife.bind in onCreate fills these fields, so they are null until setContentView and
     * bind have run.
     */
    @Bind(R.id.id_title_bar)
    TitleBarView mIdTitleBar;
    @Bind(R.id.radarView)
    RadarScanView mRadarView;
    @Bind(R.id.iv_device)
    ImageView mIvDevice;
    @Bind(R.id.tv_device_desc)
    TextView mTvDeviceDesc;
    @Bind(R.id.rl_device)
    RelativeLayout mRlDevice;
    @Bind(R.id.iv_file)
    ImageView mIvFile;
    @Bind(R.id.tv_file_desc)
    TextView mTvFileDesc;
    @Bind(R.id.rl_file)
    RelativeLayout mRlFile;
    @Bind(R.id.iv_storage)
    ImageView mIvStorage;
    @Bind(R.id.tv_storage_desc)
    TextView mTvStorageDesc;
    @Bind(R.id.rl_storage)
    RelativeLayout mRlStorage;
    @Bind(R.id.id_listview)
    ListView mIdListview;
    @Bind(R.id.id_open_wifi)
    TextView mIdOpenWifi;//去打开wifi
    @Bind(R.id.id_no_wifi_layout)
    LinearLayout mIdNoWifiLayout;

    /**
     * Appended to and read by the adapter on the main thread only. Entries are unique by IP and
     * never removed while the screen lives.
     */
    private List<DevBean> mDevBeanList = new ArrayList<>();
    /**
     * Replaced by a fresh adapter on every refresh; each one wraps mDevBeanList itself, not a
     * copy.
     */
    private DevAdapter mDevAdapter;
    /**
     * Built while the activity is constructed on the main thread, so runnables posted from the
     * receiver thread run on the main thread.
     */
    private Handler mHandler = new Handler();
    /** The one thread that listens for devices, and its socket, closed when the screen goes. */
    private Thread mSearchThread;
    /**
     * Volatile because the receiver thread writes it and onDestroy reads it on the main thread;
     * without it the close might not see the socket.
     */
    private volatile MulticastSocket mSearchSocket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_file);
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The title bar's back arrow goes through onBackPressed so that sharing is stopped the
        // same way as with the hardware back key.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                onBackPressed();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {

            }
        });
    }


    //有新的设备接入时，进行一次列表刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(List<DevBean> eventBean) {
        // The event is the same list object as mDevBeanList, posted by addDevBean, so showDevList
        // reads the field rather than the argument.
        showDevList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume: with Wi-Fi, showData runs again, though searchDevUDP returns
        // early while its thread is still alive.
        if (NetUtils.isWifiConnected(this)) {
            mIdNoWifiLayout.setVisibility(View.GONE);
            showData();
        } else {
            mIdNoWifiLayout.setVisibility(View.VISIBLE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetStateBean eventBean) {
        // NONE and Data both show the no-Wi-Fi panel; a WIFI event hides it and reruns the same
        // start-up as onResume.
        switch (eventBean.getNetType()) {
            case NONE:
            case Data:
                mIdNoWifiLayout.setVisibility(View.VISIBLE);
                break;
            case WIFI:
                mIdNoWifiLayout.setVisibility(View.GONE);
                showData();
                break;
        }
    }


    //显示数据
    private void showData() {
        mRadarView.startScan();
        MyApp.getInstance().startShareMethod();
        searchDevUDP();
        // Both totals come from FileUtils and are shown as bare numbers; a count of 5, for
        // example, displays as "5".
        mTvFileDesc.setText(String.valueOf(FileUtils.getReceiveFileCount()));
        mTvStorageDesc.setText(String.valueOf(FileUtils.getReceiveFileListTotalLength()));

    }

    @Override
    public void onBackPressed() {
        // Sharing is stopped before finish, and the title bar's back arrow leads here as well.
        MyApp.getInstance().stopShareMethod();
        finish();
    }

    //寻找设备，using UDP 组播
    private void searchDevUDP() {
        // A resume or a Wi-Fi event while the screen still listens starts no second listener.
        if (mSearchThread != null && mSearchThread.isAlive()) {
            return;
        }
        mSearchThread = new Thread() {
            @Override
            public void run() {
                super.run();
                MulticastSocket multicastSocket = null;
                try {
                    // The group address comes from Constant; a failed lookup is caught by the
                    // outer catch, before any socket exists.
                    String host = Constant.MULTICAST_HOST;
                    InetAddress group = InetAddress.getByName(host);
                    try {
                        multicastSocket = Constant.newMulticastSocket(9000);
                        // Stored before joining the group so that onDestroy can close the socket
                        // even while the join or the first receive is pending.
                        mSearchSocket = multicastSocket;
                        multicastSocket.joinGroup(group);
                        // One 8192-byte buffer is reused; a longer datagram is cut to that size by
                        // receive.
                        byte[] data = new byte[8 * 1024];
                        // The loop ends only through an exception, as when onDestroy closes the
                        // socket. A packet that is not valid JSON also throws and ends it. The
                        // finally block then leaves the group and closes the socket.
                        while (true) {
                            // A new packet on each pass resets its length to the full buffer; the
                            // text is built before the next receive overwrites data.
                            DatagramPacket packet = new DatagramPacket(data, data.length);
                            multicastSocket.receive(packet);
                            String hostAddress = packet.getAddress().getHostAddress();
                            // Only getLength() bytes are decoded, so when a 40-byte packet follows
                            // a 100-byte one, the last 60 stale bytes are not read.
                            String packageinfo = new String(packet.getData(), 0, packet.getLength(), "utf-8");
                            // Gson returns null for an empty payload, and that case is skipped
                            // rather than posted.
                            DevBean devBean = new Gson().fromJson(packageinfo, DevBean.class);
                            if (devBean != null) {
                                // The list is touched only on the main thread, so the add is
                                // handed over through mHandler instead of running here.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        addDevBean(devBean);
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Errors here are ignored because the socket may already have been closed
                        // by onDestroy.
                        if (multicastSocket != null) {
                            try {
                                multicastSocket.leaveGroup(group);
                                multicastSocket.close();
                            } catch (Exception e) {

                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        mSearchThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Closing the socket makes the blocked receive throw, which ends the receiver thread
        // through its finally block.
        if (mSearchSocket != null) {
            mSearchSocket.close();
        }
    }

    /**
     * Runs on the main thread, posted by the receiver thread. Our own announcement, matched by
     * PhoneUtil.getIP(), is dropped. The first announcement from an IP is kept and later ones are
     * ignored. The UI is refreshed only when the list grows.
     */
    private void addDevBean(DevBean devBean) {
        if (!devBean.getIp().equals(PhoneUtil.getIP())) {
            boolean isHave = false;
            for (DevBean bean : mDevBeanList) {
                if (bean.getIp().equals(devBean.getIp())) {
                    isHave = true;
                    break;
                }
            }
            if (!isHave) {
                mDevBeanList.add(devBean);
                // This runs on the main thread and the subscriber uses ThreadMode.MAIN, so
                // EventBus calls showDevList before post returns.
                EventBus.getDefault().post(mDevBeanList);
            }
        }
    }

    private void showDevList() {
        // The device count is shown as text, for example "3" for three devices.
        mTvDeviceDesc.setText(mDevBeanList.size() + "");
        mDevAdapter = new DevAdapter(mDevBeanList);
        mIdListview.setAdapter(mDevAdapter);

    }

    @OnClick({R.id.id_open_wifi, R.id.rl_file})
    public void onViewClicked(View view) {
        // Only the two ids wired by the binder reach here; any other id falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.id_open_wifi:
                openWifi();
                break;
            case R.id.rl_file:
                // A confirm dialog shows the storage path. On confirm, the folder opens only if
                // the storage permission check reports true; otherwise a warning toast appears.
                YYSDK.getInstance().showSure(this, "温馨提示", "文件存储路径：\n" + FileUtils.getRootDirPath(), "取消", "前往打开", true, true, new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        PermissionUtils.sd(new OnBasicListener() {
                            @Override
                            public void result(boolean permission, String info) {
                                if (permission) {
                                    openAssignFolder(FileUtils.getRootDirPath());
                                } else {
                                    YYSDK.toast(YYSDK.YToastEnum.warn, "您还没授权哦！");
                                }
                            }
                        });
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                });
                break;
        }
    }

    /**
     * Builds the picker's starting location from ADSDK.appFlag, not from path. Here %2f is the
     * URL-encoded slash, so an appFlag of X gives primary:/X/ on the primary external volume.
     */
    private void openAssignFolder(String path) {
        // Create a special Uri that the DocumentsUI will understand
        String pathTemp = "%2f" + ADSDK.appFlag + "%2f";
        Uri assignedUri = Uri.parse("content://com.android.externalstorage.documents/document/primary:" + pathTemp);
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, assignedUri);
        startActivity(intent);

    }

    private void openAssignFolder00(String path) {
        File file = new File(path);
        if (file == null || !file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri myuri = Uri.fromFile(new File(path));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            myuri = FileProvider.getUriForFile(MyApp.getContext(), getPackageName() + ".fileprovider", new File(path));
        }
        intent.setDataAndType(myuri, "file/*");
        try {
            Intent chooseFile = Intent.createChooser(intent, "选择浏览工具");
            startActivity(chooseFile);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Only asks WifiManager to turn Wi-Fi on. The panel is hidden later, by a WIFI NetStateBean
     * event or by onResume.
     */
    private void openWifi() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
    }


    /**
     * Shows mDevBeanList one row per device. getItem and getItemId return fixed values, so rows
     * are known only by position.
     */
    private class DevAdapter extends BaseAdapter {
        List<DevBean> mList;

        public DevAdapter(List<DevBean> devBeanList) {
            mList = devBeanList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call; convertView is never reused.
            convertView = View.inflate(FileShareActivity.this, R.layout.item_share_dev, null);
            TextView tv_name = convertView.findViewById(R.id.tv_name);
            TextView tv_ip = convertView.findViewById(R.id.tv_ip);
            TextView tv_send = convertView.findViewById(R.id.tv_send);
            final DevBean devBean = mList.get(position);
            tv_name.setText(devBean.getPhoneBrand() + "\r" + devBean.getPhoneModel());
            tv_ip.setText(devBean.getIp() + ":" + devBean.getPort());
            tv_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The chosen device is passed to ChooseFileActivity through this static field,
                    // so it must be set before startActivity.
                    Constant.nowDevBean = devBean;
                    startActivity(new Intent(FileShareActivity.this, ChooseFileActivity.class));
                }
            });
            return convertView;

        }
    }


}
