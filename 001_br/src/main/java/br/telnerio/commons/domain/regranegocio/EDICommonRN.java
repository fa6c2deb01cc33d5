/*
 * Business rule for EDI headers that keeps each header and its item rows in step. gravar picks
 * insert, update or delete from an operation code, runs the inherited persistence method for the
 * header, and passes the item rows to the pooled EDIItemCommonRN. An update replaces the whole set
 * of items instead of merging it.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.dao.EDICommonDAO;
import br.telnerio.commons.domain.pojo.edi.EDI;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.AtualizarProdutoNuvemShopEcommerce;

import java.util.ArrayList;
import java.util.List;

public class EDICommonRN extends AbstractRegraNegocio<EDI, EDICommonDAO> {

	public EDICommonRN() {
		super(new EDICommonDAO());
	}

	public EDICommonRN(EDICommonDAO mainDao) {
		super(mainDao);
	}

	@Override
	public GridControler getGrid(Sessao sessao) {
		// Builds three grid columns with widths 0, 150 and 500; only the first one is passed
		// false.
		List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();

		colunas.add(new ColunaSQL("", ProdutoNFE.IiIIiiiiiiIiiI(""), 0, false));

		colunas.add(new ColunaSQL(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""), 150, true));

		colunas.add(new ColunaSQL(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""), 500, true));

		return new GridControler(sessao, this, colunas);
	}

	@Override
	public Long gravar(int operation, EDI entidade, Sessao sessao) throws UnicoMensagemUsuarioException {
		// For operation 0 the header is inserted first because its new id is stamped onto every
		// item before the items are inserted.
		if (operation == 0) {
			Long id = incluir(entidade, sessao);
			EDIItemCommonRN.getInstance().incluirItens(sessao, id, entidade.getItens());
			return id;
		} else if (operation == 1) {
			// For operation 1 all stored items are deleted and the entity's current list is
			// inserted again, so items dropped from the list disappear.
			EDIItemCommonRN.getInstance().excluiListaPorIdEDI(sessao, entidade.getId());
			alterar(entidade, sessao);
			EDIItemCommonRN.getInstance().incluirItens(sessao, entidade.getId(), entidade.getItens());
		} else if (operation == 2) {
			// For operation 2 the items are deleted before the header. Only operation 0 returns an
			// id; every other code, including unknown ones, returns null.
			EDIItemCommonRN.getInstance().excluiListaPorIdEDI(sessao, entidade.getId());
			excluir(entidade, sessao);
		}
		return null;
	}

	/**
	 * Returns the instance kept by PoolRegraNegocio instead of creating one.
	 */
	public static EDICommonRN getInstance() {
		return br.telnerio.commons.domain.regranegocio.PoolRegraNegocio.getInstance()
				.getRegraNegocio(EDICommonRN.class);
	}

}
