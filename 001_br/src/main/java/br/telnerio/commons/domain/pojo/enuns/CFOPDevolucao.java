/*
 * Sale CFOP codes whose id and label are the same digits. Each can give its return CFOP and the
 * tax-treatment ids it covers.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum CFOPDevolucao implements AbstractEnum<String> {

    CFOP_5102("5102", "5102"),
    CFOP_5405("5405", "5405"),
    CFOP_6102("6102", "6102");

    private final String id;
    private final String descricao;

    CFOPDevolucao(String id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }

    /** CFOP de devolucao correspondente: 5102 -> 1202 / 2202, 5405 -> 1411 / 2411. */
    public String getCfopDevolucao() {
        // Only CFOP_5405 gives 1411. CFOP_5102 and CFOP_6102 both give 1202.
        return this == CFOP_5405 ? "1411" : "1202";
    }

    /**
     * Builds a new array on each call: the single substitution id for CFOP_5405, otherwise the
     * taxed, exempt and non-taxed ids.
     */
    public String[] getTributacoes() {
        return this == CFOP_5405 ? new String[] {TributacaoProduto.SUBSTITUICAO_TRIBUTARIA.getId()}
                : new String[] {TributacaoProduto.TRIBUTADO.getId(), TributacaoProduto.ISENTO.getId(), TributacaoProduto.NAO_TRIBUTADO.getId()};
    }
}
