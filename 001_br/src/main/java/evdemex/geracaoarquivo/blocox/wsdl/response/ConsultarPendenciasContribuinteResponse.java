package evdemex.geracaoarquivo.blocox.wsdl.response;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ConsultarPendenciasContribuinteResponse")
public class ConsultarPendenciasContribuinteResponse {

    @XStreamAlias("ConsultarPendenciasContribuinteResult")
    ConsultarPendenciasContribuinteResult consultarPendenciasContribuinteResult;

    public ConsultarPendenciasContribuinteResult getConsultarPendenciasContribuinteResult() {
        return consultarPendenciasContribuinteResult;
    }
}
