/*
 * Records one send for the ids in idFilial and idOperacao. It carries a ticket string, a
 * TipoEnvioEstacionamento type, pending and error flags, a date and a timestamp, and error
 * details. Like EnvioCresceVendas, it overrides equals and hashCode to combine the AbstractPojo
 * result with id, and equality requires exactly the same runtime class.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.TipoEnvioEstacionamento;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Objects;

public class EnvioEstacionamento extends AbstractPojo {

	private Long id;
	private Long idFilial;
	private Long idOperacao;
	private String ticket;
	/**
	 * Nullable enum; a new instance has no type until setTipo is called.
	 */
	private TipoEnvioEstacionamento tipo;
	/**
	 * Both flags start false and are set independently of each other.
	 */
	private boolean pendente;
	private boolean erro;
	/**
	 * Date and timestamp are stored separately, and neither setter fills the other.
	 */
	private LocalDate data;
	private LocalDateTime dataHora;
	private String geracao;
	private String codigoErro;
	private String mensagemExcecao;
	private String excecao;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdFilial() {
        return idFilial;
    }

    public void setIdFilial(Long idFilial) {
        this.idFilial = idFilial;
    }

    public Long getIdOperacao() {
        return idOperacao;
    }

    public void setIdOperacao(Long idOperacao) {
        this.idOperacao = idOperacao;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public TipoEnvioEstacionamento getTipo() {
        return tipo;
    }

    public void setTipo(TipoEnvioEstacionamento tipo) {
        this.tipo = tipo;
    }

    public boolean isPendente() {
        return pendente;
    }

    public void setPendente(boolean pendente) {
        this.pendente = pendente;
    }

    public boolean isErro() {
        return erro;
    }

    public void setErro(boolean erro) {
        this.erro = erro;
    }

    public LocalDate getData() {
        return data;
    }

    public void setData(LocalDate data) {
        this.data = data;
    }

    public LocalDateTime getDataHora() {
        return dataHora;
    }

    public void setDataHora(LocalDateTime dataHora) {
        this.dataHora = dataHora;
    }

    public String getGeracao() {
        return geracao;
    }

    public void setGeracao(String geracao) {
        this.geracao = geracao;
    }

    public String getCodigoErro() {
        return codigoErro;
    }

    public void setCodigoErro(String codigoErro) {
        this.codigoErro = codigoErro;
    }

    public String getMensagemExcecao() {
        return mensagemExcecao;
    }

    public void setMensagemExcecao(String mensagemExcecao) {
        this.mensagemExcecao = mensagemExcecao;
    }

    public String getExcecao() {
        return excecao;
    }

    public void setExcecao(String excecao) {
        this.excecao = excecao;
    }

    @Override
    public int hashCode() {
        int prime = 31;
        // Multiplies the superclass hash by 31 and adds Objects.hash(id), which is 31 +
        // id.hashCode(), or 31 for a null id. For id 7 and a superclass hash of 0, the result is
        // 38.
        int result = prime * super.hashCode();
        result = result + Objects.hash(id);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // Delegates to AbstractPojo first, so any difference the superclass sees fails equality
        // even when the ids match.
        if (!super.equals(obj))
            return false;
        // The getClass comparison rejects subclasses and other AbstractPojo types that have the
        // same id.
        if (getClass() != obj.getClass())
            return false;
        EnvioEstacionamento other = (EnvioEstacionamento) obj;
        // Null ids compare equal through Objects.equals. Keep id stable while the object is in a
        // hash-based collection, since hashCode depends on it.
        return Objects.equals(id, other.id);
    }

    }
