/*
 * Accumulates sales totals for one product group in a shift report: the soma methods add quantity
 * and sale value, somaQuantidadeVenda counts sales, and getCV derives the average value per unit,
 * while a lazily built map holds VariacoesItens by key.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

class VendasTurnoRelatorio {
    String codigoProdutoGrupo;
    String descricaoProdutoGrupo;
    BigDecimal quantidade = BigDecimal.ZERO;
    BigDecimal valorVenda = BigDecimal.ZERO;
    int quantidadeVenda;
    HashMap<String,VariacoesItens> variacoesItens;

    public VendasTurnoRelatorio(String codigoProdutoGrupo,String descricaoProdutoGrupo) {
        this.codigoProdutoGrupo = codigoProdutoGrupo;
        this.descricaoProdutoGrupo = descricaoProdutoGrupo;
    }

    public void somaQuantidade(BigDecimal quantidade)
    {
        this.quantidade = this.quantidade.add(quantidade);

    }

    public void somaValorVenda(BigDecimal valorVenda)
    {
        this.valorVenda = this.valorVenda.add(valorVenda);

    }

    /**
     * Divides valorVenda by quantidade at two decimals with half-even rounding, e.g. 0.25 / 2
     * gives 0.12; a zero or negative quantity returns zero instead of dividing.
     */
    public BigDecimal getCV()
    {
        if ( quantidade.compareTo(BigDecimal.ZERO) > 0)
         return valorVenda.divide(quantidade,2,RoundingMode.HALF_EVEN);
        return BigDecimal.ZERO;
    }

    public void somaQuantidadeVenda()
    {
        quantidadeVenda++;
    }

    public HashMap<String,VariacoesItens> getVariacoesItens()
    {
        // Created on first call, so callers can put entries straight into the returned map.
        if ( variacoesItens == null )
        {
            variacoesItens = new HashMap<String,VariacoesItens>();
        }
        return variacoesItens;
    }

}
