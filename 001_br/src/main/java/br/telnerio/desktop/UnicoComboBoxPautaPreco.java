/*
 * Price-schedule combo whose loading depends on whether the PAUTA_PRECO_CADASTRO feature is
 * active. With it active, items come from a supplier that queries by the session's branch, and
 * values go through the superclass's handling. Otherwise a fixed list is placed in a
 * DefaultComboBoxModel and ids are matched here. getValor and setValor repeat the feature check on
 * every call instead of remembering how carregaItens loaded.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.regranegocio.PautaPreco;
import br.telnerio.commons.domain.regranegocio.PautaPrecoRN;

import java.awt.event.FocusListener;

import javax.swing.DefaultComboBoxModel;

public class UnicoComboBoxPautaPreco extends UnicoAutoCompletionComboBox {
	
	/**
	 * When true, getValor turns an empty selection into 0 instead of null.
	 */
	private boolean retornarZeroSeNenhumSelecionado = true;
																																				

	public UnicoComboBoxPautaPreco() {
		this(false);
	}

	/**
	 * @param ativo
	 */
	public UnicoComboBoxPautaPreco(boolean ativo) {
		this(Contexto.getInstance().getSessao(), ativo, false);
	}

	/**
	 * @param ativo
	 * @param mostrarDescricaoCombo
	 */
	public UnicoComboBoxPautaPreco(boolean ativo, boolean mostrarDescricaoCombo) {
		this(Contexto.getInstance().getSessao(), ativo, mostrarDescricaoCombo);
	}

	/**
	 * @param sessao
	 * @param ativo
	 */
	public UnicoComboBoxPautaPreco(Sessao sessao, boolean ativo) {
		this(sessao, ativo, false);
	}

	/**
	 * @param sessao
	 * @param ativo
	 * @param mostrarDescricaoCombo
	 */
	public UnicoComboBoxPautaPreco(Sessao sessao, boolean ativo, boolean mostrarDescricaoCombo) {
		// Every constructor ends here, and the feature check decides whether the superclass
		// receives 1470 or null.
		super("", FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO) ? Integer.valueOf(1470) : null);
		carregaItens(sessao, ativo, mostrarDescricaoCombo);
		this.setIdTrabalharCom(null);
	}

	public void carregaItens(Sessao sessao, boolean ativo, boolean mostrarDescricaoCombo) {
		this.removeAllItems();

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
			// The lambda captures the session and flags now, and the query runs only when the
			// supplier is invoked.
			this.setCarregarComboboxListener(() -> PautaPrecoRN.getInstance().getComboPorFilial(sessao.getIdFilial(), mostrarDescricaoCombo, true));
			populadoPorSelect = true;
			// With ativo false, 0 is set up front through setValor's Long path.
			if (!ativo) {
				this.setValor(0L);
			}
		} else {
			this.setModel(new DefaultComboBoxModel(PautaPreco.getInstance().getListPautaPreco(sessao, ativo)));
			if (this.getModel().getSize() > 0) {
				this.setSelectedIndex(0);
			}
			this.setValorDefault(0);
		}
	}

	@Override
	public Long getValor() {
		Long valor = null;
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
			// pegar o id selecionado
			valor = this.getValorLong();
			if (valor == null) {
				if (this.retornarZeroSeNenhumSelecionado) {
					valor = 0L;
				}
			}
		} else {
			if (this.getSelectedIndex() > -1) {
				valor = ((PautaPreco) this.getSelectedItem()).getId();
			}
			if (valor == null) {
				if (this.retornarZeroSeNenhumSelecionado) {
					valor = 0L;
				}
			}
		}
		return valor;
	}

	@Override
	public void setValor(Object value) {
		// Only Long values are handled, so an Integer such as 5 is silently ignored in both modes.
		if (value instanceof Long) {
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
				super.setValor(value);
			} else {
				// Index starts at 0, so an id with no match selects the first schedule.
				int index = 0;
				Long idPautaPreco = (Long) value;
				for (int i = 0; i < getModel().getSize(); i++) {
					if (((PautaPreco) getModel().getElementAt(i)).getId().compareTo(idPautaPreco) == 0) {
						index = i;
						break;
					}
				}
				this.setSelectedIndex(index);
			}
		}
	}

	public void setRetornarZeroSeNenhumSelecionado(boolean retornarZeroSeNenhumSelecionado) {
		this.retornarZeroSeNenhumSelecionado = retornarZeroSeNenhumSelecionado;
	}

	@Override
	public synchronized void addFocusListener(FocusListener listener) {
		// Listeners go to the editor's component, so focus events come from the editable text
		// field rather than the combo itself.
		this.getEditor().getEditorComponent().addFocusListener(listener);
	}

}
