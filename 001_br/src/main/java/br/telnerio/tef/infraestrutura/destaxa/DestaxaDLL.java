/*
 * Picks the native library name by operating system, using the inherited isLinux check.
 */
package br.telnerio.tef.infraestrutura.destaxa;

import br.telnerio.tef.domain.port.NomeDLL;

import unnamed.IIIiIiiiIi;

class DestaxaDLL implements NomeDLL {
    @Override
    public String getNome() {
        return isLinux() ? IIIiIiiiIi.iiIIIIIIii("") : IIIiIiiiIi.iiIIIIIIii("");
    }
}
