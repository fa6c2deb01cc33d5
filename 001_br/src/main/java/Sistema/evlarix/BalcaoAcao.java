/*
 * Drives counter (BALCAO) orders through one shared instance. The first executa looks for a
 * counter account left open by the current user and resumes it in a counter terminal, or opens a
 * new order if none exists; every later executa opens a new order. setaPdvControl must run before
 * executa, because the user id comes from the stored controller. The key and entry handlers do
 * nothing.
 */
package Sistema.evlarix;

import Sistema.Control.Acao;
import Sistema.Control.PdvControl;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;

import evlarix.pojo.ContaCliente;
import evlarix.regranegocio.ContaClienteRN;

public class BalcaoAcao extends BalcaoCommonAcao implements Acao
{
	private PdvControl pdvControl;
	/**
	 * Set before the lookup, so the pending check runs only once for the life of the shared
	 * instance, even if the lookup throws.
	 */
	private boolean jaVerificouPendencias;
	
	/**
	 * Created eagerly with a private constructor, so get always returns this same instance.
	 */
	private static BalcaoAcao instance = new BalcaoAcao();
	public static BalcaoAcao get()
	{
		return instance;
	}
	
	private BalcaoAcao()
	{
	}
	
	public void setaPdvControl(PdvControl pdvControl) throws UnicoMensagemUsuarioException
	{
		this.pdvControl = pdvControl;
	}

	public void executa() throws UnicoMensagemUsuarioException
	{
		if(!jaVerificouPendencias)
		{
			jaVerificouPendencias = true;
			
			//procura balcao pendente do usuario
			ContaCliente pendente = getBalcaoPendente(ContaClienteRN.getInstance().getContaBalcaoAbertaUsuario(pdvControl.getUsuario().getId(), TipoPedidoEvlarix.BALCAO), TipoPedidoEvlarix.BALCAO);
			if(pendente != null)
			{
				// Returning here skips the automatic opening, so a pending order is resumed
				// instead of a second one being created.
				pdvControl.executaAcao(TerminalFactory.criaTerminalBalcao(pendente));
				return;
			}
			
			//autoabertura do balcao
			abreNovoPedido(TipoPedidoEvlarix.BALCAO);
			return;
			
		}
		//autoabertura do balcao
		abreNovoPedido(TipoPedidoEvlarix.BALCAO);
		
	}
	
	/**
	 * trataRequisicaoFuncao
	 * @param funcao
	 * @attr void
	 * @throws UnicoMensagemUsuarioException 
	 */
	public void trataRequisicaoFuncao(int funcao) throws UnicoMensagemUsuarioException 
	{
	}

	/**
	 * trataEntradaDados
	 * @param entrada
	 * @attr void
	 * @throws UnicoMensagemUsuarioException 
	 */
	public void trataEntradaDados(String entrada) 
			throws UnicoMensagemUsuarioException 
	{
	}
	
	/**
	 * trataRequisicaoControle
	 * @param controle
	 * @attr void 
	 * @throws UnicoMensagemUsuarioException 
	 */
	public void trataRequisicaoControle(int controle) 
			throws UnicoMensagemUsuarioException 
	{
	}

}
