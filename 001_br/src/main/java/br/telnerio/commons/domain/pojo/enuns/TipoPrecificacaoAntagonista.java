/*
 * Holds two pricing choices with integer ids, plus a lookup that returns them only once a
 * calculation mode is given.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoPrecificacaoAntagonista implements AbstractEnum<Integer> {

    PRECIFICAR(0, "Precificar"),
    NAO_PRECIFICAR(1, "Nao precificar");

    private final Integer id;
    private final String descricao;

    TipoPrecificacaoAntagonista(Integer id, String descricao) {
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

    /**
     * A null mode yields an empty array, and any non-null mode yields both constants from
     * values(); the mode's value is not otherwise inspected.
     */
    public static TipoPrecificacaoAntagonista[] getListaPorModoCalculo(ModoCalculoPreco modoCalculo) {
        return modoCalculo == null ? new TipoPrecificacaoAntagonista[0] : values();
    }
}
