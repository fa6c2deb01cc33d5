package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.produtos.variacao;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ProdutoVariacaoItemMercosEcommerce {


    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("id")
    private Long idItem;  //Identificador único do item de variação.

    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("nome")
    private String nome; //O nome do item de variação cadastrado.

    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("cor")
    private String cor;

    /**
     * This is kept as the raw API text with no date parsing.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("ultima_alteracao")
    private String ultimaAlteracao; //A data e horário da última alteração do item de variação.

    /**
     * With NON_DEFAULT, false is never written, so "excluido" appears only when true.
     */
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    @JsonProperty("excluido")
    private boolean excluido; //Indica se o item de variação foi ou não excluído.

    public Long getIdItem() {
        return idItem;
    }

    public void setIdItem(Long idItem) {
        this.idItem = idItem;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getCor() {
        return cor;
    }

    public void setCor(String cor) {
        this.cor = cor;
    }

    public String getUltimaAlteracao() {
        return ultimaAlteracao;
    }

    public void setUltimaAlteracao(String ultimaAlteracao) {
        this.ultimaAlteracao = ultimaAlteracao;
    }

    public boolean isExcluido() {
        return excluido;
    }

    public void setExcluido(boolean excluido) {
        this.excluido = excluido;
    }

    /**
     * Decodifica uma string usando como chave o nome do método que a chamou seguido do nome da sua classe.
     * Os caracteres são percorridos do fim para o início, alternando as máscaras 102 e 91.
     */
    public static String decodeString(Object parte) {
        // Frame 1 is the direct caller. The key depends on that caller's method and class, so a
        // call moved elsewhere decodes differently.
        StackTraceElement trace = new LinkageError().getStackTrace()[1];
        // Here the method name comes first and the class name follows. For method "bar" in
        // "com.x.Foo" the key is "barcom.x.Foo".
        String valorPadrao = new StringBuffer(trace.getMethodName()).append(trace.getClassName()).toString();
        int inicioChave = valorPadrao.length() - 1;
        // A non-String argument throws ClassCastException and null throws NullPointerException. An
        // empty input returns "".
        String elemento = (String) parte;
        int tamanho = elemento.length();
        char[] array = new char[tamanho];
        int posicaoChave = inicioChave;
        int atual = tamanho - 1;

        // Chars are processed from the end. Each key char is used twice: mask 102 for the later
        // char, then 91 for the one before. The key index then drops by one and wraps to the last
        // position.
        while (atual >= 0) {
            array[atual] = (char) (102 ^ (elemento.charAt(atual) ^ valorPadrao.charAt(posicaoChave)));
            atual--;
            // This lets odd lengths finish without reading index -1.
            if (atual < 0) {
                break;
            }
            array[atual] = (char) (91 ^ (elemento.charAt(atual) ^ valorPadrao.charAt(posicaoChave)));
            atual--;
            posicaoChave--;
            if (posicaoChave < 0) {
                posicaoChave = inicioChave;
            }
        }

        return new String(array);
    }
}
