/*
 * Locates the XSD schema for each kind of Bloco X file as a classpath resource. getXsdArquivo maps
 * the file type to a schema file name and prefixes it with one of two folder paths chosen by the
 * flag through getCaminho. The result comes from Class.getResource, so it is null when no resource
 * exists at that path.
 */
package evdemex.geracaoarquivo.blocox.transmissao;

import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoArquivoBlocoX;

import java.net.URL;

public class BlocoXValidadorXML {

    private static final String XSD_CAMINHO_ONLINE = "";
    private static final String XSD_CAMINHO_LOCAL = "/documentosfiscais/sefaz/blocox/xsd/";

    public static final String XSD_REDUCAOZ = "reducaoz.xsd";
    public static final String XSD_ESTOQUE = "estoque.xsd";
    public static final String XSD_MANUTENCAO = "blocoxmanutencao.xsd";
    public static final String XSD_HISTORICO_ARQUIVO = "blocoxconsultarhistoricoarquivo.xsd";
    public static final String XSD_LISTAR_ARQUIVOS = "blocoxlistararquivos.xsd";
    public static final String XSD_DOWNLOAD_ARQUIVO = "blocoxdownloadarquivo.xsd";
    public static final String XSD_CONSULTA_PENDENCIA_CONTRIBUINTE = "blocoxconsultarpendenciascontribuinte.xsd";
    public static final String XSD_CONSULTA_PENDENCIA_DESENVOLVEDOR = "blocoxconsultarpendenciasdesenvolvedorpafecf.xsd";

    private static String getCaminho(boolean isOnline) {
        // A true flag selects XSD_CAMINHO_LOCAL and false selects XSD_CAMINHO_ONLINE.
        if (isOnline) {
            return XSD_CAMINHO_LOCAL;
        } else {
            return XSD_CAMINHO_ONLINE;
        }
    }

    public static URL getXsdArquivo(TipoArquivoBlocoX tipo, boolean isOnline) {
        // A null type throws NullPointerException at the switch.
        switch (tipo) {
            case REDUCAOZ:
                // Example: REDUCAOZ with true resolves
                // /documentosfiscais/sefaz/blocox/xsd/reducaoz.xsd from the classpath root,
                // because the path begins with a slash.
                return BlocoXValidadorXML.class.getResource(getCaminho(isOnline) + XSD_REDUCAOZ);
            case ESTOQUE:
                return BlocoXValidadorXML.class.getResource(getCaminho(isOnline) + XSD_ESTOQUE);
            case HISTORICO_ARQUIVO:
                return BlocoXValidadorXML.class.getResource(getCaminho(isOnline) + XSD_HISTORICO_ARQUIVO);
            case LISTAR_ARQUIVOS:
                return BlocoXValidadorXML.class.getResource(getCaminho(isOnline) + XSD_LISTAR_ARQUIVOS);
            case DOWNLOAD_ARQUIVO:
                return BlocoXValidadorXML.class.getResource(getCaminho(isOnline) + XSD_DOWNLOAD_ARQUIVO);
            case CONSULTA_PENDENCIA_CONTRIBUINTE:
                return BlocoXValidadorXML.class.getResource(getCaminho(isOnline) + XSD_CONSULTA_PENDENCIA_CONTRIBUINTE);
            case CONSULTA_PENDENCIA_DESENVOLVEDOR:
                return BlocoXValidadorXML.class.getResource(getCaminho(isOnline) + XSD_CONSULTA_PENDENCIA_DESENVOLVEDOR);
            // Any type without its own case falls back to the maintenance schema, so a constant
            // added to TipoArquivoBlocoX needs a case here or it silently gets
            // blocoxmanutencao.xsd.
            default:
                return BlocoXValidadorXML.class.getResource(getCaminho(isOnline) + XSD_MANUTENCAO);
        }
    }
}
