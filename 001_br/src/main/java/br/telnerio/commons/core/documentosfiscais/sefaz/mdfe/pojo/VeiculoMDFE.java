/*
 * Plain XStream-mapped vehicle record for an MDF-e, where each field becomes a child element.
 * @XStreamAlias renames fields whose XML name differs, while placa and tara keep their field
 * names. The owner is a nested element, drivers are repeated "condutor" elements with no wrapper,
 * and the two enum fields pass through XStreamEnumConverter. There is no validation or derived
 * state, and every getter returns exactly what the matching setter stored, including null.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.manifesto.TipoCarroceria;
import br.telnerio.commons.domain.pojo.enuns.manifesto.TipoRodado;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

public class VeiculoMDFE {

    // Código interno do veículo
    @XStreamAlias("cInt")
    private String codigoInterno;

    /**
     * No alias, so XStream writes this as an element named "placa".
     */
    private String placa;

    @XStreamAlias("RENAVAM")
    private String renavam;

    // peso vazio
    private Integer tara;

    /**
     * The capacity fields are boxed Integers, so null is allowed; XStream omits a null field
     * rather than writing zero.
     */
    @XStreamAlias("capKG")
    private Integer capacidadeKG;

    @XStreamAlias("capM3")
    private Integer capacidadeM3;

    @XStreamAlias("prop")
    private ProprietarioVeiculoMDFE proprietario;

    /**
     * Implicit list: every driver becomes a sibling "condutor" element inside the vehicle element,
     * and an empty or null list writes none.
     */
    @XStreamImplicit(itemFieldName = "condutor")
    private List<CondutorVeiculoMDFE> condutores;

    /**
     * Both enum fields rely on XStreamEnumConverter for their XML text rather than XStream's
     * default enum handling.
     */
    @XStreamAlias("tpRod")
    @XStreamConverter(value = XStreamEnumConverter.class)
    private TipoRodado tipoRodado;

    @XStreamAlias("tpCar")
    @XStreamConverter(value = XStreamEnumConverter.class)
    private TipoCarroceria tipoCarroceria;

    /**
     * Holds the state code as a plain string written to the "UF" element; nothing here checks its
     * format.
     */
    @XStreamAlias("UF")
    private String ufVeiculoLicenciado;

    public String getCodigoInterno() {
        return this.codigoInterno;
    }

    public void setCodigoInterno(final String codigoInterno) {
        this.codigoInterno = codigoInterno;
    }

    public String getPlaca() {
        return this.placa;
    }

    public void setPlaca(final String placa) {
        this.placa = placa;
    }

    public Integer getTara() {
        return this.tara;
    }

    public void setTara(final Integer tara) {
        this.tara = tara;
    }

    public Integer getCapacidadeKG() {
        return this.capacidadeKG;
    }

    public void setCapacidadeKG(final Integer capacidadeKG) {
        this.capacidadeKG = capacidadeKG;
    }

    public Integer getCapacidadeM3() {
        return this.capacidadeM3;
    }

    public void setCapacidadeM3(final Integer capacidadeM3) {
        this.capacidadeM3 = capacidadeM3;
    }

    public ProprietarioVeiculoMDFE getProprietario() {
        return this.proprietario;
    }

    public void setProprietario(final ProprietarioVeiculoMDFE proprietario) {
        this.proprietario = proprietario;
    }

    /**
     * Returns the stored list itself, so a caller who edits it changes this vehicle's drivers.
     */
    public List<CondutorVeiculoMDFE> getCondutores() {
        return this.condutores;
    }

    public void setCondutores(final List<CondutorVeiculoMDFE> condutores) {
        this.condutores = condutores;
    }

    public TipoRodado getTipoRodado() {
        return this.tipoRodado;
    }

    public void setTipoRodado(final TipoRodado tipoRodado) {
        this.tipoRodado = tipoRodado;
    }

    public TipoCarroceria getTipoCarroceria() {
        return this.tipoCarroceria;
    }

    public void setTipoCarroceria(final TipoCarroceria tipoCarroceria) {
        this.tipoCarroceria = tipoCarroceria;
    }

    public String getUfVeiculoLicenciado() {
        return this.ufVeiculoLicenciado;
    }

    public void setUfVeiculoLicenciado(final String ufVeiculoLicenciado) {
        this.ufVeiculoLicenciado = ufVeiculoLicenciado;
    }

    public String getRenavam() {
        return this.renavam;
    }

    public void setRenavam(final String renavam) {
        this.renavam = renavam;
    }

}
