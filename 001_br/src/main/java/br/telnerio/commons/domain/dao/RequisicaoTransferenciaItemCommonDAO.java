/*
 * Loads requisition transfer items by their requisition and fills display fields on each loaded
 * object. The overridden getObjeto lets the base class map the row first, then looks up product
 * values and the unit of measure through the business-rule singletons.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.transferencia.RequisicaoTransferenciaItem;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.UnidademedidaCommonRN;

import java.util.List;
import java.util.Map;

import evlarix.integracao.food99.json.Merchant;

public class RequisicaoTransferenciaItemCommonDAO extends AbstractDAO<RequisicaoTransferenciaItem> {

	public List<RequisicaoTransferenciaItem> buscarListaPorIdRequisicaoTransferencia(Long idRequisicao){
		return buscarLista(new Condicao(Merchant.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRequisicao));
	}

	@Override
	protected RequisicaoTransferenciaItem getObjeto(Sql sql) {
		
		RequisicaoTransferenciaItem requisicaoTransferenciaItem = super.getObjeto(sql);
		
		// Fetches only the "codigo" field and one more column for the item's product.
		Map<String, Object> produto = ProdutoCommonRN.getInstance().buscarValoresPorID(requisicaoTransferenciaItem.getIdProduto(), "codigo", EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
		
		// If the product lookup returns nothing, the unit of measure is not looked up either,
		// leaving those fields as the base mapping set them.
		if(!Util.mapNullOrEmpty(produto)){
			
			requisicaoTransferenciaItem.setProduto((String) produto.get("codigo"));
			requisicaoTransferenciaItem.setDescricao((String) produto.get(Merchant.IiIIiiiiiiIiiI("")));
			
			Unidademedida unidadeMedida = UnidademedidaCommonRN.getInstance().buscarPorId(requisicaoTransferenciaItem.getIdUnidadeMedida());
			// A missing unit leaves the unit code and decimal places unset while the product
			// fields are still filled.
			if(unidadeMedida != null){
				requisicaoTransferenciaItem.setUnidadeMedida(unidadeMedida.getCodigo());
				requisicaoTransferenciaItem.setDecimaisUnidadeMedida(unidadeMedida.getCasasdecimais());
			}
		}
		
		return requisicaoTransferenciaItem;
	}
}
