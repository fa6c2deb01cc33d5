/*
 * Lists the states of a freight payment event and gives each a UnicoPaletaCor through getPaleta,
 * alongside its fixed Integer id and display text.
 */
package br.telnerio.commons.domain.pojo.enuns.manifesto;

import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusEventoPagamentoFrete implements AbstractEnum<Integer> {

    NORMAL(0, "Normal"),
    AUTORIZADA(1, "Autorizada"),
    REJEITADO(2, "Rejeitado");

    private final Integer id;
    private final String descricao;

    StatusEventoPagamentoFrete(Integer id, String descricao) {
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
     * Only AUTORIZADA and REJEITADO have cases. NORMAL falls to the default and is shown WHITE, as
     * would any constant added later without a case.
     */
    public UnicoPaletaCor getPaleta() {
        switch (this) {
            case AUTORIZADA:
                return UnicoPaletaCor.GREEN;
            case REJEITADO:
                return UnicoPaletaCor.RED;
            default:
                return UnicoPaletaCor.WHITE;
        }
    }
}
