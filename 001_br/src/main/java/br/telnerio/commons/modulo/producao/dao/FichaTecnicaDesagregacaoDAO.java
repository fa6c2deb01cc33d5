/*
 * Looks up FichaTecnicaDesagregacao rows by product id with an optional type filter, or by
 * component id, through the inherited buscarLista. buscarCodigosProdutosComFichaTecnica instead
 * builds its own DISTINCT USelect on getTabela(), runs it through Sql and collects Long values.
 */
package br.telnerio.commons.modulo.producao.dao;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.PedidoShipayResponse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcInfRps2Tecnos;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.FichaTecnicaDesagregacaoCommonDAO;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaDesagregacao;

import java.util.ArrayList;
import java.util.List;

public class FichaTecnicaDesagregacaoDAO extends FichaTecnicaDesagregacaoCommonDAO {

	/**
	 * A null idProduto returns a new empty list without querying. A type condition is added only
	 * for a positive tipo: idProduto 5 with tipo 0 or null gives one condition, and with tipo 2
	 * gives two.
	 */
	public List<FichaTecnicaDesagregacao> buscarListaPorIdProduto(Long idProduto, Integer tipo) {
		List<Condicao> condicoes = new ArrayList<>();
		if (idProduto != null) {
			condicoes.add(new Condicao(TcInfRps2Tecnos.decodificar(""), Operador.IGUAL, idProduto));
			if (tipo != null && tipo > 0) {
				condicoes.add(new Condicao(PedidoShipayResponse.decodificar(""), Operador.IGUAL, tipo));
			}
			Ordem ordem = new Ordem(TcInfRps2Tecnos.decodificar(""));
			return buscarLista(ordem, condicoes.toArray(new Condicao[] {}));
		}
		return new ArrayList<>();
	}

	/**
	 * Because of setDistinct(true), each value comes back once; the loop copies every row's long
	 * into the list in row order, and the list stays empty when no row matches the fixed condition
	 * of 0.
	 */
	public List<Long> buscarCodigosProdutosComFichaTecnica() {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(PedidoShipayResponse.decodificar(""), TcInfRps2Tecnos.decodificar("")));
		select.add(new Referencia(PedidoShipayResponse.decodificar(""), TcInfRps2Tecnos.decodificar(""), PedidoShipayResponse
				.decodificar("")));
		select.add(new Condicao(TcInfRps2Tecnos.decodificar(""), Operador.IGUAL, 0));
		select.setDistinct(true);
		List<Long> idsProdutos = new ArrayList<>();
		Sql sql = new Sql(select);
		sql.executaQuery();
		while (sql.next()) {
			idsProdutos.add(sql.getLong(PedidoShipayResponse.decodificar("")));
		}
		sql.close();
		return idsProdutos;
	}


	/**
	 * Unlike buscarListaPorIdProduto, there is no null check here; idComponente goes straight into
	 * a single equality condition.
	 */
	public List<FichaTecnicaDesagregacao> buscarProdutosMestrePorIdProdutoComponente(Long idComponente) {
		return buscarLista(new Condicao(TcInfRps2Tecnos.decodificar(""), Operador.IGUAL, idComponente));
	}
}
