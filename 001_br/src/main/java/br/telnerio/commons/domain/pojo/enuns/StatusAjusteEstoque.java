/*
 * Stock adjustment status, finished (id 0) or pending (id 1). Its palette colour is green when
 * finished and yellow when pending.
 */
package br.telnerio.commons.domain.pojo.enuns;

import br.telnerio.commons.core.util.UnicoPaletaCor;

public enum StatusAjusteEstoque implements AbstractEnum<Integer> {

    FINALIZADO(0, "Finalizado"),
    PENDENTE(1, "Pendente");

    private final Integer id;
    private final String descricao;

    StatusAjusteEstoque(Integer id, String descricao) {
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

    public UnicoPaletaCor getPaleta() {
        switch (this) {
            case FINALIZADO:
                return UnicoPaletaCor.GREEN;
            case PENDENTE:
                return UnicoPaletaCor.YELLOW;
            default:
                return UnicoPaletaCor.WHITE;
        }
    }

    /**
     * Returns the palette value itself, a UnicoPaletaCor, rather than the Cor that
     * StatusAgendamento.getCor builds.
     */
    public UnicoPaletaCor getCor() {
        return getPaleta();
    }
}
