/*
 * Holds the single sort order of the purchase ABC curve, by purchase value, with id 0 and its
 * description.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoOrdenacaoCurvaABCCompras implements AbstractEnum<Integer> {

    VALOR_COMPRA(0, "Valor compra");

    private final Integer id;
    private final String descricao;

    TipoOrdenacaoCurvaABCCompras(Integer id, String descricao) {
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
