/*
 * Carries the outcome of submitting a product for posting to the account: a status, the sale
 * product and the account item involved, all set through plain setters. It also holds a routine
 * that turns a stored string back into text, using a key built from the method and class that
 * called it.
 */
package Sistema.Control.Selfcheckout.Gourmet.Pojo;

import evlarix.pojo.ContaClienteItem;

/**
 * Resultado retornado ao informar um produto para lançamento na conta
 */
public class LancarProdutoResult {

    private LancarProdutoStatus status; 
    private ProdutoVenda produtoVenda;
    private ContaClienteItem item;

    public LancarProdutoStatus getStatus() {
        return status;
    }

    public void setStatus(LancarProdutoStatus status) {
        this.status = status;
    }

    public ProdutoVenda getProdutoVenda() {
        return produtoVenda;
    }

    public void setProdutoVenda(ProdutoVenda produtoVenda) {
        this.produtoVenda = produtoVenda;
    }

    public ContaClienteItem getItem() {
        return item;
    }

    public void setItem(ContaClienteItem item) {
        this.item = item;
    }
    
    //Decodifica o texto usando como chave o método e a classe de quem chama
    public static String IIiiIiiIIiIi(Object valor) {
        // 3 & 5 is 1, the frame of the direct caller, since frame 0 is this method itself.
        StackTraceElement chamador = new LinkageError().getStackTrace()[3 & 5];
        String chave = new StringBuffer(chamador.getMethodName()).append(chamador.getClassName()).toString();
        int ultimoIndiceChave = chave.length() - (5 >> 2);
        int mascaraNaoUsada = -(-5) << -(-4) ^ -(-4) << (2 ^ 3);
        String texto = (String) valor;
        int tamanho = texto.length();
        char[] resultado = new char[tamanho];
        int mascaraSegundo = -(-5) << -(-4) ^ (-(-3) ^ -(-5)) << (5 >> 2);
        int mascaraPrimeiro = -(-5) << -(-3) ^ -(-3);
        int indiceChave = ultimoIndiceChave;
        // The walk starts at the last char and goes backwards two chars per key char: both chars
        // of a pair are XORed with the same key char, the later one also with mascaraPrimeiro and
        // the earlier one with mascaraSegundo. The key index wraps back to its end after passing
        // 0.
        int indice = tamanho - (2 ^ 3);
        while (indice >= 0) {
            resultado[indice] = (char) (mascaraPrimeiro ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            if (indice < 0) {
                break;
            }
            resultado[indice] = (char) (mascaraSegundo ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            indiceChave--;
            if (indiceChave < 0) {
                indiceChave = ultimoIndiceChave;
            }
        }
        return new String(resultado);
    }

}
