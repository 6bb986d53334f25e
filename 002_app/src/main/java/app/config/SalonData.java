/*
 * Holds one salon's contact and address details, built either from user input or from a
 * dados_salao row, and compares two sets of details for SalonDao.save. The input constructor turns
 * blank strings into null and marks the object unsaved with id -1, while the row constructor fills
 * fields by column label. sameDataAs treats null and blank text as equal and any numbers of zero
 * or less as equal. This matches how the input constructor and SalonDao.insert store empty values,
 * so a stored row compared with the same input shows no change.
 */
package app.config;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;

import app.database.ResultSetWrapper;
import logging.ProgramLog;

public class SalonData {

	private int salonId;
	private String name;
	private String salonName;
	private String phone;
	private String cellPhone;
	private String email;
	private String address;
	private int number;
	private String complement;
	private String neighborhood;
	private String city;
	private String state;
	private String zipCode;
	private Timestamp timestamp;
	private boolean active;

	public SalonData(String name, String salonName, String phone, String cellPhone, String email, String address,
			int number, String complement, String neighborhood, String city, String state, String zipCode) {
		// The id -1 marks details not yet stored; the timestamp stays null until read from a row.
		salonId = -1;
		// A null, empty or whitespace-only value becomes null, so "  " gives null, while non-blank
		// text keeps its surrounding spaces.
		this.name = name != null && name.trim().length() > 0 ? name : null;
		this.salonName = salonName != null && salonName.trim().length() > 0 ? salonName : null;
		this.phone = phone != null && phone.trim().length() > 0 ? phone : null;
		this.cellPhone = cellPhone != null && cellPhone.trim().length() > 0 ? cellPhone : null;
		this.email = email != null && email.trim().length() > 0 ? email : null;
		this.address = address != null && address.trim().length() > 0 ? address : null;
		// The number is kept as given even when zero or negative; insert later stores such values
		// as null.
		this.number = number;
		this.complement = complement != null && complement.trim().length() > 0 ? complement : null;
		this.neighborhood = neighborhood != null && neighborhood.trim().length() > 0 ? neighborhood : null;
		this.city = city != null && city.trim().length() > 0 ? city : null;
		this.state = state != null && state.trim().length() > 0 ? state : null;
		this.zipCode = zipCode != null && zipCode.trim().length() > 0 ? zipCode : null;
		timestamp = null;
		active = true;
	}

	/**
	 * Reads the current row, so the caller must already have moved the cursor, as findLatest does
	 * with next(). Columns are matched by label, ignoring case, so their order does not matter and
	 * unknown columns are skipped. Absent columns leave Java defaults, for example salonId 0
	 * rather than -1 and active false.
	 */
	public SalonData(ResultSetWrapper rs) {
		if (rs != null) {
			try {
				ResultSetMetaData columns = rs.getMetaData();
				for (int i = 1; i <= columns.getColumnCount(); i++) {
					String columnName = columns.getColumnLabel(i);
					if (columnName.equalsIgnoreCase("id")) {
						salonId = rs.getInt(i);
					} else if (columnName.equalsIgnoreCase("nome")) {
						name = rs.getString(i);
					} else if (columnName.equalsIgnoreCase("nome_salao")) {
						salonName = rs.getString(i);
					} else if (columnName.equalsIgnoreCase("telefone")) {
						phone = rs.getString(i);
					} else if (columnName.equalsIgnoreCase("celular")) {
						cellPhone = rs.getString(i);
					} else if (columnName.equalsIgnoreCase("email")) {
						email = rs.getString(i);
					} else if (columnName.equalsIgnoreCase("endereco")) {
						address = rs.getString(i);
					} else if (columnName.equalsIgnoreCase("numero")) {
						// A SQL null number reads as 0 through getInt, which sameDataAs treats
						// like any number of zero or less.
						number = rs.getInt(i);
					} else if (columnName.equalsIgnoreCase("complemento")) {
						complement = rs.getString(i);
					} else if (columnName.equalsIgnoreCase("bairro")) {
						neighborhood = rs.getString(i);
					} else if (columnName.equalsIgnoreCase("cidade")) {
						city = rs.getString(i);
					} else if (columnName.equalsIgnoreCase("estado")) {
						state = rs.getString(i);
					} else if (columnName.equalsIgnoreCase("cep")) {
						zipCode = rs.getString(i);
					} else if (columnName.equalsIgnoreCase("timestamp")) {
						timestamp = rs.getTimestamp(i);
					} else if (columnName.equalsIgnoreCase("flag_ativo")) {
						active = rs.getBoolean(i);
					}
				}
			} catch (SQLException e) {
				ProgramLog.logException(e);
			}
		}
	}

	public int getSalonId() {
		return salonId;
	}

	public void setSalonId(int salonId) {
		this.salonId = salonId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSalonName() {
		return salonName;
	}

	public void setSalonName(String salonName) {
		this.salonName = salonName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCellPhone() {
		return cellPhone;
	}

	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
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
		return neighborhood;
	}

	public void setNeighborhood(String neighborhood) {
		this.neighborhood = neighborhood;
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

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public Timestamp getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Timestamp timestamp) {
		this.timestamp = timestamp;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * Compares only the twelve user-entered fields; id, timestamp and active are ignored. Numbers
	 * are clamped at zero, so -3 and 0 match. other must not be null; SalonDao.save checks that
	 * first.
	 */
	public boolean sameDataAs(SalonData other) {
		return valuesMatch(name, other.getName())
				&& valuesMatch(salonName, other.getSalonName())
				&& valuesMatch(phone, other.getPhone())
				&& valuesMatch(cellPhone, other.getCellPhone())
				&& valuesMatch(email, other.getEmail())
				&& valuesMatch(address, other.getAddress())
				&& Math.max(number, 0) == Math.max(other.getNumber(), 0)
				&& valuesMatch(complement, other.getComplement())
				&& valuesMatch(neighborhood, other.getNeighborhood())
				&& valuesMatch(city, other.getCity())
				&& valuesMatch(state, other.getState())
				&& valuesMatch(zipCode, other.getZipCode());
	}

	/**
	 * True when both are null or blank, for example null and "  ", or when both are non-null and
	 * exactly equal. The comparison is case- and space-sensitive, so "Rua" and "rua " differ, and
	 * blank against non-blank is false.
	 */
	private static boolean valuesMatch(String a, String b) {
		return ((a == null || a.trim().length() == 0) && (b == null || b.trim().length() == 0))
				|| (a != null && b != null && a.equals(b));
	}
}
