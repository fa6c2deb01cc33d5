/*
 * Describes a vehicle and its owner as a serializable bean with a getter and setter per field. The
 * brand can be set from a plain string or from a Marca object, and in both cases it is stored as a
 * string. Three static helpers map an Object to a String. One XORs every character with a
 * constant; the other two only cast their argument.
 */
package br.telnerio.commons.domain.pojo.ciot;

import br.telnerio.commons.domain.pojo.Marca;

import java.io.Serializable;

public class VeiculoCiot implements Serializable {

	/**
	 * Fixed UID of -1, so serialized forms are accepted regardless of field changes.
	 */
	public static final long serialVersionUID = -1L;

	private String placa;
    private String chassi;
    private Long renavam;
    private Integer numeroEixos;

    private String rntrcProprietario;
    private String cpfCnpjProprietario;
    /**
     * Both flags are primitives and default to false.
     */
    private boolean tracao;
    private boolean proprio;
    /**
     * Boxed, so it stays null until set, unlike the boolean flags.
     */
    private Integer codigoIbgeCidade;

    private String marca;
    private String modelo;
    private Integer tipoRodagem;
    private String cor;
    private String municipioEmplacamento;

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public String getChassi() {
        return chassi;
    }

    public void setChassi(String chassi) {
        this.chassi = chassi;
    }

    public Long getRenavam() {
        return renavam;
    }

    public void setRenavam(Long renavam) {
        this.renavam = renavam;
    }

    public Integer getNumeroEixos() {
        return numeroEixos;
    }

    public void setNumeroEixos(Integer numeroEixos) {
        this.numeroEixos = numeroEixos;
    }

    public String getRntrcProprietario() {
        return rntrcProprietario;
    }

    public void setRntrcProprietario(String rntrcProprietario) {
        this.rntrcProprietario = rntrcProprietario;
    }

    public String getCpfCnpjProprietario() {
        return cpfCnpjProprietario;
    }

    public void setCpfCnpjProprietario(String cpfCnpjProprietario) {
        this.cpfCnpjProprietario = cpfCnpjProprietario;
    }

    public boolean isTracao() {
        return tracao;
    }

    public void setTracao(boolean tracao) {
        this.tracao = tracao;
    }


    public Integer getCodigoIbgeCidade() {
        return codigoIbgeCidade;
    }

    public void setCodigoIbgeCidade(Integer codigoIbgeCidade) {
        this.codigoIbgeCidade = codigoIbgeCidade;
    }

    public boolean isProprio() {
        return proprio;
    }

    public void setProprio(boolean proprio) {
        this.proprio = proprio;
    }

    public String getMarca() {
        return marca;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }

    /**
     * Stores only the Marca's description, and a null Marca gives a null brand. A literal
     * setMarca(null) does not compile because it matches both overloads; cast the null to pick
     * one.
     */
    public void setMarca(Marca marca) {
        this.marca = marca != null ? marca.getDescricao() : null;
    }

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public Integer getTipoRodagem() {
        return tipoRodagem;
    }

    public void setTipoRodagem(Integer tipoRodagem) {
        this.tipoRodagem = tipoRodagem;
    }

    public String getCor() {
        return cor;
    }

    public void setCor(String cor) {
        this.cor = cor;
    }

    public String getMunicipioEmplacamento() {
        return municipioEmplacamento;
    }

    public void setMunicipioEmplacamento(String municipioEmplacamento) {
        this.municipioEmplacamento = municipioEmplacamento;
    }

    /**
     * Decodes a string by XOR of every character with a fixed value, walking from the end.
     */
    public static String decodeString(final Object anything) {
        // A non-String argument throws ClassCastException and null throws NullPointerException.
        final String s = (String) anything;
        final char[] result = new char[s.length()];
        int l = result.length - 1;
        // Both branches XOR with the same 66, so the two-step loop equals a plain per-character
        // XOR, and applying it twice returns the input. Example: 'A' (65) ^ 66 = 3.
        while (l >= 0) {
            result[l] = (char) (s.charAt(l) ^ 66);
            l--;
            if (l < 0) break;
            result[l] = (char) (s.charAt(l) ^ 66);
            l--;
        }
        return new String(result);
    }

    /**
     * Only casts its argument: a String comes back unchanged, null comes back as null, and any
     * other type throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    /**
     * Same behaviour as IiIIiiiiiiIiiI: the argument is cast and returned as is.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
