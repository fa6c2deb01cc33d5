/*
 * Holds one configuration entry: an int chave with its string valor and descricao, optionally tied
 * to a filial through idFilial; accessors store and return values unchanged.
 */
package br.telnerio.commons.domain.pojo;


public class Configuracao extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Primitive int, so an unset chave reads 0, while idFilial stays null when absent.
	 */
	private int chave;
	private String descricao;
	private Long idFilial;
	private String valor;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public int getChave() {
		return chave;
	}

	public void setChave(int chave) {
		this.chave = chave;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}
}
