package br.telnerio.commons.domain.pojo.enuns;

public enum StatusAgrupadorConta implements AbstractEnum<Integer> {

    CONCLUIDO(0, "Concluido"),
    AGRUPANDO(1, "Agrupando");

    private final Integer id;
    private final String descricao;

    StatusAgrupadorConta(Integer id, String descricao) {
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
