/*
 * Declares one database table for the Tabela framework by overriding its hooks: the constructor
 * sets the table's name pair, its TipoTabela.FINANCEIRO type, its primary key and a reset flag,
 * and the other overrides add columns, foreign keys, indexes, a candidate key and a column
 * listener. Every identifier comes from a static IiIIiiiiiiIiiI call on one of several helper
 * classes, each given a literal empty string, or is written as a literal empty string directly.
 * The listener is the only code that runs SQL itself: once its column's action has finished, it
 * issues a native update against this table.
 */
package br.telnerio.commons.domain.dicionario.financeiro;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesDPS;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.NumerosInutilizadosInfisc;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.token.RetornoTokenApiCorreios;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.Amounts;

public class FinanceiroLancamentoTB extends Tabela {

	/**
	 * Tabela receives the name pair and the table type before any key or flag is set, and the
	 * later calls act on that state.
	 */
	public FinanceiroLancamentoTB() {
		super(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""),InformacoesDPS.IiIIiiiiiiIiiI(""), TipoTabela.FINANCEIRO);

		// The key is given a one-element column array holding a literal empty string, not a value
		// from the helper calls.
		setChavePrimaria(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), new String[] {""});

		// -(-1) is 1, and 1 != 0 is true, so setPodeResetar always receives true.
		setPodeResetar(-(-1) != 0);
	}

	@Override
	public void adicionaColunas() {

		// notNull is chained onto the value the column builder returns; only this serial column
		// and the three bigInt columns marked below get it.
		serial("","").notNull();

		bigInt(InformacoesDPS.IiIIiiiiiiIiiI(""), NumerosInutilizadosInfisc.IiIIiiiiiiIiiI("")).notNull();

		// The two int arguments of each numeric call are constants fixed at compile time. For
		// example, 1 ^ 3 is 2, so every numeric column in this method passes 2 as its last
		// argument, whether it is written as 2 or as 1 ^ 3.
		numeric(InformacoesDPS.IiIIiiiiiiIiiI(""), NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), 0x4c & 0x3f, 2);

		numeric(InformacoesDPS.IiIIiiiiiiIiiI(""), NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), 0x2e & 0x5d, 2);

		numeric(InformacoesDPS.IiIIiiiiiiIiiI(""), NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), 0x2c & 0x5f, 1 ^ 3);

		numeric("", InformacoesDPS.IiIIiiiiiiIiiI(""), 0x1c & 0x6f, 1 ^ 3);

		numeric(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""), 0xe & 0x7d, 2);

		numeric(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""), 0x1c & 0x6f, 2);

		numeric(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""), 0xd & 0x7e, 2);

		date(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""));

		date(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""));

		dateTime(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""));

		numeric(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""), 0x3f & 0x4c, 2);

		numeric(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""), 0x2e & 0x5d, 1 ^ 3);

		// This varChar column takes both of its names as literal empty strings and its length from
		// a bitwise AND.
		varChar("", "", 0x6f & 0x1a);

		smallInt(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""));

		dateTime(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""));

		// This bigInt column, like the one declared second, is marked not null; the bigInt columns
		// added further down are not.
		bigInt(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI("")).notNull();

		text(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""));

		numeric(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), "", 0x3f & 0x4c, 2);
		text(InformacoesDPS.IiIIiiiiiiIiiI(""), NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""));

		date(InformacoesDPS.IiIIiiiiiiIiiI(""), NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""));
		smallInt(InformacoesDPS.IiIIiiiiiiIiiI(""), NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""));
		smallInt(InformacoesDPS.IiIIiiiiiiIiiI(""), NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""));
		smallInt(InformacoesDPS.IiIIiiiiiiIiiI(""), NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""));
		smallInt(InformacoesDPS.IiIIiiiiiiIiiI(""), NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""));
		smallInt(InformacoesDPS.IiIIiiiiiiIiiI(""), NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""));
		smallInt(InformacoesDPS.IiIIiiiiiiIiiI(""), NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""));
		smallInt(InformacoesDPS.IiIIiiiiiiIiiI(""), NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""));
		smallInt(InformacoesDPS.IiIIiiiiiiIiiI(""), NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""));

		bigInt(InformacoesDPS.IiIIiiiiiiIiiI(""), NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""));
		bigInt(InformacoesDPS.IiIIiiiiiiIiiI(""), NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""));

		smallInt(InformacoesDPS.IiIIiiiiiiIiiI(""), NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""));

		numeric(InformacoesDPS.IiIIiiiiiiIiiI(""), NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""),
				0x4d & 0x3e, 2);
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// This call uses a six-argument overload of addChaveEstrangeira, while every other foreign
		// key here uses the four-argument form.
		addChaveEstrangeira(InformacoesDPS.IiIIiiiiiiIiiI(""), NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""), "", NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""), NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""),"");

		addChaveEstrangeira(InformacoesDPS.IiIIiiiiiiIiiI(""), NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""),"");
		addChaveEstrangeira(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""), NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""),"");
		addChaveEstrangeira(InformacoesDPS.IiIIiiiiiiIiiI(""), NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""),"");
		addChaveEstrangeira(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""), NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""),"");
		addChaveEstrangeira(InformacoesDPS.IiIIiiiiiiIiiI(""), NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""),"");
		addChaveEstrangeira(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""), NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""),"");
	}

	@Override
	protected void adicionaColunaListener() {
		// The column is looked up by name, so it must still be declared in adicionaColunas for
		// this listener to have a column to attach to.
		this.getColuna(InformacoesDPS.IiIIiiiiiiIiiI("")).setListener(new ColunaListener() {

			@Override
			public void beforeAction(Coluna coluna, int posicao) {
			}

			@Override
			public void afterAction(Coluna coluna, int posicao) {

				// FinanceiroLancamentoTB.this is needed because a plain this inside the anonymous
				// ColunaListener would refer to the listener. The statement joins a string, this
				// table's name, a second string and the condition built by the SGBDManager
				// singleton's likeCaseInsensitive.
				SqlNativo nativo = new SqlNativo(Amounts.IiIIiiiiiiIiiI("") + FinanceiroLancamentoTB.this.getNome()
				+ RetornoTokenApiCorreios.IiIIiiiiiiIiiI("") + SGBDManager.getInstance().
						likeCaseInsensitive(Amounts.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI("")));

				// Each afterAction opens and runs a new SqlNativo update, then closes it;
				// beforeAction does nothing.
				nativo.executaUpdate();
				nativo.close();

			}

		});
	}

	@Override
	public void adicionaIndices() {
		// Each of the three indexes covers a single column.
		addIndice(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), new String[] { InformacoesDPS.IiIIiiiiiiIiiI("") });

		addIndice(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), new String[] { InformacoesDPS.IiIIiiiiiiIiiI("") });

		addIndice(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), new String[] { InformacoesDPS.IiIIiiiiiiIiiI("") });
	}

	@Override
	public void adicionaChaveCandidata() {
		// The candidate key lists seven columns, one of them given as a literal empty string.
		addChaveCandidata(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), new String[] { InformacoesDPS.IiIIiiiiiiIiiI(""), NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), "",
				InformacoesDPS.IiIIiiiiiiIiiI("")	,NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""), NumerosInutilizadosInfisc.IiIIiiiiiiIiiI("")});
	}

}
