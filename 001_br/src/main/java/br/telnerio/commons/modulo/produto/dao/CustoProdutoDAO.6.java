package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.InformacaoResponsavelTecnicoSEFAZ;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.CustoProduto;
import br.telnerio.commons.domain.pojo.enuns.CustoProdutoStatus;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.DescricaoMercadoLivre;
import lombok.SneakyThrows;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class CustoProdutoDAO extends AbstractDAO<CustoProduto> {

	// Subconsulta de um único valor, com zero quando não houver registro
	public ColunaSQL getSubQueryCampoPorProdutoNotaFiscal(String campo, String tabelaAlias,
			String alias, String colunaReferencia, String campoReferencia) {
		USelect subquery = new USelect(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), tabelaAlias);
		subquery.add(new ColunaSQL(campo, alias));
		subquery.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
		subquery.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
		subquery.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""),
				Operador.IGUAL_REFERENCIA_EXTERNA, colunaReferencia));
		subquery.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA,
				campoReferencia));
		subquery.setLimit(1);
		return new ColunaSQL(new Coalesce(subquery, BigDecimal.ZERO), alias, new String[0]);
	}

	// Subconsulta do custo imediatamente anterior, com zero quando não houver registro
	public ColunaSQL getSubQueryCustoAnterior(String tabelaAlias, String alias, String campoReferencia,
			String campoProduto, String campoDataEntrada) {
		USelect subquery = new USelect(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), tabelaAlias);
		subquery.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), alias));
		subquery.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
		subquery.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
		subquery.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
		subquery.add(new Referencia(""));
		subquery.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""),
				Operador.IGUAL_REFERENCIA_EXTERNA, campoReferencia));
		subquery.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA,
				campoProduto));
		subquery.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""),
				Operador.MENOR_QUE_REFERENCIA_EXTERNA, campoDataEntrada));
		subquery.add(new Ordem(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), true));
		subquery.add(new Ordem("", true));
		subquery.setLimit(1);
		return new ColunaSQL(new Coalesce(subquery, BigDecimal.ZERO), alias, new String[0]);
	}

	public String buscaCodigoProdutoPorCusto(Long custo) {
		USelect uSelect = new USelect(getTabela());
		uSelect.add(new ColunaSQL("", "", InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")))
				.add(new Referencia(""))
				.add(new Condicao("", Operador.IGUAL, custo));
		return new Sql(uSelect).executaValorQuery("", resultSet -> {
			return resultSet.getString("");
		});
	}

	public List<Long> buscarIdsCustosParaConferencia(List<Long> idsCustoAlterado) {
		if (Util.listNullOrEmpty(idsCustoAlterado)) {
			return new ArrayList<>();
		} else {
			USelect select = new USelect(getTabela());
			select.add(new ColunaSQL(""));
			select.add(new Condicao("", Operador.CONTIDO_EM, idsCustoAlterado.toArray(new Long[] {})));
			return new Sql(select).executaQuery(rs -> rs.getLong(""));
		}
	}

	public List<MapResultSet> buscarDadosCustoParaBonificacao(List<Long> ids) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""),
				InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(Funcao.SUM, InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""),
				DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new Object[0]));

		select.add(new Referencia(""));
		select.add(new Agrupamento(""));
		select.add(new Agrupamento(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));

		select.add(new Condicao("", Operador.CONTIDO_EM, ids.toArray(new Long[] {})));
		return transformarSqlParaListaMap(select);
	}

	public List<CustoProduto> buscarListaPorId(List<Long> ids) {
		return buscarLista(new Condicao("",
				Operador.CONTIDO_EM,
				ids.toArray(new Long[] {})));
	}

	public List<CustoProduto> buscarListaParaAjusteCreditoPresumidoPE(Long idProduto, LocalDate dataInicial,
			LocalDate dataFinal) {
		LocalDateTime dataInicialHora = dataInicial.atTime(LocalTime.MIN);
		LocalDateTime dataFinalHora = dataFinal.atTime(LocalTime.MAX);

		USelect select = new USelect(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(""));
		select.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""),
				InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		select.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE,
				dataInicialHora));
		select.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE,
				dataFinalHora));
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				EnumSimNao.SIM.getId().intValue()));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE,
				BigDecimal.ZERO));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));

		return new Sql(select).executaQuery(rs -> buscarPorId(rs.getLong("")));
	}

	public boolean possuiOutroCustoPosteriorNaData(Long idProduto, Long idCustoAtual, Long status,
			LocalDateTime dataPrecificacao) {
		USelect select = new USelect(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(""));
		select.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, status));
		select.add(new Condicao("", Operador.DIFERENTE, idCustoAtual));
		select.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		select.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE,
				dataPrecificacao));
		select.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE,
				dataPrecificacao.toLocalDate().atTime(LocalTime.MAX)));

		return new Sql(select).executaValorQuery(Boolean.FALSE, registroAtual -> {
			return Util.longNullOuZero(registroAtual.getLong("")) == false;
		});
	}

	@SneakyThrows
	public Map<String, Long> contarFilaTrabalho(LocalDateTime dataInicioVendas, LocalDateTime dataFimVendas,
			List<Long> idsProduto) {
		String produtosFiltro = "";
		if (!Util.listNullOrEmpty(idsProduto)) {
			produtosFiltro = new StringBuilder()
					.insert(0, InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""))
					.append(idsProduto.stream().map(String::valueOf).collect(Collectors.joining(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")))).append(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""))
					.toString();
		}

		String query = new StringBuilder()
				.insert(0, DescricaoMercadoLivre.IiIIiiiiiiIiiI(""))
				.append(CustoProdutoStatus.SEM_PRECIFICACAO.getId())
				.append(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""))
				.append(CustoProdutoStatus.CUSTO_ALTERADO_APOS_PRECIFICACAO.getId())
				.append(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""))
				.append(Util.formataDataHora(dataInicioVendas, ""))
				.append(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""))
				.append(Util.formataDataHora(dataFimVendas, ""))
				.append(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""))
				.append(produtosFiltro)
				.toString();

		Map<String, Long> resultado = new HashMap<>();
		try (SqlNativo sql = new SqlNativo(query)) {
			sql.executaQuery(rs -> {
				resultado.put(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""),
						rs.getLong(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
				resultado.put(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""),
						rs.getLong(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
				resultado.put(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""),
						rs.getLong(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
				return null;
			});
		}
		return resultado;
	}

	@SneakyThrows
	public List<Map<String, Object>> buscarHistoricoCusto(Long idCusto, Long idProduto, int quantidade) {
		String query = new StringBuilder()
				.insert(0, InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""))
				.append(idCusto)
				.append(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""))
				.append(idProduto)
				.append(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""))
				.append(quantidade)
				.toString();

		try (SqlNativo sql = new SqlNativo(query)) {
			return sql.executaQuery(rs -> {
				Map<String, Object> map = new HashMap<>();
				map.put("", rs.getLong(""));
				map.put(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""),
						rs.getDateTime(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
				map.put("", rs.getInt(""));
				map.put(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""),
						rs.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
				map.put(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""),
						rs.getString(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));

				return map;
			});
		}
	}

}
