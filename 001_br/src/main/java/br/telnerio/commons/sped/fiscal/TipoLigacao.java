/*
 * Enumerates three connection types, mono-, bi- and three-phase, with string ids "1" to "3". Each
 * id equals its ordinal plus one, written as text.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoLigacao implements AbstractEnum<String> {

    MONOFASICO("1", "Monofásico"),
    BIFASICO("2", "Bifásico"),
    TRIFASICO("3", "Trifásico");

    private final String id;
    private final String descricao;

    TipoLigacao(String id, String descricao) {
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
