/*
 * Holds one supplier's contact, address, tax and registration data, built either from explicit
 * values or from a database row whose column labels are matched to fields. The name-taking
 * constructors and setName keep the accent-free formattedName in step with name, but a row load
 * reads both from their own columns. The remaining getters and setters store and return values
 * unchanged, apart from a registration-date fallback and three getters that compose display text:
 * joined phone numbers, a multi-line address and a formatted timestamp.
 */
package supplier;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;

import app.database.ResultSetWrapper;
import logging.ProgramLog;
import uteis.CollatorSorter;
import uteis.Uteis;

public class Supplier {
	private int clientId;
	private String name, formattedName, contact, phone, mobile, email, note,
	address, complement, district, city, state, zipCode, website, companyName, taxId,
	stateRegistration, municipalRegistration;
	/**
	 * The short constructors set this to -1, and getFullAddress prints it only when it is greater
	 * than zero.
	 */
	private int number;
	private Timestamp timestamp;
	private boolean active;
	/**
	 * May stay null; getRegistrationDate then substitutes the current time instead of returning
	 * null.
	 */
	private Date registrationDate;
	
	/**
	 * Passes -1 for id and number, null for every other text field, timestamp and date, and true
	 * for active.
	 */
	public Supplier(String name, String contact) {
		this(-1, name, contact, null, null, null, null, null,-1,
				null, null, null, null, null, null, null, null, null, 
				null, null, null, true);
	}
	
	public Supplier(String name) {
		this(name, null);
	}
	
	/**
	 * Stores each argument exactly as given, with no trimming or validation, and derives
	 * formattedName from name with CollatorSorter.removeAccents.
	 */
	public Supplier(int clientId, String name, String contact, String phone, String mobile,
			String email, String note, String address, int number,
			String complement, String district,String city, String state, String zipCode, 
			String website, String companyName, String taxId,
			String stateRegistration, String municipalRegistration, Timestamp timestamp,
			Date registrationDate, boolean active) {
		
		this.clientId = clientId;
		this.name = name;
		this.formattedName = CollatorSorter.removeAccents(this.name);
		this.contact = contact;
		this.phone = phone;
		this.mobile = mobile;
		this.email = email;
		this.note = note;
		this.address = address;
		this.number = number;
		this.complement = complement;
		this.district = district;
		this.city = city;
		this.state = state;
		this.zipCode = zipCode;
		this.website = website;
		this.companyName = companyName;
		this.taxId = taxId;
		this.stateRegistration = stateRegistration;
		this.municipalRegistration = municipalRegistration;
		this.timestamp = timestamp;
		this.active = active;
		this.registrationDate = registrationDate;
	}
	
	/**
	 * Reads only the current row of res; a null res, or a label missing from the query, leaves
	 * that field at its Java default (0, null or false).
	 */
	public Supplier(ResultSetWrapper res) {
		if(res != null) {
			try {
				ResultSetMetaData rsmd = res.getMetaData();
				// JDBC column indexes are 1-based, so the loop runs from 1 up to and including
				// getColumnCount.
				for(int i=1;i<=rsmd.getColumnCount();i++) {
					String columnName = rsmd.getColumnLabel(i);
					// Labels are compared case-insensitively and unknown labels are skipped;
					// formattedName comes from its own column and is not derived from name, so a
					// query without nome_format leaves it null.
					if(columnName.equalsIgnoreCase("id"))
						clientId = res.getInt(i);
					else if(columnName.equalsIgnoreCase("nome"))
						name = res.getString(i);
					else if(columnName.equalsIgnoreCase("nome_format"))
						formattedName = res.getString(i);
					else if(columnName.equalsIgnoreCase("contato"))
						contact = res.getString(i);
					else if(columnName.equalsIgnoreCase("telefone"))
						phone = res.getString(i);
					else if(columnName.equalsIgnoreCase("celular"))
						mobile = res.getString(i);
					else if(columnName.equalsIgnoreCase("email"))
						email = res.getString(i);
					else if(columnName.equalsIgnoreCase("observacao"))
						note = res.getString(i);
					else if(columnName.equalsIgnoreCase("endereco"))
						address = res.getString(i);
					else if(columnName.equalsIgnoreCase("numero"))
						number = res.getInt(i);
					else if(columnName.equalsIgnoreCase("complemento"))
						complement = res.getString(i);
					else if(columnName.equalsIgnoreCase("bairro"))
						district = res.getString(i);
					else if(columnName.equalsIgnoreCase("cidade"))
						city = res.getString(i);
					else if(columnName.equalsIgnoreCase("estado"))
						state = res.getString(i);
					else if(columnName.equalsIgnoreCase("cep"))
						zipCode = res.getString(i);
					else if(columnName.equalsIgnoreCase("site"))
						website = res.getString(i);
					else if(columnName.equalsIgnoreCase("razao_social"))
						companyName = res.getString(i);
					else if(columnName.equalsIgnoreCase("cnpj"))
						taxId = res.getString(i);
					else if(columnName.equalsIgnoreCase("inscricao_estadual"))
						stateRegistration = res.getString(i);
					else if(columnName.equalsIgnoreCase("inscricao_municipal"))
						municipalRegistration = res.getString(i);
					else if(columnName.equalsIgnoreCase("timestamp"))
						timestamp = res.getTimestamp(i);
					else if(columnName.equalsIgnoreCase("data_cadastro"))
						registrationDate = res.getDate(i);
					else if(columnName.equalsIgnoreCase("flag_ativo"))
						active = res.getBoolean(i);
				}
			} catch (SQLException e) {
				// The exception is logged and not rethrown, so the object is still built with the
				// columns read before the failure and defaults for the rest.
				ProgramLog.logException(e);
			}
		}
	}
	
	public int getId() {
		return clientId;
	}
	public void setClientId(int id) {
		this.clientId = id;
	}
	public String getName() {
		return name;
	}
	/**
	 * Recomputes formattedName at once so that it never lags behind a renamed supplier.
	 */
	public void setName(String name) {
		this.name = name;
		this.formattedName = CollatorSorter.removeAccents(this.name);
	}
	public String getFormattedName() {
		return this.formattedName;
	}
	public String getSite() {
		return website;
	}
	public void setWebsite(String raw) {
		this.website = raw;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getCellPhone() {
		return this.mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getObservation() {
		return this.note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public int getNumber() {
		return number;
	}
	public void setNumber(int number) {
		this.number = number;
	}
	public String getComplement() {
		return complement;
	}
	public void setComplement(String complement) {
		this.complement = complement;
	}
	public String getNeighborhood() {
		return district;
	}
	public void setDistrict(String district) {
		this.district = district;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getCep() {
		return zipCode;
	}
	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
	public String getContact() {
		return contact;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getCnpj() {
		return taxId;
	}
	public void setTaxId(String taxId) {
		this.taxId = taxId;
	}
	public String getStateRegistration() {
		return stateRegistration;
	}
	public void setStateRegistration(String stateRegistration) {
		this.stateRegistration = stateRegistration;
	}
	public String getMunicipalRegistration() {
		return municipalRegistration;
	}
	public void setMunicipalRegistration(String municipalRegistration) {
		this.municipalRegistration = municipalRegistration;
	}
	public Timestamp getTimestamp() {
		return this.timestamp;
	}
	public void setTimestamp(Timestamp timestamp) {
		this.timestamp = timestamp;
	}
	/**
	 * The fallback is created anew on each call and never stored, so two calls on an undated
	 * supplier can return different times.
	 */
	public Date getRegistrationDate() {
		if(registrationDate != null)
			return registrationDate;
		else
			return Calendar.getInstance().getTime();
	}
	public void setRegistrationDate(Date registrationDate) {
		this.registrationDate = registrationDate;
	}
	public boolean isActive() {
		return this.active;
	}
	public void setActive(boolean active) {
		this.active = active;
	}
	
	/**
	 * The timestamp is passed to Uteis.formatDateTimeDefault as is, including when it is null.
	 */
	public String getTimestampText() {
		return Uteis.formatDateTimeDefault(getTimestamp());
	}
	/**
	 * Trims phone and mobile and adds " / " only when both are non-blank; for example " 1234 " and
	 * null give "1234", "1234" and "5678" give "1234 / 5678", and two blank values give "".
	 */
	public String getPhones() {
		String phones = "";
		String rawFirst = getPhone();
		String rawSecond = getCellPhone();
		
		
		phones += (rawFirst != null && rawFirst.trim().length() > 0?
					rawFirst.trim() : "");
		phones += ((rawFirst != null && rawFirst.trim().length() > 0) &&
				(rawSecond != null && rawSecond.trim().length() > 0) ? " / " : "");
		phones += (rawSecond != null && rawSecond.trim().length() > 0?
				rawSecond.trim() : "");
		
		return phones.trim();
	}
	/**
	 * Builds a multi-line label; for example address "Rua A", number 10, complement "sala 2",
	 * district "Centro", city "X" and state "SP" give "Rua A, 10 sala 2\nBairro: Centro\nX - SP".
	 */
	public String getFullAddress() {
		String raw = "";
		
		// A blank address trims to an empty string, so no separate emptiness check is needed here.
		raw += getAddress() != null? getAddress().trim() : "";
		// Zero and the -1 set by the short constructors are both left out, so the ", " separator
		// appears only with a real number.
		raw += getNumber() > 0? ", "+getNumber() : "";
		raw += (getComplement() != null && !getComplement().trim().isEmpty())? " "+getComplement().trim() : "";
		// The district starts a new line with the literal "Bairro: " label, and the label is left
		// out when the district is blank.
		raw += (getNeighborhood() != null && !getNeighborhood().trim().isEmpty())? "\nBairro: "+getNeighborhood().trim() : "";
		raw += (getCity() != null && !getCity().trim().isEmpty())? "\n"+getCity().trim() : "";
		// The state follows whatever was appended last, so with no city it joins the street or
		// district line, as in "Rua A - SP".
		raw += (getState() != null && !getState().trim().isEmpty())? " - "+getState().trim() : "";
		
		return raw;
	}
}
