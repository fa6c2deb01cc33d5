/*
 * Loads a temporary order item row through the inherited mapper, then fills its display fields
 * from related records. The product supplies its code, name and type, and also its unit id when
 * the item has none. The unit and operation-nature lookups supply their codes, and the
 * manufacturer name comes from an entity value lookup. The price with surcharge is always set
 * equal to the stored price, whether or not the product is found.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.vendas.PedidoTemporarioItem;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.NaturezaOperacaoCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.UnidademedidaCommonRN;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.RetornoApuracaoCbsJson;
import br.telnerio.commons.modulo.r2d2rest.pojo.TipoDocumentoREST;

public class PedidoTemporarioItemCommonDAO
	extends AbstractDAO<PedidoTemporarioItem>
{
	@Override
	protected PedidoTemporarioItem getObjeto(Sql sql)
	{
		PedidoTemporarioItem objeto;
		
		// Only a row that the superclass mapped is enriched; a null result is returned unchanged.
		if((objeto = super.getObjeto(sql)) != null)
		{
			Produto produto;
			
			if((produto = ProdutoCommonRN.getInstance().buscarPorId(objeto.getIdproduto())) != null)
			{
				// A null or zero unit id falls back to the product's unit, so the unit code lookup
				// below uses the product default.
				if(Util.longNullOuZero(objeto.getIdUnidadeMedida()))
				{
					objeto.setIdUnidadeMedida(produto.getIdUnidadeMedida());
				}
				
				Unidademedida unidademedida;
				if((unidademedida = UnidademedidaCommonRN.getInstance().buscarPorId(objeto.getIdUnidadeMedida())) != null)
				{
					objeto.setUnidadeMedida(unidademedida.getCodigo());
				}

				objeto.setProduto(produto.getCodigo());
				objeto.setNomeProduto(produto.getNome());
				objeto.setTipo(produto.getTipo().getId());
				
				NaturezaOperacao operacao;
				// A null or zero operation id skips the lookup and leaves the operation code as it
				// was.
				if(!Util.longNullOuZero(objeto.getIdCfop()))
				{
					if((operacao = NaturezaOperacaoCommonRN.getInstance().buscarPorId(objeto.getIdCfop())) != null)
					{
						objeto.setCodigoCfop(operacao.getCodigo());
					}
				}
				
				// If the returned map lacks the key, the manufacturer name becomes an empty
				// string.
				objeto.setNomeFabricante((String) EntidadeCommonRN.getInstance().buscarValoresPorID(produto.getIdFabricante(), new String[] { TipoDocumentoREST.IiIIiiiiiiIiiI("") }).getOrDefault(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), ""));
			}
			objeto.setPrecoComAcrecimo(objeto.getPreco());
		}
		return objeto;
	}
}
