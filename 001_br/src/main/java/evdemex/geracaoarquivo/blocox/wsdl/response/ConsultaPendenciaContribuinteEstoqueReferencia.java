/*
 * XStream mapping of one Referencia element: its DataReferencia and the BlocoXPendencia items
 * listed under Pendencias.
 */
package evdemex.geracaoarquivo.blocox.wsdl.response;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDate;
import java.util.List;

import evdemex.geracaoarquivo.blocox.BlocoXPendencia;

@XStreamAlias("Referencia")
public class ConsultaPendenciaContribuinteEstoqueReferencia {

    /**
     * Parsed with XStreamLocalDateConverter, so the element text has to match that converter's
     * date format; the field is null when the element is missing.
     */
    @XStreamAlias("DataReferencia")
    @XStreamConverter(XStreamLocalDateConverter.class)
    private LocalDate dataReferencia;

    /**
     * Not implicit, so the items sit inside a Pendencias wrapper element, each read as a
     * BlocoXPendencia.
     */
    @XStreamAlias("Pendencias")
    private List<BlocoXPendencia> pendencias;

    public LocalDate getDataReferencia() {
        return dataReferencia;
    }

    public List<BlocoXPendencia> getPendencias() {
        return pendencias;
    }
}
