/*
 * Prints a parking voucher when the current sale qualifies, and provides a string decoder keyed on
 * its caller. imprimir reads a configured minimum and compares it with the sale's net value. If
 * the operator confirms, it builds the voucher text: a timestamp for NFC-e/SAT, then a header,
 * then the formatted net value. It prints that text as a managerial report, one list entry per
 * line. decodeString's result depends on which class and method call it.
 */
package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.Model.TotalizadorOperacao;
import Sistema.RN.Operacao.TotalizadoresOperacao;
import Sistema.Util.AutorizaEcf;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;
import java.util.Arrays;

public class ValeEstacionamento {
    public static void imprimir(PdvControl pdv) throws UnicoMensagemUsuarioException {
        final PdvControl pdvControl = pdv;
        TotalizadoresOperacao totalizador = pdvControl.getOperacaoContexto().getTotalizadores();
        
        String string = pdvControl.getConfiguracao().getString(TotalizadorOperacao.decodeString(""), AutorizaEcf.decodeString(""));
        BigDecimal valorMinimo = Util.string2BigDecimal(string, 10, 0);
        
        // A minimum of zero or less turns the voucher off, and reaching the minimum exactly is
        // enough: with a minimum of 50, a net value of 50 prints, while 49.99 does not.
        if (valorMinimo.compareTo(BigDecimal.ZERO) > 0 && totalizador.getValorLiquido().compareTo(valorMinimo) >= 0) {
            // If the operator declines, the method returns without building or printing anything.
            if (!pdvControl.confirma(TotalizadorOperacao.decodeString(""), AutorizaEcf.decodeString(""), TotalizadorOperacao.decodeString(""))) {
                return;
            }
            
            StringBuilder cupom = new StringBuilder(100);
            
            if (pdvControl.isNfceOuSat()) {
                cupom.append(AutorizaEcf.decodeString(""))
                        .append(Util.formataDataHora(DataHoraFactory.getDataHora(),TotalizadorOperacao.decodeString("")))
                        .append(AutorizaEcf.decodeString(""));
            }
            
            String cabecalho = pdvControl.getConfiguracao().getString(TotalizadorOperacao.decodeString(""), "");
            // A null or empty configured header is replaced by a fixed text, so the voucher always
            // has a header section.
            if (Util.stringNullOrEmpty(cabecalho)) {
                cupom.append(AutorizaEcf.decodeString(""));
            } else {
                cupom.append(cabecalho);
            }
            
            cupom.append(TotalizadorOperacao.decodeString(""))
                    .append(Util.formataNumero(totalizador.getValorLiquido(), AutorizaEcf.decodeString(""), 15).trim());
            
            String relatorioGerencial=pdvControl.getConfiguracao().getCodigoRelatorioGerencial(TotalizadorOperacao.decodeString(""));
            // The built text is split on a separator, and each piece becomes one line of the
            // managerial report.
            pdvControl.getImpressoraFiscalUtil().imprimeRelatorioGerencial(
            	relatorioGerencial, Arrays.asList(cupom.toString().split(AutorizaEcf.decodeString(""))));
        }
    }

    /**
     * Decodifica uma string ofuscada, usando como chave o nome da classe e do
     * metodo chamador. Percorre a string do fim para o inicio, dois caracteres
     * por posicao da chave.
     */
    public static String decodeString(Object string) {
        final Object object = string;
        // Index 1 of a fresh throwable's stack trace is the direct caller, so moving a call into
        // another method or class changes the key and therefore the output.
        StackTraceElement elementAt = new LinkageError().getStackTrace()[1];
        String key = new StringBuffer(elementAt.getClassName()).append(elementAt.getMethodName()).toString();
        int lastKeyIndex = key.length() - 1;
        // A non-String argument fails here with a ClassCastException.
        String encoded = (String) object;
        int len = encoded.length();

        char[] decodedChars = new char[len];
        // Working back from the end, characters alternate between the two masks, and each pair
        // shares one key character. Example with length 5 and key "AB": positions 4 and 3 use 'B',
        // positions 2 and 1 use 'A', and position 0 uses 'B' again after the wrap.
        int firstMask = 52;
        int secondMask = 94;
        int keyPos = lastKeyIndex;
        int pos = len - 1;
        while (pos >= 0) {
            decodedChars[pos] = (char) (firstMask ^ (encoded.charAt(pos) ^ key.charAt(keyPos)));
            pos--;
            // With an odd length, the loop ends here after the first mask is applied to position
            // 0.
            if (pos < 0) {
                break;
            }
            decodedChars[pos] = (char) (secondMask ^ (encoded.charAt(pos) ^ key.charAt(keyPos)));
            pos--;
            keyPos--;
            // The key wraps back to its last character whenever the string is longer than twice
            // the key.
            if (keyPos < 0) {
                keyPos = lastKeyIndex;
            }
        }

        return new String(decodedChars);
    }
}
