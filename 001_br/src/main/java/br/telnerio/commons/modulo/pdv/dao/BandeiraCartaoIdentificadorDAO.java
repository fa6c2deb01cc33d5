/*
 * Queries card-brand identifier rows through the generic DAO base, either all rows for one brand
 * or a single row by identifier text.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraCartaoIdentificador;
import br.telnerio.commons.modulo.integracao.cotacaocompras.ResultadoImportacaoPedidosCotacao;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.ComposicaoPagamentoCbsJson;

import java.util.List;

public class BandeiraCartaoIdentificadorDAO extends AbstractDAO<BandeiraCartaoIdentificador> {

	/**
	 * Returns every identifier whose brand column equals idBandeira, through the inherited
	 * buscarLista.
	 */
	public List<BandeiraCartaoIdentificador> buscarPorBandeira(Long idBandeira) {
		return buscarLista(
				new Condicao(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idBandeira)
		);
	}

	/**
	 * Single-result lookup by the identifier column, through the inherited buscarPor.
	 */
	public BandeiraCartaoIdentificador buscarPorIdentificador(String identificador) {
		return buscarPor(
				new Condicao(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Operador.IGUAL, identificador)
		);
	}

}
