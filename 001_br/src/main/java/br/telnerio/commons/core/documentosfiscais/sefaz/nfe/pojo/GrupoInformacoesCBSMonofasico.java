/*
 * Wraps the gMonoRet element so that XStream nests the previously withheld CBS single-phase group
 * under this one. Leaving the field null drops that child element from serialized output.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class GrupoInformacoesCBSMonofasico {

    @XStreamAlias("gMonoRet")
    private GrupoInformacoesCBSMonofasicoRetidoAnteriormente retidoAnteriormente;

    public GrupoInformacoesCBSMonofasicoRetidoAnteriormente getRetidoAnteriormente() {
        return retidoAnteriormente;
    }

    public void setRetidoAnteriormente(GrupoInformacoesCBSMonofasicoRetidoAnteriormente retidoAnteriormente) {
        this.retidoAnteriormente = retidoAnteriormente;
    }
}
