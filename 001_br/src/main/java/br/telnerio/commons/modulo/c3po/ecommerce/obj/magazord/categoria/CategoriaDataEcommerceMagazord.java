package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.categoria;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class CategoriaDataEcommerceMagazord {

	/**
	 * Stays null if "items" is absent, rather than becoming an empty list.
	 */
	@JsonProperty("items")
	private List<CategoriaEcommerceMagazord> listaCategorias;
	
	/**
	 * Primitive boolean: a response without "has_more" reads as false, which looks the same as the
	 * last page.
	 */
	@JsonProperty("has_more")
	private boolean isMaisRegistros; 

	/**
	 * @return the listaCategorias
	 */
	public List<CategoriaEcommerceMagazord> getListaCategorias() {
		return listaCategorias;
	}

	/**
	 * @param listaCategorias the listaCategorias to set
	 */
	public void setListaCategorias(List<CategoriaEcommerceMagazord> listaCategorias) {
		this.listaCategorias = listaCategorias;
	}

	/**
	 * @return the isMaisRegistros
	 */
	public boolean isMaisRegistros() {
		return isMaisRegistros;
	}

	/**
	 * @param isMaisRegistros the isMaisRegistros to set
	 */
	public void setMaisRegistros(boolean isMaisRegistros) {
		this.isMaisRegistros = isMaisRegistros;
	}
	
	/**
	 * Decodifica o texto com XOR, usando como chave o nome do metodo
	 * chamador seguido do nome da sua classe.
	 */
	public static String decodificarTexto(final Object valorEntrada) {
		// Same caller-derived key as the other decoder: frame 1 supplies method name plus fully
		// qualified class name.
		final StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		final String chave = new StringBuffer(chamador.getClassName()).insert(0, chamador.getMethodName()).toString();
		final int ultimoIndiceChave = chave.length() - 1;
		final String texto = (String) valorEntrada;
		final char[] cArray = new char[texto.length()];
		// Same backward two-chars-per-key-char walk, but with masks 66 and 81, so identical input
		// and key give different output here.
		final int mascaraPar = 66;
		final int mascaraImpar = 81;
		int indiceChave = ultimoIndiceChave;
		int c = texto.length() - 1;
		while(c >= 0){
			cArray[c] = (char) (mascaraImpar^(texto.charAt(c)^chave.charAt(indiceChave)));
			c--;
			if(c < 0){
				break;
			}
			cArray[c] = (char) (mascaraPar^(texto.charAt(c)^chave.charAt(indiceChave)));
			c--;
			indiceChave--;
			if(indiceChave < 0){
				indiceChave = ultimoIndiceChave;
			}
		}
		return new String(cArray);
	}
}
