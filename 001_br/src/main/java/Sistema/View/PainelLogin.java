/*
 * Shows the operator login form and passes its input to PdvControl. Key presses in the operator
 * field, the password field and the OK button all go to esc, which forwards function keys and
 * Escape to the controller's current action. Pressing OK runs executa, which checks the
 * credentials. On success control passes to a RegistraFechamentoCaixaAcao, sometimes after a
 * supervisor confirmation window; on failure the reason appears in a red message label.
 */
package Sistema.View;

import Sistema.Componentes.Button;
import Sistema.Componentes.PasswordInput;
import Sistema.Componentes.TextInput;
import Sistema.Control.LoginConvencionalAcao;
import Sistema.Control.PdvControl;
import Sistema.Control.RegistraFechamentoCaixaAcao;
import Sistema.Model.UsuarioPdv;
import Sistema.Tef.Elgin.CancelaTransacacaoPendenteElgin;
import Sistema.Tef.Elgin.ElginTefClient;
import Sistema.Util.FontePdv;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import evdemex.AparenciaEvdeMex;

public class PainelLogin extends JPanel
{
	PdvControl		pdvControl;
	private JButton	btnOk;
	private JLabel	labelTitulo;
	private JLabel	lblMensagem;
	private JLabel	lblSenha;
	private JLabel	lblUsuario;
	private JTextField	txtOperador;
	private JPasswordField	txtSenha;

	public PainelLogin(PdvControl pdvControl)
	{
		super();
		this.pdvControl = pdvControl;
		// This must run first, because the theme lines below call setForeground on labels that
		// only exist once initComponents has created them.
		initComponents();

		// Monta tema das janelas
		labelTitulo.setForeground(AparenciaEvdeMex.getTema().getCorTituloFrente());
		lblSenha.setForeground(AparenciaEvdeMex.getTema().getCorRotuloFrente());
		lblUsuario.setForeground(AparenciaEvdeMex.getTema().getCorRotuloFrente());
	}

	public void inicio()
	{
		// Puts the caret in the operator field, the first input of the form; Swing only grants
		// focus to a component that is showing.
		txtOperador.requestFocus();
	}

	private void esc(KeyEvent evt)
	{
		try
		{
			int keyCode = evt.getKeyCode();
			// F1..F12 viram funcoes 1..12; com Alt, 13..24
			if (keyCode >= 112 & keyCode <= 123)
			{
				int funcao = keyCode - 111;
				if (evt.isAltDown())
				{
					funcao = funcao + 12;
				}
				PdvControl.getPdvControl().getAcaoAtual().trataRequisicaoFuncao(funcao);
			}
			else
			{
				// Only Escape, code 27, goes on as a control request; every other key returns here
				// untouched, so ordinary typing in the fields is unaffected.
				if (keyCode != 27)
				{
					return;
				}
				PdvControl.getPdvControl().getAcaoAtual().trataRequisicaoControle(keyCode);
			}
		}
		catch (UnicoMensagemUsuarioException e)
		{
			// A user-message exception from the current action is only logged, and the login form
			// stays as it was.
			PdvControl.getPdvControl().getLog().escreveErro(CancelaTransacacaoPendenteElgin.IIiiIiiIIiIi(""), e);
		}
	}

	private void executa()
	{
		// The operator text, a separator string and the password are joined into one credential
		// string and looked up with 0 as the second argument; a failed login comes back as a user
		// whose isCriticado flag is set and whose critique text explains why.
		UsuarioPdv usuarioPdv = UsuarioPdv.getUsuario(txtOperador.getText() + ElginTefClient.IIiiIiiIIiIi("") +
			new String(txtSenha.getPassword()), 0, pdvControl);
		if (usuarioPdv.isCriticado())
		{
			// Erros encontrados
			lblMensagem.setText(usuarioPdv.getCritica());
			// Focus goes back to the operator field so the user can retype; the password field
			// keeps its content.
			txtOperador.requestFocus();
		}
		else
		{
			// Disabling OK keeps a second click from submitting again while the next action
			// starts; nothing in this class enables it again.
			btnOk.setEnabled(false);

			/*
			 * Login Bem Sucedido
			 */
			pdvControl.retomaFoco();

			// The supervisor check runs only when a biometric reader is attached, the user is not
			// a supervisor and property 761 of the current branch is 1; if any of these fails,
			// control falls through to the direct RegistraFechamentoCaixaAcao below.
			if (pdvControl.getLeitorBiometrico() != null && !usuarioPdv.isSupervisor() &&
				PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), 761) == 1)
			{
				// Verifica o supervisor responsável
				JanelaLogin janelaLogin = new JanelaLogin(1, "",
					CancelaTransacacaoPendenteElgin.IIiiIiiIIiIi(""), false);
				janelaLogin.setVisible(true);
				// The window's user is read after setVisible returns: no user sends the flow back
				// to a fresh LoginConvencionalAcao, and any user lets the original operator
				// continue.
				if (janelaLogin.getUsuario() == null)
				{
					pdvControl.executaAcao(new LoginConvencionalAcao());
					return;
				}
				else
				{
					pdvControl.executaAcao(new RegistraFechamentoCaixaAcao(usuarioPdv));
					return;
				}
			}
			pdvControl.executaAcao(new RegistraFechamentoCaixaAcao(usuarioPdv));
		}
	}

	private void initComponents()
	{
		btnOk = new Button();
		lblUsuario = new JLabel();
		lblSenha = new JLabel();
		txtSenha = new PasswordInput(40);
		txtOperador = new TextInput(60);
		labelTitulo = new JLabel();
		lblMensagem = new JLabel();

		setName(ElginTefClient.IIiiIiiIIiIi("")); // NOI18N
		setOpaque(false);

		btnOk.setText(CancelaTransacacaoPendenteElgin.IIiiIiiIIiIi("")); // NOI18N
		btnOk.setMaximumSize(null);
		btnOk.setMinimumSize(new Dimension(90, 23));
		btnOk.setName(ElginTefClient.IIiiIiiIIiIi("")); // NOI18N
		btnOk.setPreferredSize(null);
		btnOk.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				btnOkActionPerformed(evt);
			}
		});
		// All three inputs share esc, so function keys and Escape act the same whichever of them
		// has focus.
		btnOk.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent evt)
			{
				btnOkKeyPressed(evt);
			}
		});

		lblUsuario.setFont(FontePdv.NEGRITO_12);
		lblUsuario.setText(CancelaTransacacaoPendenteElgin.IIiiIiiIIiIi("")); // NOI18N

		lblSenha.setFont(FontePdv.NEGRITO_12);
		lblSenha.setText(ElginTefClient.IIiiIiiIIiIi("")); // NOI18N

		txtSenha.setName(CancelaTransacacaoPendenteElgin.IIiiIiiIIiIi("")); // NOI18N
		txtSenha.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent evt)
			{
				txtSenhaKeyPressed(evt);
			}
		});

		txtOperador.setFont(FontePdv.derivar(Font.BOLD, 11f));
		txtOperador.setName(ElginTefClient.IIiiIiiIIiIi("")); // NOI18N
		txtOperador.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent evt)
			{
				txtOperadorKeyPressed(evt);
			}
		});

		labelTitulo.setFont(FontePdv.NEGRITO_18);
		labelTitulo.setText(CancelaTransacacaoPendenteElgin.IIiiIiiIIiIi("")); // NOI18N

		lblMensagem.setFont(FontePdv.NEGRITO_14);
		// Error text is a fixed red rather than a theme colour; the label stays empty until
		// executa writes a critique.
		lblMensagem.setForeground(new Color(255, 0, 0));

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// Horizontally, OK is fixed at 90 px and the message label takes the rest of its row. The
		// labels form one column and the two input fields another, and the fields sit in a
		// non-resizable group so both get the same width.
		layout
			.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
					layout
						.createSequentialGroup()
						.addContainerGap()
						.addGroup(
							layout
								.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(
									layout
										.createSequentialGroup()
										.addComponent(btnOk, javax.swing.GroupLayout.PREFERRED_SIZE, 90,
											javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(lblMensagem, -1, -1, Short.MAX_VALUE))
								.addGroup(
									layout
										.createSequentialGroup()
										.addGroup(
											layout
												.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(lblUsuario).addComponent(lblSenha))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
											layout
												.createParallelGroup(GroupLayout.Alignment.LEADING, false)
												.addComponent(txtOperador)
												.addComponent(txtSenha, -1, 112, Short.MAX_VALUE)))
								.addComponent(labelTitulo)).addContainerGap()));
		// Vertically the order is the title, an 18 px gap, the operator row, the password row, a
		// 21 px gap and the OK row. OK is 23 px tall, and the message label prefers 25 px but can
		// grow.
		layout
			.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
					layout
						.createSequentialGroup()
						.addComponent(labelTitulo)
						.addGap(18, 18, 18)
						.addGroup(
							layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(lblUsuario)
								.addComponent(txtOperador, javax.swing.GroupLayout.PREFERRED_SIZE,
									javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(
							layout
								.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(txtSenha, javax.swing.GroupLayout.PREFERRED_SIZE,
									javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addComponent(lblSenha))
						.addGap(21, 21, 21)
						.addGroup(
							layout
								.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(btnOk, javax.swing.GroupLayout.PREFERRED_SIZE, 23,
									javax.swing.GroupLayout.PREFERRED_SIZE)
								.addComponent(lblMensagem, -1, 25, Short.MAX_VALUE)).addContainerGap()));
	}

	private void btnOkActionPerformed(ActionEvent evt)
	{
		executa();
	}

	private void txtOperadorKeyPressed(KeyEvent evt)
	{
		esc(evt);
	}

	private void txtSenhaKeyPressed(KeyEvent evt)
	{
		esc(evt);
	}

	private void btnOkKeyPressed(KeyEvent evt)
	{
		esc(evt);
	}

	/**
	 * These getters hand out the live components, so text changed through them is exactly what
	 * executa reads next.
	 */
	public JPasswordField getTxtSenha()
	{
		return txtSenha;
	}

	public JTextField getTxtOperador()
	{
		return txtOperador;
	}

	public JButton getBtnOk()
	{
		return btnOk;
	}

}
