package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.GrupoDREDAO;
import br.telnerio.commons.domain.pojo.financeiro.GrupoDRE;
import br.telnerio.commons.domain.pojo.financeiro.OrigemInformacaoGrupoDRE;

public class GrupoDRERN extends AbstractRegraNegocio<GrupoDRE, GrupoDREDAO> {

	public GrupoDRERN() {
		super(new GrupoDREDAO());
	}

	public GrupoDRERN(GrupoDREDAO dao) {
		super(dao);
	}

	public static GrupoDRERN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(GrupoDRERN.class);
	}

	public int buscarProximaOrdem() {
		return getDao().buscarProximaOrdem();
	}

	public GrupoDRE buscarPorOrigem(final OrigemInformacaoGrupoDRE origemInformacao) {
		return getDao().buscarPorOrigem(origemInformacao);
	}
}
