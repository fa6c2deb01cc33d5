/*
 * Shows a dialog with system details beside a themed image: a fixed heading, then the name, build,
 * base version, host, main licence and site taken from a Sobre record. The Sobre record and the
 * image panel are each built once per dialog, on first access. The constructor copies the text of
 * every non-empty label in the content pane to the clipboard and hides the cancel button.
 */
package br.telnerio.desktop.sistema;

import br.telnerio.commons.aparencia.AbstractTema;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Sobre;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.domain.regranegocio.SobreRN;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SobreView extends UnicoDialog {
	public static final long serialVersionUID = -6354661277388198145L;

	private JPanel panelImagem;
	private Sobre sobre;

	public SobreView() {
		super(LogCampoTab.IIiiIiiiiIIii(""));
		setBackground(new Color(0x17CE & 0x68FD, 5 >> 3, 0x17CE & 0x68FD));
		// Copying happens inside the constructor, so only labels already in the content pane at
		// that point reach the clipboard.
		copiaDadosParaClipboard();
		// 3 >> 2 is 0, so the cancel button is hidden.
		getBotaoCancelar().setVisible(3 >> 2 != 0);
	}

	/**
	 * @see br.telnerio.desktop.UnicoDialog#criarContentPanel()
	 */
	@Override
	protected JPanel criarContentPanel() {
		JPanel panelDados = new JPanel();
		// Axis 3 >> 1 equals 1, which is BoxLayout.Y_AXIS, so the labels are stacked vertically.
		panelDados.setLayout(new BoxLayout(panelDados, 3 >> 1));
		panelDados.setBackground(Color.WHITE);
		// Of the seven labels, only the site label gets true as isLink, since -(-1) is 1. Every
		// other flag expression evaluates to 0, so those labels are plain text.
		panelDados.add(criaLabel(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), 5 >> 3 != 0));
		panelDados.add(criaLabel(getSobre().getNomeSistema(), 5 >> 3 != 0));
		panelDados.add(criaLabel(getSobre().getBuild(), (2 & 5) != 0));
		panelDados.add(criaLabel(getSobre().getVersaoBase(), (3 ^ 3) != 0));
		panelDados.add(criaLabel(getSobre().getHost(), 3 >> 2 != 0));
		panelDados.add(criaLabel(getSobre().getLicencaPrincipal(), (3 ^ 3) != 0));
		panelDados.add(criaLabel(getSobre().getSite(), -(-1) != 0));

		JPanel panelCentral = new JPanel(new BorderLayout(2 & 5, 0x1C & 0x77));
		panelCentral.add(panelDados, LogCampoTab.IIiiIiiiiIIii(""));

		// separa a imagem dos dados
		UnicoFormPanel panelFiltros = new UnicoFormPanel();
		panelFiltros.setBackground(Color.WHITE);
		panelFiltros.add(getPanelImagem(), Boolean.valueOf((3 & 5) != 0));

		JPanel panelPrincipal = new JPanel(new BorderLayout());
		panelPrincipal.setBackground(Color.WHITE);
		panelPrincipal.add(panelFiltros, ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
		panelPrincipal.add(panelCentral, LogCampoTab.IIiiIiiiiIIii(""));

		return panelPrincipal;
	}

	/**
	 * A link label opens its own text in the default browser when clicked, so the site text must
	 * be a usable URL.
	 */
	private UnicoLabel criaLabel(String texto, boolean isLink) {
		UnicoLabel label = new UnicoLabel();
		label.setComplementaTextoComSufixoForm(5 >> 3 != 0);
		label.setText(texto);
		label.setAlignmentX(0.5F);
		label.setPreferredSize(new Dimension(0x517F & 0x2FDE, 0x6E & 0x1B));
		if (isLink) {
			// 0x1C & 0x6F is 12, which is Cursor.HAND_CURSOR.
			label.setCursor(Cursor.getPredefinedCursor(0x1C & 0x6F));
			label.setForeground(Color.BLUE);
			label.addMouseListener(new MouseAdapter() {
				/**
				 * @see java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent)
				 */
				@Override
				public void mouseClicked(final MouseEvent e) {
					UtilDesktop.abrirUrlBrowserPadrao(texto);
				}
			});
		}
		return label;
	}

	private void copiaDadosParaClipboard() {
		UtilDesktop.setClipboard(getDadosTela(getContentPane()));
	}

	/**
	 * Walks the component tree depth-first, adding one line per label that has text; null and
	 * empty texts are skipped. JLabel is tested before Container because a JLabel is itself a
	 * Container and would otherwise be descended into instead of read.
	 */
	private String getDadosTela(final Container dialog) {
		StringBuilder dados = new StringBuilder();

		for (int i = 0; i < dialog.getComponentCount(); i++) {
			Component comp = dialog.getComponent(i);
			if (comp instanceof JLabel) {
				String txtLabel = ((JLabel) comp).getText();
				if (!Util.stringNullOrEmpty(txtLabel)) {
					dados.append(txtLabel).append(Util.newLine());
				}
			} else if (comp instanceof Container) {
				dados.append(getDadosTela((Container) comp));
			}
		}

		return dados.toString();
	}

	/**
	 * Constrói o painel com a imagem exibida em tela.
	 */
	public JPanel getPanelImagem() {

		// The panel and its icon label are created once per dialog. Later calls return the same
		// panel.
		if (panelImagem == null) {
			panelImagem = new JPanel();
			panelImagem.setBackground(new Color(0x33FF & 0x4CFF, 0x33FF & 0x4CFF, 0x33FF & 0x4CFF));
			panelImagem.setPreferredSize(new Dimension(0x5F1C & 0x22FF, 0x5DAF & 0x22F0));
			panelImagem.setLayout(new FlowLayout());

			JLabel labelImagem = new JLabel(AbstractTema.getInstance().getIconeSobre());
			panelImagem.add(labelImagem);
		}

		return panelImagem;
	}

	/**
	 * Queried through the session on the first call only. Later calls reuse the same record, so
	 * changes made after the dialog opened are not shown.
	 */
	public Sobre getSobre() {
		if (sobre == null) {
			sobre = SobreRN.getInstance().buscarSobre(Contexto.getInstance().getSessao());
		}

		return sobre;
	}
}
