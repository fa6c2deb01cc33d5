/*
 * Links financial documents to a negotiation: it saves their interest, fine, discount and final
 * values as origin rows, reads them back and checks whether a document is already in a
 * negotiation. gravarDocumentosOrigem copies each FinanceiroDado into a new origin row tied to the
 * negotiation id and inserts it. buscaListaDocumentosEscolhidosPorNegociacao does the reverse: it
 * reloads each document and overlays the stored values, rounded to two decimals.
 * validaFinanceiroJaNegociado is meant to run before saving and stops at the first document that
 * already belongs to an existing negotiation. Callers get the shared instance from the rule pool
 * through getInstance.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.NegociacaoFinanceiroOrigemCommonDAO;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.ciot.DadosOperacaoCiot;
import br.telnerio.commons.domain.pojo.financeiro.NegociacaoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.NegociacaoFinanceiroOrigem;
import br.telnerio.commons.domain.regranegocio.importacao.query.Query;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class NegociacaoFinanceiroOrigemCommonRN extends AbstractRegraNegocio<NegociacaoFinanceiroOrigem, NegociacaoFinanceiroOrigemCommonDAO>{

	public NegociacaoFinanceiroOrigemCommonRN(){
		super(new NegociacaoFinanceiroOrigemCommonDAO());
	}
	
	public NegociacaoFinanceiroOrigemCommonRN(NegociacaoFinanceiroOrigemCommonDAO dao){
		super(dao);
	}

	public List<NegociacaoFinanceiroOrigem> buscarDocumentosOrigemPorNegociacao(Long idNegociacaoFinanceiro) {
		return getDao().buscarDocumentosOrigemPorNegociacao(idNegociacaoFinanceiro);
	}

	public void excluirDocumentosOrigemPorNegociacao(Sessao sessao, Long idNegociacaoFinanceiro) {
		getDao().excluirDocumentosOrigemPorNegociacao(sessao, idNegociacaoFinanceiro);
	}

	public void gravarDocumentosOrigem(Sessao sessao, Long idNegociacao, List<FinanceiroDado> listaDocsOrigem)throws UnicoMensagemUsuarioException{
		// A null or empty list, or a null or zero negotiation id, returns without inserting
		// anything and without raising an error.
		if(Util.listNullOrEmpty(listaDocsOrigem) || Util.longNullOuZero(idNegociacao)){return;}
		
		for(FinanceiroDado financeiro :listaDocsOrigem){
			NegociacaoFinanceiroOrigem negociacaoOrigem = new NegociacaoFinanceiroOrigem();
			negociacaoOrigem.setIdNegociacaoFinanceiro(idNegociacao);
			negociacaoOrigem.setIdFinanceiro(financeiro.getId());
			negociacaoOrigem.setValorJuros(financeiro.getValorTotalJuros());
			negociacaoOrigem.setValorMulta(financeiro.getValorTotalMulta());
			negociacaoOrigem.setPercentualDescontoJuros(financeiro.getPercentualDescontoJuros());
			negociacaoOrigem.setPercentualDescontoMulta(financeiro.getPercentualDescontoMulta());
			negociacaoOrigem.setValorDescontoJuros(financeiro.getValorDescontoJuros());
			negociacaoOrigem.setValorDescontoMulta(financeiro.getValorDescontoMulta());
			negociacaoOrigem.setValorDesconto(financeiro.getDesconto());
			negociacaoOrigem.setValorFinal(financeiro.getValorLiquidoNegociado());
			
			// Each row goes through its own incluir call, so an exception there leaves the loop
			// and the remaining documents are not inserted.
			incluir(negociacaoOrigem, sessao);
		}
	}

	public List<FinanceiroDado> buscaListaDocumentosEscolhidosPorNegociacao(Long idNegociacaoFinanceiro){
		List<FinanceiroDado> listaRetorno = new ArrayList<>();
		List<NegociacaoFinanceiroOrigem> listaDocumentos = buscarDocumentosOrigemPorNegociacao(idNegociacaoFinanceiro);
		FinanceiroDado financeiroDadoAux;
		
		for(NegociacaoFinanceiroOrigem doc : listaDocumentos){
			// Origin rows whose financial document is no longer found are skipped, so the returned
			// list can be shorter than the stored one.
			financeiroDadoAux = FinanceiroDadoCommonRN.getInstance().buscarPorId(doc.getIdFinanceiro());
			if(financeiroDadoAux == null)continue;
			// The value before negotiation comes from the document's current balance, not from the
			// stored row. HALF_EVEN rounds 10.125 to 10.12 and 10.135 to 10.14.
			financeiroDadoAux.setValorSemNegociacao(financeiroDadoAux.getSaldo().setScale(2, RoundingMode.HALF_EVEN));
			
			// The stored values are used without null checks, so each must be non-null in the
			// origin row.
			financeiroDadoAux.setValorTotalJuros(doc.getValorJuros().setScale(2, RoundingMode.HALF_EVEN));
			financeiroDadoAux.setValorTotalMulta(doc.getValorMulta().setScale(2, RoundingMode.HALF_EVEN));
			financeiroDadoAux.setPercentualDescontoJuros(doc.getPercentualDescontoJuros().setScale(2, RoundingMode.HALF_EVEN));
			financeiroDadoAux.setPercentualDescontoMulta(doc.getPercentualDescontoMulta().setScale(2, RoundingMode.HALF_EVEN));
			financeiroDadoAux.setValorDescontoJuros(doc.getValorDescontoJuros().setScale(2, RoundingMode.HALF_EVEN));
			financeiroDadoAux.setValorDescontoMulta(doc.getValorDescontoMulta().setScale(2, RoundingMode.HALF_EVEN));
			financeiroDadoAux.setDesconto(doc.getValorDesconto().setScale(2, RoundingMode.HALF_EVEN));
			// Net interest is the stored interest minus its discount, for example 50.00 - 12.50 =
			// 37.50. Net fine is worked out the same way on the next line.
			financeiroDadoAux.setJuros(doc.getValorJuros().subtract(doc.getValorDescontoJuros()).setScale(2, RoundingMode.HALF_EVEN));
			financeiroDadoAux.setMulta(doc.getValorMulta().subtract(doc.getValorDescontoMulta()).setScale(2, RoundingMode.HALF_EVEN));
			
			financeiroDadoAux.setValorLiquidoNegociado(doc.getValorFinal().setScale(2, RoundingMode.HALF_EVEN));
			
			listaRetorno.add(financeiroDadoAux);
		}
		
		return listaRetorno;
	}

	public void validaFinanceiroJaNegociado(List<FinanceiroDado> listaFinanceirosDados)throws UnicoMensagemUsuarioException {
		if(Util.listNullOrEmpty(listaFinanceirosDados))return;
		
		List<NegociacaoFinanceiroOrigem> listaNegociacoes;
		NegociacaoFinanceiro negociacao;
		
		for(FinanceiroDado fd : listaFinanceirosDados){
			// The DAO runs one query per document. A document with no valid negotiation is let
			// through.
			listaNegociacoes = getDao().buscarNegociacoesValidasPorIdFinanceiro(fd.getId());
			
			if(Util.listNullOrEmpty(listaNegociacoes))continue;
			
			// Only the first negotiation found is checked. If its record cannot be loaded, the
			// document is treated as free.
			negociacao = NegociacaoFinanceiroCommonRN.getInstance().buscarPorId(listaNegociacoes.get(0).getIdNegociacaoFinanceiro());
			
			if(negociacao == null)continue;
			
			// The message includes the document number and the conflicting negotiation id. The
			// first conflict ends the validation.
			throw new UnicoMensagemUsuarioException(DadosOperacaoCiot.IiIIiiiiiiIiiI(""), Query.IiIIiiiiiiIiiI("")+fd.getDocumento()+DadosOperacaoCiot.IiIIiiiiiiIiiI("")
					+negociacao.getId()+Query.IiIIiiiiiiIiiI(""));
		}
	}

	public static NegociacaoFinanceiroOrigemCommonRN getInstance() {
		return (NegociacaoFinanceiroOrigemCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(NegociacaoFinanceiroOrigemCommonRN.class);
	}
}
