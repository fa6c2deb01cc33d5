/*
 * Gathers one order row for the order portfolio report. It holds identifying data (codes, dates,
 * customer, seller, branch, route, type, payment condition, document type) and money totals that
 * start at zero. Each soma method adds one amount to its running BigDecimal. Item rows are
 * collected in a list that exists from construction.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.domain.pojo.MargemBruta;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

class RPedidoCarteiraPedidosRelatorio {

    String codigo;
    LocalDate data;
    LocalDate dataEntrega;
    BigDecimal valorBruto = BigDecimal.ZERO;
    BigDecimal valor = BigDecimal.ZERO;
    BigDecimal desconto = BigDecimal.ZERO;
    BigDecimal valorFaturado = BigDecimal.ZERO;
    BigDecimal valorAberto = BigDecimal.ZERO;
    BigDecimal pesoBruto = BigDecimal.ZERO;
    int status;
    String codigoCliente;
    String nomeCliente;
    String codigoVendedor;
    String nomeVendedor;
    String descricaoRota;
    public String getCondPgto() {
        return condPgto;
    }

    String descricaoTipo;
    String codigoFilial;
    String condPgto;
    TipoDocumentoDAV tipoDocumento;
    Long idPedido;
    MargemBruta margemBruta;
    /**
     * Starts as an empty list, so callers can add items without checking for null.
     */
    List<RItemPedidoCarteiraPedidosRelatorio> itens = new ArrayList<>();

    String getDescricaoRota() {
        return descricaoRota;
    }

    String getDescricaoTipo() {
        return descricaoTipo;
    }

    /**
     * Each soma method reassigns its field because BigDecimal is immutable. A null argument makes
     * add throw NullPointerException, and the total keeps its previous value.
     */
    public void somaValorBruto(BigDecimal valorParcela) {
        valorBruto = valorBruto.add(valorParcela);
    }

    public void somaDesconto(BigDecimal valorParcela) {
        desconto = desconto.add(valorParcela);
    }

    public void somaValor(BigDecimal valorParcela) {
        valor = valor.add(valorParcela);
    }

    void somaValorAberto(BigDecimal valorParcela) {
        valorAberto = valorAberto.add(valorParcela);
    }

    void somaValorFaturado(BigDecimal valorParcela) {
        valorFaturado = valorFaturado.add(valorParcela);
    }

}
