/*
 * Holds a version's date text, build text and note. Either the date and build are given directly
 * and the note is read from lib/jreVersion, or the three values are parsed from the lines of a
 * text. getBuildNumber and getDate derive values from the texts on each call and return -1 or null
 * when parsing fails.
 */
package app;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import uteis.Uteis;

public class VersionInfo {
    private String data;
    private String revisao;
    private String observacao;
    private Date theData = null;

    public VersionInfo(String data, String revisao) {
        this.data = data;
        this.revisao = revisao;
        // The note becomes the first line of the jreVersion file, or null.
        this.observacao = this.readJreVersionFile();
    }

    public VersionInfo(String conteudo) {
        if(conteudo != null && conteudo.length() != 0) {
            // Trimming before the split means leading and trailing blank lines are not counted,
            // and CRLF endings become plain newlines. Text that is only whitespace trims to "", so
            // data becomes an empty string, not null.
            String[] linhas = conteudo.trim().replace("\r\n", "\n").split("\n");
            if(linhas != null && linhas.length != 0 && linhas[0] != null) {
                if(linhas.length == 1) {
                    this.data = linhas[0].trim();
                    this.revisao = null;
                    this.observacao = null;
                } else if(linhas.length == 2) {
                    this.data = linhas[0].trim();
                    this.revisao = linhas[1].trim();
                    this.observacao = null;
                } else {
                    this.data = linhas[0].trim();
                    this.revisao = linhas[1].trim();
                    this.observacao = linhas[2].trim();
                }
            } else {
                this.data = null;
                this.revisao = null;
                this.observacao = null;
            }
        } else {
            this.data = null;
            this.revisao = null;
            this.observacao = null;
        }

    }

    public String getDateText() {
        return this.data;
    }

    public String getBuildText() {
        return this.revisao;
    }

    public String getNote() {
        return this.observacao;
    }

    /**
     * Returns -1 when there is no build text.
     */
    public int getBuildNumber() {
        if(this.revisao == null) {
            return -1;
        } else {
            int rev = -1;

            try {
                // Dots are removed before parsing. Example: "1.2.3" becomes 123. Text with
                // letters, or a value over Integer.MAX_VALUE, fails, prints a stack trace and
                // gives -1.
                rev = Integer.parseInt(this.revisao.trim().replace(".", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return rev;
        }
    }

    /**
     * A set theData takes precedence. Otherwise the date text is parsed as yyyy-MM-dd on every
     * call, and null is returned when it is missing or cannot be parsed.
     */
    public Date getDate() {
        if(this.theData != null) {
            return this.theData;
        } else if(this.data == null) {
            return null;
        } else {
            Date d = null;

            try {
                d = (new SimpleDateFormat("yyyy-MM-dd")).parse(this.data);
                return d;
            } catch (ParseException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    @Override
    public String toString() {
        // Calling getBuildNumber here means an unparsable build text prints a stack trace and
        // shows as [-1].
        return this.getDateText() + " (" + this.getBuildText() + ") [" + this.getBuildNumber() + "] {" + this.getNote() + "}";
    }

    /**
     * Returns the trimmed first line, or null when the file is missing, has no lines, or its first
     * line is blank.
     */
    private String readJreVersionFile() {
        File jreVersionFile = new File(AppConfig.baseDir, "lib/jreVersion");
        if(jreVersionFile.exists()) {
            String[] allLines = Uteis.readAllLines(jreVersionFile);
            if(allLines.length > 0) {
                String firstLine = allLines[0].trim();
                if(firstLine.length() > 0) {
                    return firstLine;
                }
            }
        }

        return null;
    }
}
