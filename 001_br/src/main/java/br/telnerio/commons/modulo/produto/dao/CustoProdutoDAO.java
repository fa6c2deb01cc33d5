/*
 * Reads product cost records for pricing, price readjustment, average-cost and acquisition-cost
 * lookups, transfers, origin checks and work-queue counts, on top of the single-table finders
 * inherited from AbstractDAO<CustoProduto>. Most methods build a USelect out of ColunaSQL,
 * Referencia, Condicao and Ordem parts. They either run it through Sql and map each row by column
 * alias, or return it inside a ColunaSQL so the caller can embed it as a correlated scalar
 * subquery in its own select. Every one of those returned subqueries is wrapped in Coalesce with
 * BigDecimal.ZERO, so a missing record reads as zero. Two methods instead assemble native SQL text
 * with StringBuilder and run it through SqlNativo. The class declares no fields, so calls share no
 * state beyond the database.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.InformacaoResponsavelTecnicoSEFAZ;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.CustoProduto;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.DescricaoMercadoLivre;
import java.util.List;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Formula;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.CustoParaCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.OrigemPrecificacao;
import br.telnerio.commons.domain.pojo.enuns.TipoColunaPrecificacaoMargem;
import br.telnerio.commons.domain.pojo.enuns.TipoCustoGestao;
import br.telnerio.commons.modulo.produto.regranegocio.CustoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import java.math.BigDecimal;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.GrupoProdutoEvlarixRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import java.time.LocalDateTime;
import java.util.stream.IntStream;
import br.telnerio.commons.core.sql.usql.Coalesce;
import java.util.Arrays;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.domain.pojo.enuns.CustoProdutoStatus;
import lombok.SneakyThrows;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Every finder here either delegates to buscarLista, buscarPor or buscarPorId inherited from
 * AbstractDAO, or builds its own USelect. getTabela() names the base table where it is used; other
 * selects name their table through the first USelect constructor argument.
 */
public class CustoProdutoDAO extends AbstractDAO<CustoProduto> {
	
	/** Busca uma lista de custos pelo ID da nota fiscal
	 * 
	 * @return List
	 */
	public List<CustoProduto> buscarListaPorNotaFiscal(Long idNotaFiscal) {
		// A single equality condition, so every cost row tied to idNotaFiscal comes back in the
		// list; the id is placed in the condition as given.
		return buscarLista(
				new Condicao(
						InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
	}
	
	public CustoProduto buscarPorProdutoNotaFiscal(Long idProduto, Long idNotaFiscal) {
		// Both conditions must hold together, and buscarPor yields one CustoProduto rather than a
		// list, so the product id and the invoice id are used jointly as the lookup key.
		return buscarPor(
				new Condicao(
						DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
				new Condicao(
						InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
	}

	/**
	 * One equality condition on the id given; the caller gets every cost row that matches it.
	 */
	public List<CustoProduto> buscarListaPorRegistroProducao(Long idRegistroProducao) {
		return buscarLista(
				new Condicao(
						DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRegistroProducao));
	}

	/**
	 * One equality condition on the id given, passed to buscarLista unchanged.
	 */
	public List<CustoProduto> buscarListaPorProducaoApontamento(Long idProducaoApontamento) {
		return buscarLista(
				new Condicao(
						InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProducaoApontamento));
	}

	/**
	 * One equality condition on the id given, passed to buscarLista unchanged.
	 */
	public List<CustoProduto> buscarListaPorDesmontagem(Long idDesmontagem) {
		return buscarLista(
				new Condicao(
						DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDesmontagem));
	}


   /**
    * Builds one wide query that returns, for each product listed, everything CustoParaCalculoPreco
    * needs for pricing. The session decides two things: the cost column to read, through the cost
    * type, and, together with origemPrecificacao, whether a per-group sum column is added. The
    * same two decisions are reused in the row mapper, so the SQL shape and the values read from it
    * stay in step.
    */
   public List<CustoParaCalculoPreco> buscarCustosParaPrecificacao(
         Sessao sessao, List<Long> produtos, OrigemPrecificacao origemPrecificacao
   ) {
      // Resolved before any column is added, because its lowercased getCampo() names the cost
      // column both in the outer list and inside subQueryUltimoCusto; the same tipoCusto is also
      // handed unchanged to every CustoParaCalculoPreco built below.
      TipoCustoGestao tipoCusto = CustoProdutoRN.getInstance().buscarTipoCustoPrecificacao(sessao);

      // True only when the QUANTIDADE column is configured for pricing and the origin is LOTE.
      // equals is called on the constant, so a null origin gives false instead of throwing.
      // Example: origin LOTE with QUANTIDADE not configured gives false, so no sum subquery is
      // added and the mapper supplies BigDecimal.ZERO in that constructor position.
      boolean agrupaLoteFilial = PrecoProdutoRN.getInstance().isCampoConfiguradoPrecificacao(sessao, TipoColunaPrecificacaoMargem.QUANTIDADE)
            && OrigemPrecificacao.LOTE.equals(origemPrecificacao);

      USelect select = new USelect(getTabela());
      select.add(new ColunaSQL(""));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
      // The selected column changes with tipoCusto, but its alias is fixed, so the mapper reads
      // the cost under one name whatever cost type the session uses.
      select.add(new ColunaSQL(tipoCusto.getCampo().toLowerCase(), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));

      // soma por lote, apenas quando a quantidade está configurada na precificação por lote
      if(agrupaLoteFilial) {
         // Correlated sum: a formula multiplied by a column is summed over rows reached through
         // four references. Two IGUAL_REFERENCIA_EXTERNA conditions tie it to the outer row, so
         // each outer row gets the total for its own matching group rather than a total over the
         // whole table.
         USelect subQuerySoma = new USelect(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
         subQuerySoma.add(new ColunaSQL(Funcao.SUM, new Formula("").multiplicadoPor(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
         subQuerySoma.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
         subQuerySoma.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
         subQuerySoma.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
         subQuerySoma.add(new Referencia(""));
         subQuerySoma.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
         subQuerySoma.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));

         // Appended as a column of the outer select only inside this branch. The mapper reads its
         // alias only when agrupaLoteFilial is true, because otherwise the column does not exist
         // in the generated SQL.
         select.add(new ColunaSQL(subQuerySoma));
      }

      // From here on, each ColunaSQL pairs a column with an alias, some with extra string
      // parameters. The mapper fetches values by alias, so renaming any alias here needs the same
      // change in the lambda at the end of the method.
      select.add(new ColunaSQL("", DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")}));
      select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), new String[]{DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")}));
      select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), new String[]{DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")}));
      select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), new String[]{DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")}));
      select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), new String[]{DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")}));
      select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), new String[]{DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")}));

      select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));

      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));

      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));

      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));

      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));

      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));

      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));

      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));

      select.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));

      // Picks a single cost value for each outer row. It reads the lowercased tipoCusto column
      // over four joins and is tied to the outer row by two equality conditions. A
      // DIFERENTE_REFERENCIA_EXTERNA condition excludes rows that equal the outer row on that
      // column. The rows are then sorted by two flagged Ordem entries and cut to one.
      USelect subQueryUltimoCusto = new USelect(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
      subQueryUltimoCusto.add(new ColunaSQL(tipoCusto.getCampo().toLowerCase(), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));

      subQueryUltimoCusto.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
      subQueryUltimoCusto.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
      subQueryUltimoCusto.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
      subQueryUltimoCusto.add(new Referencia(""));
      subQueryUltimoCusto.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
      subQueryUltimoCusto.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
      subQueryUltimoCusto.add(new Condicao("", Operador.DIFERENTE_REFERENCIA_EXTERNA, ""));
      // The two Ordem entries with the true flag, together with the limit, decide which candidate
      // becomes the outer row's value; changing either flag or their order changes which cost is
      // picked.
      subQueryUltimoCusto.add(new Ordem(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), true));
      subQueryUltimoCusto.add(new Ordem("", true));
      // The limit keeps the subquery scalar: a select-list subquery returning more than one row is
      // rejected by SQL, which would happen for any product with several qualifying records.
      subQueryUltimoCusto.setLimit(1);

      select.add(new ColunaSQL(subQueryUltimoCusto));

      // Only products listed in produtos are read. produtos.toArray is called directly, so a null
      // list throws NullPointerException before any SQL is built or run.
      select.add(new Condicao("", Operador.CONTIDO_EM, produtos.toArray(new Long[0])));
      // Final ordering of the result. The mapper does not sort, so callers receive rows in exactly
      // this order.
      select.add(new Ordem(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), true));
      select.add(new Ordem("", true));

      // Each row becomes one CustoParaCalculoPreco through a positional constructor, so the
      // argument order must match that constructor exactly. Two int columns become booleans by
      // comparison with 1, so 0, 2 or any other value reads as false. The CstPisCofins value is
      // looked up from a string column through EnumUtils.getPorId.
      return new Sql(select).executaQuery((linha) -> {
         return new CustoParaCalculoPreco(
               linha.getLong(""), linha.getDateTime(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")),
               linha.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")), linha.getLong(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")), linha.getString(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")), linha.getString(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")), linha.getString(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")),
               linha.getInt(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")), linha.getInt(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")), linha.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")), linha.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")), linha.getInt(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")) == 1, linha.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")),
               linha.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")), linha.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")), linha.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")), linha.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")),
               linha.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")), linha.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")), linha.getInt(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")) == 1, linha.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")),
               linha.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")), linha.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")), linha.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")), linha.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")),
               linha.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")), linha.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")), linha.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")), linha.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")),
               linha.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")), linha.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")), linha.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")), linha.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")),
               linha.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")),
               linha.getInt(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")), tipoCusto, linha.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")),
               linha.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")), linha.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")), linha.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")),
               linha.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")), linha.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")), linha.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")),
               linha.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")), agrupaLoteFilial ? linha.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")) : BigDecimal.ZERO, linha.getString(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")), linha.getString(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")),
               EnumUtils.getPorId(CstPisCofins.class, linha.getString(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""))), linha.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")), linha.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")),
               linha.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")), linha.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""))
         );
      });
   }


    /**
     * Builds and runs the query that loads the cost data used for price readjustment.
     */
    public List<CustoParaCalculoPreco> buscarCustosParaReajuste(Sessao sessao, List<Long> ids, String filtro, Long idFornecedor, Long idDeposito, Long idHierarquia, Long idFamilia, Long idGrupo) {
        // Same cost-type source as buscarCustosParaPrecificacao; its lowercased getCampo() selects
        // the column read by the third last-cost subquery, and the value is passed into every
        // result object.
        TipoCustoGestao tipoCustoPrecificacao = CustoProdutoRN.getInstance().buscarTipoCustoPrecificacao(sessao);
        // 1036 is the code of the branch property checked here
        final boolean mostrarCustoAquisicao = PrecoProdutoRN.getInstance().isCampoConfiguradoPrecificacao(sessao, TipoColunaPrecificacaoMargem.CUSTO_AQUISICAO) || PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 1036);
        // Both flags are final and fixed before the select is built. They are reused inside the
        // row mapper, so the optional columns are read exactly when they were added to the query.
        final boolean mostrarQuantidade = PrecoProdutoRN.getInstance().isCampoConfiguradoPrecificacao(sessao, TipoColunaPrecificacaoMargem.QUANTIDADE);
        // Unlike the pricing query, the outer table comes from the USelect constructor argument
        // rather than getTabela().
        USelect select = new USelect(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
        // Each adicionarColunaUltimoCusto call appends one correlated last-cost column restricted
        // to the ids list, and new String[0] passes no column parameters. The first three calls
        // always run, so the query carries three, four or five subquery columns depending on the
        // two flags. A null ids list throws NullPointerException inside the first call.
        adicionarColunaUltimoCusto(select, "", DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), ids, new String[0]);
        adicionarColunaUltimoCusto(select, DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), ids, new String[0]);
        adicionarColunaUltimoCusto(select, tipoCustoPrecificacao.getCampo().toLowerCase(), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), ids, new String[0]);
        if (mostrarCustoAquisicao) {
            adicionarColunaUltimoCusto(select, InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), ids, new String[0]);
        }
        if (mostrarQuantidade) {
            // Built only when mostrarQuantidade is true. It reads a formula multiplied by a column
            // over seven references and keeps rows of inbound invoices whose id is in the same ids
            // list and whose flag equals EnumSimNao.SIM. It is correlated to the outer row, sorted
            // and limited to one row, and the mapper reads it as mediaEntradaMensalQuantidade.
            USelect subSelectMedia = new USelect(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
            subSelectMedia.add(new ColunaSQL(new Formula("").multiplicadoPor(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
            subSelectMedia.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
            subSelectMedia.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
            subSelectMedia.add(new Referencia(""));
            subSelectMedia.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), new String[]{DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));
            subSelectMedia.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")}));
            subSelectMedia.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), new String[]{DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));
            subSelectMedia.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")}));
            // Restricts the rows to one invoice type through TipoNotaFiscal.ENTRADA.getId(),
            // compared by equality.
            subSelectMedia.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
            subSelectMedia.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, ids.toArray(new Long[0])));
            // The flag is compared with EnumSimNao.SIM as an int through intValue(), the same form
            // used for the EnumSimNao.NAO condition on the outer query.
            subSelectMedia.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
            subSelectMedia.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
            subSelectMedia.add(new Ordem(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), true));
            subSelectMedia.setLimit(1);
            select.add(new ColunaSQL(subSelectMedia));
        }
        // Plain columns of the outer select, each with an alias. The mapper reads them by those
        // aliases and passes them on in the constructor's parameter order, not in the order they
        // are added here.
        select.add(new ColunaSQL("", DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), new String[]{DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), new String[]{DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        // When Util.stringNullOrEmpty(filtro) is true, no text condition is added. Otherwise the
        // terms are enclosed in ABRE_PARENTESIS and FECHA_PARENTESIS so they form one group beside
        // the other conditions.
        if (!Util.stringNullOrEmpty(filtro)) {
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            // String.split treats its argument as a regular expression and drops trailing empty
            // pieces. A filter ending with the separator therefore yields no empty final term,
            // while a leading separator yields an empty first term that still becomes a CONTEM
            // condition.
            String[] valores = filtro.split(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            // every term of the filter must match, joined with AND
            IntStream.range(0, valores.length).forEach(index -> {
                // Example with three terms: the loop adds CONTEM for term 0, E, CONTEM for term 1,
                // E, CONTEM for term 2. The index < length - 1 test keeps an E from following the
                // last term, where it would leave an operator with no right-hand side before the
                // closing parenthesis.
                select.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.CONTEM, valores[index]));
                if (index < valores.length - 1) {
                    select.add(new Condicao(OperadorLogico.E));
                }
            });
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
        }
        // Each optional id filter is skipped when Util.longNullOuZero returns true for it, so null
        // and zero both mean no restriction on that attribute.
        if (!Util.longNullOuZero(idFornecedor)) {
            select.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFornecedor));
        }
        // The deposit, hierarchy, family and group filters each add their own Referencia just
        // before their condition, so that join is only present in the SQL when the filter is used.
        if (!Util.longNullOuZero(idDeposito)) {
            select.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDeposito));
        }
        if (!Util.longNullOuZero(idHierarquia)) {
            select.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
            // The hierarchy filter matches the whole subtree returned by
            // HierarquiaGrupoProdutoRN.buscarHierarquiasFilhas, mapped to ids. That list is
            // fetched while the query is being built, so this lookup runs before the main query.
            select.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, HierarquiaGrupoProdutoRN.getInstance().buscarHierarquiasFilhas(idHierarquia).stream().map(Hierarquia::getId).toArray(Long[]::new)));
        }
        if (!Util.longNullOuZero(idFamilia)) {
            select.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
            // Unlike the hierarchy and group filters, the family filter passes the return value of
            // FamiliaProdutoRN.buscaHierarquiasFilhas straight to CONTIDO_EM, with no mapping
            // step.
            select.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, FamiliaProdutoRN.getInstance().buscaHierarquiasFilhas(idFamilia)));
        }
        if (!Util.longNullOuZero(idGrupo)) {
            select.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
            // Same shape as the hierarchy filter, with the subtree taken from
            // GrupoProdutoEvlarixRN and mapped to ids through Hierarquia::getId.
            select.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, GrupoProdutoEvlarixRN.getInstance().buscarHierarquiasFilhas(idGrupo).stream().map(Hierarquia::getId).toArray(Long[]::new)));
        }
        // This join and the condition requiring EnumSimNao.NAO are added whatever filters were
        // given, so every returned row satisfies them.
        select.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        // A single Ordem without the true flag, so results follow that Ordem's default direction.
        select.add(new Ordem(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        return new Sql(select).executaQuery(rs -> {
            // Local copy of the captured value, passed to the constructor in the cost-type
            // position; tipoCustoPrecificacao is effectively final, so the lambda can read it.
            TipoCustoGestao aTipoCustoPrecificacao = tipoCustoPrecificacao;
            Long idTabeloImposto = rs.getLong(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            LocalDateTime tabelaPrecoVigencia = rs.getDateTime(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
            BigDecimal markup = rs.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            Long idProdutoFilial = rs.getLong(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
            String gtin = rs.getString(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            String descricao = rs.getString(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
            String ecf = rs.getString(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            int quantidades = rs.getInt(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
            int fatorConversao = rs.getInt(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            BigDecimal ultimoCusto = rs.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
            BigDecimal custoFilial = rs.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            // possuiMedia, like nfIcmsCompleto, comes from an int column compared with 1, so any
            // other value, 0 included, gives false.
            boolean possuiMedia = rs.getInt(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")) == 1;
            BigDecimal custoAquisicao = rs.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            BigDecimal custoProduto = rs.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
            BigDecimal custoGestao = rs.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            BigDecimal contaCustoMedio = rs.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
            BigDecimal contaCustoProximaEntrega = rs.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            BigDecimal parcelaFrete = rs.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
            BigDecimal parcelaSeguro = rs.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            boolean nfIcmsCompleto = rs.getInt(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")) == 1;
            BigDecimal parcelaOutrasDepesas = rs.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            BigDecimal parcelaIcmsST = rs.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
            BigDecimal parcelaIPI = rs.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            BigDecimal rateioOutrasDespesas = rs.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
            BigDecimal rateioPis = rs.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            BigDecimal rateioCofins = rs.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
            BigDecimal totalIpi = rs.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            BigDecimal custoST = rs.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
            BigDecimal ipi = rs.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            BigDecimal iva = rs.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
            BigDecimal icmsST = rs.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            BigDecimal icmsProprio = rs.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
            BigDecimal icmsFrete = rs.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            BigDecimal baseDiferimento = rs.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
            BigDecimal valorDiferimento = rs.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            BigDecimal tributoICMSComplemento = rs.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
            int tipoTributacao = rs.getInt(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            // Never read from the row. This query selects no column for it, so the value is always
            // BigDecimal.ZERO here, whereas buscarCustosParaPrecificacao reads a column in the
            // same constructor position.
            BigDecimal mediaEntradaMensalValor = BigDecimal.ZERO;
            BigDecimal diferencaICMSProprioDesonerado = rs.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
            BigDecimal valorUFDevidoOperacao = rs.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            BigDecimal tributoICMSRecolherEntrada = rs.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
            BigDecimal icmsSubstituto = rs.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            BigDecimal icmsSubstituto2 = rs.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
            BigDecimal tributoICMSEfetivo = rs.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            // optional columns only exist in the query when they were selected above
            BigDecimal ultimoCustoAquisicao = mostrarCustoAquisicao ? rs.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")) : BigDecimal.ZERO;
            // Example: with mostrarCustoAquisicao true and mostrarQuantidade false, the query has
            // four subquery columns, ultimoCustoAquisicao is read from the row, and
            // mediaEntradaMensalQuantidade stays BigDecimal.ZERO.
            BigDecimal mediaEntradaMensalQuantidade = mostrarQuantidade ? rs.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")) : BigDecimal.ZERO;

            // Positional call with the same constructor that buscarCustosParaPrecificacao uses, so
            // the argument order must match it exactly. The last seven arguments are read inline
            // instead of through named locals.
            return new CustoParaCalculoPreco(idTabeloImposto, tabelaPrecoVigencia, markup, idProdutoFilial, gtin, descricao,
                    ecf, quantidades, fatorConversao, ultimoCusto, custoFilial, possuiMedia, custoAquisicao,
                    custoProduto, custoGestao, contaCustoMedio, contaCustoProximaEntrega, parcelaFrete,
                    parcelaSeguro, nfIcmsCompleto, parcelaOutrasDepesas, parcelaIcmsST, parcelaIPI,
                    rateioOutrasDespesas, rateioPis, rateioCofins, totalIpi, custoST, ipi, iva, icmsST,
                    icmsProprio, icmsFrete, baseDiferimento, valorDiferimento, tributoICMSComplemento,
                    tipoTributacao, aTipoCustoPrecificacao, mediaEntradaMensalValor,
                    diferencaICMSProprioDesonerado, valorUFDevidoOperacao, tributoICMSRecolherEntrada,
                    icmsSubstituto, icmsSubstituto2, tributoICMSEfetivo, ultimoCustoAquisicao,
                    mediaEntradaMensalQuantidade,
                    rs.getString(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")),
                    rs.getString(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")),
                    EnumUtils.getPorId(CstPisCofins.class, rs.getString(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""))),
                    rs.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")),
                    rs.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")),
                    rs.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")),
                    rs.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        });
    }


	/**
	 * Appends one scalar subquery column to selectPrincipal, changing the caller's select, so the
	 * order of calls sets the order of these columns. The subquery reads campo under nomeAlias,
	 * passing parametrosColuna through to ColunaSQL, and joins four tables. It is tied to the
	 * outer column named by referenciaDoCampoReferenciar and keeps rows whose value is in filiais,
	 * then sorts by two flagged Ordem entries and keeps one row.
	 */
	public void adicionarColunaUltimoCusto(USelect selectPrincipal, String campo, String nomeAlias, String referenciaDoCampoReferenciar, List<Long> filiais, String... parametrosColuna) {

		// The subquery's table alias is nomeAlias, the same string used as the column alias.
		USelect query = new USelect(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), nomeAlias);
		query.add(new ColunaSQL(campo, nomeAlias, parametrosColuna));

		query.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
		query.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
		query.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
		query.add(new Referencia(""));

		query.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, referenciaDoCampoReferenciar));
		// filiais.toArray runs while the subquery is built, so a null list throws
		// NullPointerException before the outer query exists.
		query.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray(new Long[0])));

		query.add(new Ordem(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), true));
		query.add(new Ordem("", true));
		// The limit keeps the column scalar. No Coalesce is applied here, so an outer row with no
		// matching record gets SQL NULL in this column, unlike the getSubQuery builders, which
		// substitute zero.
		query.setLimit(1);

		selectPrincipal.add(new ColunaSQL(query));
	}

	/**
	 * One record for a product and filial, passed to buscarPor with 1 and two flagged orderings
	 * ahead of the conditions. MENOR_QUE is strict, so a record stamped exactly at dataRef is
	 * skipped. Records whose column is zero or negative are also skipped by the MAIOR_QUE
	 * BigDecimal.ZERO condition.
	 */
	public CustoProduto buscarUltimoCustoPorProdutoFilialParaCalculoCustoMedio(Long idProduto, Long idFilial, LocalDateTime dataRef) {
		final List<Ordem> ordens = Arrays.asList(new Ordem(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), true), new Ordem("", true));
		return this.buscarPor(1, ordens, new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.MENOR_QUE, dataRef),
				new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO),
				new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
				new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
	}
	
	/**
	 * Same kind of single-record lookup with a strict MENOR_QUE bound on dataRef, but without the
	 * above-zero condition, so a record with a zero value can be returned.
	 */
	public CustoProduto buscarUltimoCustoPorProdutoFilialData(Long idProduto, Long idFilial, LocalDateTime dataRef) {
		final List<Ordem> ordens = Arrays.asList(new Ordem(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), true), new Ordem("", true));
		return this.buscarPor(1, ordens, new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.MENOR_QUE, dataRef),
				new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
				new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
	}
	
	/**
	 * MAIOR_IGUAL_QUE keeps a record whose compared value equals dataRef, whereas the two
	 * single-record lookups above use MENOR_QUE and drop it. The whole list comes back in the
	 * order of the two flagged orderings.
	 */
	public List<CustoProduto> buscarListaPorProdutoFilial(Long idProduto, Long idFilial, LocalDateTime dataRef) {
		final List<Ordem> ordens = Arrays.asList(new Ordem(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), true), new Ordem("", true));
		return this.buscarLista(ordens, new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataRef),
				new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
				new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
	}

	/**
	 * Builds, without running it, a scalar subquery for the caller to add to its own USelect. The
	 * caller's query must expose the outer column named by referenciaCampoReferenciado. idFilial
	 * is bound as a value, nomeAlias becomes the subquery's table alias and nomeColuna the name of
	 * the result column.
	 */
	public ColunaSQL getSubQueryCustoMedioInicial(Long idFilial, String nomeAlias, String nomeColuna, String referenciaCampoReferenciado) {
		final USelect query = new USelect(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), nomeAlias);
		query.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), nomeColuna));

		query.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
		query.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
		query.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
		query.add(new Referencia(""));

		query.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, referenciaCampoReferenciado));
		query.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));

		// Both Ordem entries omit the true flag that getSubQueryCustoMedioAtual passes, so the
		// limit of one keeps the first row under the default direction of each ordering.
		query.add(new Ordem(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
		query.add(new Ordem(""));
		query.setLimit(1);

		// Coalesce turns the no-row case into BigDecimal.ZERO, so an outer row with no qualifying
		// record reads as zero instead of SQL NULL.
		return new ColunaSQL(new Coalesce(query, BigDecimal.ZERO), nomeColuna);
	}
	
	/**
	 * Runs the query directly for one product and filial and returns the value from the first row.
	 * The Ordem entries carry no flag, as in getSubQueryCustoMedioInicial.
	 */
	public BigDecimal buscarValorCustoMedioInicialProduto(Long idProduto, Long idFilial) {
		USelect query = new USelect(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
		query.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));

		query.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
		query.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
		query.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
		query.add(new Referencia(""));

		query.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		query.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));

		query.add(new Ordem(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
		query.add(new Ordem(""));
		query.setLimit(1);

		BigDecimal valor = BigDecimal.ZERO;

		final Sql sql = new Sql(query);
		sql.executaQuery();
		// Only the first row is read. When next() is false, valor keeps its BigDecimal.ZERO start
		// value, so a product with no record returns zero rather than null.
		if (sql.next()) {
			valor = sql.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
		}
		sql.close();

		return valor;
	}

	/**
	 * Built like buscarValorCustoMedioInicialProduto, except that both Ordem entries carry the
	 * true flag, which changes which row the limit of one keeps.
	 */
	public BigDecimal buscarValorCustoMedioAtualProduto(Long idProduto, Long idFilial) {
		USelect query = new USelect(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
		query.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));

		query.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
		query.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
		query.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
		query.add(new Referencia(""));

		query.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		query.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));

		query.add(new Ordem(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), true));
		query.add(new Ordem("", true));
		query.setLimit(1);

		BigDecimal valor = BigDecimal.ZERO;

		final Sql sql = new Sql(query);
		sql.executaQuery();
		if (sql.next()) {
			valor = sql.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
		}
		sql.close();

		return valor;
	}

	/**
	 * Correlated builder with the same structure as getSubQueryCustoMedioInicial: four joins, a
	 * correlation to referenciaCampoReferenciado and idFilial bound as a value. Here both Ordem
	 * entries carry the true flag.
	 */
	public ColunaSQL getSubQueryCustoMedioAtual(Long idFilial, String nomeAlias, String nomeColuna, String referenciaCampoReferenciado) {
		final USelect query = new USelect(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), nomeAlias);
		query.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), nomeColuna));

		query.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
		query.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
		query.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
		query.add(new Referencia(""));

		query.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, referenciaCampoReferenciado));
		query.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));

		query.add(new Ordem(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), true));
		query.add(new Ordem("", true));
		query.setLimit(1);

		return new ColunaSQL(new Coalesce(query, BigDecimal.ZERO), nomeColuna);
	}

	/**
	 * Same structure as getSubQueryCustoMedioAtual: four joins, correlation on
	 * referenciaCampoReferenciado, idFilial bound as a value, two flagged orderings, a limit of
	 * one and a zero default.
	 */
	public ColunaSQL getSubQueryCustoAquisicaoAtual(Long idFilial, String nomeAlias, String nomeColuna, String referenciaCampoReferenciado) {
		final USelect query = new USelect(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), nomeAlias);
		query.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), nomeColuna));

		query.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
		query.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
		query.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
		query.add(new Referencia(""));

		query.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, referenciaCampoReferenciado));
		query.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));

		query.add(new Ordem(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), true));
		query.add(new Ordem("", true));
		query.setLimit(1);

		return new ColunaSQL(new Coalesce(query, BigDecimal.ZERO), nomeColuna);
	}

	/** Acquisition cost the invoice gave the product: latest cost record of the product made from that invoice. */
	public ColunaSQL getSubQueryCustoAquisicaoPorProdutoNotaFiscal(String nomeAlias, String nomeColuna, String referenciaProduto, String referenciaNotaFiscal) {
		// No joins: the table is matched directly against two outer columns, the one named by
		// referenciaProduto and the one named by referenciaNotaFiscal. It is sorted by a single
		// flagged Ordem and cut to one row, with zero when nothing matches.
		final USelect query = new USelect(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), nomeAlias);
		query.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), nomeColuna));

		query.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, referenciaProduto));
		query.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, referenciaNotaFiscal));

		query.add(new Ordem("", true));
		query.setLimit(1);

		return new ColunaSQL(new Coalesce(query, BigDecimal.ZERO), nomeColuna);
	}

	/**
	 * Same structure as the other flagged correlated builders: four joins, correlation on
	 * referenciaCampoReferenciado, idFilial bound as a value, limit one and Coalesce to zero.
	 */
	public ColunaSQL getSubQueryCustoAtual(Long idFilial, String nomeAlias, String nomeColuna, String referenciaCampoReferenciado) {
		final USelect query = new USelect(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), nomeAlias);
		query.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), nomeColuna));

		query.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
		query.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
		query.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
		query.add(new Referencia(""));

		query.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, referenciaCampoReferenciado));
		query.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));

		query.add(new Ordem(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), true));
		query.add(new Ordem("", true));
		query.setLimit(1);

		return new ColunaSQL(new Coalesce(query, BigDecimal.ZERO), nomeColuna);
	}

	/**
	 * Direct counterpart of getSubQueryCustoAtual, with the product and filial bound as values. It
	 * returns the first row's value, or BigDecimal.ZERO when no row matches.
	 */
	public BigDecimal buscarValorCustoAtualProduto(Long idProduto, Long idFilial) {
		USelect query = new USelect(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
		query.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));

		query.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
		query.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
		query.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
		query.add(new Referencia(""));

		query.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		query.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));

		query.add(new Ordem(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), true));
		query.add(new Ordem("", true));
		query.setLimit(1);

		BigDecimal valor = BigDecimal.ZERO;

		final Sql sql = new Sql(query);
		sql.executaQuery();
		if (sql.next()) {
			valor = sql.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
		}
		sql.close();

		return valor;
	}


    /**
     * Returns the value of the tipoCusto column from the first record, under two flagged
     * orderings, among the product's records for the filial at or before dataHora. A null
     * tipoCusto falls back to TipoCustoGestao.CUSTO, so getCampo() is never called on null;
     * example: passing null reads the column named by CUSTO.getCampo().toLowerCase().
     */
    public BigDecimal buscarValorCustoDataProduto(Long idProduto, Long idFilial, LocalDateTime dataHora, TipoCustoGestao tipoCusto) {
        tipoCusto = tipoCusto != null ? tipoCusto : TipoCustoGestao.CUSTO;

        USelect subQuery = new USelect(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
        // The selected column changes with tipoCusto, but its alias is fixed, so the read after
        // execution uses one name for every cost type.
        subQuery.add(new ColunaSQL(tipoCusto.getCampo().toLowerCase(), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        subQuery.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));

        subQuery.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        subQuery.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        subQuery.add(new Referencia(""));

        subQuery.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        subQuery.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
        // MENOR_IGUAL_QUE is inclusive, so a record stamped exactly at dataHora qualifies.
        subQuery.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataHora));
        subQuery.add(new Ordem(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), true));
        subQuery.add(new Ordem("", true));
        subQuery.setLimit(1);

        // Starts at zero so that a query with no rows returns BigDecimal.ZERO rather than null.
        BigDecimal valor = BigDecimal.ZERO;
        Sql sql = new Sql(subQuery);
        sql.executaQuery();
        if (sql.next()) {
            valor = sql.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
        }
        sql.close();
        return valor;
    }

    /**
     * No date bound: returns the first record of the product and filial under the two flagged
     * orderings, passing 1 to buscarPor.
     */
    public CustoProduto buscarCustoAtualProduto(Long idProduto, Long idFilial) {
        List<Ordem> order = Arrays.asList(new Ordem(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), true), new Ordem("", true));
        return buscarPor(1, order, new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto), new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));

    }

    /**
     * Three nested selects. subOrigem lists a value reached through a join for the origin filial.
     * subCusto keeps values whose column equals 2 and whose key is in subOrigem.
     * sqlCustoMaisRecente reads the first row for the product among those. When a row is found,
     * the full CustoProduto is loaded from it; otherwise the fallback runs.
     */
    public CustoProduto buscarCustoParaTransferencia(Long idProduto, Long idFilialOrigem, LocalDateTime dataHora) {

        USelect subOrigem = new USelect(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
        subOrigem.add(new ColunaSQL("", InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        subOrigem.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));

        subOrigem.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilialOrigem));

        USelect subCusto = new USelect(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
        subCusto.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        subCusto.add(new Referencia("", ""));
        subCusto.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));

        subCusto.add(new Condicao("", Operador.IGUAL, 2));
        subCusto.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, subOrigem));

        USelect sqlCustoMaisRecente = new USelect(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
        sqlCustoMaisRecente.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        sqlCustoMaisRecente.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        sqlCustoMaisRecente.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        sqlCustoMaisRecente.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));

        sqlCustoMaisRecente.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, subCusto));
        sqlCustoMaisRecente.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));

        sqlCustoMaisRecente.add(new Ordem(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), true));
        sqlCustoMaisRecente.add(new Ordem(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), true));

        // One row is enough, because two of its values become lookup keys for the buscarPor that
        // follows.
        sqlCustoMaisRecente.setLimit(1);

        CustoProduto ret = null;
        Sql sql = new Sql(sqlCustoMaisRecente);
        sql.executaQuery();
        if (sql.next()) {
            // Re-reads the full CustoProduto through buscarPor, matching idProduto and two values
            // taken from the subquery row, since sqlCustoMaisRecente selects only four columns.
            ret = buscarPor(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
                    new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, sql.getLong(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""))),
                    new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, sql.getLong(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""))));
        }
        // Closed before the variable is reassigned to the fallback query, so the first statement
        // is released before sql points at another one.
        sql.close();

        // no matching transfer cost: fall back to the latest cost up to the given date
        if (ret == null) {
            // Reads one value reached through a join for the origin filial. The value from its
            // first row, idProduto and dataHora are passed in that order to
            // buscarUltimoCustoPorProdutoFilialData. If neither query finds a row, ret stays null
            // and null is returned.
            USelect sqlRecebimento = new USelect(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            sqlRecebimento.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
            sqlRecebimento.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
            sqlRecebimento.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilialOrigem));

            sql = new Sql(sqlRecebimento);
            sql.executaQuery();

            if (sql.next()) {
                ret = buscarUltimoCustoPorProdutoFilialData(sql.getLong(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")), idProduto, dataHora);
            }
            sql.close();
        }

        return ret;
    }

    /**
     * One equality condition on idOrigem, passed to buscarLista, so every cost row carrying that
     * value comes back.
     */
    public List<CustoProduto> buscarCustosOriginados(Long idOrigem) {
        return buscarLista(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrigem));
    }

    /**
     * Throws UnicoMensagemUsuarioException listing each cost already linked to one of the given
     * ids. Nothing is queried when Util.arrayNullOrEmpty(idOrigem) is true, and the method returns
     * normally when the query finds no row.
     */
    public void validarCustoOrigem(Long[] idOrigem) throws UnicoMensagemUsuarioException {
        if (!Util.arrayNullOrEmpty(idOrigem)) {
            USelect sel = new USelect(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
            sel.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
            sel.add(new ColunaSQL(""));
            sel.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
            sel.add(new ColunaSQL("", DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
            sel.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idOrigem));

            Sql sql = new Sql(sel);
            sql.executaQuery();

            StringBuilder sb = null;

            while (sql.next()) {
                // sb stays null until the first row, so the null check after the loop also serves
                // as the any-row test; each later row is prefixed with Util.lineSeparator.
                // Example: two rows produce line one, a separator, then line two.
                if (sb == null) {
                    sb = new StringBuilder();
                } else {
                    sb.append(Util.lineSeparator);
                }
                sb.append(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""))
                        .append(sql.getString(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")))
                        .append(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""))
                        .append(sql.getString(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")))
                        .append(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""))
                        .append(sql.getLong(""));
            }
            // Closed before the exception is thrown, so raising the message does not leave the
            // query open.
            sql.close();

            if (sb != null) {
                // The message joins two fixed texts and the collected lines with
                // Util.lineSeparator, so the list of rows appears after the fixed text.
                throw new UnicoMensagemUsuarioException(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""),
                        DescricaoMercadoLivre.IiIIiiiiiiIiiI("") + Util.lineSeparator + InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("") + Util.lineSeparator + sb);
            }

        }
    }

    /**
     * Fully correlated: product, filial and date all come from outer columns named by the caller.
     * MENOR_IGUAL_QUE_REFERENCIA_EXTERNA keeps records at or before the outer row's date. Although
     * the variable is named max, no MAX is taken: two flagged orderings and a limit of one pick
     * the row, and Coalesce gives zero when nothing qualifies.
     */
    public ColunaSQL getSubQueryCampoPorProdutoFilialDataHora(String campo, String produto, String apelido, String tabelaProdutoOrigem, String tabelaFilialOrigem, String tabelaDataHora) {
        USelect max = new USelect(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), produto);
        max.add(new ColunaSQL(campo, apelido));
        max.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        max.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        max.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        max.add(new Referencia(""));

        max.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, tabelaProdutoOrigem));
        max.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, tabelaFilialOrigem));
        max.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE_REFERENCIA_EXTERNA, tabelaDataHora));
        max.add(new Ordem(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), true));
        max.add(new Ordem("", true));
        max.setLimit(1);

        return new ColunaSQL(new Coalesce(max, BigDecimal.ZERO), apelido);
    }


	// Subconsulta de um único valor, com zero quando não houver registro
	public ColunaSQL getSubQueryCampoPorProdutoNotaFiscal(String campo, String tabelaAlias,
			String alias, String colunaReferencia, String campoReferencia) {
		// Two joins and two correlated equalities with a limit of one, and no Ordem. campo is
		// returned under alias, and new String[0] passes no column parameters.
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
		// MENOR_QUE_REFERENCIA_EXTERNA is strict, so a cost stamped exactly at the outer row's
		// entry date is not returned. campoReferencia and campoProduto tie the subquery to the
		// outer row, and the two flagged orderings pick the single row.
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

	/**
	 * Selects one column through a single join for the given cost id and returns it as a String
	 * through executaValorQuery's mapper.
	 */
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
		// When Util.listNullOrEmpty is true, a new ArrayList is returned without running any
		// query. Otherwise the ids are read back from the table, so only ids that match rows are
		// returned.
		if (Util.listNullOrEmpty(idsCustoAlterado)) {
			return new ArrayList<>();
		} else {
			USelect select = new USelect(getTabela());
			select.add(new ColunaSQL(""));
			select.add(new Condicao("", Operador.CONTIDO_EM, idsCustoAlterado.toArray(new Long[] {})));
			return new Sql(select).executaQuery(rs -> rs.getLong(""));
		}
	}

	/**
	 * Grouped sum over two Agrupamento keys for the given cost ids, returned as raw row maps
	 * through transformarSqlParaListaMap. ids.toArray is called directly, so a null list throws
	 * NullPointerException.
	 */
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

	/**
	 * One CONTIDO_EM condition over the given ids; ids.toArray is called directly, so a null list
	 * throws NullPointerException.
	 */
	public List<CustoProduto> buscarListaPorId(List<Long> ids) {
		return buscarLista(new Condicao("",
				Operador.CONTIDO_EM,
				ids.toArray(new Long[] {})));
	}

	public List<CustoProduto> buscarListaParaAjusteCreditoPresumidoPE(Long idProduto, LocalDate dataInicial,
			LocalDate dataFinal) {
		// LocalTime.MIN and LocalTime.MAX stretch the two dates to whole days. The range runs from
		// midnight of dataInicial to 23:59:59.999999999 of dataFinal, so records on the final day
		// are included.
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
		// The explicit E with the parentheses makes the OR apply only between the two inner
		// conditions. A row passes when it is for the product and inside the range, and either the
		// flag equals EnumSimNao.SIM or the amount is above zero.
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				EnumSimNao.SIM.getId().intValue()));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE,
				BigDecimal.ZERO));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));

		// Each matching id is loaded in full through buscarPorId, so every returned row costs one
		// more lookup.
		return new Sql(select).executaQuery(rs -> buscarPorId(rs.getLong("")));
	}

	/**
	 * Reports whether another record with the given status, other than idCustoAtual, exists for
	 * the product between dataPrecificacao and the end of that same day. Example: dataPrecificacao
	 * at 10:30 gives a window from 10:30 to 23:59:59.999999999 of that day, so a record at 09:00
	 * the same day does not count.
	 */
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

		// The mapper yields true only when Util.longNullOuZero finds the id read from the row to
		// be neither null nor zero.
		return new Sql(select).executaValorQuery(Boolean.FALSE, registroAtual -> {
			return Util.longNullOuZero(registroAtual.getLong("")) == false;
		});
	}

	@SneakyThrows
	public Map<String, Long> contarFilaTrabalho(LocalDateTime dataInicioVendas, LocalDateTime dataFimVendas,
			List<Long> idsProduto) {
		// Stays an empty string when Util.listNullOrEmpty(idsProduto) is true, so no product
		// restriction is appended. Otherwise the ids are joined with a separator between a fixed
		// prefix and suffix. Example: ids 5, 7 and 9 give the prefix, 5, separator, 7, separator,
		// 9, then the suffix.
		String produtosFiltro = "";
		if (!Util.listNullOrEmpty(idsProduto)) {
			produtosFiltro = new StringBuilder()
					.insert(0, InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""))
					.append(idsProduto.stream().map(String::valueOf).collect(Collectors.joining(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")))).append(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""))
					.toString();
		}

		// The native query text is built by concatenation. The two CustoProdutoStatus ids, the
		// sales period formatted by Util.formataDataHora, and the optional product filter are
		// spliced between fixed fragments in this order, so moving any value breaks the
		// statement's structure.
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

		// Each row writes three entries. A later row overwrites any key an earlier row wrote, and
		// with no rows the map is returned empty.
		Map<String, Long> resultado = new HashMap<>();
		try (SqlNativo sql = new SqlNativo(query)) {
			sql.executaQuery(rs -> {
				resultado.put(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""),
						rs.getLong(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
				resultado.put(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""),
						rs.getLong(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
				resultado.put(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""),
						rs.getLong(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
				// Returns null because the results go into the map; the list executaQuery builds
				// is not used.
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
			// Returned from inside try-with-resources, so SqlNativo is closed when this return
			// completes, after the rows have been mapped into the list.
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


    /**
     * Overload of the correlated builder that binds the filial and the date as values instead of
     * outer columns, so the same filial and cut-off apply to every outer row; only the product
     * stays correlated. MENOR_IGUAL_QUE keeps a record stamped exactly at dataHora, and Coalesce
     * gives zero when no record qualifies.
     */
    public ColunaSQL getSubQueryCampoPorProdutoFilialDataHora(String campo, String produto, String apelido, String tabelaProdutoOrigem, Long idFilialOrigem, LocalDateTime dataHora) {
        USelect max = new USelect(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), produto);
        max.add(new ColunaSQL(campo, apelido));
        max.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        max.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        max.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        max.add(new Referencia(""));

        max.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, tabelaProdutoOrigem));
        max.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilialOrigem));
        max.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataHora));
        max.add(new Ordem(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), true));
        max.add(new Ordem("", true));
        max.setLimit(1);

        return new ColunaSQL(new Coalesce(max, BigDecimal.ZERO), apelido);
    }
}
