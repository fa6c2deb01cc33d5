/*
 * Wraps a single IBSCBSGrupo so that it sits one level down, as gIBSCBS.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

public class IBSCBSTributos {
    private IBSCBSGrupo gIBSCBS;

    public IBSCBSGrupo getgIBSCBS() {
        return gIBSCBS;
    }

    public void setgIBSCBS(IBSCBSGrupo gIBSCBS) {
        this.gIBSCBS = gIBSCBS;
    }
}
