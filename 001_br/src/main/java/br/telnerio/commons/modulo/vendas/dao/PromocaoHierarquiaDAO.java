/*
 * Finds the promotion record for a given hierarchy and promotion, and decorates each record it
 * loads with the hierarchy's name taken from HierarquiaGrupoProdutoRN. The query runs through the
 * inherited buscarPor, which builds its result via the overridden getObjeto.
 */
package br.telnerio.commons.modulo.vendas.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcValores;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.PromocaoHierarquiaCommonDAO;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.pojo.PromocaoHierarquia;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.CardapioDTO;

public class PromocaoHierarquiaDAO extends PromocaoHierarquiaCommonDAO {

	/**
	 * Busca hierarquia promocao
	 * @param idHierarquia
	 * @param idPromocao
	 * @return
	 */
    public PromocaoHierarquia buscaPorHierarquiaPromocao(Long idHierarquia, Long idPromocao) {
		// Matches the hierarchy id and the promotion id by equality on separate columns and
		// returns the single record that buscarPor yields.
		return buscarPor(new Condicao(CardapioDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, idHierarquia),
						 new Condicao(TcValores.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPromocao));
	}
    
	@Override
	protected PromocaoHierarquia getObjeto(Sql s) {
		PromocaoHierarquia po = super.getObjeto(s);
		
		if (po != null) {
			// A null object from the parent skips this lookup, and an unknown hierarchy id leaves
			// the name as the parent set it.
			Hierarquia hierarquia = HierarquiaGrupoProdutoRN.getInstance().buscarPorId(po.getIdHierarquia());
			
			if (hierarquia != null) {
				po.setNomeHierarquia(hierarquia.getNome());
			}
		}
		
		return po;
	}

}
