/*
 * XStream-mapped holder for toll voucher data in an MDF-e. It keeps a list of devices, written as
 * repeated "disp" elements, and a vehicle combination category that XStreamEnumConverter turns
 * into XML text. Callers either build it empty and use the setters or pass the device list to the
 * constructor.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.manifesto.CategoriaCombinacaoVeicular;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

public class ValePedagioMDFE {

    /**
     * Implicit collection: each item becomes its own "disp" element with no wrapping list element,
     * and a null list writes no elements.
     */
    @XStreamImplicit(itemFieldName = "disp")
    private List<DispositivoValePedagioMDFE> dispositivos;

    @XStreamAlias("categCombVeic")
    @XStreamConverter(value = XStreamEnumConverter.class)
    private CategoriaCombinacaoVeicular categoriaCombinacaoVeicular;

    public ValePedagioMDFE() {
        super();
    }

    /**
     * Keeps the caller's list reference as is, so later changes to that list show up here.
     */
    public ValePedagioMDFE(final List<DispositivoValePedagioMDFE> dispositivosCopia) {
        super();
        this.dispositivos = dispositivosCopia;
    }

    public List<DispositivoValePedagioMDFE> getDispositivos() {
        return this.dispositivos;
    }

    public void setDispositivos(final List<DispositivoValePedagioMDFE> dispositivos) {
        this.dispositivos = dispositivos;
    }

    public CategoriaCombinacaoVeicular getCategoriaCombinacaoVeicular() {
        return categoriaCombinacaoVeicular;
    }

    public void setCategoriaCombinacaoVeicular(CategoriaCombinacaoVeicular categoriaCombinacaoVeicular) {
        this.categoriaCombinacaoVeicular = categoriaCombinacaoVeicular;
    }
}
