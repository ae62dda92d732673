package jobs.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvavio.android.R;
import com.jalvavio.android.imagelist.ImageListActivity;
import com.jalvavio.android.imagelist.ImageListFragment;
import com.jalvavio.android.imagelist.ImageListManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/** A picture taken for a customer's delivery comes back into the image list. */
@RunWith(RobolectricTestRunner.class)
public class ImageListPictureTest {

    @Before
    public void setUp() throws Exception {
        CustomersData.initWithCustomers();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Where the camera is asked to write, as the screen keeps it for the camera's answer. */
    private static String cameraTarget(ImageListActivity screen) throws Exception {
        Field field = ImageListActivity.class.getDeclaredField("cameraUtils");
        field.setAccessible(true);
        return ((app.helpers.CameraIntent) field.get(screen)).getImagePath();
    }

    @Test
    public void takenPictureIsAddedToTheList() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Intent intent = ImageListActivity.createIntent(host,
                new ImageListManager.CustomerDeliveryImageListInstance("C100", "Cohen Market", 3, ""));
        ImageListActivity screen = Robolectric.buildActivity(ImageListActivity.class, intent).setup().get();
        assertFalse(screen.isFinishing());

        // an empty list opens the camera at once
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull("the camera is opened", camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());

        // the camera writes its photo and answers OK
        File photo = new File(cameraTarget(screen));
        photo.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());

        RecyclerView list = screen.findViewById(R.id.imageRecyclerView);
        for (int i = 0; i < 150 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("the picture is in the list", 1, list.getAdapter().getItemCount());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void pictureTakenWhileTheScreenIsRecreatedIsAdded() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Intent intent = ImageListActivity.createIntent(host,
                new ImageListManager.CustomerDeliveryImageListInstance("C100", "Cohen Market", 3, ""));
        ActivityController<ImageListActivity> controller = Robolectric.buildActivity(ImageListActivity.class, intent).setup();
        ImageListActivity screen = controller.get();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        File photo = new File(cameraTarget(screen));
        photo.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        // the screen rotates while the camera is open, then the camera answers OK
        screen = controller.recreate().get();
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());

        ImageListFragment fragment = (ImageListFragment) screen.getSupportFragmentManager().findFragmentByTag("FRAGMENT");
        for (int i = 0; i < 150 && fragment.getTakenImageList().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("the picture is in the list", 1, fragment.getTakenImageList().size());
        assertEquals(photo.getName(), fragment.getTakenImageList().get(0).getName());
    }
}
