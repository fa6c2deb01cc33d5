/*
 * Models the life-cycle states of a manifest and derives from the current state which actions are
 * allowed, which colour to show and what deleting means. Each permission method tests this against
 * a fixed set of states. getPaleta maps states to UnicoPaletaCor, and getTipoAcaoExcluir turns a
 * state into a TipoAcaoExcluir. Nothing is stored beyond the id and text, so every answer depends
 * only on the constant.
 */
package br.telnerio.commons.domain.pojo.enuns.manifesto;

import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoExcluir;

public enum StatusManifesto implements AbstractEnum<Integer> {

    NORMAL(0, "Normal"),
    CANCELADO(1, "Cancelado"),
    AUTORIZADO(2, "Autorizado"),
    ENCERRADO(3, "Encerrado"),
    CONTINGENCIA(4, "Contingencia"),
    REJEITADO(5, "Rejeitado");

    private final Integer id;
    private final String descricao;

    StatusManifesto(Integer id, String descricao) {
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
     * True for NORMAL, REJEITADO, CANCELADO and ENCERRADO; AUTORIZADO and CONTINGENCIA return
     * false.
     */
    public boolean isPermiteCancelarDocumentos() {
        return this == NORMAL || this == REJEITADO || this == CANCELADO || this == ENCERRADO;
    }

    public boolean isPermiteTransmitir() {
        return this == NORMAL || this == REJEITADO || this == CONTINGENCIA;
    }

    /**
     * isPermiteGerarCiot and isPermiteAlterar test the same two states, NORMAL and REJEITADO. The
     * states that allow editing are therefore exactly those that allow CIOT generation.
     */
    public boolean isPermiteGerarCiot() {
        return this == NORMAL || this == REJEITADO;
    }

    public boolean isPermiteAlterar() {
        return this == NORMAL || this == REJEITADO;
    }

    /**
     * Only AUTORIZADO and CONTINGENCIA can be closed. These are also the two states for which
     * getTipoAcaoExcluir returns CANCELAR.
     */
    public boolean isPermiteEncerrar() {
        return this == AUTORIZADO || this == CONTINGENCIA;
    }

    public boolean isPermiteImprimir() {
        return this == AUTORIZADO || this == CONTINGENCIA || this == ENCERRADO || this == CANCELADO;
    }

    /**
     * NORMAL is the only state without a case, so it falls to WHITE.
     */
    public UnicoPaletaCor getPaleta() {
        switch (this) {
            case AUTORIZADO:
                return UnicoPaletaCor.GREEN;
            case CANCELADO:
                return UnicoPaletaCor.RED;
            case REJEITADO:
                return UnicoPaletaCor.ORANGE;
            case CONTINGENCIA:
                return UnicoPaletaCor.YELLOW;
            case ENCERRADO:
                return UnicoPaletaCor.BLUE;
            default:
                return UnicoPaletaCor.WHITE;
        }
    }

    /**
     * CANCELADO and ENCERRADO reach the default and yield NENHUMA, so a delete on an already
     * cancelled or closed manifest maps to no action.
     */
    public TipoAcaoExcluir getTipoAcaoExcluir() {
        switch (this) {
            case NORMAL:
            case REJEITADO:
                return TipoAcaoExcluir.EXCLUIR;
            case AUTORIZADO:
            case CONTINGENCIA:
                return TipoAcaoExcluir.CANCELAR;
            default:
                return TipoAcaoExcluir.NENHUMA;
        }
    }
}
