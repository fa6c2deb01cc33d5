package br.telnerio.tef.domain.model;

import br.telnerio.tef.domain.enums.UniTefFormaPagamento;

import java.math.BigDecimal;

import unnamed.IIIiIiiiIi;

/**
 * Pendência de uma transação TEF
 */
public class TefPendencia {
    private final String operacao;
    private final String codigoFilial;
    private final String identificador;
    private final UniTefFormaPagamento formaPagamento;
    private final BigDecimal valor;

    /**
     * Construtor
     * @param operacao Operação
     * @param codigoFilial Código da filial
     * @param identificador Identificador
     * @param formaPagamento Forma de pagamento
     * @param valor Valor
     */
    public TefPendencia(String operacao, String codigoFilial, String identificador, UniTefFormaPagamento formaPagamento, BigDecimal valor) {
        this.operacao = operacao;
        this.codigoFilial = codigoFilial;
        this.identificador = identificador;
        this.formaPagamento = formaPagamento;
        this.valor = valor;
    }

    /**
     * Cria um TefPendencia a partir de uma transação pendente
     * @param tefTransacaoPendente Transação pendente
     * @return TefPendencia
     */
    public static TefPendencia de(TefTransacaoPendente tefTransacaoPendente) {
        return new TefPendencia(tefTransacaoPendente.getOperacao(),
                tefTransacaoPendente.getCodigoFilial(),
                tefTransacaoPendente.getIdentificador(),
                tefTransacaoPendente.getFormaPagamento(),
                tefTransacaoPendente.getValor());
    }

    /**
     * Cria um TefPendencia desconhecida
     * @return TefPendencia desconhecida
     */
    public static TefPendencia desconhecida() {
        return new TefPendencia(null, null, null, null, null);
    }

    public String getOperacao() {
        return operacao;
    }

    public String getCodigoFilial() {
        return codigoFilial;
    }

    public String getIdentificador() {
        return identificador;
    }

    public UniTefFormaPagamento getFormaPagamento() {
        return formaPagamento;
    }

    public BigDecimal getValor() {
        return valor;
    }

    @Override
    public String toString() {
        return IIIiIiiiIi.iiIIIIIIii("") + operacao + IIIiIiiiIi.iiIIIIIIii("") + identificador + IIIiIiiiIi.iiIIIIIIii("") + valor;
    }
}
