/*
 * Holds one pending stock item for the BlocoX report as a bean with a reference date, obligation
 * start date, receipt, code and description. BlocoXPendenciaRelatorio reads every field tagged
 * with ColunaPendenciaBlocoX by reflection and turns it into a column, taking the header and width
 * from the annotation, in the order getDeclaredFields returns the fields.
 */
package evdemex.geracaoarquivo.blocox;

import java.time.LocalDate;

public class BlocoXPendenciaEstoque extends BlocoX {
	/**
	 * The report divides each largura by 10, so this column is 12 wide, and a null date prints as
	 * an empty cell.
	 */
	@ColunaPendenciaBlocoX(nome = "Data referência", largura = 120)
	private LocalDate dataReferencia;

	/**
	 * An empty nome leaves this column's header cell blank while its values are still printed.
	 */
	@ColunaPendenciaBlocoX(nome = "", largura = 120)
	private LocalDate dataInicioObrigacao;

	@ColunaPendenciaBlocoX(nome = "Recibo", largura = 280)
	private String recibo;

	/**
	 * As a primitive int, an unset code prints as 0 and is written as a numeric cell.
	 */
	@ColunaPendenciaBlocoX(nome = "Código", largura = 80)
	private int codigo;

	@ColunaPendenciaBlocoX(nome = "", largura = 700)
	private String descricao;

	public int getCodigo() {
		return codigo;
	}

	public void setCodigo(int codigo) {
		this.codigo = codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getRecibo() {
		return recibo;
	}

	public void setRecibo(String recibo) {
		this.recibo = recibo;
	}

	public LocalDate getDataReferencia() {
		return dataReferencia;
	}

	public void setDataReferencia(LocalDate dataReferencia) {
		this.dataReferencia = dataReferencia;
	}

	public LocalDate getDataInicioObrigacao() {
		return dataInicioObrigacao;
	}

	public void setDataInicioObrigacao(LocalDate dataInicioObrigacao) {
		this.dataInicioObrigacao = dataInicioObrigacao;
	}

}
