/*
 * IndicadorExigibilidadeICMS is a two-value enum with string code "0" for exigível and "1" for não
 * exigível.
 */
package br.telnerio.commons.sped.sef;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorExigibilidadeICMS implements AbstractEnum<String> {

    EXIGIVEL("0", "Exigível"),
    NAO_EXIGIVEL("1", "Não exigível");

    /**
     * getId returns this code, and getDescricao returns the text description.
     */
    private final String id;
    private final String descricao;

    IndicadorExigibilidadeICMS(String id, String descricao) {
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
