/*
 * Enumerates six subscriber classes. Their ids are the strings "1" through "6" rather than
 * integers, so getId returns a String code, and each code is paired with a readable description.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoAssinante implements AbstractEnum<String> {

    COMERCIAL_INDUSTRIAL("1", "Comercial/Industrial"),
    PODER_PUBLICO("2", "Poder público"),
    RESIDENCIAL("3", "Residencial/Pessoa física"),
    PUBLICO("4", "Público"),
    SEMI_PUBLICO("5", "Semi-público"),
    OUTROS("6", "Outros");

    private final String id;
    private final String descricao;

    TipoAssinante(String id, String descricao) {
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
