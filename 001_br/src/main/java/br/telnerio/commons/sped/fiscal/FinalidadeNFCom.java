/*
 * Lists three purposes with String codes and descriptions exposed through the AbstractEnum
 * getters.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum FinalidadeNFCom implements AbstractEnum<String> {

    /**
     * Codes skip "1" and "2": NORMAL is "0", SUBSTITUICAO "3" and AJUSTE "4", so ordinal() does
     * not match getId.
     */
    NORMAL("0", "NFCom normal"),
    SUBSTITUICAO("3", "NFCom de substituição"),
    AJUSTE("4", "NFCom de ajuste");

    private final String id;
    private final String descricao;

    FinalidadeNFCom(String id, String descricao) {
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
