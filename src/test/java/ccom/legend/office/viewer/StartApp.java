/*
 * Starts the app once, from the launcher or with a VIEW intent of a given file, lets it run, then
 * prints the top activity and every visible non-empty text, and draws the screen to a PNG.
 */
package ccom.legend.office.viewer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a user would (README): a tap on the launcher icon, or with -Dapp.file=PATH a
 * VIEW intent of that file. Prints the activity on top and the texts on its screen, and writes
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        String file = System.getProperty("app.file");
        AppHost host = new AppHost();
        // An unset or empty app.file property means a launcher start.
        if (file == null || file.isEmpty()) {
            host.startFromLauncher();
        } else {
            // The path is made absolute before it becomes a file URI.
            host.start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(file).getAbsoluteFile())));
        }
        host.run(15000);
        Activity top = host.top();
        System.out.println("Activity on top: " + (top == null ? "none" : top.getClass().getName()));
        if (top == null) {
            // With no activity there is nothing to lay out or draw.
            return;
        }
        View root = top.getWindow().getDecorView();
        // Fixed 1080 by 1920 exact specs give the layout a screen size to draw at, matching the
        // bitmap below.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // Idling the main looper runs work posted during layout before the texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png");
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
