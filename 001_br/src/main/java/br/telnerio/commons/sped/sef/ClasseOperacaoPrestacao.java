/*
 * ClasseOperacaoPrestacao is an enum with one constant, OP00, whose string code is "0".
 */
package br.telnerio.commons.sped.sef;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ClasseOperacaoPrestacao implements AbstractEnum<String> {

    OP00("0", "Op00");

    private final String id;
    private final String descricao;

    ClasseOperacaoPrestacao(String id, String descricao) {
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

    /**
     * Returns the id field itself, so for OP00 it gives "0", the same as getId.
     */
    public String getCfops() {
        return id;
    }
}
