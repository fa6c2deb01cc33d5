/*
 * Lists the two barcode entry modes, each with a numeric id and a display text.
 */
package br.telnerio.tef.domain.enums;

/**
 * Modo de entrada do código de barras
 */
public enum TefCodigoBarras implements IEnumTef {
    LEITORA(0, "Leitora"),
    MANUAL(1, "Digitado");

    private final Integer id;
    private final String descricao;

    TefCodigoBarras(Integer id, String descricao) {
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
     * Returns the description, not the constant name, so a combo box or log shows "Leitora" or
     * "Digitado".
     */
    @Override
    public String toString() {
        return descricao;
    }
}
