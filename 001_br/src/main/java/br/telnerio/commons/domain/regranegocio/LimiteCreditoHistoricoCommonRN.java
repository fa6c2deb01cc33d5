/*
 * Business rules for the credit-limit history of a client, run through
 * LimiteCreditoHistoricoCommonDAO. Only new entries of a list are inserted. Lookups and deletions
 * by client require a non-zero client id.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.CsrtDFe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.LimiteCreditoHistoricoCommonDAO;
import br.telnerio.commons.domain.pojo.entidade.LimiteCreditoHistorico;

import java.util.List;

import evlarix.integracao.anotaai.json.Discount;

public class LimiteCreditoHistoricoCommonRN extends AbstractRegraNegocio<LimiteCreditoHistorico, LimiteCreditoHistoricoCommonDAO>{

	public LimiteCreditoHistoricoCommonRN() {
		super(new LimiteCreditoHistoricoCommonDAO());
	}
	
	public LimiteCreditoHistoricoCommonRN(LimiteCreditoHistoricoCommonDAO dao) {
		super(dao);
	}

	/**
	 * - Atualiza os limites de credito do cliente, caso houver uma lista de LimiteCreditoHistorico
	 * @param limites
	 * @throws UnicoMensagemUsuarioException
	 */
	public void atualizaLimitesCreditoCliente(final Sessao sessao, final Long idCliente, final List<LimiteCreditoHistorico> limites) throws UnicoMensagemUsuarioException{
				
		if(limites!=null){
			
			for(LimiteCreditoHistorico limite : limites){
				
				if(limite.getId()==null || limite.getId().equals(0L)){
					
					limite.setIdCliente(idCliente);
					this.incluir(limite, sessao);
				}
				
			}
		}
	}
	
	public List<LimiteCreditoHistorico> buscarHistoricoLimitesPorIdCliente(final Long idCliente)throws UnicoMensagemUsuarioException{
		
		// A null or zero id throws before the DAO is queried.
		if(idCliente==null || idCliente.equals(0L)){
			
			throw new UnicoMensagemUsuarioException(CsrtDFe.IiIIiiiiiiIiiI(""), Discount.IiIIiiiiiiIiiI(""));
		}
		
		return getDao().buscarHistoricoLimitesPorIdCliente(idCliente);
	}
	
	/**
	 * The list is fetched through buscarHistoricoLimitesPorIdCliente, so a null or zero id throws
	 * before anything is deleted. Each record is then deleted one at a time.
	 */
	public void excluirHistoricoLimitesPorIdCliente(final Sessao sessao, final Long idCliente)throws UnicoMensagemUsuarioException{
		
		final List<LimiteCreditoHistorico> historicos = this.buscarHistoricoLimitesPorIdCliente(idCliente);
		
		if(historicos!=null){
			
			for(LimiteCreditoHistorico historico : historicos){
				
				this.excluir(historico, sessao);
			}
		}
	}
	
	public static LimiteCreditoHistoricoCommonRN getInstance(){
		return (LimiteCreditoHistoricoCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(LimiteCreditoHistoricoCommonRN.class);
	}
}
