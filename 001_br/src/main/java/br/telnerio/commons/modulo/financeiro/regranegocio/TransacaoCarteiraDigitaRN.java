/*
 * Business rules for digital-wallet transactions that forward lookups by payment id and by status
 * to TransacaoCarteiraDigitaDAO through the generic AbstractRegraNegocio base.
 */
package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.domain.pojo.enuns.StatusTransacaoCarteiraDigital;
import br.telnerio.commons.domain.pojo.financeiro.TransacaoCarteiraDigital;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.modulo.financeiro.dao.TransacaoCarteiraDigitaDAO;

import java.util.List;

public class TransacaoCarteiraDigitaRN extends AbstractRegraNegocio<TransacaoCarteiraDigital, TransacaoCarteiraDigitaDAO> {
	
	/**
	 * Created eagerly when the class loads, so getInstance always returns this same object. The
	 * public constructor still allows other instances, each with its own DAO.
	 */
	private static final TransacaoCarteiraDigitaRN instance  =  new  TransacaoCarteiraDigitaRN();
	
	/**
	 * @return a instância
	 */
	public static TransacaoCarteiraDigitaRN getInstance() {
		return instance;
	}
	
	public TransacaoCarteiraDigitaRN() 
	{
		super(new TransacaoCarteiraDigitaDAO());
	}
	
	/**
	 * @param idPagamento
	 * @return TransacaoCarteiraDigital
	 */
	public TransacaoCarteiraDigital buscarPorIdPagamento(String idPagamento) {
		return getDao().buscarPorIdPagamento(idPagamento);
	}
	
	/**
	 * @param status
	 * @return transações com o status informado
	 */
	public List<TransacaoCarteiraDigital>  buscarListaPorStatus(StatusTransacaoCarteiraDigital status) {
		return getDao().buscarListaPorStatus(status);
	}
}
