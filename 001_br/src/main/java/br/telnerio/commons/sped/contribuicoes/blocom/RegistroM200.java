/*
 * Consolidates the period's PIS/PASEP contribution into one M200 line. Stored totals are filled by
 * setters or accumulated by soma methods, and the amounts due and payable are derived from them on
 * each call rather than stored. getLayout reads both the stored and the derived values, so every
 * total must be in place before it runs, and changing a stored total changes every derived column
 * that depends on it. The two maps hold M210 and M205 records keyed by the caller, but getLayout
 * writes neither of them.
 */
package br.telnerio.commons.sped.contribuicoes.blocom;

import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoMPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

@RegistroSpedFiscalAnotacao(registro = "M200", descricao = "Consolidação da contribuição para o pis/pasep do período")
public class RegistroM200 extends RegistroSped implements RegistroBlocoMPisCofins {

    /**
     * Every total starts at zero so a soma method can add to it without a prior set. Setting one
     * to null makes later soma calls and the derived getters throw NullPointerException.
     */
    private BigDecimal valorTotalContribuicaoNC = BigDecimal.ZERO;
    private BigDecimal valorTotalCreditoDescontado = BigDecimal.ZERO;
    private BigDecimal valorTotalCreditoDescontadoAnterior = BigDecimal.ZERO;
    private BigDecimal valorRetidoNC = BigDecimal.ZERO;
    private BigDecimal valorOutrasDeducoesNC = BigDecimal.ZERO;
    private BigDecimal valorTotalContribuicaoCumulativaPeriodo = BigDecimal.ZERO;
    private BigDecimal valorTotalRetidoFonteCumulativo = BigDecimal.ZERO;
    private BigDecimal valorOutrasDeducoesCumulativo = BigDecimal.ZERO;
    /**
     * The getters return these live maps, so entries that callers put in land in this record. The
     * setters replace the map reference.
     */
    private Map<String, RegistroM210> registroM210 = new HashMap<>();
    private HashMap<Integer, RegistroM205> RegistroM205 = new HashMap<>();

    public HashMap<Integer, RegistroM205> getRegistroM205() {
		return RegistroM205;
	}

	public void setRegistroM205(HashMap<Integer, RegistroM205> RegistroM205) {
		this.RegistroM205 = RegistroM205;
	}

	public BigDecimal getValorTotalContribuicaoNC() {
        return valorTotalContribuicaoNC;
    }

    public void setValorTotalContribuicaoNC(BigDecimal valorTotalContribuicaoNC) {
        this.valorTotalContribuicaoNC = valorTotalContribuicaoNC;
    }

    /**
     * Accumulates into the non-cumulative total, while setValorTotalContribuicaoNC replaces it.
     * Calls with 40 and then 60 leave 100.
     */
    public void somaValorTotalContribuicaoNC(BigDecimal valorTotalContribuicaoNC) {
        this.valorTotalContribuicaoNC = this.valorTotalContribuicaoNC.add(valorTotalContribuicaoNC);
    }

    public BigDecimal getValorTotalCreditoDescontado() {
        return valorTotalCreditoDescontado;
    }

    public void setValorTotalCreditoDescontado(BigDecimal valorTotalCreditoDescontado) {
        this.valorTotalCreditoDescontado = valorTotalCreditoDescontado;
    }

    public BigDecimal getValorTotalCreditoDescontadoAnterior() {
        return valorTotalCreditoDescontadoAnterior;
    }

    public void setValorTotalCreditoDescontadoAnterior(BigDecimal valorTotalCreditoDescontadoAnterior) {
        this.valorTotalCreditoDescontadoAnterior = valorTotalCreditoDescontadoAnterior;
    }

    public BigDecimal getValorTotalContribuicaoNCDevida() {
        // Takes the non-cumulative contribution minus the current and earlier credits discounted,
        // floored at zero. So 100 - 70 - 50 = -20 becomes 0, while 100 - 30 - 20 gives 50.
        BigDecimal valor = this.getValorTotalContribuicaoNC().subtract(this.getValorTotalCreditoDescontado()).subtract(this.getValorTotalCreditoDescontadoAnterior());

        if (valor.compareTo(BigDecimal.ZERO) < 0) {
            valor = BigDecimal.ZERO;
        }

        return valor;
    }

    public BigDecimal getValorRetidoNC() {
        return valorRetidoNC;
    }

    public void somaValorRetidoNC(BigDecimal valorRetidoNC) {
        this.valorRetidoNC = this.valorRetidoNC.add(valorRetidoNC);
    }

    public BigDecimal getValorOutrasDeducoesNC() {
        return valorOutrasDeducoesNC;
    }

    public void somaValorOutrasDeducoesNC(BigDecimal valorOutrasDeducoesNC) {
        this.valorOutrasDeducoesNC = this.valorOutrasDeducoesNC.add(valorOutrasDeducoesNC);
    }

    public BigDecimal getValorContribuicaoNCARecolherPagar() {
        // Starts from the floored due amount and subtracts the withheld amount and the other
        // deductions, with no floor applied at this step. Due 50, withheld 10 and other 5 give 35.
        BigDecimal valor = this.getValorTotalContribuicaoNCDevida().subtract(this.getValorRetidoNC()).subtract(this.getValorOutrasDeducoesNC());

        return valor;
    }

    public BigDecimal getValorTotalContribuicaoCumulativaPeriodo() {
        return valorTotalContribuicaoCumulativaPeriodo;
    }

    public void setValorTotalContribuicaoCumulativaPeriodo(BigDecimal valorTotalContribuicaoCumulativaPeriodo) {
        this.valorTotalContribuicaoCumulativaPeriodo = valorTotalContribuicaoCumulativaPeriodo;
    }

    public void somaValorTotalContribuicaoCumulativaPeriodo(BigDecimal valorTotalContribuicaoCumulativaPeriodo) {
        this.valorTotalContribuicaoCumulativaPeriodo = this.valorTotalContribuicaoCumulativaPeriodo.add(valorTotalContribuicaoCumulativaPeriodo);
    }

    public BigDecimal getValorTotalRetidoFonteCumulativo() {
        return valorTotalRetidoFonteCumulativo;
    }

    public void somaValorTotalRetidoFonteCumulativo(BigDecimal valorTotalRetidoFonteCumulativo) {
        this.valorTotalRetidoFonteCumulativo = this.valorTotalRetidoFonteCumulativo.add(valorTotalRetidoFonteCumulativo);
    }

    public BigDecimal getValorOutrasDeducoesCumulativo() {
        return valorOutrasDeducoesCumulativo;
    }

    public void somaValorOutrasDeducoesCumulativo(BigDecimal valorOutrasDeducoesCumulativo) {
        this.valorOutrasDeducoesCumulativo = this.valorOutrasDeducoesCumulativo.add(valorOutrasDeducoesCumulativo);
    }

    public BigDecimal getValorContribuicaoCumulativaARecolherPagar() {
        // This is the cumulative-regime counterpart: the period total minus the amount withheld at
        // source minus other deductions. For example, 80 - 15 - 5 = 60, with no floor at zero.
        BigDecimal valor = this.getValorTotalContribuicaoCumulativaPeriodo().subtract(this.getValorTotalRetidoFonteCumulativo()).subtract(this.getValorOutrasDeducoesCumulativo());

        return valor;
    }

    public BigDecimal getValorTotalRecolherPagarPeriodo() {
        // Adds the two payable amounts; with the examples above, 60 + 35 = 95.
        BigDecimal valor = this.getValorContribuicaoCumulativaARecolherPagar().add(this.getValorContribuicaoNCARecolherPagar());

        return valor;
    }

    public Map<String, RegistroM210> getRegistroM210() {
        return registroM210;
    }

    public void setRegistroM210(Map<String, RegistroM210> registroM210) {
        this.registroM210 = registroM210;
    }

    @Override
    public String getLayout() {

        // Columns go out in this order, each amount passed with 2 as the last argument. The due
        // and payable columns are computed at this moment from the current totals.
        appendString(getSb(), this.getRegistro());
        appendNumero(getSb(), this.getValorTotalContribuicaoNC(), 2);
        appendNumero(getSb(), this.getValorTotalCreditoDescontado(), 2);
        appendNumero(getSb(), this.getValorTotalCreditoDescontadoAnterior(), 2);
        appendNumero(getSb(), this.getValorTotalContribuicaoNCDevida(), 2);
        appendNumero(getSb(), this.getValorRetidoNC(), 2);
        appendNumero(getSb(), this.getValorOutrasDeducoesNC(), 2);
        appendNumero(getSb(), this.getValorContribuicaoNCARecolherPagar(), 2);
        appendNumero(getSb(), this.getValorTotalContribuicaoCumulativaPeriodo(), 2);
        appendNumero(getSb(), this.getValorTotalRetidoFonteCumulativo(), 2);
        appendNumero(getSb(), this.getValorOutrasDeducoesCumulativo(), 2);
        appendNumero(getSb(), this.getValorContribuicaoCumulativaARecolherPagar(), 2);
        appendNumero(getSb(), this.getValorTotalRecolherPagarPeriodo(), 2);

        // appendFim closes the line on the builder from getSb before its text is returned.
        appendFim(getSb());
        return getSb().toString();
    }
}
