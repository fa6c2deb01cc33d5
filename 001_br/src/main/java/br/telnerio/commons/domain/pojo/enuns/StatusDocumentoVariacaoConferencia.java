/*
 * Enumerates the results of checking a product variation with ids 0 to 4 and maps each to a
 * colour. Unlike the product check, the ids put divergence first and the OK results last, at 3 and
 * 4.
 */
package br.telnerio.commons.domain.pojo.enuns;

import br.telnerio.commons.core.util.UnicoPaletaCor;

public enum StatusDocumentoVariacaoConferencia implements AbstractEnum<Integer> {

    DIVERGENCIA_NA_QUANTIDADE(0, "Divergencia na quantidade"),
    VARIACAO_NAO_CONFERIDA(1, "Variacao nao conferida"),
    VARIACAO_NAO_EXISTE_NO_PRODUTO(2, "Variacao nao existe no produto"),
    VARIACAO_OK(3, "Variacao ok"),
    VARIACAO_OK_TOLERANCIA(4, "Variacao ok tolerancia");

    private final Integer id;
    private final String descricao;

    StatusDocumentoVariacaoConferencia(Integer id, String descricao) {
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
     * The two OK states map to green and the unchecked state to yellow; the default gives red to
     * DIVERGENCIA_NA_QUANTIDADE and VARIACAO_NAO_EXISTE_NO_PRODUTO and to any constant added
     * without a case.
     */
    public UnicoPaletaCor getPaleta() {
        switch (this) {
            case VARIACAO_OK:
            case VARIACAO_OK_TOLERANCIA:
                return UnicoPaletaCor.GREEN;
            case VARIACAO_NAO_CONFERIDA:
                return UnicoPaletaCor.YELLOW;
            default:
                return UnicoPaletaCor.RED;
        }
    }
}
