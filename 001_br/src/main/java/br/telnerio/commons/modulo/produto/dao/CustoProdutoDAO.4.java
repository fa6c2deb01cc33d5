package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.InformacaoResponsavelTecnicoSEFAZ;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.CustoProduto;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.DescricaoMercadoLivre;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;

public class CustoProdutoDAO extends AbstractDAO<CustoProduto> {

	public void adicionarColunaUltimoCusto(USelect selectPrincipal, String campo, String nomeAlias, String referenciaDoCampoReferenciar, List<Long> filiais, String... parametrosColuna) {

		USelect query = new USelect(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), nomeAlias);
		query.add(new ColunaSQL(campo, nomeAlias, parametrosColuna));

		query.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
		query.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
		query.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
		query.add(new Referencia(""));

		query.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, referenciaDoCampoReferenciar));
		query.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray(new Long[0])));

		query.add(new Ordem(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), true));
		query.add(new Ordem("", true));
		query.setLimit(1);

		selectPrincipal.add(new ColunaSQL(query));
	}

	public CustoProduto buscarUltimoCustoPorProdutoFilialParaCalculoCustoMedio(Long idProduto, Long idFilial, LocalDateTime dataRef) {
		final List<Ordem> ordens = Arrays.asList(new Ordem(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), true), new Ordem("", true));
		return this.buscarPor(1, ordens, new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.MENOR_QUE, dataRef),
				new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO),
				new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
				new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
	}
	
	public CustoProduto buscarUltimoCustoPorProdutoFilialData(Long idProduto, Long idFilial, LocalDateTime dataRef) {
		final List<Ordem> ordens = Arrays.asList(new Ordem(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), true), new Ordem("", true));
		return this.buscarPor(1, ordens, new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.MENOR_QUE, dataRef),
				new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
				new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
	}
	
	public List<CustoProduto> buscarListaPorProdutoFilial(Long idProduto, Long idFilial, LocalDateTime dataRef) {
		final List<Ordem> ordens = Arrays.asList(new Ordem(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), true), new Ordem("", true));
		return this.buscarLista(ordens, new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataRef),
				new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
				new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
	}

	public ColunaSQL getSubQueryCustoMedioInicial(Long idFilial, String nomeAlias, String nomeColuna, String referenciaCampoReferenciado) {
		final USelect query = new USelect(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), nomeAlias);
		query.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), nomeColuna));

		query.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
		query.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
		query.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
		query.add(new Referencia(""));

		query.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, referenciaCampoReferenciado));
		query.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));

		query.add(new Ordem(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
		query.add(new Ordem(""));
		query.setLimit(1);

		return new ColunaSQL(new Coalesce(query, BigDecimal.ZERO), nomeColuna);
	}
	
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
		if (sql.next()) {
			valor = sql.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
		}
		sql.close();

		return valor;
	}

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

}
