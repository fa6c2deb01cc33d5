package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.domain.pojo.CpfToken;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.pdv.dao.CpfTokenDAO;
import java.util.Map;

public class CpfTokenRN extends AbstractRegraNegocio<CpfToken, CpfTokenDAO> {

	public CpfTokenRN() {
		super(new CpfTokenDAO());
	}

	@Override
	protected CpfTokenDAO getDao() {
		return (CpfTokenDAO) super.getDao();
	}

	public Map<Long, String> buscarCpfsNaoTokenizados(int offset) {
		return getDao().buscarCpfsNaoTokenizados(offset);
	}

	public CpfToken buscarPorCpf(String cpf) {
		return getDao().buscarPorCpf(cpf);
	}

	public CpfToken buscarPorToken(String token) {
		return getDao().buscarPorToken(token);
	}

	public static CpfTokenRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CpfTokenRN.class);
	}
}
