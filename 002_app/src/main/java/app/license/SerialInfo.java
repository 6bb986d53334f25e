package app.license;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.database.VariableStore;
import logging.ProgramLog;
import uteis.Uteis;

/**
 * Contains data and methods related to the serial code
 */
public class SerialInfo {
	
	public static final int CHECK_DAYS_SOON = 15;
	public static final int GRACE_DAYS = 30;
	
	private int identCheck = -1;							// rand99OuUlt4digIdent: random number between 0-99, or last four digits of ident
	private int subscriptionId = -1;						// idAssinatura: subscription ID
	private int planType = -1;								// plano: 1 = basic, 2 = premium
	private Date planExpiry = null;							// dtExpiraPlano: plan expiry date
	private Date serialCreated = null;						// dt_criacao_serial: date of serial creation
	private String identDigits = "";						// ident_so_nros: ident digits carried by the serial
	private String checkDigits = "";						// dig-verif: check digits
	private boolean identNumericOnly = false;				// true if the serial carries the ident digits
	private String identDigitsOnly = "";					//  NrosOfIdent: local ident without dashes
	private int identSuffix = -1;							//  Ult4digIdent: last four digits of ident
	
	private String rawSerial = "";							// Serial as received (6-field serials regrouped in chunks of 4)
	private String normalizedSerial = "";					// Serial in semicolon format
	
	private boolean invalid = false;						// Empty serial
	
	/**
	 * Parses the received serial string
	 * @param serial Serial string received by the computer, ex.: 2345-5432-2443-1234
	 */
	public SerialInfo(final String serial){
		// Only a null or empty serial is marked invalid here. Other unparsable text leaves the
		// fields at -1 or null, and isValid rejects it.
		if(serial == null || serial.isEmpty()){
			invalid = true;
			return;
		}
		rawSerial = serial;
		normalizedSerial = SerialEncoder.encode(serial);
		String [] fields = normalizedSerial.split(";");
		// A 6-field serial carries no ident digits. A 7-field serial carries them in field 5 and
		// the check digits in field 6.
		if(fields.length == 6 || fields.length == 7){
			Calendar cal = Calendar.getInstance();
			Uteis.setStartOfDay(cal);
			// The dates in the serial are day counts from the start of 1 January 2018. Example: a
			// count of 10 gives 11 January 2018.
			cal.set(Calendar.DAY_OF_MONTH, 1);
			cal.set(Calendar.MONTH, 0);
			cal.set(Calendar.YEAR, 2018);
			long dias = Uteis.daysBetween(cal.getTime(), Calendar.getInstance().getTime());
			
			try { identCheck = Integer.parseInt(fields[0]); } catch(Exception ex){ identCheck = -1; }
			try { subscriptionId = Integer.parseInt(fields[1]); } catch(Exception ex){ subscriptionId = -1; }
			planType = fields[2].equals("2") ? 2 : (fields[2].equals("1") ? 1 : -1);
			String value = fields[3];
			try { long daysEx = Long.parseLong(value);
				  // The expiry is accepted only up to 732 days past today. The creation date may
				  // not lie in the future.
				  if(daysEx > 0 && daysEx < dias + 366*2){
					  Calendar calEx = (Calendar) cal.clone();
					  calEx.add(Calendar.DAY_OF_MONTH, (int) daysEx);
					  planExpiry = calEx.getTime();
				  } else
					  planExpiry = null;
			} catch(Exception ex){ planExpiry = null; }
			value = fields[4];
			try { long daysCr = Long.parseLong(value);
				  if(daysCr > 0 && daysCr <= dias){
					  Calendar calCr = (Calendar) cal.clone();
					  calCr.add(Calendar.DAY_OF_MONTH, (int) daysCr);
					  serialCreated = calCr.getTime();
				  } else
					  serialCreated = null;
			} catch(Exception ex){ serialCreated = null; }
			if(fields.length == 6){
				identNumericOnly = false;
				checkDigits = fields[5];
				// Only 6-field serials are regrouped into dash chunks of 4. A 7-field serial keeps
				// its text as received.
				rawSerial = formatSerial(rawSerial);
			} else {
				identNumericOnly = true;
				identDigits = fields[5];
				checkDigits = fields[6];
			}
			identDigitsOnly = VariableStore.getMachineId();
			identDigitsOnly = identDigitsOnly.replace("-", "");
			// This needs a machine id with at least four characters once dashes are removed. A
			// leading 0 becomes 1 so the suffix stays in 1000–9999. Example: ending 0427 gives
			// 1427.
			String d = identDigitsOnly.substring(identDigitsOnly.length()-4);
			if(d.charAt(0) == '0')
				d = "1" + d.substring(1);
			try { identSuffix = Integer.parseInt(d); } catch(Exception ex){ identSuffix = -1; }
		}
	}
	
	/**
	 * Serial status - active / valid or not
	 * @return true if the plan is not expired
	 */
	public boolean isActive(){
		if(planExpiry == null)
			return false;
		// A plan that expires today still counts as active.
		return planExpiry.compareTo(Uteis.getStartOfToday()) >= 0;
	}
	
	/**
	 * Verifies if the plan is expiring soon
	 * @return true if the plan is expiring in 1 to 6 days
	 */
	public boolean isExpiringSoon(){
		if(planExpiry == null)
			return false;
		// An expiry today gives 0 and is not "soon". An expiry 6 days ahead is.
		int daysExpiring = (int)Uteis.daysBetween(Uteis.getStartOfToday(), planExpiry);
		return daysExpiring > 0 && daysExpiring <= 6;
	}
	
	/**
	 * @return number of days from the plan expiry date to today
	 *     (negative while the plan is still running);
	 *     Integer.MAX_VALUE if there is no expiry date
	 */
	public int daysUntilExpiry() {
		if(planExpiry == null) 
			return Integer.MAX_VALUE;
		// Example: expired 3 days ago gives 3, and expiring in 3 days gives -3.
		return (int) Uteis.daysBetween(planExpiry, Uteis.getStartOfToday());
	}
	
	/**
	 * @return date formatted as dd-MM-yyyy
	 */
	public String formatExpiry() {
		// Only call this when the expiry date exists.
		return new SimpleDateFormat("dd-MM-yyyy").format(planExpiry);
	}
	
	/**
	 * Verifies whether the serial was created recently - up to 30 days. 
	 * @return true if the serial was created recently
	 */
	public boolean isRecentlyCreated(){
		if(serialCreated == null)
			return false;
		long dayscreated = Uteis.daysBetween(serialCreated, Uteis.getStartOfToday());
		return dayscreated <= 30;
	}
	
	/**
	 * Validates whether the serial is correct and belongs to this installation
	 * @return true if the serial is valid
	 */
	public boolean isValid(){
		if(invalid)
			return false;	
		// Código inserido corretamente?
		if(identCheck >= 1000 && identCheck <= 9999){
			if(identCheck != identSuffix){
				ProgramLog.log("[Serial Invalido]: rand99OuUlt4digIdent inválido (ident4dig)");
				return false;
			}
		} else if( identCheck < 0 || identCheck > 99){
			ProgramLog.log("[Serial Invalido]: rand99OuUlt4digIdent inválido (0-99)");
			return false;
		}
		// Código gerado com os parâmetros corretos?
		if(subscriptionId < 1 || subscriptionId > 999999){
			ProgramLog.log("[Serial Invalido]: idAssinatura inválido");
			return false;
		}
		if(planType != PlanManager.PLAN_BASIC && planType != PlanManager.PLAN_PREMIUM){
			ProgramLog.log("[Serial Invalido]: plano inválido");
			return false;
		}
		if(planExpiry == null){
			ProgramLog.log("[Serial Invalido]: dtExpiraPlano inválido");
			return false;
		}
		if(serialCreated == null){
			ProgramLog.log("[Serial Invalido]: dt_criacao_serial inválido");
			return false;
		}
		// Se o serial traz o ident, verifica se o ident da máquina combina
		if(identNumericOnly && !identDigits.equals(identDigitsOnly)){
			ProgramLog.log("[Serial Invalido]: ident_so_nros inválido");
			return false;
		}
		// Verifica se os dígitos verificadores combinam.
		String serialStr = normalizedSerial.substring(0, normalizedSerial.lastIndexOf(";")).replace(";", "");
		if(!serialStr.startsWith(checkDigits) && !checkDigits.startsWith(serialStr)){
			ProgramLog.log("[Serial Invalido]: dig-verif invalido");
			return false;
		}
		return true;
	}
	
	/**
	 * @see #getRawSerial()
	 */
	@Override
	public String toString() {
		return getRawSerial();
	}
	
	/**
	 * @return PlanManager.PLAN_BASIC or PlanManager.PLAN_PREMIUM
	 */
	public int getPlan(){
		return planType;
	}
	
	/**
	 *  Raw serial code
	 */
	public String getRawSerial(){
		return rawSerial;
	}
	
	/**
	 * @param serial raw serial as import from the user
	 * @return Serial formatted for use; chunks of 4 separated by dash
	 */
	private static String formatSerial(final String serial){
		String value = serial;
		value = value.replace(" ", "");
		value = value.replace("\t", "");
		value = value.replace("\r", "");
		value = value.replace("\n", "");
		value = value.replace("-", "");
		value = value.replace("_", "");
		return groupWith(value, "-", 4);
	}
	
	/**
	 * Adds 'sep' to the value every 'n' characters of the string
	 * @param value text string which will have 'sep' inserted
	 * @param sep separator to insert in the string
	 * @param n how many characters to move before inserting
	 * @return String with inserted separator
	 */
	private static String groupWith(final String value, final String sep, final int n){
		StringBuilder str = new StringBuilder(value.length() + sep.length() * (value.length() / n) + 1);
		String space = "";
		// Example: "ABCDEFGHIJ" with n = 4 gives "ABCD-EFGH-IJ".
		for(int i = 0; i < value.length(); i += n){
			str.append(space);
			space = sep;
			str.append(value.substring(i, Math.min(i + n, value.length())));
		}
		return str.toString();
	}

	/**
	 * @return true if a saved serial code is valid and expired less than CHECK_DAYS_SOON days ago (or is still running)
	 */
	public static boolean hasValidSerial(){
		SerialInfo serial = new SerialInfo(VariableStore.getToken40());
		// This passes while the plan is running or expired at most 14 days ago. That is one day
		// stricter than the limit in dispatchSerial.
		if(serial != null && serial.isValid() && serial.daysUntilExpiry() < CHECK_DAYS_SOON)
			return true;
		serial = new SerialInfo(VariableStore.getToken41());
		return serial != null && serial.isValid() && serial.daysUntilExpiry() < CHECK_DAYS_SOON;
	}

	/**
	 * @return Quantity of days to expire the plan
	 */
	public long remainingDays(){
		// The result is positive while the plan runs, which is the opposite sign of
		// daysUntilExpiry.
		return Uteis.daysBetween(Uteis.getStartOfToday(), planExpiry);
	}
	
	
}
