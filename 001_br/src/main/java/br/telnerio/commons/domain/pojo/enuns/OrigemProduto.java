/*
 * Product origin codes 0 to 8, each with display text, plus two groupings used by tax logic: a
 * national/imported split and a flag for the imported-product rate. The groupings differ: origins
 * 6 and 7 count as imported but do not use that rate, while 1, 2, 3 and 8 are both imported and
 * rate users.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum OrigemProduto implements AbstractEnum<Integer> {

    NACIONAL(0, "Nacional"),
    ESTRANGEIRA_IMPORTACAO_DIRETA(1, "Estrangeira importacao direta"),
    ESTRANGEIRA_ADQUIRIDA_MERCADO_INTERNO(2, "Estrangeira adquirida mercado interno"),
    NACIONAL_CONTEUDO_IMPORTACAO_SUPERIOR_40(3, "Nacional conteudo importacao superior 40"),
    NACIONAL_PROCESSOS_PRODUTIVOS_BASICOS(4, "Nacional processos produtivos basicos"),
    NACIONAL_CONTEUDO_IMPORTACAO_INFERIOR_40(5, "Nacional conteudo importacao inferior 40"),
    ESTRANGEIRA_IMPORTACAO_DIRETA_SEM_SIMILAR_CAMEX(6, "Estrangeira importacao direta sem similar camex"),
    ESTRANGEIRA_MERCADO_INTERNO_SEM_SIMILAR_CAMEX(7, "Estrangeira mercado interno sem similar camex"),
    NACIONAL_CONTEUDO_IMPORTACAO_SUPERIOR_70(8, "Nacional conteudo importacao superior 70");

    private final Integer id;
    private final String descricao;

    OrigemProduto(Integer id, String descricao) {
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

    /**
     * Returns NACIONAL for origins 0, 4 and 5 and IMPORTADO for every other constant. For example,
     * NACIONAL_CONTEUDO_IMPORTACAO_SUPERIOR_40 (id 3) gives IMPORTADO even though its name starts
     * with NACIONAL.
     */
    public TipoOrigemProduto getTipoOrigemProduto() {
        return this == NACIONAL || this == NACIONAL_CONTEUDO_IMPORTACAO_INFERIOR_40 || this == NACIONAL_PROCESSOS_PRODUTIVOS_BASICOS
                ? TipoOrigemProduto.NACIONAL : TipoOrigemProduto.IMPORTADO;
    }

    /** Origens 1, 2, 3 e 8 usam a aliquota de produto importado (4%) nas operacoes interestaduais. */
    public boolean isUsaAliquotaProdutoImportado() {
        return this == ESTRANGEIRA_IMPORTACAO_DIRETA || this == ESTRANGEIRA_ADQUIRIDA_MERCADO_INTERNO
                || this == NACIONAL_CONTEUDO_IMPORTACAO_SUPERIOR_40 || this == NACIONAL_CONTEUDO_IMPORTACAO_SUPERIOR_70;
    }
}
