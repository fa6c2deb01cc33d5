/*
 * Describes an optional that can be added to a product, with code, name, unit price, portion, a
 * type and a quantity, and computes its total price. The quantity of an option of type SEM is
 * capped at 1. It also holds a routine that rebuilds text from a stored string by XOR with a key
 * made from its caller's class and method names.
 */
package Sistema.Control.Selfcheckout.Gourmet.Pojo;

import br.telnerio.commons.domain.pojo.enuns.EnumComSem;

import java.math.BigDecimal;

public class OpcionalDisponivel {

    private Long id;
    private String codigo;
    private String nome;
    private BigDecimal precoUnitario;
    private EnumComSem tipo;
    private BigDecimal porcao;
    private int quantidade;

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

    public BigDecimal getPrecoUnitario() {
        return precoUnitario;
    }

    public void setPrecoUnitario(BigDecimal precoUnitario) {
        this.precoUnitario = precoUnitario;
    }

    public EnumComSem getTipo() {
        return tipo;
    }

    public void setTipo(EnumComSem tipo) {
        this.tipo = tipo;
    }

    public BigDecimal getPorcao() {
        return porcao;
    }

    public void setPorcao(BigDecimal porcao) {
        this.porcao = porcao;
    }

    public int getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(int quantidade) {
        // Set tipo before quantidade, because the cap only applies when tipo is already SEM:
        // setQuantidade(3) stores 1 for SEM but 3 otherwise. Negative values are not clamped here.
        if (tipo == EnumComSem.SEM && quantidade > 1) {
            quantidade = 1;
        }
        this.quantidade = quantidade;
    }
    
    public BigDecimal getPrecoTotal() {
        // Unit price times quantity, e.g. 2.50 x 3 = 7.50; this throws NullPointerException if no
        // unit price was set.
        return getPrecoUnitario().multiply(BigDecimal.valueOf(getQuantidade()));
    }
    
    //Decodifica o texto usando como chave a classe e o método de quem chama
    public static String IIiiIiiIIiIi(Object valor) {
        // 2 ^ 3 is 1, the direct caller's frame; the key is its class name followed by its method
        // name, because the insert at 3 >> 2 = 0 puts the class name first.
        StackTraceElement chamador = new LinkageError().getStackTrace()[2 ^ 3];
        String chave = new StringBuffer(chamador.getMethodName()).insert(3 >> 2, chamador.getClassName()).toString();
        int ultimoIndiceChave = chave.length() - (3 >> 1);
        int deslocamento = -(-4);
        int mascaraNaoUsada = deslocamento << deslocamento ^ -(-5);
        String texto = (String) valor;
        int tamanho = texto.length();
        char[] resultado = new char[tamanho];
        int mascaraSegundo = -(-4) << -(-3) ^ -(-4);
        int mascaraPrimeiro = 5 >> 1;
        int indiceChave = ultimoIndiceChave;
        int indice = tamanho - (5 >> 2);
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
