package br.telnerio.commons.domain.pojo.enuns;

public enum TipoImpressaoCarteiraPedidos implements AbstractEnum<Integer> {

    TODOS(0, "Todos");

    private final Integer id;
    private final String descricao;

    TipoImpressaoCarteiraPedidos(Integer id, String descricao) {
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
