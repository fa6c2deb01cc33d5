/*
 * Holds two mailbox service kinds, and maps GOOGLE to an external token type.
 */
package br.telnerio.commons.domain.pojo.enuns;

import br.telnerio.commons.domain.pojo.enuns.externaloauth2.ExternalTokenType;

public enum TipoServicoCaixaEmail implements AbstractEnum<Integer> {

    PERSONALIZADO(0, "Personalizado"),
    GOOGLE(1, "Google");

    private final Integer id;
    private final String descricao;

    TipoServicoCaixaEmail(Integer id, String descricao) {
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

    public ExternalTokenType getTokenType() {
        // GOOGLE maps to ExternalTokenType.GOOGLE, while PERSONALIZADO returns null, so callers
        // must check for null before using the token type.
        return this == GOOGLE ? ExternalTokenType.GOOGLE : null;
    }
}
