/*
 * Groups the transport block of an NF-e for XStream. The freight mode goes through the enum
 * converter, the carrier sits under transporta, the vehicle under veicTransp, and the package
 * volumes appear as repeated vol elements. The constructors only call the setters, so building
 * with a freight mode, and optionally a carrier, gives the same object as setting those fields one
 * by one.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

public class InformacaoTransporteNFE {

    /**
     * <pre>
     * Modalidade do frete
     * </pre>
     */
    @XStreamAlias("modFrete")
    @XStreamConverter(XStreamEnumConverter.class)
    private TipoFrete tipoFrete;

    @XStreamAlias("transporta")
    private TransportadoraNFE transportadora;

    @XStreamAlias("veicTransp")
    private VeiculoTransportadoraNFE veiculoTransportadoraNFE;
    
    /**
     * This is an implicit list, so each volume is written as its own vol element with no wrapping
     * tag. The class never creates the list itself, so getVolumesTransportadoraNFE can return
     * null.
     */
    @XStreamImplicit(itemFieldName="vol")
    private List<VolumeTransportadoraNFE> volumesTransportadoraNFE;
    
    public InformacaoTransporteNFE() {
    }

    public InformacaoTransporteNFE(TipoFrete tipoFrete, TransportadoraNFE transportadora) {
        setTipoFrete(tipoFrete);
        setTransportadora(transportadora);
    }

    /**
     * Sets only the freight mode; the carrier, vehicle and volumes stay null.
     */
    public InformacaoTransporteNFE(TipoFrete tipoFreteInformado) {
        setTipoFrete(tipoFreteInformado);
    }

    public TipoFrete getTipoFrete() {
        return tipoFrete;
    }

    public void setTipoFrete(TipoFrete tipoFrete) {
        this.tipoFrete = tipoFrete;
    }

    public TransportadoraNFE getTransportadora() {
        return transportadora;
    }

    public void setTransportadora(TransportadoraNFE transportadora) {
        this.transportadora = transportadora;
    }

    public VeiculoTransportadoraNFE getVeiculoTransportadoraNFE() {
        return veiculoTransportadoraNFE;
    }

    public void setVeiculoTransportadoraNFE(VeiculoTransportadoraNFE veiculoTransportadoraNFE) {
        this.veiculoTransportadoraNFE = veiculoTransportadoraNFE;
    }

    public List<VolumeTransportadoraNFE> getVolumesTransportadoraNFE() {
        return volumesTransportadoraNFE;
    }

    public void setVolumesTransportadoraNFE(List<VolumeTransportadoraNFE> volumesTransportadoraNFE) {
        this.volumesTransportadoraNFE = volumesTransportadoraNFE;
    }
	
}
