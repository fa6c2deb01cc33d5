/*
 * The view keeps the order that was read in ordem. Each time atualizaCampos loads a code, it
 * replaces the lower panel with a new ProducaoApontamentoView for that order.
 * limparLeituraCodigoBarras empties the code, the order and the panel together. The getters expose
 * the reading type, the stop reason id and the observation, and the code field carries a focus
 * listener built with this view.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.producao.TipoCodigoBarrasOP;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoApontamento;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdem;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoMotivoParadaRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;

import java.awt.BorderLayout;

/**
 * Apontamento de producao pela leitura do codigo de barras da ordem de producao: o tipo de leitura (apontar, concluir ou
 * consultar), o codigo lido, o motivo de parada e a observacao do evento, e abaixo os dados do apontamento da ordem lida.
 */
@SuppressWarnings("serial")
public class ApontamentoProducaoPorCodigoBarrasView extends UnicoFormPanel<ProducaoApontamento> {

	/**
	 * Package-visible and built lazily; read it through getEditCodigoBarras, since the field stays
	 * null until first requested.
	 */
	UnicoTextField editCodigoBarras;
	private UnicoEnumComboBox<TipoCodigoBarrasOP> comboTipoCodigoBarras;
	private UnicoAutoCompletionComboBox comboMotivoParada;
	private UnicoTextArea txtObservacao;
	/**
	 * A fixed container whose content is swapped: it is empty until a code is read, then holds the
	 * apontamento view of that order.
	 */
	private final UnicoPanel panelApontamento = new UnicoPanel(new BorderLayout());
	private ProducaoApontamentoView panelDadosApontamento;
	/**
	 * The last order read; null before any reading and after limparLeituraCodigoBarras.
	 */
	private ProducaoOrdem ordem;

	public ApontamentoProducaoPorCodigoBarrasView() {
		UnicoForm form = new UnicoForm(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
		form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), "", getComboTipoCodigoBarras(), 20, false);
		form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), "", getEditCodigoBarras(), 40, true);
		form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), "", getComboMotivoParada(), 50, true);
		form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), "", getTxtObservacao(), 50, 5, false, true);
		add(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), form, true);
		add(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), panelApontamento, true);
		setComponentDefault(getEditCodigoBarras());
	}

	public UnicoTextField getEditCodigoBarras() {
		if (editCodigoBarras == null) {
			editCodigoBarras = new UnicoTextField(60, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			editCodigoBarras.addFocusListener(new ApontamentoProducaoPorCodigoBarrasView$1(this));
		}
		return editCodigoBarras;
	}

	private UnicoEnumComboBox<TipoCodigoBarrasOP> getComboTipoCodigoBarras() {
		if (comboTipoCodigoBarras == null) {
			comboTipoCodigoBarras = new UnicoEnumComboBox<TipoCodigoBarrasOP>(TipoCodigoBarrasOP.class, false, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			// Starts on APONTAR until the user picks another type.
			comboTipoCodigoBarras.setValor(TipoCodigoBarrasOP.APONTAR);
		}
		return comboTipoCodigoBarras;
	}

	private UnicoAutoCompletionComboBox getComboMotivoParada() {
		if (comboMotivoParada == null) {
			comboMotivoParada = new UnicoAutoCompletionComboBox(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), 826);
			comboMotivoParada.setRegraNegocio(ProducaoMotivoParadaRN.getInstance());
		}
		return comboMotivoParada;
	}

	private UnicoTextArea getTxtObservacao() {
		if (txtObservacao == null) {
			txtObservacao = new UnicoTextArea(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), 5, 100);
			// The observation's maximum size is set to 1000.
			txtObservacao.setTamanhoMaximo(1000);
		}
		return txtObservacao;
	}

	public TipoCodigoBarrasOP getTipoCodigoBarrasOP() {
		return getComboTipoCodigoBarras().getValor();
	}

	/**
	 * Null until a code has been read and again after clearing, so callers must check it.
	 */
	public ProducaoApontamentoView getPanelDadosApontamento() {
		return panelDadosApontamento;
	}

	public ProducaoOrdem getOrdem() {
		return ordem;
	}

	public void setOrdem(ProducaoOrdem ordem) {
		this.ordem = ordem;
	}

	public String getObservacaoInformada() {
		return getTxtObservacao().getValorSring();
	}

	public Long getIdMotivoParada() {
		return getComboMotivoParada().getValorLong();
	}

	/* o codigo lido e o codigo da ordem de producao: carrega a ordem e os dados do seu apontamento */
	void atualizaCampos(String codigoBarras) throws UnicoMensagemUsuarioException {
		// The code is trimmed before the lookup, so spaces around the read value do not prevent a
		// match.
		ProducaoOrdem lida = ProducaoOrdemRN.getInstance().buscarPorCodigo(codigoBarras.trim());
		// An unknown code throws before anything is changed, so the previous order and panel stay
		// as they were.
		if (lida == null) {
			throw new UnicoMensagemUsuarioException(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
		}
		ordem = lida;
		// The old view is removed before the new one is added; revalidate and repaint then make
		// Swing lay out and draw the swapped content, which could otherwise keep showing the old
		// view.
		panelApontamento.removeAll();
		// The new view is built from the order's id, with null as its second argument.
		panelDadosApontamento = new ProducaoApontamentoView(ordem.getId(), null);
		panelApontamento.add(panelDadosApontamento, BorderLayout.CENTER);
		panelApontamento.revalidate();
		panelApontamento.repaint();
	}

	void limparLeituraCodigoBarras() {
		// Clears the text, the order and the panel together, so getOrdem and
		// getPanelDadosApontamento both return null afterwards.
		getEditCodigoBarras().setValor("");
		ordem = null;
		panelDadosApontamento = null;
		panelApontamento.removeAll();
		panelApontamento.revalidate();
		panelApontamento.repaint();
	}
}
