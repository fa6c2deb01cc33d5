/*
 * Plain data carrier for one sale line. It holds branch and supplier CNPJ, barcode, lot code and
 * expiry date, quantity, transaction value, invoice number and date, type, CFOP, customer data and
 * seller name. The accessors only read and assign fields, with no validation, and every field
 * stays null until it is set.
 */
package br.telnerio.commons.modulo.integracao.integracaoaccera.pojo;

import java.math.BigDecimal;
import java.time.LocalDate;

public class VendaAccera {
    private String cnpjFilial;
    private String cnpjFornecedor;
    private String codigoBarras;
    private String codigoLote;
    /**
     * LocalDate carries no time or zone, so lot expiry and sale date compare by calendar day only.
     */
    private LocalDate validadeLote;
    /**
     * Quantity and value are BigDecimal; compare them with compareTo, because equals also compares
     * scale (1.0 is not equal to 1.00).
     */
    private BigDecimal quantidade;
    private BigDecimal valorTransacao;
    private String numeroNF;
    private LocalDate data;
    private String tipo;
    /**
     * Upper-case field name; the accessors getCFOP and setCFOP keep it as is.
     */
    private String CFOP;
    /**
     * Boxed Integer, so it may be null; unboxing it to int when unset throws NullPointerException.
     */
    private Integer tipoPessoa;
    private String cnpjCpfCliente;
    private String razaoSocialCliente;
    private String cepCliente;
    private String classificacaoCliente;
    private String nomeVendedor;

    public String getCnpjFilial() {
        return cnpjFilial;
    }

    public void setCnpjFilial(String cnpjFilial) {
        this.cnpjFilial = cnpjFilial;
    }

    public String getCnpjFornecedor() {
        return cnpjFornecedor;
    }

    public void setCnpjFornecedor(String cnpjFornecedor) {
        this.cnpjFornecedor = cnpjFornecedor;
    }

    public String getCodigoBarras() {
        return codigoBarras;
    }

    public void setCodigoBarras(String codigoBarras) {
        this.codigoBarras = codigoBarras;
    }

    public String getCodigoLote() {
        return codigoLote;
    }

    public void setCodigoLote(String codigoLote) {
        this.codigoLote = codigoLote;
    }

    public LocalDate getValidadeLote() {
        return validadeLote;
    }

    public void setValidadeLote(LocalDate validadeLote) {
        this.validadeLote = validadeLote;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        // BigDecimal and LocalDate are immutable, so storing the caller's reference cannot let
        // later changes leak into this object.
        this.quantidade = quantidade;
    }

    public BigDecimal getValorTransacao() {
        return valorTransacao;
    }

    public void setValorTransacao(BigDecimal valorTransacao) {
        this.valorTransacao = valorTransacao;
    }

    public String getNumeroNF() {
        return numeroNF;
    }

    public void setNumeroNF(String numeroNF) {
        this.numeroNF = numeroNF;
    }

    public LocalDate getData() {
        return data;
    }

    public void setData(LocalDate data) {
        this.data = data;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    /**
     * Under JavaBeans naming, a property whose first two letters are upper case keeps its name, so
     * bean-based mappers see this property as "CFOP", not "cFOP".
     */
    public String getCFOP() {
        return CFOP;
    }

    public void setCFOP(String CFOP) {
        this.CFOP = CFOP;
    }

    public Integer getTipoPessoa() {
        return tipoPessoa;
    }

    public void setTipoPessoa(Integer tipoPessoa) {
        this.tipoPessoa = tipoPessoa;
    }

    public String getCnpjCpfCliente() {
        return cnpjCpfCliente;
    }

    public void setCnpjCpfCliente(String cnpjCpfCliente) {
        this.cnpjCpfCliente = cnpjCpfCliente;
    }

    public String getRazaoSocialCliente() {
        return razaoSocialCliente;
    }

    public void setRazaoSocialCliente(String razaoSocialCliente) {
        this.razaoSocialCliente = razaoSocialCliente;
    }

    public String getCepCliente() {
        return cepCliente;
    }

    public void setCepCliente(String cepCliente) {
        this.cepCliente = cepCliente;
    }

    public String getClassificacaoCliente() {
        return classificacaoCliente;
    }

    public void setClassificacaoCliente(String classificacaoCliente) {
        this.classificacaoCliente = classificacaoCliente;
    }

    public String getNomeVendedor() {
        return nomeVendedor;
    }

    public void setNomeVendedor(String nomeVendedor) {
        this.nomeVendedor = nomeVendedor;
    }
}
