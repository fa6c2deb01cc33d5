/*
 * Public, mutable holder for one product's totals in a production report: the name, the total
 * value, the input total and the cost, each with its own number of decimal places.
 */
package br.telnerio.commons.modulo.producao.relatorio;

import java.math.BigDecimal;
public class RPProdutoTotalRelatorio {
    public int casasDecimais;
    public int casasDecimaisCusto;
    public int casasDecimaisInsumos;
    public BigDecimal custoTotal;
    public String nome;
    public BigDecimal valorTotal;
    public BigDecimal valorTotalInsumo;
}
