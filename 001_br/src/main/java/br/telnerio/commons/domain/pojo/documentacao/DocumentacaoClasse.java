/*
 * Holds the documentation for a class or window: its name, window id, text, type, program number,
 * three optional images and the list of its DocumentacaoAtributo entries. Each image is copied
 * both when stored and when returned, so neither the caller's array nor a returned array can alter
 * the stored bytes; null passes through as null. The attribute list is created empty on first
 * access and returned by reference, so callers fill it in place. The menu name falls back to
 * "Outros" when read while unset.
 */
package br.telnerio.commons.domain.pojo.documentacao;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.util.ArrayList;
import java.util.List;

public class DocumentacaoClasse extends AbstractPojo {

	public static final long serialVersionUID = -38126553075504995L;

	private Long id;
	
	private String nomeClasse;

	private String idJanela;
	
	private String documentacao;
	
	/**
	 * imagem, imagemGnio and imagemPlus follow the same rule: their setters and getters work on
	 * copies, never on the caller's array.
	 */
	private byte[] imagem;
	
	private byte[] imagemGnio;
	
	private byte[] imagemPlus;
	
	private TipoClasseDocumentacao tipo;
	
	private boolean inativo;
	
	@BDTransient
	private List<DocumentacaoAtributo> atributos;
	
	/**
	 * Primitive int, so an unset program number reads as 0 rather than null, unlike the Long id.
	 */
	private int idPrograma;
	
	private boolean cadastroDialog;
	
	/**
	 * gnio, ancoraClasse, naoCriaAncora and nomeMenu carry BDTransient, unlike the other fields of
	 * this class.
	 */
	@BDTransient
	private boolean gnio;
	
	@BDTransient
	private String ancoraClasse;
	
	@BDTransient
	private boolean naoCriaAncora;
	
	@BDTransient
	private String nomeMenu;

	@Override
	public Long getId() {
		return id;
	}
	
	@Override
	public void setId(Long id) {
		this.id = id;
	}
	
	public String getNomeClasse() {
		return nomeClasse;
	}
	
	public void setNomeClasse(String nomeClasse) {
		this.nomeClasse = nomeClasse;
	}
	
	public String getDocumentacao() {
		return documentacao;
	}
	
	public void setDocumentacao(String documentacao) {
		this.documentacao = documentacao;
	}
	
	/**
	 * The list created here is kept in the field, so entries added through the returned list stay
	 * on this object.
	 */
	public List<DocumentacaoAtributo> getAtributos() {
		
		if(this.atributos == null){
			atributos = new ArrayList<DocumentacaoAtributo>();
		}
		
		return this.atributos;
	}

	public void setAtributos(List<DocumentacaoAtributo> atributos) {
		this.atributos = atributos;
	}

	/**
	 * Example: after setImagem(a) followed by a[0] = 9, the stored image keeps its old first byte,
	 * and changing a returned array likewise leaves the field untouched.
	 */
	public byte[] getImagem() {
		if (this.imagem != null) {
			return this.imagem.clone();
		}
		return null;
	}

	public void setImagem(byte[] imagem) {
		this.imagem = imagem != null ? imagem.clone() : null;
	}

	public TipoClasseDocumentacao getTipo() {
		return tipo;
	}

	public void setTipo(TipoClasseDocumentacao tipo) {
		this.tipo = tipo;
	}

	public String getIdJanela() {
		return idJanela;
	}

	public void setIdJanela(String idJanela) {
		this.idJanela = idJanela;
	}

	public byte[] getImagemGnio() {
		if (this.imagemGnio != null) {
			return this.imagemGnio.clone();
		}
		return null;
	}

	public void setImagemGnio(byte[] imagemGnio) {
		this.imagemGnio = imagemGnio != null ? imagemGnio.clone() : null;
	}

	public boolean isInativo() {
		return inativo;
	}

	public void setInativo(boolean inativo) {
		this.inativo = inativo;
	}

	public int getIdPrograma() {
		return idPrograma;
	}

	public void setIdPrograma(int idPrograma) {
		this.idPrograma = idPrograma;
	}

	public boolean isGnio() {
		return gnio;
	}

	public void setGnio(boolean gnio) {
		this.gnio = gnio;
	}

	public boolean isCadastroDialog() {
		return cadastroDialog;
	}

	public void setCadastroDialog(boolean cadastroDialog) {
		this.cadastroDialog = cadastroDialog;
	}

	public String getAncoraClasse() {
		return ancoraClasse;
	}

	public void setAncoraClasse(String ancoraClasse) {
		this.ancoraClasse = ancoraClasse;
	}

	public boolean isNaoCriaAncora() {
		return naoCriaAncora;
	}

	public void setNaoCriaAncora(boolean naoCriaAncora) {
		this.naoCriaAncora = naoCriaAncora;
	}

	public byte[] getImagemPlus() {
		if (this.imagemPlus != null) {
			return this.imagemPlus.clone();
		}
		return null;
	}

	public void setImagemPlus(byte[] imagemPlus) {
		this.imagemPlus = imagemPlus != null ? imagemPlus.clone() : null;
	}

	/**
	 * The default is written into the field, not just returned, so after one read nomeMenu holds
	 * "Outros"; setNomeMenu(null) brings the default back on the next read.
	 */
	public String getNomeMenu() {
		if(this.nomeMenu == null){
			this.nomeMenu = "Outros";
		}
		return nomeMenu;
	}

	public void setNomeMenu(String nomeMenu) {
		this.nomeMenu = nomeMenu;
	}
	
	
}
