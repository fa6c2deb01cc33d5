/*
 * Holds one sale as a mutable bean that extends UniRestRequest, filled field by field through
 * setters with card, bank, installment, status and money data. Only the payment-form code, idErp,
 * NSU, installment number and percentage fee have getters here, so other classes can read back
 * just those five. The int fields default to 0 when no setter runs. The Integer codes, the Strings
 * and the BigDecimal amounts stay null instead.
 */
package br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.pojo;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import java.math.BigDecimal;
public class VendaSistemaConciflex extends UniRestRequest {
    private String agencia;
    private String campoAdicional1;
    private String cnpj;
    private String codigoAutorizacao;
    private Integer codigoBanco;
    /**
     * Primitive, so an unset brand code reads as 0 rather than null, unlike the Integer codes
     * around it.
     */
    private int codigoBandeira;
    private Integer codigoFormaPagamento;
    private Integer codigoMeioCaptura;
    private Integer codigoOperadora;
    private int codigoProduto;
    private Integer codigoStatusConciliacao;
    private String conta;
    /**
     * Sale date and expected payment are plain Strings; nothing here checks their format, so the
     * caller decides it.
     */
    private String dataVenda;
    private String idErp;
    private String nsu;
    /**
     * Installment number and installment total are primitive ints; when neither is set, both read
     * 0.
     */
    private int parcela;
    private String previsaoPagamento;
    private String status;
    /**
     * The rate and the three amounts are BigDecimal and stay null until set, so getTaxaPercentual
     * can return null.
     */
    private BigDecimal taxaPercentual;
    private String tid;
    private int totalParcelas;
    private BigDecimal valorBruto;
    private BigDecimal valorLiquido;
    private BigDecimal valorTaxa;

    public Integer getCodigoFormaPagamento() {
        return codigoFormaPagamento;
    }

    public String getIdErp() {
        return idErp;
    }

    public String getNsu() {
        return nsu;
    }

    public int getParcela() {
        return parcela;
    }

    public BigDecimal getTaxaPercentual() {
        return taxaPercentual;
    }

    public void setAgencia(String agencia) {
        this.agencia = agencia;
    }

    public void setCampoAdicional1(String campoAdicional1) {
        this.campoAdicional1 = campoAdicional1;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public void setCodigoAutorizacao(String codigoAutorizacao) {
        this.codigoAutorizacao = codigoAutorizacao;
    }

    public void setCodigoBanco(Integer codigoBanco) {
        this.codigoBanco = codigoBanco;
    }

    public void setCodigoBandeira(int codigoBandeira) {
        this.codigoBandeira = codigoBandeira;
    }

    public void setCodigoFormaPagamento(Integer codigoFormaPagamento) {
        this.codigoFormaPagamento = codigoFormaPagamento;
    }

    public void setCodigoMeioCaptura(Integer codigoMeioCaptura) {
        this.codigoMeioCaptura = codigoMeioCaptura;
    }

    public void setCodigoOperadora(Integer codigoOperadora) {
        this.codigoOperadora = codigoOperadora;
    }

    public void setCodigoProduto(int codigoProduto) {
        this.codigoProduto = codigoProduto;
    }

    public void setCodigoStatusConciliacao(Integer codigoStatusConciliacao) {
        this.codigoStatusConciliacao = codigoStatusConciliacao;
    }

    public void setConta(String conta) {
        this.conta = conta;
    }

    public void setDataVenda(String dataVenda) {
        this.dataVenda = dataVenda;
    }

    public void setNsu(String nsu) {
        this.nsu = nsu;
    }

    public void setParcela(int parcela) {
        this.parcela = parcela;
    }

    public void setPrevisaoPagamento(String previsaoPagamento) {
        this.previsaoPagamento = previsaoPagamento;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTaxaPercentual(BigDecimal taxaPercentual) {
        this.taxaPercentual = taxaPercentual;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTotalParcelas(int totalParcelas) {
        this.totalParcelas = totalParcelas;
    }

    public void setValorBruto(BigDecimal valorBruto) {
        this.valorBruto = valorBruto;
    }

    public void setValorLiquido(BigDecimal valorLiquido) {
        this.valorLiquido = valorLiquido;
    }

    public void setValorTaxa(BigDecimal valorTaxa) {
        this.valorTaxa = valorTaxa;
    }
    /**
     * Declared after the setters but handled like the other fields: it has a setter and no getter.
     */
    private String campoAdicional2;

    public void setCampoAdicional2(String campoAdicional2) {
        this.campoAdicional2 = campoAdicional2;
    }

    public void setIdErp(String idErp) {
        this.idErp = idErp;
    }
}
