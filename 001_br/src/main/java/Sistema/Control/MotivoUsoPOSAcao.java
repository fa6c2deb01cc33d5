/*
 * Records why a payment used the POS terminal. executa resets the menu, loads and sorts the
 * registered reasons and shows a two-option menu, and trataEntradaDados routes each reply by the
 * leitura state. Option 1 moves to reading a reason, from a numbered list or as free text when
 * none are registered. Option 2 records an empty reason. Once a reason is stored in the payment
 * buffer, the next finalization step for the context runs, and ESC returns to FinalizaAcao.
 */
package Sistema.Control;

import Sistema.Model.BufferPagamento;
import Sistema.Model.BufferPagamentoParcial;
import Sistema.Periferico.Teclado.MapaTeclado;
import Sistema.RN.Operacao.OperacaoContexto;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.pafecf.MotivoUtilizacaoPos;
import br.telnerio.commons.modulo.pdv.regranegocio.MotivoUtilizacaoPosRN;

import java.util.List;

public class MotivoUsoPOSAcao extends AbstractAcao {
	private static final String MSG_MENU = MapaTeclado.IIiiIiiIIiIi("");
	
	private static final int LEITURA_MENU = 1;
	private static final int LEITURA_MOTIVO = 2;
	
	/**
	 * Context and buffer are read once when the action is built, so informarMotivo writes to the
	 * buffer of the operation that was current at that moment.
	 */
	private OperacaoContexto contexto = getPC().getOperacaoContexto();
	private BufferPagamento bufferPagamento = contexto.getBufferPagamento();
	private List<MotivoUtilizacaoPos> motivos;
	
	/**
	 * 4^5 is 1, so the first reply is treated as a menu choice.
	 */
	private int leitura = 4^5;
	
	public void executa() {
		getPC().getLog().escreve(MapaTeclado.IIiiIiiIIiIi(""), getClass().getSimpleName());
		
		getPC().getPainelMenu().iniciaMenu();
		getPC().getPainelMenu().habilitaESC(BufferPagamentoParcial.IIiiIiiIIiIi(""));
		
		motivos = MotivoUtilizacaoPosRN.getInstance().buscarLista();
		if (!Util.collectionNullOrEmpty(motivos)) {
			motivos.sort((m1, m2)-> m1.getDescricao().compareTo(m2.getDescricao()));
		}
		
		montaMenu();
	}
	
	private void montaMenu() {
		// (2^3)!=0 is true; the prompt and menu text come from decoded strings.
		getPC().getPainelEntradaSaida().leituraOpcaoMenu(MapaTeclado.IIiiIiiIIiIi(""), BufferPagamentoParcial.IIiiIiiIIiIi(""), 1, 1, (2^3) != 0);		
	}	
	
	private void lerMotivo() {
		leitura = LEITURA_MOTIVO;
		String msgRetorno = MapaTeclado.IIiiIiiIIiIi("");
		
		if(Util.collectionNullOrEmpty(motivos)){
			// 61&126 is 60, passed as the read's size for free text.
			getPC().getPainelEntradaSaida().leituraAlfanumerica(msgRetorno, 61 & 126);
			return;
		}
		
		getPC().getPainelEntradaSaida().leituraOpcaoMenu(msgRetorno, montaMenuMotivos());		
	}
	
	private String montaMenuMotivos() {
		StringBuilder menu = new StringBuilder();
		
		// 3&5 is 1, numbering reasons from 1 to match the check in tratarLeituraMotivo.
		int count = 3&5;
		for (MotivoUtilizacaoPos motivo : motivos) {
			menu.append(count++).append(BufferPagamentoParcial.IIiiIiiIIiIi("")).append(motivo.getDescricao()).append(MapaTeclado.IIiiIiiIIiIi(""));		
		}
		return menu.toString();
	}

	@Override
	public void trataEntradaDados(String entrada) {
		if(leitura == LEITURA_MENU) {
			tratarLeituraMenu(entrada);
		} else if(leitura == LEITURA_MOTIVO) {
			tratarLeituraMotivo(entrada);
		}
	}
	
	private void tratarLeituraMenu(String entrada) {
		
		int opcao = Util.string2int(entrada);
		// 5>>2 is 1; any reply other than 1 or 2 shows the menu again.
		if(opcao == 5>>2) {
			lerMotivo();
			return;
		} else if(opcao == 2) {
			informarMotivo("");
			return;
		}
		
		montaMenu();
	}
	
	private void tratarLeituraMotivo(String entrada) {
		
		String justificativa = entrada;		
		if(Util.collectionNullOrEmpty(motivos)){
			// Free text shorter than 15 characters is refused with an error and the read resumes:
			// a 14-character reason is rejected, a 15-character one is stored.
			if(justificativa.length() < 15){
				getPC().getPainelEntradaSaida().retomaLeituraComErro(BufferPagamentoParcial.IIiiIiiIIiIi(""), false);
				return;
			}
			informarMotivo(justificativa);
			return;
		}		
		
		int opcao = Util.string2int(justificativa);
		// With two reasons, "1" stores the first description; anything outside 1..2 shows the
		// reason list again.
		if(opcao > 0 && opcao <= motivos.size()) {
			informarMotivo(motivos.get(opcao - 1).getDescricao());
		} else {
			lerMotivo();
		}
	}
	
	private void informarMotivo(String motivo) {
		bufferPagamento.setMotivoPagamentoPOS(motivo);
		
		// FinalizaAcao chooses the following action from the context's state.
		getPC().executaAcao(FinalizaAcao.getProximaAcaoFinalizacao(contexto));
	}

	@Override
	public void trataRequisicaoControle(int requisicao) {
		// 0x3f&0x5b is 27 (ESC), which abandons reason entry and restarts finalization.
		if(requisicao==(0x3f&0x5b))
			getPC().executaAcao(new FinalizaAcao());
		
	}
}
