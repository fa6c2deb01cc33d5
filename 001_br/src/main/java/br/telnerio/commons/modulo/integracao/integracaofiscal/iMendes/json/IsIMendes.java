/*
 * Maps the IS tax block in the same shape as IbsIMendes, with classification, CST, legal basis and
 * validity dates, but with a single aliquota in place of separate state and municipal rates.
 * @JsonProperty links the readable field names to the short JSON keys. Fields are public and also
 * have getters and setters.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public class IsIMendes {

    /**
     * Editing the annotation string changes which JSON key fills the field. Renaming the Java
     * field alone does not.
     */
    @JsonProperty("cClassTrib")
    public String classificacaoTributaria;
    @JsonProperty("descrcClassTrib")
    public String descricaoClassificacaoTributaria;
    public String cst;
    @JsonProperty("descrCST")
    public String descricaoCst;
    /**
     * The only rate in this block has no annotation, so it binds to the key aliquota, and it is
     * null when absent.
     */
    public BigDecimal aliquota;
    public String ampLegal;
    /**
     * Dates stay as unparsed strings with no format or order check.
     */
    @JsonProperty("dtVigIni")
    public String dataVigenciaInicial;
    @JsonProperty("dtVigFin")
    public String dataVigenciaFinal;

    public String getClassificacaoTributaria() {
        return classificacaoTributaria;
    }

    public void setClassificacaoTributaria(String classificacaoTributaria) {
        this.classificacaoTributaria = classificacaoTributaria;
    }

    public String getDescricaoClassificacaoTributaria() {
        return descricaoClassificacaoTributaria;
    }

    public void setDescricaoClassificacaoTributaria(String descricaoClassificacaoTributaria) {
        this.descricaoClassificacaoTributaria = descricaoClassificacaoTributaria;
    }

    public String getCst() {
        return cst;
    }

    public void setCst(String cst) {
        this.cst = cst;
    }

    public String getDescricaoCst() {
        return descricaoCst;
    }

    public void setDescricaoCst(String descricaoCst) {
        this.descricaoCst = descricaoCst;
    }

    public BigDecimal getAliquota() {
        return aliquota;
    }

    public void setAliquota(BigDecimal aliquota) {
        this.aliquota = aliquota;
    }

    public String getAmpLegal() {
        return ampLegal;
    }

    public void setAmpLegal(String ampLegal) {
        this.ampLegal = ampLegal;
    }

    public String getDataVigenciaInicial() {
        return dataVigenciaInicial;
    }

    public void setDataVigenciaInicial(String dataVigenciaInicial) {
        this.dataVigenciaInicial = dataVigenciaInicial;
    }

    public String getDataVigenciaFinal() {
        return dataVigenciaFinal;
    }

    public void setDataVigenciaFinal(String dataVigenciaFinal) {
        this.dataVigenciaFinal = dataVigenciaFinal;
    }
}
