/*
 * IndicadorTipoValorST is a two-value enum with string codes "0" and "1" and their descriptions.
 * It implements AbstractEnum<String>.
 */
package br.telnerio.commons.sped.sedifsn;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorTipoValorST implements AbstractEnum<String> {

    SUBSTITUTO("0", "Substituto"),
    SUBSTITUIDO("1", "Substituído");

    /**
     * getId returns this code unchanged.
     */
    private final String id;
    private final String descricao;

    IndicadorTipoValorST(String id, String descricao) {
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
