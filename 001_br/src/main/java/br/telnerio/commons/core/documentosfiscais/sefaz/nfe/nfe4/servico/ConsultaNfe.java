/*
 * Asks SEFAZ for the situation of one NF-e by its access key. consultar builds the request XML
 * from the transmitter's XML version, its environment id and the key, and can validate that XML
 * against a schema before sending it with Nfe4ConsultaNfeSoap. Validation runs outside the try
 * block, so a schema error propagates as validarSchema throws it. Failures while sending or
 * parsing are logged and wrapped in UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.servico;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.common.ServicoNfe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.TransmissorNfe4Local;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.soap.Nfe4ConsultaNfeSoap;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaSituacaoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.AtributoMagentoEcommerce;

import evdemex.processa.ProcessaSangriaSuprimento;

/**
 * Classe de negócio para consulta da situação da nota Nfe.
 * 
 */
public class ConsultaNfe extends ServicoNfe<TransmissorNfe4Local> {

	/**
	 * Inicializa.
	 * 
	 * @param transmissor
	 */
	public ConsultaNfe(TransmissorNfe4Local transmissor) {
		super(transmissor);
	}

	/**
	 * Consulta o status da nota para o sefa.
	 * 
	 * @param chave
	 *            Chave da nota.
	 * @param trocarNovoEndpoint
	 *            Validar o XML contra o schema antes do envio.
	 */
	public RetornoConsultaSituacaoNFE consultar(String chave, boolean trocarNovoEndpoint)
			throws UnicoMensagemUsuarioException {
		// The URL is resolved from a single fixed key, without the UF or INI key used by the other
		// queries.
		String url = this.getTransmissor().getUrl(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
		
		// The key is inserted as given. Its length and characters are not checked, so a malformed
		// key only fails at validation or at SEFAZ.
		String xml= ProcessaSangriaSuprimento.IiIIiiiiiiIiiI("")+this.getTransmissor().getVersao().getVersaoXml()+
				AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")+this.getTransmissor().getAmbiente().getId()+
				ProcessaSangriaSuprimento.IiIIiiiiiiIiiI("")+chave+
                AtributoMagentoEcommerce.IiIIiiiiiiIiiI("");

		this.validarSchema(trocarNovoEndpoint,xml);
		try {
			
			Nfe4ConsultaNfeSoap consumirSefaz = new Nfe4ConsultaNfeSoap(url, this.getTransmissor());
			consumirSefaz.setXmlEnvio(xml);
			RetornoConsultaSituacaoNFE consumir = consumirSefaz.consumir(RetornoConsultaSituacaoNFE.class);
			return consumir;
			
		} catch (Throwable e) {
			LogSistema.escreveErroFatal(e);
			throw new UnicoMensagemUsuarioException(ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""),
					AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), e);
		}

	}

	/**
	 * When the flag is false this does nothing. When it is true it calls the two-argument
	 * validarSchema inherited from ServicoNfe, with a name built around the transmitter's XML
	 * version. It is public, so other callers can validate an XML the same way.
	 */
	public void validarSchema(boolean trocarNovoEndpoint, String xml) throws UnicoMensagemUsuarioException {
		if(trocarNovoEndpoint){
		this.validarSchema(ProcessaSangriaSuprimento.IiIIiiiiiiIiiI("")+this.getTransmissor().getVersao().getVersaoXml()+AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),xml);
		}
	}

}
