package br.telnerio.commons.modulo.custo.patches;

import java.math.BigDecimal;

public class RProdutoCustoMedio {
    private Long id;
    private String codigo;
    private String nome; 
    private BigDecimal custoMedioInicial;
    private Integer casasDecimaisPrecoCusto;
    private Integer casasDecimaisUnidade;

    public RProdutoCustoMedio(Long id, BigDecimal custoMedioInicial, Integer casasDecimaisPrecoCusto, Integer casasDecimaisUnidade){
        this.id = id; 
        this.custoMedioInicial = custoMedioInicial; 
        this.casasDecimaisPrecoCusto = casasDecimaisPrecoCusto; 
        this.casasDecimaisUnidade = casasDecimaisUnidade;
    }

    public RProdutoCustoMedio(Long id, String codigo, String nome, BigDecimal custoMedioInicial, Integer casasDecimaisPrecoCusto){
        this.id = id; 
        this.codigo = codigo; 
        this.nome = nome; 
        this.custoMedioInicial = custoMedioInicial; 
        this.casasDecimaisPrecoCusto = casasDecimaisPrecoCusto; 
    }

    /**
     * @return the id
     */
    public Long getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return the custoMedioInicial
     */
    public BigDecimal getCustoMedioInicial() {
        return custoMedioInicial;
    }

    /**
     * @param custoMedioInicial the custoMedioInicial to set
     */
    public void setCustoMedioInicial(BigDecimal custoMedioInicial) {
        this.custoMedioInicial = custoMedioInicial;
    }

    /**
     * @return the casasDecimaisPrecoCusto
     */
    public Integer getCasasDecimaisPrecoCusto() {
        return casasDecimaisPrecoCusto;
    }

    /**
     * @param casasDecimaisPrecoCusto the casasDecimaisPrecoCusto to set
     */
    public void setCasasDecimaisPrecoCusto(Integer casasDecimaisPrecoCusto) {
        this.casasDecimaisPrecoCusto = casasDecimaisPrecoCusto;
    }

    /**
     * @return the codigo
     */
    public String getCodigo() {
        return codigo;
    }

    /**
     * @param codigo the codigo to set
     */
    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    /**
     * @return the nome
     */
    public String getNome() {
        return nome;
    }

    /**
     * @param nome the nome to set
     */
    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * @return the casasDecimaisUnidade
     */
    public Integer getCasasDecimaisUnidade() {
        return casasDecimaisUnidade;
    }

    /**
     * @param casasDecimaisUnidade the casasDecimaisUnidade to set
     */
    public void setCasasDecimaisUnidade(Integer casasDecimaisUnidade) {
        this.casasDecimaisUnidade = casasDecimaisUnidade;
    }

    
}
