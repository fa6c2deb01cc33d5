package br.telnerio.commons.domain.pojo.enuns;

public enum TipoPositivoNegativo implements AbstractEnum<Integer> {

    TODOS(0, "Todos"),
    POSITIVO(1, "Positivo"),
    NEGATIVO(2, "Negativo");

    private final Integer id;
    private final String descricao;

    TipoPositivoNegativo(Integer id, String descricao) {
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
