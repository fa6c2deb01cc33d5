/*
 * Reads stock requisition items and fills in their product and unit-of-measure display data. After
 * the inherited row mapping, getObjeto fetches the Produto, copies its code, name and unit id,
 * then fetches the Unidademedida. It uses that unit's decimal places to rescale both quantities.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcRetCancelamentoNfse1;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.estoque.RequisicaoAlmoxarifadoItem;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.UnidademedidaCommonRN;

import java.math.RoundingMode;
import java.util.List;

public class RequisicaoAlmoxarifadoItemCommonDAO extends AbstractDAO<RequisicaoAlmoxarifadoItem> {

	public List<RequisicaoAlmoxarifadoItem> buscarListaPorIdRequisicaoAlmoxarifado (Long idRequisicaoAlmoxarifado)
	{
		// Lists the items of one requisition through an equality condition on
		// idRequisicaoAlmoxarifado.
		return buscarLista(new Condicao(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRequisicaoAlmoxarifado));
	}
	
	@Override
	protected RequisicaoAlmoxarifadoItem getObjeto(Sql sql) {
		// req is used without a null check, so this code expects super.getObjeto to return an
		// object.
		RequisicaoAlmoxarifadoItem req = super.getObjeto(sql);
		
		Produto produto = ProdutoCommonRN.getInstance().buscarPorId(req.getIdProduto());
		
		// When the product is not found, the item keeps only the values that were mapped from its
		// row.
		if(produto != null){
			req.setIdUnidadeMedida(produto.getIdUnidadeMedida());
			req.setProduto(produto.getCodigo());
			req.setDescricaoProduto(produto.getNome());
			
			Unidademedida unidadeMedida = UnidademedidaCommonRN.getInstance().buscarPorId(produto.getIdUnidadeMedida());
			
			// When no unit is found, the unit code stays unset and both quantities keep their
			// loaded scale.
			if(unidadeMedida != null){
				req.setUnidadeMedida(unidadeMedida.getCodigo());
				// Uses banker's rounding: with casasdecimais 2, a quantity of 1.005 becomes 1.00
				// and 1.015 becomes 1.02. Both getQuantidade and getQuantidadeAtendida must be
				// non-null.
				req.setQuantidade(req.getQuantidade().setScale(unidadeMedida.getCasasdecimais().intValue(), RoundingMode.HALF_EVEN));
				req.setQuantidadeAtendida(req.getQuantidadeAtendida().setScale(unidadeMedida.getCasasdecimais().intValue(), RoundingMode.HALF_EVEN));
			}
		}
		
		return req;
	}
}
