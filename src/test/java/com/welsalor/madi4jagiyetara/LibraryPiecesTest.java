/*
 * Checks single library classes apart from the app's screens: a Reader subclass of d that builds c
 * from Base64 tokens, the sizes and paging c reports, SeekBarTickHelper's attribute reading and
 * tick drawing, ActivityLaunchAction, and several small mappers and providers. Tokens are written
 * here with a DataOutputStream, so their exact layout is known and the expected words can be
 * traced.
 */
package com.welsalor.madi4jagiyetara;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.widget.SeekBar;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.startapp.a.a.a.c;
import com.startapp.a.a.e.d;
import unnamed.*;

public class LibraryPiecesTest extends AppTest {
    /**
     * Reads the leading long, builds c from it, then hands the stream, c and c's b() count to d's
     * inherited a to read the rest.
     */
    static class Reader extends d {
        @Override
        public c a(DataInput in) throws IOException {
            c bits = new c(in.readLong());
            a(in, bits, bits.b());
            return bits;
        }
    }

    /**
     * Layout: one long, then words longs holding 1, 2, … up to words, big-endian as
     * DataOutputStream writes them, then Base64; token(640, 3) is 4 longs, 32 bytes.
     */
    static String token(long bits, long words) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeLong(bits);
        for (long i = 1; i <= words; i++) out.writeLong(i);
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    @Test
    public void bitsetKeepsBitsInWordsAndPages() {
        // Expected: 65 gives b() 2 and a() 128 while 64 gives b() 1, matching 65 rounded up to
        // whole 64-bit words, 2 words of 64 bits.
        c small = new c(65);
        assertEquals(2, small.b());
        assertEquals(128, small.a());
        assertEquals(1, new c(64).b());
        small.a(0L);
        small.a(63L);
        small.a(64L);
        // After setting 0, 63 and 64, word 0 holds bits 0 and 63 and word 1 holds only bit 0,
        // value 1.
        assertArrayEquals(new long[]{1L | 1L << 63, 1L}, small.a(0));
        // 128 is past the 128 bits held; either an AssertionError or an array-bound error is
        // accepted.
        Throwable grow = assertThrows(Throwable.class, () -> small.a(128L));
        assertTrue(grow instanceof AssertionError || grow instanceof ArrayIndexOutOfBoundsException);

        // 5000 words split into pages of at most 4096 words: 4096 in the first and 5000 − 4096 =
        // 904 in the second.
        c paged = new c(5000 * 64L);
        assertEquals(2, paged.c());
        assertEquals(4096, paged.a(0).length);
        assertEquals(904, paged.a(1).length);
        // Bit 4096·64 + 3 falls in page 1, word 0, bit 3, so that word equals 2³ = 8.
        paged.a(4096 * 64L + 3);
        assertEquals(8L, paged.a(1)[0]);
        assertEquals(1, new c(4096 * 64L).c());
        // Exactly 4096 words is one page and 100 pages are allowed; one bit more needs page 101,
        // which throws with a message naming pageCount 101.
        assertEquals(100, new c(100 * 4096 * 64L).c());
        RuntimeException e = assertThrows(RuntimeException.class, () -> new c(100 * 4096 * 64L + 1));
        assertTrue(e.getMessage().contains("HighPageCountException pageCount = 101"));
    }

    @Test
    public void bloomReaderReadsTokensAcrossPagesAndNullsFailures() throws IOException {
        Reader r = new Reader();
        // Word i of the token holds i, so page 0 ends with 4096 at index 4095 and page 1 runs from
        // 4097 up to 5000 at index 903.
        c bits = r.a(token(5000 * 64L, 5000));
        assertEquals(2, bits.c());
        assertEquals(1L, bits.a(0)[0]);
        assertEquals(4096L, bits.a(0)[4095]);
        assertEquals(4097L, bits.a(1)[0]);
        assertEquals(5000L, bits.a(1)[903]);

        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // System.err is captured to check what gets logged, and restored in finally so later tests
        // print normally.
        System.setErr(new PrintStream(log, true));
        try {
            assertNull(r.a((String) null));
            assertNull(r.a("not base64!"));
            // Null input, text that is not Base64, and a token with only 3 of the 10 words that
            // 640 bits need all yield null, none of them logging the high page count message.
            assertNull(r.a(token(640, 3)));
            assertFalse(log.toString().contains("PLM-2573"));
            // A header needing 101 pages yields null and logs the HighPageCountException message
            // to System.err.
            assertNull(r.a(token(101 * 4096 * 64L, 0)));
            assertTrue(log.toString().contains("HighPageCountException (PLM-2573)"));
        } finally {
            System.setErr(err);
        }
    }

    @Test
    public void seekBarTickHelperReadsAttributesAndDrawsTicks() {
        SeekBar bar = new SeekBar(new ContextThemeWrapper(Robolectric.setupActivity(Activity.class),
                androidx.appcompat.R.style.Theme_AppCompat));
        SeekBarTickHelper h = new SeekBarTickHelper(bar);
        // Tick mark, a red tint and multiply mode are read into the helper's fields; an empty
        // attribute set leaves the drawable null and both flags false.
        h.a(Robolectric.buildAttributeSet()
                .addAttribute(androidx.appcompat.R.attr.tickMark, "@drawable/loader")
                .addAttribute(androidx.appcompat.R.attr.tickMarkTint, "#ff0000")
                .addAttribute(androidx.appcompat.R.attr.tickMarkTintMode, "multiply").build(), 0);
        assertNotNull(h.tickMarkDrawable);
        assertTrue(h.hasTickMarkTint && h.hasTickMarkTintMode);
        assertEquals(0xffff0000, h.tickMarkTintList.getDefaultColor());
        assertEquals(PorterDuff.Mode.MULTIPLY, h.tickMarkTintMode);

        SeekBarTickHelper plain = new SeekBarTickHelper(bar);
        plain.a(Robolectric.buildAttributeSet().build(), 0);
        assertNull(plain.tickMarkDrawable);
        assertFalse(plain.hasTickMarkTint || plain.hasTickMarkTintMode);

        int[] draws = {0};
        h.tickMarkDrawable = new ColorDrawable() {
            @Override
            public void draw(Canvas canvas) {
                draws[0]++;
            }
        };
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // With max 5 the drawable draws once per value 0 to 5, six times; with max 1 no further
        // draw happens, so the count stays 6.
        bar.setMax(5);
        h.drawTickMarks(canvas);
        assertEquals(6, draws[0]);
        bar.setMax(1);
        h.drawTickMarks(canvas);
        assertEquals(6, draws[0]);
    }

    @Test
    public void activityLaunchActionStartsForResultOnlyWithIntent() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Intent intent = new Intent("x");
        // With an intent, a() starts it for result with request code 7; with a null intent nothing
        // is started.
        new ActivityLaunchAction(intent, activity, 7).a();
        org.robolectric.shadows.ShadowActivity.IntentForResult started =
                shadowOf(activity).getNextStartedActivityForResult();
        assertSame(intent, started.intent);
        assertEquals(7, started.requestCode);
        new ActivityLaunchAction(null, activity, 7).a();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void smallMappersAndProviders() {
        // -1 comes back unchanged while 2999 truncates to 2.
        assertEquals(-1, TimeUtil.toSeconds(-1));
        assertEquals(2, TimeUtil.toSeconds(2999));
        assertEquals(xf3.a.APP_OPEN, new AdTypeProvider().get());
        s51 source = new s51();
        le1<?> task = (le1<?>) new TaskProvider(new j41(), () -> source).get();
        assertSame(source, task.a);
        assertSame(os0.e, task.b);
        // An empty list maps to null; a non-empty one comes back wrapped in a z42 holding that
        // same list object.
        assertNull(NonEmptyListMapper.INSTANCE.a(new ArrayList<>()));
        ArrayList<String> list = new ArrayList<>(List.of("a"));
        assertSame(list, ((z42) NonEmptyListMapper.INSTANCE.a(list)).a);
        // The caller-provided source's ordinal maps to case 1 and GASS's to case 2.
        assertEquals(1, SignalSourceSwitchMap.CASE_BY_ORDINAL[k91.ENUM_SIGNAL_SOURCE_CALLER_PROVIDED.ordinal()]);
        assertEquals(2, SignalSourceSwitchMap.CASE_BY_ORDINAL[k91.ENUM_SIGNAL_SOURCE_GASS.ordinal()]);
    }
}
