/*
 * Models the M610 detail line for one COFINS tax situation code. It accumulates revenue, base and
 * quantity through the soma methods and derives the contribution amounts from them. Field 08 is
 * recomputed from quantity and per-unit rate, or from base and rate through Util.valorDesconto,
 * and otherwise falls back to the stored value. Field 13 then combines 08 with the adjustment and
 * deferral totals. When is2019() is true, field 08 uses the base after the separate base
 * adjustments, and getLayout inserts those three base values after field 04. The child M620 and
 * M615 lists and an optional M611 are held here but are not written by getLayout.
 */
package br.telnerio.commons.sped.contribuicoes.blocom;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.sped.contribuicoes.interfaces.InterfaceCumulatividadePisCofins;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoMPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@RegistroSpedFiscalAnotacao(registro = "M610", descricao = "DETALHAMENTO DA CONTRIBUIÇÃO PARA A SEGURIDADE SOCIAL - COFINS DO PERÍODO")
public class RegistroM610 extends RegistroSped implements RegistroBlocoMPisCofins, InterfaceCumulatividadePisCofins {

    private String codigoContribuicaoSocialApurada;
    /**
     * Identifier kept alongside the code; getLayout does not write it.
     */
    private Long idContribuicaoSocialApurada;
    private BigDecimal valorReceitaBruta = BigDecimal.ZERO;
    private BigDecimal valorBaseCalculoContribuicao = BigDecimal.ZERO;
    /**
     * Both rates have no zero default and may be null. getLayout writes them with
     * appendNumeroEmBranco instead of appendNumero.
     */
    private BigDecimal aliquota;
    private BigDecimal quantidadeBaseCalculo = BigDecimal.ZERO;
    private BigDecimal aliquotaQuantidade;
    private BigDecimal valorContribuicaoSocialApurada = BigDecimal.ZERO;
    /**
     * Fields 09 and 10 adjust the contribution amount and are used in field 13.
     */
    private BigDecimal valorAjustesAcrescimos = BigDecimal.ZERO;
    private BigDecimal valorAjustesReducao = BigDecimal.ZERO;
    private BigDecimal valorContribuicaoDiferirPeriodo = BigDecimal.ZERO;
    private BigDecimal valorContribuicaoDiferidaAnterior = BigDecimal.ZERO;
    /**
     * Separate from the field 09 and 10 totals above despite the similar names. These two adjust
     * the base, feed getBaseCalculoAposAjuste, and are written only when is2019() is true.
     */
    private BigDecimal valorAjusteAcrescimo = BigDecimal.ZERO;
    private BigDecimal valorAjusteReducao = BigDecimal.ZERO;
    /**
     * Child lists. getRegistroM620 recreates its list if it is null, but getRegistroM615 does not,
     * so after setRegistroM615(null) that getter returns null.
     */
    private List<RegistroM620> registroM620 = new ArrayList<RegistroM620>();
    private List<RegistroM615> registroM615 = new ArrayList<RegistroM615>();
    /**
     * Optional M611 composition; it stays null unless setM611 is called.
     */
    private RegistroM611 m611;

    /**
     * Campo 02 - Código da situação Tributária referente à Contribuição para a Seguridade Social Apurada
     */
    @Override
    public String getCodigoContribuicaoSocialApurada() {
        return codigoContribuicaoSocialApurada;
    }

    public void setCodigoContribuicaoSocialApurada(String codigoContribuicaoSocialApurada) {
        this.codigoContribuicaoSocialApurada = codigoContribuicaoSocialApurada;
    }

    /**
     * Campo 03 - Valor da Receita Bruta Total para fins de Base de Cálculo da Contribuição do Período
     */
    public BigDecimal getValorReceitaBruta() {
        return valorReceitaBruta;
    }

    public void setValorReceitaBruta(BigDecimal valorReceitaBruta) {
        this.valorReceitaBruta = valorReceitaBruta;
    }

    public void somaValorReceitaBruta(BigDecimal valorSomado) {
        valorReceitaBruta = valorReceitaBruta.add(valorSomado);
    }

    /**
     * Campo 04 - Valor da Base de Cálculo da Contribuição
     */
    public BigDecimal getValorBaseCalculoContribuicao() {
        return valorBaseCalculoContribuicao;
    }

    public void setValorBaseCalculoContribuicao(BigDecimal valorBaseCalculoContribuicao) {
        this.valorBaseCalculoContribuicao = valorBaseCalculoContribuicao;
    }

    /**
     * Campo 05 - Alíquota da Contribuição
     */
    public BigDecimal getAliquota() {
        return aliquota;
    }

    public void setAliquota(BigDecimal aliquota) {
        this.aliquota = aliquota;
    }

    /**
     * Campo 06  - Quantidade de Base de Cálculo da Contribuição
     */
    public BigDecimal getQuantidadeBaseCalculo() {
        return quantidadeBaseCalculo;
    }

    public void setQuantidadeBaseCalculo(BigDecimal quantidadeBaseCalculo) {
        this.quantidadeBaseCalculo = quantidadeBaseCalculo;
    }

    /**
     * Campo 07 - Alíquota da Contribuição referente à COFINS - Por quantidade
     */
    public BigDecimal getAliquotaQuantidade() {
        return aliquotaQuantidade;
    }

    public void setAliquotaQuantidade(BigDecimal aliquotaQuantidade) {
        this.aliquotaQuantidade = aliquotaQuantidade;
    }

    /**
     * Campo 08 - Valor da Contribuição para a Seguridade Social Apurada
     */
    public BigDecimal getValorContribuicaoSocialApurada() {
        // Recalcula pela quantidade ou pela base e alíquota quando informadas e diferentes de zero, senão retorna o valor setado.
        if (!Util.bigDecimalNullOrZero(getQuantidadeBaseCalculo()) && !Util.bigDecimalNullOrZero(getAliquotaQuantidade())) {
            // The quantity rule takes priority: quantity 1000 and per-unit rate 0.5 give 500 even
            // when a base and rate are also filled. In that case the stored value, including
            // anything added by somaValorContribuicaoSocialApurada, is ignored.
            return getQuantidadeBaseCalculo().multiply(getAliquotaQuantidade());
        }
        if (!Util.bigDecimalNullOrZero(getValorBaseCalculoContribuicao()) && !Util.bigDecimalNullOrZero(getAliquota())) {
            // When is2019() is true the adjusted base is used instead. For example, base 1000,
            // acrescimo 100 and reducao 50 pass 1050 to Util.valorDesconto, always with 2 as the
            // last argument.
            return Util.valorDesconto(is2019() ? getBaseCalculoAposAjuste() : getValorBaseCalculoContribuicao(), getAliquota(), 2);
        }
        // Reached only when neither pair is complete; returns the value built through the setter
        // or the soma method.
        return valorContribuicaoSocialApurada;
    }

    public void setValorContribuicaoSocialApurada(BigDecimal valorContribuicaoSocialApurada) {
        this.valorContribuicaoSocialApurada = valorContribuicaoSocialApurada;
    }

    /**
     * Campo 09 - Valor total de Ajustes de Acréscimo da Contribuição para a Seguridade Social Apurada
     */
    public BigDecimal getValorAjustesAcrescimos() {
        return valorAjustesAcrescimos;
    }

    public void somaValorAjustesAcrescimos(BigDecimal valorSomado) {
        valorAjustesAcrescimos = valorAjustesAcrescimos.add(valorSomado);
    }

    /**
     * Campo 10 - Valor total de Ajustes de Redução da Contribuição Social Apurada
     */
    public BigDecimal getValorAjustesReducao() {
        return valorAjustesReducao;
    }

    public void somaValorAjustesReducao(BigDecimal valorSomado) {
        valorAjustesReducao = valorAjustesReducao.add(valorSomado);
    }

    /**
     * Campo 11 - Valor total de contribuição para a Seguridade Social Diferida no Período
     */
    public BigDecimal getValorContribuicaoDiferirPeriodo() {
        return valorContribuicaoDiferirPeriodo;
    }

    public void setValorContribuicaoDiferirPeriodo(BigDecimal valorContribuicaoDiferirPeriodo) {
        this.valorContribuicaoDiferirPeriodo = valorContribuicaoDiferirPeriodo;
    }

    /**
     * Campo 12 - Valor total da Contribuição diferida anterior e que se tornou exigível no período.
     */
    public BigDecimal getValorContribuicaoDiferidaAnterior() {
        return valorContribuicaoDiferidaAnterior;
    }

    public void setValorContribuicaoDiferidaAnterior(BigDecimal valorContribuicaoDiferidaAnterior) {
        this.valorContribuicaoDiferidaAnterior = valorContribuicaoDiferidaAnterior;
    }

    /**
     * Campo 13 - Valor da Contribuição para a seguridade Social Apurada no Período
     * Campo 13 = 08 + 09 - 10 - 11 + 12
     */
    public BigDecimal getValorContribuicaoPeriodo() {
        // Field 13 has no floor. With 08 = 500, 09 = 20, 10 = 5, 11 = 15 and 12 = 0 it gives 500.
        // Field 08 is recomputed here, so the quantity and base rules above also decide this
        // total.
        return getValorContribuicaoSocialApurada()
                .add(getValorAjustesAcrescimos())
                .subtract(getValorAjustesReducao())
                .subtract(getValorContribuicaoDiferirPeriodo())
                .add(getValorContribuicaoDiferidaAnterior());
    }

    public List<RegistroM620> getRegistroM620() {
        // Restores an empty list on demand so callers can add to the result even after
        // setRegistroM620(null).
        if (registroM620 == null) {
            registroM620 = new ArrayList<RegistroM620>();
        }

        return registroM620;
    }

    public void setRegistroM620(List<RegistroM620> registroM620) {
        this.registroM620 = registroM620;
    }

    public void somaValorBaseCalculoContribuicao(BigDecimal valor) {
        valorBaseCalculoContribuicao = valorBaseCalculoContribuicao.add(valor);
    }

    public void somaQuantidadeBaseCalculo(BigDecimal quantidade) {
        quantidadeBaseCalculo = quantidadeBaseCalculo.add(quantidade);
    }

    public void somaValorContribuicaoSocialApurada(BigDecimal valor) {
        valorContribuicaoSocialApurada = valorContribuicaoSocialApurada.add(valor);
    }

    public RegistroM611 getM611() {
        return m611;
    }

    public void setM611(RegistroM611 m611) {
        this.m611 = m611;
    }

    public Long getIdContribuicaoSocialApurada() {
        return idContribuicaoSocialApurada;
    }

    public void setIdContribuicaoSocialApurada(Long idContribuicaoSocialApurada) {
        this.idContribuicaoSocialApurada = idContribuicaoSocialApurada;
    }

    /**
     * The base acrescimo grows only through somaValorAjusteAcrescimo, while the base reducao is
     * replaced through its setter.
     */
    public BigDecimal getValorAjusteAcrescimo() {
        return valorAjusteAcrescimo;
    }

    public void somaValorAjusteAcrescimo(BigDecimal valor) {
        valorAjusteAcrescimo = valorAjusteAcrescimo.add(valor);
    }

    public BigDecimal getValorAjusteReducao() {
        return valorAjusteReducao;
    }

    public void setValorAjusteReducao(BigDecimal valorAjusteReducao) {
        this.valorAjusteReducao = valorAjusteReducao;
    }

    public BigDecimal getBaseCalculoAposAjuste() {
        // Base after adjustment = field 04 + acrescimo - reducao. No floor is applied, so a
        // reducao larger than the other two makes it negative.
        return getValorBaseCalculoContribuicao()
                .add(getValorAjusteAcrescimo())
                .subtract(getValorAjusteReducao());
    }

    public List<RegistroM615> getRegistroM615() {
        return registroM615;
    }

    public void setRegistroM615(List<RegistroM615> registroM615) {
        this.registroM615 = registroM615;
    }

    @Override
    public String getLayout() {
        appendString(getSb(), getRegistro());
        appendString(getSb(), getCodigoContribuicaoSocialApurada());
        appendNumero(getSb(), getValorReceitaBruta(), 2);
        appendNumero(getSb(), getValorBaseCalculoContribuicao(), 2);

        // The three base-adjustment values go between field 04 and the rate, so every later value
        // shifts position when is2019() is true.
        if (is2019()) {
            appendNumero(getSb(), getValorAjusteAcrescimo(), 2);
            appendNumero(getSb(), getValorAjusteReducao(), 2);
            appendNumero(getSb(), getBaseCalculoAposAjuste(), 2);
        }

        // The rates use appendNumeroEmBranco with 4 and the quantity uses appendNumero with 3,
        // unlike the 2 passed for money values.
        appendNumeroEmBranco(getSb(), getAliquota(), 4);
        appendNumero(getSb(), getQuantidadeBaseCalculo(), 3);
        appendNumeroEmBranco(getSb(), getAliquotaQuantidade(), 4);
        // Fields 08 and 13 are recomputed by their getters at this point, so the written values
        // follow the current quantity, base and rates.
        appendNumero(getSb(), getValorContribuicaoSocialApurada(), 2);
        appendNumero(getSb(), getValorAjustesAcrescimos(), 2);
        appendNumero(getSb(), getValorAjustesReducao(), 2);
        appendNumero(getSb(), getValorContribuicaoDiferirPeriodo(), 2);
        appendNumero(getSb(), getValorContribuicaoDiferidaAnterior(), 2);
        appendNumero(getSb(), getValorContribuicaoPeriodo(), 2);
        appendFim(getSb());

        return getSb().toString();
    }
}
