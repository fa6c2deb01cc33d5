/*
 * Receipt business rule that forwards operation lookups to a RecebimentoDAO, exposed through
 * getDao as that concrete type.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.domain.pojo.Recebimento;
import br.telnerio.commons.domain.regranegocio.RecebimentoCommonRN;
import br.telnerio.commons.modulo.pdv.dao.RecebimentoDAO;

import java.util.List;
import java.util.Set;

public class RecebimentoRN extends RecebimentoCommonRN{
	
	/**
	 * Created eagerly when the class loads, so getInstance returns this one object rather than a
	 * pooled one; the public constructor still allows other instances.
	 */
	private static RecebimentoRN instance = new RecebimentoRN();
	
	public static RecebimentoRN getInstance(){
		return instance;
	}
	
	public RecebimentoRN() {
		super(new RecebimentoDAO());
	}
		
	@Override
	public List<Recebimento> buscarListaPorOperacao(Long idOperacao){
		return getDao().buscarListaPorOperacao(idOperacao);
	}
	
	public Set<Long> buscarIdsFinanceiroEmOperacaoNaoProcessada(String tipoFinanceiro, Long idFinanceiro) {
		return getDao().buscarIdsFinanceiroEmOperacaoNaoProcessada(tipoFinanceiro, idFinanceiro);
	}
	
	@Override
	public RecebimentoDAO getDao() {
		return (RecebimentoDAO) super.getDao();
	}

}
