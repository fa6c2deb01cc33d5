/*
 * Describes one payment-condition row for import: a code of up to 6 characters, a description of
 * up to 50, a terms string of up to 128, and a multiplier declared with 5 digits and 4 decimals.
 * The accessors store and return each value unchanged, with no parsing of the terms string.
 */
package unico.importacao;

import br.telnerio.commons.core.importacao.AnotacaoImportacaoCampo;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.InstrucoesBanrisul;

import java.math.BigDecimal;

import evdemex.servidor.service.ServicesPDVREST;

public class TabelaCondicaoPagamento extends LayoutTabela{

	public static final long serialVersionUID = 3768755807038776890L;
	@AnotacaoImportacaoCampo(descricao = "Codigo", tamanho = 6)
	private String codigo;
	@AnotacaoImportacaoCampo(descricao = "", tamanho = 50)
	private String descricao;
	@AnotacaoImportacaoCampo(descricao = "Prazos", tamanho = 128)
	private String prazos;
	@AnotacaoImportacaoCampo(descricao = "Multiplicado por", tamanho = 5, decimais = 4)
	private BigDecimal multiplicadoPor = BigDecimal.ONE;
	
	public TabelaCondicaoPagamento() {
		// Hands three values from static calls on ServicesPDVREST and InstrucoesBanrisul to
		// LayoutTabela, the first and third from the same call.
		super(ServicesPDVREST.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI(""), ServicesPDVREST.IiIIiiiiiiIiiI(""));
	}
	
	public String getCodigo() {
		return codigo;
	}
	
	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}
	
	public BigDecimal getMultiplicadoPor() {
		return multiplicadoPor;
	}
	
	public void setMultiplicadoPor(BigDecimal multiplicadoPor) {
		this.multiplicadoPor = multiplicadoPor;
	}
	
	public String getPrazos() {
		return prazos;
	}

	public void setPrazos(String prazos) {
		this.prazos = prazos;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	@Override
	public String getDescricaoCampoAdicional(String nomeCampo) {
		return null;
	}
}
