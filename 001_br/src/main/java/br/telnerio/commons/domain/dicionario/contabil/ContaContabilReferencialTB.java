/*
 * Describes a CONTABILIDADE table as a Tabela subclass. The constructor passes the base class two
 * names and the category and sets a primary key. The overridden methods then declare eight
 * columns, one unique key, one foreign key and one candidate key. Every name except the empty
 * literals comes from an IiIIiiiiiiIiiI call on an empty string in
 * ConsultarSituacaoLoteRpsResposta1 or ClienteMercosEcommerce, so the identifiers are not written
 * as literals here.
 */
package br.telnerio.commons.domain.dicionario.contabil;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.ConsultarSituacaoLoteRpsResposta1;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteMercosEcommerce;

public class ContaContabilReferencialTB extends Tabela {

	public ContaContabilReferencialTB() {
		super(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI(""),
				TipoTabela.CONTABILIDADE);
		// The primary key array holds a single empty literal.
		setChavePrimaria(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""), new String[]{ "" });
	}

	@Override
	public void adicionaColunas() {
		// The serial column is non-null and hidden from the grid through notMostrarGrid, and both
		// of its arguments are empty literals.
		serial("", "").notNull().notMostrarGrid();
		// The third varChar argument sets the length; the varChar columns here are 50, 500, 50, 50
		// and 1 long.
		varChar(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""), 50);
		varChar(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""), 500);
		varChar(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""), 50);
		varChar(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""), 50);
		bigInt(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""));
		varChar(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""), 1);
		// Two date columns end the list, and neither is marked notNull.
		date(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""));
		date(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesUnicas() {
		// The unique key here and the candidate key below are each built over a two-name array.
		addChaveUnica(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), new String[]{ ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI("") });
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// The fourth foreign-key argument is an empty literal.
		addChaveEstrangeira(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI(""),
				ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaChaveCandidata() {
		addChaveCandidata(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), new String[]{ ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI("") });
	}

}
