/*
 * CFOP default entry whose CSOSN and CST lists are stored as comma-separated strings; the getters
 * for those strings hand back parsed lists through paraLista, while listCsosnIcms and listCstsIcms
 * are separate @BDTransient lists that are set directly and never filled from the strings.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import java.util.List;

public class CfopPadrao extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long codigo;
	private String csosnIcmsListObject;
	private String cstsIcmsListObject;
	private boolean inativo;
	@BDTransient
	private List<Object> listCsosnIcms;
	@BDTransient
	private List<Object> listCstsIcms;
	private String nome;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getCodigo() {
		return codigo;
	}

	public void setCodigo(Long codigo) {
		this.codigo = codigo;
	}

	/** The CSOSNs kept as text, one id after the other separated by commas. */
	public List<Object> getCsosnIcmsListObject() {
		// Builds a new list on each call, so editing the returned list does not change the stored
		// string; call the setter with a new string instead.
		return paraLista(csosnIcmsListObject);
	}

	public void setCsosnIcmsListObject(String csosnIcmsListObject) {
		this.csosnIcmsListObject = csosnIcmsListObject;
	}

	public List<Object> getCstsIcmsListObject() {
		return paraLista(cstsIcmsListObject);
	}

	/**
	 * Null gives an empty list; otherwise the text is split on commas, each part is trimmed and
	 * blank parts are dropped, so " 101, ,102" yields ["101", "102"]; the elements are Strings
	 * even though the list is typed as Object.
	 */
	public static List<Object> paraLista(String ids) {
		List<Object> lista = new java.util.ArrayList<>();
		if (ids != null) {
			for (String id : ids.split(",")) {
				if (!id.trim().isEmpty()) {
					lista.add(id.trim());
				}
			}
		}
		return lista;
	}

	public void setCstsIcmsListObject(String cstsIcmsListObject) {
		this.cstsIcmsListObject = cstsIcmsListObject;
	}

	public boolean getInativo() {
		return inativo;
	}

	public void setInativo(boolean inativo) {
		this.inativo = inativo;
	}

	public List<Object> getListCsosnIcms() {
		return listCsosnIcms;
	}

	public void setListCsosnIcms(List<Object> listCsosnIcms) {
		this.listCsosnIcms = listCsosnIcms;
	}

	public List<Object> getListCstsIcms() {
		return listCstsIcms;
	}

	public void setListCstsIcms(List<Object> listCstsIcms) {
		this.listCstsIcms = listCstsIcms;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}
}
