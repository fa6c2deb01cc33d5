package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

import java.math.BigDecimal;
import java.time.LocalDate;

/**
 * Representa o detalhamento do(s) Lançamento(s) contábil(is) de movimentação de recebimentos e
 * pagamentos. Esse destino financeiro irá conter informações extras dos lançamentos contábeis que ocorrerão em suas respectivas contas contábeis.
 */
public class EventoFinanceiroDestino extends AbstractPojo {

    public static final long serialVersionUID = 8274551474881241902L;

    private Long id;

    private Long idEventoFinanceiro;

    private LocalDate data;

    private BigDecimal valor;

    private String historico;

    private Long idTipoDocumento;

    private Long idFinanceiroLancamento;

    private Long idContaCorrenteLancamento;

    private Long idBaixaDevolucao;

    @BDTransient
    private Long idContaCorrente;

    /**
     * @return the id
     */
    @Override
    public Long getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return the data
     */
    public LocalDate getData() {
        return data;
    }

    /**
     * @param data the data to set
     */
    public void setData(LocalDate data) {
        this.data = data;
    }

    /**
     * @return the historico
     */
    public String getHistorico() {
        return historico;
    }

    /**
     * @param historico the historico to set
     */
    public void setHistorico(String historico) {
        this.historico = historico;
    }

    /**
     * @return the idContaCorrenteLancamento
     */
    public Long getIdContaCorrenteLancamento() {
        return idContaCorrenteLancamento;
    }

    /**
     * @param idContaCorrenteLancamento the idContaCorrenteLancamento to set
     */
    public void setIdContaCorrenteLancamento(Long idContaCorrenteLancamento) {
        this.idContaCorrenteLancamento = idContaCorrenteLancamento;
    }

    /**
     * @return the idEventoFinanceiro
     */
    public Long getIdEventoFinanceiro() {
        return idEventoFinanceiro;
    }

    /**
     * @param idEventoFinanceiro the idEventoFinanceiro to set
     */
    public void setIdEventoFinanceiro(Long idEventoFinanceiro) {
        this.idEventoFinanceiro = idEventoFinanceiro;
    }

    /**
     * @return the idFinanceiroLancamento
     */
    public Long getIdFinanceiroLancamento() {
        return idFinanceiroLancamento;
    }

    /**
     * @param idFinanceiroLancamento the idFinanceiroLancamento to set
     */
    public void setIdFinanceiroLancamento(Long idFinanceiroLancamento) {
        this.idFinanceiroLancamento = idFinanceiroLancamento;
    }

    /**
     * @return the idTipoDocumento
     */
    public Long getIdTipoDocumento() {
        return idTipoDocumento;
    }

    /**
     * @param idTipoDocumento the idTipoDocumento to set
     */
    public void setIdTipoDocumento(Long idTipoDocumento) {
        this.idTipoDocumento = idTipoDocumento;
    }

    /**
     * @return the valor
     */
    public BigDecimal getValor() {
        return valor;
    }

    /**
     * @param valor the valor to set
     */
    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    /**
     * @return the idBaixaDevolucao
     */
    public Long getIdBaixaDevolucao() {
        return idBaixaDevolucao;
    }

    /**
     * @param idBaixaDevolucao the idBaixaDevolucao to set
     */
    public void setIdBaixaDevolucao(Long idBaixaDevolucao) {
        this.idBaixaDevolucao = idBaixaDevolucao;
    }

    /**
     * @return the idContaCorrente
     */
    public Long getIdContaCorrente() {
        return idContaCorrente;
    }

    /**
     * @param idContaCorrente the idContaCorrente to set
     */
    public void setIdContaCorrente(Long idContaCorrente) {
        this.idContaCorrente = idContaCorrente;
    }

}
