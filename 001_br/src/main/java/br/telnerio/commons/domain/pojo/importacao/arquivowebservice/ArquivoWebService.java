/*
 * Root object that XStream maps to the webservices element. It holds a service type enum and the
 * repeated ambiente nodes, each an Ambiente that in turn holds Autorizadora entries. The ambientes
 * getter creates an empty list when none was read, so callers can iterate or add without a null
 * check.
 */
package br.telnerio.commons.domain.pojo.importacao.arquivowebservice;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.TipoServicoWebService;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

@XStreamAlias(value = "webservices")
public class ArquivoWebService {

    /**
     * The enum is read and written through XStreamEnumConverter instead of XStream's built-in enum
     * handling.
     */
    @XStreamConverter(value = XStreamEnumConverter.class)
    private TipoServicoWebService tipo;

    @XStreamImplicit(itemFieldName = "ambiente")
    private List<Ambiente> ambientes;

    public List<Ambiente> getAmbientes() {
        if (this.ambientes == null) {
            this.ambientes = new ArrayList<>();
        }

        return ambientes;
    }

    public void setAmbientes(List<Ambiente> ambientes) {
        this.ambientes = ambientes;
    }

    public TipoServicoWebService getTipo() {
        return tipo;
    }

    public void setTipo(TipoServicoWebService tipo) {
        this.tipo = tipo;
    }

}
