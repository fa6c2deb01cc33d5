/*
 * Answers whether a given store and register pair appears in a fixed set of string keys built
 * once, when the class loads. The static block fills the set with eighteen add calls. Each call
 * adds a string returned by revelarTexto, alternating between two other classes. isEcfTeste only
 * joins its two arguments and looks the result up in that set.
 */
package Sistema.Model;

import Sistema.RN.LancaDescontoCliente;
import Sistema.RN.RelatorioProdutosNaoRecuperados;

import java.util.HashSet;
import java.util.Set;

public class ListaEcfTeste {
    
    /**
     * The key is plain concatenation with no separator, so loja "1" with caixa "23" and loja "12"
     * with caixa "3" both give "123" and match the same entry; a null argument becomes the text
     * "null".
     */
    public static boolean isEcfTeste(String loja, String caixa) {
        String chave = loja + caixa;
        return ecfs.contains(chave);
    }
    
    /**
     * This must stay above the static block, because static initializers run in text order and the
     * block would otherwise call add on a null set. The capacity of 20 only sizes the table, and
     * adds that produce equal strings collapse into one entry.
     */
    private static Set<String> ecfs = new HashSet<>(20);
    
    static{
        // The pairs alternate between the two decoders only in the order of the add calls. Lookups
        // ignore that order, since a HashSet keeps none.
        String ecf01 = RelatorioProdutosNaoRecuperados.revelarTexto("");
        String ecf02 = LancaDescontoCliente.revelarTexto("");
        
        ecfs.add(ecf01);
        ecfs.add(ecf02);
        
        String ecf03 = RelatorioProdutosNaoRecuperados.revelarTexto("");
        String ecf04 = LancaDescontoCliente.revelarTexto("");
        
        ecfs.add(ecf03);
        ecfs.add(ecf04);
        
        String ecf05 = RelatorioProdutosNaoRecuperados.revelarTexto("");
        String ecf06 = LancaDescontoCliente.revelarTexto("");
        
        ecfs.add(ecf05);
        ecfs.add(ecf06);
        
        String ecf07 = RelatorioProdutosNaoRecuperados.revelarTexto("");
        String ecf08 = LancaDescontoCliente.revelarTexto("");
        
        ecfs.add(ecf07);
        ecfs.add(ecf08);
        
        String ecf09 = RelatorioProdutosNaoRecuperados.revelarTexto("");
        String ecf10 = LancaDescontoCliente.revelarTexto("");
        
        ecfs.add(ecf09);
        ecfs.add(ecf10);
        
        String ecf11 = RelatorioProdutosNaoRecuperados.revelarTexto("");
        String ecf12 = LancaDescontoCliente.revelarTexto("");
        
        ecfs.add(ecf11);
        ecfs.add(ecf12);
        
        String ecf13 = RelatorioProdutosNaoRecuperados.revelarTexto("");
        String ecf14 = LancaDescontoCliente.revelarTexto("");
        
        ecfs.add(ecf13);
        ecfs.add(ecf14);
        
        String ecf15 = RelatorioProdutosNaoRecuperados.revelarTexto("");
        String ecf16 = LancaDescontoCliente.revelarTexto("");
        
        ecfs.add(ecf15);
        ecfs.add(ecf16);
        
        String ecf17 = RelatorioProdutosNaoRecuperados.revelarTexto("");
        String ecf18 = LancaDescontoCliente.revelarTexto("");
        
        ecfs.add(ecf17);
        ecfs.add(ecf18);
    }
    
}
