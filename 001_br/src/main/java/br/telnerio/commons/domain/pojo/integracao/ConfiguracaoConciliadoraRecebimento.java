/*
 * Stores the settings for one receipt reconciliation integration. These are which Conciliadora is
 * used, the client code, token, user and password, the integration start date and a document-type
 * id (idTipoDocumentoBaixa). The string getters turn null into an empty string so callers can
 * compare or concatenate without null checks, while the setters store null as given.
 * ConfiguracaoConciliadoraRecebimentoFilial pairs a configuration id with one branch id, and
 * idsFiliais carries such branch ids alongside this object.
 */
package br.telnerio.commons.domain.pojo.integracao;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums.Conciliadora;

import java.time.LocalDate;
import java.util.List;

public class ConfiguracaoConciliadoraRecebimento extends AbstractPojo {

    private Long id;
    private String codigoCliente;
    private String token;
    private String usuario;
    private String senha;
    private LocalDate dataInicioIntegracao;
    private Long idTipoDocumentoBaixa;
    private Conciliadora conciliadora;
    /**
     * This is the only field marked BDTransient. Unlike the strings, its getter has no default and
     * returns null until setIdsFiliais is called.
     */
    @BDTransient
    private List<Long> idsFiliais;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public String getCodigoCliente() {
        // A null client code is reported as an empty string, but the field itself is left null.
        // getToken, getUsuario and getSenha follow the same rule.
        if (this.codigoCliente == null) {
            return "";
        }
        return codigoCliente;
    }

    public void setCodigoCliente(String codigoCliente) {
        this.codigoCliente = codigoCliente;
    }

    public String getToken() {
        if (this.token == null) {
            return "";
        }
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsuario() {
        if (this.usuario == null) {
            return "";
        }
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getSenha() {
        if (this.senha == null) {
            return "";
        }
        return senha;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public LocalDate getDataInicioIntegracao() {
        return dataInicioIntegracao;
    }

    public void setDataInicioIntegracao(LocalDate dataInicioIntegracao) {
        this.dataInicioIntegracao = dataInicioIntegracao;
    }

    public List<Long> getIdsFiliais() {
        return idsFiliais;
    }

    public void setIdsFiliais(List<Long> idsFiliais) {
        this.idsFiliais = idsFiliais;
    }

    public Conciliadora getConciliadora() {
        return conciliadora;
    }

    public void setConciliadora(Conciliadora conciliadora) {
        this.conciliadora = conciliadora;
    }

    public Long getIdTipoDocumentoBaixa() {
        return idTipoDocumentoBaixa;
    }

    public void setIdTipoDocumentoBaixa(Long idTipoDocumentoBaixa) {
        this.idTipoDocumentoBaixa = idTipoDocumentoBaixa;
    }
}
