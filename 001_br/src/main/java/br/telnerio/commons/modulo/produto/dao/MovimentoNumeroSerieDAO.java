/*
 * Overrides the inherited search for serial-number movements of a product. It builds a flat list
 * of Condicao tokens: the product id, a logical AND, and a parenthesised OR group. A serial-number
 * equality is added only when one is given. The tokens are then handed to buscarLista as an array.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.ServicoSmarapd;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.MovimentoNumeroSerieCommonDAO;
import br.telnerio.commons.domain.pojo.MovimentoNumeroSerie;
import br.telnerio.commons.modulo.r2d2rest.controller.CondicaoPagamentoController;

import java.util.ArrayList;
import java.util.List;

public class MovimentoNumeroSerieDAO extends MovimentoNumeroSerieCommonDAO {

	@Override
	public List<MovimentoNumeroSerie> buscarPorIdProdutoNumeroSerie(Long idProduto, String numeroSerie) {
		// The Condicao objects form a token sequence, so their order decides how the WHERE clause
		// is grouped.
		List<Condicao> condicoes = new ArrayList<Condicao>();

		condicoes.add(new Condicao(ServicoSmarapd.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		condicoes.add(new Condicao(OperadorLogico.E));

		// The parentheses keep the OR inside the group, so it cannot detach the product-id filter
		// from the rest.
		condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
		condicoes.add(new Condicao(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		condicoes.add(new Condicao(OperadorLogico.OU));
		condicoes.add(new Condicao(ServicoSmarapd.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));

		// A null or empty numeroSerie adds no serial filter, so every movement that passes the
		// filters above is returned.
		if (!Util.stringNullOrEmpty(numeroSerie)) {
			condicoes.add(new Condicao(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), Operador.IGUAL, numeroSerie));
		}

		// buscarLista takes an array, so the list is copied into one sized exactly to its
		// contents.
		Condicao[] condicoesArray = condicoes.toArray(new Condicao[condicoes.size()]);

		return this.buscarLista(condicoesArray);
	}

}
