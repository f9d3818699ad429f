/*
 * Variant of the password screen that sets its window type to 2004 when attached and ignores Back.
 * It draws the current wallpaper behind mainView. When the intent extra OPEN_CAMERA_STRING is
 * true, it installs an empty listener, so a correct answer only finishes the activity.
 */
package security.pro.main;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;

import com.pelvalix.unlock.yudi.db.DBManager;
import com.pelvalix.unlock.yudi.struct.Wallpaper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class InputPwdActivity extends AnswerActivity {

    public boolean openCamera = false;
    public static final String OPEN_CAMERA_STRING = "open_camera_string";

    private void initCurrentWallpaper(View view) {

        // System wallpapers are opened as asset paths; all others are opened as file paths.
        Wallpaper selectedWallpaper = DBManager.getInstance().getCurrentWallpaper();

        if (selectedWallpaper.isSystemWallpaper()) {
            try {
                // An IOException leaves the background unchanged.
                InputStream in = getAssets().open(selectedWallpaper.getWallpaperPath());
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                view.setBackgroundDrawable(new BitmapDrawable(bitmap));
            } catch (IOException e) {
            }
        } else {
            File file = new File(selectedWallpaper.getWallpaperPath());
            if (file.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Halves each dimension when decoding: a 1080x1920 image decodes as 540x960, using
                // a quarter of the memory.
                options.inSampleSize = 2;

                Bitmap bitmap = BitmapFactory.decodeFile(
                        selectedWallpaper.getWallpaperPath(), options);

                view.setBackgroundDrawable(new BitmapDrawable(bitmap));

            } else {
                // For a missing file, this resets the stored config for that path and retries with
                // whatever getCurrentWallpaper returns next.
                DBManager.getInstance().resetWallpaperConfig(
                        selectedWallpaper.getWallpaperPath());
                initCurrentWallpaper(view);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        // keyguard window type
        this.getWindow().setType(2004);
        // The type is set before the superclass handles attachment.
        super.onAttachedToWindow();
    }

    /**
     * Back is swallowed, so the screen leaves only through finish after a correct answer.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openCamera = getIntent().getBooleanExtra(OPEN_CAMERA_STRING,
                false);
        if (openCamera) {
            setAfterAnswerListener(new AfterAnswerListener() {
                @Override
                public void afterAnswer() {
                }
            });
        }

        // mainView is already set, because super.onCreate ran initViews.
        initCurrentWallpaper(mainView);
    }

}
