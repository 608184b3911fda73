/*
 * Lets a user choose a guard, photograph a document with the camera and send the photo with a
 * remark to the server as a police verification. When the view is created, it reads site and user
 * values from preferences and restores any pending photo uri. It then loads the guard list after a
 * network check that runs off the main thread: all guards when the stored login name is admin01,
 * otherwise the guards for the stored site id. Choosing a spinner entry sets selectedguardid, and
 * the camera result is shrunk to 512 px wide and kept as Base64 in imageCode, which the rotate
 * button can turn. Submit needs both values and a passing network check, and it clears the photo
 * on success; replies that arrive after the fragment is detached show no dialog.
 */
package aps.bhartiaxa.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import aps.bhartiaxa.API.APIInterface;
import aps.bhartiaxa.API.ApiClient;
import aps.bhartiaxa.R;
import aps.bhartiaxa.activity.GuardHomeActivity;
import aps.bhartiaxa.adapter.GuardListAdapter;
import aps.bhartiaxa.model.Guard;
import aps.bhartiaxa.model.allguard;
import aps.bhartiaxa.model.police_response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscription;

public class PoliceVerificationFragment extends Fragment {

    Spinner guard_spinner;
    ImageView imageIV;
    Button submit_btn;
    EditText remark_edtv;
    ImageView rotate_imgview;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    String sitecode;
    String user_ID;
    String site_id;
    /**
     * Where the camera app writes the photo. It is set in ClickImageFromCamera, saved in
     * onSaveInstanceState, restored in onCreateView, and read by both preview methods.
     */
    private Uri uri;
    public GuardListAdapter guardListAdapter;
    APIInterface apiService;
    Subscription guardListSubscription;
    GuardHomeActivity guardHomeActivity;

    /**
     * Id of the guard chosen in the spinner. The empty string means none, and submit refuses to
     * send in that case. Only the spinner listeners built by the two list loaders set it.
     */
    String selectedguardid = "";
    /**
     * Base64 JPEG of the current photo, or empty when there is none. The preview methods and the
     * rotate button write it, submit_pv sends it, and a successful submit clears it.
     */
    String imageCode = "";
    String selected_guard_id_forimage = "";

    /**
     * Spinner labels in the same order as the server list, so a spinner position is also the index
     * of the matching guard record.
     */
    ArrayList<String> GuradNameList = new ArrayList<>();
    /**
     * Last list returned by getGuardList. Its spinner listener reads this field, not the reply, at
     * the moment a guard is picked.
     */
    List<Guard> guard_list = new ArrayList<>();

    public PoliceVerificationFragment() {
        apiService = ApiClient.getClient().create(APIInterface.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_police_verification, container, false);

        guard_spinner = v.findViewById(R.id.guard_spinner);
        imageIV = v.findViewById(R.id.imageIV);
        submit_btn = v.findViewById(R.id.submit_btn);
        remark_edtv = v.findViewById(R.id.remark_edtv);
        rotate_imgview = v.findViewById(R.id.rotate_imgview);

        // Only this app can read these values.
        pref = getActivity().getSharedPreferences("my_pref", Context.MODE_PRIVATE);
        // A missing key gives back its own name as the value. A missing Site_Id would therefore
        // send the text Site_Id to getGuardList, and a missing user_id leaves user_ID null for
        // submit_pv.
        sitecode = pref.getString("Site_Code", "Site_Code");
        user_ID = pref.getString("user_id", null);
        site_id = pref.getString("Site_Id", "Site_Id");
        // Restores the photo location saved before recreation, so a camera result that arrives on
        // the new instance can still find its file.
        if (savedInstanceState != null) {
            uri = savedInstanceState.getParcelable("uri");
        }

        // The list is fetched again each time the view is created, which rebuilds the spinner and
        // its selection listener.
        callguardlist();

        imageIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera capture starts from a tap on the preview itself; the result comes back
                // through onActivityResult.
                ClickImageFromCamera();
            }
        });

        rotate_imgview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // Works from imageCode rather than the shown bitmap, so the stored photo and
                    // the preview stay in step; with no photo the tap does nothing. Each tap
                    // decodes, turns by 90 degrees and re-encodes at JPEG quality 100, so a 512 x
                    // 384 photo becomes 384 x 512, and four taps restore the first orientation.
                    if (imageCode != null && !imageCode.equalsIgnoreCase("")) {

                        byte[] decodedbyte = Base64.decode(imageCode, Base64.DEFAULT);
                        Bitmap bmp = BitmapFactory.decodeByteArray(decodedbyte, 0, decodedbyte.length);

                        // CREATE A MATRIX FOR THE MANIPULATION
                        Matrix matrix = new Matrix();
// ROTATE THE BITMAP
                        matrix.postRotate(90);

// RECREATE THE NEW BITMAP
                        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bmp, bmp.getWidth(), bmp.getHeight(), true);
                        Bitmap rotatedBitmap = Bitmap.createBitmap(resizedBitmap, 0, 0, resizedBitmap.getWidth(), resizedBitmap.getHeight(), matrix, true);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        byte[] b = baos.toByteArray();
                        // The rotated bytes replace the old ones, so the next tap or a submit uses
                        // the turned image.
                        imageCode = Base64.encodeToString(b, Base64.NO_WRAP);
                        imageIV.setImageBitmap(rotatedBitmap);

                    }


            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: guard first, then photo, then network. Only the first
                // missing item is reported.
                if (selectedguardid != null && !selectedguardid.equalsIgnoreCase("")){

                    if(imageCode != null && !imageCode.equalsIgnoreCase("") ){
                        // The ping runs only after both values are present, and submit_pv is
                        // called on the main thread once it succeeds.
                        whenNetworkAvailable(new Runnable() {
                            @Override
                            public void run() {
                                submit_pv();
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                // The photo and selection stay as they are, so the user can tap
                                // submit again once online.
                                new AlertDialog.Builder(getActivity())
                                        .setTitle("No Internet")
                                        .setMessage("Connect to Internet and Retry.")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", null)
                                        .show();
                            }
                        });

                    }else {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("Image Needed")
                                .setMessage("Click Image First.")
                                .setCancelable(false)
                                .setPositiveButton("OK", null)
                                .show();
                    }



                }else  {

                        new AlertDialog.Builder(getActivity())
                                .setTitle("No Guard")
                                .setMessage("NO Guard Selected.")
                                .setCancelable(false)
                                .setPositiveButton("OK", null)
                                .show();

                }
            }
        });

        return v;
    }

    public void callguardlist(){
        whenNetworkAvailable(new Runnable() {
            @Override
            public void run() {
                // The stored login name chooses the endpoint: admin01, compared ignoring case,
                // fetches every guard, and any other name, or none, fetches the guards for
                // site_id.
                String role = pref.getString("user_id_name","");
                if (role.equalsIgnoreCase("admin01")){
                    getallGuardList();
                }else {
                    getGuardList();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(getActivity())
                        .setTitle("No Internet")
                        .setMessage("Connect to Internet and Retry.")
                        .setCancelable(false)
                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Retry runs the whole check again, so the dialog keeps coming
                                // back until the ping succeeds or the user cancels.
                                callguardlist();
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancel closes the host activity, because this screen is no use
                                // without a guard list.
                                getActivity().finish();
                            }
                        }).show();
            }
        });
    }

    private void getallGuardList() {
        // The dialog stays up until a reply or a failure arrives. Each path below dismisses it,
        // including the early return for a detached fragment.
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        Call<List<allguard>> call = ApiClient.getClient().create(APIInterface.class).getallguard();
        call.enqueue(new Callback<List<allguard>>() {
            @Override
            public void onResponse(Call<List<allguard>> call, final Response<List<allguard>> response) {
                // The screen may have been left before the reply came; then there is nothing to show.
                if (!isAdded()) {
                    progressDialog.dismiss();
                    return;
                }

                // A first entry with a null id is treated as the server's "no guards" reply, and so
                // are an error status (no body) and an empty list.
                if (response.body() != null && !response.body().isEmpty() && response.body().get(0).getId() != null) {

                        // A fresh list per reply keeps labels from an earlier load from mixing in.
                        GuradNameList = new ArrayList<>();
                        for (int i = 0; i < response.body().size(); i++) {
                            GuradNameList.add(response.body().get(i).getG_name());
                            // The adapter is built once, at the last index, after every name is
                            // added. With three guards it is set at i == 2 and shows all three
                            // names.
                            if (i == (response.body().size() - 1)) {
                                ArrayAdapter adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, GuradNameList);
                                guard_spinner.setAdapter(adapter);

                                guard_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        // The final reply is captured, so spinner position n picks
                                        // the id of the nth entry of this same reply.
                                        selectedguardid = response.body().get(position).getId();
                                        Log.e("Selected Guard id :", selectedguardid);
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                        // With nothing selected, the id is cleared so submit shows
                                        // the No Guard dialog.
                                        selectedguardid = "";
                                    }
                                });

                            }
                        }
                }else {
                    // Shown for an error status, an empty list, or a first entry without an id.
                    // The spinner keeps whatever adapter it had before.
                    new AlertDialog.Builder(getActivity())
                            .setTitle("No Guard Found")
                            .setMessage("NO Guard on Selected Site.")
                            .setCancelable(false)
                            .setPositiveButton("OK", null)
                            .show();
                }


                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<List<allguard>> call, Throwable t) {
                progressDialog.dismiss();
                t.printStackTrace();
            }
        });
    }

    private void getGuardList() {
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        // Asks only for the guards of the stored site id, as read in onCreateView.
        Call<List<Guard>> call = ApiClient.getClient().create(APIInterface.class).getguardbysitecode(site_id);
        call.enqueue(new Callback<List<Guard>>() {
            @Override
            public void onResponse(Call<List<Guard>> call, final Response<List<Guard>> response) {
                // The screen may have been left before the reply came; then there is nothing to show.
                if (!isAdded()) {
                    progressDialog.dismiss();
                    return;
                }

                guard_list = response.body();
                // Here the "no guards" reply is marked by a non-null response field on the first
                // entry rather than a missing id; an error status or an empty list means the same.
                if (guard_list != null && !guard_list.isEmpty() && guard_list.get(0).getResponse() == null) {

                    GuradNameList = new ArrayList<>();
                    for (int i = 0; i < guard_list.size(); i++) {
                        GuradNameList.add(guard_list.get(i).getG_name());
                        Log.e("guardlist",guard_list.get(i).getId());
                        Log.e("GuradNameList",GuradNameList.get(i));
                        // As in getallGuardList, the adapter and listener are set once, at the
                        // last index.
                        if (i == (response.body().size() - 1)) {
                            ArrayAdapter adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, GuradNameList);
                            guard_spinner.setAdapter(adapter);

                            guard_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // Reads the guard_list field at pick time, so the position is
                                    // matched against the most recently loaded list.
                                    selectedguardid = guard_list.get(position).getId();
                                    Log.e("Selected Guard id :", selectedguardid);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                    selectedguardid = "";
                                }
                            });

                        }
                    }
                }else {
                    // The same dialog covers a null body, an empty list and a first entry that
                    // carries a response field.
                    new AlertDialog.Builder(getActivity())
                            .setTitle("No Guard Found")
                            .setMessage("NO Guard on Selected Site.")
                            .setCancelable(false)
                            .setPositiveButton("OK", null)
                            .show();
                }


                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<List<Guard>> call, Throwable t) {
                progressDialog.dismiss();
                t.printStackTrace();
            }
        });
    }

    public boolean isNetworkAvailable() throws InterruptedException {
        Runtime runtime = Runtime.getRuntime();
        try {
            // Runs one ping and blocks the calling thread until it exits, so whenNetworkAvailable
            // calls it on a worker thread. Exit value 0 means a reply came back. Any other exit
            // value, an IOException or an interrupt gives false.
            Process mIpAddrProcess = runtime.exec(ApiClient.pingCommand());
            int mExitValue = mIpAddrProcess.waitFor();
            // The process has already exited by now, so destroy only frees its resources before
            // the exit value is checked.
            mIpAddrProcess.destroy();
            Log.e("internet check", String.valueOf(mExitValue));
            if (mExitValue == 0) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Runs isNetworkAvailable on a worker thread, then online or offline on the main thread while
     * this fragment is still added, so no tap or view creation waits for the ping.
     */
    void whenNetworkAvailable(Runnable online, Runnable offline) {
        ApiClient.whenNetworkAvailable(this, new Callable<Boolean>() {
            @Override
            public Boolean call() throws InterruptedException {
                return isNetworkAvailable();
            }
        }, online, offline);
    }

    public void ClickImageFromCamera(){
        try{
            // Asks the package manager whether this package holds the camera permission, and opens
            // the camera only if it does.
            int permissionCheck = getContext().getPackageManager().checkPermission(android.Manifest.permission.CAMERA,
                    getContext().getPackageName());
            if (permissionCheck == PackageManager.PERMISSION_GRANTED){
                Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Photos go into the app's cache directory under a millisecond timestamp name, so
                // each capture writes a new file.
                File external_file = getContext().getCacheDir();
                long timestamp_image = System.currentTimeMillis();
                String fileName= timestamp_image+".jpg";
                File image_for_imageview = new File(external_file, fileName);
                Log.e("img fromCam",String.valueOf(image_for_imageview));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", image_for_imageview);
                }else {
                    uri = Uri.fromFile(image_for_imageview);
                }
                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // With EXTRA_OUTPUT set, the photo is written to uri rather than returned in the
                // result intent. The uri field is therefore the only way onActivityResult finds
                // the file, and it must stay unchanged until then; onSaveInstanceState keeps it
                // when the screen is recreated meanwhile.
                startActivityForResult(intentCamera, 10);
            }else {
                // Same request code as the capture. Nothing in this class restarts the capture
                // after the permission answer, so the user taps the image again.
                int REQUEST_CAMERA = 10;
                ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.CAMERA}, REQUEST_CAMERA);
                Toast.makeText(getContext(), "Need Camera Permission", Toast.LENGTH_SHORT).show();
            }
        }catch (Exception ignore){

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pending photo location, because the camera app may cause this fragment to be
        // recreated before the result returns.
        outState.putParcelable("uri", uri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imgIntent) {
        super.onActivityResult(requestCode, resultCode, imgIntent);
        Log.e("resultcode",String.valueOf(resultCode));
        // 10 is the request code passed to startActivityForResult in ClickImageFromCamera.
        if (requestCode == 10) {
            if (resultCode == Activity.RESULT_OK) {
                // The branch has to match the one in ClickImageFromCamera. N and later hold a
                // content uri that is read through the content resolver, and earlier versions hold
                // a file uri that is read by path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    previewCapturedImage();
                }else {
                    previewCapturedImage1();
                }

            } else if (resultCode == Activity.RESULT_CANCELED) {
                // On cancel, the previous imageCode and preview stay in place.
                Toast.makeText(getActivity(), "You Cancelled Image Capture", Toast.LENGTH_SHORT).show();
            }
        }

    }

    private void submit_pv(){
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        // Sends the selected guard id, the Base64 photo, the stored user id and the remark text as
        // typed, which may be empty.
        Call<List<police_response>> call = ApiClient.getClient().create(APIInterface.class).SendPoliceVerification(selectedguardid,imageCode,user_ID,remark_edtv.getText().toString());
        call.enqueue(new Callback<List<police_response>>() {
            @Override
            public void onResponse(Call<List<police_response>> call, Response<List<police_response>> response) {
                // The screen may have been left before the reply came; then there is nothing to show.
                if (!isAdded()) {
                    progressDialog.dismiss();
                    return;
                }
                // Success only when the first entry's response equals Success, ignoring case. A
                // missing body, an empty list or any other value falls to the Failed dialog.
                if (response.body() != null && !response.body().isEmpty() && "Success".equalsIgnoreCase(response.body().get(0).getResponse())){
                new AlertDialog.Builder(getActivity())
                        .setTitle("Success")
                        .setMessage("Police Verification Submitted Successfuly for "+guard_spinner.getSelectedItem())
                        .setCancelable(false)
                        .setPositiveButton("Dismiss", null)
                        .show();
                // The preview and imageCode are reset, so submit asks for a new photo. The remark
                // and the selection keep their values.
                imageIV.setImageResource(R.drawable.camera_icon500);
                imageCode = "";
                progressDialog.dismiss();
            }else {
                new AlertDialog.Builder(getActivity())
                        .setTitle("Failed")
                        .setMessage("Police Verification Submision Failed.")
                        .setCancelable(false)
                        .setPositiveButton("Dismiss", null)
                        .show();
                progressDialog.dismiss();
            }
            }
            @Override
            public void onFailure(Call<List<police_response>> call, Throwable t) {
                // Dismissed before the isAdded check, so the progress dialog closes even when the
                // fragment has left.
                progressDialog.dismiss();
                // The screen may have been left before the reply came; then there is nothing to show.
                if (!isAdded()) {
                    return;
                }
                new AlertDialog.Builder(getActivity())
                        .setTitle("Failed")
                        .setMessage("Server not responding Try Again.")
                        .setCancelable(false)
                        .setPositiveButton("Dismiss", null)
                        .show();
                t.printStackTrace();
            }
        });
    }

    public void previewCapturedImage() {

        try {
            //COMPRESS IMAGE

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The decoder keeps only every few pixels in each direction, which cuts the memory
            // needed for a full camera photo before any scaling.
            options.inSampleSize = 6;

            InputStream image_stream = null;
            try {
                // The content resolver is used because on this path uri is a FileProvider content
                // uri.
                image_stream = getActivity().getContentResolver().openInputStream(uri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // If the file could not be opened the stream is null. Closing it then throws a
            // NullPointerException, which the outer catch absorbs, leaving imageCode and the
            // preview as they were.
            final Bitmap bitmap = BitmapFactory.decodeStream(image_stream, null, options);
            try {
                image_stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            bitmap.compress(Bitmap.CompressFormat.JPEG, 25, stream);

            // Scales to exactly 512 px wide and keeps the aspect ratio. A 1000 x 750 bitmap gives
            // height (int)(750 * 0.512) = 384, so 512 x 384.
            Bitmap scaledBmp = Bitmap.createScaledBitmap(bitmap, 512, (int) (bitmap.getHeight() * (512.0 / bitmap.getWidth())), true);
            ByteArrayOutputStream stream1 = new ByteArrayOutputStream();

            // JPEG quality 50 on the 512-wide bitmap produces the bytes that are actually sent.
            scaledBmp.compress(Bitmap.CompressFormat.JPEG, 50, stream1);

            byte[] b = stream1.toByteArray();

            Log.e("Original   dimensions", bitmap.getWidth()+" "+bitmap.getHeight());
            Log.e("Compressed dimensions", scaledBmp.getWidth()+" "+scaledBmp.getHeight());

            // NO_WRAP leaves out line breaks, so the photo goes to the server as a single unbroken
            // string.
            imageCode = Base64.encodeToString(b, Base64.NO_WRAP);
            Log.e("Image",imageCode);
            // The preview shows the same scaled bitmap that was encoded, so it matches what
            // submit_pv sends.
            imageIV.setImageBitmap(scaledBmp);

        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    public void previewCapturedImage1() {

        try {
            //COMPRESS IMAGE

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 6;

            // Before Android N the uri is a file uri, so its path can be decoded directly. A
            // missing file gives null, and the NullPointerException at compress is caught below.
            final Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath(), options);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 20, stream);

            // Uses the same 512 px width rule as previewCapturedImage, so imageCode has the same
            // size on both paths.
            Bitmap scaledBmp = Bitmap.createScaledBitmap(bitmap, 512, (int) (bitmap.getHeight() * (512.0 / bitmap.getWidth())), true);
            ByteArrayOutputStream stream1 = new ByteArrayOutputStream();

            scaledBmp.compress(Bitmap.CompressFormat.JPEG, 50, stream1);

            byte[] b = stream1.toByteArray();

            imageCode = Base64.encodeToString(b, Base64.NO_WRAP);
            Log.e("Image",imageCode);
            // The preview shows the decoded bitmap before scaling, while imageCode holds the
            // 512-wide version.
            imageIV.setImageBitmap(bitmap);

        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

}
