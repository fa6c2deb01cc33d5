package br.telnerio.commons.domain.pojo.enuns.conhecimento;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoCalculoImpostoCte implements AbstractEnum<Integer> {

    ALIQUOTA_ICMS(0, "Aliquota icms"),
    VALOR_ICMS(1, "Valor icms"),
    BASE_ICMS(2, "Base icms");

    private final Integer id;
    private final String descricao;

    TipoCalculoImpostoCte(Integer id, String descricao) {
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
