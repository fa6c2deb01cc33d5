package br.telnerio.commons.modulo.telnerio.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoSistemaLicenca implements AbstractEnum<Integer> {

    TODOS(0, "Todos"),
    DESKTOP(1, "Desktop"),
    WEB(2, "Web");

    private final Integer id;
    private final String descricao;

    TipoSistemaLicenca(Integer id, String descricao) {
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
