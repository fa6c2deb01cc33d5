/*
 * Maps which documents are included to a code: OPERACOES_PROPRIAS is "0" and OPERACOES_TERCEIROS
 * is "1". getId returns that string and getDescricao returns the label.
 */
package br.telnerio.commons.sped.sedifsn;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorDocumentoContido implements AbstractEnum<String> {

    OPERACOES_PROPRIAS("0", "Documentos de operações próprias"),
    OPERACOES_TERCEIROS("1", "Documentos de operações de terceiros");

    private final String id;
    private final String descricao;

    IndicadorDocumentoContido(String id, String descricao) {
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
