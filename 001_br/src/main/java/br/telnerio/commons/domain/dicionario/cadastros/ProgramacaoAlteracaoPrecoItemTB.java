/*
 * Defines one database table for Tabela, tagged TipoTabela.CADASTROS. The constructor passes the
 * table's identifiers to the superclass and sets a one-column primary key, and the three overrides
 * then declare columns, foreign keys and an index on the same instance. Nearly every identifier is
 * the result of a static IiIIiiiiiiIiiI call on ValoresCbsIPM or
 * TokenRetornoCommerceHub2bEcommerce, so the code fixes structure and types rather than readable
 * names. Columns mix explicit numeric sizes with shared Dominio types, and some are flagged with
 * notMostrarGrid. One group instead gets a supplier that checks the GESTAO_CUSTO_PRECO feature
 * whenever it is invoked.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.token.TokenRetornoCommerceHub2bEcommerce;

import java.util.function.Supplier;

/**
 * Declares no fields of its own; all table state lives in Tabela and is filled through the
 * inherited builder methods called below.
 */
public class ProgramacaoAlteracaoPrecoItemTB extends Tabela {

	/**
	 * Java requires the super call first, so Tabela receives both identifiers and the table type
	 * before setChavePrimaria runs on the partly built object.
	 */
	public ProgramacaoAlteracaoPrecoItemTB() {
		super(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		// The column array has one element, so the primary key spans exactly one column.
		setChavePrimaria(ValoresCbsIPM.IiIIiiiiiiIiiI(""), new String[]{""});
	}

	@Override
	public void adicionaColunas() {
		// tb is only a local alias of this, so every builder call below registers on this same
		// instance in the order written.
		ProgramacaoAlteracaoPrecoItemTB tb = this;
		// The first column uses serial, which in SQL terms is an auto-incrementing integer. Its
		// first argument is a plain literal rather than a helper result. notNull and
		// notMostrarGrid are chained on the value serial returns.
		tb.serial("", TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();

		// Only this bigInt chains notNull. The bigInt on the next line has no such call, so it is
		// left without that constraint.
		tb.bigInt(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).notNull();

		tb.bigInt(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		// These two columns take their type from Dominio.PRECO_UNITARIO, so changing that Dominio
		// entry changes both without editing this class.
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		// Two smallInt columns, each chaining notMostrarGrid on its own return value.
		tb.smallInt(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).notMostrarGrid();
		tb.smallInt(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).notMostrarGrid();

		// The first three PRECO6 columns chain notMostrarGrid and the next two do not. The flag is
		// set per call, so it must be kept or dropped line by line when rows are copied or moved.
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).notMostrarGrid();
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).notMostrarGrid();
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).notMostrarGrid();
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));

		// If 12 and 2 are precision and scale as in SQL NUMERIC, the column holds up to 10 digits
		// before the point and 2 after, so the largest value is 9999999999.99.
		tb.numeric(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		// A single smallInt flagged with notMostrarGrid sits between the numeric column and the
		// long PRECO6 run.
		tb.smallInt(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).notMostrarGrid();
		// A long run of PRECO6 columns with no chained flags, so none of them calls notMostrarGrid
		// or notNull.
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));

		// Six numeric columns with the same 12, 2 sizing, followed by another smallInt flagged
		// with notMostrarGrid.
		tb.numeric(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		tb.numeric(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		tb.numeric(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		tb.numeric(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		tb.numeric(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		tb.numeric(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		tb.smallInt(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).notMostrarGrid();

		// Nine PRECO6 columns, then one column that takes Dominio.PERCENTUAL instead.
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));

		// Five more 12, 2 numeric columns, closed by a second PERCENTUAL column. The pattern
		// repeats the block just above.
		tb.numeric(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		tb.numeric(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		tb.numeric(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		tb.numeric(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		tb.numeric(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));

		// Five numeric columns with no domain and no grid flag.
		tb.numeric(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		tb.numeric(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		tb.numeric(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		tb.numeric(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		tb.numeric(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);

		// PRECO6 and 12, 2 numeric columns alternate here in small groups. None of them chains a
		// flag.
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		tb.numeric(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		tb.numeric(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));

		// The lambda defers the feature check until the supplier is invoked, so the answer is not
		// fixed when adicionaColunas runs. It yields true when GESTAO_CUSTO_PRECO is not active
		// and false when it is. The same supplier instance is shared by the four columns that
		// receive it below.
		Supplier<Boolean> notMostrarGrid = () -> {
			// FuncionalidadeManager.getInstance() and isAtiva are called on every invocation, not
			// captured once here, so each call asks the manager afresh.
			boolean isNotGestaoCustoPreco = !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO);
			return isNotGestaoCustoPreco;
		};

		// Each of these four numeric columns passes the shared supplier to supplierMostrarGrid in
		// place of a fixed notMostrarGrid. The two numeric columns after them pass nothing.
		tb.numeric(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2).supplierMostrarGrid(notMostrarGrid);
		tb.numeric(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2).supplierMostrarGrid(notMostrarGrid);
		tb.numeric(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2).supplierMostrarGrid(notMostrarGrid);
		tb.numeric(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2).supplierMostrarGrid(notMostrarGrid);
		tb.numeric(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		tb.numeric(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		// The one column in this class typed by Dominio.QUANTIDADE. The numeric columns after it,
		// all 12, 2 with no flags, close the column list.
		tb.dominio(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		tb.numeric(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		tb.numeric(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		tb.numeric(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		tb.numeric(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		tb.numeric(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		tb.numeric(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		tb.numeric(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// Declares two foreign keys. Each call passes three helper-produced identifiers and a
		// literal fourth argument. The two calls switch which helper class supplies the first,
		// second and third identifiers.
		addChaveEstrangeira(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	protected void adicionaIndices() {
		// Adds one index whose column array holds a single helper-produced identifier, so it
		// covers one column.
		addIndice(ValoresCbsIPM.IiIIiiiiiiIiiI(""), new String[]{TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")});
	}

}
