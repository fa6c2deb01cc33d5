/*
 * Package-private helper that returns an initialised SSLContext, or null after logging if creation
 * fails.
 */
package br.telnerio.commons.core.logtracker.service;

import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoDownloadArquivoSicoob;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;

class SSLUtil {

    /**
     * Cria um contexto SSL que valida os certificados com os gerenciadores de confiança padrão da plataforma.
     */
    SSLContext getInsecureSSLContext()  {
        try {
            // The protocol name comes from a decoded string; an unknown name raises
            // NoSuchAlgorithmException.
            SSLContext sc = SSLContext.getInstance(ResultadoDownloadArquivoSicoob.decodeText(""));
            sc.init(null, null, new SecureRandom());
            return sc;
        } catch (KeyManagementException | NoSuchAlgorithmException e) {
            LogSistema.escreveErroFatal(e);
        }
        // Reached only after the error is logged, so callers must handle a null context.
        return null;
    }
}
