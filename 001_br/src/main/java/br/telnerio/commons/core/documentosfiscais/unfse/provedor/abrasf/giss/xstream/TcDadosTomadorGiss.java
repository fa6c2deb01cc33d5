/*
 * Groups the tomador identification, RazaoSocial, address and contact into one XStream element,
 * emitted in field order as tipos:IdentificacaoTomador, tipos:RazaoSocial, tipos:Endereco and
 * tipos:Contato, with unset parts omitted.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("DadosTomador")		
public class TcDadosTomadorGiss {

	@XStreamAlias("tipos:IdentificacaoTomador")		
	private TcIdentificacaoTomadorGiss IdentificacaoTomador;
	
	@XStreamAlias("tipos:RazaoSocial")		
	private String RazaoSocial;

	/**
	 * This element shares the tipos:Endereco name with the street field inside TcEnderecoGiss, so
	 * the output nests tipos:Endereco within tipos:Endereco.
	 */
	@XStreamAlias("tipos:Endereco")			
	private TcEnderecoGiss Endereco;
	
	@XStreamAlias("tipos:Contato")			
	private TcContatoGiss Contato;

	public TcIdentificacaoTomadorGiss getIdentificacaoTomador() {
		return IdentificacaoTomador;
	}

	public void setIdentificacaoTomador(TcIdentificacaoTomadorGiss identificacaoTomador) {
		IdentificacaoTomador = identificacaoTomador;
	}

	public String getRazaoSocial() {
		return RazaoSocial;
	}

	public void setRazaoSocial(String razaoSocial) {
		RazaoSocial = razaoSocial;
	}

	public TcEnderecoGiss getEndereco() {
		return Endereco;
	}

	public void setEndereco(TcEnderecoGiss endereco) {
		Endereco = endereco;
	}

	public TcContatoGiss getContato() {
		return Contato;
	}

	public void setContato(TcContatoGiss contato) {
		Contato = contato;
	}
	
	
	
}
