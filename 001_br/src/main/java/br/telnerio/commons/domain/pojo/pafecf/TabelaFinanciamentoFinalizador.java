/*
 * Holds one finalizer row of a financing table: its key and code, an int finalizer number, a
 * discount, a cap on installments and a string naming a specific financing table. Each member is a
 * plain field behind a getter and setter with no checks or defaults beyond Java's own. getId,
 * setId and getCodigo override AbstractPojo's versions.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.math.BigDecimal;

public class TabelaFinanciamentoFinalizador extends AbstractPojo {

    private Long id; 
    private String codigo; 
    private int finalizador;
    private BigDecimal desconto;
    /**
     * Reads 0 when unset, and no method here checks or bounds it.
     */
    private int maxParcelas;
    private String tabelaFinanciamentoEspecifica;
   
    /**
     * A name kept beside the numeric finalizador. Nothing here derives it from that number, so it
     * stays null until a caller sets it.
     */
    @BDTransient
    private String nomeFinalizador;
    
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
    public int getFinalizador() {
        return finalizador;
    }
    public void setFinalizador(int finalizador) {
        this.finalizador = finalizador;
    }
    public BigDecimal getDesconto() {
        return desconto;
    }
    public void setDesconto(BigDecimal desconto) {
        this.desconto = desconto;
    }
    public int getMaxParcelas() {
        return maxParcelas;
    }
    public void setMaxParcelas(int maxParcelas) {
        this.maxParcelas = maxParcelas;
    }
    public String getNomeFinalizador() {
        return nomeFinalizador;
    }
    public void setNomeFinalizador(String nomeFinalizador) {
        this.nomeFinalizador = nomeFinalizador;
    } 
    public String getTabelaFinanciamentoEspecifica() {
        return tabelaFinanciamentoEspecifica;
    }
    public void setTabelaFinanciamentoEspecifica(String tabelaFinanciamentoEspecifica) {
        this.tabelaFinanciamentoEspecifica = tabelaFinanciamentoEspecifica;
    }
}
