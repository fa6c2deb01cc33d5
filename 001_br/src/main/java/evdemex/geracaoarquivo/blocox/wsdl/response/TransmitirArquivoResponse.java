/*
 * XStream maps the TransmitirArquivoResponse XML element onto this class. Its only content is the
 * nested TransmitirArquivoResult element, which is exposed read-only.
 */
package evdemex.geracaoarquivo.blocox.wsdl.response;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("TransmitirArquivoResponse")
public class TransmitirArquivoResponse {

    @XStreamAlias("TransmitirArquivoResult")
    private TransmitirArquivoResult transmitirArquivoResult;

    public TransmitirArquivoResult getTransmitirArquivoResult() {
        return transmitirArquivoResult;
    }
}
