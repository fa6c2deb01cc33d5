/*
 * Builds the mobile print request for a sale document. It picks a NFC-e DANFE when the branch's
 * integration type is NFCE, and otherwise a SAT CF-e extract. getImpressao makes that choice from
 * the branch of the operation. getImpressaoDanfeMobile hands the work to EmissaoDanfeNfceMobile.
 * getImpressaoCfeMobile builds the extract itself and packs its text, encoded, into a
 * PrintRequest. getUltimaImpressao finds the user's last transmitted document and sends it through
 * the same choice.
 */
package evdemex.servidor;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ConsultarLoteRpsResult;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.IntegracaoSatNfce;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.spoolerimpressao.spooler.PrintRequest;
import br.telnerio.commons.modulo.vendas.relatorio.AnaliseVendasProdutoFilial;

import java.io.UnsupportedEncodingException;

import evlarix.unipluspos.RequestContaPos;

import evdemex.dto.doceletronico.ExtratoCfeRequest;
import evdemex.dto.pdv.replicacao.OperacaoMobileRequest;
import evdemex.nfce.ImpressaoDanfe;
import evdemex.pojo.sat.ExtratoCfe;
import evdemex.servidor.nfce.funcoes.EmissaoDanfeNfceMobile;
import evdemex.servidor.sat.GeraExtratoCfe;
import evdemex.servidor.sat.funcoes.IImpressaoExtrato;
import evdemex.servidor.sat.funcoes.ImpressaoExtratoCfeMobile;

public class ImpressaoDocumentoMobile {
	
	public PrintRequest getImpressao(OperacaoMobileRequest request) throws UnicoMensagemUsuarioException {
		Operacao operacao = request.getOperacao();
		Filial filial = FilialRN.getInstance().buscarPorCodigo(operacao.getFilial());
		// Every integration type other than NFCE, including any new one, falls through to the CF-e
		// path.
		if (TransmissaoDocumentoMobile.getTipoIntegracao(filial).equals(IntegracaoSatNfce.NFCE)) {
			return getImpressaoDanfeMobile(request);
		}
		
		return getImpressaoCfeMobile(request);
	}
	
	public PrintRequest getImpressaoDanfeMobile(OperacaoMobileRequest request) throws UnicoMensagemUsuarioException {
		EmissaoDanfeNfceMobile emissaoDanfeNfceMobile = new EmissaoDanfeNfceMobile();
			
		return emissaoDanfeNfceMobile.getImpressaoDanfeMobile(request.getSessao(), request.getOperacao(), request.getModeloImpressora());
	}
	
	/**
	 * The branch is looked up again here, because this method can also be called directly, without
	 * getImpressao.
	 */
	public PrintRequest getImpressaoCfeMobile(OperacaoMobileRequest request) throws UnicoMensagemUsuarioException {
		Operacao operacao = request.getOperacao();
		Filial filial = FilialRN.getInstance().buscarPorCodigo(request.getOperacao().getFilial());
		
		ExtratoCfeRequest extratoCfeRequest = new ExtratoCfeRequest();
		extratoCfeRequest.setNumero(operacao.getNumeroNfce());
		extratoCfeRequest.setFilial(operacao.getFilial());
		// The SAT series is used when present; otherwise the NFC-e series of the operation stands
		// in for it.
		extratoCfeRequest.setSatSerie(!Util.stringNullOrEmpty(operacao.getSatSerie()) ? operacao.getSatSerie() : operacao.getSerieNfce());
		ExtratoCfe extratoCfe = new GeraExtratoCfe(extratoCfeRequest).getExtratoCfe();
		
		Integer[] modeloEscPos = new Integer[] { 48, 48, 48 };
		IImpressaoExtrato impressaoNfce = new ImpressaoExtratoCfeMobile(extratoCfe, modeloEscPos);
		
		PrintRequest retorno = new PrintRequest();
		try {
			retorno.setCabecalho(ImpressaoDanfe.getCabecalhoPadrao(filial));
			String data = impressaoNfce.getComprovante().toString();
			// Apps reporting a version below 1 get the text passed through four chained
			// replacements before it is encoded.
			if (request.getVersaoApp() < 1) {
				data = data.replaceAll("", "")
					.replaceAll("","")
					.replaceAll("","")
					.replaceAll("","");
			}
			// The character set name is resolved at run time. If it is not supported, the encoding
			// exception below becomes a user-message exception.
			retorno.setData(data.getBytes(ConsultarLoteRpsResult.IiIIiiiiiiIiiI("")));
			retorno.setDescription(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI("") + 
					operacao.getSerieNfce() + "" +
					operacao.getNumeroNfce());
			retorno.setDataHora(DataHoraFactory.getDataHora());
		} catch (UnsupportedEncodingException e) {
			throw new UnicoMensagemUsuarioException(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""),
					AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""));
		}
		
		return retorno;
	}
	
	public PrintRequest getUltimaImpressao(RequestContaPos request) throws UnicoMensagemUsuarioException {
		// The search uses the session's branch code and the requesting user. If no transmitted
		// document is found, a user-message exception is thrown.
		Operacao operacao = OperacaoRN.getInstance().buscarUltimoDocumentoTransmitidoUsuario(request.getSessao().getCodigoFilial(), request.getUsuario());
		if (operacao == null) {
			throw new UnicoMensagemUsuarioException(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""),
					AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""));
		}
		
		OperacaoMobileRequest operacaoMobileRequest = new OperacaoMobileRequest();
		operacaoMobileRequest.setSessao(request.getSessao());
		operacaoMobileRequest.setVersaoApp(request.getVersaoApp());
		operacaoMobileRequest.setOperacao(operacao);
		// The non-fiscal printer model of the POS request becomes the printer model of the
		// operation request, which the DANFE path passes on.
		operacaoMobileRequest.setModeloImpressora(request.getModeloImpressoraNaoFiscal());
		
		return getImpressao(operacaoMobileRequest);
	}

}
