/*
 * Lets a reversal run unattended by writing every document notice, message and confirmation prompt
 * only to the log at info level.
 */
package br.telnerio.tef.domain.port;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.StringDecoder;

/**
 * Implementação do {@link UniTefEstornoView} que não exibe mensagem para o usuário.
 */
public class UniTefEstornoViewSilenciosa implements UniTefEstornoView {
    private static final Logger log = LoggerFactory.getLogger(UniTefEstornoViewSilenciosa.class);

    @Override
    public void infoDocumento(String mensagem) {
        log.info(StringDecoder.decode(""), mensagem);
    }

    @Override
    public void exibirMensagem(String mensagem) {
        log.info(StringDecoder.decode(""), mensagem);
    }

    @Override
    public boolean confirmar(String mensagem) {
        log.info(StringDecoder.decode(""), mensagem);
        // Answering true accepts every question asked during the reversal, so the flow never stops
        // at a prompt.
        return true;
    }
}
