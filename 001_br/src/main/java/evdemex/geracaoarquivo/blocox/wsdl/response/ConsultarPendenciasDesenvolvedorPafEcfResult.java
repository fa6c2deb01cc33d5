/*
 * XStream mapping of a ConsultarPendenciasDesenvolvedorPafEcfResult element whose
 * RespostaConsultarPendenciasDesenvolvedorPafEcf child is read into a
 * RetornoConsultaPendenciaDesenvolvedor.
 */
package evdemex.geracaoarquivo.blocox.wsdl.response;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ConsultarPendenciasDesenvolvedorPafEcfResult")
public class ConsultarPendenciasDesenvolvedorPafEcfResult {

    /**
     * The alias binds the differently named element to this field.
     */
    @XStreamAlias("RespostaConsultarPendenciasDesenvolvedorPafEcf")
    private RetornoConsultaPendenciaDesenvolvedor retornoConsultaPendenciaDesenvolvedor;

    public RetornoConsultaPendenciaDesenvolvedor getRetornoConsultaPendenciaDesenvolvedor() {
        return retornoConsultaPendenciaDesenvolvedor;
    }
}
