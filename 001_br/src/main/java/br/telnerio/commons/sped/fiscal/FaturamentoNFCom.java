/*
 * Lists three billing modes as String codes "0", "1" and "2" with descriptions; the AbstractEnum
 * getters getId and getDescricao expose both, and the codes follow declaration order.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum FaturamentoNFCom implements AbstractEnum<String> {

    FATURAMENTO_NORMAL("0", "Faturamento normal"),
    FATURAMENTO_CENTRALIZADO("1", "Faturamento centralizado"),
    COFATURAMENTO("2", "Cofaturamento");

    private final String id;
    private final String descricao;

    FaturamentoNFCom(String id, String descricao) {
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
