/*
 * Groups one supplier's held-credit data: identity and contact texts, a note count and held
 * amount, the oldest issue date, a due date with overdue and partial flags, billing flags with the
 * last billing, and the supplier's documents and a history list. Two derived getters build display
 * text, one from the billing flag, the due date and its two flags, the other by passing the stored
 * CNPJ to a formatting helper. All other members read or write one field, and the list getters
 * hand out the stored list itself.
 */
package br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;
import br.telnerio.commons.core.util.CPFCNPJ;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import evdemex.servidor.sat.funcoes.ExtratoCfeFactory;

public class FornecedorCreditoPresoCbs {

	/**
	 * Shared by all instances; DateTimeFormatter is immutable, so one static copy serves every
	 * call.
	 */
	private static final DateTimeFormatter FORMATO_DATA = DateTimeFormatter.ofPattern("");
	private String cnpj;
	private String razaoSocial;
	private Long idEntidade;
	private String email;
	private String telefone;
	/**
	 * Kept apart from notas: nothing here updates it when the list changes, so whoever fills the
	 * list must also set the count.
	 */
	private int quantidadeNotas;
	/**
	 * Starts at BigDecimal.ZERO so totals can be added to it directly.
	 */
	private BigDecimal valorPreso = BigDecimal.ZERO;
	private LocalDateTime emissaoMaisAntiga;
	private LocalDate vencimentoPrazo;
	private boolean prazoVencido;
	private boolean parcial;
	private boolean simplesNacional;
	private boolean cobravel;
	private LocalDateTime ultimaCobranca;
	private String descricaoUltimaCobranca;
	private String sugestaoCadastro;
	private List<DocumentoConciliacaoApuracaoCbs> notas = new ArrayList<>();
	private List<String> historico = new ArrayList<>();

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getRazaoSocial() {
		return razaoSocial;
	}

	public void setRazaoSocial(String razaoSocial) {
		this.razaoSocial = razaoSocial;
	}

	public Long getIdEntidade() {
		return idEntidade;
	}

	public void setIdEntidade(Long idEntidade) {
		this.idEntidade = idEntidade;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTelefone() {
		return telefone;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

	public int getQuantidadeNotas() {
		return quantidadeNotas;
	}

	public void setQuantidadeNotas(int quantidadeNotas) {
		this.quantidadeNotas = quantidadeNotas;
	}

	public BigDecimal getValorPreso() {
		return valorPreso;
	}

	public void setValorPreso(BigDecimal valorPreso) {
		this.valorPreso = valorPreso;
	}

	public LocalDateTime getEmissaoMaisAntiga() {
		return emissaoMaisAntiga;
	}

	public void setEmissaoMaisAntiga(LocalDateTime emissaoMaisAntiga) {
		this.emissaoMaisAntiga = emissaoMaisAntiga;
	}

	public LocalDate getVencimentoPrazo() {
		return vencimentoPrazo;
	}

	public void setVencimentoPrazo(LocalDate vencimentoPrazo) {
		this.vencimentoPrazo = vencimentoPrazo;
	}

	public boolean isPrazoVencido() {
		return prazoVencido;
	}

	public void setPrazoVencido(boolean prazoVencido) {
		this.prazoVencido = prazoVencido;
	}

	public boolean isParcial() {
		return parcial;
	}

	public void setParcial(boolean parcial) {
		this.parcial = parcial;
	}

	public boolean isSimplesNacional() {
		return simplesNacional;
	}

	public void setSimplesNacional(boolean simplesNacional) {
		this.simplesNacional = simplesNacional;
	}

	public boolean isCobravel() {
		return cobravel;
	}

	public void setCobravel(boolean cobravel) {
		this.cobravel = cobravel;
	}

	public LocalDateTime getUltimaCobranca() {
		return ultimaCobranca;
	}

	public void setUltimaCobranca(LocalDateTime ultimaCobranca) {
		this.ultimaCobranca = ultimaCobranca;
	}

	public String getDescricaoUltimaCobranca() {
		return descricaoUltimaCobranca;
	}

	public void setDescricaoUltimaCobranca(String descricaoUltimaCobranca) {
		this.descricaoUltimaCobranca = descricaoUltimaCobranca;
	}

	public String getSugestaoCadastro() {
		return sugestaoCadastro;
	}

	public void setSugestaoCadastro(String sugestaoCadastro) {
		this.sugestaoCadastro = sugestaoCadastro;
	}

	public List<DocumentoConciliacaoApuracaoCbs> getNotas() {
		return notas;
	}

	public void setNotas(List<DocumentoConciliacaoApuracaoCbs> notas) {
		this.notas = notas;
	}

	public List<String> getHistorico() {
		return historico;
	}

	public void setHistorico(List<String> historico) {
		this.historico = historico;
	}

	public String getDescricaoPrazo() {
		// Checked first, so a supplier that is not billable gets this text even when a due date is
		// set, and prazoVencido and parcial are ignored.
		if (!cobravel) {
			return ExtratoCfeFactory.IiIIiiiiiiIiiI("");
		}
		// Guards the format call below, which would throw NullPointerException on a null date.
		if (vencimentoPrazo == null) {
			return "";
		}
		// Builds prefix, date and suffix in that order. prazoVencido picks which helper supplies
		// the prefix, the date goes through FORMATO_DATA, and parcial adds a trailing part. With
		// both flags false, the result is the second helper's text followed by the formatted date.
		return (prazoVencido ? EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("") : ExtratoCfeFactory.IiIIiiiiiiIiiI("")) + vencimentoPrazo.format(FORMATO_DATA) + (parcial ? EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("") : "");
	}

	/**
	 * Passes the raw stored value, null included, straight to CPFCNPJ.formataCnpj.
	 */
	public String getCnpjFormatado() {
		return CPFCNPJ.formataCnpj(cnpj);
	}
}
