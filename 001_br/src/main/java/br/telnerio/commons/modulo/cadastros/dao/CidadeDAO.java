/*
 * Adds three ways of reading Cidade records to CidadeCommonDAO. A combo query is sorted by one
 * column, and a list filtered by idEstado goes through the inherited buscarLista. A paged full
 * read for mobile use copies eleven columns into each Cidade and sizes its pages like
 * CepDAO.buscarListaMobile. Each query is built fresh per call.
 */
package br.telnerio.commons.modulo.cadastros.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.CidadeCommonDAO;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusCidade;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.categoria.CadastrarProdutoCategoriaCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.JurosItau;
import lombok.SneakyThrows;

import java.util.ArrayList;
import java.util.List;

public class CidadeDAO extends CidadeCommonDAO {

	public USelect getSelectCombo() {
		// One Ordem fixes the combo's sort; the two ColunaSQL pairs are the selected columns.
		return new USelect(getTabela(), new Ordem(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")), null,
				new ColunaSQL("", ""),
				new ColunaSQL(JurosItau.IiIIiiiiiiIiiI(""), CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
	}

	public List<Cidade> buscaListaCidadePorEstado(Long idEstado) {
		// Delegates to the inherited buscarLista with one Ordem and one IGUAL condition; idEstado
		// is passed to Condicao as given, including null.
		return this.buscarLista(new Ordem(JurosItau.IiIIiiiiiiIiiI("")),
			new Condicao(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEstado));
	}

	@SneakyThrows
	public List<Cidade> buscarListaMobile(Integer tamanho, Integer pagina) {
		Integer inicio = pagina;
		USelect select = new USelect(getTabela());

		ColunaSQL id = new ColunaSQL("");
		ColunaSQL codigo = new ColunaSQL("");
		ColunaSQL nome = new ColunaSQL(JurosItau.IiIIiiiiiiIiiI(""));
		ColunaSQL idEstado = new ColunaSQL(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		ColunaSQL codigoIBGE = new ColunaSQL(JurosItau.IiIIiiiiiiIiiI(""));
		ColunaSQL codigoTOM = new ColunaSQL(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		ColunaSQL populacao = new ColunaSQL(JurosItau.IiIIiiiiiiIiiI(""));
		ColunaSQL idGerente = new ColunaSQL(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		ColunaSQL status = new ColunaSQL(JurosItau.IiIIiiiiiiIiiI(""));
		ColunaSQL observacao = new ColunaSQL(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		ColunaSQL realizaEntrega = new ColunaSQL(JurosItau.IiIIiiiiiiIiiI(""));

		select.add(id);
		select.add(codigo);
		select.add(nome);
		select.add(idEstado);
		select.add(codigoIBGE);
		select.add(codigoTOM);
		select.add(populacao);
		select.add(idGerente);
		select.add(status);
		select.add(observacao);
		select.add(realizaEntrega);

		// A fixed ordering keeps offset-based pages from overlapping or skipping rows between
		// calls.
		select.add(new Ordem(""));

		// Page size defaults to 50 for a null or non-positive tamanho, and the page index to 0;
		// e.g. tamanho 25 with pagina 2 gives limit 25 and offset 50.
		int paginacao = tamanho != null && tamanho > 0 ? tamanho : 50;
		int inicioPaginacao = (inicio != null && inicio > 0 ? inicio : 0) * paginacao;
		select.setLimit(paginacao);
		select.setOffset(inicioPaginacao);

		List<Cidade> cidades = new ArrayList<>();

		// try-with-resources closes the Sql even if a getter throws mid-loop; @SneakyThrows lets
		// its checked exceptions pass without a throws clause.
		try (Sql sql = new Sql(select)) {
			sql.executaQuery();
			while (sql.next()) {
				Cidade cidade = new Cidade();
				cidade.setId(sql.getLong(""));
				cidade.setCodigo(sql.getLong(""));
				cidade.setNome(sql.getString(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
				cidade.setIdEstado(sql.getLong(JurosItau.IiIIiiiiiiIiiI("")));
				cidade.setCodigoIBGE(sql.getLong(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
				cidade.setCodigoTOM(sql.getString(JurosItau.IiIIiiiiiiIiiI("")));
				cidade.setPopulacao(sql.getInt(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
				cidade.setIdGerente(sql.getLong(JurosItau.IiIIiiiiiiIiiI("")));
				// The stored int is turned into a StatusCidade through EnumUtils.getPorId; how an
				// unmatched id is handled depends on EnumUtils.
				cidade.setStatus(EnumUtils.getPorId(StatusCidade.class, sql.getInt(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))));
				cidade.setObservacao(sql.getString(JurosItau.IiIIiiiiiiIiiI("")));
				// Only a stored 1 makes realizaEntrega true; 0 or any other value gives false.
				cidade.setRealizaEntrega(sql.getInt(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")) == 1);
				cidades.add(cidade);
			}
		}

		return cidades;
	}
}
