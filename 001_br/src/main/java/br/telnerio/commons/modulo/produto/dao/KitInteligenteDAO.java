/*
 * Data access for KitInteligente records, adding a lookup of every kit row tied to one product id.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoCBS;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.KitInteligente;

import java.util.List;

public class KitInteligenteDAO extends AbstractDAO<KitInteligente>{

	public List<KitInteligente> buscarListaPorProduto(Long idProduto) {
		// Equality filter on the product id column; an unknown id gives whatever buscarLista
		// returns for no matches.
		return buscarLista(new Condicao(GrupoCBS.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
	}
	
}
