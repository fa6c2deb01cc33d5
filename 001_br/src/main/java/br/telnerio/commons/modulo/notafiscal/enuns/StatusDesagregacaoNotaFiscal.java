/*
 * Three disaggregation states of a nota fiscal, with ids 0, 1 and 2 rising from none through
 * partial to full, each paired with a description returned by the AbstractEnum accessors.
 */
package br.telnerio.commons.modulo.notafiscal.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusDesagregacaoNotaFiscal implements AbstractEnum<Integer> {

    NAO_DESAGREGADO(0, "Nao desagregado"),
    DESAGREGADO_PARCIALMENTE(1, "Desagregado parcialmente"),
    DESAGREGADO(2, "Desagregado");

    private final Integer id;
    private final String descricao;

    StatusDesagregacaoNotaFiscal(Integer id, String descricao) {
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
