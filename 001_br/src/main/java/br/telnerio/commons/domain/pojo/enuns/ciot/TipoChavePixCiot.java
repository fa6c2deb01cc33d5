/*
 * Pix key types for a CIOT, keyed by a String id rather than an Integer; the one constant's id is
 * the same text as its name.
 */
package br.telnerio.commons.domain.pojo.enuns.ciot;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoChavePixCiot implements AbstractEnum<String> {

    CPF_CNPJ("CPF_CNPJ", "Cpf cnpj");

    private final String id;
    private final String descricao;

    TipoChavePixCiot(String id, String descricao) {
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
