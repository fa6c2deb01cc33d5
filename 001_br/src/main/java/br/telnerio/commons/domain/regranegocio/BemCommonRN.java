package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.BemCommonDAO;
import br.telnerio.commons.domain.pojo.ativoimobilizado.Bem;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ativoimobilizado.RegistroAtivoImobilizado;
import java.util.List;

public class BemCommonRN extends AbstractRegraNegocio<Bem, BemCommonDAO> {

	public BemCommonRN() {
		super(new BemCommonDAO());
	}

	public BemCommonRN(BemCommonDAO dao) {
		super(dao);
	}

	public static BemCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(BemCommonRN.class);
	}

	public List<Bem> buscarBensParaCalculoDepreciacao(RegistroAtivoImobilizado registro, Filial filial) {
		return getDao().buscarBensParaCalculoDepreciacao(registro, filial);
	}

	public List<Bem> buscarBensParaCalculoPisCofins(RegistroAtivoImobilizado registro, Filial filial) {
		return getDao().buscarBensParaCalculoPisCofins(registro, filial);
	}
}
