package br.telnerio.commons.modulo.vendas.relatorio;

import java.math.BigDecimal;

/**
 * Classe de armazenamento da quantidade de cada variação.
 */
class VendasRegistroVariacao {

    protected String descricaoVariacao;
    protected int variacao;
    protected BigDecimal quantidade = BigDecimal.ZERO;

    public void somaQuantidade(BigDecimal quantidade) {
        this.quantidade = this.quantidade.add(quantidade);
    }
}
