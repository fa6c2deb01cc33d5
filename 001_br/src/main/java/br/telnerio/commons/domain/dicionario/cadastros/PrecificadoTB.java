/*
 * Defines a wider table of the same kind, typed TipoTabela.OUTRAS, whose texto values come from
 * PedidosSimplesItemsMagazordEcommerce and OAuth2Client. The constructor names the table and its
 * primary key and allows reset. adicionaColunas lays out integer, date, quantity, domain-typed and
 * fixed-precision columns. adicionaChavesEstrangeiras adds four foreign keys.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.PedidosSimplesItemsMagazordEcommerce;

import evdemex.OAuth2Client;

public class PrecificadoTB extends Tabela {

	public PrecificadoTB() {
		super(PedidosSimplesItemsMagazordEcommerce.texto(""), OAuth2Client.texto(""),TipoTabela.OUTRAS);
		setChavePrimaria(PedidosSimplesItemsMagazordEcommerce.texto(""), "");
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {

		// The serial column is also chained with notMostrarGrid, which the serial column of
		// PrecificadoPautaPrecoTB lacks.
		serial("", OAuth2Client.texto(""))
				.notNull().notMostrarGrid();
		bigInt(PedidosSimplesItemsMagazordEcommerce.texto(""), OAuth2Client.texto(""));
		bigInt(PedidosSimplesItemsMagazordEcommerce.texto(""), OAuth2Client.texto(""));
		bigInt(PedidosSimplesItemsMagazordEcommerce.texto(""), OAuth2Client.texto(""));
		dateTime(PedidosSimplesItemsMagazordEcommerce.texto(""), OAuth2Client.texto(""));
		// One column uses Dominio.QUANTIDADE and the next seven use Dominio.PRECO6. Their
		// precision therefore comes from the domain definition instead of being declared here.
		dominio(PedidosSimplesItemsMagazordEcommerce.texto(""), Dominio.QUANTIDADE, OAuth2Client.texto(""));
		dominio(PedidosSimplesItemsMagazordEcommerce.texto(""), Dominio.PRECO6, OAuth2Client.texto(""));
		dominio(PedidosSimplesItemsMagazordEcommerce.texto(""), Dominio.PRECO6, OAuth2Client.texto(""));
		dominio(PedidosSimplesItemsMagazordEcommerce.texto(""), Dominio.PRECO6, OAuth2Client.texto(""));
		dominio(PedidosSimplesItemsMagazordEcommerce.texto(""), Dominio.PRECO6, OAuth2Client.texto(""));
		dominio(PedidosSimplesItemsMagazordEcommerce.texto(""), Dominio.PRECO6, OAuth2Client.texto(""));
		dominio(PedidosSimplesItemsMagazordEcommerce.texto(""), Dominio.PRECO6, OAuth2Client.texto(""));
		dominio(PedidosSimplesItemsMagazordEcommerce.texto(""), Dominio.PRECO6, OAuth2Client.texto(""));
		// These four columns are given explicit arguments 15 and 6 instead of a Dominio, so they
		// keep their own precision if PRECO6 changes.
		numeric(PedidosSimplesItemsMagazordEcommerce.texto(""), OAuth2Client.texto(""), 15, 6);
		numeric(PedidosSimplesItemsMagazordEcommerce.texto(""), OAuth2Client.texto(""), 15, 6);
		numeric(PedidosSimplesItemsMagazordEcommerce.texto(""), OAuth2Client.texto(""), 15, 6);
		numeric(PedidosSimplesItemsMagazordEcommerce.texto(""), OAuth2Client.texto(""), 15, 6);
		// From here on, the order of the helper classes is swapped. The smallInt column takes a
		// plain literal as its first argument, and the following columns pass OAuth2Client.texto
		// first.
		smallInt("", PedidosSimplesItemsMagazordEcommerce.texto(""));
		bigInt(OAuth2Client.texto(""), PedidosSimplesItemsMagazordEcommerce.texto(""));
		date(OAuth2Client.texto(""), PedidosSimplesItemsMagazordEcommerce.texto(""));
		dominio(OAuth2Client.texto(""), Dominio.PRECO6, PedidosSimplesItemsMagazordEcommerce.texto(""));
		dominio(OAuth2Client.texto(""), Dominio.PRECO6, PedidosSimplesItemsMagazordEcommerce.texto(""));
		dominio(OAuth2Client.texto(""), Dominio.PRECO6, PedidosSimplesItemsMagazordEcommerce.texto(""));
		dominio(OAuth2Client.texto(""), Dominio.PRECO6, PedidosSimplesItemsMagazordEcommerce.texto(""));
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// This first foreign key uses texto values for its first three arguments. The next two
		// keys pass plain literals as their last two arguments, and the fourth again uses texto
		// for its third.
		addChaveEstrangeira(OAuth2Client.texto(""),
				PedidosSimplesItemsMagazordEcommerce.texto(""),
				OAuth2Client.texto(""), "");

		addChaveEstrangeira(PedidosSimplesItemsMagazordEcommerce.texto(""),
				OAuth2Client.texto(""), "", "");

		addChaveEstrangeira(PedidosSimplesItemsMagazordEcommerce.texto(""),
				OAuth2Client.texto(""), "", "");

		addChaveEstrangeira(PedidosSimplesItemsMagazordEcommerce.texto(""),
				OAuth2Client.texto(""),
				PedidosSimplesItemsMagazordEcommerce.texto(""), "");
	}

}
