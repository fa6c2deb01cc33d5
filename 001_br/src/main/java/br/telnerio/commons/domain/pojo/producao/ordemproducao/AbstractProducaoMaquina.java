/*
 * Bean for one machine-type row of a production record. It holds its own id, the
 * idProducaoTipoMaquina reference, standard time and standard setup time as BigDecimal, and code,
 * description and expected-cost fields marked @BDTransient. FichaTecnicaMaquina extends it with
 * the id of the owning operation.
 */
package br.telnerio.commons.domain.pojo.producao.ordemproducao;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.math.BigDecimal;

@SuppressWarnings("unused")
public class AbstractProducaoMaquina extends AbstractPojo {

    private Long id;
    private Long idProducaoTipoMaquina;
    /**
     * tempoPadrao and tempoSetupPadrao can be null after construction or after a setter call with
     * null. Their getters turn null into zero.
     */
    private BigDecimal tempoPadrao;
    private BigDecimal tempoSetupPadrao;
    @BDTransient private String codigoTipoMaquina;
    @BDTransient private String descricaoTipoMaquina;
    /**
     * custoPrevisto has no zero default, unlike the two times above. It reads as null until it is
     * set.
     */
    @BDTransient private BigDecimal custoPrevisto;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdProducaoTipoMaquina() {
        return idProducaoTipoMaquina;
    }

    public void setIdProducaoTipoMaquina(Long idProducaoTipoMaquina) {
        this.idProducaoTipoMaquina = idProducaoTipoMaquina;
    }

    public BigDecimal getTempoPadrao() {
        // The getter writes BigDecimal.ZERO back into the field, so from the first read on the
        // field holds zero rather than null. Arithmetic on the returned value never meets null.
        // The setup-time getter below follows the same rule.
        if (tempoPadrao == null) tempoPadrao = BigDecimal.ZERO;
        return tempoPadrao;
    }

    public void setTempoPadrao(BigDecimal tempoPadrao) {
        this.tempoPadrao = tempoPadrao;
    }

    public BigDecimal getTempoSetupPadrao() {
        if (tempoSetupPadrao == null) tempoSetupPadrao = BigDecimal.ZERO;
        return tempoSetupPadrao;
    }

    public void setTempoSetupPadrao(BigDecimal tempoSetupPadrao) {
        this.tempoSetupPadrao = tempoSetupPadrao;
    }

    public String getCodigoTipoMaquina() {
        return codigoTipoMaquina;
    }

    public void setCodigoTipoMaquina(String codigoTipoMaquina) {
        this.codigoTipoMaquina = codigoTipoMaquina;
    }

    public String getDescricaoTipoMaquina() {
        return descricaoTipoMaquina;
    }

    public void setDescricaoTipoMaquina(String descricaoTipoMaquina) {
        this.descricaoTipoMaquina = descricaoTipoMaquina;
    }

    public BigDecimal getCustoPrevisto() {
        return custoPrevisto;
    }

    public void setCustoPrevisto(BigDecimal custoPrevisto) {
        this.custoPrevisto = custoPrevisto;
    }
}
