package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Wraps the IBS/CBS group element, tipos:gIBSCBS, in one holder.
 */
public class IBSCBSTributosGiss {
    @XStreamAlias("tipos:gIBSCBS")
    private IBSCBSGrupoGiss gIBSCBS;

    public IBSCBSGrupoGiss getgIBSCBS() {
        return gIBSCBS;
    }

    public void setgIBSCBS(IBSCBSGrupoGiss gIBSCBS) {
        this.gIBSCBS = gIBSCBS;
    }
}
