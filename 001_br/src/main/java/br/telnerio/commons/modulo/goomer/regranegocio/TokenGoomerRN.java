/*
 * Keeps one TokenGoomer row per branch, keyed by the idFilial of the Sessao. The row holds the
 * authToken and refreshToken taken from a Token.
 */
package br.telnerio.commons.modulo.goomer.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.TokenGoomer;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.goomer.dao.TokenGoomerDAO;

import evlarix.integracao.goomer.json.Token;

public class TokenGoomerRN extends AbstractRegraNegocio<TokenGoomer, TokenGoomerDAO> {

	public TokenGoomerRN() {
		this(new TokenGoomerDAO());
	}

	public TokenGoomerRN(TokenGoomerDAO dao) {
		super(dao);
	}

	public static TokenGoomerRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(TokenGoomerRN.class);
	}

	/**
	 * Works as an upsert. It loads the branch's row, or creates one and sets its idFilial, then
	 * overwrites both tokens. It calls incluir when Util.longNullOuZero reports the id as unset
	 * and alterar otherwise, so calling it again for the same branch replaces the stored tokens.
	 */
	public void persistirToken(Token token, Sessao sessao) throws UnicoMensagemUsuarioException {
		TokenGoomer entrada = buscarPorIdFilial(sessao.getIdFilial());

		if (entrada == null) {
			entrada = new TokenGoomer();
			entrada.setIdFilial(sessao.getIdFilial());
		}

		entrada.setToken(token.authToken);
		entrada.setRefreshToken(token.refreshToken);

		if (Util.longNullOuZero(entrada.getId())) {
			incluir(entrada, sessao);

		} else {
			alterar(entrada, sessao);

		}
	}

	public TokenGoomer buscarPorIdFilial(Long idFilial) {
		return getDao().buscarPorIdFilial(idFilial);
	}

}
