/*
 * Writes a single UTF-8 file listing every comanda number the snapshot reports as available, for
 * the Blantech turnstile model. The target file is fixed once in the constructor. Each call to
 * gerarEscreverXML rebuilds the whole text from the current snapshot and hands it to
 * escreverArquivoUtf8 from CatracaXMLCommon.
 */
package evlarix.catraca;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsMunicipio;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;

import evdemex.helper.FinanceiroHelper;

@SuppressFBWarnings("DMI_HARDCODED_ABSOLUTE_FILENAME")
public class CatracaBlantech extends CatracaXMLCommon {

    public final static String DIRETORIO_XML_PADRAO = "";
    private File arquivoXml;

    public CatracaBlantech(Filial filial, Long numeroInicial, Long numeroFinal, String diretorioXmls) {
        super(filial, numeroInicial, numeroFinal);

        String diretorio = diretorioXmls;

        // A null or empty directory falls back to DIRETORIO_XML_PADRAO, so arquivoXml is always
        // built. CatracaFactory already rejects such values for the Blantech model before reaching
        // this constructor.
        if (Util.stringNullOrEmpty(diretorio)) {
            diretorio = DIRETORIO_XML_PADRAO;
        }

        arquivoXml = new File(diretorio, FinanceiroHelper.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void gerarEscreverXML(SnapshotComandas snapshot) throws UnicoMensagemUsuarioException {
        StringBuilder sb = new StringBuilder();
        sb.append(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""));
        sb.append(FinanceiroHelper.IiIIiiiiiiIiiI(""));

        // One fixed-text entry is added per available number, in the order getDisponiveis returns
        // them. An empty list still produces the opening and closing text.
        for (Long numero : snapshot.getDisponiveis()) {
            sb.append(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""));
            sb.append(FinanceiroHelper.IiIIiiiiiiIiiI(""));
            sb.append(numero);
            sb.append(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""));
        }

        sb.append(FinanceiroHelper.IiIIiiiiiiIiiI(""));

        escreverArquivoUtf8(sb.toString(), arquivoXml);
    }

}
