/*
 * Writes one small UTF-8 file per comanda state change for the Factory SI model. It writes a file
 * for each number that became occupied, using event char 'C', then one for each number released,
 * using 'L'. Each file name and body are formatted from the number and the event char. The
 * directory is used exactly as given, with no fallback.
 */
package evlarix.catraca;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoInformacoesIBSCBS;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Filial;

import java.io.File;
import java.util.List;

import evdemex.servidor.sat.funcoes.ExtratoCfeFactory;

public class CatracaFactorySI extends CatracaXMLCommon {

    private final static char EVENTO_EM_CONSUMO = 'C';
    private final static char EVENTO_LIVRE = 'L';
    private String diretorioXml;

    public CatracaFactorySI(Filial filial, Long numeroInicial, Long numeroFinal, String diretorioXmls) {
        super(filial, numeroInicial, numeroFinal);

        this.diretorioXml = diretorioXmls;
    }

    @Override
    protected void gerarEscreverXML(SnapshotComandas snapshot) throws UnicoMensagemUsuarioException {
        // Occupied events are always written before released ones.
        escreverEventos(snapshot.getOcuparam(), EVENTO_EM_CONSUMO);
        escreverEventos(snapshot.getLiberaram(), EVENTO_LIVRE);
    }

    private void escreverEventos(List<Long> eventos, char tipo) throws UnicoMensagemUsuarioException {
        for (Long numero : eventos) {
            String nome = String.format(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), numero, tipo);

            File arquivo = new File(diretorioXml, nome);

            // Uses the four-argument escreverArquivoUtf8 overload, passing two helper-supplied
            // strings alongside the generated body and target file.
            escreverArquivoUtf8(getXml(tipo, numero), arquivo, ExtratoCfeFactory.IiIIiiiiiiIiiI(""), GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""));
        }
    }

    private String getXml(char tipo, Long numero) {
        StringBuilder sb = new StringBuilder();
        sb.append(ExtratoCfeFactory.IiIIiiiiiiIiiI(""));
        sb.append(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""));
        sb.append(ExtratoCfeFactory.IiIIiiiiiiIiiI(""));
        sb.append(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""));
        sb.append(ExtratoCfeFactory.IiIIiiiiiiIiiI(""));
        sb.append(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""));
        sb.append(ExtratoCfeFactory.IiIIiiiiiiIiiI(""));
        sb.append(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""));
        sb.append(ExtratoCfeFactory.IiIIiiiiiiIiiI(""));
        sb.append(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""));
        ExtratoCfeFactory.IiIIiiiiiiIiiI("");
        // This is the only variable part of the body: the event char and the number, in that
        // order, formatted between fixed pieces.
        sb.append(String.format(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), tipo, numero));
        sb.append(ExtratoCfeFactory.IiIIiiiiiiIiiI(""));
        sb.append(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""));

        return sb.toString();
    }

}
