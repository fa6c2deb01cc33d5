/*
 * Holds one documented attribute: its name, title, documentation text, component type, the Long id
 * held in idDocumentacaoClasse, and the flags gnio, inativo, naoDocumentar and plus. The two
 * collection getters create an empty map or list the first time they find the field null. Callers
 * can therefore add to them without a null check. A setter may still store null, and the next get
 * replaces it with a fresh empty collection.
 */
package br.telnerio.commons.domain.pojo.documentacao;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DocumentacaoAtributo extends AbstractPojo {

	public static final long serialVersionUID = -7657309570506703051L;

	private Long id;
	
	private String documentacao;
	
	private Long idDocumentacaoClasse;

	private String atributo;
	
	private String titulo;
	
	private TipoComponente tipoComponente;
	
	private boolean gnio;
	
	private boolean inativo;
	
	private boolean naoDocumentar;
	
	/**
	 * ancorasLigacoes and listaLigacoes are the only fields here that carry BDTransient.
	 */
	@BDTransient
	private HashMap<String, String> ancorasLigacoes;
	
	@BDTransient
	private List<String> listaLigacoes;
	
	private boolean plus;
	
	@Override
	public Long getId() {
		return id;
	}
	
	@Override
	public void setId(Long id) {
		this.id = id;
	}
	
	public String getDocumentacao() {
		return documentacao;
	}
	
	public void setDocumentacao(String documentacao) {
		this.documentacao = documentacao;
	}
	
	public Long getIdDocumentacaoClasse() {
		return idDocumentacaoClasse;
	}
	
	public void setIdDocumentacaoClasse(Long idDocumentacaoClasse) {
		this.idDocumentacaoClasse = idDocumentacaoClasse;
	}

	public String getAtributo() {
		return atributo;
	}

	public void setAtributo(String atributo) {
		this.atributo = atributo;
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public TipoComponente getTipoComponente() {
		return tipoComponente;
	}

	public void setTipoComponente(TipoComponente tipoComponente) {
		this.tipoComponente = tipoComponente;
	}

	public boolean isGnio() {
		return gnio;
	}

	public void setGnio(boolean gnio) {
		this.gnio = gnio;
	}
	
	public boolean isInativo() {
		return inativo;
	}

	public void setInativo(boolean inativo) {
		this.inativo = inativo;
	}

	/**
	 * Returns the stored map itself, not a copy, so entries a caller puts into it change this
	 * object's state directly.
	 */
	public HashMap<String, String> getAncorasLigacoes() {
		
		if(this.ancorasLigacoes == null){
			ancorasLigacoes = new HashMap<>();
		}
		return ancorasLigacoes;
	}

	/**
	 * Stores the given reference as is; passing null makes the next getAncorasLigacoes call create
	 * and keep a new empty map.
	 */
	public void setAncorasLigacoes(HashMap<String, String> ancorasLigacoes) {
		this.ancorasLigacoes = ancorasLigacoes;
	}

	public boolean isNaoDocumentar() {
		return naoDocumentar;
	}

	public void setNaoDocumentar(boolean naoDocumentar) {
		this.naoDocumentar = naoDocumentar;
	}

	public boolean isPlus() {
		return plus;
	}

	public void setPlus(boolean plus) {
		this.plus = plus;
	}

	/**
	 * Same lazy pattern as getAncorasLigacoes: the ArrayList created here is kept in the field and
	 * returned live.
	 */
	public List<String> getListaLigacoes() {
		if(this.listaLigacoes == null){
			this.listaLigacoes = new ArrayList<>();
		}
		return listaLigacoes;
	}

	/**
	 * A null argument is allowed and is turned back into an empty list by the next
	 * getListaLigacoes call.
	 */
	public void setListaLigacoes(List<String> listaLigacoes) {
		this.listaLigacoes = listaLigacoes;
	}
	
	
	
	
}
