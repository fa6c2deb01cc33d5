/*
 * Simple-national ICMS item with no extra fields. The no-argument constructor sets no code, while
 * the other stores whichever CstSNICMS the caller passes.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icmssn;

import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class IcmsSn102NFE extends IcmsSnNFE {

    public IcmsSn102NFE() {
    }

    public IcmsSn102NFE(final CstSNICMS cstSNICMS) {
        setSituacaoTributariaSN(cstSNICMS);
    }
}
