/*
 * Builds the plain-text slip for a customer account printed at the counter. Column widths come
 * from the chosen printer model, and RelatorioConferenciaEvlarix renders the account and its items
 * as lines. Those lines are joined with newlines, followed by a blank line and a closing line that
 * holds a decodificar label and the account number formatted by Util.zeroEsquerda with width 8.
 */
package br.telnerio.commons.modulo.uniplusgo.helper;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscal;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscalFactory;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ModeloImpressoraNaoFiscal;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;

import java.util.List;

import evlarix.pojo.ContaCliente;
import evlarix.regranegocio.RelatorioConferenciaEvlarix;

public class ImpressaoOrientacaoBalcao {

    public static String gerarTexto(ContaCliente comanda, ModeloImpressoraNaoFiscal modeloImpressora, Sessao sessao) throws UnicoMensagemUsuarioException {
        ImpressoraNaoFiscal impressora = ImpressoraNaoFiscalFactory.getImpressora(modeloImpressora);
        Integer[] colunas = impressora.getColunas();
        RelatorioConferenciaEvlarix relatorio = new RelatorioConferenciaEvlarix(colunas, false, false, false, sessao);
        relatorio.setModeloImpressora(modeloImpressora);

        // The report comes back as a raw List and is cast to List<String> in the loop, so a
        // non-String element would throw ClassCastException while appending.
        List relatorioConferenciaConta = relatorio.getRelatorioConferenciaConta(comanda, comanda.getItens(), null);

        StringBuilder retorno = new StringBuilder();
        for (String linha : (List<String>) relatorioConferenciaConta) {
            retorno.append(linha).append("\n");
        }
        // Each report line already ends with its own newline, so this extra one leaves a blank
        // line before the account line.
        retorno.append("\n");
        retorno.append("");
        retorno.append(decodificar("")).append(Util.zeroEsquerda(comanda.getNumeroConta(), 8)).append("\n");
        return retorno.toString();
    }

    // Percorre o texto do fim para o início, alternando entre duas chaves XOR
    public static String decodificar(Object reversed) {
        // Same scheme as in GoWebHelper but with different keys: the last character uses 39, the
        // previous one 59, alternating toward the start.
        String obfuscated = (String) reversed;
        int strLength = obfuscated.length();
        char[] chars = new char[strLength];
        int keyAsc = 59;
        int keyDesc = 39;
        int startDesc = strLength - 1;

        while (startDesc >= 0) {
            chars[startDesc] = (char) (obfuscated.charAt(startDesc) ^ keyDesc);
            startDesc--;
            if (startDesc < 0) {
                break;
            }
            chars[startDesc] = (char) (obfuscated.charAt(startDesc) ^ keyAsc);
            startDesc--;
        }
        return new String(chars);
    }


    /**
     * Pass-through cast to String; a non-String argument throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
