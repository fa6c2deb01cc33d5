/*
 * Actions a financial document type can perform, ids 0 to 20. Static builders produce the option
 * lists for a given use. Instance methods map each action to an NF-e payment form, a default use
 * type and receipt visibility. getListaOpcoes picks constants from a place of use (pay, receive or
 * other) and a use type (registration, payment form or other), and getListaOpcoesInteger turns
 * that list into ids. Each builder call creates a new ArrayList, so callers may modify the result
 * without affecting later calls.
 */
package br.telnerio.commons.domain.pojo.enuns;

import br.telnerio.commons.domain.pojo.enuns.nfe.FormaPagamentoNFE;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public enum TipoAcaoFinanceiro implements AbstractEnum<Integer> {

    RECEBER_CARTAO_CREDITO(0, "Receber cartao credito"),
    CHEQUE(1, "Cheque"),
    RECEBER_CARTAO_DEBITO(2, "Receber cartao debito"),
    CHEQUE_TERCEIRO(3, "Cheque terceiro"),
    RECEBER(4, "Receber"),
    CARTEIRA_DIGITAL(5, "Carteira digital"),
    TROCA_ENDOSSO(6, "Troca endosso"),
    DEVOLUCAO(7, "Devolucao"),
    CONTA_CORRENTE(8, "Conta corrente"),
    PAGAR(9, "Pagar"),
    BAIXA(10, "Baixa"),
    PIX(11, "Pix"),
    CAIXA(12, "Caixa"),
    PAGAR_CARTAO_DEBITO(13, "Pagar cartao debito"),
    PAGAR_CARTAO_CREDITO(14, "Pagar cartao credito"),
    ADIANTAMENTO_CLIENTE(15, "Adiantamento cliente"),
    GERA_PRE_PAGO(16, "Gera pre pago"),
    ADIANTAMENTO_FORNECEDOR(17, "Adiantamento fornecedor"),
    DEPOSITO_CHEQUE(18, "Deposito cheque"),
    PAGAMENTO_ADIANTAMENTO_CLIENTE(19, "Pagamento adiantamento cliente"),
    PAGAMENTO_ADIANTAMENTO_FORNECEDOR(20, "Pagamento adiantamento fornecedor");

    private final Integer id;
    private final String descricao;

    TipoAcaoFinanceiro(Integer id, String descricao) {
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
     * Always holds RECEBER, both receive-card actions, CHEQUE, CARTEIRA_DIGITAL and PIX, which is
     * six items. ADIANTAMENTO_CLIENTE is added as a seventh when the flag is true.
     */
    public static List<TipoAcaoFinanceiro> getListaRecebimento(boolean adiantamentoCliente) {
        List<TipoAcaoFinanceiro> lista = new ArrayList<>(Arrays.asList(RECEBER, RECEBER_CARTAO_CREDITO, RECEBER_CARTAO_DEBITO,
                CHEQUE, CARTEIRA_DIGITAL, PIX));
        if (adiantamentoCliente) {
            lista.add(ADIANTAMENTO_CLIENTE);
        }
        return lista;
    }

    public static List<TipoAcaoFinanceiro> getListaOpcoes(LocalUsoTipoDocumentoFinanceiro localUso, TipoUsoTipoDocumentoFinanceiro tipoUso) {
        List<TipoAcaoFinanceiro> lista = new ArrayList<>();
        // Any localUso other than RECEBER enables pay actions, and any other than PAGAR enables
        // receive actions. So null or a third value enables both; tipoUso is read the same way
        // against its two values.
        boolean pagar = localUso != LocalUsoTipoDocumentoFinanceiro.RECEBER;
        boolean receber = localUso != LocalUsoTipoDocumentoFinanceiro.PAGAR;
        boolean cadastramento = tipoUso != TipoUsoTipoDocumentoFinanceiro.FORMA_PAGAMENTO_RECEBIMENTO;
        boolean formaPagamento = tipoUso != TipoUsoTipoDocumentoFinanceiro.CADASTRAMENTO;
        // For example, PAGAR with CADASTRAMENTO gives pagar true, receber false, cadastramento
        // true and formaPagamento false. The result is then PAGAR, PAGAR_CARTAO_CREDITO,
        // PAGAR_CARTAO_DEBITO and ADIANTAMENTO_FORNECEDOR. When all four flags are true, the list
        // holds all 21 constants once each, in group order rather than id order.
        if (cadastramento) {
            if (pagar) {
                lista.addAll(Arrays.asList(PAGAR, PAGAR_CARTAO_CREDITO, PAGAR_CARTAO_DEBITO, ADIANTAMENTO_FORNECEDOR));
            }
            if (receber) {
                lista.addAll(Arrays.asList(RECEBER, RECEBER_CARTAO_CREDITO, RECEBER_CARTAO_DEBITO, ADIANTAMENTO_CLIENTE, GERA_PRE_PAGO));
            }
        }
        if (formaPagamento) {
            lista.addAll(Arrays.asList(BAIXA, CAIXA, CONTA_CORRENTE, CHEQUE, CHEQUE_TERCEIRO, PIX, CARTEIRA_DIGITAL));
            if (pagar) {
                lista.addAll(Arrays.asList(TROCA_ENDOSSO, PAGAMENTO_ADIANTAMENTO_FORNECEDOR));
            }
            if (receber) {
                lista.addAll(Arrays.asList(DEPOSITO_CHEQUE, DEVOLUCAO, PAGAMENTO_ADIANTAMENTO_CLIENTE));
            }
        }
        return lista;
    }

    public static List<Integer> getListaOpcoesInteger(LocalUsoTipoDocumentoFinanceiro localUso, TipoUsoTipoDocumentoFinanceiro tipoUso) {
        // Keeps the order of getListaOpcoes, for example [9, 14, 13, 17] for the PAGAR plus
        // CADASTRAMENTO case.
        return getListaOpcoes(localUso, tipoUso).stream().map(TipoAcaoFinanceiro::getId).collect(Collectors.toList());
    }

    /**
     * Both cheque kinds, the card kinds of each direction, and RECEBER/PAGAR each collapse onto
     * one NF-e form. BAIXA, DEVOLUCAO, TROCA_ENDOSSO, DEPOSITO_CHEQUE, GERA_PRE_PAGO and all
     * advance-related actions fall to OUTROS.
     */
    public FormaPagamentoNFE getFormaPagamentoNFe() {
        switch (this) {
            case CAIXA:
                return FormaPagamentoNFE.DINHEIRO;
            case CHEQUE:
            case CHEQUE_TERCEIRO:
                return FormaPagamentoNFE.CHEQUE;
            case RECEBER_CARTAO_CREDITO:
            case PAGAR_CARTAO_CREDITO:
                return FormaPagamentoNFE.CARTAO_CREDITO;
            case RECEBER_CARTAO_DEBITO:
            case PAGAR_CARTAO_DEBITO:
                return FormaPagamentoNFE.CARTAO_DEBITO;
            case PIX:
                return FormaPagamentoNFE.PIX;
            case CARTEIRA_DIGITAL:
                return FormaPagamentoNFE.TRANSFERENCIA_CARTEIRA_DIGITAL;
            case CONTA_CORRENTE:
                return FormaPagamentoNFE.DEPOSITO;
            case RECEBER:
            case PAGAR:
                return FormaPagamentoNFE.DUPLICATA;
            default:
                return FormaPagamentoNFE.OUTROS;
        }
    }

    /**
     * The eight plain, card and advance pay or receive actions default to CADASTRAMENTO. Every
     * other constant, GERA_PRE_PAGO included, defaults to FORMA_PAGAMENTO_RECEBIMENTO.
     */
    public TipoUsoTipoDocumentoFinanceiro getTipoUsoDefault() {
        switch (this) {
            case RECEBER:
            case PAGAR:
            case RECEBER_CARTAO_CREDITO:
            case RECEBER_CARTAO_DEBITO:
            case PAGAR_CARTAO_CREDITO:
            case PAGAR_CARTAO_DEBITO:
            case ADIANTAMENTO_CLIENTE:
            case ADIANTAMENTO_FORNECEDOR:
                return TipoUsoTipoDocumentoFinanceiro.CADASTRAMENTO;
            default:
                return TipoUsoTipoDocumentoFinanceiro.FORMA_PAGAMENTO_RECEBIMENTO;
        }
    }

    /**
     * Hides only DEVOLUCAO and TROCA_ENDOSSO from the receipt.
     */
    public boolean isVisivelNoRecibo() {
        return this != DEVOLUCAO && this != TROCA_ENDOSSO;
    }
}
