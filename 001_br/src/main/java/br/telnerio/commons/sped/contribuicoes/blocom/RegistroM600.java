/*
 * Holds the period totals of the COFINS consolidation record M600 and turns them into one output
 * line. Callers fill the stored amounts through setters or the soma methods, which add onto values
 * that start at zero. Fields 05, 08, 12 and 13 are never stored; each call derives them from the
 * stored ones. getLayout appends the register name, the twelve amounts in field order and an end
 * marker to the buffer from getSb, and returns its text. The M605 and M610 children are kept in
 * maps here, but getLayout does not write them.
 */
package br.telnerio.commons.sped.contribuicoes.blocom;

import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoMPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

@RegistroSpedFiscalAnotacao(registro = "M600", descricao = "CONSOLIDAÇÃO DA CONTRIBUIÇÃO PARA A SEGURIDADE SOCIAL - COFINS DO PERÍODO")
public class RegistroM600 extends RegistroSped implements RegistroBlocoMPisCofins {
    /**
     * Field 02 starts at zero so somaValorTotalContribuicaoNC can add to it without a null check.
     * A null passed to the setter makes the next soma call throw NullPointerException.
     */
    private BigDecimal valorTotalContribuicaoNC = BigDecimal.ZERO;
    /**
     * Field 03 changes only through its setter and has no soma method, so the last value set is
     * the one written.
     */
    private BigDecimal valorTotalCreditoDescontado = BigDecimal.ZERO;
    private BigDecimal valorTotalCreditoDescontadoAnterior = BigDecimal.ZERO;
    /**
     * Fields 06, 07, 10 and 11 have no setter and change only through their soma methods, starting
     * from zero. Adding a negative amount is the only way to lower them.
     */
    private BigDecimal valorRetidoNC = BigDecimal.ZERO;
    private BigDecimal valorOutrasDeducoesNC = BigDecimal.ZERO;
    private BigDecimal valorTotalContribuicaoCumulativaPeriodo = BigDecimal.ZERO;
    private BigDecimal valorTotalRetidoFonteCumulativo = BigDecimal.ZERO;
    private BigDecimal valorOutrasDeducoesCumulativo = BigDecimal.ZERO;
    /**
     * Child M610 records keyed by a String. The getter returns this same map instance, so callers
     * can add to it in place.
     */
    private Map<String, RegistroM610> registroM610 = new HashMap<String, RegistroM610>();
    /**
     * Child M605 records keyed by Integer. The setter swaps in a new instance, which callers
     * holding the old map will not see.
     */
    private HashMap<Integer, RegistroM605> RegistroM605 = new HashMap<Integer, RegistroM605>();

    public HashMap<Integer, RegistroM605> getRegistroM605() {
        return RegistroM605;
    }

    public void setRegistroM605(HashMap<Integer, RegistroM605> registroM605) {
        RegistroM605 = registroM605;
    }

    /**
     * Campo 02 - Valor Total da Contribuição não Cumulativa do Período
     */
    public BigDecimal getValorTotalContribuicaoNC() {
        return valorTotalContribuicaoNC;
    }

    public void setValorTotalContribuicaoNC(BigDecimal valorTotalContribuicaoNC) {
        this.valorTotalContribuicaoNC = valorTotalContribuicaoNC;
    }

    public void somaValorTotalContribuicaoNC(BigDecimal valorSomado) {
        valorTotalContribuicaoNC = valorTotalContribuicaoNC.add(valorSomado);
    }

    /**
     * Campo 03 - Valor total do Crédito Descontado no Período
     */
    public BigDecimal getValorTotalCreditoDescontado() {
        return valorTotalCreditoDescontado;
    }

    public void setValorTotalCreditoDescontado(BigDecimal valorTotalCreditoDescontado) {
        this.valorTotalCreditoDescontado = valorTotalCreditoDescontado;
    }

    /**
     * Campo 04 - Crédito descontado de período anterior
     */
    public BigDecimal getValorTotalCreditoDescontadoAnterior() {
        return valorTotalCreditoDescontadoAnterior;
    }

    public void setValorTotalCreditoDescontadoAnterior(BigDecimal valorTotalCreditoDescontadoAnterior) {
        this.valorTotalCreditoDescontadoAnterior = valorTotalCreditoDescontadoAnterior;
    }

    /**
     * Campo 05 - valorTotalContribuicaoNCDevida = 02 - 03 - 04
     */
    public BigDecimal getValorTotalContribuicaoNCDevida() {
        // Field 05 = 02 - 03 - 04, recomputed on every call from the current stored values.
        BigDecimal valorContribuicaoNCDevida = getValorTotalContribuicaoNC()
            .subtract(getValorTotalCreditoDescontado())
            .subtract(getValorTotalCreditoDescontadoAnterior());

        // Floors the result at zero. With 02 = 100, 03 = 70 and 04 = 50 the difference is -20 and
        // 0 is returned, so credits larger than the contribution never give a negative amount due.
        if (valorContribuicaoNCDevida.compareTo(BigDecimal.ZERO) < 0) {
            valorContribuicaoNCDevida = BigDecimal.ZERO;
        }

        return valorContribuicaoNCDevida;
    }

    /**
     * Campo 06 - Valor total da dedução de Retenção
     */
    public BigDecimal getValorRetidoNC() {
        return valorRetidoNC;
    }

    public void somaValorRetidoNC(BigDecimal valorSomado) {
        this.valorRetidoNC = valorRetidoNC.add(valorSomado);
    }

    /**
     * Campo 07 - Valor total de outras Deduções
     */
    public BigDecimal getValorOutrasDeducoesNC() {
        return valorOutrasDeducoesNC;
    }

    public void somaValorOutrasDeducoesNC(BigDecimal valorSomado) {
        valorOutrasDeducoesNC = valorOutrasDeducoesNC.add(valorSomado);
    }

    /**
     * Campo 08 - Valor de Contribuição não Cumulativa a Recolher/Pagar.
     * Campo 08 =  05 - 06 - 07;
     */
    public BigDecimal getValorContribuicaoNCARecolherPagar() {
        // Starts from the floored field 05 but applies no floor itself. With 05 = 0, 06 = 10 and
        // 07 = 0 it returns -10.
        return getValorTotalContribuicaoNCDevida()
            .subtract(getValorRetidoNC()).subtract(getValorOutrasDeducoesNC());
    }

    /**
     * Campo 09 - Valor total da Contribuição Cumulativa do Período
     */
    public BigDecimal getValorTotalContribuicaoCumulativaPeriodo() {
        return valorTotalContribuicaoCumulativaPeriodo;
    }

    public void setValorTotalContribuicaoCumulativaPeriodo(BigDecimal valorTotalContribuicaoCumulativaPeriodo) {
        this.valorTotalContribuicaoCumulativaPeriodo = valorTotalContribuicaoCumulativaPeriodo;
    }

    public void somaValorTotalContribuicaoCumulativaPeriodo(BigDecimal valor) {
        this.valorTotalContribuicaoCumulativaPeriodo = this.valorTotalContribuicaoCumulativaPeriodo.add(valor);
    }

    /**
     * Campo 10 - Valor total da Retenção na Fonte
     */
    public BigDecimal getValorTotalRetidoFonteCumulativo() {
        return valorTotalRetidoFonteCumulativo;
    }

    public void somaValorTotalRetidoFonteCumulativo(BigDecimal valor) {
        this.valorTotalRetidoFonteCumulativo = this.valorTotalRetidoFonteCumulativo.add(valor);
    }

    /**
     * Campo 11 - Valor Total de Outras Deduções
     */
    public BigDecimal getValorOutrasDeducoesCumulativo() {
        return valorOutrasDeducoesCumulativo;
    }

    public void somaValorOutrasDeducoesCumulativo(BigDecimal valor) {
        this.valorOutrasDeducoesCumulativo = this.valorOutrasDeducoesCumulativo.add(valor);
    }

    /**
     * Campo 12 - Valor Total da Contribuição Cumulativa à Recolher/Pagar
     * Campo 12 = 09 - 10 - 11
     */
    public BigDecimal getValorContribuicaoCumulativaARecolherPagar() {
        // Field 12 has no floor either. Each call uses the values accumulated so far, so it
        // reflects only the soma calls made up to that moment.
        return getValorTotalContribuicaoCumulativaPeriodo()
            .subtract(getValorTotalRetidoFonteCumulativo())
            .subtract(getValorOutrasDeducoesCumulativo());
    }

    /**
     * Campo 13 - Valor Total da Contribuição a Recolher/Pagar do Período
     * Campo 13 = 08 + 12
     */
    public BigDecimal getValorTotalRecolherPagarPeriodo() {
        // Field 13 = 08 + 12; for example, 08 = 30 and 12 = 20 give 50. A negative 08 or 12 lowers
        // the total.
        return getValorContribuicaoCumulativaARecolherPagar().add(getValorContribuicaoNCARecolherPagar());
    }

    public Map<String, RegistroM610> getRegistroM610() {
        return registroM610;
    }

    public void setRegistroM610(Map<String, RegistroM610> registroM610) {
        this.registroM610 = registroM610;
    }

    @Override
    public String getLayout() {
        // Writes fields 01 to 13 in fixed order into the shared buffer from getSb. The derived
        // fields 05, 08, 12 and 13 are computed at this point, so every soma call must come before
        // getLayout.
        appendString(getSb(), getRegistro());
        appendNumero(getSb(), getValorTotalContribuicaoNC(), 2);
        appendNumero(getSb(), getValorTotalCreditoDescontado(), 2);
        appendNumero(getSb(), getValorTotalCreditoDescontadoAnterior(), 2);
        appendNumero(getSb(), getValorTotalContribuicaoNCDevida(), 2);
        appendNumero(getSb(), getValorRetidoNC(), 2);
        appendNumero(getSb(), getValorOutrasDeducoesNC(), 2);
        appendNumero(getSb(), getValorContribuicaoNCARecolherPagar(), 2);

        appendNumero(getSb(), getValorTotalContribuicaoCumulativaPeriodo(), 2);
        appendNumero(getSb(), getValorTotalRetidoFonteCumulativo(), 2);
        appendNumero(getSb(), getValorOutrasDeducoesCumulativo(), 2);
        appendNumero(getSb(), getValorContribuicaoCumulativaARecolherPagar(), 2);

        // Field 13 recomputes 08 and 12 instead of reusing the values appended above. Both read
        // the same state, so they agree.
        appendNumero(getSb(), getValorTotalRecolherPagarPeriodo(), 2);

        appendFim(getSb());
        return getSb().toString();
    }
}
