/*
 * Chooses and caches the system theme. On the first call, getTema uses the theme file when it
 * exists and loads successfully, otherwise TemaDefault, and returns that same object on later
 * calls. The file path depends on UnicoSistema.isUnico and is rebuilt on every getArquivoSKN call.
 */
package br.telnerio.desktop.aparencia;

import br.telnerio.commons.aparencia.AbstractTema;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;

import java.io.File;

/**
 * Fábrica do tema visual do sistema.
 *
 */
public class TemaFactory {
	private static TemaFactory instance;
	private static AbstractTema abstratoTema;
	
	public static TemaFactory getInstance() {
		if(instance==null){
			instance=new TemaFactory();
		}
		return (instance);
	}
	
	private TemaFactory() {
		super();
	}
	
	public static File getArquivoSKN() {
		if(UnicoSistema.isUnico()) {
			return(new File(ImportarAtivacaoRN.decodificar("")));
		} else {
			return(new File(MdfeManagerView.decodificar("")));
		}
		
	}
	
	public static AbstractTema getTema() {
		// Once a theme is cached, later changes to the file are not picked up.
		if(TemaFactory.abstratoTema==null) {
			final File file = getArquivoSKN();
			if(file.exists()) {
				abstratoTema = new TemaArquivoSKN();
				if(!abstratoTema.inicouComSucesso()) {
					abstratoTema = new TemaDefault();
				}
			} else {
				abstratoTema = new TemaDefault();
			}
		}
		return(abstratoTema);
	}
	
	
	
    private static final int CHAVE = 14;
    
    /**
     * Decodifica o texto aplicando XOR com a chave em cada caractere.
     */
    public static String decodificar(final Object p0) {
		
		final String encoded = (String)p0;
		final int i = encoded.length();
		char[] a = new char[i];
		// Each character is XORed with CHAVE on its own, so the backward loop order does not
		// change the result.
		for(int j1 = i - 1; j1 >= 0; j1--){
			a[j1]=(char)(encoded.charAt(j1)^CHAVE);
		}
		return(new String(a));
	}
	

	public static String IIiiIiiiiIIii(Object texto) {
		return (String) texto;
	}
}
