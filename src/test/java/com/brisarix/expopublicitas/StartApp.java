/*
 * Native graphics mode makes the draw call produce real pixels. The fixed qualifiers give a 360 by
 * 640 dp screen at xhdpi, 720 by 1280 pixels, so each screenshot has the same size.
 */
package com.brisarix.expopublicitas;

import static com.parse.ParseTestSupport.waitFor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (not part of the test suite): launches MainActivity as the launcher
 * does, lets the main looper run until the info screen has loaded, then writes a screenshot and
 * prints the screen's texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        final TextView descripcion = (TextView) activity.findViewById(R.id.txtDescripcion01);
        final ImageView picture = (ImageView) activity.findViewById(R.id.imgPic02);
        // A BitmapDrawable in imgPic02 is taken as the sign that the picture has loaded.
        waitFor(() -> descripcion.getText().length() > 0 && picture.getDrawable() instanceof BitmapDrawable);

        View screen = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's size, so it includes the action bar as well as the
        // content.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is resolved against the working directory, then made absolute for the message
        // printed at the end.
        File file = new File("target/screenshot.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        printTexts(activity.findViewById(R.id.content_frame));
        System.out.println("Screenshot: " + file);
    }

    private static void printTexts(View view) {
        // Walks the tree depth-first. A shown TextView with text is printed, indented by two
        // spaces. Hidden or empty TextViews print nothing, and only ViewGroups are descended into.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
