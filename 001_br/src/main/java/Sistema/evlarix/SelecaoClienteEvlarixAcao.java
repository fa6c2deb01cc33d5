/*
 * Customer-selection step that extends SelecaoClienteAcao with a register option. After the base
 * executes, menu option 5 is enabled. When that option is requested, a ClienteDeliveryAcao is
 * started with the search text formatted as a proper name. It continues to ConsultaDeliveryAcao,
 * which receives the agendado flag and the inherited retorno.
 */
package Sistema.evlarix;

import Sistema.Control.Acao;
import Sistema.Control.SelecaoClienteAcao;
import Sistema.RN.Estacionamento.RegistraPagamentoEstacionamento;

import br.telnerio.commons.core.util.Util;

public class SelecaoClienteEvlarixAcao extends SelecaoClienteAcao
{
	private static final int TECLA_CADASTRAR = 5;
	private boolean agendado;

	public SelecaoClienteEvlarixAcao(boolean agendado, Acao proxAcao, String strPesquisa)
	{
		super(proxAcao, strPesquisa, true);  
		this.agendado = agendado;
	}

	@Override
	public void executa() 
	{
		super.executa(); 
		getPC().getPainelMenu().habilitaOpcao(TECLA_CADASTRAR, RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
	}
	
	@Override
	public void trataRequisicaoFuncao(int idFuncao) 
	{
		// Base handling runs first for every function id, including the register key.
		super.trataRequisicaoFuncao(idFuncao); 
		//trata acao após o cadastro do cliente com o botão cadastrar
		if (idFuncao == TECLA_CADASTRAR)
		{
			String nome = formatarNomeProprio( this.pesquisaInicial ); 
			ClienteDeliveryAcao acao = new ClienteDeliveryAcao( nome, "", null, new ConsultaDeliveryAcao(agendado, this.retorno), this );  
			getPC().executaAcao( acao );   
		}
	}
	
	/**
	 * Upper-cases the first character and every character that follows a space, leaving all others
	 * unchanged; null or empty input is returned as is. Example: "joao da silva" becomes "Joao Da
	 * Silva", while "MARIA" stays "MARIA".
	 */
	public static String formatarNomeProprio(String nome)
	{
	    if (Util.stringNullOrEmpty(nome)) {
	        return nome;
	    }

	    StringBuilder sb = new StringBuilder();

	    for (int i = 0; i < nome.length(); i++) 
	    {
	    	  char ch = nome.charAt(i); 
	    	  if( i==0 ) //primeira letra maiuscula 
	            ch = Character.toUpperCase( ch );   
	    	  else if( nome.charAt(i-1)==' ' ) //primeira letra maiuscula apos espaco 
	            ch = Character.toUpperCase( ch ); 
	    	  sb.append( ch ); 
	    }

	    return sb.toString();
	}
	
}
