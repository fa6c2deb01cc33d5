/*
 * Holds the single serialized-object kind, the purchase restock analysis, with id 0, in the shared
 * id-and-description form.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoObjetoSerializado implements AbstractEnum<Integer> {

    ANALISE_REPOSICAO_COMPRA(0, "Analise reposicao compra");

    private final Integer id;
    private final String descricao;

    TipoObjetoSerializado(Integer id, String descricao) {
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
