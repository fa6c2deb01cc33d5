/*
 * Holds one point-of-sale cash session: opening and closing times, the operator and closing user
 * ids, the float, counted, informed and checked balances, shortage and surplus, and a
 * StatusFechamentoPdv value. A second group of @BDTransient fields holds joined objects (users,
 * branch) and totals such as entrada, saida, sangria and payment counts, which are set from
 * outside and not derived here. Most accessors are plain, with three exceptions: getData fills
 * data lazily from dataHora, getSuprimentoInicial maps null to zero, and the is* status checks
 * compare status to one enum constant each. Identity rests on id plus the inherited AbstractPojo
 * equality.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.FechamentoFinalizador;
import br.telnerio.commons.domain.pojo.FechamentoHistoricoDetalhe;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusFechamentoPdv;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;

import evlarix.integracao.food99.json.OtherFee;
import evlarix.integracao.food99.json.SponsorshipValue;

public class FechamentoPdv extends AbstractPojo {

    private Long id;
    private String codigo;
    private LocalDate data;
    private LocalDateTime dataHora;
    private LocalDateTime dataHoraFechamento;
    private Long idUsuario;
    private BigDecimal suprimentoInicial;
    private BigDecimal sobra;
    private BigDecimal falta;
    private BigDecimal saldoApurado;
    private BigDecimal saldoInformado;
    private BigDecimal saldoConferido;
    private BigDecimal valorAbonado;
    private BigDecimal valorDescontado;
    /**
     * A primitive, so an unset terminal number reads as 0 rather than null.
     */
    private int pdv;
    private Long idUsuarioFechamento;
    private StatusFechamentoPdv status;
    private String observacao;
    private Long idUsuarioSuprimento;
    private Long idFilial;
    private Long idOperacao;
    /**
     * Defaults to false. Like every other setter here, setLocal stores the value without checks.
     */
    private boolean local;

    @BDTransient
    private Usuario usuarioCaixa;

    @BDTransient
    private Usuario usuarioFechamento;

    @BDTransient
    private Filial filial;

    @BDTransient
    private String lblHistoricoFaltaSobra;

    @BDTransient
    private BigDecimal valorHistoricoFaltaSobra;

    @BDTransient
    private BigDecimal totalPagamentos;

    /**
     * Unlike totalPagamentos, this count is a primitive, so it reads as 0 when nothing was set.
     */
    @BDTransient
    private int qtdPagamentos;

    @BDTransient
    private BigDecimal entrada;

    @BDTransient
    private BigDecimal saida;

    @BDTransient
    private BigDecimal saidaHistorico;

    @BDTransient
    private BigDecimal sangria;

    @BDTransient
    private BigDecimal valorConferir;

    @BDTransient
    private BigDecimal valorConferido;

    /**
     * getFinalizador and getDetalhes return the stored list object itself, so changes a caller
     * makes to it show up in this instance. Either list is null until set.
     */
    @BDTransient
    private List<FechamentoFinalizador> finalizador;

    @BDTransient
    private List<FechamentoHistoricoDetalhe> detalhes;

    @BDTransient
    private boolean baixa;

    @BDTransient
    private String usuario;

    @BDTransient
    private String statusDescricao;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    /**
     * Overrides a getCodigo declared higher in the type chain, so code working through the
     * AbstractPojo type reaches this field.
     */
    @Override
    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(final String codigo) {
        this.codigo = codigo;
    }

    /**
     * When data was never set but dataHora was, the date part of dataHora is stored into data and
     * returned. For example, a dataHora at 14:30 on some day yields that day. Because the result
     * is cached, a later setDataHora does not change data. Call setData(null) to let the date be
     * derived again.
     */
    public LocalDate getData() {
        if (data == null && dataHora != null) {
            data = dataHora.toLocalDate();
        }

        return data;
    }

    public void setData(final LocalDate data) {
        this.data = data;
    }

    public LocalDateTime getDataHoraFechamento() {
        return dataHoraFechamento;
    }

    public void setDataHoraFechamento(final LocalDateTime dataHoraFechamento) {
        this.dataHoraFechamento = dataHoraFechamento;
    }

    public Long getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(final Long idUsuario) {
        this.idUsuario = idUsuario;
    }

    /**
     * A null float reads as BigDecimal.ZERO, so arithmetic on it never needs a null check. The
     * field itself stays null, which is why toString can still print "null" for it.
     */
    public BigDecimal getSuprimentoInicial() {
        return suprimentoInicial != null ? suprimentoInicial : BigDecimal.ZERO;
    }

    public void setSuprimentoInicial(final BigDecimal suprimentoInicial) {
        this.suprimentoInicial = suprimentoInicial;
    }

    /**
     * Unlike getSuprimentoInicial, this getter and the other balance getters below return null
     * when unset, so callers summing them must guard against null.
     */
    public BigDecimal getSobra() {
        return sobra;
    }

    public void setSobra(final BigDecimal sobra) {
        this.sobra = sobra;
    }

    public BigDecimal getFalta() {
        return falta;
    }

    public void setFalta(final BigDecimal falta) {
        this.falta = falta;
    }

    public BigDecimal getValorAbonado() {
        return valorAbonado;
    }

    public void setValorAbonado(final BigDecimal valorAbonado) {
        this.valorAbonado = valorAbonado;
    }

    public BigDecimal getValorDescontado() {
        return valorDescontado;
    }

    public void setValorDescontado(final BigDecimal valorDescontado) {
        this.valorDescontado = valorDescontado;
    }

    public BigDecimal getSaldoApurado() {
        return saldoApurado;
    }

    public void setSaldoApurado(final BigDecimal saldoApurado) {
        this.saldoApurado = saldoApurado;
    }

    public BigDecimal getSaldoInformado() {
        return saldoInformado;
    }

    public void setSaldoInformado(final BigDecimal saldoInformado) {
        this.saldoInformado = saldoInformado;
    }

    public int getPdv() {
        return pdv;
    }

    public void setPdv(final int pdv) {
        this.pdv = pdv;
    }

    public Long getIdUsuarioFechamento() {
        return idUsuarioFechamento;
    }

    public void setIdUsuarioFechamento(final Long idUsuarioFechamento) {
        this.idUsuarioFechamento = idUsuarioFechamento;
    }

    public StatusFechamentoPdv getStatus() {
        return status;
    }

    public void setStatus(final StatusFechamentoPdv status) {
        this.status = status;
    }

    public BigDecimal getSaldoConferido() {
        return saldoConferido;
    }

    public void setSaldoConferido(final BigDecimal saldoConferido) {
        this.saldoConferido = saldoConferido;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(final String observacao) {
        this.observacao = observacao;
    }

    public Usuario getUsuarioCaixa() {
        return usuarioCaixa;
    }

    public void setUsuarioCaixa(final Usuario usuarioCaixa) {
        this.usuarioCaixa = usuarioCaixa;
    }

    public Long getIdUsuarioSuprimento() {
        return idUsuarioSuprimento;
    }

    public void setIdUsuarioSuprimento(final Long idUsuarioSuprimento) {
        this.idUsuarioSuprimento = idUsuarioSuprimento;
    }

    public Long getIdFilial() {
        return idFilial;
    }

    public void setIdFilial(final Long idFilial) {
        this.idFilial = idFilial;
    }

    /**
     * Each of the four status checks uses an identity compare against one enum constant. A null
     * status therefore makes all four return false, and any other status value makes exactly one
     * true only when it is one of these four constants.
     */
    public boolean isFechado() {
        return status == StatusFechamentoPdv.FECHADO;
    }

    public boolean isAberto() {
        return status == StatusFechamentoPdv.ABERTO;
    }

    public boolean isPendenteFechamento() {
        return status == StatusFechamentoPdv.PENDENTE_FECHAMENTO;
    }

    public boolean isPendenteSuprimento() {
        return status == StatusFechamentoPdv.PENDENTE_SUPRIMENTO;
    }

    public Long getIdOperacao() {
        return idOperacao;
    }

    public void setIdOperacao(final Long idOperacao) {
        this.idOperacao = idOperacao;
    }

    public Usuario getUsuarioFechamento() {
        return usuarioFechamento;
    }

    public void setUsuarioFechamento(final Usuario usuarioFechamento) {
        this.usuarioFechamento = usuarioFechamento;
    }

    public Filial getFilial() {
        return filial;
    }

    public void setFilial(final Filial filial) {
        this.filial = filial;
    }

    public LocalDateTime getDataHora() {
        return dataHora;
    }

    public void setDataHora(final LocalDateTime dataHora) {
        this.dataHora = dataHora;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(final boolean local) {
        this.local = local;
    }

    public BigDecimal getEntrada() {
        return entrada;
    }

    public void setEntrada(final BigDecimal entrada) {
        this.entrada = entrada;
    }

    public BigDecimal getSaida() {
        return saida;
    }

    public void setSaida(final BigDecimal saida) {
        this.saida = saida;
    }

    public BigDecimal getSaidaHistorico() {
        return saidaHistorico;
    }

    public void setSaidaHistorico(final BigDecimal saidaHistorico) {
        this.saidaHistorico = saidaHistorico;
    }

    public BigDecimal getSangria() {
        return sangria;
    }

    public void setSangria(final BigDecimal sangria) {
        this.sangria = sangria;
    }

    public BigDecimal getValorConferir() {
        return valorConferir;
    }

    public void setValorConferir(BigDecimal valorConferir) {
        this.valorConferir = valorConferir;
    }

    public BigDecimal getValorConferido() {
        return valorConferido;
    }

    public void setValorConferido(BigDecimal valorConferido) {
        this.valorConferido = valorConferido;
    }

    public List<FechamentoFinalizador> getFinalizador() {
        return finalizador;
    }

    public void setFinalizador(List<FechamentoFinalizador> finalizador) {
        this.finalizador = finalizador;
    }

    public List<FechamentoHistoricoDetalhe> getDetalhes() {
        return detalhes;
    }

    public void setDetalhes(List<FechamentoHistoricoDetalhe> detalhes) {
        this.detalhes = detalhes;
    }

    public String getLblHistoricoFaltaSobra() {
        return lblHistoricoFaltaSobra;
    }

    public void setLblHistoricoFaltaSobra(String lblHistoricoFaltaSobra) {
        this.lblHistoricoFaltaSobra = lblHistoricoFaltaSobra;
    }

    public BigDecimal getValorHistoricoFaltaSobra() {
        return valorHistoricoFaltaSobra;
    }

    public void setValorHistoricoFaltaSobra(BigDecimal valorHistoricoFaltaSobra) {
        this.valorHistoricoFaltaSobra = valorHistoricoFaltaSobra;
    }

    public BigDecimal getTotalPagamentos() {
        return totalPagamentos;
    }

    public void setTotalPagamentos(BigDecimal totalPagamentos) {
        this.totalPagamentos = totalPagamentos;
    }

    public int getQtdPagamentos() {
        return qtdPagamentos;
    }

    public void setQtdPagamentos(int qtdPagamentos) {
        this.qtdPagamentos = qtdPagamentos;
    }

    public boolean isBaixa() {
        return baixa;
    }

    public void setBaixa(boolean baixa) {
        this.baixa = baixa;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getStatusDescricao() {
        return statusDescricao;
    }

    public void setStatusDescricao(String statusDescricao) {
        this.statusDescricao = statusDescricao;
    }

    @Override
    public String toString() {
        return OtherFee.IiIIiiiiiiIiiI("") + id +
            SponsorshipValue.IiIIiiiiiiIiiI("") + codigo +
            OtherFee.IiIIiiiiiiIiiI("") + data +
            SponsorshipValue.IiIIiiiiiiIiiI("") + dataHora +
            OtherFee.IiIIiiiiiiIiiI("") + idUsuario +
            SponsorshipValue.IiIIiiiiiiIiiI("") + suprimentoInicial +
            OtherFee.IiIIiiiiiiIiiI("") + sobra +
            SponsorshipValue.IiIIiiiiiiIiiI("") + falta +
            OtherFee.IiIIiiiiiiIiiI("") + saldoApurado +
            SponsorshipValue.IiIIiiiiiiIiiI("") + saldoInformado +
            OtherFee.IiIIiiiiiiIiiI("") + saldoConferido +
            SponsorshipValue.IiIIiiiiiiIiiI("") + pdv +
            OtherFee.IiIIiiiiiiIiiI("") + idUsuarioFechamento +
            SponsorshipValue.IiIIiiiiiiIiiI("") + status +
            OtherFee.IiIIiiiiiiIiiI("") + observacao +
            SponsorshipValue.IiIIiiiiiiIiiI("") + idUsuarioSuprimento +
            OtherFee.IiIIiiiiiiIiiI("") + idFilial +
            SponsorshipValue.IiIIiiiiiiIiiI("") + idOperacao +
            OtherFee.IiIIiiiiiiIiiI("") + usuarioCaixa +
            SponsorshipValue.IiIIiiiiiiIiiI("") + usuarioFechamento +
            OtherFee.IiIIiiiiiiIiiI("") + filial +
            SponsorshipValue.IiIIiiiiiiIiiI("");
    }

    /**
     * Combines the inherited hash with Objects.hash(id). For an id of 7, Objects.hash gives 31 + 7
     * = 38, so the result is 31 * super.hashCode() + 38. Any field added to equals must also be
     * added here, or equal objects could hash differently.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + Objects.hash(id);
        return result;
    }

    /**
     * Checks the inherited equality first, then the exact runtime class, then id. Two sessions
     * whose ids are both null count as equal once super.equals agrees, and a subclass instance
     * never equals a plain FechamentoPdv.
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
        final FechamentoPdv other = (FechamentoPdv) obj;
        return Objects.equals(id, other.id);
    }

}
