/*
 * Drives the choice of a justification for cancelling an operation. The constructor loads the
 * registered reasons once and sorts them by description. leJustificativa asks for a numbered menu
 * choice when reasons exist, or for free text when there are none. trataJustificativa turns the
 * reply into the justification text, returning null whenever it has requested another reading
 * instead. decodificaTexto is a static helper that reverses a character-wise XOR keyed on its
 * caller.
 */
package Sistema.Control;

import Sistema.Model.BufferPagamentoParcial;
import Sistema.Model.ProdutoPdvPautaPreco;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.pafecf.MotivoCancelamentoOperacao;
import br.telnerio.commons.modulo.pdv.regranegocio.MotivoCancelamentoOperacaoRN;

import java.util.List;

public class MotivoCancelamentoHelper {
	/**
	 * Both fields are set when the helper is built, so reasons registered later are not seen by
	 * this instance.
	 */
	private final PdvControl PC = PdvControl.getPdvControl();
	private List<MotivoCancelamentoOperacao> motivos = MotivoCancelamentoOperacaoRN.getInstance().buscarLista();
	
	public MotivoCancelamentoHelper() {
		if (!Util.collectionNullOrEmpty(motivos)) {
			motivos.sort((m1,m2)-> m1.getDescricao().compareTo(m2.getDescricao()));
		}
	}
	
	private String montaMenuMotivos() {
		StringBuilder menu = new StringBuilder();
		
		// Menu numbers start at 1 to match the 1-based option checked in trataJustificativa.
		int count = 1;
		for (MotivoCancelamentoOperacao motivo : motivos) {
			menu.append(count++).append(ProdutoPdvPautaPreco.IIiiIiiIIiIi("")).append(motivo.getDescricao()).append(BufferPagamentoParcial.IIiiIiiIIiIi(""));		
		}
		return menu.toString();
	}
	
	public void leJustificativa(){
		String msgRetorno = ProdutoPdvPautaPreco.IIiiIiiIIiIi("");
		
		if(Util.collectionNullOrEmpty(motivos)){
			// With no reasons registered the operator types free text; 50 is passed to the read
			// call.
			PC.getPainelEntradaSaida().leituraAlfanumerica(BufferPagamentoParcial.IIiiIiiIIiIi(""), 50);
			return;
		}
		
		PC.getPainelEntradaSaida().leituraOpcaoMenu(msgRetorno, montaMenuMotivos());		
	}

	public String trataJustificativa(String justificativa) {
		if(Util.collectionNullOrEmpty(motivos)){
			if(Util.stringNullOrEmpty(justificativa)){
				PC.getPainelEntradaSaida().retomaLeituraComErro(BufferPagamentoParcial.IIiiIiiIIiIi(""), true);
				return null;
			}
			// Free text is returned with accents removed; an empty reply above restarts the read
			// with an error and yields null.
			return Util.removerAcentosPdv(justificativa);
		}		
		
		int opcao = Util.string2int(justificativa);
		// With three reasons, "2" returns the second description (index 1); 0, 4 or any other
		// value redisplays the menu and yields null.
		if(opcao > 0 && opcao <= motivos.size()) return motivos.get(opcao-1).getDescricao();
		
		leJustificativa();
		return null;
	}
	
	
	/**
	 * Decodifica o texto usando como chave o nome da classe e do método chamador.
	 */
	public static String decodificaTexto(Object texto) {
	    // Element 0 is this method, so element 1 is the caller whose class name and method name
	    // form the key.
	    StackTraceElement chamador = new LinkageError().getStackTrace()[1];
	    String chave = new StringBuffer(chamador.getClassName()).append(chamador.getMethodName()).toString();
	    int ultimoIndiceChave = chave.length() - 1;
	    String texto1 = (String) texto;
	    int length = texto1.length();
	    char[] chars1 = new char[length];
	    int mascaraPar = 80;
	    int mascaraImpar = 89;
	    int indiceChave = ultimoIndiceChave;
	    int index = length - 1;
	    // Characters are taken from the end in pairs that share one key character. The later one
	    // is XORed with it and 89, the earlier with it and 80, and then the key moves one
	    // character left, wrapping to its end. For "abcd", d and c use the key's last character
	    // and b and a the one before.
	    while (index >= 0) {
	        chars1[index] = (char) (mascaraImpar ^ (texto1.charAt(index) ^ chave.charAt(indiceChave)));
	        index--;
	        if (index < 0) {
	            break;
	        }
	        chars1[index] = (char) (mascaraPar ^ (texto1.charAt(index) ^ chave.charAt(indiceChave)));
	        index--;
	        indiceChave--;
	        if (indiceChave < 0) {
	            indiceChave = ultimoIndiceChave;
	        }
	    }
	    return new String(chars1);
	}
}
