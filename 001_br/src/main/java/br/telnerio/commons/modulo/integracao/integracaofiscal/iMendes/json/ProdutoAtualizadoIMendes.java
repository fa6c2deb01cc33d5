/*
 * Holds one updated-product record: an internal code, a code, and two dates parsed into LocalDate
 * through renamed JSON keys. Fields are public with getters and setters. Like EmitenteIMendes and
 * PerfilIMendes, it also carries a static two-key XOR decode with its own key pair and two helpers
 * that only cast an Object to String.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.time.LocalDate;

public class ProdutoAtualizadoIMendes {

    public String codigoInterno;
    public String codigo;

    /**
     * Reading JSON into LocalDate needs Jackson's Java time module registered on the mapper. With
     * that module, text is expected in ISO yyyy-MM-dd form by default, and other text fails
     * parsing.
     */
    @JsonProperty("dtultcons")
    public LocalDate dataUltimaConsulta;
    @JsonProperty("dtrev")
    public LocalDate dataRevisao;

    public String getCodigoInterno() {
        return codigoInterno;
    }

    public void setCodigoInterno(String codigoInterno) {
        this.codigoInterno = codigoInterno;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public LocalDate getDataUltimaConsulta() {
        return dataUltimaConsulta;
    }

    public void setDataUltimaConsulta(LocalDate dataUltimaConsulta) {
        this.dataUltimaConsulta = dataUltimaConsulta;
    }

    public LocalDate getDataRevisao() {
        return dataRevisao;
    }

    public void setDataRevisao(LocalDate dataRevisao) {
        this.dataRevisao = dataRevisao;
    }

    /**
     * Decodifica uma string ofuscada, aplicando XOR com duas chaves
     * alternadas do ultimo caractere para o primeiro.
     *
     * @param entrada String ofuscada
     * @return String decodificada
     */
    public static String decode(Object entrada) {
        // Null input throws NullPointerException, a non-String throws ClassCastException, and an
        // empty string returns empty.
        String in = (String)entrada;
        int length = in.length();

        char [] out = new char [length];
        int pula = 97;

        int x = 1;
        // The key x is applied at the last index and pula at the one before it, alternating
        // downward. For length 3, indexes 2 and 0 get x and index 1 gets pula.
        for (int i = length - 1; i >= 0; ) {
            out[i] = (char) (in.charAt(i) ^ x);
            i--;
            if (i < 0) {
                break;
            }
            out[i] = (char) (in.charAt(i) ^ pula);
            i--;
        }

        return new String(out);
    }

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    /**
     * Like IiIIiiiiiiIiiI above, this only casts to String. Null returns null and any other type
     * throws ClassCastException.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
