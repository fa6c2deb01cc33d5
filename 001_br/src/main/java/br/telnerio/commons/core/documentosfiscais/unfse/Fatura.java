/*
 * Mutable holder for one payment entry, with its sequence, number, due date, amount, debit, credit
 * and cash flags, and the payment form enum. An instance starts from novaFatura() and is filled
 * through setter methods that return the same object, so the calls can be chained. Nothing
 * validates the values, and the three boolean flags are independent, so more than one can be true
 * at the same time.
 */
package br.telnerio.commons.core.documentosfiscais.unfse;

import br.telnerio.commons.domain.pojo.enuns.nfe.FormaPagamentoNFE;

import java.math.BigDecimal;
import java.time.LocalDate;

public class Fatura {

    private Integer sequencia;
    private String numero;
    private LocalDate dataVencimento;
    private BigDecimal valor;
    /**
     * The boolean flags default to false, while the object fields stay null until they are set.
     */
    private boolean cartaoDebito;
    private boolean cartaoCredito;
    private boolean aVista;
    private FormaPagamentoNFE formaPagamentoNFE;


    /**
     * Returns an empty instance, with the object fields null and the flags false until a setter
     * fills them.
     */
    public static Fatura novaFatura() {
        return new Fatura();
    }

    public Integer getSequencia() {
        return sequencia;
    }

    public Fatura comSequencia(Integer sequencia) {
        this.sequencia = sequencia;
        return this;
    }

    public String getNumero() {
        return numero;
    }

    public Fatura comNumero(String numero) {
        this.numero = numero;
        return this;
    }

    public LocalDate getDataVencimento() {
        return dataVencimento;
    }

    public Fatura comDataVencimento(LocalDate dataVencimento) {
        this.dataVencimento = dataVencimento;
        return this;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public Fatura comValor(BigDecimal valor) {
        this.valor = valor;
        return this;
    }

    public boolean isCartaoCredito() {
        return cartaoCredito;
    }

    public Fatura comCartaoCredito(boolean cartaoCredito) {
        this.cartaoCredito = cartaoCredito;
        return this;
    }

    public boolean isCartaoDebito() {
        return cartaoDebito;
    }

    public Fatura comCartaoDebito(boolean cartaoDebito) {
        this.cartaoDebito = cartaoDebito;
        return this;
    }

    public boolean isaVista() {
        return aVista;
    }

    /**
     * This setter is named setaVista instead of following the com prefix, but it still returns
     * this and can be chained like the others.
     */
    public Fatura setaVista(boolean aVista) {
        this.aVista = aVista;
        return this;
    }

    public FormaPagamentoNFE getFormaPagamentoNFE() {
        return formaPagamentoNFE;
    }

    public Fatura comFormaPagamentoNFE(FormaPagamentoNFE formaPagamentoNFE) {
        this.formaPagamentoNFE = formaPagamentoNFE;
        return this;
    }
}
