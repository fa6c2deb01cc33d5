/*
 * Holds the single date basis for gross-margin cost, DATA_DOCUMENTO with id 0, and exposes its id
 * and description through AbstractEnum.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoDataCustoMargemBruta implements AbstractEnum<Integer> {

    DATA_DOCUMENTO(0, "Data documento");

    private final Integer id;
    private final String descricao;

    TipoDataCustoMargemBruta(Integer id, String descricao) {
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
