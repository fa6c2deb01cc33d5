/*
 * Records one closing per idFilial, PDV and date, with its TipoProcessamentoScanntech type,
 * transaction status, movement and cancellation counts, net and cancelled totals and a send
 * counter. Its identity is the id field, which hashCode and equals combine with AbstractPojo's own
 * rules. The totals start at BigDecimal.ZERO, but the setters accept null.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.modulo.pdv.promocaoscanntech.enumscanntech.StatusTransacaoScanntech;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.enumscanntech.TipoProcessamentoScanntech;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Objects;

public class FechamentoScanntech extends AbstractPojo {

    private Long id;
    private Long idFilial;
    private LocalDate dataFechamento;
    private TipoProcessamentoScanntech tipoFechamento;
    private StatusTransacaoScanntech statusTransacao;
    private int pdv;
    private int quantidadeMovimento;
    private int quantidadeCancelado;
    private BigDecimal totalLiquido = BigDecimal.ZERO;
    private BigDecimal totalCancelado = BigDecimal.ZERO;
    /**
     * Nullable counter, unlike the int counts, which default to 0 when never set.
     */
    private Integer qtdEnvioScanntech;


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

    public LocalDate getDataFechamento() {
        return dataFechamento;
    }

    public void setDataFechamento(LocalDate dataFechamento) {
        this.dataFechamento = dataFechamento;
    }

    public TipoProcessamentoScanntech getTipoFechamento() {
        return tipoFechamento;
    }

    public void setTipoFechamento(TipoProcessamentoScanntech tipoFechamento) {
        this.tipoFechamento = tipoFechamento;
    }

    public StatusTransacaoScanntech getStatusTransacao() {
        return statusTransacao;
    }

    public void setStatusTransacao(StatusTransacaoScanntech statusTransacao) {
        this.statusTransacao = statusTransacao;
    }

    public int getPdv() {
        return pdv;
    }

    public void setPdv(int pdv) {
        this.pdv = pdv;
    }

    public int getQuantidadeMovimento() {
        return quantidadeMovimento;
    }

    public void setQuantidadeMovimento(int quantidadeMovimento) {
        this.quantidadeMovimento = quantidadeMovimento;
    }

    public int getQuantidadeCancelado() {
        return quantidadeCancelado;
    }

    public void setQuantidadeCancelado(int quantidadeCancelado) {
        this.quantidadeCancelado = quantidadeCancelado;
    }

    public BigDecimal getTotalLiquido() {
        return totalLiquido;
    }

    public void setTotalLiquido(BigDecimal totalLiquido) {
        this.totalLiquido = totalLiquido;
    }

    public BigDecimal getTotalCancelado() {
        return totalCancelado;
    }

    public void setTotalCancelado(BigDecimal totalCancelado) {
        this.totalCancelado = totalCancelado;
    }


    /**
     * Mixes the parent hash, multiplied by 31, with Objects.hash(id), which equals 31 +
     * id.hashCode(), or 31 when id is null. For example, a super hash of 2 and id 5 gives 62 + 36
     * = 98; overflow wraps silently.
     */
    @Override
    public int hashCode() {
        final int internalhash = 31 * super.hashCode();
        return internalhash + Objects.hash(new Object[]{this.id});
    }


    /**
     * Requires super.equals to accept the pair, then the exact same runtime class, so a subclass
     * instance never equals this one. Finally the ids must match, and two instances with null ids
     * pass this last check.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!super.equals(obj))
            return false;
        if (this.getClass() != obj.getClass())
            return false;
        final FechamentoScanntech other = (FechamentoScanntech) obj;
        return Objects.equals(this.id, other.id);
    }

    public Integer getQtdEnvioScanntech() {
        return qtdEnvioScanntech;
    }

    public void setQtdEnvioScanntech(Integer qtdEnvioScanntech) {
        this.qtdEnvioScanntech = qtdEnvioScanntech;
    }
}
