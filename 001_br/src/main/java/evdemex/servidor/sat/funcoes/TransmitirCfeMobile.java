/*
 * Variant of TransmitiCfe.incluirCfe that includes the operation first and only afterwards builds
 * its XML from the reloaded full record, then saves that record again.
 */
package evdemex.servidor.sat.funcoes;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.CabecalhoGinfes;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ErroRetornoEcommerce;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import evdemex.dto.doceletronico.DocumentoEletronicoRequest;
import evdemex.servidor.sat.SatHelper;

public class TransmitirCfeMobile extends TransmitiCfe {

	@Override
	public Operacao incluirCfe(DocumentoEletronicoRequest req, Sessao sessao) throws UnicoMensagemUsuarioException {
		Operacao operacao = req.getOperacao();
		Operacao rps = req.getRps();
		getLog().traco();
		getLog().debug(CabecalhoGinfes.IiIIiiiiiiIiiI(""));
		getLog().debug(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), operacao.getFilial(), CabecalhoGinfes.IiIIiiiiiiIiiI(""), operacao.getPdv(), ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), operacao.getData(), CabecalhoGinfes.IiIIiiiiiiIiiI(""), operacao.getSequencia(), ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), operacao.getUsuario());
		Operacao rt = OperacaoRN.getInstance().buscarPorUUID(operacao.getUuid());
		if (rt != null) {
			// A stored operation with no XML yet is put into the request, its XML is generated and
			// the document is updated; the stored record is returned either way.
			if(rt.getXmlNfceAutorizado() == null){
				req.setOperacao(rt);
				gerarXml(req, sessao);
			}
			return rt;
		}
		getLog().debug(CabecalhoGinfes.IiIIiiiiiiIiiI(""));
		SatHelper.getInstance().incluir(operacao, rps, sessao);
		// Reloads the complete operation by id after inclusion so the XML is generated from the
		// persisted data; alterarOperacaoCompleta then saves the XML on that record.
		rt = OperacaoRN.getInstance().buscarOperacaoCompletaPorId(operacao.getId());
		req.setOperacao(rt);
		setDadosDocumento(req, sessao);
		OperacaoRN.getInstance().alterarOperacaoCompleta(rt, sessao);
		return rt;
	}
}
