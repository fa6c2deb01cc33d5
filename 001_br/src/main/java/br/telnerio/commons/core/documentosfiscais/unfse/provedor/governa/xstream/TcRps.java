package br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

/**
 * Equivalente ao elemento tcRps <br/>
 *
 * :class: `TcRPS`
 *
 * Dados dos RPS enviados. <br/>
 *
 * :ivar:`tcInfRps` Informações dos RPS
 *
 */
@XStreamAlias("tcRps")
public class TcRps {
    /**
    * Dados de cada RPS. 
    */
   @XStreamImplicit(itemFieldName="tcInfRps")
   private List<TcInfRps> listaRps;

   /**
    * Dados de cada RPS. 
     * @return the listaRps
     */
    public List<TcInfRps> getListaRps() {
        // A null list becomes an empty one, so addRps always has a list to add to. Changes to the
        // returned list change this object.
        if (this.listaRps == null) {
            listaRps = new ArrayList<TcInfRps>();
        }
        return listaRps;
    }

    /**
     * Define a lista de RPS
     * @param listaRps the listaRps to set
     */
    public void setListaRps(List<TcInfRps> listaRps) {
        this.listaRps = listaRps;
    }
    
    /**
     * Adiciona um RPS
     * @param rps RPS para adicionar
     */
    public void addRps(TcInfRps rps) {
        this.getListaRps().add(rps);
    }
    
}
