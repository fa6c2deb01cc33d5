/*
 * Business rules for product-to-company links. It creates the links for a session and looks them
 * up by company or by product and company, passing every call to ProdutoEmpresaDAO.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.ProdutoEmpresa;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.ProdutoEmpresaCommonRN;
import br.telnerio.commons.modulo.produto.dao.ProdutoEmpresaDAO;

import java.util.List;

public class ProdutoEmpresaRN extends ProdutoEmpresaCommonRN {
	
	public ProdutoEmpresaRN(){
		super(new ProdutoEmpresaDAO());
	}
	
	
	public static ProdutoEmpresaRN getInstance() {
		return (ProdutoEmpresaRN) PoolRegraNegocio.getInstance().
				getRegraNegocio(ProdutoEmpresaRN.class);
	}
	

	/**
	 * Passes the session to the DAO's populaProdutoEmpresa.
	 */
	public void populaProduto(Sessao sessao) {
		getDao().populaProdutoEmpresa(sessao);
	}
	
	public List<ProdutoEmpresa> buscaIdsEmpresa(Long empresaId) {
		return getDao().buscaLista(empresaId);
	}
	
	/**
	 * Looks up the link for one product in one company through the DAO.
	 */
	public ProdutoEmpresa buscaProduto(Long produtoId, Long empresaId) {
		return getDao().getIdProdutoEmpresa(produtoId, empresaId);
	}
	
	@Override
	public ProdutoEmpresaDAO getDao() {
		return (ProdutoEmpresaDAO) super.getDao();
	}
}
