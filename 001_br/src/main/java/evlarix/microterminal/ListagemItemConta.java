/*
 * Pages the lines of a customer account on the microterminal display, two lines per screen.
 * carregarItens builds one line per account item, followed by lines for the item's optionals from
 * getOpcionaisTipoSem and then getOpcionaisTipoCom, and resets the position to before the first
 * page. avancarPagina and voltarPagina move through the pages via irParaPagina, which clears the
 * screen, writes the page and waits for terminal input. Product lookups are cached for the life of
 * the instance.
 */
package evlarix.microterminal;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoCBS;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.RespostaListaEstoquePrecoEcommerceHub2bEcommerce;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ContaClienteItemOpcional;
import evlarix.regranegocio.ContaClienteItemRN;

public class ListagemItemConta {

    private MicroTerminal terminal;

    /**
     * Lines per screen; irParaPagina breaks the line only after the first line of a page, which
     * fits a value of 2.
     */
    private static final int ITENS_POR_PAGINA = 2;
    /**
     * Width budget for the optional lines and for the description space in itemToString.
     */
    private static final int DIGITOS_POR_LINHA = 20;

    private List<String> linhas = new ArrayList<String>();
    /**
     * Keyed by item id, not product id, and never cleared, so entries persist across carregarItens
     * calls on this instance.
     */
    private Map<Long, Produto> cacheProduto = new HashMap<Long, Produto>();
    private int paginaAtual;
    private int numPaginas;

    public ListagemItemConta(MicroTerminal terminal) {
        this.terminal = terminal;
    }

    public boolean isPrimeiraPagina() {
        return this.paginaAtual <= 0;
    }

    public void carregarItens(ContaCliente conta) {
        linhas.clear();
        // linhas was cleared just before, so lines from a previous account do not remain.
        List<ContaClienteItem> itens = ContaClienteItemRN.getInstance().buscarListaPorConta(conta.getId());
        
        for (ContaClienteItem item : itens) {
            linhas.add(itemToString(item));
            // Each optional line comes directly after its item, the getOpcionaisTipoSem group
            // before the getOpcionaisTipoCom group, each prefixed and limited to the line width.
            if ( ! item.getOpcionaisTipoSem().isEmpty() ) {
                for (ContaClienteItemOpcional op : item.getOpcionaisTipoSem()) {
                    linhas.add(Util.left(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + op.getNome(), DIGITOS_POR_LINHA));
                }
            }
            if ( ! item.getOpcionaisTipoCom().isEmpty() ) {
                for (ContaClienteItemOpcional op : item.getOpcionaisTipoCom()) {
                    linhas.add(Util.left(GrupoCBS.IiIIiiiiiiIiiI("") + op.getNome(), DIGITOS_POR_LINHA));
                }
            }
        }
        
        // Float division makes the result round up: 5 lines give ceil(2.5) = 3 pages, and 0 lines
        // give 0 pages.
        numPaginas = (int) Math.ceil( linhas.size() / (ITENS_POR_PAGINA * 1.0f) );
        // antes da primeira pagina; o primeiro avanco exibe a pagina 0
        paginaAtual = -1;
    }

    private static boolean indexValido(int i, List lista) {
        // The lower bound evaluates to 0, so this accepts indexes from 0 to size minus 1.
        return i >= 14 >> (1 << 2) && i < lista.size();
    }

    public void voltarPagina() {
        // Steps back one page; from page 0 or the unset -1 nothing happens.
        int voltar = this.paginaAtual - (4 >> 2);
        if ( voltar >= 0 ) {
            irParaPagina( voltar );
        }
    }

    public void avancarPagina() {
        // The right side evaluates to 0, so paging runs whenever at least one page exists.
        if ( numPaginas > 1 >> 1 ) {
            int avancar = this.paginaAtual + 1;
            if ( avancar < numPaginas ) {
                irParaPagina( avancar );
            } else {
                // Past the last page it does not wrap; it only waits for input and adds a line
                // break, leaving paginaAtual unchanged.
                terminal.le("");
                terminal.crlf();
            }
            return;
        }
        
        // No lines at all, so a fixed message is shown instead of a page.
        terminal.limpaTela();
        terminal.escreve(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        terminal.le("");
        terminal.crlf();
    }

    public void irParaPagina(int pagina) {
        terminal.limpaTela();
        int inicio = pagina * ITENS_POR_PAGINA;
        for (int j = 5 >> 3; j < ITENS_POR_PAGINA && indexValido(inicio + j, linhas); j++) {
            terminal.escreve(linhas.get(inicio + j));
            if ( j != 1 ) {
                terminal.crlf();
            }
        }
        // Set only after the page is drawn, and before le waits for the key.
        this.paginaAtual = pagina;
        terminal.le("");
    }

    private String itemToString(ContaClienteItem item) {
        Produto produto = buscarProduto(item);
        String qty = Util.formataNumero( item.getQuantidade(), Util.getMascaraQuantidade(item.getDecimaisQuantidade()), 0);
        String preco = Util.formataNumero( item.getValorLiquido(), "", 0);
        // Space left for the name after the quantity, the price and two separating spaces: a
        // 1-character quantity and a 5-character price leave 12 of the 20 columns.
        String descricao = Util.left( produto.getNome(), DIGITOS_POR_LINHA - (qty.length() + 1 + 1 + preco.length()) );
        return qty + " " + descricao + " " + preco;
    }

    private Produto buscarProduto(ContaClienteItem item) {
        // containsKey lets a cached null result be returned as well, without a second lookup.
        if ( cacheProduto.containsKey(item.getId()) ) {
            return cacheProduto.get(item.getId());
        }
        Produto produto = ProdutoRN.getInstance().buscarPorId(item.getIdProduto());
        cacheProduto.put(item.getId(), produto);
        return produto;
    }


    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
