/*
 * Wraps only the previously retained IBS group under the gMonoRet element; it is the type that
 * getIbs of the combined monophasic group returns, whichever of the two variants that method
 * picks.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class GrupoInformacoesIBSMonofasico {

    @XStreamAlias(value = "gMonoRet")
    private GrupoInformacoesIBSMonofasicoRetidoAnteriormente retidoAnteriormente;

    public GrupoInformacoesIBSMonofasicoRetidoAnteriormente getRetidoAnteriormente() {
        return retidoAnteriormente;
    }

    public void setRetidoAnteriormente(GrupoInformacoesIBSMonofasicoRetidoAnteriormente retidoAnteriormente) {
        this.retidoAnteriormente = retidoAnteriormente;
    }
}
