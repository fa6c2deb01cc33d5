package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.ContaCorrenteCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import java.util.List;

public class ContaCorrenteCommonRN extends AbstractRegraNegocio<ContaCorrente, ContaCorrenteCommonDAO> {

	public ContaCorrenteCommonRN() {
		super(new ContaCorrenteCommonDAO());
	}

	public ContaCorrenteCommonRN(ContaCorrenteCommonDAO dao) {
		super(dao);
	}

	public static ContaCorrenteCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ContaCorrenteCommonRN.class);
	}

	public List<ContaCorrente> getListComboBox(Sessao sessao) {
		return getListComboBox(sessao, new java.util.ArrayList<>());
	}

	public List<ContaCorrente> getListComboBox(Sessao sessao, List<Condicao> condicoes) {
		return getDao().getListComboBox(sessao, condicoes);
	}

	/**
	 * Plain integration secret of the account: stored secrets are encrypted with UnicoCrypt; a value
	 * that does not decrypt was stored in plain text and is returned as it is.
	 */
	public String descriptografaSenhaIntegracao(String senhaCriptografada) {
		if (senhaCriptografada == null || senhaCriptografada.isEmpty()) {
			return senhaCriptografada;
		}
		String senha = br.telnerio.commons.core.util.UnicoCrypt.decriptIfErroReturnNull(senhaCriptografada);
		return senha != null ? senha : senhaCriptografada;
	}
}
