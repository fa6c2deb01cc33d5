package Sistema.Control.Selfcheckout.Gourmet.Pojo;

import br.telnerio.commons.domain.pojo.Combinacao;
import br.telnerio.commons.domain.pojo.CombinacaoSubgrupo;

import java.util.ArrayList;
import java.util.List;

import evlarix.pojo.ContaClienteItem;

/**
 * O combo possui uma quantida de vezes que ele será considerado e uma certa
 * quantidade de produtos que deverá ser escolhido para cada uma das opções.
 * Esses produtos deverão ser escolhidos na ordem de exibição das opções, ou
 * seja, eu devo escolher primeiro a quantidade de produtos da opção 1, depois
 * passo para a opção 2, e assim por diante.
 *
 */
public class ComboContexto {

    private ComboVenda comboVenda;

    private Combinacao combinacao;
    private List<CombinacaoSubgrupo> subgrupos;

    //O índice atual de subgrupo em escolha
    private int indiceSubgrupoAtual;
    //quantidade de produtos escolhidos da opção atual
    private int quantidadeProdutosAtual;

    //lista com todos os itens que foram escolhidos no combo
    private List<ContaClienteItem> itens;

    public ComboContexto(ComboVenda comboVenda) {
        this.comboVenda = comboVenda;
        this.combinacao = comboVenda.getCombo();
        this.subgrupos = combinacao.getSubgrupos();
        this.itens = new ArrayList<ContaClienteItem>();
    }

    public List<CombinacaoSubgrupo> getSubgrupos() {
        return subgrupos;
    }

    public void setSubgrupos(List<CombinacaoSubgrupo> subgrupos) {
        this.subgrupos = subgrupos;
    }

    public int getIndiceSubgrupoAtual() {
        return indiceSubgrupoAtual;
    }

    public void setIndiceSubgrupoAtual(int indiceSubgrupoAtual) {
        this.indiceSubgrupoAtual = indiceSubgrupoAtual;
    }

    public int getQuantidadeProdutosAtual() {
        return quantidadeProdutosAtual;
    }

    public void setQuantidadeProdutosAtual(int quantidadeProdutosAtual) {
        this.quantidadeProdutosAtual = quantidadeProdutosAtual;
    }

    public CombinacaoSubgrupo avancarSubgrupoAtual() {
        this.indiceSubgrupoAtual++;
        this.quantidadeProdutosAtual = 0;
        
        if (indiceSubgrupoAtual < subgrupos.size()) {
            return subgrupos.get(indiceSubgrupoAtual);
        }
        return null;
    }
    
    public void addItem(ContaClienteItem item) {
        this.itens.add(item);
        this.quantidadeProdutosAtual++;
    }

    public Combinacao getCombinacao() {
        return combinacao;
    }

    public List<ContaClienteItem> getItens() {
        return itens;
    }

    public ComboVenda getComboVenda() {
        return comboVenda;
    }

    //Decodifica o texto usando como chave a classe e o método de quem chama
    public static String IIiiIiiIIiIi(Object valor) {
        StackTraceElement chamador = new LinkageError().getStackTrace()[3 & 5];
        String chave = new StringBuffer(chamador.getMethodName()).insert(2 & 5, chamador.getClassName()).toString();
        int ultimoIndiceChave = chave.length() - (2 ^ 3);
        String texto = (String) valor;
        int tamanho = texto.length();
        char[] resultado = new char[tamanho];
        int mascaraSegundo = (-(-3) ^ -(-5)) << -(-4) ^ (-(-3) ^ -(-5)) << (3 >> 1);
        int mascaraPrimeiro = (1 ^ 3 ^ -(-5)) << -(-3) ^ -(-3);
        int indiceChave = ultimoIndiceChave;
        int indice = tamanho - (3 >> 1);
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
