/*
 * Holds the note data found inside NOTA_FISCAL: number, status, validation key and series code,
 * all kept as raw strings with no conversion.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("NOTA_FISCAL")
public class RespostaNotaFiscalSmarapd {

    /**
     * Fields start with a capital because XStream uses the field name as the element name, so they
     * match NumeroNota, SituacaoNf, ChaveValidacao and CodigoSerie exactly, case included.
     */
    private String NumeroNota;

    private String SituacaoNf;

    private String ChaveValidacao;
    private String CodigoSerie;

    public RespostaNotaFiscalSmarapd() {
        // do nothing;
    }

    public String getNumeroNota() {
        return NumeroNota;
    }

    public void setNumeroNota(String numeroNota) {
        NumeroNota = numeroNota;
    }

    public String getSituacaoNf() {
        return SituacaoNf;
    }

    public void setSituacaoNf(String situacaoNf) {
        SituacaoNf = situacaoNf;
    }

    public String getChaveValidacao() {
        return ChaveValidacao;
    }

    public void setChaveValidacao(String chaveValidacao) {
        ChaveValidacao = chaveValidacao;
    }

    public String getCodigoSerie() {
        return CodigoSerie;
    }

    public void setCodigoSerie(String codigoSerie) {
        CodigoSerie = codigoSerie;
    }

}
