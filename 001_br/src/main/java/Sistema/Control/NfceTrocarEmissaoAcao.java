/*
 * Toggles NFC-e emission between normal and contingency for the current branch, then returns to
 * the other-functions menu.
 */
package Sistema.Control;

import Sistema.NFCE.NfceLocalUtil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;

import tellevia.jni.SWIGTYPE_p_int;

public class NfceTrocarEmissaoAcao extends AbstractAcao {
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		getPC().getLog().escreve(SWIGTYPE_p_int.IIiiIiiIIiIi(""), getClass().getSimpleName());

		Filial filial = Contexto.getInstance().getFilial();
		
		// Normal emission turns contingency on, any other form turns it off. The cast requires the
		// PDV's fiscal utility to be an NfceLocalUtil.
		if(filial.getParametroNfceSat().getFormaEmissaoNfce()==FormaEmissaoNfe.NORMAL) {			
			((NfceLocalUtil)getPC().getImpressoraFiscalUtil()).habilitarContingencia(true,filial);
		}else {
			((NfceLocalUtil)getPC().getImpressoraFiscalUtil()).habilitarContingencia(false,filial);
		}

		// 27 is the only request code trataRequisicaoFuncao acts on, so OutrasFuncoesAcao always
		// opens after the switch.
		trataRequisicaoFuncao(27);
	}

	@Override
	public void trataRequisicaoFuncao(int requisicao) throws UnicoMensagemUsuarioException {
		if (requisicao == 27) {
			getPC().executaAcao(new OutrasFuncoesAcao());
		}
	}
}
