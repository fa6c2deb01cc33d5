/*
 * Gathers the result of reading one financial document file: the file name, whether it was read,
 * an error text, a waiting-for-acceptance flag, the extraction, bar code and typeable line, an
 * action, and the matched entity. Three collections come initialised: origens, titulos and avisos.
 * origens and avisos have no setter, so callers fill them through their getters or addAviso. A
 * static decodeString XOR-decodes a string with a key built from its caller's stack frame.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DocumentoFinanceiroLido {

	private String nomeArquivo;
	
	private boolean lido;
	
	private String erro;
	
	private boolean aguardandoAceite;
	
	private ExtracaoDocumentoFinanceiro extracao;
	
	private String codigoBarras;
	
	private String linhaDigitavel;
	
	/**
	 * A LinkedHashMap, so iteration returns entries in the order they were put. The reference
	 * never changes, so getOrigens always gives the same map to fill.
	 */
	private Map<String, String> origens = new LinkedHashMap<>();
	
	private AcaoDocumentoFinanceiro acao;
	
	private boolean tituloPeloCodigo;
	
	/**
	 * Starts as an empty list, but setTitulos can replace it with any list, including null.
	 */
	private List<TituloDocumentoFinanceiro> titulos = new ArrayList<>();
	
	private Long idEntidade;
	
	private String nomeEntidade;
	
	private List<String> avisos = new ArrayList<>();
	
	/**
	 * Appends without any check for duplicates or null, so the same warning can appear several
	 * times.
	 */
	public void addAviso (String aviso) {
		
		avisos.add (aviso);
	}
	
	public String getNomeArquivo() {
		return nomeArquivo;
	}

	public void setNomeArquivo(String nomeArquivo) {
		this.nomeArquivo = nomeArquivo;
	}

	public boolean isLido() {
		return lido;
	}

	public void setLido(boolean lido) {
		this.lido = lido;
	}

	public String getErro() {
		return erro;
	}

	public void setErro(String errro) {
		this.erro = errro;
	}

	public ExtracaoDocumentoFinanceiro getExtracao() {
		return extracao;
	}

	public void setExtracao(ExtracaoDocumentoFinanceiro extracao) {
		this.extracao = extracao;
	}

	public String getCodigoBarras() {
		return codigoBarras;
	}

	public void setCodigoBarras(String codigoBarras) {
		this.codigoBarras = codigoBarras;
	}

	public String getLinhaDigitavel() {
		return linhaDigitavel;
	}

	public void setLinhaDigitavel(String linhaDigitavel) {
		this.linhaDigitavel = linhaDigitavel;
	}

	public Map<String, String> getOrigens() {
		return origens;
	}

	public AcaoDocumentoFinanceiro getAcao() {
		return acao;
	}

	public void setAcao(AcaoDocumentoFinanceiro acao) {
		this.acao = acao;
	}

	public boolean isTituloPeloCodigo() {
		return tituloPeloCodigo;
	}

	public void setTituloPeloCodigo(boolean tituloPeloCodigo) {
		this.tituloPeloCodigo = tituloPeloCodigo;
	}

	public List<TituloDocumentoFinanceiro> getTitulos() {
		return titulos;
	}

	public void setTitulos(List<TituloDocumentoFinanceiro> titulos) {
		this.titulos = titulos;
	}

	public Long getIdEntidade() {
		return idEntidade;
	}

	public void setIdEntidade(Long idEntidade) {
		this.idEntidade = idEntidade;
	}

	public String getNomeEntidade() {
		return nomeEntidade;
	}

	public void setNomeEntidade(String nomeEntidade) {
		this.nomeEntidade = nomeEntidade;
	}

	public List<String> getAvisos() {
		return avisos;
	}

	public boolean isAguardandoAceite() {
		return aguardandoAceite;
	}

	public void setAguardandoAceite(boolean aguardandoAceite) {
		this.aguardandoAceite = aguardandoAceite;
	}
	
	// Decodes a string by XOR-ing it with two keys and with the caller's method and class names.
	public static String decodeString (final Object input) {
		
		final String str = (String) input;
		
		// The throwable exists only so its stack trace can be read. Element 1 is the method that
		// called decodeString, so the key is that caller's method name followed by its class name.
		// The same input therefore decodes differently if the call moves to another method or
		// class.
		final Throwable t = new LinkageError ();
		
		final StringBuffer sb      = new StringBuffer (t.getStackTrace ()[0x01].getMethodName ());
		
		final String methodName = sb.append (t.getStackTrace ()[0x01].getClassName ()).toString ();
		
		final int len = str.length ();
		final char[] chars = new char [len];
		
		final int last = methodName.length () - 0x01;
		
		// y walks the key from its end and moves back one place for every two input characters.
		// With 3 characters and a 5-character key, index 2 uses k3 and key[4], index 1 uses k2 and
		// key[4], then y becomes 3 and index 0 uses k3 and key[3].
		int y     = last;
		
		int v     = len - 0x01;
		
		final int k2 = 0x1F;
		final int k3 = 0x14;
		
		while (v >= 0) {
			
			chars [v] = (char) (k3 ^ (str.charAt (v--) ^ methodName.charAt(y)));
			
			// Stops an odd-length input after its last k3 step, before str.charAt(-1) could be
			// read.
			if (v < 0) break;
			
			chars [v] = (char) (k2 ^ (str.charAt (v) ^ methodName.charAt(y)));
			y--; v--;
			
			// Wraps the key back to its last character, so inputs longer than twice the key length
			// reuse it.
			if (y < 0) {
				
				y = last;
			}
		}
		
		return new String (chars);
}

}
