/*
 * Defines a second change set tagged 6.9.97, the same label as ChangeSet23230. Its executa works
 * in three phases through methods inherited from AbstractChangeSet. First come twenty-three
 * adicionarColuna calls, each pairing an IiIIiiiiiiIiiI value from OrderResult with one from
 * ItemConsultaLoteResponse. Next come four adicionarColuna calls whose first argument is a string
 * literal, and last come two adicionarTabela calls. The phases run strictly in that order within
 * the one method.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ItemConsultaLoteResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.integracao.abrahao.json.OrderResult;

@DBChangeset("6.9.97")
public class ChangeSet23249 extends AbstractChangeSet {

	/**
	 * Construtor único
	 */
	public ChangeSet23249() {
		// Same as the implicit super call Java inserts; no fields are set here.
		super();
	}

	/** {@inheritDoc} */
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// In this run of pairs the first argument always comes from OrderResult and the second
		// from ItemConsultaLoteResponse; a new line should keep that order.
		adicionarColuna(OrderResult.IiIIiiiiiiIiiI(""),
				ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));
		adicionarColuna(OrderResult.IiIIiiiiiiIiiI(""),
				ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));
		adicionarColuna(OrderResult.IiIIiiiiiiIiiI(""),
				ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));
		adicionarColuna(OrderResult.IiIIiiiiiiIiiI(""),
				ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));
		adicionarColuna(OrderResult.IiIIiiiiiiIiiI(""),
				ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));
		adicionarColuna(OrderResult.IiIIiiiiiiIiiI(""),
				ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));
		adicionarColuna(OrderResult.IiIIiiiiiiIiiI(""),
				ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));
		adicionarColuna(OrderResult.IiIIiiiiiiIiiI(""),
				ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));
		adicionarColuna(OrderResult.IiIIiiiiiiIiiI(""),
				ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));
		adicionarColuna(OrderResult.IiIIiiiiiiIiiI(""),
				ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));
		adicionarColuna(OrderResult.IiIIiiiiiiIiiI(""),
				ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));
		adicionarColuna(OrderResult.IiIIiiiiiiIiiI(""),
				ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));
		adicionarColuna(OrderResult.IiIIiiiiiiIiiI(""),
				ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));
		adicionarColuna(OrderResult.IiIIiiiiiiIiiI(""),
				ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));
		adicionarColuna(OrderResult.IiIIiiiiiiIiiI(""),
				ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));
		adicionarColuna(OrderResult.IiIIiiiiiiIiiI(""),
				ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));
		adicionarColuna(OrderResult.IiIIiiiiiiIiiI(""),
				ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));
		adicionarColuna(OrderResult.IiIIiiiiiiIiiI(""),
				ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));
		adicionarColuna(OrderResult.IiIIiiiiiiIiiI(""),
				ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));
		adicionarColuna(OrderResult.IiIIiiiiiiIiiI(""),
				ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));
		adicionarColuna(OrderResult.IiIIiiiiiiIiiI(""),
				ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));
		adicionarColuna(OrderResult.IiIIiiiiiiIiiI(""),
				ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));
		adicionarColuna(OrderResult.IiIIiiiiiiIiiI(""),
				ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));
		// From here on the first argument is a literal rather than a call result. The
		// IiIIiiiiiiIiiI value moves to the second position and alternates between OrderResult and
		// ItemConsultaLoteResponse.
		adicionarColuna("", OrderResult.IiIIiiiiiiIiiI(""));
		adicionarColuna("", ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));
		adicionarColuna("",
				OrderResult.IiIIiiiiiiIiiI(""));
		adicionarColuna("", ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));
		// The table calls come last, after every column call above has returned without an
		// exception.
		adicionarTabela(OrderResult.IiIIiiiiiiIiiI(""));
		// An exception here leaves all the earlier steps of this method already done.
		adicionarTabela(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));
		
	}
}
