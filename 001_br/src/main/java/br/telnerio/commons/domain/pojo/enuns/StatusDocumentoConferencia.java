/*
 * Enumerates the results of checking a document's products against what was expected, with ids 0
 * to 8. It maps each result to a colour and exposes a label text and a label order. The two OK
 * results and the unchecked result come first, and the divergence results follow.
 */
package br.telnerio.commons.domain.pojo.enuns;

import br.telnerio.commons.core.util.UnicoPaletaCor;

public enum StatusDocumentoConferencia implements AbstractEnum<Integer> {

    PRODUTO_OK(0, "Produto ok"),
    PRODUTO_OK_TOLERANCIA(1, "Produto ok tolerancia"),
    PRODUTO_NAO_CONFERIDO(2, "Produto nao conferido"),
    PRODUTO_PEDIDO_COMPRA_NAO_FATURADO(3, "Produto pedido compra nao faturado"),
    DIVERGENCIA_NA_QUANTIDADE(4, "Divergencia na quantidade"),
    DIVERGENCIA_NAS_VARIACOES(5, "Divergencia nas variacoes"),
    PRODUTO_NAO_EXISTE_NO_DOCUMENTO(6, "Produto nao existe no documento"),
    DIVERGENCIA_NOS_PRECOS_PEDIDOS(7, "Divergencia nos precos pedidos"),
    DIVERGENCIA_NAS_QUANTIDADES_PEDIDOS(8, "Divergencia nas quantidades pedidos");

    private final Integer id;
    private final String descricao;

    StatusDocumentoConferencia(Integer id, String descricao) {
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
     * Both OK states map to green and the unchecked state to yellow; the default sends the six
     * other states to red, so a new constant shows red unless it gets a case.
     */
    public UnicoPaletaCor getPaleta() {
        switch (this) {
            case PRODUTO_OK:
            case PRODUTO_OK_TOLERANCIA:
                return UnicoPaletaCor.GREEN;
            case PRODUTO_NAO_CONFERIDO:
                return UnicoPaletaCor.YELLOW;
            default:
                return UnicoPaletaCor.RED;
        }
    }

    /**
     * Returns the same text as getDescricao under a label-specific name.
     */
    public String getDescricaoLabel() {
        return getDescricao();
    }

    /**
     * Returns the declaration position, not the stored id; the two match now, for example 0 for
     * PRODUTO_OK and 8 for the last constant, but reordering constants changes this value while
     * ids stay fixed.
     */
    public int getOrdemLabel() {
        return ordinal();
    }
}
