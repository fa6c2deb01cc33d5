/*
 * Keeps per-branch records keyed by RPS number, together with their verification code. A list is
 * saved by updating the code on records that already exist and inserting the rest under the
 * session's branch.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.NotaFiscalAIDFDAO;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalAIDF;

import java.util.List;

public class NotaFiscalAIDFRN extends AbstractRegraNegocio<NotaFiscalAIDF, NotaFiscalAIDFDAO> {


	public NotaFiscalAIDFRN() {
		super(new NotaFiscalAIDFDAO());
	}
	
	public NotaFiscalAIDFRN(NotaFiscalAIDFDAO dao) {
		super(dao);
	}

	public void gravarListaAIDFs(Sessao sessao, List<NotaFiscalAIDF> listaAIDFs )throws UnicoMensagemUsuarioException{
		
		if(Util.listNullOrEmpty(listaAIDFs))return;
		
		NotaFiscalAIDF aidfBD;
		
		for(NotaFiscalAIDF aidf : listaAIDFs){
			// The lookup always uses the session's branch, whatever branch the incoming object
			// carries.
			aidfBD = getDao().buscaAidfPorRps(sessao.getIdFilial(), aidf.getNumeroRps());
			
			if(aidfBD != null){
				aidfBD.setCodigoVerificacao(aidf.getCodigoVerificacao());
				// Only the verification code is copied onto the stored record, and it is saved
				// with status 1. New records take the session branch and are saved with status 0.
				gravar(1, aidfBD, sessao);
			}
			else {
				aidf.setIdFilial(sessao.getIdFilial());
				gravar(0, aidf, sessao);
			}
		}
	}
	
	public String buscarCodigoVerificacaoPorRps(Long idFilial, String numeroRps){
		
		// Parsing and reprinting drops leading zeros, so "00123" is looked up as "123". A null or
		// non-numeric value throws NumberFormatException.
		NotaFiscalAIDF aidfBD = getDao().buscaAidfPorRps(idFilial, Long.valueOf(numeroRps).toString());
		
		return aidfBD != null ? aidfBD.getCodigoVerificacao() : null;
	}
	
	public static NotaFiscalAIDFRN getInstance() {
		return (NotaFiscalAIDFRN) PoolRegraNegocio.getInstance().getRegraNegocio(NotaFiscalAIDFRN.class);
	}
}
