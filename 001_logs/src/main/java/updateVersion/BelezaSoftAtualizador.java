/*
 * Replaces the application jar with a downloaded update and relaunches it. main hands control to
 * createAndShowGUI on the Swing event thread, which works in the directory holding the running
 * code. If the update file exists there, it is checked and extracted, the current jar is moved to
 * a backup name, and the extracted file is moved into its place; if that fails, the backup is
 * moved back. Once an update file is found, each outcome ends in fim, which cleans up, starts the
 * jar with the bundled javaw and ends the JVM, while failures go through LogAvulso to a log file
 * in that directory.
 */
package updateVersion;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Calendar;
import java.util.Random;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import logs.LogAvulso;

import uteis.ZipUtility;

public class BelezaSoftAtualizador
{

	/**
	 * Computed once when the class is initialized; null makes createAndShowGUI show the reinstall
	 * message and exit.
	 */
	private static File jarDirectory = getJarDirectory();
	/**
	 * These paths are set in createAndShowGUI and read by fim, so fim may only run after they are
	 * assigned.
	 */
	private static File fVersaoNova;
	private static File fVersaoNovaExtracted;
	private static File fVersaoAntiga;
	
	public static void main( String[] args )
	{
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				createAndShowGUI();
			}
		});

	}

	private static void createAndShowGUI()
	{
		if ( jarDirectory == null )
		{
			JOptionPane.showMessageDialog(null,
					"Existe uma nova vers\u00c3\u00a3o do Beleza Soft que voc\u00c3\u00aa precisa baixar.\n"
							+ "Entre no site www.site-oficial.example, fa\u00c3\u00a7a download do Beleza Soft e instale.\n"
							+ "Todos os seus dados ser\u00c3\u00a3o mantidos. Voc\u00c3\u00aa n\u00c3\u00a3o perder\u00c3\u00a1 nada.\n"
							+ "A reinstala\u00c3\u00a7\u00c3\u00a3o apenas atualiza a vers\u00c3\u00a3o, n\u00c3\u00a3o apaga os dados.");
			System.exit(0);
		}

		fVersaoAntiga = new File(jarDirectory,"BelezaSoft.jar");
		fVersaoNova = new File(jarDirectory, "BelezaSoft-Update-Jar");
		// A millisecond timestamp plus a random number below 999999 gives a fresh name such as
		// BelezaSoft-Update-Jar-extr-<millis>-42, so it does not collide with leftovers from an
		// earlier run.
		fVersaoNovaExtracted = new File(jarDirectory, "BelezaSoft-Update-Jar-extr-" + Calendar.getInstance().getTimeInMillis() + "-" + new Random().nextInt(999999));

		// Só atualiza a versão se existe o zip novo
		if (fVersaoNova.exists())
		{
			// fim never returns because it ends in System.exit, so each failed check here stops
			// the update and relaunches the untouched old jar.
			if ( !ZipUtility.isValidZipNotCorrupted(fVersaoNova) )
			{
				(new LogAvulso(jarDirectory)).newLog("!ZipUtility.isValidZipNotCorrupted(fVersaoNova)");
				fim();
			}
			
			if ( !deleteVariasTentativas(fVersaoNovaExtracted) )
			{
				(new LogAvulso(jarDirectory)).newLog("!deleteVariasTentativas(fVersaoNovaExtracted)");
				fim();
			}
			
			try
			{
				ZipUtility.unzipFileToNewFile(fVersaoNova, fVersaoNovaExtracted, false);
				if ( !fVersaoNovaExtracted.exists())
				{
					(new LogAvulso(jarDirectory)).newLog("!fVersaoNovaExtracted.exists()");
					fim();
				}
			} catch( IOException e )
			{
				(new LogAvulso(jarDirectory)).newLog("Exce\u00c3\u00a7\u00c3\u00a3o no ZipUtility.unzipFileToNewFile(fVersaoNova, fVersaoNovaExtracted, false)");
				fim();
			}
			
			final File backupFile = new File(fVersaoAntiga.getParent(), "bkp-BelezaSoft-" + Calendar.getInstance().getTimeInMillis() + "-" + new Random().nextInt(999999));
			
			if ( !deleteVariasTentativas(backupFile) )
			{
				(new LogAvulso(jarDirectory)).newLog("N\u00c3\u00a3o foi poss\u00c3\u00advel deletar backup vers\u00c3\u00a3o");
				fim();
				return;
			}
			
			// Up to 15 moves of the old jar to the backup name follow. A move counts as done when
			// the old path is gone 300 ms later, and an IOException is logged and followed by a
			// 500 ms pause.
			boolean amesmoNaoExiste = false;

			// RENOMEIA A VERSÃO ANTIGA COMO BACKUP
			for ( int i = 0; i < 15 && !amesmoNaoExiste ; i ++) {
				try
				{
					Files.move(fVersaoAntiga.toPath(), backupFile.toPath(),
							StandardCopyOption.REPLACE_EXISTING);
					sleep(300);
					amesmoNaoExiste = !fVersaoAntiga.exists();
				}
				catch ( IOException e )
				{
					(new LogAvulso(jarDirectory)).newLog(e, "Tentativa " + i + ". Exce\u00c3\u00a7\u00c3\u00a3o no Files.move(fVersaoAntiga.toPath(), fBackup.toPath(), StandardCopyOption.REPLACE_EXISTING);");
					sleep(500);
				}
			}
			
			// The old jar is still in place, so nothing was replaced; fim discards the update and
			// starts the old version.
			if ( fVersaoAntiga.exists() )
			{
				(new LogAvulso(jarDirectory)).newLog("N\u00c3\u00a3o foi poss\u00c3\u00advel renomear vers\u00c3\u00a3o atual (antiga).");
				fim();
				return;
			}

			boolean extractedNowExists = true;
			// Up to 10 tries move the extracted update onto the old jar's path; as soon as the
			// extracted path is gone, the backup is deleted and the new jar is launched.
			for ( int i = 0; i < 10 && extractedNowExists; i ++) {
				try
				{
					Files.move(fVersaoNovaExtracted.toPath(), fVersaoAntiga.toPath(),
							StandardCopyOption.REPLACE_EXISTING);
					sleep(300);
					extractedNowExists = fVersaoNovaExtracted.exists();
					if ( !extractedNowExists ) {
						deleteVariasTentativas( backupFile );
						fim();
						return;
					}
				}
				catch ( IOException e )
				{
					(new LogAvulso(jarDirectory)).newLog(e, "Tentativa " + i + ". Exce\u00c3\u00a7\u00c3\u00a3o no Files.move(fVersaoNovaExtracted.toPath(), fVersaoAntiga.toPath(), StandardCopyOption.REPLACE_EXISTING);\t");
					sleep(500);
				}
			}
			
			// This is reached only when all 10 moves failed: the backup is moved back to the jar's
			// name, with up to 20 retries, and the first success relaunches the restored jar.
			for ( int i = 0; i < 20; i ++) {
				try
				{
					Files.move(backupFile.toPath(), fVersaoAntiga.toPath(),
							StandardCopyOption.REPLACE_EXISTING);
					fim();
					return;
				}
				catch ( IOException e )
				{
					(new LogAvulso(jarDirectory)).newLog(e, "Tentativa " + i + ". N\u00c3\u00a3o foi poss\u00c3\u00advel voltar o backup de antes de tentar a atualiza\u00c3\u00a7\u00c3\u00a3o");
					sleep(500);
				}
			}
			(new LogAvulso(jarDirectory)).newLog("Desistiu de tentar Files.move(fVersaoNovaExtracted.toPath(), fVersaoAntiga.toPath(), StandardCopyOption.REPLACE_EXISTING);\t");
			fim();
		}
		else
		{
			// With no update file, the program only prints the path it looked for and exits at the
			// next line without launching anything.
			System.out.println("N\u00c3\u00a3o existe nova vers\u00c3\u00a3o: " + fVersaoNova.getAbsolutePath());
		}
		System.exit(0);
	}
	
	private final static void fim()
	{
		deleteVariasTentativas(fVersaoNova);
		deleteVariasTentativas(fVersaoNovaExtracted);
		try
		{
			// The quoted path to lib/bin/javaw.exe under the jar directory is followed by -jar and
			// the quoted jar path, then every slash in the whole string becomes the platform
			// separator, so C:\App on Windows gives "C:\App\lib\bin\javaw.exe" -jar
			// "C:\App\BelezaSoft.jar".
			Runtime.getRuntime().exec(("\"" + jarDirectory.getAbsolutePath() + "/lib/bin/javaw.exe" + "\" -jar \"" + fVersaoAntiga.getAbsolutePath() + "\"").replace("/",System.getProperty("file.separator")));
		} catch( Exception e )
		{
			(new LogAvulso(jarDirectory)).newLog("Desistiu de tentar Files.move(fVersaoNovaExtracted.toPath(), fVersaoAntiga.toPath(), StandardCopyOption.REPLACE_EXISTING);\t");
			e.printStackTrace();
		}
		
		System.exit(0);
	}

	private final static File getJarDirectory()
	{
		File parentFile;
		try
		{
			// The code source location of this class is where the running code lives, so its
			// parent is the directory searched for BelezaSoft.jar and the update.
			parentFile = new File(BelezaSoftAtualizador.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile();
		} catch( URISyntaxException e )
		{
			e.printStackTrace();
			return null;
		}
		if (parentFile == null)
		{
			System.out.println("ErrogetJarDirectory retronou Null File");
			return null;
		}
		return parentFile;
	}
	
	private static boolean deleteVariasTentativas( final File file ) {
		if ( file == null ) return false;
		// A missing file counts as deleted; otherwise up to 10 rename-and-delete attempts run 300
		// ms apart.
		if ( !file.exists()) return true;
		int i = 0;
		// The loop also stops once the original path is gone even if the renamed copy survived,
		// and that case falls through to the failure log and returns false.
		while( file.exists() && i < 10 ) {
			if (deleteRenamingBefore( file )) return true;
			sleep(300);
			i++;
		}
		(new LogAvulso(jarDirectory)).newLog( "N\u00c3\u00a3o foi poss\u00c3\u00advel deletar: " + file.getAbsolutePath());
		return false;
	}

	private static void sleep(long time) {
		try
		{
			Thread.sleep( time );
		} catch( InterruptedException e )
		{
			e.printStackTrace();
		}
	}

	private static boolean deleteRenamingBefore(final File file) {
		// Moving to a unique toDelete- sibling frees the original path as soon as the move
		// succeeds, before the renamed file is deleted.
		File fileToDelete = new File( file.getParentFile(), "toDelete-" + file.getName() + "-" +  Calendar.getInstance().getTimeInMillis() + "-" + new Random().nextInt(999999));
		
		try {
			Files.move(file.toPath(), fileToDelete.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch( IOException e ) {
			(new LogAvulso(jarDirectory)).newLog(e, "N\u00c3\u00a3o foi poss\u00c3\u00advel renomear antes de deletar: " + file.getAbsolutePath());
			return false;
		}
		
		try {
			Files.delete(fileToDelete.toPath());
		} catch( IOException e ) {
			(new LogAvulso(jarDirectory)).newLog(e, "N\u00c3\u00a3o foi poss\u00c3\u00advel deletar renomeando: " + file.getAbsolutePath());
			return false;
		}
		
		return !file.exists();
	}
}
