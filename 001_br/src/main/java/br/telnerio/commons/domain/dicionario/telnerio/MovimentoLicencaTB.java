/*
 * Defines a table of the VENDAS type. The constructor gives its two names and its primary key, and
 * adicionaColunas declares a serial column followed by bigInt, dateTime, varChar, smallInt, text
 * and numeric columns. adicionaChavesEstrangeiras registers ten foreign keys, each through a
 * four-argument call built from nome calls and empty strings.
 */
package br.telnerio.commons.domain.dicionario.telnerio;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimentacaoLicenca;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.uniplusshop.googlemerchant.ItemFeed;

import evlarix.unimobile.pojo.ProdutoEanRP;

public class MovimentoLicencaTB extends Tabela {

		public MovimentoLicencaTB() {
			super(ProdutoEanRP.nome(""), ItemFeed.nome(""),
					TipoTabela.VENDAS);
			setChavePrimaria(ProdutoEanRP.nome(""), "");
		}

		@Override
		public void adicionaColunas() {
			serial("", ItemFeed.nome(""))
					.notNull().notMostrarGrid();
			bigInt(ProdutoEanRP.nome(""), ItemFeed.nome(""));
			bigInt(ProdutoEanRP.nome(""), ItemFeed.nome(""));
			dateTime(ProdutoEanRP.nome(""), ItemFeed.nome(""));
			varChar(ProdutoEanRP.nome(""), ItemFeed.nome(""), 50);
			// This smallInt column takes TipoMovimentacaoLicenca as its enum class, unlike the
			// EnumSimNao column further down.
			smallInt(ProdutoEanRP.nome(""), ItemFeed.nome(""))
					.classeEnum(TipoMovimentacaoLicenca.class);
			text(ProdutoEanRP.nome(""), ItemFeed.nome(""));
			bigInt(ProdutoEanRP.nome(""), ItemFeed.nome(""));
			bigInt(ProdutoEanRP.nome(""), ItemFeed.nome(""));
			bigInt(ProdutoEanRP.nome(""), ItemFeed.nome(""));
			// This numeric call passes a single size argument, 15, rather than a precision and a
			// scale.
			numeric("", ProdutoEanRP.nome(""), 15);
			bigInt(ItemFeed.nome(""), ProdutoEanRP.nome(""));
			// The second name argument here is an empty string rather than a nome call, and the
			// column uses EnumSimNao as its enum class.
			smallInt(ItemFeed.nome(""), "").classeEnum(EnumSimNao.class);
			bigInt(ProdutoEanRP.nome(""), ItemFeed.nome(""));
			bigInt(ProdutoEanRP.nome(""), ItemFeed.nome(""));
			bigInt(ProdutoEanRP.nome(""), ItemFeed.nome(""));
			bigInt(ProdutoEanRP.nome(""), ItemFeed.nome(""));


		}

		@Override
		public void adicionaChavesEstrangeiras() {
			// Every addChaveEstrangeira call below passes an empty string as its last argument,
			// and one of them also passes an empty string as its third.
			addChaveEstrangeira(
					ProdutoEanRP.nome(""),
					ItemFeed.nome(""),
					ProdutoEanRP.nome(""), "");
			addChaveEstrangeira(
					ItemFeed.nome(""),
					ProdutoEanRP.nome(""),
					ItemFeed.nome(""), "");
			addChaveEstrangeira(ProdutoEanRP.nome(""),
					ItemFeed.nome(""),
					ProdutoEanRP.nome(""), "");
			addChaveEstrangeira(
					ItemFeed.nome(""),
					ProdutoEanRP.nome(""), "", "");
			addChaveEstrangeira(
					ItemFeed.nome(""),
					ProdutoEanRP.nome(""),
					ItemFeed.nome(""), "");
			addChaveEstrangeira(ProdutoEanRP.nome(""),
					ItemFeed.nome(""),
					ProdutoEanRP.nome(""), "");
			addChaveEstrangeira(ItemFeed.nome(""),
					ProdutoEanRP.nome(""),
					ItemFeed.nome(""), "");
			addChaveEstrangeira(ProdutoEanRP.nome(""),
					ItemFeed.nome(""),
					ProdutoEanRP.nome(""), "");
			addChaveEstrangeira(ItemFeed.nome(""),
					ProdutoEanRP.nome(""),
					ItemFeed.nome(""), "");
			addChaveEstrangeira(ProdutoEanRP.nome(""),
					ItemFeed.nome(""),
					ProdutoEanRP.nome(""), "");

		}
	}
