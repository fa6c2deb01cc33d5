/*
 * Changeset for version 6.11.117 whose executa calls adicionarColuna twice in a row.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.TotalizadorMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.bancoonline.asaas.pojo.InformacaoDesconto;

@DBChangeset("6.11.117")
public class ChangeSet322482 extends AbstractChangeSet
{
    
    @Override
    public void executa() throws UnicoMensagemUsuarioException
    {
        // Both calls use the same source expressions, InformacaoDesconto.IiIIiiiiiiIiiI for the
        // first argument and TotalizadorMDFE.IiIIiiiiiiIiiI for the second, and each call
        // evaluates them afresh.
        adicionarColuna(InformacaoDesconto.IiIIiiiiiiIiiI(""), TotalizadorMDFE.IiIIiiiiiiIiiI(""));
        adicionarColuna(InformacaoDesconto.IiIIiiiiiiIiiI(""), TotalizadorMDFE.IiIIiiiiiiIiiI(""));
    }
}
