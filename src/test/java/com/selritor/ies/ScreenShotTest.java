package com.selritor.ies;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

/** Home and a list screen drawn as a device draws them (target/home.png, target/list.png), with their placeholders showing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenShotTest {
    @Test
    public void homeAndAListScreenShowTheirPlaceholders() throws Exception {
        AppRun.phone();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        AppRun.runUntil(() -> false, 500);
        assertTrue(colours(shot(home, "target/home.png")) > 4);

        Bundle tabData = new Bundle();
        tabData.putString("tab", "fragment_whatsnew");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabStack.class).putExtra("tab_data", tabData);
        TabStack list = Robolectric.buildActivity(TabStack.class, intent).setup().get();
        AppRun.runUntil(() -> false, 2000);
        assertTrue(colours(shot(list, "target/list.png")) > 4);
    }

    private static Bitmap shot(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }

    private static int colours(Bitmap bitmap) {
        Set<Integer> seen = new HashSet<>();
        for (int y = 0; y < bitmap.getHeight(); y += 4) {
            for (int x = 0; x < bitmap.getWidth(); x += 4) {
                seen.add(bitmap.getPixel(x, y));
            }
        }
        return seen.size();
    }
}
