/*
 * Lists the tax regimes of an entity, with NENHUM (0) for none. isEmpresaLucro groups the two
 * profit-based regimes.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoEnquadramentoEntidade implements AbstractEnum<Integer> {

    NENHUM(0, "Nenhum"),
    SIMPLESNACIONAL(1, "Simplesnacional"),
    LUCROPRESUMIDO(2, "Lucropresumido"),
    LUCROREAL(3, "Lucroreal");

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

    /**
     * True only for LUCROPRESUMIDO and LUCROREAL. Both NENHUM and SIMPLESNACIONAL give false.
     */
    public boolean isEmpresaLucro() {
        return this != SIMPLESNACIONAL && this != NENHUM;
    }
}
