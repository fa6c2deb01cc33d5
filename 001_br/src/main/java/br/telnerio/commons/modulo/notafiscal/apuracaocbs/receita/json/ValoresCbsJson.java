/*
 * Maps the CBS amounts of one document and leads into the chain ApropriacaoCbsJson,
 * UtilizacaoCbsJson and NaoUtilizadoCbsJson.
 */
package br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ValoresCbsJson {

    /**
     * excedente and excedentes each bind only to their own JSON key, and an amount that is absent
     * stays null.
     */
    public BigDecimal excedente;
    public BigDecimal excedentes;
    public BigDecimal apurado;
    public BigDecimal inexigivel;
    public BigDecimal suspenso;
    public BigDecimal extinto;
    public BigDecimal pgtoAntecipado;
    public BigDecimal saldoDevedor;
    public ApropriacaoCbsJson apropriacao = new ApropriacaoCbsJson();

}
