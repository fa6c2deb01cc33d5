/*
 * Declares a change set tagged 6.11.68 whose executa makes two adicionarColuna calls that share
 * the literal first argument "filial".
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.CupomFiscalReferenciadoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal.xstream.SolicitarCadastroProdutoResponse;

@DBChangeset("6.11.68")
public class ChangeSet39446 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// Unlike the other change sets in this document, the first argument is a plain string
		// literal rather than a computed value; the second comes from CupomFiscalReferenciadoNFE.
		this.adicionarColuna("filial", CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""));
		// This call uses the same literal first argument, with the second argument taken from
		// SolicitarCadastroProdutoResponse.
		this.adicionarColuna("filial", SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
	}

}
