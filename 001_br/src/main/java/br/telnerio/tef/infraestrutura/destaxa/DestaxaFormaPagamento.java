/*
 * Maps each supported payment form to the operation to start at the integrator and the fixed
 * name/value pairs sent with it. The table is filled once in the static initializer through add
 * and afterwards only read through getPagamento. DestaxaPagamento reads both parts to build the
 * start request, and DestaxaTef treats a null lookup as an unsupported form.
 */
package br.telnerio.tef.infraestrutura.destaxa;

import br.telnerio.tef.domain.enums.UniTefFormaPagamento;

import java.util.HashMap;
import java.util.Map;

import unnamed.IIIiIiiiIi;

class DestaxaFormaPagamento {

    /**
     * Keyed by the domain enum; a form with no entry yields null from getPagamento.
     */
    private static final Map<UniTefFormaPagamento, DestaxaFormaPagamento> pgtos;

    static {
        pgtos = new HashMap<>();

        // Each String[] after the operation is one pair: index 0 is the parameter name and index 1
        // its value, as read by DestaxaPagamento.getParametros.
        add(UniTefFormaPagamento.DEBITO_A_VISTA, "",
                new String[] {
                        IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii("")},
                new String[] {
                        IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii("")});

        add(UniTefFormaPagamento.DEBITO_PRE_DATADO, "",
                new String[] {
                        IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii("")},
                new String[] {
                        IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii("")});

        add(UniTefFormaPagamento.DEBITO_PARCELADO, "",
                new String[] {
                        IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii("")},
                new String[] {
                        IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii("")});

        add(UniTefFormaPagamento.CREDITO_A_VISTA, "",
                new String[] {
                        IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii("")},
                new String[] {
                        IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii("")});

        // The installment forms carry three pairs instead of two.
        add(UniTefFormaPagamento.CREDITO_PARCELADO_ADMINISTRADORA, "",
                new String[] {
                        IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii("")},
                new String[] {
                        IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii("")},
                new String[] {
                        IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii("")});

        add(UniTefFormaPagamento.CREDITO_PARCELADO_ESTABELECIMENTO, "",
                new String[] {
                        IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii("")},
                new String[] {
                        IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii("")},
                new String[] {
                        IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii("")});

        // PIX passes no pairs, so the varargs parameter receives an empty array rather than null.
        add(UniTefFormaPagamento.PIX, IIIiIiiiIi.iiIIIIIIii(""));
    }

    private String operacao;
    private String[][] parametros;

    public DestaxaFormaPagamento(String operacao, String[][] parametros) {
        this.operacao = operacao;
        this.parametros = parametros;
    }

    public String getOperacao() {
        return operacao;
    }

    /**
     * Returns the stored array itself, so a caller that changes it changes every later lookup for
     * that form.
     */
    public String[][] getParametros() {
        return parametros;
    }

    private static void add(UniTefFormaPagamento forma, String operacao, String[]... parametros) {
        pgtos.put(forma, new DestaxaFormaPagamento(operacao, parametros));
    }

    public static DestaxaFormaPagamento getPagamento(UniTefFormaPagamento forma) {
        return pgtos.get(forma);
    }
}
