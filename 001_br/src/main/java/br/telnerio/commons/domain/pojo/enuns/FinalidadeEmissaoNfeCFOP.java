/*
 * Eleven finer-grained purposes, with ids 0 to 10, that fold into the six FinalidadeEmissaoNfe
 * values and can be derived back from them. Ids do not match the other enum's ids (COMPLEMENTAR is
 * 1 here and 2 there), so conversion must go through the two mapping methods and not through
 * getId.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum FinalidadeEmissaoNfeCFOP implements AbstractEnum<Integer> {

    NORMAL(0, "Normal"),
    COMPLEMENTAR(1, "Complementar"),
    AJUSTE(2, "Ajuste"),
    DEVOLUCAO_VENDA(3, "Devolucao venda"),
    DEVOLUCAO_COMPRA(4, "Devolucao compra"),
    CREDITO(5, "Credito"),
    DEBITO(6, "Debito"),
    IMPORTACAO_CUPOM(7, "Importacao cupom"),
    TRANSFERENCIA_CREDITO_ICMS(8, "Transferencia credito icms"),
    CREDITO_ICMS(9, "Credito icms"),
    AJUSTE_ITENS(10, "Ajuste itens");

    private final Integer id;
    private final String descricao;

    FinalidadeEmissaoNfeCFOP(Integer id, String descricao) {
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

    public FinalidadeEmissaoNfe getFinalidadeEmissaoNfe() {
        // Several constants collapse into AJUSTE; the default branch catches NORMAL and
        // IMPORTACAO_CUPOM, and both map to NORMAL.
        switch (this) {
            case COMPLEMENTAR:
                return FinalidadeEmissaoNfe.COMPLEMENTAR;
            case AJUSTE:
            case AJUSTE_ITENS:
            case CREDITO:
            case DEBITO:
            case CREDITO_ICMS:
            case TRANSFERENCIA_CREDITO_ICMS:
                return FinalidadeEmissaoNfe.AJUSTE;
            case DEVOLUCAO_COMPRA:
            case DEVOLUCAO_VENDA:
                return FinalidadeEmissaoNfe.DEVOLUCAO;
            default:
                return FinalidadeEmissaoNfe.NORMAL;
        }
    }

    public boolean isDebitoCredito() {
        return this == DEBITO || this == CREDITO;
    }

    /**
     * This is not an inverse of getFinalidadeEmissaoNfe: DEVOLUCAO always becomes DEVOLUCAO_VENDA,
     * and CREDITO or DEBITO fall to NORMAL, so DEBITO maps to AJUSTE and back to AJUSTE rather
     * than to DEBITO.
     */
    public static FinalidadeEmissaoNfeCFOP getPorFinalidadeEmissaoNfe(FinalidadeEmissaoNfe finalidadeEmissaoNfe) {
        if (finalidadeEmissaoNfe == null) {
            return null;
        }
        switch (finalidadeEmissaoNfe) {
            case COMPLEMENTAR:
                return COMPLEMENTAR;
            case AJUSTE:
                return AJUSTE;
            case DEVOLUCAO:
                return DEVOLUCAO_VENDA;
            default:
                return NORMAL;
        }
    }

    public boolean isArredondarAliquotaIcms() {
        // True for the four constants that map to AJUSTE other than CREDITO and DEBITO.
        return this == AJUSTE || this == AJUSTE_ITENS || this == CREDITO_ICMS || this == TRANSFERENCIA_CREDITO_ICMS;
    }
}
