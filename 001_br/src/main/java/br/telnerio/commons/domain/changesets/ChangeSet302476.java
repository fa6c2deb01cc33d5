/*
 * A changeset tagged "6.11.80" whose executa makes five adicionarColuna calls in the order
 * written. Each call passes a text from ArquivoRemessaIntegracao.obterTexto as the first argument
 * and one from InformacaoProtocolo.obterTexto as the second, with no error handling between the
 * calls.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoProtocolo;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;

@DBChangeset("6.11.80")
public class ChangeSet302476 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        // This is the first of five calls that are written with the same argument expressions.
        adicionarColuna(ArquivoRemessaIntegracao.obterTexto(""), InformacaoProtocolo.obterTexto(""));
        adicionarColuna(ArquivoRemessaIntegracao.obterTexto(""), InformacaoProtocolo.obterTexto(""));
        adicionarColuna(ArquivoRemessaIntegracao.obterTexto(""), InformacaoProtocolo.obterTexto(""));
        adicionarColuna(ArquivoRemessaIntegracao.obterTexto(""), InformacaoProtocolo.obterTexto(""));
        // This is the last call, and executa completes only after all five calls return without an
        // exception.
        adicionarColuna(ArquivoRemessaIntegracao.obterTexto(""), InformacaoProtocolo.obterTexto(""));
    }
}
