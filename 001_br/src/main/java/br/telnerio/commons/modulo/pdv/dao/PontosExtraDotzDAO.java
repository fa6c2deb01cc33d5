/*
 * Finds the extra-points entry for a product, either by its numeric id or by its product code,
 * each time through the inherited buscarPor with a single equality filter.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsCbs;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.notafiscal.ReferenciaDevolucaoItem;
import br.telnerio.commons.domain.pojo.pafecf.PontosExtraDotz;

public class PontosExtraDotzDAO extends AbstractDAO<PontosExtraDotz> {

	public PontosExtraDotz buscarPorIdProduto(Long idProduto) {
		return this.buscarPor(new Condicao(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
	}
	
	public PontosExtraDotz buscarPorCodigoProduto(String codigoProduto) {
		return this.buscarPor(new Condicao(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoProduto));
	}
	
}
