/*
 * Holds eight product categories keyed by the one-character string ids "0" to "7", with the
 * isUtilizaNcm flag splitting them into two groups.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoProdutoSef implements AbstractEnum<String> {

    MERCADORIA("0", "Mercadoria"),
    MATERIA_PRIMA("1", "Materia prima"),
    EMBALAGEM("2", "Embalagem"),
    FABRICACAO("3", "Fabricacao"),
    ACABADO("4", "Acabado"),
    INTERMEDIARIO("5", "Intermediario"),
    BENS_ALMOXARIFADO("6", "Bens almoxarifado"),
    OUTROS("7", "Outros");

    private final String id;
    private final String descricao;

    TipoProdutoSef(String id, String descricao) {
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

    /**
     * False only for BENS_ALMOXARIFADO and OUTROS; the six other constants return true.
     */
    public boolean isUtilizaNcm() {
        return this != BENS_ALMOXARIFADO && this != OUTROS;
    }
}
