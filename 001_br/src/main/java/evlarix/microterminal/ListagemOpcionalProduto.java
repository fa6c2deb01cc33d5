/*
 * Pages a product's optionals of one EnumComSem kind on the microterminal, two per screen,
 * numbered from 1. carregar filters the product's optionals by kind and resets the position to
 * before the first page. avancarPagina wraps from the last page back to the first, while
 * voltarPagina stops at page 0. getOpcionalPorIndice maps a zero-based index back to an entry, so
 * the optional shown as number n is at index n - 1.
 */
package evlarix.microterminal;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSeguro;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.OpcionalEntry;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.EnumComSem;

import java.util.ArrayList;
import java.util.List;

import evdemex.helper.EvlarixHelper;

public class ListagemOpcionalProduto {

    private MicroTerminal terminal;
    
    /**
     * Número de itens por página.
     */
    private static final int ITENS_POR_PAGINA = 4 >> 1;
    private List<OpcionalEntry> opcionais = new ArrayList<>();
    private int paginaAtual;
    private int numPaginas;
    
    public ListagemOpcionalProduto(MicroTerminal t){
        this.terminal = t;
    }
    
    public OpcionalEntry getOpcionalPorIndice(int i) {
        OpcionalEntry op = null;
        // An out-of-range index, including a negative one, gives null instead of an exception.
        if(indexValido(i, opcionais)) {
            op = opcionais.get(i);
        }
        return op;
    }
    
    public boolean isPrimeiraPagina() {
        return this.paginaAtual <= 0;
    }
    
    public void carregar(Produto p, EnumComSem comSem){
        opcionais.clear();
        for(OpcionalEntry op : EvlarixHelper.getOpcionaisDoProduto(p)){
            // Keeps only the entries whose kind equals comSem, in the order EvlarixHelper returns
            // them.
            if(op.getComSem().equals( comSem ) ){
                opcionais.add(op);
            }
        }
        // Rounds up: 3 optionals give 2 pages, and none give 0.
        numPaginas = (int) Math.ceil( opcionais.size() / (ITENS_POR_PAGINA * 1.0f) );
        // antes da primeira pagina; o primeiro avanco exibe a pagina 0
        paginaAtual = -1;
    }

    private static boolean indexValido(int i, List lista) {
        return i >= 0 && i < lista.size();
    }
    
    public void voltarPagina() {
        int voltar = this.paginaAtual - 1;
        if ( voltar >= 0 ) {
            irParaPagina( voltar );
        }
    }
    
    public void avancarPagina() {
        if ( numPaginas > 0 ) {
            int avancar = this.paginaAtual + 1;
            if ( avancar < numPaginas  ) {
                irParaPagina( avancar );
            } else {
                // Advancing past the last page wraps back to page 0.
                irParaPagina( 0 );
            }
            return;
        }
        
        // No optionals of this kind: shows a fixed message and waits for input.
        terminal.limpaTela();
        terminal.escreve( InformacaoSeguro.IiIIiiiiiiIiiI("") );
        terminal.le("");
        terminal.crlf();
    }
    
    private void irParaPagina(int pagina) {
        terminal.limpaTela();
        int inicio = pagina * ITENS_POR_PAGINA;
        for (int j = 0; j < ITENS_POR_PAGINA && indexValido(inicio + j, opcionais); j++) {
            // The number shown is the list index plus 1, so the second page starts at 3.
            escreveOpcional(inicio + j + 1, opcionais.get(inicio + j));
            if ( j != 1 ) {
                terminal.crlf();
            }
        }
        this.paginaAtual = pagina;
        terminal.le("");
    }
    
    private void escreveOpcional(int i, OpcionalEntry op) {
        // The number is joined directly to the description, and Util.left limits the result to 20
        // columns.
        String mensagem = Util.left(i + "" + op.getDescricaoOpcional(), 20);
        terminal.escreve(mensagem);
    }
}
