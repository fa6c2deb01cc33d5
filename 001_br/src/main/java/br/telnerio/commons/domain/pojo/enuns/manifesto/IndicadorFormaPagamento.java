/*
 * Maps the two payment form indicators used in manifests, APRAZO as id 0 and AVISTA as id 1, to
 * their display texts through the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns.manifesto;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorFormaPagamento implements AbstractEnum<Integer> {

    APRAZO(0, "Aprazo"),
    AVISTA(1, "Avista");

    private final Integer id;
    private final String descricao;

    IndicadorFormaPagamento(Integer id, String descricao) {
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
