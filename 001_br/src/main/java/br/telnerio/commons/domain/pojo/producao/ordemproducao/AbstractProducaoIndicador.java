/*
 * Holds one indicator row of a production record as a bean: its own id and the idProducaoIndicador
 * reference, plus code, description, TipoCampoExtra type and mask fields that carry @BDTransient.
 * FichaTecnicaIndicador extends it with the id of the operation that owns the indicator.
 */
package br.telnerio.commons.domain.pojo.producao.ordemproducao;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.TipoCampoExtra;

@SuppressWarnings("unused")
public class AbstractProducaoIndicador extends AbstractPojo {

    private Long id;
    private Long idProducaoIndicador;
    @BDTransient private String codigoIndicador;
    @BDTransient private String descricaoIndicador;
    @BDTransient private TipoCampoExtra tipoIndicador;
    @BDTransient private String mascaraIndicador;


    /**
     * getId and setId override the AbstractPojo accessors and read and write the id field declared
     * in this class.
     */
    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdProducaoIndicador() {
        return idProducaoIndicador;
    }

    public void setIdProducaoIndicador(Long idProducaoIndicador) {
        this.idProducaoIndicador = idProducaoIndicador;
    }

    public String getCodigoIndicador() {
        return codigoIndicador;
    }

    public void setCodigoIndicador(String codigoIndicador) {
        this.codigoIndicador = codigoIndicador;
    }

    public String getDescricaoIndicador() {
        return descricaoIndicador;
    }

    public void setDescricaoIndicador(String descricaoIndicador) {
        this.descricaoIndicador = descricaoIndicador;
    }

    public TipoCampoExtra getTipoIndicador() {
        return tipoIndicador;
    }

    public void setTipoIndicador(TipoCampoExtra tipoIndicador) {
        this.tipoIndicador = tipoIndicador;
    }

    public String getMascaraIndicador() {
        return mascaraIndicador;
    }

    public void setMascaraIndicador(String mascaraIndicador) {
        this.mascaraIndicador = mascaraIndicador;
    }
}
