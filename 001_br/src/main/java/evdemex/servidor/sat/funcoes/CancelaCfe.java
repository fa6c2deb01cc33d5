/*
 * Cancels an authorized CF-e through the inherited AbstractCancelaCfe steps: it records a
 * cancellation for the operation, then asks for its authorization with the branch's AC signature.
 * The UUID entry point finds the operation and builds the session itself. The overriding entry
 * point takes both from the caller.
 */
package evdemex.servidor.sat.funcoes;

import br.telnerio.commons.core.documentosfiscais.util.UF;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.financeiro.BaixaPorComprovante;
import br.telnerio.commons.domain.pojo.pafecf.CancelamentoOperacao;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.util.UUID;

import evdemex.CriarSessao;
import evdemex.servidor.sat.RetornoCFE;

public class CancelaCfe extends AbstractCancelaCfe{

	public RetornoCFE cancelar(final UUID uuidOperacao, final String usuario, final String justificativa) throws UnicoMensagemUsuarioException {
		Operacao operacao = OperacaoRN.getInstance().buscarPorUUID(uuidOperacao);
		
		// An unknown UUID stops the cancellation before any log, session or record is created.
		if(operacao == null) {
			throw new UnicoMensagemUsuarioException(UF.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""));
		}
		
		getLog().traco();
		getLog().debug(UF.IiIIiiiiiiIiiI(""));
		getLog().debug(BaixaPorComprovante.IiIIiiiiiiIiiI(""),
				operacao.getFilial(),
				UF.IiIIiiiiiiIiiI(""),
				operacao.getData(),
				BaixaPorComprovante.IiIIiiiiiiIiiI(""),
				operacao.getNumeroNfce(),
				UF.IiIIiiiiiiIiiI(""),
				operacao.getChaveAcessoNfce());
		
		Sessao sessao = CriarSessao.get(usuario, operacao.getFilial());
		// If this check throws, no cancellation record has been written yet.
		new VerificaTransacaoPendente().verificar(sessao);
		
		CancelamentoOperacao cancelamentoOperacao = gravarCancelamento(operacao, sessao,usuario,justificativa);
		String assinaturaAc = FilialRN.getInstance().buscarPorCodigo(operacao.getFilial()).getParametroNfceSat().getAssinaturaAC();
		
		return autorizarCancelamento(cancelamentoOperacao,operacao,assinaturaAc,sessao);
	}

	@Override
	public RetornoCFE cancelar(final Operacao operacao, final String usuario, final String justificativa, final String assinaturaAc, final Sessao sessao) throws UnicoMensagemUsuarioException {
		// Unlike the UUID variant, this skips the session creation, the pending-transaction check
		// and the signature lookup, and relies on the caller for all three.
		CancelamentoOperacao cancelamentoOperacao = gravarCancelamento(operacao, sessao, usuario, justificativa);
		return autorizarCancelamento(cancelamentoOperacao, operacao, assinaturaAc, sessao);
	}
}
