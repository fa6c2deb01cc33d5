/*
 * Refers to another RPS by its Id alone, written as an RpsSubstituido element under TcRps.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("RpsSubstituido")
public class TcRpsSubstituido {

    private String Id;


    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }
}
