/*
 * Gathers items that could not be recovered, each with a message, and prints them as a six-column
 * formatted-text report through UViewer. registrarProduto copies fields from an Item into a
 * private record, and imprimir writes one header line and then one line per record in insertion
 * order before returning the viewer's Remessa.
 */
package Sistema.RN;

import Sistema.RN.Estacionamento.RegistraPagamentoEstacionamento;
import Sistema.RN.Fechamento.ValidaFechamentoMesmoPdv;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Item;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RelatorioProdutosNaoRecuperados {
    private List<ProdutoNaoRecuperado> produtos = new ArrayList<ProdutoNaoRecuperado>();

    /**
     * Lets callers check whether anything was recorded before printing.
     */
    public int size() {
        return produtos.size();
    }

    /**
     * The item's net price becomes the total column, and msg is shown in the last column.
     */
    public void registrarProduto(Item item, String msg) {
        ProdutoNaoRecuperado produto = new ProdutoNaoRecuperado();
        produto.codigo = item.getProduto();
        produto.descricao = item.getNomeProduto();
        produto.quantidade = item.getQuantidade();
        produto.unidade = item.getUnidadeMedida();
        produto.total = item.getPrecoLiquido();
        produto.detalhes = msg;

        produtos.add(produto);
    }

    public Remessa imprimir() throws UnicoMensagemUsuarioException {
        // The six widths match the six titles and the six values written per row, so adding or
        // removing a column means changing all three together.
        UViewer v = new UViewer(
            SaidaRelatorio.TEXTO_FORMATADO,
            ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""),
            new int[] { 10, 30, 10, 10, 10, 30 });

        v.inicioRelatorio();
        v.inicioLinha();
        v.escreveTitulo(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""), false);
        // The flags evaluate as 3>>2 = 0 (false), 5>>2 = 1 (true), 3^3 = 0 (false), 4^5 = 1 (true)
        // and 3&4 = 0 (false); the first title passes false directly.
        v.escreveTitulo(ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""), 3 >> 2 != 0);
        v.escreveTitulo(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""), 5 >> 2 != 0);
        v.escreveTitulo(ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""), (3 ^ 3) != 0);
        v.escreveTitulo(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""), (4 ^ 5) != 0);
        v.escreveTitulo(ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""), (3 & 4) != 0);
        v.fimLinha();

        // With no recorded products, the report contains only the header line.
        Iterator<ProdutoNaoRecuperado> iterator = produtos.iterator();
        while (iterator.hasNext()) {
            ProdutoNaoRecuperado produto = iterator.next();
            v.inicioLinha();
            // The flags evaluate as 2&5 = 0, 3^3 = 0, 3&5 = 1, 3>>2 = 0, 3>>1 = 1 and 3^3 = 0, so
            // only the quantity and total columns receive true.
            v.escreveColuna(produto.codigo, (2 & 5) != 0);
            v.escreveColuna(produto.descricao, (3 ^ 3) != 0);
            v.escreveColuna(produto.quantidade, (3 & 5) != 0);
            v.escreveColuna(produto.unidade, 3 >> 2 != 0);
            v.escreveColuna(produto.total, 3 >> 1 != 0);
            v.escreveColuna(produto.detalhes, (3 ^ 3) != 0);
            v.fimLinha();
        }
        v.fimRelatorio();
        return v.getRemessa();
    }

    /**
     * Plain record whose package-private fields are assigned directly by registrarProduto.
     */
    static class ProdutoNaoRecuperado {
        String codigo;
        String descricao;
        BigDecimal quantidade;
        String unidade;
        BigDecimal total;
        String detalhes;
    }

    /*
     * Decodifica o texto do fim para o inicio, alternando duas chaves XOR.
     */
    public static String decodificar(Object object) {
        // Same backward alternating pass as the other decoders, with keys 98 and 122; with length
        // 2, index 1 uses 98 and index 0 uses 122.
        String str = (String) object;
        char[] result = new char[str.length()];
        int index = result.length - 1;
        int key1 = 98;
        int key2 = 122;
        for (; index >= 0; index--) {
            result[index] = (char) (str.charAt(index) ^ key1);
            index--;
            if (index < 0) {
                break;
            }
            result[index] = (char) (str.charAt(index) ^ key2);
        }
        return new String(result);
    }

    /**
     * Returns the argument cast to String; each of the helpers below does the same.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    public static String decodeText(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }

    public static String decifrar(Object texto) {
        return (String) texto;
    }

    public static String revelarTexto(Object texto) {
        return (String) texto;
    }
}
