/*
 * Models the lifecycle of a transport document: a local draft, then transmission, authorization,
 * contingency, rejection or cancellation. Each value carries a numeric id from 0 to 12 and a
 * description. Predicate methods decide which actions a screen may offer in that state. getPaleta
 * picks a display colour, and getStatusExportacao folds the thirteen states into four XML export
 * categories.
 */
package br.telnerio.commons.domain.pojo.enuns.conhecimento;

import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.modulo.exportacaoxml.pojo.StatusDocumentoFiscalExportacaoXML;

public enum StatusConhecimento implements AbstractEnum<Integer> {

    NORMAL(0, "Normal"),
    CANCELADA(1, "Cancelada"),
    CTE_AUTORIZADA(2, "Cte autorizada"),
    CTE_EMITIDA_CONTINGENCIA_FSDA(3, "Cte emitida contingencia fsda"),
    CTE_EMITIDA_CONTINGENCIA_EPEC(4, "Cte emitida contingencia epec"),
    CTE_NEGADA(5, "Cte negada"),
    CTE_PROBLEMAS_NO_ENVIO(6, "Cte problemas no envio"),
    CTE_PROBLEMAS_CONSULTA_RECIBO(7, "Cte problemas consulta recibo"),
    CTE_EMITIDA_CONTINGENCIA_SVC(8, "Cte emitida contingencia svc"),
    CTE_AGUARDANDO_PROCESSAMENTO(9, "Cte aguardando processamento"),
    CTE_AGUARDANDO_RECIBO(10, "Cte aguardando recibo"),
    CTE_REJEITADA(11, "Cte rejeitada"),
    CTE_PROBLEMAS_NO_PROCESSAMENTO(12, "Cte problemas no processamento");

    private final Integer id;
    private final String descricao;

    StatusConhecimento(Integer id, String descricao) {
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

    public boolean isExcluir() {
        // Only the NORMAL state permits deletion; every other state returns false.
        return this == NORMAL;
    }

    public boolean isCancelar() {
        // Cancellation is allowed for the authorized state and for the three contingency-issued
        // states, FSDA, EPEC and SVC.
        return this == CTE_AUTORIZADA || this == CTE_EMITIDA_CONTINGENCIA_EPEC || this == CTE_EMITIDA_CONTINGENCIA_FSDA || this == CTE_EMITIDA_CONTINGENCIA_SVC;
    }

    public boolean isTransmitir() {
        // Transmission is offered for drafts, for rejected or failed sends, and for
        // contingency-issued documents. Authorized, cancelled, denied and both waiting states
        // return false.
        return this == NORMAL || this == CTE_REJEITADA || this == CTE_PROBLEMAS_NO_ENVIO || this == CTE_PROBLEMAS_NO_PROCESSAMENTO || this == CTE_PROBLEMAS_CONSULTA_RECIBO || this == CTE_EMITIDA_CONTINGENCIA_EPEC || this == CTE_EMITIDA_CONTINGENCIA_FSDA || this == CTE_EMITIDA_CONTINGENCIA_SVC;
    }

    public boolean isAlterar() {
        // Editing is narrower than transmitting and allows only NORMAL, CTE_REJEITADA and
        // CTE_PROBLEMAS_NO_ENVIO. A document with processing or receipt-query errors can therefore
        // be transmitted but not edited.
        return this == NORMAL || this == CTE_REJEITADA || this == CTE_PROBLEMAS_NO_ENVIO;
    }

    public boolean isImprimir() {
        // Printing needs an authorized or contingency-issued document, and a cancelled one still
        // prints; CTE_NEGADA does not print.
        return this == CTE_AUTORIZADA || this == CTE_EMITIDA_CONTINGENCIA_EPEC || this == CTE_EMITIDA_CONTINGENCIA_FSDA || this == CTE_EMITIDA_CONTINGENCIA_SVC || this == CANCELADA;
    }

    public UnicoPaletaCor getPaleta() {
        // Colours by group: green for authorized, red for cancelled or denied, orange for
        // rejected, yellow for contingency, and blue for waiting or failed communication. Only
        // NORMAL reaches the white default.
        switch (this) {
            case CTE_AUTORIZADA:
                return UnicoPaletaCor.GREEN;
            case CANCELADA:
            case CTE_NEGADA:
                return UnicoPaletaCor.RED;
            case CTE_REJEITADA:
                return UnicoPaletaCor.ORANGE;
            case CTE_EMITIDA_CONTINGENCIA_EPEC:
            case CTE_EMITIDA_CONTINGENCIA_FSDA:
            case CTE_EMITIDA_CONTINGENCIA_SVC:
                return UnicoPaletaCor.YELLOW;
            case CTE_AGUARDANDO_PROCESSAMENTO:
            case CTE_AGUARDANDO_RECIBO:
            case CTE_PROBLEMAS_CONSULTA_RECIBO:
            case CTE_PROBLEMAS_NO_ENVIO:
            case CTE_PROBLEMAS_NO_PROCESSAMENTO:
                return UnicoPaletaCor.BLUE;
            default:
                return UnicoPaletaCor.WHITE;
        }
    }

    public StatusDocumentoFiscalExportacaoXML getStatusExportacao() {
        // Contingency-issued documents export as AUTORIZADO alongside CTE_AUTORIZADA. Every state
        // without its own case, such as NORMAL or CTE_REJEITADA, exports as INVALIDO.
        switch (this) {
            case CTE_AUTORIZADA:
            case CTE_EMITIDA_CONTINGENCIA_EPEC:
            case CTE_EMITIDA_CONTINGENCIA_FSDA:
            case CTE_EMITIDA_CONTINGENCIA_SVC:
                return StatusDocumentoFiscalExportacaoXML.AUTORIZADO;
            case CANCELADA:
                return StatusDocumentoFiscalExportacaoXML.CANCELADO;
            case CTE_NEGADA:
                return StatusDocumentoFiscalExportacaoXML.DENEGADO;
            default:
                return StatusDocumentoFiscalExportacaoXML.INVALIDO;
        }
    }
}
