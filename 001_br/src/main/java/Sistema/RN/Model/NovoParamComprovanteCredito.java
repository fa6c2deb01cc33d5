/*
 * Builds the parameters for a credit receipt from the PDV's printers and configuration. getIt
 * takes column widths from the non-fiscal printer when there is one, and from the fiscal printer
 * otherwise. It then turns five integer settings into booleans, where only the value 1 means true.
 * The PdvControl singleton is captured once, but printers and settings are read again on each
 * getIt call.
 */
package Sistema.RN.Model;

import Sistema.Control.PdvControl;
import Sistema.Control.Selfcheckout.Gourmet.CombinacaoAplicada;
import Sistema.MEI.ImpressaoComprovanteMei;

import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ColunaImpressora;

import evdemex.pdv.comprovantes.ComprovanteCreditoParam;

public class NovoParamComprovanteCredito {

    /**
     * Captured in the constructor, so every getIt call on this instance reads from the same
     * controller.
     */
    private PdvControl pc;

    public NovoParamComprovanteCredito() {
        pc = PdvControl.getPdvControl();
    }

    public ComprovanteCreditoParam getIt() {

        ComprovanteCreditoParam param = new ComprovanteCreditoParam();

        // When both printers exist, the non-fiscal one wins, and it alone supplies the header and
        // sets the non-fiscal flag.
        if (pc.getImpressoraNaoFiscal() != null) {
            param.setImpressoraNaoFiscal(true);
            param.setCabecalho(pc.getImpressoraNaoFiscal().getCabecalho());
            param.setColunaImpressora(pc.getImpressoraNaoFiscal().getColunasImpressora());
        } else if (pc.getImpressoraFiscal() != null) {
            int numeroColunas = pc.getImpressoraFiscal().getNumeroColunas();
            param.setColunaImpressora(new ColunaImpressora(numeroColunas, numeroColunas, numeroColunas));
        }

        // Each setting is compared with 1, so 0, 2 or any other value gives false. The
        // two-argument getInt calls pass 0 as their default, and the one-argument calls pass none.
        param.setImprimirCodigoBarra((pc.getConfiguracao().getInt(CombinacaoAplicada.IIiiIiiIIiIi(""), 0) == 1 ? true : false));
        param.setImprimirItens((pc.getConfiguracao().getInt(ImpressaoComprovanteMei.IIiiIiiIIiIi("")) == 1 ? true : false));
        param.setImprimirNotaPromissoria((pc.getConfiguracao().getInt(CombinacaoAplicada.IIiiIiiIIiIi("")) == 1 ? true : false));
        param.setImprimirLimiteCredito((pc.getConfiguracao().getInt(ImpressaoComprovanteMei.IIiiIiiIIiIi(""), 0) == 1 ? true : false));
        param.setOcultarDadosSensiveis((pc.getConfiguracao().getInt(CombinacaoAplicada.IIiiIiiIIiIi("")) == 1 ? true : false));

        return param;
    }

    // Decodes a string by XOR-ing its characters, from the end, alternately with two keys.
    public static String IIiiIiiIIiIi(Object encoded) {
        String string = (String) encoded;
        int length = string.length();
        char[] cArray = new char[length];
        int nextKey = 5 << 4 ^ (2 << 2 ^ 3);
        int lastKey = 5 << 4 ^ 5;
        int index = length - 1;
        // Same scheme as the other fixed-key helpers: the pass runs from the end of the string,
        // and positions alternate between lastKey and nextKey.
        while (index >= 0) {
            cArray[index] = (char) (string.charAt(index) ^ lastKey);
            index--;
            if (index < 0) {
                break;
            }
            cArray[index] = (char) (string.charAt(index) ^ nextKey);
            index--;
        }
        return new String(cArray);
    }


    /**
     * Both helpers only cast the argument to String and throw ClassCastException for any other
     * type.
     */
    public static String decodifica(Object texto) {
        return (String) texto;
    }

    public static String getTexto(Object texto) {
        return (String) texto;
    }
}
