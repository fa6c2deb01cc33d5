/*
 * Describes a routing rule for financial transactions: which entity and identifier it applies to,
 * the payment method, and the card administrator, payment condition and financial document type
 * ids to use, plus a due term, an instalment flag and a rate. Three display names sit beside the
 * ids under @BDTransient, so they are carried on the object while staying apart from its stored
 * fields. All state is set and read through plain accessors with no validation or cross-field
 * rules.
 */
package br.telnerio.commons.domain.pojo.b2c;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.TransacaoFinanceiraEntidade;
import br.telnerio.commons.domain.pojo.enuns.TransacaoFinanceiraMeioPagamento;

import java.math.BigDecimal;

public class RoteadorTransacaoFinanceira extends AbstractPojo {

    private Long id;
    private String descricao;

    /**
     * Links the rule to a configuration by id only; the object holds no reference to the
     * configuration itself.
     */
    private Long idConfiguracaoEcommerce;

    /**
     * entidade together with identificador names what the rule applies to; both can be null, and
     * nothing here checks that they agree.
     */
    private TransacaoFinanceiraEntidade entidade;
    private String identificador;

    private TransacaoFinanceiraMeioPagamento meioPagamento;
    private Long idAdministradoraCartao;
    private Long idCondicaoPagamento;
    private Long idTipoDocumentoFinanceiro;

    /**
     * Integer, not int, so a missing term stays null instead of 0; callers that unbox it must
     * handle null first.
     */
    private Integer prazoVencimentoFinanceiro;

    /**
     * Primitive boolean, so a fresh instance is not instalment-based until setParcelado(true) is
     * called.
     */
    private boolean parcelado;

    /**
     * Nullable BigDecimal with no scale or range enforced here.
     */
    private BigDecimal taxa;

    @BDTransient
    private String nomeAdministradoraCartao;
    @BDTransient
    private String nomeCondicaoPagamento;
    @BDTransient
    private String nomeTipoDocumentoFinanceiro;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    public TransacaoFinanceiraEntidade getEntidade() {
        return entidade;
    }

    public void setEntidade(final TransacaoFinanceiraEntidade entidade) {
        this.entidade = entidade;
    }

    public String getIdentificador() {
        return identificador;
    }

    public void setIdentificador(final String identificador) {
        this.identificador = identificador;
    }

    public TransacaoFinanceiraMeioPagamento getMeioPagamento() {
        return meioPagamento;
    }

    public void setMeioPagamento(final TransacaoFinanceiraMeioPagamento meioPagamento) {
        this.meioPagamento = meioPagamento;
    }

    public Long getIdAdministradoraCartao() {
        return idAdministradoraCartao;
    }

    public void setIdAdministradoraCartao(final Long idAdministradoraCartao) {
        this.idAdministradoraCartao = idAdministradoraCartao;
    }

    public Long getIdConfiguracaoEcommerce() {
        return idConfiguracaoEcommerce;
    }

    public void setIdConfiguracaoEcommerce(final Long idConfiguracaoEcommerce) {
        this.idConfiguracaoEcommerce = idConfiguracaoEcommerce;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(final String descricao) {
        this.descricao = descricao;
    }

    public Long getIdCondicaoPagamento() {
        return idCondicaoPagamento;
    }

    public void setIdCondicaoPagamento(Long idCondicaoPagamento) {
        this.idCondicaoPagamento = idCondicaoPagamento;
    }

    public Long getIdTipoDocumentoFinanceiro() {
        return idTipoDocumentoFinanceiro;
    }

    public void setIdTipoDocumentoFinanceiro(Long idTipoDocumentoFinanceiro) {
        this.idTipoDocumentoFinanceiro = idTipoDocumentoFinanceiro;
    }

    public String getNomeAdministradoraCartao() {
        return nomeAdministradoraCartao;
    }

    public void setNomeAdministradoraCartao(String nomeAdministradoraCartao) {
        this.nomeAdministradoraCartao = nomeAdministradoraCartao;
    }

    public String getNomeCondicaoPagamento() {
        return nomeCondicaoPagamento;
    }

    public void setNomeCondicaoPagamento(String nomeCondicaoPagamento) {
        this.nomeCondicaoPagamento = nomeCondicaoPagamento;
    }

    public String getNomeTipoDocumentoFinanceiro() {
        return nomeTipoDocumentoFinanceiro;
    }

    public void setNomeTipoDocumentoFinanceiro(String nomeTipoDocumentoFinanceiro) {
        this.nomeTipoDocumentoFinanceiro = nomeTipoDocumentoFinanceiro;
    }

    public Integer getPrazoVencimentoFinanceiro() {
        return prazoVencimentoFinanceiro;
    }

    public void setPrazoVencimentoFinanceiro(final Integer prazoVencimentoFinanceiro) {
        this.prazoVencimentoFinanceiro = prazoVencimentoFinanceiro;
    }

    public boolean isParcelado() {
        return parcelado;
    }

    public void setParcelado(final boolean parcelado) {
        this.parcelado = parcelado;
    }

    public BigDecimal getTaxa() {
        return taxa;
    }

    public void setTaxa(BigDecimal taxa) {
        this.taxa = taxa;
    }

}
