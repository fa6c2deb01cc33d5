/*
 * Base for plain-text print layouts: holds three column widths (condensed, normal, expanded), a
 * shared StringBuilder that subclasses fill, and a dash separator line as wide as the normal
 * width.
 */
package evdemex;

import br.telnerio.commons.core.util.Util;

import java.util.Arrays;
import java.util.Iterator;

public abstract class AbstractImpressao {
	private Integer[] colunas;
	private StringBuilder sb;
	private String traco;

	/**
	 * The separator is computed here from index 1, so the array must be non-null with at least two
	 * entries, and three entries for getTamanhoExpandido.
	 */
	public AbstractImpressao(final Integer[] colunas) {
		if (null != colunas) {
			this.colunas = Arrays.copyOf(colunas, colunas.length);
		}
		sb = new StringBuilder(1024);
		
		traco = Util.replicate('-', getTamanhoNormal()) + "\n";
	}
	
	public int getTamanhoCondensado() {
		return colunas[0];
	}
	
	public int getTamanhoNormal() {
		return colunas[1];
	}
	
	public int getTamanhoExpandido() {
		return colunas[2];
	}
	
	public StringBuilder getSb() {
		return sb;
	}
	
	public String getTraco() {
		return traco;
	}
	
	/**
	 * Splits the text with Util.wrapStr at the given width and writes each piece on its own line
	 * after prefixo.
	 */
	public void appendWrap(final String linhas, final String prefixo, final int largura) {
		final Iterator<String> itLinhas = Util.wrapStr(linhas, largura).iterator();
		while(itLinhas.hasNext()) {
			final String linha = itLinhas.next();
			getSb().append(prefixo);
			getSb().append(linha);
			getSb().append("\n");
		}
	}
}
