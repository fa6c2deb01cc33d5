package br.telnerio.commons.domain.pojo.enuns;

public enum TipoColunaPrecificacaoMarkup implements AbstractEnum<Integer> {

    CUSTO_AQUISICAO(0, "Custo aquisicao"),
    PROMOCAO(1, "Promocao"),
    QUANTIDADE(2, "Quantidade"),
    SALDO(3, "Saldo");

    private final Integer id;
    private final String descricao;

    TipoColunaPrecificacaoMarkup(Integer id, String descricao) {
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

    public boolean isPadrao() {
        return ordinal() < 2;
    }

    public int getSequenciaGrupo() {
        return ordinal();
    }
}
