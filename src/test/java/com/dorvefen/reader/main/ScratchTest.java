package com.dorvefen.reader.main;

import com.dorvefen.reader.AppTestCase;
import com.dorvefen.reader.ui.activity.MainActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import java.io.PrintStream;

public class ScratchTest extends AppTestCase {
    @Test
    public void t() {
        login();
        PrintStream o = System.out, e = System.err;
        PrintStream p = new PrintStream(o) {
            @Override public void println(String x) { if (x != null && x.contains("Invalid ID")) new Throwable().printStackTrace(o); super.println(x); }
            @Override public void print(String x) { if (x != null && x.contains("Invalid ID")) new Throwable().printStackTrace(o); super.print(x); }
            @Override public void write(byte[] b, int off, int len) { if (new String(b, off, len).contains("Invalid ID")) new Throwable().printStackTrace(o); super.write(b, off, len); }
        };
        System.setOut(p); System.setErr(p);
        try { Robolectric.buildActivity(MainActivity.class).setup(); idle(); } finally { System.setOut(o); System.setErr(e); }
    }
}
