package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.midia;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum PlataformaMidiaMagazord implements AbstractEnum<String> {

    TODAS("0", "Todas");

    private final String id;
    private final String descricao;

    PlataformaMidiaMagazord(String id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }
}
