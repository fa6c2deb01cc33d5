package br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte2.impressao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.impressao.Dacte3;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.CTeDistribuicaoInterface;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusConhecimento;

import java.io.InputStream;

/**
 * DACTE of a CT-e of layout 2.00: the XML is read into the distribution pojo and printed on the DACTE
 * report. The access key printed is the one the XML carries (for a contingency CT-e it equals
 * chaveContingencia).
 */
public class Dacte {

	private static Dacte instance;

	public static synchronized Dacte getInstance() {
		if (instance == null) {
			instance = new Dacte();
		}
		return instance;
	}

	public byte[] geraDacte(InputStream cteXML, InputStream logo, String chaveContingencia, boolean possuiLogomarcaAssociada,
			StatusConhecimento statusConhecimento) throws UnicoMensagemUsuarioException {
		CTeDistribuicaoInterface cteDistribuicao = (CTeDistribuicaoInterface) XStreamUtil.toObjectCte(Util.inputStream2String(cteXML));
		return new Dacte3().geraDacte(cteDistribuicao, logo, possuiLogomarcaAssociada, statusConhecimento);
	}
}
