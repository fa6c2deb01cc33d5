package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.domain.pojo.Filial;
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
}
