/*
 * Reads local configuration values scoped to the session's branch and one PDV number; the int
 * accessor goes through the string accessor.
 */
package br.telnerio.commons.modulo.uniplusgo.helper;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.pdv.regranegocio.PdvConfLocalGoRN;

public class GoQuiosqueConfHelper {
    private final Sessao sessao;
    private final int numeroPdv;

    public GoQuiosqueConfHelper(Sessao sessao, int numeroPdv) {
        this.sessao = sessao;
        this.numeroPdv = numeroPdv;
    }

    public String localString(String configuracao, String defaultValue) {
        return PdvConfLocalGoRN.getInstance().getString(configuracao, defaultValue, sessao.getIdFilial(), numeroPdv);
    }

    public int localInt(String configuracao, int defaultValue) {
        // The default is passed as its decimal string, so a missing setting comes back as that
        // string and converts to the same int.
        return Util.string2int(localString(configuracao, String.valueOf(defaultValue)));
    }
}
