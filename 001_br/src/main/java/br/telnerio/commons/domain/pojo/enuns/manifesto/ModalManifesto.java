/*
 * Holds the manifest transport modes. RODOVIARIO, id 0, is the only constant, and it is exposed
 * with its display text through the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns.manifesto;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ModalManifesto implements AbstractEnum<Integer> {

    RODOVIARIO(0, "Rodoviario");

    private final Integer id;
    private final String descricao;

    ModalManifesto(Integer id, String descricao) {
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
