/*
 * Schema change tagged 6.9.141. Its executa makes eight adicionarTabela calls in four pairs,
 * alternating between RegistroD4PafEcf and OperacaoHelper as the source, then seven
 * adicionarColuna calls. Each column call takes its first argument from RegistroD4PafEcf and its
 * second from OperacaoHelper. Every name is a string returned by an IiIIiiiiiiIiiI call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.regranegocio.pvdav.RegistroD4PafEcf;

import evdemex.helper.OperacaoHelper;

@DBChangeset("6.9.141")
public class ChangeSet23858 extends AbstractChangeSet {

    public ChangeSet23858() {
        super();
    }

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        
        // All table additions come before any column addition; keep that order if a column may
        // belong to one of these tables.
        adicionarTabela(RegistroD4PafEcf.IiIIiiiiiiIiiI(""));
        adicionarTabela(OperacaoHelper.IiIIiiiiiiIiiI(""));

        adicionarTabela(RegistroD4PafEcf.IiIIiiiiiiIiiI(""));
        adicionarTabela(OperacaoHelper.IiIIiiiiiiIiiI(""));

        adicionarTabela(RegistroD4PafEcf.IiIIiiiiiiIiiI(""));
        adicionarTabela(OperacaoHelper.IiIIiiiiiiIiiI(""));

        adicionarTabela(RegistroD4PafEcf.IiIIiiiiiiIiiI(""));
        adicionarTabela(OperacaoHelper.IiIIiiiiiiIiiI(""));

        adicionarColuna(RegistroD4PafEcf.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""));
        adicionarColuna(RegistroD4PafEcf.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""));
        adicionarColuna(RegistroD4PafEcf.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""));
        adicionarColuna(RegistroD4PafEcf.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""));
        adicionarColuna(RegistroD4PafEcf.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""));

        // The last two column calls sit apart from the five above but take their arguments from
        // the same two sources.
        adicionarColuna(RegistroD4PafEcf.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""));
        adicionarColuna(RegistroD4PafEcf.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""));
        
    }
    
   
}
