package app.license;

import java.math.BigInteger;

/**
 * Decodes the serial code from its alphabet into semicolon-separated decimal fields
 */
public class SerialEncoder {
	
	/**
	 * Alphabet of the serial being decoded
	 */
	private static String activeAlphabet;
	
	/**
	 *  Decimal digits
	 */
	private static String DIGITS = "0123456789";
	
	/**
	 * Serial decoder
	 * @param value serial text
	 * @return String separated by semicolon with decoded values
	 */
	public static String encode(String value){
		if(value == null)
			return "";
		// All whitespace is removed before the alphabet is chosen.
		value = value.replace(" ", "");
		value = value.replace("\t", "");
		value = value.replace("\r", "");
		value = value.replace("\n", "");
		// A dash marks the grouped format. That format uses the 33-character alphabet; the text is
		// upper-cased and every other character, dashes included, is dropped.
		if(value.contains("-")){
			activeAlphabet = "123456789ABCDEFGHJKLMNPQRSTUVWXYZ";
			value = value.toUpperCase().replaceAll("[^" + activeAlphabet + "]", "");
		} else
			activeAlphabet = "0123456789!#$%&'()*+,.:;=?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[]^_`abcdefghijklmnopqrstuvwxyz{|}~";
		// Both alphabets are larger than 20, so the target is the ten digits plus ';'. The output
		// is in base 11, and the symbol for 10 (';') separates the fields.
		return convertBase(value, DIGITS + (activeAlphabet.length() > 20 ? ";" : ""));
	}
	
	/**
	 * Changes the string 'value' from the base of alphabet 'activeAlphabet' to a new base of alphabet 'newLargeAlphabet'
	 * @param value alphanumeric text string
	 * @param newLargeAlphabet string with the new base's alphabet
	 * @return string 'value', now in newLargeAlphabet format
	 */
	private static String convertBase(String value, String newLargeAlphabet){
		if(activeAlphabet.equals(newLargeAlphabet))
			return value;
		// An alphabet with fewer than 20 symbols is decoded straight to decimal.
		if(activeAlphabet.length() < DIGITS.length()*2)
			return convertBase(value, DIGITS);
				
		BigInteger oldBase 	  = new BigInteger("" + activeAlphabet.length());
		BigInteger newBase 	  = new BigInteger("" + newLargeAlphabet.length());
		BigInteger valueLen    = new BigInteger("" + value.length());
		
		
		if(!newLargeAlphabet.equals(DIGITS)){
			if(oldBase.compareTo(newBase) < 0) 
			{
				convertBase(value, DIGITS);
			}
		}

		if(newBase.equals(new BigInteger("" + (DIGITS.length() + 1))) && !newLargeAlphabet.equals(DIGITS)){
			if(DIGITS.length() < newLargeAlphabet.length()/2) 
				newLargeAlphabet = DIGITS;
				
			// value in decimal digits
			value = activeAlphabet.equals(DIGITS) ? value : convertBase(value + (oldBase.intValue() > 20 ? "" : ";"), DIGITS);
					
			// A value smaller than the new base maps to a single symbol, so zero gives the first
			// symbol.
			if(new BigInteger(value).compareTo(newBase) < 0) 
				return "" + newLargeAlphabet.charAt(Integer.parseInt(value));
		
			String sResult = "";
			BigInteger Nr = new BigInteger(value);
			while(!Nr.equals(BigInteger.ZERO)) { 
				sResult = newLargeAlphabet.charAt(Nr.mod(newBase).intValue()) + sResult;
				Nr = Nr.divide(newBase);
			}
			return "" + sResult;		
		} else {
			BigInteger nValue = BigInteger.ZERO;
			// Positional value. Example: in the dash alphabet, "21" gives 1*33 + 0 = 33, since '2'
			// has index 1 and '1' has index 0.
			for(int n = 1; n <= value.length(); n ++)
				nValue = nValue.add(new BigInteger("" + activeAlphabet.indexOf(value.charAt(n-1))).multiply(oldBase.pow(valueLen.subtract(new BigInteger("" + n)).intValue())));
			return "" + nValue;
		}
	}
	
}
