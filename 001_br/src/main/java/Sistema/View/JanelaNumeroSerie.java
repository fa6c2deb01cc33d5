/*
 * Asks for a serial number for the product whose code and description the caller sets through
 * setValores. On OK, confirma reads the typed serial and runs four checks in a fixed order: not
 * empty, not already used in the current operation, not already sold, and present in stock. The
 * first check that fails shows a message and returns, leaving the dialog open. When all pass, the
 * serial is stored and the dialog is hidden rather than disposed, and the caller reads it with
 * getNumeroSerieInformado.
 */
package Sistema.View;

import Sistema.BaseLocal.CargaBaseLocal;
import Sistema.Componentes.Button;
import Sistema.Componentes.Densidade;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.FormPanel;
import Sistema.Componentes.TextInput;
import Sistema.Control.PdvControl;
import Sistema.RN.TrataExceptionSwingWorker;
import Sistema.Util.FontePdv;
import Sistema.Util.NumeroSerie;
import Sistema.Util.UIUtil;

import br.telnerio.commons.core.util.Util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class JanelaNumeroSerie extends Dialog {

	private static final PdvControl PC = PdvControl.getPdvControl();

	private Button btnOK;
	private TextInput txtCodigo;
	private TextInput txtDescricao;
	private TextInput txtNumeroSerie;

	/**
	 * Set only once every check in confirma passes. Nothing resets it, so a reused instance keeps
	 * the last accepted serial until a new one passes.
	 */
	private String numeroSerieInformado;

	public JanelaNumeroSerie() {
		super(PC.getPdv(), TrataExceptionSwingWorker.IIiiIiiIIiIi(""), true, false);
		this.initComponents();
		UIUtil.setCorRotulos(this);
		this.setSize(400, 200);
		this.setLocationRelativeTo(PC.getPdv());
	}

	public void setValores(final String codigo, final String descricao) {
		this.txtCodigo.setText(codigo);
		this.txtDescricao.setText(descricao);
	}

	private void confirma() {
		// The code field's text is the product key for all three lookups, so setValores must have
		// filled it before OK is pressed.
		final String codigo = this.txtCodigo.getText();
		final String numeroSerie = this.txtNumeroSerie.getText();
		// The empty check comes first, so input with no value never reaches the three NumeroSerie
		// lookups below.
		if (Util.stringNullOrEmpty(numeroSerie)) {
			PC.exibeMensagem(CargaBaseLocal.IIiiIiiIIiIi(""),
					TrataExceptionSwingWorker.IIiiIiiIIiIi(""));
			return;
		} else if (NumeroSerie.isUsadoNaOperacao(PC.getOperacaoContexto(),
				codigo, numeroSerie)) {
			PC.exibeMensagem(CargaBaseLocal.IIiiIiiIIiIi(""),
					TrataExceptionSwingWorker.IIiiIiiIIiIi(""));
			return;
		} else if (NumeroSerie.isVendido(codigo, numeroSerie)) {
			PC.exibeMensagem(CargaBaseLocal.IIiiIiiIIiIi(""),
					TrataExceptionSwingWorker.IIiiIiiIIiIi(""));
			return;
		} else if (!NumeroSerie.isEmEstoque(PC, codigo, numeroSerie)) {
			PC.exibeMensagem(CargaBaseLocal.IIiiIiiIIiIi(""),
					TrataExceptionSwingWorker.IIiiIiiIIiIi(""));
			return;
		}
		// The value is stored before hiding, so a caller that resumes once the dialog is no longer
		// visible already sees the accepted serial.
		this.numeroSerieInformado = numeroSerie;
		// Hiding rather than disposing keeps the instance and its fields usable by the caller
		// after it closes.
		this.setVisible(false);
	}

	private void initComponents() {
		this.txtCodigo = new TextInput(40);
		// Code and description cannot be edited or focused, so only the serial field accepts
		// typing.
		this.txtCodigo.setEditable(false);
		this.txtCodigo.setHorizontalAlignment(SwingConstants.LEFT);
		this.txtCodigo.setFocusable(false);
		this.txtCodigo.setFont(FontePdv.NEGRITO_14);
		this.txtCodigo.enviaTeclaAcao(false);

		this.txtDescricao = new TextInput(255);
		this.txtDescricao.setEditable(false);
		this.txtDescricao.setHorizontalAlignment(SwingConstants.LEFT);
		this.txtDescricao.setFocusable(false);
		this.txtDescricao.setFont(FontePdv.NEGRITO_14);

		this.btnOK = new Button(CargaBaseLocal.IIiiIiiIIiIi(""));
		this.btnOK.setFont(FontePdv.NEGRITO_14);
		this.btnOK.addActionListener(listener -> {
			this.confirma();
		});
		this.txtNumeroSerie = new TextInput(40);
		this.txtNumeroSerie.setFont(FontePdv.NEGRITO_14);
		this.txtNumeroSerie.setPreferredSize(new Dimension(6, 24));
		this.txtNumeroSerie.enviaTeclaAcao(false);

		final FormPanel painelDados = new FormPanel(Densidade.ALTA);
		painelDados.addComponent(this.txtCodigo,
				TrataExceptionSwingWorker.IIiiIiiIIiIi(""));
		painelDados.addComponent(this.txtDescricao,
				CargaBaseLocal.IIiiIiiIIiIi(""), true);
		painelDados.addComponent(this.txtNumeroSerie,
				TrataExceptionSwingWorker.IIiiIiiIIiIi(""), true);

		final JPanel painelBotoes = new JPanel(new FlowLayout(FlowLayout.CENTER));
		painelBotoes.setOpaque(false);
		painelBotoes.add(this.btnOK);

		final JPanel painelConteudo = new JPanel(new BorderLayout());
		painelConteudo.setOpaque(false);
		// Applied as an equal 2-pixel empty border on all four sides of the content panel.
		final int aba = 2;
		painelConteudo.setBorder(BorderFactory
				.createEmptyBorder(aba, aba, aba, aba));
		painelConteudo.add(painelDados, CargaBaseLocal.IIiiIiiIIiIi(""));
		painelConteudo.add(painelBotoes,
				TrataExceptionSwingWorker.IIiiIiiIIiIi(""));
		this.getContentPane().add(painelConteudo);
	}

	public String getNumeroSerieInformado() {
		return this.numeroSerieInformado;
	}

}
