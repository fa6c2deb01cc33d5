/*
 * Holds the catraca settings: an enabled flag, a model, a start and end number, a directory path
 * for XML files and a flag for commenting that XML. Fields are read and written directly, with no
 * checks. The two number bounds are set separately and are not compared here. No id is kept,
 * because getId always returns null.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.ModeloCatraca;

public class ParametrosCatraca extends AbstractPojo {
	
	private boolean catracaHabilitada;
	private ModeloCatraca catracaModelo;
    
    /**
     * Both bounds are nullable Longs, and nothing here requires catracaNumeroInicial to be at most
     * catracaNumeroFinal.
     */
    private Long catracaNumeroInicial;
    private Long catracaNumeroFinal;
    /**
     * A raw path string; nothing here checks that it exists or normalises it.
     */
    private String catracaDiretorioXmls;
    private boolean catracaComentarXml;
    
	/**
	 * Returns null no matter what setId received, because the settings carry no identifier.
	 */
	@Override
	public Long getId() {
		return null;
	}

	@Override
	public void setId(Long id) {
		// Parâmetros sem identificador próprio: o valor é ignorado
	}

	public boolean isCatracaHabilitada() {
		return catracaHabilitada;
	}

	public void setCatracaHabilitada(boolean catracaHabilitada) {
		this.catracaHabilitada = catracaHabilitada;
	}

	public ModeloCatraca getCatracaModelo() {
		return catracaModelo;
	}

	public void setCatracaModelo(ModeloCatraca catracaModelo) {
		this.catracaModelo = catracaModelo;
	}

	public Long getCatracaNumeroInicial() {
		return catracaNumeroInicial;
	}

	public void setCatracaNumeroInicial(Long catracaNumeroInicial) {
		this.catracaNumeroInicial = catracaNumeroInicial;
	}

	public Long getCatracaNumeroFinal() {
		return catracaNumeroFinal;
	}

	public void setCatracaNumeroFinal(Long catracaNumeroFinal) {
		this.catracaNumeroFinal = catracaNumeroFinal;
	}

	public String getCatracaDiretorioXmls() {
		return catracaDiretorioXmls;
	}

	public void setCatracaDiretorioXmls(String catracaDiretorioXmls) {
		this.catracaDiretorioXmls = catracaDiretorioXmls;
	}

	public boolean isCatracaComentarXml() {
		return catracaComentarXml;
	}

	public void setCatracaComentarXml(boolean catracaComentarXml) {
		this.catracaComentarXml = catracaComentarXml;
	}
}
