package br.telnerio.commons.core.SAT;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * obsFisco element: a field name (attribute xCampo) and its text for the tax authority.
 */
public class ObsFiscoCFE {

    @XStreamAlias("xCampo")
    @XStreamAsAttribute
    private String campo;

    @XStreamAlias("xTexto")
    private String texto;

    public String getCampo() {
        return campo;
    }

    public void setCampo(String campo) {
        this.campo = campo;
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }
}
