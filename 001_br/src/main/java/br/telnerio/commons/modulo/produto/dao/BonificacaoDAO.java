/*
 * Builds and runs one dynamic USelect that lists a company's notes of type TipoNotaFiscal.ENTRADA
 * and returns each row as a MapResultSet. Fixed filters come first, then an OU group of prefix
 * matches, then optional date, group, supplier and client filters. Each optional filter adds its
 * join only when its argument is set. Rows are read through the inherited
 * transformarSqlParaListaMap, and each map gets one extra key set to false before the list is
 * returned.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.carteiradigital.pinbank.ClientPinbankURL;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream.TpNFe;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.Bonificacao;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;

import java.time.LocalDate;
import java.util.List;

public class BonificacaoDAO extends AbstractDAO<Bonificacao> {
		
	/**
	 * Null dates drop their bound, and ids that Util.longNullOuZero reports as null or zero drop
	 * both their filter and its join, so an unset optional argument never narrows the result.
	 */
	public List<MapResultSet> buscarNotasParaBonificar(
			final Long idEmpresa, LocalDate dataInicial, LocalDate dataFinal,
			final Long idGrupoProduto, final Long idFornecedor, 
			final Long idCliente) {
		
		BonificacaoDAO bonificacaoDAO = this;
		USelect sqlVO = new USelect(TpNFe.IiIIiiiiiiIiiI(""));
		sqlVO.add(new ColunaSQL(""));
		sqlVO.add(new ColunaSQL(ClientPinbankURL.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI("")));
		sqlVO.add(new ColunaSQL("", ClientPinbankURL.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI("")));
		sqlVO.add(new ColunaSQL(ClientPinbankURL.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""),
				ClientPinbankURL.IiIIiiiiiiIiiI("")));
		sqlVO.add(new ColunaSQL(TpNFe.IiIIiiiiiiIiiI(""), ClientPinbankURL.IiIIiiiiiiIiiI(""),
				TpNFe.IiIIiiiiiiIiiI("")));
		sqlVO.add(new ColunaSQL(ClientPinbankURL.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""),
				ClientPinbankURL.IiIIiiiiiiIiiI("")));
		sqlVO.add(new ColunaSQL("", "", TpNFe.IiIIiiiiiiIiiI("")));
		sqlVO.add(new ColunaSQL(ClientPinbankURL.IiIIiiiiiiIiiI(""), "", TpNFe.IiIIiiiiiiIiiI("")));
		sqlVO.add(new Referencia(ClientPinbankURL.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""),
				ClientPinbankURL.IiIIiiiiiiIiiI("")));
		sqlVO.add(new Referencia(TpNFe.IiIIiiiiiiIiiI(""), ClientPinbankURL.IiIIiiiiiiIiiI(""),
				TpNFe.IiIIiiiiiiIiiI("")));
		
		// A correlated subquery applies Funcao.COUNT to rows whose column matches the outer query
		// through Operador.IGUAL_REFERENCIA_EXTERNA. It is then added to the outer select as a
		// Referencia.
		USelect subSQL = new USelect(ClientPinbankURL.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""));
		subSQL.add(new Referencia(ClientPinbankURL.IiIIiiiiiiIiiI("")));
		subSQL.add(new ColunaSQL(Funcao.COUNT, "", TpNFe.IiIIiiiiiiIiiI(""), new Object[0]));
		subSQL.add(new Condicao(ClientPinbankURL.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
		// The limit of one keeps the subquery to a single row so it can stand as one value in the
		// outer select.
		subSQL.setLimit(1);
		
		sqlVO.add(new Referencia(subSQL, TpNFe.IiIIiiiiiiIiiI("")));
		sqlVO.add(new Condicao(ClientPinbankURL.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
		// The literal 0 and the ENTRADA type id are fixed filters, applied on every call
		// regardless of the other arguments.
		sqlVO.add(new Condicao(TpNFe.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		sqlVO.add(new Condicao(ClientPinbankURL.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
		
		// There are six prefixes, and a row passes if its column begins with any one of them.
		String[] formasEntrada = {TpNFe.IiIIiiiiiiIiiI(""),
				ClientPinbankURL.IiIIiiiiiiIiiI(""),
				TpNFe.IiIIiiiiiiIiiI(""),
				ClientPinbankURL.IiIIiiiiiiIiiI(""),
				TpNFe.IiIIiiiiiiIiiI(""),
				ClientPinbankURL.IiIIiiiiiiIiiI(""),
		};
		
		// The E operator joins this group to the earlier conditions, and the explicit parentheses
		// stop the OU terms from binding to their neighbours. For three prefixes the loop emits (
		// p0 OU p1 OU p2 ), because OU is added only before indices greater than zero.
		sqlVO.add(new Condicao(OperadorLogico.E));
		sqlVO.add(new Condicao(Separador.ABRE_PARENTESIS));
		for (int indice = 0; indice < formasEntrada.length; indice++) {
			if (indice > 0) {
				sqlVO.add(new Condicao(OperadorLogico.OU));
			}
			sqlVO.add(new Condicao(TpNFe.IiIIiiiiiiIiiI(""), Operador.COMECE_COM, formasEntrada[indice]));
		}
		sqlVO.add(new Condicao(Separador.FECHA_PARENTESIS));
		
		// Both bounds are inclusive (MAIOR_IGUAL_QUE and MENOR_IGUAL_QUE), and either may be null
		// to leave that side open.
		if (dataInicial != null) {
			sqlVO.add(new Condicao(ClientPinbankURL.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		}
		if (dataFinal != null) {
			sqlVO.add(new Condicao(TpNFe.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
		}
		// The group filter is a COMECE_COM match on the group's codigo, so rows whose code merely
		// starts with it also pass. If buscarPorId finds no group, neither the join nor the filter
		// is added.
		if (!Util.longNullOuZero(idGrupoProduto)) {
			HierarquiaGrupoProdutoRN grupoProdutoRN;
			grupoProdutoRN = HierarquiaGrupoProdutoRN.getInstance();
			HierarquiaGrupoProduto grupoProduto;
			grupoProduto = grupoProdutoRN.buscarPorId(idGrupoProduto);
			if (grupoProduto != null) {
				sqlVO.add(new Referencia("", ClientPinbankURL.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""),
						ClientPinbankURL.IiIIiiiiiiIiiI("")));
				sqlVO.add(new Condicao(TpNFe.IiIIiiiiiiIiiI(""), Operador.COMECE_COM, grupoProduto.getCodigo()));
			}
		}
		// The supplier join is added only together with its equality filter, so an unset
		// idFornecedor adds nothing to the query.
		if (!Util.longNullOuZero(idFornecedor)) {
			sqlVO.add(new Referencia(ClientPinbankURL.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""),
					ClientPinbankURL.IiIIiiiiiiIiiI("")));
			sqlVO.add(new Condicao(TpNFe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFornecedor));
		}
		// Same pattern for the client: one join plus an equality condition, both skipped when
		// idCliente is null or zero.
		if (!Util.longNullOuZero(idCliente)) {
			sqlVO.add(new Referencia(ClientPinbankURL.IiIIiiiiiiIiiI("")));
			sqlVO.add(new Condicao(TpNFe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCliente));
		}		
		
		List<MapResultSet> listaNotas;
		listaNotas = bonificacaoDAO.transformarSqlParaListaMap(sqlVO);
		// Every returned map gets the same extra key set to false; with no rows the loop does
		// nothing and the empty list is returned.
		listaNotas.forEach(map -> {
			map.put(ClientPinbankURL.IiIIiiiiiiIiiI(""), false);
		});
		
		return listaNotas;
	}

}
