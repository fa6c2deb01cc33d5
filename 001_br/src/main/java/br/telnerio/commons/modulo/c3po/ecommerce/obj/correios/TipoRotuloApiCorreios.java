/*
 * Lists two label kinds whose ids are one-letter Strings, "P" for PADRAO and "R" for REDUZIDO,
 * with display texts through the AbstractEnum getters. String.equals is case-sensitive, so "p"
 * does not equal PADRAO's id.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.correios;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoRotuloApiCorreios implements AbstractEnum<String> {

    PADRAO("P", "Padrão"),
    REDUZIDO("R", "Reduzido");

    private final String id;
    private final String descricao;

    TipoRotuloApiCorreios(String id, String descricao) {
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
