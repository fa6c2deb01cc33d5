package br.telnerio.commons.domain.pojo.enuns.pafecf;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoArquivoBlocoX implements AbstractEnum<Integer> {

    REDUCAOZ(0, "Reducaoz"),
    ESTOQUE(1, "Estoque");

    private final Integer id;
    private final String descricao;

    TipoArquivoBlocoX(Integer id, String descricao) {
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
