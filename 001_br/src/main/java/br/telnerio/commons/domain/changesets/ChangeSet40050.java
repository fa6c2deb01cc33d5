/*
 * A changeset tagged 6.11.77 that makes one adicionarColuna call, with its first argument from
 * IiIIiiiiiiIiiI of InformacoesDesconto and its second from TransmissaoNfceServidor. A failure
 * propagates out of executa.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesDesconto;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.servidor.nfce.funcoes.TransmissaoNfceServidor;

@DBChangeset("6.11.77")
public class ChangeSet40050 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(InformacoesDesconto.IiIIiiiiiiIiiI(""), TransmissaoNfceServidor.IiIIiiiiiiIiiI(""));
    }
}
