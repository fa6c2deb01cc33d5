/*
 * Chooses between two CIAP appropriation modes for components, CONCLUSAO with id 0 and COMPONENTE
 * with id 1, each read through the AbstractEnum id and description getters.
 */
package br.telnerio.commons.domain.pojo.enuns.ativoimobilizado;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ModoApropriacaoComponenteCIAP implements AbstractEnum<Integer> {

    CONCLUSAO(0, "Conclusao"),
    COMPONENTE(1, "Componente");

    private final Integer id;
    private final String descricao;

    ModoApropriacaoComponenteCIAP(Integer id, String descricao) {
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
