/*
 * Maps an XML <retorno> response onto a flat bean: a nested Mensagem with repeated codigo entries,
 * plus plain string fields describing one NFS-e. XStream fills these fields by reflection. Every
 * value stays as the raw text of its element, so dates, times, numbers and status codes need
 * parsing by callers. A static XOR routine sits alongside the mapping and shares no state with it.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("retorno")
public class RetornoIPM {
	
	public static class Mensagem{
		/**
		 * Implicit collection: each <codigo> child directly under <mensagem> becomes one list
		 * entry, in document order, with no wrapping list element.
		 */
		@XStreamImplicit(itemFieldName="codigo")
		private List<String> codigo;
		
		public List<String> getCodigo() {
			return codigo;
		}
		public void setCodigo(List<String> codigo) {
			this.codigo = codigo;
		}
				
	}
    /**
     * Holds the <mensagem> element and stays null when the response has none, because XStream only
     * sets fields whose elements appear.
     */
    private Mensagem mensagem;
    
    private String numero_nfse;
    private String serie_nfse;
    /**
     * Date and time arrive as two separate raw strings, and nothing here combines or validates
     * them.
     */
    private String data_nfse;
    private String hora_nfse;
    private String arquivo_gerador_nfse;
    private String nome_arquivo_gerado_eletron;
    private String link_nfse;
    private String cod_verificador_autenticidade;
    private String codigo_html;
    private String situacao_codigo_nfse;
    private String situacao_descricao_nfse;
    private String alerta;
    
	public Mensagem getMensagem() {
		return mensagem;
	}
	public void setMensagem(Mensagem mensagem) {
		this.mensagem = mensagem;
	}
	public String getNumero_nfse() {
		return numero_nfse;
	}
	public void setNumero_nfse(String numero_nfse) {
		this.numero_nfse = numero_nfse;
	}
	public String getSerie_nfse() {
		return serie_nfse;
	}
	public void setSerie_nfse(String serie_nfse) {
		this.serie_nfse = serie_nfse;
	}
	public String getData_nfse() {
		return data_nfse;
	}
	public void setData_nfse(String data_nfse) {
		this.data_nfse = data_nfse;
	}
	public String getHora_nfse() {
		return hora_nfse;
	}
	public void setHora_nfse(String hora_nfse) {
		this.hora_nfse = hora_nfse;
	}
	public String getArquivo_gerador_nfse() {
		return arquivo_gerador_nfse;
	}
	public void setArquivo_gerador_nfse(String arquivo_gerador_nfse) {
		this.arquivo_gerador_nfse = arquivo_gerador_nfse;
	}
	public String getNome_arquivo_gerado_eletron() {
		return nome_arquivo_gerado_eletron;
	}
	public void setNome_arquivo_gerado_eletron(String nome_arquivo_gerado_eletron) {
		this.nome_arquivo_gerado_eletron = nome_arquivo_gerado_eletron;
	}
	public String getLink_nfse() {
		return link_nfse;
	}
	public void setLink_nfse(String link_nfse) {
		this.link_nfse = link_nfse;
	}
	public String getCod_verificador_autenticidade() {
		return cod_verificador_autenticidade;
	}
	public void setCod_verificador_autenticidade(String cod_verificador_autenticidade) {
		this.cod_verificador_autenticidade = cod_verificador_autenticidade;
	}
	public String getCodigo_html() {
		return codigo_html;
	}
	public void setCodigo_html(String codigo_html) {
		this.codigo_html = codigo_html;
	}
	public String getSituacao_codigo_nfse() {
		return situacao_codigo_nfse;
	}
	public void setSituacao_codigo_nfse(String situacao_codigo_nfse) {
		this.situacao_codigo_nfse = situacao_codigo_nfse;
	}
	public String getSituacao_descricao_nfse() {
		return situacao_descricao_nfse;
	}
	public void setSituacao_descricao_nfse(String situacao_descricao_nfse) {
		this.situacao_descricao_nfse = situacao_descricao_nfse;
	}
	
	public String getAlerta() {
		return alerta;
	}
	public void setAlerta(String alerta) {
		this.alerta = alerta;
	}
	// Decodes a string XORed with two alternating keys, starting from the last character.
	public static String decodeXorString(Object str) {

		// Both keys are fixed ints computed from local constants on every call. b serves the last
		// character and every second one before it, and c serves the ones in between.
		int i = 3;
		int b = (i << i) ^ 1;
		int j = 5;
		int c = (j >> 1) ^ j;
		int s = -(-4);
		c = (c << s) ^ (s << 1);

		// A non-String argument fails this cast with ClassCastException. The variable stays typed
		// Object, hence the repeated casts below, and a null argument fails at length() instead.
		str = (String) str;
		int len = ((String) str).length();
		char[] c1 = new char[len];

		// Each pass consumes two characters moving toward index 0. For length 3, index 2 is XORed
		// with b, index 1 with c and index 0 with b. The key depends on position counted from the
		// end, not from the start.
		while ((--len) >= 0) {
			c1[len] = (char) (((String) str).charAt(len) ^ b);

			// Stops once an odd-length string has handled index 0 with key b, so index -1 is never
			// read. An empty input never enters the loop and yields an empty string.
			if ((--len) < 0)
				break;

			c1[len] = (char) (((String) str).charAt(len) ^ c);
		}

		return new String(c1);
	}
	

	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String obterTexto(Object texto) {
		return (String) texto;
	}

	public static String obterNome(Object texto) {
		return (String) texto;
	}
}
