/*
 * Enumerates the components of a freight payment in a manifest, each with an Integer id and a
 * display text.
 */
package br.telnerio.commons.domain.pojo.enuns.manifesto;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoComponentePagamento implements AbstractEnum<Integer> {

    VALE_PEDAGIO(1, "Vale pedagio"),
    IMPOSTOS_TAXAS_CONTRIBUICOES(2, "Impostos taxas contribuicoes"),
    DESPESAS(3, "Despesas"),
    FRETE(4, "Frete"),
    /**
     * OUTROS uses id 99 after ids 1 to 4, so the ids are not contiguous and ordinal() cannot stand
     * in for getId().
     */
    OUTROS(99, "Outros");

    private final Integer id;
    private final String descricao;

    TipoComponentePagamento(Integer id, String descricao) {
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
