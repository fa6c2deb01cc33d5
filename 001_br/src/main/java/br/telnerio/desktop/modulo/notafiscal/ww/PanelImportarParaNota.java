/*
 * Builds a Swing panel that picks an NF-e XML either from a local file or by a 44-character access
 * key, then hands the bytes to a subclass through the abstract acaoImportarNfe. Radio buttons
 * share one ButtonGroup and one action that calls verificaBotoes, which flips the CardLayout panel
 * and sets whether the key field is mandatory. Both import buttons call getArquivo, which chooses
 * its source from the selected radio rather than from the button pressed. Components are created
 * lazily by getters, so any getter can be called first and still return the single shared
 * instance.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.MouseListenerBuilder;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDiretorioComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionAtualizacaoInternetTransacao;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;

public abstract class PanelImportarParaNota extends UnicoFormPanel {

	private ButtonGroup radioGroup;

	private UnicoRadioButton rbArquivoXML;
	private UnicoRadioButton rbXMLSefaz;

	private UnicoTextField txtChaveNfe;
	private UnicoButton botaoImportarPorChave;

	private UnicoDiretorioComponente fileChooser;
	private UnicoButton botaoImportarArquivo;

	private AbstractAction actionRadio;
	private CardLayout cardLayout;
	private JPanel panelCard;

	private UnicoFormPanel panelNFe;
	private UnicoFormPanel panelChaveNfe;
	private UnicoForm formImportacao;

	/**
	 * verificaBotoes must run after initComponents because it reads the radio selection set there
	 * and needs the card panel already filled.
	 */
	public PanelImportarParaNota() {
		initComponents();
		verificaBotoes();
	}

	private void initComponents() {
		// Called first so both radio buttons exist and are grouped before any setSelected below,
		// which keeps the two choices mutually exclusive.
		getRadioGroup();

		// Without this license, the radio form is shown and holds only the options whose feature
		// is active; the key option wins when both are active. If neither is active, no radio is
		// selected, so verificaBotoes changes nothing and getArquivo returns null.
		if (!LicencaManager.getInstance().isNfeGestao(Contexto.getInstance().getFilial().getCnpj())) {
			UnicoForm form = new UnicoForm();

			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.IMPORTAR_XML_NFE_SEFAZ)) {
				form.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), null,
						getRbXMLSefaz(), 30, false, false);
				getRbXMLSefaz().setSelected(true);
			}

			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.IMPORTAR_XML_NFE)) {
				form.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), null,
						getRbArquivoXML(), 30, false, false);
				if (!getRbXMLSefaz().isSelected()) {
					getRbArquivoXML().setSelected(true);
				}
			}
			add(MouseListenerBuilder.IIiiIiiiiIIii(""), form, true);
		} else {
			// With this license, the radio form is never added and only the file option is
			// selected, so the user cannot reach the key card.
			getRbArquivoXML().setSelected(true);
		}

		add(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), getPanelCard(), true);

		packAllForms();

	}

	public CardLayout getCardLayout() {
		if (cardLayout == null) {
			cardLayout = new CardLayout();
		}
		return cardLayout;
	}

	public JPanel getPanelCard() {
		if (panelCard == null) {
			// The card names given here are the keys that verificaBotoes later passes to
			// CardLayout.show, so the two must stay in step.
			panelCard = new JPanel(new CardLayout());
			panelCard.add(getPaneImportarXMLlNFe(), MouseListenerBuilder.IIiiIiiiiIIii(""));
			panelCard.add(getPanelChaveNfe(), ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
		}
		return panelCard;
	}

	public UnicoFormPanel getPanelChaveNfe() {
		if (panelChaveNfe == null) {
			panelChaveNfe = new UnicoFormPanel();
			panelChaveNfe.setTitulo(MouseListenerBuilder.IIiiIiiiiIIii(""));

			UnicoForm formNFe = new UnicoForm();
			formNFe.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""),
							MouseListenerBuilder.IIiiIiiiiIIii(""), getTxtChaveNfe(), 70, false, false);
			// The button sits beside the key field in the same form, and its listener reads the
			// field through getArquivo.
			formNFe.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""),
					getBotaoImportarPorChave(), 15, true);
			panelChaveNfe.add(MouseListenerBuilder.IIiiIiiiiIIii(""), formNFe, true);
		}
		return panelChaveNfe;
	}

	public UnicoTextField getTxtChaveNfe() {
		if (txtChaveNfe == null) {
			// The 44 matches the minimum key length that getArquivo enforces before downloading.
			txtChaveNfe = new UnicoTextField(44, ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
		}
		return txtChaveNfe;
	}

	public UnicoButton getBotaoImportarPorChave() {
		if (botaoImportarPorChave == null) {
			botaoImportarPorChave = new UnicoButton(MouseListenerBuilder.IIiiIiiiiIIii(""),
					ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPORTAR);
			// Only UnicoMensagemUsuarioException is caught and shown to the user; any other
			// runtime error from getArquivo or the subclass propagates to the event thread.
			botaoImportarPorChave.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					try {
						acaoImportarNfe(getArquivo());
					} catch (UnicoMensagemUsuarioException e) {
						UnicoTratamentoExcecao.tratarErro(e);
					}
				}
			});
		}
		return botaoImportarPorChave;
	}

	public UnicoButton getBotaoImportarArquivo() {
		if (botaoImportarArquivo == null) {
			botaoImportarArquivo = new UnicoButton(MouseListenerBuilder.IIiiIiiiiIIii(""),
					ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPORTAR);
			botaoImportarArquivo.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					try {
						acaoImportarNfe(getArquivo());
					} catch (UnicoMensagemUsuarioException e) {
						UnicoTratamentoExcecao.tratarErro(e);
					}
				}
			});
		}
		return botaoImportarArquivo;
	}

	public UnicoFormPanel getPaneImportarXMLlNFe() {
		if (panelNFe == null) {
			panelNFe = new UnicoFormPanel();
			panelNFe.setTitulo(MouseListenerBuilder.IIiiIiiiiIIii(""));
			UnicoPanel painel = new UnicoPanel(new FlowLayout(FlowLayout.LEFT));
			painel.add(new UnicoLabel(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii("")));
			painel.add(getFileChooser());
			painel.add(getBotaoImportarArquivo());
			// The fixed 750x30 size leaves room for the 500-pixel chooser set in getFileChooser
			// plus the label and button in a single left-aligned row.
			painel.setPreferredSize(new Dimension(750, 30));
			panelNFe.add(MouseListenerBuilder.IIiiIiiiiIIii(""), painel, true);
		}
		return panelNFe;
	}

	public ButtonGroup getRadioGroup() {
		if (radioGroup == null) {
			radioGroup = new ButtonGroup();
			radioGroup.add(getRbXMLSefaz());
			radioGroup.add(getRbArquivoXML());
		}
		return radioGroup;
	}

	public UnicoRadioButton getRbArquivoXML() {
		if (rbArquivoXML == null) {
			rbArquivoXML = new UnicoRadioButton(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
			rbArquivoXML.setText(MouseListenerBuilder.IIiiIiiiiIIii(""));
			rbArquivoXML.setActionCommand(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
			// Shares the one action with the other radio, so any change of choice re-runs
			// verificaBotoes.
			rbArquivoXML.addActionListener(getActionRadio());
		}
		return rbArquivoXML;
	}

	public UnicoRadioButton getRbXMLSefaz() {
		if (rbXMLSefaz == null) {
			rbXMLSefaz = new UnicoRadioButton(MouseListenerBuilder.IIiiIiiiiIIii(""), ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
			rbXMLSefaz.addActionListener(getActionRadio());
		}
		return rbXMLSefaz;
	}

	public UnicoDiretorioComponente getFileChooser() {
		if (fileChooser == null) {
			fileChooser = new UnicoDiretorioComponente(UnicoDiretorioComponente.Tipo.ARQUIVO, MouseListenerBuilder.IIiiIiiiiIIii(""), true);
			fileChooser.setPreferredSize(new Dimension(500, 20));
			// 645: propriedade com o ultimo diretorio usado na importacao do XML
			fileChooser.setCaminhoDefault(PropriedadeRN.getInstance().getPropriedadeString(
					Contexto.getInstance().getFilial(), 645));
		}
		return fileChooser;
	}

	public AbstractAction getActionRadio() {
		if (actionRadio == null) {
			actionRadio = new AbstractAction() {
				public void actionPerformed(ActionEvent arg0) {
					verificaBotoes();
				}
			};
		}
		return actionRadio;
	}

	public void verificaBotoes() {
		// Reads the layout from the card panel itself, because that panel was built with its own
		// CardLayout instance, separate from the one getCardLayout returns.
		CardLayout cl = ((CardLayout) getPanelCard().getLayout());
		if (getRbArquivoXML().isSelected()) {
			cl.show(getPanelCard(), ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
			desabilitaCamposObrigatorios(IMPORTAR_XML_NFE);
		} else if (getRbXMLSefaz().isSelected()) {
			cl.show(getPanelCard(), MouseListenerBuilder.IIiiIiiiiIIii(""));
			desabilitaCamposObrigatorios(IMPORTAR_XML_NFE_SEFAZ);
		}
	}

	private static final int IMPORTAR_XML_NFE_SEFAZ = 6;
	private static final int IMPORTAR_XML_NFE = 4;

	/**
	 * Only the Sefaz value makes the key field required and validated on save; any other value,
	 * including the file mode's 4, clears both flags.
	 */
	public void desabilitaCamposObrigatorios(int importarXmlNfe) {
		getTxtChaveNfe().setObrigatorio(importarXmlNfe == IMPORTAR_XML_NFE_SEFAZ);
		getTxtChaveNfe().setValidaComponenteAoGravar(importarXmlNfe == IMPORTAR_XML_NFE_SEFAZ);
	}

	/**
	 * Returns null when no radio is selected. Every other failure surfaces as
	 * UnicoMensagemUsuarioException, so callers see one exception type.
	 */
	final byte[] getArquivo() throws UnicoMensagemUsuarioException {

		byte[] arquivo = null;
		if (getRbArquivoXML().isSelected()) {
			// XML - Nfe
			File file = getFileChooser().getArquivo();
			// The path is upper-cased before the suffix test, so the suffix check ignores the case
			// of the user's file name.
			if (file == null || !file.exists() || file.isDirectory()
					|| !file.getPath().toUpperCase().endsWith(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""))) {
				throw new UnicoMensagemUsuarioException(MouseListenerBuilder.IIiiIiiiiIIii(""),
						ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
			}
			// The parent folder is stored under property 645 before the file is read, so it is
			// remembered even if reading then fails.
			PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(),
					645, file.getParent());
			// Throwable is caught so that any read or normalization error, even an Error, reaches
			// the user as a message instead of escaping the listener.
			try {
				arquivo = Util.file2ByteArrayNormalizerXML(file);
			} catch (Throwable e) {
				throw new UnicoMensagemUsuarioException(MouseListenerBuilder.IIiiIiiiiIIii(""),
						ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), e);
			}
		} else if (getRbXMLSefaz().isSelected()) {
			// Modo Sefaz
			String chave = getTxtChaveNfe().getValorString();
			// Keys shorter than 44 characters are rejected; longer strings pass this check
			// unchanged, for example a 45-character value.
			if (chave == null || chave.length() < 44) {
				throw new UnicoMensagemUsuarioException(MouseListenerBuilder.IIiiIiiiiIIii(""),
						ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
			}
			arquivo = NfeManagerView.getInstance().reconhecerEBaixarNFe(chave);

			// grava o xml baixado no disco
			final String nome = new StringBuilder().append(getTxtChaveNfe().getValorString()).append(MouseListenerBuilder.IIiiIiiiiIIii("")).toString();
			final InputStream is = new ByteArrayInputStream(arquivo);
			// The downloaded bytes are saved under a subfolder of the application directory before
			// being returned. The same key overwrites or reuses the same path, depending on how
			// the save helper handles an existing file.
			Util.salvarInputStreamEmDisco(is, new StringBuilder().append(Util.getDiretorioAplicacao()).append(Util.fileSeparator)
					.append(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii("")).append(Util.fileSeparator).append(nome).toString());
		}
		return arquivo;
	}

	/**
	 * Receives the normalized file bytes or the downloaded XML, or null when no option is
	 * selected; subclasses decide what importing means.
	 */
	public abstract void acaoImportarNfe(byte[] xmlNfe);
}
