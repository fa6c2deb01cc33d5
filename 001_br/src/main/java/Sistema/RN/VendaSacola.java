/*
 * Finds and caches the point-of-sale product of specific type `SACOLA` behind a synchronized
 * singleton. `getProduto` runs the product query on first use, wraps the first result in a
 * `ProdutoPdv` and clears its missing-quantity flag. `isHabilitado` needs both that product and an
 * active `VENDA_SACOLA` feature.
 */
package Sistema.RN;

import Sistema.Model.ProdutoPdv;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoEspecifico;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.util.List;

public class VendaSacola {

    /**
     * Created on the first `getInstance` call; the synchronized accessor makes concurrent first
     * calls share one instance.
     */
    private static VendaSacola instance;

    /**
     * Stays null while no bag product is found, so every `getProduto` call repeats the query until
     * one turns up.
     */
    private ProdutoPdv produto;

    public static synchronized VendaSacola getInstance() {
        if (instance == null) {
            instance = new VendaSacola();
        }
        return instance;
    }

    private VendaSacola() {
    }

    public boolean isHabilitado() {
        return getProduto() != null && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VENDA_SACOLA);
    }

    public ProdutoPdv getProduto() {
        if (produto == null) {
            List<Produto> sacolas = ProdutoRN.getInstance().buscarListaPorTipoEspecifico(TipoProdutoEspecifico.SACOLA);
            if (!Util.listNullOrEmpty(sacolas)) {
                // When several products match, only the first in list order is used.
                Produto sacola = sacolas.get(0);
                produto = ProdutoPdv.getProduto(sacola.getCodigo(), sacola, null);
                // `ProdutoPdv.getProduto` may return null, in which case nothing is cached and the
                // next call queries again.
                if (produto != null) {
                    produto.setFaltaQuantidade(false);
                }
            }
        }
        return produto;
    }

    // Decodifica o texto com XOR usando duas chaves alternadas e o nome da classe e do método chamador
    public static String IIiiIiiIIiIi(Object string) {
        // The key is the caller's class name followed by its method name, taken from stack frame 1
        // of a new throwable. The same input therefore decodes differently depending on which
        // method calls this one.
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        String chave = new StringBuffer(chamador.getMethodName()).insert(0, chamador.getClassName()).toString();
        int ultimoIndiceChave = chave.length() - 1;
        String texto = (String) string;
        final int length = texto.length();
        char[] resultado = new char[length];
        int chaveA = 11;
        int chaveB = 113;
        // The key index starts at the end of the key and moves back one place after each pair of
        // characters, wrapping to the end below zero. With a 4-character text and key "ab",
        // indices 3 and 2 use 'b', and indices 1 and 0 use 'a'.
        int indiceChave = ultimoIndiceChave;
        int indice = length - 1;

        while (indice >= 0) {
            resultado[indice] = (char) (chaveA ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            if (indice < 0) {
                break;
            }
            resultado[indice] = (char) (chaveB ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            indiceChave--;
            if (indiceChave < 0) {
                indiceChave = ultimoIndiceChave;
            }
        }
        return new String(resultado);
    }

}
