/*
 * Enumerates where a counted-stock adjustment comes from, exposing a numeric id and a display
 * label through the shared enum contract.
 */
package br.telnerio.commons.domain.pojo.enuns.estoque;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum OrigemAjusteEstoqueContagemRealizada implements AbstractEnum<Integer> {

    /**
     * Sole constant, so 0 is the only id this enum carries.
     */
    MANUAL(0, "Manual");

    private final Integer id;
    private final String descricao;

    OrigemAjusteEstoqueContagemRealizada(Integer id, String descricao) {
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
