/*
 * Shows a login dialog with a user field and a password field and decides whether access is
 * granted. The user field is pre-filled with the last logged user read from the Contexto
 * properties. On confirm, gravarObjeto counts the attempt, validates the credentials through
 * UsuarioCommonRN and, outside password-check mode, forces a password change when the password is
 * expired or temporary. Callers read isPermiteAcesso, getUsuario and getIdUsuario after the dialog
 * closes. The two mode flags must be set before confirming, because gravarObjeto reads them at
 * that moment.
 */
package br.telnerio.desktop.sistema;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.regranegocio.UsuarioCommonRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoPasswordField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Login extends UnicoDialog {

	public static final long serialVersionUID = -840727939852820335L;

	/**
	 * Reset to false at the start of every gravarObjeto call and set to true only after validation
	 * and any forced password change finish without an exception.
	 */
	private boolean permiteAcesso = false;
	/**
	 * Counts confirm attempts in this dialog instance and is never reset, so a fourth confirm is
	 * refused.
	 */
	private int nroTentativas = 0;
	/**
	 * Stays null until validarLogin returns, which is why getIdUsuario falls back to 0L.
	 */
	private Usuario usuario;

	private String ultimoUsuarioLogado;

	private UnicoPanel panelCampos;
	private UnicoPasswordField txtSenha;
	private UnicoTextField txtUsuario;

	private boolean apenasVerificarSenha;// true:modo atualizar usuario(nao pode ser login) - false:modo login
	private boolean trocarUsuario;// true: somente para trocar usuario - false:login no sistema

	public Login() {
		this(false);
	}

	public Login(boolean mostrarPainelAcima) {
		// Without an explicit message, a fixed decoded text is used for the top bar.
		this(mostrarPainelAcima, ImportarPedidoRN.IIiiIiiiiIIii(""));
	}

	public Login(boolean mostrarPainelAcima, String mensagem) {
		// The title joins decoded text pieces with the system name and version from UnicoSistema.
		super(AgendamentoUtil.IIiiIiiiiIIii("") + UnicoSistema.getNomeSistema() + ImportarPedidoRN.IIiiIiiiiIIii("") + UnicoSistema.getVersao());

		if (mostrarPainelAcima) {// barra superior
			UnicoPanel painelTopo = new UnicoPanel(new BorderLayout());
			painelTopo.setBorder(BorderFactory.createEmptyBorder(5, 1, 5, 5));

			painelTopo.add(new JLabel(mensagem), AgendamentoUtil.IIiiIiiiiIIii(""));
			painelTopo.add(new JLabel(ImportarPedidoRN.IIiiIiiiiIIii("")), AgendamentoUtil.IIiiIiiiiIIii(""));
			getContentPane().add(painelTopo, ImportarPedidoRN.IIiiIiiiiIIii(""));
			// Sizes the dialog from the fields panel plus room for the top bar, then centres it on
			// screen.
			this.setBounds(0, 0, panelCampos.getWidth() + 20, panelCampos.getHeight() + 100);
			this.setLocationRelativeTo(null);
		}
	}

	/**
	 * Makes the window close button do nothing and hides and disables cancel, so the dialog cannot
	 * be dismissed by either of them.
	 */
	public void setNaoPermitirSairsemDigitarUsuario() {
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		getBotaoCancelar().setVisible(false);
		getBotaoCancelar().setEnabled(false);
	}

	@Override
	protected JPanel criarContentPanel() {
		panelCampos = new UnicoPanel(new BorderLayout());
		panelCampos.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));

		UnicoForm cp = new UnicoForm("");
		cp.setEspacoVEntreCampos(6);
		cp.setMargem(20, 4, 20, 20);

		cp.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), getTxtUsuario(), 35, true);
		cp.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), getTxtSenha(), 35, true);
		cp.pack();

		panelCampos.add(cp, AgendamentoUtil.IIiiIiiiiIIii(""));

		return panelCampos;
	}

	public UnicoPasswordField getTxtSenha() {
		if (txtSenha == null) {
			txtSenha = new UnicoPasswordField(256, "");
		}
		return txtSenha;
	}

	private UnicoTextField getTxtUsuario() {
		if (txtUsuario == null) {
			txtUsuario = new UnicoTextField(10, "");

			// When a last user is stored, the text is selected so that typing replaces it instead
			// of appending to it.
			ultimoUsuarioLogado = Contexto.getInstance().getProperties().getProperty(ImportarPedidoRN.IIiiIiiiiIIii(""));

			if (ultimoUsuarioLogado != null && !ultimoUsuarioLogado.isEmpty()) {
				txtUsuario.setText(ultimoUsuarioLogado);
				txtUsuario.selectAll();
			}
		}
		return txtUsuario;
	}

	public boolean isPermiteAcesso() {
		return permiteAcesso;
	}

	/**
	 * If the change dialog ends without isOk, the system shutdown is requested.
	 */
	private void chamaJanelaAlterarSenha(Long pIdUsuario) throws UnicoMensagemUsuarioException {
		AlterarSenha altSenha = new AlterarSenha(pIdUsuario);
		altSenha.setVisible(true);
		if (!altSenha.isOk()) {
			// Se o usuário não digitou as informações para alterar a senha será deslogado do sistema
			SairSistema.getInstance().shutDown(false);
		}
	}

	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		this.permiteAcesso = false;
		// The check runs before the increment. Calls one to three reach validarLogin and the
		// fourth only shows an error, with permiteAcesso left false.
		if (nroTentativas == 3) {
			MensagemSistema.showMensagemErro(AgendamentoUtil.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""));
			return;
		}

		// The counter rises before validation, so an attempt whose validation throws still counts.
		nroTentativas++;

		usuario = UsuarioCommonRN.getInstance().validarLogin(getTxtUsuario().getValorString(), getTxtSenha().getValorString(), !apenasVerificarSenha,
					!this.trocarUsuario);

		// The expired check comes first, so the temporary check runs only for a password that is
		// not expired. In password-check mode both checks are skipped.
		if (!apenasVerificarSenha && UsuarioCommonRN.getInstance().isSenhaExpirada(getTxtUsuario().getValorString())) {// SE FOR MODO ATUALIZAR USUARIO NUNCA DEIXA SENHA EXPIRADA
			MensagemSistema.showMensagemInformacao(AgendamentoUtil.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""));
			chamaJanelaAlterarSenha(usuario.getId());
		} else {//negocio para senha temporaria
			if (!apenasVerificarSenha && UsuarioCommonRN.getInstance().isSenhaTemporaria(getTxtUsuario().getValorString())) {// SE FOR MODO ATUALIZAR USUARIO NUNCA DEIXA SENHA TEMPORARIA - NAO OBRIGA
				MensagemSistema.showMensagemInformacao(AgendamentoUtil.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii("")); //a senha foi resetada ou eh temporaria.
				chamaJanelaAlterarSenha(usuario.getId());
			}
		}

		this.permiteAcesso = true;

	}

	public String getUsuario() {
		return usuario.getCodigo();
	}

	/**
	 * Returns 0L rather than null when no user has been validated yet.
	 */
	public Long getIdUsuario() {
		return usuario != null ? usuario.getId() : 0L;
	}

	public boolean isApenasVerificarSenha() {
		return apenasVerificarSenha;
	}

	public void setApenasVerificarSenha(boolean apenasVerificarSenha) {
		this.apenasVerificarSenha = apenasVerificarSenha;
	}

	public void setTrocarUsuario(boolean trocarUsuario) {
		this.trocarUsuario = trocarUsuario;
	}

	@Override
	public void acaoOk() throws UnicoMensagemUsuarioException {
		// Focus moves to the password field before the inherited confirm logic runs.
		getTxtSenha().grabFocus();
		super.acaoOk();
	}

}
