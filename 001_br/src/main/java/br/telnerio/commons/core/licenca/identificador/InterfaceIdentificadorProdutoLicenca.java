/*
 * Contract shared by every license product identifier, plus the helper that most implementations
 * use to test a prefix against regular expressions.
 */
package br.telnerio.commons.core.licenca.identificador;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public interface InterfaceIdentificadorProdutoLicenca extends Serializable {

	public boolean identificar(String codigoReduzido);
	
	/**
	 * Returns false when no patterns are given.
	 */
	public default boolean achou(String prefixo, String...padroes) {
		for(String padrao : padroes) {
			// Each pattern is compiled again on every call, and matches() needs the whole prefix
			// to match, not just a substring.
			final Pattern PATTERN = Pattern.compile(padrao);
	        final Matcher MATCHER = PATTERN.matcher(prefixo);
	        if(MATCHER.matches())
	        	return true;
		}
        return false;
	}
}
