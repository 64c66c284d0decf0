package com.obmebex.rmfmaxxx;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmebex.rmfmaxxx.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command (not part of the test run): launches the app at its splash with the
 * stand-in server, follows it to the main screen, prints what it shows and writes
 * target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        MainActivity main = startApp().get();
        TextView author = main.findViewById(R.id.main_author);
        TextView title = main.findViewById(R.id.main_title);
        ImageView cover = main.findViewById(R.id.main_cover);
        waitFor(() -> author.getText().length() > 0 && cover.getDrawable() != null);
        System.out.println("Main screen: now playing \"" + author.getText() + " - " + title.getText() + "\"");

        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main-screen.png");
    }
}
