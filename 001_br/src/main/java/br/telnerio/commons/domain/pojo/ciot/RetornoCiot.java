/*
 * Carries the result fields returned for a CIOT operation as a serializable bean with one getter
 * and setter per field. The PDF bytes are copied both on the way in and on the way out, so no
 * caller shares the stored array.
 */
package br.telnerio.commons.domain.pojo.ciot;

import java.io.Serializable;

public class RetornoCiot implements Serializable {

	/**
	 * Fixed UID of -1, as in the sibling CIOT beans.
	 */
	public static final long serialVersionUID = -1L;

	private String ciot;
    private String verificador;
    private Long idViagem;
    /**
     * Primitive flag, so it is false when not set.
     */
    private boolean emContingencia;
    private String avisoTransportador;
    private byte[] pdf;
    private String protocolo;
    private String mensagem;

    public String getCiot() {
        return ciot;
    }

    public void setCiot(String ciot) {
        this.ciot = ciot;
    }

    public String getVerificador() {
        return verificador;
    }

    public void setVerificador(String verificador) {
        this.verificador = verificador;
    }

    public Long getIdViagem() {
        return idViagem;
    }

    public void setIdViagem(Long idViagem) {
        this.idViagem = idViagem;
    }

    public boolean isEmContingencia() {
        return emContingencia;
    }

    public void setEmContingencia(boolean emContingencia) {
        this.emContingencia = emContingencia;
    }

    public String getAvisoTransportador() {
        return avisoTransportador;
    }

    public void setAvisoTransportador(String avisoTransportador) {
        this.avisoTransportador = avisoTransportador;
    }

    public byte[] getPdf() {
        // Returns a fresh clone on each call, so a caller's changes never reach the stored bytes.
        // Each call copies the whole document, so hold the result instead of calling this in a
        // loop.
        return pdf != null ? pdf.clone() : null;
    }
    public void setPdf(byte[] pdf) {
        // The caller's array is cloned so that later writes to it do not alter this object. Null
        // clears the stored PDF.
        if (pdf != null) {
            this.pdf = pdf.clone();
        } else {
            this.pdf = null;
        }
    }

    public String getProtocolo() {
        return protocolo;
    }

    public void setProtocolo(String protocolo) {
        this.protocolo = protocolo;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }
}
