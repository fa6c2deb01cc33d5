/*
 * Records one send attempt for the ids in idFilial and idOperacao, with pending, error and cancel
 * flags plus error details, as a mutable bean on AbstractPojo. It overrides equals and hashCode so
 * that two instances match only when three things hold: the superclass comparison passes, the
 * runtime classes are identical and the ids are equal.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Objects;

public class EnvioCresceVendas extends AbstractPojo {

    private Long id;
    private Long idFilial;
    private Long idOperacao;
    /**
     * Three independent booleans, all false on a new instance. Nothing stops combinations such as
     * pendente and erro both being true.
     */
    private boolean pendente;
    private boolean erro;
    private boolean cancelar;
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

    public boolean isCancelar() {
        return cancelar;
    }

    public void setCancelar(boolean cancelar) {
        this.cancelar = cancelar;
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
        final int prime = 31;
        // Combines the superclass hash with id. Objects.hash(id) is 31 + id.hashCode(), or 31 when
        // id is null. With id 5 and a superclass hash of 2, the result is 31*2 + 36 = 98, and int
        // arithmetic wraps on overflow. Changing id changes the hash, so don't change it while the
        // object is a key in a hash-based set or map.
        int result = prime * super.hashCode();
        result = result + Objects.hash(id);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The superclass check has to pass first, so whatever AbstractPojo compares must also
        // match before id is looked at.
        if (!super.equals(obj)) {
            return false;
        }
        // Exact class comparison, so a subclass instance is never equal to an EnvioCresceVendas,
        // even with the same id.
        if (getClass() != obj.getClass()) {
            return false;
        }
        EnvioCresceVendas other = (EnvioCresceVendas) obj;
        // Objects.equals treats two null ids as equal, so two instances without ids match whenever
        // the superclass check passes.
        return Objects.equals(id, other.id);
    }

}
