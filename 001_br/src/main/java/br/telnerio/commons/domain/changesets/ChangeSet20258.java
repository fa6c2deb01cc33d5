/*
 * Declares a 6.9.1 changeset whose executa makes one alterarColuna call instead of
 * adicionarColuna. Its arguments come from CupomFiscalReferenciadoNFE and RetornoApuracaoCbsJson.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.CupomFiscalReferenciadoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.RetornoApuracaoCbsJson;

@DBChangeset("6.9.1")
public class ChangeSet20258 extends AbstractChangeSet{

	@Override
	public void executa()throws UnicoMensagemUsuarioException{
		// Nothing here catches an exception from alterarColuna, so one thrown there leaves executa
		// unchanged.
		alterarColuna(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""));
	}
}
