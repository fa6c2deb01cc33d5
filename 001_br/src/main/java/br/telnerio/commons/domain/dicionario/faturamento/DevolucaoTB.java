/*
 * Declares one database table through the Tabela framework. The constructor gives the table its
 * identity, the type TipoTabela.OUTRAS, a primary key and a reset flag. The three overrides then
 * declare its columns, its foreign keys and one candidate key. Almost every identifier is a string
 * returned at runtime by IiIIiiiiiiIiiI on ClienteMercosEcommerce or Contribuinte, or is a
 * literal. So the concrete schema appears only when those calls run. The inherited builder calls
 * return objects on which notNull, grid, notMostrarGrid, classeEnum, descricao and atributos are
 * chained.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.Contribuinte;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.StatusDevolucao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteMercosEcommerce;

public class DevolucaoTB extends Tabela {

	/**
	 * Passes two computed strings and TipoTabela.OUTRAS to the Tabela constructor, then registers
	 * the primary key and sets the reset flag to true.
	 */
	public DevolucaoTB() {
		super(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), Contribuinte.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
		this.setChavePrimaria(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), "");
		this.setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {

		// The serial column is the only one here marked notNull, and it is kept out of the grid; a
		// serial type draws its value from a sequence, so inserts need not supply it.
		serial("", Contribuinte.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();

		bigInt("", ClienteMercosEcommerce.IiIIiiiiiiIiiI(""));

		bigInt(Contribuinte.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI(""));

		bigInt(Contribuinte.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI(""));

		bigInt(Contribuinte.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI(""));

		bigInt(Contribuinte.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI(""));

		// Stored as a small integer but bound to StatusDevolucao through classeEnum, with a grid
		// caption supplied by a further IiIIiiiiiiIiiI call.
		smallInt(Contribuinte.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI(""))//
				.grid(Contribuinte.IiIIiiiiiiIiiI("")).classeEnum(StatusDevolucao.class);

		// The two numbers read as precision and scale, as in SQL NUMERIC(12,2), so the column
		// holds at most ten integer digits and two decimals, for example 9999999999.99.
		numeric("", ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), 12, 2);

		date("", Contribuinte.IiIIiiiiiiIiiI(""));

		text(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), Contribuinte.IiIIiiiiiiIiiI(""));

		bigInt(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), Contribuinte.IiIIiiiiiiIiiI(""));

		bigInt(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), Contribuinte.IiIIiiiiiiIiiI(""));

		// A small integer bound to EnumSimNao, so the grid works with that enum's constants rather
		// than the raw number.
		smallInt(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), Contribuinte.IiIIiiiiiiIiiI(""))//
				.grid(ClienteMercosEcommerce.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

		integer(Contribuinte.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI(""));

		varChar(Contribuinte.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), 20);

		varChar(Contribuinte.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), 20);

		varChar(Contribuinte.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), 20);

		varChar(Contribuinte.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), 7);

		bigInt(Contribuinte.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI(""));

		smallInt(Contribuinte.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI(""))//
				.grid(Contribuinte.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

		numeric(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), Contribuinte.IiIIiiiiiiIiiI(""), 12, 2);

		// Unlike most columns, these two take a literal as their second argument.
		bigInt(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), "");
		smallInt(Contribuinte.IiIIiiiiiiIiiI(""), "").notMostrarGrid();

		numeric(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), Contribuinte.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), Contribuinte.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), Contribuinte.IiIIiiiiiiIiiI(""), 12, 2);
		bigInt(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), Contribuinte.IiIIiiiiiiIiiI("")).notMostrarGrid();

		smallInt("", ClienteMercosEcommerce.IiIIiiiiiiIiiI("")).notMostrarGrid();

		// Uses Dominio.PERCENTUAL instead of a raw SQL type, and the column is hidden from the
		// grid; the next call repeats the same pattern.
		dominio(Contribuinte.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ClienteMercosEcommerce.IiIIiiiiiiIiiI(""))
				.notMostrarGrid();

		dominio(Contribuinte.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ClienteMercosEcommerce.IiIIiiiiiiIiiI(""))
				.notMostrarGrid();

		// A ten-character text column bound to ModeloNotaFiscal through classeEnum.
		varChar(Contribuinte.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), 10)
				.classeEnum(ModeloNotaFiscal.class);

		varChar(Contribuinte.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), 44);

		// Binary column, excluded from the grid.
		bytea(Contribuinte.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI("")).notMostrarGrid();

		varChar(Contribuinte.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), 11);

		varChar(Contribuinte.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), 6);

		integer(Contribuinte.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI(""));

		smallInt(Contribuinte.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI(""));

		date(Contribuinte.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI(""));

		varChar(Contribuinte.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), 20);

		bigInt(Contribuinte.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI(""));

	}

	/**
	 * Each addChaveEstrangeira call takes four strings, or six in one case. Some calls chain
	 * descricao or atributos on the key they return.
	 */
	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(Contribuinte.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), "", "");
		// The descricao value here is a literal, while the next two keys take theirs from
		// IiIIiiiiiiIiiI.
		addChaveEstrangeira(Contribuinte.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI(""),
				Contribuinte.IiIIiiiiiiIiiI(""), "").descricao("");
		addChaveEstrangeira(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), Contribuinte.IiIIiiiiiiIiiI(""),
				ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), "")
						.descricao(Contribuinte.IiIIiiiiiiIiiI(""));

		addChaveEstrangeira(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), Contribuinte.IiIIiiiiiiIiiI(""),
				ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), "")
						.descricao(Contribuinte.IiIIiiiiiiIiiI(""));

		addChaveEstrangeira(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), Contribuinte.IiIIiiiiiiIiiI(""), "", "");
		// The only call with six string arguments; the extra pair comes from the same two
		// IiIIiiiiiiIiiI sources.
		addChaveEstrangeira(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), Contribuinte.IiIIiiiiiiIiiI(""), "", "",
				ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), Contribuinte.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), Contribuinte.IiIIiiiiiiIiiI(""),
				ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), "");

		// The only key that chains atributos, passing 3.
		addChaveEstrangeira(Contribuinte.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI(""),
				Contribuinte.IiIIiiiiiiIiiI(""), "").atributos(3);

		addChaveEstrangeira(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), Contribuinte.IiIIiiiiiiIiiI(""),
				ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), "");

	}

	/**
	 * Declares the table's single candidate key from three strings, one of them literal.
	 */
	@Override
	public void adicionaChaveCandidata() {
		addChaveCandidata(Contribuinte.IiIIiiiiiiIiiI(""), "", ClienteMercosEcommerce.IiIIiiiiiiIiiI(""));

	}}
