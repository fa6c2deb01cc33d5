/*
 * Window that imports an NF-e XML file and shows its import criticisms and CFOP criticisms in an
 * ImportarXmlNfeView, with previous and next step buttons. The view reports step changes back
 * through enableDisableButton, which switches the navigation and save buttons. Saving is refused
 * while criticisms remain unresolved; otherwise NotaFiscalTransacao2 builds the invoice. When a
 * frame comes back, it is activated and the window closes. Otherwise the XML is validated again
 * and the refreshed criticisms are shown while the window stays open.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoImportacaoXML;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ItemCriticaImportacaoCfopXmlNfe;
import br.telnerio.commons.domain.pojo.ItemCriticaImportacaoXmlNfe;
import br.telnerio.commons.modulo.notafiscal.regranegocio.ValidadorXMLEntrada;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.FilialItem;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;

import com.jidesoft.document.DocumentComponent;

import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class ImportarXmlNfe extends JanelaTransacao<ImportarXmlNfeView> {

	private byte[] arquivo;
	private List<ItemCriticaImportacaoXmlNfe> criticas;
	private List<ItemCriticaImportacaoCfopXmlNfe> listaCfop;
	private UnicoButton btnAnterior;
	private UnicoButton btnProximo;

	public ImportarXmlNfe(final String titulo, final byte[] arquivo, final List<ItemCriticaImportacaoXmlNfe> criticas,
			List<ItemCriticaImportacaoCfopXmlNfe> listaCfop) {
		super(titulo, ImportarPedidoRN.IIiiIiiiiIIii(""));
		// Cloned so later changes by the caller do not alter the file used on save; a null array
		// throws NullPointerException here.
		this.arquivo = arquivo.clone();
		this.criticas = criticas;
		this.listaCfop = listaCfop;
		setUsarTransacaoAoGravar(false);
		setFormPanel(new ImportarXmlNfeView(this::enableDisableButton, criticas, listaCfop));
		// The save button is removed here and re-added only in the branch below, together with the
		// step buttons, when both lists are non-empty.
		remove(getBtnGravar());
		getBtnGravar().setToolTipText(FilialItem.IIiiIiiiiIIii(""));
		getBtnGravar().setText(ImportarPedidoRN.IIiiIiiiiIIii(""));
		if (!Util.listNullOrEmpty(listaCfop) && !Util.listNullOrEmpty(criticas)) {
			addButtonAcao(getBtnAnterior());
			configuraTeclaAtalho(KeyEvent.VK_F7, getBtnAnterior().getActionPerformed());
			addButtonAcao(getBtnProximo());
			configuraTeclaAtalho(KeyEvent.VK_F8, getBtnProximo().getActionPerformed());
			addButtonAcao(getBtnGravar());
			// Save starts disabled and is enabled by the next button or by any call to
			// enableDisableButton.
			getBtnGravar().setEnabled(false);
		}
	}

	private UnicoButton getBtnProximo() {
		// Created lazily so the constructor, the shortcut and the other button's listener share a
		// single instance.
		if (btnProximo == null) {
			btnProximo = new UnicoButton(FilialItem.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROXIMO);
			btnProximo.addActionListener(evento -> {
				getBtnGravar().setEnabled(true);
				getFormPanel().doProximoPasso();
				// Deferred with invokeLater so this state is applied after any button updates
				// queued during doProximoPasso, leaving previous on and next off.
				SwingUtilities.invokeLater(() -> {
					getBtnAnterior().setEnabled(true);
					((UnicoButton) evento.getSource()).setEnabled(false);
				});
			});
		}
		return btnProximo;
	}

	private UnicoButton getBtnAnterior() {
		if (btnAnterior == null) {
			btnAnterior = new UnicoButton(FilialItem.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.ANTERIOR);
			// Starts disabled; only the next button or enableDisableButton turns it on.
			btnAnterior.setEnabled(false);
			btnAnterior.addActionListener(evento -> {
				getFormPanel().doPassoAnterior();
				SwingUtilities.invokeLater(() -> {
					((UnicoButton) evento.getSource()).setEnabled(false);
					getBtnProximo().setEnabled(true);
				});
			});
		}
		return btnAnterior;
	}

	/**
	 * Callback handed to the view. Every call enables save and sets previous and next from the two
	 * flags, on the event dispatch thread.
	 */
	private void enableDisableButton(boolean anterior, boolean proximo) {
		SwingUtilities.invokeLater(() -> {
			getBtnGravar().setEnabled(true);
			getBtnAnterior().setEnabled(anterior);
			getBtnProximo().setEnabled(proximo);
		});
	}

	@Override
	protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
		int criticasNaoSolucionadas = getFormPanel().getTotalCriticasNaoResolvidas();
		// Any unresolved criticism aborts the save with a message embedding the count; for
		// example, 3 pending criticisms puts 3 between the two message parts.
		if (criticasNaoSolucionadas > 0) {
			throw new UnicoMensagemUsuarioException(FilialItem.IIiiIiiiiIIii(""),
					ImportarPedidoRN.IIiiIiiiiIIii("") + criticasNaoSolucionadas + FilialItem.IIiiIiiiiIIii(""));
		}
		getFormPanel().validarCriticasCfops();

		DocumentComponent frame = NotaFiscalTransacao2.gerarNotaFiscal(TipoImportacaoXML.PADRAO, arquivo, criticas,
				listaCfop, getIdJanelaPai());
		// With a null frame, the XML is revalidated using the current session, and both tables are
		// reloaded with the new criticism lists.
		if (frame != null) {
			SwingUtilities.invokeLater(() -> TrabalharComFrame.activeDocument(frame.getName()));
		} else {
			ValidadorXMLEntrada validadorXMLEntrada = new ValidadorXMLEntrada(arquivo,
					Contexto.getInstance().getSessao());
			criticas = validadorXMLEntrada.getListaCriticas();
			listaCfop = validadorXMLEntrada.getListaCriticasCfop();
			getFormPanel().atualizaCriticas(criticas);
			getFormPanel().atualizaCriticasCfop(listaCfop);
		}

		// Keeps the window open after a null result so the user can act on the refreshed
		// criticisms.
		setFecharAoGravar(frame != null);
	}

	@Override
	public void fechar() throws UnicoMensagemUsuarioException {
		String[] opcoes = new String[] { ImportarPedidoRN.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii("") };
		int opcao = MensagemSistema.showMensagemEscolha(ImportarPedidoRN.IIiiIiiiiIIii(""),
				FilialItem.IIiiIiiiiIIii(""), JOptionPane.YES_NO_CANCEL_OPTION, opcoes);
		// Only a result equal to JOptionPane.NO_OPTION cancels the close; any other value goes on
		// to super.fechar.
		if (opcao == JOptionPane.NO_OPTION) {
			return;
		}
		super.fechar();
	}
}
