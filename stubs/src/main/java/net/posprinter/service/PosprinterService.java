// Stand-in for the Xprinter POS SDK (net.posprinter.service.PosprinterService), written for this project.
// No printer can be attached here. Bluetooth: any well-formed MAC address "connects". Network: a real TCP
// socket to ip:port. Everything written while connected is kept in memory (printed()) and, on a network
// port, also sent to the socket. Callbacks arrive on the main thread.
package net.posprinter.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import net.posprinter.posprinterface.IMyBinder;
import net.posprinter.posprinterface.ProcessData;
import net.posprinter.posprinterface.UiExecute;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every binder call shares the connected and socket fields and answers through report(), which
 * posts the callback to the main looper. Network connects and socket writes run one at a time on a
 * single daemon executor thread, while write checks connected on the caller's thread, so a write
 * issued before the connect callback fails. Bytes are recorded before any socket send, so
 * printed() holds them even when that send then fails.
 */
public class PosprinterService extends Service {
    private static final int CONNECT_TIMEOUT_MS = 5000;
    private static final ByteArrayOutputStream PRINTED = new ByteArrayOutputStream();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService io = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "posprinter-io");
        t.setDaemon(true);
        return t;
    });
    private volatile boolean connected;
    /** The open network port; null when not connected or connected over Bluetooth. */
    private volatile Socket socket;

    /** Every byte written to a connected printer since the start or the last clearPrinted(). */
    public static byte[] printed() {
        synchronized (PRINTED) {
            return PRINTED.toByteArray();
        }
    }

    public static void clearPrinted() {
        synchronized (PRINTED) {
            PRINTED.reset();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new PrinterBinder();
    }

    @Override
    public void onDestroy() {
        disconnect();
        io.shutdown();
        super.onDestroy();
    }

    private void report(UiExecute execute, boolean ok) {
        main.post(() -> {
            if (ok) {
                execute.onsucess();
            } else {
                execute.onfailed();
            }
        });
    }

    private void disconnect() {
        connected = false;
        Socket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private class PrinterBinder extends Binder implements IMyBinder {
        @Override
        public void connectBtPort(String address, UiExecute execute) {
            disconnect();
            connected = BluetoothAdapter.checkBluetoothAddress(address);
            report(execute, connected);
        }

        @Override
        public void connectNetPort(String ip, int port, UiExecute execute) {
            disconnect();
            io.execute(() -> {
                Socket s = new Socket();
                try {
                    s.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT_MS);
                    socket = s;
                    connected = true;
                    report(execute, true);
                } catch (IOException | IllegalArgumentException e) {
                    report(execute, false);
                }
            });
        }

        @Override
        public void write(byte[] data, UiExecute execute) {
            if (!connected) {
                report(execute, false);
                return;
            }
            synchronized (PRINTED) {
                PRINTED.write(data, 0, data.length);
            }
            final Socket s = socket;
            if (s == null) {
                report(execute, true);
                return;
            }
            io.execute(() -> {
                try {
                    OutputStream out = s.getOutputStream();
                    out.write(data);
                    out.flush();
                    report(execute, true);
                } catch (IOException e) {
                    report(execute, false);
                }
            });
        }

        @Override
        public void writeDataByYouself(UiExecute execute, ProcessData processData) {
            List<byte[]> parts = processData.processDataBeforeSend();
            if (parts == null) {
                report(execute, false);
                return;
            }
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (byte[] part : parts) {
                all.write(part, 0, part.length);
            }
            write(all.toByteArray(), execute);
        }

        /** Succeeds while connected. On a network port it later fails once when the printer closes the connection. */
        @Override
        public void acceptdatafromprinter(UiExecute execute) {
            report(execute, connected);
            final Socket s = socket;
            if (!connected || s == null) {
                return;
            }
            Thread reader = new Thread(() -> {
                try {
                    InputStream in = s.getInputStream();
                    while (in.read() != -1) {
                        // status bytes from the printer are not used
                    }
                } catch (IOException ignored) {
                }
                // Only the reader of the current socket disconnects and reports failure; after a
                // reconnect or an explicit disconnect, the old reader ends silently.
                if (socket == s) {
                    disconnect();
                    report(execute, false);
                }
            }, "posprinter-read");
            reader.setDaemon(true);
            reader.start();
        }

        @Override
        public void disconnectCurrentPort(UiExecute execute) {
            boolean wasConnected = connected;
            disconnect();
            report(execute, wasConnected);
        }
    }
}
