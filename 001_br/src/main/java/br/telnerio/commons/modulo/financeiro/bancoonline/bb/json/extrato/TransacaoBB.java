/*
 * Maps one statement entry from JSON, binding the counterparty document number to a longer
 * property name. The two dates are kept as the raw ints that are received and turned into
 * LocalDate only when read: the int is formatted with one pattern and parsed with another, with
 * both patterns taken from other classes. A zero date reads back as null. A static decode XORs a
 * string against a key taken from the calling method and class names.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.extrato;

import br.telnerio.commons.domain.pojo.ProdutoSemVendaVariacao;
import br.telnerio.commons.modulo.uniplusshop.googlemerchant.ItemFeed;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class TransacaoBB {

	private String indicadorTipoLancamento;
	/**
	 * The setter takes an int but the getter returns LocalDate, so the stored form and the read
	 * form differ. Zero, the int default that an absent value also leaves, means no date.
	 */
	private int dataLancamento;
	private int dataMovimento;
	private int codigoAgenciaOrigem;
	private int numeroLote;
	private long numeroDocumento;
	private int codigoHistorico;
	private String textoDescricaoSubHistorico;
	private BigDecimal valorLancamento;
	private String indicadorSinalLancamento;
	private String textoInformacaoComplementar;
	
	/**
	 * Jackson matches JSON property names to fields. This annotation binds the long external name
	 * to the shorter field so that the value is not dropped.
	 */
	@JsonProperty("numeroCadastroPessoaFisicaCadastroNacPessoasJuridicasContrapartida")
	private String numeroCpfCnpjContrapartida;
	
	private String indicadorTipoPessoaContrapartida;
	private int codigoBancoContrapartida;
	private int codigoAgenciaContrapartida;
	private String numeroContaContrapartida;
	private String textoDigitoVerificadorContaContrapartida;
	
	public String getIndicadorTipoLancamento() {
		return indicadorTipoLancamento;
	}
	public void setIndicadorTipoLancamento(String indicadorTipoLancamento) {
		this.indicadorTipoLancamento = indicadorTipoLancamento;
	}
	public LocalDate getDataLancamento() {
		
		// Returning null for zero keeps an unset date from reaching the parse, where it would not
		// match the pattern.
		if(dataLancamento == 0) return null;
		
		
		// A stored int whose formatted text does not fit the parse pattern makes LocalDate.parse
		// throw DateTimeParseException instead of returning a date.
		String data = String.format(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), dataLancamento);
		return LocalDate.parse(data, DateTimeFormatter.ofPattern(ItemFeed.IiIIiiiiiiIiiI("")));
	}

	public void setDataLancamento(int dataLancamento) {
		this.dataLancamento = dataLancamento;
	}
	public LocalDate getDataMovimento() {
		
		// Applies the same zero-means-null rule and the same format-then-parse steps as
		// getDataLancamento.
		if(dataMovimento == 0) return null;
		
		String data = String.format(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), dataMovimento);
		return LocalDate.parse(data, DateTimeFormatter.ofPattern(ItemFeed.IiIIiiiiiiIiiI("")));
	}
	public void setDataMovimento(int dataMovimento) {
		this.dataMovimento = dataMovimento;
	}
	public int getCodigoAgenciaOrigem() {
		return codigoAgenciaOrigem;
	}
	public void setCodigoAgenciaOrigem(int codigoAgenciaOrigem) {
		this.codigoAgenciaOrigem = codigoAgenciaOrigem;
	}
	public int getNumeroLote() {
		return numeroLote;
	}
	public void setNumeroLote(int numeroLote) {
		this.numeroLote = numeroLote;
	}
	public long getNumeroDocumento() {
		return numeroDocumento;
	}
	public void setNumeroDocumento(long numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}
	public int getCodigoHistorico() {
		return codigoHistorico;
	}
	public void setCodigoHistorico(int codigoHistorico) {
		this.codigoHistorico = codigoHistorico;
	}
	public String getTextoDescricaoSubHistorico() {
		return textoDescricaoSubHistorico;
	}
	public void setTextoDescricaoSubHistorico(String textoDescricaoSubHistorico) {
		this.textoDescricaoSubHistorico = textoDescricaoSubHistorico;
	}
	public BigDecimal getValorLancamento() {
		return valorLancamento;
	}
	public void setValorLancamento(BigDecimal valorLancamento) {
		this.valorLancamento = valorLancamento;
	}
	public String getIndicadorSinalLancamento() {
		return indicadorSinalLancamento;
	}
	public void setIndicadorSinalLancamento(String indicadorSinalLancamento) {
		this.indicadorSinalLancamento = indicadorSinalLancamento;
	}
	public String getTextoInformacaoComplementar() {
		return textoInformacaoComplementar;
	}
	public void setTextoInformacaoComplementar(String textoInformacaoComplementar) {
		this.textoInformacaoComplementar = textoInformacaoComplementar;
	}
	public String getNumeroCpfCnpjContrapartida() {
		return numeroCpfCnpjContrapartida;
	}
	public void setNumeroCpfCnpjContrapartida(String numeroCpfCnpjContrapartida) {
		this.numeroCpfCnpjContrapartida = numeroCpfCnpjContrapartida;
	}
	public String getIndicadorTipoPessoaContrapartida() {
		return indicadorTipoPessoaContrapartida;
	}
	public void setIndicadorTipoPessoaContrapartida(String indicadorTipoPessoaContrapartida) {
		this.indicadorTipoPessoaContrapartida = indicadorTipoPessoaContrapartida;
	}
	public int getCodigoBancoContrapartida() {
		return codigoBancoContrapartida;
	}
	public void setCodigoBancoContrapartida(int codigoBancoContrapartida) {
		this.codigoBancoContrapartida = codigoBancoContrapartida;
	}
	public int getCodigoAgenciaContrapartida() {
		return codigoAgenciaContrapartida;
	}
	public void setCodigoAgenciaContrapartida(int codigoAgenciaContrapartida) {
		this.codigoAgenciaContrapartida = codigoAgenciaContrapartida;
	}
	public String getNumeroContaContrapartida() {
		return numeroContaContrapartida;
	}
	public void setNumeroContaContrapartida(String numeroContaContrapartida) {
		this.numeroContaContrapartida = numeroContaContrapartida;
	}
	public String getTextoDigitoVerificadorContaContrapartida() {
		return textoDigitoVerificadorContaContrapartida;
	}
	public void setTextoDigitoVerificadorContaContrapartida(String textoDigitoVerificadorContaContrapartida) {
		this.textoDigitoVerificadorContaContrapartida = textoDigitoVerificadorContaContrapartida;
	}
	
	public static String decode(Object p) {

		// A non-String argument throws ClassCastException here, and null fails at x.length()
		// below.
		String x = (String) p;

		// key is built from the calling method and class names
		StackTraceElement ste = new LinkageError().getStackTrace()[1];
		StringBuffer sb = new StringBuffer(ste.getMethodName());
		sb.append(ste.getClassName());
		String k = sb.toString();

		int last = k.length() - 1;
		// The output has the same length as the input, and empty input returns an empty string.
		char[] c = new char[x.length()];
		int y = last;
		int i = x.length() - 1;
		// walks backwards, two characters per key character, alternating masks
		while (i >= 0) {
			c[i] = (char) (56 ^ (x.charAt(i) ^ k.charAt(y)));
			i--;
			// With odd-length input, index 0 gets the first mask only and the loop stops here.
			if (i < 0) {
				break;
			}
			c[i] = (char) (18 ^ (x.charAt(i) ^ k.charAt(y)));
			i--;
			y--;
			if (y < 0) {
				y = last;
			}
		}
		return new String(c);
	}
}
