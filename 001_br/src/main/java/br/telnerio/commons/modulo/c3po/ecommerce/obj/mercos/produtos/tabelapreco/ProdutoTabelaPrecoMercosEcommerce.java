package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.produtos.tabelapreco;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

/**
 * Representação de uma tabela de preço vinculado a um produto e uma tabela de preço da API Mercos.
 * Esta classe representa a estrutura de dados da relação entre produtos e tabelas de preço.
 */
public class ProdutoTabelaPrecoMercosEcommerce {


    /**
     * The id is left out of the JSON when null, so a record without an id can be serialized with
     * no "id" key.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("id")
    private Long codigoMercos;// id Long

    @JsonProperty("tabela_id")
    private Long codigoTabelaPrecoMercos;// tabela_id  Long

    @JsonProperty("produto_id")
    private Long codigoProdutoMercos;// produto_id Long

    /**
     * This maps to "preco". BigDecimal keeps the decimal digits exactly as the API sends them.
     */
    @JsonProperty("preco")
    private BigDecimal precoPauta;// preco Decimal

    public Long getCodigoMercos() {
        return codigoMercos;
    }

    public void setCodigoMercos(Long codigoMercos) {
        this.codigoMercos = codigoMercos;
    }

    public Long getCodigoTabelaPrecoMercos() {
        return codigoTabelaPrecoMercos;
    }

    public void setCodigoTabelaPrecoMercos(Long codigoTabelaPrecoMercos) {
        this.codigoTabelaPrecoMercos = codigoTabelaPrecoMercos;
    }

    public Long getCodigoProdutoMercos() {
        return codigoProdutoMercos;
    }

    public void setCodigoProdutoMercos(Long codigoProdutoMercos) {
        this.codigoProdutoMercos = codigoProdutoMercos;
    }

    public BigDecimal getPrecoPauta() {
        return precoPauta;
    }

    public void setPrecoPauta(BigDecimal precoPauta) {
        this.precoPauta = precoPauta;
    }

    /**
     * Decodifica uma string usando como chave o nome da classe seguido do nome do método que a chamou.
     * Os caracteres são percorridos do fim para o início, alternando as máscaras 62 e 107.
     */
    public static String decodeString(Object parte) {
        // Frame 0 is decodeString itself and frame 1 is its direct caller. The key comes from the
        // caller, so moving a call to another method or class changes the output.
        StackTraceElement trace = new LinkageError().getStackTrace()[1];
        // The class name comes first and the method name is appended. For example, class
        // "com.x.Foo" with method "bar" gives the key "com.x.Foobar".
        String valorPadrao = new StringBuffer(trace.getMethodName()).insert(0, trace.getClassName()).toString();
        int inicioChave = valorPadrao.length() - 1;
        // A non-String argument throws ClassCastException, and null throws NullPointerException on
        // length(). An empty string skips the loop and returns "".
        String elemento = (String) parte;
        int tamanho = elemento.length();
        char[] array = new char[tamanho];
        int posicaoChave = inicioChave;
        int atual = tamanho - 1;

        // The loop runs from the last char backwards. Each key char serves two chars: the later
        // one with mask 62 and the earlier one with 107. Then the key moves back one and wraps to
        // its end. For length 5 the key positions used are k, k, k-1, k-1, k-2.
        while (atual >= 0) {
            array[atual] = (char) (62 ^ (elemento.charAt(atual) ^ valorPadrao.charAt(posicaoChave)));
            atual--;
            // This stops an odd-length input from reading index -1.
            if (atual < 0) {
                break;
            }
            array[atual] = (char) (107 ^ (elemento.charAt(atual) ^ valorPadrao.charAt(posicaoChave)));
            atual--;
            posicaoChave--;
            if (posicaoChave < 0) {
                posicaoChave = inicioChave;
            }
        }

        return new String(array);
    }

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
