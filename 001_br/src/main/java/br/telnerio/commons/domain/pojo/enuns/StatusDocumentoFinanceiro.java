/*
 * Enumerates financial document states keyed by one-letter String ids rather than integers, for
 * example QUITADO is "Q", so AbstractEnum is parameterised with String and ids compare as text.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum StatusDocumentoFinanceiro implements AbstractEnum<String> {

    ABERTO("A", "Aberto"),
    SUBSTITUIDO("S", "Substituido"),
    QUITADO("Q", "Quitado"),
    BAIXADO("B", "Baixado"),
    CANCELADO("C", "Cancelado"),
    EXCLUIDO("E", "Excluido");

    private final String id;
    private final String descricao;

    StatusDocumentoFinanceiro(String id, String descricao) {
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
}
