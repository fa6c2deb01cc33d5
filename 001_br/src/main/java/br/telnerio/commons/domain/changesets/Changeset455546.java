/*
 * Adds an index in executa only when SGBDManager reports it absent, so a rerun skips creating it.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcRetCancelamentoNfse1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorECFAgrupamentoECF;

@DBChangeset("6.12.90")	//455546
public class Changeset455546 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {

		// The piece passed to existeIndice comes from the same helper call used as
		// adicionarIndice's second argument, so the guard and the creation refer to the same text.
		if(!SGBDManager.getInstance().existeIndice(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""))) {
			adicionarIndice(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
		}
		
    }

}
