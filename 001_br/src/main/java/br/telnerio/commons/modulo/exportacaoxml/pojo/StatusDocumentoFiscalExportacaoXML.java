package br.telnerio.commons.modulo.exportacaoxml.pojo;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusDocumentoFiscalExportacaoXML implements AbstractEnum<Integer> {

    AUTORIZADO(0, "Autorizado"),
    CANCELADO(1, "Cancelado"),
    DENEGADO(2, "Denegado"),
    INUTILIZADO(3, "Inutilizado"),
    NFCE_AUTORIZADA_COM_PENDENCIA(4, "Nfce autorizada com pendencia"),
    INVALIDO(5, "Invalido");

    private final Integer id;
    private final String descricao;

    StatusDocumentoFiscalExportacaoXML(Integer id, String descricao) {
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
