/*
 * Variant of UnicoSAT that keeps the parent's device and path handling, overriding only the
 * reported emitter name.
 */
package evdemex.servidor.sat;

import br.telnerio.commons.modulo.importacao.ImportacaoBase;

import evdemex.SATDLL;

public class UnicoMFE extends UnicoSAT {

    public UnicoMFE(SATDLL iUtils, String caminho) {
        super(iUtils, caminho);
    }

    @Override
    public String getNomeEmissor() {
        return ImportacaoBase.IiIIiiiiiiIiiI("");
    }

}
