/*
 * Builds and shows a modal Swing dialog that edits a ConfiguracaoPainelPrecoApp. A general tab
 * holds the branch, price table, fullscreen options and a timing field, and a shortcuts tab holds
 * six key-capture fields. Every field is filled from the config in the constructor, and the
 * constructor blocks on the modal dialog until it is hidden. Only the save action copies the field
 * values back into the config and raises the flag that isConfiguracoesSalvas reports, so after a
 * cancel or a window close the caller sees false and the config is left as it was.
 */
package br.telnerio.desktop.modulo.tabelaprecos.painelpreco;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.tabelapreco.regranegocio.TabelaPrecoPainelRN;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoTreeCombobox;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.modulo.vendas.ww.VerificaDocumentosAtrasadosNaVenda;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.NumberFormatter;

import evdemex.view.pdvconf.PdvConfCaminhoDasAbas;

public class ConfiguracaoPainelPrecoView {

	/**
	 * The object being edited. It is read when the fields are built and written only by salvar.
	 */
	private ConfiguracaoPainelPrecoApp config;

	private JDialog dialog;

	private UnicoComboBox comboFilial;
	private UnicoTreeCombobox comboTabelaPreco;
	private JCheckBox checkIniciarEmFullscreen;
	private JCheckBox checkSenhaFullscreen;
	private JFormattedTextField txtSegundosSenhaFullscreen;

	private KeyBindField txtAtalhoSenha;
	private KeyBindField txtAtalhoSenhaPreferencial;
	private KeyBindField txtAtalhoDecrementarSenha;
	private KeyBindField txtAtalhoDecrementarSenhaPreferencial;
	private KeyBindField txtAtalhoZerarSenha;
	private KeyBindField txtAtalhoZerarSenhaPreferencial;

	/**
	 * Stays false unless salvar runs to its end. The caller reads it after the blocking
	 * constructor returns.
	 */
	private boolean configuracoesSalvas;

	public ConfiguracaoPainelPrecoView(final ConfiguracaoPainelPrecoApp config, final Sessao sessao) {
		this.config = config;

		comboFilial = new UnicoComboBox("");
		comboFilial.setOpaque(false);
		// Starts at 0, so i tracks the index of each item as it is added. The branch whose code
		// matches the config is selected; for example, the third branch from buscarLista becomes
		// index 2.
		int i = 5 >> 3;
		for (final Filial filial : FilialRN.getInstance().buscarLista()) {
			comboFilial.addItem(new FilialItem(filial));
			if (filial.getCodigo().equals(config.getCodigoFilial())) {
				comboFilial.setSelectedIndex(i);
			}
			i++;
		}

		comboTabelaPreco = new UnicoTreeCombobox(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), 0x7a & 0x6f, TabelaPrecoPainelRN.getInstance().getTreeComboBoxController(sessao));
		comboTabelaPreco.setSelecionaApenasUltimoNivel(false);
		comboTabelaPreco.setValor(config.getIdTabelaPreco());

		checkIniciarEmFullscreen = new JCheckBox(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		checkIniciarEmFullscreen.setOpaque(false);
		checkIniciarEmFullscreen.setSelected(config.isIniciarFullscreen());

		checkSenhaFullscreen = new JCheckBox(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
		checkSenhaFullscreen.setOpaque(false);
		checkSenhaFullscreen.setSelected(config.isSenhaFullscreen());

		NumberFormat numFormat = NumberFormat.getInstance();
		NumberFormatter frmtInt = new NumberFormatter(numFormat);
		frmtInt.setValueClass(Integer.class);
		// The formatter limits the seconds value to the range 1 to 100 (3 >> 1 and 0x6c & 0x77).
		// Text outside that range is not committed, so getValue keeps the last valid Integer.
		frmtInt.setMinimum(3 >> 1);
		frmtInt.setMaximum(0x6c & 0x77);
		txtSegundosSenhaFullscreen = new JFormattedTextField(frmtInt);
		txtSegundosSenhaFullscreen.setValue(config.getTempoSenhaFullscreen());

		Form formGeral = new Form();
		formGeral.addCampo(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), comboFilial);
		formGeral.addCampo("", comboTabelaPreco);
		formGeral.addCampo("", checkIniciarEmFullscreen);
		formGeral.addCampo("", checkSenhaFullscreen);
		formGeral.addCampo(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), txtSegundosSenhaFullscreen);

		txtAtalhoSenha = new KeyBindField();
		txtAtalhoSenha.setKeyCode(config.getAtalhoSenha());
		txtAtalhoSenhaPreferencial = new KeyBindField();
		txtAtalhoSenhaPreferencial.setKeyCode(config.getAtalhoSenhaPreferencial());
		txtAtalhoDecrementarSenha = new KeyBindField();
		txtAtalhoDecrementarSenha.setKeyCode(config.getAtalhoDecrementarSenha());
		txtAtalhoDecrementarSenhaPreferencial = new KeyBindField();
		txtAtalhoDecrementarSenhaPreferencial.setKeyCode(config.getAtalhoDecrementarSenhaPreferencial());
		txtAtalhoZerarSenha = new KeyBindField();
		txtAtalhoZerarSenha.setKeyCode(config.getAtalhoZerarSenha());
		txtAtalhoZerarSenhaPreferencial = new KeyBindField();
		txtAtalhoZerarSenhaPreferencial.setKeyCode(config.getAtalhoZerarSenhaPreferencial());

		JButton btnLimparSenha = new JButton(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		JButton btnLimparSenhaPreferencial = new JButton(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
		JButton btnLimparDecrementarSenha = new JButton(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		JButton btnLimparDecrementarSenhaPreferencial = new JButton(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
		JButton btnLimparZerarSenha = new JButton(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		JButton btnLimparZerarSenhaPreferencial = new JButton(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
		// Both expressions evaluate to 0, so every clear button is made non-focusable. Clicking
		// one then leaves focus where it was and does not pull it away from the key-capture
		// fields.
		int focoSim = 3 & 4;
		int focoNao = 3 ^ 3;
		btnLimparSenha.setFocusable((boolean) (focoNao != 0));
		btnLimparSenhaPreferencial.setFocusable((boolean) (focoNao != 0));
		btnLimparDecrementarSenha.setFocusable((boolean) (focoNao != 0));
		btnLimparDecrementarSenhaPreferencial.setFocusable((boolean) (focoNao != 0));
		btnLimparZerarSenha.setFocusable((boolean) (focoSim != 0));
		btnLimparZerarSenhaPreferencial.setFocusable((boolean) (focoSim != 0));
		btnLimparSenha.addActionListener(evtIgnored -> txtAtalhoSenha.limpar());
		btnLimparSenhaPreferencial.addActionListener(evtIgnored -> txtAtalhoSenhaPreferencial.limpar());
		btnLimparDecrementarSenha.addActionListener(evtIgnored -> txtAtalhoDecrementarSenha.limpar());
		btnLimparDecrementarSenhaPreferencial.addActionListener(evtIgnored -> txtAtalhoDecrementarSenhaPreferencial.limpar());
		btnLimparZerarSenha.addActionListener(evtIgnored -> txtAtalhoZerarSenha.limpar());
		btnLimparZerarSenhaPreferencial.addActionListener(evtIgnored -> txtAtalhoZerarSenhaPreferencial.limpar());

		Form formAtalhos = new Form();
		formAtalhos.addCampo(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), txtAtalhoSenha, btnLimparSenha);
		formAtalhos.addCampo(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), txtAtalhoDecrementarSenha, btnLimparDecrementarSenha);
		formAtalhos.addCampo(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), txtAtalhoZerarSenha, btnLimparZerarSenha);
		formAtalhos.addCampo(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), txtAtalhoSenhaPreferencial, btnLimparSenhaPreferencial);
		formAtalhos.addCampo(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), txtAtalhoDecrementarSenhaPreferencial, btnLimparDecrementarSenhaPreferencial);
		formAtalhos.addCampo(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), txtAtalhoZerarSenhaPreferencial, btnLimparZerarSenhaPreferencial);

		JTabbedPane tabs = new JTabbedPane();
		tabs.add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), formGeral);
		tabs.add(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), formAtalhos);

		JButton btnSalvar = new JButton(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		btnSalvar.addActionListener(evtIgnored -> salvar());
		JButton btnCancelar = new JButton("");
		btnCancelar.addActionListener(evtIgnored -> cancelar());

		JPanel botoes = new JPanel();
		// FlowLayout(1) is FlowLayout.CENTER, so the save and cancel buttons are centred.
		botoes.setLayout(new FlowLayout(1));
		botoes.add(btnSalvar);
		botoes.add(btnCancelar);

		JPanel panelPrincipal = new JPanel();
		panelPrincipal.setLayout(new BorderLayout());
		panelPrincipal.add(tabs, PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
		panelPrincipal.add(botoes, ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));

		dialog = new JDialog();
		dialog.setResizable(false);
		dialog.setTitle(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
		// Value 2 is DISPOSE_ON_CLOSE. Closing the window disposes it without running salvar, so
		// configuracoesSalvas stays false.
		dialog.setDefaultCloseOperation(-(-2));
		// Evaluates to 600 by 300 pixels.
		dialog.setSize(0x4ffb & 0x325c, 0x49ee & 0x373d);
		dialog.setLocationRelativeTo(null);
		dialog.getContentPane().add(panelPrincipal);
		dialog.setModal(true);
		// Because the dialog is modal, this call blocks until salvar or cancelar hides the dialog
		// or the user closes it. Only then does the constructor return.
		dialog.setVisible(true);
	}

	private void cancelar() {
		// Hides the dialog (the expression is false), which releases the modal block in the
		// constructor without touching the config.
		dialog.setVisible((3 & 4) != 0);
	}

	private void salvar() {
		// The cast relies on comboFilial holding only FilialItem entries, which the constructor is
		// the only place to add.
		FilialItem filialItem = (FilialItem) comboFilial.getSelectedItem();
		config.setCodigoFilial(filialItem.getCodigo());
		config.setIdTabelaPreco(comboTabelaPreco.getValorLong());
		config.setIniciarFullscreen(checkIniciarEmFullscreen.isSelected());
		config.setSenhaFullscreen(checkSenhaFullscreen.isSelected());
		// getValue returns the last committed value, which the formatter keeps between 1 and 100.
		config.setTempoSenhaFullscreen((Integer) txtSegundosSenhaFullscreen.getValue());
		config.setAtalhoSenha(txtAtalhoSenha.getKeyCode());
		config.setAtalhoSenhaPreferencial(txtAtalhoSenhaPreferencial.getKeyCode());
		config.setAtalhoDecrementarSenha(txtAtalhoDecrementarSenha.getKeyCode());
		config.setAtalhoDecrementarSenhaPreferencial(txtAtalhoDecrementarSenhaPreferencial.getKeyCode());
		config.setAtalhoZerarSenha(txtAtalhoZerarSenha.getKeyCode());
		config.setAtalhoZerarSenhaPreferencial(txtAtalhoZerarSenhaPreferencial.getKeyCode());
		// The expression is true. It is set before the dialog is hidden so that the flag is
		// already up when the constructor's setVisible call returns.
		configuracoesSalvas = -(-1) != 0;
		dialog.setVisible(3 >> 2 != 0);

	}

	public boolean isConfiguracoesSalvas() {
		return configuracoesSalvas;
	}

	/**
	 * Grid form where each addCampo call fills one row: the label goes in column 0 and the given
	 * components go in the columns after it.
	 */
	private class Form extends JPanel {
		private GridBagConstraints gbc = new GridBagConstraints();
		private int linhaAtual;

		public Form() {
			setLayout(new GridBagLayout());
			gbc = new GridBagConstraints();
			// Top inset 2, left inset 4, bottom and right 0. A fill value of 2 is
			// GridBagConstraints.HORIZONTAL, so components stretch across their cells.
			gbc.insets = new Insets(1 ^ 3, -(-4), 2 & 5, 2 & 5);
			gbc.fill = 5 >> 1;
		}

		/**
		 * With two components, for example a key field and its clear button, the label lands at
		 * gridx 0, the field at gridx 1 and the button at gridx 2. linhaAtual then moves down by
		 * one row.
		 */
		public void addCampo(String label, JComponent... componentes) {
			int coluna;
			gbc.gridx = coluna = 3 ^ 3;
			gbc.gridy = linhaAtual;
			add(new JLabel(label), gbc);
			for (int x = coluna; x < componentes.length; coluna = x) {
				gbc.gridx = x + -(-1);
				gbc.gridy = linhaAtual;
				add(componentes[x], gbc);
				x++;
			}
			linhaAtual += 3 >> 1;

		}
	}

	/**
	 * Text field that captures a single key. It stores the pressed key's code and shows its name,
	 * and it blocks all typed or pasted text edits.
	 */
	class KeyBindField extends JTextField {
		private DocumentFilter filter;
		private AbstractDocument doc;
		private int keyCode;

		public KeyBindField() {
			// 0x1c & 0x73 is 16 columns.
			super(0x1c & 0x73);

			setToolTipText(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));

			// All three overrides are empty and never call the bypass, so every document change is
			// dropped. This includes user typing, pasting and deletion.
			filter = new DocumentFilter() {

				@Override
				public void insertString(FilterBypass fb, int offset, String string,
						AttributeSet attr) throws BadLocationException {
				}

				@Override
				public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
						throws BadLocationException {
				}

				@Override
				public void remove(FilterBypass fb, int offset, int length) throws BadLocationException {
				}
			};

			doc = (AbstractDocument) getDocument();

			doc.setDocumentFilter(filter);

			addKeyListener(new KeyAdapter() {

				@Override
				public void keyPressed(KeyEvent e) {
					// Any key, including keys that type no character, becomes the binding. The
					// event is consumed, and focus moves on so the next press does not overwrite
					// it.
					setKeyCode(e.getKeyCode());
					e.consume();
					transferFocus();
				}
			});
		}

		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);

			// While nothing is bound, a hint is drawn in the disabled-text colour. It sits at the
			// left inset, with its baseline at the top inset plus the font ascent plus 1.
			if (getText().isEmpty()) {
				Graphics2D g2d = (Graphics2D) g;
				g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				g2d.setColor(getDisabledTextColor());
				g2d.drawString(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getInsets().left, g2d.getFontMetrics().getMaxAscent() + getInsets().top + (2 ^ 3));
			}
		}

		public void limpar() {
			// Key code 0 means "no binding"; setKeyCode turns it into an empty text.
			setKeyCode(2 & 5);
		}

		@Override
		public void setText(String t) {
			// The filter is removed for the length of the call because it drops every change,
			// including programmatic ones. It is restored right after, so user input stays
			// blocked.
			doc.setDocumentFilter(null);
			super.setText(t);
			doc.setDocumentFilter(filter);
		}

		public int getKeyCode() {
			return keyCode;
		}

		public void setKeyCode(int keyCode) {
			this.keyCode = keyCode;
			// A non-zero code is shown by its readable name from KeyEvent.getKeyText. Zero clears
			// the field, which brings the hint back.
			if (keyCode != 0) {
				setText(KeyEvent.getKeyText(keyCode));
			} else {
				setText("");
			}
		}
	}

	public static String decodificar(Object s) {
		// the key is built from the calling class and method names
		StackTraceElement stackTraceElement = new LinkageError().getStackTrace()[3 & 5];
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(stackTraceElement.getClassName());
		stringBuffer.append(stackTraceElement.getMethodName());
		String chaveDcrp = stringBuffer.toString();
		// Starts at the last character of the key, since 3 >> 1 is 1.
		int indexKey = chaveDcrp.length() - (3 >> 1);
		String txtDcrp = (String) s;
		int len = txtDcrp.length();
		char[] arrayDcrp = new char[len];
		int x = (4 ^ 5) << -(-3);
		int seed = -(-4) << -(-3) ^ (-(-3) ^ -(-5));
		int x2 = indexKey;
		// The loop walks the input from its last character back to its first, handling two
		// characters per pass. The later one is combined with seed and the current key character,
		// and the earlier one with x and that same key character.
		int pos = len - (2 ^ 3);
		while (pos >= 0) {
			int atual = pos--;
			arrayDcrp[atual] = (char) (seed ^ (txtDcrp.charAt(atual) ^ chaveDcrp.charAt(x2)));
			if (pos < 0) break;
			arrayDcrp[pos] = (char) (x ^ (txtDcrp.charAt(pos) ^ chaveDcrp.charAt(x2)));
			pos--;
			// The key index moves back by one for each pair and wraps to the key's last character
			// after passing index 0. A key shorter than half the input is therefore reused
			// cyclically.
			x2--;
			if (x2 < 0) x2 = indexKey;
		}
		// The output has exactly as many characters as the input.
		return new String(arrayDcrp);
	}
}
