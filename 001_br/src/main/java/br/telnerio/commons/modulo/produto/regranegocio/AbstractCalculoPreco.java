/*
 * Computes a product price when the object is built and then brings its derived prices in line
 * with it. The constructor stores the three calculation-type enums and stamps the price with the
 * subclass's mode. It then runs the subclass's calcular on the price. For a PrecoProduto it goes
 * on to two steps: it copies annotated rate and margin fields into every packaging and pauta price
 * and recalculates each one, and it reprices pautas defined as a percentage over the base price.
 * The order matters, because the pauta pass reads the base price only after calcular has set it.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AnotacaoAliquotaMargemReplicacao;
import br.telnerio.commons.domain.pojo.PrecoProduto;
import br.telnerio.commons.domain.pojo.PrecoProdutoDerivado;
import br.telnerio.commons.domain.pojo.PrecoProdutoInterface;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoCalculoPrecoMargem;
import br.telnerio.commons.domain.pojo.enuns.TipoCalculoPrecoMarkdown;
import br.telnerio.commons.domain.pojo.enuns.TipoCalculoPrecoMarkup;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public abstract class AbstractCalculoPreco extends AbstractRegraNegocioSimplificada {

    private TipoCalculoPrecoMargem tipoCalculoMargem;
    private TipoCalculoPrecoMarkup tipoCalculoMarkup;
    private TipoCalculoPrecoMarkdown tipoCalculoMarkdown;

    public AbstractCalculoPreco(TipoCalculoPrecoMargem tipoCalculoMargem, TipoCalculoPrecoMarkup tipoCalculoMarkup, TipoCalculoPrecoMarkdown tipoCalculoMarkdown, PrecoProdutoInterface precoProduto, boolean replicaAliquota) {
        this.tipoCalculoMargem = tipoCalculoMargem;
        this.tipoCalculoMarkup = tipoCalculoMarkup;
        this.tipoCalculoMarkdown = tipoCalculoMarkdown;

        // The mode is placed on the object before calcular runs, so it is already there during the
        // calculation.
        precoProduto.setModoCalculo(getModoCalculo());
        calcular(precoProduto);

        // Only PrecoProduto carries packaging and pauta lists, so any other PrecoProdutoInterface
        // stops after the main calculation.
        if (precoProduto instanceof PrecoProduto) {
            PrecoProduto pp = (PrecoProduto) precoProduto;
            replicarAliquotasDoPrecoParaDerivado(replicaAliquota, pp);
            calcularPautaSobrePrecoBase(pp);
        }
    }

    /**
     * Subclass hook that computes the price fields; it is called on the main price and again on
     * every derived price this class touches.
     */
    protected abstract void calcular(PrecoProdutoInterface precoProduto);

    /**
     * Invoked on this calculator just before a pauta whose price was overwritten is recalculated.
     */
    protected abstract void setTipoCalculoPrecoManual();

    protected abstract ModoCalculoPreco getModoCalculo();

    public TipoCalculoPrecoMargem getTipoCalculoMargem() {
        return tipoCalculoMargem;
    }

    public void setTipoCalculoMargem(TipoCalculoPrecoMargem tipoCalculoMargem) {
        this.tipoCalculoMargem = tipoCalculoMargem;
    }

    public TipoCalculoPrecoMarkup getTipoCalculoMarkup() {
        return tipoCalculoMarkup;
    }

    public void setTipoCalculoMarkup(TipoCalculoPrecoMarkup tipoCalculoMarkup) {
        this.tipoCalculoMarkup = tipoCalculoMarkup;
    }

    public TipoCalculoPrecoMarkdown getTipoCalculoMarkdown() {
        return tipoCalculoMarkdown;
    }

    public void setTipoCalculoMarkdown(TipoCalculoPrecoMarkdown tipoCalculoMarkdown) {
        this.tipoCalculoMarkdown = tipoCalculoMarkdown;
    }

    /**
     * Does nothing when replicaAliquota is false. Otherwise, for every packaging price and then
     * every pauta price, it takes each field declared directly on PrecoProdutoDerivado that
     * carries AnotacaoAliquotaMargemReplicacao. It reads the same-named property from the base
     * price through BeanUtil, writes it onto the derived price and recalculates that price.
     */
    private void replicarAliquotasDoPrecoParaDerivado(boolean replicaAliquota, final PrecoProduto precoProduto) {
        if (replicaAliquota) {
            Stream.concat(
                    precoProduto.getEmbalagens().stream(),
                    precoProduto.getPautas().stream()
            ).forEach(pp -> {
                // Copia para o derivado os campos anotados para replicação
                List<Field> campos = Arrays.stream(PrecoProdutoDerivado.class.getDeclaredFields())
                        .filter(campo -> campo.getAnnotation(AnotacaoAliquotaMargemReplicacao.class) != null)
                        .collect(Collectors.toList());
                for (Field campo : campos) {
                    BeanUtil.set(pp, campo.getName(), BeanUtil.get(precoProduto, campo.getName(), new Object[0]));
                }
                calcular(pp);
            });
        }
    }

    /**
     * Pautas whose base-price percentage is null or zero are skipped. For the rest, the new price
     * is the base price plus Util.valorDesconto of that percentage, rounded HALF_EVEN to the base
     * price's decimal places. For example, with a base of 100.00 and valorDesconto giving 10.00,
     * the new price is 110.00.
     */
    private void calcularPautaSobrePrecoBase(PrecoProduto precoProduto) {
        precoProduto.getPautas().stream()
                .filter(pautaCalculada -> !Util.bigDecimalNullOrZero(pautaCalculada.getPercentualPrecoBase()))
                .forEach(pautaCalculada -> {
                    BigDecimal novoPreco = precoProduto.getPreco().add(
                            Util.valorDesconto(precoProduto.getPreco(), pautaCalculada.getPercentualPrecoBase(), precoProduto.getCasasDecimaisPreco()))
                            .setScale(precoProduto.getCasasDecimaisPreco(), RoundingMode.HALF_EVEN);
                    // compareTo ignores scale, so 110.0 and 110.00 count as equal, and an
                    // unchanged pauta is neither rewritten nor recalculated.
                    if (novoPreco.compareTo(pautaCalculada.getPreco()) != 0) {
                        pautaCalculada.setPreco(novoPreco);
                        setTipoCalculoPrecoManual();
                        calcular(pautaCalculada);
                    }
                });
    }

}
