package br.telnerio.commons.modulo.financeiro.bancoonline.cresol.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoJurosCresolEnum implements AbstractEnum<Integer> {

    VALOR_FIXO(0, "Valor fixo"),
    PERCENTUAL(1, "Percentual");

    private final Integer id;
    private final String descricao;

    TipoJurosCresolEnum(Integer id, String descricao) {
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
