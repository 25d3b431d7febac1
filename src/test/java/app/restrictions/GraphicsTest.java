package app.restrictions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.StateSet;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@RunWith(RobolectricTestRunner.class)
public class GraphicsTest {

    /**
     * Bounds must match to within 0.01 on every side.
     */
    private static void assertBounds(String pathData, float left, float top, float right, float bottom) {
        RectF bounds = new RectF();
        PathParser.createPath(pathData).computeBounds(bounds, true);
        assertArrayEquals(pathData, new float[]{left, top, right, bottom},
                new float[]{bounds.left, bounds.top, bounds.right, bounds.bottom}, 0.01f);
    }

    @Test
    public void createPathDrawsLinesCurvesAndArcs() {
        // Bounds include control points, not only the drawn curve: the cubic's controls give
        // bottom 10 though its peak is 7.5, and the quad's control gives top -10.
        assertBounds("M0,0 L10,0 C10,10 20,10 20,0 Q30,-10 40,0 Z", 0, -10, 40, 10);
        // relative commands move from the current point
        assertBounds("m10,10 l10,0 v10 h-10 z", 10, 10, 20, 20);
        // s and t reflect the previous control point
        assertBounds("M0,0 c0,10 10,10 10,0 s10,0 10,0", 0, -10, 20, 10);
        // The control (5,10) reflects about (10,0) to (15,-10).
        assertBounds("M0,0 q5,10 10,0 t10,0", 0, -10, 20, 10);
        // arcs: sweep flag picks the side, large-arc flag the centre, too small radii are scaled up
        assertBounds("M0,0 A10,10 0 0,1 20,0", 0, -10, 20, 0);
        assertBounds("M0,0 a10,10 0 0,0 20,0", 0, 0, 20, 10);
        // The large arc from (0,10) to (10,0) goes three quarters round centre (10,10), so the
        // bounds reach 20.
        assertBounds("M0,10 A10,10 0 1,0 10,0", 0, 0, 20, 20);
        // The small arc between the same points is the quarter, spanning 0 to 10.
        assertBounds("M0,10 a10,10 0 0,0 10,-10", 0, 0, 10, 10);
        // Radius 1 is scaled up to 10, half of the 20 span, matching the first arc.
        assertBounds("M0,0 A1,1 0 0,1 20,0", 0, -10, 20, 0);
    }

    @Test
    public void parseFloatsAndItsErrors() {
        // A minus sign or a second dot starts a new number: 1, -2.5, .5e-1 = 0.05, 3.
        assertArrayEquals(new float[]{1, -2.5f, 0.05f, 3}, PathParser.parseFloats("M1-2.5.5e-1,3"), 0.0001f);
        // A command with no numbers gives an empty array.
        assertEquals(0, PathParser.parseFloats("z").length);
        try {
            // A bad number surfaces as a RuntimeException caused by NumberFormatException.
            PathParser.parseFloats("L1,x");
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof NumberFormatException);
        }
        try {
            // The error message ends with the whole path string.
            PathParser.createPath("M0,0 L5");
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().endsWith("M0,0 L5"));
        }
    }

    @Test
    public void morphCopyAndUpdateNodes() {
        PathSegment[] a = PathParser.parseNodes("M0,0 L1,1");
        // The same command types and counts morph whatever the values.
        assertTrue(PathParser.canMorph(a, PathParser.parseNodes("M5,5 L2,2")));
        // Different command types cannot morph.
        assertFalse(PathParser.canMorph(a, PathParser.parseNodes("M0,0 Q1,1 2,2")));
        // An extra coordinate pair with no command letter is not morphable.
        assertFalse(PathParser.canMorph(a, PathParser.parseNodes("M0,0 L1,1 2,2")));
        // Fewer nodes cannot morph.
        assertFalse(PathParser.canMorph(a, PathParser.parseNodes("M0,0")));
        assertFalse(PathParser.canMorph(a, null));

        PathSegment[] copy = PathParser.copyNodes(a);
        // copyNodes copies deeply: params arrays are not shared.
        copy[1].params[0] = 9;
        assertEquals(1f, a[1].params[0], 0f);
        // updateNodes copies params from the source in place and keeps each node's type.
        PathParser.updateNodes(a, PathParser.parseNodes("M3,4 L5,6"));
        assertArrayEquals(new float[]{5, 6}, a[1].params, 0f);
        assertEquals('M', a[0].type);
    }

    @Test
    public void gradientParserOnXml() throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new StringReader("<gradient xmlns:android=\"http://schemas.android.com/apk/res/android\""
                + " android:startColor=\"#ff0000\" android:endColor=\"#0000ff\">"
                + "<item android:color=\"#00ff00\" android:offset=\"0.5\"/></gradient>"));
        // This moves the parser onto the start tag.
        parser.next();
        try {
            GradientParser.createShader(RuntimeEnvironment.getApplication().getResources(), parser, Xml.asAttributeSet(parser), null);
            fail();
        } catch (XmlPullParserException e) {
            // the tag is not the (hidden) gradient tag name
            assertTrue(e.getMessage().endsWith("gradient"));
        }
        // items whose tag is not the (hidden) item tag are skipped: no stops
        assertNull(GradientParser.parseColors(RuntimeEnvironment.getApplication().getResources(), parser, Xml.asAttributeSet(parser), null));
        // parseColors leaves the parser on an end tag.
        assertEquals(XmlPullParser.END_TAG, parser.getEventType());

        // Without stops, start, centre and end go at 0, 0.5 and 1 when the centre flag is set.
        GradientStops three = GradientParser.resolveGradient(null, Color.RED, Color.BLUE, true, Color.GREEN);
        assertArrayEquals(new int[]{Color.RED, Color.GREEN, Color.BLUE}, three.colors);
        assertArrayEquals(new float[]{0, 0.5f, 1}, three.positions, 0f);
        // Without the centre flag only start and end are used.
        GradientStops two = GradientParser.resolveGradient(null, Color.RED, Color.BLUE, false, Color.GREEN);
        assertArrayEquals(new int[]{Color.RED, Color.BLUE}, two.colors);
        // Given stops are returned as they are, and the other arguments are ignored.
        assertSame(three, GradientParser.resolveGradient(three, 0, 0, false, 0));
        // Code 1 gives REPEAT, 2 gives MIRROR and 0 gives CLAMP.
        assertEquals(Shader.TileMode.REPEAT, GradientParser.toTileMode(1));
        assertEquals(Shader.TileMode.MIRROR, GradientParser.toTileMode(2));
        assertEquals(Shader.TileMode.CLAMP, GradientParser.toTileMode(0));
    }

    @Test
    public void statefulDrawablePicksChildForState() {
        StatefulDrawable d = new StatefulDrawable(null, null);
        ColorDrawable pressed = new ColorDrawable(Color.RED);
        ColorDrawable other = new ColorDrawable(Color.BLUE);
        // A negative id means that state must be absent: pressed and not enabled.
        d.state.addStateSet(new int[]{android.R.attr.state_pressed, -android.R.attr.state_enabled}, pressed);
        // WILD_CARD matches anything, so as the last entry it is the fallback.
        d.state.addStateSet(StateSet.WILD_CARD, other);
        d.setBounds(0, 0, 5, 5);

        // The result is true because the shown child changes, and the new child takes the
        // drawable's bounds.
        assertTrue(d.setState(new int[]{android.R.attr.state_pressed}));
        assertSame(pressed, d.getCurrent());
        assertEquals(new Rect(0, 0, 5, 5), pressed.getBounds());
        // Being enabled rules out the first set, so the fallback is shown.
        assertTrue(d.setState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}));
        assertSame(other, d.getCurrent());
        // Still the fallback, so nothing changes and the result is false.
        assertFalse(d.setState(new int[]{android.R.attr.state_focused}));

        // The copy has its own children with the same colours.
        Drawable copy = d.getConstantState().newDrawable();
        copy.setState(new int[]{android.R.attr.state_pressed});
        assertNotSame(pressed, copy.getCurrent());
        assertEquals(Color.RED, ((ColorDrawable) copy.getCurrent()).getColor());
        // After mutate the shown child is a different instance with the same colour.
        d.mutate();
        assertNotSame(other, d.getCurrent());
        assertEquals(Color.BLUE, ((ColorDrawable) d.getCurrent()).getColor());

        // true gives a positive id and false a negative one. The drawable attribute is not a state
        // and is left out.
        int[] states = d.stateFromAttributes(Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.state_pressed, "true")
                .addAttribute(android.R.attr.state_enabled, "false")
                .addAttribute(android.R.attr.drawable, "@null").build());
        assertArrayEquals(new int[]{-android.R.attr.state_enabled, android.R.attr.state_pressed}, states);

        // its size is its shown child's, through a wrapper too
        ShapeDrawable sized = new ShapeDrawable();
        sized.setIntrinsicWidth(11);
        sized.setIntrinsicHeight(13);
        StatefulDrawable s = new StatefulDrawable(null, null);
        s.state.addStateSet(StateSet.WILD_CARD, sized);
        // Before any setState no child is shown, so the size is -1.
        assertEquals(-1, s.getIntrinsicWidth());
        s.setState(new int[]{android.R.attr.state_pressed});
        // Once the wildcard child is shown, the wrapper reports its 11 by 13 size.
        assertEquals(11, new DrawableWrapper(s).getIntrinsicWidth());
        assertEquals(13, new DrawableWrapper(s).getIntrinsicHeight());
    }

    @Test
    public void drawableWrapperForwardsToDrawableAndBack() {
        List<String> calls = new ArrayList<>();
        Runnable tick = () -> { };
        ColorDrawable inner = new ColorDrawable(Color.RED);
        DrawableWrapper wrapper = new DrawableWrapper(inner);
        // Bounds and alpha pass through to the inner drawable.
        wrapper.setBounds(1, 2, 3, 4);
        wrapper.setAlpha(128);
        assertEquals(new Rect(1, 2, 3, 4), inner.getBounds());
        assertEquals(128, inner.getAlpha());
        wrapper.setCallback(new Drawable.Callback() {
            @Override
            public void invalidateDrawable(Drawable who) {
                calls.add("invalidate");
            }

            @Override
            public void scheduleDrawable(Drawable who, Runnable what, long when) {
                calls.add("schedule " + when);
            }

            @Override
            public void unscheduleDrawable(Drawable who, Runnable what) {
                calls.add("unschedule");
            }
        });
        // The inner invalidation reaches the wrapper's callback, giving the first "invalidate".
        inner.invalidateSelf();

        ColorDrawable other = new ColorDrawable(Color.BLUE);
        // The forwarder relays another drawable's invalidate, schedule and unschedule to the
        // wrapper's callback.
        other.setCallback(new DrawableCallbackForwarder(wrapper));
        other.invalidateSelf();
        other.scheduleSelf(tick, 5);
        other.unscheduleSelf(tick);
        assertEquals(Arrays.asList("invalidate", "invalidate", "schedule 5", "unschedule"), calls);

        // setDrawable detaches the old drawable's callback and attaches the wrapper to the new
        // one.
        wrapper.setDrawable(other);
        assertNull(inner.getCallback());
        assertSame(wrapper, other.getCallback());
    }

    @Test
    public void fontResultDispatcherPostsToTarget() {
        List<Object> got = new ArrayList<>();
        FontResultDispatcher dispatcher = new FontResultDispatcher(new FontTarget() {
            @Override
            public void setTypeface(Typeface typeface) {
                got.add(typeface);
            }

            @Override
            public void setStyle(int reason) {
                got.add(reason);
            }
        }, new Handler(Looper.getMainLooper()));
        dispatcher.dispatch(new FontRequestResult(Typeface.DEFAULT_BOLD, 0));
        dispatcher.dispatch(new FontRequestResult(null, -3));
        // Nothing arrives until the main looper runs.
        assertTrue(got.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // The typeface goes to setTypeface and a failure's code goes to setStyle, in dispatch
        // order.
        assertEquals(Arrays.asList(Typeface.DEFAULT_BOLD, -3), got);
    }

    @Test
    public void actionSpanAndAdapterObserverNotify() {
        List<Object> got = new ArrayList<>();
        new ActionSpan(42, (action, args) -> {
            got.add(action);
            got.add(args.getInt(args.keySet().iterator().next()));
        }, 16).onClick(null);
        assertEquals(Arrays.asList(16, 42), got);

        got.clear();
        ObservableAdapter adapter = new ObservableAdapter() {
            public int getCount() { return 0; }
            public Object getItem(int i) { return null; }
            public long getItemId(int i) { return i; }
            public View getView(int i, View v, ViewGroup g) { return v; }
        };
        adapter.registerDataSetObserver(new android.database.DataSetObserver() {
            @Override
            public void onChanged() {
                got.add(adapter.dataValid);
            }

            @Override
            public void onInvalidated() {
                got.add(adapter.dataValid);
            }
        });
        // onChanged marks the data valid before notifying, and onInvalidated marks it invalid.
        AdapterDataObserver observer = new AdapterDataObserver(adapter);
        observer.onChanged();
        observer.onInvalidated();
        assertEquals(Arrays.asList(true, false), got);
    }
}
