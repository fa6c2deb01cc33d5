/*
 * A report entry with a name. It holds the source file bytes, a separately stored compiled copy, a
 * parameter string, a TipoRelatorioIReport, and links by id to a print model and a series. Each
 * value is set independently by callers.
 */
package br.telnerio.commons.domain.pojo;


public class ModeloImpressaoIReport extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * The getter and setter hand out this array itself, not a copy, so changing the returned bytes
	 * changes this object.
	 */
	private byte[] arquivo;
	/**
	 * Stored apart from arquivo and set on its own. Nothing here rebuilds it when arquivo changes,
	 * so callers must update both together.
	 */
	private byte[] arquivoCompilado;
	private Long idModeloImpressao;
	/**
	 * Boxed Long, so null is a possible value.
	 */
	private Long idSerie;
	private String nome;
	private String parametro;
	private TipoRelatorioIReport tipo;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public byte[] getArquivo() {
		return arquivo;
	}

	public void setArquivo(byte[] arquivo) {
		this.arquivo = arquivo;
	}

	public byte[] getArquivoCompilado() {
		return arquivoCompilado;
	}

	public void setArquivoCompilado(byte[] arquivoCompilado) {
		this.arquivoCompilado = arquivoCompilado;
	}

	public Long getIdModeloImpressao() {
		return idModeloImpressao;
	}

	public void setIdModeloImpressao(Long idModeloImpressao) {
		this.idModeloImpressao = idModeloImpressao;
	}

	public Long getIdSerie() {
		return idSerie;
	}

	public void setIdSerie(Long idSerie) {
		this.idSerie = idSerie;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getParametro() {
		return parametro;
	}

	public void setParametro(String parametro) {
		this.parametro = parametro;
	}

	public TipoRelatorioIReport getTipo() {
		return tipo;
	}

	public void setTipo(TipoRelatorioIReport tipo) {
		this.tipo = tipo;
	}
}
