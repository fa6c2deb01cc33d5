package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Email;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.PreferenciaUsuario;
import br.telnerio.commons.domain.pojo.enuns.TipoServicoCaixaEmail;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.dao.CaixaEmailDAO;
import br.telnerio.commons.domain.pojo.CaixaEmail;

public class CaixaEmailRN extends AbstractRegraNegocio<CaixaEmail, CaixaEmailDAO> {

	public CaixaEmailRN() {
		super(new CaixaEmailDAO());
	}

	public CaixaEmailRN(CaixaEmailDAO dao) {
		super(dao);
	}

	public static CaixaEmailRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CaixaEmailRN.class);
	}

	/**
	 * The mailbox of the user when there is one, else the first mailbox of the filial that belongs to no user.
	 */
	public CaixaEmail getCaixaEmailPadrao(Usuario usuario, Filial filial) {
		if (usuario != null && usuario.getId() != null) {
			CaixaEmail caixaUsuario = getDao().buscarPorIdUsuario(usuario.getId());
			if (caixaUsuario != null) {
				return caixaUsuario;
			}
		}
		if (filial == null) {
			return null;
		}
		return getDao().buscarPor(new Condicao("idfilial", Operador.IGUAL, filial.getId()), new Condicao("idusuario", Operador.IS_NULL));
	}

	/**
	 * Address of the default mailbox of the user or filial; null when there is none.
	 */
	public String getEmailPadrao(Usuario usuario, Filial filial) {
		CaixaEmail caixaEmail = getCaixaEmailPadrao(usuario, filial);
		return caixaEmail != null ? caixaEmail.getEmailPadrao() : null;
	}

	/**
	 * Creates the mailbox of each user from the SMTP data kept in the user preferences, for users that have
	 * an SMTP server there and no mailbox yet.
	 */
	public void popularPorPreferenciasUsuarios(Sessao sessao) throws UnicoMensagemUsuarioException {
		for (PreferenciaUsuario preferencia : PreferenciaUsuarioCommonRN.getInstance().buscarLista()) {
			if (preferencia.getIdUsuario() == null || Util.stringNullOrEmpty(preferencia.getServidorSmtp())
					|| Util.stringNullOrEmpty(preferencia.getEmailPadrao()) || getDao().buscarPorIdUsuario(preferencia.getIdUsuario()) != null) {
				continue;
			}
			CaixaEmail caixaEmail = new CaixaEmail();
			caixaEmail.setIdUsuario(preferencia.getIdUsuario());
			caixaEmail.setTipoServico(TipoServicoCaixaEmail.PERSONALIZADO);
			caixaEmail.setEmailPadrao(preferencia.getEmailPadrao());
			caixaEmail.setUsuarioSmtp(preferencia.getEmailPadrao());
			caixaEmail.setServidorSmtp(preferencia.getServidorSmtp());
			caixaEmail.setPortaSmtp(Util.string2Integer(preferencia.getPortaServidorSmtp(), 0));
			caixaEmail.setSenhaSmtp(preferencia.getSenhaServidorSmtp());
			getDao().incluir(sessao, caixaEmail);
		}
	}

	/**
	 * Sends a test message through the given mailbox to the given address; true once it was sent.
	 */
	public boolean testarEmail(Sessao sessao, CaixaEmail caixaEmail, String destino) throws UnicoMensagemUsuarioException {
		return Email.enviar(sessao, Email.getParametrosEmail(sessao, caixaEmail), destino, null, "Teste de e-mail",
				"E-mail de teste enviado pela caixa " + caixaEmail.getEmailPadrao(), null, null, false);
	}
}
