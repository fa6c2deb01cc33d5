/*
 * Holds the cooperative-society figures of one M211 line and turns them into a text line. The
 * three money inputs start at zero and are set one by one. The fourth output value is not stored;
 * getValorAposExclusoes works it out from the three inputs on each call, so it always matches them
 * when getLayout runs. getLayout takes the builder from the base class and writes the fields to it
 * in a fixed order.
 */
package br.telnerio.commons.sped.contribuicoes.blocom;

import br.telnerio.commons.sped.contribuicoes.IndicadorTipoSociedadeCooperativa;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoMPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;

@RegistroSpedFiscalAnotacao(registro = "M211", descricao = "Sociedades cooperativas")
public class RegistroM211 extends RegistroSped implements RegistroBlocoMPisCofins {

    public static final long serialVersionUID = -7477518027551436373L;

    private IndicadorTipoSociedadeCooperativa tipo;

    private BigDecimal baseApurada;

    private BigDecimal exclusaoDRE;

    private BigDecimal exclusaoSociedade;

    /**
     * Setting the three amounts to zero means getValorAposExclusoes has no null to subtract on a
     * new record.
     */
    public RegistroM211() {
        baseApurada = BigDecimal.ZERO;
        exclusaoDRE = BigDecimal.ZERO;
        exclusaoSociedade = BigDecimal.ZERO;
    }

    public IndicadorTipoSociedadeCooperativa getTipo() {
        return tipo;
    }

    public void setTipo(IndicadorTipoSociedadeCooperativa tipo) {
        this.tipo = tipo;
    }

    public BigDecimal getBaseApurada() {
        return baseApurada;
    }

    public void setBaseApurada(BigDecimal baseApurada) {
        this.baseApurada = baseApurada;
    }

    public BigDecimal getExclusaoDRE() {
        return exclusaoDRE;
    }

    public void setExclusaoDRE(BigDecimal exclusaoDRE) {
        this.exclusaoDRE = exclusaoDRE;
    }

    public BigDecimal getExclusaoSociedade() {
        return exclusaoSociedade;
    }

    public void setExclusaoSociedade(BigDecimal exclusaoSociedade) {
        this.exclusaoSociedade = exclusaoSociedade;
    }

    /**
     * Subtracts both exclusions from the base and never stops at zero. For example, 1000.00 -
     * 200.00 - 50.00 = 750.00, while 100 - 150 - 0 gives -50. If null is passed to any of the
     * three setters, this call throws NullPointerException.
     */
    public BigDecimal getValorAposExclusoes() {
        return this.getBaseApurada().subtract(this.getExclusaoDRE()).subtract(this.getExclusaoSociedade());
    }

    /**
     * A null tipo is written as an empty field instead of failing. The last field is not read from
     * a stored value; it comes from getValorAposExclusoes at write time.
     */
    @Override
    public String getLayout() {

        // REG - Texto fixo contendo “M211”.
        appendString(this.getSb(), this.getRegistro());
        // IND_TIP_COOP -Tipo de sociedade cooperativa
        appendString(this.getSb(), this.getTipo() != null ? this.getTipo().getId() : "");
        // Base de cálculo apurada antes das exclusões
        appendNumero(this.getSb(), this.getBaseApurada(), 2);
        // Exclusão da base de cálculo (DRE)
        appendNumero(this.getSb(), this.getExclusaoDRE(), 2);
        // Exclusão da base de cálculo específica da sociedade cooperativa
        appendNumero(this.getSb(), this.getExclusaoSociedade(), 2);
        // Base de cálculo após as exclusões
        appendNumero(this.getSb(), this.getValorAposExclusoes(), 2);

        appendFim(this.getSb());

        return this.getSb().toString();
    }

}
