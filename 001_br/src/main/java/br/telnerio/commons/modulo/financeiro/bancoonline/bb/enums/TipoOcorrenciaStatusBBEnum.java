/*
 * Each constant ties an occurrence code to a label and an AcaoRetornoCobrancaEscritural value,
 * read through getAcaoProcessamentoRetorno. Of the 41 constants, five carry LIQUIDAR, two carry
 * BAIXAR and the remaining 34 carry NENHUMA, so most occurrences change nothing about the
 * document. Ids are final strings without leading zeros, and the enum itself offers no lookup by
 * code.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.bb.enums;

import br.telnerio.commons.core.uboleto.enums.AcaoRetornoCobrancaEscritural;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Comando (ocorrência) informado pelo banco na movimentação de retorno da cobrança e a ação que ele provoca no documento.
 */
public enum TipoOcorrenciaStatusBBEnum implements AbstractEnum<String> {

    /**
     * Ids are unpadded text such as "2", so a textual match against "02" fails; the numbers skip
     * values, for example 4, 17, 18, 27, 29 and 30 have no constant.
     */
    ENTRADA_CONFIRMADA("2", "Entrada confirmada", AcaoRetornoCobrancaEscritural.NENHUMA),
    COMANDO_RECUSADO("3", "Comando recusado", AcaoRetornoCobrancaEscritural.NENHUMA),
    /**
     * LIQUIDADO_SEM_REGISTRO ("5") through LIQUIDACAO_POR_SALDO ("8") all lead to LIQUIDAR, as
     * does LIQUIDACAO_CARTORIO ("15"); these five are the only LIQUIDAR entries.
     */
    LIQUIDADO_SEM_REGISTRO("5", "Liquidado sem registro", AcaoRetornoCobrancaEscritural.LIQUIDAR),
    LIQUIDACAO_NORMAL("6", "Liquidação normal", AcaoRetornoCobrancaEscritural.LIQUIDAR),
    LIQUIDACAO_POR_CONTA("7", "Liquidação por conta", AcaoRetornoCobrancaEscritural.LIQUIDAR),
    LIQUIDACAO_POR_SALDO("8", "Liquidação por saldo", AcaoRetornoCobrancaEscritural.LIQUIDAR),
    /**
     * BAIXA_TITULO ("9") and BAIXA_SOLICITADA ("10") are the only codes that lead to BAIXAR.
     */
    BAIXA_TITULO("9", "Baixa de título", AcaoRetornoCobrancaEscritural.BAIXAR),
    BAIXA_SOLICITADA("10", "Baixa solicitada", AcaoRetornoCobrancaEscritural.BAIXAR),
    TITULOS_EM_SER("11", "Títulos em ser", AcaoRetornoCobrancaEscritural.NENHUMA),
    ABATIMENTO_CONCEDIDO("12", "Abatimento concedido", AcaoRetornoCobrancaEscritural.NENHUMA),
    ABATIMENTO_CANCELADO("13", "Abatimento cancelado", AcaoRetornoCobrancaEscritural.NENHUMA),
    /**
     * Due date, interest, discount, fine and payer-data changes keep NENHUMA, so they never alter
     * the document's state through this mapping.
     */
    ALTERACAO_VENCIMENTO("14", "Alteração de vencimento", AcaoRetornoCobrancaEscritural.NENHUMA),
    LIQUIDACAO_CARTORIO("15", "Liquidação em cartório", AcaoRetornoCobrancaEscritural.LIQUIDAR),
    ALTERACAO_JUROS_MORA("16", "Confirmação de alteração de juros de mora", AcaoRetornoCobrancaEscritural.NENHUMA),
    INSTRUCAO_PROTESTO("19", "Confirmação de recebimento de instruções para protesto", AcaoRetornoCobrancaEscritural.NENHUMA),
    DEBITO_EM_CONTA("20", "Débito em conta", AcaoRetornoCobrancaEscritural.NENHUMA),
    ALTERACAO_NOME_SACADO("21", "Alteração do nome do sacado", AcaoRetornoCobrancaEscritural.NENHUMA),
    ALTERACAO_ENDERECO_SACADO("22", "Alteração do endereço do sacado", AcaoRetornoCobrancaEscritural.NENHUMA),
    ENCAMINHADO_CARTORIO("23", "Indicação de encaminhamento a cartório", AcaoRetornoCobrancaEscritural.NENHUMA),
    SUSTAR_PROTESTO("24", "Sustar protesto", AcaoRetornoCobrancaEscritural.NENHUMA),
    DISPENSAR_JUROS_MORA("25", "Dispensar juros de mora", AcaoRetornoCobrancaEscritural.NENHUMA),
    ALTERACAO_NUMERO_TITULO("26", "Alteração do número do título dado pelo cedente", AcaoRetornoCobrancaEscritural.NENHUMA),
    MANUTENCAO_TITULO_VENCIDO("28", "Manutenção de título vencido", AcaoRetornoCobrancaEscritural.NENHUMA),
    CONCEDER_DESCONTO("31", "Conceder desconto", AcaoRetornoCobrancaEscritural.NENHUMA),
    NAO_CONCEDER_DESCONTO("32", "Não conceder desconto", AcaoRetornoCobrancaEscritural.NENHUMA),
    RETIFICAR_DESCONTO("33", "Retificar desconto", AcaoRetornoCobrancaEscritural.NENHUMA),
    ALTERAR_DATA_DESCONTO("34", "Alterar data para desconto", AcaoRetornoCobrancaEscritural.NENHUMA),
    COBRAR_MULTA("35", "Cobrar multa", AcaoRetornoCobrancaEscritural.NENHUMA),
    DISPENSAR_MULTA("36", "Dispensar multa", AcaoRetornoCobrancaEscritural.NENHUMA),
    DISPENSAR_INDEXADOR("37", "Dispensar indexador", AcaoRetornoCobrancaEscritural.NENHUMA),
    DISPENSAR_PRAZO_LIMITE("38", "Dispensar prazo limite para recebimento", AcaoRetornoCobrancaEscritural.NENHUMA),
    ALTERAR_PRAZO_LIMITE("39", "Alterar prazo limite para recebimento", AcaoRetornoCobrancaEscritural.NENHUMA),
    ALTERACAO_CONTROLE_PARTICIPANTE("41", "Alteração do número do controle do participante", AcaoRetornoCobrancaEscritural.NENHUMA),
    ALTERACAO_DOCUMENTO_SACADO("42", "Alteração do número do documento do sacado", AcaoRetornoCobrancaEscritural.NENHUMA),
    /**
     * A title paid with a returned cheque ("44") and one paid by cheque awaiting clearance ("46")
     * both carry NENHUMA rather than LIQUIDAR, so neither settles the document through this
     * mapping.
     */
    PAGO_CHEQUE_DEVOLVIDO("44", "Título pago com cheque devolvido", AcaoRetornoCobrancaEscritural.NENHUMA),
    PAGO_CHEQUE_AGUARDANDO_COMPENSACAO("46", "Título pago com cheque, aguardando compensação", AcaoRetornoCobrancaEscritural.NENHUMA),
    ALTERACAO_TIPO_COBRANCA("72", "Alteração de tipo de cobrança", AcaoRetornoCobrancaEscritural.NENHUMA),
    PAGAMENTO_PARCIAL("73", "Confirmação de instrução de parâmetro de pagamento parcial", AcaoRetornoCobrancaEscritural.NENHUMA),
    /**
     * Protest and advance-cost charges ("96" to "98") also carry NENHUMA.
     */
    DESPESAS_PROTESTO("96", "Despesas de protesto", AcaoRetornoCobrancaEscritural.NENHUMA),
    DESPESAS_SUSTACAO_PROTESTO("97", "Despesas de sustação de protesto", AcaoRetornoCobrancaEscritural.NENHUMA),
    DEBITO_CUSTAS_ANTECIPADAS("98", "Débito de custas antecipadas", AcaoRetornoCobrancaEscritural.NENHUMA);

    private final String id;
    private final String descricao;
    /**
     * Final and set only by the constructor, so each code's action is fixed for the life of the
     * program.
     */
    private final AcaoRetornoCobrancaEscritural acaoProcessamentoRetorno;

    TipoOcorrenciaStatusBBEnum(String id, String descricao, AcaoRetornoCobrancaEscritural acaoProcessamentoRetorno) {
        this.id = id;
        this.descricao = descricao;
        this.acaoProcessamentoRetorno = acaoProcessamentoRetorno;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }

    /**
     * Returns the action chosen for this occurrence; for example LIQUIDACAO_NORMAL ("6") returns
     * LIQUIDAR and ENTRADA_CONFIRMADA ("2") returns NENHUMA.
     */
    public AcaoRetornoCobrancaEscritural getAcaoProcessamentoRetorno() {
        return acaoProcessamentoRetorno;
    }
}
