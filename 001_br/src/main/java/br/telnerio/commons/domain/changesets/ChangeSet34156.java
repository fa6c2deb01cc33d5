/*
 * Change set tagged "6.11.7" whose executa makes two adicionarColuna calls that share the literal
 * first argument "filial".
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesDesconto;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.11.7")
public class ChangeSet34156 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Only the second argument varies: an InformacoesDesconto IiIIiiiiiiIiiI("") result in
        // this call, and a RetTrib result in the next.
        adicionarColuna("filial", InformacoesDesconto.IiIIiiiiiiIiiI(""));
        adicionarColuna("filial", RetTrib.IiIIiiiiiiIiiI(""));
    }

}
