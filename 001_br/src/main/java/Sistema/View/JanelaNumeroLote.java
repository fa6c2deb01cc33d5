/*
 * Collects a lot number for one product and resolves it into a Lote. The caller passes the product
 * id, code and description through setValores. The user types a lot number and presses OK, and
 * confirma looks it up through NumeroLoteAcao.getLote with the typed text and the stored id. On
 * success the Lote is kept and the window disposed, so getLote returns it afterwards. On a
 * user-message exception the message is shown and the dialog stays open for another try.
 */
package Sistema.View;

import Sistema.Componentes.Button;
import Sistema.Componentes.Densidade;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.FormPanel;
import Sistema.Componentes.TextInput;
import Sistema.Control.NumeroLoteAcao;
import Sistema.Control.PdvControl;
import Sistema.RN.Estacionamento.LancaItemEstacionamento;
import Sistema.RN.Mercafacil.RetornoMercafacil;
import Sistema.Util.FontePdv;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Lote;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class JanelaNumeroLote extends Dialog {

	/**
	 * One controller reference for the class, used as the dialog owner, for centering and for
	 * showing error messages.
	 */
	private static final PdvControl PC = PdvControl.getPdvControl();

	private Button btnOK;
	private TextInput txtCodigo;
	private TextInput txtDescricao;
	private TextInput txtNumeroLote;

	/**
	 * Passed to the lot lookup in confirma; null until setValores runs, and it is passed through
	 * as null if OK is pressed before that.
	 */
	private Long idProduto;

	/**
	 * Holds the result of the last successful confirmation only; it stays null when the window is
	 * closed without a lookup that succeeded.
	 */
	private Lote lote;

	public JanelaNumeroLote() {
		super(PC.getPdv(), LancaItemEstacionamento.IIiiIiiIIiIi(""), true, false);
		this.initComponents();
		this.setSize(400, 200);
		this.setLocationRelativeTo(PC.getPdv());
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	}

	public void setValores(final Long idProduto, final String codigo,
			final String descricao) {
		this.idProduto = idProduto;
		this.txtCodigo.setText(codigo);
		this.txtDescricao.setText(descricao);
	}

	public Lote getLote() {
		return this.lote;
	}

	private void confirma() {
		try {
			this.lote = NumeroLoteAcao.getLote(this.txtNumeroLote.getText(),
					this.idProduto);
			// Disposal comes after the lookup, so an exception skips it and leaves both the window
			// and the previous lote unchanged.
			this.dispose();
		} catch (final UnicoMensagemUsuarioException um) {
			PC.exibeMensagem(um);
			// Focus goes back to the lot field so the user can correct the number and press OK
			// again without clicking.
			this.txtNumeroLote.requestFocus();
		}
	}

	private void initComponents() {
		this.txtDescricao = new TextInput(255);
		// Code and description are display-only: not editable and not focusable, so keyboard input
		// and focus traversal reach only the lot field.
		this.txtDescricao.setEditable(false);
		this.txtDescricao.setHorizontalAlignment(SwingConstants.LEFT);
		this.txtDescricao.setFocusable(false);
		this.txtDescricao.setFont(FontePdv.NEGRITO_14);

		this.btnOK = new Button();
		this.btnOK.setFont(FontePdv.NEGRITO_14);
		this.btnOK.setText(RetornoMercafacil.IIiiIiiIIiIi(""));
		this.btnOK.addActionListener(listener -> {
			this.confirma();
		});
		this.txtCodigo = new TextInput(40);
		this.txtCodigo.setEditable(false);
		this.txtCodigo.setHorizontalAlignment(SwingConstants.LEFT);
		this.txtCodigo.setFocusable(false);
		this.txtCodigo.setFont(FontePdv.NEGRITO_14);

		this.txtNumeroLote = new TextInput(40);
		this.txtNumeroLote.setFont(FontePdv.NEGRITO_14);
		this.txtNumeroLote.enviaTeclaAcao(false);

		final FormPanel painelDados = new FormPanel(Densidade.ALTA);
		painelDados.addComponent(this.txtCodigo,
				LancaItemEstacionamento.IIiiIiiIIiIi(""));
		painelDados.addComponent(this.txtDescricao,
				RetornoMercafacil.IIiiIiiIIiIi(""), true);
		painelDados.addComponent(this.txtNumeroLote,
				LancaItemEstacionamento.IIiiIiiIIiIi(""), true);

		final JPanel painelBotoes = new JPanel(new FlowLayout(FlowLayout.CENTER));
		painelBotoes.setOpaque(false);
		painelBotoes.add(this.btnOK);

		final JPanel painelConteudo = new JPanel(new BorderLayout());
		painelConteudo.setOpaque(false);
		painelConteudo.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		painelConteudo.add(painelDados, RetornoMercafacil.IIiiIiiIIiIi(""));
		painelConteudo.add(painelBotoes, LancaItemEstacionamento.IIiiIiiIIiIi(""));
		this.getContentPane().add(painelConteudo);
	}

}
