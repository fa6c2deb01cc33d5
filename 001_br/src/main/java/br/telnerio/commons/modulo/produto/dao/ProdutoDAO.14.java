package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ProdutoCommonDAO;
import br.telnerio.commons.domain.dao.annotations.ExcluirFilhos;
import br.telnerio.commons.domain.pojo.FeedGoogle;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoUsoLicenca;
import br.telnerio.commons.domain.regranegocio.balanca.FornecedorProdutoBalancaPOJO;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoNegativacaoSicoob;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

@ExcluirFilhos(tabelas = {
		"produtofornecedor",
		"produtosimilar",
		"produtoean",
		"variacao",
		"produtotributacaoestado",
		"produtoecommerce",
		"produtoimagemmercadolivre",
		"produtofretemercadolivre",
		"produtoatributocategoriaml"
}, campos = {
		"idproduto",
		"idproduto",
		"idproduto",
		"idproduto",
		"idproduto",
		"idproduto",
		"idproduto",
		"idproduto",
		"idproduto"
})
public class ProdutoDAO extends ProdutoCommonDAO {

	public List<FornecedorProdutoBalancaPOJO> buscaFornecedoresProdutoBalanca(int limite) {
		List<FornecedorProdutoBalancaPOJO> lista = new ArrayList<>();
		// sequential scale code, starting at 1
		int codigoBalanca = 1;
		USelect sql = new USelect(getTabela());
		sql.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""),
				new String[] { ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("") }));
		sql.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
				new String[] { Delivery.IiIIiiiiiiIiiI("") }));
		sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""),
				new String[] { ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("") }));
		sql.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
				new String[] { Delivery.IiIIiiiiiiIiiI("") }));
		sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""),
				new String[] { ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("") }));
		sql.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
				new String[] { Delivery.IiIIiiiiiiIiiI("") }));
		sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""),
				new String[] { ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("") }));
		sql.add(new ColunaSQL("", ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
				new String[] { Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("") }));
		sql.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		sql.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		sql.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		sql.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
		sql.add(new Agrupamento(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		sql.add(new Agrupamento(Delivery.IiIIiiiiiiIiiI("")));
		sql.add(new Agrupamento(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		sql.add(new Agrupamento(Delivery.IiIIiiiiiiIiiI("")));
		sql.add(new Agrupamento(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		sql.add(new Agrupamento(Delivery.IiIIiiiiiiIiiI("")));
		sql.add(new Agrupamento(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		sql.add(new Agrupamento(Delivery.IiIIiiiiiiIiiI("")));
		sql.add(new Agrupamento(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		sql.add(new Ordem(Delivery.IiIIiiiiiiIiiI("")));
		sql.setLimit(limite);
		final Sql query = new Sql(sql);
		query.executaQuery();
		while (query.next()) {
			final FornecedorProdutoBalancaPOJO forn = new FornecedorProdutoBalancaPOJO();
			forn.setId(query.getLong(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
			forn.setCodigoBalanca(codigoBalanca++);
			forn.setNome(query.getString(Delivery.IiIIiiiiiiIiiI("")));
			forn.setCnpjCpf(query.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
			forn.setInscricaoEstadual(query.getString(Delivery.IiIIiiiiiiIiiI("")));
			forn.setEndereco(query.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
			forn.setNumero(query.getString(Delivery.IiIIiiiiiiIiiI("")));
			forn.setBairro(query.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
			forn.setCidade(query.getString(Delivery.IiIIiiiiiiIiiI("")));
			forn.setEstado(query.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
			lista.add(forn);
		}
		query.close();
		return lista;
	}

	public FeedGoogle buscarFeedGooglePorIdProduto(Long idProduto) {
		FeedGoogle feedGoogle = null;
		USelect sql = new USelect(getTabela());
		sql.add(new ColunaSQL(""));
		sql.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
		sql.add(new Condicao("", Operador.IGUAL, idProduto));
		Sql query = new Sql(sql);
		query.executaQuery();
		if (query.next()) {
			String json = query.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
			if (!Util.stringNullOrEmpty(json)) {
				feedGoogle = JSONUtil.getObject(json, FeedGoogle.class);
			}
		}
		query.close();
		return feedGoogle;
	}

	public List<Produto> buscarListaComboLicencaTelnerio() {
		List<Condicao> condicoes = new ArrayList<Condicao>();
		condicoes.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.SERVICO.getId()));
		condicoes.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		condicoes.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
		condicoes.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoUsoLicenca.CONTRATO_PORTAL.getId().intValue()));
		return buscarLista(condicoes.toArray(new Condicao[4]));
	}

	public HashMap<Long, String> getEanPorIdProduto(List<Long> xIdProduto) {
		HashMap<Long, String> mapEanProduto = new HashMap<>();
		USelect sql = new USelect(getTabela());
		sql.add(new ColunaSQL(""));
		sql.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
		sql.add(new Condicao("", Operador.CONTIDO_EM, xIdProduto.toArray(new Long[3 ^ 3])));
		Sql query = new Sql(sql);
		query.executaQuery();
		while (query.next()) {
			Long idProduto = query.getLong("");
			mapEanProduto.put(idProduto, query.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		}
		query.close();
		return mapEanProduto;
	}

	public boolean possuiServico() {
		USelect where = new USelect(getTabela());
		where.add(new ColunaSQL(""));
		where.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
		where.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.SERVICO.getId()));
		where.setLimit(2 ^ 3);

		Sql query = new Sql(where);
		return (Boolean) query.executaValorQuery(Boolean.FALSE, rs -> !Util.longNullOuZero(rs.getLong("")));
	}

	public List<Produto> buscarListaAbrahao() {
		USelect sql = new USelect(getTabela(), new Condicao[] { new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1),
				new Condicao("", Operador.DIFERENTE, 0), new Condicao("", Operador.DIFERENTE, "") });
		sql.add(new Ordem(""));
		return buscarLista(sql);
	}

	public Integer buscaPontosFidelidadePorUnidade(Long idUnidade, String digitable, boolean isLeitora) {
		Integer pontos = 0;
		if (!Util.longNullOuZero(idUnidade)) {
			if (isLeitora) {
				return (Integer) buscarValorPorID(idUnidade, ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
			} else {
				return (Integer) buscarValorPorID(idUnidade, Delivery.IiIIiiiiiiIiiI(""));
			}
		} else if (!Util.stringNullOrEmpty(digitable)) {
			USelect where = new USelect(getTabela());
			if (isLeitora) {
				where.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));
			} else {
				where.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));
			}
			where.add(new Referencia("", ""));
			where.add(new Condicao("", Operador.IGUAL, digitable));
			where.setLimit(1);
			Sql sql = new Sql(where);
			sql.executaQuery();
			if (sql.next()) {
				pontos = sql.getInt(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
			}
			sql.close();
		}
		return pontos;
	}

	public Map<Long, Map<String, Object>> buscaDadosAtuaisCarregarCotacao(List<Long> xIdProduto) {
		Map<Long, Map<String, Object>> mapDadosProduto = new HashMap<>();
		USelect sql = new USelect(getTabela());
		sql.add(new ColunaSQL(""));
		sql.add(new ColunaSQL(""));
		sql.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL("", ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
				new String[] { Delivery.IiIIiiiiiiIiiI("") }));
		sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""),
				new String[] { ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("") }));
		sql.add(new Condicao("", Operador.CONTIDO_EM, xIdProduto.toArray(new Long[2 ^ 2])));
		Sql query = new Sql(sql);
		query.executaQuery();
		while (query.next()) {
			Map<String, Object> mapDadosBanco = new HashMap<>();
			mapDadosBanco.put("", query.getObject(""));
			mapDadosBanco.put(Delivery.IiIIiiiiiiIiiI(""), query.getObject(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
			mapDadosBanco.put(Delivery.IiIIiiiiiiIiiI(""), query.getObject(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
			mapDadosBanco.put(Delivery.IiIIiiiiiiIiiI(""), query.getObject(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
			mapDadosBanco.put(Delivery.IiIIiiiiiiIiiI(""), query.getObject(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
			mapDadosBanco.put(Delivery.IiIIiiiiiiIiiI(""), query.getObject(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
			mapDadosBanco.put(Delivery.IiIIiiiiiiIiiI(""), query.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
			mapDadosProduto.put(query.getLong(""), mapDadosBanco);
		}
		query.close();
		return mapDadosProduto;
	}

}
