package br.telnerio.commons.domain.pojo.enuns.pafecf;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoTotalMeioPagamento implements AbstractEnum<String> {

    NOTA_FISCAL("N", "Nota fiscal"),
    NFE("0", "Nfe"),
    OPERACAO_NAO_TRIBUTAVEL("O", "Operacao nao tributavel"),
    NFCE("1", "Nfce"),
    CUPOM_FISCAL("C", "Cupom fiscal"),
    COMPROVANTE_NAO_FISCAL("2", "Comprovante nao fiscal");

    private final String id;
    private final String descricao;

    TipoTotalMeioPagamento(String id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }
}
