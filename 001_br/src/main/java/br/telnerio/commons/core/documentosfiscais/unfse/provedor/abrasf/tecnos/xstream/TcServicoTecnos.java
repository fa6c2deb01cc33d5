/*
 * Service block written under Servico. Its list items appear directly as tcDadosServico elements,
 * one per entry, with no wrapping list element, and a null list leaves Servico with no children.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("Servico")
public class TcServicoTecnos {

    @XStreamImplicit(itemFieldName = "tcDadosServico")
    private List<TcDadosServicoTecnos> tcDadosServico;

    public TcServicoTecnos() {
    }

    public List<TcDadosServicoTecnos> getTcDadosServico() {
        return tcDadosServico;
    }

    public void setTcDadosServico(List<TcDadosServicoTecnos> tcDadosServico) {
        this.tcDadosServico = tcDadosServico;
    }

}
