/*
 * Concrete IcmsSnCFE whose CSOSN comes from the constructor argument; origem starts null.
 */
package br.telnerio.commons.core.SAT;

import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;

public class IcmsSn102CFE extends IcmsSnCFE {
    public IcmsSn102CFE(CstSNICMS cst) {
        super();
        setSituacaoTributariaSN(cst);
    }
}
