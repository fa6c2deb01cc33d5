/*
 * Business rules for monthly average cost per product, passing lookups and deletions to a
 * CustoMedioMensalProdutoDAO given to the parent class at construction. Callers get the pooled
 * instance through getInstance, and the getDao override narrows the parent's DAO type so these
 * product-specific queries can be called.
 */
package br.telnerio.commons.modulo.custo.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.domain.pojo.enuns.estoque.TipoEstoque;
import br.telnerio.commons.domain.pojo.estoque.CustoMedioMensalProduto;
import br.telnerio.commons.domain.regranegocio.CustoMedioMensalProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.custo.dao.CustoMedioMensalProdutoDAO;

public class CustoMedioMensalProdutoRN extends CustoMedioMensalProdutoCommonRN {

	public CustoMedioMensalProdutoRN() {
		// The getDao cast depends on this being the DAO the superclass holds.
		super(new CustoMedioMensalProdutoDAO());
	}

	public CustoMedioMensalProduto getRegistroMes(Long idEmpresa, Long idProduto, TipoEstoque tipoEstoque, String ano,
			MesFiscal mes) {
		// The DAO's result is returned unchanged.
		return getDao().getRegistroMes(idEmpresa, idProduto, tipoEstoque, ano, mes);
	}

	public boolean isExisteCalculoMes(Long idEmpresa, TipoEstoque tipoEstoque, String ano, MesFiscal mes) {
		return getDao().getRegistroMes(idEmpresa, idEmpresa, tipoEstoque, ano, mes) != null;
	}

	public void excluirDados(Sessao sessao, Long idEmpresa, TipoEstoque tipoEstoque, String ano, MesFiscal mes) {
		// Deletion uses the caller's session.
		getDao().excluirDados(sessao, idEmpresa, tipoEstoque, ano, mes);
	}

    public static CustoMedioMensalProdutoRN getInstance(){
        // The pool supplies the instance instead of constructing a new one.
        return PoolRegraNegocio.getInstance().getRegraNegocio(CustoMedioMensalProdutoRN.class);
    }

    @Override
    public CustoMedioMensalProdutoDAO getDao(){
        return (CustoMedioMensalProdutoDAO) super.getDao();
    }

}
