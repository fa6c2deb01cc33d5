/*
 * Mutable bean for one adjustment entry of a tax assessment, extending AbstractPojo and backing
 * its id accessors with a local field. Each other member is a getter and setter pair with no
 * validation, except two getters that fill in a default on first read: getCreditoApuradoAnterior
 * stores BigDecimal.ZERO and getInformacoesAdicionais stores an empty ArrayList when their field
 * is null.
 */
package br.telnerio.commons.domain.pojo.fiscal;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.sped.fiscal.OrigemDocumentoVinculadoIpi;
import br.telnerio.commons.sped.sef.TipoAjusteApuracaoSef;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class ApuracaoImpostoItem extends AbstractPojo {

    private Long id;
    private Long idApuracaoImposto;
    private TipoImposto imposto;
    private BigDecimal valorAjuste;
    private String observacao;
    private Long idAjusteApuracaoImposto;
    private Long idTipoCredito;
    private BigDecimal creditoApuradoAnterior;

    /**
     * Nothing in this class derives this text, descricaoTipoCredito or ajuste from the Long id
     * fields. Changing an id leaves them as they were, so a caller must set each one itself.
     */
    @BDTransient
    private String descricaoAjuste;
    @BDTransient
    private String descricaoTipoCredito;
    @BDTransient
    private AjusteApuracaoImposto ajuste;
    /**
     * Boxed and unchecked here, so null means unset and any int value is accepted.
     */
    private Integer decendioIPI;
    /**
     * ApuracaoImpostoSefItem carries the same type without the mark, and code calling the
     * accessors below compiles with a deprecation warning.
     */
    @Deprecated
    private TipoAjusteApuracaoSef ajusteApuracaoSef;
    private LocalDate data;

    @BDTransient
    private List<ApuracaoImpostoItemAdicional> informacoesAdicionais;

    /**
     * Stored apart from numeroDocumentoVinculadoIpi, and nothing here checks that both are set
     * together.
     */
    private OrigemDocumentoVinculadoIpi origemDocumentoVinculadoIpi;
    private String numeroDocumentoVinculadoIpi;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdApuracaoImposto() {
        return idApuracaoImposto;
    }

    public void setIdApuracaoImposto(Long idApuracaoImposto) {
        this.idApuracaoImposto = idApuracaoImposto;
    }

    public TipoImposto getImposto() {
        return imposto;
    }

    public void setImposto(TipoImposto imposto) {
        this.imposto = imposto;
    }

    public BigDecimal getValorAjuste() {
        return valorAjuste;
    }

    public void setValorAjuste(BigDecimal valorAjuste) {
        this.valorAjuste = valorAjuste;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public Long getIdAjusteApuracaoImposto() {
        return idAjusteApuracaoImposto;
    }

    public void setIdAjusteApuracaoImposto(Long idAjusteApuracaoImposto) {
        this.idAjusteApuracaoImposto = idAjusteApuracaoImposto;
    }

    public Long getIdTipoCredito() {
        return idTipoCredito;
    }

    public void setIdTipoCredito(Long idTipoCredito) {
        this.idTipoCredito = idTipoCredito;
    }

    public String getDescricaoAjuste() {
        return descricaoAjuste;
    }

    public void setDescricaoAjuste(String descricaoAjuste) {
        this.descricaoAjuste = descricaoAjuste;
    }

    public String getDescricaoTipoCredito() {
        return descricaoTipoCredito;
    }

    public void setDescricaoTipoCredito(String descricaoTipoCredito) {
        this.descricaoTipoCredito = descricaoTipoCredito;
    }

    public AjusteApuracaoImposto getAjuste() {
        return ajuste;
    }

    public void setAjuste(AjusteApuracaoImposto ajuste) {
        this.ajuste = ajuste;
    }

    /**
     * Writes zero back into the field rather than only returning it, so the getter never returns
     * null and arithmetic on its result cannot hit a null. After setCreditoApuradoAnterior(null),
     * the next call returns 0 and the field holds 0 again.
     */
    public BigDecimal getCreditoApuradoAnterior() {
        if (creditoApuradoAnterior == null) {
            creditoApuradoAnterior = BigDecimal.ZERO;
        }
        return creditoApuradoAnterior;
    }

    public void setCreditoApuradoAnterior(BigDecimal creditoApuradoAnterior) {
        this.creditoApuradoAnterior = creditoApuradoAnterior;
    }

    public Integer getDecendioIPI() {
        return decendioIPI;
    }

    public void setDecendioIPI(Integer decendioIPI) {
        this.decendioIPI = decendioIPI;
    }

    @Deprecated
    public TipoAjusteApuracaoSef getAjusteApuracaoSef() {
        return ajusteApuracaoSef;
    }

    @Deprecated
    public void setAjusteApuracaoSef(TipoAjusteApuracaoSef ajusteApuracaoSef) {
        this.ajusteApuracaoSef = ajusteApuracaoSef;
    }

    public LocalDate getData() {
        return data;
    }

    public void setData(LocalDate data) {
        this.data = data;
    }

    /**
     * Stores the new list on the field before returning it, so elements added to the returned list
     * stay on this item and later calls give the same list. After setInformacoesAdicionais(null),
     * the next call starts a fresh empty list.
     */
    public List<ApuracaoImpostoItemAdicional> getInformacoesAdicionais() {
        if (informacoesAdicionais == null) {
            this.informacoesAdicionais = new ArrayList<>();
        }
        return informacoesAdicionais;
    }

    /**
     * Keeps the given reference, so later changes the caller makes to that list show through this
     * item.
     */
    public void setInformacoesAdicionais(List<ApuracaoImpostoItemAdicional> informacoesAdicionais) {
        this.informacoesAdicionais = informacoesAdicionais;
    }

    public OrigemDocumentoVinculadoIpi getOrigemDocumentoVinculadoIpi() {
        return origemDocumentoVinculadoIpi;
    }

    public void setOrigemDocumentoVinculadoIpi(OrigemDocumentoVinculadoIpi origemDocumentoVinculadoIpi) {
        this.origemDocumentoVinculadoIpi = origemDocumentoVinculadoIpi;
    }

    public String getNumeroDocumentoVinculadoIpi() {
        return numeroDocumentoVinculadoIpi;
    }

    public void setNumeroDocumentoVinculadoIpi(String numeroDocumentoVinculadoIpi) {
        this.numeroDocumentoVinculadoIpi = numeroDocumentoVinculadoIpi;
    }
}
