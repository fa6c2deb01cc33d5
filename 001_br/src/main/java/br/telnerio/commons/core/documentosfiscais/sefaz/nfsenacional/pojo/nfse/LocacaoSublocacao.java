/*
 * Describes a lease or sublease within a service: two enum fields and two integer measures. The
 * enum fields go through XStreamEnumConverter whenever XStream reads or writes this class.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.CategoriaServico;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoObjeto;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;

import com.thoughtworks.xstream.annotations.XStreamConverter;

public class LocacaoSublocacao {

	/**
	 * The field-level XStreamConverter makes XStream use XStreamEnumConverter for categ instead of
	 * its default enum handling.
	 */
	@XStreamConverter(XStreamEnumConverter.class)
	private CategoriaServico categ;
	/**
	 * Same converter as categ, applied to objeto.
	 */
	@XStreamConverter(XStreamEnumConverter.class)
	private TipoObjeto objeto;

	/**
	 * Integer rather than int, so a missing value stays null instead of becoming 0.
	 */
	private Integer extensao;
	private Integer nPostes;

	public CategoriaServico getCateg() {
		return categ;
	}

	public void setCateg(CategoriaServico categ) {
		this.categ = categ;
	}

	public TipoObjeto getObjeto() {
		return objeto;
	}

	public void setObjeto(TipoObjeto objeto) {
		this.objeto = objeto;
	}

	public Integer getExtensao() {
		return extensao;
	}

	public void setExtensao(Integer extensao) {
		this.extensao = extensao;
	}

	public Integer getnPostes() {
		return nPostes;
	}

	public void setnPostes(Integer nPostes) {
		this.nPostes = nPostes;
	}
}
