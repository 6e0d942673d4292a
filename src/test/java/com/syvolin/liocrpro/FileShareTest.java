/*
 * Drives the LAN file-share screens against a multicast socket that plays a second device: it
 * listens for this device's announcements and sends back rewritten ones, while files travel to the
 * app's own receiver at 127.0.0.1. setUp joins the group before any screen starts, and tearDown
 * stops sharing and sends a non-JSON message. The helpers poll with the main looper idled between
 * checks, because sending and discovery run on background threads.
 */
package com.syvolin.liocrpro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syvolin.liocrpro.AD.MyApp;
import com.syvolin.liocrpro.FileShare.Bean.DevBean;
import com.syvolin.liocrpro.FileShare.ChooseFileActivity;
import com.syvolin.liocrpro.FileShare.FileShareActivity;
import com.syvolin.liocrpro.FileShare.utils.Constant;
import com.syvolin.liocrpro.FileShare.utils.FileUtils;
import com.syvolin.liocrpro.Util.PhoneUtil;
import com.youyi.yyfilepickerlibrary.core.model.EssFile;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * LAN file share. Multicast goes over lo only (Constant.MULTICAST_IF), files over 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class FileShareTest {
    /**
     * Bound to port 9000 and joined to the share group; it is used both to receive and to send.
     */
    private MulticastSocket mGroup;

    @Before
    public void setUp() throws Exception {
        TestUtil.debugBuild();
        Constant.MULTICAST_IF = "lo";
        mGroup = Constant.newMulticastSocket(9000);
        mGroup.joinGroup(InetAddress.getByName(Constant.MULTICAST_HOST));
    }

    @After
    public void tearDown() throws Exception {
        MyApp.getInstance().stopShareMethod();
        send("end"); // not JSON: ends the screens' listening threads
        mGroup.close();
    }

    @Test
    public void discoversAnotherDeviceOnceAndSendsItFiles() throws Exception {
        setNet(ConnectivityManager.TYPE_WIFI);
        ActivityController<FileShareActivity> controller = Robolectric.buildActivity(FileShareActivity.class).setup();
        FileShareActivity activity = controller.get();
        assertEquals(View.GONE, activity.findViewById(R.id.id_no_wifi_layout).getVisibility());
        // this device's second announcement (the screen listens by then), re-announced by a second
        // device at 127.0.0.1, three times
        receive(3000);
        JsonObject own = new Gson().fromJson(receive(3000), JsonObject.class);
        assertEquals(PhoneUtil.getIP(), own.get("ip").getAsString());
        // Only the address changes, so the port stays the one this app's receiver listens on, and
        // a send to that row reaches the app itself.
        own.addProperty("ip", "127.0.0.1");
        for (int i = 0; i < 3; i++) {
            send(own.toString());
        }
        ListView list = (ListView) activity.findViewById(R.id.id_listview);
        waitFor(new Cond() {
            public boolean ok() {
                return list.getAdapter() != null;
            }
        });
        idleFor(2000); // more own announcements arrive meanwhile
        // Three copies of the rewritten announcement, plus the device's own ones, still make
        // exactly one row, so repeats and the device's own address are not listed.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("1", text(activity, R.id.tv_device_desc));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("127.0.0.1:" + own.get("port").getAsInt(), ((TextView) row.findViewById(R.id.tv_ip)).getText().toString());

        // leaving and coming back to sharing keeps the port the others have listed
        MyApp.getInstance().stopShareMethod();
        MyApp.getInstance().startShareMethod();
        // The send button starts the file picker screen, and its intent is replayed to build
        // ChooseFileActivity.
        row.findViewById(R.id.tv_send).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        final ChooseFileActivity choose = Robolectric.buildActivity(ChooseFileActivity.class, intent).setup().get();
        File dir = Files.createTempDirectory("send").toFile();
        // Two files: six bytes of UTF-8 text and 100000 random bytes from a fixed seed, so both
        // content and sizes are known.
        byte[][] bytes = {"你好".getBytes("utf-8"), new byte[100000]};
        new Random(1).nextBytes(bytes[1]);
        ArrayList<EssFile> picked = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File file = new File(dir, "f" + i + ".txt");
            Files.write(file.toPath(), bytes[i]);
            picked.add(new EssFile(file.getPath()));
        }
        // Delivers a picker result as the file chooser would, with request code 1 and the picked
        // files under extra_result_selection.
        shadowOf(choose).callOnActivityResult(1, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_selection", picked));
        waitFor(new Cond() {
            public boolean ok() {
                return choose.isFinishing();
            }
        });
        assertEquals("发送完成", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 2; i++) {
            // The receiver stores each file under the root directory with its original name, so
            // sent and received bytes can be compared directly.
            assertArrayEquals(bytes[i], Files.readAllBytes(new File(FileUtils.getRootDirPath(), "f" + i + ".txt").toPath()));
        }
        // Pausing and resuming refreshes the counters: 2 files and 6 + 100000 = 100006 bytes.
        controller.pause().resume();
        assertEquals("2", text(activity, R.id.tv_file_desc));
        assertEquals(String.valueOf(bytes[0].length + bytes[1].length), text(activity, R.id.tv_storage_desc));

        // each resume found the screen still listening; leaving it ends its one listener
        assertEquals(1, listeners());
        controller.destroy();
        waitFor(new Cond() {
            public boolean ok() {
                return listeners() == 0;
            }
        });
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }

    /** Threads that run the screen's device search. */
    private static int listeners() {
        int n = 0;
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement e : stack) {
                // A thread counts once if any of its frames belongs to a nested or anonymous class
                // of FileShareActivity; the break stops double counting.
                if (e.getClassName().startsWith(FileShareActivity.class.getName() + "$")) {
                    n++;
                    break;
                }
            }
        }
        return n;
    }

    @Test
    public void sendToAGoneDeviceFails() throws Exception {
        // Opening and closing a server socket on an ephemeral port gives a port that nothing
        // listens on when the send starts.
        ServerSocket gone = new ServerSocket(0);
        gone.close();
        // Sets the target device directly, since no share screen picked one here.
        Constant.nowDevBean = new DevBean("127.0.0.1", gone.getLocalPort(), "", "");
        final ChooseFileActivity choose = Robolectric.buildActivity(ChooseFileActivity.class).setup().get();
        File file = File.createTempFile("gone", ".txt");
        ArrayList<EssFile> picked = new ArrayList<>();
        picked.add(new EssFile(file.getPath()));
        shadowOf(choose).callOnActivityResult(1, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_selection", picked));
        waitFor(new Cond() {
            public boolean ok() {
                return choose.isFinishing();
            }
        });
        assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
        // A failed send must leave the receive directory without any new file.
        assertEquals(0, FileUtils.getReceiveFileCount());
    }

    @Test
    public void withoutWifiNothingIsAnnouncedUntilWifiComes() throws Exception {
        // -1 makes setNet clear the active network entirely.
        setNet(-1);
        FileShareActivity activity = Robolectric.buildActivity(FileShareActivity.class).setup().get();
        View noWifi = activity.findViewById(R.id.id_no_wifi_layout);
        assertEquals(View.VISIBLE, noWifi.getVisibility());
        try {
            // receive must time out; any packet within 2.5 s fails the test and shows its content.
            fail("announced: " + receive(2500));
        } catch (SocketTimeoutException expected) {
        }
        // the network listener of MyApp posts the change to the screen
        setNet(ConnectivityManager.TYPE_WIFI);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestUtil.idle();
        assertEquals(View.GONE, noWifi.getVisibility());
        // Wi-Fi now makes the screen announce, so a packet must arrive within 3 s.
        receive(3000);
        // Mobile data counts as no Wi-Fi, which brings the warning back.
        setNet(ConnectivityManager.TYPE_MOBILE);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestUtil.idle();
        assertEquals(View.VISIBLE, noWifi.getVisibility());
    }

    private void setNet(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type means no active network; otherwise a connected network of that type is
        // reported.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private String receive(int timeout) throws Exception {
        // Packets longer than 8192 bytes would be cut off; only the received length is decoded as
        // UTF-8.
        DatagramPacket packet = new DatagramPacket(new byte[8192], 8192);
        // A packet that does not arrive within the timeout makes receive throw
        // SocketTimeoutException, which the no-Wi-Fi test relies on.
        mGroup.setSoTimeout(timeout);
        mGroup.receive(packet);
        return new String(packet.getData(), 0, packet.getLength(), "utf-8");
    }

    private void send(String s) throws Exception {
        byte[] data = s.getBytes("utf-8");
        // Goes to the group on port 9000, where the screens' multicast sockets receive it just
        // like an announcement from a real device.
        mGroup.send(new DatagramPacket(data, data.length, InetAddress.getByName(Constant.MULTICAST_HOST), 9000));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    interface Cond {
        boolean ok();
    }

    /**
     * Polls every 20 ms for up to 10 s. It idles the main looper each round, so results posted
     * from background threads are delivered. It fails with "timed out" once the deadline passes.
     */
    private static void waitFor(Cond cond) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.ok()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            TestUtil.idle();
        }
    }

    /**
     * Like waitFor without a condition: keeps the looper running for the given time, so late
     * packets are processed.
     */
    private static void idleFor(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            TestUtil.idle();
        }
    }
}
