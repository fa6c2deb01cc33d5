/*
 * Holds the protocolosInutilizacao element as a list of InutilizadoInfisc entries.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("protocolosInutilizacao")
public class ProtocolosInutilizacaoInfisc {

    /**
     * Because the list is implicit, each entry appears as a repeated inutilizado child directly
     * under the root, with no wrapper element around the list.
     */
    @XStreamImplicit(itemFieldName = "inutilizado")
    private List<InutilizadoInfisc> inutilizado;

    public List<InutilizadoInfisc> getInutilizado() {
        return inutilizado;
    }

    public void setInutilizado(List<InutilizadoInfisc> inutilizado) {
        this.inutilizado = inutilizado;
    }
}
