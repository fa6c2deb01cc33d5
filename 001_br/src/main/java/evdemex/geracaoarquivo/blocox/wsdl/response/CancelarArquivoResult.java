/*
 * Holds the maintenance reply unmarshalled by XStream from a CancelarArquivoResult element and
 * exposes its nested RespostaManutencao child.
 */
package evdemex.geracaoarquivo.blocox.wsdl.response;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("CancelarArquivoResult")
public class CancelarArquivoResult {

    @XStreamAlias("RespostaManutencao")
    RetornoManutencaoArquivoBlocoX retornoManutencaoArquivoBlocoX;

    public RetornoManutencaoArquivoBlocoX getRetornoManutencaoArquivoBlocoX() {
        return retornoManutencaoArquivoBlocoX;
    }

    /**
     * Plain cast to String: null returns null, and any other type throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
