/*
 * Works out a product's markdown pricing figures, where markdown is the margin measured against
 * the selling price, and writes each result back into the PrecoProdutoInterface it is given.
 * calcular picks an entry point from getTipoCalculoMarkdown and falls through the later steps in
 * order: price from cost and percent, markdown value, manual-price back-calculation, prices at the
 * bound percents, a warning code, then the markup figures. Each step reads fields written by the
 * steps before it.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.PrecoProdutoInterface;
import br.telnerio.commons.domain.pojo.enuns.AvisoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoCalculoPrecoMarkdown;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.apache.commons.lang3.SerializationUtils;

public class CalculoPrecoMarkdown extends AbstractCalculoPreco {

    /**
     * Only the markdown calculation type goes to the base constructor; the other two type
     * arguments are passed as null.
     */
    public CalculoPrecoMarkdown(PrecoProdutoInterface precoProduto, TipoCalculoPrecoMarkdown tipoCalculo, boolean forcarCalculo) {
        super(null, null, tipoCalculo, precoProduto, forcarCalculo);
    }

    /**
     * Entering at PRECO_AUTOMATICO runs all six steps, while entering at
     * MARKDOWN_MINIMO_MAXIMO_ATUAL runs only the bounds, warning and markup steps. MARKUP runs
     * only its own step, and any other type does nothing.
     */
    @Override
    protected void calcular(PrecoProdutoInterface precoProduto) {
        // Each step falls through into the following ones
        switch (this.getTipoCalculoMarkdown()) {
            case PRECO_AUTOMATICO:
                this.calcularPrecoAutomatico(precoProduto);
            case MARKDOWN:
                this.calcularMarkdown(precoProduto);
            // Every entry from PRECO_AUTOMATICO down reaches this call, but it acts only when the
            // type is PRECO_MANUAL, so earlier entries pass through unchanged.
            case PRECO_MANUAL:
                this.calcularPrecoManual(this.getTipoCalculoMarkdown(), precoProduto);
            case MARKDOWN_MINIMO_MAXIMO_ATUAL:
                this.calcularMarkdownMinimoMaximoAtual(precoProduto);
            case AVISO:
                this.calcularAviso(precoProduto);
            case MARKUP:
                this.calcularMarkup(precoProduto);
                break;
            default:
                break;
        }
    }

    /**
     * Price is cost divided by the share of the price left after markdown. For example, a markdown
     * of a quarter of Util.CEM gives a divisor of 0.75, so a cost of 60 becomes a price of 80,
     * rounded half-even to getCasasDecimaisPreco.
     */
    private void calcularPrecoAutomatico(PrecoProdutoInterface precoProduto) {
        BigDecimal preco = BigDecimal.ZERO;
        // A null or zero cost or percent leaves the price at zero. A percent at or above Util.CEM
        // is also refused, because the divisor would be zero or negative.
        if (!(Util.bigDecimalNullOrZero(precoProduto.getCusto()) || Util.bigDecimalNullOrZero(precoProduto.getPercentualMarkdown()) || precoProduto.getPercentualMarkdown().compareTo(Util.CEM) >= 0)) {
            preco = precoProduto.getCusto().divide(Util.CEM.subtract(precoProduto.getPercentualMarkdown()).divide(Util.CEM, 10, RoundingMode.HALF_EVEN), 10, RoundingMode.HALF_EVEN).setScale(precoProduto.getCasasDecimaisPreco(), RoundingMode.HALF_EVEN);
        }
        precoProduto.setPreco(preco);
    }

    private void calcularMarkdown(PrecoProdutoInterface precoProduto) {
        BigDecimal valor = BigDecimal.ZERO;
        if (!Util.bigDecimalNullOrZero(precoProduto.getPercentualMarkdown())) {
            valor = precoProduto.getPreco().subtract(precoProduto.getCusto());
        }
        precoProduto.setValorMarkdown(valor);
    }

    /**
     * Back-calculates markdown from a price entered by hand. With price 80 and cost 60, the value
     * is 20 and the percent is 20/80 = 0.25 times Util.CEM, rounded to the price's decimal places.
     */
    private void calcularPrecoManual(TipoCalculoPrecoMarkdown tipoCalculo, PrecoProdutoInterface precoProduto) {
        if (tipoCalculo.equals(TipoCalculoPrecoMarkdown.PRECO_MANUAL)) {
            BigDecimal percentual = BigDecimal.ZERO;
            BigDecimal valor = BigDecimal.ZERO;
            // A null or zero price leaves both percent and value at zero, which also keeps the
            // division off a zero price.
            if (!Util.bigDecimalNullOrZero(precoProduto.getPreco())) {
                valor = precoProduto.getPreco().subtract(precoProduto.getCusto());
                percentual = valor.divide(precoProduto.getPreco(), 10, RoundingMode.HALF_EVEN).multiply(Util.CEM).setScale(precoProduto.getCasasDecimaisPreco(), RoundingMode.HALF_EVEN);
            }
            precoProduto.setPercentualMarkdown(percentual);
            precoProduto.setValorMarkdown(valor);
        }
    }

    /**
     * For each of the minimum, maximum and current markdown percents that is set, finds the price
     * that percent would produce; unset ones report zero.
     */
    private void calcularMarkdownMinimoMaximoAtual(PrecoProdutoInterface precoProduto) {
        BigDecimal minimo = BigDecimal.ZERO;
        BigDecimal maximo = BigDecimal.ZERO;
        BigDecimal atual = BigDecimal.ZERO;
        if (!Util.bigDecimalNullOrZero(precoProduto.getPercentualMinimoMarkdown())) {
            // SerializationUtils.clone makes a deep copy, so the trial percent and price never
            // touch precoProduto. Only the clone's price, set by calcularPrecoAutomatico, is read
            // back.
            PrecoProdutoInterface ppi = SerializationUtils.clone(precoProduto);
            ppi.setPercentualMarkdown(precoProduto.getPercentualMinimoMarkdown());
            this.calcularMarkdown(ppi);
            this.calcularPrecoAutomatico(ppi);
            minimo = ppi.getPreco();
        }
        if (!Util.bigDecimalNullOrZero(precoProduto.getPercentualMaximoMarkdown())) {
            PrecoProdutoInterface ppi = SerializationUtils.clone(precoProduto);
            ppi.setPercentualMarkdown(precoProduto.getPercentualMaximoMarkdown());
            this.calcularMarkdown(ppi);
            this.calcularPrecoAutomatico(ppi);
            maximo = ppi.getPreco();
        }
        if (!Util.bigDecimalNullOrZero(precoProduto.getPercentualAtualMarkdown())) {
            PrecoProdutoInterface ppi = SerializationUtils.clone(precoProduto);
            ppi.setPercentualMarkdown(precoProduto.getPercentualAtualMarkdown());
            this.calcularMarkdown(ppi);
            this.calcularPrecoAutomatico(ppi);
            atual = ppi.getPreco();
        }
        precoProduto.setValorMinimoMarkdown(minimo);
        precoProduto.setValorMaximoMarkdown(maximo);
        precoProduto.setValorAtualMarkdown(atual);
    }

    /**
     * The first matching check wins: no markdown, above the maximum, below the minimum, below the
     * current percent, above the current percent, otherwise kept. For example, with maximum 30,
     * current 25 and markdown 35 the result is MARKDOWN_MAXIMO, not MARKDOWN_AUMENTOU.
     */
    private void calcularAviso(PrecoProdutoInterface precoProduto) {
        AvisoCalculoPreco aviso = AvisoCalculoPreco.MARKDOWN_MANTEVE;
        if (Util.bigDecimalNullOrZero(precoProduto.getPercentualMarkdown())) {
            aviso = AvisoCalculoPreco.SEM_MARKDOWN;
        } else if (!Util.bigDecimalNullOrZero(precoProduto.getPercentualMaximoMarkdown()) && precoProduto.getPercentualMaximoMarkdown().compareTo(precoProduto.getPercentualMarkdown()) < 0) {
            aviso = AvisoCalculoPreco.MARKDOWN_MAXIMO;
        } else if (!Util.bigDecimalNullOrZero(precoProduto.getPercentualMinimoMarkdown()) && precoProduto.getPercentualMinimoMarkdown().compareTo(precoProduto.getPercentualMarkdown()) > 0) {
            aviso = AvisoCalculoPreco.MARKDOWN_MINIMO;
        } else if (!Util.bigDecimalNullOrZero(precoProduto.getPercentualAtualMarkdown()) && precoProduto.getPercentualAtualMarkdown().compareTo(precoProduto.getPercentualMarkdown()) > 0) {
            aviso = AvisoCalculoPreco.MARKDOWN_BAIXOU;
        } else if (!Util.bigDecimalNullOrZero(precoProduto.getPercentualAtualMarkdown()) && precoProduto.getPercentualAtualMarkdown().compareTo(precoProduto.getPercentualMarkdown()) < 0) {
            aviso = AvisoCalculoPreco.MARKDOWN_AUMENTOU;
        }
        precoProduto.setAvisoCalculoPreco(aviso);
    }

    private void calcularMarkup(PrecoProdutoInterface precoProduto) {
        precoProduto.setPercentualMarkup(Util.percentual(precoProduto.getPreco(), precoProduto.getCusto()).subtract(Util.CEM));
        BigDecimal valor = BigDecimal.ZERO;
        // A null or zero markup percent leaves the margin at zero without calling
        // Util.valorDesconto.
        if (!Util.bigDecimalNullOrZero(precoProduto.getPercentualMarkup())) {
            valor = Util.valorDesconto(precoProduto.getCusto(), precoProduto.getPercentualMarkup(), 10);
        }
        precoProduto.setLucroBrutoMargem(valor);
    }

    @Override
    protected ModoCalculoPreco getModoCalculo() {
        return ModoCalculoPreco.MARKDOWN;
    }

    /**
     * Sets the markdown type to PRECO_MANUAL, which calcular reads to choose its entry point.
     */
    @Override
    protected void setTipoCalculoPrecoManual() {
        this.setTipoCalculoMarkdown(TipoCalculoPrecoMarkdown.PRECO_MANUAL);
    }
}
