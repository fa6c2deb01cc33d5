package br.telnerio.commons.modulo.financeiro.bancoonline.cresol.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum OcorrenciaCresolEnum implements AbstractEnum<Integer> {

    ENTRADA_CONFIRMADA(0, "Entrada confirmada");

    private final Integer id;
    private final String descricao;

    OcorrenciaCresolEnum(Integer id, String descricao) {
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

    public static OcorrenciaCresolEnum getPorCodigo(Object codigo) {
        for (OcorrenciaCresolEnum item : values()) {
            if (item.getId().toString().equals(String.valueOf(codigo))) {
                return item;
            }
        }
        return null;
    }
    private String acaoProcessamentoRetorno;

    public String getAcaoProcessamentoRetorno() {
        return acaoProcessamentoRetorno;
    }
}
