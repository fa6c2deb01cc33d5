/*
 * Maps one line of a payment, listed in PagamentoApuracaoCbsJson. Two JSON keys differ from their
 * field names and are bound by annotation.
 */
package br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ComposicaoPagamentoCbsJson {

    public Integer sequencial;
    public String pa;
    public String vencimento;
    /**
     * The reply spells this key in snake case, unlike its siblings.
     */
    @JsonProperty("ni_contribuinte")
    public String niContribuinte;
    public String niFornecedor;
    @JsonProperty("chaveDFE")
    public String chaveDfe;
    public BigDecimal principal;
    public BigDecimal multa;
    public BigDecimal juros;
    public BigDecimal total;


    /**
     * Casts its argument to String: null returns null, and any other type throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    /**
     * Performs the same cast as the method above.
     */
    public static String texto(Object texto) {
        return (String) texto;
    }
}
