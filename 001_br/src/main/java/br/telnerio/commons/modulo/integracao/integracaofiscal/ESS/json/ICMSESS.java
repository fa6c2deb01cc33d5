/*
 * Plain holder for ICMS values with public fields plus getters and setters. The class computes
 * nothing, so values such as aliquota, mva or fcp are kept exactly as given. Rates and percentages
 * are BigDecimal references that stay null when unset, while origem, modelo_de_base_de_calculo and
 * sn are primitive ints that default to 0. Codes such as cst, csosn, cfop, cest and gia are
 * Strings, which keeps leading zeros intact and applies no format check.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json;

import java.math.BigDecimal;

public class ICMSESS {

    /**
     * uf_origem is a free String, with no check on length or case.
     */
    public String uf_origem;
    /**
     * origem is an int, so an absent value reads as 0 and matches an explicit 0.
     */
    public int origem;
    /**
     * cst and csosn are separate fields; nothing here requires one to be set and the other empty,
     * so callers must decide which applies.
     */
    public String cst;
    public String csosn;
    /**
     * modelo_de_base_de_calculo also defaults to 0 when never set, the same as an explicit 0.
     */
    public int modelo_de_base_de_calculo;
    /**
     * mva and mvaj are independent BigDecimals; mvaj is not derived from mva in this class.
     */
    public BigDecimal mva;
    public BigDecimal mvaj;
    /**
     * The plain and _st variants are kept apart here, as are valor_pauta and valor_pauta_st and
     * unidade_pauta and unidade_pauta_st, so code handling the _st case must read the _st fields.
     */
    public BigDecimal percentual_de_reducao_de_base;
    public BigDecimal percentual_de_reducao_de_base_st;
    public BigDecimal aliquota;
    /**
     * aliquota, aliquota_interna and, further down, aliquota_operacao are three separate rates;
     * none is computed from the others.
     */
    public BigDecimal aliquota_interna;
    /**
     * percentual_de_credito is stored as given; nothing restricts it to any range.
     */
    public BigDecimal percentual_de_credito;
    public String cfop;
    public BigDecimal valor_pauta;
    public BigDecimal valor_pauta_st;
    public String unidade_pauta;
    public String unidade_pauta_st;
    /**
     * sn is an int that defaults to 0 when never set.
     */
    public int sn;

    /**
     * fcp is a BigDecimal that stays null until set, so arithmetic on it needs a null check.
     */
    public BigDecimal fcp;

    public String cest;

    public String gia;
    /**
     * codigo_beneficio is a free String with no validation.
     */
    public String codigo_beneficio;

    public BigDecimal aliquota_operacao;
    /**
     * percentual_reducao_mva is kept apart from mva and mvaj and is not applied to either here.
     */
    public BigDecimal percentual_reducao_mva;

    /**
     * adRemICMS and cProdANP are camelCase unlike the snake_case fields around them, so any
     * name-based mapping sees these names as written; the accessors getcProdANP and setcProdANP
     * keep the lowercase c.
     */
    public BigDecimal adRemICMS;
    public String cProdANP;

    public BigDecimal getAliquota() {
        return aliquota;
    }

    public void setAliquota(BigDecimal aliquota) {
        this.aliquota = aliquota;
    }

    public BigDecimal getAliquota_operacao() {
        return aliquota_operacao;
    }

    public void setAliquota_operacao(BigDecimal aliquota_operacao) {
        this.aliquota_operacao = aliquota_operacao;
    }

    public String getCest() {
        return cest;
    }

    public void setCest(String cest) {
        this.cest = cest;
    }

    public String getCfop() {
        return cfop;
    }

    public void setCfop(String cfop) {
        this.cfop = cfop;
    }

    public String getCsosn() {
        return csosn;
    }

    public void setCsosn(String csosn) {
        this.csosn = csosn;
    }

    public String getCst() {
        return cst;
    }

    public void setCst(String cst) {
        this.cst = cst;
    }

    public BigDecimal getMva() {
        return mva;
    }

    public void setMva(BigDecimal mva) {
        this.mva = mva;
    }

    public String getGia() {
        return gia;
    }

    public void setGia(String gia) {
        this.gia = gia;
    }

    public String getCodigo_beneficio() {
        return codigo_beneficio;
    }

    public void setCodigo_beneficio(String codigo_beneficio) {
        this.codigo_beneficio = codigo_beneficio;
    }

    public BigDecimal getPercentual_de_reducao_de_base() {
        return percentual_de_reducao_de_base;
    }

    public void setPercentual_de_reducao_de_base(BigDecimal percentual_de_reducao_de_base) {
        this.percentual_de_reducao_de_base = percentual_de_reducao_de_base;
    }

    public BigDecimal getPercentual_de_reducao_de_base_st() {
        return percentual_de_reducao_de_base_st;
    }

    public void setPercentual_de_reducao_de_base_st(BigDecimal percentual_de_reducao_de_base_st) {
        this.percentual_de_reducao_de_base_st = percentual_de_reducao_de_base_st;
    }

    public String getUnidade_pauta() {
        return unidade_pauta;
    }

    public void setUnidade_pauta(String unidade_pauta) {
        this.unidade_pauta = unidade_pauta;
    }

    public String getUnidade_pauta_st() {
        return unidade_pauta_st;
    }

    public void setUnidade_pauta_st(String unidade_pauta_st) {
        this.unidade_pauta_st = unidade_pauta_st;
    }

    public BigDecimal getValor_pauta() {
        return valor_pauta;
    }

    public void setValor_pauta(BigDecimal valor_pauta) {
        this.valor_pauta = valor_pauta;
    }

    public BigDecimal getValor_pauta_st() {
        return valor_pauta_st;
    }

    public void setValor_pauta_st(BigDecimal valor_pauta_st) {
        this.valor_pauta_st = valor_pauta_st;
    }

    public BigDecimal getPercentual_reducao_mva() {
        return percentual_reducao_mva;
    }

    public void setPercentual_reducao_mva(BigDecimal percentual_reducao_mva) {
        this.percentual_reducao_mva = percentual_reducao_mva;
    }

    public BigDecimal getFcp() {
        return fcp;
    }

    public void setFcp(BigDecimal fcp) {
        this.fcp = fcp;
    }

    public String getUf_origem() {
        return uf_origem;
    }

    public void setUf_origem(String uf_origem) {
        this.uf_origem = uf_origem;
    }

    public int getOrigem() {
        return origem;
    }

    public void setOrigem(int origem) {
        this.origem = origem;
    }

    public int getModelo_de_base_de_calculo() {
        return modelo_de_base_de_calculo;
    }

    public void setModelo_de_base_de_calculo(int modelo_de_base_de_calculo) {
        this.modelo_de_base_de_calculo = modelo_de_base_de_calculo;
    }

    public BigDecimal getMvaj() {
        return mvaj;
    }

    public void setMvaj(BigDecimal mvaj) {
        this.mvaj = mvaj;
    }

    public BigDecimal getAliquota_interna() {
        return aliquota_interna;
    }

    public void setAliquota_interna(BigDecimal aliquota_interna) {
        this.aliquota_interna = aliquota_interna;
    }

    public BigDecimal getPercentual_de_credito() {
        return percentual_de_credito;
    }

    public void setPercentual_de_credito(BigDecimal percentual_de_credito) {
        this.percentual_de_credito = percentual_de_credito;
    }

    public int getSn() {
        return sn;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    public BigDecimal getAdRemICMS() {
        return adRemICMS;
    }

    public void setAdRemICMS(BigDecimal adRemICMS) {
        this.adRemICMS = adRemICMS;
    }

    public String getcProdANP() {
        return cProdANP;
    }

    public void setcProdANP(String cProdANP) {
        this.cProdANP = cProdANP;
    }
}
