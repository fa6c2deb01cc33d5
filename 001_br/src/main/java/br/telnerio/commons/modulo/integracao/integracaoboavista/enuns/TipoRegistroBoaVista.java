/*
 * Person-type enum keyed by String: ids F and J equal the constant names and are labelled
 * individual and company. Unlike the sibling enums, getId returns a String, not an Integer.
 */
package br.telnerio.commons.modulo.integracao.integracaoboavista.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoRegistroBoaVista implements AbstractEnum<String> {

    F("F", "Pessoa física"),
    J("J", "Pessoa jurídica");

    private final String id;
    private final String descricao;

    TipoRegistroBoaVista(String id, String descricao) {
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
