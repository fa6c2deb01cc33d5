/*
 * Recomputes operation quantities when the unit in comboUnidadeMedida changes across a focus
 * cycle. focusGained snapshots the unit id, and focusLost compares it with the current id. When
 * the unit differs and a quantity is set, it calls
 * ProducaoOrdemOperacaoRN.atualizaQuantidadeOperacoes with the new unit and refreshes the insumo
 * table.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemOperacaoRN;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class ProducaoOrdemViewUnidadeMedidaFocusAdapter extends FocusAdapter {
	
	ProducaoOrdemViewUnidadeMedidaFocusAdapter(ProducaoOrdemView producaoOrdemView) {
		super();
		Objects.requireNonNull(producaoOrdemView);
		outer = producaoOrdemView;
	}

	@Override
	public void focusGained(FocusEvent e) {
		super.focusGained(e);
		// A missing unit is stored as 0L so the later equals never compares against null.
		this.idUnidadeAnterior = this.outer.comboUnidadeMedida.getIdUnidadeMedida() != null ? this.outer.comboUnidadeMedida.getIdUnidadeMedida() : 0L;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void focusLost(FocusEvent e) {
		super.focusLost(e);
		Long idUmAtual = this.outer.comboUnidadeMedida.getIdUnidadeMedida() != null ? this.outer.comboUnidadeMedida.getIdUnidadeMedida() : 0L;
		// Nothing is recomputed when the unit is unchanged or the quantity is null or zero; for
		// example, switching units with quantity 0 does nothing.
		if (!this.idUnidadeAnterior.equals(idUmAtual) && !Util.bigDecimalNullOrZero(this.outer.getTxtQuantidade().getValor())) {
			try {
				ProducaoOrdemOperacaoRN.getInstance().atualizaQuantidadeOperacoes(this.outer.getTxtProduto().getValor(), 
						this.outer.getTabelaOperacao().getFonteDados(), this.outer.comboUnidadeMedida.getValorLong(), 
						this.outer.getTxtQuantidade().getValor(), this.outer.getTxtQuantidade().getCasasDecimais(), this.outer.getTransacao().getModo());
				this.outer.getTabelaInsumo().fireTableDataChanged();
			} catch (UnicoMensagemUsuarioException ex) {
				// A business-rule error only marks the quantity field invalid, using the message
				// without its error code.
				this.outer.getTxtQuantidade().marcarInvalido(ex.getMensagemSemCodigoDeErro());
			}
		}
	}

	/**
	 * The field starts at 0L, the same value used for no unit, so a first focus loss without a
	 * gain still compares correctly.
	 */
	private Long idUnidadeAnterior = 0L;
	private final ProducaoOrdemView outer;
}
