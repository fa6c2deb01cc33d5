/*
 * Data-access object for Item records. Its finders filter by category, by ItemTipo or by both
 * through AbstractDAO's buscarPor and buscarLista, and each ItemTipo is compared by the int value
 * of its id.
 */
package br.telnerio.commons.modulo.uniplusgo.dao;

import br.telnerio.commons.core.carteiradigital.pinbank.ClientPinbankURL;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIpiNFE;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.uniplusgo.Item;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.ItemTipo;

import java.util.List;

public class ItemDAO extends AbstractDAO<Item>{

	@Override
	public String getTabela() {
		return ClientPinbankURL.IiIIiiiiiiIiiI("ƞǎƤƨŢďΑಘșưŴ");
	}

	public Item buscarItemPizza(final Long idCategoria) {
		// buscarPor returns a single Item that matches both the category and the id of
		// ItemTipo.PIZZA.
		return buscarPor(new Condicao(ImpostoIpiNFE.IiIIiiiiiiIiiI("ǹđåǾƏˎΩಊᕀ"), Operador.IGUAL, idCategoria), new Condicao(ClientPinbankURL.IiIIiiiiiiIiiI("ƞǎƤƨŢďΑಘșưŴ"), Operador.IGUAL, ItemTipo.PIZZA.getId().intValue()));
	}

	public List<Item> buscarListaPorCategoria(final Long idCategoria) {
		return buscarLista(new Condicao(ImpostoIpiNFE.IiIIiiiiiiIiiI("ǹđåǾƏˎΩಊᕀ"), Operador.IGUAL, idCategoria));
	}

	public List<Item> buscarLista(final ItemTipo tipo) {
		// A null tipo drops the filter and falls back to the base buscarLista with no arguments.
		if (tipo == null) {
			return buscarLista();
		}
		// Otherwise the list is narrowed to rows whose column equals the int value of tipo's id.
		return buscarLista(new Condicao(ClientPinbankURL.IiIIiiiiiiIiiI("ƞǎƤƨŢďΑಘșưŴ"), Operador.IGUAL, tipo.getId().intValue()));
	}
	
}
