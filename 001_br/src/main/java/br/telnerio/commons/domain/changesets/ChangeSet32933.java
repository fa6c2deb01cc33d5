/*
 * Schema-only changeset: executa first adds three columns whose first argument is an empty string.
 * It then adds a table and three more columns, using the AbstractChangeSet helpers with values
 * from IiIIiiiiiiIiiI calls.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GCredPresNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.retorno.RetornoConsultaDocumentacao;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.10.74")
public class ChangeSet32933 extends AbstractChangeSet {



    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        adicionarColuna("", GCredPresNFE.IiIIiiiiiiIiiI(""));

        adicionarColuna("", RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""));

        adicionarColuna("", GCredPresNFE.IiIIiiiiiiIiiI(""));

        // adicionarTabela runs before the three adicionarColuna calls that follow it in this same
        // executa, so the table is added first.
        adicionarTabela(RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""));
        adicionarColuna(GCredPresNFE.IiIIiiiiiiIiiI(""), RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""));
        adicionarColuna(GCredPresNFE.IiIIiiiiiiIiiI(""), RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""));
        adicionarColuna(GCredPresNFE.IiIIiiiiiiIiiI(""), RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""));

    }

}
