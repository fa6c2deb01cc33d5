/*
 * Maps the NFS-e valores element as a wrapper whose only child is the trib element, bound to
 * TributosNfseIbsCbsIPM.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias(value = "valores")
public class ValoresNfseIbsCbsIPM
{

    @XStreamAlias(value = "trib")
    private TributosNfseIbsCbsIPM tributos;

    public TributosNfseIbsCbsIPM getTributos()
    {
        return tributos;
    }

    public void setTributos(final TributosNfseIbsCbsIPM tributos)
    {
        this.tributos = tributos;
    }
}
