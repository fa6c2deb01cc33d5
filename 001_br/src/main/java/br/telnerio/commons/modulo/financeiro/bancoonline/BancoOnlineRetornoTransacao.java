/*
 * Holds one transaction entry: sequence number, movement type, date, amount, balance and several
 * text fields. Two getters build strings from these fields. getIdentificador concatenates several
 * of them into one key, and getDescricaoCompleta joins the non-empty text fields with separators
 * into one line. getDocumento and getIdentificadorComplementar write an empty string back into
 * their field when it is missing, so reading them changes the object.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;
import br.telnerio.commons.domain.pojo.ProdutoSemVendaVariacao;
import br.telnerio.commons.domain.pojo.contabil.TipoMovimentoContabil;
import br.telnerio.commons.modulo.integracao.cotacaocompras.ResultadoImportacaoPedidosCotacao;

import java.math.BigDecimal;
import java.time.LocalDate;

public class BancoOnlineRetornoTransacao extends AbstractPojoSimplificado {

	private int sequencia;
	private TipoMovimentoContabil tipoMovimento;
	private LocalDate data;
	private BigDecimal valor;
	private BigDecimal saldo;
	private String descricao;
	private String documento;
	private String cpfCnpj;
	private String informacaoComplementar;
	private String identificadorComplementar;
	
	public int getSequencia() {
		return sequencia;
	}

	public void setSequencia(int sequencia) {
		this.sequencia = sequencia;
	}

	public String getIdentificador() {
		// The parts are joined with no separator: identificadorComplementar ("" when null), the
		// date as milliseconds, documento ("" when null or empty), the movement type id or "",
		// then valor. If valor is null, string concatenation appends the text "null"; for example,
		// with only valor set, the result ends in that amount's toString.
		return getIdentificadorComplementar() + DataHoraFactory.localDate2Millis(this.data) + getDocumento() + (tipoMovimento != null ? tipoMovimento.getId() : "") + valor;
	}
	
	public String getDescricaoCompleta() {
		StringBuilder builder = new StringBuilder();
		
		// Each part is appended only when it is non-null and non-empty, so an entry with no text
		// fields yields "".
		if (!Util.stringNullOrEmpty(this.descricao)) {
			builder.append(this.descricao);
		}
		
		if (!Util.stringNullOrEmpty(this.informacaoComplementar)) {
			// Replaces Util.lineSeparator and then any remaining "\n" with spaces, so the
			// description stays on one line whatever line endings the source used.
			builder.append(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI("")).append(this.informacaoComplementar.replaceAll(Util.lineSeparator, " ").replaceAll("\n", " "));
		}
		
		if (!Util.stringNullOrEmpty(this.documento)) {
			// Reads the field directly instead of through getDocumento, and wraps it between two
			// separator strings returned by helper calls.
			builder.append(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")).append(this.documento).append(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""));
		}
		
		if (!Util.stringNullOrEmpty(this.cpfCnpj)) {
			builder.append(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")).append(this.cpfCnpj);
		}
		
		return builder.toString();
	}
	
	public TipoMovimentoContabil getTipoMovimento() {
		return tipoMovimento;
	}
	
	public void setTipoMovimento(TipoMovimentoContabil tipoMovimento) {
		this.tipoMovimento = tipoMovimento;
	}
	
	public LocalDate getData() {
		return data;
	}
	
	public void setData(LocalDate data) {
		this.data = data;
	}
	
	public BigDecimal getValor() {
		return valor;
	}
	
	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}
	
	public BigDecimal getSaldo() {
		return saldo;
	}
	
	public void setSaldo(BigDecimal saldo) {
		this.saldo = saldo;
	}
	
	public String getDescricao() {
		return descricao;
	}
	
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
	
	public String getDocumento() {
		// Replaces a null or empty value with "" in the field itself, so later reads, including
		// getIdentificador, see "".
		if (Util.stringNullOrEmpty(documento)) documento = "";
		return documento;
	}
	
	public void setDocumento(String documento) {
		this.documento = documento;
	}
	
	public String getCpfCnpj() {
		return cpfCnpj;
	}
	
	public void setCpfCnpj(String cpfCnpj) {
		this.cpfCnpj = cpfCnpj;
	}
	
	public String getInformacaoComplementar() {
		return informacaoComplementar;
	}
	
	public void setInformacaoComplementar(String informacaoComplementar) {
		this.informacaoComplementar = informacaoComplementar;
	}
	
	public String getIdentificadorComplementar() {
		// Normalises null to "" and stores it, so the first part of getIdentificador never becomes
		// the text "null".
		if (identificadorComplementar == null) {
			identificadorComplementar = "";
		}
		return identificadorComplementar;
	}
	
	public void setIdentificadorComplementar(String identificadorComplementar) {
		this.identificadorComplementar = identificadorComplementar;
	}
	
}
