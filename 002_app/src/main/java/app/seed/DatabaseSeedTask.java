/*
 * Fills the database with demo data in one pass when evaluate runs. It adds clients, two card
 * brands, services, products and professionals, then about half a year of past activity and about
 * three months of future bookings. Last, it links every service to every professional. Each id
 * returned by an insert goes into an array on the shared AppointmentSeeder, and the later seeder
 * calls run against that state, so the insert steps must come first. Progress goes to
 * ProgressState and is set to indeterminate at the end.
 */
package app.seed;

import app.items.NamedItem;
import app.ui2.ProgressState;
import app.catalog.CatalogDao;
import app.catalog.CatalogItem;
import commission.CommissionDao;
import app.customer2.DaoCliProf;
import app.customer2.Professional;
import app.database.PostgresServer;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Vector;

import uteis.BooleanSource;
import uteis.Money;
import uteis.Uteis;

/**
 * The seeder's clientIds, serviceIds, productIds and professionalIds arrays are written by index
 * here, so they must already exist and be at least as long as the matching name arrays.
 */
class DatabaseSeedTask extends BooleanSource {

	final AppointmentSeeder seeder;

	DatabaseSeedTask(AppointmentSeeder paramClinicaLib) {
		this.seeder = paramClinicaLib;
	}

	@Override
	public boolean evaluate() {
		for (int i = 0; i < seeder.clientNames.length; i++) {
			// Each client gets a phone string made from "3333-" and its own index, so no two
			// clients share a number.
			Professional localProfissional = new Professional(true,
					seeder.clientNames[i], "3333-"
							+ Uteis.padLeftWith("" + i, '0', 4));
			// The month is 1 to 12 and the day 1 to 28, so every pair is a valid date in any
			// month; draws of 1 and 27 give "2-28".
			localProfissional.setBirthday(1 + this.seeder.random.nextInt(12) + "-" + (1 + this.seeder.random.nextInt(28)));
			this.seeder.clientIds[i] = DaoCliProf.insert(true, localProfissional);
		}
		
		// The card brands are inserted with fixed ids 1 and 2 instead of generated ones.
		PostgresServer.executeUpdate("insert into cartoes(id,bandeira,bandeira_format,taxa_percentual_credito,taxa_percentual_credito_parcelado,taxa_percentual_debito,prazo_repasse_credito,prazo_repasse_debito,max_parcelas_credito,timestamp,data_cadastro,flag_ativo) \r\n"
				   +"values(1,'Visa','VISA',3,5,2,-1,2,12,'2016-12-02 12:35:58','2016-12-02',true)", null);

		PostgresServer.executeUpdate("insert into cartoes(id,bandeira,bandeira_format,taxa_percentual_credito,taxa_percentual_credito_parcelado,taxa_percentual_debito,prazo_repasse_credito,prazo_repasse_debito,max_parcelas_credito,timestamp,data_cadastro,flag_ativo) \r\n"
				   +"values(2,'MasterCard','MASTERCARD',3,5,2,-1,2,12,'2016-12-02 12:36:13','2016-12-02',true)", null);
		
		// The price is the listed amount times 100, so 45 becomes 4500. One argument is 0 when
		// nextInt(10) is 5 to 9, which is half the outcomes, and otherwise 5 or 10. The next
		// argument is 20 to 49.
		for (int i = 0; i < seeder.serviceNames.length; i++)
			this.seeder.serviceIds[i] = CatalogDao.insert(true, new CatalogItem(true,-1,
					this.seeder.serviceNames[i], null, true, -1, null,
					new Money(this.seeder.servicePrices[i] * 100), 20,
					this.seeder.random.nextInt(10) > 4 ? 0
							: (1 + this.seeder.random.nextInt(2)) * 5,
					20 + this.seeder.random.nextInt(30), true, null, 10, false,null,-1,10,-1));

		for (int i = 0; i < this.seeder.productNames.length; i++) {
			// The base runs from 5000 to 9990 in steps of 10, and the stored amount adds 2000 plus
			// another 0 to 4990. Draws of 3 and 4 give 5030 + 2000 + 40 = 7070.
			int price = 5000 + this.seeder.random.nextInt(500) * 10;
			this.seeder.productIds[i] = CatalogDao.insert(false, new CatalogItem(false,-1,
					this.seeder.productNames[i], null, true, -1, null, new Money(price + 2000 + this.seeder.random.nextInt(500) * 10),20,0,-1,true,null,10, false,null,-1,-1,-1));
		}

		for (int i = 0; i < this.seeder.professionalNames.length; i++) {
			this.seeder.professionalIds[i] = DaoCliProf.insert(false,
					new Professional(false, this.seeder.professionalNames[i]));
			// The queued professional ids are what the monthly commission batch below runs over.
			this.seeder.queue.add(Integer.valueOf(this.seeder.professionalIds[i]));
		}

		// Sized one slot per professional before randomizeOffsets runs.
		this.seeder.nextFreeSlot = new int[this.seeder.professionalNames.length];

		this.seeder.randomizeOffsets();

		// Each client gets 10 random service indices, and each service gets 2 random professional
		// indices.
		this.seeder.serviceChoices = new int[this.seeder.clientNames.length][10];
		for (int i = 0; i < this.seeder.clientNames.length; i++) {
			for (int j = 0; j < 10; j++)
				this.seeder.serviceChoices[i][j] = this.seeder.random
						.nextInt(this.seeder.serviceNames.length);
		}
		this.seeder.professionalChoices = new int[this.seeder.serviceNames.length][2];
		for (int i = 0; i < this.seeder.serviceNames.length; i++)
			for (int j = 0; j < 2; j++)
				this.seeder.professionalChoices[i][j] = this.seeder.random
						.nextInt(this.seeder.professionalNames.length);
		int totalDays = 182;
		Calendar localCalendar = Calendar.getInstance();
		// Field 5 is DAY_OF_MONTH, so this steps back 182 days. Each loop pass adds one day, so
		// pass i is today minus 182 plus i.
		localCalendar.add(5, -totalDays);
		// With 182 days the interval is 1, so progress rises by one each day up to 271; the max
		// keeps it from being 0 if the span drops below 100.
		int interval = Math.max(1, totalDays / 100);
		for (int i = 1; i < totalDays + 90; i++) {
			if (i % interval == 0) {
				ProgressState.setProgress(i / interval);
			}
			localCalendar.add(5, 1);
			// Fields 11, 12 and 13 are the hour, minute and second, giving a random time from
			// 08:00:00 to 10:59:59.
			localCalendar.set(11, 8 + this.seeder.random.nextInt(3));
			localCalendar.set(12,  this.seeder.random.nextInt(60));
			localCalendar.set(13,  this.seeder.random.nextInt(60));
			// days from today on get future bookings, earlier days get past ones
			if (i >= totalDays) {
				// Field 7 is DAY_OF_WEEK, and 1 is Sunday, so Sundays get no bookings.
				if (localCalendar.get(7) != 1)
					this.seeder.addServiceNotes(localCalendar);
			} else {
				if (localCalendar.get(7) != 1) {
					this.seeder.generateDay(localCalendar);
				}
				// On the first of a month that is more than 15 days before today (i below 167),
				// the hour moves to 19 to 21 and commissions are batched with that instant as both
				// bounds.
				if ((i < totalDays - 15) && (localCalendar.get(5) == 1)) {
					localCalendar.set(11,
							19 + this.seeder.random.nextInt(3));
					CommissionDao.executeBatchForProfessionals(new Timestamp(
							localCalendar.getTime().getTime()), new Timestamp(
							localCalendar.getTime().getTime()),
							this.seeder.queue, -1);
				}
			}
		}
		// Sets each client's registration date to its earliest sale opening; clients with no sales
		// keep theirs.
		PostgresServer
				.executeUpdate(
						"update clientes c \r\nset data_cadastro = (select min(v.data_abertura) from vendas v where v.id_cliente = c.id) \r\nwhere (select min(v2.data_abertura) from vendas v2 where v2.id_cliente = c.id) is not null",
						null);
		Vector services = CatalogDao.listEntries(true,true);
		Vector professionais = DaoCliProf.listIdNome(false,true);

		// One insert per pair, so S services and P professionals give S × P rows.
		for (int i = 0; i < services.size(); i++) {
			for (int j = 0; j < professionais.size(); j++)
				PostgresServer.executeUpdate(
						"insert into servicos_profissionais(id_profissional, id_servico) values ("
								+ ((NamedItem) professionais.get(j)).getId()
								+ "," + ((NamedItem) services.get(i)).getId()
								+ ")", null);
		}
		PostgresServer.sequencesInSync();
		ProgressState.setIndeterminate(true);
		return true;
	}
}
