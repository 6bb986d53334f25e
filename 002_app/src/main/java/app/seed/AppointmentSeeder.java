/*
 * Seeds a database with simulated salon activity for one day at a time. It lays out appointments
 * over half-hour slots for a fixed set of professionals, then records each one as an appointment,
 * a closed sale with its items and a randomly chosen payment, all inside a cash register that is
 * opened and closed for that day. buildSchedule drives both generateDay and addServiceNotes; it
 * picks clients, services and professionals through pickServiceIndex and pickProfessional, while
 * nextFreeSlot tracks how far each professional's day is booked. All choices come from one Random
 * with a fixed seed, and clientIndex, appointmentCount and the random state carry over between
 * days, so what a day produces depends on which days were generated before it. The id arrays and
 * the preference tables must be filled before a day is generated, because the constructor only
 * sizes the id arrays and leaves the others unset.
 */
package app.seed;

import app.items.NamedItem;
import app.cards.CardBrandFees;
import app.cards.CardDao;
import app.cashier.CashRegister;
import app.cheque.ChequeItem;
import app.customer2.DaoCliProf;
import app.database.PostgresServer;
import app.lists.ListDao;
import app.payment.Payment2;
import app.payment.PaymentBatch2;
import app.sales.SaleItem;
import app.sales.SaleRepository;
import app.schedule.ScheduleRepository;

import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Random;
import java.util.Vector;

import uteis.Uteis;
import uteis.DecimalNumber;
import uteis.Money;

public class AppointmentSeeder {

	/**
	 * Twenty-four half-hour boundaries from 08:00 to 19:30. An index into this array is a slot,
	 * and the last index can only be an end time, so no appointment runs past 19:30.
	 */
	private String[] slotTimes = {"08:00:00", "08:30:00", "09:00:00", "09:30:00", "10:00:00", "10:30:00", "11:00:00",
			"11:30:00", "12:00:00", "12:30:00", "13:00:00", "13:30:00", "14:00:00", "14:30:00", "15:00:00", "15:30:00", "16:00:00",
			"16:30:00", "17:00:00", "17:30:00", "18:00:00", "18:30:00", "19:00:00", "19:30:00" };
	/**
	 * Parsed once in the constructor so that buildSchedule can hand Time values straight to each
	 * Appointment.
	 */
	private Time[] slotStarts;

	/**
	 * The index into this array is the client index shared with clientIds and serviceChoices;
	 * buildSchedule walks it cyclically.
	 */
	String[] clientNames = {
			"Inez Silva Teste",
			"Riva Machado Teste",
			"Vânia Silva Teste",
			"Laura Lima Teste",
			"Lígia Oliveira Teste",
			"Maíra Silveira Teste",
			"Marjorie Freitas Teste",
			"Nina Silveira Teste",
			"Lisa Souza Teste",
			"Bibi Oliveira Teste",
			"Solange Silveira Teste",
			"Valquíria Correa Teste",
			"Jane Fernandes Teste",
			"Thaíssa Souza Teste",
			"Wanessa Rocha Teste",
			"Aline Gomes Teste",
			"Dolores Almeida Teste",
			"Zaquia Fernandes Teste",
			"Marinês Vieira Teste",
			"Valéria Gomes Teste",
			"Vanessa Freitas Teste",
			"Victória Souza Teste",
			"Nair Silveira Teste",
			"Ludmila Oliveira Teste",
			"Elaine Moreira Teste",
			"Luiza Fernandes Teste",
			"Dilma Machado Teste",
			"Dina Fernandes Teste",
			"Alzira Moreira Teste",
			"Gorete Fernandes Teste",
			"Ariclê Lima Teste",
			"Inês Rocha Teste",
			"Mariene Souza Teste",
			"Carol Vieira Teste",
			"Célia Oliveira Teste",
			"Léa Silveira Teste",
			"Isaura Correa Teste",
			"Eliana Rocha Teste",
			"Dercy Oliveira Teste",
			"Isabela Lopes Teste",
			"Carminha Lopes Teste",
			"Ana Beatriz Oliveira Teste",
			"Negra Oliveira Teste",
			"Kate Silva Teste",
			"Manoelita Gomes Teste",
			"Lupe Almeida Teste",
			"Helena Vieira Teste",
			"Thaila Machado Teste",
			"Sueli Freitas Teste",
			"Astrud Lopes Teste",
			"Georgiana Correa Teste",
			"Thaís Fernandes Teste",
			"Glauce Santos Teste",
			"Viétia Lima Teste",
			"Andréia Gomes Teste",
			"Franciely Lima Teste",
			"Vange Rocha Teste",
			"Pepita Almeida Teste",
			"Lu Lopes Teste",
			"Giulia Oliveira Teste",
			"Sylvia Fernandes Teste",
			"Natália Freitas Teste",
			"Tessy Oliveira Teste",
			"Cassiane Freitas Teste",
			"Luciana Moreira Teste",
			"Lucélia Gomes Teste",
			"Beth Freitas Teste",
			"Lilian Santos Teste",
			"Sophie Vieira Teste",
			"Norma Correa Teste",
			"Cristine Fernandes Teste",
			"Dayenne Moreira Teste",
			"Selma Silva Teste",
			"Cynthia Souza Teste",
			"Sura Silva Teste",
			"Geórgia Gomes Teste",
			"Luciene Freitas Teste",
			"Samara Moreira Teste",
			"Leonor Correa Teste",
			"Irma Almeida Teste",
			"Neusa Machado Teste",
			"Elba Freitas Teste",
			"Iracema Fernandes Teste",
			"Tatyane Correa Teste",
			"Flávia Fernandes Teste",
			"Zaira Machado Teste",
			"Sandy Rocha Teste",
			"Zilá Almeida Teste",
			"Waldirene Correa Teste",
			"Irene Souza Teste",
			"Elizabeth Fernandes Teste",
			"Talita Lima Teste",
			"Dirce Lima Teste",
			"Marilu Silveira Teste",
			"Soraya Gomes Teste",
			"Simony Almeida Teste",
			"Miriam Freitas Teste",
			"Lívia Lima Teste",
			"Joanna Almeida Teste",
			"Nora Vieira Teste",
			"Isadora Gomes Teste",
			"Lúcia Correa Teste",
			"Ingra Santos Teste",
			"Wanda Moreira Teste",
			"Joana Lima Teste",
			"Janaína Santos Teste",
			"Mylla Fernandes Teste",
			"Silvia Machado Teste",
			"Stella Correa Teste",
			"Nydia Freitas Teste",
			"Mart'nália Fernandes Teste",
			"Gisele Rocha Teste",
			"Melissa Gomes Teste",
			"Fafá Silva Teste",
			"Simone Lima Teste",
			"Maitê Lopes Teste",
			"Gal Lopes Teste",
			"Renata Silva Teste",
			"Terezinha Silva Teste",
			"Mara Moreira Teste",
			"Nicette Souza Teste",
			"Lizandra Almeida Teste",
			"Fátima Oliveira Teste",
			"Ana Carolina Santos Teste",
			"Regina Freitas Teste",
			"Rosemary Lopes Teste",
			"Elizângela Souza Teste",
			"Maria Santos Teste",
			"Myrian Lima Teste",
			"Katiuscia Santos Teste",
			"Rejane Rocha Teste",
			"Ana Maria Souza Teste",
			"Theresa Silveira Teste",
			"Monah Oliveira Teste",
			"Daniela Lopes Teste",
			"Malu Vieira Teste",
			"Neuza Fernandes Teste",
			"Juliana Correa Teste",
			"Sthefany Moreira Teste",
			"Tamara Almeida Teste",
			"Yolanda Santos Teste",
			"Suzana Santos Teste",
			"Wilma Silva Teste",
			"Roberta Fernandes Teste",
			"Anilza Oliveira Teste",
			"Marina Lopes Teste",
			"Angelina Rocha Teste",
			"Francisca Almeida Teste",
			"Eliete Oliveira Teste",
			"Abgail Silva Teste",
			"Nathália Silva Teste",
			"Susana Oliveira Teste",
			"Pamela Machado Teste",
			"Ítala Freitas Teste",
			"Carmen Silveira Teste",
			"Ivete Rocha Teste",
			"Suely Rocha Teste",
			"Mônica Santos Teste",
			"Esther Correa Teste",
			"Alice Vieira Teste",
			"Camila Fernandes Teste",
			"Taís Souza Teste",
			"Tarciana Lopes Teste",
			"Zélia Souza Teste",
			"Clementina Correa Teste",
			"Luka Souza Teste",
			"Rafaela Gomes Teste",
			"Walderez Gomes Teste",
			"Branca Santos Teste",
			"Vanusa Santos Teste",
			"Ana Cecília Machado Teste",
			"Luma Lima Teste",
			"Karine Rocha Teste",
			"Cleyde Freitas Teste",
			"Damares Silveira Teste",
			"Elis Santos Teste",
			"Eliane Silva Teste",
			"Márcia Silva Teste",
			"Kelly Machado Teste",
			"Nara Correa Teste",
			"Isabel Silveira Teste",
			"Helen Lopes Teste",
			"Raquel Correa Teste",
			"Verônica Fernandes Teste",
			"Núbia Moreira Teste",
			"Elisa Machado Teste",
			"Gabriela Silveira Teste",
			"Cássia Moreira Teste",
			"Preta Silveira Teste",
			"Regiane Moreira Teste",
			"Miúcha Silva Teste",
			"Manuela Correa Teste",
			"Kátia Oliveira Teste",
			"Dalva Almeida Teste",
			"Patrícia Souza Teste",
			"Isabella Vieira Teste",
			"Zizi Lopes Teste",
			"Elizeth Lima Teste",
			"Suzy Machado Teste",
			"Dira Souza Teste",
			"Chica Fernandes Teste",
			"Myriam Souza Teste",
			"Tânia Silveira Teste",
			"Virgínia Silveira Teste",
			"Bianca Silva Teste",
			"Ceumar Machado Teste",
			"Rosane Almeida Teste",
			"Marília Almeida Teste",
			"Reny Oliveira Teste",
			"Glória Machado Teste",
			"Faby Rocha Teste",
			"Eloísa Silveira Teste",
			"Cláudia Vieira Teste",
			"Bruna Machado Teste",
			"Letícia Moreira Teste",
			"Tetê Santos Teste",
			"Aparecida Santos Teste",
			"Cidinha Souza Teste",
			"Zilda Silveira Teste",
			"Eva Moreira Teste",
			"Rose Silveira Teste",
			"Angelita Silva Teste",
			"Fabiana Freitas Teste",
			"Lia Freitas Teste",
			"Hilda Correa Teste",
			"Alaíde Fernandes Teste",
			"Sílvia Fernandes Teste",
			"Marcella Rocha Teste",
			"Celly Santos Teste",
			"Jéssika Souza Teste",
			"Jacqueline Silva Teste",
			"Marisa Correa Teste",
			"Aurora Vieira Teste",
			"Alcione Souza Teste",
			"Tônia Lopes Teste",
			"Sônia Lopes Teste",
			"Cristiana Oliveira Teste",
			"Dóris Lopes Teste",
			"Priscila Lopes Teste",
			"Sandra Freitas Teste",
			"Jacyra Oliveira Teste",
			"Drica Vieira Teste",
			"Arianne Souza Teste",
			"Diana Santos Teste",
			"Clara Almeida Teste",
			"Cristiane Santos Teste",
			"Consuelo Rocha Teste",
			"Flora Souza Teste",
			"Lana Fernandes Teste",
			"Nana Vieira Teste",
			"Adelaide Oliveira Teste",
			"Olívia Oliveira Teste",
			"Marieta Lima Teste",
			"Íris Lima Teste",
			"Paola Fernandes Teste",
			"Jandira Machado Teste",
			"Anecy Correa Teste",
			"Ida Freitas Teste",
			"Daniele Vieira Teste",
			"Lucy Silva Teste",
			"Vanja Oliveira Teste",
			"Ângela Moreira Teste",
			"Nilze Almeida Teste",
			"Margareth Oliveira Teste",
			"Rosa Souza Teste",
			"Vera Machado Teste",
			"Ingrid Machado Teste",
			"Júlia Gomes Teste",
			"Leandra Lopes Teste",
			"Alda Lima Teste",
			"Marlui Silva Teste",
			"Mariana Machado Teste",
			"Graziella Lima Teste",
			"Linda Fernandes Teste",
			"Fernanda Santos Teste",
			"Ruth Gomes Teste",
			"Sheron Oliveira Teste",
			"Claudette Lopes Teste",
			"Angélica Freitas Teste",
			"Quitéria Vieira Teste",
			"Ana Rosa Silveira Teste",
			"Ariela Almeida Teste",
			"Bárbara Gomes Teste",
			"Martha Santos Teste",
			"Carolina Gomes Teste",
			"Telma Moreira Teste",
			"Guta Silveira Teste",
			"Ísis Moreira Teste",
			"Jovelina Lopes Teste",
			"Elsie Lopes Teste",
			"Fiorella Machado Teste",
			"Anastácia Lopes Teste",
			"Heloísa Gomes Teste",
			"Violeta Almeida Teste",
			"Rosana Lima Teste",
			"Iara Moreira Teste",
			"Dorinha Silveira Teste",
			"Matilde Lima Teste",
			"Norah Gomes Teste",
			"Rossana Vieira Teste",
			"Vanda Moreira Teste",
			"Ana Lúcia Fernandes Teste",
			"Luísa Santos Teste",
			"Alexandra Lopes Teste",
			"Daisy Lima Teste",
			"Aracy Fernandes Teste",
			"Lélia Gomes Teste",
			"Luise Machado Teste",
			"Viviane Lopes Teste",
			"Narjara Moreira Teste",
			"Danni Correa Teste",
			"Maximira Almeida Teste",
			"Lourdes Silveira Teste",
			"Thelma Almeida Teste",
			"Karina Freitas Teste",
			"Joyce Vieira Teste",
			"Shirley Santos Teste",
			"Marion Gomes Teste",
			"Cléo Moreira Teste",
			"Marisol Moreira Teste",
			"Maysa Lopes Teste",
			"Araci Machado Teste",
			"Aldine Almeida Teste",
			"Dulce Gomes Teste",
			"Leila Vieira Teste",
			"Amelinha Silva Teste",
			"Zeny Lima Teste",
			"Larissa Souza Teste",
			"Guilhermina Almeida Teste",
			"Liliana Machado Teste",
			"Alinne Correa Teste",
			"Adriana Santos Teste",
			"Carmem Almeida Teste",
			"Cecília Silva Teste",
			"Andréa Vieira Teste",
			"Joelma Silveira Teste",
			"Giselle Silva Teste",
			"Jussara Moreira Teste",
			"Tereza Rocha Teste",
			"Olivia Silva Teste",
			"Rita Santos Teste",
			"Carla Souza Teste",
			"Agnes Machado Teste",
			"Carolinie Correa Teste",
			"Paloma Santos Teste",
			"Cris Silva Teste",
			"Mary Souza Teste",
			"Giovanna Freitas Teste",
			"Clarisse Silveira Teste",
			"Nádia Almeida Teste",
			"Gilda Moreira Teste",
			"Teresa Freitas Teste",
			"Mila Moreira Teste",
			"Ana Paula Lima Teste",
			"Tatiana Gomes Teste",
			"Ema Gomes Teste",
			"Marianna Fernandes Teste",
			"Amanda Freitas Teste",
			"Nila Lima Teste",
			"Danielle Gomes Teste",
			"Nanda Gomes Teste",
			"Wilza Oliveira Teste",
			"Lucinha Rocha Teste",
			"Thalma Lima Teste",
			"Beatriz Correa Teste",
			"Bete Moreira Teste",
			"Liana Rocha Teste",
			"Monique Machado Teste",
			"Mika Correa Teste",
			"Martinha Machado Teste",
			"Totia Vieira Teste",
			"Alessandra Silveira Teste",
			"Wanderléa Freitas Teste",
			"Catarina Rocha Teste",
			"Ellen Almeida Teste",
			"Cristina Machado Teste",
			"Geny Vieira Teste",
			"Maytê Vieira Teste",
			"Gracinda Souza Teste",
			"Bia Rocha Teste",
			"Mirian Rocha Teste",
			"Amélia Rocha Teste",
			"Cléa Gomes Teste",
			"Débora Freitas Teste",
			"Odete Rocha Teste",
			"Nélia Santos Teste",
			"Ana Roberta Almeida Teste",
			"Silvinha Souza Teste",
			"Marlene Rocha Teste",
			"Nívea Lopes Teste",
			"Denise Silva Teste",
			"Lídia Silva Teste",
			"Cissa Lima Teste",
			"Edith Correa Teste",
			"Tássia Vieira Teste",
			"Nalva Lopes Teste",
			"Marcela Freitas Teste",
			"Nathalia Rocha Teste",
			"Luana Vieira Teste",
			"Mayara Silveira Teste",
			"Samantha Correa Teste",
			"Inezita Oliveira Teste",
			"Marly Oliveira Teste",
			"Lavínia Almeida Teste",
			"Carmélia Lima Teste",
			"Deborah Rocha Teste",
			"Elza Vieira Teste",
			"Paula Lima Teste",
			"Vivianne Vieira Teste",
			"Arlete Silveira Teste",
	};

	/**
	 * Indexed by service index, the same index used for serviceIds, servicePrices and the first
	 * dimension of professionalChoices; generateDay reads it to write the appointment note.
	 */
	String[] serviceNames = {
			"Corte Cabelo Longo",
			"Corte Cabelo Médio",
			"Corte Cabelo Curto",
			"Lavada Comum",
			"Lavada Especial",
			"Secada",
			"Chapa",
			"Escova Lisa",
			"Escova Modelada",
			"Escova Marroquina",
			"Boby Liss",
			"Cauterização Molecular",
			"Blindagem Liss Ultime",
			"Power Dose",
			"Power Repair",
			"Tratamento Force Vector",
			"Tratamento Age-Desinforce",
			"Hidratação Redken",
			"Hidratação Liss Ultime",
			"Hidratação Nutri-Control",
			"Hidratação Age-Desinforce",
			"Cromatonalização",
			"Coloração Raiz",
			"Coloração Completa Longo",
			"Coloração Completa Médio",
			"Coloração Completa Curto",
			"Mechas Majilifit",
			"Mechas Platifiz",
			"Sombrancelha",
			"Rena",
			"Maquiagem",
			"Penteado",
			"Manicure",
			"Pedicure",
			"Esmaltar",
			"Depilação"
	};

	/**
	 * Parallel to serviceNames: both hold 36 entries, and position i prices the service at
	 * position i.
	 */
	int[] servicePrices = {40, 30, 20, 5, 10, 5, 30, 80, 80, 120, 80, 90, 70, 70, 70, 60, 60, 90, 85, 85, 85, 77, 82, 230, 180, 140, 135, 135, 20, 20, 50, 68, 15, 15, 15, 68};

	String[] productNames = {
			"Shampoo Loreal",
			"Shampoo Pantene",
			"Condicionador Loreal",
			"Condicionador Pantene",
	};

	/**
	 * Five professionals; this count bounds the rescheduling loop in buildSchedule and the uniform
	 * professional picks.
	 */
	String[] professionalNames = {
			"Alessandra",
			"Maria",
			"Juliana",
			"Eloisa",
			"Daniela"
	};

	/**
	 * Database ids, stored at the same index as the matching name array. The constructor only
	 * sizes these arrays, so every entry is zero until they are filled.
	 */
	int[] clientIds;
	int[] serviceIds;
	int[] productIds;
	int[] professionalIds;

	Vector queue = new Vector();
	/**
	 * Kept between calls, so each day's schedule starts after the last client picked on the
	 * previous day.
	 */
	private int clientIndex = 0;

	/**
	 * For each client, the preferred services, strongest preference first
	 */
	int[][] serviceChoices;
	/**
	 * For each service index, the preferred professional indices; pickProfessional only ever reads
	 * column 0.
	 */
	int[][] professionalChoices;

	/**
	 * Per professional index, the slot from which that professional is next available.
	 * randomizeOffsets resets it at the start of each schedule, and buildSchedule pushes it
	 * forward after each booking.
	 */
	int[] nextFreeSlot;

	Random random;
	/**
	 * Incremented once per sale and used as the id of the sale, its items and its payment. It is
	 * never reset, so ids keep rising across days.
	 */
	private int appointmentCount = 0;
	private Vector banks;

	public AppointmentSeeder() {
		clientIds = new int[clientNames.length];
		serviceIds = new int[serviceNames.length];
		productIds = new int[productNames.length];
		professionalIds = new int[professionalNames.length];
		// The fixed seed makes the sequence of choices repeat from run to run, as long as the
		// methods are called in the same order.
		random = new Random(1015);
		// banks must not be empty, since the cheque branches take a modulo by its size.
		banks = ListDao.listPairs(3);
		
		slotStarts = new Time[slotTimes.length]; 
		for (int i = 0; i < slotTimes.length; i++) {
			slotStarts[i] = Time.valueOf(slotTimes[i]);
		}
	}


	public void seed() {
		// The seeding work runs in DatabaseSeedTask, which receives this instance and so shares
		// its random state and counters.
		PostgresServer.executeBooleanOperation(false, new DatabaseSeedTask(this));
	}


	/**
	 * Gives each professional a random start of slot 0 to 5, that is between 08:00 and 10:30.
	 * nextFreeSlot must already hold one entry per professional.
	 */
	final void randomizeOffsets() {
		for (int i = 0; i < nextFreeSlot.length; i++) {
			nextFreeSlot[i] = random.nextInt(6);
		}
	}


	/**
	 * Generates one full day: the schedule, one cash register, then an appointment row, a closed
	 * sale, its items and a payment for each appointment, and finally closes the register. dia is
	 * reused as the sale clock, so the caller's Calendar ends on the time of the last sale.
	 */
	void generateDay(Calendar dia) {
		// Card fees of brand record 1 supply the brand id and the credit and debit rates used by
		// the card branches below.
		CardBrandFees fees = CardDao.findById(1);
		
		// The schedule is built before openCashRegister, which resets dia to the start of the day
		// and then sets it to the opening time.
		Vector appointments = buildSchedule();

		// CashRegister
		int caixaId = openCashRegister(dia);
		
		// Sales and Payments
		
		for (int i = 0; i < appointments.size(); i++) {
			Appointment appointment = (Appointment) appointments.get(i);
			
			// Insert the appointment to be executed
			
			app.schedule.Appointment appointmentDb = new app.schedule.Appointment(-1, dia.getTime(), appointment.getStartTime(), appointment.getEndTime(), appointment.getClientId(), appointment.getServiceId(), null, null, appointment.getProfessionalId(), null, "Obs: irá realizar apenas o serviço " + serviceNames[appointment.getServiceIndex()], null, -1, -1, null);
			ScheduleRepository.insertAppointment(appointmentDb, false);
						
										
			// Sale time: the appointment start plus a few minutes
			
			String[] timeValues = appointment.getStartTime().toString().split(":");
			// Time.toString yields HH:MM:SS, so parts 0 and 1 are hours and minutes. For a 09:30
			// slot, adding up to ten minutes stamps the sale between 09:30 and 09:40.
			dia.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeValues[0]));
			dia.set(Calendar.MINUTE, Integer.parseInt(timeValues[1]) + random.nextInt(11));
						
			// Save new sale
			
			// The initial sale
			appointmentCount++;
			// The total is accumulated from each item's getTotalValue, starting from zero cents.
			Money saleTotal = new Money(0L);
			Vector saleItems = new Vector();
			// The first item is always the booked service, with the booked professional and
			// quantity 1.
			SaleItem saleItem = new SaleItem(-1, appointmentCount, true, appointment.getServiceId(), appointment.getProfessionalId(), 1, true, 0, new Money(0L), new Money(0L), dia.getTime());
			saleItems.add(saleItem);
			saleTotal.add(saleItem.getTotalValue());
			
			// Possibly some additional items
			for (int j = 0; j < random.nextInt(6) && random.nextInt(10) < 1; j++) {
				// The loop condition draws twice on each pass: the first roll (0 to 5) must exceed
				// the pass number, then a 1-in-10 roll must succeed, so even one extra item comes
				// up in only about 8% of sales (5/6 × 1/10). Extra ids are taken directly as 1 to
				// n, so this assumes database ids run from 1 to the array length. A draw equal to
				// the booked service is skipped without a replacement.
				int additionalServiceId = 1 + random.nextInt(serviceNames.length);
				if (additionalServiceId != appointment.getServiceId()) {
					// The extra item gets a random professional and a quantity of 1 or 2.
					saleItem = new SaleItem(-1, appointmentCount, true, additionalServiceId, 1 + random.nextInt(professionalNames.length), 1 + random.nextInt(2), true, 0, new Money(0L), new Money(0L), dia.getTime());
					saleItems.add(saleItem);
					
					saleTotal.add(saleItem.getTotalValue());
				}
			}
			
			// A separate Money built from saleTotal's cents is passed for both amounts, so
			// saleTotal itself is not handed to the sale insert.
			Money saleAmount = new Money(saleTotal.getCents());
			SaleRepository.insertClosedSale(appointmentCount, caixaId, appointment.getClientId(), dia.getTime(), saleAmount, saleAmount);
			
			for (SaleItem item : (Vector<SaleItem>) saleItems) {
				// Items are inserted after the sale row, which they reference through
				// appointmentCount.
				SaleRepository.insertItem(item);
			}

			
			// Create random payment for the sale
			PaymentBatch2 batch;
			// sorteio (0 to 99) selects the payment form: 0–39 the first branch (40%), 40–64
			// credit card (25%), 65–74 debit card (10%), 75–84 the fifth-argument amount (10%,
			// date permitting), 85–92 a cheque (8%), and 93–99 the last branch (7%).
			int sorteio = random.nextInt(100);
			if (sorteio < 40) {
				
				// The whole total goes in the second constructor argument, with no card or cheque
				// lists.
				batch = new PaymentBatch2(new Money(0L), saleTotal, new Vector(), new Vector(), new Money(0L), null, null);
			} else if (sorteio < 65) {
				Vector pagamentos = new Vector();
				
				// Payment type 3 with the credit rate. The fee is total × rate / 100, so 100.00 at
				// a rate of 3.5 gives 3.50. The payment date is the sale time, while the creation
				// timestamp comes from the current clock.
				pagamentos.add(new Payment2(appointmentCount, -1, 3, saleTotal, Uteis.nowTimestamp(), fees.getBrandId(), -1, null, fees.getCreditRate(), saleTotal.multiply(fees.getCreditRate().divide2(new DecimalNumber(100))), 1, 1, saleTotal, -1, null, new Timestamp(dia.getTime().getTime())));
				batch = new PaymentBatch2(new Money(0L), new Money(0L), pagamentos, new Vector(), new Money(0L), null, null);
			} else if (sorteio < 75) {
				Vector pagamentos = new Vector();
				
				// Same shape as the credit branch, but type 2 with the debit rate, and the payment
				// goes in the debit list slot of the batch.
				pagamentos.add(new Payment2(appointmentCount, -1, 2, saleTotal, Uteis.nowTimestamp(), fees.getBrandId(), -1, null, fees.getDebitRate(), saleTotal.multiply(fees.getDebitRate().divide2(new DecimalNumber(100))), 1, 1, saleTotal, -1, null, new Timestamp(dia.getTime().getTime())));
				batch = new PaymentBatch2(new Money(0L), new Money(0L), new Vector(), pagamentos, new Money(0L), null, null);
			} else if (sorteio < 85 && Calendar.getInstance().getTimeInMillis() - dia.getTimeInMillis() < 889032704L) {
				// Only for sales less than about ten days old
				batch = new PaymentBatch2(new Money(0L), new Money(0L), new Vector(), new Vector(), saleTotal, null, null);
			} else if (sorteio < 93) {
				// Draws of 75–84 also land here when the sale is too old for the previous branch,
				// because the clock test fails and sorteio is still below 93. That test uses the
				// real current time, so reruns on different dates can differ.
				Vector chequesAvista = new Vector();
								
				// The cheque bank is picked from the client id modulo the list size, so a given
				// client always gets the same entry; an empty banks list would throw here.
				int bankId = ((NamedItem) banks.get(appointment.getClientId() % banks.size())).getId(); 
				// The cheque carries the client's name and a null second constructor argument; its
				// due date is then set to the sale time.
				ChequeItem cheque = new ChequeItem(saleTotal, null, bankId, null, DaoCliProf.findNomeById(true, appointment.getClientId()), null, 0);
				cheque.setDueDate(new Timestamp(dia.getTime().getTime()));
				chequesAvista.add(cheque);
				batch = new PaymentBatch2(new Money(0L), new Money(0L), new Vector(), new Vector(), new Money(0L), chequesAvista, null);
			} else {
				Vector chequesAprazo = new Vector();
				
				Calendar proximoMes = (Calendar) dia.clone();
				proximoMes.add(Calendar.MONTH, 1);
				
				int bankId = ((NamedItem) banks.get(appointment.getClientId() % banks.size())).getId(); 
				// Unlike the previous branch, the sale time is also passed as the second
				// constructor argument, and the cheque goes in the last batch slot.
				ChequeItem cheque = new ChequeItem(saleTotal, new Timestamp(dia.getTime().getTime()), bankId, null, DaoCliProf.findNomeById(true, appointment.getClientId()), null, 0);
				cheque.setDueDate(new Timestamp(dia.getTime().getTime()));
				chequesAprazo.add(cheque);
				batch = new PaymentBatch2(new Money(0L), new Money(0L), new Vector(), new Vector(), new Money(0L), null, chequesAprazo);
			}
						
			// Records the chosen payment for this sale in the day's register, with the full total
			// and zero for both extra amounts.
			batch.insertPayment(appointmentCount, caixaId, appointment.getClientId(), saleTotal, new Money(0L), new Money(0L), null);
			// saleItem now refers to the last item added, so only that item's commission is
			// recalculated, against the whole sale total.
			saleItem.recalculateCommission(saleTotal);		
		}
		
		// Closed once after all sales, so every sale of the day falls inside this register.
		CashRegister.closeWithTotals(caixaId);		
	}

	/**
	 * Books a day's appointments without sales, payments or a register. It still consumes random
	 * draws and moves clientIndex, so it shifts what later days produce.
	 */
	void addServiceNotes(Calendar dia) {
		Vector appointments = buildSchedule();
		
		for (int i = 0; i < appointments.size(); i++) {
			Appointment appointment = (Appointment) appointments.get(i);
			app.schedule.Appointment appointmentDb = new app.schedule.Appointment(-1, dia.getTime(), appointment.getStartTime(), appointment.getEndTime(), appointment.getClientId(), appointment.getServiceId(), null, null, appointment.getProfessionalId(), null, "Obs: irá realizar apenas o serviço " + serviceNames[appointment.getServiceIndex()], null, -1, -1, null);
			ScheduleRepository.insertAppointment(appointmentDb, false);
		}
	}

	/**
	 * Fills a day greedily until no professional has room. Each pass picks the next client, a
	 * service and a professional, and books 2 or 3 slots (1 or 1.5 hours) at that professional's
	 * next free slot. Every booking advances one professional by at least two slots, so the loop
	 * always ends.
	 */
	private Vector buildSchedule() {
		randomizeOffsets();

		Vector appointments = new Vector();

		while (true) {
			// Steps 1 to 6 clients forward, wrapping at the end of the list.
			clientIndex = (clientIndex + 1 + random.nextInt(6)) % clientNames.length;
			int serviceIndex = pickServiceIndex(clientIndex);
			int professionalIndex = pickProfessional(serviceIndex);
			int duration = 2 + random.nextInt(2);
					
			int attemptCount = 0;
			// A booking fits when its end index stays below 24: a free slot of 21 takes a duration
			// of 2 (ending at 19:30) but not 3. If it doesn't fit, the next professional is tried,
			// wrapping round; after five moves every professional has been checked.
			while (nextFreeSlot[professionalIndex] + duration >= slotStarts.length && attemptCount < professionalNames.length) {
				professionalIndex = (professionalIndex + 1) % professionalNames.length;
				attemptCount++;
			}
			
			// Stopping on the first booking that fits nobody ends the day, even if a shorter
			// booking could still fit somewhere.
			if (attemptCount >= professionalNames.length) {
				// No free professionals until the end of the day
				break;
			}

			int startSlotIndex = nextFreeSlot[professionalIndex];
			int endSlotIndex = startSlotIndex + duration;
			appointments.add(new Appointment(clientIds[clientIndex], slotStarts[startSlotIndex], slotStarts[endSlotIndex], professionalIds[professionalIndex], serviceIds[serviceIndex]));
			
			// Leaves a gap of 0 to 2 slots (up to an hour) before that professional's next
			// booking.
			nextFreeSlot[professionalIndex] = endSlotIndex + random.nextInt(3);
		}

		return appointments;
	}

	/**
	 * Maps a draw of 1 to 100 onto the client's preference list: 60–100 picks choice 0 (41%),
	 * 35–59 choice 1 (25%), 20–34 choice 2 (15%), and 1–19 falls through to a uniformly random
	 * service (19%). serviceChoices[clientIndex] needs at least three entries.
	 */
	private int pickServiceIndex(int clientIndex) {
		// There are four choice levels
		// Pick one of them
		int choiceIndex = 0;

		int randomInt = 1 + random.nextInt(100);
		int[] choiceThresholds = {60, 35, 20};
		while (choiceIndex < choiceThresholds.length && randomInt < choiceThresholds[choiceIndex]) {
			choiceIndex++;
		}

		if (choiceIndex < choiceThresholds.length) {
			return serviceChoices[clientIndex][choiceIndex];
		} else {
			// None of the choices selected
			return random.nextInt(serviceNames.length);
		}
	}


	/**
	 * Both upper branches return the first preferred professional, so that professional is picked
	 * on 90 of every 100 draws; on the other 10, any professional is chosen uniformly.
	 */
	private int pickProfessional(int serviceIndex) {
		int randomInt = 1 + random.nextInt(100);
		if (randomInt > 40) {
			return professionalChoices[serviceIndex][0];
		} else if (randomInt > 10) {
			return professionalChoices[serviceIndex][0];
		} else {
			return random.nextInt(professionalNames.length);
		}
	}

	/**
	 * Takes the next id from the caixa sequence and stamps the opening one hour before the first
	 * slot, at a random minute and second (07:00:00 to 07:58:58 with these slots). The register is
	 * inserted open, with user -1. dia is left at that opening time until the first sale resets
	 * its hour.
	 */
	private int openCashRegister(Calendar dia) {
		int maxId = PostgresServer.nextSequenceValue("caixa");
		
		String sql = 
				"insert into caixa(id, data_abertura, id_usuario_abertura, dinheiro_inicial, flag_fechado) \n" +
				"values(?, ?, ?, ?, false)";
		
		Uteis.setStartOfDay(dia);
		dia.set(Calendar.HOUR_OF_DAY, Integer.parseInt(slotStarts[0].toString().substring(0, 2)) - 1);
		dia.set(Calendar.MINUTE, random.nextInt(59));
		dia.set(Calendar.SECOND, random.nextInt(59));
		// Initial cash of 30000 which, as cents, is 300.00, matching how Money is built from cents
		// elsewhere in this class.
		PostgresServer.executeUpdate(sql, maxId, dia.getTime(), -1, new Money(30000L));
		
		// The returned id ties every sale and payment of the day to this register.
		return maxId;
	}

}
