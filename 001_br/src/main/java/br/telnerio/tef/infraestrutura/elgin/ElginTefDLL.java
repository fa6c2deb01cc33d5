package br.telnerio.tef.infraestrutura.elgin;

import br.telnerio.tef.domain.port.NomeDLL;

import unnamed.IIIiIiiiIi;

/**
 * Elgin TEF dynamic link library.
 */
class ElginTefDLL implements NomeDLL {

    /**
     * Metodo construtor da classe.
     */
    public ElginTefDLL() {}

    @Override
    public String getNome() {
        if (isLinux()) {
            return "";
        } else {
            return IIIiIiiiIi.iiIIIIIIii("");
        }
    }

}
