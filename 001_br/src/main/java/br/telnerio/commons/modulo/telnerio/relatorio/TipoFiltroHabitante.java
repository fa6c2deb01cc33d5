/*
 * Two population filters split at one hundred thousand inhabitants: id 0 covers at least that many
 * and id 1 covers fewer. The boundary value itself falls in MAIOR_IGUAL_CEM_MIL.
 */
package br.telnerio.commons.modulo.telnerio.relatorio;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoFiltroHabitante implements AbstractEnum<Integer> {

    MAIOR_IGUAL_CEM_MIL(0, "Maior igual cem mil"),
    MENOR_CEM_MIL(1, "Menor cem mil");

    private final Integer id;
    private final String descricao;

    TipoFiltroHabitante(Integer id, String descricao) {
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
