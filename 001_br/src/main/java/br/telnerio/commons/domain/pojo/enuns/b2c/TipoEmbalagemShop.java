/*
 * Two packaging policies for shop orders, SEMPRE_PROPRIA_EMBALAGEM with id 0 and SEMPRE_REEMBALAR
 * with id 1, each returning its id and description through AbstractEnum.
 */
package br.telnerio.commons.domain.pojo.enuns.b2c;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoEmbalagemShop implements AbstractEnum<Integer> {

    SEMPRE_PROPRIA_EMBALAGEM(0, "Sempre propria embalagem"),
    SEMPRE_REEMBALAR(1, "Sempre reembalar");

    private final Integer id;
    private final String descricao;

    TipoEmbalagemShop(Integer id, String descricao) {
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
}
