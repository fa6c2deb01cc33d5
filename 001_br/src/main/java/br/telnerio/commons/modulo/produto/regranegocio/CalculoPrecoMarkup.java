/*
 * Works out a product's markup pricing figures, where the price is cost plus a markup value, and
 * writes each result back into the PrecoProdutoInterface it is given. calcular picks an entry
 * point from getTipoCalculoMarkup and falls through the later steps in order: markup value, price,
 * manual-price back-calculation, prices at the bound percents, a warning code, then the markdown
 * figures. Each step reads fields written by the steps before it.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.PrecoProdutoInterface;
import br.telnerio.commons.domain.pojo.enuns.AvisoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoCalculoPrecoMarkup;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.apache.commons.lang3.SerializationUtils;

public class CalculoPrecoMarkup extends AbstractCalculoPreco {

    /**
     * Only the markup calculation type goes to the base constructor; the other two type arguments
     * are passed as null.
     */
    public CalculoPrecoMarkup(PrecoProdutoInterface precoProduto, TipoCalculoPrecoMarkup tipoCalculo, boolean forcarCalculo) {
        super(null, tipoCalculo, null, precoProduto, forcarCalculo);
    }

    /**
     * Entering at MARKUP runs every step. Entering at PRECO_AUTOMATICO skips calcularMarkup, and
     * because calcularPrecoAutomatico acts only for MARKUP, the price is then left as it was.
     * MARKDOWN runs only the markdown step.
     */
    @Override
    protected void calcular(PrecoProdutoInterface precoProduto) {
        // Each step falls through into the following ones
        switch (this.getTipoCalculoMarkup()) {
            case MARKUP:
                this.calcularMarkup(precoProduto);
            case PRECO_AUTOMATICO:
                this.calcularPrecoAutomatico(this.getTipoCalculoMarkup(), precoProduto);
            case PRECO_MANUAL:
                this.calcularPrecoManual(this.getTipoCalculoMarkup(), precoProduto);
            case MARKUP_MINIMO_MAXIMO_ATUAL:
                this.calcularMarkupMinimoMaximoAtual(precoProduto);
            case AVISO:
                this.calcularAviso(precoProduto);
            case MARKDOWN:
                this.calcularMarkdown(precoProduto);
                break;
            default:
                break;
        }
    }

    /**
     * Uses Util.valorDesconto on cost and the markup percent at ten decimal places; a null or zero
     * percent gives a value of zero.
     */
    private void calcularMarkup(PrecoProdutoInterface precoProduto) {
        BigDecimal valor = BigDecimal.ZERO;
        if (!Util.bigDecimalNullOrZero(precoProduto.getPercentualMarkup())) {
            valor = Util.valorDesconto(precoProduto.getCusto(), precoProduto.getPercentualMarkup(), 10);
        }
        precoProduto.setValorMarkup(valor);
    }

    /**
     * Only the MARKUP type rewrites the price here. The bounds step passes MARKUP explicitly so
     * that each of its clones always gets a new price.
     */
    private void calcularPrecoAutomatico(TipoCalculoPrecoMarkup tipoCalculo, PrecoProdutoInterface precoProduto) {
        if (tipoCalculo.equals(TipoCalculoPrecoMarkup.MARKUP)) {
            precoProduto.setPreco(precoProduto.getCusto().add(precoProduto.getValorMarkup()).setScale(precoProduto.getCasasDecimaisPreco(), RoundingMode.HALF_EVEN));
        }
    }

    /**
     * With a hand-entered price, the markup value is price minus cost (80 and 60 give 20), and the
     * percent is Util.percentual of price and cost less Util.CEM.
     */
    private void calcularPrecoManual(TipoCalculoPrecoMarkup tipoCalculo, PrecoProdutoInterface precoProduto) {
        if (tipoCalculo.equals(TipoCalculoPrecoMarkup.PRECO_MANUAL)) {
            precoProduto.setPercentualMarkup(Util.percentual(precoProduto.getPreco(), precoProduto.getCusto()).subtract(Util.CEM));
            precoProduto.setValorMarkup(precoProduto.getPreco().subtract(precoProduto.getCusto()));
        }
    }

    /**
     * For each of the minimum, maximum and current markup percents that is set, finds the price
     * that percent would give; unset ones report zero.
     */
    private void calcularMarkupMinimoMaximoAtual(PrecoProdutoInterface precoProduto) {
        BigDecimal minimo = BigDecimal.ZERO;
        BigDecimal maximo = BigDecimal.ZERO;
        BigDecimal atual = BigDecimal.ZERO;
        if (!Util.bigDecimalNullOrZero(precoProduto.getPercentualMinimoMarkup())) {
            // The deep copy keeps the trial percent and price off precoProduto; calcularMarkup
            // must run first because the price is built from the clone's new markup value.
            PrecoProdutoInterface ppi = SerializationUtils.clone(precoProduto);
            ppi.setPercentualMarkup(precoProduto.getPercentualMinimoMarkup());
            this.calcularMarkup(ppi);
            this.calcularPrecoAutomatico(TipoCalculoPrecoMarkup.MARKUP, ppi);
            minimo = ppi.getPreco();
        }
        if (!Util.bigDecimalNullOrZero(precoProduto.getPercentualMaximoMarkup())) {
            PrecoProdutoInterface ppi = SerializationUtils.clone(precoProduto);
            ppi.setPercentualMarkup(precoProduto.getPercentualMaximoMarkup());
            this.calcularMarkup(ppi);
            this.calcularPrecoAutomatico(TipoCalculoPrecoMarkup.MARKUP, ppi);
            maximo = ppi.getPreco();
        }
        if (!Util.bigDecimalNullOrZero(precoProduto.getPercentualAtualMarkup())) {
            PrecoProdutoInterface ppi = SerializationUtils.clone(precoProduto);
            ppi.setPercentualMarkup(precoProduto.getPercentualAtualMarkup());
            this.calcularMarkup(ppi);
            this.calcularPrecoAutomatico(TipoCalculoPrecoMarkup.MARKUP, ppi);
            atual = ppi.getPreco();
        }
        precoProduto.setValorMinimoMarkup(minimo);
        precoProduto.setValorMaximoMarkup(maximo);
        precoProduto.setValorAtualMarkup(atual);
    }

    /**
     * The first matching check wins: no markup, above the maximum, below the minimum, below the
     * current percent, above the current percent, otherwise kept. For example, with minimum 20,
     * current 30 and markup 15 the result is MARKUP_MINIMO.
     */
    private void calcularAviso(PrecoProdutoInterface precoProduto) {
        AvisoCalculoPreco aviso = AvisoCalculoPreco.MARKUP_MANTEVE;
        if (Util.bigDecimalNullOrZero(precoProduto.getPercentualMarkup())) {
            aviso = AvisoCalculoPreco.SEM_MARKUP;
        } else if (!Util.bigDecimalNullOrZero(precoProduto.getPercentualMaximoMarkup()) && precoProduto.getPercentualMaximoMarkup().compareTo(precoProduto.getPercentualMarkup()) < 0) {
            aviso = AvisoCalculoPreco.MARKUP_MAXIMO;
        } else if (!Util.bigDecimalNullOrZero(precoProduto.getPercentualMinimoMarkup()) && precoProduto.getPercentualMinimoMarkup().compareTo(precoProduto.getPercentualMarkup()) > 0) {
            aviso = AvisoCalculoPreco.MARKUP_MINIMO;
        } else if (!Util.bigDecimalNullOrZero(precoProduto.getPercentualAtualMarkup()) && precoProduto.getPercentualAtualMarkup().compareTo(precoProduto.getPercentualMarkup()) > 0) {
            aviso = AvisoCalculoPreco.MARKUP_BAIXOU;
        } else if (!Util.bigDecimalNullOrZero(precoProduto.getPercentualAtualMarkup()) && precoProduto.getPercentualAtualMarkup().compareTo(precoProduto.getPercentualMarkup()) < 0) {
            aviso = AvisoCalculoPreco.MARKUP_AUMENTOU;
        }
        precoProduto.setAvisoCalculoPreco(aviso);
    }

    /**
     * Markdown is measured against the price. With cost 60 and price 80, the value is 20 and the
     * percent is 20/80 = 0.25 times Util.CEM. A null or zero cost or price leaves both at zero.
     */
    private void calcularMarkdown(PrecoProdutoInterface precoProduto) {
        BigDecimal percentual = BigDecimal.ZERO;
        BigDecimal valor = BigDecimal.ZERO;
        if (!(Util.bigDecimalNullOrZero(precoProduto.getCusto()) || Util.bigDecimalNullOrZero(precoProduto.getPreco()))) {
            valor = precoProduto.getPreco().subtract(precoProduto.getCusto());
            percentual = valor.divide(precoProduto.getPreco(), 10, RoundingMode.HALF_EVEN).multiply(Util.CEM).setScale(precoProduto.getCasasDecimaisPreco(), RoundingMode.HALF_EVEN);
        }
        precoProduto.setPercentualMarkdown(percentual);
        precoProduto.setValorMarkdown(valor);
    }

    @Override
    protected ModoCalculoPreco getModoCalculo() {
        return ModoCalculoPreco.MARKUP;
    }

    /**
     * Sets the markup type to PRECO_MANUAL, which calcular reads to choose its entry point.
     */
    @Override
    protected void setTipoCalculoPrecoManual() {
        this.setTipoCalculoMarkup(TipoCalculoPrecoMarkup.PRECO_MANUAL);
    }
}
