package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.BemCommonDAO;
import br.telnerio.commons.domain.pojo.ativoimobilizado.Bem;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ativoimobilizado.RegistroAtivoImobilizado;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.StatusAtivoPisCofins;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.StatusCIAP;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.StatusDepreciacao;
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

	public List<Bem> buscarAtivosParaCalculoCiap(RegistroAtivoImobilizado registro, Filial filial) {
		return getDao().buscarAtivosParaCalculoCiap(registro, filial);
	}

	public boolean possuiComponentes(Bem bem) {
		return bem != null && ComponenteCommonRN.getInstance().verificaSeBemPossuiComponentes(bem.getId());
	}

	/** Bens whose CIAP ended (BA) in the month of the registro go back to EFETIVADO. */
	public void estornarAtivosBaixadosCiapNoPeriodo(Sessao sessao, RegistroAtivoImobilizado registro) throws UnicoMensagemUsuarioException {
		for (Bem bem : getDao().buscarAtivosBaixadosCiapParaEstornar(registro, sessao.getFilial())) {
			bem.setStatusCiap(StatusCIAP.EFETIVADO);
			bem.setDataBaixaCiap(null);
			alterar(bem, sessao);
		}
	}

	/** Bens whose depreciation finished in the month of the registro depreciate again. */
	public void estornarAtivosBaixadosDepreciacaoNoPeriodo(Sessao sessao, RegistroAtivoImobilizado registro) throws UnicoMensagemUsuarioException {
		for (Bem bem : getDao().buscarAtivosBaixadosDepreciacaoParaEstornar(registro, sessao.getFilial())) {
			bem.setStatusDepreciacao(StatusDepreciacao.DEPRECIANDO);
			bem.setDataBaixaDepreciacao(null);
			alterar(bem, sessao);
		}
	}

	/** Bens whose PIS/COFINS credit finished in the month of the registro are calculated again. */
	public void estornarAtivosBaixadosPisCofins(Sessao sessao, RegistroAtivoImobilizado registro) throws UnicoMensagemUsuarioException {
		for (Bem bem : getDao().buscarAtivosBaixadosPisCofinsParaEstornar(registro, sessao.getFilial())) {
			bem.setStatusPisCofins(StatusAtivoPisCofins.CALCULANDO);
			bem.setDataBaixaPisCofins(null);
			alterar(bem, sessao);
		}
	}
}
