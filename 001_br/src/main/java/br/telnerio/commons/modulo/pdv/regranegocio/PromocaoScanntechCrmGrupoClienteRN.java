/*
 * Manages the customer-group links of a promotion: inserts and deletes go through the inherited
 * incluir and excluir, lookups through PromocaoScanntechCrmGrupoClienteDAO. getInstance returns
 * the instance kept by PoolRegraNegocio, while the second constructor lets a caller supply its own
 * DAO.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.PromocaoScanntechCrmGrupoCliente;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.pdv.dao.PromocaoScanntechCrmGrupoClienteDAO;

import java.util.List;
import java.util.Map;

public class PromocaoScanntechCrmGrupoClienteRN extends AbstractRegraNegocio<PromocaoScanntechCrmGrupoCliente, PromocaoScanntechCrmGrupoClienteDAO>{

	public PromocaoScanntechCrmGrupoClienteRN() {
		super(new PromocaoScanntechCrmGrupoClienteDAO());
	}
	public PromocaoScanntechCrmGrupoClienteRN(PromocaoScanntechCrmGrupoClienteDAO dao) {
		super(dao);
	}
	
	public static PromocaoScanntechCrmGrupoClienteRN getInstance() {
		return (PromocaoScanntechCrmGrupoClienteRN)PoolRegraNegocio.getInstance().getRegraNegocio(PromocaoScanntechCrmGrupoClienteRN.class);
	}
	
	/**
	 * Loads the promotion's links and deletes them one at a time with the same session; if a
	 * deletion throws, the loop stops and the remaining links stay undeleted.
	 */
	public void excluirPorIdPromocao(Sessao sessao, Long idPromocao) throws UnicoMensagemUsuarioException {
		
		List<PromocaoScanntechCrmGrupoCliente> promocaoScanntechCrmGrupoClienteList = buscarListaPorIdPromocao(idPromocao);

		for (PromocaoScanntechCrmGrupoCliente promocaoScanntechCrmGrupoCliente : promocaoScanntechCrmGrupoClienteList) {
			excluir(promocaoScanntechCrmGrupoCliente, sessao);
		}
	}
	
	/**
	 * Each link gets the promotion's id set before insertion, so the caller need not fill it; a
	 * null or empty list inserts nothing and never reads the promotion.
	 */
	public void incluirLista(Sessao sessao, Promocao promocao, List<PromocaoScanntechCrmGrupoCliente> promocaoScanntechCrmGrupoClienteList) throws UnicoMensagemUsuarioException {
		if(!Util.listNullOrEmpty(promocaoScanntechCrmGrupoClienteList)){
			for(PromocaoScanntechCrmGrupoCliente promocaoScanntechCrmGrupoCliente : promocaoScanntechCrmGrupoClienteList){
				promocaoScanntechCrmGrupoCliente.setIdPromocao(promocao.getId());
				incluir(promocaoScanntechCrmGrupoCliente, sessao);
			}
		}
	}
	
	public List<PromocaoScanntechCrmGrupoCliente> buscarListaPorIdPromocao(Long idPromocao) {
		return getDao().buscarListaPorIdPromocao(idPromocao);
	}

	/**
	 * Grouping into the map is done entirely by the DAO.
	 */
	public Map<String,List<PromocaoScanntechCrmGrupoCliente>> buscarMapGruposPorIdsPromocao(List<Long> idsPromocoes) {
		return getDao().buscarMapGruposPorIdsPromocao(idsPromocoes);
	}
	
}
