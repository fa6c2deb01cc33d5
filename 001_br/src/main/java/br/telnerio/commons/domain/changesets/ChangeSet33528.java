/*
 * Schema change tagged 6.10.85 that adds a column and then a table, using arguments from static
 * calls on XStreamNfe3Util and LinhaArquivoItemBalanca.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamNfe3Util;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.regranegocio.balanca.LinhaArquivoItemBalanca;

@DBChangeset("6.10.85")
public class ChangeSet33528 extends AbstractChangeSet {
    

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(XStreamNfe3Util.IiIIiiiiiiIiiI(""), LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""));
        // Unlike the two-argument column call, adicionarTabela takes a single argument. It runs
        // only after the column addition returns.
        adicionarTabela(XStreamNfe3Util.IiIIiiiiiiIiiI(""));
    }
    
}
