package br.telnerio.commons.modulo.financeiro.bancoonline.cresol.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusTituloCresolEnum implements AbstractEnum<Integer> {

    REJEITADO(0, "Rejeitado"),
    AGUARDANDO_GERACAO_QRCODE(1, "Aguardando geracao qrcode");

    private final Integer id;
    private final String descricao;

    StatusTituloCresolEnum(Integer id, String descricao) {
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

    public static StatusTituloCresolEnum getPorCodigo(Object codigo) {
        for (StatusTituloCresolEnum item : values()) {
            if (item.getId().toString().equals(String.valueOf(codigo))) {
                return item;
            }
        }
        return null;
    }
    private String statusDocumentoFinanceiro;

    public String getStatusDocumentoFinanceiro() {
        return statusDocumentoFinanceiro;
    }
}
