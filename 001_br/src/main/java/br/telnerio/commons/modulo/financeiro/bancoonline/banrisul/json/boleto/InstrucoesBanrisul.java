/*
 * Instructions node of a boleto request, grouping interest, fine, discount, rebate and protest,
 * with integer codes for the kind of each value instruction. Unset parts are left out of the JSON
 * by NON_NULL.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Nó Instruções
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class InstrucoesBanrisul {

    /**
     * The fine and discount groups reuse 1 and 2 for other meanings, so read a code only against
     * its own group.
     */
    public static final int JUROS_VALOR_POR_DIA = 1;
    public static final int JUROS_TAXA_MENSAL = 2;
    public static final int JUROS_ISENTO = 3;

    public static final int MULTA_VALOR_FIXO = 1;
    public static final int MULTA_PERCENTUAL = 2;

    /**
     * Discount codes skip 2: only 1 and 3 are defined here.
     */
    public static final int DESCONTO_VALOR_ATE_A_DATA = 1;
    public static final int DESCONTO_VALOR_POR_ANTECIPACAO = 3;

    private InstrucaoValorBanrisul juros;
    private InstrucaoValorBanrisul multa;
    private InstrucaoValorBanrisul desconto;
    private AbatimentoBanrisul abatimento;
    private ProtestoBanrisul protesto;

    public InstrucoesBanrisul() {
    }

    public InstrucaoValorBanrisul getJuros() {
        return juros;
    }

    public void setJuros(InstrucaoValorBanrisul juros) {
        this.juros = juros;
    }

    public InstrucaoValorBanrisul getMulta() {
        return multa;
    }

    public void setMulta(InstrucaoValorBanrisul multa) {
        this.multa = multa;
    }

    public InstrucaoValorBanrisul getDesconto() {
        return desconto;
    }

    public void setDesconto(InstrucaoValorBanrisul desconto) {
        this.desconto = desconto;
    }

    public AbatimentoBanrisul getAbatimento() {
        return abatimento;
    }

    public void setAbatimento(AbatimentoBanrisul abatimento) {
        this.abatimento = abatimento;
    }

    public ProtestoBanrisul getProtesto() {
        return protesto;
    }

    public void setProtesto(ProtestoBanrisul protesto) {
        this.protesto = protesto;
    }


    /**
     * Casts its argument to String; null passes through and a non-String throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
