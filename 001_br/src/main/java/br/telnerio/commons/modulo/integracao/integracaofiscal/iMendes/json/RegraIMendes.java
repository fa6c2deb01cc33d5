/*
 * Wraps one rule as a list of UFIMendes entries, which is null until set.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json;

import java.util.List;

public class RegraIMendes {

    public List<UFIMendes> uFs;

    public List<UFIMendes> getuFs() {
        return uFs;
    }

    public void setuFs(List<UFIMendes> uFs) {
        this.uFs = uFs;
    }
}
