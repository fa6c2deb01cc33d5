/*
 * Describes one EDI layout through text settings such as arquivoBat, caminhoArquivoRetorno,
 * classe, a password and the field and decimal separators. It also uses three enums, for the
 * layout type, the data type and the separator type. Its field items are held in the itens list,
 * which carries the @BDTransient annotation.
 */
package br.telnerio.commons.domain.pojo.edi;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.util.List;

public class EDI extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String arquivoBat;
	private String caminhoArquivoRetorno;
	/**
	 * classe holds a class name as text; nothing here checks that the class exists.
	 */
	private String classe;
	@BDTransient
	private List<EDIItem> itens;
	private String senha;
	/**
	 * separador and separadorDecimal are free text; the tipoSeparador enum is kept apart and is
	 * not reconciled with them here.
	 */
	private String separador;
	private String separadorDecimal;
	private TipoEDI tipo;
	private TipoDadoEDI tipoDado;
	private TipoSeparadorEDI tipoSeparador;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getArquivoBat() {
		return arquivoBat;
	}

	public void setArquivoBat(String arquivoBat) {
		this.arquivoBat = arquivoBat;
	}

	public String getCaminhoArquivoRetorno() {
		return caminhoArquivoRetorno;
	}

	public void setCaminhoArquivoRetorno(String caminhoArquivoRetorno) {
		this.caminhoArquivoRetorno = caminhoArquivoRetorno;
	}

	public String getClasse() {
		return classe;
	}

	public void setClasse(String classe) {
		this.classe = classe;
	}

	public List<EDIItem> getItens() {
		return itens;
	}

	public void setItens(List<EDIItem> itens) {
		this.itens = itens;
	}

	public String getSenha() {
		return senha;
	}

	public void setSenha(String senha) {
		this.senha = senha;
	}

	public String getSeparador() {
		return separador;
	}

	public void setSeparador(String separador) {
		this.separador = separador;
	}

	public String getSeparadorDecimal() {
		return separadorDecimal;
	}

	public void setSeparadorDecimal(String separadorDecimal) {
		this.separadorDecimal = separadorDecimal;
	}

	public TipoEDI getTipo() {
		return tipo;
	}

	public void setTipo(TipoEDI tipo) {
		this.tipo = tipo;
	}

	public TipoDadoEDI getTipoDado() {
		return tipoDado;
	}

	public void setTipoDado(TipoDadoEDI tipoDado) {
		this.tipoDado = tipoDado;
	}

	public TipoSeparadorEDI getTipoSeparador() {
		return tipoSeparador;
	}

	public void setTipoSeparador(TipoSeparadorEDI tipoSeparador) {
		this.tipoSeparador = tipoSeparador;
	}
}
