/*
 * Handles integration critiques for items that arrived without a PDV code. A critique is found by
 * its JSON text, integration type and document id, and counts as solved once the entered solution
 * code names a product that ProdutoRN can find. validarSolucionar overrides the
 * CriticaIntegracaoEvlarixRN hook, sets the details and the solved flag from that code, and then
 * saves the entity.
 */
package evlarix.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CriticaIntegracaoEvlarixItemSemCodigoPdv;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.ProtestoItau;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.BoletoDDASicoob;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import evlarix.dao.CriticaIntegracaoEvlarixItemSemCodigoPdvDAO;
import evlarix.pojo.TipoIntegracaoEvlarix;

public class CriticaIntegracaoEvlarixItemSemCodigoPdvRN
		extends
		CriticaIntegracaoEvlarixRN<CriticaIntegracaoEvlarixItemSemCodigoPdv, CriticaIntegracaoEvlarixItemSemCodigoPdvDAO> {

	public CriticaIntegracaoEvlarixItemSemCodigoPdvRN() {
		super(new CriticaIntegracaoEvlarixItemSemCodigoPdvDAO());
	}
	
	public static CriticaIntegracaoEvlarixItemSemCodigoPdvRN getInstance() {
		return (CriticaIntegracaoEvlarixItemSemCodigoPdvRN) PoolRegraNegocio
				.getInstance().getRegraNegocio(
						CriticaIntegracaoEvlarixItemSemCodigoPdvRN.class);
	}

	public CriticaIntegracaoEvlarixItemSemCodigoPdv buscar(String criticaJson,
			TipoIntegracaoEvlarix tipoIntegracao, String idDocumento) {
		return getDao().buscar(criticaJson, tipoIntegracao, idDocumento);
	}
	
	/**
	 * There are three outcomes. A null or empty solution leaves the critique unsolved with a fixed
	 * message. A code for which ProdutoRN finds no product leaves it unsolved, with a message that
	 * embeds the code. A code that finds a product marks it solved and leaves detalhes as it was.
	 */
	@Override
	public void validarSolucionar (CriticaIntegracaoEvlarixItemSemCodigoPdv entity, Sessao sessao) throws UnicoMensagemUsuarioException {
		if (Util.stringNullOrEmpty(entity.getSolucaoItemSemCodigoPdv())) {
			entity.setDetalhes(ProtestoItau.IiIIiiiiiiIiiI(""));
			entity.setSolucionada(false);
		} else if (ProdutoRN.getInstance().buscarProduto(entity.getSolucaoItemSemCodigoPdv(), sessao) == null) {
			entity.setDetalhes(BoletoDDASicoob.IiIIiiiiiiIiiI("") + entity.getSolucaoItemSemCodigoPdv()
					+ ProtestoItau.IiIIiiiiiiIiiI(""));
			entity.setSolucionada(false);
		} else {
			entity.setSolucionada(true);
		}
		
		// Runs in every branch, so an unsolved attempt still saves its new details and the false
		// flag; an exception from alterar reaches the caller.
		alterar(entity, sessao);
	}
}
