package br.telnerio.commons.modulo.financeiro.bancoonline.sicredi.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusBoletoSicrediEnum implements AbstractEnum<Integer> {

    TARIFA(0, "Tarifa"),
    EM_CARTEIRA(1, "Em carteira");

    private final Integer id;
    private final String descricao;

    StatusBoletoSicrediEnum(Integer id, String descricao) {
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
    private String acaoProcessamentoRetorno;
    private String codigo;
    private String statusDocumentoFinanceiro;

    public String getAcaoProcessamentoRetorno() {
        return acaoProcessamentoRetorno;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getStatusDocumentoFinanceiro() {
        return statusDocumentoFinanceiro;
    }
}
