/*
 * Parses INI-style lines into an ordered map of sections, where each section holds its own
 * key/value map. The constructor runs load once over the lines. get then reads a value and returns
 * an empty string for any section or key that is missing.
 */
package br.telnerio.commons.core.documentosfiscais.util;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIcmsNFE;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.Visualizador;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UnicoINI {

    /**
     * Keeps sections in the order their headers appear. A repeated header replaces the earlier
     * section with a new, empty map.
     */
    private LinkedHashMap<String, Map<String, String>> sessoes;

    public UnicoINI(List<String> linhas) {
        sessoes = new LinkedHashMap<>();
        load(linhas);
    }

    /**
     * Skips blank lines and lines starting with ';'. A header line must start and end with the two
     * markers, and the name between them is trimmed. Any other line that contains the opening
     * marker is read as a key/value pair of the most recent section.
     */
    private void load(List<String> linhas) {
        Map<String, String> lista = null;
        for (String linha : linhas) {
            if (Util.stringNullOrEmpty(linha)) {
                continue;
            }

            if (linha.trim().startsWith(";")) {
                continue;
            }

            if (linha.startsWith(ImpostoIcmsNFE.decode("")) && linha.endsWith(Visualizador.decode(""))) {
                String sessao = linha
                        .replace(ImpostoIcmsNFE.decode(""), "")
                        .replace(Visualizador.decode(""), "")
                        .trim();

                lista = new HashMap<>();
                sessoes.put(sessao, lista);
            } else if (linha.contains(ImpostoIcmsNFE.decode(""))) {
                // Key/value lines that come before the first header have no section to go into and
                // are dropped.
                if (lista == null) {
                    continue;
                }
                // Only the first two pieces are used, so any text after a second separator is
                // lost. A key with no value part is stored as "".
                String[] dados = linha.split(Visualizador.decode(""));
                String key = dados[0].trim();
                String value = "";
                if (dados.length > 1) {
                    value = dados[1].trim();
                }
                lista.put(key, value);
            }

        }
    }

    /**
     * Returns "" rather than null when the section or the key is missing.
     */
    public String get(final String nomeSecao, final String nomeKey) {
        return sessoes.getOrDefault(nomeSecao, new HashMap<>())
                .getOrDefault(nomeKey, "");
    }

    /**
     * Returns the live internal map, so any change made through it also shows up in get.
     */
    public LinkedHashMap<String, Map<String, String>> getSessoes() {
        return sessoes;
    }
}
