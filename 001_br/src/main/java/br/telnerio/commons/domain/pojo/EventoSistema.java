/*
 * Holds one system event as a mutable bean: category, a millis value, description, the avisar and
 * replicar flags, event and pendency types with an action, branch and user ids, and a UUID, with
 * the id accessors overriding AbstractPojo. The three fields marked @BDTransient (parameters,
 * quantity, custom solution) travel with the object but are set and read through their own
 * accessors. Only three accessors do more than pass values through: the parameter getter copies
 * the array, the quantity getter never goes below 1, and the pendency-type description turns null
 * into an empty string.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.PendenciaSistemaAcaoEnum;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.PendenciaSistemaTipoEnum;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.TipoEventoSistema;

import java.util.UUID;

public class EventoSistema extends AbstractPojo {

    private Long id;
    private CategoriaEventoSistema categoria;

    private Long millis;

    private String descricao;
    private boolean avisar;
    private TipoEventoSistema tipoEvento;
    private Long idFilial;
    private PendenciaSistemaTipoEnum tipoPendencia;
    private PendenciaSistemaAcaoEnum acao;
    private Long idUsuario;
    private boolean replicar;
    private UUID uuid;

    /**
     * Set either by setParametros or by setAcaoPendencia, so whichever is called last decides the
     * stored array.
     */
    @BDTransient
    private Object[] parametros;
    /**
     * A zero or negative value here is read back as 1 by getQuantidade, so the default 0 counts as
     * one occurrence.
     */
    @BDTransient
    private int quantidade;
    @BDTransient
    private String solucaoPersonalizada;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public boolean isAvisar() {
        return this.avisar;
    }

    public void setAvisar(boolean avisar) {
        this.avisar = avisar;
    }

    public CategoriaEventoSistema getCategoria() {
        return categoria;
    }

    public void setCategoria(CategoriaEventoSistema categoria) {
        this.categoria = categoria;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public Long getMillis() {
        return millis;
    }

    public void setMillis(Long millis) {
        this.millis = millis;
    }

    public TipoEventoSistema getTipoEvento() {
        return tipoEvento;
    }

    public void setTipoEvento(TipoEventoSistema tipoEvento) {
        this.tipoEvento = tipoEvento;
    }

    public Long getIdFilial() {
        return idFilial;
    }

    public void setIdFilial(Long idFilial) {
        this.idFilial = idFilial;
    }

    public PendenciaSistemaTipoEnum getTipoPendencia() {
        return tipoPendencia;
    }

    public void setTipoPendencia(PendenciaSistemaTipoEnum tipoPendencia) {
        this.tipoPendencia = tipoPendencia;
    }

    public PendenciaSistemaAcaoEnum getAcao() {
        return acao;
    }

    public void setAcao(PendenciaSistemaAcaoEnum acao) {
        this.acao = acao;
    }

    /**
     * Sets the action and replaces the parameters in one call; calling it with only the action
     * stores an empty array, not null, because of varargs.
     */
    public void setAcaoPendencia(PendenciaSistemaAcaoEnum acao, Object... parametros) {
        this.setAcao(acao);
        this.parametros = parametros;
    }

    /**
     * Returns a shallow copy, so replacing slots in the returned array leaves the stored one
     * unchanged, while the element objects are shared; null stays null.
     */
    public Object[] getParametros() {
        return this.parametros != null ? this.parametros.clone() : null;
    }

    /**
     * Keeps the caller's array itself, so later writes by the caller to that array show up here;
     * passing (Object[]) null stores null, while no arguments store an empty array.
     */
    public void setParametros(Object... parametros) {
        this.parametros = parametros;
    }

    /**
     * Clamps to a minimum of 1: stored 0 returns 1, stored -3 returns 1, stored 5 returns 5.
     */
    public int getQuantidade() {
        return quantidade > 0 ? quantidade : 1;
    }

    public void setQuantidade(int quantidade) {
        this.quantidade = quantidade;
    }

    public String getSolucaoPersonalizada() {
        return solucaoPersonalizada;
    }

    public void setSolucaoPersonalizada(String solucaoPersonalizada) {
        this.solucaoPersonalizada = solucaoPersonalizada;
    }

    /**
     * Uses the enum's toString when a pendency type is set and an empty string otherwise, so
     * callers can concatenate without a null check.
     */
    public String getDescricaoTipoPendencia() {
        return this.getTipoPendencia() != null ? this.getTipoPendencia().toString() : "";
    }

    public Long getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(Long idUsuario) {
        this.idUsuario = idUsuario;
    }

    public boolean isReplicar() {
        return replicar;
    }

    public void setReplicar(boolean replicar) {
        this.replicar = replicar;
    }

    public UUID getUuid() {
        return uuid;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

}
