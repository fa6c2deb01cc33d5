/*
 * Document kinds for payment totals, keyed by a String id rather than an Integer, each with a
 * description returned by the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns.pafecf;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoTotalMeioPagamento implements AbstractEnum<String> {

    CUPOM_FISCAL("1", "Cupom fiscal"),
    COMPROVANTE_NAO_FISCAL("2", "Comprovante nao fiscal"),
    NOTA_FISCAL("3", "Nota fiscal"),
    NFCE("4", "Nfce"),
    NFE("5", "Nfe"),
    OPERACAO_NAO_TRIBUTAVEL("6", "Operacao nao tributavel");

    /**
     * Ids are the strings "1" to "6", starting at one, so no id matches its ordinal();
     * CUPOM_FISCAL has ordinal 0 but id "1".
     */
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
