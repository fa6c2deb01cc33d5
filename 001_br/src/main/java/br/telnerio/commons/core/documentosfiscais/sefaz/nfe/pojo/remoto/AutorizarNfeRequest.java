/*
 * Carries an authorization batch: the session, a batch number held as text, and the NF-e XML
 * documents keyed by a Long. It inherits the NF-e flags from PojoNfeRemoto.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.remoto;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.sistema.Sessao;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.HashMap;

/**
 * The class-level suppression covers every field here, including the session and the map.
 */
@SuppressFBWarnings(value = "SE_BAD_FIELD", justification = "Será revisto")
public class AutorizarNfeRequest extends PojoNfeRemoto {

    private Sessao sessao;

    private String nroLote;

    /**
     * The getter and setter hand over this same map instance, so a caller's later changes to it
     * show up in the request.
     */
    private HashMap<Long, NfeXML> mapNfe;

    public Sessao getSessao() {
        return sessao;
    }

    public void setSessao(final Sessao sessao) {
        this.sessao = sessao;
    }

    public String getNroLote() {
        return nroLote;
    }

    public void setNroLote(final String nroLote) {
        this.nroLote = nroLote;
    }

    public HashMap<Long, NfeXML> getMapNfe() {
        return mapNfe;
    }

    public void setMapNfe(final HashMap<Long, NfeXML> mapNfe) {
        this.mapNfe = mapNfe;
    }

}
