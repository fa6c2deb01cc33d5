/*
 * Carries the notification data for one client: its code and name, the address, CC and phone used
 * for sending, extra e-mails keyed by TipoEmailEntidade, and the NotaFiscalEmail items to send.
 * The getters for emailCC, notasFiscais and emailsAdicionais create a default on first read, so
 * callers can read or append without null checks.
 */
package br.telnerio.commons.modulo.notafiscal.nfe;

import br.telnerio.commons.domain.pojo.enuns.TipoEmailEntidade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NotificacaoNotaFiscalCliente {

    private String codigoCliente;
    private String nomeCliente;
    private HashMap<TipoEmailEntidade, String> emailsAdicionais;
    private TipoEmailEntidade tipoEmailEscolhido;
    private String foneEnvio;
    private String emailEnvio;
    private String emailCC;
    private List<NotaFiscalEmail> notasFiscais;

    public String getCodigoCliente() {
        return codigoCliente;
    }

    public void setCodigoCliente(String codigoCliente) {
        this.codigoCliente = codigoCliente;
    }

    public String getNomeCliente() {
        return nomeCliente;
    }

    public void setNomeCliente(String nomeCliente) {
        this.nomeCliente = nomeCliente;
    }

    public String getEmailEnvio() {
        return emailEnvio;
    }

    public void setEmailEnvio(String emailEnvio) {
        this.emailEnvio = emailEnvio;
    }

    public String getEmailCC() {
        // A null CC becomes an empty string, which is stored back into the field, so callers can
        // concatenate or compare the result without a null check.
        if (emailCC == null) {
            emailCC = "";
        }
        return emailCC;
    }

    public void setEmailCC(String emailCC) {
        this.emailCC = emailCC;
    }

    public String getFoneEnvio() {
        return foneEnvio;
    }

    public void setFoneEnvio(String foneEnvio) {
        this.foneEnvio = foneEnvio;
    }

    public List<NotaFiscalEmail> getNotasFiscais() {
        // The list is created lazily and kept, so later reads and addNotaFiscal all use the same
        // list. Setting null makes the next read recreate it.
        if (notasFiscais == null) {
            notasFiscais = new ArrayList<NotaFiscalEmail>();
        }
        return notasFiscais;
    }

    public void setNotasFiscais(List<NotaFiscalEmail> notasFiscais) {
        this.notasFiscais = notasFiscais;
    }

    public void addNotaFiscal(NotaFiscalEmail email) {
        // Goes through the getter rather than the field, so the first add works even when no list
        // was ever set.
        getNotasFiscais().add(email);
    }

    public TipoEmailEntidade getTipoEmailEscolhido() {
        return tipoEmailEscolhido;
    }

    public void setTipoEmailEscolhido(TipoEmailEntidade tipoEmailEscolhido) {
        this.tipoEmailEscolhido = tipoEmailEscolhido;
    }

    public HashMap<TipoEmailEntidade, String> getEmailsAdicionais() {
        if (emailsAdicionais == null) {
            emailsAdicionais = new HashMap<>();
        }
        return emailsAdicionais;
    }

    public void setEmailsAdicionais(HashMap<TipoEmailEntidade, String> emailsAdicionais) {
        this.emailsAdicionais = emailsAdicionais;
    }

    /** Qualquer mapa de e-mails adicionais por tipo; um HashMap fica como veio, os demais sao copiados. */
    public void setEmailsAdicionais(java.util.Map<TipoEmailEntidade, String> emailsAdicionais) {
        // A null argument is stored as null, and the getter later replaces it with an empty map. A
        // HashMap is kept by reference, so the caller's later changes show up here. A copy
        // detaches this object from the caller's map.
        this.emailsAdicionais = emailsAdicionais == null || emailsAdicionais instanceof HashMap
                ? (HashMap<TipoEmailEntidade, String>) emailsAdicionais : new HashMap<>(emailsAdicionais);
    }
}
