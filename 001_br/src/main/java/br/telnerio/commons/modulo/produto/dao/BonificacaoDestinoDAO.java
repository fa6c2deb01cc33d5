/*
 * Reads BonificacaoDestino data in three ways: all records for a bonificacao id through the
 * inherited buscarLista, a single Long looked up from a cost id, and a map from Long keys to
 * BigDecimal values for many cost ids at once. The last two build a USelect over getTabela() with
 * a join and run it directly through Sql.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.cce.DetalheEventoCTe;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.BonificacaoDestino;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

public class BonificacaoDestinoDAO extends AbstractDAO<BonificacaoDestino> {

	/**
	 * The array is sized with indice at 1, then indice drops to 0 to fill the only slot with the
	 * equality condition.
	 */
	public List<BonificacaoDestino> buscarListaPorIdBonificacao(Long idBonificacao) {
		BonificacaoDestinoDAO bonificacaoDestinoDAO = this;
		Long idBonificacaoAtual = idBonificacao;
		int indice = 1;
		Condicao[] condicoes = new Condicao[indice];
		indice = 0;
		String idBonificacaoCampoBonificacaoDestino = AbstractRegraNegocio.IiIIiiiiiiIiiI("");
		Operador operador = Operador.IGUAL;
		Condicao condicao = new Condicao(idBonificacaoCampoBonificacaoDestino, operador, idBonificacaoAtual);
		condicoes[indice] = condicao;
		return bonificacaoDestinoDAO.buscarLista(condicoes);
	}

	/**
	 * Filters the joined rows by IGUAL on idCustoDestino and returns whatever executaValorQuery
	 * yields from the getLong callback.
	 */
	public Long buscarBonificacaoPorIdCusto(Long idCustoDestino) {
		BonificacaoDestinoDAO bonificacaoDestinoDAO = this;
		USelect sqlVO = new USelect(bonificacaoDestinoDAO.getTabela());
		sqlVO.add(new ColunaSQL(DetalheEventoCTe.IiIIiiiiiiIiiI("")));
		sqlVO.add(new Referencia(AbstractRegraNegocio.IiIIiiiiiiIiiI("")));
		sqlVO.add(new Condicao(DetalheEventoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCustoDestino));
		Sql sql = new Sql(sqlVO);
		return sql.executaValorQuery(rs -> rs.getLong(DetalheEventoCTe.IiIIiiiiiiIiiI("")));
	}

	/**
	 * idCustoDestino values must come in a non-null list, since toArray is called on it; all the
	 * ids go into a single CONTIDO_EM condition.
	 */
	public HashMap<Long, BigDecimal> buscarMapValorBonificacoesPorCustos(List<Long> idsCustos) {
		BonificacaoDestinoDAO bonificacaoDestinoDAO = this;
		USelect sqlVO = new USelect(bonificacaoDestinoDAO.getTabela());
		sqlVO.add(new ColunaSQL("", "", AbstractRegraNegocio.IiIIiiiiiiIiiI("")));
		sqlVO.add(new ColunaSQL(DetalheEventoCTe.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""),
				DetalheEventoCTe.IiIIiiiiiiIiiI("")));
		sqlVO.add(new Referencia(AbstractRegraNegocio.IiIIiiiiiiIiiI("")));
		sqlVO.add(new Condicao(DetalheEventoCTe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsCustos.toArray(new Long[0])));
		Sql sql = new Sql(sqlVO);
		sql.executaQuery();
		HashMap<Long, BigDecimal> mapBonificycaoDestinoPorId = new HashMap<>();
		// Each row puts a key read with getLong and a BigDecimal value. If two rows share a key,
		// the later row overwrites the earlier, so the map keeps one value per key.
		while (sql.next()) {
			Long idCustoDestino;
			String nomeColuna = "";
			idCustoDestino = sql.getLong(nomeColuna);
			mapBonificycaoDestinoPorId.put(idCustoDestino, sql.getBigDecimal(AbstractRegraNegocio.IiIIiiiiiiIiiI("")));
		}
		sql.close();
		return mapBonificycaoDestinoPorId;
	}

}
