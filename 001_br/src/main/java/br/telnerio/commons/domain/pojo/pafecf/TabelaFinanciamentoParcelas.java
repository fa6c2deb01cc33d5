/*
 * Holds one installment option of a financing table. It combines stored settings (type,
 * installment number, discount, surcharge, rate, and skip-month and hidden flags) with a set of
 * working values marked @BDTransient. The working values include entry, installment and total
 * amounts kept as original and current pairs, computed surcharge and discount amounts, a user
 * discount with a user id, a selection flag and a difference. Only getDescricao has logic; every
 * other accessor reads or writes its field with no checks or rounding. The arithmetic tying these
 * amounts together therefore lives with the callers. getId, setId and getCodigo override
 * AbstractPojo's versions.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.TipoParcela;

import java.math.BigDecimal;

import evlarix.unipluspos.ContaMesaStatusPos;

public class TabelaFinanciamentoParcelas extends AbstractPojo {
    
    public static final long serialVersionUID = 5165151048735143365L;
    
    private Long id; 
    /**
     * Nothing in either class keeps this id in step with the parent TabelaFinanciamento whose
     * parcelas list holds this row.
     */
    private Long idTabelaFinanciamento;
    private String codigo; 
    private TipoParcela tipo;
    /**
     * getDescricao appends this number when no description is set. For example, parcela 3 gives
     * the type's text, then the text from ContaMesaStatusPos, then 3.
     */
    private int parcela;
    private BigDecimal desconto;
    private BigDecimal acrescimo;
    private boolean pularMes;
    private boolean escondida;
    private BigDecimal taxa;
    
    
    @BDTransient
    private Long idTabelaCondicaoPgmto;

    @BDTransient 
    private Long idUsuarioDesconto;

    @BDTransient 
    private String descricao;
    /**
     * Not tied to valorEntrada: setValorEntrada leaves this flag unchanged, so callers must set
     * both.
     */
    @BDTransient 
    private boolean valorEntradaInformado;
    /**
     * The original and current pairs (entry here, installment and total below) are independent
     * fields. Setting one never updates or copies into the other, so keeping the original values
     * untouched through a recalculation is up to callers.
     */
    @BDTransient
    private BigDecimal valorEntradaOriginal;
    @BDTransient
    private BigDecimal valorEntrada;
    
    @BDTransient
    private BigDecimal valorPrestacaoOriginal;
    @BDTransient
    private BigDecimal valorPrestacao;
    /**
     * These amounts are separate from the acrescimo and desconto settings above, and nothing here
     * derives one from the other.
     */
    @BDTransient
    private BigDecimal valorAcrescimo; 
    @BDTransient
    private BigDecimal valorDesconto;
    /**
     * valorDescontoUsuario and idUsuarioDesconto are separate fields with no link kept here, so
     * setting one leaves the other as it was.
     */
    @BDTransient
    private BigDecimal valorDescontoUsuario;
    
    @BDTransient
    private BigDecimal valorTotalOriginal;
    @BDTransient
    private BigDecimal valorTotal;

    @BDTransient 
    private boolean selecionado;

    @BDTransient 
    private String condicaoPagamento;
    
    @BDTransient 
    private String prazoCondicaoPagamento;
    
    @BDTransient 
    private int motivoDesconto;
    
    /**
     * This is the only amount with an initial value, so callers can add to it without a null check
     * while every other amount starts null. setDiferenca(null) still stores null.
     */
    @BDTransient
    private BigDecimal diferenca = BigDecimal.ZERO;
    
    @Override
    public Long getId() {
        return id;
    }
    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getCodigo() {
        return codigo;
    }
    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }
    public TipoParcela getTipo() {
        return tipo;
    }
    public void setTipo(TipoParcela tipo) {
        this.tipo = tipo;
    }
    public int getParcela() {
        return parcela;
    }
    public void setParcela(int parcela) {
        this.parcela = parcela;
    }
    public BigDecimal getDesconto() {
        return desconto;
    }
    public void setDesconto(BigDecimal desconto) {
        this.desconto = desconto;
    }
    public BigDecimal getAcrescimo() {
        return acrescimo;
    }
    public void setAcrescimo(BigDecimal acrescimo) {
        this.acrescimo = acrescimo;
    }
    public boolean isPularMes() {
        return pularMes;
    }
    public void setPularMes(boolean pularMes) {
        this.pularMes = pularMes;
    }
    public boolean isEscondida() {
        return escondida;
    }
    public void setEscondida(boolean escondida) {
        this.escondida = escondida;
    }
    public BigDecimal getTaxa() {
        return taxa;
    }
    public void setTaxa(BigDecimal taxa) {
        this.taxa = taxa;
    }
    public BigDecimal getValorPrestacaoOriginal() {
        return valorPrestacaoOriginal;
    }
    public void setValorPrestacaoOriginal(BigDecimal valorPrestacaoOriginal) {
        this.valorPrestacaoOriginal = valorPrestacaoOriginal;
    }
    public BigDecimal getValorPrestacao() {
        return valorPrestacao;
    }
    public void setValorPrestacao(BigDecimal valorPrestacao) {
        this.valorPrestacao = valorPrestacao;
    }
    public BigDecimal getValorEntrada() {
        return valorEntrada;
    }
    public void setValorEntrada(BigDecimal valorEntrada) {
        this.valorEntrada = valorEntrada;
    }
    public BigDecimal getValorTotal() {
        return valorTotal;
    }
    public void setValorTotal(BigDecimal valorTotal) {
        this.valorTotal = valorTotal;
    }
    public boolean isSelecionado() {
        return selecionado;
    }
    public void setSelecionado(boolean selecionado) {
        this.selecionado = selecionado;
    }
    public boolean isValorEntradaInformado() {
        return valorEntradaInformado;
    }
    public void setValorEntradaInformado(boolean valorEntradaInformado) {
        this.valorEntradaInformado = valorEntradaInformado;
    }
    /**
     * Returns the stored text whenever Util.stringNullOrEmpty rejects it as empty; otherwise it
     * builds the text shown below. That path dereferences tipo, so tipo must be set then or a
     * NullPointerException follows. The built text is not stored back, so each call rebuilds it
     * and reflects later changes to tipo or parcela.
     */
    public String getDescricao() {
        // Without an explicit description, builds one from the type and the installment number
        if (Util.stringNullOrEmpty(descricao)){
            return tipo.getDescricao() + ContaMesaStatusPos.IiIIiiiiiiIiiI("") + getParcela();
        }else{
            return descricao;
        }
    }
    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
    public Long getIdTabelaFinanciamento() {
        return idTabelaFinanciamento;
    }
    public void setIdTabelaFinanciamento(Long idTabelaFinanciamento) {
        this.idTabelaFinanciamento = idTabelaFinanciamento;
    }
    public BigDecimal getValorEntradaOriginal() {
        return valorEntradaOriginal;
    }
    public void setValorEntradaOriginal(BigDecimal valorEntradaOriginal) {
        this.valorEntradaOriginal = valorEntradaOriginal;
    }
    public BigDecimal getValorTotalOriginal() {
        return valorTotalOriginal;
    }
    public void setValorTotalOriginal(BigDecimal valorTotalOriginal) {
        this.valorTotalOriginal = valorTotalOriginal;
    }
    public String getCondicaoPagamento() {
        return condicaoPagamento;
    }
    public void setCondicaoPagamento(String condicaoPagamento) {
        this.condicaoPagamento = condicaoPagamento;
    }
    public String getPrazoCondicaoPagamento() {
        return prazoCondicaoPagamento;
    }
    public void setPrazoCondicaoPagamento(String prazoCondicaoPagamento) {
        this.prazoCondicaoPagamento = prazoCondicaoPagamento;
    }
    public int getMotivoDesconto() {
        return motivoDesconto;
    }
    public void setMotivoDesconto(int motivoDesconto) {
        this.motivoDesconto = motivoDesconto;
    }
    public BigDecimal getDiferenca() {
        return diferenca;
    }
    public void setDiferenca(BigDecimal diferenca) {
        this.diferenca = diferenca;
    }
    public BigDecimal getValorAcrescimo() {
        return valorAcrescimo;
    }
    public void setValorAcrescimo(BigDecimal valorAcrescimo) {
        this.valorAcrescimo = valorAcrescimo;
    }
    public BigDecimal getValorDesconto() {
        return valorDesconto;
    }
    public void setValorDesconto(BigDecimal valorDesconto) {
        this.valorDesconto = valorDesconto;
    }
    public Long getIdTabelaCondicaoPgmto() {
        return idTabelaCondicaoPgmto;
    }
    public void setIdTabelaCondicaoPgmto(Long idTabelaCondicaoPgmto) {
        this.idTabelaCondicaoPgmto = idTabelaCondicaoPgmto;
    }
    public BigDecimal getValorDescontoUsuario() {
        return valorDescontoUsuario;
    }
    public void setValorDescontoUsuario(BigDecimal valorDescontoUsuario) {
        this.valorDescontoUsuario = valorDescontoUsuario;
    }
    public Long getIdUsuarioDesconto() {
        return idUsuarioDesconto;
    }
    public void setIdUsuarioDesconto(Long idUsuarioDesconto) {
        this.idUsuarioDesconto = idUsuarioDesconto;
    }

 
}
