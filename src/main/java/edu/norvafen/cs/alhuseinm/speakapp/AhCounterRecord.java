/*
 * Holds one Ah Counter row as a plain bean that AhCounterDataSource fills one column per setter
 * and callers read back through the getters. The three counts are kept as strings, exactly as
 * stored, so any arithmetic on them needs parsing first.
 */
package edu.norvafen.cs.alhuseinm.speakapp;

// This corresponds to Ah Counter table in the database.
public class AhCounterRecord {

	  /**
	   * Database row id; it stays 0 until setId is called.
	   */
	  private long lId;
	  private String strRecordTime, strSpeakerName, strAhCount, strFillerCount, strRepeatedCount;

	  public long getId() {
	    return lId;
	  }

	  public void setId(long lId) {
	    this.lId = lId;
	  }

	  public String getSpeakerName() {
	    return strSpeakerName;
	  }

	  public void setSpeakerName(String strSpeakerName) {
	    this.strSpeakerName = strSpeakerName;
	  }

	  public String getRecordTime() {
	    return strRecordTime;
	  }

	  public void setRecordTime(String strRecordTime) {
	    this.strRecordTime = strRecordTime;
	  }
	  
	  public String getAhCount() {
		    return strAhCount;
		  }

		  public void setAhCount(String strAhCount) {
		    this.strAhCount = strAhCount;
		  }

		  public String getFillerCount() {
			    return strFillerCount;
			  }

			  public void setFillerCount(String strFillerCount) {
			    this.strFillerCount = strFillerCount;
			  }

			  public String getRepeatedCount() {
				    return strRepeatedCount;
				  }

				  public void setRepeatedCount(String strRepeatedCount) {
				    this.strRepeatedCount = strRepeatedCount;
				  }
				  
				    /**
				     * Joins speaker name and record time with " : "; a null field prints as
				     * "null".
				     */
				    @Override
	  public String toString() {
	    return strSpeakerName + " : " + strRecordTime;
	  } 

	} //end of AhCounterRecord class
