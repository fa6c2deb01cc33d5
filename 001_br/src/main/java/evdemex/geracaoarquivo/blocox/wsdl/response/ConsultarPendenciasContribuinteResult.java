/*
 * XStream mapping of a ConsultarPendenciasContribuinteResult element whose
 * RespostaConsultarPendenciasContribuinte child is read into a
 * RetornoConsultaPendenciaContribuinte.
 */
package evdemex.geracaoarquivo.blocox.wsdl.response;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ConsultarPendenciasContribuinteResult")
public class ConsultarPendenciasContribuinteResult {

    /**
     * The field name differs from the element name, so this alias is what binds them.
     */
    @XStreamAlias("RespostaConsultarPendenciasContribuinte")
    private RetornoConsultaPendenciaContribuinte retornoConsultaPendenciaContribuinte;

    public RetornoConsultaPendenciaContribuinte getRetornoConsultaPendenciaContribuinte() {
        return retornoConsultaPendenciaContribuinte;
    }
}
