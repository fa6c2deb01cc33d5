/*
 * Holds a cancellation reason as a code and description pair, which serves as a combo box item in
 * the dialog and is shown through toString. It also carries a static helper that turns a String
 * into another by XOR on each character.
 */
package Sistema.evlarix.integracao;

import Sistema.RN.CresceVendas.CancelaCompraCresceVendas;

import br.telnerio.commons.core.util.Util;

public class MotivoCancelamento {

    private String codigo;
    private String descricao;
    
    public MotivoCancelamento() {
    }
    
    public MotivoCancelamento(String codigo, String descricao) {
        super();
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    @Override
    public String toString() {
        // Passes a decoded text and then descricao to Util.joinSemVazios, or codigo in place of
        // descricao when Util.stringNullOrEmpty(descricao) holds.
        return Util.joinSemVazios(CancelaCompraCresceVendas.IIiiIiiIIiIi(""), (Util.stringNullOrEmpty(descricao) ? codigo : descricao));
    }

    /*
     * Decodifica o texto percorrendo-o do fim para o início,
     * aplicando XOR alternadamente com duas chaves.
     */
    public static String IIiiIiiIIiIi(Object valor) {
        int reservado = (5 << 3) ^ 3;
        // The cast requires valor to be a String; any other type throws ClassCastException.
        String texto = (String) valor;
        int tamanho = texto.length();
        char[] caracteres = new char[tamanho];
        int chaveSecundaria = (4 << 4) ^ ((1 ^ 3 ^ 5) << 1);
        int posicao = tamanho - 1;
        int chavePrincipal = (3 << 3) ^ (3 ^ 5);
        // Positions are taken from the end in pairs: for length 3, position 2 uses chavePrincipal,
        // 1 uses chaveSecundaria, and 0 uses chavePrincipal before the break ends the loop.
        while (posicao >= 0) {
            caracteres[posicao] = (char) (texto.charAt(posicao) ^ chavePrincipal);
            posicao--;
            if (posicao < 0) {
                break;
            }
            caracteres[posicao] = (char) (texto.charAt(posicao) ^ chaveSecundaria);
            posicao--;
        }
        return new String(caracteres);
    }
    
}
