/*
 * Maps the IBS tax block into fields with long Portuguese names. @JsonProperty ties each renamed
 * field to its short JSON key, such as cClassTrib, ibsUF or ibsMun. Rates and reductions are
 * BigDecimal, so parsed decimals keep their exact digits. Codes, legal basis and validity dates
 * stay as strings. Fields are public and also have getters and setters.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public class IbsIMendes {

    /**
     * The string in each annotation, not the field name, decides which JSON key fills the field,
     * so renaming the Java field is safe but editing the annotation text changes the binding.
     */
    @JsonProperty("cClassTrib")
    public String classificacaoTributaria;
    @JsonProperty("descrcClassTrib")
    public String descricaoClassificacaoTributaria;
    public String cst;
    @JsonProperty("descrCST")
    public String descricaoCst;
    /**
     * State and municipal rates come from separate keys and stay separate. Nothing here adds or
     * checks them, and each is null when unset.
     */
    @JsonProperty("ibsUF")
    public BigDecimal aliquotaIbsEstadual;
    @JsonProperty("ibsMun")
    public BigDecimal aliquotaIbsMunicipal;
    /**
     * Jackson matches keys case-sensitively by default, so this key must keep the exact spelling
     * reducaoaliqIBS, with a lowercase aliq.
     */
    @JsonProperty("reducaoaliqIBS")
    public BigDecimal reducaoAliquotaIbs;
    @JsonProperty("reducaoBcIBS")
    public BigDecimal reducaoBaseCalculoIBS;
    public String ampLegal;
    /**
     * Validity dates are kept as raw strings, unlike the LocalDate fields in
     * ProdutoAtualizadoIMendes, so no date format is enforced here.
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

    public BigDecimal getAliquotaIbsEstadual() {
        return aliquotaIbsEstadual;
    }

    public void setAliquotaIbsEstadual(BigDecimal aliquotaIbsEstadual) {
        this.aliquotaIbsEstadual = aliquotaIbsEstadual;
    }

    public BigDecimal getAliquotaIbsMunicipal() {
        return aliquotaIbsMunicipal;
    }

    public void setAliquotaIbsMunicipal(BigDecimal aliquotaIbsMunicipal) {
        this.aliquotaIbsMunicipal = aliquotaIbsMunicipal;
    }

    public BigDecimal getReducaoAliquotaIbs() {
        return reducaoAliquotaIbs;
    }

    public void setReducaoAliquotaIbs(BigDecimal reducaoAliquotaIbs) {
        this.reducaoAliquotaIbs = reducaoAliquotaIbs;
    }

    public BigDecimal getReducaoBaseCalculoIBS() {
        return reducaoBaseCalculoIBS;
    }

    public void setReducaoBaseCalculoIBS(BigDecimal reducaoBaseCalculoIBS) {
        this.reducaoBaseCalculoIBS = reducaoBaseCalculoIBS;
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
