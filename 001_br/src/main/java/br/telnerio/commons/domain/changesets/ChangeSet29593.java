/*
 * Version 6.10.0 change that creates two tables and touches no columns.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.ConsultarNfseRpsResultSimpliss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.processa.ProcessaProducao;

@DBChangeset("6.10.0")
public class ChangeSet29593 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Each table name is produced at run time: the first by the first imported class's
        // obterTexto and the second by ProcessaProducao.obterTexto. The tables are requested in
        // that order, and a failure on the first stops the second.
        adicionarTabela(ConsultarNfseRpsResultSimpliss.obterTexto(""));
        adicionarTabela(ProcessaProducao.obterTexto(""));
    }
}
