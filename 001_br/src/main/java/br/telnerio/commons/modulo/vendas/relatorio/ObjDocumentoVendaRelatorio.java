/*
 * Holds the figures of one sales document for a report: branch, number, issue date, seller, and
 * amounts on credit, in cash and in exchange. Callers either set the amounts outright or grow them
 * through the add methods.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import java.math.BigDecimal;
import java.time.LocalDate;

/**
 * Modelo de dados utilizado para composição de relatório
 */
class ObjDocumentoVendaRelatorio {

    String codigoFilial;
    String numero;
    LocalDate dataEmissao;
    String vendedor;
    /**
     * The amounts start at zero rather than null, so the add methods can be called on a new object
     * without setting anything first.
     */
    BigDecimal valorAPrazo = BigDecimal.ZERO;
    BigDecimal valorAVista = BigDecimal.ZERO;

    BigDecimal valorTroca = BigDecimal.ZERO;

    public String getCodigoFilial() {
        return codigoFilial;
    }

    public void setCodigoFilial(String codigoFilial) {
        this.codigoFilial = codigoFilial;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public LocalDate getDataEmissao() {
        return dataEmissao;
    }

    public void setDataEmissao(LocalDate dataEmissao) {
        this.dataEmissao = dataEmissao;
    }

    public String getVendedor() {
        return vendedor;
    }

    public void setVendedor(String vendedor) {
        this.vendedor = vendedor;
    }

    public BigDecimal getValorAPrazo() {
        return valorAPrazo;
    }

    /**
     * Passing null here leaves the field null, and a later addValorAPrazo call would then throw
     * NullPointerException.
     */
    public void setValorAPrazo(BigDecimal valorAPrazo) {
        this.valorAPrazo = valorAPrazo;
    }

    /**
     * BigDecimal is immutable, so add returns a new value that must be stored back. For example,
     * 10.50 + 4.50 gives 15.00. A null argument throws NullPointerException.
     */
    public void addValorAPrazo(BigDecimal valor) {
        final BigDecimal finalValor = valor;
        this.valorAPrazo = (this.valorAPrazo.add(finalValor));
    }

    public BigDecimal getValorAVista() {
        return valorAVista;
    }

    public void setValorAVista(BigDecimal valorAVista) {
        this.valorAVista = valorAVista;
    }

    public void addValorAVista(BigDecimal valor) {
        final BigDecimal finalValor = valor;
        this.valorAVista = (this.valorAVista.add(finalValor));
    }

    public BigDecimal getValorTroca() {
        return valorTroca;
    }

    public void setValorTroca(BigDecimal valorTroca) {
        this.valorTroca = valorTroca;
    }

}
