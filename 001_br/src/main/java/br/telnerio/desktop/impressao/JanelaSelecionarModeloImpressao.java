/*
 * Dialog in which the user picks a print model of the given TipoModelo and, when that model's
 * print type asks for a non-fiscal printer, a printer configuration. The choice is then stored as
 * the user's preference. The constructor fills the model combo and the printer combo for the first
 * model, then reapplies any saved preference for this TipoModelo under the IMPRESSAO usage. A
 * listener on the model combo reloads the printer combo, showing or hiding it, on every new
 * selection. gravarObjeto reads both combos back and saves them, and callers read the result
 * through getModelo and getImpressora.
 */
package br.telnerio.desktop.impressao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.FormaUtilizacaoModeloImpressao;
import br.telnerio.commons.core.impressao.TipoImpressao;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoImpressora;
import br.telnerio.commons.domain.pojo.Layout;
import br.telnerio.commons.domain.pojo.ModeloImpressaoCabecalho;
import br.telnerio.commons.domain.pojo.PreferenciaUsuarioModeloImpressao;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoImpressoraRN;
import br.telnerio.commons.domain.regranegocio.ModeloImpressaoCabecalhoRN;
import br.telnerio.commons.domain.regranegocio.ModeloImpressaoRN;
import br.telnerio.commons.domain.regranegocio.PreferenciaUsuarioModeloImpressaoRN;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.modulo.vendas.ww.VerificaDocumentosAtrasadosNaVenda;

import java.awt.event.ItemEvent;
import java.util.List;

import javax.swing.JPanel;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

public class JanelaSelecionarModeloImpressao extends UnicoDialog {

	private UnicoComboBox comboModelo;

	private UnicoComboBox comboImpressora;

	private TipoModelo tipoModelo;

	/**
	 * Assigned in criarContentPanel and repacked by carregarComboImpressora after the printer row
	 * changes.
	 */
	private UnicoForm formCampos;

	public JanelaSelecionarModeloImpressao(TipoModelo tipoModelo) {

		super(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));

		this.tipoModelo = tipoModelo;

		carregarComboModelo();
		carregarComboImpressora();
		
		setBounds(0, 0, 400, 115);
		setLocationRelativeTo(null);

		// Looked up under IMPRESSAO, the same usage gravarObjeto saves under, so the last saved
		// choice for this TipoModelo comes back.
		PreferenciaUsuarioModeloImpressao preferencia = PreferenciaUsuarioModeloImpressaoRN.getInstance().buscarPorIdUsuarioTipoImpressao(tipoModelo, FormaUtilizacaoModeloImpressao.IMPRESSAO, Contexto.getInstance().getUsuario().getId());
		
		if (preferencia != null) {
			
			// Ids rejected by Util.longNullOuZero are skipped, which leaves the first model
			// selected.
			if (!Util.longNullOuZero(preferencia.getIdModeloImpressao())) {
				ModeloImpressaoCabecalho cabecalhoModelo = ModeloImpressaoCabecalhoRN.getInstance().buscarPorId(preferencia.getIdModeloImpressao());
				if (cabecalhoModelo != null) {
					getComboModelo().setSelectedItem(cabecalhoModelo);
				}
			}
			
			// Applied after the model, so the preferred printer is chosen from the list the item
			// listener reloaded for the preferred model. It is applied only while that model
			// actually shows the printer combo.
			if (!Util.longNullOuZero(preferencia.getIdConfiguracaoImpressora()) && getComboImpressora().isVisible()) {
				ConfiguracaoImpressora configImpressora = ConfiguracaoImpressoraRN.getInstance().buscarPorId(preferencia.getIdConfiguracaoImpressora());
				if (configImpressora != null) {
					getComboImpressora().setSelectedItem(configImpressora);
				}
			}
		}
	}

	@Override
	protected JPanel criarContentPanel() {

		formCampos = new UnicoForm("");
		formCampos.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getComboModelo(), 50, false, true);
		formCampos.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getComboImpressora(), 50, false, true);

		return formCampos;
	}

	private UnicoComboBox getComboModelo() {

		if (comboModelo == null) {

			comboModelo = new UnicoComboBox(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
			// Only SELECTED events reload, so DESELECTED events do not trigger a second load.
			comboModelo.addItemListener(e -> {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					carregarComboImpressora();
				}
			});
		}

		return comboModelo;
	}

	private UnicoComboBox getComboImpressora() {

		if (comboImpressora == null) {
			comboImpressora = new UnicoComboBox(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
			// Starts hidden, so a model needing no printer never asks for one.
			comboImpressora.setVisible(false);
		}

		return comboImpressora;
	}

	public ModeloImpressaoCabecalho getModelo() {
		return (ModeloImpressaoCabecalho) getComboModelo().getSelectedItem();
	}

	public ConfiguracaoImpressora getImpressora() {
		return (ConfiguracaoImpressora) getComboImpressora().getSelectedItem();
	}

	private void carregarComboModelo() {

		// Models usable for IMPRESSAO or IMPRESSAO_EMAIL are both offered, though the preference
		// is saved under IMPRESSAO only.
		List<ModeloImpressaoCabecalho> lista = ModeloImpressaoCabecalhoRN.getInstance().buscarListaPorTipoModelo(Contexto.getInstance().getSessao(), tipoModelo, new FormaUtilizacaoModeloImpressao[] { FormaUtilizacaoModeloImpressao.IMPRESSAO, FormaUtilizacaoModeloImpressao.IMPRESSAO_EMAIL });
		getComboModelo().add(lista);
		getComboModelo().setSelectedIndex(0);
	}

	private void carregarComboImpressora() {

		ModeloImpressaoCabecalho modeloSelecionado = (ModeloImpressaoCabecalho) getComboModelo().getSelectedItem();
		if (modeloSelecionado != null) {

			Layout modeloImpressao = ModeloImpressaoRN.getInstance().carregaModelo(Contexto.getInstance().getSessao(), modeloSelecionado);
			// Print types that need no non-fiscal printer hide the combo in the else branch, so
			// gravarObjeto then saves a null printer id.
			if (modeloImpressao.getTipoImpressao().isPedeImpressoraNaoFiscal()) {

				getComboImpressora().removeAllItems();
				List<ConfiguracaoImpressora> listaImpressoras = ConfiguracaoImpressoraRN.getInstance().buscarListaPorTipoModeloTipoImpressao(tipoModelo, modeloImpressao.getTipoImpressao());
				// With no printers, a MATRICIAL model hides the combo. Any other type keeps its
				// previous visibility, so a combo left visible and empty makes gravarObjeto refuse
				// to save.
				if (Util.listNullOrEmpty(listaImpressoras)) {
					if (modeloImpressao.getTipoImpressao().equals(TipoImpressao.MATRICIAL)) {
						getComboImpressora().setVisible(false);
					}
				} else {
					getComboImpressora().add(listaImpressoras);
					getComboImpressora().setVisible(true);
					if (!Util.listNullOrEmpty(listaImpressoras)) {
						getComboImpressora().setSelectedIndex(0);
					}
				}

			} else {
				getComboImpressora().setVisible(false);
			}

			// Runs whenever a model is selected, so the form adapts to the printer row appearing
			// or disappearing.
			formCampos.repack();
		}
	}

	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {

		// Stays null when no model is selected, and null is saved as the model id.
		Long idModelo = null;
		ModeloImpressaoCabecalho modeloSelecionado = getModelo();
		if (modeloSelecionado != null) {
			idModelo = modeloSelecionado.getId();
		}

		Long idImpressora = null;
		// A printer is required only while its combo is visible; a hidden combo saves null even if
		// an item is still selected.
		if (getComboImpressora().isVisible()) {
			if (getComboImpressora().getSelectedItem() == null) {
				throw new UnicoMensagemUsuarioException(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
			}
			idImpressora = getImpressora().getId();
		}

		PreferenciaUsuarioModeloImpressaoRN.getInstance().gravarPreferencia(Contexto.getInstance().getSessao(), tipoModelo, FormaUtilizacaoModeloImpressao.IMPRESSAO, idModelo, idImpressora);

	}

}
