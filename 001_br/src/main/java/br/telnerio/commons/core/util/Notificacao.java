/*
 * Carries the data for one outgoing notification: addresses, phone, subject, message body with its
 * HTML flag, invoice data text, attachments given as a DataSource array or as a Malote, and a
 * NotificarPosVenda. Only the DataSource array is copied on the way in and on the way out; every
 * other value is stored and returned as given.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.domain.pojo.NotificarPosVenda;

import com.fasterxml.jackson.annotation.JsonIgnore;

import jakarta.activation.DataSource;

public class Notificacao {
    private String uuid;
    private String email;
    private String emailCopia;
    private String fone;
    private String assunto;
    private String msg;
    private String dadosNF;
    private DataSource[] dataSources;
    private Malote malote;
    private NotificarPosVenda notificarPosVenda;
    private boolean msgHtml;

    public Notificacao() {
        super();
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmailCopia() {
        return emailCopia;
    }

    public void setEmailCopia(String emailCopia) {
        this.emailCopia = emailCopia;
    }

    public String getFone() {
        return fone;
    }

    public void setFone(String fone) {
        this.fone = fone;
    }

    public String getAssunto() {
        return assunto;
    }

    public void setAssunto(String assunto) {
        this.assunto = assunto;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Hidden from Jackson, like the Malote. A shallow copy is returned, so the caller can reorder
     * the array but still shares the DataSource objects.
     */
    @JsonIgnore
    public DataSource[] getDataSources() {
        if(dataSources != null)
            return dataSources.clone();
        return null;
    }

    public void setDataSources(DataSource[] dataSources) {
        this.dataSources = dataSources != null ? dataSources.clone() : null;
    }
    
    @JsonIgnore
    public Malote getMalote() {
        return malote;
    }
    
    public void setMalote(Malote malote) {
        this.malote = malote;
    }
    
    /**
     * Jackson and other bean tools see this value under the property named after these accessors,
     * notificarClienteVenda, not after the field.
     */
    public NotificarPosVenda getNotificarClienteVenda() {
		return notificarPosVenda;
	}
    
    public void setNotificarClienteVenda(NotificarPosVenda notificarClienteVenda) {
		this.notificarPosVenda = notificarClienteVenda;
	}

	public String getDadosNF() {
		return dadosNF; 
	}
	
	public void setDadosNF(String dadosNF) {
		this.dadosNF = dadosNF;
	}
	
	public boolean isMsgHtml() {
		return msgHtml;
	}

	public void setMsgHtml(boolean msgHtml) {
		this.msgHtml = msgHtml;
	}
}
