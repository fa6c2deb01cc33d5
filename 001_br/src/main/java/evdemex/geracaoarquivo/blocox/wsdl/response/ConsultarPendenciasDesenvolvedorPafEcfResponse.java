package evdemex.geracaoarquivo.blocox.wsdl.response;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ConsultarPendenciasDesenvolvedorPafEcfResponse")
public class ConsultarPendenciasDesenvolvedorPafEcfResponse {

    @XStreamAlias("ConsultarPendenciasDesenvolvedorPafEcfResult")
    private ConsultarPendenciasDesenvolvedorPafEcfResult consultarPendenciasDesenvolvedorPafEcfResult;

    public ConsultarPendenciasDesenvolvedorPafEcfResult getConsultarPendenciasDesenvolvedorPafEcfResult() {
        return consultarPendenciasDesenvolvedorPafEcfResult;
    }
}
