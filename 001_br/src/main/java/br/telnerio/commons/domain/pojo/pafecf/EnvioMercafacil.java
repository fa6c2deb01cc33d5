/*
 * Holds one record of a send to the endpoint given by an EndPointMercafacil value, keyed by id and
 * linked to idFilial and idOperacao. It carries two status flags plus text for the request id, the
 * message tag and input, and the error code, message and exception. Every setter stores its
 * argument as given with no checks, so null is accepted for all reference fields. Equality and
 * hashing rest on id together with the inherited AbstractPojo equality and hash.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.pafecf.EndPointMercafacil;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Objects;

public class EnvioMercafacil extends AbstractPojo {

    private Long id;
    private Long idFilial;
    private Long idOperacao;

    /**
     * Both flags default to false on a new instance, and nothing here keeps them mutually
     * exclusive, so a record can be pendente and erro at once.
     */
    private boolean pendente;
    private boolean erro;

    private EndPointMercafacil endPoint;
    /**
     * data and dataHora are stored independently, and neither is filled from the other, so callers
     * must set both when both are needed.
     */
    private LocalDate data;
    private LocalDateTime dataHora;
    private String requestId;
    private String tagMensagem;
    private String inputValueMensagem;
    private String geracao;
    private String codigoErro;
    private String mensagemExcecao;
    private String excecao;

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

    public Long getIdOperacao() {
        return idOperacao;
    }

    public void setIdOperacao(final Long idOperacao) {
        this.idOperacao = idOperacao;
    }

    public boolean isPendente() {
        return pendente;
    }

    public void setPendente(final boolean pendente) {
        this.pendente = pendente;
    }

    public boolean isErro() {
        return erro;
    }

    public void setErro(final boolean erro) {
        this.erro = erro;
    }

    public EndPointMercafacil getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(final EndPointMercafacil endPoint) {
        this.endPoint = endPoint;
    }

    public LocalDate getData() {
        return data;
    }

    public void setData(final LocalDate data) {
        this.data = data;
    }

    public LocalDateTime getDataHora() {
        return dataHora;
    }

    public void setDataHora(final LocalDateTime dataHora) {
        this.dataHora = dataHora;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(final String requestId) {
        this.requestId = requestId;
    }

    public String getTagMensagem() {
        return tagMensagem;
    }

    public void setTagMensagem(final String tagMensagem) {
        this.tagMensagem = tagMensagem;
    }

    public String getInputValueMensagem() {
        return inputValueMensagem;
    }

    public void setInputValueMensagem(final String inputValueMensagem) {
        this.inputValueMensagem = inputValueMensagem;
    }

    public String getGeracao() {
        return geracao;
    }

    public void setGeracao(final String geracao) {
        this.geracao = geracao;
    }

    public String getCodigoErro() {
        return codigoErro;
    }

    public void setCodigoErro(final String codigoErro) {
        this.codigoErro = codigoErro;
    }

    public String getMensagemExcecao() {
        return mensagemExcecao;
    }

    public void setMensagemExcecao(final String mensagemExcecao) {
        this.mensagemExcecao = mensagemExcecao;
    }

    public String getExcecao() {
        return excecao;
    }

    public void setExcecao(final String excecao) {
        this.excecao = excecao;
    }

    /**
     * Mixes the inherited hash with Objects.hash(id); for a single id of 5, Objects.hash gives 31
     * + 5 = 36, so the result is 31 * super.hashCode() + 36. This must stay in step with equals,
     * which also compares only id beyond super.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + Objects.hash(id);
        return result;
    }

    /**
     * The inherited equals must pass before the exact-class check, so a subclass instance never
     * equals an EnvioMercafacil. Two instances whose ids are both null compare equal here once
     * super.equals agrees.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj)) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final EnvioMercafacil other = (EnvioMercafacil) obj;
        return Objects.equals(id, other.id);
    }
}
