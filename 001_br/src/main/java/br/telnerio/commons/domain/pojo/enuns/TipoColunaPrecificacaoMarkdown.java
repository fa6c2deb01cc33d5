package br.telnerio.commons.domain.pojo.enuns;

public enum TipoColunaPrecificacaoMarkdown implements AbstractEnum<String> {

    CUSTO_AQUISICAO("custoaquisicao", "Custo aquisicao"),
    PROMOCAO("promocao", "Promocao"),
    QUANTIDADE("quantidade", "Quantidade"),
    SALDO("saldo", "Saldo");

    private final String id;
    private final String descricao;

    TipoColunaPrecificacaoMarkdown(String id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }

    public boolean isPadrao() {
        return ordinal() < 2;
    }

    /**
     * Names of the columns shown right after this configurable column in the pricing grid (its group); none of these
     * columns brings companion columns.
     */
    public String[] getSequenciaGrupo() {
        return new String[0];
    }
}
