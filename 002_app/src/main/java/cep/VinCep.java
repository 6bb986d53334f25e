/*
 * Resolves a postal code to an address with a time limit per source. The Correios SOAP lookup runs
 * on a background thread while the caller polls the shared result field. If that gives no
 * successful answer and a connection is present, the same is tried through
 * DiretoDoSiteDosCorreios. lookup returns only a successful EnderecoDoCep or null, and
 * lookupWithRetries repeats it while it yields null.
 */
package cep;

import java.util.Calendar;

import javax.swing.JOptionPane;

import cep.correios.DiretoDoSiteDosCorreios;
import app.swing.MessageDialogs;
import uteis.ErrorReporter;
import uteis.Uteis;
import web.HttpUtils;

public class VinCep {

	public VinCep() {
	}

	EnderecoDoCep result = null;
	public EnderecoDoCep lookupWithRetries(final String str, int minRetries) {
		EnderecoDoCep res = lookup( str);
		int attempts = 1;
		// The cap is max(minRetries, 5): a minRetries of 3 still allows 5 calls, while 8 allows 8.
		// A not-found result counts as successful, so it ends the loop.
		while (attempts < Math.max(minRetries, 5) && res==null) {
			res = lookup( str);
			attempts++;
		}
		return res;
	}
	
	public EnderecoDoCep lookup( final String str) {
		final String cep = str.replaceAll("\\D*", "");
		result = null;
		(new Thread(new Runnable() {
				@Override
				public void run() {
					result = CorreiosSOAP.fetchAddress(cep);
				}
		})).start();
		// Polls every 10 ms for up to 4000 ms. If the thread has not set result by then, the
		// source counts as failed.
		long max = 4000;
		long start = Calendar.getInstance().getTimeInMillis();
		while( result==null && Calendar.getInstance().getTimeInMillis()-start<max){
				Uteis.sleep(10);
		}
		if( result != null && result.isSuccessful() ) {
			System.out.println("SOAP Correios deu certo");
			return result;
		} else {
			System.out.println("SOAP Correios não deu certo");
			// Without a connection, the site fallback is skipped and null is returned at once.
			if( !HttpUtils.checkConnection() ) {
				return null;
			}
			ErrorReporter.reportError("Não conseguiu buscar CEP através do serviço SOAP dos Correios. Irá tentar pelo site normal.");
			// discard the failed SOAP result so the wait below covers the site lookup
			result = null;
			(new Thread(new Runnable() {
					@Override
					public void run() {
						result = DiretoDoSiteDosCorreios.fetchAddress(cep);
					}
			})).start();
			max = 4000;
			start = Calendar.getInstance().getTimeInMillis();
			while( result==null && Calendar.getInstance().getTimeInMillis()-start<max){
				Uteis.sleep(10);
			}
			if( result != null && result.isSuccessful() ) {
				ErrorReporter.reportError("Conseguiu buscar CEP através do site dos Correios.");
				return result;
			}
			ErrorReporter.reportError("Também não conseguiu buscar CEP através do site dos Correios.");
		}
		return null;
	}
	
	/**
	 * Manual check: shows a message for a not-found or failed lookup, prints the address and
	 * exits.
	 */
	public static void main(String[] args) {
		EnderecoDoCep addr = new VinCep().lookupWithRetries("89203-085", 3);
		if( addr!=null && addr.isSuccessful() ) {
			if (addr.isNotFound()) {
				MessageDialogs.showMessage(null, "CEP não encontrado.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
			}
		} else {
			MessageDialogs.showMessage(null, "Não foi possível consultar o cep na internet.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
		}
		if( addr != null) {
			System.out.println("Sucesso");
			System.out.println(addr.toString());
		}
		System.exit(0);
	}
}
