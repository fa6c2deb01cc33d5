/*
 * Edit transaction for users that ties UsuarioView to UsuarioRN. Loading an id fills the form's
 * biometrics and linked conta corrente ids. Building the object hashes a generated password in
 * mode 0 and encrypts the SMTP password. verificaGravar may ask whether to end the user's open
 * sessions, and grava refreshes the logged-in user's CRM data. depoisGravar audits the change,
 * stores the conta corrente links, shows a new password and ends sessions when asked. novaSenha
 * and encerrarSessoesAoGravar carry state from earlier steps into depoisGravar.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.ItemComboBox;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.BCrypt;
import br.telnerio.commons.core.util.GravarAuditoriaUsuario;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.UnicoCrypt;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.regranegocio.UsuarioBiometriaCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteUsuarioRN;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class UsuarioTransacao extends JanelaTransacao<UsuarioView> {

	public static final long serialVersionUID = 108445162031036885L;

	/**
	 * Plain generated password, kept only so depoisGravar can show it. Only its BCrypt hash is put
	 * on the object.
	 */
	private String novaSenha;
	/**
	 * Set only when the user confirms ending sessions. It is reset at the start of every
	 * verificaGravar, so an answer from an earlier save is not reused.
	 */
	private boolean encerrarSessoesAoGravar;

	public UsuarioTransacao(final String id, final String propriedadeCaminhoClasse) {
		super(id, propriedadeCaminhoClasse);

		setTransacaoImprimivel(true);
		setFormPanel(new UsuarioView());
		setRegraNegocio(UsuarioRN.getInstance());
	}

	@Override
	protected Usuario getObjeto() throws UnicoMensagemUsuarioException {
		final Usuario object = (Usuario) super.getObjeto();
		String senhaServidorSmtp = getFormPanel().getEditSenhaServidorSmtp().getValorString();

		// In mode 0 a new password is generated and hashed with a fresh BCrypt salt.
		if (getModo() == 0) {
			novaSenha = geraSenha();
			object.setSenha(BCrypt.hashpw(novaSenha, BCrypt.gensalt()));
		}

		// A null or empty SMTP password is stored as null; any other value is encrypted with
		// UnicoCrypt first.
		object.getPreferenciaUsuario().setSenhaServidorSmtp(
				Util.stringNullOrEmpty(senhaServidorSmtp) ? null : UnicoCrypt.cript(senhaServidorSmtp));

		object.setBiometrias(getFormPanel().getBiometriaView().getBiometrias());

		return object;
	}

	@Override
	public void setIdBinding(final Object id) throws UnicoMensagemUsuarioException {
		super.setIdBinding(id);

		// A null id loads nothing extra. Otherwise the id is cast to Long to fetch biometrics and
		// linked conta corrente ids.
		if (id != null) {
			getFormPanel().getBiometriaView()
					.setBiometrias(UsuarioBiometriaCommonRN.getInstance().buscarListaPorUsuario((Long) id));

			getFormPanel().getComboContaCorrente()
					.setValor(ContaCorrenteUsuarioRN.getInstance().buscarIdsContasPorUsuario((Long) id));
		}
	}

	@Override
	protected void verificaGravar() throws UnicoMensagemUsuarioException {
		encerrarSessoesAoGravar = false;

		// A false answer returns before super.verificaGravar, so the save goes no further.
		if (!confirmarEncerramentoSessoes()) {
			return;
		}

		super.verificaGravar();
	}

	// Ao inativar um usuário com sessão aberta, pergunta se as sessões devem ser encerradas ao gravar
	private boolean confirmarEncerramentoSessoes() throws UnicoMensagemUsuarioException {
		// A question is possible only in mode 1 with inativo selected, and only when the
		// original's inativo value is not 5 >> 2 = 1.
		if (getModo() == 1 && getFormPanel().isInativoSelecionado()) {
			final Usuario usuarioOriginal = getFormPanel().getObjetoOriginal();
			if (usuarioOriginal != null && usuarioOriginal.getId() != null
					&& usuarioOriginal.getInativo().intValue() != (5 >> 2)) {
				// Without an open session, (4 ^ 5) = 1 gives true and the save proceeds without
				// asking.
				if (!UsuarioRN.getInstance().possuiSessaoAberta(usuarioOriginal.getId())) {
					return (4 ^ 5) != 0;
				}

				// Any answer other than 0 returns (5 >> 3) = 0, i.e. false, and cancels the save.
				// Answer 0 sets the flag and returns (2 ^ 3) = 1, i.e. true.
				if (MensagemSistema.showMensagemPerguntaYESNO(ActionEncerrarMdfe.IIiiIiiiiIIii(""),
						CondicaoPagamentoComparacao.IIiiIiiiiIIii("") + Util.newLine()
								+ ActionEncerrarMdfe.IIiiIiiiiIIii("")) != 0) {
					return (5 >> 3) != 0;
				}

				encerrarSessoesAoGravar = (2 ^ 3) != 0;

				return (2 ^ 3) != 0;
			}
		}

		return true;
	}

	@Override
	protected void grava(final Sessao continuarUsandoConexao) throws UnicoMensagemUsuarioException {
		super.grava(continuarUsandoConexao);

		// If the CRM module is active and the saved user is the logged-in one, setor and escopo
		// CRM are copied to the Contexto user so the running session uses the saved values.
		if (ModuloManager.getInstance().isAtivo(Modulo.CRM)
				&& Contexto.getInstance().getUsuario().getId().equals(getObjetoGravado().getId())) {
			Contexto.getInstance().getUsuario().setIdSetor(((Usuario) getObjetoGravado()).getIdSetor());
			Contexto.getInstance().getUsuario().setEscopoCRM(((Usuario) getObjetoGravado()).getEscopoCRM());
		}
	}

	@Override
	protected void depoisGravar() throws UnicoMensagemUsuarioException {
		final List<Long> idsContaCorrente = new ArrayList<>();

		Object[] selectedObjects = getFormPanel().getComboContaCorrente().getSelectedObjects();
		// A null selection leaves the list empty, and the empty list is still passed to
		// gravarDeletar.
		if (selectedObjects != null) {
			for (final Object object : selectedObjects) {
				final ItemComboBox itemCombo = (ItemComboBox) object;
				idsContaCorrente.add((Long) itemCombo.getId());
			}
		}

		// The audit receives the mode plus the original and saved objects.
		GravarAuditoriaUsuario.getInstance().gravar(Contexto.getInstance().getSessao(), getRegraNegocio().getTabela(),
				getModo(), getFormPanel().getObjetoOriginal(), getObjetoGravado());

		ContaCorrenteUsuarioRN.getInstance().gravarDeletar(Contexto.getInstance().getSessao(), idsContaCorrente,
				getObjetoGravado().getId());

		// In mode 0, insert at offset 3 ^ 3 = 0 puts the first text before the user's name and the
		// plain novaSenha.
		if (getModo() == 0) {
			final Usuario usuario = (Usuario) getObjetoGravado();
			MensagemSistema.showMensagemInformacao(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""),
					new StringBuilder().insert(3 ^ 3, ActionEncerrarMdfe.IIiiIiiiiIIii(""))
							.append(usuario.getNome()).append(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""))
							.append(novaSenha).toString());
		}

		// Sessions are ended through a fresh ConnectionSql connection, and the user's code and
		// name are logged.
		if (encerrarSessoesAoGravar) {
			final Usuario usuario = (Usuario) getObjetoGravado();
			UsuarioRN.getInstance().encerrarSessoesUsuario(ConnectionSql.getConnection(), usuario.getId());
			LogSistema.escreve(Log.INFO,
					ActionEncerrarMdfe.IIiiIiiiiIIii("") + usuario.getCodigo()
							+ CondicaoPagamentoComparacao.IIiiIiiiiIIii("") + usuario.getNome()
							+ ActionEncerrarMdfe.IIiiIiiiiIIii(""));
		}
	}

	private String geraSenha() {
		final SecureRandom random = new SecureRandom();
		// nextInt(10000) gives 0 to 9999 with no zero padding, so 42 becomes "42".
		return Integer.toString(random.nextInt(10000));
	}
}
