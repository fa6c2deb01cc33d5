/*
 * Carries one product record for import: code, barcode, description, active flag, notes, prices
 * and costs, stock limits, commission, unit, weights, and tax codes with rates for ICMS, IPI, PIS
 * and COFINS, each held in a private field behind a plain getter and setter. Three fields carry
 * @ImportacaoConversor naming a converter class, and two of them also carry @ImportacaoCampo; the
 * class never reads these annotations itself, so they act only through code that inspects the
 * fields. Nothing here validates, copies or links fields, and with no equals or hashCode two beans
 * holding the same values compare unequal.
 */
package br.telnerio.commons.modulo.importacao.sistema.g5.tabela;

import br.telnerio.commons.modulo.importacao.annotations.ImportacaoCampo;
import br.telnerio.commons.modulo.importacao.annotations.ImportacaoConversor;
import br.telnerio.commons.modulo.importacao.conversor.CaracteresEspeciaisConversor;
import br.telnerio.commons.modulo.importacao.sistema.g5.conversor.G5CstICMSConversor;
import br.telnerio.commons.modulo.importacao.sistema.g5.conversor.G5PercentualCMSConversor;

import java.math.BigDecimal;

/**
 * Uses the implicit no-argument constructor, so every field starts null and a caller sees null for
 * anything never set.
 */
public class TabelaProdutoG5 {
    /**
     * Kept as String, so a code such as 007 keeps its leading zeros; the same holds for
     * codigobarra, cest and ncm.
     */
    private String codigo;
    private String codigobarra;
    /**
     * Calling setDescricao directly skips CaracteresEspeciaisConversor, since an annotation has no
     * effect on ordinary method calls.
     */
    @ImportacaoConversor(conversor = CaracteresEspeciaisConversor.class)
    private String descricao;
    /**
     * Integer rather than int, so an unset flag stays null and unboxing it into an int throws
     * NullPointerException; pesavel and enquadramentoipi behave the same.
     */
    private Integer ativo;
    private String observacao;
    private String iat;
    private String ippt;
    private String cest;
    /**
     * Money and quantity fields are BigDecimal, which keeps the scale it was given: 10.0 and 10.00
     * are unequal under equals but equal under compareTo, so compare them with compareTo.
     */
    private BigDecimal precovenda;
    private BigDecimal precocusto;
    private BigDecimal precocustomedio;
    private String numerofci;
    /**
     * No rule ties the minimum to the maximum; either may be null, and the minimum may exceed the
     * maximum.
     */
    private BigDecimal quantidademinima;
    private BigDecimal quantidademaxima;
    private BigDecimal comissao;
    private String unidade;
    private BigDecimal pesoliquido;
    private BigDecimal pesobruto;
    private Integer pesavel;
    private String ncm;
    @ImportacaoConversor(conversor = G5CstICMSConversor.class)
    @ImportacaoCampo(nome = "descricaoicms")
    private String csticms;
    /**
     * Same annotation name as csticms but a different converter; setIcms called directly stores
     * its argument unconverted.
     */
    @ImportacaoConversor(conversor = G5PercentualCMSConversor.class)
    @ImportacaoCampo(nome = "descricaoicms")
    private BigDecimal icms;
    /**
     * IPI keeps a CST code per direction plus, for each of saida and entrada, both a per-unit
     * value and a percentage; nothing here decides which of the two applies.
     */
    private String cstipisaida;
    private String cstipientrada;
    private BigDecimal valorunidadeipisaida;
    private BigDecimal percentualipisaida;
    private BigDecimal valorunidadeipientrada;
    private BigDecimal percentualipientrada;
    private Integer enquadramentoipi;
    /**
     * PIS and COFINS follow one pattern: a String CST and a BigDecimal value for entrada and for
     * saida, four pairs in all, each set independently.
     */
    private String cstpisentrada;
    private BigDecimal pisentrada;
    private String cstpissaida;
    private BigDecimal pissaida;
    private String cstcofinsentrada;
    private BigDecimal cofinsentrada;
    private String cstcofinssaida;
    private BigDecimal cofinssaida;

    /**
     * Getters hand back the stored reference; String and BigDecimal are immutable, so callers
     * cannot change the bean through a returned value.
     */
    public String getCodigo() {
        return codigo;
    }

    /**
     * Setters store the argument as given, null included, with no trimming or range check.
     */
    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getCodigobarra() {
        return codigobarra;
    }

    public void setCodigobarra(String codigobarra) {
        this.codigobarra = codigobarra;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public Integer getAtivo() {
        return ativo;
    }

    public void setAtivo(Integer ativo) {
        this.ativo = ativo;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public String getIat() {
        return iat;
    }

    public void setIat(String iat) {
        this.iat = iat;
    }

    public String getIppt() {
        return ippt;
    }

    public void setIppt(String ippt) {
        this.ippt = ippt;
    }

    public String getCest() {
        return cest;
    }

    public void setCest(String cest) {
        this.cest = cest;
    }

    public BigDecimal getPrecovenda() {
        return precovenda;
    }

    public void setPrecovenda(BigDecimal precovenda) {
        this.precovenda = precovenda;
    }

    public BigDecimal getPrecocusto() {
        return precocusto;
    }

    public void setPrecocusto(BigDecimal precocusto) {
        this.precocusto = precocusto;
    }

    public BigDecimal getPrecocustomedio() {
        return precocustomedio;
    }

    public void setPrecocustomedio(BigDecimal precocustomedio) {
        this.precocustomedio = precocustomedio;
    }

    public String getNumerofci() {
        return numerofci;
    }

    public void setNumerofci(String numerofci) {
        this.numerofci = numerofci;
    }

    public BigDecimal getQuantidademinima() {
        return quantidademinima;
    }

    public void setQuantidademinima(BigDecimal quantidademinima) {
        this.quantidademinima = quantidademinima;
    }

    public BigDecimal getQuantidademaxima() {
        return quantidademaxima;
    }

    public void setQuantidademaxima(BigDecimal quantidademaxima) {
        this.quantidademaxima = quantidademaxima;
    }

    public BigDecimal getComissao() {
        return comissao;
    }

    public void setComissao(BigDecimal comissao) {
        this.comissao = comissao;
    }

    public String getUnidade() {
        return unidade;
    }

    public void setUnidade(String unidade) {
        this.unidade = unidade;
    }

    public BigDecimal getPesoliquido() {
        return pesoliquido;
    }

    public void setPesoliquido(BigDecimal pesoliquido) {
        this.pesoliquido = pesoliquido;
    }

    public BigDecimal getPesobruto() {
        return pesobruto;
    }

    public void setPesobruto(BigDecimal pesobruto) {
        this.pesobruto = pesobruto;
    }

    public Integer getPesavel() {
        return pesavel;
    }

    public void setPesavel(Integer pesavel) {
        this.pesavel = pesavel;
    }

    public String getNcm() {
        return ncm;
    }

    public void setNcm(String ncm) {
        this.ncm = ncm;
    }

    public String getCsticms() {
        return csticms;
    }

    /**
     * Direct calls bypass G5CstICMSConversor, so the value set here is stored without that
     * conversion.
     */
    public void setCsticms(String csticms) {
        this.csticms = csticms;
    }

    public BigDecimal getIcms() {
        return icms;
    }

    public void setIcms(BigDecimal icms) {
        this.icms = icms;
    }

    public String getCstipisaida() {
        return cstipisaida;
    }

    public void setCstipisaida(String cstipisaida) {
        this.cstipisaida = cstipisaida;
    }

    public String getCstipientrada() {
        return cstipientrada;
    }

    public void setCstipientrada(String cstipientrada) {
        this.cstipientrada = cstipientrada;
    }

    public BigDecimal getValorunidadeipisaida() {
        return valorunidadeipisaida;
    }

    public void setValorunidadeipisaida(BigDecimal valorunidadeipisaida) {
        this.valorunidadeipisaida = valorunidadeipisaida;
    }

    public BigDecimal getPercentualipisaida() {
        return percentualipisaida;
    }

    public void setPercentualipisaida(BigDecimal percentualipisaida) {
        this.percentualipisaida = percentualipisaida;
    }

    public BigDecimal getValorunidadeipientrada() {
        return valorunidadeipientrada;
    }

    public void setValorunidadeipientrada(BigDecimal valorunidadeipientrada) {
        this.valorunidadeipientrada = valorunidadeipientrada;
    }

    public BigDecimal getPercentualipientrada() {
        return percentualipientrada;
    }

    public void setPercentualipientrada(BigDecimal percentualipientrada) {
        this.percentualipientrada = percentualipientrada;
    }

    public Integer getEnquadramentoipi() {
        return enquadramentoipi;
    }

    public void setEnquadramentoipi(Integer enquadramentoipi) {
        this.enquadramentoipi = enquadramentoipi;
    }

    public String getCstpisentrada() {
        return cstpisentrada;
    }

    public void setCstpisentrada(String cstpisentrada) {
        this.cstpisentrada = cstpisentrada;
    }

    public BigDecimal getPisentrada() {
        return pisentrada;
    }

    public void setPisentrada(BigDecimal pisentrada) {
        this.pisentrada = pisentrada;
    }

    public String getCstpissaida() {
        return cstpissaida;
    }

    public void setCstpissaida(String cstpissaida) {
        this.cstpissaida = cstpissaida;
    }

    public BigDecimal getPissaida() {
        return pissaida;
    }

    public void setPissaida(BigDecimal pissaida) {
        this.pissaida = pissaida;
    }

    public String getCstcofinsentrada() {
        return cstcofinsentrada;
    }

    public void setCstcofinsentrada(String cstcofinsentrada) {
        this.cstcofinsentrada = cstcofinsentrada;
    }

    public BigDecimal getCofinsentrada() {
        return cofinsentrada;
    }

    public void setCofinsentrada(BigDecimal cofinsentrada) {
        this.cofinsentrada = cofinsentrada;
    }

    public String getCstcofinssaida() {
        return cstcofinssaida;
    }

    public void setCstcofinssaida(String cstcofinssaida) {
        this.cstcofinssaida = cstcofinssaida;
    }

    /**
     * Like every accessor here, returns null until setCofinssaida has been called, since no
     * default is assigned.
     */
    public BigDecimal getCofinssaida() {
        return cofinssaida;
    }

    public void setCofinssaida(BigDecimal cofinssaida) {
        this.cofinssaida = cofinssaida;
    }
}
