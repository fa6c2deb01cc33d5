package br.telnerio.commons.domain.pojo.enuns;

public enum TipoComissao implements AbstractEnum<Integer> {

    MANUAL(0, "Manual"),
    QUITACAO(1, "Quitacao"),
    FATURAMENTO(2, "Faturamento");

    private final Integer id;
    private final String descricao;

    TipoComissao(Integer id, String descricao) {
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
