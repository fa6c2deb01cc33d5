/*
 * Gives each string key a sequential integer from one process-wide instance, so a key always gets
 * the same number and a new key gets the next one.
 */
package br.telnerio.commons.sped.contribuicoes;

import java.util.HashMap;

public class CacheContadorRegistro {
	
	private HashMap<String, Integer> mapContador  = new HashMap<String, Integer>();

	private int contador ;
	
	private static CacheContadorRegistro instance;
	
	/**
	 * Metodo obtem instancia desta classe
	 * 
	 * @return
	 */
	public static CacheContadorRegistro getInstance() {
		if (instance == null) {
			instance = new CacheContadorRegistro();
		}
		return instance;
	}	
	
	private HashMap<String, Integer> getMapContador() {
		return mapContador;
	}

	public Integer getRegistro(Long pChave) {
		return getRegistro(pChave.toString());
	}
	
	/**
	 * A new key raises the counter and stores it, so keys "A", "B", "A" yield 1, 2, 1; Long keys
	 * use toString, so 5L and "5" share one number.
	 */
	public Integer getRegistro(String pChave) {
		if (getMapContador().get(pChave) == null) {
			contador  ++;
			mapContador.put(pChave, contador);
		}
		return getMapContador().get(pChave);		
	}

}
