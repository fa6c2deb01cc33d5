/*
 * Declares the schema of a purchase-quotation table as a Tabela subclass. The constructor fixes
 * the table identity, its TipoTabela.COMPRAS category and the primary key. The three overridden
 * hooks then add columns, foreign keys and a candidate key. Table and column identifiers come from
 * static IiIIiiiiiiIiiI calls on ExtratoCfePagamento and RequisicaoPedidMagentoEcommerce, made
 * inline at each use.
 */
package br.telnerio.commons.domain.dicionario.compras;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.OrigemCotacao;
import br.telnerio.commons.domain.pojo.enuns.StatusCotacaoCompra;
import br.telnerio.commons.domain.pojo.enuns.TipoCotacaoCompra;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.RequisicaoPedidMagentoEcommerce;

import evdemex.pojo.sat.ExtratoCfePagamento;

public class CotacaoCompraTB extends Tabela {

	public CotacaoCompraTB() {
		// Passes two helper-derived identifiers and the COMPRAS category to Tabela; the primary
		// key on the next line also takes its column name from a helper call.
		super(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), TipoTabela.COMPRAS);
		setChavePrimaria(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), "");
		// !!true evaluates to true, so this table is flagged as resettable.
		setPodeResetar(!!true);
	}

	@Override
	public void adicionaColunas() {
		// The serial column comes first, is required, and is kept out of grid display by
		// notMostrarGrid.
		serial("", RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		bigInt("", ExtratoCfePagamento.IiIIiiiiiiIiiI(""));
		bigInt(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), "");
		// classeEnum binds this smallint to StatusCotacaoCompra; later smallints use the same call
		// to map to TipoCotacaoCompra, EnumSimNao and OrigemCotacao.
		smallInt(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")).classeEnum(StatusCotacaoCompra.class);
		date(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
		bigInt(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
		smallInt(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")).classeEnum(TipoCotacaoCompra.class);
		// Varchar columns in this table carry explicit limits of 100, 40, 120 and 80 characters,
		// while the text column that follows has none.
		varChar(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), 100);
		text(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
		dateTime(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
		varChar(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), 40);
		// Only this smallint sets a default through valorDefault; the other smallints leave it
		// unset.
		smallInt(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")).valorDefault("");
		smallInt(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
		// Three consecutive smallints all map to EnumSimNao.
		smallInt(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		bigInt(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
		varChar(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), 120);
		dateTime(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		bigInt(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
		smallInt(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")).classeEnum(OrigemCotacao.class);
		varChar(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), 80);
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// Two overloads of addChaveEstrangeira appear here: a four-argument form and the
		// six-argument form on the next line.
		addChaveEstrangeira(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), "", "");
		addChaveEstrangeira(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), ExtratoCfePagamento.IiIIiiiiiiIiiI(""), "", RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), ExtratoCfePagamento.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), ExtratoCfePagamento.IiIIiiiiiiIiiI(""), "", "");
	}

	@Override
	public void adicionaChaveCandidata() {
		// A single candidate key is declared, by name with one further argument.
		addChaveCandidata(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), "");
	}

}
