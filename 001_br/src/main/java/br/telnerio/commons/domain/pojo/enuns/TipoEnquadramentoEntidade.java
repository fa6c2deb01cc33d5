package br.telnerio.commons.domain.pojo.enuns;

public enum TipoEnquadramentoEntidade implements AbstractEnum<Integer> {

    SIMPLESNACIONAL(0, "Simplesnacional"),
    NENHUM(1, "Nenhum");

    private final Integer id;
    private final String descricao;

    TipoEnquadramentoEntidade(Integer id, String descricao) {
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
