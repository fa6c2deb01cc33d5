/*
 * Lifecycle states of a production order, with guard methods that say which actions each state
 * allows and a color for display. PRODUCAO allows alterar, liberar and cancelar; LIBERADA allows
 * apontar, parar, produzir, iniciar, concluir and cancelar; PARADA allows liberar, concluir and
 * cancelar; CONCLUIDA and CANCELADA allow none of them.
 */
package br.telnerio.commons.domain.pojo.enuns.producao;

import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusProducaoOrdem implements AbstractEnum<Integer> {

    PRODUCAO(0, "Producao"),
    LIBERADA(1, "Liberada"),
    PARADA(2, "Parada"),
    CONCLUIDA(3, "Concluida"),
    CANCELADA(4, "Cancelada");

    private final Integer id;
    private final String descricao;

    StatusProducaoOrdem(Integer id, String descricao) {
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

    public boolean isPodeApontar() {
        return this == LIBERADA;
    }

    public boolean isPodeAlterar() {
        return this == PRODUCAO;
    }

    public boolean isPodeLiberar() {
        return this == PRODUCAO || this == PARADA;
    }

    public boolean isPodeParar() {
        return this == LIBERADA;
    }

    public boolean isPodeProduzir() {
        return this == LIBERADA;
    }

    public boolean isPodeConcluir() {
        return this == LIBERADA || this == PARADA;
    }

    public boolean isPodeCancelar() {
        return this == PRODUCAO || this == LIBERADA || this == PARADA;
    }

    /**
     * PRODUCAO falls to the default branch and gets WHITE; each of the other four states has its
     * own color.
     */
    public UnicoPaletaCor getCor() {
        switch (this) {
            case CONCLUIDA:
                return UnicoPaletaCor.GREEN;
            case CANCELADA:
                return UnicoPaletaCor.RED;
            case PARADA:
                return UnicoPaletaCor.YELLOW;
            case LIBERADA:
                return UnicoPaletaCor.BLUE;
            default:
                return UnicoPaletaCor.WHITE;
        }
    }

    /**
     * Same test as isPodeProduzir and isPodeApontar: true only in LIBERADA.
     */
    public boolean isPodeIniciar() {
        return this == LIBERADA;
    }
}
