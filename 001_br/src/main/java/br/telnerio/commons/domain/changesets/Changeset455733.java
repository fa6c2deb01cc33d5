/*
 * Changeset whose executa makes one adicionarIndice call, with its first argument from
 * ConciliacaoBancariaMovimento and its second from EnderecoSimples.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.EnderecoSimples;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ConciliacaoBancariaMovimento;

@DBChangeset("6.12.85") //455733
public class Changeset455733 extends AbstractChangeSet{

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

	// Unlike the index step in Changeset459610, this call runs without first asking SGBDManager
	// whether the index exists.
	adicionarIndice(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""),EnderecoSimples.IiIIiiiiiiIiiI(""));
    }

}
