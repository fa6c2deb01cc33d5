package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ProdutoCommonDAO;
import br.telnerio.commons.domain.dao.annotations.ExcluirFilhos;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoNegativacaoSicoob;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;

import java.math.BigDecimal;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

@ExcluirFilhos(tabelas = { "produtofornecedor", "produtosimilar",
		"produtoean", "variacao", "produtotributacaoestado",
		"produtoecommerce", "produtoimagemmercadolivre", "produtofretemercadolivre",
		"produtoatributocategoriaml" }, campos = { "idproduto", "idproduto", "idproduto", "idproduto",
				"idproduto", "idproduto", "idproduto", "idproduto", "idproduto" })
public class ProdutoDAO extends ProdutoCommonDAO {

	public List<Produto> buscarLista(final List<Long> ids) {
		return buscarLista(new Condicao[] { new Condicao("", Operador.CONTIDO_EM, ids.toArray(new Long[0])) });
	}

	public USelect buscaDadosAlteracaoPreco(final Filial filial, final String descricao, final Long idLocalEstoque,
			final Long idHierarquiaGrupo, final Long idGrupoProduto, final Long idFamilia,
			final Long idPreco, final boolean incluirInativos, final BigDecimal precoMinimo,
			final BigDecimal precoMaximo) {
		final USelect select = new USelect(Delivery.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL("", ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", ""));
		select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
				new String[] { Delivery.IiIIiiiiiiIiiI("") }));
		if (!Util.longNullOuZero(idPreco) && idPreco.compareTo(9999L) < 0) {
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
				final USelect subSelect2 = new USelect(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
						Delivery.IiIIiiiiiiIiiI(""));
				subSelect2.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
				subSelect2.add(new Referencia(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
				subSelect2.add(new Referencia(Delivery.IiIIiiiiiiIiiI(""), ""));
				subSelect2.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
				subSelect2.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA,
						ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
				subSelect2.add(new Condicao("", Operador.IGUAL, filial.getId()));
				subSelect2.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPreco));
				select.add(new ColunaSQL(subSelect2));
			} else {
				select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("") + idPreco,
						Delivery.IiIIiiiiiiIiiI("")));
			}
		} else if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
			final USelect subSelect2 = new USelect(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
					Delivery.IiIIiiiiiiIiiI(""));
			subSelect2.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));
			subSelect2.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));
			subSelect2.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), ""));
			subSelect2.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA,
					ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
			subSelect2.add(new Condicao("", Operador.IGUAL, filial.getId()));
			select.add(new Referencia(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(new Coalesce(subSelect2, Delivery.IiIIiiiiiiIiiI("")),
					ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), new String[0]));
		} else {
			select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		}
		this.addSubQueryCusto(select, filial.getId(), Delivery.IiIIiiiiiiIiiI(""),
				ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""));
		if (!Util.stringNullOrEmpty(descricao)) {
			if (descricao.contains(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""))) {
				select.add(new Condicao(Separador.ABRE_PARENTESIS));
				final String[] termos = descricao.split(Delivery.IiIIiiiiiiIiiI(""));
				for (int i = 0; i < termos.length; ++i) {
					select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.CONTEM, termos[i]));
					if (i < termos.length - 1) {
						select.add(new Condicao(OperadorLogico.E));
					}
				}
				select.add(new Condicao(Separador.FECHA_PARENTESIS));
			} else {
				select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.CONTEM, descricao));
			}
		}
		if (idLocalEstoque != null) {
			select.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLocalEstoque));
		}
		if (idHierarquiaGrupo != null) {
			final Long[] hierarquias = HierarquiaGrupoProdutoRN.getInstance()
					.buscarHierarquiasFilhas(idHierarquiaGrupo).stream().map(Hierarquia::getId).toArray(Long[]::new);
			select.add(new Referencia(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, hierarquias));
		}
		if (idGrupoProduto != null) {
			select.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrupoProduto));
		}
		if (idFamilia != null) {
			final Long[] familias = FamiliaProdutoRN.getInstance().buscaHierarquiasFilhas(idFamilia);
			select.add(new Referencia(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, familias));
		}
		select.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
		if (!incluirInativos) {
			select.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL,
					EnumSimNao.NAO.getId().intValue()));
		}
		if (precoMinimo != null && precoMinimo.compareTo(new BigDecimal(0L)) > 0) {
			select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, precoMinimo));
		}
		if (precoMaximo != null && precoMaximo.compareTo(new BigDecimal(0L)) > 0) {
			select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE,
					precoMaximo));
		}
		select.add(new Ordem(Delivery.IiIIiiiiiiIiiI("")));
		return select;
	}

	public boolean isProdutoInativo(final String id) {
		boolean inativo = false;
		final USelect select = new USelect(this.getTabela());
		select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(""));
		select.add(new Condicao("", Operador.IGUAL, id));
		final Sql sql = new Sql(select);
		sql.executaQuery();
		if (sql.next()) {
			inativo = (sql.getInt(Delivery.IiIIiiiiiiIiiI("")) == 1);
		}
		sql.close();
		return inativo;
	}

}
