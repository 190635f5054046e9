/*
 * Builds the new-invoice screen. It fills in an invoice number and today's date, lets the user
 * pick a customer from database suggestions, and lists the line items held in the static lists
 * Global.tPL and Global.tCost. Result turns the subtotal of those lines into discount, VAT, CST,
 * transport and grand-total amounts whenever one of the four charge fields changes. Adding or
 * updating a line swaps in another fragment on the back stack, and on return onCreateView reads
 * the shared lists again to rebuild the table and subtotal. Generate checks the customer and
 * lines, saves a voucher and one transaction row per line, writes an iText PDF to the SIS folder
 * when the PDF settings ask for it, then pops back; onDestroy empties the shared lists.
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
import com.valbevan.adapter.invoiceTransListAdapter;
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

public class AddNewInvoice extends Fragment
{
	AutoCompleteTextView custInName;
	EditText inNumber,inDate,inEmail,inDiscount,inVat,inCst,inTrans;
	TextView inTotal,inDiscountTv,inVatTv,inCstTv,inTransTv,inSubTotal;
	/**
	 * Shows the id of the customer picked from the drop-down, written by
	 * CnameAutoTextAdapter.onItemClick.
	 */
	private TextView inCustId;
	ListView inProdList;
	Button addInProduct,inGenerate,selectInDate;
	invoiceTransListAdapter mAdapter;
	DBHelper mDbHelper,mdDbHelper;
	/**
	 * Last amounts computed by Result, in money rather than percent; each call to Result
	 * overwrites all four.
	 */
	double discount=0,vat=0,cst=0,transport=0;
	/**
	 * Set only when a suggestion is picked, so cust_id stays null until then and Generate refuses
	 * to save.
	 */
	String cust_id,cust_email;
	/**
	 * Today's date when the view is built; month is zero-based as Calendar returns it, so the text
	 * adds 1.
	 */
	private int year,month,day;
	static final int DATE_PICKER_ID = 1111;
	PDFDetail pdf;
	
	/**
	 * Receives the date chosen in the picker. monthOfYear is zero-based, so month index 2 is
	 * written as 3.
	 */
	DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() 
	{
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) 
		{
			inDate.setText(dayOfMonth + "/" + (monthOfYear+1) + "/" + year +" ");
		}
	};
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) 
	{
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		pdf = new PDFDetail(this.getActivity());
		// This local helper serves the invoice number, the customer suggestions, the voucher id
		// lookups and the customer details for the PDF.
		final DBHelper mDbHelper = new DBHelper(this.getActivity());
		View rootView = inflater.inflate(R.layout.activity_add_new_invoice, container, false);
		
		inNumber = (EditText) rootView.findViewById(R.id.invoiceNumber);
		inDate = (EditText) rootView.findViewById(R.id.invoiceDate);
		custInName = (AutoCompleteTextView) rootView.findViewById(R.id.inCustName);
		inCustId = (TextView) rootView.findViewById(R.id.inCustId);
		inEmail = (EditText) rootView.findViewById(R.id.InEmail);
		inTotal = (TextView) rootView.findViewById(R.id.inTotal);
		inProdList = (ListView) rootView.findViewById(R.id.inProdList);
		selectInDate = (Button) rootView.findViewById(R.id.invoiceDateBtn);
		addInProduct = (Button) rootView.findViewById(R.id.inAddItem);
		inDiscount = (EditText) rootView.findViewById(R.id.inDis);
		inVat = (EditText) rootView.findViewById(R.id.inVat);
		inCst = (EditText) rootView.findViewById(R.id.inCst);
		inTrans = (EditText) rootView.findViewById(R.id.inTrans);
		inDiscountTv = (TextView) rootView.findViewById(R.id.inDisTv);
		inVatTv = (TextView) rootView.findViewById(R.id.inVatTv);
		inCstTv = (TextView) rootView.findViewById(R.id.inCstTv);
		inTransTv = (TextView) rootView.findViewById(R.id.inTransTv);
		inSubTotal = (TextView) rootView.findViewById(R.id.inSubTotal);
		inGenerate = (Button) rootView.findViewById(R.id.btnGenerate);
		
		// Runs on every view build, so coming back from a product screen resets the date field to
		// today.
		inDate.setText(day+"/"+(month+1)+"/"+year+" ");
		
		inNumber.requestFocus();
		// The invoice number is pre-filled from the _id column of the cursor getInvoiceNumber
		// returns; the field stays editable.
		Cursor cr = mDbHelper.getInvoiceNumber();
		String bill_no = cr.getString(cr.getColumnIndexOrThrow("_id"));
		inNumber.setText(bill_no);
		
		selectInDate.setOnClickListener(new View.OnClickListener() 
		{
			@Override
		    public void onClick(View v) 
			{
		        showDatePicker();
		    }
		});
		
		//Set Auto Complete Text for Customer Name
		CnameAutoTextAdapter adapter = new CnameAutoTextAdapter(mDbHelper);
		// Threshold 1 starts suggestions from the first typed character.
		custInName.setThreshold(1);
		custInName.setAdapter(adapter);
		custInName.setOnItemClickListener(adapter);
		
		//Add Product at list
		addInProduct.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// replace with addToBackStack keeps this fragment instance but drops its view, so
				// onCreateView runs again on return and rebuilds the list from Global.tPL.
				Fragment f = new InvoiceAddProductList();
				FragmentManager FM = getFragmentManager();
				FM.beginTransaction().replace(R.id.mainFrame,f).addToBackStack(null).commit();
			}
		});
		//View Product List in Table
		
		mdDbHelper = new DBHelper(getActivity());
		// The adapter reads Global.tPL directly, so changes to that list show after
		// notifyDataSetChanged.
		mAdapter = new invoiceTransListAdapter(getActivity(), R.layout.custom_in_prod_list, Global.tPL);
		inProdList.setAdapter(mAdapter);
		//Delete or update record on Long Click
		inProdList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() 
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,	final int position, long id) 
			{
				// A long press offers Delete or Update for the pressed line.
				AlertDialog.Builder aDB = new AlertDialog.Builder(getActivity());
				
				aDB.setMessage("Select Action").setCancelable(true)
		        .setPositiveButton("Delete", new DialogInterface.OnClickListener() 
		        {
		          @Override
		          public void onClick(final DialogInterface dialog,	int which) 
		          {
		        	  // Both lists lose the same index; they must stay parallel, one cost per
		        	  // product line, or the sum and later removals would use the wrong entries.
		        	  Global.tPL.remove(position);
		        	  	Global.tCost.remove(position);
		  	    		double sum = 0;
		  	    		// The text is set after the loop, so it holds the full sum, 0.00 once the
		  	    		// last line is gone.
		  	    		for(double value : Global.tCost) 
		  	    			{
		  	    		    	sum = sum + value;
		  	    		    }
		  	    		inTotal.setText(String.format(Locale.US, "%.2f", sum));
		  	    		inSubTotal.setText(String.format(Locale.US, "%.2f", sum));
		  	    		// Result runs only after the subtotal is written, because it parses
		  	    		// inSubTotal; it then overwrites inTotal with the charges applied.
		  	    		Result();
		        		  mAdapter.notifyDataSetChanged();
		          }
		        })
		        .setNegativeButton("Update", new DialogInterface.OnClickListener() 
		        {
		        	  @Override
		        	  public void onClick(final DialogInterface dialog,	int which) 
		              {
		        		    // The row's values go to the update screen as strings, together with
		        		    // its position in the list.
		        		    String prodName = Global.tPL.get(position).getInProdName().toString();
		        		    String prodId = Global.tPL.get(position).getInProdId().toString();
		        		    String prodSlRt = Global.tPL.get(position).getInProdSaleRate().toString();
		        		    String prodQty = Global.tPL.get(position).getInProdQty().toString();
		        		    String prodTotal = Global.tPL.get(position).getInProdTotal().toString();
		        		    		        		    
			        		Fragment f = new UpdateInProductList();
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
	        
				AlertDialog ad = aDB.create();
				ad.show();
				return true;
			}
		}); 
		
		
		// Rebuilds the subtotal on each view build, e.g. costs 250.5 and 100 give 350.50. inTotal
		// shows the bare sum until a charge field changes and triggers Result.
		double sum = 0;
		for(double value : Global.tCost) 
		{
	    	sum = sum + value;
	    }
		inTotal.setText(String.format(Locale.US, "%.2f", sum));
		inSubTotal.setText(String.format(Locale.US, "%.2f", sum));
		
		// One watcher serves all four charge fields; only afterTextChanged acts, running Result
		// after every edit. It is attached after the subtotal is set, so Result finds a number
		// there.
		TextWatcher tw = new TextWatcher() 
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {}
			

			@Override
			public void afterTextChanged(Editable s)
			{
				Result();
			}
			
			
		};
		
		inDiscount.addTextChangedListener(tw);
		inVat.addTextChangedListener(tw);
		inCst.addTextChangedListener(tw);
		inTrans.addTextChangedListener(tw);
		
		inGenerate.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				// Everything is read as displayed text, so the saved voucher and the PDF carry the
				// same formatted strings the screen shows.
				String cName = custInName.getText().toString();
				String date = inDate.getText().toString();
				String iNum = inNumber.getText().toString();
				String vTot = inTotal.getText().toString();
				String dis = inDiscount.getText().toString();
				String vat = inVat.getText().toString();
				String cst = inCst.getText().toString();
				String trans = inTrans.getText().toString();
				String disTv = inDiscountTv.getText().toString();
				String vatTv = inVatTv.getText().toString();
				String cstTv = inCstTv.getText().toString();
				String subTotal = inSubTotal.getText().toString();
							
				
				// cust_id is set only when a suggestion is picked from the drop-down, so a typed
				// name without a pick is refused too.
				if(!isNotNull(cName))
				{
					custInName.setError("FIELD CAN NOT BE EMPTY");
					custInName.requestFocus();
				}
				else if(cust_id == null)
				{
					custInName.setError("Please Select Customer From List");
					custInName.requestFocus();
				}
				else if(Global.tPL.size()==0)
				{
					// An invoice needs at least one line before anything is saved.
					Toast.makeText(getActivity(), "Please Add Products to Invoice", Toast.LENGTH_LONG).show();
				}
				else
				{
					mdDbHelper =  new DBHelper(getActivity());
					// The voucher row is written before any transaction row, so the id lookup in
					// the loop below can find it.
					mdDbHelper.createVoucher(cust_id,date,iNum,vTot,dis,vat,cst,trans,disTv,vatTv,cstTv,subTotal,cust_email);
					
					for (int i=0;i <Global.tPL.size();i++)
					{
						// The voucher id comes from the _id column of the cursor getVoucherID
						// returns. It is read again on each pass, and every line of this invoice
						// is stored against it.
						Cursor cr = mDbHelper.getVoucherID();
						String voucher_id = cr.getString(cr.getColumnIndexOrThrow("_id"));
						System.out.println(voucher_id);
						String prod_id = Global.tPL.get(i).getInProdId().toString();
						String prod_rate = Global.tPL.get(i).getInProdSaleRate().toString();
						String prod_qty = Global.tPL.get(i).getInProdQty().toString();
						String total_amt = Global.tPL.get(i).getInProdTotal().toString();
						mdDbHelper.createTrans(voucher_id, prod_id, prod_rate, prod_qty, total_amt);
					}
					mdDbHelper.close();
					
					// checkPdf runs before getPDFDetail reads the settings map; IsPDFWant decides
					// whether a file is written at all.
					pdf.checkPdf();
					HashMap<String, String> pdfDetail = pdf.getPDFDetail();
					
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
					
					// The name joins the invoice number and customer name, e.g. invoice 12 for
					// customer A gives 12-A.pdf.
					String fileName = iNum + "-" + cName + ".pdf";
					// mkdirs creates the SIS folder when it is absent and changes nothing when it
					// exists.
					new File(Environment.getExternalStorageDirectory(), "SIS").mkdirs();
					final String FILE = Environment.getExternalStorageDirectory().toString() + "/SIS/" + fileName; 
							
					// Comparing from the literal side means a missing setting (null) counts as no
					// PDF.
					if("true".equals(isPdf))
					{
						mdDbHelper =  new DBHelper(getActivity());
						List<custBean> values = mDbHelper.getCust(cust_id);
						
						// cust_id comes from a picked suggestion, so getCust finds its row.
						String cust_name = values.get(0).getCustName();
						String cust_add = values.get(0).getCustAdd();
						String cust_ph = values.get(0).getCustPhone();
						String cust_vat = values.get(0).getCustVat();
						String cust_tin = values.get(0).getCustTin();
						
						mdDbHelper.close();

						String done = "Invoice Generated ,"+FILE;
						//PDF Part
						try
						{
							// The page is one outer single-column table, main, that stacks the
							// title, the company header, the customer block and the item table as
							// nested tables.
							Document document = new Document();
							PdfWriter.getInstance(document, new FileOutputStream(FILE));
							document.open();
										 
							Font font3 = new Font(Font.FontFamily.COURIER, 10, Font.BOLD);
							Font font2 = new Font(Font.FontFamily.COURIER, 8);
							Font font1 = new Font(Font.FontFamily.HELVETICA, 11, Font.BOLD);
							
							PdfPTable main = new PdfPTable(1);
							main.setWidthPercentage(100);
							PdfPCell mr1 = new PdfPCell(new Paragraph("INVOICE CUM CHALLAN"));
							mr1.setHorizontalAlignment(Element.ALIGN_CENTER);
							mr1.setBorder(Rectangle.NO_BORDER);
							
							
							// Two-column header: logo on the left, company address block on the
							// right.
							PdfPTable main1 = new PdfPTable(2);
							main1.setWidthPercentage(99);
														
							//Check for Image available
							// With no stored path (no logo cropped in Settings) the bundled logo is used.
							if(path != null && new File(path).exists())
							{
								try 
								{
									Image image1 = Image.getInstance(path);
									PdfPCell m1r11 = new PdfPCell(Image.getInstance(image1));
									m1r11.setHorizontalAlignment(Element.ALIGN_LEFT);
									m1r11.setBorder(Rectangle.NO_BORDER);
									main1.addCell(m1r11);
								} 
								catch (Exception e) 
								{
									e.printStackTrace();
								}
							}
							else
							{
								// The bundled logo is decoded and encoded again as PNG bytes
								// because Image.getInstance is given a byte array here; PNG
								// ignores the quality value 100.
								InputStream logo = getActivity().getAssets().open("logo.png");
								Bitmap bmp = BitmapFactory.decodeStream(logo);
								logo.close();
								ByteArrayOutputStream stream = new ByteArrayOutputStream();
								bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
								Image image1 = Image.getInstance(stream.toByteArray());
								PdfPCell m1r11 = new PdfPCell(Image.getInstance(image1));
								m1r11.setHorizontalAlignment(Element.ALIGN_LEFT);
								m1r11.setBorder(Rectangle.NO_BORDER);
								main1.addCell(m1r11);
							}
							
							
							PdfPCell m1r12 = new PdfPCell(new Paragraph(company + "\n" + add1 + "\n" + add2 + "\n" + city + " - " + pin + ". " + state + "\nPhone : " + phn,font1));
							m1r12.setBorder(Rectangle.NO_BORDER);
							m1r12.setHorizontalAlignment(Element.ALIGN_RIGHT);
							main1.addCell(m1r12);
							
							PdfPCell mr6 = new PdfPCell(new Paragraph(" "));
							mr6.setBorder(Rectangle.NO_BORDER);
							
							
							// Two columns: customer details on the left, invoice number and date
							// on the right.
							PdfPTable main2 = new PdfPTable(2);
							
							PdfPCell m2r11 = new PdfPCell(new Paragraph("Name : " + cust_name + "\n" + cust_add + "\nPhone : " + cust_ph + "\nVat No : " + cust_vat + "\nTin No : " + cust_tin,font1));
							m2r11.setBorder(Rectangle.NO_BORDER);
							m2r11.setHorizontalAlignment(Element.ALIGN_LEFT);
							
							PdfPCell m2r12 = new PdfPCell(new Paragraph("Invoice No : " + iNum + "\nDate : " + date,font1));
							m2r12.setBorder(Rectangle.NO_BORDER);
							m2r12.setHorizontalAlignment(Element.ALIGN_LEFT);
							main2.addCell(m2r11);
							main2.addCell(m2r12);
							
							
							PdfPCell mr4 = new PdfPCell(new Paragraph(" "));
							mr4.setBorder(Rectangle.NO_BORDER);
						
													
							// Ten columns with relative widths. The header spans 1+5+1+1+2 = 10,
							// so each group of cells fills exactly one table row.
							PdfPTable main3 = new PdfPTable(10);
							float[] widths = new float[] 
							{ 
									20f, 60f, 40f, 30f, 50f, 80f, 60f,70f,50f,50f 
								};
							main3.setWidths(widths);
							PdfPCell m3r11 = new PdfPCell(new Paragraph("No" , font3));
							m3r11.setHorizontalAlignment(Element.ALIGN_CENTER);
							m3r11.setVerticalAlignment(Element.ALIGN_MIDDLE);
							
							PdfPCell m3r12 = new PdfPCell(new Paragraph("Description" , font3));
							m3r12.setHorizontalAlignment(Element.ALIGN_CENTER);
							m3r12.setPaddingBottom(5);
							m3r12.setColspan(5);
							
						
							PdfPCell m3r16 = new PdfPCell(new Paragraph("QTY" , font3));
							m3r16.setHorizontalAlignment(Element.ALIGN_CENTER);
							m3r16.setVerticalAlignment(Element.ALIGN_MIDDLE);
							
							
							PdfPCell m3r17 = new PdfPCell(new Paragraph("RATE" , font3));
							m3r17.setHorizontalAlignment(Element.ALIGN_CENTER);
							m3r17.setVerticalAlignment(Element.ALIGN_MIDDLE);
							
							PdfPCell m3r18 = new PdfPCell(new Paragraph("AMOUNT" , font3));
							m3r18.setColspan(2);
							m3r18.setHorizontalAlignment(Element.ALIGN_CENTER);
							m3r18.setVerticalAlignment(Element.ALIGN_MIDDLE);
							
							
							main3.addCell(m3r11);
							main3.addCell(m3r12);
							main3.addCell(m3r16);
							main3.addCell(m3r17);
							main3.addCell(m3r18);
							
							// One row per line, numbered from 1, using the same 1+5+1+1+2 column
							// split as the header.
							for(int l=0;l<Global.tPL.size();l++)
							{
								String no = String.valueOf(l+1);
								String prod_name = Global.tPL.get(l).getInProdName().toString();
								String prod_rate = Global.tPL.get(l).getInProdSaleRate().toString();
								String prod_qty = Global.tPL.get(l).getInProdQty().toString();
								String total_amt = Global.tPL.get(l).getInProdTotal().toString();
								
								PdfPCell m3r21 = new PdfPCell(new Paragraph(no , font3));
								m3r21.setBorder(Rectangle.RIGHT);
								
								PdfPCell m3r22 = new PdfPCell(new Paragraph(prod_name , font3));
								m3r22.setBorder(Rectangle.RIGHT);
								m3r22.setColspan(5);
								
		            			
								PdfPCell m3r23 = new PdfPCell(new Paragraph(prod_qty , font3));
								m3r23.setBorder(Rectangle.RIGHT);
								m3r23.setHorizontalAlignment(Element.ALIGN_RIGHT);
								
								PdfPCell m3r24 = new PdfPCell(new Paragraph(prod_rate , font3));
								m3r24.setBorder(Rectangle.RIGHT);
								m3r24.setHorizontalAlignment(Element.ALIGN_RIGHT);
								
								PdfPCell m3r25 = new PdfPCell(new Paragraph(total_amt, font3));
								m3r25.setColspan(2);
								m3r25.setBorder(Rectangle.RIGHT);
								m3r25.setHorizontalAlignment(Element.ALIGN_RIGHT);
							
								main3.addCell(m3r21);
								main3.addCell(m3r22);
								main3.addCell(m3r23);
								main3.addCell(m3r24);
								main3.addCell(m3r25);
							}
							//Fill the rest of the table with blank rows
							for(int e=Global.tPL.size();e<=20;e++)
							{
									PdfPCell m3r41 = new PdfPCell(new Paragraph(" "));
									m3r41.setBorder(Rectangle.RIGHT);
									
									PdfPCell m3r42 = new PdfPCell(new Paragraph(" "));
									m3r42.setBorder(Rectangle.RIGHT);
									m3r42.setColspan(5);
									
									PdfPCell m3r43 = new PdfPCell(new Paragraph(" "));
									m3r43.setBorder(Rectangle.RIGHT);
									
									PdfPCell m3r44 = new PdfPCell(new Paragraph(" "));
									m3r44.setBorder(Rectangle.RIGHT);
									
									PdfPCell m3r45 = new PdfPCell(new Paragraph(" "));
									m3r45.setBorder(Rectangle.RIGHT);
									m3r45.setColspan(2);
									
									main3.addCell(m3r41);
									main3.addCell(m3r42);
									main3.addCell(m3r43);
									main3.addCell(m3r44);
									main3.addCell(m3r45);
							}
							
							// The subtotal row also covers 10 columns: 6 blank, 2 label and 2
							// value.
							PdfPCell m3r51 = new PdfPCell(new Paragraph(" " , font1));
							m3r51.setColspan(6);
							
							PdfPCell m3r52 = new PdfPCell(new Paragraph("Sub Total" , font1));
							m3r52.setHorizontalAlignment(Element.ALIGN_RIGHT);
							m3r52.setColspan(2);
							
							PdfPCell m3r53 = new PdfPCell(new Paragraph(subTotal , font3));
							m3r53.setHorizontalAlignment(Element.ALIGN_RIGHT);
							m3r53.setColspan(2);

							
							
							// The TIN cell spans 6 columns and 4 rows, sitting beside the
							// Discount, VAT, CST and Transport rows, each of which fills the other
							// 4 columns as 1+1+2.
							PdfPCell m3r61 = new PdfPCell(new Paragraph("TIN NO : " + vatTin ,font3));
							m3r61.setColspan(6);
							m3r61.setRowspan(4);
							
							PdfPCell m3r62 = new PdfPCell(new Paragraph("Discount" , font1));
							
							PdfPCell m3r63 = new PdfPCell(new Paragraph(dis+" %" , font3));
							m3r63.setHorizontalAlignment(Element.ALIGN_RIGHT);
							
							PdfPCell m3r64 = new PdfPCell(new Paragraph(disTv , font3));
							m3r64.setBorder(Rectangle.RIGHT);
							m3r64.setHorizontalAlignment(Element.ALIGN_RIGHT);
							m3r64.setColspan(2);
							
							
							PdfPCell m3r72 = new PdfPCell(new Paragraph("VAT" , font1));
							
							// vat here is the local String read from the VAT field, which hides
							// the double field, so the cell shows the rate as typed.
							PdfPCell m3r73 = new PdfPCell(new Paragraph(vat+" %" , font3));
							m3r73.setHorizontalAlignment(Element.ALIGN_RIGHT);
							
							PdfPCell m3r74 = new PdfPCell(new Paragraph(vatTv , font3));
							m3r74.setHorizontalAlignment(Element.ALIGN_RIGHT);
							m3r74.setBorder(Rectangle.RIGHT);
							m3r74.setColspan(2);
							
							
							PdfPCell m3r82 = new PdfPCell(new Paragraph("CST" , font1));
							
							PdfPCell m3r83 = new PdfPCell(new Paragraph(cst+" %" , font3));
							m3r83.setHorizontalAlignment(Element.ALIGN_RIGHT);
						
							PdfPCell m3r84 = new PdfPCell(new Paragraph(cstTv , font3));
							m3r84.setBorder(Rectangle.RIGHT);
							m3r84.setHorizontalAlignment(Element.ALIGN_RIGHT);
							m3r84.setColspan(2);
							
							
							PdfPCell m3r92 = new PdfPCell(new Paragraph("Transport" , font1));
							
							PdfPCell m3r93 = new PdfPCell(new Paragraph(trans , font3));
							m3r93.setBorder(Rectangle.RIGHT);
							m3r93.setHorizontalAlignment(Element.ALIGN_RIGHT);
							
							PdfPCell m3r94 = new PdfPCell(new Paragraph(trans , font3));
							m3r94.setBorder(Rectangle.RIGHT);
							m3r94.setHorizontalAlignment(Element.ALIGN_RIGHT);
							m3r94.setColspan(2);
							
							
							// The label spans 8 columns and the amount 2, closing the row at 10.
							PdfPCell m3r101 = new PdfPCell(new Paragraph("Total" , font1));
							m3r101.setColspan(8);
							m3r101.setHorizontalAlignment(Element.ALIGN_RIGHT);
							
							PdfPCell m3r102 = new PdfPCell(new Paragraph(vTot , font3));
							m3r102.setHorizontalAlignment(Element.ALIGN_RIGHT);
							m3r102.setColspan(2);
							
							
							// The declaration spans 6 columns and the signature block 4.
							PdfPCell m3r111 = new PdfPCell(new Paragraph("I/We Hereby certify that my/our registration certificate under the Maharashtra Value Added Tax Act 2002 is in force" +
									" on the date on which the sale of the good specified in this Tax Invoice is made by me/us and that the transaction of the sale covered by this tax invoice has been effected by me/us" +
									" and it shall be accounted for in the turnover of sales while filling of return and the due tax if any payable on the sales has been paid or shall be paid." , font2));
							m3r111.setColspan(6);
							
							PdfPCell m3r112 = new PdfPCell(new Paragraph("For " + company + "\n \n \n \n Autorised Signature" , font1));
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
							
							// The nested tables go in as cells of main. mr6 is added twice as a
							// blank spacer, and mr4 is another spacer.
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
							
							// close() finishes and flushes the file. An exception before this line
							// leaves the file incomplete, and the toast below then says no PDF was
							// made.
							document.add(main);
							document.close();
							
						}
						catch (Exception e) 
			        	{
			        		e.printStackTrace();
			        		done = "Invoice Generated Without PDF";
			        	}
						
						// After saving, the screen pops back whether or not the PDF was written.
						// The toast shows the file path or the without-PDF message.
						FragmentManager FM = getFragmentManager(); 
						 FM.popBackStack(); 
						 FM.beginTransaction().commit();
						 
						 Toast.makeText(getActivity(), done, Toast.LENGTH_LONG).show();
					}
					else
					{
						FragmentManager FM = getFragmentManager(); 
						FM.popBackStack(); 
						FM.beginTransaction().commit();
						Toast.makeText(getActivity(), "Invoice Generated Without PDF", Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		
		return rootView;
	}
	@Override
	public void onDestroy() 
	{
		// Runs only when the fragment instance is destroyed, not when its view is replaced for the
		// product screens, so lines survive those trips but not the next new invoice.
		super.onDestroy();
		Global.tPL.clear();
		Global.tCost.clear();
	}
	//Funtion to Show Date Dialogue
		private void showDatePicker() {
			// The arguments seed the picker with today's date, and ondate receives the date the
			// user picks.
			DatePickerFragment date = new DatePickerFragment();
			/**
			 * Set Up Current Date Into dialog
			 */
			Calendar calender = Calendar.getInstance();
			Bundle args = new Bundle();
			args.putInt("year", calender.get(Calendar.YEAR));
			args.putInt("month", calender.get(Calendar.MONTH));
			args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
			date.setArguments(args);
			/**
			 * Set Call back to capture selected date
			 */
			date.setCallBack(ondate);
			date.show(getFragmentManager(), "Date Picker");
		}
	//Adapter for Customer Name
	static final String[] from = { "cust_name" };
	static final int[] to = new int[] { android.R.id.text1 };
	/**
	 * Supplies customer suggestions from the database and records the chosen customer's id and
	 * email when a suggestion is picked.
	 */
	class CnameAutoTextAdapter extends SimpleCursorAdapter implements AdapterView.OnItemClickListener  
	{

		private DBHelper mDbHelper;

		public CnameAutoTextAdapter(DBHelper mDbHelper) 
		{
			// Starts with no cursor; filtering supplies cursors as the user types.
			super(AddNewInvoice.this.getActivity(), android.R.layout.simple_dropdown_item_1line, null, from, to);
			this.mDbHelper = mDbHelper;
		}

		@Override
		public Cursor runQueryOnBackgroundThread(CharSequence constraint) 
		{
			// A filter query provider, when one is set, takes precedence over the database lookup.
			if (getFilterQueryProvider() != null) 
			{
				return getFilterQueryProvider().runQuery(constraint);
			}

			// A null constraint is passed on as null rather than as an empty string.
			Cursor cursor = mDbHelper.getMatchingCust((constraint != null ? constraint.toString() : null));
			return cursor;
		}

		@Override
		public CharSequence convertToString(Cursor cursor) 
		{
			
			// The text put into the field when a suggestion is chosen is the customer name.
			final int columnIndex = cursor.getColumnIndexOrThrow("cust_name");
			final String str = cursor.getString(columnIndex);
			return str;
		}	

		@Override
		public void onItemClick(AdapterView<?> listView, View view,	int position, long id) 
		{
			// The item at the clicked position is the suggestion cursor, already moved to that
			// row, so _id and _email are read from the picked customer.
			Cursor cursor = (Cursor) listView.getItemAtPosition(position);
			String cid = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
			String cEmail = cursor.getString(cursor.getColumnIndexOrThrow("_email"));
			inCustId.setText(cid);
			inEmail.setText(cEmail);
			cust_id = cid;
			cust_email = cEmail;
		    
		}
	};
	/**
	 * Discount is taken from the subtotal and VAT and CST from the discounted amount, then
	 * transport is added. E.g. subtotal 1000 with 10% discount, 5% VAT, 2% CST and transport 50
	 * gives 100, 45, 18 and a total of 1013.
	 */
	private void Result()
	{
		// The subtotal text must parse as a number: it is always written with Locale.US. Unlike
		// the four fields below, it has no fallback.
		double total = Double.parseDouble(inSubTotal.getText().toString());
		// Each rate starts at 0, so an empty or non-numeric charge field counts as zero because
		// its parse error is caught.
		double d=0,v = 0,c=0,t=0,r=0;
		if(inDiscount!=null)
		{
			try
			{
				d = Double.parseDouble(inDiscount.getText().toString());
			}
			catch (Exception e)
			{
			}
		}
		
		discount =  ((total * d)/100);
		// Amounts are written with Locale.US, so the text parses again whatever the device locale.
		inDiscountTv.setText(String.format(Locale.US, "%.2f", discount));
		// temp is the subtotal after discount, the base for both VAT and CST.
		double temp = total - discount;
		
		if(inVat!=null)
		{
			try
			{
				v = Double.parseDouble(inVat.getText().toString());
			}
			catch (Exception e) {
			}
		}
		
		vat = (temp * v)/100;
		inVatTv.setText(String.format(Locale.US, "%.2f", vat));
		if(inCst!=null)
		{
			try
			{
				c = Double.parseDouble(inCst.getText().toString());
			}
			catch (Exception e)
			{
			}
		}
		
		cst = (temp * c)/100;
		inCstTv.setText(String.format(Locale.US, "%.2f", cst));
		if(inTrans!=null)
		{
			try
			{
				t = Double.parseDouble(inTrans.getText().toString());
			}
			catch (Exception e)
			{
			}
		}
		
		transport = t;
		inTransTv.setText(String.format(Locale.US, "%.2f", transport));
		
		// total - (discount - vat - cst - transport) equals total - discount + vat + cst +
		// transport; with the example numbers, 1000 - (100 - 45 - 18 - 50) = 1000 + 13 = 1013.
		r = total - (discount-vat-cst-transport);
		inTotal.setText(String.format(Locale.US, "%.2f", r));
		
		
	}
	/**
	 * An empty string counts as missing; text made only of spaces passes.
	 */
	private boolean isNotNull(String s)
	{
		return s != null && s.length() > 0;
	}
}
