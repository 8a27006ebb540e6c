/*
 * Each test inflates one of the app's layouts into a fresh BaseActivity and drives the custom
 * views the way their screens do. show() measures and lays out each tree at exactly 1080 by 1920
 * before any test reads sizes or draws. The tests observe drawing in two ways: CounterCanvas
 * records the last drawText call instead of painting it, and Robolectric's canvas shadow keeps a
 * history of the arcs, circles and paths drawn, which the assertions read. The last test builds a
 * path shape and a digit view directly, without a layout.
 */
package io.teldatix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import io.teldatix.R;
import io.teldatix.core.BaseActivity;
import io.teldatix.drawable.morph.PathNode;
import io.teldatix.drawable.morph.ScaledGroup;
import io.teldatix.drawable.morph.VectorPath;
import io.teldatix.widget.timelytextview.TimelyDigitsView;
import io.teldatix.widget.timelytextview.TimelyView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Inflates the custom views from the app's layouts and drives them as their screens do. */
@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {
    /**
     * Rebuilt by setUp before every test, so no test shares an activity or its content view with
     * another.
     */
    private BaseActivity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the views inflated later
        // get a live context and theme.
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    /**
     * Inflates with a null parent, so the root's layout params are not applied. The exact measure
     * and layout calls that follow give every view a size before any assertion reads widths or
     * heights, or draws.
     */
    private View show(int layout) {
        View root = LayoutInflater.from(activity).inflate(layout, null);
        activity.setContentView(root);
        int exactly = View.MeasureSpec.EXACTLY;
        // EXACTLY forces the root to 1080 by 1920, whatever size its own attributes ask for.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(1920, exactly));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    /**
     * Resolves the expected counter colours from the same resources the views read theirs from.
     */
    private int color(int res) {
        return activity.getResources().getColor(res);
    }

    /** Keeps the last String drawn and its colour: EditTextWithCounter's counter. */
    static class CounterCanvas extends Canvas {
        /**
         * Each drawText call overwrites these fields, so after draw() they hold only the last text
         * drawn. The assertions treat that last text as the counter.
         */
        String text; int color; Paint.Style style;

        CounterCanvas() {
            // Backed by a real bitmap, so any drawing other than text still goes through Canvas
            // normally.
            super(Bitmap.createBitmap(1080, 600, Bitmap.Config.ARGB_8888));
        }

        /**
         * Records the text, colour and style instead of rendering anything.
         */
        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            this.text = text;
            this.color = paint.getColor();
            this.style = paint.getStyle();
        }
    }

    @Test
    public void feedbackFormViews() {
        View root = show(R.layout.feedback);
        ToolbarView toolbar = root.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.title__feedback),
                ((TextView) toolbar.findViewById(R.id.title)).getText().toString());

        EditTextWithCounter contact = root.findViewById(R.id.contact);
        // The text is one plain char followed by one supplementary character, written as a
        // surrogate pair: three Java chars in all. The counter reading 2 shows that it counts code
        // points, not chars.
        contact.setText("a\uD83D\uDE00");
        CounterCanvas canvas = new CounterCanvas();
        contact.draw(canvas);
        assertEquals("2/64", canvas.text);
        assertEquals(Paint.Style.FILL, canvas.style);
        assertEquals(color(R.color.edit_text_counter__normal), canvas.color);
        // With a limit of 1, the two counted characters overflow it. The counter then reads 2/1,
        // and the paint switches to the overflown colour.
        contact.setMaxTextCount(1);
        contact.draw(canvas);
        assertEquals("2/1", canvas.text);
        assertEquals(color(R.color.edit_text_counter__overflown), canvas.color);

        ProgressButton submit = root.findViewById(R.id.submit);
        int[] clicks = {0};
        submit.setOnClickListener(v -> clicks[0]++);
        // While the button is idle, its first shape is fully opaque.
        assertEquals(1f, submit.drawable.getShapes().get(0).alpha, 0f);
        submit.performClick(); // idle: passes
        submit.showProgress();
        submit.performClick(); // busy: swallowed
        submit.reset();
        submit.performClick();
        // Of the three clicks, only the two made outside showProgress() reached the listener.
        // reset() is what lets clicks through again.
        assertEquals(2, clicks[0]);

        assertEquals(0, root.findViewById(R.id.content_anchor).getMeasuredHeight());
        // On this screen the toolbar's drawer icon finishes the activity.
        toolbar.findViewById(R.id.drawer_icon).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Draws the icon's background once onto a shadowed canvas and returns the start angle of the
     * first arc recorded. Comparing this value across looper advances tells whether the spinner is
     * moving.
     */
    private static float spinnerAngle(View icon) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        icon.getBackground().draw(canvas);
        return shadowOf(canvas).getDrawnArc(0).startAngle;
    }

    @Test
    public void loadingViewRetriesAndHides() {
        LoadingView loading = show(R.layout.faq).findViewById(R.id.loading);
        int[] retries = {0};
        loading.setOnRetryListener(() -> retries[0]++);
        loading.showLoading();
        // The spinner turns while loading and rests once it failed.
        View icon = loading.findViewById(R.id.loading_icon);
        // Advancing the main looper's clock by 250 ms runs the animation frames due in that span.
        // The start angle must then differ from -90.
        shadowOf(Looper.getMainLooper()).idleFor(250, TimeUnit.MILLISECONDS);
        assertNotEquals(-90f, spinnerAngle(icon), 0f);
        loading.setFailed("offline");
        // Captures the angle right after the failure. After another 250 ms the angle must not have
        // changed.
        float stopped = spinnerAngle(icon);
        shadowOf(Looper.getMainLooper()).idleFor(250, TimeUnit.MILLISECONDS);
        assertEquals(stopped, spinnerAngle(icon), 0f);
        // State 1 follows setFailed(), and state 0 follows the retry click; the failure message is
        // shown as the loading text.
        assertEquals(1, loading.getState());
        assertEquals("offline", ((TextView) loading.findViewById(R.id.loading_text)).getText().toString());
        // A click while in the failed state calls the retry listener exactly once and puts the
        // view back in state 0.
        loading.performClick();
        assertEquals(1, retries[0]);
        assertEquals(0, loading.getState());
        loading.hide();
        // A full second lets any hiding animation run to its end before visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void accelerateTimerLaysOutItsDigits() {
        AccelerateTimeView timer = show(R.layout.accelerate).findViewById(R.id.timer);
        timer.setProgress(0.25f);
        assertEquals(0.25f, timer.getProgress(), 0f);
        // The timer holds five children; each must be a digit view showing 0 with a non-zero
        // laid-out size.
        assertEquals(5, timer.getChildCount());
        for (int i = 0; i < 5; i++) {
            TimelyDigitsView digit = (TimelyDigitsView) timer.getChildAt(i);
            assertTrue(digit.getDigits() == 0L && digit.getWidth() > 0 && digit.getHeight() > 0);
        }
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888));
        timer.draw(canvas);
        // Clears what the timer's own draw recorded, so the circle count below covers only the
        // background's draw.
        shadowOf(canvas).resetCanvasHistory();
        // The ripple background rings its centre circle with a first wave.
        timer.getBackground().draw(canvas);
        assertEquals(2, shadowOf(canvas).getCirclePaintHistoryCount());

        // A new digit count in a fixed width redraws, though the bounds stay.
        TimelyDigitsView first = (TimelyDigitsView) timer.getChildAt(0);
        first.setDigits(9);
        // Drawing clears the view's dirty state. Any dirty state after setDigits(10) can then only
        // come from the change from one digit to two, since the fixed width leaves the bounds as
        // they were.
        first.draw(canvas);
        first.setDigits(10);
        assertTrue(first.isDirty());
    }

    @Test
    public void shapesParseAndDrawInPlace() {
        // Compact path data: letters touch numbers, and a minus sign separates two numbers.
        ArrayList<PathNode> nodes = PathNode.parseNodes("M10-5L3,4z");
        // Numbers print with nine decimals, and the minus after 10 begins the second coordinate of
        // the move.
        assertEquals("[MOVE(10.000000000, -5.000000000), LINE(3.000000000, 4.000000000), CLOSE]", nodes.toString());

        VectorPath shape = new VectorPath("shape");
        shape.nodes = nodes;
        ScaledGroup group = new ScaledGroup(new ArrayList<>(Collections.singletonList(shape)), 24, false, 0.5f);
        group.setBounds(0, 0, 200, 100);
        int[] savesWhileDrawing = {0};
        // Records the canvas save count at the moment a path is drawn, instead of drawing it.
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawPath(Path path, Paint paint) {
                savesWhileDrawing[0] = getSaveCount();
            }
        };
        // The save count before drawing. It must be one higher while the path is drawn and back to
        // this value afterwards.
        int saves = canvas.getSaveCount();
        group.draw(canvas);
        // The group's offset holds inside a save of its own, which it restores.
        assertEquals(saves + 1, savesWhileDrawing[0]);
        assertEquals(saves, canvas.getSaveCount());

        TimelyView digit = new TimelyView(activity, null, 0);
        // Four control points; the view is then measured and laid out at exactly 100 by 100 so
        // that it has bounds to draw into.
        digit.setControlPoints(new float[][]{{0, 0}, {0, 1}, {1, 1}, {1, 0}});
        int exactly = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        digit.measure(exactly, exactly);
        digit.layout(0, 0, 100, 100);
        Canvas plain = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        digit.draw(plain);
        // With no attributes given, the first path is painted black.
        assertEquals(Color.BLACK, shadowOf(plain).getDrawnPathPaint(0).getColor());
    }
}
