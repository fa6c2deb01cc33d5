/*
 * Holds the single process identifier for MDFE, id 0, with its display text. Because there is one
 * constant, any lookup by id can only match 0.
 */
package br.telnerio.commons.domain.pojo.enuns.manifesto;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IdentificaforProcessoMDFE implements AbstractEnum<Integer> {

    APLICATIVO_CLIENTE(0, "Aplicativo cliente");

    private final Integer id;
    private final String descricao;

    IdentificaforProcessoMDFE(Integer id, String descricao) {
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
