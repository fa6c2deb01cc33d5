/*
 * Pushes every product returned by ProdutoRN.buscarListaAbrahao to the remote catalog through
 * AbrahaoClient, then deletes any remote product whose code is not in that local list. The
 * constructor builds the client once from the branch's integration URL and token. The session is
 * kept for the price lookup during conversion. Each Produto becomes a Product with its code, its
 * description as the name and its current price as a double. A static routine rebuilds a string by
 * XOR with a key taken from its caller's class and method names.
 */
package evlarix.integracao.abrahao.sincronizacao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.ParametroIntegracaoAbrahao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import evlarix.integracao.abrahao.client.AbrahaoClient;
import evlarix.integracao.abrahao.json.Product;
import evlarix.integracao.helper.SincronizacaoHelper;

public class SincronizadorAbrahao {

    private Sessao sessao;

    private AbrahaoClient client;

    public SincronizadorAbrahao(Sessao sessao) {
        this.sessao = sessao;
        this.client = criarClient(sessao);
    }

    private static AbrahaoClient criarClient(Sessao sessao) {
        ParametroIntegracaoAbrahao parametrosIntegracaoAbrahao = sessao.getFilial().getParametrosIntegracaoAbrahao();
        return new AbrahaoClient(parametrosIntegracaoAbrahao.getUrlAbrahao(), parametrosIntegracaoAbrahao.getTokenAbrahao());
    }

    public void sincronizar() {
        List<Product> products = new ArrayList<>();
        // Holds the codes just sent, which later decide which remote products are stale. If the
        // local list is empty, this set stays empty and every remote product is deleted below.
        Set<String> abrahaoCodes = new HashSet<>();
        for (Produto produto : ProdutoRN.getInstance().buscarListaAbrahao()) {
            Product product = converterProduct(produto);
            products.add(product);
            abrahaoCodes.add(product.getCode());
        }
        
        // The batch is sent before the remote listing is read, so products just added are already
        // present and survive the code check.
        client.batchProducts(products);

        for (Product product : client.getProducts().getData()) {
            if (!abrahaoCodes.contains(product.getCode())) {
                client.deleteProduct(product.getCode());
            }
        }
    }

    private Product converterProduct(Produto produto) {
        // The two null arguments go unchanged to the helper. Only getPrecoVigente() of the result
        // is read, and it is sent as a double via doubleValue().
        SincronizacaoHelper.PrecoProduto preco = SincronizacaoHelper.getPrecoProduto(produto, null, null, sessao);

        Product product = new Product();
        product.setCode(produto.getCodigo());
        product.setName(produto.getDescricao());
        product.setPrice(preco.getPrecoVigente().doubleValue());
        return product;
    }

    // Decodes a string with a key built from the calling class and method names, walking from the end
    public static String decodificarTexto(Object entrada) {
        String texto = (String) entrada;
        // Index 1 of the stack trace is the method that called this one, so the key depends on the
        // call site, and the same input decodes differently from another caller.
        StackTraceElement elemento = new LinkageError().getStackTrace()[1];
        String chave = new StringBuffer(elemento.getClassName()).append(elemento.getMethodName()).toString();
        char[] saida = new char[texto.length()];
        int indiceInicial = chave.length() - 1;
        int indiceChave = indiceInicial;
        int incremento1 = 124;
        int incremento2 = 97;
        // Characters are consumed from the end in pairs. The last of each pair is XORed with 97
        // and the key character, and the one before it with 124 and the same key character. The
        // key index then steps back, wrapping to the key's last character. For a 5-char text,
        // positions 4 and 3 use the key's last char, positions 2 and 1 the one before, and
        // position 0 the one before that.
        for (int posicao = texto.length() - 1; posicao >= 0;) {
            saida[posicao] = ((char) (incremento2 ^ (texto.charAt(posicao) ^ chave.charAt(indiceChave))));
            posicao--;
            // Stops after an odd-length text has used its first character as the lone member of a
            // pair.
            if (posicao < 0) {
                break;
            }
            saida[posicao] = ((char) (incremento1 ^ (texto.charAt(posicao) ^ chave.charAt(indiceChave))));
            posicao--;
            indiceChave--;
            if (indiceChave < 0) {
                indiceChave = indiceInicial;
            }
        }
        return new String(saida);
    }
}
