/*
 * Checks the SEFAZ NF-e status service for the transmitter's state. consultar builds a short XML
 * from the environment id and the IBGE UF code, validates it against a schema only when the flag
 * is set, and sends it with Nfe4ConsultaStatusSoap. Failures are logged with their full stack
 * trace and then sorted by message text. A match on any fixed fragment raises
 * UnicoServicoIndisponivelException, and anything else raises UnicoMensagemUsuarioException, so
 * callers can treat the two cases differently.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.servico;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorRemoto;
import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.common.ServicoNfe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.TransmissorNfe4Local;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.soap.Nfe4ConsultaStatusSoap;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaStatusServicoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal.xstream.SolicitarCadastroProdutoResponse;

/**
 * Classe de negócio para consulta status de serviço Nfe.
 * 
 */
public class ConsultaStatusServico extends ServicoNfe<TransmissorNfe4Local> {

	/**
	 * Inicializa.
	 * 
	 * @param transmissor
	 */
	public ConsultaStatusServico(TransmissorNfe4Local transmissor) {
		super(transmissor);
	}

	/**
	 * Consulta o status do Servico.
	 * 
	 * @param trocarNovoEndpoint
	 *            Validar o XML contra o schema antes do envio.
	 */
	public RetornoConsultaStatusServicoNFE consultar(boolean trocarNovoEndpoint)
			throws UnicoMensagemUsuarioException {

		String url = this.getTransmissor().getUrl(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		
		// The state goes into the XML as the transmitter's IBGE code, not as a letter
		// abbreviation.
		String xml= TransmissorRemoto.IiIIiiiiiiIiiI("")
				+ this.getTransmissor().getAmbiente().getId()
				+ SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")
						+ this.getTransmissor().getUfIBGE()
						+ TransmissorRemoto.IiIIiiiiiiIiiI("");
		
		// Validation sits outside the try block, so its exception reaches the caller without being
		// logged or reclassified.
		if(trocarNovoEndpoint){
			this.validarSchema(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""),xml);
		}
		
		try {
			
			Nfe4ConsultaStatusSoap consumirSefaz = new Nfe4ConsultaStatusSoap(url, this.getTransmissor());
			consumirSefaz.setXmlEnvio(xml);
			RetornoConsultaStatusServicoNFE consumir = consumirSefaz.consumir(RetornoConsultaStatusServicoNFE.class);
			return consumir;
			
		} catch (Throwable e) {

			// The whole stack trace is written as text at fatal level, not just the message.
			LogSistema.escreve(Log.ERROFATAL, Util.getStackTrace(e));
			
			// getMessage can be null, so it is checked first, and a null message always leads to
			// UnicoMensagemUsuarioException. Any one of the four substring matches is enough to
			// classify the failure as service unavailable.
			if((e.getMessage()!=null) && (e.getMessage().contains(TransmissorRemoto.IiIIiiiiiiIiiI("")) || 
					e.getMessage().contains(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")) || 
					e.getMessage().contains(TransmissorRemoto.IiIIiiiiiiIiiI(""))|| 
					e.getMessage().contains(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")))){
				throw new UnicoServicoIndisponivelException(TransmissorRemoto.IiIIiiiiiiIiiI(""),
						SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), e);
			}else{
				throw new UnicoMensagemUsuarioException(TransmissorRemoto.IiIIiiiiiiIiiI(""),
						SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), e);
			}
		}

	}

}
