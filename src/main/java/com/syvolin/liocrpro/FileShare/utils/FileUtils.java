/*
 * Carries out the per-file TCP exchange described in the class comment and reports the number and
 * total size of entries in the receive folder. sendFile and receiveFile both move the body through
 * copy, which handles exactly the announced length. Because of that, the two ends agree on where
 * the file ends without closing the stream, and the one-byte reply can still travel back on the
 * same connection.
 */
package com.syvolin.liocrpro.FileShare.utils;

import android.os.Environment;

import com.syvolin.liocrpro.AD.ADSDK;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 收到的文件存放在外部存储的 ADSDK.appFlag 目录。
 * 传文件：每个文件一条 TCP 连接，依次发文件名（writeUTF）、长度（writeLong）和内容，对方存好后回一个字节 1。
 */
public class FileUtils {
    public static String getRootDirPath() {
        return Environment.getExternalStorageDirectory() + File.separator + ADSDK.appFlag;
    }

    public static int getReceiveFileCount() {
        // listFiles returns null when the folder does not exist yet, which counts as 0. Subfolders
        // count as entries too.
        File[] files = new File(getRootDirPath()).listFiles();
        return files == null ? 0 : files.length;
    }

    public static long getReceiveFileListTotalLength() {
        long total = 0;
        File[] files = new File(getRootDirPath()).listFiles();
        if (files != null) {
            for (File file : files) {
                total += file.length();
            }
        }
        return total;
    }

    /**
     * 把文件发给 ip:port 上的接收端，对方存好才返回
     */
    public static void sendFile(File file, String ip, int port) throws IOException {
        // Connecting times out after 5000 ms, so an unreachable device fails instead of waiting
        // indefinitely.
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(ip, port), 5000);
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            out.writeUTF(file.getName());
            out.writeLong(file.length());
            InputStream in = new FileInputStream(file);
            try {
                copy(in, out, file.length());
            } finally {
                in.close();
            }
            out.flush();
            // Blocks until the receiver writes its byte; if it closes without replying, read
            // returns -1, which also throws.
            if (socket.getInputStream().read() != 1) {
                throw new IOException("对方未收到：" + file.getName());
            }
        } finally {
            socket.close();
        }
    }

    /**
     * 从连接收一个文件存入 getRootDirPath()，没收全的删掉；结束时关闭连接
     */
    public static void receiveFile(Socket socket) {
        File file = null;
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            // Only the last path component of the sent name is kept, so "a/b.txt" is stored as
            // "b.txt". An existing file with that name is overwritten.
            String name = new File(in.readUTF()).getName();
            long length = in.readLong();
            File dir = new File(getRootDirPath());
            dir.mkdirs();
            file = new File(dir, name);
            OutputStream out = new FileOutputStream(file);
            try {
                copy(in, out, length);
            } finally {
                out.close();
            }
            // Cleared once the file is fully written, so a failure while sending the reply does
            // not delete a complete file.
            file = null;
            socket.getOutputStream().write(1);
        } catch (IOException e) {
            e.printStackTrace();
            if (file != null) {
                file.delete();
            }
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void copy(InputStream in, OutputStream out, long length) throws IOException {
        byte[] buffer = new byte[8 * 1024];
        while (length > 0) {
            // Asks for at most the bytes still owed. Example: a length of 20000 reads 8192, 8192
            // and then 3616. If the stream ends first, EOFException is thrown, and on receive the
            // partial file is deleted.
            int len = in.read(buffer, 0, (int) Math.min(buffer.length, length));
            if (len < 0) {
                throw new EOFException();
            }
            out.write(buffer, 0, len);
            length -= len;
        }
    }
}
