/*
 * Recomputes the order's operations when txtQuantidade changes across a focus cycle. focusGained
 * snapshots the quantity, and focusLost compares it with the current value. Only on a difference
 * does it clear fields, hand the product, operation data, unit, quantity, decimal places and
 * transaction mode to ProducaoOrdemOperacaoRN, then refresh the insumo table.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemOperacaoRN;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.Objects;

class ProducaoOrdemViewQuantidadeFocusAdapter extends FocusAdapter {
	
	ProducaoOrdemViewQuantidadeFocusAdapter(ProducaoOrdemView producaoOrdemView) {
		super();
		Objects.requireNonNull(producaoOrdemView);
		outer = producaoOrdemView;
	}

	@Override
	public void focusGained(FocusEvent e) {

		super.focusGained(e);
		// Null and zero both snapshot as BigDecimal.ZERO, so going from an empty field to zero is
		// not treated as a change.
		this.quantidadeAnterior = !Util.bigDecimalNullOrZero(this.outer.txtQuantidade.getValor()) ? this.outer.txtQuantidade.getValor() : BigDecimal.ZERO;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void focusLost(FocusEvent e) {
		super.focusLost(e);

		BigDecimal quantidadeAtual = !Util.bigDecimalNullOrZero(this.outer.txtQuantidade.getValor()) ? this.outer.txtQuantidade.getValor() : BigDecimal.ZERO;
		// BigDecimal.equals also compares scale, so 1.0 and 1.00 count as different and trigger a
		// recompute.
		if (!this.quantidadeAnterior.equals(quantidadeAtual)) {
			try {
				this.outer.limpaCampos();
				ProducaoOrdemOperacaoRN.getInstance().atualizaQuantidadeOperacoes(this.outer.getTxtProduto().getValor(),
						this.outer.getTabelaOperacao().getFonteDados(), this.outer.getComboUnidadeMedida().getValorLong(), this.outer.txtQuantidade.getValor(),
						this.outer.txtQuantidade.getCasasDecimais(), this.outer.getTransacao().getModo());
				// The insumo table is redrawn only after the recompute has succeeded.
				this.outer.getTabelaInsumo().fireTableDataChanged();
			} catch (UnicoMensagemUsuarioException ex) {
				// On a business-rule error, the field is marked invalid with the message stripped
				// of its error code, and the error is also reported.
				this.outer.txtQuantidade.marcarInvalido(ex.getMensagemSemCodigoDeErro());

				UnicoTratamentoExcecao.tratarErro(ex);
			}
		}
	}

	/**
	 * The field starts at zero so that focusLost has a value to compare even if no focusGained
	 * came first.
	 */
	private BigDecimal quantidadeAnterior = BigDecimal.ZERO;
	private final ProducaoOrdemView outer;
}
