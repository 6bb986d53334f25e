package app.license;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import app.TestMode;
import app.database.VariableStore;
import app.sales.SaleRepository;
import app.schedule.ScheduleRepository;
import uteis.NetworkClock;
import uteis.Uteis;
import web.HttpUtils;

/**
 * Manages the user's current plan (trial, premium, basic, or none).
 * Controls plan validation, activation, expiry checks, trial period logic, and UI updates.
 */
public class PlanManager {
	
	/**
	 * Flag indicating whether the serial has been loaded at the start of the program.
	 */
	public static boolean serialLoaded = false;

	//Possíveis planos existentes:
	
	/**
	 * Trial period plan.
	 */
	private static final int PLAN_UNSET = -1;
	
	/**
	 * User has no active plan.
	 */
	public static final int PLAN_NONE = 0;
	
	/**
	 * Basic paid plan.
	 */
	public static final int PLAN_BASIC = 1;
	
	/**
	 * Premium paid plan.
	 */
	public static final int PLAN_PREMIUM = 2;
	
	/**
	 * Current active plan.
	 */
	private static int currentPlan = PLAN_NONE;	
	/**
	 * Whether the user is registered (cached stored flag).
	 */
	private static Boolean registered = null;
	/**
	 * Number of trial days.
	 */
	public static final int TRIAL_DAYS = 20;	
	
	/**
	 * @return Plan description (for label)
	 */
	public static String getPlanName(){
		// PLAN_UNSET is shown as the trial. Any value that is not one of the known plans falls
		// through to the "no plan" text.
		return currentPlan == PLAN_UNSET ? "Premium (período teste)" :
				  currentPlan == PLAN_PREMIUM ? "Premium" :
					currentPlan == PLAN_BASIC ? "Básico" : "Sem Plano (limitado)";
	}
	
	/**
	 * Looks up and applies the serial for the given identifier.
	 * @param ident Machine identifier (ident) or serial
	 */
	public static void activateSerial(final String ident){
		applySerial(ident, false, true);
	}
	
	
	/**
	 * @param ident Machine identifier of calculated serial
	 * @param onlyNotUsed if true, only look for not used serial
	 * @param showAd if true, allows displaying the dialogs
	 */
	public static void applySerial(final String ident, boolean onlyNotUsed, boolean showAd){
		// The server replies in plain text. A null reply means a connection problem. The "not
		// exists" and "other ident" messages, or any reply shorter than 16 characters, are
		// rejected before parsing. In all of these cases the current plan is left unchanged.
		String serialText = requestSerialInfo(ident, onlyNotUsed);
		if(serialText == null || 
				serialText.toLowerCase().contains("not exists") || 
				serialText.toLowerCase().contains("other ident") ||
				serialText.length() < 16)
			return;
		SerialInfo serial = new SerialInfo(serialText);
		// The serial is stored only if it is both valid and active. A valid but expired serial
		// received here is neither persisted nor applied.
		if(serial.isValid() && serial.isActive()){
			VariableStore.setToken40(serialText);
			dispatchSerial(new SerialInfo(serialText), ident, showAd);
		}
	}
	
	/**
	 * Called at application startup to load the stored serial
	 */
	public static void loadStoredSerial(){		
		// token40 holds a full serial, which is only rechecked against the server. token41 holds a
		// preserial, which the server must first turn into a serial for this machine.
		SerialInfo serial = new SerialInfo(VariableStore.getToken40());
		if(serial.isValid()){
			verifyStoredSerial(serial);
			serialLoaded = true;
			return;
		}
		serial = new SerialInfo(VariableStore.getToken41());
		if(serial.isValid()){
			verifySerial(serial);
			serialLoaded = true;
			return;
		}
		// Neither stored token is valid, so the trial or no-plan state is used instead.
		checkPlanOnStartup();
		serialLoaded = true;
	}

	/**
	 * Sets the trial or no-plan state and looks for an unused serial for this machine
	 */
	private static void checkPlanOnStartup(){
		if(isTrialExpired())
			setCurrentPlan(PLAN_NONE);
		else
			setCurrentPlan(PLAN_UNSET);
		// onlyNotUsed is true here, so a serial that is already in use is not picked up for this
		// machine.
		applySerial(VariableStore.getMachineId(), true, true);
	}

	/**
	 * Verifies a stored preserial, asking the server to generate the serial for this machine
	 * @param serialInfo SerialInfo stored in the database
	 */
	private static void verifySerial(final SerialInfo serialInfo){
		String ident = VariableStore.getMachineId();
		String serialText = requestGeneratedSerial(serialInfo.toString(), ident);
		// A null ident skips the server status lookup in dispatchSerial. While offline, only the
		// stored serial decides the plan.
		if(serialText == null) // Problema de conexão - tenta novamente no próximo start
			dispatchSerial(serialInfo, null);
		else if(serialText.toLowerCase().contains("not exists") || 
				serialText.toLowerCase().contains("other ident") ||
				serialText.length() < 16)
			resetPlan();
		else {
			SerialInfo si = new SerialInfo(serialText);
			if(si.isValid()){
				VariableStore.setToken40(serialText);
				dispatchSerial(new SerialInfo(serialText), ident);
				return;
			}
			// Verifica com o serial local, já que não conseguiu validar o novo serial
			dispatchSerial(serialInfo, null);
		}
	}

	/**
	 * Verifies the stored serial on startup, no need to generate another
	 * @param serialInfo SerialInfo stored in the database
	 */
	private static void verifyStoredSerial(final SerialInfo serialInfo){
		String ident = VariableStore.getMachineId();
		String serialText = requestSerialInfoDefault(ident);
		if(serialText == null) // Problema de conexão - tenta novamente no próximo start
			dispatchSerial(serialInfo, null);
		else if(serialText.toLowerCase().contains("not exists") || 
				serialText.length() < 16)
			resetPlan();
		else {
			SerialInfo si = new SerialInfo(serialText);
			if(si.isValid()){
				VariableStore.setToken40(serialText);
				dispatchSerial(new SerialInfo(serialText), ident);
				return;
			}
			// Verifica com o serial local, já que não conseguiu validar o novo serial
			dispatchSerial(serialInfo, ident);
		}
	}
	
	/**
	 * @param ident Machine identifier (ident) or serial
	 * @param onlyNotUsed if true, only look for not used serial 
	 * @return String with valid serial data, error text if not found, or null if connection problem
	 */
	public static String requestSerialInfo(final String ident, boolean onlyNotUsed){
		// A null ident returns the server's own "not exists" text, so callers reject it without
		// sending a request.
		if(ident == null)
			return "not exists";
		String url = "https://licensing.example/app/get-serial-do-ident.php?ident=" + ident;
		if(onlyNotUsed)
			url += "&onlyNotUsed=true";
		if(TestMode.isTestMode())
			url +="&modoteste=" + TestMode.isTestMode();
		// The request has a 30-second timeout. A null result means the connection failed, and
		// callers keep the local state.
		return HttpUtils.fetchWithTimeout(HttpUtils.hostUrl(url), 30_000L);
	}
	
	/**
	 * Returns valid serial data for the informed machine identifier (with connection result)
	 * @param ident Machine identifier (ident) or serial
	 * @return String with valid serial data, error text or null if connection problem
	 */
	public static String requestSerialInfoDefault(final String ident){
		return requestSerialInfo(ident, false);
	}
	
	/**
	 * @param preserial serial code
	 * @param ident Machine identifier (ident) or serial
	 * @return String with valid serial data, corresponding error text, or null if connection problem
	 */
	public static String requestGeneratedSerial(final String preserial, final String ident){
		if(preserial == null || ident == null)
			return "not exists";
		String url = "https://licensing.example/app/get-e-gera-serial-do-preserial.php?preserial=" + preserial + "&ident=" +ident;
		if(TestMode.isTestMode())
			url +="&modoteste=" + TestMode.isTestMode();
		String text = HttpUtils.fetchWithTimeout(HttpUtils.hostUrl(url), 30_000L);
		if(text != null ){
			// The reply is trimmed and its newlines are removed, so the length check and the
			// parser see only the serial text.
			text = text.trim();
			return text.replace("\n", "");
		}
		return null;
	}
	
	/**
	 * Clears the plan and analyzes machine status as if no info exists yet
	 */
	public static void resetPlan(){
		// Both tokens are cleared before the startup check, so they will not be read again on the
		// next start.
		VariableStore.clearToken40();
		VariableStore.clearToken41();
		checkPlanOnStartup();
	}
	
	/**
	 * Manages PopUps to show after user enters their serial
	 * Calls dispatchSerial with showAd = true
	 * @param serial SerialInfo stored in the database
	 * @param ident Machine identifier (ident) or serial
	 */
	private static void dispatchSerial(final SerialInfo serial, final String ident) {
		dispatchSerial(serial, ident, true);
	}
	
	/**
	 * Manages PopUps to show after user enters their serial
	 * Called at startup or when user enters a serial
	 * @param serial SerialInfo stored in the database
	 * @param ident Machine identifier (ident) or serial
	 * @param showAd if true, allows displaying the dialogs
	 */
	private static void dispatchSerial(final SerialInfo serial, final String ident, final boolean showAd) {
		// An active serial has its plan applied right away. Dialogs follow only when 1 to 6 days
		// remain before expiry.
		if(serial.isActive()){
			setCurrentPlan(serial.getPlan());
			if(serial.isExpiringSoon()){
				if(ident == null){
					// With no ident (offline), the activation dialog is shown without a status
					// lookup.
					SwingUtilities.invokeLater(new PromoTask(showAd, serial));
					return;
				}
				LicenseStatus status = new LicenseStatus(ident);
				if(status != null && !status.isActive() && status.isValid()){
					SwingUtilities.invokeLater(new AdTaskWithSerial(showAd, status, serial));
					return;
				}
			}
		} else {
			// Expired: plan is kept for a few days after expiry
			if(serial.daysUntilExpiry() <= SerialInfo.CHECK_DAYS_SOON){
				// This branch is reached when the serial expired 1 to 15 days ago, and the plan is
				// kept during that time. A null expiry gives Integer.MAX_VALUE and skips the
				// branch.
				setCurrentPlan(serial.getPlan());
				if(ident != null){
					LicenseStatus status = new LicenseStatus(ident);
					if(status != null && status.isValid()){
						if(status.isActive()){
							SwingUtilities.invokeLater(new ReminderTask(showAd, status, serial));
							return;
						}
						SwingUtilities.invokeLater(new RenewalTask(showAd, status, serial));
						return;
					}
				}
			}
				
			// The serial expired more than 15 days ago, or it has no status. A valid status for
			// the ident brings the warning dialog; otherwise the trial promo is shown.
			if(ident != null){
				LicenseStatus status = new LicenseStatus(ident);
				if(status != null && status.isValid()){
					SwingUtilities.invokeLater(new WarningTask(showAd, status, serial));
					return;
				}
			}
			
			SwingUtilities.invokeLater(new TrialPromoTask(showAd, serial));
		}
	}
	
	/**
	 * @return current active plan
	 */
	public static int getCurrentPlan() {
		return currentPlan;
	}

	/**
	 * Sets the current plan and updates the plan labels
	 * @param currentPlan new current plan
	 */
	private static void setCurrentPlan(final int currentPlan) {
		PlanManager.currentPlan = currentPlan;
		// The labels are updated on the event thread, because this may be called from other
		// threads.
		SwingUtilities.invokeLater(new PlanLabelUpdater());
	}
	
	/**
	 * Returns the full URL to open in the browser and start the plan subscription process
	 * @param ident user machine identifier
	 * @return full URL
	 */
	public static String buildSubscriptionUrl(String ident){
		String url =  "https://licensing.example/assinatura-de-plano" + "?ident=" + ident;
		if(TestMode.isTestMode())
			url += "&modoteste=true";
		return url;
	}
	
	/**
	 * @return 'true' if the trial period is currently active
	 */
	public static boolean isTrial() {
		return currentPlan == PLAN_UNSET;
	}

	/**
	 * @return 'true' if premium plan is currently active
	 */
	public static boolean isPremium() {
		return currentPlan == PLAN_PREMIUM;
	}
	
	/**
	 * @return 'true' if basic plan is currently active
	 */
	public static boolean isBasic() {
		return currentPlan == PLAN_BASIC;
	}
	
	/**
	 * @return 'true' if no plan is currently active
	 */
	public static boolean isNoPlan() {
		return currentPlan == PLAN_NONE;
	}
	
	/**
	 * @return 'true' if current active plan is paid
	 */
	public static boolean isPaidPlan() {
		return currentPlan == PLAN_PREMIUM || currentPlan == PLAN_BASIC;
	}
	
	/**
	 * Checks whether the trial period has expired
	 * @return true if more than 30 days have passed and there are at least 100 sales/appointments, or at least 500 sales/appointments
	 */
	public static boolean isTrialExpired(){
		Date date = VariableStore.getFirstUseDate();
		// Example: 120 open sales and a first use 31 days ago end the trial. The same sales after
		// 20 days do not. 500 sales or appointments end it at any age.
		if (((SaleRepository.countOpenSales() >= 100) || (ScheduleRepository.countStandaloneAppointments() >= 100)) && (Uteis.daysBetween(date, Calendar.getInstance().getTime()) > 30))
			return true;
		if ((SaleRepository.countOpenSales() >= 500) || (ScheduleRepository.countStandaloneAppointments() >= 500))
			return true;
		return false;
	}
	
	/**
	 * @return true if user is registered
	 */
	public static boolean isRegistered() {
		if(registered == null)
			registered = VariableStore.isOptionFlag46();
		return registered;
	}
	
	public static void setRegistered(boolean value) {
		VariableStore.setOptionFlag46(value);
		registered = value;
	}
	
	/**
	 * @return true if there are still trial days left 
	 */
	public static boolean hasTrialDaysLeft() {
		return getTrialDaysLeft() > 0;
	}
	
	/**
	 * @return number of trial days left
	 */
	public static int getTrialDaysLeft() {
		// Example: a date stored 5 days before today gives 20 - 5 = 15. With no stored date, days
		// stays Integer.MAX_VALUE, the result is far below zero, and hasTrialDaysLeft returns
		// false.
		int days = Integer.MAX_VALUE;		
  
        Date data = VariableStore.getDataMsgPlanoGratis();
        if (data != null) {
        	 Date today = Uteis.truncateToDay(NetworkClock.getCurrentDate());
        	 long differenceInMillis = today.getTime() - data.getTime();
        	 days = (int) TimeUnit.DAYS.convert(differenceInMillis, TimeUnit.MILLISECONDS);
        }
        return TRIAL_DAYS - days;
	}
    
}
