/*
 * Defines a table of the OUTRAS type whose columns mix bigInt, numeric with precision 15 and scale
 * 2, and a column on the PERCENTUAL domain. adicionaChavesEstrangeiras registers three foreign
 * keys.
 */
package br.telnerio.commons.domain.dicionario.telnerio;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.FeedGoogle;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.integracao.ifood.jsonv2.order.Takeout;

public class PacoteLicencaItemTB extends Tabela {

	public PacoteLicencaItemTB() {
		super(Takeout.nome(""),
				FeedGoogle.nome(""),
				TipoTabela.OUTRAS);
		setChavePrimaria(Takeout.nome(""), "");
	}

	@Override
	public void adicionaColunas() {
		serial("", FeedGoogle.nome("")).notNull()
				.notMostrarGrid();

		bigInt(Takeout.nome(""),
				FeedGoogle.nome(""));
		bigInt(Takeout.nome(""), "");
		// This numeric call passes only 12, while the numeric calls below pass 15 and 2.
		numeric("", FeedGoogle.nome(""), 12);
		numeric(Takeout.nome(""), FeedGoogle.nome(""), 15, 2);
		// dominio takes Dominio.PERCENTUAL in place of a size argument.
		dominio(Takeout.nome(""),
				Dominio.PERCENTUAL,FeedGoogle.nome(""));
		numeric(Takeout.nome(""), "", 15, 2);
		numeric(FeedGoogle.nome(""), Takeout.nome(""), 15, 2);
		bigInt(FeedGoogle.nome(""),Takeout.nome(""));

	}

	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(
				FeedGoogle.nome(""),
				Takeout.nome(""), FeedGoogle.nome(""), "");
		addChaveEstrangeira(
				Takeout.nome(""),
				FeedGoogle.nome(""),
				Takeout.nome(""), "");
		// The third argument here is an empty string, unlike the first two foreign key calls.
		addChaveEstrangeira(FeedGoogle.nome(""),
				Takeout.nome(""), "", "");
	}
}
