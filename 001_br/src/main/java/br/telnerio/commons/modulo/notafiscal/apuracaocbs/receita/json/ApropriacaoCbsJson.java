/*
 * Holds the appropriation breakdown of one document's CBS amounts, read by Jackson with unknown
 * keys ignored, and links on to the utilization block.
 */
package br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ApropriacaoCbsJson {

    public BigDecimal inapropriavel;
    public BigDecimal suspenso;
    public BigDecimal prescrito;
    public BigDecimal aApropriar;
    public BigDecimal apropriado;
    /**
     * Preset so a reply that omits this key still yields an object to read.
     */
    public UtilizacaoCbsJson utilizacao = new UtilizacaoCbsJson();

}
