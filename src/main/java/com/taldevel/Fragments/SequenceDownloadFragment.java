/*
 * Downloads a run of images whose links differ only by a number in the file name, saving each into
 * one folder per run under the public Pictures directory and listing them newest first. A click
 * passes permission, network and empty-link checks, then doWorkOnLink stamps the folder name,
 * resets the counter and starts an ImDownloadTask. Its background step calls saveImageViaUniLib,
 * and on success onPostExecute asks approachForNextDownload to build the next link and start
 * another task. A failed save, or a name that yields no next name, ends the run: the counter and
 * loader caches are reset, a media scan is requested and the buttons are restored. The fields
 * imageDownloadTask, nameCounter and strDate are shared by these steps, and background steps
 * change the UI only by posting through updateTextViewOnUIThread and updateAdapterOnUIThread.
 */
package com.taldevel.Fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldevel.Adapters.ImageItemAdapter;
import com.taldevel.AppConstants;
import com.taldevel.MyInterfaces.OnImageItemClickListener;
import com.taldevel.MyInterfaces.OnRetryClickListeners;
import com.taldevel.MyStringUtils;
import com.taldevel.R;
import com.taldevel.bean.ImageItemBean;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifTextView;

/**
 * Receives row clicks from ImageItemAdapter through OnImageItemClickListener; the view fields
 * below are null until onCreateView has run.
 */
public class SequenceDownloadFragment extends BaseFragment implements OnImageItemClickListener {

    private View rootView;
    private EditText edTextViewLink;
    private RecyclerView recyclerView;
    String MyPicturesPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).
            getPath();
    private List<ImageItemBean> imageDownloadedItemList;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayImageOptions;
    /**
     * Task for the current link; replaced at each step. saveImageViaUniLib stores the target file
     * URI on whatever task this field holds, which is the running one because each new task is
     * assigned before execute is called.
     */
    private ImDownloadTask imageDownloadTask;
    private ImageView DownloadImageView;
    /**
     * Index of the file within the current run: raised before each attempt and reset to 0 when a
     * run starts or ends, so files are named ImageDownApp_1.jpg, ImageDownApp_2.jpg and so on.
     */
    int nameCounter = 0;
    private GifTextView gifTextView;
    private TextView tvDownloadingName;
    private View imOffBtn;
    private LinearLayoutManager linearLayoutManager;
    private ImageLoaderConfiguration mImageLoaderConfiguration;
    private BaseImageDownloader downloader;
    private ImageItemAdapter imageItemAdapter;
    private View imRedownload;
    /**
     * Retry actions handed to showInScreenNotification: start the download again, press the
     * download button, or focus the link field.
     */
    private OnRetryClickListeners actionClickListenerForRedownLoad;
    private OnRetryClickListeners actionClickListenerForRegDownLoad;
    private OnRetryClickListeners emptyLinkListener;
    @BindView(R.id.edCancelButton)
    ImageView edCancelButton;
    /**
     * Codes telling updateTextViewOnUIThread which UI state to show.
     */
    private static final int FETCHING_IMAGE = 0, DONE_DOWNLOADING = 1,
            CANCEL_PROCESS_DOWNLOADING = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so the container's layout params are not applied to the root
        // view.
        rootView = inflater.inflate(R.layout.fragment_sequential_download, null);

        edTextViewLink = rootView.findViewById(R.id.edTextViewLink);
        recyclerView = rootView.findViewById(R.id.rvImageList);
        DownloadImageView = rootView.findViewById(R.id.downloadButton);
        gifTextView = rootView.findViewById(R.id.gifAnim);
        tvDownloadingName = rootView.findViewById(R.id.tvDownloadingFileName);
        imOffBtn = rootView.findViewById(R.id.imOffBtn);
        imRedownload = rootView.findViewById(R.id.reDownLoadBtn);

        // The retry listeners are built first; ButterKnife.bind then sets edCancelButton and the
        // click handlers for the clear, stop and redownload buttons.
        initSnackBarListeners();

        ButterKnife.bind(this, rootView);

        return rootView;
    }

    private void initSnackBarListeners() {

        actionClickListenerForRedownLoad = new OnRetryClickListeners() {
            @Override
            public void onRetryClick() {

                onRedownloadClick();

            }
        };

        actionClickListenerForRegDownLoad = new OnRetryClickListeners() {
            @Override
            public void onRetryClick() {

                // The button is hidden while a run is in progress, so this retry cannot start a
                // second run on top of one already going.
                if (DownloadImageView.getVisibility() == View.VISIBLE) {
                    DownloadImageView.performClick();
                }

            }
        };

        emptyLinkListener = new OnRetryClickListeners() {
            @Override
            public void onRetryClick() {

                edTextViewLink.requestFocus();

            }
        };


    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .build();
        mImageLoaderConfiguration = new ImageLoaderConfiguration.Builder(getActivity())
                .defaultDisplayImageOptions(options)
                .build();
        // The loader is the library's process-wide singleton; the options turn off both memory and
        // disk caching for displayed images.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(mImageLoaderConfiguration);
        initViews();
    }

    private void initViews() {

        // getActivity() returns null once the fragment is detached, so nothing is set up then.
        if (!isAdded())
            return;

        // Prefills the link with stringClipText, held by BaseFragment.
        edTextViewLink.setText(stringClipText);

        edTextViewLink.setTypeface(fontTypeFaceReg);
        tvDownloadingName.setTypeface(fontTypeFaceReg);

        imageItemAdapter = new ImageItemAdapter(getActivity());
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Created once per fragment instance, so a rebuilt view keeps showing the images of the
        // earlier run.
        if (imageDownloadedItemList == null) {
            imageDownloadedItemList = new ArrayList<ImageItemBean>();
        }

        imageItemAdapter.setImageItemList(imageDownloadedItemList);
        imageItemAdapter.setOnImageItemClickListener(this);
        imageItemAdapter.setRegTypeFace(fontTypeFaceReg);

        recyclerView.setAdapter(imageItemAdapter);

        DownloadImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                handleOnImageDownloadClick();

            }
        });

    }

    private void performSequentialImageDownload(String link) {
        if (TextUtils.isEmpty(link)) {
            showInScreenNotification("Please Paste Image Link !", "OK", emptyLinkListener);
        }
        // The download button is swapped for the progress animation here; updateTextViewOnUIThread
        // brings the buttons back when the run ends or is stopped.
        DownloadImageView.setVisibility(View.INVISIBLE);
        gifTextView.setVisibility(View.VISIBLE);
        doWorkOnLink();
    }


    public static float ratio;

    @Override
    public void onResume() {
        super.onResume();
        Log.e("test", "test fragment -- Sequence");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.edCancelButton)
    public void onEdCancelClick() {
        edTextViewLink.setText("");
    }

    @OnClick(R.id.imOffBtn)
    public void onProcessCancelClick() {

        // cancel(true) interrupts the background step, and a cancelled AsyncTask gets onCancelled
        // instead of onPostExecute, so no next link is started; the UI is put in its stopped state
        // directly.
        if (imageDownloadTask != null)
            imageDownloadTask.cancel(true);

        updateTextViewOnUIThread(CANCEL_PROCESS_DOWNLOADING, "");

    }

    @OnClick(R.id.reDownLoadBtn)
    public void onRedownloadClick() {


        // Restarts from the link still in the field, not from the last link reached; with no
        // network the retry action calls this method again.
        if (!isNetworkConnected()) {
            showInScreenNotification("Please check internet connection!", "RETRY", actionClickListenerForRedownLoad);
            return;
        }

        if (imageItemAdapter.getItemCount() > 0) {
            imageItemAdapter.getImageItemList().clear();
            imageItemAdapter.notifyDataSetChanged();
        }
        // All three buttons are hidden; the download button returns with DONE_DOWNLOADING at the
        // end of the new run, and the stop button once a fetch is reported while the list has an
        // item.
        if (imOffBtn.getVisibility() == View.VISIBLE) {
            imOffBtn.setVisibility(View.GONE);
        }
        if (DownloadImageView.getVisibility() == View.VISIBLE) {
            DownloadImageView.setVisibility(View.GONE);
        }
        if (imRedownload.getVisibility() == View.VISIBLE) {
            imRedownload.setVisibility(View.GONE);
        }
        clearSomeMemories();
        performSequentialImageDownload(edTextViewLink.getText().toString());

    }

    private void clearSomeMemories() {
        // Only a hint to the runtime; it frees nothing by itself.
        System.gc();
    }

    @Override
    public void onImageItemClickListener(int position, String imagePath) {

        // Rows without a saved path are ignored.
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }

        openImageToView(imagePath);

    }

    /**
     * Returns the second-to-last path segment after dropping one trailing slash: for
     * "x/p/ABC/media" the part before the last slash is "x/p/ABC" and "ABC" is returned. An empty
     * string makes charAt throw.
     */
    private String parseStringForInstagram(String url) {

        if (url.charAt(url.length() - 1) == '/') {
            url = url.substring(0, url.length() - 1);
        }

        String checkingSlash = url.substring(0, url.lastIndexOf('/'));

        return checkingSlash.substring(checkingSlash.lastIndexOf('/') + 1, checkingSlash.length());
    }

    /**
     * Runs on the AsyncTask background thread and returns true only when the stream was copied
     * into the file. Connection errors, or a reply with no Content-Type header (startsWith on
     * null), propagate to doInBackground, which reports the step as failed and so ends the run.
     */
    boolean saveImageViaUniLib(String url) throws Exception {

        if (!isAdded())
            return false;

        boolean downloadSuccess = false;
        // Instagram post links are resolved through oEmbed to get the image url
        if (url.contains(AppConstants.INSTAGRAM_PREFIX)) {
            url = "https://api.instagram.com/oembed/?url=http://instagr.am/p/" + parseStringForInstagram(url);
        }

        URLConnection connection = new URL(url)
                .openConnection();

        // Reading a header makes the URLConnection connect and send the request.
        String contentType = connection.getHeaderField("Content-Type");
        boolean image = contentType.startsWith("image/");
        boolean json = contentType.startsWith("application/json");

        // For a JSON reply the whole body is read and thumbnail_url, when present, replaces url; a
        // read or parse error fails the step. Any other content type is fetched from url
        // unchanged.
        if (json) {
            try {
                System.out.println("------------------------------------");
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(connection.getInputStream()));
                String inputLine;
                StringBuffer response = new StringBuffer();
                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
                in.close();
                JSONObject jsonObject = new JSONObject(response.toString());
                if (jsonObject.has("thumbnail_url"))
                    url = jsonObject.optString("thumbnail_url");

            } catch (Exception e) {
                System.out.println(e);
                return downloadSuccess;
            }
        }

        // strDate is set once per run in doWorkOnLink, so every file of one run goes into the same
        // folder.
        String sd = "ImageDownApp_" + strDate;


        File sdfile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), sd);
        // mkdir creates only this last level; the Pictures directory has to exist already.
        if (!sdfile.exists())
            sdfile.mkdir();

        // The counter moves before the download is tried, so the name in the FETCHING message is
        // the file about to be written.
        nameCounter++;
        String imageName = "ImageDownApp_" + nameCounter;
        File file = new File(sdfile, imageName + ".jpg");
        String path = file.getPath();
        updateTextViewOnUIThread(FETCHING_IMAGE, imageName);

        Log.d("ts_p", "path: " + path);

        // Recorded so onPostExecute can ask the media scanner to index this file when the run
        // ends.
        imageDownloadTask.setURi(Uri.fromFile(file));


        InputStream is = null;
        DiskCache discCache = imageLoader.getDiscCache();
        // A copy already in the loader's disk cache is read when present; otherwise
        // BaseImageDownloader opens the stream, and an IOException there leaves is null so the
        // method returns false.
        File cacheFile = discCache.get(url);

        if (cacheFile != null && cacheFile.exists()) {
            is = new FileInputStream(cacheFile);
        } else {
            if (downloader == null) {
                downloader = new BaseImageDownloader(getActivity());
            }
            try {
                is = downloader.getStream(url, null);
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("err_", " " + e.toString());
            }
        }

        if (is != null) {
            try {
                OutputStream os = new FileOutputStream(file);

                try {
                    downloadSuccess = IoUtils.copyStream(is, os, null);
                    // Only a completed copy adds the row and then removes the URL from the
                    // loader's disk cache, so a later run fetches it again.
                    if (downloadSuccess) {

                        updateAdapter(imageName, path);
                        Log.d("err_", "path " + imageName + "  is del? ");
                        Log.d("err_", "" + DiskCacheUtils.removeFromCache(url, imageLoader.getDiscCache()));
                    }

                } finally {
                    // The output is flushed and closed even when the copy throws, and the input is
                    // closed in the outer finally after it.
                    os.flush();
                    os.close();
                }
            } finally {
                is.close();
            }
        }

        return downloadSuccess;
    }

    private void updateAdapter(String imageName, String path) {
        // The row object is built on the background thread; only the list change is posted to the
        // UI thread.
        final ImageItemBean imageItemBean = new ImageItemBean();
        imageItemBean.setImageName(imageName);
        imageItemBean.setPath(path);

        updateAdapterOnUIThread(imageItemBean);
    }

    private void updateAdapterOnUIThread(final ImageItemBean imageItemBean) {

        if (!isAdded())
            return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Newest file goes to index 0; the list scrolls to the top only if the first row
                // was already fully visible, so a user who scrolled down is not pulled back.
                imageItemAdapter.getImageItemList().add(0, imageItemBean);
                recyclerView.getAdapter().notifyItemInserted(0);
                if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    linearLayoutManager.scrollToPosition(0);
                }
                System.gc();

            }
        });
    }

    String strDate;

    private void doWorkOnLink() {

        if (!isAdded())
            return;

        hideKeyBoard(getActivity().getCurrentFocus());

        // Per-run timestamp used in the folder name: dashes, colons and the space become
        // underscores, while the dot before the milliseconds stays.
        strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
        strDate = strDate.replaceAll("-", "_");
        strDate = strDate.replaceAll(":", "_");
        strDate = strDate.replaceAll(" ", "_");
        nameCounter = 0;

        String ImLink = edTextViewLink.getText().toString().trim();
        Log.d("imgP_L", "Link:" + ImLink);
        if (ImLink != "") {

            // A task left from an earlier run is cancelled before being replaced; being cancelled,
            // it gets no onPostExecute and so starts no next link.
            if (imageDownloadTask != null) {
                imageDownloadTask.cancel(true);
                imageDownloadTask = null;
                System.gc();
            }

            imageDownloadTask = new ImDownloadTask();
            imageDownloadTask.setLink(ImLink);
            // execute has to be called on the UI thread; this path starts from a click handler.
            imageDownloadTask.execute();
        }
    }

    // Increments the number in the file name of the link and starts downloading that next link
    private boolean approachForNextDownload(String link) throws StringIndexOutOfBoundsException {

        boolean success = false;
        String nextPath;
        String name = "", pathPrefix = "";
        Log.d("link:", "D_LINK---> :  " + link);
        int dot = link.lastIndexOf(".");
        String extPat = link.substring(dot).trim();

        try {
            name = link.substring(link.lastIndexOf('/') + 1, link.lastIndexOf("."));
            pathPrefix = link.substring(0, link.lastIndexOf('/') + 1);
        } catch (Exception e) {
            e.printStackTrace();
            // For links holding a known image extension, the name is cut again starting at the
            // last slash with slashes removed, and pathPrefix is taken without its trailing slash.
            if(link.contains(".JPG") || link.contains(".png") || link.contains(".jpeg") || link.contains(".JPEG")
                    || link.contains(".PNG") || link.contains(".jpg")){
                name = link.substring(link.lastIndexOf('/'), link.lastIndexOf("."));
                if(name.contains("/")){
                    name = name.replace("/","");
                }
                pathPrefix = link.substring(0,link.lastIndexOf('/'));
            }
        }


        String numberedPart = MyStringUtils.giveIncrementedStringWhencomplexPatter(name);

        // A blank result means there is no next link; returning false makes onPostExecute end the
        // run.
        if (!numberedPart.trim().isEmpty()) {
            success = true;
            nextPath = pathPrefix + numberedPart + extPat;


            if (imageDownloadTask != null) {
                imageDownloadTask.cancel(true);
            }

            // A fresh task is needed for each link because an AsyncTask can be executed only once.
            imageDownloadTask = new ImDownloadTask();
            imageDownloadTask.setLink(nextPath);
            imageDownloadTask.execute();
        }
        return success;
    }


    /**
     * Can be called from the background thread, since all view changes are posted with
     * runOnUiThread; nothing happens once the fragment is detached.
     */
    void updateTextViewOnUIThread(final int comingFrom, final String strName) {

        if (!isAdded())
            return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (comingFrom) {
                    case FETCHING_IMAGE:
                        tvDownloadingName.setText("DownLoading.. " + strName);
                        makeCancelButtonVisible();
                        break;
                    case DONE_DOWNLOADING:
                        // The total is read when the runnable runs, after any rows posted earlier
                        // have been added.
                        tvDownloadingName.setText("Done Downloading ,  Total : " + imageItemAdapter.getImageItemList().size());
                        gifTextView.setVisibility(View.INVISIBLE);
                        DownloadImageView.setVisibility(View.VISIBLE);
                        makeCancelButtonInVisible();
                        break;
                    case CANCEL_PROCESS_DOWNLOADING:
                        tvDownloadingName.setText("Done Downloading ,  Total : " + imageItemAdapter.getImageItemList().size());
                        gifTextView.setVisibility(View.INVISIBLE);
                        // Unlike DONE_DOWNLOADING, a stop leaves the download button hidden; the
                        // redownload button takes its place.
                        DownloadImageView.setVisibility(View.INVISIBLE);
                        makeCancelButtonInVisibleWhenProcessKileed();
                        break;
                }
            }
        });
    }

    private void makeCancelButtonInVisible() {
        if (imOffBtn.getVisibility() == View.GONE)
            return;

        imOffBtn.setVisibility(View.GONE);
    }

    private void makeCancelButtonInVisibleWhenProcessKileed() {

        // The redownload button appears only when the stop button was visible, the redownload
        // button is not already shown and the link field is not blank; it fades in with
        // fadeInAnimation.
        if (imOffBtn.getVisibility() == View.GONE)
            return;

        imOffBtn.setVisibility(View.GONE);

        if (imRedownload.getVisibility() == View.VISIBLE)
            return;

        if (edTextViewLink.getText().toString().trim().isEmpty())
            return;

        imRedownload.setVisibility(View.VISIBLE);
        imRedownload.setAnimation(fadeInAnimation);

    }

    private void makeCancelButtonVisible() {

        // The stop button appears only once the list holds an image, so the first fetch of a run
        // shows none.
        if (imageDownloadedItemList == null)
            return;

        if (imageDownloadedItemList.isEmpty())
            return;

        if (imOffBtn.getVisibility() == View.VISIBLE)
            return;

        imOffBtn.setVisibility(View.VISIBLE);
        imOffBtn.setAnimation(fadeInAnimation);
    }

    /**
     * One step of the chain: a single link, downloaded in the background, after which
     * onPostExecute on the UI thread decides whether to go on.
     */
    class ImDownloadTask extends AsyncTask<Void, Void, Boolean> {

        String Link = "";
        /**
         * File URI set by saveImageViaUniLib during this step; null if no file name was reached.
         */
        private Uri URi;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!isAdded())
                return;

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });

        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean isDownloadSuccess = false;
            try {

                // Any exception counts as a failed step.
                isDownloadSuccess = saveImageViaUniLib(Link);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("Err_i", "E: " + e.toString());
            }


            return isDownloadSuccess;
        }

        @Override
        protected void onPostExecute(Boolean isDownloadSuccess) {
            super.onPostExecute(isDownloadSuccess);

            // The next link is tried only after a successful save; a false return from
            // approachForNextDownload ends the run just like a failed save.
            if (isDownloadSuccess && approachForNextDownload(Link)) {
                Log.d("img_c", "Task Complete Success");

            } else {
                // Failure is how a sequence ends, usually when the next numbered link does not
                // exist, and so is a link with no number to step. The counter, the loader caches
                // and the UI are reset here.
                nameCounter = 0;
                if (imageLoader != null) {
                    try {
                        imageLoader.clearMemoryCache();
                        imageLoader.clearDiskCache();
                        Log.d("img_c", "DiskCacheUtils--");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The scan broadcast is sent only when this step recorded a file URI and the
                // fragment is still attached.
                if (URi != null) {
                    Log.d("img_c", "Scanning:  " + MyPicturesPath);
                    if (isAdded())
                        getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, URi));
                }
                Log.d("img_c", "Task  Failed");
                updateTextViewOnUIThread(DONE_DOWNLOADING, "");

            }
        }

        public void setLink(String Link) {

            this.Link = Link;
        }

        public void setURi(Uri URi) {

            this.URi = URi;
        }
    }


    @Override
    public void onDestroy() {
        // imageLoader is assigned in onActivityCreated, which runs before this.
        imageLoader.clearMemoryCache();
        imageLoader.clearDiskCache();
        super.onDestroy();
    }

    /**
     * Deletes the app's cache directory and its contents; any exception is ignored.
     */
    public static void trimCache(Context context) {
        try {
            File dir = context.getCacheDir();
            Log.e("test", " dir cache" + dir.getAbsolutePath());
            dir.delete();
            if (dir != null && dir.isDirectory()) {
                deleteRecursive(dir);
            }
        } catch (Exception e) {
        }
    }

    static void deleteRecursive(File fileOrDirectory) {
        // Children are deleted before their parent because File.delete removes only empty
        // directories.
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }

    void handleOnImageDownloadClick() {

        // Checks run as permission, then network, then a non-empty link; each failure returns
        // before the list or the UI is changed.
        if (!isStoragePermissionGranted())
            return;

        if (!isNetworkConnected()) {
            showInScreenNotification("Please check internet connection!", "RETRY", actionClickListenerForRedownLoad);
            return;
        }

        String ImLink = edTextViewLink.getText().toString();

        if (TextUtils.isEmpty(ImLink)) {
            showInScreenNotification("Please Paste Image Link !", "OK", emptyLinkListener);
            return;
        }

        // The previous run's rows are cleared so the list and the final total cover only the new
        // run.
        if (imageItemAdapter.getItemCount() > 0) {
            imageItemAdapter.getImageItemList().clear();
            imageItemAdapter.notifyDataSetChanged();
        }

        performSequentialImageDownload(edTextViewLink.getText().toString());


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Log.e("", "Permission: " + requestCode);

        // A rationale that can still be shown means the user denied without choosing never ask
        // again, and that is only logged. Otherwise a grant clicks the download button, which
        // re-enters handleOnImageDownloadClick, and a refusal offers a way to the app's permission
        // settings.
        if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //denied
            Log.e("denied", Manifest.permission.WRITE_EXTERNAL_STORAGE);

        } else {
            if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.e("allowed", Manifest.permission.WRITE_EXTERNAL_STORAGE);
                DownloadImageView.performClick();

            } else {
                //set to never ask again
                Log.e("set to never ask again", Manifest.permission.WRITE_EXTERNAL_STORAGE);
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
