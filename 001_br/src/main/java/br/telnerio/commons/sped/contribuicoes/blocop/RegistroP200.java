/*
 * P200 record that consolidates the contribution for a period: it holds a total, an addition, a
 * reduction and a revenue code, derives the net amount from them, and writes the period as text
 * followed by the amounts and the code.
 */
package br.telnerio.commons.sped.contribuicoes.blocop;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcInfPedidoCancelamento1;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoPPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;
import java.time.LocalDate;

@RegistroSpedFiscalAnotacao(registro = "P200", descricao = "Consolidação da contribuição previdenciária sobre a receita bruta")
public class RegistroP200 extends RegistroSped implements RegistroBlocoPPisCofins {

	public static final long serialVersionUID = -8310858250547032438L;

	private LocalDate              periodo;
    private BigDecimal             valorTotal;
    private BigDecimal             valorAcrescimo;
    private BigDecimal             valorReducao;
    private String                 codigoReceita;

    /**
     * Amounts start at zero so getValorLiquido works before any setter is called; the period has
     * no default.
     */
    public RegistroP200() {
        this.valorTotal = BigDecimal.ZERO;
        this.valorAcrescimo = BigDecimal.ZERO;
        this.valorReducao = BigDecimal.ZERO;
    }

    public LocalDate getPeriodo() {
        return this.periodo;
    }

    public void setPeriodo(final LocalDate periodo) {
        this.periodo = periodo;
    }

    public BigDecimal getValorTotal() {
        return this.valorTotal;
    }

    public void setValorTotal(final BigDecimal valorTotal) {
        this.valorTotal = valorTotal;
    }

    public BigDecimal getValorAcrescimo() {
        return this.valorAcrescimo;
    }

    public void setValorAcrescimo(final BigDecimal valorSuspenso) {
        this.valorAcrescimo = valorSuspenso;
    }

    public BigDecimal getValorReducao() {
        return this.valorReducao;
    }

    public void setValorReducao(final BigDecimal valorReducao) {
        this.valorReducao = valorReducao;
    }

    public String getCodigoReceita() {
        return this.codigoReceita;
    }

    public void setCodigoReceita(final String codigoReceita) {
        this.codigoReceita = codigoReceita;
    }

    public BigDecimal getValorLiquido() {
        // Net = total + addition − reduction, e.g. 1000.00 + 50.00 − 200.00 = 850.00; any amount
        // set to null makes this throw.
        return this.getValorTotal().add(getValorAcrescimo()).subtract(getValorReducao());
    }

    @Override
    public String getLayout() {
        appendString(getSb(), getRegistro());
        // The period is turned into text with Util.formataDataHora, using the pattern returned by
        // the TcInfPedidoCancelamento1 call, and then appended as a plain string.
        appendString(getSb(), Util.formataDataHora(getPeriodo(), TcInfPedidoCancelamento1.IiIIiiiiiiIiiI("")));


        appendNumero(getSb(), getValorTotal(), 2);
        // Reduction is written before addition, the opposite of the order used in getValorLiquido
        // and in the fields.
        appendNumero(getSb(), getValorReducao(), 2);
        appendNumero(getSb(), getValorAcrescimo(), 2);
        // The net amount is recomputed here from the values just written.
        appendNumero(getSb(), getValorLiquido(), 2);
        appendString(getSb(), getCodigoReceita());

        appendFim(getSb());
        return getSb().toString();
    }

}
