/*
 * Plain holder for one E12 record. It keeps the counters as int, the date and date-time, the gross
 * sale as BigDecimal, and the ISS flag as its file text, read back as a boolean.
 */
package evdemex.importacao;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * Registro E12 do arquivo do Ato Cotepe 17/04 lido da memória da ECF.
 */
public class ImportaAtoCotepe1704_E12 {

	private int crz;
	private int coo;
	private int cro;
	private LocalDate data;
	/**
	 * Both data and dataHora are stored; nothing here derives one from the other.
	 */
	private LocalDateTime dataHora;
	private BigDecimal vendaBruta;
	private String descontoSubTotalIncideIss;

	public int getCrz() {
		return crz;
	}

	public void setCrz(int crz) {
		this.crz = crz;
	}

	public int getCoo() {
		return coo;
	}

	public void setCoo(int coo) {
		this.coo = coo;
	}

	public int getCro() {
		return cro;
	}

	public void setCro(int cro) {
		this.cro = cro;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public LocalDateTime getDataHora() {
		return dataHora;
	}

	public void setDataHora(LocalDateTime dataHora) {
		this.dataHora = dataHora;
	}

	public BigDecimal getVendaBruta() {
		return vendaBruta;
	}

	public void setVendaBruta(BigDecimal vendaBruta) {
		this.vendaBruta = vendaBruta;
	}

	/**
	 * Returns true only for exactly "S". "N", lowercase "s", null or any other text give false.
	 */
	public boolean getDescontoSubTotalIncideIss() {
		// Indicador "S" ou "N" do arquivo
		return "S".equals(descontoSubTotalIncideIss);
	}

	public void setDescontoSubTotalIncideIss(String descontoSubTotalIncideIss) {
		this.descontoSubTotalIncideIss = descontoSubTotalIncideIss;
	}
}
