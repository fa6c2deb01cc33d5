/*
 * Kinds of operation with a government body, supply or receipt of payment, numbered 1 and 2 rather
 * than from 0, each with a label through the shared enum contract.
 */
package br.telnerio.commons.domain.pojo.enuns.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoOperacaoEnteGovernamental implements AbstractEnum<Integer> {

    FORNECIMENTO(1, "Fornecimento"),
    RECEBIMENTO_PAGAMENTO(2, "Recebimento pagamento");

    private final Integer id;
    private final String descricao;

    TipoOperacaoEnteGovernamental(Integer id, String descricao) {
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
