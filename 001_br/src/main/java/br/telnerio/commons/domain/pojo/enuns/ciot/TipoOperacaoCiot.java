/*
 * CIOT operation types, TAC_AGREGADO, LOTACAO and FRACIONADA with ids 1 to 3, each also giving its
 * id as a text trip-type code.
 */
package br.telnerio.commons.domain.pojo.enuns.ciot;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoOperacaoCiot implements AbstractEnum<Integer> {

    TAC_AGREGADO(1, "Tac agregado"),
    LOTACAO(2, "Lotacao"),
    FRACIONADA(3, "Fracionada");

    private final Integer id;
    private final String descricao;

    TipoOperacaoCiot(Integer id, String descricao) {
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

    /**
     * Converts the id to its decimal text, so LOTACAO with id 2 yields "2".
     */
    public String getTipoViagemEfrete() {
        return String.valueOf(id);
    }
}
