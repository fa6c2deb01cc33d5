/*
 * Lists the payment methods that can close a sale. Each pairs an Integer id with a description.
 * Besides the lookups, it gives a fixed list for mobile sales, a flag for methods whose
 * transaction may be redone, and a mapping onto the FormaPagamentoNFE values written to an NF-e.
 */
package br.telnerio.commons.domain.pojo.enuns;

import br.telnerio.commons.domain.pojo.enuns.nfe.FormaPagamentoNFE;
import java.util.Arrays;
import java.util.List;

public enum TipoDocumentoFinalizador implements AbstractEnum<Integer> {

    /**
     * The ids cover 0 to 23 with no repeats but follow no declaration order. CMC7, declared last,
     * has id 2, so ordinal() differs from getId() for most constants.
     */
    TEF(0, "Tef"),
    DINHEIRO(1, "Dinheiro"),
    TROCA_MERCADORIA(6, "Troca mercadoria"),
    SEM_DOCUMENTO(11, "Sem documento"),
    CHEQUE(8, "Cheque"),
    POS_CREDITO(3, "Pos credito"),
    POS_DEBITO(4, "Pos debito"),
    CARTEIRA_DIGITAL_PIX_INTEGRACAO(7, "Carteira digital pix integracao"),
    TEF_CARTEIRA_DIGITAL_PIX(21, "Tef carteira digital pix"),
    PIX(9, "Pix"),
    CARTEIRA_DIGITAL(10, "Carteira digital"),
    CREDIARIO(5, "Crediario"),
    TEF_CREDITO(12, "Tef credito"),
    TEF_DEBITO(22, "Tef debito"),
    CONTRA_VALE(14, "Contra vale"),
    VALE_PRESENTE(15, "Vale presente"),
    CASH_BACK(16, "Cash back"),
    DEVOLUCAO(17, "Devolucao"),
    ABATIMENTO_PONTOS(19, "Abatimento pontos"),
    RESGATE_DOTZ(23, "Resgate dotz"),
    VALE_COMPRAS_INTEGRACAO(20, "Vale compras integracao"),
    TICKET_REFEICAO(18, "Ticket refeicao"),
    PRE_PAGO(13, "Pre pago"),
    CMC7(2, "Cmc7");

    private final Integer id;
    private final String descricao;

    TipoDocumentoFinalizador(Integer id, String descricao) {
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
     * Returns seven methods in a fixed order: cash, check, store credit, POS credit and debit, Pix
     * and digital wallet. None of them is a TEF method. The list is fixed-size.
     */
    public static List<TipoDocumentoFinalizador> getListaMobile() {
        return Arrays.asList(DINHEIRO, CHEQUE, CREDIARIO, POS_CREDITO, POS_DEBITO, PIX, CARTEIRA_DIGITAL);
    }

    /**
     * True for the three TEF variants, plain TEF and the Pix integration wallet, all of which go
     * through an external transaction. False for every other method.
     */
    public boolean isPermiteRefazer() {
        return this == TEF || this == TEF_CREDITO || this == TEF_DEBITO || this == TEF_CARTEIRA_DIGITAL_PIX || this == CARTEIRA_DIGITAL_PIX_INTEGRACAO;
    }

    /**
     * Folds related methods into one NF-e form: CMC7 counts as check, POS and TEF credit or debit
     * share the card forms, and the three Pix variants all map to PIX. Cash back, points and
     * RESGATE_DOTZ all map to the loyalty form.
     */
    public FormaPagamentoNFE getFormaPagamentoNfe() {
        switch (this) {
            case DINHEIRO:
                return FormaPagamentoNFE.DINHEIRO;
            case CHEQUE:
            case CMC7:
                return FormaPagamentoNFE.CHEQUE;
            case POS_CREDITO:
            case TEF_CREDITO:
                return FormaPagamentoNFE.CARTAO_CREDITO;
            case POS_DEBITO:
            case TEF_DEBITO:
                return FormaPagamentoNFE.CARTAO_DEBITO;
            case CREDIARIO:
                return FormaPagamentoNFE.CREDITO_LOJA;
            case PIX:
            case TEF_CARTEIRA_DIGITAL_PIX:
            case CARTEIRA_DIGITAL_PIX_INTEGRACAO:
                return FormaPagamentoNFE.PIX;
            case CARTEIRA_DIGITAL:
                return FormaPagamentoNFE.TRANSFERENCIA_CARTEIRA_DIGITAL;
            case TICKET_REFEICAO:
                return FormaPagamentoNFE.VALE_ALIMENTACAO;
            case VALE_PRESENTE:
                return FormaPagamentoNFE.VALE_PRESENTE;
            case CASH_BACK:
            case ABATIMENTO_PONTOS:
            case RESGATE_DOTZ:
                return FormaPagamentoNFE.FIDELIDADE_CASHBACK_CRED_VIRTUAL;
            // TEF, TROCA_MERCADORIA, SEM_DOCUMENTO, CONTRA_VALE, DEVOLUCAO,
            // VALE_COMPRAS_INTEGRACAO and PRE_PAGO all fall to OUTROS.
            default:
                return FormaPagamentoNFE.OUTROS;
        }
    }
}
