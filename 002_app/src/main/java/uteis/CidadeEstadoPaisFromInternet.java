/*
 * Works out a city, state and country by fetching a web search page for "my location", taking the
 * map title from it and splitting that text on ", " and " - ". The private constructor can read
 * cached values from VariableStore. When a reset is asked for and HttpUtils.online is true, it
 * clears values not marked with "[[g]]", runs lookupLocation (which hands the title to
 * parseLocation) and saves the result back. The getters turn null into empty strings.
 */
package uteis;

import app.database.VariableStore;
import java.nio.charset.StandardCharsets;
import logging.ProgramLog;
import web.HttpUtils;

public class CidadeEstadoPaisFromInternet {
    private String city = "";
    private String state = "";
    private String country = "";

    /**
     * Builds without storage, so nothing is read or saved, but with a reset, so a live lookup runs
     * when online; the same instance is then reused, so each test line overwrites the previous
     * fields.
     */
    public static void main(String[] args) {
        CidadeEstadoPaisFromInternet cidadeEstadoPais = new CidadeEstadoPaisFromInternet(false, true);
        System.out.println(cidadeEstadoPais.getCity() + " :: " + cidadeEstadoPais.getState() + " :: " + cidadeEstadoPais.getCountry());

        System.out.println("\n- - - - \n");
        System.out.println("Mais alguns testes:");
        String[] testes = new String[]{
            "São José do Rio Pardo, SP, 13720-000",
            "Juiz de Fora, MG",
            "Campinas, SP",
            "Pará",
            "São Caetano do Sul - SP",
            "Uberlândia, MG",
            "Altamira, Uberlândia - MG",
            "Av. Presidente Kennedy - Candeias, Jaboatão dos Guararapes - PE",
            "Gentilândia, Fortaleza - CE, 60020-181",
            "Av. Presidente Kennedy - Candeias, Jaboatão dos Guararapes - PE, 54440-480",
            "Reriutaba - CE, 62260-000",
            "São Caetano do Sul - SP"
        };
        for (int i = 0; i < testes.length; i++) {
            cidadeEstadoPais.parseLocation(testes[i]);
            System.out.println(cidadeEstadoPais.getCity() + " :: " + cidadeEstadoPais.getState() + " :: " + cidadeEstadoPais.getCountry());
        }

        System.exit(0);
    }

    public CidadeEstadoPaisFromInternet(boolean preResetState) {
        this(true, preResetState);
    }

    /**
     * Only the public constructor passes getFromStorage as true.
     */
    private CidadeEstadoPaisFromInternet(boolean getFromStorage, boolean preResetState) {
        if (getFromStorage) {
            city = VariableStore.getNamedValue("cidadeNet");
            state = VariableStore.getNamedValue("estadoNet");
            country = VariableStore.getNamedValue("paisNet");
        }

        if (preResetState && HttpUtils.online) {
            // Values survive only when country holds the marker that every successful parse sets;
            // null, empty or any other country clears all three fields so a fresh lookup runs.
            if (country == null || !country.equals("[[g]]")) {
                city = "";
                state = "";
                country = "";
            }

            // The null checks cover values read back from the store.
            if (city == null || state == null || city.isEmpty() || state.isEmpty()) {
                try {
                    lookupLocation();
                    if (getFromStorage && city != null) {
                        VariableStore.updateNamedValue("cidadeNet", city);
                        VariableStore.updateNamedValue("estadoNet", state);
                        VariableStore.updateNamedValue("paisNet", country);
                    }
                } catch (Exception e) {
                    ProgramLog.logException(e, "Erro ao obter Cidade,Estado,Pais da internet.");
                }
            }
            // Runs even after a failed lookup, so the country field always ends non-empty; stored
            // values are already written by then.
            if (country == null || country.equals("")) {
                country = "[[g]]";
            }
        }
    }

    public String getCity() {
        return city != null ? city : "";
    }

    public String getState() {
        return state != null ? state : "";
    }

    public String getCountry() {
        return country != null ? country : "";
    }

    private void lookupLocation() {
        String sob = "go" + "ogle.com.br/search?q=my%20location";
        // A null result ends the lookup and leaves the fields unchanged.
        String take = HttpUtils.extractBetween("https://www." + sob, "id=\"ires\"", "</a>");
        if (take == null) {
            return;
        }
        String p1 = "title=\"";
        int head = take.indexOf(p1);
        int tail = take.indexOf("\"", head + p1.length());
        // When the title marker is missing, head is -1 and this check stops the substring.
        if (head >= 0 && tail >= 0) {

            String take2 = take.substring(head + p1.length(), tail);
            String take3 = new String(take2.getBytes(), StandardCharsets.UTF_8);
            // Removes the map-title prefixes in both Portuguese and English.
            take3 = take3.replace("Mapa para ", "").replace("Map for ", "").replace("Map to ", "").trim();
            if (take3.isEmpty()) {
                return;
            }

            parseLocation(take3);
        }
    }

    private void parseLocation(String take3) {
        if (take3 == null) {
            return;
        }
        // "Gentilândia, Fortaleza - CE, 60020-181" gives 3 parts, so pl[1] splits into Fortaleza
        // and CE; "Reriutaba - CE, 62260-000" has a numeric second part, so pl[0] is split
        // instead; with 4 or more parts no branch matches and the fields keep their previous
        // values.
        String pl[] = take3.split(", ");
        if (pl.length == 2 && Uteis.isNumeric(pl[1].replace("-", ""))) {
            String ple[] = pl[0].split(" - ");
            if (ple.length == 2) {
                city = ple[0];
                state = ple[1];
                country = "[[g]]";
            }
        } else if (pl.length == 2 || pl.length == 3) {
            String ple[] = pl[1].split(" - ");
            if (ple.length == 2) {
                city = ple[0];
                state = ple[1];
                country = "[[g]]";
            } else {
                city = pl[0];
                state = pl[1];
                country = "[[g]]";
            }
        } else if (pl.length == 1) {
            String ple[] = pl[0].split(" - ");
            if (ple.length == 2) {
                city = ple[0];
                state = ple[1];
                country = "[[g]]";
            } else {
                city = "Google did not find";
                state = pl[0];
                country = "[[g]]";
            }
        }

        // When a branch leaves city or state empty, the whole text becomes the city.
        if (city == null || state == null || city.isEmpty() || state.isEmpty()) {
            city = take3;
            state = "Nao devia acontecer";
            country = "[[g]]";
        }

    }

}
