/*
 * Maps each UniTefFormaPagamento to an operation code and the key/value parameter pairs sent with
 * an Elgin payment call. The static block fills the map once, and getPagamento reads it;
 * ElginTefPagamento uses the code for non-PIX payments and copies each pair into the request JSON.
 */
package br.telnerio.tef.infraestrutura.elgin;

import br.telnerio.tef.domain.enums.UniTefFormaPagamento;

import java.util.HashMap;
import java.util.Map;

import unnamed.IIIiIiiiIi;

class ElginTefFormaPagamento {

    private int codigoOperacao;
    /**
     * Each inner array is a pair: index 0 is the JSON key and index 1 is its value.
     */
    private String[][] parametros;

    /**
     * Forms not added below are absent, so getPagamento returns null for them.
     */
    private static final Map<UniTefFormaPagamento, ElginTefFormaPagamento> pgtos = new HashMap<>();

    static {
        // The debit forms share code 2 and the credit forms share code 1.
        add(UniTefFormaPagamento.DEBITO_A_VISTA, 2, new String[]{IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii("")});
        add(UniTefFormaPagamento.DEBITO_PRE_DATADO, 2, new String[]{IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii("")});
        add(UniTefFormaPagamento.CREDITO_A_VISTA, 1, new String[]{IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii("")});
        add(UniTefFormaPagamento.CREDITO_PARCELADO_ADMINISTRADORA, 1,
                new String[]{IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii("")},
                new String[]{IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii("")});
        add(UniTefFormaPagamento.CREDITO_PARCELADO_ESTABELECIMENTO, 1,
                new String[]{IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii("")},
                new String[]{IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii("")});
        // PIX gets an empty pair array, and its code goes unused because ElginTefPagamento sends
        // PIX through realizarPix.
        add(UniTefFormaPagamento.PIX, 0);
    }

    public ElginTefFormaPagamento(int codigoOperacao, String[][] parametros) {
        this.codigoOperacao = codigoOperacao;
        this.parametros = parametros;
    }

    public int getCodigoOperacao() {
        return codigoOperacao;
    }

    public String[][] getParametros() {
        return parametros;
    }

    private static void add(UniTefFormaPagamento formaPagamento, int codigoOperacao, String[]... parametros) {
        pgtos.put(formaPagamento, new ElginTefFormaPagamento(codigoOperacao, parametros));
    }

    public static ElginTefFormaPagamento getPagamento(UniTefFormaPagamento formaPagamento) {
        return pgtos.get(formaPagamento);
    }
}
