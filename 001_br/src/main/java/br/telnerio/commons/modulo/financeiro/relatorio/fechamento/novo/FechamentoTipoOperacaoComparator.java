/*
 * Orders closing-report entries by operation type using a rank table filled once in the
 * constructor. A static helper also rebuilds a string using a key made of the calling class and
 * method names.
 */
package br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo;

import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class FechamentoTipoOperacaoComparator implements Comparator<FechamentoTipoOperacao> {
    private Map<TipoOperacao, Integer> tabelaOrdem = new HashMap<>();
    
    public FechamentoTipoOperacaoComparator() {
        super();
        
        inicializarTabela();
    }
    
    private void inicializarTabela() {
        // 5 ^ 4 is 1 and 5 >> 1 is 2, so the order is SUPRIMENTO 1, VENDA 2, RECEBIMENTO 3,
        // SANGRIA 99.
        tabelaOrdem.put(TipoOperacao.SUPRIMENTO, 5 ^ 4);
        tabelaOrdem.put(TipoOperacao.VENDA, 5 >> 1);
        tabelaOrdem.put(TipoOperacao.RECEBIMENTO, 3);
        tabelaOrdem.put(TipoOperacao.SANGRIA, 99);
    }
    
    @Override
    public int compare(FechamentoTipoOperacao o1, FechamentoTipoOperacao o2) {
        // Integer.compare avoids the overflow that subtraction could hit with the
        // Integer.MAX_VALUE rank.
        return Integer.compare(getIndice(o1.getTipoOperacao()), getIndice(o2.getTipoOperacao()));
    }

    private int getIndice(TipoOperacao tipoOperacao) {
        // A null type sorts after every other type; an unlisted type gets 98, which places it
        // after RECEBIMENTO and before SANGRIA.
        if (tipoOperacao == null) return Integer.MAX_VALUE;
        
        Integer res;
        if ((res = tabelaOrdem.get(tipoOperacao)) == null) return 98;
        
        return res;
    }
    
    /**
     * Decodifica a string usando como chave o nome da classe seguido do nome do método que chamou este método.
     */
    public static String decodificar(final Object objetoDecodificar) {
        // Element 1 of the stack trace is the caller, so moving the call to another method or
        // class changes the key and the result.
        final StackTraceElement stackTraceElement = new LinkageError().getStackTrace()[1];
        final StringBuffer buffer = new StringBuffer(stackTraceElement.getMethodName());
        final String string = buffer.insert(0, stackTraceElement.getClassName()).toString();
        final String msgCrip = (String) objetoDecodificar;
        final int tamMsg = msgCrip.length();
        final char[] vetMsg = new char[tamMsg];
        final int jjj = 67;
        final int iii = 44;
        int pos = tamMsg - 1;
        int vezes = string.length() - 1;
        final int j = vezes;
        int i;
        // Works from the end in pairs: the last char of a pair is XORed with 44 and the key char,
        // the char before it with 67 and the same key char; then the key index steps back,
        // wrapping to the key's end.
        while (pos >= 0) {
            i = pos--;
            vetMsg[i] = (char) (iii ^ (msgCrip.charAt(i) ^ string.charAt(vezes)));
            if (pos < 0) {
                break;
            }
            i = pos--;
            vetMsg[i] = (char) (jjj ^ (msgCrip.charAt(i) ^ string.charAt(vezes--)));
            if (vezes < 0) {
                vezes = j;
            }
        }
        return new String(vetMsg);
    }
}
