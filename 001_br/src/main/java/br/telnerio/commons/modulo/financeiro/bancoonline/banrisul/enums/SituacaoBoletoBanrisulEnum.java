package br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum SituacaoBoletoBanrisulEnum implements AbstractEnum<Integer> {

    ATIVO(0, "Ativo");

    private final Integer id;
    private final String descricao;

    SituacaoBoletoBanrisulEnum(Integer id, String descricao) {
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

    public static SituacaoBoletoBanrisulEnum getPorCodigo(Object codigo) {
        for (SituacaoBoletoBanrisulEnum item : values()) {
            if (item.getId().toString().equals(String.valueOf(codigo))) {
                return item;
            }
        }
        return null;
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
