/*
 * Where a financial document type may be used: receivables (0), payables (1) or both (2), each
 * with a display description from getDescricao.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum LocalUsoTipoDocumentoFinanceiro implements AbstractEnum<Integer> {

    RECEBER(0, "Receber"),
    PAGAR(1, "Pagar"),
    AMBOS(2, "Ambos");

    private final Integer id;
    private final String descricao;

    LocalUsoTipoDocumentoFinanceiro(Integer id, String descricao) {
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
