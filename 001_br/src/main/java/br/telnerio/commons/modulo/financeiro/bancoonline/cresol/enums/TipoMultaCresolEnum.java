package br.telnerio.commons.modulo.financeiro.bancoonline.cresol.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoMultaCresolEnum implements AbstractEnum<Integer> {

    PERCENTUAL(0, "Percentual"),
    VALOR_FIXO(1, "Valor fixo");

    private final Integer id;
    private final String descricao;

    TipoMultaCresolEnum(Integer id, String descricao) {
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
