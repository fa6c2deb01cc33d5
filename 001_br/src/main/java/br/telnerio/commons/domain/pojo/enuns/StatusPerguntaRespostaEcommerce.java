package br.telnerio.commons.domain.pojo.enuns;

public enum StatusPerguntaRespostaEcommerce implements AbstractEnum<Integer> {

    NAO_RESPONDIDO(0, "Nao respondido"),
    RESPONDIDO(1, "Respondido"),
    TODOS(2, "Todos");

    private final Integer id;
    private final String descricao;

    StatusPerguntaRespostaEcommerce(Integer id, String descricao) {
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
