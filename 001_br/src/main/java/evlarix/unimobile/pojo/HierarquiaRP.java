/*
 * Holds one node of a hierarchy: its own id and code, its parent's id and code, a name, ordering
 * and display flags, an icon and a list of GrupoObservacao. The icon goes in and out as a copy and
 * crosses JSON as Base64 through the custom serializer and deserializer. The observation list is
 * created lazily when first read while null. A static decoder XORs strings with fixed keys and
 * with the calling method's name.
 */
package evlarix.unimobile.pojo;

import br.telnerio.commons.domain.pojo.GrupoObservacao;
import br.telnerio.commons.domain.pojo.enuns.EnumComSem;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.ArrayList;
import java.util.List;

import evlarix.deserialize.ByteArrayDeserializer;
import evlarix.serialize.ByteArraySerializer;

public class HierarquiaRP {

    private Long id;

    private String codigo;

    private Long idPai;

    private String codigoPai;

    private String nome;

    /**
     * A primitive int, so it reads 0 when never set, not null.
     */
    private int numMaxCombinacao;

    /**
     * Owned by this object: both accessors clone it, so outside code never holds the stored array.
     */
    private byte[] icone;

    private EnumComSem tipoOpcionalPreferencial;

    private int ordem;

    private boolean apareceEmMesa;

    private boolean apareceEmComanda;

    private List<GrupoObservacao> observacoes;

    public HierarquiaRP() {
        // construtor vazio
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCodigo() {
        return this.codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getNome() {
        return this.nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public int getNumMaxCombinacao() {
        return this.numMaxCombinacao;
    }

    public void setNumMaxCombinacao(int numMaxCombinacao) {
        this.numMaxCombinacao = numMaxCombinacao;
    }

    @JsonSerialize(using = ByteArraySerializer.class)
    public byte[] getIcone() {
        // Returns a copy so that editing the returned bytes cannot change this object's icon; null
        // stays null.
        if(this.icone != null) return (byte[]) icone.clone();
        return null;
    }

    @JsonDeserialize(using = ByteArrayDeserializer.class)
    public void setIcone(byte[] icone) {
        // Copies on the way in too, so later changes to the caller's array do not reach the stored
        // icon.
        this.icone = icone != null  ? (byte[]) icone.clone() : null;
    }

    public EnumComSem getTipoOpcionalPreferencial() {
        return this.tipoOpcionalPreferencial;
    }

    public void setTipoOpcionalPreferencial(EnumComSem tipoOpcionalPreferencial) {
        this.tipoOpcionalPreferencial = tipoOpcionalPreferencial;
    }

    public Long getIdPai() {
        return idPai;
    }

    public void setIdPai(Long idPai) {
        this.idPai = idPai;
    }

    public String getCodigoPai() {
        return codigoPai;
    }

    public void setCodigoPai(String codigoPai) {
        this.codigoPai = codigoPai;
    }

    public boolean isApareceEmMesa() {
        return apareceEmMesa;
    }

    public void setApareceEmMesa(boolean apareceEmMesa) {
        this.apareceEmMesa = apareceEmMesa;
    }

    public boolean isApareceEmComanda() {
        return apareceEmComanda;
    }

    public void setApareceEmComanda(boolean apareceEmComanda) {
        this.apareceEmComanda = apareceEmComanda;
    }

    public List<GrupoObservacao> getObservacoes() {

        // setObservacoes may store null, so a fresh list is created and kept, and callers can add
        // to it without a null check.
        if(this.observacoes == null) {
            this.observacoes = new ArrayList<GrupoObservacao>();
        }
        return this.observacoes;
    }

    public void setObservacoes(List<GrupoObservacao> observacoes) {
        this.observacoes = observacoes;
    }

    public int getOrdem() {
        return ordem;
    }

    public void setOrdem(int ordem) {
        this.ordem = ordem;
    }

    // Decodes a string by XOR-ing it with two fixed keys and with the caller's method and class name
    public static  String unscramble(Object obj) {
        // The error is built only to read its stack trace. Element 1 is the method that called
        // unscramble, so its method and class name become part of the key.
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        // The key is the method name followed by the fully qualified class name. Calling from
        // another method or class, or renaming either, changes the output.
        String chave = new StringBuffer(chamador.getMethodName()).append(chamador.getClassName()).toString();
        int ultimoIndiceChave = chave.length() - 1;
        String texto = (String) obj;
        int tamanho = texto.length();
        char[] resultado = new char[tamanho];
        // Fixed keys built from constant shifts and XORs. Every encoded string depends on them
        // staying exactly as they are.
        int chavePar = (2 ^ 5) << 4 ^ 3 << 1;
        int chaveImpar = (3 ^ 5) << 4 ^ 3;
        int indiceChave = ultimoIndiceChave;
        int indice = tamanho - 1;
        // Each pair of characters, counted from the end, shares one key character. Key length 2,
        // text length 5: indices 4 and 3 use key[1], indices 2 and 1 use key[0], and index 0 wraps
        // back to key[1].
        while (indice >= 0) {
            resultado[indice] = (char) (chaveImpar ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            // Stops after the chaveImpar step when the text length is odd.
            if (indice < 0) {
                break;
            }
            resultado[indice] = (char) (chavePar ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            indiceChave--;
            // Wraps to the last key character, so text longer than twice the key reuses the key
            // cyclically.
            if (indiceChave < 0) {
                indiceChave = ultimoIndiceChave;
            }
        }

        return new String(resultado);
    }
}
