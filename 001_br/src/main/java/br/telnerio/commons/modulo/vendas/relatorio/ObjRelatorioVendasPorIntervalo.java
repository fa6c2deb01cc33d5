/*
 * Public-field product row for a sales report: code, name, price and an array of totals.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import java.math.BigDecimal;
public class ObjRelatorioVendasPorIntervalo {
    public String codigo;
    public BigDecimal[] listaTotal;
    public String nome;
    public BigDecimal preco;
}
