/*
 * Carries request header data as a plain bean: user, device identifier, version and a print model
 * id. The no-argument constructor serves deserializers. The three-argument constructor leaves
 * idModeloImpressao null.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo;

public class Head {

    private String usuario;

    private String deviceID;

    private String versao;
    
    /**
     * The only field outside the convenience constructor, so it must be filled through its setter.
     */
    private Long idModeloImpressao;

    public Head() {
    }

    public Head(String usuario, String deviceID, String versao) {
        this.usuario = usuario;
        this.deviceID = deviceID;
        this.versao = versao;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getVersao() {
        return versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }
    
    public Long getIdModeloImpressao() {
    	return idModeloImpressao;
    }
    
    public void setIdModeloImpressao(Long idModeloImpressao) {
    	this.idModeloImpressao = idModeloImpressao;
    }
    
}
