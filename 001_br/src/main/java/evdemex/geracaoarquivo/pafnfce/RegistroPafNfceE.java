/*
 * Writes one output file into a given temporary directory from a single SQL query filtered by the
 * request's branch, the date of a period record and, optionally, a product list. The constructor
 * looks up that period record by branch and by the request's start and end dates. gerar replaces a
 * missing record with a new one dated at the request's end date, then passes registroE2 to the
 * base class's gerarArquivo as the callback that writes the content. registroE2 reads that
 * record's date, so it depends on gerar having run first.
 */
package evdemex.geracaoarquivo.pafnfce;

import br.telnerio.commons.core.sql.EnumJoin;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.estoque.ValidacaoSaldoEstoque;
import br.telnerio.commons.domain.pojo.pafecf.RegistroE3Paf;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.RespostaListaEstoquePrecoEcommerceHub2bEcommerce;
import br.telnerio.commons.modulo.pdv.regranegocio.RegistroE3PafRN;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;

import evdemex.dto.pdv.paf.RegistroPafRequest;
import evdemex.geracaoarquivo.AbstractGravaRegistroPaf;

public class RegistroPafNfceE extends AbstractGravaRegistroPaf {

	/**
	 * Supplies the branch id, the date range and the optional product ids used by the constructor
	 * and the queries.
	 */
	private RegistroPafRequest request;
	/**
	 * Period record whose date filters the query; it is null after construction when the lookup
	 * finds nothing, until gerar fills it in.
	 */
	private RegistroE3Paf registroE3;

	public RegistroPafNfceE(final RegistroPafRequest request) {
		this.request = request;
		// The lookup runs eagerly at construction, so the request's session must already be set
		// here, since getIdFilial is called on it.
		this.registroE3 = RegistroE3PafRN.getInstance().buscarPorPeriodo(request.getSessao().getIdFilial(),
				request.getDataInicial(), request.getDataFinal());
	}

	public void gerar(final File tmp) {
		// Without this fallback, registroE3.getData() in registroE2 would throw for a period with
		// no stored record; the fallback date is the end of the requested range, e.g. a request
		// for days 1 to 31 queries day 31.
		if (this.registroE3 == null) {
			this.registroE3 = new RegistroE3Paf();
			this.registroE3.setData(this.request.getDataFinal());
		}
		File saida = new File(tmp, ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""));
		// Only registroE2 is handed over as the content writer; the output file name comes from
		// the helper call on the line above.
		gerarArquivo(saida, this::registroE2);
	}

	protected void registroE2(final BufferedWriter writer) throws IOException {
		// Stays null when the product list is null or empty, which leaves the product filter off
		// and selects every product matching the other conditions.
		Long[] id = null;
		if (!Util.collectionNullOrEmpty(this.request.getIdProdutos())) {
			// Copies the ids into a Long array sized to the list, e.g. ids [7, 9] become {7L, 9L},
			// the form the CONTIDO_EM condition receives.
			id = new Long[this.request.getIdProdutos().size()];
			this.request.getIdProdutos().toArray(id);
		}

		// Selects from one base source, adding columns and RIGHT_JOIN references, then filters on
		// the session's branch id, on equality with the period record's date, on one column equal
		// to 0 and on one equal to an empty string, and sets an ordering.
		USelect sql = new USelect(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))
				.add(new ColunaSQL("")).add(new ColunaSQL(""))
				.add(new ColunaSQL(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI("")))
				.add(new ColunaSQL(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")))
				.add(new ColunaSQL(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI("")))
				.add(new ColunaSQL(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")))
				.add(new ColunaSQL(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI("")))
				.add(new ColunaSQL(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")))
				.add(new ColunaSQL(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI("")))
				.add(new ColunaSQL("", "", EnumJoin.RIGHT_JOIN,
						new String[] { RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("") }))
				.add(new ColunaSQL(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""),
						RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN,
						new String[] { ValidacaoSaldoEstoque.IiIIiiiiiiIiiI("") }))
				.add(new ColunaSQL(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
						ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN,
						new String[] { RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("") }))
				.add(new ColunaSQL(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""),
						RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN,
						new String[] { ValidacaoSaldoEstoque.IiIIiiiiiiIiiI("") }))
				.add(new ColunaSQL(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
						ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN,
						new String[] { RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("") }))
				.add(new Referencia(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI("")))
				.add(new Referencia(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
						ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN,
						new String[] { RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("") }))
				.add(new Referencia(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""),
						RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN,
						new String[] { ValidacaoSaldoEstoque.IiIIiiiiiiIiiI("") }))
				.add(new Referencia("", RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
						EnumJoin.RIGHT_JOIN, new String[] { ValidacaoSaldoEstoque.IiIIiiiiiiIiiI("") }))
				.add(new Condicao(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL,
						this.request.getSessao().getIdFilial()))
				.add(new Condicao("", Operador.IGUAL, this.registroE3.getData()))
				.add(new Condicao(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0))
				.add(new Condicao(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL,
						""))
				.add(new Ordem(""));

		// The product condition is added only when ids were supplied, so an empty list in the
		// request means no product restriction rather than no rows.
		if (id != null) {
			sql.add(new Condicao(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, id));
		}
		// The built query and the writer are handed together to the base class's consumirSQL.
		consumirSQL(writer, sql);
	}

	protected void registroE3(final BufferedWriter writer) throws IOException {
		USelect sql = new USelect(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))
				.add(new Referencia(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI("")))
				.add(new ColunaSQL(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")))
				.add(new ColunaSQL(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI("")))
				.add(new ColunaSQL(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")))
				.add(new ColunaSQL(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI("")))
				.add(new ColunaSQL(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")))
				.add(new ColunaSQL(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""))).add(new ColunaSQL(""))
				.add(new ColunaSQL(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")))
				.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, this.request.getDataInicial()))
				.add(new Condicao("", Operador.MENOR_IGUAL_QUE, this.request.getDataFinal()))
				.add(new Condicao(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), Operador.IGUAL,
						this.request.getSessao().getIdFilial()))
				.add(new Ordem(""));
		sql.setLimit(1);

		consumirSQL(writer, sql);
	}
}
