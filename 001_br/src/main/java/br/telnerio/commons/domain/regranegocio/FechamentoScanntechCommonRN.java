/*
 * Keeps Scanntech daily closing records (CIERRESDIARIOS) per branch and date, or per branch, date
 * and PDV, and pairs each with a processing record from ProcessamentoScanntechRN.
 * incluirFechamento and atualizarFechamento both find or create the closing and then fetch or
 * generate its processing record. The closing must therefore be inserted before its id is used.
 * Selecting pending or to-be-included closings is left to FechamentoScanntechCommonDAO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.CarteiraShipayResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.FechamentoScanntechCommonDAO;
import br.telnerio.commons.domain.pojo.FechamentoScanntech;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ProcessamentoScanntech;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.enumscanntech.StatusTransacaoScanntech;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.enumscanntech.TipoProcessamentoScanntech;

import java.time.LocalDate;
import java.util.List;

import evlarix.pojo.dto.selfservice.ComandaItem;

public class FechamentoScanntechCommonRN extends AbstractRegraNegocio<FechamentoScanntech, FechamentoScanntechCommonDAO> {
	
	/**
	 * Created eagerly when the class loads, and getInstance always returns it; the public
	 * constructor can still build separate instances.
	 */
	private static final FechamentoScanntechCommonRN instance = new FechamentoScanntechCommonRN();
	
	public static FechamentoScanntechCommonRN getInstance() {
		return instance;
	}
	
	public FechamentoScanntechCommonRN() {
		super(new FechamentoScanntechCommonDAO());
	}

	public List<FechamentoScanntech> getListaPendenteEnvio(List<Filial> listaFiliais,  boolean processarDataAtual, boolean ignoraFechamentoPDV) {
		return ((FechamentoScanntechCommonDAO) getDao()).getListaPendenteEnvio(listaFiliais, processarDataAtual, ignoraFechamentoPDV);
	}

	public FechamentoScanntech buscarPorDataIdFilialTipoFechamento(Long idFilial, LocalDate data) {
		return getDao().buscarPorDataIdFilialTipoFechamento(idFilial, data);
	}

	public void incluirFechamento(LocalDate dataFechamento, Sessao sessao, String codigoFilial) throws UnicoMensagemUsuarioException {
		// The session's branch is the default; a non-empty codigoFilial that matches a branch
		// replaces it, and an unknown code silently keeps the session branch.
		Long idFilial = sessao.getIdFilial();
		Filial filial;
		if (!Util.stringNullOrEmpty(codigoFilial)) {
			filial = FilialCommonRN.getInstance().buscarPorCodigo(codigoFilial);
			if (filial != null) {
				idFilial = filial.getId();
			}
		}
		// An existing closing for the branch and date is reused, so a repeat call for the same day
		// inserts no duplicate; only a new closing is inserted, with status PENDENTE.
		FechamentoScanntech fechamentoScanntech = getDao().buscarPorDataIdFilialTipoFechamento(idFilial, dataFechamento);
		if (fechamentoScanntech == null) {
			fechamentoScanntech = new FechamentoScanntech();
			fechamentoScanntech.setIdFilial(idFilial);
			fechamentoScanntech.setDataFechamento(dataFechamento);
			fechamentoScanntech.setTipoFechamento(TipoProcessamentoScanntech.CIERRESDIARIOS);
			fechamentoScanntech.setStatusTransacao(StatusTransacaoScanntech.PENDENTE);
			incluir(fechamentoScanntech, sessao);
		}
		// The processing record is found or generated from the closing id, which after incluir is
		// the newly assigned one. It then receives the closing's PDV, which a closing created in
		// this method never sets.
		ProcessamentoScanntech processamentoScanntech = ProcessamentoScanntechRN.getInstance().buscaGeraPorFechamento(sessao, fechamentoScanntech.getId());
		processamentoScanntech.setPdv(fechamentoScanntech.getPdv());
		ProcessamentoScanntechRN.getInstance().alterar(processamentoScanntech, sessao);

	}

	/**
	 * Reopens sending for one PDV's closing: the closing is found by branch, date and PDV or
	 * created with that PDV, and its processing record is set back to PENDENTE.
	 */
	public void atualizarFechamento(Sessao sessao, Long idFilial, LocalDate dataFechamento, int pdv) throws UnicoMensagemUsuarioException {
		FechamentoScanntech fechamentoScanntech = getDao().getFechamento(idFilial, dataFechamento, pdv);
		if (fechamentoScanntech == null) {
			fechamentoScanntech = new FechamentoScanntech();
			fechamentoScanntech.setPdv(pdv);
			fechamentoScanntech.setIdFilial(idFilial);
			fechamentoScanntech.setDataFechamento(dataFechamento);
			fechamentoScanntech.setTipoFechamento(TipoProcessamentoScanntech.CIERRESDIARIOS);
			incluir(fechamentoScanntech, sessao);
		}
		ProcessamentoScanntech processamentoScanntech = ProcessamentoScanntechRN.getInstance().buscaGeraPorFechamento(sessao, fechamentoScanntech.getId());
		// The return text depends on whether the record was already ENVIADO before the reset; any
		// other status gets the other text.
		if (StatusTransacaoScanntech.ENVIADO.equals(processamentoScanntech.getStatus())) {
			processamentoScanntech.setRetorno(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
		} else {
			processamentoScanntech.setRetorno(ComandaItem.IiIIiiiiiiIiiI(""));
		}
		processamentoScanntech.setPdv(pdv);
		// PENDENTE is set whatever the previous status was, so a closing already sent is queued
		// again.
		processamentoScanntech.setStatus(StatusTransacaoScanntech.PENDENTE);
		ProcessamentoScanntechRN.getInstance().alterar(processamentoScanntech, sessao);

	}

	public List<FechamentoScanntech> buscaFechamentosParaIncluir(Sessao sessao) {
		return ((FechamentoScanntechCommonDAO) getDao()).buscaFechamentosParaIncluir(sessao);
	}
}
