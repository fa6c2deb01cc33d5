/*
 * Makes five adicionarColuna calls in source order under @DBChangeset("6.11.71"). Each has a
 * FiltroGridWrapper value first and a TcDadosTomador1 value second, both built by IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcDadosTomador1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.FiltroGridWrapper;

@DBChangeset("6.11.71")
public class Changeset34814 extends AbstractChangeSet 
{
    /**
     * Calling super() here changes nothing, because Java calls the no-argument superclass
     * constructor anyway.
     */
    public Changeset34814(){super();}

    @Override
    public void executa() throws UnicoMensagemUsuarioException 
    {
        // All five calls have the same two-argument shape, so a further step of this kind is one
        // more line like these.
        adicionarColuna(FiltroGridWrapper.IiIIiiiiiiIiiI(""), TcDadosTomador1.IiIIiiiiiiIiiI(""));
        adicionarColuna(FiltroGridWrapper.IiIIiiiiiiIiiI(""), TcDadosTomador1.IiIIiiiiiiIiiI(""));
        adicionarColuna(FiltroGridWrapper.IiIIiiiiiiIiiI(""), TcDadosTomador1.IiIIiiiiiiIiiI(""));
        adicionarColuna(FiltroGridWrapper.IiIIiiiiiiIiiI(""), TcDadosTomador1.IiIIiiiiiiIiiI(""));
        adicionarColuna(FiltroGridWrapper.IiIIiiiiiiIiiI(""), TcDadosTomador1.IiIIiiiiiiIiiI(""));
    }
}
