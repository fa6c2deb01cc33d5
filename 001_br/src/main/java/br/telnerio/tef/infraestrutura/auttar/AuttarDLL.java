/*
 * Picks the native library path by platform. On Linux it uses the located file, or else the first
 * candidate path. On other systems it uses one of two fixed names, chosen by whether the system
 * architecture is 64-bit.
 */
package br.telnerio.tef.infraestrutura.auttar;

import br.telnerio.tef.domain.port.NomeDLL;

import java.io.File;

import unnamed.StringDecoder;

/**
 *
 * Informações da biblioteca dinamica AUTTAR
 */
class AuttarDLL implements NomeDLL {

    @Override
    public String getNome() {
        if(isLinux()) {
            final File so = AuttarLinux.localizar(null);
            return (so != null ? so : AuttarLinux.getCandidatos(null).get(0)).getAbsolutePath();
        }
        if(isArquiteturaSistema64()) {
            return StringDecoder.decode("");
        }
        return StringDecoder.decode("");
    }

}
