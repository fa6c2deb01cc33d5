/*
 * Declares a stock table keyed by a serial column. It holds two required big-integer columns,
 * small integers bound to TipoEstoque and MesFiscal, a PRECO6-domain amount, a timestamp and a
 * four-character text. The constructor gives Tabela the table identity and TipoTabela.ESTOQUE. The
 * overridden Tabela methods add the columns, one unique key and two foreign keys.
 */
package br.telnerio.commons.domain.dicionario.estoque;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcValores1;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.domain.pojo.enuns.estoque.TipoEstoque;

import evlarix.unimobile.pojo.ProdutoEanRP;

public class CustoMedioMensalProdutoTB extends Tabela {

	public CustoMedioMensalProdutoTB() {
		// The first two arguments come from the same string helper calls used for the columns, so
		// the table identity follows the same lookup as its column names.
		super(TcValores1.IiIIiiiiiiIiiI(""), ProdutoEanRP.IiIIiiiiiiIiiI(""), TipoTabela.ESTOQUE);
		setChavePrimaria(TcValores1.IiIIiiiiiiIiiI(""), "");
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		serial("", "").notNull();
		bigInt(ProdutoEanRP.IiIIiiiiiiIiiI(""), TcValores1.IiIIiiiiiiIiiI("")).notNull();
		bigInt(ProdutoEanRP.IiIIiiiiiiIiiI(""), TcValores1.IiIIiiiiiiIiiI("")).notNull();
		// classeEnum ties this small integer to TipoEstoque, so the stored numbers are read as
		// that enum's values rather than free integers.
		smallInt(ProdutoEanRP.IiIIiiiiiiIiiI(""), TcValores1.IiIIiiiiiiIiiI("")).classeEnum(TipoEstoque.class);
		dominio(ProdutoEanRP.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TcValores1.IiIIiiiiiiIiiI(""));
		dateTime(ProdutoEanRP.IiIIiiiiiiIiiI(""), TcValores1.IiIIiiiiiiIiiI(""));
		smallInt(ProdutoEanRP.IiIIiiiiiiIiiI(""), TcValores1.IiIIiiiiiiIiiI("")).classeEnum(MesFiscal.class);
		varChar(ProdutoEanRP.IiIIiiiiiiIiiI(""), TcValores1.IiIIiiiiiiIiiI(""), 4);
	}

	@Override
	public void adicionaChavesUnicas() {
		// The single unique key takes six arguments, one more than the unique key in the table
		// without product columns.
		addChaveUnica(ProdutoEanRP.IiIIiiiiiiIiiI(""), TcValores1.IiIIiiiiiiIiiI(""), ProdutoEanRP.IiIIiiiiiiIiiI(""),
				TcValores1.IiIIiiiiiiIiiI(""), ProdutoEanRP.IiIIiiiiiiIiiI(""), TcValores1.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(ProdutoEanRP.IiIIiiiiiiIiiI(""), TcValores1.IiIIiiiiiiIiiI(""), ProdutoEanRP.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(TcValores1.IiIIiiiiiiIiiI(""), ProdutoEanRP.IiIIiiiiiiIiiI(""), TcValores1.IiIIiiiiiiIiiI(""), "");
	}
}
