/*
 * Holds IBS tax fields split into a state part (uf) and a municipal part (mun), each with its own
 * rate, reduction percentage and deferral percentage, plus a shared effective rate, CST and
 * classification code. Jackson's @JsonProperty maps snake_case JSON keys such as aliq_ibs_uf onto
 * the longer Java names. The class has no logic, so a field stays null when its key is absent.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public class IBSESS {

    /**
     * cclasstrib and cst_descricao are the same keys CBSESS uses for its matching fields.
     */
    @JsonProperty("cclasstrib") 
    public String codigoClassificacaoTributaria;

    @JsonProperty("cst_descricao") 
    public String descricaoCST;

    public String cst;

    /**
     * The state and municipal rates are separate BigDecimals; nothing here adds or combines them.
     */
    @JsonProperty("aliq_ibs_uf")
    public BigDecimal aliquotaIbsEstadual;

    @JsonProperty("aliq_ibs_mun")
    public BigDecimal aliquotaIbsMunicipal;

    /**
     * aliquota_efetiva is stored as received and is not computed from the state and municipal
     * rates or reductions.
     */
    @JsonProperty("aliquota_efetiva")
    public BigDecimal aliquotaEfetiva;

    @JsonProperty("p_red_ibs_uf")
    public BigDecimal percentualReducaoIbsEstadual;

    @JsonProperty("p_red_ibs_mun")
    public BigDecimal percentualReducaoIbsMunicipal;

    /**
     * Deferral percentages come in the same state and municipal pair as the reductions, and each
     * may be null on its own.
     */
    @JsonProperty("p_dif_ibs_uf")
    public BigDecimal percentualDiferidoIbsEstadual;

    @JsonProperty("p_dif_ibs_mun")
    public BigDecimal percentualDiferidoIbsMunicipal;

    /**
     * Unannotated, so its key is ad_rem_ibs_uf as written; this class has no municipal counterpart
     * field.
     */
    public BigDecimal ad_rem_ibs_uf;

    public String getCodigoClassificacaoTributaria() { return codigoClassificacaoTributaria; }
    public void setCodigoClassificacaoTributaria(String codigoClassificacaoTributaria) { this.codigoClassificacaoTributaria = codigoClassificacaoTributaria; }

    public String getDescricaoCST() { return descricaoCST; }
    public void setDescricaoCST(String descricaoCST) { this.descricaoCST = descricaoCST; }

    public String getCst() { return cst; }
    public void setCst(String cst) { this.cst = cst; }

    public BigDecimal getAliquotaIbsEstadual() { return aliquotaIbsEstadual; }
    public void setAliquotaIbsEstadual(BigDecimal aliquotaIbsEstadual) { this.aliquotaIbsEstadual = aliquotaIbsEstadual; }

    public BigDecimal getAliquotaIbsMunicipal() { return aliquotaIbsMunicipal; }
    public void setAliquotaIbsMunicipal(BigDecimal aliquotaIbsMunicipal) { this.aliquotaIbsMunicipal = aliquotaIbsMunicipal; }

    public BigDecimal getAliquotaEfetiva() { return aliquotaEfetiva; }
    public void setAliquotaEfetiva(BigDecimal aliquotaEfetiva) { this.aliquotaEfetiva = aliquotaEfetiva; }

    public BigDecimal getPercentualReducaoIbsEstadual() { return percentualReducaoIbsEstadual; }
    public void setPercentualReducaoIbsEstadual(BigDecimal percentualReducaoIbsEstadual) { this.percentualReducaoIbsEstadual = percentualReducaoIbsEstadual; }

    public BigDecimal getPercentualReducaoIbsMunicipal() { return percentualReducaoIbsMunicipal; }
    public void setPercentualReducaoIbsMunicipal(BigDecimal percentualReducaoIbsMunicipal) { this.percentualReducaoIbsMunicipal = percentualReducaoIbsMunicipal; }

    public BigDecimal getPercentualDiferidoIbsEstadual() { return percentualDiferidoIbsEstadual; }
    public void setPercentualDiferidoIbsEstadual(BigDecimal percentualDiferidoIbsEstadual) { this.percentualDiferidoIbsEstadual = percentualDiferidoIbsEstadual; }

    public BigDecimal getPercentualDiferidoIbsMunicipal() { return percentualDiferidoIbsMunicipal; }
    public void setPercentualDiferidoIbsMunicipal(BigDecimal percentualDiferidoIbsMunicipal) { this.percentualDiferidoIbsMunicipal = percentualDiferidoIbsMunicipal; }

    public BigDecimal getAd_rem_ibs_uf() { return ad_rem_ibs_uf; }
    public void setAd_rem_ibs_uf(BigDecimal ad_rem_ibs_uf) { this.ad_rem_ibs_uf = ad_rem_ibs_uf; }

}
