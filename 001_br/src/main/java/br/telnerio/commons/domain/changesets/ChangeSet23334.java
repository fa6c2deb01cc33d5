/*
 * Change set tagged 6.9.103 whose executa first makes six inherited adicionarColuna calls and then
 * four adicionarTabela calls. Every argument comes from IiIIiiiiiiIiiI on ConsultarLoteRpsResult
 * or ExtratorCodigoBarrasBoletoPdf, and the table calls alternate between the two classes.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ConsultarLoteRpsResult;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.uboleto.util.ExtratorCodigoBarrasBoletoPdf;

@DBChangeset("6.9.103")
public class ChangeSet23334 extends AbstractChangeSet {

	/**
	 * Construtor único
	 */
	public ChangeSet23334() {
		super();
	}

	/** {@inheritDoc} */
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// Column pairs always list ConsultarLoteRpsResult first and ExtratorCodigoBarrasBoletoPdf
		// second.
		adicionarColuna(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""),
				ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""));
		adicionarColuna(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""),
				ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""));
		adicionarColuna(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""),
				ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""));
		adicionarColuna(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""),
				ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""));
		adicionarColuna(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""),
				ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""));
		adicionarColuna(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""),
				ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""));
		// The table steps start only once all six column steps have returned. An exception in any
		// step skips every step after it.
		adicionarTabela(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""));
		adicionarTabela(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""));
		adicionarTabela(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""));
		adicionarTabela(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""));
	}

}
