/*
 * Collects the service lines of one RPS; the implicit list writes each TcServico as a Servico
 * child directly under Servicos, and a null or empty list leaves Servicos with no children.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("Servicos")
public class TcServicos {

    @XStreamImplicit(itemFieldName = "Servico")
    private List<TcServico> Servico;

    public List<TcServico> getServico() {
        return Servico;
    }

    public void setServico(List<TcServico> servico) {
        Servico = servico;
    }
}
