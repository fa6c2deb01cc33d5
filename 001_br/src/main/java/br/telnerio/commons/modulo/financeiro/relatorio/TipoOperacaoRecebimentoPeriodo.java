/*
 * Enum of three constants with explicit ids 0 to 2 and descriptions, exposed through AbstractEnum.
 * TODAS is id 0 and sits beside the two specific kinds.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoOperacaoRecebimentoPeriodo implements AbstractEnum<Integer> {

    TODAS(0, "Todas"),
    RECEBIMENTOS(1, "Recebimentos"),
    VENDAS(2, "Vendas");

    /**
     * Ids are fixed per constant, so declaration order does not affect them.
     */
    private final Integer id;
    private final String descricao;

    TipoOperacaoRecebimentoPeriodo(Integer id, String descricao) {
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
