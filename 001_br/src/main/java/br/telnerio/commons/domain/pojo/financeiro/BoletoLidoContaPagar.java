/*
 * Gathers, for one read boleto, the entity and supplier choices, the account-plan reference,
 * cost-center splits and three lists of related titles stored as key/value maps. The only derived
 * value is isJaLancado, which reads titulosMesmoCodigo. Each list starts empty and its getter
 * returns the live list, so callers can fill it in place. A static helper decodes a string using a
 * key built from the names of its caller's class and method.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.core.uboleto.leitor.DadosBoleto;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BoletoLidoContaPagar {

	private DadosBoleto boleto;
	private Long idEntidade;
	private String nomeEntidade;
	private String origemFornecedor;
	private String cnpjSemFornecedor;
	private String nomeFornecedorNovo;
	private boolean marcarComoFornecedor;
	private boolean reativarCadastro;
	private Long idPlanoContas;
	private String origemPlanoContas;
	private Long idTituloReferencia;
	/**
	 * Initialized empty so that a fresh instance can be filled through the getter without a setter
	 * call. Passing null to a setter drops this guarantee.
	 */
	private List<CentroCustoRateio> rateiosCentroCusto = new ArrayList<>();
	private List<Map<String, Object>> titulosMesmoCodigo = new ArrayList<>();
	private List<Map<String, Object>> titulosParaVincular = new ArrayList<>();
	private List<Map<String, Object>> possiveisDuplicidades = new ArrayList<>();

	public BoletoLidoContaPagar() {
	}

	/**
	 * Sets only boleto; the entity, supplier and plan fields stay null, and the flags stay false.
	 */
	public BoletoLidoContaPagar(final DadosBoleto boleto) {
		this.boleto = boleto;
	}

	/** True quando já existe algum título com o mesmo código. */
	public boolean isJaLancado() {
		// Relies on titulosMesmoCodigo being non-null. After setTitulosMesmoCodigo(null), this
		// call throws NullPointerException.
		return !this.titulosMesmoCodigo.isEmpty();
	}

	public DadosBoleto getBoleto() {
		return this.boleto;
	}

	public void setBoleto(final DadosBoleto boleto) {
		this.boleto = boleto;
	}

	public Long getIdEntidade() {
		return this.idEntidade;
	}

	public void setIdEntidade(final Long idEntidade) {
		this.idEntidade = idEntidade;
	}

	public String getNomeEntidade() {
		return this.nomeEntidade;
	}

	public void setNomeEntidade(final String nomeEntidade) {
		this.nomeEntidade = nomeEntidade;
	}

	public String getOrigemFornecedor() {
		return this.origemFornecedor;
	}

	public void setOrigemFornecedor(final String origemFornecedor) {
		this.origemFornecedor = origemFornecedor;
	}

	public String getCnpjSemFornecedor() {
		return this.cnpjSemFornecedor;
	}

	public void setCnpjSemFornecedor(final String cnpjSemFornecedor) {
		this.cnpjSemFornecedor = cnpjSemFornecedor;
	}

	public String getNomeFornecedorNovo() {
		return this.nomeFornecedorNovo;
	}

	public void setNomeFornecedorNovo(final String nomeFornecedorNovo) {
		this.nomeFornecedorNovo = nomeFornecedorNovo;
	}

	public boolean isMarcarComoFornecedor() {
		return this.marcarComoFornecedor;
	}

	public void setMarcarComoFornecedor(final boolean marcarComoFornecedor) {
		this.marcarComoFornecedor = marcarComoFornecedor;
	}

	public boolean isReativarCadastro() {
		return this.reativarCadastro;
	}

	public void setReativarCadastro(final boolean reativarCadastro) {
		this.reativarCadastro = reativarCadastro;
	}

	public Long getIdPlanoContas() {
		return this.idPlanoContas;
	}

	public void setIdPlanoContas(final Long idPlanoContas) {
		this.idPlanoContas = idPlanoContas;
	}

	public String getOrigemPlanoContas() {
		return this.origemPlanoContas;
	}

	public void setOrigemPlanoContas(final String origemPlanoContas) {
		this.origemPlanoContas = origemPlanoContas;
	}

	public Long getIdTituloReferencia() {
		return this.idTituloReferencia;
	}

	public void setIdTituloReferencia(final Long idTituloReferencia) {
		this.idTituloReferencia = idTituloReferencia;
	}

	public List<CentroCustoRateio> getRateiosCentroCusto() {
		return this.rateiosCentroCusto;
	}

	public void setRateiosCentroCusto(final List<CentroCustoRateio> rateiosCentroCusto) {
		this.rateiosCentroCusto = rateiosCentroCusto;
	}

	public List<Map<String, Object>> getTitulosMesmoCodigo() {
		return this.titulosMesmoCodigo;
	}

	public void setTitulosMesmoCodigo(final List<Map<String, Object>> titulosMesmoCodigo) {
		this.titulosMesmoCodigo = titulosMesmoCodigo;
	}

	public List<Map<String, Object>> getTitulosParaVincular() {
		return this.titulosParaVincular;
	}

	public void setTitulosParaVincular(final List<Map<String, Object>> titulosParaVincular) {
		this.titulosParaVincular = titulosParaVincular;
	}

	public List<Map<String, Object>> getPossiveisDuplicidades() {
		return this.possiveisDuplicidades;
	}

	public void setPossiveisDuplicidades(final List<Map<String, Object>> possiveisDuplicidades) {
		this.possiveisDuplicidades = possiveisDuplicidades;
	}

	/** Decodifica o texto com XOR usando como chave o nome da classe e do método chamador. */
	public static String decodeWithCallerName(Object input) {
   // Index 1 of a fresh stack trace is the frame that called this method, and index 0 is this
   // method itself. The result therefore changes if the call moves to another method or class.
   StackTraceElement caller = new LinkageError().getStackTrace()[3 >> 1];
   StringBuffer nameBuffer = new StringBuffer(caller.getMethodName());
   // Inserting at index 0 puts the class name before the method name, so class "a.B" with method
   // "m" gives the key "a.Bm".
   nameBuffer.insert(0x1 & 0x2, caller.getClassName());
   String name = nameBuffer.toString();
   // The key position starts at the last character of the combined name and moves backwards.
   int nameIdx = name.length() - -(-1);
   int bias = (5 << 4) ^ ((2 << 2) ^ 3);
   int primary = ((0x3 ^ 0x5) << 4) ^ (4 << 1);
   String text = (String) input;
   int len = text.length();
   char[] chars = new char[len];
   // The text is also walked from its last index. An empty input skips the loop and returns an
   // empty string.
   int j = len - (0x2 ^ 0x3);
   int nShift = nameIdx;
   int nShiftReset = nameIdx;
   // Each pair of text characters, taken from the end, shares one key character. The first of the
   // pair is XORed with primary and the second with bias, and both are also XORed with that key
   // character.
   while (j >= 0) {
       chars[j] = (char) (primary ^ (text.charAt(j) ^ name.charAt(nShift)));
       j--;
       if (j < 0) break;
       chars[j] = (char) (bias ^ (text.charAt(j) ^ name.charAt(nShift)));
       j--;
       // The key index steps back once per completed pair and wraps to the key's last character
       // when it passes the start. A text longer than twice the key therefore reuses the key
       // cyclically.
       nShift--;
       if (nShift < 0) nShift = nShiftReset;
   }
   return new String(chars);
}
}
