/*
 * Normalizes fiscal document states into one letter-coded situation. Static mappers translate both
 * the invoice status type and the NFC-e status type, passing null through as null and sending any
 * unlisted status to PENDENTE.
 */
package br.telnerio.commons.domain.pojo.enuns.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;

public enum SituacaoDocumentoFiscal implements AbstractEnum<String> {

    /**
     * Each one-letter id is the first letter of its label.
     */
    CANCELADA("C", "Cancelada"),
    AUTORIZADA("A", "Autorizada"),
    DENEGADA("D", "Denegada"),
    INUTILIZADA("I", "Inutilizada"),
    REJEITADA("R", "Rejeitada"),
    PENDENTE("P", "Pendente");

    private final String id;
    private final String descricao;

    SituacaoDocumentoFiscal(String id, String descricao) {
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

    public static SituacaoDocumentoFiscal getPorStatusNotaFiscal(StatusNotaFiscal status) {
        if (status == null) {
            return null;
        }
        // Contingency and EPEC emissions count as authorized, and the pending-reversal denial as
        // denied; this mapper never returns INUTILIZADA.
        switch (status) {
            case NFE_AUTORIZADA:
            case NFE_EMITIDA_CONTINGENCIA:
            case NFE_EMITIDA_EPEC:
            case NFSE_AUTORIZADA:
                return AUTORIZADA;
            case CANCELADA:
                return CANCELADA;
            case NFE_NEGADA:
            case NFE_NEGADA_PENDENTE_ESTORNO:
                return DENEGADA;
            case NFE_REJEITADA:
            case NFSE_REJEITADA:
                return REJEITADA;
            default:
                return PENDENTE;
        }
    }

    /** Notas de terceiros nao passam pela SEFAZ no sistema: ficam autorizadas salvo se canceladas. */
    public static SituacaoDocumentoFiscal getPorStatusNotaFiscalTerceiros(StatusNotaFiscal status) {
        if (status == null) {
            return null;
        }
        // Only CANCELADA differs; e.g. NFE_REJEITADA still maps to AUTORIZADA here, unlike in
        // getPorStatusNotaFiscal.
        return status == StatusNotaFiscal.CANCELADA ? CANCELADA : AUTORIZADA;
    }

    public static SituacaoDocumentoFiscal getPorStatusNfce(StatusNfce status) {
        if (status == null) {
            return null;
        }
        // Authorized-with-pending and contingency emission both count as authorized; this is the
        // only mapper that can yield INUTILIZADA.
        switch (status) {
            case AUTORIZADA:
            case AUTORIZADA_COM_PENDENCIA:
            case EMITIDA_EM_CONTIGENCIA:
                return AUTORIZADA;
            case CANCELADA:
                return CANCELADA;
            case NEGADA:
                return DENEGADA;
            case NUMERACAO_INUTILIZADA:
                return INUTILIZADA;
            case REJEITADA:
            case CONTIGENCIA_REJEITADA:
                return REJEITADA;
            default:
                return PENDENTE;
        }
    }
}
