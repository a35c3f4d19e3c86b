package com.teldevel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.teldevel.api.ApiClient;
import com.teldevel.api.ApiService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * What every screen shares: analytics, the API, messages, the toolbar, images, and the WhatsApp,
 * save and share actions on local files.
 */
public class BaseActivity extends AppCompatActivity {
    public FirebaseAnalytics firebaseAnalytics;
    public ApiService apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        apiService = ApiClient.getApiService();
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(int messageId) {
        showMessage(getString(messageId));
    }

    public void showSnackbar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Shows the title with a back arrow that closes the screen.
     */
    public void setupToolbar(Toolbar toolbar, String title) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    public void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    public void animateIn(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
    }

    public static void loadImage(Activity activity, ImageView imageView, String url, int placeholder, int error) {
        Glide.with(activity).load(url).placeholder(placeholder).error(error).into(imageView);
    }

    /**
     * Shows the adapter's current rows, fading them in.
     */
    public static void runLayoutAnimation(RecyclerView recyclerView) {
        recyclerView.setLayoutAnimation(new LayoutAnimationController(
                AnimationUtils.loadAnimation(recyclerView.getContext(), R.anim.fade_in)));
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }

    /**
     * Releases the banners of a list that is about to be cleared.
     */
    public static void destroyAds(List<Object> items) {
        for (Object item : items) {
            if (item instanceof AdView) {
                ((AdView) item).destroy();
            }
        }
    }

    public void shareToWhatsApp(String path) {
        Intent intent = shareIntent(new File(path));
        intent.setPackage("com.whatsapp");
        startActivity(intent);
    }

    public void shareFile(File file) {
        startActivity(Intent.createChooser(shareIntent(file), getString(R.string.share_via)));
    }

    private Intent shareIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(file.getName().endsWith(".mp4") ? "video/*" : "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, contentUri(file));
        return intent;
    }

    /** The app's FileProvider Uri of a file under the storage root, readable by whoever is granted it. */
    protected Uri contentUri(File file) {
        return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
    }

    /**
     * Copies the file into the app_name folder at the storage root, where downloads go too.
     */
    public void saveFile(String path) {
        File source = new File(path);
        File folder = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
        folder.mkdirs();
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(new File(folder, source.getName()))) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            showMessage(getString(R.string.saved_to, folder.getAbsolutePath()));
        } catch (IOException e) {
            showMessage(R.string.something_went_wrong);
        }
    }
}
