/*
 * Screen where the user pastes an image link and taps a button to download it into a new
 * timestamped DCIM subfolder. Each tap resets the run state and starts an ImDownloadTask, which
 * saves the image on a background thread. On success approachForNextDownload adds one to the
 * number in the file name and starts another task, so a run walks .../0099.jpg, .../0100.jpg and
 * on until a download fails or the name holds no number. strDate, nameCounter and mTask are shared
 * by every task of a run, and the final task scans DCIM and closes the progress dialog.
 */
package com.taldevel;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HomeActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.edLink)
    EditText edLink;


    @BindView(R.id.downImage)
    FloatingActionButton downImage;


    @BindView(R.id.r_lay)
    RelativeLayout rLay;





    Context mContext;

    ImageLoader imageLoader;

    /**
     * Set once per run by doWorkOnLink and read by saveImageViaUniLib for the folder name, so all
     * images of one run land in the same folder.
     */
    String strDate;

    /**
     * Counts images saved in the current run and numbers the files Lee_1.jpg, Lee_2.jpg and so on.
     * It is reset to 0 when a run starts and when it ends.
     */
    int nameCounter = 0;

    /**
     * Resolved when the activity is constructed; this DCIM root is what gets scanned when a run
     * ends.
     */
    String MyDcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
    private Dialog            mProgressDialog;

    /**
     * Always the task started last. saveImageViaUniLib records the output Uri on it, and
     * approachForNextDownload replaces it with the next task.
     */
    ImDownloadTask mTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        ButterKnife.bind(this);


        // Runs after ButterKnife.bind, which is what makes toolbar non-null here.
        setSupportActionBar(toolbar);


        mContext = HomeActivity.this;

    }

    private void doWorkOnLink() {

        // Create global configuration and initialize ImageLoader with this configuration
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                        this).imageDownloader(new BaseImageDownloader(this, 9000, 20000)) // connectTimeout (9 s), readTimeout (20 s)
                .build();


        ImageLoader.getInstance().init(config);


        final String DATE_FORMAT_NOW = "yyyy-MM-dd HH:mm:ss.SSS";

        strDate = new SimpleDateFormat(DATE_FORMAT_NOW).format(new Date());

        // These three replacements turn every '-', ':' and space into '_' but keep the '.' before
        // the milliseconds, giving text shaped like YYYY_MM_DD_HH_mm_ss.SSS.
        strDate = strDate.replaceAll("-", " ");
        strDate = strDate.replaceAll(":", " ");
        strDate = strDate.replaceAll(" ", "_");

        nameCounter = 0;

        String link = edLink.getText().toString().trim() ;
        Log.d("imgP_L", "Link:" +link );

        if (!link.isEmpty()){


            imageLoader = ImageLoader.getInstance();
            imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));

            // A new task is created for each start, because an AsyncTask instance can execute only
            // once.
            mTask = new ImDownloadTask();
            mTask.setLink(link);
            mTask.execute();

        }
    }


    @OnClick(R.id.downImage)
    void onDownImageClick() {
        doWorkOnLink();
    }


    /**
     * Runs on the background thread. It creates the folder DCIM/Lee_<strDate>, reusing it if it
     * already exists because the mkdir result is ignored, and names the next file Lee_<n>.jpg
     * whatever the source format. The bytes come from the disk cache entry when present, otherwise
     * from the network. It returns whether the copy completed, and I/O errors propagate to the
     * task.
     */
    boolean saveImageViaUniLib(String urll) throws Exception {

        String folderName = "Lee_" + strDate;
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + folderName);
        folder.mkdir();
        // Incremented before the copy, so even a failed attempt uses up a number.
        nameCounter = nameCounter + 1;
        String iName = "Lee_" + nameCounter;
        File file = new File(folder, (iName + ".jpg"));
        String picFileName = file.getPath();
        Log.d("ts_p", "path: " + picFileName);

        // Recorded before any download, so URi is non-null even when the copy then fails, which
        // lets onPostExecute still scan.
        mTask.setURi(Uri.fromFile(file));


        InputStream imageStream;
        File cachedImageFile = ImageLoader.getInstance().getDiscCache().get(urll);

        // If any of cache system has data while displaying
        if(cachedImageFile != null && cachedImageFile.exists()){
            imageStream = new FileInputStream(cachedImageFile);
        } else {
            // If no cache data found, just load it via UIL
            ImageDownloader imageDownloader = new BaseImageDownloader(mContext);
            imageStream = imageDownloader.getStream(urll, null);
        }

        boolean success = false;
        if(imageStream != null) {
            try {

                // The nested finally blocks close the output and then the input even when
                // copyStream throws.
                OutputStream output = new FileOutputStream(file);
                try {
                    success = IoUtils.copyStream(imageStream, output, null);
                } finally {
                    output.close();
                }
            } finally {
                imageStream.close();
            }
        }

        return success;

    }


    // Builds the next link by incrementing the numeric file name and starts downloading it
    private boolean approachForNextDownload(String link) {

        boolean retval = false;

        // A link with no '.' after its last '/' has no name to step, and ends the chain. Example:
        // ".../0099.jpg" gives fileName "0099", extension ".jpg", and next link ".../0100.jpg".
        int dotIndex = link.lastIndexOf(".");
        if (dotIndex < link.lastIndexOf('/')) {
            return retval;
        }
        String extensionName = link.substring(dotIndex).trim();
        String fileName = link.substring(link.lastIndexOf('/') + 1, dotIndex);
        String urlWithoutLastName = link.substring(0, link.lastIndexOf('/') + 1);


        Log.d("xx", "fileName: " + fileName + "  extensionName:" + extensionName);
        int fileNameInNumber = 0;
        try {
            // A name such as photo, or a number beyond int range, fails parsing and ends the run.
            fileNameInNumber = Integer.parseInt(fileName.trim());
        } catch (Exception e) {
            e.toString();
            retval = false;
            return retval;
        }

        int nextFileName = fileNameInNumber + 1;
        int adjustment = fileName.length();

        String str = String.valueOf(nextFileName);
        StringBuilder sb = new StringBuilder();
        // Pads with zeros back to the old name length. 0009 becomes 0010, and when the carry needs
        // more digits the name grows, so 999 becomes 1000.
        while (sb.length() + str.length() < adjustment) {
            sb.append('0');
        }
        sb.append(nextFileName);
        str = sb.toString();


        Log.d("xx", "new name in number: " + nextFileName);
        Log.d("xx", "new name in String: " + str);
        Log.d("xx", "withoutname " + urlWithoutLastName);


        String finalLink = urlWithoutLastName + str + extensionName;

        mTask = new ImDownloadTask();
        mTask.setLink(finalLink);
        mTask.execute();


        retval = true;
        return retval;
    }


    /**
     * Downloads one link. Its onPostExecute either starts the next task or ends the run.
     */
    class ImDownloadTask extends AsyncTask<Void, Void, Boolean>
    {
        String Link = "";
        /**
         * Written on the background thread by saveImageViaUniLib and read in onPostExecute.
         */
        private Uri URi;
        ImDownloadTask(){

        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            runOnUiThread( new Runnable() {
                public void run() {
                    // nameCounter here counts the images already saved in the run, so the first
                    // task shows Loading:0.
                    showProgress("Loading:" + nameCounter);

                }
            } );
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            boolean success;
            try {
                // Any exception, including a failed network stream, becomes false, which ends the
                // run in onPostExecute.
                success = saveImageViaUniLib(Link);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("Err_i", "E: " + e.toString());
                success = false;

            }

            return success;
        }


        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);

            // The dialog stays up while the next task runs; its showProgress replaces it.
            if(success && approachForNextDownload(Link)){

                Log.d("img_c", "Task Complete Success" );

            }
            else {
                // Failure ends the chain, and so does a link with no number to step. The DCIM
                // root is scanned and the dialog is dismissed only from the scan callback, which
                // is reached only when URi was set.
                nameCounter = 0;
                if (URi != null){

                    Log.d("img_c", "Scanning:  " + MyDcimPath);

                    // The whole DCIM root is scanned rather than the single file, and the null
                    // MIME type array lets the scanner infer types.
                    MediaScannerConnection.scanFile(getApplicationContext(), new String[] { MyDcimPath }, null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {

                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, URi));

                                    Log.v("xx", "file " + path + " was scanned seccessfully: " + uri);

                                    // runOnUiThread makes the dismissal happen on the main thread,
                                    // whatever thread the callback arrives on.
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            dismissProgress();
                                        }
                                    });
                                }
                            });

                }
                Log.d("img_c", "Task Complete Failed" );

            }

        }

        public void setLink(String link) {
            Link = link;
        }

        public void setURi(Uri uri) {
            URi = uri;
        }

    }

    /**
     * Does nothing when no dialog is held. Clearing the field lets later calls see that none is
     * held.
     */
    protected void dismissProgress() {
        if (this.mProgressDialog != null) {
            this.mProgressDialog.dismiss();
            this.mProgressDialog = null;
        }
    }

    /**
     * Replaces a showing dialog with a new one titled with the app name. A held dialog that is not
     * showing is overwritten without being dismissed.
     */
    protected void showProgress( String msg) {
        if ( this.mProgressDialog != null && this.mProgressDialog.isShowing() ) {
            this.dismissProgress();
        }
        this.mProgressDialog = ProgressDialog.show( this,
                this.getResources().getString( R.string.app_name ),
                msg );
    }

}
