/*
 * Social network kinds, each paired with an integer id and a description read through
 * AbstractEnum.
 */
package br.telnerio.commons.domain.pojo.enuns.b2c;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoRedeSocial implements AbstractEnum<Integer> {

    FACEBOOK(1, "Facebook"),
    INSTAGRAM(2, "Instagram"),
    TWITTER(3, "Twitter"),
    YOUTUBE(4, "Youtube"),
    LINKEDIN(5, "Linkedin"),
    TIKTOK(6, "Tiktok"),
    WHATSAPP(7, "Whatsapp"),
    /**
     * Ids run from 1 to 8 in declaration order, one above the ordinal, so PINTEREST, at ordinal 7,
     * has id 8.
     */
    PINTEREST(8, "Pinterest");

    private final Integer id;
    private final String descricao;

    TipoRedeSocial(Integer id, String descricao) {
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
