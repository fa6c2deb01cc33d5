/*
 * Builds a modal, always-on-top message dialog with an expandable detail area holding a stack
 * trace or other long text. A JOptionPane shows the icon and HTML message, with its own buttons
 * hidden. A separate button panel drives closing, the yes/no choice, and showing or hiding the
 * detail area. The message type uses JOptionPane's constants and picks the layout: type 3
 * (question) shows the details and the Não/Sim buttons. Any other type hides the details behind a
 * toggle button. The static show methods build the dialog and block until it is disposed.
 */
package br.telnerio.desktop.view;

import br.telnerio.commons.aparencia.AbstractTema;
import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.PainelMensagemHTML;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;

public class JanelaMensagemComDetalhe extends JDialog {

	private String mensagem;
	private String stackTrace;

	private JButton btnDetalhes;
	private JButton btnCopiarAreaTransferencia;
	private JButton btnAbrirArquivo;
	private JButton btnFechar;
	private JOptionPane pane;
	private JPanel panelCenter, panelButton;
	private JScrollPane scrollEx;
	private JTextPane txtPaneMsg;
	private JTextArea txtAreaEx;
	private int tipoMensagem;
	private UnicoButton botaoSim;
	private UnicoButton botaoNao;
	/**
	 * Holds 0 after Sim and 1 after Não, matching JOptionPane's YES_OPTION and NO_OPTION. It stays
	 * 0 if neither button is pressed.
	 */
	int escolha;
	private boolean mostrarBotaoLog;
	private String codigoErro;
	private String identificadorErro;

	public JanelaMensagemComDetalhe(String title, String mensagem, String stackTrace, int tipoMensagem) {
		// Shows the log buttons by default ((5 >> 2) != 0 is true), with no error code or
		// identifier.
		this(title, mensagem, stackTrace, tipoMensagem, (5 >> 2) != 0, null, null);
	}

	public JanelaMensagemComDetalhe(String title, String mensagem, String stackTrace, int tipoMensagem, boolean mostrarBotaoLog, String codigoErro, String identificadorErro) {
		// Has no owner frame and is modal ((3 >> 1) != 0), so setVisible(true) blocks the caller
		// until dispose.
		super((Frame) null, title, (3 >> 1) != 0);
		// 3 & 4 is 0, so the window's close button does nothing; only the buttons' dispose calls
		// close the dialog.
		setDefaultCloseOperation(3 & 4);
		setIconImage(AbstractTema.getInstance().getIcone().getImage());
		this.mensagem = mensagem;
		this.stackTrace = stackTrace;
		this.tipoMensagem = tipoMensagem;
		this.mostrarBotaoLog = mostrarBotaoLog;
		this.codigoErro = codigoErro;
		this.identificadorErro = identificadorErro;
		initiComponents();
	}

	private void initiComponents() {
		// getScrollPaneException also creates the JOptionPane here, so it can size itself from the
		// pane's width.
		getPanelCenter().add(getScrollPaneException(), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
		// -------------------------------------------------------------------------------
		setLayout(new BorderLayout());
		add(getJOption(), TemaCorUtil.IIiiIiiiiIIii(""));
		add(getPanelCenter(), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
		add(getPanelButton(), TemaCorUtil.IIiiIiiiiIIii(""));
		getPaneMSG().setText(mensagem);
		// Any type other than question starts with the detail area hidden (3 & 4 is false). The
		// Detalhes button reveals it through showHide.
		if (tipoMensagem != (-(-3))) {
			getPanelCenter().setVisible(((3 & 4) != 0));
		}
		getTxtAreaException().setText(stackTrace);
		pack();
		setLocationRelativeTo(null);
		setAlwaysOnTop((4 ^ 5) != 0);
	}

	private JOptionPane getJOption() {
		if (pane == null) {
			Object painelMensagem = PainelMensagemHTML.getPainelHTML(codigoErro, identificadorErro, mensagem);
			pane = new JOptionPane(painelMensagem, tipoMensagem);
			// Hides the option pane's own buttons, so only the buttons in panelButton act on the
			// dialog.
			invisibleButton(pane);
		}
		return pane;
	}

	private JTextPane getPaneMSG() {
		if (txtPaneMsg == null) {
			txtPaneMsg = new JTextPane();
			// ORing the style with 1 adds Font.BOLD, and the size grows by one point.
			txtPaneMsg.setFont(txtPaneMsg.getFont().deriveFont(txtPaneMsg.getFont().getStyle() | (-(-1)), txtPaneMsg.getFont().getSize() + (-(-1))));
			txtPaneMsg.setBorder(null);
			txtPaneMsg.setEditable(((3 & 4) != 0));
			txtPaneMsg.setBackground(null);
		}
		return txtPaneMsg;
	}

	private JPanel getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new JPanel();
			panelCenter.setLayout(new BorderLayout());
		}
		return panelCenter;
	}

	private JTextArea getTxtAreaException() {
		if (txtAreaEx == null) {
			txtAreaEx = new JTextArea();
			txtAreaEx.setEditable((3 >> 2) != 0);
		}
		return txtAreaEx;
	}

	private JScrollPane getScrollPaneException() {
		JanelaMensagemComDetalhe thiis = this;
		if (thiis.scrollEx == null) {
			thiis.scrollEx = new JScrollPane(thiis.getTxtAreaException());
			int width = thiis.getJOption().getPreferredSize().width;
			// The masks evaluate to a minimum width of 600 and a height of 200. For example, a
			// 450-pixel pane gives a 600×200 detail area, and a 700-pixel pane gives 700×200.
			if (width < (0x4afa & 0x375d)) {
				width = 0x337a & 0x4edd;
			}
			thiis.scrollEx.setPreferredSize(new Dimension(width, (0x31ee & 0x4ed9)));
		}
		return thiis.scrollEx;
	}

	private JPanel getPanelButton() {
		JanelaMensagemComDetalhe thiis = this;
		if (thiis.panelButton == null) {
			thiis.panelButton = new JPanel();
			// Centre alignment (1) with a horizontal gap of 30 and a vertical gap of 15.
			thiis.panelButton.setLayout(new FlowLayout(3 >> 1, 0x7e & 0x1f, 0x7f & 0xf));
			// A question gets only Não and Sim. Other types get the optional copy and open
			// buttons, then Detalhes and Fechar.
			if (tipoMensagem == -(-3)) {
				thiis.panelButton.add(getBotaoNao());
				thiis.panelButton.add(getBotaoSim());
			} else {
				if (mostrarBotaoLog) {
					thiis.panelButton.add(getBtnCopiarAreaTransferencia());
					thiis.panelButton.add(getBtnAbrirArquivo());
				}
				thiis.panelButton.add(getBtnDetalhes());
				thiis.panelButton.add(getBtnFechar());
			}
		}
		return thiis.panelButton;
	}

	private JButton getBtnDetalhes() {
		if (btnDetalhes == null) {
			btnDetalhes = new JButton();
			btnDetalhes.setText(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
			btnDetalhes.addActionListener(e -> {
				showHide();
			});
		}
		return btnDetalhes;
	}

	private JButton getBtnFechar() {
		if (btnFechar == null) {
			btnFechar = new JButton();
			btnFechar.setText(TemaCorUtil.IIiiIiiiiIIii(""));
			btnFechar.addActionListener(e -> {
				dispose();
			});

		}
		return btnFechar;
	}

	private JButton getBtnCopiarAreaTransferencia() {
		if (btnCopiarAreaTransferencia == null) {
			btnCopiarAreaTransferencia = new JButton(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
			btnCopiarAreaTransferencia.addActionListener(e -> {
				JanelaMensagemComDetalhe thiis = JanelaMensagemComDetalhe.this;
				UtilDesktop.setClipboard(thiis.getTxtAreaException().getText());
				MensagemSistema.showMensagemBalaoInformacao(thiis.btnCopiarAreaTransferencia,
						TemaCorUtil.IIiiIiiiiIIii(""));
			});
			// Starts hidden and appears only when showHide expands the details.
			btnCopiarAreaTransferencia.setVisible(((3 ^ 3) != 0));
		}
		return btnCopiarAreaTransferencia;
	}

	private JButton getBtnAbrirArquivo() {
		if (btnAbrirArquivo == null) {
			btnAbrirArquivo = new JButton(TemaCorUtil.IIiiIiiiiIIii(""));
			btnAbrirArquivo.addActionListener(e -> {
				JanelaMensagemComDetalhe thiis = JanelaMensagemComDetalhe.this;
				try {
					// Writes the detail text to a new temporary file and opens it with the
					// system's default program. Any failure is only logged.
					File tempFile = File.createTempFile(TemaCorUtil.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
					Util.salvarStringEmArquivo(thiis.getTxtAreaException().getText(), tempFile.getAbsolutePath());
					UtilDesktop.abrirArquivoProgramaPadrao(tempFile.getAbsolutePath());
				} catch (Throwable t) {
					UnicoTratamentoExcecao.logar(t);
				}
			});
			// Starts hidden, like the copy button, until the details are expanded.
			btnAbrirArquivo.setVisible(((5 >> 3) != 0));
		}
		return btnAbrirArquivo;
	}

	public UnicoButton getBotaoSim() {
		if (botaoSim == null) {
			botaoSim = new UnicoButton(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
			botaoSim.addActionListener(event -> {
				JanelaMensagemComDetalhe thiis = JanelaMensagemComDetalhe.this;
				thiis.escolha = (5 >> 3);
				thiis.dispose();
			});
		}
		return botaoSim;
	}

	public UnicoButton getBotaoNao() {
		if (botaoNao == null) {
			botaoNao = new UnicoButton(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.CANCELAR);
			botaoNao.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent event) {
					JanelaMensagemComDetalhe thiis = JanelaMensagemComDetalhe.this;
					thiis.escolha = (3 >> 1);
					thiis.dispose();
				}
			});
		}
		return botaoNao;
	}

	public int getEscolha() {
		return escolha;
	}

	/**
	 * Toggles the detail area, the button caption, and both log buttons together, and calls pack
	 * so the dialog resizes to fit. When mostrarBotaoLog is false, the log buttons are created
	 * here but were never added, so toggling them changes nothing on screen.
	 */
	private void showHide() {
		if (getPanelCenter().isVisible()) {
			getBtnDetalhes().setText(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
			getPanelCenter().setVisible(((2 & 5) != 0));
			getBtnCopiarAreaTransferencia().setVisible((5 >> 3) != 0);
			getBtnAbrirArquivo().setVisible((3 >> 2) != 0);
			pack();
		} else {
			getBtnDetalhes().setText(TemaCorUtil.IIiiIiiiiIIii(""));
			// Moves the caret to position 0 so the scroll pane opens at the top of the text.
			getTxtAreaException().setCaretPosition(2 & 5);
			getPanelCenter().setVisible(((3 & 5) != 0));
			getBtnCopiarAreaTransferencia().setVisible(((2 ^ 3) != 0));
			getBtnAbrirArquivo().setVisible(((2 ^ 3) != 0));
			pack();
		}
	}

	/**
	 * Walks the container tree depth-first and hides every JButton at any depth.
	 */
	private JButton invisibleButton(Container panel) {
		JanelaMensagemComDetalhe thiis = this;
		if (panel != null) {
			for (int i = (5 >> 3); i < panel.getComponentCount(); i++) {
				Component cp = panel.getComponent(i);
				if (cp instanceof JButton) {
					((JButton) cp).setVisible(((2 & 5) != 0));
				} else if (cp instanceof Container) {
					JButton button = thiis.invisibleButton((Container) cp);
					if (button != null) {
						button.setVisible((5 >> 3) != 0);
					}
				}
			}
		}
		return null;
	}

	public static void showMensagemErro(String title, String ex) {
		// Error type 0. The title comes from a helper, the title parameter becomes the message,
		// and ex becomes the detail text.
		new JanelaMensagemComDetalhe(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), title, ex, (3 >> 2)).setVisible(((3 & 5) != 0));
	}

	public static void showMensagemAtencao(String title, String ex) {
		// Warning type 2 (1 ^ 3), with the log buttons on by default.
		new JanelaMensagemComDetalhe(UnicoSistema.getNomeSistema(), title, ex, (1 ^ 3)).setVisible(((3 & 5) != 0));
	}

	public static void showMensagemAtencao(String title, String ex, boolean mostrarBotaoLog, String codigoErro, String identificadorErro) {
		new JanelaMensagemComDetalhe(UnicoSistema.getNomeSistema(), title, ex, (1 ^ 3), mostrarBotaoLog, codigoErro, identificadorErro)
				.setVisible((3 >> 1) != 0);
	}

	/**
	 * Question type 3. setVisible blocks because the dialog is modal, so getEscolha then returns 0
	 * for Sim or 1 for Não.
	 */
	public static int showMensagemPerguntaYesNo(String title, String ex) {
		JanelaMensagemComDetalhe tela = new JanelaMensagemComDetalhe(UnicoSistema.getNomeSistema(), title, ex, (-(-3)));
		tela.setVisible((5 >> 2) != 0);
		return tela.getEscolha();
	}

	public static void showMensagemInformacao(String title, String exc, String codigoErro, String identificadorErro) {
		// Information type 1 (4 ^ 5), with the log buttons turned off.
		new JanelaMensagemComDetalhe(UnicoSistema.getNomeSistema(), title, exc, (4 ^ 5), ((3 ^ 3) != 0), codigoErro, identificadorErro).setVisible(((2 ^ 3) != 0));
	}

}
