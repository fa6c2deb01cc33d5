/*
 * Identifies which party takes the CT-e service by a one-digit string code from "0" to "4". From
 * that party it derives the freight type, and from the freight type the Sintegra freight code.
 */
package br.telnerio.commons.domain.pojo.enuns.conhecimento;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;

public enum TomadorServico implements AbstractEnum<String> {

    REMETENTE("0", "Remetente"),
    EXPEDIDOR("1", "Expedidor"),
    RECEBEDOR("2", "Recebedor"),
    DESTINATARIO("3", "Destinatario"),
    OUTROS("4", "Outros");

    private final String id;
    private final String descricao;

    TomadorServico(String id, String descricao) {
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

    public TipoFrete getTipoFrete() {
        // Sender and dispatcher give EMITENTE, recipient and receiver give DESTINATARIO, and
        // OUTROS falls through to TERCEIROS.
        switch (this) {
            case REMETENTE:
            case EXPEDIDOR:
                return TipoFrete.EMITENTE;
            case DESTINATARIO:
            case RECEBEDOR:
                return TipoFrete.DESTINATARIO;
            default:
                return TipoFrete.TERCEIROS;
        }
    }

    /** Modalidade do frete no Sintegra: 1 CIF, 2 FOB, 0 outros. */
    public String getTipoFreteSintegra() {
        TipoFrete frete = getTipoFrete();
        // EXPEDIDOR maps to EMITENTE and so to "1", while OUTROS maps to TERCEIROS and so to "0".
        return frete == TipoFrete.EMITENTE ? "1" : frete == TipoFrete.DESTINATARIO ? "2" : "0";
    }
}
