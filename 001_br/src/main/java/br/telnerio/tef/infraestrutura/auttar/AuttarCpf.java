/*
 * Captures a CPF through the AUTTAR library. It starts a dedicated capture transaction and calls
 * continuarTransacao repeatedly, and coletarDados answers each command and stores returned fields
 * in mapDados by field code. After the loop, a stored error entry becomes an exception; otherwise
 * the CPF field is returned. The cancel flag is shared with the caller.
 */
package br.telnerio.tef.infraestrutura.auttar;

import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.utils.TefMascara;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.StringDecoder;

/**
 *
 * Classe para captura de CPF na AUTTAR
 */
class AuttarCpf {

    private static final Logger log = LoggerFactory.getLogger(AuttarCpf.class);

    private final AuttarTef tef;
    private final AtomicBoolean cancela;
    private final Map<String, String> mapDados;

    AuttarCpf(AuttarTef tef, AtomicBoolean cancela) {
        this.mapDados = new HashMap<>();
        this.tef = tef;
        this.cancela = cancela;
    }

    public String getCpf() throws UniTefException {
        final AuttarClient client = tef.getClient();
        String resultado = client.iniciarCapturaCpf();
        if(!resultado.equals("")){
            throw new UniTefException(StringDecoder.decode("") + resultado);
        }
        String comando = "";

        // The result code is also stored in comando, so any code other than the loop value ends
        // the loop through this condition. Commands are handled only while the code matches.
        while(comando.equals("")) {
            resultado = comando = client.continuarTransacao();
            if(!resultado.equals("")) {
                continue;
            }
            coletarDados(client);
        }

        if(!mapDados.getOrDefault("", "").equals("")) {
            throw AuttarErroUtil.getExceptionFluxo(null, mapDados.getOrDefault("", ""), mapDados.getOrDefault("", ""));
        }

        return mapDados.getOrDefault("", "");
    }

    private void coletarDados(AuttarClient client) {
        final String comando = client.getComando();

        final String campo = client.getCampo();
        final String buffer = client.getBuffer();

        log.info(StringDecoder.decode(""), comando, campo, TefMascara.mascarar(buffer));

        // Field data is stored under its field code, and a repeated code overwrites the earlier
        // value.
        if(comando.equals("")) {
            log.info(StringDecoder.decode(""));
            mapDados.put(campo, buffer);
            client.resetar();

        } else if(comando.equals("")) {
            log.info(StringDecoder.decode(""));
            // When cancel is set, the command is left unanswered and the loop keeps calling
            // continuarTransacao.
            if(cancela.get()) {
                log.info(StringDecoder.decode(""));
                return;
            }

            client.setComando("");
        } else if(comando.equals("")) {
            log.info(StringDecoder.decode(""));
            // Replies with empty data, which also sets tamanho to zero.
            client.setBuffer("");
        } else {
            // Any other command only clears the field, length and aux arrays.
            client.resetar();
        }
    }

}
