/*
 * Plain mutable holder for one item line of a sales operation report, with public fields that
 * callers set and read directly, and no behaviour of its own.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import java.math.BigDecimal;
public class ItemRelatorio {
    public boolean cancelado;
    public String codigoProduto;
    public Integer contador;
    public String descricaoProduto;
    public String motivoCancelamento;
    public String numeroDav;
    public BigDecimal precoLiquido;
    public BigDecimal quantidade;
    public String supervisor;
    public String unidadeMedida;
}
