/*
 * Carries the three values of an authentication response (access_token, user_id, store_id) as
 * Jackson maps them. It also offers a static routine that turns an encoded String back into text
 * by XOR, with a key built from whoever calls it.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.autenticacao;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RespostaAutenticacaoCommerceNuvemShopEcommerce {

    @JsonProperty("access_token")
    private String token;

    @JsonProperty("user_id")
    private String idUsuario;

    @JsonProperty("store_id")
    private String idLoja;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(String idUsuario) {
        this.idUsuario = idUsuario;
    }

    public String getIdLoja() {
        return idLoja;
    }

    public void setIdLoja(String idLoja) {
        this.idLoja = idLoja;
    }

    // Decodifica o texto com XOR, usando como chave o nome da classe e do método chamador
    public static String decodificar(Object obj){
        // The index 5>>2 is 1, which is the frame of the direct caller, so the output depends on
        // which class and method make the call, and moving a call elsewhere changes the result.
        StackTraceElement ultimaChamada = new LinkageError().getStackTrace()[5 >> 2];
        // Inserting at 3>>2, which is 0, puts the class name before the method name: class "a.B"
        // with method "c" gives the key "a.Bc".
        String chaveBase = new StringBuffer(ultimaChamada.getMethodName()).insert(3 >> 2, ultimaChamada.getClassName()).toString();
        int ultimoIndiceChave = chaveBase.length() - (5 >> 2);
        int base = -(-3) ^ -(-5);
        int tamanhoLoop = 3>>1;
        // A non-String argument fails here with ClassCastException, and null fails on the length
        // call below.
        String texto = (String) obj;
        int tamanho = texto.length();
        char[] resultado = new char[tamanho];

        // Shifts bind tighter than ^, so with base 3^5 = 6 and tamanhoLoop 1 the masks are
        // (6<<4)^(1<<1) = 98 and (6<<3)^4 = 52.
        int mascaraSegunda = base << -(-4) ^ tamanhoLoop << tamanhoLoop, mascaraPrimeira = base << -(-3) ^ -(-4);
        // The walk starts at the last character of both the text and the key, and an empty text
        // skips the loop and returns an empty String.
        int indiceChave = ultimoIndiceChave, posicao = tamanho - -(-1);
        for(; posicao >= 0;){
            int atual = posicao;
            // In each pair the later character uses mask 52 and the earlier one uses 98, both with
            // the same key character. For length 3, positions 2 and 1 share the key's last
            // character, and position 0 uses the one before it.
            resultado[posicao--] = (char) (mascaraPrimeira ^ (texto.charAt(atual) ^ chaveBase.charAt(indiceChave)));
            // An odd length leaves index 0 without a partner, so the loop stops here instead of
            // reading index -1.
            if(posicao < 0 ) break;
            int anterior = posicao;
            char decodificado = (char) (mascaraSegunda ^ (texto.charAt(anterior) ^ chaveBase.charAt(indiceChave)));
            posicao--;
            indiceChave--;
            resultado[anterior] = decodificado;
            // The key index wraps back to its last character, so texts longer than twice the key
            // reuse the key from its end.
            if(indiceChave < 0) indiceChave = ultimoIndiceChave;
        }

        return new String(resultado);
    }
}
