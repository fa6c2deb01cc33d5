package br.telnerio.commons.domain.pojo.enuns;

public enum SituacaoNfe implements AbstractEnum<Integer> {

    CANCELADA(0, "Cancelada"),
    AUTORIZADA(1, "Autorizada"),
    DENEGADA(2, "Denegada");

    private final Integer id;
    private final String descricao;

    SituacaoNfe(Integer id, String descricao) {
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
