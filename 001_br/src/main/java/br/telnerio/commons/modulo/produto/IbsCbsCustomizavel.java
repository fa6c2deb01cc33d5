/*
 * Enum constant that carries a table name, a foreign key, column aliases and a description column
 * for a customizable IBS/CBS listing. It exposes its id and description through
 * AbstractEnum<String>, and the remaining names through plain getters. The only constant passes
 * empty strings for every value.
 */
package br.telnerio.commons.modulo.produto;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IbsCbsCustomizavel implements AbstractEnum<String> {

    PRODUTO_SERVICO("", "", "", "", "", "", "", "");

    /** key column of the tributary classification table, compared with the outer row */
    private final String id;
    private final String descricao;

    /**
     * The arguments are positional: id, description, table, foreign key, name alias, code alias,
     * CST alias, description column. All of them are String, so swapping two still compiles.
     */
    IbsCbsCustomizavel(String id, String descricao, String tabela, String chaveEstrangeira, String aliasNome,
            String aliasCodigo, String aliasCst, String descricaoColuna) {
        this.id = id;
        this.descricao = descricao;
        this.tabela = tabela;
        this.chaveEstrangeira = chaveEstrangeira;
        this.aliasNome = aliasNome;
        this.aliasCodigo = aliasCodigo;
        this.aliasCst = aliasCst;
        this.descricaoColuna = descricaoColuna;
    }

    /**
     * These two overrides let generic AbstractEnum code read this constant.
     */
    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }
    /**
     * These fields are final and set only in the constructor, so each constant's names never
     * change after creation.
     */
    private final String aliasCodigo;
    private final String aliasCst;
    private final String aliasNome;
    private final String chaveEstrangeira;
    private final String descricaoColuna;
    private final String tabela;

    public String getAliasCodigo() {
        return aliasCodigo;
    }

    public String getAliasCst() {
        return aliasCst;
    }

    public String getAliasNome() {
        return aliasNome;
    }

    public String getChaveEstrangeira() {
        return chaveEstrangeira;
    }

    public String getDescricaoColuna() {
        return descricaoColuna;
    }

    public String getTabela() {
        return tabela;
    }
}
