/*
 * Holds the payroll-based PIS/Pasep totals of an M350 line and writes them as text. The five
 * amounts are separate fields set by the caller. The base is not worked out from payroll minus
 * exclusions, and the contribution is not worked out from base and rate, so the caller must keep
 * these values consistent. getLayout writes the record code and the five values to the inherited
 * builder.
 */
package br.telnerio.commons.sped.contribuicoes.blocom;

import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoMPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;

@RegistroSpedFiscalAnotacao(registro = "M350", descricao = "Pis/Pasep - folhas de salários")
public class RegistroM350 extends RegistroSped implements RegistroBlocoMPisCofins {

    public static final long serialVersionUID = -3281227019423699909L;

    private BigDecimal valorTotalFolha;

    private BigDecimal valorTotalExclusaoBase;

    private BigDecimal valorTotalBaseCalculo;

    private BigDecimal aliquotaPis;

    private BigDecimal valorTotalContribuicaoSocial;

    public BigDecimal getValorTotalFolha() {
        return valorTotalFolha;
    }

    public void setValorTotalFolha(BigDecimal valorTotalFolha) {
        this.valorTotalFolha = valorTotalFolha;
    }

    public BigDecimal getValorTotalExclusaoBase() {
        return valorTotalExclusaoBase;
    }

    public void setValorTotalExclusaoBase(BigDecimal valorTotalExclusaoBase) {
        this.valorTotalExclusaoBase = valorTotalExclusaoBase;
    }

    public BigDecimal getValorTotalBaseCalculo() {
        return valorTotalBaseCalculo;
    }

    public void setValorTotalBaseCalculo(BigDecimal valorTotalBaseCalculo) {
        this.valorTotalBaseCalculo = valorTotalBaseCalculo;
    }

    public BigDecimal getAliquotaPis() {
        return aliquotaPis;
    }

    public void setAliquotaPis(BigDecimal aliquotaPis) {
        this.aliquotaPis = aliquotaPis;
    }

    public BigDecimal getValorTotalContribuicaoSocial() {
        return valorTotalContribuicaoSocial;
    }

    public void setValorTotalContribuicaoSocial(BigDecimal valorTotalContribuicaoSocial) {
        this.valorTotalContribuicaoSocial = valorTotalContribuicaoSocial;
    }

    /**
     * Every value here, including the rate, is written with scale argument 2. A null amount is
     * passed to appendNumero unchanged.
     */
    @Override
    public String getLayout() {
        appendString(this.getSb(), this.getRegistro());
        appendNumero(this.getSb(), this.getValorTotalFolha(), 2);
        appendNumero(this.getSb(), this.getValorTotalExclusaoBase(), 2);
        appendNumero(this.getSb(), this.getValorTotalBaseCalculo(), 2);
        appendNumero(this.getSb(), this.getAliquotaPis(), 2);
        appendNumero(this.getSb(), this.getValorTotalContribuicaoSocial(), 2);

        // appendFim comes after the fifth amount and before toString, so whatever it adds ends the
        // line.
        appendFim(this.getSb());
        return this.getSb().toString();
    }

}
