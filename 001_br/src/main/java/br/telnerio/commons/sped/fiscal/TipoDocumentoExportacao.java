/*
 * Enumerates three export declaration kinds with string ids "0", "1" and "2", which match their
 * ordinal positions. getId returns the id as a string and getDescricao returns the readable name.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoDocumentoExportacao implements AbstractEnum<String> {

    DECLARACAO_EXPORTACAO("0", "Declaração de exportação"),
    DECLARACAO_SIMPLIFICADA_EXPORTACAO("1", "Declaração simplificada de exportação"),
    DECLARACAO_UNICA_EXPORTACAO("2", "Declaração única de exportação");

    private final String id;
    private final String descricao;

    TipoDocumentoExportacao(String id, String descricao) {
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
