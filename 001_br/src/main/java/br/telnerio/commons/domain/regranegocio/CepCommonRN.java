package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.CepCommonDAO;
import br.telnerio.commons.domain.pojo.Cep;

public class CepCommonRN extends AbstractRegraNegocio<Cep, CepCommonDAO> {

	public CepCommonRN() {
		super(new CepCommonDAO());
	}

	public CepCommonRN(CepCommonDAO dao) {
		super(dao);
	}

	public static CepCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CepCommonRN.class);
	}

	public Cep buscarPorCep(String cep) {
		return getDao().buscarPorCep(cep);
	}

	public Long maiorIdCadastrado() {
		return getDao().maiorIdCadastrado();
	}
}
