/*
 * Replaces the trust store kept in the system control record with the uploaded file's bytes and
 * saves the record under the caller's session.
 */
package br.telnerio.commons.domain.regranegocio.importacao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Controle;
import br.telnerio.commons.domain.pojo.importacao.ImportacaoArquivoInterface;
import br.telnerio.commons.domain.regranegocio.ControleRN;

import java.io.InputStream;

public class TrustStoreImportacao implements ImportacaoArquivoInterface {

    @Override
    public void executaImportacao(Sessao sessao, InputStream inputStream) throws UnicoMensagemUsuarioException {
        final Controle controle = ControleRN.getInstance().getRegistroControle();
        // The full stream content, read into a byte array, replaces whatever trust store the
        // record held before.
        controle.setTrustStore(Util.inputStream2ByteArray(inputStream));
        ControleRN.getInstance().alterar(controle, sessao);
    }

}
