/*
 * Carries the settings of one outgoing mail box as a plain bean: the branch and user it belongs
 * to, its kind and service kind, the default sender address, and the SMTP host, port, login and
 * SSL/TLS switches needed to open a connection. Every field is reached only through its getter and
 * setter, with no checks or derived values, so any validation falls to the callers. The id
 * accessors override those declared by AbstractPojo.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.TipoCaixaEmail;
import br.telnerio.commons.domain.pojo.enuns.TipoServicoCaixaEmail;

public class CaixaEmail extends AbstractPojo {
    private static final long serialVersionUID = 1L;
    private Long id;
    private Long idFilial;
    private Long idUsuario;
    private Long idExternalToken;
    private TipoCaixaEmail tipo;
    private TipoServicoCaixaEmail tipoServico;
    private String emailPadrao;
    private String servidorSmtp;
    /**
     * A primitive int, so an unset port reads as 0 rather than null; callers must tell that apart
     * from a configured port themselves.
     */
    private int portaSmtp;
    private String senhaSmtp;
    private String  usuarioSmtp;
    /**
     * The SSL and TLS flags are independent booleans, both false by default; nothing here stops
     * both from being set at once, so the code that builds the mail session decides which one
     * applies.
     */
    private boolean sslAtivo;
    private boolean tlsAtivo;
    @BDTransient
    private ExternalToken externalToken;
    @BDTransient
    private String descricao;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    public Long getIdFilial() {
        return idFilial;
    }

    public void setIdFilial(final Long idFilial) {
        this.idFilial = idFilial;
    }

    public Long getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(final Long idUsuario) {
        this.idUsuario = idUsuario;
    }

    public Long getIdExternalToken() {
        return idExternalToken;
    }

    public void setIdExternalToken(final Long idExternalToken) {
        this.idExternalToken = idExternalToken;
    }

    public TipoCaixaEmail getTipo() {
        return tipo;
    }

    public void setTipo(final TipoCaixaEmail tipo) {
        this.tipo = tipo;
    }

    public TipoServicoCaixaEmail getTipoServico() {
        return tipoServico;
    }

    public void setTipoServico(final TipoServicoCaixaEmail tipoServico) {
        this.tipoServico = tipoServico;
    }

    public String getEmailPadrao() {
        return emailPadrao;
    }

    public void setEmailPadrao(final String emailPadrao) {
        this.emailPadrao = emailPadrao;
    }

    public String getServidorSmtp() {
        return servidorSmtp;
    }

    public void setServidorSmtp(final String servidorSmtp) {
        this.servidorSmtp = servidorSmtp;
    }

    public int getPortaSmtp() {
        return portaSmtp;
    }

    public void setPortaSmtp(final int portaSmtp) {
        this.portaSmtp = portaSmtp;
    }

    public String getSenhaSmtp() {
        return senhaSmtp;
    }

    public void setSenhaSmtp(final String senhaSmtp) {
        this.senhaSmtp = senhaSmtp;
    }

    public String getUsuarioSmtp() {
        return usuarioSmtp;
    }

    public void setUsuarioSmtp(final String usuarioSmtp) {
        this.usuarioSmtp = usuarioSmtp;
    }


    public boolean isSslAtivo() {
        return sslAtivo;
    }

    public void setSslAtivo(final boolean sslAtivo) {
        this.sslAtivo = sslAtivo;
    }

    public boolean isTlsAtivo() {
        return tlsAtivo;
    }

    public void setTlsAtivo(final boolean tlsAtivo) {
        this.tlsAtivo = tlsAtivo;
    }

    public ExternalToken getExternalToken() {
        return externalToken;
    }

    public void setExternalToken(final ExternalToken externalToken) {
        this.externalToken = externalToken;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(final String descricao) {
        this.descricao = descricao;
    }
}
