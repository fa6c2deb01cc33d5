package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.GrupoDREDAO;
import br.telnerio.commons.domain.pojo.financeiro.GrupoDRE;
import br.telnerio.commons.domain.pojo.financeiro.NaturezaGrupoDRE;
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

	/** On activating the configurable DRE: one group for each origin of information that has none yet. */
	public void ativarNovoDRE(Sessao sessao) throws UnicoMensagemUsuarioException {
		for (OrigemInformacaoGrupoDRE origem : OrigemInformacaoGrupoDRE.values()) {
			if (buscarPorOrigem(origem) == null) {
				GrupoDRE grupo = new GrupoDRE();
				grupo.setOrdem(buscarProximaOrdem());
				grupo.setDescricao(origem.getDescricao());
				grupo.setNatureza(NaturezaGrupoDRE.IGUAL);
				grupo.setOrigem(origem);
				incluir(grupo, sessao);
			}
		}
	}
}
