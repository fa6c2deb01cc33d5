/*
 * Holds the XML bytes for the operation referenced by idOperacaoNfce. It copies the array on both
 * set and get, so callers never share the stored buffer.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class XmlNfceOriginal extends AbstractPojo {

    private Long id;
    private Long idOperacaoNfce; 
    private byte[] xml;
       
    
    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdOperacaoNfce() {
        return idOperacaoNfce;
    }

    public void setIdOperacaoNfce(Long idOperacaoNfce) {
        this.idOperacaoNfce = idOperacaoNfce;
    }

    /**
     * Each call clones the array, so a large document costs a full copy per read. Null stays null.
     */
    public byte[] getXml() {
        if(xml !=null) {
            return xml.clone();
        }
        return null;
    }

    public void setXml(byte[] xml) {
        this.xml = xml != null ? xml.clone() : null;
    }

   
}
