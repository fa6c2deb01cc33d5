/*
 * Groups one sale for a report. It holds the header data, running credit and cash totals, items
 * keyed by id and documents keyed by a string. Callers check for an item with contemItem or
 * getItem before adding one with addItem. The totals accumulate through addValorAPrazo and
 * addValorAVista.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Modelo de dados utilizado para composição de relatório
 */
class ObjVendaRelatorio {

    String codigoFilial;
    String numero;
    String formaPagamento = "";
    LocalDate dataEmissao;
    String vendedor;
    BigDecimal valorAPrazo = BigDecimal.ZERO;
    BigDecimal valorAVista = BigDecimal.ZERO;
    BigDecimal valorTroca = BigDecimal.ZERO;
    /**
     * A TreeMap keeps items sorted by ascending id when iterated. A null key throws
     * NullPointerException under natural ordering.
     */
    Map<Long, ObjItemVendaRelatorio> itens;

    /**
     * Lookups use the string key passed to getDocumentoVenda.
     */
    Map<String, ObjDocumentoVendaRelatorio> mapDocumento;

    public ObjVendaRelatorio() {
        this.itens = new TreeMap<>();
        this.mapDocumento = new HashMap<>();
    }

    /**
     * Returns null both for an absent id and, with a TreeMap, throws on a null id.
     */
    ObjItemVendaRelatorio getItem(Long id) {
        return itens.get(id);
    }

    /**
     * The key is the item's own id field. Adding a second item with the same id replaces the
     * first.
     */
    void addItem(ObjItemVendaRelatorio item) {
        final ObjItemVendaRelatorio finalItem = item;
        this.itens.put(finalItem.id, finalItem);
    }

    /**
     * Lets callers tell "absent" apart before calling getItem or addItem.
     */
    boolean contemItem(Long id) {
        return itens.containsKey(id);
    }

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

    public void setFormaPagamento(String formaPagamento) {
        this.formaPagamento = formaPagamento;
    }

    public String getFormaPagamento() {
        return formaPagamento;
    }

    /**
     * Returns null when no document is stored under the key.
     */
    public ObjDocumentoVendaRelatorio getDocumentoVenda(String chave) {
        return mapDocumento.get(chave);
    }

    /**
     * Credit and cash totals start at zero. Each call stores the new sum; a null argument throws
     * NullPointerException.
     */
    public void addValorAPrazo(BigDecimal valor) {
        final BigDecimal finalValor = valor;
        this.valorAPrazo = (this.valorAPrazo.add(finalValor));
    }

    public void addValorAVista(BigDecimal valor) {
        final BigDecimal finalValor = valor;
        this.valorAVista = (this.valorAVista.add(finalValor));
    }

}
