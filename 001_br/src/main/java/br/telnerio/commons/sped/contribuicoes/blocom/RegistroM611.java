/*
 * Holds the cooperative base composition line M611: a type indicator, the determined base and two
 * exclusions. Field 06 is derived from these on each call. getLayout writes the register name, the
 * type id, the three stored amounts and the derived value, then the end marker. The amounts start
 * at zero, so an unset exclusion subtracts nothing.
 */
package br.telnerio.commons.sped.contribuicoes.blocom;

import br.telnerio.commons.sped.contribuicoes.IndicadorTipoSociedadeCooperativa;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoMPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;

@RegistroSpedFiscalAnotacao(registro = "M611", descricao = "Sociedades cooperativas - composição da base de cálculo")
public class RegistroM611 extends RegistroSped implements RegistroBlocoMPisCofins {

    public static final long serialVersionUID = 3283270631538060573L;

    /**
     * TIPO.
     */
    private IndicadorTipoSociedadeCooperativa tipo;

    /**
     * BASE APURADA.
     */
    private BigDecimal baseApurada = BigDecimal.ZERO;

    /**
     * EXCLUSÃO DRE.
     */
    private BigDecimal exclusaoDRE = BigDecimal.ZERO;

    /**
     * EXCLUSÃO SOCIEDADE.
     */
    private BigDecimal exclusaoSociedade = BigDecimal.ZERO;

    /**
     * Campo 02 - Tipo.
     */
    public IndicadorTipoSociedadeCooperativa getTipo() {
        return tipo;
    }

    public void setTipo(IndicadorTipoSociedadeCooperativa tipo) {
        this.tipo = tipo;
    }

    /**
     * Campo 03 - Base Apurada.
     */
    public BigDecimal getBaseApurada() {
        return baseApurada;
    }

    public void setBaseApurada(BigDecimal baseApurada) {
        this.baseApurada = baseApurada;
    }

    /**
     * Campo 04 - Exclusão DRE.
     */
    public BigDecimal getExclusaoDRE() {
        return exclusaoDRE;
    }

    public void setExclusaoDRE(BigDecimal exclusaoDRE) {
        this.exclusaoDRE = exclusaoDRE;
    }

    /**
     * Campo 05 - Exclusão Sociedade.
     */
    public BigDecimal getExclusaoSociedade() {
        return exclusaoSociedade;
    }

    public void setExclusaoSociedade(BigDecimal exclusaoSociedade) {
        this.exclusaoSociedade = exclusaoSociedade;
    }

    /**
     * Campo 06 - Valor após exclusões.
     * Campo 06 = 03 - 04 - 05
     */
    public BigDecimal getValorAposExclusoes() {
        // Field 06 applies no floor. Base 1000, DRE exclusion 200 and society exclusion 50 give
        // 750, while exclusions above the base give a negative value.
        return getBaseApurada()
                .subtract(getExclusaoDRE())
                .subtract(getExclusaoSociedade());
    }

    @Override
    public String getLayout() {
        appendString(getSb(), getRegistro());
        // A null tipo is written as an empty string instead of calling getId, so a record without
        // a type still keeps its field position in the line.
        appendString(getSb(), getTipo() != null ? getTipo().getId() : "");
        appendNumero(getSb(), getBaseApurada(), 2);
        appendNumero(getSb(), getExclusaoDRE(), 2);
        appendNumero(getSb(), getExclusaoSociedade(), 2);
        appendNumero(getSb(), getValorAposExclusoes(), 2);
        appendFim(getSb());
        return getSb().toString();
    }
}
