/*
 * Builds a resettable cadastros table of three not-null columns, one serial and two bigints. The
 * constructor sets the names and a one-column primary key. The overrides then add a two-column
 * unique key, two foreign keys and a two-column candidate key. Each of these is built from column
 * lists taken from the same two calls, IiIIiiiiiiIiiI on Takeout and on
 * ComposicaoPagamentoCbsJson.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.ComposicaoPagamentoCbsJson;

import evlarix.integracao.ifood.jsonv2.order.Takeout;

public class EntidadeFinalizadorTB extends Tabela
{
	public EntidadeFinalizadorTB()
	{
		super(Takeout.IiIIiiiiiiIiiI(""),
			ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""),
			TipoTabela.CADASTROS);
		setChavePrimaria(Takeout.IiIIiiiiiiIiiI(""), new String[]
				{ "" });
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas()
	{
		serial("", "").notNull();
		bigInt(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), "").notNull();
		bigInt(Takeout.IiIIiiiiiiIiiI(""), "").notNull();
	}

	@Override
	public void adicionaChavesUnicas()
	{
		// The unique key lists the Takeout-derived name first, while the candidate key below lists
		// the same two calls in the opposite order.
		addChaveUnica(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), new String[]
				{ Takeout.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") });
	}

	@Override
	public void adicionaChavesEstrangeiras()
	{
		this.addChaveEstrangeira(Takeout.IiIIiiiiiiIiiI(""),
				ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Takeout.IiIIiiiiiiIiiI(""), "");
		this.addChaveEstrangeira(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""),
				Takeout.IiIIiiiiiiIiiI(""),
				ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaChaveCandidata()
	{
		this.addChaveCandidata(Takeout.IiIIiiiiiiIiiI(""), new String[]
				{ ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""),
						Takeout.IiIIiiiiiiIiiI("") });
	}

}
