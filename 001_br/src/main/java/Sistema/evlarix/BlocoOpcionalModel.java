/*
 * Holds one optional item's data: id, code, name, unit price, image, portion, a ComSem type, and a
 * quantity bounded by a maximum. setQuantidade clamps the value using tipo and quantidadeMaxima as
 * they stand at the time of the call, so both should be set before the quantity. The static
 * decodificar helper walks the text backwards with alternating XOR keys, using keys of its own.
 */
package Sistema.evlarix;

import br.telnerio.commons.domain.pojo.enuns.EnumComSem;

import java.math.BigDecimal;

import javax.swing.ImageIcon;

public class BlocoOpcionalModel {
    private Long id;
    private String codigo;
    private String nome;
    /**
     * Read only by setQuantidade. It defaults to 0, so a SEM item with no maximum set has any
     * positive quantity clamped to 0.
     */
    private int quantidadeMaxima;
    private int quantidade;
    private BigDecimal precoUnitario;
    private ImageIcon imagem;
    private BigDecimal porcao;
    private EnumComSem tipo;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public int getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(int quantidade) {
        int quant = quantidade;
        // Only SEM items are capped: with a maximum of 2, setting 5 stores 2, while other types
        // keep 5.
        if (this.tipo == EnumComSem.SEM && quant > quantidadeMaxima) {
            quant = quantidadeMaxima;
        }
        // Negative values are stored as 0 (5&2 is 0), so -1 becomes 0.
        if (quant < 0) {
            quant = 5&2;
        }
        this.quantidade = quant;
    }

    public BigDecimal getPrecoUnitario() {
        // A null price is replaced by BigDecimal.ZERO and stored, so later calls also return zero
        // until a price is set.
        if (precoUnitario == null) {
            precoUnitario = BigDecimal.ZERO;
        }
        return precoUnitario;
    }

    public void setPrecoUnitario(BigDecimal precoUnitario) {
        this.precoUnitario = precoUnitario;
    }

    public ImageIcon getImagem() {
        return imagem;
    }

    public void setImagem(ImageIcon imagem) {
        this.imagem = imagem;
    }

    public BigDecimal getPorcao() {
        return porcao;
    }

    public void setPorcao(BigDecimal porcao) {
        this.porcao = porcao;
    }

    public EnumComSem getTipo() {
        return tipo;
    }

    public void setTipo(EnumComSem tipo) {
        this.tipo = tipo;
    }

    public void setQuantidadeMaxima(int quantidadeMaxima) {
        this.quantidadeMaxima = quantidadeMaxima;
    }

    // Decodifica textos embutidos: do fim para o início, alternando duas chaves XOR.
    public static String decodificar(Object o) {
        String texto = (String) o;
        int tamanho = texto.length();
        char[] caracteres = new char[tamanho];
        int chaveAlternada = 109;
        int chaveInicial = 36;
        int indice = tamanho - 1;
        while (indice >= 0) {
            // Walks from the last position backwards, using key 36 for the last position, 109 for
            // the one before it, and so on alternately.
            caracteres[indice] = (char) (texto.charAt(indice) ^ chaveInicial);
            indice--;
            if (indice < 0) {
                break;
            }
            caracteres[indice] = (char) (texto.charAt(indice) ^ chaveAlternada);
            indice--;
        }
        return new String(caracteres);
    }
    

    /**
     * Returns the argument cast to String, unchanged.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
