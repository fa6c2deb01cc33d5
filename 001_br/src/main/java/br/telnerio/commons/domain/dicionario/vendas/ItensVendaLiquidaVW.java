/*
 * Declares a database view's column list, its foreign keys and its query text by overriding three
 * hooks of the Visao base class. The constructor hands two strings to Visao. adicionaColunas then
 * declares each column in turn with a typed builder call, sometimes chained with notNull or
 * notMostrarGrid. adicionaChavesEstrangeiras registers the key links, and getSQL supplies the
 * query. Every name, label and the SQL text come from calls to
 * ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI or GoWebHelper.IiIIiiiiiiIiiI, or are literal empty
 * strings, so the code holds no readable identifiers.
 */
package br.telnerio.commons.domain.dicionario.vendas;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarLoteRpsEnvio2;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.modulo.uniplusgo.helper.GoWebHelper;

/**
 * Holds no fields, so all of its state lives in whatever Visao records from the calls below.
 */
public class ItensVendaLiquidaVW extends Visao {
	
	public ItensVendaLiquidaVW() {
		// Both super arguments are computed at construction time, one from each helper class, so
		// constructing the view depends on both helpers being loadable.
		super(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""));
	}
	
	@Override
	public void adicionaColunas() {
		// The serial column is the only one declared with two literal empty strings and no size,
		// and it is both required and kept off the grid.
		serial("", "").notNull().notMostrarGrid();
		// The length is a bitwise expression, so 124 & 23 evaluates to 20 at compile time.
		varChar(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""), 124 & 23).notNull();
		smallInt(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI("")).notNull();
		// These lengths work out as 126 & 15 = 14, 61 & 126 = 60, 95 & 46 = 14 and 124 & 63 = 60.
		varChar(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""), 126 & 15);
		varChar(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""), 61 & 126);
		varChar(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""), 95 & 46);
		varChar(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""), 124 & 63);
		date(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""));
		dateTime(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""));
		// The two int arguments evaluate to 127 & 12 = 12 and -(-2) = 2.
		numeric(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""), 127 & 12, -(-2));
		// Here one string argument is a literal empty string rather than a helper call, and the
		// ints are 124 & 15 = 12 and 5 >> 1 = 2.
		numeric(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), "", 124 & 15, 5 >> 1);
		// A dominio column takes its type from the Dominio.CODIGOCFOP constant instead of an
		// explicit size, and its string arguments swap helpers compared with most lines.
		dominio(GoWebHelper.IiIIiiiiiiIiiI(""), Dominio.CODIGOCFOP, ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI("")).notNull();
		// The lengths evaluate to 52 & 95 = 20 on this line and 123 & 124 = 120 on the next.
		varChar(GoWebHelper.IiIIiiiiiiIiiI(""), "", 52 & 95).notNull();
		varChar(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""), 123 & 124).notNull();
		// The int pairs in this block evaluate to 114 & 29 = 16 with 46 & 87 = 6, 24 & 119 = 16
		// with 30 & 103 = 6, 85 & 58 = 16 with 14 & 119 = 6, and 89 & 54 = 16 with a literal 6.
		numeric("", ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), 114 & 29, 46 & 87);
		numeric(GoWebHelper.IiIIiiiiiiIiiI(""), ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), 24 & 119, 30 & 103);
		numeric(GoWebHelper.IiIIiiiiiiIiiI(""), ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), 85 & 58, 14 & 119);
		numeric(GoWebHelper.IiIIiiiiiiIiiI(""), "", 89 & 54, 6);
		// The second int argument is 1 ^ 3, which is 2.
		numeric(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""), 12, 1 ^ 3);
		// Both string arguments are literal empty strings, and the length is 124 & 4 = 4.
		varChar("", "", 124 & 4).notNull();
		integer(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI("")).notNull();
		// Two bigInt columns follow each other, and only the first is hidden from the grid.
		bigInt(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		bigInt(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI("")).notNull();
		varChar(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""), 20).notNull();
		varChar(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""), 3).notNull();
		varChar(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""), 250);
		bigInt(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""));
		varChar(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""), 1);
		smallInt(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""));
		smallInt(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""));
		// The column type comes from the Dominio.PRECO6 constant.
		dominio(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), Dominio.PRECO6, GoWebHelper.IiIIiiiiiiIiiI(""));
		bigInt(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""));
		varChar(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""), 10);
		varChar(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""), 6);
		smallInt(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""));
		smallInt(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""));
		smallInt(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""));
		varChar(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""), 250);
		time(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""));
		// The int pairs evaluate to 127 & 12 = 12 with 1 ^ 3 = 2, and 111 & 28 = 12 with 5 >> 1 =
		// 2, matching the literal 12, 2 pairs that follow.
		numeric(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""), 127 & 12, 1 ^ 3);
		numeric(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""), 111 & 28, 5 >> 1);
		numeric(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""), 12, 2);
		bigInt(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""));
		varChar(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""), 5);
		// The column type comes from the Dominio.PERCENTUAL4 constant.
		dominio(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, GoWebHelper.IiIIiiiiiiIiiI(""));
		// The text call takes no size, unlike the varChar calls.
		text(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""));
		numeric(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""), 12, 2);
		varChar(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""), 50);
		// From here to the end of the method every column is hidden from the grid, and the helper
		// order flips so GoWebHelper supplies the first string argument.
		varChar("", ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), 3).notNull().notMostrarGrid();
		varChar(GoWebHelper.IiIIiiiiiiIiiI(""), ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), 10).notMostrarGrid();
		smallInt(GoWebHelper.IiIIiiiiiiIiiI(""), ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI("")).notMostrarGrid();
		varChar(GoWebHelper.IiIIiiiiiiIiiI(""), ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), 3).notMostrarGrid();
		varChar(GoWebHelper.IiIIiiiiiiIiiI(""), ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), 3).notMostrarGrid();
		numeric(GoWebHelper.IiIIiiiiiiIiiI(""), ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
		// Pairs with 12, 2 and 12, 4 alternate through this block, broken only by the
		// two-character varChar columns.
		numeric(GoWebHelper.IiIIiiiiiiIiiI(""), ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), 12, 4).notMostrarGrid();
		numeric(GoWebHelper.IiIIiiiiiiIiiI(""), ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
		numeric(GoWebHelper.IiIIiiiiiiIiiI(""), ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), 12, 4).notMostrarGrid();
		varChar(GoWebHelper.IiIIiiiiiiIiiI(""), ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), 2).notMostrarGrid();
		numeric(GoWebHelper.IiIIiiiiiiIiiI(""), ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
		numeric(GoWebHelper.IiIIiiiiiiIiiI(""), ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), 12, 4).notMostrarGrid();
		varChar(GoWebHelper.IiIIiiiiiiIiiI(""), ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), 2).notMostrarGrid();
		numeric(GoWebHelper.IiIIiiiiiiIiiI(""), ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
		numeric(GoWebHelper.IiIIiiiiiiIiiI(""), ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), 12, 4).notMostrarGrid();
		varChar(GoWebHelper.IiIIiiiiiiIiiI(""), ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), 3).notMostrarGrid();
		numeric(GoWebHelper.IiIIiiiiiiIiiI(""), ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
		numeric(GoWebHelper.IiIIiiiiiiIiiI(""), ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), 12, 4).notMostrarGrid();
		numeric(GoWebHelper.IiIIiiiiiiIiiI(""), ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
		numeric(GoWebHelper.IiIIiiiiiiIiiI(""), ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), 12, 4).notMostrarGrid();
		numeric(GoWebHelper.IiIIiiiiiiIiiI(""), ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
		numeric(GoWebHelper.IiIIiiiiiiIiiI(""), ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), 12, 4).notMostrarGrid();
		numeric(GoWebHelper.IiIIiiiiiiIiiI(""), ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
	}

	/**
	 * Runs after adicionaColunas is defined, but the order in which Visao calls these hooks is set
	 * by the base class.
	 */
	@Override
	public void adicionaChavesEstrangeiras() {
		// Only this call and the third one chain descricao on the returned key object. The other
		// calls register a key without it.
		addChaveEstrangeira(GoWebHelper.IiIIiiiiiiIiiI(""), ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""), "").descricao(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(GoWebHelper.IiIIiiiiiiIiiI(""), ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""),  GoWebHelper.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""), ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), "").descricao(GoWebHelper.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""), ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), "");
		// Passes literal empty strings for all three of the last arguments.
		addChaveEstrangeira(GoWebHelper.IiIIiiiiiiIiiI(""), "", "", "");
		// Uses the array overload, linking two entries on each side. Each array starts with a
		// literal empty string, so the arrays stay the same length.
		addChaveEstrangeira(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), new String[] { "", GoWebHelper.IiIIiiiiiiIiiI("") }, ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), new String[] { "", GoWebHelper.IiIIiiiiiiIiiI("") });
		addChaveEstrangeira(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""), ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), "");
	}

	/**
	 * The query text is what the view is built from, so the columns declared above must line up
	 * with what this SQL returns.
	 */
	@Override
	public String getSQL() {
		// The SQL comes entirely from the helper call, and this method adds no clauses or
		// parameters of its own.
		return GoWebHelper.IiIIiiiiiiIiiI("");
	}
	
}
