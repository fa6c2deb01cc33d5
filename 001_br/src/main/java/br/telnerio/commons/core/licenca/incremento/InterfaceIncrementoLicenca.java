/*
 * Sets out how a license reports its increment. A shared default turns the activation-key prefix
 * into an int, and implementations may return it as is or override it.
 */
package br.telnerio.commons.core.licenca.incremento;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.LicencaCommonRN;

import java.io.Serializable;

import unico.pojo.Licenca;

public interface InterfaceIncrementoLicenca extends Serializable {
    int getIncremento(Licenca licenca);

    default int get(Licenca licenca) {
        // The prefix comes from LicencaCommonRN, is filtered by Util.apenasNumeros and is
        // converted by Util.string2int. licenca must not be null.
        return Util.string2int(Util.apenasNumeros(LicencaCommonRN.getInstance().getPrefixo(licenca.getChaveAtivacao())));
    }
}
