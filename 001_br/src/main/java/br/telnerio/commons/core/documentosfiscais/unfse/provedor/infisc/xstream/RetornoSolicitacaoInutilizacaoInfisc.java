/*
 * Maps the retornoSolicitacaoInutilizacao element. The request number, taxpayer CNPJ, message and
 * return date come from child elements, with the date parsed by XStreamLocalDateConverter. The
 * protocolosInutilizacao child is read into ProtocolosInutilizacaoInfisc, whose implicit list
 * holds the inutilizado entries.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDate;

@XStreamAlias("retornoSolicitacaoInutilizacao")
public class RetornoSolicitacaoInutilizacaoInfisc {

    /**
     * None of these fields has an alias, so each camelCase field name must match its element name
     * exactly.
     */
    private String numeroSolicitacao;
    private String cnpjContribuinte;
    /**
     * The date is held as a LocalDate, so no time of day is kept, unlike the LocalDateTime
     * dhRecbto fields in the other result classes.
     */
    @XStreamConverter(value = XStreamLocalDateConverter.class)
    private LocalDate dataRetornoSolicitacao;
    private String mensagem;
    /**
     * The protocolosInutilizacao element wraps the repeated inutilizado children. If the element
     * is absent, this field stays null.
     */
    private ProtocolosInutilizacaoInfisc protocolosInutilizacao;

    public String getNumeroSolicitacao() {
        return numeroSolicitacao;
    }

    public void setNumeroSolicitacao(String numeroSolicitacao) {
        this.numeroSolicitacao = numeroSolicitacao;
    }

    public String getCnpjContribuinte() {
        return cnpjContribuinte;
    }

    public void setCnpjContribuinte(String cnpjContribuinte) {
        this.cnpjContribuinte = cnpjContribuinte;
    }

    public LocalDate getDataRetornoSolicitacao() {
        return dataRetornoSolicitacao;
    }

    public void setDataRetornoSolicitacao(LocalDate dataRetornoSolicitacao) {
        this.dataRetornoSolicitacao = dataRetornoSolicitacao;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public ProtocolosInutilizacaoInfisc getProtocolosInutilizacao() {
        return protocolosInutilizacao;
    }

    public void setProtocolosInutilizacao(ProtocolosInutilizacaoInfisc protocolosInutilizacao) {
        this.protocolosInutilizacao = protocolosInutilizacao;
    }
}
