/*
 * Packaging types with an integer id and a description, plus the id rendered as text for the
 * EFRETE provider.
 */
package br.telnerio.commons.domain.pojo.enuns.ciot;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoEmbalagemCiot implements AbstractEnum<Integer> {

;

    private final Integer id;
    private final String descricao;

    TipoEmbalagemCiot(Integer id, String descricao) {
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
     * Turns the id into plain decimal text with no padding, so an id of 12 becomes "12".
     */
    public String getCodigoEfrete() {
        return String.valueOf(id);
    }
}
