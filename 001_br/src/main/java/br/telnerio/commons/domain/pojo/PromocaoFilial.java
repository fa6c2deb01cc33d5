/*
 * Holds one link between a promotion and a branch: the branch code and id, a financing table code
 * and id, the promotion id, and two further promotion codes. The descriptive branch fields
 * (description, CNPJ and a separate branch code) are marked BDTransient, unlike the rest. The
 * convenience constructor fills only the branch code and id from a Filial. Every other field is
 * set through its setter.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

public class PromocaoFilial extends AbstractPojo {

	/**
	 * Fixed serialization id for this class.
	 */
	public static final long serialVersionUID = -355050733481917036L;
	
	private Long id;
	private String codigo;
	private String filial;
	private String tabelaFinanciamento;
	private Long idFilial;
	private Long idTabelaFinanciamento;
	private Long idPromocao;
	
	/**
	 * Marked BDTransient. Nothing in this class fills it, so it stays null until
	 * setDescricaoFilial is called.
	 */
	@BDTransient
	private String descricaoFilial;
	
	private String codigoPromocaoScanntech;
	private String codigoPromocaoMercadoLivre;
	@BDTransient
	private String cnpjFilial;
	@BDTransient
	private String codigoFilial;
	
	/**
	 * Construtor requerido pelo bean.
	 */
	public PromocaoFilial() {
		super();
	}
	
	/**
	 * Construtor de conveniencia.
	 * @param filial
	 */
	public PromocaoFilial( Filial filial ) {
		// Chaining to the no-arg constructor keeps the superclass initialisation in one place. The
		// argument must be non-null or getCodigo throws NullPointerException. Only the code and id
		// are copied; descricaoFilial, cnpjFilial and codigoFilial stay null.
		this();
		this.filial = filial.getCodigo();
		this.idFilial = filial.getId();
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * This is the link's own code and is separate from filial. The filial field holds the branch
	 * code string.
	 */
	@Override
	public String getCodigo() {
		return codigo;
	}

	public void setCodigo( String codigo ) {
		this.codigo = codigo;
	}

	/**
	 * Returns the branch code as a String, not a Filial object. The convenience constructor fills
	 * it from Filial.getCodigo.
	 */
	public String getFilial() {
		return filial;
	}

	public void setFilial(String filial) {
		this.filial = filial;
	}

	public String getTabelaFinanciamento() {
		return tabelaFinanciamento;
	}

	public void setTabelaFinanciamento(String tabelaFinanciamento) {
		this.tabelaFinanciamento = tabelaFinanciamento;
	}

	public Long getIdTabelaFinanciamento() {
		return idTabelaFinanciamento;
	}

	public void setIdTabelaFinanciamento(Long idTabelaFinanciamento) {
		this.idTabelaFinanciamento = idTabelaFinanciamento;
	}
	
	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdPromocao() {
		return idPromocao;
	}

	public void setIdPromocao(Long idPromocao) {
		this.idPromocao = idPromocao;
	}

	public String getDescricaoFilial() {
		return descricaoFilial;
	}

	public void setDescricaoFilial(String descricaoFilial) {
		this.descricaoFilial = descricaoFilial;
	}

	public String getCodigoPromocaoScanntech() {
		return codigoPromocaoScanntech;
	}

	public void setCodigoPromocaoScanntech(String codigoPromocaoScanntech) {
		this.codigoPromocaoScanntech = codigoPromocaoScanntech;
	}

	public String getCodigoPromocaoMercadoLivre() {
		return codigoPromocaoMercadoLivre;
	}

	public void setCodigoPromocaoMercadoLivre(String codigoPromocaoMercadoLivre) {
		this.codigoPromocaoMercadoLivre = codigoPromocaoMercadoLivre;
	}

	/**
	 * This field is separate from filial. The Filial constructor does not set it, so it stays null
	 * until setCodigoFilial is called.
	 */
	public String getCodigoFilial() {
		return codigoFilial;
	}

	public void setCodigoFilial(String codigoFilial) {
		this.codigoFilial = codigoFilial;
	}

	public String getCnpjFilial() {
		return cnpjFilial;
	}

	public void setCnpjFilial(String cnpjFilial) {
		this.cnpjFilial = cnpjFilial;
	}
	
}
