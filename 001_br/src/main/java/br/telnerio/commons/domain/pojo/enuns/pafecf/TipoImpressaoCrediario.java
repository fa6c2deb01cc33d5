/*
 * Printing options, each with an Integer id and a description returned by the AbstractEnum
 * getters.
 */
package br.telnerio.commons.domain.pojo.enuns.pafecf;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoImpressaoCrediario implements AbstractEnum<Integer> {

    IMPRIMIR(0, "Imprimir"),
    NAO_IMPRIMIR(2, "Nao imprimir"),
    IMPRIMIR_MODELO_DUPLICATA(1, "Imprimir modelo duplicata"),
    IMPRIMIR_VIA_CLIENTE(3, "Imprimir via cliente"),
    IMPRIMIR_VIA_CAIXA(4, "Imprimir via caixa");

    /**
     * Ids do not follow declaration order: NAO_IMPRIMIR is second but has id 2, and
     * IMPRIMIR_MODELO_DUPLICATA is third with id 1, so ordinal() must not stand in for the id.
     */
    private final Integer id;
    private final String descricao;

    TipoImpressaoCrediario(Integer id, String descricao) {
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
}
