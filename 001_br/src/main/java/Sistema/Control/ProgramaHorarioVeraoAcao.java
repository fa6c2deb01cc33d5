/*
 * Switches the fiscal printer's daylight-saving-time setting after operator confirmation. executa
 * prepares the menu and then runs programaHorarioVerao synchronously. That method reads the
 * current state from the printer, asks for confirmation through pdvControl.confirma, and, only if
 * confirmed, calls alteraHorarioVeraoExibeMensage. The control key leads to EcfAcao.
 */
package Sistema.Control;

import Sistema.ImpressorasFiscais.ImpressoraFiscalBematech;
import Sistema.Periferico.ImpressorasCheque.ImpressoraChequeFactory;
import Sistema.RN.EspelhoVendaPOS;
import Sistema.View.JanelaSaidaHorarioVerao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;

public class ProgramaHorarioVeraoAcao implements Acao {

	private PdvControl pdvControl;
	
	@Override
	public void setaPdvControl(PdvControl pdvControl) {
		this.pdvControl = pdvControl;
	}
	
	/**
	 * Declares PROGAMA_HORARIO_VERAO as the supervisor release type for this action.
	 */
	@Override
	public TipoLiberacaoSupervisorPdv getTipoLiberacaoSupervisor() {
		return TipoLiberacaoSupervisorPdv.PROGAMA_HORARIO_VERAO;
	}	

	@Override
	public void executa() throws UnicoMensagemUsuarioException {		
		pdvControl.getLog().escreve(ImpressoraChequeFactory.textoCheque(""), EspelhoVendaPOS.textoEspelho(""));
		pdvControl.getPainelMenu().iniciaMenu();
		pdvControl.getPainelMenu().habilitaESC(ImpressoraChequeFactory.textoCheque(""));
		
		programaHorarioVerao();
	}	
	
	private void programaHorarioVerao() {	
		boolean estaHoraioVerao = pdvControl.getImpressoraFiscal().isHorarioVerao();
				
		// Bematech printers take their own path, and both of its branches pass false: (2&5) is 0,
		// and the else branch passes estaHoraioVerao, which is false there.
		if(pdvControl.getImpressoraFiscal().isClasseDe(ImpressoraFiscalBematech.class)){
			
			if(estaHoraioVerao){
				
				if(pdvControl.confirma(EspelhoVendaPOS.textoEspelho(""), ImpressoraChequeFactory.textoCheque(""), EspelhoVendaPOS.textoEspelho(""))){
					
					// When the printer reports daylight saving time, a JanelaSaidaHorarioVerao is
					// created after confirmation and before the change.
					new JanelaSaidaHorarioVerao();
					pdvControl.getImpressoraFiscalUtil().alteraHorarioVeraoExibeMensage((2&5) != 0);					
				}				
			}else{
				
				if(pdvControl.confirma(ImpressoraChequeFactory.textoCheque(""), EspelhoVendaPOS.textoEspelho(""), ImpressoraChequeFactory.textoCheque(""), 3>>2 != 0)){
					
					pdvControl.getImpressoraFiscalUtil().alteraHorarioVeraoExibeMensage(estaHoraioVerao);
				}				
			}			
		}else{
			
			// Other printers get one confirmation whose message is built from three pieces, the
			// middle one chosen by the current state. The change passes the negated state, for
			// example true when not in daylight saving time.
			if(pdvControl.confirma(EspelhoVendaPOS.textoEspelho(""), ImpressoraChequeFactory.textoCheque(""), (new StringBuilder(3^3)).append(EspelhoVendaPOS.textoEspelho("")).append(!estaHoraioVerao ? ImpressoraChequeFactory.textoCheque("") : EspelhoVendaPOS.textoEspelho("")).append(ImpressoraChequeFactory.textoCheque("")).toString(), (2&5) != 0)){
				
				pdvControl.getImpressoraFiscalUtil().alteraHorarioVeraoExibeMensage(!estaHoraioVerao ? (2^3) != 0 : false);
			}		
		}
	}		
	
	@Override
	public void trataRequisicaoFuncao(int tecla)	throws UnicoMensagemUsuarioException {
	}
	
	@Override
	public void trataEntradaDados(String entrada) throws UnicoMensagemUsuarioException {
	}
	
	@Override
	public void trataRequisicaoControle(int tecla)	throws UnicoMensagemUsuarioException {
		if(tecla == (0x7b&0x1f)) {
			pdvControl.executaAcao(new EcfAcao());
		}
	}
}
