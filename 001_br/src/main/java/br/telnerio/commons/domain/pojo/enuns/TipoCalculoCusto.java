package br.telnerio.commons.domain.pojo.enuns;

public enum TipoCalculoCusto implements AbstractEnum<Integer> {

    CUSTO_AQUISICAO(0, "Custo aquisicao"),
    ICMS(1, "Icms"),
    PIS_COFINS(2, "Pis cofins");

    private final Integer id;
    private final String descricao;

    TipoCalculoCusto(Integer id, String descricao) {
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
