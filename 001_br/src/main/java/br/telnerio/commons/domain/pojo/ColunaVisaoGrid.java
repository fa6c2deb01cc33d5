package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.integracaomercafacil.ClientMercafacilUrl;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.annotations.BDTransient;

import evdemex.geracaoarquivo.blocox.wsdl.response.ConsultaPendenciaDesenvolvedorEstabelecimento;

/**
 * Classe utilizada para armazenar as colunas de uma tabela.
 * 
 * 
 */
public class ColunaVisaoGrid extends AbstractPojo {

	/**
	 * Compatibilita com a serialização do objeto.
	 */
	public static final long serialVersionUID = -7794383226307016411L;

	private Long id;

	/**
	 * O codigo da coluna é o nome da coluna dentro da tabela.
	 */
	private String codigo;

	/**
	 * O Titulo é o texto apresentado como título da coluna.
	 */
	private String texto;

	/**
	 * O alias é o áuxilio para identificação das colunas em queries.
	 */
	private String alias;

	/**
	 * A largura da coluna.
	 */
	private int largura;

	/**
	 * A sequencia da coluna dentro da listagem.
	 */
	private int ordem;

	/**
	 * Informa se a coluna aparece ou não na grid.
	 */
	private boolean visivel;

	/**
	 * Se as colunas são de uma visão da tabela, esse é o id da visão
	 */
	private Long idVisaoGrid;

	/**
	 * Os codigos dos relacionamentos que a chave envolve.
	 */
	private String chavesEstrangeiras;

	private boolean totalizar;

	private boolean virtual;

	/**
	 * Os codigos dos relacionamentos que a chave envolve.
	 */
	@BDTransient
	private String[] chaves;

	/**
	 * Construtor default.
	 */
	public ColunaVisaoGrid() {
		super();
	}

	/**
	 * Construtor.
	 * 
	 * @param codigo
	 *            Nome do campo.
	 * @param texto
	 *            Texto para ser apresentado na listagem.
	 * @param largura
	 *            Largura para coluna.
	 * @param sequencia
	 *            Posição do campo na listagem.
	 * @param visivel
	 *            Condição para apresentar ou não o campo na lista.
	 */
	public ColunaVisaoGrid(String codigo, String texto, int largura,
			int sequencia, boolean visivel) {
		super();
		this.codigo = codigo;
		this.texto = texto;
		this.largura = largura;
		this.ordem = sequencia;
		this.visivel = visivel;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(final Long id) {
		this.id = id;
	}

	@Override
	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(final String codigo) {
		this.codigo = codigo;
	}

	public int getLargura() {
		return largura;
	}

	public void setLargura(final int largura) {
		this.largura = largura;
	}

	public int getOrdem() {
		return ordem;
	}

	public void setOrdem(final int ordem) {
		this.ordem = ordem;
	}

	public String getTexto() {
		return texto;
	}

	public void setTexto(final String texto) {
		this.texto = texto;
	}

	public boolean isVisivel() {
		return visivel;
	}

	public void setVisivel(final boolean visivel) {
		this.visivel = visivel;
	}

	public Long getIdVisaoGrid() {
		return idVisaoGrid;
	}

	public void setIdVisaoGrid(final Long idVisaoGrid) {
		this.idVisaoGrid = idVisaoGrid;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(final String alias) {
		this.alias = alias;
	}

	/**
	 * Recupera todas as chaves estrangeiras completas da tabela.
	 * 
	 * @return As chaves estrangeiras completas
	 */
	public String getChavesEstrangeiras() {
		return chavesEstrangeiras;
	}

	/**
	 * Define as chaves estrangeiras da tabelas.
	 * 
	 * @param chavesEstrangeiras
	 *            Conjunto de chaves estrangeiras da tabela separadas por ';'.
	 */
	public void setChavesEstrangeiras(String chavesEstrangeiras) {
		this.chavesEstrangeiras = chavesEstrangeiras;
	}

	/**
	 * Método que recupera todas as chaves estrangeiras da tabela em um vetor.
	 * 
	 * @return Vetor com todas as chaves estrangeiras da tabela.
	 */
	public String[] getChaves() {
		if (chaves == null && !Util.stringNullOrEmpty(chavesEstrangeiras)) {
			chaves = chavesEstrangeiras.split(";"); // $NON-NLS-1$
		}

		return chaves != null ? chaves.clone() : null;
	}

	/**
	 * Método que define as chaves estrangeiras da tabela.
	 * 
	 * @param valores
	 *            Valores referentes as chaves estrangeiras da tabela.
	 */
	public void setChaves(String[] valores) {
		if (!Util.arrayNullOrEmpty(valores)) {
			chavesEstrangeiras = Util.array2String(valores, ";"); // $NON-NLS-1$
		}
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(codigo);
		builder.append(alias != null ? ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI("") + alias
				+ ClientMercafacilUrl.IiIIiiiiiiIiiI("") : ""); // $NON-NLS-1$
		builder.append(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI("") + texto); // $NON-NLS-1$

		return builder.toString();
	}

	public boolean isTotalizar() {
		return totalizar;
	}

	public void setTotalizar(boolean totalizar) {
		this.totalizar = totalizar;
	}

	public boolean isVirtual() {
		return virtual;
	}

	public void setVirtual(boolean virtual) {
		this.virtual = virtual;
	}

}
