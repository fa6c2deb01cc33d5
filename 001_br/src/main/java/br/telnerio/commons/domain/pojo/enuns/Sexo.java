package br.telnerio.commons.domain.pojo.enuns;

public enum Sexo implements AbstractEnum<Integer> {

    FEMININO(0, "Feminino"),
    MASCULINO(1, "Masculino"),
    INDEFINIDO(2, "Indefinido");

    private final Integer id;
    private final String descricao;

    Sexo(Integer id, String descricao) {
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
