package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat.xstream.CabecalhoConsulta;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorGarconREST;

/**
 * Labelled 6.9.76, above the 6.9.74 of ChangeSet22486 even though this class number is lower, so
 * class numbers and labels do not follow the same order.
 */
@DBChangeset("6.9.76")
public class ChangeSet22477 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The nine calls run top to bottom, and both helpers are called afresh each time. An
        // exception from any call ends executa and leaves the remaining calls unmade.
        adicionarIndice(CabecalhoConsulta.IiIIiiiiiiIiiI(""), ConversorGarconREST.IiIIiiiiiiIiiI(""));
        adicionarIndice(CabecalhoConsulta.IiIIiiiiiiIiiI(""), ConversorGarconREST.IiIIiiiiiiIiiI(""));
        adicionarIndice(CabecalhoConsulta.IiIIiiiiiiIiiI(""), ConversorGarconREST.IiIIiiiiiiIiiI(""));
        adicionarIndice(CabecalhoConsulta.IiIIiiiiiiIiiI(""), ConversorGarconREST.IiIIiiiiiiIiiI(""));
        adicionarIndice(CabecalhoConsulta.IiIIiiiiiiIiiI(""), ConversorGarconREST.IiIIiiiiiiIiiI(""));
        adicionarIndice(CabecalhoConsulta.IiIIiiiiiiIiiI(""), ConversorGarconREST.IiIIiiiiiiIiiI(""));
        adicionarIndice(CabecalhoConsulta.IiIIiiiiiiIiiI(""), ConversorGarconREST.IiIIiiiiiiIiiI(""));
        adicionarIndice(CabecalhoConsulta.IiIIiiiiiiIiiI(""), ConversorGarconREST.IiIIiiiiiiIiiI(""));
        adicionarIndice(CabecalhoConsulta.IiIIiiiiiiIiiI(""), ConversorGarconREST.IiIIiiiiiiIiiI(""));
    }
}
