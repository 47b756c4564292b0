/*
 * Formats the current time for message headers and makes short pseudo-random sequence strings;
 * each call reads the clock anew.
 */
package lanviren;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utility {
	/**
	 * Gives 14 date-time digits followed by unpadded nanoseconds. The Date has millisecond
	 * precision, so 123 ms appends 123000000 and 0 ms appends 0, and the length varies.
	 */
	public String getTimestamp() {
        final Timestamp ts = new Timestamp(new Date().getTime());
        SimpleDateFormat formatter=new SimpleDateFormat("yyyyMMddHHmmss");
        return formatter.format(ts) + ts.getNanos();
	}
	/**
	 * Joins a random 0 to 99 with the nanoseconds, so 7 and 5000000 give 75000000; the length
	 * varies.
	 */
	public String getRandomSeq12() {
        final Timestamp ts = new Timestamp(new Date().getTime());
        return (getRandomSeq()+ts.getNanos());
	}	
	public String getDayTime() {
		SimpleDateFormat formatter=new SimpleDateFormat("yyyyMMddHHmmss");
        return formatter.format(new Date());
	}
	public String getDay() {
        SimpleDateFormat formatter=new SimpleDateFormat("yyyyMMdd");
        return formatter.format(new Date());
	}
	public String getTime() {
        SimpleDateFormat formatter=new SimpleDateFormat("HHmmss");
        return formatter.format(new Date());
	}
	public String getTimeS() {
        SimpleDateFormat formatter=new SimpleDateFormat("HH:mm:ss");
        return formatter.format(new Date());
	}
	/**
	 * Returns 0 to 99 without zero padding; 01 is kept only if the block throws.
	 */
	public String getRandomSeq(){
		String rtn_val = "01";
		try {
			double d = Math.random();
			int i = (int)(d*100);
			rtn_val = Integer.toString(i);
		}catch(Exception ex){
		}
		return rtn_val;
	}
}
