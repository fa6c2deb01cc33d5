/*
 * Maps the unused part of a credit's utilization, nested in UtilizacaoCbsJson, and adds three
 * helpers that cast to String.
 */
package br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NaoUtilizadoCbsJson {

    public BigDecimal saldoCredor;
    public BigDecimal pedidoRessarcimento;


    /**
     * Each of the three helpers casts its argument to String, returning null for null and throwing
     * ClassCastException for other types.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }

    public static String textoNaoUtilizado(Object texto) {
        return (String) texto;
    }
}
