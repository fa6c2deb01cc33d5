/*
 * XStream mapping of a ConsultarProcessamentoArquivoResponse element that wraps one
 * ConsultarProcessamentoArquivoResult, exposed through a getter only.
 */
package evdemex.geracaoarquivo.blocox.wsdl.response;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ConsultarProcessamentoArquivoResponse")
public class ConsultarProcessamentoArquivoResponse {

    @XStreamAlias("ConsultarProcessamentoArquivoResult")
    private ConsultarProcessamentoArquivoResult consultarProcessamentoArquivoResult;

    public ConsultarProcessamentoArquivoResult getConsultarProcessamentoArquivoResult() {
        return consultarProcessamentoArquivoResult;
    }
}
