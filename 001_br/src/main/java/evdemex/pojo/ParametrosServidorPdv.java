/*
 * Holds a PDV server's connection settings: operating mode and server type as int codes, a web
 * account and access key, two URLs, and the server port kept as a String. The getters and setters
 * store and return the values unchecked. toString joins the fields with pieces returned by calls
 * into TotalizaCancelamentoFechamento and UBoleto, and it leaves the access key out.
 */
package evdemex.pojo;

import br.telnerio.commons.core.uboleto.UBoleto;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.TotalizaCancelamentoFechamento;

public class ParametrosServidorPdv
{
	
	private int modoOperacao;
	
	private int tipoServidor;
	
	private String contaWeb;
	
	/**
	 * This has a getter and setter but is not appended by toString, so printing the object does
	 * not show it.
	 */
	private String chaveAcessoWeb;
	
	private String urlYoda;
	
	private String url;
	
	/**
	 * The port is kept as text with no numeric check, so a malformed value only fails wherever it
	 * is later parsed.
	 */
	private String portaServidor;
	
	public int getModoOperacao() {
		return modoOperacao;
	}
	public int getTipoServidor() {
		return tipoServidor;
	}
	public String getContaWeb() {
		return contaWeb;
	}
	public String getChaveAcessoWeb() {
		return chaveAcessoWeb;
	}
	public String getUrlYoda() {
		return urlYoda;
	}
	public String getUrl() {
		return url;
	}
	public String getPortaServidor() {
		return portaServidor;
	}
	
	public void setModoOperacao(int modoOperacao) {
		this.modoOperacao = modoOperacao;
	}
	public void setTipoServidor(int tipoServidor) {
		this.tipoServidor = tipoServidor;
	}
	public void setContaWeb(String contaWeb) {
		this.contaWeb = contaWeb;
	}
	public void setChaveAcessoWeb(String chaveAcessoWeb) {
		this.chaveAcessoWeb = chaveAcessoWeb;
	}
	public void setUrlYoda(String urlYoda) {
		this.urlYoda = urlYoda;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setPortaServidor(String portaServidor) {
		this.portaServidor = portaServidor;
	}
	
	@Override
	public String toString() {
		// The fields are appended in a fixed order (modoOperacao, tipoServidor, contaWeb, urlYoda,
		// url, portaServidor), with the two classes' calls alternating between them. A null String
		// field is appended as the text "null", not skipped.
		return new StringBuilder("")
		.append(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""))
		.append(this.modoOperacao).append(UBoleto.IiIIiiiiiiIiiI(""))
		.append(this.tipoServidor).append(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""))
		.append(this.contaWeb).append(UBoleto.IiIIiiiiiiIiiI(""))
		.append(this.urlYoda).append(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""))
		.append(this.url).append(UBoleto.IiIIiiiiiiIiiI(""))
		.append(this.portaServidor).append(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""))
		.toString();
	}

}
