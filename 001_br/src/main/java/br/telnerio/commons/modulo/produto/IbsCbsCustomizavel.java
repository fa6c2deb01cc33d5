package br.telnerio.commons.modulo.produto;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IbsCbsCustomizavel implements AbstractEnum<Integer> {

    PRODUTO_SERVICO(0, "Produto servico");

    private final Integer id;
    private final String descricao;

    IbsCbsCustomizavel(Integer id, String descricao) {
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
    private String aliasCodigo;
    private String aliasCst;
    private String aliasNome;
    private String chaveEstrangeira;
    private String descricaoColuna;
    private String tabela;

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
