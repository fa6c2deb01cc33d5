/*
 * Changeset tagged "6.12.47" with a single adicionarColuna call in executa.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.EnderecoSimples;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;

@DBChangeset("6.12.47")
public class Changeset404729 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        // ArquivoRemessaIntegracao.obterNome gives the first argument and
        // EnderecoSimples.obterNome gives the second. Because executa has no other step, a throw
        // here ends it with nothing else done.
        this.adicionarColuna(ArquivoRemessaIntegracao.obterNome(""), EnderecoSimples.obterNome(""));
    }
}
