/*
 * IndicadorEntradaDados is an enum of three data-entry modes, coded "0" to "2", each with a text
 * description. The codes are returned by getId.
 */
package br.telnerio.commons.sped.sef;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorEntradaDados implements AbstractEnum<String> {

    DIGITACAO("0", "Digitação de dados"),
    IMPORTACAO("1", "Importação de arquivo"),
    VALIDACAO("2", "Validação de arquivo");

    /**
     * A string code, not the ordinal, so the value returned by getId does not depend on constant
     * order.
     */
    private final String id;
    private final String descricao;

    IndicadorEntradaDados(String id, String descricao) {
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
