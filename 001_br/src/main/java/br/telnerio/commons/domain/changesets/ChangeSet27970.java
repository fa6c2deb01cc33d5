/*
 * Registers version 6.9.281. Its executa makes thirteen adicionarColuna calls and then two
 * adicionarTabela calls. Every argument is built by IiIIiiiiiiIiiI on DetalhePromocao or
 * PropriedadeEndpointWeb.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeEndpointWeb;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.DetalhePromocao;

/**
 * This version value is lower than ChangeSet27882's even though the class number is higher, so
 * class numbers and version values do not follow the same order.
 */
@DBChangeset("6.9.281")
public class ChangeSet27970 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(DetalhePromocao.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
        // This call and the next pass the empty literal as the first argument, unlike the
        // DetalhePromocao and PropriedadeEndpointWeb pairs around them.
        adicionarColuna("", DetalhePromocao.IiIIiiiiiiIiiI(""));
        adicionarColuna("", PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
        // The ten calls from here on use the same argument expressions as the first call. Any
        // difference between them can come only from what IiIIiiiiiiIiiI returns.
        adicionarColuna(DetalhePromocao.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
        adicionarColuna(DetalhePromocao.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
        adicionarColuna(DetalhePromocao.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
        adicionarColuna(DetalhePromocao.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
        adicionarColuna(DetalhePromocao.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
        adicionarColuna(DetalhePromocao.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
        adicionarColuna(DetalhePromocao.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
        adicionarColuna(DetalhePromocao.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
        adicionarColuna(DetalhePromocao.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
        adicionarColuna(DetalhePromocao.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
        // Here the table calls come after every column call, the reverse of ChangeSet28015. Moving
        // them changes the order in which the inherited methods receive their values.
        adicionarTabela(DetalhePromocao.IiIIiiiiiiIiiI(""));
        adicionarTabela(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
    }
}
