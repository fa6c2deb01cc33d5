/*
 * Schema-only changeset whose executa adds one column through adicionarColuna. Both arguments come
 * from the IiIIiiiiiiIiiI methods of RelatorioPagarReceber and NumerosInutilizadosInfisc.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.NumerosInutilizadosInfisc;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.sms.relatorio.RelatorioPagarReceber;

/**
 * Tagged with version 6.11.119 through the DBChangeset annotation; no executarPatch override is
 * defined.
 */
@DBChangeset("6.11.119")
public class ChangeSet328591 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(RelatorioPagarReceber.IiIIiiiiiiIiiI(""), NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""));
    }
}
