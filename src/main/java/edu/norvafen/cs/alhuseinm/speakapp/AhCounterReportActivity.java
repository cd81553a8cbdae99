package edu.norvafen.cs.alhuseinm.speakapp;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

//This activity displays ah counter report.
public class AhCounterReportActivity extends ListActivity implements View.OnClickListener, LoaderManager.LoaderCallbacks<Cursor> {

  private Button btnDeleteAll;
  /**
   * This connection is opened in onCreate and is never used again until onDestroy closes it, since
   * the list is loaded through the content provider.
   */
  private AhCounterDataSource cdsSource;
  private SimpleCursorAdapter scaAdapter;

  //********* onCreate *********

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    //inflate the xml
    setTitle("Ah Counter Report"); // set the title of the activity
    setContentView(R.layout.ah_counter_report_layout);

    //Get Delete All all buttons by ID. 	 
    btnDeleteAll = (Button) findViewById(R.id.btnAhReportDeleteAll);

    // Set click listener to Delete All button    
    btnDeleteAll.setOnClickListener(this);

    //*********************************************************************************************

    // open a new database connection
    cdsSource = new AhCounterDataSource(this);
    cdsSource.open();

    //get the records from the database
    fillAdapter(); 
    
    //********************************************************************************************

  } // end of onCreate method


  // Closes the connection that onCreate opened
  @Override
  protected void onDestroy() {
    cdsSource.close();
    super.onDestroy();
  }

  // *********** fillAdapter *********

  private void fillAdapter()  {

    // Creates a new SimpleCursorAdapter responsible for taking db data and show records in an activity
    getLoaderManager().initLoader(0, null, this);
    // strSources and intTargets are paired by index, so both arrays must keep the same length and
    // order.
    String[] strSources  = new String[] {SpeakAppDBHelper.COLUMN_AH_SPEAKER_NAME, SpeakAppDBHelper.COLUMN_AH_RECORD_TIME, SpeakAppDBHelper.COLUMN_AH_COUNT, SpeakAppDBHelper.COLUMN_FILLER_COUNT, SpeakAppDBHelper.COLUMN_REPEATED_COUNT}; //strSources is fields in the database
    int[] intTargets = new int[] {R.id.txtAhReportSpeakerName, R.id.txtAhReportRecordTime, R.id.txtAhReportAhCount, R.id.txtAhReportFillerCount, R.id.txtAhReportRepeatedCount}; //TxtViews in the row.xml		
    // The adapter starts with a null cursor, and rows appear only after onLoadFinished swaps in
    // the loaded data.
    scaAdapter = new SimpleCursorAdapter(this, R.layout.ah_counter_report_row, null, strSources, intTargets, 0);

    // set the adapter to be used by the ListActivity
    setListAdapter(scaAdapter); // this will always be a ListView
    // Without this binder the count columns would show bare numbers without their labels.
    scaAdapter.setViewBinder(VIEW_BINDER);

  } // end of fillAdapter method

  //********** onClick  **************

  @Override
  public void onClick(View v) {

    switch (v.getId()){

    case R.id.btnAhReportDeleteAll: // delete all records

      AlertDialog.Builder bld = new AlertDialog.Builder(this); // bld = builder 
      bld.setMessage("Are you sure you want to delete all records?");
      bld.setCancelable(false);

      // Attach a listener to the positive button
      bld.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          
    	     // Passing a null where-clause deletes every row. The deletion goes through the content
    	     // provider, whose change notice makes the loader reload the list.
    	     getContentResolver().delete(SpeakAppContProvider.CONTENT_URI_AH, null, null);
    	     // Calling fillAdapter again reuses loader 0, because initLoader does not restart an
    	     // existing loader, and then it replaces the adapter.
    	     fillAdapter();        	                        
          
          dialog.dismiss();
        } // end of onClick method
      }); // end of inner class

      // Attach a listener to the negative button
      bld.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {                           
          dialog.cancel();    
        } // end of onClick method
      }); // end of inner class

      // Show it
      AlertDialog ald = bld.create();
      ald.show();
      //*******************************************************

      break;

    } // end of switch

  } // end of onClick method


  //****************************************************************************************************************

  @Override
  //Called when an item in the ListView is clicked.
  protected void onListItemClick(ListView lsv, View vw, final int position, final long id) {

    AlertDialog.Builder bld = new AlertDialog.Builder(this);
    bld.setMessage("Are you sure you want to delete this record?");
    bld.setCancelable(false);

    bld.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // The id comes from the _id column of the cursor, which SimpleCursorAdapter requires to be
        // present.
        String rowId = String.valueOf(id);
        Uri uri = Uri.parse(SpeakAppContProvider.CONTENT_URI_AH + "/" + rowId);
        getContentResolver().delete(uri, null, null);
        fillAdapter();

        dialog.dismiss();
      } // end of onClick method
    }); // end of inner class

    bld.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {                           
        dialog.cancel();    
      } // end of onClick method
    }); // end of inner class

    AlertDialog ald = bld.create();
    ald.show();

  }

  //***************************************Loader related code*****************************************************************

  @Override
  public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    // The _id column must be in this projection, or SimpleCursorAdapter will fail.
    String[] strProjections = {SpeakAppDBHelper.COLUMN_AH_ID, SpeakAppDBHelper.COLUMN_AH_SPEAKER_NAME, SpeakAppDBHelper.COLUMN_AH_RECORD_TIME, SpeakAppDBHelper.COLUMN_AH_COUNT, SpeakAppDBHelper.COLUMN_FILLER_COUNT, SpeakAppDBHelper.COLUMN_REPEATED_COUNT};
    CursorLoader cursorLoader = new CursorLoader(this, SpeakAppContProvider.CONTENT_URI_AH, strProjections, null, null, null);
    return cursorLoader;

  }

  @Override
  public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
    // swapCursor leaves closing the old cursor to the loader, unlike changeCursor, which closes
    // it.
    scaAdapter.swapCursor(data);
  }

  @Override
  public void onLoaderReset(Loader<Cursor> loader) {
    // Clearing the cursor here stops the adapter from holding one the loader is about to close.
    scaAdapter.swapCursor(null);

  }
  //***********************************************end of Loader related code**********************************************************

  //*******************************************************************************************************
  static final SimpleCursorAdapter.ViewBinder VIEW_BINDER = new SimpleCursorAdapter.ViewBinder(){
    @Override
    //Binds the count columns to their labelled TextViews in the row.
    public boolean setViewValue(View vw, Cursor cur, int nCol) {

      // Returning false lets SimpleCursorAdapter bind the name and time views in the usual way.
      boolean result = false;

      //Ah Count
      if (vw.getId() == R.id.txtAhReportAhCount) {
        int nAhCountCol = cur.getColumnIndex(SpeakAppDBHelper.COLUMN_AH_COUNT);
        String strAhCount = cur.getString(nAhCountCol); 
        ((TextView)vw).setText("Ah/Em: " + strAhCount);
        result = true; // return value according to the given doc of this class
      }
      else if (vw.getId() == R.id.txtAhReportFillerCount) {
          int nFillerCountCol = cur.getColumnIndex(SpeakAppDBHelper.COLUMN_FILLER_COUNT);
          String strFillerCount = cur.getString(nFillerCountCol); 
          ((TextView)vw).setText("Filler: " + strFillerCount);
          result = true; // return value according to the given doc of this class
        }
      else if (vw.getId() == R.id.txtAhReportRepeatedCount) {
          int nRepeatedCountCol = cur.getColumnIndex(SpeakAppDBHelper.COLUMN_REPEATED_COUNT);
          String strRepeatedCount = cur.getString(nRepeatedCountCol); 
          ((TextView)vw).setText("Repeated: " + strRepeatedCount);
          result = true; // return value according to the given doc of this class
        }

      return result;

    } // end of setViewValue method

  }; // end of ViewBinder


} // end of AhCounterReportActivity class
