/*
 * Holds one case row for a report: revision, id, description, entity, contact, product and two
 * release-note texts. Every value is fixed in the constructor and only read back through getters.
 */
package br.telnerio.commons.modulo.telnerio.relatorio;

class RelatorioCaso {

	private String revisao;
	private Long id;
	private String descricao;
	private String entidade;
	private String contato;
	private String releaseNotes;

	private String releaseNotesSuporte;
	private String produto;

	/**
	 * Arguments are stored as given, in this order, without null checks or copying.
	 */
	public RelatorioCaso(String revisao, Long id, String descricao,
			String entidade, String contato, String releaseNotes, String releaseNotesSuporte, String produto) {

		this.revisao = revisao;
		this.id = id;
		this.descricao = descricao;
		this.entidade = entidade;
		this.contato = contato;
		this.releaseNotes = releaseNotes;
		this.releaseNotesSuporte = releaseNotesSuporte;
		this.produto = produto;

	}

	public String getRevisao() {
		return this.revisao;
	}

	public Long getId() {
		return this.id;
	}

	public String getDescricao() {
		return this.descricao;
	}

	public String getEntidade() {
		return this.entidade;
	}

	public String getContato() {
		return this.contato;
	}

	public String getReleaseNotes() {
		return this.releaseNotes;
	}

	public String getReleaseNotesSuporte() {
		return this.releaseNotesSuporte;
	}

	public String getProduto() {
		return this.produto;
	}

}
