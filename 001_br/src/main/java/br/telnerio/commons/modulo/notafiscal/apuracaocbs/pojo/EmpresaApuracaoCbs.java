/*
 * Pairs a base CNPJ text with a description and a default flag. The empty constructor is used with
 * the setters, and the three-argument constructor sets all fields at once. toString returns the
 * description, so anything rendering the object through toString shows that text, and it returns
 * null when no description is set.
 */
package br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo;

public class EmpresaApuracaoCbs {

	// Walks the text backwards, xor-ing the characters alternately with two fixed keys
	public static String decodeString(Object pObj) {
		final String vString = (String) pObj;
		final char[] mChar = new char[vString.length()];
		final int mKey1 = 79;
		final int mKey2 = 68;
		int index = mChar.length - 1;
		while (index >= 0) {
			// For length 4, indexes 3 and 1 take key 79 and indexes 2 and 0 take key 68.
			mChar[index] = (char) (vString.charAt(index) ^ mKey1);
			index--;
			if (index < 0) {
				break;
			}
			mChar[index] = (char) (vString.charAt(index) ^ mKey2);
			index--;
		}
		return new String(mChar);
	}
    private String cnpjBase;
    private String descricao;
    private boolean padrao;

    public EmpresaApuracaoCbs() {
    }

    public EmpresaApuracaoCbs(String cnpjBase, String descricao, boolean padrao) {
        this.cnpjBase = cnpjBase;
        this.descricao = descricao;
        this.padrao = padrao;
    }

    public String getCnpjBase() {
        return cnpjBase;
    }

    public void setCnpjBase(String cnpjBase) {
        this.cnpjBase = cnpjBase;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public boolean isPadrao() {
        return padrao;
    }

    public void setPadrao(boolean padrao) {
        this.padrao = padrao;
    }

    @Override
    public String toString() {
        return descricao;
    }

    /**
     * Only casts, so a non-String argument throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
