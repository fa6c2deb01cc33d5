/*
 * Holds the converted quantity and unit values for one block C item, together with the retention
 * responsible and the collection document, and writes them as one delimited line. Callers set the
 * fields through the setters. getLayout then emits the record code, the two enums through
 * appendEnum, the numbers through appendNumero and the strings through appendString, in the same
 * order as the fields are declared, and closes with appendFim. Nothing in this class checks its
 * fields before they are written, and its annotation gives an empty description.
 */
package br.telnerio.commons.sped.fiscal.blococ;

import br.telnerio.commons.sped.fiscal.ModeloDocumentoArrecadacao;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.ResponsavelRetencaoDrcst;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoC;

import java.math.BigDecimal;

@RegistroSpedFiscalAnotacao(registro = "C180", descricao = "")
public class RegistroC180 extends RegistroSped implements RegistroBlocoC {

	/**
	 * Emitted through appendEnum immediately after the record code, as the first data column.
	 */
	private ResponsavelRetencaoDrcst responsavelRetencaoDrcst;
	private BigDecimal quantidadeConvertida;
	private String unidadeAdotadaParaConversao;
	private BigDecimal valorLiquidoUnitarioConvertido;
	private BigDecimal valorUnitarioIcmsProprioConvertido;
	private BigDecimal valorUnitarioBaseICMSSTConvertido;
	private BigDecimal valorUnitarioICMSSTConvertido;
	private BigDecimal valorUnitarioFCPSTConvertido;
	/**
	 * Emitted through appendEnum between the last converted value and the collection document
	 * number.
	 */
	private ModeloDocumentoArrecadacao modeloArrecadao;
	private String numeroDocumentoArrecadacaoEstadual;

	public ResponsavelRetencaoDrcst getResponsavelRetencaoDrcst() {
		return responsavelRetencaoDrcst;
	}

	public void setResponsavelRetencaoDrcst(ResponsavelRetencaoDrcst responsavelRetencaoDrcst) {
		this.responsavelRetencaoDrcst = responsavelRetencaoDrcst;
	}

	public BigDecimal getQuantidadeConvertida() {
		return quantidadeConvertida;
	}

	public void setQuantidadeConvertida(BigDecimal quantidadeConvertida) {
		this.quantidadeConvertida = quantidadeConvertida;
	}

	public String getUnidadeAdotadaParaConversao() {
		return unidadeAdotadaParaConversao;
	}

	public void setUnidadeAdotadaParaConversao(String unidadeAdotadaParaConversao) {
		this.unidadeAdotadaParaConversao = unidadeAdotadaParaConversao;
	}

	public BigDecimal getValorLiquidoUnitarioConvertido() {
		return valorLiquidoUnitarioConvertido;
	}

	public void setValorLiquidoUnitarioConvertido(BigDecimal valorLiquidoUnitarioConvertido) {
		this.valorLiquidoUnitarioConvertido = valorLiquidoUnitarioConvertido;
	}

	public BigDecimal getValorUnitarioIcmsProprioConvertido() {
		return valorUnitarioIcmsProprioConvertido;
	}

	public void setValorUnitarioIcmsProprioConvertido(BigDecimal valorUnitarioIcmsProprioConvertido) {
		this.valorUnitarioIcmsProprioConvertido = valorUnitarioIcmsProprioConvertido;
	}

	public BigDecimal getValorUnitarioBaseICMSSTConvertido() {
		return valorUnitarioBaseICMSSTConvertido;
	}

	public void setValorUnitarioBaseICMSSTConvertido(BigDecimal valorUnitarioBaseICMSSTConvertido) {
		this.valorUnitarioBaseICMSSTConvertido = valorUnitarioBaseICMSSTConvertido;
	}

	public BigDecimal getValorUnitarioICMSSTConvertido() {
		return valorUnitarioICMSSTConvertido;
	}

	public void setValorUnitarioICMSSTConvertido(BigDecimal valorUnitarioICMSSTConvertido) {
		this.valorUnitarioICMSSTConvertido = valorUnitarioICMSSTConvertido;
	}

	public BigDecimal getValorUnitarioFCPSTConvertido() {
		return valorUnitarioFCPSTConvertido;
	}

	public void setValorUnitarioFCPSTConvertido(BigDecimal valorUnitarioFCPSTConvertido) {
		this.valorUnitarioFCPSTConvertido = valorUnitarioFCPSTConvertido;
	}

	public ModeloDocumentoArrecadacao getModeloArrecadao() {
		return modeloArrecadao;
	}

	public void setModeloArrecadao(ModeloDocumentoArrecadacao modeloArrecadao) {
		this.modeloArrecadao = modeloArrecadao;
	}

	public String getNumeroDocumentoArrecadacaoEstadual() {
		return numeroDocumentoArrecadacaoEstadual;
	}

	public void setNumeroDocumentoArrecadacaoEstadual(String numeroDocumentoArrecadacaoEstadual) {
		this.numeroDocumentoArrecadacaoEstadual = numeroDocumentoArrecadacaoEstadual;
	}

	@Override
	public String getLayout() {
		StringBuilder layout = new StringBuilder();
		// The order of the calls below is the column order of the output line, so a new field
		// needs its append call inserted at the matching position.
		appendString(layout, this.getRegistro());
		appendEnum(layout, this.getResponsavelRetencaoDrcst());
		// 0x16 & 0x6f is 0x06, so the quantity is appended with 6. Each masked argument below also
		// reduces to 6 (for example, 0x2e & 0x57 keeps only bits 0x06), so all six converted
		// numbers share that argument.
		appendNumero(layout, this.getQuantidadeConvertida(), 0x16 & 0x6f);
		// The unit string sits between the quantity and the unit values, so moving this call would
		// shift every later column.
		appendString(layout, this.getUnidadeAdotadaParaConversao());
		appendNumero(layout, this.getValorLiquidoUnitarioConvertido(), 0x2e & 0x57);
		appendNumero(layout, this.getValorUnitarioIcmsProprioConvertido(), 0x1f & 0x66);
		appendNumero(layout, this.getValorUnitarioBaseICMSSTConvertido(), 0x37 & 0x4e);
		appendNumero(layout, this.getValorUnitarioICMSSTConvertido(), 0x66 & 0x1f);
		appendNumero(layout, this.getValorUnitarioFCPSTConvertido(), 0x27 & 0x5e);
		// The collection model and the document number come last, after all six converted numbers.
		appendEnum(layout, this.getModeloArrecadao());
		appendString(layout, this.getNumeroDocumentoArrecadacaoEstadual());
		appendFim(layout);
		return layout.toString();
	}

}
