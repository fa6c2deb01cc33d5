/*
 * Wraps the RPS entries of a batch. @XStreamImplicit writes each item directly under ListaRps as
 * an Rps element, with no extra collection wrapper, and a null list writes no items.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("ListaRps")
public class TcListaRpsTecnos {

    @XStreamImplicit(itemFieldName = "Rps")
    private List<TcDeclaracaoPrestacaoServicoTecnosPai> Rps;

    public TcListaRpsTecnos() {

    }

    public List<TcDeclaracaoPrestacaoServicoTecnosPai> getRps() {
        return this.Rps;
    }

    public void setRps(List<TcDeclaracaoPrestacaoServicoTecnosPai> rs) {
        this.Rps = rs;
    }

}
