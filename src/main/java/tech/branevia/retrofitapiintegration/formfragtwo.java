/*
 * Collects the two card numbers and one picture for each card in a stepper step. Tapping either
 * card image opens a chooser dialog, which records the target card in imageTarget and then starts
 * a gallery pick (request GALLERY) or a camera capture (request 1). onActivityResult reads
 * imageTarget to choose which preview gets the bitmap, and it hides that card's placeholder text
 * and icon. onNextButtonHandler takes a still-visible placeholder text to mean "no image yet".
 * Once both numbers and both images are present, it writes the numbers to the shared
 * "MainActivity" preferences.
 */
package tech.branevia.retrofitapiintegration;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ivb.com.materialstepper.stepperFragment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class formfragtwo extends stepperFragment {
    EditText aadharno,panno;
    ImageView aadharimg,panimg,pan_img,ad_img;
    TextView pancard_text,aadhar_text;
    String form2url ="";
    // 1 = picked image goes to the Aadhaar card view, 0 = to the PAN card view
    int imageTarget = 0;
    /**
     * Created once in onCreateView and kept for the fragment's life; nothing reaches the
     * preferences file until onNextButtonHandler calls apply.
     */
    SharedPreferences.Editor editor;
    SharedPreferences sf_adds;
    private static final Object IMAGE_DIRECTORY = 250;
    private static final int GALLERY = 222;
    /**
     * The lint check is suppressed because edit() is called here but the editor is only applied
     * later, in onNextButtonHandler.
     */
    @SuppressLint("CommitPrefEdits")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view  = inflater.inflate(R.layout.fragment_formfragtwo, container, false);
        // Uses the same preferences file as formpageone and pagetwo, so the keys written here sit
        // beside theirs.
        sf_adds = getActivity().getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
        editor = sf_adds.edit();

        aadharno = view.findViewById(R.id.seller_aadharno);
        panno = view.findViewById(R.id.seller_panno);
        aadharimg = view.findViewById(R.id.aadhar_img);
        panimg = view.findViewById(R.id.pan_img);
        pancard_text = view.findViewById(R.id.pancard_text);
        aadhar_text = view.findViewById(R.id.aadhar_text);

        ad_img = view.findViewById(R.id.aadharimg1);
        pan_img = view.findViewById(R.id.panimg1);

        // The aadhar image view is also the preview that receives the chosen picture.
        aadharimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAadharDialogPicture();

            }
        });
        panimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPancardDialogPicture();

            }
        });



        return view;
    }

    private void showPancardDialogPicture() {
        // Sends the result to the pan views: imageTarget is set to 0 before either picker starts,
        // because onActivityResult has no other way to tell which card asked.
        AlertDialog.Builder pictureDialog = new AlertDialog.Builder(getActivity());
        pictureDialog.setTitle("Select Action");
        String[] pictureDialogItems = {
                "Select photo from gallery",
                "Capture photo from camera" };
        pictureDialog.setItems(pictureDialogItems,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index into pictureDialogItems: 0 is the gallery and 1 is
                        // the camera.
                        switch (which) {
                            case 0:
                                imageTarget =0;
                                choosePhotoFromGallary();
                                break;
                            case 1:
                                imageTarget =0;
                                takePhotoFromCamera();
                                break;
                        }
                    }
                });
        pictureDialog.show();
    }

    private void showAadharDialogPicture() {
        // Same as showPancardDialogPicture, except that imageTarget becomes 1, so the result goes
        // to the aadhar views.
        AlertDialog.Builder pictureDialog = new AlertDialog.Builder(getActivity());
        pictureDialog.setTitle("Select Action");
        String[] pictureDialogItems = {
                "Select photo from gallery",
                "Capture photo from camera" };
        pictureDialog.setItems(pictureDialogItems,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                imageTarget =1;
                                choosePhotoFromGallary();
                                break;
                            case 1:
                                imageTarget =1;
                                takePhotoFromCamera();
                                break;
                        }
                    }
                });
        pictureDialog.show();
    }

    private void takePhotoFromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // onActivityResult matches request code 1 for the camera branch. No output URI is given,
        // so the camera app returns only a small thumbnail in the "data" extra.
        startActivityForResult(intent, 1);
    }

    private void choosePhotoFromGallary() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        // GALLERY (222) keeps this result apart from the camera's request code 1.
        startActivityForResult(galleryIntent, GALLERY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles every result except a cancel. After a cancel the placeholder stays visible, so
        // the next-button check still asks for an image.
        if (resultCode != Activity.RESULT_CANCELED) {
            if (requestCode == GALLERY) {
                if (data != null) {
                    Uri contentURI = data.getData();
                    try {
                        // Loads the full-size picture through the content resolver. If that throws
                        // IOException, the previews stay unchanged and only a toast is shown.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), contentURI);
                       if(imageTarget ==1){
                           getStringImage(bitmap);
                           // Hiding this text is what later satisfies the image check in
                           // onNextButtonHandler.
                           aadhar_text.setVisibility(View.GONE);
                           ad_img.setVisibility(View.GONE);

                           aadharimg.setImageBitmap(bitmap);
                       }else if(imageTarget==0){
                           getStringImage(bitmap);
                           panimg.setImageBitmap(bitmap);
                           pancard_text.setVisibility(View.GONE);
                           pan_img.setVisibility(View.GONE);
                       }

                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Failed!", Toast.LENGTH_SHORT).show();
                    }
                }

            } else if (requestCode == 1) {

                // Unlike the gallery branch, this one reads the bitmap straight from the result
                // extras rather than loading it from a URI.
                Bitmap thumbnail = (Bitmap) data.getExtras().get("data");

                if(imageTarget ==1){
                    getStringImage(thumbnail);
                    aadhar_text.setVisibility(View.GONE);
                    ad_img.setVisibility(View.GONE);
                    aadharimg.setImageBitmap(thumbnail);
                }else if(imageTarget==0){
                    getStringImage(thumbnail);
                    pancard_text.setVisibility(View.GONE);
                    pan_img.setVisibility(View.GONE);
                    panimg.setImageBitmap(thumbnail);
                }
            }

        }
    }



    /**
     * Compresses the bitmap to JPEG at quality 100 in memory and Base64-encodes it. With DEFAULT
     * flags, 3,000 JPEG bytes become 4,000 characters plus a line break every 76. Only the length
     * is logged.
     */
    public void getStringImage(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        Log.d("imagess", "encoded image length: " + encodedImage.length());
    }

    @Override
    public boolean onNextButtonHandler() {
        String aadharcard = aadharno.getText().toString();
        String pancard = panno.getText().toString();

        // Only an exactly empty string is rejected; a number made of spaces passes.
        if(aadharcard.equals("")){
            aadharno.setError("Field not be blanked");
        }
        else if(pancard.equals("")){
            panno.setError("Field not be blanked");
        }
        else if(aadhar_text.getVisibility() == View.VISIBLE){
           Toast.makeText(getActivity(),"Upload Aadhar Card Image",Toast.LENGTH_SHORT).show();
        }
        else if(pancard_text.getVisibility() == View.VISIBLE){
            Toast.makeText(getActivity(),"Upload Pan Card Image",Toast.LENGTH_SHORT).show();
        }
        else {
            editor.putString("sllr_aadharcard",aadharcard);
            editor.putString("sllr_pancard",pancard);
            // apply() writes in the background, and returning true lets the stepper advance at
            // once.
            editor.apply();
            return true;
        }


        return false;
    }

}
