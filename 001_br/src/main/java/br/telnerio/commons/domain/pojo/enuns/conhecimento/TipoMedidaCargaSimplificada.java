package br.telnerio.commons.domain.pojo.enuns.conhecimento;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoMedidaCargaSimplificada implements AbstractEnum<Integer> {

    PESO_BRUTO(0, "Peso bruto"),
    PESO_BASE_FRETE(1, "Peso base frete"),
    PESO_BRUTO_TRANS(2, "Peso bruto trans");

    private final Integer id;
    private final String descricao;

    TipoMedidaCargaSimplificada(Integer id, String descricao) {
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
