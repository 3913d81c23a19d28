/*
 * Downloads an image from a link typed or pasted into a text field, saves it under the public
 * Pictures directory and shows it with a share menu. A download click checks storage permission,
 * network and input, then either resolves an Instagram post link to its thumbnail URL through
 * getLinkTask or passes the link straight to ImageDownloadTask. ImageDownloadTask saves the file
 * on a background thread through saveImageViaUniLib, which records currentImagePath and hands the
 * path to updateViewsOnUiThread. That method restores the download button and, once the image
 * loads, reveals the share icon. The ShareDialog callbacks then share, open or set as wallpaper
 * the file at currentImagePath.
 */
package com.taldevel.Fragments;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldevel.AppConstants;
import com.taldevel.MyInterfaces.ApiInterface;
import com.taldevel.MyInterfaces.OnRetryClickListeners;
import com.taldevel.MyInterfaces.ShareDialogItemClickListner;
import com.taldevel.R;
import com.taldevel.dialogs.ShareDialog;
import com.taldevel.retrofit.StringConverterFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements ShareDialogItemClickListner so the ShareDialog opened from the share icon calls back
 * into onShareClickListener, setWallPaperClickListener and openInFileManagerClickListener, and
 * each of these acts on currentImagePath.
 */
public class SingleDownloadFragment extends BaseFragment implements ShareDialogItemClickListner {


    @BindView(R.id.edTextViewLink)
    EditText edTextViewLink;
    @BindView(R.id.gifAnim)
    GifTextView gifAnim;
    @BindView(R.id.downloadButton)
    ImageView downloadButton;
    @BindView(R.id.tvDownloadingFileName)
    TextView tvDownloadingFileName;
    @BindView(R.id.downloadedImage)
    ImageView downloadedImage;
    @BindView(R.id.edCancelButton)
    ImageView edCancelButton;
    @BindView(R.id.imShareOption)
    ImageView imShareOption;

    /**
     * Process-wide ImageLoader instance, configured in initView and used by updateViewsOnUiThread
     * to show the saved file.
     */
    private ImageLoader imageLoader;
    private DisplayImageOptions defaultOptions;
    private ImageLoaderConfiguration mImageLoaderConfiguration;

    /**
     * Path of the last successfully saved image. It is set only after a complete copy, so a failed
     * download leaves the previous path in place for the share actions.
     */
    private String currentImagePath;
    private ShareDialog shareDialog;


    /**
     * Timestamp pattern that, once cleaned in saveImageViaUniLib, names each download folder;
     * every ImageDownloadTask shares this one formatter.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    private String strDate;


    private OnRetryClickListeners retryClickListeners;
    private OnRetryClickListeners emptyLinkListeners;
    /**
     * At most one task of each kind is kept here, and starting a new one cancels the stored one
     * first.
     */
    private ImageDownloadTask mImageDownloadTask;
    private getLinkTask mGetLinkTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_single_download, null);
        // Binds the annotated fields and click handlers; initView runs later from
        // onActivityCreated and needs these views already set.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("test", "test fragment -- SingleDownloadFragment");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has bound the views, so every field initView touches is
        // non-null.
        initView();
    }


    private void initView() {

        imShareOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show();
            }
        });
        imShareOption.setVisibility(View.GONE);

        // Memory and disk caching are off, so each display decodes the file again from storage
        // rather than reusing a cached bitmap.
        defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .displayer(fadeInBitmapDisplayer)
                .cacheOnDisk(false)
                .build();

        mImageLoaderConfiguration = new ImageLoaderConfiguration.Builder(getActivity())
                .defaultDisplayImageOptions(defaultOptions)
                .build();
        imageLoader = ImageLoader.getInstance();
        // init is called each time the view is set up, on the shared instance returned just above.
        imageLoader.init(mImageLoaderConfiguration);

        // Prefills the link field with stringClipText, so a copied link can be downloaded with a
        // single click.
        edTextViewLink.setText(stringClipText);

        edTextViewLink.setTypeface(fontTypeFaceReg);

        // RETRY on the no-network notice reruns the whole click path, including the permission and
        // network checks.
        retryClickListeners = new OnRetryClickListeners() {
            @Override
            public void onRetryClick() {
                onImageDownClick();
            }
        };

        emptyLinkListeners = new OnRetryClickListeners() {
            @Override
            public void onRetryClick() {
                edTextViewLink.requestFocus();
            }
        };

    }

    private void show() {
        // One ShareDialog is reused; if it is already visible it is dismissed first, and the
        // listener is attached only when the dialog is created.
        if (shareDialog == null) {
            shareDialog = new ShareDialog();
            shareDialog.setCancelable(true);
            shareDialog.setShareItemDialogClickListener(this);
        } else if (shareDialog.isVisible()) {
            shareDialog.dismiss();
        }
        shareDialog.show(getActivity().getSupportFragmentManager(), "");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.downloadButton)
    public void onImageDownClick() {
        // The checks run in order (permission, network, empty input), and each failure returns
        // before the progress animation appears, so the button stays usable.
        if (!isStoragePermissionGranted()) {
            return;
        }
        if (!isNetworkConnected()) {
            showInScreenNotification("Please check internet connection!", "RETRY", retryClickListeners);
            return;
        }

        String link = edTextViewLink.getText().toString();

        if (TextUtils.isEmpty(link)) {
            showInScreenNotification("Please Paste Image Link !", "OK", emptyLinkListeners);
            return;
        }
        hideKeyBoard(getView());
        // From here the button stays hidden until updateViewsOnUiThread restores it, which
        // saveImageViaUniLib or getLinkTask does when their attempt ends.
        gifAnim.setVisibility(View.VISIBLE);
        downloadButton.setVisibility(View.GONE);

        // Links containing AppConstants.INSTAGRAM_PREFIX are not downloaded directly: the post key
        // is cut out of the link and resolved to a thumbnail URL first.
        if (link.contains(AppConstants.INSTAGRAM_PREFIX)) {
            getImageFromInstagramApi_2(parseStringForInstagram(link));
            return;
        }

        if (mImageDownloadTask != null) {
            mImageDownloadTask.cancel(true);
        }
        mImageDownloadTask = new ImageDownloadTask();
        mImageDownloadTask.execute(edTextViewLink.getText().toString());
    }


    private void getImageFromInstagramApi_2(String key) {
        // Builds the oEmbed lookup URL from the post key; getLinkTask reads thumbnail_url from the
        // JSON reply.
        String url = "https://api.instagram.com/oembed/?url=http://instagr.am/p/" + key;

        if (mGetLinkTask != null) {
            mGetLinkTask.cancel(true);
        }

        mGetLinkTask = new getLinkTask();
        mGetLinkTask.execute(url);
    }


    /**
     * Retrofit version of the same lookup. It asks ApiInterface.getImageLink_4 for the oEmbed JSON
     * and, if the reply holds thumbnail_url, writes that URL into the link field and starts
     * ImageDownloadTask. Failures are only logged, and no view is reset here.
     */
    private void getImageFromInstagramApi(String key) {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.instagram.com/")
                .client(okHttpClient)
                .addConverterFactory(new StringConverterFactory())
                .build();
        Log.e("test", " --  key: " + key);
        Call<String> call = retrofit
                .create(ApiInterface.class)
                .getImageLink_4("http://instagr.am/p/" + key + "/");
        Log.e("test", "yyiy " + call.request().toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Proceeds only on a successful reply with a body; a JSON reply without
                // thumbnail_url does nothing.
                if (response != null && response.body() != null && response.isSuccessful()) {
                    String jsonString = response.body();
                    if (!TextUtils.isEmpty(jsonString)) {
                        try {
                            Log.e("test", "test -- " + jsonString);
                            JSONObject jsonObject = new JSONObject(jsonString);
                            if (jsonObject.has("thumbnail_url")) {
                                String url = jsonObject.optString("thumbnail_url");

                                edTextViewLink.setText(url);
                                if (mImageDownloadTask != null) {
                                    mImageDownloadTask.cancel(true);
                                }
                                mImageDownloadTask = new ImageDownloadTask();
                                mImageDownloadTask.execute(edTextViewLink.getText().toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Log.e("test", "test -- empty" + jsonString);
                    }
                } else {
                    Log.e("test", "test --  total null");
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                t.printStackTrace();
            }
        });

    }

    /**
     * Fetches the oEmbed JSON on a background thread and returns its thumbnail_url. It returns an
     * empty string for a non-200 status, a missing key or any exception.
     */
    class getLinkTask extends AsyncTask<String, Void, String> {

        /**
         * Starts empty, so a 200 reply without thumbnail_url yields an empty result.
         */
        private String thumbUrlInsta = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {

            try {
                HttpGet httppost = new HttpGet(strings[0]);
                HttpClient httpclient = new DefaultHttpClient();
                HttpResponse response;
                try {
                    response = httpclient.execute(httppost);
                    int status = response.getStatusLine().getStatusCode();

                    if (status == 200) {
                        String data = EntityUtils.toString(response.getEntity());

                        JSONObject jsono = new JSONObject(data);

                        if (jsono.has("thumbnail_url")) {
                            thumbUrlInsta = jsono.optString("thumbnail_url");
                        }
                        return thumbUrlInsta;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread. An empty result ends the attempt by restoring the button,
            // and a URL starts the image download.
            if (TextUtils.isEmpty(result)) {
                updateViewsOnUiThread(result);
            } else {
                callTaskFromUiThread(result);
            }
        }
    }

    /**
     * Drops one trailing slash, then returns the segment between the last two slashes; for a link
     * ending in /p/ABC/?s=1 the result is ABC. The caller has already rejected empty input.
     */
    private String parseStringForInstagram(String link) {
        if (link.charAt(link.length() - 1) == '/') {
            link = link.substring(0, link.length() - 1);
        }

        String tmp = link.substring(0, link.lastIndexOf('/'));
        return tmp.substring(tmp.lastIndexOf('/') + 1, tmp.length());
    }

    @OnClick(R.id.edCancelButton)
    public void onClickCancelText() {
        // Clearing is refused while a download is running; otherwise the field is emptied after
        // 100 ms on the main thread.
        if (mImageDownloadTask != null && mImageDownloadTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                edTextViewLink.setText("");
            }
        }, 100);
    }

    @Override
    public void onShareClickListener() {
        openInOtherApp(currentImagePath);
    }

    /**
     * Offers the file through an ACTION_ATTACH_DATA chooser, with the MIME type taken from the
     * extension after the last dot (for example, .jpg gives image/jpeg). If building or starting
     * the chooser throws, the bitmap is decoded from the file and set as the wallpaper directly,
     * and errors from that step propagate to the caller.
     */
    @Override
    public void setWallPaperClickListener() throws Exception {
        try {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);

            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(currentImagePath.substring(currentImagePath.lastIndexOf('.') + 1));

            intent.setDataAndType(Uri.fromFile(new File(currentImagePath)), mimeType);
            intent.putExtra("mimeType", mimeType);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            getActivity().startActivity(Intent.createChooser(intent, "set as"));

        } catch (Exception e) {

            Uri data = Uri.parse("file://" + currentImagePath);
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(getActivity());
            wallpaperManager.setBitmap(MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data));
        }

    }

    @Override
    public void openInFileManagerClickListener() {
        openImageToView(currentImagePath);
    }

    /**
     * Runs saveImageViaUniLib off the main thread and only logs its exceptions; the boolean result
     * is dropped because the method updates the views itself.
     */
    class ImageDownloadTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... strings) {
            try {
                saveImageViaUniLib(strings[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    boolean saveImageViaUniLib(String imageUrl) throws Exception {
        // Returns false before touching storage or views when the fragment is no longer attached,
        // since later steps use its Activity.
        if (!isAdded()) {
            return false;
        }

        // Turns the current time into a folder-name stamp: AppConstants.BLANK_SPACE is removed,
        // and AppConstants.COLUMN and AppConstants.DOT become underscores.
        strDate = sdf.format(new Date());
        if (strDate.contains(AppConstants.BLANK_SPACE)) {
            strDate = strDate.replace(AppConstants.BLANK_SPACE, "");
        }
        if (strDate.contains(AppConstants.COLUMN)) {
            strDate = strDate.replace(AppConstants.COLUMN, "_");
        }
        if (strDate.contains(AppConstants.DOT)) {
            strDate = strDate.replace(AppConstants.DOT, "_");
        }

        // The file name inside is always ImageDownApp_.jpg, so the millisecond stamp in the folder
        // name is what keeps one download from overwriting another.
        String dirPath = "ImageDownApp_" + strDate;
        File folder = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), dirPath);
        // The result of mkdir is ignored; if the folder is missing, opening the output stream
        // throws and the catch leaves success false.
        folder.mkdir(); //creating directory of this name
        String fileName = "ImageDownApp_" + ".jpg";
        File pathX = new File(folder, fileName);
        Log.e("test", "pathX " + pathX);

        String path = pathX.getPath();
        boolean success = false;

        // The URL is opened through the image loader's own downloader, not a separate HTTP client,
        // so the same call handles any scheme that downloader accepts.
        BaseImageDownloader baseImageDownloader = new BaseImageDownloader(getActivity());
        InputStream is = null;
        try {
            is = baseImageDownloader.getStream(imageUrl, null);

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("err_", " " + e.toString());
        }
        // A null stream means the URL could not be opened (a 404 with no body makes the loader
        // throw a NullPointerException), and false is returned.
        if (is != null) {
            try {
                OutputStream fos_ = new FileOutputStream(pathX);
                try {
                    // Only a copy reported as complete publishes the path and triggers the view
                    // update.
                    success = IoUtils.copyStream(is, fos_, null);

                    if (success) {
                        // currentImagePath is written on this background thread before the view
                        // update is posted.
                        currentImagePath = path;
                        updateViewsOnUiThread(path);
                    }
                } finally {
                    fos_.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                is.close();
            }
        }
        // Like a failed lookup, a failed download restores the button through an empty path; the
        // previous image and share target stay.
        if (!success) {
            updateViewsOnUiThread("");
        }

        return success;
    }

    /**
     * Posts to the main thread. It shows the file at path in downloadedImage, and always hides the
     * animation and shows the download button again, whether or not path names a saved file. The
     * share icon appears only from onLoadingComplete, so sharing is enabled only by an image that
     * actually loads.
     */
    private void updateViewsOnUiThread(String path) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                imageLoader.displayImage("file://" + path, downloadedImage, defaultOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        enableShareOption(imageUri, view);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });


                gifAnim.setVisibility(View.INVISIBLE);
                downloadButton.setVisibility(View.VISIBLE);

            }
        });
    }

    private void enableShareOption(String imageUri, View view) {
        imShareOption.setVisibility(View.VISIBLE);
        imShareOption.startAnimation(fadeInAnimation);

    }

    /**
     * Writes the resolved thumbnail URL into the link field, then downloads from the field's text,
     * replacing any running ImageDownloadTask.
     */
    private void callTaskFromUiThread(String result) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                edTextViewLink.setText(result);
                if (mImageDownloadTask != null) {
                    mImageDownloadTask.cancel(true);
                }
                mImageDownloadTask = new ImageDownloadTask();
                mImageDownloadTask.execute(edTextViewLink.getText().toString());
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("", "Permission: " + requestCode);
        // An empty result array means the request was interrupted, so the click is simply
        // repeated.
        if (grantResults.length == 0) {
            onImageDownClick();
            return;
        }
        // A rationale is offered only after a denial that was not made permanent, so here the
        // denial is just logged.
        if (shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
            //denied
            Log.e("denied", "android.permission.WRITE_EXTERNAL_STORAGE");
        } else {
            // With no rationale, either the permission is now granted and the download resumes, or
            // it was refused for good and only the system settings can grant it.
            if (ActivityCompat.checkSelfPermission(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                //allowed
                Log.e("allowed", "android.permission.WRITE_EXTERNAL_STORAGE");
                onImageDownClick();
            } else {
                //set to never ask again
                Log.e("set to never ask again", "android.permission.WRITE_EXTERNAL_STORAGE");
                showInScreenNotification("Please give storage permission.", "Ok", new OnRetryClickListeners() {
                    @Override
                    public void onRetryClick() {
                        navigateToPermissionSettings();
                    }
                });
            }
        }

    }

}
