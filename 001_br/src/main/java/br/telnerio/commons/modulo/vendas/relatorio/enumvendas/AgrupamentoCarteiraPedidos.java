/*
 * Fixed set of seven grouping choices for an order portfolio report. Each constant carries an
 * Integer id, here 0 to 6 in declaration order, and a display text, both returned through the
 * AbstractEnum accessors.
 */
package br.telnerio.commons.modulo.vendas.relatorio.enumvendas;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum AgrupamentoCarteiraPedidos implements AbstractEnum<Integer> {

    ROTA(0, "Rota"),
    FAMILIA(1, "Familia"),
    MARCA(2, "Marca"),
    CLIENTE(3, "Cliente"),
    CONDICAO_PAGAMENTO(4, "Condicao pagamento"),
    PRODUTO(5, "Produto"),
    PRODUTOPRECO(6, "Produtopreco");

    private final Integer id;
    private final String descricao;

    AgrupamentoCarteiraPedidos(Integer id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }
}
