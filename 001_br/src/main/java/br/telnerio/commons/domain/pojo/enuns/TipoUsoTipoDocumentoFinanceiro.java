/*
 * Scope in which a financial document type applies, registration, payment or receipt forms, or
 * both (AMBOS, id 2), each with a descricao for display.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoUsoTipoDocumentoFinanceiro implements AbstractEnum<Integer> {

    CADASTRAMENTO(0, "Cadastramento"),
    FORMA_PAGAMENTO_RECEBIMENTO(1, "Forma pagamento recebimento"),
    AMBOS(2, "Ambos");

    private final Integer id;
    private final String descricao;

    TipoUsoTipoDocumentoFinanceiro(Integer id, String descricao) {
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
