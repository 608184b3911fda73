/*
 * Loads the guards of the site saved in preferences and lets the user photograph and upload
 * identity documents for each one. onCreateView starts callguardlist, which pings on a worker
 * thread and then runs getGuardList; that builds placeholder rows and schedules one
 * GetGuardDetails call per guard, 500 ms apart, and each reply appends a row to
 * guard_detailed_list2, the list the adapter shows. A camera tap stores the guard id in
 * selected_guard_id_forimage, launches the camera with code 101 to 104, and onActivityResult hands
 * the bitmap to BitMapimageToString, which stores it as Base64 on the matching row. The row's
 * submit button calls UploadKYC, which on success replaces the captured image with the "YES" mark
 * and, after an Aadhaar front, uploads the back.
 */
package aps.bhartiaxa.fragments;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import aps.bhartiaxa.API.APIInterface;
import aps.bhartiaxa.API.ApiClient;
import aps.bhartiaxa.API.KYC_Model;
import aps.bhartiaxa.R;
import aps.bhartiaxa.activity.GuardHomeActivity;
import aps.bhartiaxa.adapter.GuardListAdapter;
import aps.bhartiaxa.model.Guard;
import aps.bhartiaxa.model.Guarddatabyguardid;
import aps.bhartiaxa.model.guardKYClist;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscription;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;

public class KYCFragment extends Fragment {

    RecyclerView employee_recycler_view;
    GuardHomeActivity guardHomeActivity;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Read from "my_pref" in onCreateView; site_id selects the guards in getGuardList and user_ID
     * goes with every UploadKYC request.
     */
    String sitecode, user_ID, site_id;
    /**
     * Id of the guard whose camera was opened last, set by ClickImageFromCamera; onActivityResult
     * has only the request code, so BitMapimageToString uses this to find the row, and a second
     * tap before the camera returns redirects the image.
     */
    String selected_guard_id_forimage = "";

    private Uri uri;

    /**
     * Raw guard reply from getGuardList, index-aligned with guard_detailed_list; null when the
     * reply has no body.
     */
    List<Guard> guard_list = new ArrayList<>();
    /**
     * One placeholder row per guard in reply order, overwritten at the same index by
     * GetGuardDetails; the adapter built in GetGuardDetails does not show this list.
     */
    List<guardKYClist> guard_detailed_list = new ArrayList<>();
    /**
     * Rows in the order detail replies arrive, which can differ from reply order; this backs the
     * shown adapter, so camera and upload code find rows by guard id rather than by position.
     */
    List<guardKYClist> guard_detailed_list2 = new ArrayList<>();
    APIInterface apiService = ApiClient.getClient().create(APIInterface.class);
    /**
     * Until GetGuardDetails gets its first row this instance wraps guard_detailed_list and is not
     * attached to the RecyclerView.
     */
    Adapter mAdapter = new Adapter(guard_detailed_list, getActivity());
    public GuardListAdapter guardListAdapter;
    Subscription guardListSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_k_y_c, container, false);
        employee_recycler_view = view.findViewById(R.id.employee_recycler_view);

        // Missing keys fall back to the literal strings "Site_Code" and "Site_Id", so a missing
        // site sends "Site_Id" as the id; a missing user id is sent as null with uploads.
        pref = getActivity().getSharedPreferences("my_pref", Context.MODE_PRIVATE);
        sitecode = pref.getString("Site_Code", "Site_Code");
        user_ID = pref.getString("user_id", null);
        site_id = pref.getString("Site_Id", "Site_Id");

        // Starts the load each time the view is created; the work is asynchronous, so the view is
        // returned at once and filled later.
        callguardlist();
        return view;
    }

    //1. call guard list
    public void callguardlist() {
        // Online runs getGuardList; offline shows a dialog that the user must answer, since it
        // cannot be cancelled.
        whenNetworkAvailable(new Runnable() {
            @Override
            public void run() {
                getGuardList();
            }
        }, new Runnable() {
            @Override
            public void run() {
                new AlertDialog
                        .Builder(getActivity())
                        .setTitle("No Internet")
                        .setMessage("Connect to Internet and Retry.")
                        .setCancelable(false)
                        .setPositiveButton("Retry",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Retry goes back through the connectivity check rather
                                        // than straight to the request, so a still-offline device
                                        // sees the dialog again.
                                        callguardlist();
                                    }
                                })
                        .setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancel closes the whole host activity, not only this
                                        // fragment.
                                        getActivity().finish();
                                    }
                                }).show();
            }
        });
    }

    //2. get Guard name list
    private void getGuardList() {
        // The dialog is dismissed on every path of both callbacks, including when the fragment has
        // been left.
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        APIInterface apiService = ApiClient.getClient().create(APIInterface.class);
        Call<List<Guard>> call = apiService.getguardbysitecode(site_id);
        call.enqueue(new Callback<List<Guard>>() {
            @Override
            public void onResponse(Call<List<Guard>> call, Response<List<Guard>> response) {
                // The screen may have been left before the reply came; then there is nothing to show.
                if (!isAdded()) {
                    progressDialog.dismiss();
                    return;
                }
                // Null on an error status; the check below tests response.body() before any use of
                // this field.
                guard_list = response.body();
                // A fresh list, so a retry does not append to rows from an earlier load.
                guard_detailed_list = new ArrayList<>();
                // Element 0's getResponse being null means a real guard list. A non-null value, an
                // error status (no body) or an empty list means no guards.
                if (response.body() != null && !response.body().isEmpty() && response.body().get(0).getResponse() == null) {
                    for (int i = 0; i < guard_list.size(); i++) {
                        guardKYClist row = new guardKYClist();
                        row.setGuardID(guard_list.get(i).getId());
                        row.setGuardName(guard_list.get(i).getG_name());
                        // Empty strings keep every field of a placeholder non-null until its
                        // detail reply replaces the row.
                        row.setPanNo("");
                        row.setDLNo("");
                        row.setAdhaarNo("");
                        row.setPANImage("");
                        row.setDLImage("");
                        row.setAdhaarbackImage("");
                        row.setAdhaarfrontimage("");
                        guard_detailed_list.add(row);
                        Log.e("guardlist", guard_list.get(i).getId());
                        Log.e("guarddetaillist", guard_detailed_list.get(i).getGuardName() + guard_detailed_list.get(i).getGuardID());

                        // True only on the final pass, so the scheduling below runs once, after
                        // every placeholder exists.
                        if (i == response.body().size() - 1) {
                            for (int i1 = 0; i1 < guard_detailed_list.size(); i1++) {
                                Log.e("Guard detail list", guard_detailed_list.get(i1).getGuardName() + " " + guard_detailed_list.get(i1).getGuardID());
                            }

                            // Cleared before any detail call is scheduled, since each detail reply
                            // appends to this list.
                            guard_detailed_list2 = new ArrayList<>();
                            // fetch each guard's details with a staggered delay
                            int delay = 0;
                            for (int i1 = 0; i1 < guard_detailed_list.size(); i1++) {
                                final int finalI = i1;
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Looks up the id in guard_list by the same index, which
                                        // lines up with guard_detailed_list because both were
                                        // filled in the same loop. A screen left meanwhile
                                        // fetches no more.
                                        if (isAdded()) {
                                            GetGuardDetails(guard_list.get(finalI).getId(), finalI);
                                        }

                                    }
                                }, delay);
                                delay = delay + 500;
                            }
                        }

                    }
                } else {
                    Toast.makeText(getContext(), "No Guard Found", Toast.LENGTH_SHORT).show();
                }
                // Dismissed as soon as the calls are scheduled, before any detail reply; each
                // GetGuardDetails call shows its own dialog.
                progressDialog.dismiss();


            }

            @Override
            public void onFailure(Call<List<Guard>> call, Throwable t) {
                // A failed request shows no message and leaves the list empty.
                progressDialog.dismiss();
                t.printStackTrace();
            }


        });
    }


    //3. get Guard detailed
    private void GetGuardDetails(String guardId, int index) {
        Log.e(guardId, "index " + index);
        // One dialog per guard; with calls 500 ms apart, several can be showing at once while
        // replies are slow.
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        APIInterface apiService = ApiClient.getClient().create(APIInterface.class);
        Call<List<Guarddatabyguardid>> call = apiService.GetGuardDatabyGuardID(guardId);
        call.enqueue(new Callback<List<Guarddatabyguardid>>() {
            @Override
            public void onResponse(Call<List<Guarddatabyguardid>> call, Response<List<Guarddatabyguardid>> response) {
                // Each record carries one document, and its image_type picks which fields of the
                // row it fills.
                List<Guarddatabyguardid> records = response.body();

                // A null guard id in element 0, an error status (no body) or an empty list means
                // no data, and the placeholder row stays as is.
                if (response.body() != null && !response.body().isEmpty() && response.body().get(0).getGuard_id() != null) {

                    // Unlike the placeholders, this row starts with null numbers and images, so
                    // documents with no record stay null; onBindViewHolder and the submit checks
                    // test for null.
                    guardKYClist row = new guardKYClist();

                    row.setGuardID(response.body().get(0).getGuard_id());
                    row.setGuardName(response.body().get(0).getName());

                    // A later record of the same type overwrites the earlier one's number and
                    // image; records with a null or unmatched type change nothing.
                    for (int i = 0; i < response.body().size(); i++) {

                        if (records.get(i).getImage_type() != null) {

                            if (records.get(i).getImage_type().equalsIgnoreCase("101")) {
                                //front
                                if (records.get(i).getImageData() != null) {
                                    // Image data is copied only when present, but the document
                                    // number is copied even when null.
                                    row.setAdhaarfrontimage(records.get(i).getImageData());
                                }
                                row.setAdhaarNo(records.get(i).getDocumentNumber());
                                // The same row object is written at the index fixed when the call
                                // was scheduled, so the matching placeholder is replaced.
                                guard_detailed_list.set(index, row);
                            } else if (records.get(i).getImage_type().equalsIgnoreCase("102")) {
                                //back
                                if (records.get(i).getImageData() != null) {
                                    row.setAdhaarbackImage(records.get(i).getImageData());
                                }
                                row.setAdhaarNo(records.get(i).getDocumentNumber());
                                guard_detailed_list.set(index, row);
                            } else if (records.get(i).getImage_type().equalsIgnoreCase("103")) {
                                //DL
                                if (records.get(i).getImageData() != null) {
                                    row.setDLImage(records.get(i).getImageData());
                                }
                                row.setDLNo(records.get(i).getDocumentNumber());
                                guard_detailed_list.set(index, row);
                            } else if (records.get(i).getImage_type().equalsIgnoreCase("104")) {
                                //PAN
                                if (records.get(i).getImageData() != null) {
                                    row.setPANImage(records.get(i).getImageData());
                                }
                                row.setPanNo(records.get(i).getDocumentNumber());
                                guard_detailed_list.set(index, row);

                            }
                        }

                        // Runs once, after the last record, so the finished row is appended and
                        // the dialog closed exactly once per reply with data; for three records
                        // that happens on the third pass.
                        if (i == response.body().size() - 1) {
                            progressDialog.dismiss();

                            guard_detailed_list2.add(row);
                            // The adapter is built when the first row arrives and notified of each
                            // later one, so every guard whose details load is shown even when
                            // another guard's call fails. This replaces the field adapter that
                            // BitMapimageToString and UploadKYC notify.
                            if (employee_recycler_view.getAdapter() == null) {
                                mAdapter = new Adapter(guard_detailed_list2, getActivity());
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                                mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                employee_recycler_view.setLayoutManager(mLayoutManager);
                                employee_recycler_view.setAdapter(mAdapter);

                                for (int i1 = 0; i1 < guard_detailed_list2.size(); i1++) {
                                    Log.e("Guuard detail list", guard_detailed_list2.get(i1).getGuardName() + " " + guard_detailed_list2.get(i1).getGuardID());
                                }
                            }
                            mAdapter.notifyDataSetChanged();


                        }
                    }
                } else {
                    // Without data no row is appended, so that guard never appears in the shown
                    // list.
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<List<Guarddatabyguardid>> call, Throwable t) {
                // On failure the guard's row is never appended to guard_detailed_list2.
                progressDialog.dismiss();
                t.printStackTrace();
            }


        });
    }

    //inflate guard list
    public void inflateguardlist() {
        // Binds a local adapter over the placeholder list; the field mAdapter is left as it was,
        // so notifies from BitMapimageToString and UploadKYC do not reach this one.
        Adapter mAdapter = new Adapter(guard_detailed_list, getActivity());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        employee_recycler_view.setLayoutManager(mLayoutManager);
        employee_recycler_view.setAdapter(mAdapter);
    }


    //check internet connection
    public boolean isNetworkAvailable() throws InterruptedException {
        // Runs the command from ApiClient.pingCommand as a separate process and blocks until it
        // exits; exit status 0 counts as online, and an I/O error or interrupt counts as offline.
        Runtime runtime = Runtime.getRuntime();
        try {
            Process ipProcess = runtime.exec(ApiClient.pingCommand());
            int exitValue = ipProcess.waitFor();
            ipProcess.destroy();
            Log.e("internet check", String.valueOf(exitValue));
            return (exitValue == 0);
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
                // Runs on the worker thread that ApiClient.whenNetworkAvailable provides, because
                // waitFor blocks for as long as the ping takes.
                return isNetworkAvailable();
            }
        }, online, offline);
    }

    //1. open camera to click image
    public void ClickImageFromCamera(String requestcode, String guardid) {

        // Set before the camera starts, since the result callback carries only the request code.
        selected_guard_id_forimage = guardid;
        // Any exception from the permission check, the code parsing or the launch is caught and
        // dropped, so a failed launch shows nothing.
        try {
            if (getContext().getPackageManager().checkPermission(Manifest.permission.CAMERA, getContext().getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The code "101" to "104" is parsed to an int and comes back as requestCode in
                // onActivityResult, which uses it to pick the document.
                startActivityForResult(intent, Integer.parseInt(requestcode));
            } else {
                // Without permission this tap only asks for it, using the same code; the camera
                // does not open, and the user has to tap again once it is granted.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, Integer.parseInt(requestcode));
                Toast.makeText(getContext(), "Need Camera Permission", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("resultcode", String.valueOf(resultCode));

        // The four blocks differ only in the cancel message. Any other result code does nothing.
        if (requestCode == 101) { //adhaar front
            if (resultCode == RESULT_OK) {
                // With no output URI on the intent, the camera returns a thumbnail Bitmap under
                // the "data" extra.
                Bitmap bp = (Bitmap) data.getExtras().get("data");
                System.out.println("Bitmap" + bp);
                BitMapimageToString(bp, requestCode);
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getContext(), "You cancelled AADHAR FRONT capture", Toast.LENGTH_SHORT).show();
            }
        }

        if (requestCode == 102) {  //adhaar back
            if (resultCode == RESULT_OK) {
                Bitmap bp = (Bitmap) data.getExtras().get("data");
                System.out.println("Bitmap" + bp);
                BitMapimageToString(bp, requestCode);
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getContext(), "You cancelled AADHAR BACK capture", Toast.LENGTH_SHORT).show();
            }
        }

        if (requestCode == 103) {
            if (resultCode == RESULT_OK) {
                Bitmap bp = (Bitmap) data.getExtras().get("data");
                System.out.println("Bitmap" + bp);
                BitMapimageToString(bp, requestCode);
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getContext(), "You cancelled DL capture", Toast.LENGTH_SHORT).show();
            }
        }

        if (requestCode == 104) {
            if (resultCode == RESULT_OK) {
                Bitmap bp = (Bitmap) data.getExtras().get("data");
                System.out.println("Bitmap" + bp);
                BitMapimageToString(bp, requestCode);
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getContext(), "You cancelled PAN capture", Toast.LENGTH_SHORT).show();
            }
        }

    }

    //store the captured image as Base64 for the selected guard
    public void BitMapimageToString(Bitmap bitmap, int requestcode) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect and the size depends only on the
        // thumbnail.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        // NO_WRAP yields one line with no newlines, which is the form the upload request carries
        // and the form onBindViewHolder decodes.
        String temp = Base64.encodeToString(b, Base64.NO_WRAP);

        for (int i = 0; i < guard_detailed_list2.size(); i++) {
            // The comparison ignores case because the id comes from guard_token_id, which
            // onBindViewHolder fills in upper case; a guard id "g12" is shown as "G12" and still
            // matches.
            if (guard_detailed_list2.get(i).getGuardID().equalsIgnoreCase(selected_guard_id_forimage)) {
                //if its selected guard
                if (requestcode == 101) {
                    // The captured image goes into its own field, separate from the server image
                    // field, so onBindViewHolder can show it as a preview and the submit button
                    // can upload it.
                    guard_detailed_list2.get(i).setAadharFrontRealImage(temp);
                } else if (requestcode == 102) {
                    guard_detailed_list2.get(i).setAadhaarBackRealImage(temp);
                } else if (requestcode == 103) {
                    guard_detailed_list2.get(i).setDLRealImage(temp);
                } else if (requestcode == 104) {
                    guard_detailed_list2.get(i).setPanRealIMage(temp);
                }
            }
        }

        for (int i1 = 0; i1 < guard_detailed_list2.size(); i1++) {
            Log.e("Guuard image list", guard_detailed_list2.get(i1).getGuardName() + " " + guard_detailed_list2.get(i1).getGuardID());
            // Notifies once per row; with an empty list nothing is redrawn.
            mAdapter.notifyDataSetChanged();
        }


    }


    private void UploadKYC(String GuardID, String image_type, String imageString, String docNo) {
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        APIInterface apiService = ApiClient.getClient().create(APIInterface.class);
        // Sends one document per request: guard id, type code, Base64 image, document number and
        // the user id read from preferences.
        Call<List<KYC_Model>> call = apiService.Submit_KYC(GuardID, image_type, imageString, docNo, user_ID);
        call.enqueue(new Callback<List<KYC_Model>>() {
            @Override
            public void onResponse(Call<List<KYC_Model>> call, Response<List<KYC_Model>> response) {
                // Only a first element whose response equals "Success", ignoring case, counts;
                // otherwise the captured image is kept, so pressing submit again re-sends it.
                if (response.body() != null && !response.body().isEmpty() && "Success".equalsIgnoreCase(response.body().get(0).getResponse())) {

                    for (int i = 0; i < guard_detailed_list2.size(); i++) {
                        if (GuardID.equalsIgnoreCase(guard_detailed_list2.get(i).getGuardID())) {
                            if (image_type.equalsIgnoreCase("101")) {
                                // Clearing the captured image and storing "YES" makes
                                // onBindViewHolder show the uploaded drawable and make that image
                                // not clickable.
                                guard_detailed_list2.get(i).setAadharFrontRealImage(null);
                                guard_detailed_list2.get(i).setAdhaarfrontimage("YES");
                                guard_detailed_list2.get(i).setAdhaarNo(docNo);
                                // front uploaded, now send the back image
                                UploadKYC(GuardID, "102", guard_detailed_list2.get(i).getAadhaarBackRealImage(), docNo);
                                // The same list reference is passed back, so this only redraws the
                                // rows.
                                mAdapter.updateGuardList(guard_detailed_list2);

                            } else if (image_type.equalsIgnoreCase("102")) {
                                guard_detailed_list2.get(i).setAadhaarBackRealImage(null);
                                guard_detailed_list2.get(i).setAdhaarbackImage("YES");
                                guard_detailed_list2.get(i).setAdhaarNo(docNo);
                                mAdapter.updateGuardList(guard_detailed_list2);
                            } else if (image_type.equalsIgnoreCase("103")) {
                                guard_detailed_list2.get(i).setDLRealImage(null);
                                guard_detailed_list2.get(i).setDLImage("YES");
                                guard_detailed_list2.get(i).setDLNo(docNo);
                                mAdapter.updateGuardList(guard_detailed_list2);
                            } else if (image_type.equalsIgnoreCase("104")) {
                                guard_detailed_list2.get(i).setPanRealIMage(null);
                                guard_detailed_list2.get(i).setPANImage("YES");
                                guard_detailed_list2.get(i).setPanNo(docNo);
                                mAdapter.updateGuardList(guard_detailed_list2);
                            }
                        }
                    }

                    // The chained back upload from a front success shows its own dialog, so this
                    // one can close first.
                    progressDialog.dismiss();
                } else {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<List<KYC_Model>> call, Throwable t) {
                progressDialog.dismiss();
                t.printStackTrace();
            }


        });
    }


    //RecyclerView adapter
    public class Adapter extends RecyclerView.Adapter<Adapter.MyViewHolder> {

        /**
         * The list this adapter shows; updateGuardList swaps the reference and redraws.
         */
        private List<guardKYClist> object;
        /**
         * Used for the NO INTERNET toasts from the submit button.
         */
        FragmentActivity context;


        public void updateGuardList(List<guardKYClist> listData) {
            this.object = listData;
            notifyDataSetChanged();
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {


            public TextView guard_name;
            public TextView guard_token_id;
            EditText adhrNo_edtv, pan_edtv, dl_edtv;
            ImageView image_adhaarfront, image_adhaarback, image_PAN, image_DL;
            Button submitkyc_btn;
            String ImageAdhrfrnt = "";
            String ImageAdhrback = "";
            String ImagePan = "";
            String ImageDL = "";

            public MyViewHolder(View view) {
                super(view);
                guard_name = view.findViewById(R.id.guard_name);
                guard_token_id = view.findViewById(R.id.guard_token_id);

                image_adhaarfront = view.findViewById(R.id.image_adhaarfront);
                image_adhaarback = view.findViewById(R.id.image_adhaarback);
                image_PAN = view.findViewById(R.id.image_PAN);
                image_DL = view.findViewById(R.id.image_DL);

                adhrNo_edtv = view.findViewById(R.id.adhrNo_edtv);
                pan_edtv = view.findViewById(R.id.pan_edtv);
                dl_edtv = view.findViewById(R.id.dl_edtv);

                submitkyc_btn = view.findViewById(R.id.submitkyc_btn);

                // Each camera tap first saves the number typed so far into the row with the shown
                // guard id, because the redraw after the capture refills the field from the row
                // and would otherwise put back the old value.
                image_adhaarfront.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //store adhar number
                        if (adhrNo_edtv.getText().toString() != null) {
                            for (int i = 0; i < guard_detailed_list2.size(); i++) {
                                if (guard_token_id.getText().toString().equalsIgnoreCase(guard_detailed_list2.get(i).getGuardID())) {
                                    guard_detailed_list2.get(i).setAdhaarNo(adhrNo_edtv.getText().toString());
                                }
                            }
                        }
                        // Code 101 is the Aadhaar front; onActivityResult and BitMapimageToString
                        // map it to the front image.
                        ClickImageFromCamera("101", guard_token_id.getText().toString());
                    }
                });

                image_adhaarback.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //store adhar number
                        if (adhrNo_edtv.getText().toString() != null) {
                            for (int i = 0; i < guard_detailed_list2.size(); i++) {
                                if (guard_token_id.getText().toString().equalsIgnoreCase(guard_detailed_list2.get(i).getGuardID())) {
                                    guard_detailed_list2.get(i).setAdhaarNo(adhrNo_edtv.getText().toString());
                                }
                            }
                        }
                        ClickImageFromCamera("102", guard_token_id.getText().toString());
                    }
                });

                image_PAN.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //store pan number
                        if (pan_edtv.getText().toString() != null) {
                            for (int i = 0; i < guard_detailed_list2.size(); i++) {
                                if (guard_token_id.getText().toString().equalsIgnoreCase(guard_detailed_list2.get(i).getGuardID())) {
                                    guard_detailed_list2.get(i).setPanNo(pan_edtv.getText().toString());
                                }
                            }
                        }
                        // The PAN view uses code 104, as BitMapimageToString maps it.
                        ClickImageFromCamera("104", guard_token_id.getText().toString());
                    }
                });


                image_DL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //store dl number
                        if (dl_edtv.getText().toString() != null) {
                            for (int i = 0; i < guard_detailed_list2.size(); i++) {
                                if (guard_token_id.getText().toString().equalsIgnoreCase(guard_detailed_list2.get(i).getGuardID())) {
                                    guard_detailed_list2.get(i).setDLNo(dl_edtv.getText().toString());
                                }
                            }
                        }
                        // The DL view uses code 103.
                        ClickImageFromCamera("103", guard_token_id.getText().toString());
                    }
                });

            }
        }


        public Adapter(List<guardKYClist> object, FragmentActivity applicationContext) {
            this.object = object;
            this.context = applicationContext;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recyler_view_kyc, parent, false);


            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // Holders are never reused, so drawables and clickable states set for one guard cannot
            // carry over to another row, at the cost of a new holder for each bind.
            holder.setIsRecyclable(false);
            // Reads the row through the holder's current position; the fields below use the same
            // lookup.
            guardKYClist df = object.get(holder.getAdapterPosition());

            // Shows the captured but not yet uploaded image as a preview; a decode failure is
            // logged and leaves the view unchanged.
            if (df.getAadharFrontRealImage() != null) {
                try {
                    // DEFAULT decoding also accepts the unwrapped strings BitMapimageToString
                    // produces.
                    byte[] decodedString = Base64.decode(df.getAadharFrontRealImage(), Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    holder.image_adhaarfront.setImageBitmap(decodedByte);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (df.getAadhaarBackRealImage() != null) {
                try {
                    byte[] decodedString1 = Base64.decode(df.getAadhaarBackRealImage(), Base64.DEFAULT);
                    Bitmap decodedByte1 = BitmapFactory.decodeByteArray(decodedString1, 0, decodedString1.length);
                    holder.image_adhaarback.setImageBitmap(decodedByte1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (df.getDLRealImage() != null) {
                try {
                    byte[] decodedString2 = Base64.decode(df.getDLRealImage(), Base64.DEFAULT);
                    Bitmap decodedByte2 = BitmapFactory.decodeByteArray(decodedString2, 0, decodedString2.length);
                    holder.image_DL.setImageBitmap(decodedByte2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            if (df.getPanRealIMage() != null) {
                try {
                    byte[] decodedString3 = Base64.decode(df.getPanRealIMage(), Base64.DEFAULT);
                    Bitmap decodedByte3 = BitmapFactory.decodeByteArray(decodedString3, 0, decodedString3.length);
                    holder.image_PAN.setImageBitmap(decodedByte3);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            if (df.getGuardName() != null) {
                holder.guard_name.setText(object.get(holder.getAdapterPosition()).getGuardName().toUpperCase());
            }
            if (df.getGuardID() != null) {
                // Upper-casing the id matters beyond display: the camera listeners read this text
                // back as the guard id and match it ignoring case.
                holder.guard_token_id.setText(object.get(holder.getAdapterPosition()).getGuardID().toUpperCase());
            }


            // Null numbers, from detail replies with no record for that document, leave the field
            // as inflated.
            if (df.getAdhaarNo() != null) {
                holder.adhrNo_edtv.setText(object.get(holder.getAdapterPosition()).getAdhaarNo());
            }
            if (df.getPanNo() != null) {
                holder.pan_edtv.setText(object.get(holder.getAdapterPosition()).getPanNo());
            }
            if (df.getDLNo() != null) {
                holder.dl_edtv.setText(object.get(holder.getAdapterPosition()).getDLNo());
            }


            try {
                // Only the exact mark "YES", stored by UploadKYC on success, counts as uploaded;
                // image data from the server in the same field does not.
                if (df.getAdhaarbackImage() != null && df.getAdhaarbackImage().equalsIgnoreCase("YES")) {
                    holder.image_adhaarback.setImageResource(R.drawable.adhaarbackyes);
                    // The click listener set in the holder constructor had made the view clickable
                    // before this bind; since holders are not reused, the false set here stays.
                    holder.image_adhaarback.setClickable(false);
                }
                if (df.getAdhaarfrontimage() != null && df.getAdhaarfrontimage().equalsIgnoreCase("YES")) {
                    holder.image_adhaarfront.setImageResource(R.drawable.adhaarbackyes);
                    holder.image_adhaarfront.setClickable(false);
                }
                if (df.getPANImage() != null && df.getPANImage().equalsIgnoreCase("YES")) {
                    holder.image_PAN.setImageResource(R.drawable.panyes);
                    holder.image_PAN.setClickable(false);
                }
                if (df.getDLImage() != null && df.getDLImage().equalsIgnoreCase("YES")) {
                    holder.image_DL.setImageResource(R.drawable.dlyes);
                    holder.image_DL.setClickable(false);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The Aadhaar, DL and PAN checks run one after another on each tap, so one tap can
            // start up to three separate uploads.
            holder.submitkyc_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String adhrno = holder.adhrNo_edtv.getText().toString();
                    String pan = holder.pan_edtv.getText().toString();
                    String dl = holder.dl_edtv.getText().toString();

                    // With no Aadhaar number, a message appears only when at least one Aadhaar
                    // image has been captured; otherwise the section is skipped silently.
                    if (adhrno.equalsIgnoreCase("")) {
                        if ((object.get(holder.getAdapterPosition()).getAadharFrontRealImage() != null || object.get(holder.getAdapterPosition()).getAadhaarBackRealImage() != null) && adhrno.equalsIgnoreCase("")) {
                            Toast.makeText(getContext(), "Enter Aadhar Number", Toast.LENGTH_SHORT).show();
                        }
                    } else if (object.get(holder.getAdapterPosition()).getAadharFrontRealImage() != null && object.get(holder.getAdapterPosition()).getAadhaarBackRealImage() != null) {
                        whenNetworkAvailable(new Runnable() {
                            @Override
                            public void run() {
                                //send aadhar front and back
                                UploadKYC(object.get(holder.getAdapterPosition()).getGuardID(), "101", object.get(holder.getAdapterPosition()).getAadharFrontRealImage(), adhrno);
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "NO INTERNET", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        try {
                            // Reached with a number entered but fewer than two captures: if both
                            // sides are already marked "YES" nothing happens, otherwise the user
                            // is asked to capture both. A null mark throws, is caught, and no
                            // message shows.
                            if (object.get(holder.getAdapterPosition()).getAdhaarfrontimage().equalsIgnoreCase("YES") && object.get(holder.getAdapterPosition()).getAdhaarbackImage().equalsIgnoreCase("YES")) {

                            } else {
                                Toast.makeText(getContext(), "Click Both Aadhar Images Before Submit", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A DL number with a capture starts an upload; a number with no capture
                    // prompts for the image unless it is already marked "YES"; a capture with no
                    // number prompts for the number.
                    if (dl != null && !dl.equalsIgnoreCase("")) {
                        if (dl != null) {
                            if (object.get(holder.getAdapterPosition()).getDLRealImage() == null) {
                                try {
                                    // A null DL mark, from a row whose detail reply had no DL
                                    // record, throws here and is caught, so no prompt appears.
                                    if (!object.get(holder.getAdapterPosition()).getDLImage().equalsIgnoreCase("YES")) {
                                        Toast.makeText(getContext(), "Click DL Image", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                whenNetworkAvailable(new Runnable() {
                                    @Override
                                    public void run() {
                                        //send dl
                                        UploadKYC(object.get(holder.getAdapterPosition()).getGuardID(), "103", object.get(holder.getAdapterPosition()).getDLRealImage(), dl);
                                    }
                                }, new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(context, "NO INTERNET", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    } else {
                        if (object.get(holder.getAdapterPosition()).getDLRealImage() != null) {
                            Toast.makeText(getContext(), "Enter DL Number", Toast.LENGTH_SHORT).show();

                        }
                    }

                    // Follows the same three cases as the DL block, for PAN with code 104.
                    if (pan != null && !pan.equalsIgnoreCase("")) {
                        if (pan != null) {
                            if (object.get(holder.getAdapterPosition()).getPanRealIMage() == null) {
                                try {
                                    // A null PAN mark throws here and is caught, so no prompt
                                    // appears.
                                    if (!object.get(holder.getAdapterPosition()).getPANImage().equalsIgnoreCase("YES")) {
                                        Toast.makeText(getContext(), "Click PAN Image", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                whenNetworkAvailable(new Runnable() {
                                    @Override
                                    public void run() {
                                        //send pan
                                        UploadKYC(object.get(holder.getAdapterPosition()).getGuardID(), "104", object.get(holder.getAdapterPosition()).getPanRealIMage(), pan);
                                    }
                                }, new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(context, "NO INTERNET", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    } else {
                        if (object.get(holder.getAdapterPosition()).getPanRealIMage() != null) {
                            Toast.makeText(getContext(), "Enter PAN Number", Toast.LENGTH_SHORT).show();

                        }
                    }

                }
            });

        }


        @Override
        public int getItemCount() {
            return object.size();
        }

        public void add(guardKYClist item) {
            // Appends without notifying, so a caller must notify the adapter for the row to
            // appear.
            object.add(item);
        }
    }


}
