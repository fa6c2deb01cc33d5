/*
 * Grouping levels for a sales evolution view, with column names derived from the constant name.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoAgrupamentoEvolucaoVendas implements AbstractEnum<Integer> {

    GRUPO(0, "Grupo"),
    PRODUTO(1, "Produto"),
    SUBGRUPO(2, "Subgrupo");

    private final Integer id;
    private final String descricao;

    TipoAgrupamentoEvolucaoVendas(Integer id, String descricao) {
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
     * Built from name() in the default locale. SUBGRUPO gives "id_subgrupo" here and "subgrupo"
     * from getCampoAgrupamento, so renaming a constant changes both strings.
     */
    public String getAgruparPor() {
        return "id_" + name().toLowerCase();
    }

    public String getCampoAgrupamento() {
        return name().toLowerCase();
    }

    public String getDescricaoAgrupamento() {
        return getDescricao();
    }
}
