/*
 * Carries one record of a PIS/COFINS contribution operation as mutable state: operation type, item
 * or service, participant, date and amount, CST, separate base, rate and value fields for PIS and
 * for COFINS, credit base and origin, account codes and several foreign ids. Every accessor only
 * stores or returns its field. No value is validated, defaulted or derived from another, so all
 * fields start null and stay as the caller set them. getId, setId and getCodigo override
 * AbstractPojo, so code handling the base type reads this class's id and its BigDecimal codigo.
 */
package br.telnerio.commons.domain.pojo.sped;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.sped.contribuicoes.OrigemCredito;
import br.telnerio.commons.sped.contribuicoes.TipoOperacaoGeradoraContribuicao;

import java.math.BigDecimal;
import java.time.LocalDate;

public class LancamentosGerais extends AbstractPojo {

    /**
     * Identity is read and written through the getId and setId overrides below, and it is
     * independent of codigo.
     */
    private Long id;

    private TipoOperacaoGeradoraContribuicao operacaoGeradoraContribuicao;
    /**
     * This text code is never kept in step with idItem, so changing one leaves the other as it
     * was. The same holds for codigoDoServico and idServico.
     */
    private String codigoDoItem;
    private String codigoDoServico;
    private BigDecimal codigo;
    /**
     * idParticipante and codigoParticipante are set separately, and nothing here checks that they
     * refer to the same participant.
     */
    private Long idParticipante;
    private String codigoParticipante;
    private LocalDate dataOperacao;
    private BigDecimal valorOperacao;
    private CstPisCofins cstPisCofins;
    /**
     * The PIS amount is stored as given and never computed from valorBasePis and aliquotaPis. For
     * example, setting base 1000.00 and rate 1.65 still leaves valorPis null until setValorPis is
     * called.
     */
    private BigDecimal valorBasePis;
    private BigDecimal aliquotaPis;
    private BigDecimal valorPis;
    /**
     * The COFINS fields work the same way: the three are independent, so updating the base does
     * not refresh valorCofins.
     */
    private BigDecimal valorBaseCofins;
    private BigDecimal aliquotaCofins;
    private BigDecimal valorCofins;
    /**
     * This is a whole-number Long, unlike the BigDecimal amounts above.
     */
    private Long baseCalculoCredito;
    private OrigemCredito origemCredito;
    /**
     * codigoConta and codigoCentroCusto are free text. idContaContabil is a separate numeric link
     * and is not derived from codigoConta.
     */
    private String codigoConta;
    private String codigoCentroCusto;
    private String descricaoOperacao;
    private Long idItem;
    private Long idServico;
    /**
     * This is a nullable Long with no default, like the other foreign ids here.
     */
    private Long idFilial;
    private Long idContaContabil;
    private Long idReceitaSemContribuicao;

    public Long getIdItem() {
        return idItem;
    }

    public void setIdItem(Long idItem) {
        this.idItem = idItem;
    }

    /**
     * Overrides AbstractPojo's getCodigo, so generic base-class code receives the BigDecimal
     * stored by setCodigo. It stays null until setCodigo is called.
     */
    @Override
    public BigDecimal getCodigo() {
        return codigo;
    }

    public void setCodigo(BigDecimal codigo) {
        this.codigo = codigo;
    }

    public TipoOperacaoGeradoraContribuicao getOperacaoGeradoraContribuicao() {
        return operacaoGeradoraContribuicao;
    }

    public String getCodigoParticipante() {
        return codigoParticipante;
    }

    public void setCodigoParticipante(String codigoParticipante) {
        this.codigoParticipante = codigoParticipante;
    }

    public void setOperacaoGeradoraContribuicao(TipoOperacaoGeradoraContribuicao operacaoGeradoraContribuicao) {
        this.operacaoGeradoraContribuicao = operacaoGeradoraContribuicao;
    }

    public Long getIdParticipante() {
        return idParticipante;
    }

    public void setIdParticipante(Long idParticipante) {
        this.idParticipante = idParticipante;
    }

    public String getCodigoDoItem() {
        return codigoDoItem;
    }

    public void setCodigoDoItem(String codigoDoItem) {
        this.codigoDoItem = codigoDoItem;
    }

    public String getCodigoDoServico() {
        return codigoDoServico;
    }

    public void setCodigoDoServico(String codigoDoServico) {
        this.codigoDoServico = codigoDoServico;
    }

    public Long getIdServico() {
        return idServico;
    }

    public void setIdServico(Long idServico) {
        this.idServico = idServico;
    }

    public LocalDate getDataOperacao() {
        return dataOperacao;
    }

    public void setDataOperacao(LocalDate dataOperacao) {
        this.dataOperacao = dataOperacao;
    }

    public BigDecimal getValorOperacao() {
        return valorOperacao;
    }

    public void setValorOperacao(BigDecimal valorOperacao) {
        this.valorOperacao = valorOperacao;
    }

    public CstPisCofins getCstPisCofins() {
        return cstPisCofins;
    }

    public void setCstPisCofins(CstPisCofins cstPisCofins) {
        this.cstPisCofins = cstPisCofins;
    }

    public BigDecimal getValorBasePis() {
        return valorBasePis;
    }

    public void setValorBasePis(BigDecimal valorBasePis) {
        this.valorBasePis = valorBasePis;
    }

    public BigDecimal getAliquotaPis() {
        return aliquotaPis;
    }

    public void setAliquotaPis(BigDecimal aliquotaPis) {
        this.aliquotaPis = aliquotaPis;
    }

    public BigDecimal getValorPis() {
        return valorPis;
    }

    public void setValorPis(BigDecimal valorPis) {
        this.valorPis = valorPis;
    }

    public BigDecimal getValorBaseCofins() {
        return valorBaseCofins;
    }

    public void setValorBaseCofins(BigDecimal valorBaseCofins) {
        this.valorBaseCofins = valorBaseCofins;
    }

    public BigDecimal getAliquotaCofins() {
        return aliquotaCofins;
    }

    public void setAliquotaCofins(BigDecimal aliquotaCofins) {
        this.aliquotaCofins = aliquotaCofins;
    }

    public BigDecimal getValorCofins() {
        return valorCofins;
    }

    public void setValorCofins(BigDecimal valorCofins) {
        this.valorCofins = valorCofins;
    }

    public Long getBaseCalculoCredito() {
        return baseCalculoCredito;
    }

    public void setBaseCalculoCredito(Long baseCalculoCredito) {
        this.baseCalculoCredito = baseCalculoCredito;
    }

    public OrigemCredito getOrigemCredito() {
        return origemCredito;
    }

    public void setOrigemCredito(OrigemCredito origemCredito) {
        this.origemCredito = origemCredito;
    }

    public String getCodigoConta() {
        return codigoConta;
    }

    public void setCodigoConta(String codigoConta) {
        this.codigoConta = codigoConta;
    }

    public String getCodigoCentroCusto() {
        return codigoCentroCusto;
    }

    public void setCodigoCentroCusto(String codigoCentroCusto) {
        this.codigoCentroCusto = codigoCentroCusto;
    }

    public String getDescricaoOperacao() {
        return descricaoOperacao;
    }

    public void setDescricaoOperacao(String descricaoOperacao) {
        this.descricaoOperacao = descricaoOperacao;
    }

    /**
     * Overrides the base accessor and returns the id field as is, which is null for a record that
     * has not been given one.
     */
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

    public Long getIdContaContabil() {
        return idContaContabil;
    }

    public void setIdContaContabil(Long idContaContabil) {
        this.idContaContabil = idContaContabil;
    }

    public Long getIdReceitaSemContribuicao() {
        return idReceitaSemContribuicao;
    }

    public void setIdReceitaSemContribuicao(Long idReceitaSemContribuicao) {
        this.idReceitaSemContribuicao = idReceitaSemContribuicao;
    }
}
