/*
 * Wraps the IBSCBSTributos group under the element trib, adding one more nesting level.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

public class IBSCBSValores {
    private IBSCBSTributos trib;

    public IBSCBSTributos getTrib() {
        return trib;
    }

    public void setTrib(IBSCBSTributos trib) {
        this.trib = trib;
    }
}
