/*
 * Groups the documents of a consignment: original, entry and exit invoices, a pre-sale and a
 * document type. All are plain nullable references set through setters. Two static helpers turn an
 * Object into a String, one by reversing a character scramble and one by a bare cast.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoConsignacao;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.pvdav.Dav;

import java.io.Serializable;

public class Consignacao implements Serializable {

	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	public static final long serialVersionUID = 5130544003596233055L;

	private NotaFiscal notaFiscalOriginal;

	private NotaFiscal notaFiscalEntrada;

	private TipoDocumentoConsignacao tipoDocumentoConsignacao;

	private NotaFiscal notaFiscalSaida;

	private Dav preVenda;

	public NotaFiscal getNotaFiscalOriginal() {
		return notaFiscalOriginal;
	}

	public void setNotaFiscalOriginal(NotaFiscal notaFiscal) {
		this.notaFiscalOriginal = notaFiscal;
	}

	public NotaFiscal getNotaFiscalEntrada() {
		return notaFiscalEntrada;
	}

	public void setNotaFiscalEntrada(NotaFiscal notaFiscal) {
		this.notaFiscalEntrada = notaFiscal;
	}

	public NotaFiscal getNotaFiscalSaida() {
		return notaFiscalSaida;
	}

	public void setNotaFiscalSaida(NotaFiscal notaFiscal) {
		this.notaFiscalSaida = notaFiscal;
	}

	public Dav getPreVenda() {
		return preVenda;
	}

	public void setPreVenda(Dav preVenda) {
		this.preVenda = preVenda;
	}

	public TipoDocumentoConsignacao getTipoDocumentoConsignacao() {
		return tipoDocumentoConsignacao;
	}

	public void setTipoDocumentoConsignacao(TipoDocumentoConsignacao tipoDocumentoConsignacao) {
		this.tipoDocumentoConsignacao = tipoDocumentoConsignacao;
	}

    /**
     * Decodes the text from its last character backwards, XOR-ing the characters
     * alternately with two keys.
     */
    public static String desembaralhar(Object o) {
        // A non-String argument throws ClassCastException, and null throws NullPointerException at
        // length(); an empty string skips the loop and returns an empty string.
        String senha = (String) o;
        char[] autorizacao = new char[senha.length()];
        int chaveI = 5 << 3 ^ 5;
        int posicao_i = senha.length() - 1;
        int chave = (3 ^ 5) << 4 ^ 3;
        
        // Each pass handles two positions counting down from the end, and the inner break stops
        // odd lengths. Length 3 gives index 2 chave, 1 chaveI, 0 chave; length 2 gives 1 chave, 0
        // chaveI.
        while (posicao_i >= 0) {
            autorizacao[posicao_i] = (char) (senha.charAt(posicao_i) ^ chave);
            posicao_i--;
            
            if (posicao_i < 0) {
                break;
            }
            
            autorizacao[posicao_i] = (char) (senha.charAt(posicao_i) ^ chaveI);
            posicao_i--;
        }

        return new String(autorizacao);
    }

	/**
	 * Only casts: a String comes back unchanged, null comes back as null, and any other type
	 * throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
