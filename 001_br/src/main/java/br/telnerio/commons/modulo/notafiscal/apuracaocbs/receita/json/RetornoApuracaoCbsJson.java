/*
 * Root of the JSON reply. Jackson fills this object and descends through apuracao into periods,
 * documents and payments, skipping unknown keys at every level.
 */
package br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RetornoApuracaoCbsJson {

    public String tiqueteSolicitacao;
    public String ni;
    public String niConsumidor;
    public String geradoEm;
    public List<PeriodoApuracaoCbsJson> apuracao = new ArrayList<>();


    /**
     * These helpers only cast to String, so a non-String argument throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String nome(Object texto) {
        return (String) texto;
    }

    public static String obterNome(Object texto) {
        return (String) texto;
    }
}
