/*
 * Carries a product family over REST: idRepresentada and codigoRepresentada, the parent family's
 * id and code, name, icon bytes, an inactive flag, four pauta quantities and the family's
 * FamiliaProdutoPautaPreco list. The icon is copied on every get and set, and Jackson reads and
 * writes it through ByteArraySerializer and ByteArrayDeserializer. The four quantities start at
 * zero rather than null. A static decode helper reverses a pairwise XOR keyed on the calling
 * method and class names.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.FamiliaProdutoPautaPreco;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.math.BigDecimal;
import java.util.List;

import evlarix.deserialize.ByteArrayDeserializer;
import evlarix.serialize.ByteArraySerializer;

public class FamiliaProdutoREST {

    /**
     * Each reference is held twice, as an id and as a code, and the class does nothing to keep the
     * two consistent.
     */
    private Long idRepresentada;
    private String codigoRepresentada;

    private Long idPai;
    private String codigoPai;

    private String nome;
    private byte[] icone;
    /**
     * A primitive boolean, so it defaults to false and can never be null, unlike EmbalagemREST's
     * Integer inativo.
     */
    private boolean inativo;

    /**
     * Starting at BigDecimal.ZERO lets arithmetic on an unset quantity avoid null. A setter can
     * still store null.
     */
    private BigDecimal quantidadePauta1 = BigDecimal.ZERO;
    private BigDecimal quantidadePauta2 = BigDecimal.ZERO;
    private BigDecimal quantidadePauta3 = BigDecimal.ZERO;
    private BigDecimal quantidadePauta4 = BigDecimal.ZERO;

    /**
     * BDTransient marks this field for the project's database layer. The list is stored and
     * returned as given, not copied.
     */
    @BDTransient
    private List<FamiliaProdutoPautaPreco> pautaPrecos;

    /**
     * @return the idRepresentada
     */
    public Long getIdRepresentada() {
        return idRepresentada;
    }

    /**
     * @param idRepresentada the idRepresentada to set
     */
    public void setIdRepresentada(Long idRepresentada) {
        this.idRepresentada = idRepresentada;
    }

    /**
     * @return the codigoRepresentada
     */
    public String getCodigoRepresentada() {
        return codigoRepresentada;
    }

    /**
     * @param codigoRepresentada the codigoRepresentada to set
     */
    public void setCodigoRepresentada(String codigoRepresentada) {
        this.codigoRepresentada = codigoRepresentada;
    }

    /**
     * @return the nome
     */
    public String getNome() {
        return nome;
    }

    /**
     * @param nome the nome to set
     */
    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * @return the icone
     */
    @JsonSerialize(using = ByteArraySerializer.class)
    public byte[] getIcone() {
        // Returns a copy, so changes made to the returned array do not reach the stored icon.
        // Returns null when no icon is set.
        if (icone != null) {
            return icone.clone();
        }
        return null;
    }

    /**
     * @param icone the icone to set
     */
    @JsonDeserialize(using = ByteArrayDeserializer.class)
    public void setIcone(byte[] icone) {
        // Keeps a copy of the received array, so later edits by the caller do not change it. Null
        // clears the icon.
        this.icone = icone != null ? icone.clone() : null;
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

    public boolean isInativo() {
        return inativo;
    }

    public void setInativo(boolean inativo) {
        this.inativo = inativo;
    }

    public BigDecimal getQuantidadePauta1() {
        return quantidadePauta1;
    }

    public void setQuantidadePauta1(BigDecimal quantidadePauta1) {
        this.quantidadePauta1 = quantidadePauta1;
    }

    public BigDecimal getQuantidadePauta2() {
        return quantidadePauta2;
    }

    public void setQuantidadePauta2(BigDecimal quantidadePauta2) {
        this.quantidadePauta2 = quantidadePauta2;
    }

    public BigDecimal getQuantidadePauta3() {
        return quantidadePauta3;
    }

    public void setQuantidadePauta3(BigDecimal quantidadePauta3) {
        this.quantidadePauta3 = quantidadePauta3;
    }

    public BigDecimal getQuantidadePauta4() {
        return quantidadePauta4;
    }

    public void setQuantidadePauta4(BigDecimal quantidadePauta4) {
        this.quantidadePauta4 = quantidadePauta4;
    }

    public List<FamiliaProdutoPautaPreco> getPautaPrecos() {
        return pautaPrecos;
    }

    public void setPautaPrecos(List<FamiliaProdutoPautaPreco> pautaPrecos) {
        this.pautaPrecos = pautaPrecos;
    }

    // Decodes an obfuscated string with a key built from the calling method and class names;
    // each key character is used for a pair of input characters.
    public static String decode(Object input) {
        String entrada = (String) input;
        // As in EmbalagemREST.decode, stack element 1 is the caller. Here, though, the key is the
        // method name followed by the class name, so the same caller gets a differently ordered
        // key: method "m" in class "a.B" gives "ma.B".
        StackTraceElement caller = new LinkageError().getStackTrace()[1];
        StringBuffer b = new StringBuffer(caller.getMethodName()).append(caller.getClassName());
        String chaveSegura = b.toString();
        int indiceChave = chaveSegura.length() - 1;
        int tamanho = entrada.length();
        char[] saida = new char[tamanho];
        int secondKey = 47;
        int thirdKey = 22;
        // Takes pairs from the end. The later character is XOR-ed with the key character and 22,
        // the earlier one with the same key character and 47. The key index then steps left,
        // wrapping to the last key character after index 0. An odd length leaves index 0 alone in
        // the last pass, where it uses 22. Empty input gives an empty string.
        for (int i = tamanho - 1; i >= 0; i--) {
            saida[i] = (char) ((thirdKey ^ (entrada.charAt(i) ^ chaveSegura.charAt(indiceChave))));
            if (--i < 0) {
                break;
            } else {
                saida[i] = (char) (secondKey ^ (entrada.charAt(i) ^ chaveSegura.charAt(indiceChave)));
            }
            indiceChave--;
            if (indiceChave < 0) {
                indiceChave = (chaveSegura.length() - 1);
            }
        }
        return new String(saida);
    }
}
