/*
 * Business rules for fixed assets (Bem). The assets for the depreciation, PIS/COFINS and CIAP
 * calculations are selected through BemCommonDAO. The estornar methods reverse the closings made
 * in a register month. Exit and end of construction move an asset forward by changing its status
 * fields and saving it with alterar. Both check the date with
 * RegistroAtivoImobilizadoCommonRN.validarDataParaMovimentacao before anything is written.
 */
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
import br.telnerio.commons.domain.pojo.ativoimobilizado.AtivoNotaFiscalItem;
import java.time.LocalDate;
import java.util.List;

public class BemCommonRN extends AbstractAtivoImobilizadoCommonRN<Bem, BemCommonDAO> {

	public BemCommonRN() {
		super(new BemCommonDAO());
	}

	public BemCommonRN(BemCommonDAO dao) {
		super(dao);
	}

	public static BemCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(BemCommonRN.class);
	}

	/**
	 * The three buscar methods only forward the register and filial to the DAO, which does the
	 * selection.
	 */
	public List<Bem> buscarBensParaCalculoDepreciacao(RegistroAtivoImobilizado registro, Filial filial) {
		return getDao().buscarBensParaCalculoDepreciacao(registro, filial);
	}

	public List<Bem> buscarBensParaCalculoPisCofins(RegistroAtivoImobilizado registro, Filial filial) {
		return getDao().buscarBensParaCalculoPisCofins(registro, filial);
	}

	public List<Bem> buscarAtivosParaCalculoCiap(RegistroAtivoImobilizado registro, Filial filial) {
		return getDao().buscarAtivosParaCalculoCiap(registro, filial);
	}

	/**
	 * A null asset returns false without querying ComponenteCommonRN.
	 */
	public boolean possuiComponentes(Bem bem) {
		return bem != null && ComponenteCommonRN.getInstance().verificaSeBemPossuiComponentes(bem.getId());
	}

	/** Bens whose CIAP ended (BA) in the month of the registro go back to EFETIVADO. */
	public void estornarAtivosBaixadosCiapNoPeriodo(Sessao sessao, RegistroAtivoImobilizado registro) throws UnicoMensagemUsuarioException {
		// Each estornar method puts the status back, clears the matching closing date and saves
		// each asset with alterar. The DAO picks the assets by register and by the session's
		// filial. When it finds none, nothing changes.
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

	/** Sai o bem efetivado no CIAP cuja depreciacao e PIS/COFINS ainda permitem a saida. */
	public boolean permiteEfetuarSaida(Bem bem) {
		// The CIAP status must be present and must allow exit. A depreciation or PIS/COFINS status
		// that is null also allows exit. Example: CIAP allows exit and depreciation is null, but
		// the PIS/COFINS status refuses exit, so the result is false.
		return bem != null && bem.getStatusCiap() != null && bem.getStatusCiap().isPermiteEfetuarSaida()
				&& (bem.getStatusDepreciacao() == null || bem.getStatusDepreciacao().isPermiteEfetuarSaida())
				&& (bem.getStatusPisCofins() == null || bem.getStatusPisCofins().isPermiteEfetuarSaida());
	}

	/**
	 * Da saida ao bem pelos itens da nota de saida: grava os itens ligados ao bem e encerra CIAP, depreciacao e PIS/COFINS
	 * na data da nota (a mais recente).
	 */
	public void efetuarSaida(Sessao sessao, Bem bem, List<AtivoNotaFiscalItem> itens) throws UnicoMensagemUsuarioException {
		// Both checks run before any write, so a refused asset or an empty item list leaves the
		// data untouched.
		if (!permiteEfetuarSaida(bem)) {
			throw new UnicoMensagemUsuarioException("ATIVOIMOBILIZADO", "O bem não permite saída.");
		}
		if (itens == null || itens.isEmpty()) {
			throw new UnicoMensagemUsuarioException("ATIVOIMOBILIZADO", "Selecione os itens da nota de saída do bem.");
		}
		// The exit date is the latest emission date among the items, and items without a date are
		// skipped. If no item has a date, the current date from DataHoraFactory is used. Example:
		// items issued on the 3rd and the 10th give the 10th.
		LocalDate dataSaida = itens.stream().map(AtivoNotaFiscalItem::getEmissaoNotaFiscal).filter(java.util.Objects::nonNull)
				.max(LocalDate::compareTo).orElse(br.telnerio.commons.core.util.DataHoraFactory.getData());
		RegistroAtivoImobilizadoCommonRN.getInstance().validarDataParaMovimentacao(sessao.getFilial(), dataSaida);
		// The items are saved and tied to the asset's id before the asset itself is changed and
		// saved.
		AtivoNotaFiscalItemCommonRN.getInstance().gravarListaAtivoNotaFiscalItemSaida(sessao, itens, bem.getId());
		bem.setDataSaida(dataSaida);
		bem.setStatusCiap(StatusCIAP.SAIDA);
		// Only CIAP is set to SAIDA unconditionally. Depreciation and PIS/COFINS keep SEM_CALCULO
		// when they had it, and any other value becomes SAIDA.
		if (!StatusDepreciacao.SEM_CALCULO.equals(bem.getStatusDepreciacao())) {
			bem.setStatusDepreciacao(StatusDepreciacao.SAIDA);
		}
		if (!StatusAtivoPisCofins.SEM_CALCULO.equals(bem.getStatusPisCofins())) {
			bem.setStatusPisCofins(StatusAtivoPisCofins.SAIDA);
		}
		alterar(bem, sessao);
	}

	/** Termina a construcao do bem na data: efetiva o CIAP e passa a depreciar e a calcular o PIS/COFINS o que estava em construcao. */
	public void finalizarConstrucao(Sessao sessao, Bem bem, LocalDate dataFinalizacao) throws UnicoMensagemUsuarioException {
		// Only an asset whose CIAP status is CONSTRUCAO_EM_ANDAMENTO can be finished. A null asset
		// gets the same message.
		if (bem == null || !StatusCIAP.CONSTRUCAO_EM_ANDAMENTO.equals(bem.getStatusCiap())) {
			throw new UnicoMensagemUsuarioException("ATIVOIMOBILIZADO", "O bem não está em construção.");
		}
		if (dataFinalizacao == null) {
			throw new UnicoMensagemUsuarioException("ATIVOIMOBILIZADO", "Informe a data de finalização da construção.");
		}
		RegistroAtivoImobilizadoCommonRN.getInstance().validarDataParaMovimentacao(sessao.getFilial(), dataFinalizacao);
		// The finishing date is used as both the construction date and the effective date.
		bem.setDataConstrucao(dataFinalizacao);
		bem.setDataEfetivacao(dataFinalizacao);
		bem.setStatusCiap(StatusCIAP.EFETIVADO);
		// Depreciation and PIS/COFINS move forward only if they were also under construction.
		// Depreciation then starts on the finishing date, while PIS/COFINS gets no start date
		// here.
		if (StatusDepreciacao.CONSTRUCAO_EM_ANDAMENTO.equals(bem.getStatusDepreciacao())) {
			bem.setStatusDepreciacao(StatusDepreciacao.DEPRECIANDO);
			bem.setDataInicioDepreciacao(dataFinalizacao);
		}
		if (StatusAtivoPisCofins.CONSTRUCAO_EM_ANDAMENTO.equals(bem.getStatusPisCofins())) {
			bem.setStatusPisCofins(StatusAtivoPisCofins.CALCULANDO);
		}
		alterar(bem, sessao);
	}
}
