package br.telnerio.commons.domain.pojo;

/**
 * Relaciona um evento financeiro ao lançamento financeiro e à baixa que o originaram.
 */
public class EventoFinanceiroOrigem extends AbstractPojo {

    public static final long serialVersionUID = -2094740152484516834L;

    private Long id;

    private Long idFinanceiroLancamento;

    private Long idEventoFinanceiro;

    private Long idBaixaFinanceiroLancamento;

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
     * @return the idBaixaFinanceiroLancamento
     */
    public Long getIdBaixaFinanceiroLancamento() {
        return idBaixaFinanceiroLancamento;
    }

    /**
     * @param idBaixaFinanceiroLancamento the idBaixaFinanceiroLancamento to set
     */
    public void setIdBaixaFinanceiroLancamento(Long idBaixaFinanceiroLancamento) {
        this.idBaixaFinanceiroLancamento = idBaixaFinanceiroLancamento;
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

}
