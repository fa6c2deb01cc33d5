/*
 * Holds one editable row of a permission tree: a programa number, a descricao of any type, a
 * TipoPermissao, a TipoItem that tells a menu program from an action, and an alterado flag callers
 * read to find changed rows. The six-argument constructor sets everything except descricaoPrograma
 * and tipoPermissaoAcao, which stay null until set. Four static helpers each just cast an Object
 * to String.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.TipoPermissao;
import br.telnerio.commons.domain.pojo.enuns.TipoPermissaoAcao;

public class PerfilItemEdicao extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private boolean alterado;
	/**
	 * Typed Object, so any value can be stored; the static helpers below cast it back to String,
	 * which throws ClassCastException when the value is not a String.
	 */
	private Object descricao;
	private String descricaoPrograma;
	private TipoPermissao permissao;
	@BDTransient
	private PermissaoAcao permissaoAcao;
	private Integer programa;
	private TipoItem tipo;
	private TipoPermissaoAcao tipoPermissaoAcao;

	public PerfilItemEdicao() {
	}

	/**
	 * Item of the permission tree of a profile; a new profile starts with every item altered so all are saved.
	 */
	public PerfilItemEdicao(Integer programa, Object descricao, TipoPermissao permissao, TipoItem tipo,
			PermissaoAcao permissaoAcao, boolean alterado) {
		this.programa = programa;
		this.descricao = descricao;
		this.permissao = permissao;
		this.tipo = tipo;
		this.permissaoAcao = permissaoAcao;
		this.alterado = alterado;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public boolean isAlterado() {
		return alterado;
	}

	public void setAlterado(boolean alterado) {
		this.alterado = alterado;
	}

	public Object getDescricao() {
		return descricao;
	}

	public void setDescricao(Object descricao) {
		this.descricao = descricao;
	}

	public String getDescricaoPrograma() {
		return descricaoPrograma;
	}

	public void setDescricaoPrograma(String descricaoPrograma) {
		this.descricaoPrograma = descricaoPrograma;
	}

	public TipoPermissao getPermissao() {
		return permissao;
	}

	public void setPermissao(TipoPermissao permissao) {
		this.permissao = permissao;
	}

	public PermissaoAcao getPermissaoAcao() {
		return permissaoAcao;
	}

	public void setPermissaoAcao(PermissaoAcao permissaoAcao) {
		this.permissaoAcao = permissaoAcao;
	}

	public Integer getPrograma() {
		return programa;
	}

	public void setPrograma(Integer programa) {
		this.programa = programa;
	}

	public TipoItem getTipo() {
		return tipo;
	}

	public void setTipo(TipoItem tipo) {
		this.tipo = tipo;
	}

	public TipoPermissaoAcao getTipoPermissaoAcao() {
		return tipoPermissaoAcao;
	}

	public void setTipoPermissaoAcao(TipoPermissaoAcao tipoPermissaoAcao) {
		this.tipoPermissaoAcao = tipoPermissaoAcao;
	}

	/**
	 * This method and the three after it do the same plain cast and nothing else: a String comes
	 * back unchanged, null comes back as null, and any other type throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}

	public static String descriptografar(Object texto) {
		return (String) texto;
	}

	public static String obterNome(Object texto) {
		return (String) texto;
	}

	/**
	 * Each constant pairs a fixed Integer id with a description. PROGRAMA_MENU has id 1 and ACAO
	 * has id 2, so reordering the constants changes their ordinals but not the ids callers match
	 * on.
	 */
	public enum TipoItem implements br.telnerio.commons.domain.pojo.enuns.AbstractEnum<Integer> {

		PROGRAMA_MENU(1, "Programa do menu"),
		ACAO(2, "Acao");

		private final Integer id;
		private final String descricao;

		TipoItem(Integer id, String descricao) {
			this.id = id;
			this.descricao = descricao;
		}

		@Override
		public Integer getId() {
			return id;
		}

		@Override
		public String getDescricao() {
			return descricao;
		}
	}
}
