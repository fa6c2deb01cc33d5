/*
 * Separates direct export, code "0", from indirect export, code "1"; both constants expose the
 * String code and description through AbstractEnum.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum NaturezaExportacao implements AbstractEnum<String> {

    EXPORTACAO_DIRETA("0", "Exportação direta"),
    EXPORTACAO_INDIRETA("1", "Exportação indireta");

    private final String id;
    private final String descricao;

    NaturezaExportacao(String id, String descricao) {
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
