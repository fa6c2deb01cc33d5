/*
 * Maps each payment form to the client function code and parameter string used to start it. The
 * table is filled once in the static block and read through getPagamento.
 */
package br.telnerio.tef.infraestrutura.sitef;

import br.telnerio.tef.domain.enums.UniTefFormaPagamento;

import java.util.HashMap;
import java.util.Map;

import unnamed.IIIiIiiiIi;

class SitefFormaPagamento {//NOSONAR

    /**
     * Shared static registry; a form missing from it makes getPagamento return null.
     */
    private static final Map<UniTefFormaPagamento, SitefFormaPagamento> pgtos = new HashMap<>();

    static {
        // Debit forms and voucher share function 2, credit forms use 3, and PIX and digital wallet
        // use 122.
        add(UniTefFormaPagamento.DEBITO_A_VISTA,           2, IIIiIiiiIi.iiIIIIIIii(""));
        add(UniTefFormaPagamento.DEBITO_PRE_DATADO,        2, IIIiIiiiIi.iiIIIIIIii(""));
        add(UniTefFormaPagamento.DEBITO_PARCELADO,         2, IIIiIiiiIi.iiIIIIIIii(""));
        add(UniTefFormaPagamento.VOUCHER,                  2, "");
        add(UniTefFormaPagamento.CREDITO_A_VISTA,          3, IIIiIiiiIi.iiIIIIIIii(""));
        add(UniTefFormaPagamento.CREDITO_PARCELADO_ESTABELECIMENTO, 3, IIIiIiiiIi.iiIIIIIIii(""));
        add(UniTefFormaPagamento.CREDITO_PARCELADO_ADMINISTRADORA,  3, IIIiIiiiIi.iiIIIIIIii(""));
        add(UniTefFormaPagamento.PIX,                     122, IIIiIiiiIi.iiIIIIIIii(""));
        add(UniTefFormaPagamento.CARTEIRA_DIGITAL,        122, IIIiIiiiIi.iiIIIIIIii(""));
    }
    
    private final Integer  funcao;
    private final String   parametrosAdicionais;

    
    public SitefFormaPagamento(Integer funcao, String parametrosAdicionais) {
        super();
        this.funcao               = funcao;
        this.parametrosAdicionais = parametrosAdicionais;
    }
    
    public Integer getFuncao() {
        return funcao;
    }

    public String getParametrosAdicionais() {
        return parametrosAdicionais;
    }

    /**
     * A later call for the same form replaces the earlier entry.
     */
    public static void add(UniTefFormaPagamento forma, int funcao, String parametrosAdicionais) {
        pgtos.put(forma, new SitefFormaPagamento(funcao, parametrosAdicionais));
    }
    
    public static SitefFormaPagamento getPagamento(UniTefFormaPagamento forma) {
        return pgtos.get(forma);
    }
}
