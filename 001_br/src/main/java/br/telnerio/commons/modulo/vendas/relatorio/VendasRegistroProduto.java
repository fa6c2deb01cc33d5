/*
 * Data holder for one product line of a sales report. It has thirteen public fields, no methods
 * and no validation, so any field left unset keeps Java's default of zero or null.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import java.math.BigDecimal;
import java.time.LocalDate;

public class VendasRegistroProduto {
    public int casasDecimaisPreco;
    public int casasDecimaisQuantidade;
    public String condicaoPagamento;
    public LocalDate data;
    public BigDecimal desconto;
    public String documento;
    public String nomeProduto;
    public BigDecimal preco;
    public String produto;
    public BigDecimal quantidade;
    public String tipo;
    public String unidade;
    public BigDecimal valor;
}
