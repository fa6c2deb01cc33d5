package br.telnerio.commons.domain.pojo.enuns;

public enum TipoQuantidadeProducao implements AbstractEnum<Integer> {

    RENDIMENTO_FICHA_TECNICA(0, "Rendimento ficha tecnica");

    private final Integer id;
    private final String descricao;

    TipoQuantidadeProducao(Integer id, String descricao) {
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

    public Integer getTipoQuantidadeRegistroProducao() {
        return id;
    }
}
