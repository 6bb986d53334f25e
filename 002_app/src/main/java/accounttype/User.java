/*
 * Holds one user account's login, password, reset code, account type, linked professional, and
 * personal and contact data. The object is filled either field by field or from a result-set row
 * whose column labels choose the fields. Derived values are built from the stored fields on
 * demand: an accent-free login, the enciphered password, a combined phones line, the birthday
 * label, month and next occurrence, and names looked up through AccountDao and DaoCliProf. The
 * next birthday is computed once per object and then cached. PasswordChangeDialog sets a new
 * password and reset code here before passing the object to AccountDao.updateUser.
 */
package accounttype;

import app.customer2.DaoCliProf;
import app.database.ResultSetWrapper;
import java.security.SecureRandom;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import logging.ProgramLog;
import uteis.CollatorSorter;
import uteis.CpfUtil;
import uteis.StringCipher;
import uteis.Uteis;

public class User {
	
	private int id;
	private String login;
	/**
	 * Accent-free copy of login, kept in step by the full constructor and setLogin. The result-set
	 * constructor reads it from login_format instead, and the no-argument constructor leaves it
	 * null.
	 */
	private String loginFormatted;
	/**
	 * Held deciphered: the result-set constructor deciphers the senha column on read, and
	 * getPasswordFormatted enciphers it again on demand.
	 */
	private String password;
	/**
	 * Null or empty means no stored code. getResetCode then returns a fresh random code without
	 * keeping it, while hasResetCode tests only for null.
	 */
	private String resetCode;
	private int accountTypeId;
	private int professionalId;
	private String cpf;
	private String rg;
	private String fullName;
	private String phone;
	private String cellphone;
	/**
	 * Stored as a "MM-dd" string such as "03-15". getNextBirthday prefixes a year and parses it as
	 * yyyy-MM-dd, and isBirthdayToday compares it with today's MM-dd.
	 */
	private String birthday;
	private String email;
	private String note;
	private String address;
	private int number;
	private String complement;
	private String neighborhood;
	private String city;
	private String state;
	private String zip;
	private Timestamp timestamp;
	private boolean active;
	private Date registrationDate;
	/**
	 * Cached result of getNextBirthday. birthdayCached records that the computation already ran,
	 * so a null outcome from an empty birthday or a failed first parse is returned again without
	 * recomputing.
	 */
	private Date nextBirthday = null;
	private boolean birthdayCached = false;
	
	/**
	 * Builds a minimal account with id 1, login "Administrador", and empty email and cpf. Every
	 * other field keeps its Java default (null, 0 or false), so accountTypeId stays 0.
	 */
	public User() {
		this.id = 1;
		this.login = "Administrador";
		this.email = "";
		this.cpf = "";
	}

	public User(
		int id,
		String login,
		String password,
		String resetCode,
		int accountTypeId,
		int professionalId,
		String cpf,
		String rg,
		String fullName,
		String phone,
		String cellphone,	
		String birthday,
		String email,
		String note,
		String address,
		int number,
		String complement,
		String neighborhood,
		String city,
		String state,
		String zip,
		Timestamp timestamp,
		boolean active,
		Date registrationDate)
	{
		this.id = id;
		this.login = login;
		// The accent-free login is derived here rather than passed in, so at construction it
		// matches the login argument.
		this.loginFormatted = CollatorSorter.removeAccents(this.login);
		this.password = password;
		this.resetCode = resetCode;
		this.accountTypeId = accountTypeId;
		this.professionalId = professionalId;
		this.cpf = cpf;
		this.rg = rg;
		this.fullName = fullName;
		this.phone = phone;
		this.cellphone = cellphone;
		this.birthday = birthday;
		this.email = email;
		this.note = note;
		this.address = address;
		this.number = number;
		this.complement = complement;
		this.neighborhood = neighborhood;
		this.city = city;
		this.state = state;
		this.zip = zip;
		this.timestamp = timestamp;
		this.active = active;
		this.registrationDate = registrationDate;
	}

	/**
	 * Copies each column whose label matches a known name, ignoring case, into its field. Unknown
	 * columns are skipped, and fields without a column keep their defaults. A null wrapper leaves
	 * every field at its default. An SQLException is logged, and the fields read before it stay
	 * set.
	 */
	public User(ResultSetWrapper rsw) {
		if (rsw != null) {
			try {
				ResultSetMetaData rsmd = rsw.getMetaData();
				int nrCols = rsmd.getColumnCount();
				for (int currentCol=1; currentCol<=nrCols; currentCol++) {
					String colName = rsmd.getColumnLabel(currentCol);
					if (colName.equalsIgnoreCase("id")) {
						this.id = rsw.getInt(currentCol);			
					} else if (colName.equalsIgnoreCase("login")) {
						this.login = rsw.getString(currentCol);		
					} else if (colName.equalsIgnoreCase("login_format")) {
						this.loginFormatted = rsw.getString(currentCol);		
					} else if (colName.equalsIgnoreCase("senha")) {
						// The senha column passes through StringCipher.decryptWithDefaultKey, so
						// this field holds the same deciphered form that setPassword and
						// getPassword use.
						this.password = StringCipher.decryptWithDefaultKey(rsw.getString(currentCol));		
					} else if (colName.equalsIgnoreCase("cod_reseta_senha")) {
						this.resetCode = rsw.getString(currentCol);		
					} else if (colName.equalsIgnoreCase("id_tipo_conta")) {
						this.accountTypeId = rsw.getInt(currentCol);			
					} else if (colName.equalsIgnoreCase("id_profissional")) {
						this.professionalId = rsw.getInt(currentCol);			
					} else if (colName.equalsIgnoreCase("cpf")) {
						this.cpf = rsw.getString(currentCol);			
					} else if (colName.equalsIgnoreCase("rg")) {
						this.rg = rsw.getString(currentCol);			
					} else if (colName.equalsIgnoreCase("nome_completo")) {
						this.fullName = rsw.getString(currentCol);			
					} else if (colName.equalsIgnoreCase("telefone")) {
						this.phone = rsw.getString(currentCol);			
					} else if (colName.equalsIgnoreCase("celular")) {
						this.cellphone = rsw.getString(currentCol);			
					} else if (colName.equalsIgnoreCase("aniversario")) {
						this.birthday = rsw.getString(currentCol);			
					} else if (colName.equalsIgnoreCase("email")) {
						this.email = rsw.getString(currentCol);			
					} else if (colName.equalsIgnoreCase("observacao")) {
						this.note = rsw.getString(currentCol);			
					} else if (colName.equalsIgnoreCase("endereco")) {
						this.address = rsw.getString(currentCol);			
					} else if (colName.equalsIgnoreCase("numero")) {
						this.number = rsw.getInt(currentCol);			
					} else if (colName.equalsIgnoreCase("complemento")) {
						this.complement = rsw.getString(currentCol);			
					} else if (colName.equalsIgnoreCase("bairro")) {
						this.neighborhood = rsw.getString(currentCol);			
					} else if (colName.equalsIgnoreCase("cidade")) {
						this.city = rsw.getString(currentCol);
					} else if (colName.equalsIgnoreCase("estado")) {
						this.state = rsw.getString(currentCol);
					} else if (colName.equalsIgnoreCase("cep")) {
						this.zip = rsw.getString(currentCol);
					} else if (colName.equalsIgnoreCase("timestamp")) {
						this.timestamp = rsw.getTimestamp(currentCol);
					} else if (colName.equalsIgnoreCase("flag_ativo")) {
						this.active = rsw.getBoolean(currentCol);
					} else if (colName.equalsIgnoreCase("data_cadastro")) {
						this.registrationDate = rsw.getDate(currentCol);
					}
				}
			} catch (SQLException ex) {
				ProgramLog.logException(ex);
			}
		}		
	}
	
	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLogin() {
		return this.login;
	}

	public void setLogin(String login) {
		this.login = login;
		// Keeps loginFormatted in step with the new login by stripping its accents.
		this.loginFormatted = CollatorSorter.removeAccents(login);
	}

	public String getLoginFormatted() {
		return this.loginFormatted;
	}

	public String getPassword() {
		return this.password;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Enciphers the current password with StringCipher.encryptWithDefaultKey on each call; the
	 * result is not stored.
	 */
	public String getPasswordFormatted() {
		return StringCipher.encryptWithDefaultKey(this.getPassword());
	}	
	
	public String getResetCode() {
		// Sem código de redefinição de senha, gera e retorna um novo
		// (sem armazená-lo no objeto).
		if ((this.resetCode == null) || (this.resetCode.isEmpty())) {
			// The generated code is not kept, so two calls on an object without a code can return
			// different values. Call generateResetCode to store one.
			return generateRandomCode();
		}
		return this.resetCode;
	}
	
	public void setResetCode(String resetCode) {		
		this.resetCode = resetCode;
	}	
	
	/** @return true se o objeto já possui um código de redefinição de senha */
	public boolean hasResetCode() {
		// Only null counts as missing here, whereas getResetCode also treats an empty string as
		// missing.
		return (this.resetCode != null);
	}
	
	/**
	 * Replaces any current code with a new random one. PasswordChangeDialog.onSave calls this
	 * right after setPassword and before AccountDao.updateUser.
	 */
	public void generateResetCode() {
		this.resetCode = generateRandomCode();
	}
	
	/**
	 * Gera um código para redefinição de senha formado por
	 * três números de 0 a 999 separados por hífen
	 * @return um código aleatório de procedimento de redefinição de senha
	 */
	private String generateRandomCode() {
		// A new SecureRandom is created on each call. Each nextInt(1000) yields 0 to 999 without
		// zero padding, so codes look like "7-482-90" and run from 5 characters ("0-0-0") to 11
		// ("999-999-999").
		SecureRandom generator = new SecureRandom();
		return (
			String.valueOf( generator.nextInt(1000) ) + "-" + 
			String.valueOf( generator.nextInt(1000) ) + "-" + 
			String.valueOf( generator.nextInt(1000) )
		);		
	}
	
	public int getAccountTypeId() {
		return this.accountTypeId;
	}

	public void setAccountTypeId(int accountTypeId) {
		this.accountTypeId = accountTypeId;
	}
	
	public int getProfessionalId() {
		return this.professionalId;
	}
	
	public void setProfessionalId(int professionalId) {
		this.professionalId = professionalId;
	}

	public String getCpf() {
		return this.cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}
	
	public String getRg() {
		return this.rg;
	}

	public void setRg(String rg) {
		this.rg = rg;
	}	
	
	public String getFullName() {
		return this.fullName;
	}
	
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getPhone() {
		return this.phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCellphone() {
		return this.cellphone;
	}

	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}
	
	public String getBirthday() {
		return this.birthday;
	}
	
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getNote() {
		return this.note;
	}

	public void setNote(String note) {
		this.note = note;
	}
	
	public String getAddress() {
		return this.address;
	}
	
	public void setAddress(String address) {
		this.address = address;
	}
	
	public int getNumber() {
		return this.number;
	}
	
	public void setNumber(int number) {
		this.number = number;
	}

	public String getComplement() {
		return this.complement;
	}
	
	public void setComplement(String complement) {
		this.complement = complement;
	}
	
	public String getNeighborhood() {
		return this.neighborhood;
	}
	
	public void setNeighborhood(String neighborhood) {
		this.neighborhood = neighborhood;
	}
	
	public String getCity() {
		return this.city;
	}
	
	public void setCity(String city) {
		this.city = city;
	}
	
	public String getState() {
		return this.state;
	}
	
	public void setState(String state) {
		this.state = state;
	}
	
	public String getZip() {
		return this.zip;
	}
	
	public void setZip(String zip) {
		this.zip = zip;
	}
	
	public Timestamp getTimestamp() {
		return this.timestamp;
	}
	
	public void setTimestamp(Timestamp timestamp) {
		this.timestamp = timestamp;
	}
	
	public boolean isActive() {
		return this.active;
	}
	
	public void setActive(boolean active) {
		this.active = active;
	}
	
	public Date getRegistrationDate() {
		// When no registration date is set, the current time is returned instead; it is created
		// anew on each call and never stored.
		if (this.registrationDate != null) {
			return this.registrationDate;
		}		
		return Calendar.getInstance().getTime();
	}
	
	public void setRegistrationDate(Date registrationDate) {
		this.registrationDate = registrationDate;
	}
	
	public String getBirthdayLabel() {
		if (this.getBirthday() != null) {
			// Index 0 holds a placeholder so that month numbers 1 to 12 index their names
			// directly.
			String[] months = new String[] {
				"Mês", "Janeiro", "Fevereiro", "Março", "Abril", "Maio", "Junho", "Julho",
				"Agosto", "Setembro", "Outubro", "Novembro", "Dezembro"
			};
			String[] splitBirthday = this.getBirthday().split("-");
			// Expects exactly one hyphen; otherwise, or for a month outside 0 to 12, the label is
			// null. A non-numeric month makes Integer.parseInt throw NumberFormatException.
			// Example: "03-15" gives "15 - Março".
			if (splitBirthday.length == 2) {	
				int month = Integer.parseInt(splitBirthday[0]);
				// Month 0 passes this check and maps to the placeholder "Mês".
				if ((month <= 12) && (month >= 0)) {
					return splitBirthday[1] + " - " + months[month];
				}
			}
		}
		return null;
	}
	
	public String getTimestampFormatted() {
		return Uteis.formatDateTimeDefault(getTimestamp());
	}
	
	public int getBirthdayYear() {
		if (this.getBirthday() != null) {
			String[] splitBirthday = this.getBirthday().split("-");
			if (splitBirthday.length == 2) {
				// Returns the number after the hyphen, so "03-15" gives 15. A null birthday, or
				// one without exactly one hyphen, gives 0.
				return Integer.parseInt(splitBirthday[1]);
			}
		}
		return 0;
	}
	
	public int getBirthdayMonth() {
		if (this.getBirthday() != null) {
			String[] splitBirthday = this.getBirthday().split("-");
			if (splitBirthday.length == 2) {
				// Parses the month as getBirthdayLabel does: "03-15" gives 3. A result of 0 means
				// either no usable month or a literal month 0.
				int month = Integer.parseInt(splitBirthday[0]);
				if ((month <= 12) && (month >= 0)) {
					return month;
				}
			}
		}
		return 0;
	}
	
	public String getBirthdayRaw() {
		return this.birthday;
	}
	
	/**
	 * Retorna a data do aniversário deste usuário mais próxima
	 * da data atual passada como referência. Ela inclui hora,
	 * minuto, segundo e milissegundo, todos zerados atingindo
	 * a precisão em nível de dia.
	 * @return a data do aniversário mais próxima hoje
	 */
	public Date getNextBirthday() {
		// Utiliza cache como mecanismo de otimização
		if (birthdayCached || (nextBirthday != null)) {
			return nextBirthday;
		}
		// Set before the checks, so an empty birthday or a failed first parse is not retried on
		// later calls.
		birthdayCached = true;
		String bd = this.getBirthdayRaw();
		if ((bd == null) || (bd.length() == 0)) {
			return null;
		}
		// Obtém a data atual com hora, minuto, segundo e milissegundo zerados
		Calendar atual = Calendar.getInstance();
		// Zeroing the time of day makes a birthday that falls today compare as not before now, so
		// today counts as the next birthday.
		Uteis.setStartOfDay(atual);
		// Monta a data no formato "yyyy-MM-dd" a partir da string armazenada
		String dataAtual = String.valueOf(atual.get(Calendar.YEAR)) + "-" + this.getBirthdayRaw();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// SimpleDateFormat is lenient by default, so an out-of-range day such as "02-30" rolls
			// over into the next month instead of throwing ParseException.
			nextBirthday = sdf.parse(dataAtual);
			// Se o aniversário do ano atual já passou, então a data mais próxima
			// tem que incrementar o ano
			if (nextBirthday.before(atual.getTime())) {
				// A birthday already past this year moves to the same month and day of next year.
				nextBirthday = sdf.parse(
					String.valueOf(atual.get(Calendar.YEAR) + 1) + "-" + this.getBirthdayRaw()
				);
			}
			return nextBirthday;
		} catch (ParseException ex) {
			ProgramLog.logException(ex, "Erro no .getDtAniversarioProximo()");
			return null;
		}
	}	
	
	public boolean isBirthdayToday() {
		Calendar senhora = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
		// Today's date as MM-dd is compared exactly with the stored string, so "3-15" would not
		// match "03-15".
		String hojeClienteNiver = sdf.format(senhora.getTime());
		
		return (
			(getBirthdayRaw() != null) && 
			(getBirthdayRaw().equals(hojeClienteNiver))
		);
	}
	
	public String getPhones() {
		String phone = this.getPhone();
		String cell = this.getCellphone();
		// Joins the trimmed phone and cellphone with " / " only when both are non-blank. If one is
		// blank, only the other is returned; if both are blank, the result is an empty string.
		// Example: " 555 " and "999" give "555 / 999".
		return (
			(
				((phone != null) && (phone.trim().length() > 0)) ? phone.trim() : ""
			) + (
				((phone != null) && (phone.trim().length() > 0)) && 
				((cell != null) && (cell.trim().length() > 0)) ? " / " : ""				
			) + (
				((cell != null) && (cell.trim().length() > 0)) ? cell.trim() : ""
			)
		).trim();
	}
	
	public String getAccountTypeName() {
		// Looked up through AccountDao on every call; the name is not cached.
		return AccountDao.getAccountTypeNameById(this.getAccountTypeId());
	}
	
	public String getProfessionalName() {
		// Resolved through DaoCliProf.findNomeById on every call, passing false as its first
		// argument.
		return DaoCliProf.findNomeById(false, this.getProfessionalId());
	}
	
	public boolean isAdminAccount() {
		// Account type id 1 is the one AccountType2.isAdmin also tests, and
		// AccountType2.loadPermissions grants every permission to that type.
		return (this.accountTypeId == 1);
	}
	
	public String getFormattedCpf() {
		return CpfUtil.formatCpf(this.getCpf());
	}
	
	public String getMaskedCpf() {
		return CpfUtil.digitsOf(this.getCpf());
	}
	
}
