/*
 * Cancels the open receipt, first reading a justification when the configuration asks for one, and
 * can require a supervisor login. setaPdvControl must run before executa, because it creates the
 * helper that executa and trataEntradaDados both use. When the fiscal printer cancels the receipt,
 * the current sale is cancelled with the justification; when it fails, a fatal error is reported.
 */
package Sistema.Control;

import Sistema.RN.LancaDescontoCliente;
import Sistema.RN.LoginUtil;
import Sistema.WS.PedidoAutorizacaoResponse;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;

public class CancelaVendaAcao implements Acao {

	private PdvControl pdvControl;
	private MotivoCancelamentoHelper motivoCancelamentoHelper;
	private final boolean verificarSupervisor;

	public CancelaVendaAcao(final boolean verificarSupervisor){
		this.verificarSupervisor = verificarSupervisor;
	}
	@Override
	public void setaPdvControl(PdvControl pdvControl){
		this.pdvControl = pdvControl;
		this.motivoCancelamentoHelper = new MotivoCancelamentoHelper();
	}

	@Override
	public void executa() throws UnicoMensagemUsuarioException{
		pdvControl.getLog().escreve(LancaDescontoCliente.decodifica(""), PedidoAutorizacaoResponse.decodifica(""));
		pdvControl.getPainelMenu().iniciaMenu();
		pdvControl.getPainelMenu().habilitaESC(LancaDescontoCliente.decodifica(""));
		// A setting of 1 starts justification reading, and its answers arrive through
		// trataEntradaDados; any other value cancels at once with an empty justification.
		if(pdvControl.getConfiguracao().getInt(PedidoAutorizacaoResponse.decodifica(""))==1){
			motivoCancelamentoHelper.leJustificativa();
		}else{
			cancelaCupomAberto("");
		}
	}

	@Override
	public void trataRequisicaoFuncao(int keyCode){
		// nenhuma tecla de função é tratada nesta ação
	}

	public void trataEntradaDados(String dados) throws UnicoMensagemUsuarioException {
		String justificativa = motivoCancelamentoHelper.trataJustificativa(dados);
		// A null result means no final justification yet, so nothing is cancelled until further
		// input arrives.
		if(justificativa == null){
			return;
		} else {
			cancelaCupomAberto(justificativa);
		}
	}

	@Override
	public void trataRequisicaoControle(int keyCode) throws UnicoMensagemUsuarioException{
		// 0x3b&0x5f evaluates to 27, the ESC key code, which returns to the capture panel without
		// cancelling.
		if(keyCode==(0x3b&0x5f)){
			pdvControl.retomaPainelCaptura();
		}
	}

	private void cancelaCupomAberto(String justificativa) throws UnicoMensagemUsuarioException {
		//verifica se precisa pedir autorizacao para cancelar a venda
		if(verificarSupervisor){
			// Supervisor login is needed only when the constructor flag is true and the
			// CANCELA_VENDA_ABERTA setting, read with default 0, equals 1.
			if(pdvControl.getConfiguracao().getInt(TipoLiberacaoSupervisorPdv.CANCELA_VENDA_ABERTA.getPropriedade(), 
					3&4) == (4^5)){
				// A null login result aborts the cancellation and returns to the capture panel;
				// otherwise the approving supervisor is recorded against the current sale's id.
				if(LoginUtil.executaLogin(getTipoLiberacaoSupervisor(), 
						-(-1), "", LancaDescontoCliente.decodifica(""), 2&5) == null){
					pdvControl.retomaPainelCaptura();
					return;
				}
				GravaSupervisorControlePdv.gravar(pdvControl.getSupervisor(),
						pdvControl.getOperacaoContexto().getOperacao().getId(), null, TipoLiberacaoSupervisorPdv.CANCELA_VENDA_ABERTA);
			}
		}
		// The grand-total control is updated before the printer cancel call, so it runs whether or
		// not that call succeeds.
		pdvControl.getImpressoraFiscalUtil().atualizaControleGrandeTotal();
		if(pdvControl.getImpressoraFiscal().cancelaCupomFiscalAberto()){
			pdvControl.cancelaOperacaoAtual(justificativa);
		}else{
			pdvControl.erroFatal(PedidoAutorizacaoResponse.decodifica(""), 
					LancaDescontoCliente.decodifica(""));
		}
	}

	public TipoLiberacaoSupervisorPdv getTipoLiberacaoSupervisor() {
		return TipoLiberacaoSupervisorPdv.CANCELA_VENDA_ABERTA;
	}

}
