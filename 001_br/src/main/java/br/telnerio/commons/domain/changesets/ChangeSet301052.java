/*
 * A changeset tagged "6.11.100" whose executa makes ten adicionarColuna calls in sequence. Each
 * call passes a text from ResultadoDownloadArquivoSicoob.obterTexto as the first argument and one
 * from Parametros.obterTexto as the second. The calls run in the order written with no error
 * handling between them, so an exception from one call stops the rest.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoDownloadArquivoSicoob;

@DBChangeset("6.11.100")
public class ChangeSet301052 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Each of the ten calls in this block is written with the same argument expressions as
        // this one.
        adicionarColuna(ResultadoDownloadArquivoSicoob.obterTexto(""), Parametros.obterTexto(""));
        adicionarColuna(ResultadoDownloadArquivoSicoob.obterTexto(""), Parametros.obterTexto(""));
        adicionarColuna(ResultadoDownloadArquivoSicoob.obterTexto(""), Parametros.obterTexto(""));
        adicionarColuna(ResultadoDownloadArquivoSicoob.obterTexto(""), Parametros.obterTexto(""));
        adicionarColuna(ResultadoDownloadArquivoSicoob.obterTexto(""), Parametros.obterTexto(""));
        adicionarColuna(ResultadoDownloadArquivoSicoob.obterTexto(""), Parametros.obterTexto(""));
        adicionarColuna(ResultadoDownloadArquivoSicoob.obterTexto(""), Parametros.obterTexto(""));
        adicionarColuna(ResultadoDownloadArquivoSicoob.obterTexto(""), Parametros.obterTexto(""));
        adicionarColuna(ResultadoDownloadArquivoSicoob.obterTexto(""), Parametros.obterTexto(""));
        adicionarColuna(ResultadoDownloadArquivoSicoob.obterTexto(""), Parametros.obterTexto(""));
    }
}
