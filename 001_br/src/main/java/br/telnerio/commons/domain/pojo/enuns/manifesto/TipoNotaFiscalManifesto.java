/*
 * Holds the fiscal note types a manifest can carry. NFE, id 0, is the only constant, and the
 * AbstractEnum getters return it with its display text.
 */
package br.telnerio.commons.domain.pojo.enuns.manifesto;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoNotaFiscalManifesto implements AbstractEnum<Integer> {

    NFE(0, "Nfe");

    private final Integer id;
    private final String descricao;

    TipoNotaFiscalManifesto(Integer id, String descricao) {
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
