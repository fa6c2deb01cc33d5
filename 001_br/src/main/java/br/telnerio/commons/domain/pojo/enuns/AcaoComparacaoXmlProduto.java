/*
 * Two options for product XML comparison, each with a display label: id 0 skips it, and id 1
 * compares and replicates to all.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum AcaoComparacaoXmlProduto implements AbstractEnum<Integer> {

    NAO_COMPARAR(0, "Nao comparar"),
    COMPARAR_E_REPLICAR_PARA_TODOS(1, "Comparar e replicar para todos");

    private final Integer id;
    private final String descricao;

    AcaoComparacaoXmlProduto(Integer id, String descricao) {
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
