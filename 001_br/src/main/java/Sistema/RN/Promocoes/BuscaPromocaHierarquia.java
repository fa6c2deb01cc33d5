/*
 * Builds the query that looks up a promotion by the product's hierarchy, as one detail lookup in a
 * chain of BuscaPromocaoDetalhe handlers. The next handler is given to the constructor.
 * isIdentificadorNaoNulo says whether the product has a hierarchy to search by. getUSelect
 * assembles a USelect from selected columns, references and two equality conditions. Every table,
 * column and reference name comes from the IIiiIiiIIiIi helpers of LancaDescontoCliente and
 * TotalizaDescontoPromocoes.
 */
package Sistema.RN.Promocoes;

import Sistema.RN.LancaDescontoCliente;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;

public class BuscaPromocaHierarquia extends BuscaPromocaoDetalhe {

	/**
	 * Passes the next detail lookup in the chain to the superclass.
	 */
	public BuscaPromocaHierarquia(BuscaPromocaoDetalhe proximo) {
		super(proximo);
	}

	@Override
	protected boolean isIdentificadorNaoNulo(BuscaPromocaoParam parametro) {
		// True only when the product's hierarchy is neither null nor empty, as
		// Util.stringNullOrEmpty judges it.
		return !Util.stringNullOrEmpty(parametro.getProduto().getHierarquia());
	}

	@Override
	protected USelect getUSelect(BuscaPromocaoParam parametro) {
		// The select is filled in a fixed order: single-name columns and a reference, then columns
		// with several name parts, then more references, and the filter conditions last.
		USelect usel = new USelect(LancaDescontoCliente.IIiiIiiIIiIi(""));

		usel.add(new ColunaSQL(TotalizaDescontoPromocoes.IIiiIiiIIiIi("")));
		usel.add(new ColunaSQL(LancaDescontoCliente.IIiiIiiIIiIi("")));
		usel.add(new ColunaSQL(TotalizaDescontoPromocoes.IIiiIiiIIiIi("")));
		usel.add(new ColunaSQL(LancaDescontoCliente.IIiiIiiIIiIi("")));
		usel.add(new ColunaSQL(TotalizaDescontoPromocoes.IIiiIiiIIiIi("")));
		usel.add(new Referencia(LancaDescontoCliente.IIiiIiiIIiIi("")));

		// These columns take three name parts each, except the next-but-one, which takes four; the
		// parts alternate between the two helper classes.
		usel.add(new ColunaSQL(TotalizaDescontoPromocoes.IIiiIiiIIiIi(""), LancaDescontoCliente.IIiiIiiIIiIi(""),
				TotalizaDescontoPromocoes.IIiiIiiIIiIi("")));
		usel.add(new ColunaSQL(LancaDescontoCliente.IIiiIiiIIiIi(""), TotalizaDescontoPromocoes.IIiiIiiIIiIi(""),
				LancaDescontoCliente.IIiiIiiIIiIi("")));
		usel.add(new ColunaSQL(TotalizaDescontoPromocoes.IIiiIiiIIiIi(""), LancaDescontoCliente.IIiiIiiIIiIi(""),
				TotalizaDescontoPromocoes.IIiiIiiIIiIi(""), LancaDescontoCliente.IIiiIiiIIiIi("")));
		usel.add(new ColunaSQL(TotalizaDescontoPromocoes.IIiiIiiIIiIi(""), LancaDescontoCliente.IIiiIiiIIiIi(""),
				TotalizaDescontoPromocoes.IIiiIiiIIiIi("")));
		usel.add(new ColunaSQL(LancaDescontoCliente.IIiiIiiIIiIi(""), TotalizaDescontoPromocoes.IIiiIiiIIiIi(""),
				LancaDescontoCliente.IIiiIiiIIiIi("")));
		usel.add(new ColunaSQL(TotalizaDescontoPromocoes.IIiiIiiIIiIi(""), LancaDescontoCliente.IIiiIiiIIiIi(""),
				TotalizaDescontoPromocoes.IIiiIiiIIiIi("")));
		usel.add(new ColunaSQL(LancaDescontoCliente.IIiiIiiIIiIi(""), TotalizaDescontoPromocoes.IIiiIiiIIiIi(""),
				LancaDescontoCliente.IIiiIiiIIiIi("")));
		usel.add(new ColunaSQL(TotalizaDescontoPromocoes.IIiiIiiIIiIi(""), LancaDescontoCliente.IIiiIiiIIiIi(""),
				TotalizaDescontoPromocoes.IIiiIiiIIiIi("")));
		usel.add(new ColunaSQL(LancaDescontoCliente.IIiiIiiIIiIi(""), TotalizaDescontoPromocoes.IIiiIiiIIiIi(""),
				LancaDescontoCliente.IIiiIiiIIiIi("")));
		usel.add(new ColunaSQL(TotalizaDescontoPromocoes.IIiiIiiIIiIi(""), LancaDescontoCliente.IIiiIiiIIiIi(""),
				TotalizaDescontoPromocoes.IIiiIiiIIiIi("")));

		// Five references with three name parts each are added after all the columns.
		usel.add(new Referencia(LancaDescontoCliente.IIiiIiiIIiIi(""), TotalizaDescontoPromocoes.IIiiIiiIIiIi(""),
				LancaDescontoCliente.IIiiIiiIIiIi("")));
		usel.add(new Referencia(TotalizaDescontoPromocoes.IIiiIiiIIiIi(""), LancaDescontoCliente.IIiiIiiIIiIi(""),
				TotalizaDescontoPromocoes.IIiiIiiIIiIi("")));

		usel.add(new Referencia(LancaDescontoCliente.IIiiIiiIIiIi(""), TotalizaDescontoPromocoes.IIiiIiiIIiIi(""),
				LancaDescontoCliente.IIiiIiiIIiIi("")));
		usel.add(new Referencia(TotalizaDescontoPromocoes.IIiiIiiIIiIi(""), LancaDescontoCliente.IIiiIiiIIiIi(""),
				TotalizaDescontoPromocoes.IIiiIiiIIiIi("")));

		usel.add(new Referencia(LancaDescontoCliente.IIiiIiiIIiIi(""), TotalizaDescontoPromocoes.IIiiIiiIIiIi(""),
				LancaDescontoCliente.IIiiIiiIIiIi("")));

		// Filters on equality with the product's hierarchy, the same value that
		// isIdentificadorNaoNulo checks.
		usel.add(new Condicao(TotalizaDescontoPromocoes.IIiiIiiIIiIi(""), Operador.IGUAL,
				parametro.getProduto().getHierarquia()));
		// A second equality condition, against the literal 0, is added to the same select.
		usel.add(new Condicao(LancaDescontoCliente.IIiiIiiIIiIi(""), Operador.IGUAL, 0));
		// The select is only built here, not run.
		return usel;
	}

}
