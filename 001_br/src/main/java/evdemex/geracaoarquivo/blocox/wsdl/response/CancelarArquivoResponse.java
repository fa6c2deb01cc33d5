/*
 * XStream mapping of a CancelarArquivoResponse element holding a single CancelarArquivoResult
 * child, exposed through a getter only.
 */
package evdemex.geracaoarquivo.blocox.wsdl.response;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("CancelarArquivoResponse")
public class CancelarArquivoResponse {

    @XStreamAlias("CancelarArquivoResult")
    private CancelarArquivoResult cancelarArquivoResult;

    public CancelarArquivoResult getCancelarArquivoResult() {
        return cancelarArquivoResult;
    }
}
