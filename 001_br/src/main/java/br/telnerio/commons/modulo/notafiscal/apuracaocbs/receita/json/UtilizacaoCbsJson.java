/*
 * Maps how an appropriated credit was used, nested in ApropriacaoCbsJson. Its unused part is
 * preset, so a missing key leaves an empty object.
 */
package br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UtilizacaoCbsJson {

    public BigDecimal inutilizavel;
    public BigDecimal utilizado;
    public BigDecimal restabelecido;
    public NaoUtilizadoCbsJson naoUtilizado = new NaoUtilizadoCbsJson();

}
