/*
 * Holds one pending ReducaoZ item as a bean for BlocoXPendenciaRelatorio, with the ECF serial
 * number, obligation start date, crz, receipt, code, quantity and description. Each field's
 * ColunaPendenciaBlocoX annotation sets the header and width of its column, and the report emits
 * the columns in the order getDeclaredFields returns them.
 */
package evdemex.geracaoarquivo.blocox;

import java.time.LocalDate;

public class BlocoXPendenciaReducaoZ extends BlocoX {
	/**
	 * These fields are public and also have accessors, but the report reads them by reflection and
	 * not through the getters, so renaming or removing a getter leaves the report unchanged.
	 */
	@ColunaPendenciaBlocoX(nome = "ECF", largura = 150)
	public String numeroSerie;

	/**
	 * An empty nome leaves the header cell blank while the values are still printed, and since the
	 * report divides widths by 10, 100 becomes 10.
	 */
	@ColunaPendenciaBlocoX(nome = "", largura = 100)
	public LocalDate dataInicioObrigacao;

	@ColunaPendenciaBlocoX(nome = "Crz", largura = 50)
	public int crz;

	@ColunaPendenciaBlocoX(nome = "Recibo", largura = 280)
	public String recibo;

	@ColunaPendenciaBlocoX(nome = "Código", largura = 80)
	public int codigo;

	/**
	 * Int fields come back from reflection as Integer, so they are written as numeric cells, and
	 * an unset value prints as 0 rather than as an empty cell.
	 */
	@ColunaPendenciaBlocoX(nome = "Qtd", largura = 50)
	public int quantidade;

	@ColunaPendenciaBlocoX(nome = "", largura = 700)
	public String descricao;

	public String getNumeroSerie() {
		return numeroSerie;
	}

	public void setNumeroSerie(String numeroSerie) {
		this.numeroSerie = numeroSerie;
	}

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

	public LocalDate getDataInicioObrigacao() {
		return dataInicioObrigacao;
	}

	public void setDataInicioObrigacao(LocalDate dataInicioObrigacao) {
		this.dataInicioObrigacao = dataInicioObrigacao;
	}

	public int getCrz() {
		return crz;
	}

	public void setCrz(int crz) {
		this.crz = crz;
	}

	public int getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(int quantidade) {
		this.quantidade = quantidade;
	}
}
