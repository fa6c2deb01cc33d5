/*
 * Emission type under a special regime; credit reversal is the only constant, with id 0 and its
 * label exposed through the shared enum getters.
 */
package br.telnerio.commons.domain.pojo.enuns.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoEmissaoRegimeEspecial implements AbstractEnum<Integer> {

    ESTORNO_CREDITO(0, "Estorno credito");

    private final Integer id;
    private final String descricao;

    TipoEmissaoRegimeEspecial(Integer id, String descricao) {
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
