package br.telnerio.commons.domain.pojo.enuns;

public enum TipoColunaPrecificacaoMargem implements AbstractEnum<Integer> {

    QUANTIDADE(0, "Quantidade"),
    CUSTO_AQUISICAO(1, "Custo aquisicao"),
    SALDO(2, "Saldo"),
    PROMOCAO(3, "Promocao");

    private final Integer id;
    private final String descricao;

    TipoColunaPrecificacaoMargem(Integer id, String descricao) {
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
