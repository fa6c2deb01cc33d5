/*
 * Hosts a configuration form from a PdvConfControle in a modal, screen-sized dialog, with the form
 * in a scroll pane above right-aligned Gravar and Cancelar buttons. The constructor gets the form
 * from the controle, registers keyboard shortcuts on it, installs the content and only then asks
 * the controle to bind its properties. Saving validates and writes the properties through the
 * controle, then sends the subclass's request via GravaConfiguracaoPdv. The dialog closes only if
 * every step succeeds. Subclasses supply the request and the isBasePdv flag.
 */
package Sistema.Util.PdvConf;

import Sistema.Componentes.Dialog;
import Sistema.RN.BuscaProdutoNfceOperacaoNaoFiscal;
import Sistema.RN.GravaConfiguracaoPdv;
import Sistema.Remoto.ClientPdv;
import Sistema.View.Tecladonumerico.TecladoNumericoParam;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

import evdemex.dto.pdv.GravaConfiguracaoPdvRequest;
import evdemex.view.pdvconf.PdvConfCaminhoDasAbas;
import evdemex.view.pdvconf.PdvConfCapturaTela;
import evdemex.view.pdvconf.PdvConfControle;

public abstract class AbstractPdvConfView<E extends PdvConfControle> extends Dialog {

	private final E controle;
	private final ClientPdv client;
	private UnicoButton btnGravar;
	private UnicoButton btnCancelar;
	/**
	 * Root pane's own glass pane, kept so capturarTela can put it back after showing the capture
	 * overlay.
	 */
	private final Component glassPane;
	private final PdvConfCapturaTela pct;

	/**
	 * Called by gravar only after the controle has validated and written its properties.
	 */
	public abstract GravaConfiguracaoPdvRequest getRequest();

	public abstract boolean isBasePdv();

	protected AbstractPdvConfView(final E controle, final ClientPdv client) {
		super("");
		this.client = client;
		this.controle = controle;
		// Captured before any swap, so this is always the root pane's original glass pane.
		this.glassPane = getGlassPane();
		this.pct = new PdvConfCapturaTela(this);
		setHabilitaTAB(false);
		setModal(true);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setContentPane(criarContentPanel());
		controle.bindPropriedades();
		// Maximum window bounds leave out screen insets such as a taskbar, so the dialog fills the
		// usable area.
		setBounds(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds());
		setLocationRelativeTo(null);
	}

	private JPanel criarContentPanel() {
		final UnicoFormPanel form = controle.getView();
		// Alt+F1 alterna a captura de tela, Alt+F2 procura o caminho das abas, F10 grava
		teclaAtalho(form, KeyEvent.VK_F1, InputEvent.ALT_DOWN_MASK, event -> capturarTela());
		teclaAtalho(form, KeyEvent.VK_F2, InputEvent.ALT_DOWN_MASK, event -> new PdvConfCaminhoDasAbas(form).procurarCaminho());
		teclaAtalho(form, KeyEvent.VK_F10, 0, getBtnGravar().getActionPerformed());
		// Forms are packed before the scroll pane wraps them, so the scroll pane sizes to the
		// packed layout.
		form.packAllForms();
		final JPanel panel = new JPanel(new BorderLayout());
		panel.add(criarRolagem(form), BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""));
		panel.add(getPanelBotoes(), TecladoNumericoParam.IIiiIiiIIiIi(""));
		return panel;
	}

	private JScrollPane criarRolagem(final JPanel panel) {
		final JScrollPane pane = new JScrollPane(panel);
		pane.setBorder(null);
		// 16 pixels per wheel or arrow step instead of Swing's default of 1.
		pane.getVerticalScrollBar().setUnitIncrement(16);
		pane.getHorizontalScrollBar().setUnitIncrement(16);
		return pane;
	}

	private void teclaAtalho(final JPanel component, final int keyCode, final int modifiers, final ActionListener listener) {
		// WHEN_IN_FOCUSED_WINDOW fires the shortcut whichever component inside the dialog has
		// focus.
		component.registerKeyboardAction(listener, KeyStroke.getKeyStroke(keyCode, modifiers), JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	private void capturarTela() {
		// Each call swaps between pct and the saved glass pane and flips the visibility of both.
		// Alternate presses therefore show and hide the capture overlay. The ternary reads pct's
		// visibility before it is flipped.
		setGlassPane(!pct.isVisible() ? pct : glassPane);
		pct.setVisible(!pct.isVisible() ? true : false);
		pct.repaint();
		glassPane.setVisible(!glassPane.isVisible() ? true : false);
		glassPane.repaint();
	}

	private JPanel getPanelBotoes() {
		final JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		panel.add(getBtnGravar());
		panel.add(getBtnCancelar());
		return panel;
	}

	/**
	 * Created lazily so the F10 binding and the button panel both use the same instance.
	 */
	public UnicoButton getBtnGravar() {
		if (btnGravar == null) {
			btnGravar = new UnicoButton(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""),
					TecladoNumericoParam.IIiiIiiIIiIi(""), IconesFactory.Botoes.GRAVAR);
			btnGravar.addActionListener(event -> gravar());
		}
		return btnGravar;
	}

	public UnicoButton getBtnCancelar() {
		if (btnCancelar == null) {
			btnCancelar = new UnicoButton(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""),
					TecladoNumericoParam.IIiiIiiIIiIi(""), IconesFactory.Botoes.CANCELAR);
			// Closes without saving anything.
			btnCancelar.addActionListener(event -> dispose());
		}
		return btnCancelar;
	}

	private void gravar() {
		try {
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// Validation runs before anything is written. A rejection throws and skips every later
			// step, so the dialog stays open.
			controle.validarPropriedades();
			controle.gravarPropriedades();
			new GravaConfiguracaoPdv(client).gravar(getRequest(), isBasePdv());
			dispose();
		} catch (final UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		} finally {
			setCursor(Cursor.getDefaultCursor());
		}
	}

	public E getControle() {
		return controle;
	}

}
