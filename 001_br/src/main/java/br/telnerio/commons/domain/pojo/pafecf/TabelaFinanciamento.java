/*
 * Holds one financing table record: its key and code, a name, a default flag, a default
 * installment count, a minimum installment amount, a network string, an entry-required flag, and
 * three child lists of installment, finalizer and payment-condition rows. Every member is a plain
 * field behind a getter and setter with no checks. Any rule linking the fields, such as keeping
 * parcelaDefault consistent with the rows in parcelas, is left to callers. getId, setId and
 * getCodigo override AbstractPojo's versions.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.math.BigDecimal;
import java.util.List;

public class TabelaFinanciamento extends AbstractPojo {
    
    public static final long serialVersionUID = -5976834096159545097L;
    private Long id;
    private String codigo;
    private String nome;
    private boolean padrao;
    /**
     * An int, so it reads 0 when never set, and nothing here checks it against the rows in
     * parcelas.
     */
    private int parcelaDefault; 
    /**
     * Has no default and stays null until set, so callers that compare installment amounts against
     * it must handle null.
     */
    private BigDecimal valorMinimoParcela;
    private String rede;
    private boolean requerEntrada;
    
    /**
     * The three child lists start as null, not empty. The setters keep the caller's list
     * reference, so later changes to that list show through the getters.
     */
    @BDTransient
    private List<TabelaFinanciamentoParcelas> parcelas;
    @BDTransient
    private List<TabelaFinanciamentoFinalizador> finalizadores;
    @BDTransient
    private List<TabelaFinanciamentoCondicoesPagamento> condicoesPagamento;
    
    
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
    public String getNome() {
        return nome;
    }
    public void setNome(String nome) {
        this.nome = nome;
    }
    public boolean isPadrao() {
        return padrao;
    }
    public void setPadrao(boolean padrao) {
        this.padrao = padrao;
    }
    public int getParcelaDefault() {
        return parcelaDefault;
    }
    public void setParcelaDefault(int parcelaDefault) {
        this.parcelaDefault = parcelaDefault;
    }
    public BigDecimal getValorMinimoParcela() {
        return valorMinimoParcela;
    }
    public void setValorMinimoParcela(BigDecimal valorMinimoParcela) {
        this.valorMinimoParcela = valorMinimoParcela;
    }
    public String getRede() {
        return rede;
    }
    public void setRede(String rede) {
        this.rede = rede;
    }
    public boolean isRequerEntrada() {
        return requerEntrada;
    }
    public void setRequerEntrada(boolean requerEntrada) {
        this.requerEntrada = requerEntrada;
    }
    public List<TabelaFinanciamentoParcelas> getParcelas() {
        return parcelas;
    }
    public void setParcelas(List<TabelaFinanciamentoParcelas> parcelas) {
        this.parcelas = parcelas;
    }
    public List<TabelaFinanciamentoFinalizador> getFinalizadores() {
        return finalizadores;
    }
    public void setFinalizadores(List<TabelaFinanciamentoFinalizador> finalizadores) {
        this.finalizadores = finalizadores;
    }
    public List<TabelaFinanciamentoCondicoesPagamento> getCondicoesPagamento() {
        return condicoesPagamento;
    }
    public void setCondicoesPagamento(List<TabelaFinanciamentoCondicoesPagamento> condicoesPagamento) {
        this.condicoesPagamento = condicoesPagamento;
    }
}
