/*
 * Lets the user edit a saved invoice, rewrites it in the database, and can also write a PDF copy.
 * The form is filled from string arguments that carry the stored values. The invoice lines are
 * read from the shared lists Global.tPL (line objects) and Global.tCost (amounts summed into the
 * sub total), and both lists are emptied when the fragment is destroyed. Editing the discount,
 * VAT, CST or transport field, or deleting a line, runs Result(), which recomputes the amounts and
 * the total from the sub total. Saving checks the customer name and line count, updates the
 * voucher row, replaces all of its transaction rows, renders the PDF when the settings ask for it,
 * and pops back to the previous screen.
 */
package com.valbevan.simpleinvoicesystem;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.valbevan.adapter.invoiceUpTransListAdapter;
import com.valbevan.bean.custBean;
import com.valbevan.database.DBHelper;
import com.valbevan.other.PDFDetail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Fragment holding the edit form. Its fields outlive the view, which is torn down and built again
 * after a line screen is shown through replace with the back stack, so cust_id and the computed
 * amounts carry over from one view to the next.
 */
public class UpdateInvoice extends Fragment {

	EditText upInNumber , upInDate , upInCst , upInVat , upInDiscount , upInTrans ,upInEmail ;
	TextView upInCstTv ,upInVatTv ,upInDiscountTv, upInTransTv, upInTotal , upInSubTotal ;
	Button selectupInDate , addupInProduct , updateIn , cancel ;
	AutoCompleteTextView custupInName ;
	DBHelper mDbHelper , mdDbHelper ;
	ListView upInProdList ;
	private int year , month, day ;
	static final int DATE_PICKER_ID = 1111 ;
	invoiceUpTransListAdapter mAdapter ;
	/**
	 * Amounts last computed by Result(), as currency values rather than percentages. Each run of
	 * Result() overwrites them.
	 */
	double discount = 0 , vat = 0 , cst = 0 , transport = 0 ;
	/**
	 * Passed to updateVoucher and to getCust, so this id, not the typed name, decides which
	 * customer the saved invoice and its PDF show.
	 */
	String cust_id;
	private TextView upInCustId;
	PDFDetail pdf ;
	/**
	 * Maps the cust_name column of each suggestion cursor onto the single text view of the
	 * built-in one-line dropdown row.
	 */
	static final String[] from = { "cust_name" };
	static final int[] to = { android.R.id.text1 };
	
	
	DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {		
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// DatePicker months count from zero, hence the +1. Day 5, monthOfYear 2 and year Y
			// give "5/3/Y " with a trailing space, and that exact text is what gets saved and
			// printed.
			upInDate.setText(new StringBuilder().append(dayOfMonth).append("/").append(monthOfYear + 1).append("/").append(year).append(" "));
			}
	};	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		pdf = new PDFDetail(getActivity()) ;
		
		// VID is the voucher's row key, used by updateVoucher and, parsed to an int, by
		// deleteTransaction. VNO is the invoice number the user sees and can edit.
		final String vNumber = getArguments().getString("VID");
		String inNumber = getArguments().getString("VNO");
		String inDate = getArguments().getString("VDATE");
		String inCustId = getArguments().getString("VCNAME");
		String inSubTot = getArguments().getString("VSUBT");
		String inDis = getArguments().getString("VDISCOUNT");
		String inDisAmt = getArguments().getString("VDISA");
		String inVat = getArguments().getString("VVAT");
		String inVatAmt = getArguments().getString("VVATA");
		String inCst = getArguments().getString("VCST");
		String inCstAmt = getArguments().getString("VCSTA");
		String inTransport = getArguments().getString("VTRASNPORT");
		String inTotal = getArguments().getString("VTOTAL");
		
		// These fields are set from today's date. showDatePicker reads its own Calendar instead.
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		// The argument named VCNAME holds the customer id, since it is used below to look up the
		// name and email. cust_id changes only when a suggestion is picked. Typing a different
		// name without picking one keeps the previous id, and the save uses the id, not the typed
		// text. The view is made again on return from the line screens, so only the first time
		// takes the id from the arguments.
		if(cust_id == null)
		cust_id =inCustId;
		
		mDbHelper = new DBHelper(getActivity());
		
		View rootView = inflater.inflate(R.layout.activity_update_invoice, container ,false);
		
		
		upInNumber = (EditText) rootView.findViewById(R.id.upInvoiceNumber);
		upInDate = (EditText) rootView.findViewById(R.id.upInvoiceDate);
		custupInName = (AutoCompleteTextView) rootView.findViewById(R.id.upInCustName);
		upInCustId = (TextView) rootView.findViewById(R.id.upInCustId);
		upInSubTotal = (TextView) rootView.findViewById(R.id.upInSubTotal);
		upInProdList = (ListView) rootView.findViewById(R.id.upInProdList);		
		upInDiscount = (EditText) rootView.findViewById(R.id.upInDis);
		upInVat = (EditText) rootView.findViewById(R.id.upInVat);
		upInCst = (EditText) rootView.findViewById(R.id.upInCst);
		upInTrans = (EditText) rootView.findViewById(R.id.upInTrans);
		upInDiscountTv = (TextView) rootView.findViewById(R.id.upInDisTv);
		upInVatTv = (TextView) rootView.findViewById(R.id.upInVatTv);
		upInCstTv = (TextView) rootView.findViewById(R.id.upInCstTv);
		upInTransTv = (TextView) rootView.findViewById(R.id.upInTransTv);
		upInTotal = (TextView) rootView.findViewById(R.id.upInTotal);
		selectupInDate = (Button) rootView.findViewById(R.id.upInvoiceDateBtn);
		addupInProduct  = (Button) rootView.findViewById(R.id.upInAddItem);
		updateIn = (Button) rootView.findViewById(R.id.btnUpInvoice);
		cancel = (Button) rootView.findViewById(R.id.btnUpCancelI);
		upInEmail=(EditText) rootView.findViewById(R.id.upInEmail);
		
		upInNumber.requestFocus();
		upInNumber.setText(inNumber);
		upInDate.setText(inDate);
		upInSubTotal.setText(inSubTot);
		upInDiscount.setText(inDis);
		upInDiscountTv.setText(inDisAmt);
		upInVat.setText(inVat);
		upInVatTv.setText(inVatAmt);
		upInCst.setText(inCst);
		upInCstTv.setText(inCstAmt);
		upInTrans.setText(inTransport);
		// The transport label gets the raw argument text, not a two-decimal amount, until Result()
		// next runs and rewrites it.
		upInTransTv.setText(inTransport);
		upInTotal.setText(inTotal);
		
		
		// Name and email are looked up by the customer id and read from the current row of each
		// returned cursor.
		Cursor cr = mDbHelper.getCustName(inCustId);
		String custName =cr.getString(cr.getColumnIndexOrThrow("cust_name"));
		custupInName.setText(custName);
		
		Cursor cr_email = mDbHelper.getCustEmail(inCustId);
		String id_email =cr_email.getString(cr_email.getColumnIndexOrThrow("cust_email"));
		upInEmail.setText(id_email);
		
		selectupInDate.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				showDatePicker();
			}
		});
		
		// Suggestions are queried after one typed character. The same adapter also handles the
		// pick, so it can record the chosen row's id.
		CnameAutoTextAdapter adapter = new CnameAutoTextAdapter(mDbHelper);
			custupInName.setThreshold(1);
	        custupInName.setAdapter(adapter);
	        custupInName.setOnItemClickListener(adapter);
	        
	        addupInProduct.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					// Opens the product picker in the main container and adds it to the back
					// stack. This fragment stays alive, but its view is rebuilt on return.
					Fragment f = new InvoiceAddProductList() ;
					FragmentManager FM = getFragmentManager() ;
					FM.beginTransaction().replace(R.id.mainFrame, f).addToBackStack(null).commit() ;
				}
			});
	        
	        mdDbHelper = new DBHelper(getActivity());
	        // The list shows Global.tPL. After a line is deleted from that list,
	        // notifyDataSetChanged redraws the rows.
	        mAdapter = new invoiceUpTransListAdapter(getActivity(),R.layout.custom_in_prod_list, Global.tPL);
	 		upInProdList.setAdapter(mAdapter);
	        
	        upInProdList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent,
						View view, final int position, long id) {
					AlertDialog.Builder aDB = new AlertDialog.Builder(getActivity()) ;
					// A long press offers two actions: the positive button deletes the line, and
					// the negative button opens it for editing.
					aDB.setMessage("Select Action").setCancelable(true).setPositiveButton("Delete", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// tPL and tCost are removed at the same index, so the two lists must
							// stay parallel: entry i of tCost is the amount of line i. Removing
							// from only one list would shift every later pairing.
							Global.tPL.remove(position);
							Global.tCost.remove(position);
							// The remaining amounts are summed again and shown as both sub total
							// and total, and Result() then replaces the total with the charged
							// figure. With lines of 200 and 300 left, the sub total becomes
							// 500.00.
							double sum = 0;
							for(Double value : Global.tCost){
								sum += value;
							}
							upInTotal.setText(String.format(Locale.US, "%.2f",sum));
							upInSubTotal.setText(String.format(Locale.US, "%.2f",sum));
							Result();
							mAdapter.notifyDataSetChanged();
						}
					}).setNegativeButton("Update", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
														
								// The line's values are sent as strings together with its list
								// index, which the edit screen receives under the key Position.
								String prodName = Global.tPL.get(position).getInProdName().toString();
								String prodId = Global.tPL.get(position).getInProdId().toString();
								String prodSlRt = Global.tPL.get(position).getInProdSaleRate().toString();
								String prodQty = Global.tPL.get(position).getInProdQty().toString();
								String prodTotal = Global.tPL.get(position).getInProdTotal().toString();
								
								Fragment f = new UpdateInProductList() ;
								FragmentManager fm = getFragmentManager();
								FragmentTransaction ft = fm.beginTransaction();
								Bundle args = new Bundle();
								args.putInt("Position", position);
								args.putString("IPID", prodId);
								args.putString("IPNAME", prodName);
								args.putString("IPSLRT", prodSlRt);
								args.putString("IPQTY", prodQty);
								args.putString("IPTOT", prodTotal);
								f.setArguments(args);
								ft.replace(R.id.mainFrame, f).addToBackStack(null);
								ft.commit();						
							}
						});
					AlertDialog ad = aDB.create() ;
					ad.show() ;
					return true;
				}
			});		
				// Recomputes the sub total from tCost each time the view is built, so after a line
				// screen the sub total shown matches what tCost holds. The text is set inside the
				// loop, so an empty tCost leaves the sub total from the arguments in place. Costs
				// of 120.5 and 79.5 end as 200.00.
				double sum = 0;
				for(Double value : Global.tCost){
					sum += value;
					upInSubTotal.setText(String.format(Locale.US, "%.2f",sum));
				}			    
				// One watcher serves all four charge fields. It acts only after an edit, and each
				// call rereads every field through Result().
				TextWatcher tw = new TextWatcher() {
				    @Override
				    public void onTextChanged(CharSequence s, int start, int before, int count){
				    }

				    @Override
				    public void beforeTextChanged(CharSequence s, int start, int count, int after){

				    }

				    @Override
				    public void afterTextChanged(Editable s){
				       Result();
				    }
				};

				// The watchers are attached only after the fields were filled from the arguments,
				// so loading a saved invoice does not recompute anything. The stored amounts stay
				// on screen until one of these four fields is edited, or until the return from a
				// line screen restores their saved text, which fires the watchers on the new sub
				// total.
				upInDiscount.addTextChangedListener(tw);
				upInVat.addTextChangedListener(tw);
				upInCst.addTextChangedListener(tw);
				upInTrans.addTextChangedListener(tw);
			
				
				updateIn.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						
						// The saved values are the strings on screen, computed amount labels
						// included, so the amounts Result() last wrote are what gets stored.
						String cName = custupInName.getText().toString() ;
						String date = upInDate.getText().toString() ;
						String iNum = upInNumber.getText().toString() ;
						String vTot = upInTotal.getText().toString();
						String dis = upInDiscount.getText().toString() ;
						String vat = upInVat.getText().toString() ;
						String cst = upInCst.getText().toString() ;
						String trans = upInTrans.getText().toString() ;
						String disTv = upInDiscountTv.getText().toString() ;
						String vatTv = upInVatTv.getText().toString() ;
						String cstTv = upInCstTv.getText().toString() ;
						String subTotal = upInSubTotal.getText().toString() ;
						String email = upInEmail.getText().toString() ;
						
						// A blank customer name stops the save with an error on the field. If a
						// name is present, the invoice must still have at least one line.
						if(!isNotNull(cName)){
							custupInName.setError("FIELD CAN NOT BE EMPTY");
							custupInName.requestFocus();
						}else{
							if(Global.tPL.size() == 0){
								Toast.makeText(getActivity(), "Please Add Products to Invoice", Toast.LENGTH_LONG).show();
							}else{
								
								mdDbHelper = new DBHelper(getActivity()); 						
								// The voucher row is updated first. Then every transaction row of
								// the voucher is deleted and the current lines are inserted again,
								// so the stored lines end up mirroring tPL, deletions and edits
								// included.
								mDbHelper.updateVoucher(vNumber,cust_id,date,iNum,vTot,dis,vat,cst,trans,disTv,vatTv,cstTv,subTotal,email);
								
								// vNumber must be an integer string here, or Integer.parseInt
								// throws NumberFormatException after the voucher update has
								// already run.
								int vID = Integer.parseInt(vNumber);
								mdDbHelper.deleteTransaction(vID);
								
								for(int i=0;i<Global.tPL.size();i++){
									
									final String prod_id = Global.tPL.get(i).getInProdId().toString();
									final String prod_rate = Global.tPL.get(i).getInProdSaleRate().toString();
									final String prod_qty = Global.tPL.get(i).getInProdQty().toString();
									final String total_amt = Global.tPL.get(i).getInProdTotal().toString();
									mdDbHelper.createTrans(vNumber, prod_id, prod_rate, prod_qty, total_amt);
									
								}
								mdDbHelper.close();
								
	//							------------------PDF CODE STAT---------------------------				
								
								
								//Checking PDF Settings
								pdf.checkPdf();
								HashMap<String, String> pdfDetail = pdf.getPDFDetail() ;
								
								String isPdf = pdfDetail.get("IsPDFWant");
								String company = pdfDetail.get("companyName");
								String path = pdfDetail.get("imgPath");
								String vatTin = pdfDetail.get("vatTinNo");
								String add1 = pdfDetail.get("add1");
								String add2 = pdfDetail.get("add2");
								String city = pdfDetail.get("city");
								String pin = pdfDetail.get("pincode");
								String state = pdfDetail.get("state");
								String phn = pdfDetail.get("phone");
								
								//Create PDF 
								String fileName=iNum+"-"+cName+".pdf" ; 										
								// Makes the SIS folder under external storage whether or not a PDF
								// is wanted. mkdirs returns false when the folder already exists,
								// and that result is ignored. Invoice 42 for customer Kiosk gives
								// 42-Kiosk.pdf, and saving the same pair again overwrites that
								// file.
								File mkDir = new File(Environment.getExternalStorageDirectory(), "SIS");
								mkDir.mkdirs();
								String FILE = Environment.getExternalStorageDirectory().toString() +"/SIS/"+fileName;
								
								// HashMap.get returns null for a missing key. Because the
								// comparison starts from the "true" literal, a null or any other
								// value takes the no-PDF branch without throwing.
								if("true".equals(isPdf)){
								
								mdDbHelper = new DBHelper(getActivity());
								// The customer details printed on the PDF come from the first row
								// returned for cust_id.
								List<custBean> values = mDbHelper.getCust(cust_id);
								
								final String cust_name = values.get(0).getCustName();							
								final String cust_add = values.get(0).getCustAdd();							
								final String cust_ph = values.get(0).getCustPhone();							
								String cust_vat = values.get(0).getCustVat();										
								String cust_tin = values.get(0).getCustTin();							
								mdDbHelper.close();
								
								String done = "Invoice Updated ," +FILE;
								try { 
									// step 1
									Document document = new Document();
									// step 2
									PdfWriter.getInstance(document, new FileOutputStream(FILE));
									// step 3
									document.open();
									// step 4							
									Font font3 = new Font(Font.FontFamily.COURIER, 10, Font.BOLD);
									Font font2 = new Font(Font.FontFamily.COURIER, 8);
									Font font1 = new Font(Font.FontFamily.HELVETICA,11,Font.BOLD);								
									// The layout nests tables. A one-column outer table stacks the
									// title, spacer rows, a two-column logo and company header, a
									// two-column customer and invoice block, and the ten-column
									// item grid.
									PdfPTable main = new PdfPTable(1);							
									main.setWidthPercentage(100);
									PdfPCell mr1 = new PdfPCell(new Paragraph("INVOICE CUM CHALLAN"));
									mr1.setHorizontalAlignment(Element.ALIGN_CENTER);
									mr1.setBorder(Rectangle.NO_BORDER);
									PdfPTable main1  = new PdfPTable(2);
									main1.setWidthPercentage(99);
									
									// A configured logo file takes precedence. Otherwise (no path
									// stored, or no file there) the bundled logo.png asset is used,
									// re-encoded as PNG bytes; the quality argument has no effect for PNG.
									if(path != null && new File(path).exists()){				
										try{
											
									    	Image image = Image.getInstance(path);									    	
									    	PdfPCell m1r11 = new PdfPCell(Image.getInstance(image));
									    	m1r11.setHorizontalAlignment(Element.ALIGN_LEFT) ;
									    	m1r11.setBorder(Rectangle.NO_BORDER);
									    	main1.addCell(m1r11) ;
									    }catch(Exception e)
									    {
									     
									    }
									}
									else{
											InputStream logo = getActivity().getAssets().open("logo.png");
											Bitmap bmp = BitmapFactory.decodeStream(logo);
											logo.close();
											ByteArrayOutputStream stream = new ByteArrayOutputStream();
											bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
			
									    	Image image = Image.getInstance(stream.toByteArray());
									    	PdfPCell m1r11 = new PdfPCell(Image.getInstance(image));
									    	m1r11.setHorizontalAlignment(Element.ALIGN_LEFT) ;
									    	m1r11.setBorder(Rectangle.NO_BORDER);
									    	main1.addCell(m1r11) ;
									}
									 
									 
									PdfPCell m1r12 = new PdfPCell(new Paragraph(company+"\n"+add1+"\n"+add2+"\n"+city+" - "+pin+". "+state+"\nPhone : "+phn,font1));
									m1r12.setBorder(Rectangle.NO_BORDER);
									m1r12.setHorizontalAlignment(Element.ALIGN_RIGHT) ;									
									main1.addCell(m1r12);									
									PdfPCell mr6 = new PdfPCell(new Paragraph(" "));
									mr6.setBorder(Rectangle.NO_BORDER);
									
									
									PdfPTable main2 = new PdfPTable(2);
									PdfPCell m2r11 = new PdfPCell(new Paragraph("Name : "+cust_name+"\n"+cust_add+"\nPhone : "+cust_ph+"\nVat No : "+cust_vat+"\nTin No : "+cust_tin,font1));
									m2r11.setBorder(Rectangle.NO_BORDER);
									m2r11.setHorizontalAlignment(Element.ALIGN_LEFT) ;
									PdfPCell m2r12 = new PdfPCell(new Paragraph("Invoice No : "+iNum+"\nDate : "+date,font1));
									m2r12.setBorder(Rectangle.NO_BORDER);
									m2r12.setHorizontalAlignment(Element.ALIGN_LEFT) ;
									main2.addCell(m2r11);
									main2.addCell(m2r12);								
									PdfPCell mr4 = new PdfPCell(new Paragraph(" "));
									mr4.setBorder(Rectangle.NO_BORDER);
									
									
									PdfPTable main3 = new PdfPTable(10);									
									// The widths are relative weights over ten columns that sum to
									// 510, so the column weighted 80 gets about 16 percent of the
									// row. Through its colspans, every row of this table must fill
									// exactly ten columns.
									float[] widths ={20,60,40,30,50,80,60,70,50,50};								
									main3.setWidths(widths);
									
									// Header row: No (1) + Description spanning 5 + QTY (1) + RATE
									// (1) + AMOUNT spanning 2 = 10 columns.
									PdfPCell m3r11 = new PdfPCell(new Paragraph("No",font3));
									m3r11.setHorizontalAlignment(Element.ALIGN_CENTER);
									m3r11.setVerticalAlignment(Element.ALIGN_MIDDLE);
									PdfPCell m3r12=new PdfPCell(new Paragraph("Description",font3));
									m3r12.setHorizontalAlignment(Element.ALIGN_CENTER);
									m3r12.setPaddingBottom(5);
									m3r12.setColspan(5);									
									PdfPCell m3r16 = new PdfPCell(new Paragraph("QTY",font3));
									m3r16.setHorizontalAlignment(Element.ALIGN_CENTER);
									m3r16.setVerticalAlignment(Element.ALIGN_MIDDLE);
									PdfPCell m3r17 = new PdfPCell(new Paragraph("RATE",font3));
									m3r17.setHorizontalAlignment(Element.ALIGN_CENTER);
									m3r17.setVerticalAlignment(Element.ALIGN_MIDDLE);
									PdfPCell m3r18 = new PdfPCell(new Paragraph("AMOUNT",font3));
									m3r18.setColspan(2);
									m3r18.setHorizontalAlignment(Element.ALIGN_CENTER);
									m3r18.setVerticalAlignment(Element.ALIGN_MIDDLE);									
									main3.addCell(m3r11);
									main3.addCell(m3r12);
									main3.addCell(m3r16);
									main3.addCell(m3r17);
									main3.addCell(m3r18);
									
									for(int l=0;l < Global.tPL.size();l++){
										String no = String.valueOf(l+1) ;
										String prod_name = Global.tPL.get(l).getInProdName().toString();
										String prod_rate = Global.tPL.get(l).getInProdSaleRate().toString();
										String prod_qty = Global.tPL.get(l).getInProdQty().toString();
										String total_amt = Global.tPL.get(l).getInProdTotal().toString();									
										
										// Each line row repeats the header's spans, 1 + 5 + 1 + 1
										// + 2, with quantity before rate to match the header
										// order.
										PdfPCell m3r21 = new PdfPCell(new Paragraph(no,font3));
										m3r21.setBorder(Rectangle.RIGHT);									
										PdfPCell m3r22 = new PdfPCell(new Paragraph(prod_name,font3));
										m3r22.setBorder(Rectangle.RIGHT);
										m3r22.setColspan(5);
										PdfPCell m3r23 = new PdfPCell(new Paragraph(prod_qty,font3));
										m3r23.setBorder(Rectangle.RIGHT);
										m3r23.setHorizontalAlignment(Element.ALIGN_RIGHT);
										PdfPCell m3r24 = new PdfPCell(new Paragraph(prod_rate,font3));
										m3r24.setBorder(Rectangle.RIGHT);
										m3r24.setHorizontalAlignment(Element.ALIGN_RIGHT);
										PdfPCell m3r25 = new PdfPCell(new Paragraph(total_amt,font3));
										m3r25.setColspan(2);
										m3r25.setBorder(Rectangle.RIGHT);
										m3r25.setHorizontalAlignment(Element.ALIGN_RIGHT);									
										
										main3.addCell(m3r21);
										main3.addCell(m3r22);
										main3.addCell(m3r23);
										main3.addCell(m3r24);
										main3.addCell(m3r25);								
									}
									// Blank rows pad the grid. The loop runs from the line count
									// up to 20 inclusive, so 3 lines get 18 filler rows and the
									// grid shows 21 rows. With more than 20 lines, no filler is
									// added.
									for(int e=Global.tPL.size();e<=20;e++){
										
										PdfPCell m3r41 = new PdfPCell(new Paragraph(" ")) ;
										m3r41.setBorder(Rectangle.RIGHT);
										PdfPCell m3r42 = new PdfPCell(new Paragraph(" ")) ;
										m3r42.setBorder(Rectangle.RIGHT);
										m3r42.setColspan(5);
										PdfPCell m3r43 = new PdfPCell(new Paragraph(" ")) ;
										m3r43.setBorder(Rectangle.RIGHT);
										PdfPCell m3r44 = new PdfPCell(new Paragraph(" ")) ;
										m3r44.setBorder(Rectangle.RIGHT);
										PdfPCell m3r45 = new PdfPCell(new Paragraph(" ")) ;
										m3r45.setBorder(Rectangle.RIGHT);
										m3r45.setColspan(2);
										
										main3.addCell(m3r41);
										main3.addCell(m3r42);
										main3.addCell(m3r43);
										main3.addCell(m3r44);
										main3.addCell(m3r45);
									}
									// The footer rows also add up to ten: blank 6 + label 2 +
									// value 2. The TIN cell spans six columns and four rows, so
									// the Discount, VAT, CST and Transport rows that follow each
									// supply only the remaining four columns (label 1, rate 1,
									// amount 2).
									PdfPCell m3r51 = new PdfPCell(new Paragraph(" ",font1));
									m3r51.setColspan(6);
									PdfPCell m3r52 = new PdfPCell(new Paragraph("Sub Total",font1));
									m3r52.setHorizontalAlignment(Element.ALIGN_RIGHT);									
									m3r52.setColspan(2);
									PdfPCell m3r53 = new PdfPCell(new Paragraph(subTotal,font3));
									m3r53.setHorizontalAlignment(Element.ALIGN_RIGHT);
									m3r53.setColspan(2);
									PdfPCell m3r61 = new PdfPCell(new Paragraph("TIN NO : "+vatTin,font3));								
									m3r61.setColspan(6);
									m3r61.setRowspan(4);
									PdfPCell m3r62 = new PdfPCell(new Paragraph("Discount",font1));
									PdfPCell m3r63 = new PdfPCell(new Paragraph(dis+" %",font3));
									m3r63.setHorizontalAlignment(Element.ALIGN_RIGHT);
									PdfPCell m3r64 = new PdfPCell(new Paragraph(disTv,font3));								
									m3r64.setBorder(Rectangle.RIGHT);
									m3r64.setHorizontalAlignment(Element.ALIGN_RIGHT);
									m3r64.setColspan(2);
									PdfPCell m3r72 = new PdfPCell(new Paragraph("VAT",font1));									
									PdfPCell m3r73 = new PdfPCell(new Paragraph(vat+" %",font3));
									m3r73.setHorizontalAlignment(Element.ALIGN_RIGHT);
									PdfPCell m3r74 = new PdfPCell(new Paragraph(vatTv,font3));
									m3r74.setHorizontalAlignment(Element.ALIGN_RIGHT);
									m3r74.setBorder(Rectangle.RIGHT);
									m3r74.setColspan(2);									
									PdfPCell m3r82 = new PdfPCell(new Paragraph("CST",font1));									
									PdfPCell m3r83 = new PdfPCell(new Paragraph(cst+" %",font3));
									m3r83.setHorizontalAlignment(Element.ALIGN_RIGHT);
									PdfPCell m3r84 = new PdfPCell(new Paragraph(cstTv,font3));
									m3r84.setBorder(Rectangle.RIGHT);
									m3r84.setHorizontalAlignment(Element.ALIGN_RIGHT);
									m3r84.setColspan(2);									
									PdfPCell m3r92 = new PdfPCell(new Paragraph("Transport",font1));									
									// Transport has no rate, so the entered amount fills both the
									// rate column and the amount column.
									PdfPCell m3r93 = new PdfPCell(new Paragraph(trans,font3));
									m3r93.setBorder(Rectangle.RIGHT);
									m3r93.setHorizontalAlignment(Element.ALIGN_RIGHT);
									PdfPCell m3r94 = new PdfPCell(new Paragraph(trans,font3));
									m3r94.setBorder(Rectangle.RIGHT);
									m3r94.setHorizontalAlignment(Element.ALIGN_RIGHT);
									m3r94.setColspan(2);
									// Total spans eight columns and its value spans two. The
									// closing row pairs the declaration text (6) with the
									// signature block (4).
									PdfPCell m3r101 = new PdfPCell(new Paragraph("Total",font1));
									m3r101.setColspan(8);
									m3r101.setHorizontalAlignment(Element.ALIGN_RIGHT);								
									PdfPCell m3r102 = new PdfPCell(new Paragraph(vTot,font3));								
									m3r102.setHorizontalAlignment(Element.ALIGN_RIGHT);
									m3r102.setColspan(2);								
									PdfPCell m3r111 = new PdfPCell(new Paragraph("I/We Hereby certify that my/our registration certificate under the Maharashtra Value Added Tax Act 2002 is in force on the date on which the sale of the good specified in this Tax Invoice is made by me/us and that the transaction of the sale covered by this tax invoice has been effected by me/us and it shall be accounted for in the turnover of sales while filling of return and the due tax if any payable on the sales has been paid or shall be paid.",font2));
									m3r111.setColspan(6);									
									PdfPCell m3r112 = new PdfPCell(new Paragraph("For "+company+"\n \n \n \n Autorised Signature",font1));								
									m3r112.setColspan(4);
									m3r112.setHorizontalAlignment(Element.ALIGN_RIGHT);
									main3.addCell(m3r51);
									main3.addCell(m3r52);
									main3.addCell(m3r53);
									main3.addCell(m3r61);
									main3.addCell(m3r62);
									main3.addCell(m3r63);
									main3.addCell(m3r64);
									main3.addCell(m3r72);
									main3.addCell(m3r73);
									main3.addCell(m3r74);
									main3.addCell(m3r82);
									main3.addCell(m3r83);
									main3.addCell(m3r84);
									main3.addCell(m3r92);
									main3.addCell(m3r93);
									main3.addCell(m3r94);
									main3.addCell(m3r101);
									main3.addCell(m3r102);
									main3.addCell(m3r111);
									main3.addCell(m3r112);
									
									// The inner tables are wrapped in cells so the single-column
									// outer table can stack them. The spacer cell mr6 is added
									// twice.
									PdfPCell mr2 = new PdfPCell(main1);
									mr2.setBorder(Rectangle.NO_BORDER);									
									PdfPCell mr3 = new PdfPCell(main2);
									mr3.setBorder(Rectangle.NO_BORDER);
									PdfPCell mr5 = new PdfPCell(main3);
									
									main.addCell(mr1);
									main.addCell(mr6);
									main.addCell(mr2);
									main.addCell(mr6);
									main.addCell(mr3);
									main.addCell(mr4);
									main.addCell(mr5);							
									
									document.add(main);									
									// step 5
									document.close();
								} catch (Exception e) {
									// A failure while building the PDF is logged, and the toast
									// below says the invoice was updated without one.
									e.printStackTrace();
									done = "Invoice Updated Without PDF";
								}
								//End. Create PDF 
	//							------------------End. PDF CODE---------------------------
									
									FragmentManager FM = getFragmentManager();
									// Pops this screen off the back stack, and the empty
									// transaction that follows commits nothing.
									FM.popBackStack();
									FM.beginTransaction().commit();
									Toast.makeText(getActivity(), done, Toast.LENGTH_LONG).show();
							  }else
							  {
							  	// Reached when the PDF setting is anything but "true". The invoice
							  	// is already saved, only without a file.
							  	FragmentManager FM = getFragmentManager();
								FM.popBackStack();
								FM.beginTransaction().commit();
								Toast.makeText(getActivity(), "Invoice Updated Without PDF", Toast.LENGTH_LONG).show();
							  }
							}
						}					
					}
				});
					
				cancel.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View v) {
						// Leaves without saving. The shared line lists keep any unsaved edits
						// until onDestroy clears them.
						FragmentManager FM = getFragmentManager() ;
						FM.popBackStack();
						FM.beginTransaction().commit() ;
					}
				});
					
		return rootView ;
	}
	
	/**
	 * Treats null and the empty string as missing. A name made only of spaces passes.
	 */
	private boolean isNotNull(String s){
		return s != null && s.length() > 0;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Runs when the fragment itself is destroyed, not when only its view is rebuilt. The lines
		// therefore survive trips to the line screens but not leaving this screen.
		Global.tPL.clear();
		Global.tCost.clear();
	}
	
	private void showDatePicker() {
		DatePickerFragment date = new DatePickerFragment();
		/**
		 * Set Up Current Date Into dialog
		 */
		Calendar calender = Calendar.getInstance();
		// The picker opens on today's date, not on the invoice's current date. The chosen date
		// comes back through ondate.
		Bundle args = new Bundle();
		args.putInt("year", calender.get(Calendar.YEAR));
		args.putInt("month", calender.get(Calendar.MONTH));
		args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
		date.setArguments(args);
		/**
		 * Set Call back to capture selected dateDate
		 */
		date.setCallBack(ondate);
		date.show(getFragmentManager(), "Date Picker");
	}
	/**
	 * Cursor-backed suggestion source and click handler for the customer name field. It starts
	 * with no cursor and gets a new one for each query.
	 */
	class CnameAutoTextAdapter extends SimpleCursorAdapter 
			implements AdapterView.OnItemClickListener {

		private DBHelper mDbHelper;

		public CnameAutoTextAdapter(DBHelper mDbHelper) {
			super(getActivity(), android.R.layout.simple_dropdown_item_1line,null, from, to);
			this.mDbHelper = mDbHelper;
		}

		@Override
		public Cursor runQueryOnBackgroundThread(CharSequence constraint) 
		{
			// A filter provider, when one is set, runs the query. Otherwise the typed text goes to
			// getMatchingCust, with null passed when there is no text.
			return getFilterQueryProvider() != null ? getFilterQueryProvider().runQuery(constraint)
					: mDbHelper.getMatchingCust(constraint != null ? constraint.toString() : null);
		}
			
		/*custom method inside adapter methods to refine text*/
		@Override
		public CharSequence convertToString(Cursor cursor) 
		{
			// Supplies the text put into the field when a suggestion is chosen: the row's
			// cust_name.
			final int columnIndex = cursor.getColumnIndexOrThrow("cust_name");
			final String str = cursor.getString(columnIndex);
			return str;				
		}

	@Override
	public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
		// The row's _id becomes cust_id and is shown in upInCustId, so a later save is filed under
		// this customer.
		Cursor cursor = (Cursor) listView.getItemAtPosition(position);
		String cid = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
		upInCustId.setText(cid);
		cust_id = cid;
		}
	 }
/**
 * Recomputes the charge amounts and the total from the sub total on screen. Discount is a percent
 * of the sub total, VAT and CST are percents of the discounted amount, and transport is a flat
 * sum. For sub total 1000, discount 10, VAT 5, CST 2 and transport 50: discount 100, base 900, VAT
 * 45, CST 18, total 1000 - (100 - 45 - 18 - 50) = 1013.00, which equals 900 + 45 + 18 + 50.
 */
private void Result() {
		// The subtotal text must parse as a number; it is written with Locale.US, and this parse
		// is not guarded. Each of the four
		// inputs below falls back to 0 when it is empty or unparsable.
		double total = Double.parseDouble(upInSubTotal.getText().toString()) ;
		double d = 0 ;
		if(upInDiscount != null ){
			try{
				d = Double.parseDouble(upInDiscount.getText().toString()) ;
			}catch(Exception ex){}
		}
		// Kept in the discount field as well as shown. Formatting with Locale.US writes a decimal
		// point rather than a comma, so the saved string stays parseable.
		discount =  total * d/100 ;
		upInDiscountTv.setText(String.format(Locale.US, "%.2f",discount));
		
		double temp = total-discount;
		double v = 0 ;
		if(upInVat != null){
			try{
				v = Double.parseDouble(upInVat.getText().toString()) ;
			}catch(Exception ex){}
		}
		// Both taxes use the same discounted base temp, so they do not compound: CST is not
		// charged on the VAT.
		vat = temp * v/100 ;
		upInVatTv.setText(String.format(Locale.US, "%.2f",vat));
		
		double c = 0 ;
		if(upInCst != null){
			try{
				c = Double.parseDouble(upInCst.getText().toString()) ;
			}catch(Exception ex){}
		}
		cst = temp * c/100 ;
		upInCstTv.setText(String.format(Locale.US, "%.2f",cst));
		
		double t = 0 ;
		if(upInTrans != null){
			try{
				t = Double.parseDouble(upInTrans.getText().toString()) ;
			}catch(Exception ex){}
		}
		// Transport is added exactly as entered, with no percentage, and its label is rewritten
		// with two decimals.
		transport =  t ;
		upInTransTv.setText(String.format(Locale.US, "%.2f",transport));
		
		double r = total-(discount-vat-cst-transport); 
		upInTotal.setText(String.format(Locale.US, "%.2f",r));
}
}
