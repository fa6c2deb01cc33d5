/*
 * Shows the application's modal message, question, input and password dialogs through JOptionPane,
 * plus short-lived balloon popups attached to components. Every modal dialog path calls
 * verificaInicioTransacao before showing anything, so an open transaction makes it throw instead.
 * Each then builds its content with PainelMensagemHTML, blocks until the user answers, and writes
 * the message and the answer to LogSistema. Balloons share static state: a map from component to
 * its Balao, one single-shot TimerLiberaBalao, and one component listener and one close listener
 * reused across balloons. Hiding or closing a balloon arms that timer, and its AcaoLiberarBalao
 * action removes the map entry and closes the balloon.
 */
package br.telnerio.desktop.tooltip;

import br.telnerio.commons.aparencia.AbstractTema;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.util.UtilExcecao;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaBandeiraCartaoNaoCadastrada;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.Fontes;
import br.telnerio.desktop.sistema.JanelaPrincipal;
import br.telnerio.desktop.sistema.Launcher;
import br.telnerio.desktop.util.PainelMensagemHTML;
import br.telnerio.desktop.util.ProcessoManager;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import com.jidesoft.swing.ArrowKeyNavigationSupport;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.HyperlinkEvent;

public class MensagemSistema {
	/**
	 * Only the balloon path reads this flag: when false, showMensagemBalao returns at once, and
	 * the modal dialogs are unaffected.
	 */
	private static boolean mostraPopup = true;
	/**
	 * Holds at most one balloon per component. showMensagemBalao ignores a component already
	 * present, and AcaoLiberarBalao removes the entry when the balloon is released, which lets the
	 * next call show a new one.
	 */
	private static Map<JComponent, Balao> componentesComBalao = new HashMap<>();
	/**
	 * Created lazily on the first balloon, with a 500 ms delay and no repeats; it is shared by all
	 * balloons, so it carries only one pending component at a time.
	 */
	private static TimerLiberaBalao timerLiberaBalao;
	/**
	 * Shared by every balloon shown while it is set. AcaoLiberarBalao nulls it and
	 * closeActionListener after releasing a balloon, so the next showMensagemBalao builds fresh
	 * instances.
	 */
	private static ComponentListener componentListener;
	private static ActionListener closeActionListener;
	/**
	 * When true, verificaInicioTransacao never throws, so dialogs can open while a transaction is
	 * active.
	 */
	private static boolean naoValidarTransacao;

	public static boolean isMostraPopup() {
		return mostraPopup;
	}

	/**
	 * Throws UnicoException when ConnectionSql reports a started transaction, unless
	 * setNaoValidarTransacao(true) was called, so the caller gets an exception instead of a
	 * dialog.
	 */
	public static void verificaInicioTransacao() {
		if (!naoValidarTransacao && ConnectionSql.isTransacaoIniciada()) {
			throw new UnicoException(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
				ProcessoManager.IIiiIiiiiIIii(""));
		}
	}

	public static void setNaoValidarTransacao(boolean naoValidarTransacao) {
		MensagemSistema.naoValidarTransacao = naoValidarTransacao;
	}

	public static void setMostraPopup(boolean mostraPopup) {
		MensagemSistema.mostraPopup = mostraPopup;
	}

	/**
	 * The three balloon variants differ only in the JOptionPane message type and the fixed title
	 * passed to showMensagemBalao; none of them checks for an open transaction.
	 */
	public static void showMensagemBalaoErro(JComponent parentComponent, String message) {
		showMensagemBalao(parentComponent, JOptionPane.ERROR_MESSAGE, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
			message);
	}

	public static void showMensagemBalaoInformacao(JComponent parentComponent, String message) {
		showMensagemBalao(parentComponent, JOptionPane.INFORMATION_MESSAGE, ProcessoManager.IIiiIiiiiIIii(""), message);
	}

	public static void showMensagemBalaoAtencao(JComponent parentComponent, String message) {
		showMensagemBalao(parentComponent, JOptionPane.WARNING_MESSAGE,
			PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), message);
	}

	/**
	 * Information dialog with no parent component; the details are logged at INFO level only after
	 * the user closes it, since showMessageDialog blocks until then.
	 */
	public static void showMensagemInformacao(String mensagem, String detalhes) {
		verificaInicioTransacao();
		JOptionPane.showMessageDialog(
			null,
			PainelMensagemHTML.getPainelHTML(mensagem, ProcessoManager.IIiiIiiiiIIii(""), detalhes),
			UnicoSistema.getNomeSistema(),
			JOptionPane.INFORMATION_MESSAGE);
		LogSistema.escreve(Log.INFO, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("") + detalhes);
	}

	/**
	 * A null or empty map shows and logs nothing. Otherwise each entry is formatted into the log
	 * text in the map's iteration order, while the panel itself is built from the map directly.
	 */
	public static void showMensagemMapInformacao(Map<String, String> map) {
		if (!Util.mapNullOrEmpty(map)) {
			final String mensagem = map.entrySet().stream()
				.map(v -> UtilExcecao.formatarMensagemExcecao(v.getKey(),
					PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), v.getValue())
					+ ProcessoManager.IIiiIiiiiIIii(""))
				.collect(Collectors.joining());
			verificaInicioTransacao();
			JOptionPane.showMessageDialog(
				null,
				PainelMensagemHTML.getPainelHTML(map),
				UnicoSistema.getNomeSistema(),
				JOptionPane.INFORMATION_MESSAGE);
			LogSistema.escreve(Log.INFO, ProcessoManager.IIiiIiiiiIIii("") + mensagem);
		}
	}

	/**
	 * Returns what the user typed, or null when the dialog is cancelled or closed, as JOptionPane
	 * does; both the prompt and the answer are logged.
	 */
	public static String showInputDialog(String mensagem) {
		verificaInicioTransacao();
		String resp = JOptionPane.showInputDialog(null, mensagem, UnicoSistema.getNomeSistema(),
			JOptionPane.INFORMATION_MESSAGE);
		LogSistema.escreve(Log.INFO, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("") + mensagem
			+ ProcessoManager.IIiiIiiiiIIii("") + resp);
		return resp;
	}

	/**
	 * Variant with a pre-filled value. It logs the prompt, the initial value through
	 * String.valueOf (so null becomes "null") and the answer.
	 */
	public static String showInputDialog(String message, Object initialSelectionValue) {
		verificaInicioTransacao();
		String resp = JOptionPane.showInputDialog(null, message, initialSelectionValue);
		LogSistema
			.escreve(Log.INFO, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("") + message
				+ ProcessoManager.IIiiIiiiiIIii("") + String.valueOf(initialSelectionValue)
				+ PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("") + resp);
		return resp;
	}

	/**
	 * Unlike the other dialogs, the typed password is never written to the log.
	 */
	public static String showPasswordDialog(String mensagem) {
		verificaInicioTransacao();
		JPasswordField passwordField = new JPasswordField();
		passwordField.setEchoChar('*');
		// JOptionPane stacks the items of this content array, so the prompt text appears above the
		// password field.
		Object[] optionPaneContent = { mensagem + ProcessoManager.IIiiIiiiiIIii(""), passwordField };
		Object[] options = { PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), "" };
		// Exibe o JOptionPane com um campo de senha
		int option = JOptionPane.showOptionDialog(null, optionPaneContent, UnicoSistema.getNomeSistema(),
			JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, optionPaneContent);

		// showOptionDialog returns the index of the chosen option, so OK_OPTION (0) means the
		// first button; any other button or closing the window yields an empty string.
		if (option == JOptionPane.OK_OPTION) {
			// Recupera o texto digitado no campo de senha
			char[] passwordChars = passwordField.getPassword();
			String senha = new String(passwordChars);
			return senha;
		} else {
			return "";
		}
	}

	/**
	 * Shows mensagem and detalhes in an HTML panel above a read-only 10x50 text area holding
	 * detalhe, with two custom buttons; it returns once the close button or the window's close
	 * control ends the dialog.
	 */
	public static void showMensagemInformacaoComDescricao(String mensagem, String detalhes, String detalhe) {
		verificaInicioTransacao();
		JTextArea text = new JTextArea(10, 50);
		text.setText(detalhe);
		text.setEditable(false);
		// Placing the caret at 0 keeps the scroll pane at the start of long text instead of its
		// end.
		text.setCaretPosition(0);
		// componentes
		JPanel painel = new JPanel(new BorderLayout());

		painel.add(PainelMensagemHTML.getPainelHTML(mensagem, ProcessoManager.IIiiIiiiiIIii(""), detalhes),
			PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
		painel.add(new JScrollPane(text), ProcessoManager.IIiiIiiiiIIii(""));

		GraphicsConfiguration gc = null;
		if (Launcher.getLauncher().getJanelaPrincipal() != null) {
			gc = Launcher.getLauncher().getJanelaPrincipal().getGraphicsConfiguration();
		}
		// Panel width is the screen width minus 30 percent, using integer division: 1920 gives
		// 1920/100 = 19, 19*30 = 570, so width 1350; height is fixed at 300. Without a main window
		// the panel keeps its natural size.
		if (gc != null) {
			int width = gc.getBounds().width;
			painel.setPreferredSize(new Dimension(width - ((width / 100) * 30), 300));
		}
		JButton openTextInAnotherFile = new JButton(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
		// Writes detalhes, two line breaks and detalhe to a new temp file and opens it with the
		// system's default program. Any failure is only logged, and the dialog stays open because
		// this button never sets the pane's value.
		openTextInAnotherFile.addActionListener((ActionEvent event) -> {
			try {
				// Cria um arquivo temporário.
				File file = File.createTempFile(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
					ProcessoManager.IIiiIiiiiIIii(""));
				// Escreve os detalhes seguidos da descrição.
				String mensagemCompleta = detalhes + Util.newLine() + Util.newLine() + detalhe;
				Util.salvarStringEmArquivo(mensagemCompleta, file.getAbsolutePath());
				// Abre o arquivo.
				UtilDesktop.abrirArquivoProgramaPadrao(file.getAbsolutePath());
			} catch (Throwable exception) {
				UnicoTratamentoExcecao.logar(exception);
			}
		});
		// Custom JButtons used as options do not close the JOptionPane by themselves. The listener
		// therefore walks up from the button to its panel and then to the JOptionPane and sets the
		// value, which ends the dialog. This relies on the button sitting in a panel placed
		// directly in the pane.
		JButton closeModal = new JButton(ProcessoManager.IIiiIiiiiIIii(""));

		closeModal.addActionListener((ActionEvent event) -> {
			JPanel jpanel = (JPanel) ((JButton) event.getSource()).getParent();
			JOptionPane op = (JOptionPane) jpanel.getParent();
			op.setValue(closeModal);
		});
		// Mostra a message dialog.
		JOptionPane.showOptionDialog(null, painel, UnicoSistema.getNomeSistema(), JOptionPane.YES_NO_OPTION,
			JOptionPane.INFORMATION_MESSAGE, null, new Object[] { closeModal, openTextInAnotherFile }, closeModal);
		// Logged after the dialog closes, whichever way it ended.
		LogSistema.escreve(Log.INFO, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")
			+ UtilExcecao.formatarMensagemExcecao(mensagem, ProcessoManager.IIiiIiiiiIIii(""), detalhes)
			+ PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")
			+ detalhe);
	}

	/**
	 * Returns 0 when the first button is pressed, 1 for the close button and CLOSED_OPTION (-1)
	 * when the window is closed. The first button stays disabled until the checkbox is ticked, so
	 * 0 means the user confirmed.
	 */
	public static int showMensagemPerguntaComConfirmacao(String mensagem, String descricao, String confirmacao) {
		verificaInicioTransacao();
		JCheckBox checkBox = new JCheckBox(confirmacao);
		// componentes
		JPanel painel = new JPanel(new BorderLayout());

		painel.add(PainelMensagemHTML.getPainelHTML(mensagem, ProcessoManager.IIiiIiiiiIIii(""), descricao),
			PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
		painel.add(checkBox, ProcessoManager.IIiiIiiiiIIii(""));

		GraphicsConfiguration gc = null;
		if (Launcher.getLauncher().getJanelaPrincipal() != null) {
			gc = Launcher.getLauncher().getJanelaPrincipal().getGraphicsConfiguration();
		}
		// Same sizing as above but minus 60 percent: 1920 gives 19*60 = 1140, so width 780, with
		// height 80.
		if (gc != null) {
			int width = gc.getBounds().width;
			painel.setPreferredSize(new Dimension(width - ((width / 100) * 60), 80));
		}
		JButton openTextInAnotherFile = new JButton(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
		openTextInAnotherFile.addActionListener((ActionEvent event) -> {
			JPanel jpanel = (JPanel) ((JButton) event.getSource()).getParent();
			JOptionPane op = (JOptionPane) jpanel.getParent();
			op.setValue(openTextInAnotherFile);
		});
		// Starts disabled even though it is the initial selection; only the checkbox listener
		// below enables it, and unticking disables it again.
		openTextInAnotherFile.setEnabled(false);

		JButton closeModal = new JButton(ProcessoManager.IIiiIiiiiIIii(""));

		closeModal.addActionListener((ActionEvent event) -> {
			JPanel jpanel = (JPanel) ((JButton) event.getSource()).getParent();
			JOptionPane op = (JOptionPane) jpanel.getParent();
			op.setValue(closeModal);
		});
		checkBox.addActionListener((ActionEvent event) -> {
			openTextInAnotherFile.setEnabled(checkBox.isSelected());
		});
		// Mostra a message dialog.
		int showOptionDialog = JOptionPane.showOptionDialog(null, painel, UnicoSistema.getNomeSistema(),
			JOptionPane.OK_CANCEL_OPTION,
			JOptionPane.QUESTION_MESSAGE, null,
			new Object[] { openTextInAnotherFile, closeModal },
			openTextInAnotherFile);
		LogSistema.escreve(Log.INFO, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")
			+ UtilExcecao.formatarMensagemExcecao(mensagem, ProcessoManager.IIiiIiiiiIIii(""), descricao)
			+ PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")
			+ confirmacao);
		return showOptionDialog;
	}

	/**
	 * Passes a null title, which the next overload replaces with a fixed string.
	 */
	public static void showMensagemAtencao(String mensagem, String detalhes) {
		showMensagemAtencao(mensagem, detalhes, null);
	}

	/**
	 * titulo goes into the HTML panel, not the window title, which is always the system name here.
	 */
	public static void showMensagemAtencao(String mensagem, String detalhes, String titulo) {
		verificaInicioTransacao();
		String title = ProcessoManager.IIiiIiiiiIIii("");
		if (titulo != null) {
			title = titulo;
		}
		JOptionPane.showMessageDialog(
			null,
			PainelMensagemHTML.getPainelHTML(mensagem, title, detalhes),
			UnicoSistema.getNomeSistema(),
			JOptionPane.WARNING_MESSAGE);
		LogSistema.escreve(Log.INFO, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")
			+ UtilExcecao.formatarMensagemExcecao(mensagem, ProcessoManager.IIiiIiiiiIIii(""), detalhes));
	}

	/**
	 * Information dialog titled with the system name and no details.
	 */
	public static void showMensagem(String mensagem) {
		showMensagem(mensagem, UnicoSistema.getNomeSistema(), JOptionPane.INFORMATION_MESSAGE, null);
	}

	/**
	 * The caller picks the window title and the JOptionPane message type.
	 */
	public static void showMensagem(String mensagem, String titulo, int tipo, String detalhes) {
		verificaInicioTransacao();
		JOptionPane.showMessageDialog(null,
			PainelMensagemHTML.getPainelHTML(mensagem, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), detalhes),
			titulo, tipo);
		LogSistema.escreve(Log.INFO, ProcessoManager.IIiiIiiiiIIii("")
			+ UtilExcecao.formatarMensagemExcecao(mensagem, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
				detalhes));
	}

	public static void showMensagemErro(String mensagem, String detalhes) {
		showMensagemErro(mensagem, null, detalhes);
	}

	/**
	 * A null or empty titulo falls back to the system name as the window title; the message is
	 * logged at INFO level even though it is an error.
	 */
	public static void showMensagemErro(String mensagem, String titulo, String detalhes) {
		String title = UnicoSistema.getNomeSistema();
		if (!Util.stringNullOrEmpty(titulo)) {
			title = titulo;
		}
		verificaInicioTransacao();
		JOptionPane.showMessageDialog(null,
			PainelMensagemHTML.getPainelHTML(mensagem, ProcessoManager.IIiiIiiiiIIii(""), detalhes),
			title, JOptionPane.ERROR_MESSAGE);
		LogSistema.escreve(Log.INFO, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")
			+ UtilExcecao.formatarMensagemExcecao(mensagem, ProcessoManager.IIiiIiiiiIIii(""), detalhes));
	}

	/**
	 * These overloads fill in the system name as title, QUESTION_MESSAGE and, unless one is given,
	 * index 0 as the default option. The two without a component use the main window as parent
	 * when the launcher has one, else null.
	 */
	public static int showMensagemEscolha(String message, Component parentComponent, String detalhes, String... opcoes) {
		return MensagemSistema.showMensagemEscolha(message, parentComponent, UnicoSistema.getNomeSistema(), detalhes,
			JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_OPTION, opcoes);
	}

	public static int showMensagemEscolha(String message, String detalhes, String... opcoes) {
		JanelaPrincipal parentComponent = null;
		if (Launcher.getLauncher() != null && Launcher.getLauncher().getJanelaPrincipal() != null) {
			parentComponent = Launcher.getLauncher().getJanelaPrincipal();
		}
		return MensagemSistema.showMensagemEscolha(message, parentComponent, UnicoSistema.getNomeSistema(), detalhes,
			JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_OPTION, opcoes);
	}

	public static int showMensagemEscolha(String message, String detalhes, int escolhaDefault, String... opcoes) {
		JanelaPrincipal parentComponent = null;
		if (Launcher.getLauncher() != null && Launcher.getLauncher().getJanelaPrincipal() != null) {
			parentComponent = Launcher.getLauncher().getJanelaPrincipal();
		}
		return MensagemSistema.showMensagemEscolha(message, parentComponent, UnicoSistema.getNomeSistema(), detalhes,
			JOptionPane.QUESTION_MESSAGE, escolhaDefault, opcoes);
	}

	/**
	 * Shows opcoes as buttons and returns the chosen index or CLOSED_OPTION. escolhaDefault
	 * indexes opcoes, so it must be in range and opcoes must not be empty, or the array access
	 * throws before any dialog appears.
	 */
	public static int showMensagemEscolha(String message, Component parentComponent, String title, String detalhes,
		int messageType, int escolhaDefault, String... opcoes) {
		// Sets a global UIManager entry before the dialog; the entry stays set for later dialogs
		// too.
		UIManager.put(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), Boolean.TRUE);

		verificaInicioTransacao();

		int option = JOptionPane.showOptionDialog(
			parentComponent, PainelMensagemHTML.getPainelHTML(message, ProcessoManager.IIiiIiiiiIIii(""), detalhes),
			title, JOptionPane.YES_NO_CANCEL_OPTION, messageType, null,
			opcoes, opcoes[escolhaDefault]);
		// Verifica se o diálogo foi fechado sem escolher uma das opções
		String cancular = option == JOptionPane.CLOSED_OPTION ? PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")
			: ProcessoManager.IIiiIiiiiIIii("") + opcoes[option];
		LogSistema.escreve(Log.INFO, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("") +
			UtilExcecao.formatarMensagemExcecao(message, ProcessoManager.IIiiIiiiiIIii(""), detalhes) + cancular);
		return option;
	}

	/**
	 * Pre-selects the button at index 0 (YES_OPTION).
	 */
	public static int showMensagemPerguntaYESNO(String mensagem, String detalhes) {
		return MensagemSistema.showMensagemPerguntaYESNO(mensagem, detalhes, JOptionPane.YES_OPTION);
	}

	/**
	 * Countdown dialog that does not close itself when the time runs out.
	 */
	public static void showMensagemInformacaoComTempo(String mensagem, String detalhes, int tempo) {
		MensagemSistema.showMensagemInformacaoComTempo(mensagem, detalhes, tempo, false);
	}

	/**
	 * Modal dialog whose only button starts disabled and counts down tempo seconds. Once enabled,
	 * the button closes the dialog, and with desligaAoFinal the timer clicks it itself. The
	 * window's close control does nothing, so the button is the only way out.
	 */
	public static void showMensagemInformacaoComTempo(String mensagem, String detalhes, int tempo, boolean desligaAoFinal) {
		verificaInicioTransacao();
		JOptionPane op = new JOptionPane(PainelMensagemHTML.getPainelHTML(mensagem,
			PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), detalhes), JOptionPane.INFORMATION_MESSAGE);
		// Builds its own JDialog instead of JOptionPane.createDialog, so the pane's button does
		// not close it; closing happens only through the listener added below.
		JDialog dialog = new JDialog((Frame) null, UnicoSistema.getNomeSistema(), true);
		dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		dialog.setIconImage(AbstractTema.getInstance().getIcone().getImage());
		dialog.getContentPane().setLayout(new BorderLayout());
		dialog.getContentPane().add(op, ProcessoManager.IIiiIiiiiIIii(""));
		dialog.setResizable(false);
		dialog.setComponentOrientation(op.getComponentOrientation());
		dialog.pack();
		dialog.setLocationRelativeTo(null);
		// Takes the first JButton found depth-first inside the pane, which is expected to be its
		// OK button.
		final JButton button = buscaBotao(op);
		button.setEnabled(false);
		button.setText(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("") + tempo + ProcessoManager.IIiiIiiiiIIii(""));
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Feche o JDialog
				dialog.dispose();
			}
		});

		int delay = 1000; // Delay em milissegundos (1000ms = 1 segundo)
		javax.swing.Timer timer = new javax.swing.Timer(delay, new ActionListener() {
			// Starts at tempo - 1 because the button already shows tempo before the first tick.
			// With tempo 3 it shows 3, then 2 after 1 s and 1 after 2 s, and the button is enabled
			// after 3 s. With tempo 1 or less, the first tick enables it.
			private int tempoAtual = tempo - 1;

			@Override
			public void actionPerformed(ActionEvent e) {
				// The timer keeps repeating after this point, so this branch runs every second
				// until the dialog is closed and the timer is stopped.
				if (tempoAtual <= 0) {
					// Habilite o botão após o tempo definido
					button.setEnabled(true);
					button.setText(Fontes.IIiiIiiiiIIii(""));
					if (desligaAoFinal) {
						// doClick fires the dispose listener, which ends the modal setVisible call
						// below.
						button.doClick();
					}
				} else {
					// Atualize o texto do botão com o tempo restante
					button.setText(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("") + tempoAtual +
						Fontes.IIiiIiiiiIIii(""));
					tempoAtual--;
				}
			}
		});
		// Inicie o Timer
		timer.start();
		// setVisible blocks here because the dialog is modal. The timer keeps firing on the event
		// thread meanwhile and is stopped once the dialog is disposed.
		dialog.setVisible(true);
		timer.stop();
	}

	/**
	 * Depth-first search for the first JButton in the component tree; returns null when parent is
	 * null or holds none. The recursive result is already a JButton, hence the cast back.
	 */
	private static JButton buscaBotao(Container parent) {
		if (parent != null) {
			for (int i = 0; i < parent.getComponentCount(); i++) {
				Component component = parent.getComponent(i);
				if (component instanceof JButton) {
					return (JButton) component;
				} else if (component instanceof Container) {
					Container container = buscaBotao((Container) component);
					if (container != null) {
						return (JButton) container;
					}
				}
			}
		}
		return null;
	}

	/**
	 * b is the index of the pre-selected option in the two-element options array, so only 0 or 1
	 * are valid.
	 */
	public static int showMensagemPerguntaYESNO(String mensagem, String detalhes, int b) {
		return MensagemSistema.showMensagemPerguntaYESNO(mensagem, detalhes, b, UnicoSistema.getNomeSistema());
	}

	public static int showMensagemPerguntaYESNO(String mensagem, String detalhes, int b, String titulo) {
		verificaInicioTransacao();
		Object[] options = { PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii("") };
		int value;
		// value is assigned inside the expression so it can be returned after logging.
		// CLOSED_OPTION picks a fixed text; otherwise the chosen option's label is appended.
		String resposta1 = ((value = JOptionPane.showOptionDialog(null,
			PainelMensagemHTML
				.getPainelHTML(mensagem, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), detalhes),
			titulo,
			JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
			options,
			options[b])) == JOptionPane.CLOSED_OPTION ? ProcessoManager.IIiiIiiiiIIii("")
				: PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("") + options[value]);
		LogSistema.escreve(Log.INFO, ProcessoManager.IIiiIiiiiIIii("")
			+ UtilExcecao.formatarMensagemExcecao(mensagem, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
				detalhes) + resposta1);
		return value;
	}

	/**
	 * Uses a JOptionPane with standard options, so its value is an Integer: 0 for yes, 1 for no, 2
	 * for cancel.
	 */
	public static int showMensagemPerguntaYESNOCANCEL(String mensagem, String detalhes) {
		verificaInicioTransacao();
		final JOptionPane jo = new JOptionPane(PainelMensagemHTML.getPainelHTML(mensagem,
			ProcessoManager.IIiiIiiiiIIii(""), detalhes), JOptionPane.QUESTION_MESSAGE,
			JOptionPane.YES_NO_CANCEL_OPTION);
		// JIDE's navigation support lets the left and right arrow keys move focus between the
		// pane's buttons.
		new ArrowKeyNavigationSupport(new Class[] { AbstractButton.class },
			new int[] { KeyEvent.VK_LEFT, KeyEvent.VK_RIGHT }).install(jo);
		JDialog dialog = jo.createDialog(UnicoSistema.getNomeSistema());
		dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		dialog.setIconImage(
			AbstractTema.getInstance().getIcone().getImage());
		dialog.setVisible(true);
		int result = JOptionPane.CLOSED_OPTION;
		// The pane's value is null when the window is closed, and that case is kept as
		// CLOSED_OPTION.
		if (jo.getValue() != null) {
			result = (Integer) jo.getValue();
		}
		String resposta = null;
		// Maps YES_OPTION (0), NO_OPTION (1) and CANCEL_OPTION (2) to a log text; anything else,
		// including CLOSED_OPTION, falls to the last branch.
		if (result == 0) {
			resposta = PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("");
		} else if (result == 1) {
			resposta = ProcessoManager.IIiiIiiiiIIii("");
		} else if (result == 2) {
			resposta = PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("");
		} else {
			resposta = ProcessoManager.IIiiIiiiiIIii("");
		}
		LogSistema.escreve(Log.INFO, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")
			+ UtilExcecao.formatarMensagemExcecao(mensagem, ProcessoManager.IIiiIiiiiIIii(""), detalhes)
			+ PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")
			+ resposta);
		return result;
	}

	public static int showMensagemPerguntaOKCANCEL(String mensagem, String detalhes) {
		verificaInicioTransacao();
		final JOptionPane jo = new JOptionPane(PainelMensagemHTML.getPainelHTML(mensagem,
			ProcessoManager.IIiiIiiiiIIii(""), detalhes), JOptionPane.QUESTION_MESSAGE,
			JOptionPane.OK_CANCEL_OPTION);
		new ArrowKeyNavigationSupport(new Class[] { AbstractButton.class },
			new int[] { KeyEvent.VK_LEFT, KeyEvent.VK_RIGHT }).install(jo);
		JDialog dialog = jo.createDialog(UnicoSistema.getNomeSistema());
		dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		dialog.setIconImage(
			AbstractTema.getInstance().getIcone().getImage());
		dialog.setVisible(true);
		int result = JOptionPane.CLOSED_OPTION;
		if (jo.getValue() != null) {
			result = (Integer) jo.getValue();
		}
		String resposta = null;
		// CANCEL_OPTION is 2, not 1, which is why there is no branch for 1; closing the window
		// lands in the else branch.
		if (result == 0) {
			resposta = PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("");
		} else if (result == 2) {
			resposta = ProcessoManager.IIiiIiiiiIIii("");
		} else {
			resposta = PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("");
		}
		LogSistema.escreve(Log.INFO, ProcessoManager.IIiiIiiiiIIii("")
			+ UtilExcecao.formatarMensagemExcecao(mensagem, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
				detalhes)
			+ ProcessoManager.IIiiIiiiiIIii("")
			+ resposta);
		return result;
	}

	/**
	 * Swing timer that carries the component whose balloon it should release when it fires.
	 */
	private static class TimerLiberaBalao extends Timer {
		public static final long serialVersionUID = -2244768796079276603L;
		private JComponent component;

		public TimerLiberaBalao(int delay, ActionListener listener) {
			super(delay, listener);
		}

		public void setComponent(JComponent component) {
			this.component = component;
		}

		public JComponent getComponent() {
			return this.component;
		}
	}

	/**
	 * Runs when the timer fires. It removes the balloon for the stored component from the map,
	 * detaches the shared listeners, closes the balloon, and clears the timer's component and the
	 * shared listener fields. A component with no balloon in the map leaves everything unchanged.
	 */
	private static class AcaoLiberarBalao implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			JComponent c = ((TimerLiberaBalao) e.getSource()).getComponent();
			if (c != null) {
				Balao balao = MensagemSistema.componentesComBalao.remove(c);
				if (balao != null) {
					balao.removeComponentListener(MensagemSistema.componentListener);
					balao.setCloseActionListener(null);
					balao.closeBalloon();
					((TimerLiberaBalao) e.getSource()).setComponent(null);
					MensagemSistema.componentListener = null;
					MensagemSistema.closeActionListener = null;
				}
			}
		}
	}

	/**
	 * Shows one balloon per component and returns at once when popups are off or the component
	 * already has one. Hidden or closed balloons arm the shared timer, and the map entry is
	 * removed only 500 ms later, so a repeat call within that window is ignored.
	 */
	private static void showMensagemBalao(JComponent parentComponent, int messageType, String title, String detail) {
		if (!MensagemSistema.mostraPopup) {
			return;
		}
		if (componentesComBalao.containsKey(parentComponent)) {
			return;
		}

		if (timerLiberaBalao == null) {
			timerLiberaBalao = new TimerLiberaBalao(500, new AcaoLiberarBalao());
			timerLiberaBalao.setRepeats(false);
		}

		if (componentListener == null) {
			componentListener = new ComponentAdapter() {
				@Override
				public void componentHidden(ComponentEvent e) {
					// Records the balloon's attached component, which is the map key, so
					// AcaoLiberarBalao removes the right entry.
					timerLiberaBalao.setComponent(((Balao) e.getSource()).getAttachedComponent());
					timerLiberaBalao.start();
				}
			};
		}

		if (closeActionListener == null) {
			closeActionListener = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					timerLiberaBalao.setComponent(((Balao) e.getSource()).getAttachedComponent());
					timerLiberaBalao.start();
				}
			};
		}

		Balao balao = new Balao(parentComponent, messageType, title, detail);

		balao.addComponentListener(componentListener);
		balao.setCloseActionListener(closeActionListener);
		balao.setVisible(true);

		// Stored after the balloon is made visible; this map entry is what blocks a second balloon
		// on the same component.
		componentesComBalao.put(parentComponent, balao);
	}

	/**
	 * Shows a message with clickable links in an HTML editor pane and opens activated links in the
	 * default browser.
	 */
	public static void showMensagemComLink(String mensagem, String texto, String href, String title, boolean newtab,
		int tipo) {
		// tipo is clamped to the JOptionPane message types 0 to 2 (error, information, warning);
		// anything else becomes 1, information.
		if (tipo < 0 || tipo > 2) {
			tipo = 1;
		}
		verificaInicioTransacao();
		// clickable message
		final Font f = (Font) UIManager.get(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
		StringBuffer fontstyle = new StringBuffer(
			ProcessoManager.IIiiIiiiiIIii("") + f.getFamily() + PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
		fontstyle.append(ProcessoManager.IIiiIiiiiIIii("")
			+ (f.isBold() ? PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("") : ProcessoManager.IIiiIiiiiIIii(""))
			+ PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
		fontstyle.append(ProcessoManager.IIiiIiiiiIIii("") + f.getSize()
			+ PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
		String html = texto;
		String style = "";
		// The extra fragment is built only when both href and title are non-empty; otherwise it
		// stays empty.
		if (!Util.stringNullOrEmpty(href) && !Util.stringNullOrEmpty(title)) {
			style = ProcessoManager.IIiiIiiiiIIii("") + href + PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")
				+ title + ProcessoManager.IIiiIiiiiIIii("");
		}
		// The test lower-cases texto first. When texto lacks the marker, it is wrapped with the
		// style, the newtab choice and the fragment; when it contains it, the style is inserted by
		// replacement instead.
		if (!texto.toLowerCase().contains(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""))) {
			html = ProcessoManager.IIiiIiiiiIIii("") + fontstyle + PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")
				+ texto + (newtab
					? ProcessoManager.IIiiIiiiiIIii("")
					: PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""))
				+ style + ProcessoManager.IIiiIiiiiIIii("");
		} else {
			html = html.replace(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
				ProcessoManager.IIiiIiiiiIIii("") + fontstyle);
		}
		JEditorPane menssage = new JEditorPane(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
			UtilExcecao.formatarMensagemExcecao(mensagem, ProcessoManager.IIiiIiiiiIIii(""), html)) {
			@Override
			public Dimension getPreferredSize() {
				Dimension pSize = super.getPreferredSize();
				int adicionalLargura = PainelMensagemHTML.getFolgaEscalaTela(this, f);
				pSize.width = pSize.width + adicionalLargura;
				return pSize;
			}
		};
		// Only ACTIVATED events (clicks) open the browser; hover enter and exit events are
		// ignored.
		menssage.addHyperlinkListener((HyperlinkEvent e) -> {
			if (!e.getEventType().equals(HyperlinkEvent.EventType.ACTIVATED)) {
				return;
			}
			UtilDesktop.abrirUrlBrowserPadrao(e.getURL().toString());
		});
		menssage.setEditable(false);
		// Takes its background colour from a UIManager entry, since the pane is non-editable.
		menssage.setBackground(UIManager.getColor(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")));
		JOptionPane.showMessageDialog(null, menssage, UnicoSistema.getNomeSistema(), tipo);
		// Logs texto as passed in, before the HTML wrapping.
		LogSistema.escreve(Log.INFO, ProcessoManager.IIiiIiiiiIIii("") + texto);
	}
}
