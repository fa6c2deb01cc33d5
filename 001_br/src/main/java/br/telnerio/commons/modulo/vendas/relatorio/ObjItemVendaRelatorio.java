/*
 * Public-field holder for one sold item in a report: product code, name, unit, quantity, unit
 * price and total item value.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import java.math.BigDecimal;
public class ObjItemVendaRelatorio {
    public String codigoProduto;
    public Long id;
    public String nomeProduto;
    public BigDecimal precoUnitario;
    public BigDecimal quantidade;
    public String unidadeMedida;
    public BigDecimal valorTotalItem;
}
