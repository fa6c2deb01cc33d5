/*
 * Guards comboNaturezaOperacaoProduto for the item being edited. focusGained records the selected
 * id and view.itemPedido. On focusLost, a NaturezaOperacao marked isInformarTotaisManualmente is
 * rejected: the item fields are cleared and a message is shown. Otherwise the item is recalculated
 * and item component status refreshed, but only if the same item is still loaded and the id
 * changed.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraItem;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

/**
 * <p><code>ItemNaturezaOperacaoFocusListener</code></p>
 * */
class ItemNaturezaOperacaoFocusListener extends FocusAdapter {
	Long valor = null;
	PedidoCompraItem item = null;
	final PedidoCompraView view;

	ItemNaturezaOperacaoFocusListener(PedidoCompraView view) {
		super();
		Objects.requireNonNull(view);
		this.view = view;
	}

	/**
	 * <p><code>ItemNaturezaOperacaoFocusListener.focusGained(FocusEvent)</code></p>
	 *
	 * @param evento caso exista
	 */
	@Override
	public void focusGained(FocusEvent evento) {
			valor = view.comboNaturezaOperacaoProduto.getValorLong();
			item = view.itemPedido;
	}

	/**
	 * <p><code>ItemNaturezaOperacaoFocusListener.focusLost(FocusEvent)</code></p>
	 *
	 * @param evento caso exista
	 */
	@Override
	public void focusLost(FocusEvent evento) {

		try {

			if(Util.isTemporary(evento))
				return;

			/* Implementação para fazer o operador trocar a natureza de operação, de uma que indica informar totais manualmente
			 * para outra qualquer */
			NaturezaOperacao nat = NaturezaOperacaoRN.getInstance().buscarPorId(view.comboNaturezaOperacaoProduto.getValorLong());
			// Checked on every non-temporary exit, even when the selection did not change.
			if(nat != null && nat.isInformarTotaisManualmente()) {
				view.limpaCamposItem();
				// Thrown inside the try, so the catch below shows it and the recalculation is
				// skipped.
				throw new UnicoMensagemUsuarioException(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
						GradeManager.IIiiIiiiiIIii(""));
			}

			// A null captured id never counts as unchanged and falls through to the recalculation.
			// An itemPedido that differs by equals returns here.
			if(item == null || !item.equals(view.itemPedido) ||
					valor != null && valor.equals(view.comboNaturezaOperacaoProduto.getValorLong()))
				return;

			view.calcularImpostos();
			view.atualizarStatusComponentesItens();

		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}
}
