/*
 * Tells who issues an invoice, the company itself or a third party. Unlike most sibling enums, it
 * uses a one-letter String id, "P" or "T", under AbstractEnum<String>.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoEmissaoNotaFiscal implements AbstractEnum<String> {

    PROPRIA("P", "Propria"),
    TERCEIROS("T", "Terceiros");

    private final String id;
    private final String descricao;

    TipoEmissaoNotaFiscal(String id, String descricao) {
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
