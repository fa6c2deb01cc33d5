/*
 * XStream mapping of a ReprocessarArquivoResponse element that wraps one ReprocessarArquivoResult,
 * exposed through a getter only.
 */
package evdemex.geracaoarquivo.blocox.wsdl.response;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ReprocessarArquivoResponse")
public class ReprocessarArquivoResponse {

    @XStreamAlias("ReprocessarArquivoResult")
    private ReprocessarArquivoResult reprocessarArquivoResult;

    public ReprocessarArquivoResult getReprocessarArquivoResult() {
        return reprocessarArquivoResult;
    }
}
