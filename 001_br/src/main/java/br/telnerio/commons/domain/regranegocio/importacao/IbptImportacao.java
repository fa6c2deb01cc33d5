/*
 * Import handler that hands the session and stream to IbptCommonRN.importarListaArquivosIBPT; this
 * class adds no checks, and exceptions from that call pass through unchanged.
 */
package br.telnerio.commons.domain.regranegocio.importacao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.importacao.ImportacaoArquivoInterface;
import br.telnerio.commons.domain.regranegocio.IbptCommonRN;

import java.io.InputStream;

public class IbptImportacao implements ImportacaoArquivoInterface {

    @Override
    public void executaImportacao(Sessao sessao, InputStream inputStream) throws UnicoMensagemUsuarioException {
        IbptCommonRN.getInstance().importarListaArquivosIBPT(sessao, inputStream);
    }
}
