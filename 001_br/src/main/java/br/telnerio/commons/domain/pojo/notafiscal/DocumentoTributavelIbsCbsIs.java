/*
 * Declares IBS, CBS and their split, retained and deferred totals as getter and setter pairs, and
 * derives all of them from a document's items through default methods. accumulateAllIbsCbsIs is
 * the entry point. It calls resetAccumulator to zero the ten totals, then passes each item to
 * accumulator, which adds that item's values onto the current totals. The totals are shared state
 * on the implementing object, so each full recomputation must go through the reset first.
 * getPeriodoApuracao is the only default with no link to the totals.
 */
package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

/**
 * Uso:
 * 
 * <pre>
 * docTributavel.accumulateAllIbsCbsIs(itens);
 * 
 * </pre>
 */
public interface DocumentoTributavelIbsCbsIs {

	BigDecimal getBaseCalculoIbsCbs();

	void setBaseCalculoIbsCbs(BigDecimal baseCalculoIbsCbs);

	BigDecimal getValorIbsUf();

	void setValorIbsUf(BigDecimal valorIbsUf);

	BigDecimal getValorIbsMun();

	void setValorIbsMun(BigDecimal valorIbsMun);

	BigDecimal getValorIbs();

	void setValorIbs(BigDecimal valorIbs);

	BigDecimal getValorCbs();

	void setValorCbs(BigDecimal valorCbs);

	BigDecimal getValorIbsMonofasicoRetido();

	void setValorIbsMonofasicoRetido(BigDecimal valorIbsMonofasicoRetido);

	BigDecimal getValorCbsMonofasicoRetido();

	void setValorCbsMonofasicoRetido(BigDecimal valorCbsMonofasicoRetido);

	BigDecimal getValorIbsUfDiferido();

	void setValorIbsUfDiferido(BigDecimal valorIbsUfDiferido);

	BigDecimal getValorIbsMunDiferido();

	void setValorIbsMunDiferido(BigDecimal valorIbsMunDiferido);

	BigDecimal getValorCbsDiferido();

	void setValorCbsDiferido(BigDecimal valorCbsDiferido);

	/**
	 * Returns null unless an implementor overrides it, so callers must handle a missing period.
	 */
	default LocalDate getPeriodoApuracao() {
		return null;
	}

	/**
	 * The reset runs before any addition, so calling this twice gives the same totals rather than
	 * doubling them. An empty list leaves every total at zero.
	 */
	default void accumulateAllIbsCbsIs(final List<? extends ItemTributavelIbsCbsIs> itens) {
		resetAccumulator();
		itens.forEach(this::accumulator);
	}

	/**
	 * Skips an item whose kit type equals the kit-parent id, and skips an Item that is cancelled.
	 * For example, items with valorCbs 1.50 and 2.00, where the second is cancelled, give a
	 * valorCbs of 1.50. Each current total must be non-null before the add, and resetAccumulator
	 * guarantees that.
	 */
	default void accumulator(final ItemTributavelIbsCbsIs itemTributavel) {
		if (!(itemTributavel.getTipoKit() == TipoKit.KIT_PAI.getId().intValue() || (itemTributavel instanceof Item && ((Item) itemTributavel).isCancelado()))) {
			setBaseCalculoIbsCbs(getBaseCalculoIbsCbs().add(itemTributavel.getBaseCalculoIbsCbs()));
			setValorIbsUf(getValorIbsUf().add(itemTributavel.getValorIbsUf()));
			setValorIbsMun(getValorIbsMun().add(itemTributavel.getValorIbsMun()));
			setValorIbs(getValorIbs().add(itemTributavel.getValorIbs()));
			setValorCbs(getValorCbs().add(itemTributavel.getValorCbs()));
			setValorIbsMonofasicoRetido(getValorIbsMonofasicoRetido().add(itemTributavel.getValorMonoRetIbs()));
			setValorCbsMonofasicoRetido(getValorCbsMonofasicoRetido().add(itemTributavel.getValorMonoRetCbs()));
			setValorIbsMunDiferido(getValorIbsMunDiferido().add(itemTributavel.getValorIbsMunDiferido()));
			setValorIbsUfDiferido(getValorIbsUfDiferido().add(itemTributavel.getValorIbsUfDiferido()));
			setValorCbsDiferido(getValorCbsDiferido().add(itemTributavel.getValorCbsDiferido()));
		}
	}

	/**
	 * Sets every total that accumulator adds to, so no total carries over from an earlier pass.
	 */
	default void resetAccumulator() {
		setBaseCalculoIbsCbs(BigDecimal.ZERO);
		setValorIbsUf(BigDecimal.ZERO);
		setValorIbsMun(BigDecimal.ZERO);
		setValorIbs(BigDecimal.ZERO);
		setValorCbs(BigDecimal.ZERO);
		setValorIbsMonofasicoRetido(BigDecimal.ZERO);
		setValorCbsMonofasicoRetido(BigDecimal.ZERO);
		setValorIbsMunDiferido(BigDecimal.ZERO);
		setValorIbsUfDiferido(BigDecimal.ZERO);
		setValorCbsDiferido(BigDecimal.ZERO);
	}

}
