/*
 * Transmits a prepared NFC-e request for the operation's filial, choosing the environment and
 * emission form first, and marks the filial as in contingency when the result says so. The class
 * also holds three static text helpers used in other parts of the program.
 */
package evdemex.servidor.nfce.funcoes;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfeLocal;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.VersaoLayoutNfe;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;

import evdemex.dto.doceletronico.DocumentoEletronicoRequest;
import evdemex.pojo.nfce.RetornoAutorizacao;
import evdemex.servidor.nfce.NfceHelper;
import evdemex.servidor.nfce.StatusPdvFilial;
import evdemex.servidor.nfce.StatusPdvFilialHelper;
import evdemex.servidor.nfce.TransmissorNfceUtil;

public class TransmissaoNfceServidor { 

	public RetornoAutorizacao transmitir(DocumentoEletronicoRequest docRequest) throws UnicoMensagemUsuarioException {
		Operacao op = docRequest.getOperacao();
		TransmissorNfeLocal transmissor = TransmissorNfceUtil.get(op.getFilial(), VersaoLayoutNfe.V4);
		StatusPdvFilial status = StatusPdvFilialHelper.getStatus(op.getFilial());
		
		op.setTipoAmbienteNfce(status.getTipoAmbiente());
		
		// When automatic contingency is not allowed, the form is NORMAL even if the filial status
		// says contingency; otherwise an expired certificate forces offline contingency, and only
		// a valid one uses the filial's current form.
		if(!NfceHelper.getInstance().isPermiteContingenciaAutomatica(docRequest.getFilial())) {
			op.setFormaEmissaoNfce(FormaEmissaoNfe.NORMAL);
		} else if(transmissor.isCertificadoVencido()) {
			op.setFormaEmissaoNfce(FormaEmissaoNfe.CONTINGENCIA_OFF_LINE_NFCE);
		} else {
			op.setFormaEmissaoNfce(status.getFormaEmissao());
		}
		
		RetornoAutorizacao retornoAutorizacao = new TransmissaoNfce().transmitir(docRequest, transmissor);
		if(retornoAutorizacao.getStatusNfce() == StatusNfce.EMITIDA_EM_CONTIGENCIA) {
			StatusPdvFilialHelper.alterarParaContigencia(op.getFilial());
		}
		
		return retornoAutorizacao;
	}

	// decodifica um texto percorrendo-o do fim ao início, aplicando XOR alternadamente com 46 e 75
	public static String IiIIiiiiiiIiiI(Object codificado) {
		// The argument must be a String or null; another type throws ClassCastException, and null
		// fails on length().
		String texto = (String) codificado;
		int tamanho = texto.length();
		char[] caracteres = new char[tamanho];
		int indice = tamanho - 1;
		// Walking from the end, the last character always uses 46 and the others alternate; for
		// length 3, index 2 uses 46, index 1 uses 75 and index 0 uses 46.
		while(indice >= 0) {
			caracteres[indice] = (char) (texto.charAt(indice) ^ 46);
			indice--;
			// With an odd length the loop ends right after the 46 step at index 0; this check
			// stops it from reading index -1. An empty text gives an empty result.
			if(indice < 0) {
				break;
			}
			caracteres[indice] = (char) (texto.charAt(indice) ^ 75);
			indice--;
		}
		return new String(caracteres);
	}


	/**
	 * Returns the argument unchanged, only cast to String.
	 */
	public static String decifra(Object texto) {
		return (String) texto;
	}

	public static String obterNome(Object texto) {
		return (String) texto;
	}
}
