/*
 * Prints restaurant document lines on the PDV's non-fiscal printer when it has one, joining them
 * with the platform line separator. Otherwise the lines go to a management report on the ECF,
 * using the report code taken from configuration. The boolean result tells the caller whether
 * printing succeeded.
 */
package Requisitos.RN;

import Sistema.Control.PdvControl;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;

import java.util.List;

/**
 * Impressao de documentos do restaurante (pedidos, contas): na impressora nao fiscal, quando o PDV tem uma;
 * senao num relatorio gerencial do ECF.
 */
public final class ImprimeGerencial {

    private ImprimeGerencial() {
    }

    public static boolean imprimirDocumentoEvlarix(PdvControl pc, List<String> linhas) {
        // Null or empty input returns false without touching any printer.
        if (Util.collectionNullOrEmpty(linhas)) {
            return false;
        }
        if (pc.getImpressoraNaoFiscal() != null) {
            try {
                pc.getImpressoraNaoFiscal().imprimir(String.join(System.lineSeparator(), linhas));
                return true;
            } catch (UnicoMensagemUsuarioException e) {
                // A non-fiscal printer failure is logged and returns false; it does not fall back
                // to the ECF report.
                pc.getLog().escreveErro(IIiiIiiIIiIi(""), e);
                return false;
            }
        }
        String codigo = pc.getConfiguracao().getCodigoRelatorioGerencial(IIiiIiiIIiIi(""));
        return pc.getImpressoraFiscalUtil().imprimeRelatorioGerencial(codigo, linhas);
    }

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
