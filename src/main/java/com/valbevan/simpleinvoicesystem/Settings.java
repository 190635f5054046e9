/*
 * Lets the user edit the company details and logo printed on generated PDFs, and switch PDF output
 * on or off. On start it reads the stored details from PDFDetail into the form and shows or hides
 * the details section to match the stored flag. Picking a logo takes two steps: a gallery pick
 * with PICK_IMAGE, then doCrop hands the picked URI to a crop app with CROP_FROM_CAMERA. The
 * cropped bitmap is written to a fixed file whose path goes into selectedImagePath. Save checks
 * the fields, writes them with that path and closes the activity, while flipping the switch writes
 * only the loaded values and the new flag.
 */
package com.valbevan.simpleinvoicesystem;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import com.valbevan.other.CropOption;
import com.valbevan.other.CropOptionAdapter;
import com.valbevan.other.PDFDetail;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Settings extends FragmentActivity {
	/******** GLOBAL DECLERATION ********/
	Switch on;
	LinearLayout pdfLay;
	/**
	 * Persistence helper; checkPdf runs before getPDFDetail, whose map supplies the starting
	 * values under keys such as "IsPDFWant" and "imgPath".
	 */
	PDFDetail pdf;
	
	EditText companyName;
	EditText companyVAT;
	EditText companyAdd1;
	EditText companyAdd2;
	EditText companyCity;
	EditText companyPin;
	EditText companyState;
	EditText companyPhn;
	
	ImageView choosedImg;
	
	Button imgSelect;
	Button save;
	/**
	 * Starts as the stored logo path and is replaced only after a cropped logo has been written;
	 * Save passes it to createPdf.
	 */
	private String selectedImagePath;
	/**
	 * Set from the gallery pick result and read by doCrop as the crop intent's data; cleared when
	 * the crop-app chooser is cancelled.
	 */
	private Uri selectedImageUri;
	
	/**
	 * Request codes let onActivityResult tell a gallery pick from a crop result.
	 */
	private static final int CROP_FROM_CAMERA = 2;
	private static final int PICK_IMAGE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		
		/******** DEFINITION ********/
		pdf = new PDFDetail(getApplicationContext());
		on = (Switch)findViewById(R.id.pdfSwitch);
		pdfLay = (LinearLayout)findViewById(R.id.pdfLay);
		
		imgSelect = (Button)findViewById(R.id.pdfChooseLogo);
		choosedImg = (ImageView)findViewById(R.id.pdfChoosedLogo);
		
		companyName = (EditText)findViewById(R.id.pdfCompnyName);
		companyVAT = (EditText)findViewById(R.id.pdfVatTinNO);
		companyAdd1 = (EditText)findViewById(R.id.pdfAddLine1);
		companyAdd2 = (EditText)findViewById(R.id.pdfAddLine2);
		companyCity = (EditText)findViewById(R.id.pdfCity);
		companyPin = (EditText)findViewById(R.id.pdfPin);
		companyState = (EditText)findViewById(R.id.pdfState);
		companyPhn = (EditText)findViewById(R.id.pdfPhoneNumber);
		
		save = (Button)findViewById(R.id.pdfSetSave);
		
		/******* DEFAULT *******/
		on.setChecked(false);
		
		/****** DATA LOAD *******/
		pdf.checkPdf();
		
		/******* GET DATA ********/
		HashMap<String,String>pdfDetail = pdf.getPDFDetail();
		// HashMap.get returns null for any key the map lacks, so these values may be null.
		String isPdf = pdfDetail.get("IsPDFWant");
		// Declared final because the switch listener captures them; they keep the loaded values,
		// not the user's later edits.
		final String company = pdfDetail.get("companyName");
		final String path = pdfDetail.get("imgPath");
		selectedImagePath = path;
		final String vat = pdfDetail.get("vatTinNo");
		final String add1 = pdfDetail.get("add1");
		final String add2 = pdfDetail.get("add2");
		final String city = pdfDetail.get("city");
		final String pin = pdfDetail.get("pincode");
		final String state = pdfDetail.get("state");
		final String phn = pdfDetail.get("phone");
		
		companyName.setText(company);
		companyVAT.setText(vat);
		companyAdd1.setText(add1);
		companyAdd2.setText(add2);
		companyCity.setText(city);
		companyPin.setText(pin);
		companyState.setText(state);
		companyPhn.setText(phn);
		
		// decodeFile returns null when the file cannot be decoded, which leaves the image view
		// empty; the view is made visible only when a path was stored.
		Bitmap myBitmap = BitmapFactory.decodeFile(path);
		choosedImg.setImageBitmap(myBitmap);
		if(path != null){
			choosedImg.setVisibility(View.VISIBLE);
		}
		// Comparing from the literal side means a missing flag (null) leaves the switch off.
		if("true".equals(isPdf)){
			on.setChecked(true);
		}
		else{
			on.setChecked(false);
		}
		// Runs before the listener is attached, so the setChecked calls above set the initial
		// state without writing anything through createPdf.
		if(on.isChecked()){
			pdfLay.setVisibility(View.VISIBLE);
		}
		else{
			pdfLay.setVisibility(View.GONE);
		}
		
		on.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				// Turning the switch on resets the form to the loaded values, replacing any edits
				// made before it was turned off.
				if(isChecked){
					pdfLay.setVisibility(View.VISIBLE);
					Boolean toggle = on.isChecked();

					companyName.setText(company);
					companyVAT.setText(vat);
					companyAdd1.setText(add1);
					companyAdd2.setText(add2);
					companyCity.setText(city);
					companyPin.setText(pin);
					companyState.setText(state);
					companyPhn.setText(phn);
					
					Bitmap myBitmap = BitmapFactory.decodeFile(path);
					choosedImg.setImageBitmap(myBitmap);
					if(path != null){
						choosedImg.setVisibility(View.VISIBLE);
					}
					// Stores the loaded values with the flag on. It uses the loaded path, not
					// selectedImagePath, so a logo cropped in this session is stored only by Save.
					pdf.createPdf(toggle, path, company, vat, add1, add2, city, pin, state, phn,"", "");
				}
				else{
					pdfLay.setVisibility(View.GONE);
					Boolean toggle = on.isChecked();
					// Turning the switch off stores the flag off but keeps the loaded details and
					// path.
					pdf.createPdf(toggle, path, company, vat, add1, add2, city, pin, state, phn,"", "");
				}
			}
		});
		
		imgSelect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Any app that serves image content can answer; the chosen image's URI comes back
				// to onActivityResult under PICK_IMAGE.
				Intent i = new Intent();
                i.setType("image/*");
                i.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(i,"Select Picture"),PICK_IMAGE);
			}
		});
		
		save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The flag is read at save time, so Save stores whatever state the switch shows.
				Boolean toggle = on.isChecked();
				
				String name = companyName.getText().toString();
				String vat = companyVAT.getText().toString();
				String add1 = companyAdd1.getText().toString();
				String add2 = companyAdd2.getText().toString();
				String city = companyCity.getText().toString();
				String pin = companyPin.getText().toString();
				String state = companyState.getText().toString();
				String phn = companyPhn.getText().toString();
				
				// Stops at the first empty field in the order name, VAT, address 1, address 2,
				// pin, state, phone. With name "Acme" and an empty VAT, only VAT gets the error
				// and nothing is saved. City is not checked.
				if(!isNotNull(name)){
					companyName.setError("FIELD CAN NOT BE EMPTY");
					companyName.requestFocus();
				}
				else if(!isNotNull(vat)){
					companyVAT.setError("FIELD CAN NOT BE EMPTY");
					companyVAT.requestFocus();
				}
				else if(!isNotNull(add1)){
					companyAdd1.setError("FIELD CAN NOT BE EMPTY");
					companyAdd1.requestFocus();
				}
				else if(!isNotNull(add2)){
					companyAdd2.setError("FIELD CAN NOT BE EMPTY");
					companyAdd2.requestFocus();
				}
				else if(!isNotNull(pin)){
					companyPin.setError("FIELD CAN NOT BE EMPTY");
					companyPin.requestFocus();
				}
				else if(!isNotNull(state)){
					companyState.setError("FIELD CAN NOT BE EMPTY");
					companyState.requestFocus();
				}
				else if(!isNotNull(phn)){
					companyPhn.setError("FIELD CAN NOT BE EMPTY");
					companyPhn.requestFocus();
				}
				else{
					// selectedImagePath is the stored logo, or the one cropped in this activity
					// instance.
					pdf.createPdf(toggle, selectedImagePath, name, vat, add1, add2, city, pin, state, phn,"","");
					Toast.makeText(getApplicationContext(), "Settings Saved", Toast.LENGTH_LONG).show();
					// Closing here is what returns the user after a successful save; a failed
					// check keeps the activity open.
					finish();
				}
			}
		});
	}
	/**
	 * True only for a non-null string of length at least one, so a single space passes.
	 */
	private boolean isNotNull(String txt){
        return txt!=null && txt.length()>0 ? true: false;
     }
	/**
	 * A result other than RESULT_OK is ignored, leaving the URI, the path and the image view as
	 * they were.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == PICK_IMAGE) {
                // The picked content URI is kept in a field because doCrop reads it from there.
                selectedImageUri = data.getData();
                doCrop();
            }
            else if(requestCode == CROP_FROM_CAMERA) {
            	// The crop intent asked for return-data, so the cropped bitmap arrives in the
            	// "data" extra; if there are no extras, nothing is shown or written.
            	Bundle extras = data.getExtras();
            	if (extras != null) {
            		Bitmap photo = extras.getParcelable("data");

            		choosedImg.setVisibility(View.VISIBLE);
            		choosedImg.setImageBitmap(photo);
					
					
					String root = Environment.getExternalStorageDirectory().toString();
					// Each crop overwrites the one logo file under external storage; the old file
					// is deleted first and mkdirs creates the folders on first use.
					File myDir = new File(root + "/SIS/.pvt");
					myDir.mkdirs();
					String fname = "logo.jpg";
					File file = new File(myDir, fname);
					if (file.exists()) file.delete();
					
					try {
						FileOutputStream out = new FileOutputStream(file);
						// Quality 100 is the highest JPEG setting.
						photo.compress(Bitmap.CompressFormat.JPEG, 100, out);

						out.flush();
						out.close();
						// Only a logo that was written becomes the path that Save stores.
						selectedImagePath=file.getPath();
					} catch (Exception e) {
						// If writing fails, the image view already shows the new bitmap but
						// selectedImagePath still holds the previous path, so Save stores the old
						// logo.
						e.printStackTrace();
					}
            	}
    				// Shows the current path even when no bitmap came back, in which case it is
    				// the unchanged earlier path.
    				System.out.println(selectedImagePath);
    				Toast.makeText(getApplicationContext(), selectedImagePath, Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Resolves a media URI to its file path through the DATA column of the first row. The result
     * is not checked, so this is only meaningful for a URI that returns at least one row.
     */
    public String getPath(Uri uri) {
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = getApplicationContext().getContentResolver().query(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }
    /**
     * Finds the activities that answer the crop action. With none it shows a message and stops,
     * with one it starts that one directly, and with several it lets the user choose from a
     * dialog.
     */
    private void doCrop() {
    	final ArrayList<CropOption> cropOptions = new ArrayList<CropOption>();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");

        // The query runs before the data URI is set, so matching depends only on the action and
        // the image MIME type.
        List<ResolveInfo> list = getApplicationContext().getPackageManager().queryIntentActivities(intent, 0);

        int size = list.size();

        if (size == 0) {
            Toast.makeText(getApplicationContext(), "Can not find image crop app", Toast.LENGTH_SHORT).show();
            return;
        } else {
            intent.setData(selectedImageUri);

            // Asks for a 210 x 100 pixel result, a ratio of 2.1 to 1, while the aspect extras
            // request 2 to 3 (1 to 1.5), as whole numbers since crop apps read them as int. How
            // these combine is up to the crop app.
            intent.putExtra("outputX", 210);
            intent.putExtra("outputY", 100);
            intent.putExtra("aspectX", 2);
            intent.putExtra("aspectY", 3);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", true);

            if (size == 1) {
                // A copy with an explicit component goes straight to that app without a system
                // chooser.
                Intent i   = new Intent(intent);
                ResolveInfo res = list.get(0);
                i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                startActivityForResult(i, CROP_FROM_CAMERA);
            }
            else {
                // Each CropOption carries the app's label and icon for the dialog row and its own
                // explicit copy of the crop intent.
                for (ResolveInfo res : list) {
                    final CropOption co = new CropOption();
                    co.title  = getApplicationContext().getPackageManager().getApplicationLabel(res.activityInfo.applicationInfo);
                    co.icon  = getApplicationContext().getPackageManager().getApplicationIcon(res.activityInfo.applicationInfo);
                    co.appIntent= new Intent(intent);
                    co.appIntent.setComponent( new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                    cropOptions.add(co);
                }

                CropOptionAdapter adapter = new CropOptionAdapter(getApplicationContext(), cropOptions);

                AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
                builder.setTitle("Choose Crop App");
                builder.setAdapter( adapter, new DialogInterface.OnClickListener() {
                    public void onClick( DialogInterface dialog, int item ) {
                        // The clicked row index selects the same position in cropOptions, since
                        // the adapter was built from that list.
                        startActivityForResult( cropOptions.get(item).appIntent, CROP_FROM_CAMERA);
                    }
                });

                builder.setOnCancelListener( new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel( DialogInterface dialog ) {

                        // Cancelling the chooser drops the reference to the picked image; the image
                        // itself stays in the gallery.
                        if (selectedImageUri != null ) {
                            selectedImageUri = null;
                        }
                    }
                } );

                AlertDialog alert = builder.create();

                alert.show();
            }
        }
    }

}
