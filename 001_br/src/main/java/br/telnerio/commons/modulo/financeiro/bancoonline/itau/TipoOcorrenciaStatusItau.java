package br.telnerio.commons.modulo.financeiro.bancoonline.itau;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoOcorrenciaStatusItau implements AbstractEnum<Integer> {

    XX(0, "Xx"),
    BL(1, "Bl");

    private final Integer id;
    private final String descricao;

    TipoOcorrenciaStatusItau(Integer id, String descricao) {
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

    public String getAcaoProcessamentoRetorno() {
        return descricao;
    }
}
