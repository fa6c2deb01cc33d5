/*
 * Holds the statuses a fiscal integration return can have and maps each to a colour. getPaleta
 * picks a UnicoPaletaCor constant by switch, and getCor asks that palette entry for its
 * java.awt.Color, so the two methods always agree.
 */
package br.telnerio.commons.domain.pojo.enuns.integracao;

import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusRetornoIntegracaoFiscal implements AbstractEnum<Integer> {

    ERRO(0, "Erro"),
    PENDENTE(1, "Pendente"),
    PRODUTOS_DEVOLVIDOS(2, "Produtos devolvidos");

    private final Integer id;
    private final String descricao;

    StatusRetornoIntegracaoFiscal(Integer id, String descricao) {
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
     * Each of the three constants has its own case, so the WHITE default only applies to a
     * constant added later without a case.
     */
    public UnicoPaletaCor getPaleta() {
        switch (this) {
            case ERRO:
                return UnicoPaletaCor.RED;
            case PENDENTE:
                return UnicoPaletaCor.YELLOW;
            case PRODUTOS_DEVOLVIDOS:
                return UnicoPaletaCor.GREEN;
            default:
                return UnicoPaletaCor.WHITE;
        }
    }

    public java.awt.Color getCor() {
        return getPaleta().getCor();
    }
}
