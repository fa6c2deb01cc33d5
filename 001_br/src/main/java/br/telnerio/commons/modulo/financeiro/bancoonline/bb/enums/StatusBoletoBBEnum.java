/*
 * Each constant pairs a textual code with a label and a StatusDocumentoFinanceiro, so callers turn
 * a code into a document status through getStatusDocumentoFinanceiro. Of the 21 constants, five
 * give QUITADO, one gives BAIXADO and the other fifteen give ABERTO.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.bb.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;

/**
 * Estado do título na cobrança do banco (codigoEstadoTituloCobranca) e o status correspondente do documento.
 */
public enum StatusBoletoBBEnum implements AbstractEnum<String> {

    /**
     * Codes are unpadded strings "1" to "19", then "21" and "80"; no constant has "20", and a
     * value such as "01" does not equal "1" as text.
     */
    NORMAL("1", "Normal", StatusDocumentoFinanceiro.ABERTO),
    MOVIMENTO_CARTORIO("2", "Movimento cartório", StatusDocumentoFinanceiro.ABERTO),
    EM_CARTORIO("3", "Em cartório", StatusDocumentoFinanceiro.ABERTO),
    COM_OCORRENCIA_CARTORIO("4", "Título com ocorrência de cartório", StatusDocumentoFinanceiro.ABERTO),
    PROTESTADO_ELETRONICO("5", "Protestado eletrônico", StatusDocumentoFinanceiro.ABERTO),
    /**
     * LIQUIDADO ("6"), BAIXADO_PAGO_CARTORIO ("10"), LIQUIDADO_PROTESTADO ("11"),
     * LIQUIDADO_PAGO_CARTORIO ("12") and CREDITADO ("16") are the QUITADO states.
     */
    LIQUIDADO("6", "Liquidado", StatusDocumentoFinanceiro.QUITADO),
    /**
     * BAIXADO ("7") is the only state that maps to StatusDocumentoFinanceiro.BAIXADO.
     */
    BAIXADO("7", "Baixado", StatusDocumentoFinanceiro.BAIXADO),
    COM_PENDENCIA_CARTORIO("8", "Título com pendência de cartório", StatusDocumentoFinanceiro.ABERTO),
    PROTESTADO_MANUAL("9", "Título protestado manual", StatusDocumentoFinanceiro.ABERTO),
    BAIXADO_PAGO_CARTORIO("10", "Título baixado/pago em cartório", StatusDocumentoFinanceiro.QUITADO),
    LIQUIDADO_PROTESTADO("11", "Título liquidado/protestado", StatusDocumentoFinanceiro.QUITADO),
    LIQUIDADO_PAGO_CARTORIO("12", "Título liquidado/pago em cartório", StatusDocumentoFinanceiro.QUITADO),
    PROTESTADO_AGUARDANDO_BAIXA("13", "Título protestado aguardando baixa", StatusDocumentoFinanceiro.ABERTO),
    EM_LIQUIDACAO("14", "Título em liquidação", StatusDocumentoFinanceiro.ABERTO),
    AGENDADO("15", "Título agendado", StatusDocumentoFinanceiro.ABERTO),
    CREDITADO("16", "Título creditado", StatusDocumentoFinanceiro.QUITADO),
    /**
     * Cheque payment awaiting clearance ("17") and both partial-payment states ("18", "19") stay
     * ABERTO, so they do not move a document to QUITADO through this mapping.
     */
    PAGO_CHEQUE_AGUARDANDO_LIQUIDACAO("17", "Pago em cheque - aguardando liquidação", StatusDocumentoFinanceiro.ABERTO),
    PAGO_PARCIALMENTE("18", "Pago parcialmente", StatusDocumentoFinanceiro.ABERTO),
    PAGO_PARCIALMENTE_CREDITADO("19", "Pago parcialmente creditado", StatusDocumentoFinanceiro.ABERTO),
    AGENDADO_COMPE("21", "Título agendado compe", StatusDocumentoFinanceiro.ABERTO),
    EM_PROCESSAMENTO("80", "Em processamento", StatusDocumentoFinanceiro.ABERTO);

    private final String id;
    private final String descricao;
    /**
     * Final and set once per constant, so the mapping cannot change at runtime.
     */
    private final StatusDocumentoFinanceiro statusDocumentoFinanceiro;

    StatusBoletoBBEnum(String id, String descricao, StatusDocumentoFinanceiro statusDocumentoFinanceiro) {
        this.id = id;
        this.descricao = descricao;
        this.statusDocumentoFinanceiro = statusDocumentoFinanceiro;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }

    public StatusDocumentoFinanceiro getStatusDocumentoFinanceiro() {
        return statusDocumentoFinanceiro;
    }
}
