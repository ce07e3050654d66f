/*
 * Starts the app's main screen and waits for the home list to get real rows. It then saves a
 * screenshot and the visible texts of the window.
 */
package net.solroto.zhaijubao;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.PrintWriter;

import net.solroto.zhaijubao.activity.MainActivityF;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the backend stand-in, then the app from its launcher until the home goods have come;
 * leaves target/start.png and target/start.txt, the texts on screen. Run with mvn -B test -Dtest=AppStart.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h900dp")
public class AppStart extends AppTest {
    @Test
    public void start() throws Exception {
        MainActivityF main = start(MainActivityF.class);
        final ListView home = (ListView) main.findViewById(R.id.home_xlv);
        // Waits until the list holds more than its header and footer rows; idleUntil fails after
        // ten seconds.
        idleUntil(() -> home.getAdapter() != null && home.getAdapter().getCount() > home.getHeaderViewsCount() + home.getFooterViewsCount());
        // Gives later replies about 300 ms to arrive before drawing.
        settle();
        View root = main.getWindow().getDecorView();
        // Sized from the decor view, so the picture covers the whole window.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        try (PrintWriter out = new PrintWriter("target/start.txt", "UTF-8")) {
            out.print(texts);
        }
        System.out.print(texts);
    }

    private static void collect(View v, StringBuilder texts) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Depth-first, one text per line in view-tree order; empty texts are left out.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }
}
