/*
 * Loads the visual theme from a properties file located by TemaFactory.getArquivoSKN. The
 * constructor reads the system name, four image paths and a style number once, and the getters
 * only return those stored values. A failure to open or read the file, or a missing or empty
 * system name, clears iniciouComSucesso, which TemaFactory.getTema checks before falling back to
 * TemaDefault.
 */
package br.telnerio.desktop.aparencia;

import br.telnerio.commons.aparencia.AbstractTema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.modulo.notafiscal.ww.NfeManagerView;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.ImageIcon;

/**
 * Classe para definir o tema a partir de um arquivo.
 * 
 */
@SuppressFBWarnings(value = "OBL_UNSATISFIED_OBLIGATION_EXCEPTION_EDGE", justification = "Melhor não corrigir este bug para evitar problemas posteriores")
public class TemaArquivoSKN extends AbstractTema {
	
	private String nomeSistema;
	
	private ImageIcon icone;
	
	private ImageIcon imagemSplash;
	
	private ImageIcon panoDeFundo;

	private ImageIcon iconeSobre;
	
	private int estilo;

	/**
	 * Starts true and is only cleared by the constructor's failure paths.
	 */
	private boolean iniciouComSucesso = true;
	
	public TemaArquivoSKN() {
		super();
		
		try {
			final Properties p = new Properties();
			TemaFactory.getInstance();
			final InputStream in = new FileInputStream(TemaFactory.getArquivoSKN());
			
			try {
				p.load(in);
				
				// Each property key comes from a decodificar call on TemaFactory or
				// NfeManagerView.
				this.nomeSistema = p.getProperty(TemaFactory
						.decodificar(""));
				if(nomeSistema==null||(nomeSistema!=null&&nomeSistema.isEmpty())) {
					iniciouComSucesso = false;
				}
				this.icone = new ImageIcon(p.getProperty(NfeManagerView
						.decodificar("")));
				this.iconeSobre = new ImageIcon(p.getProperty(TemaFactory
						.decodificar("")));
				this.imagemSplash = new ImageIcon(p.getProperty(NfeManagerView
						.decodificar("")));
				this.panoDeFundo = new ImageIcon(p.getProperty(TemaFactory
						.decodificar("")));
				// The style is parsed with Util.string2int and is returned unchanged by getEstilo.
				this.estilo = Util.string2int(p.getProperty(NfeManagerView
						.decodificar("")));
				
				in.close();
			} catch(final IOException e) {
				// A read error keeps any fields already assigned, but the theme is still marked as
				// failed.
				iniciouComSucesso = false;
			}
		} catch(final FileNotFoundException e) {
			iniciouComSucesso = false;
		}
	}

	@Override
	public String getNomeSistema() {
		return(this.nomeSistema);
	}

	@Override
	public ImageIcon getIcone() {
		return(this.icone);
	}

	@Override
	public ImageIcon getIconeSobre() {
		return(this.iconeSobre);
	}	
	
	@Override
	public ImageIcon getImagemSplash() {
		return(this.imagemSplash);
	}

	@Override
	public ImageIcon getPanoDeFundo() {
		return(this.panoDeFundo);
	}

	@Override
	public int getEstilo() {
		return (this.estilo);
	}

	@Override
	public boolean inicouComSucesso() {
		return(this.iniciouComSucesso);
	}
}
