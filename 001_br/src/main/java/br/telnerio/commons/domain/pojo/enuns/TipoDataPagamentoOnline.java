/*
 * Chooses which date an online payment uses: a date entered by the user (INFORMADA, 0) or the due
 * date (VENCIMENTO, 1). Each pairs its id with a description.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoDataPagamentoOnline implements AbstractEnum<Integer> {

    INFORMADA(0, "Informada"),
    VENCIMENTO(1, "Vencimento");

    private final Integer id;
    private final String descricao;

    TipoDataPagamentoOnline(Integer id, String descricao) {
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
