package br.telnerio.commons.domain.pojo.enuns;

public enum TipoRetiradaSituacao implements AbstractEnum<Integer> {

    PENDENTE(0, "Pendente"),
    RETIRADO(1, "Retirado"),
    TODOS(2, "Todos");

    private final Integer id;
    private final String descricao;

    TipoRetiradaSituacao(Integer id, String descricao) {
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
