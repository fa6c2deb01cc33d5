/*
 * Loads the AUTTAR native library and opens a client on it. On Linux, an existing library file is
 * prepared before loading. The JNA interface is then bound and the client is started with the
 * application's version and name. Any result code other than the expected one raises an exception,
 * so callers receive only a started client.
 */
package br.telnerio.tef.infraestrutura.auttar;

import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefConfig;
import br.telnerio.tef.infraestrutura.CarregaDLL;

import java.io.File;

import unnamed.StringDecoder;

/**
 *
 * Classe de configuração para conexão AUTTAR
 */
class AuttarConfiguracao {

    AuttarConfiguracao() { }

    AuttarClient configurar(TefConfig config) throws UniTefException {
        final AuttarDLL auttarDLL = new AuttarDLL();
        if(auttarDLL.isLinux()) {
            final File dll = new File(auttarDLL.getNome());
            // When the resolved path is not a regular file, preparation is skipped but loading
            // still goes ahead.
            if(dll.isFile()) {
                AuttarLinux.prepararCarga(dll);
            }
        }

        final AuttarJNA auttarJna = CarregaDLL.carregar(auttarDLL, AuttarJNA.class);
        final AuttarClient auttarClient = new AuttarClient(auttarJna);
        final String resultado = auttarClient.iniciarClient(config);
        if(!resultado.equals("")){
            throw AuttarErroUtil.getExceptionFuncao(resultado, StringDecoder.decode(""));
        }

        return auttarClient;
    }

}
