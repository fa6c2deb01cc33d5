/*
 * Maps one payment of a period, whose lines are ComposicaoPagamentoCbsJson entries.
 */
package br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PagamentoApuracaoCbsJson {

    /**
     * Bound to the upper-case JSON key numeroDARF.
     */
    @JsonProperty("numeroDARF")
    public String numeroDarf;
    public Integer tipo;
    public String niAdquirente;
    /**
     * Left as an empty list, not null, when the key is absent.
     */
    public List<ComposicaoPagamentoCbsJson> composicao = new ArrayList<>();

}
