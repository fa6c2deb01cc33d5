/*
 * Sends an NF-e number-range disablement request to the web service for the transmitter's state
 * and returns the parsed reply. The transmitter supplies the URL, the state's IBGE code, the
 * environment and the signer. The request object is built and serialised to XML through
 * XStreamUtil, then signed. The signed XML is schema-checked when `validar` is set and posted over
 * SOAP. The signed request is parsed back and attached to the reply so the caller holds what was
 * actually sent.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.servico;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.common.ServicoNfe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.TransmissorNfe4Local;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.soap.Nfe4InutilizacaoSoap;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EnvioInutilizacaoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InutilizacaoNfeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoInutilizacaoNFE;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.estoque.ConsultaEstoqueProdutoMagazordEcommerce;
import br.telnerio.commons.modulo.r2d2rest.facade.pdv.PDVControlFacade;

public class InutilizaNfe extends ServicoNfe<TransmissorNfe4Local>
{

	public InutilizaNfe(TransmissorNfe4Local transmissor)
	{
		super(transmissor);
	}

	public RetornoInutilizacaoNFE inutilizar(String ano, String cnpj, String modelo, String serie,
			String numeroInicial, String numeroFinal, String justificativa, boolean validar) throws UnicoMensagemUsuarioException
	{
		// The URL is looked up once and reused for the SOAP call; when none is configured the
		// method fails early, naming the state's IBGE code in the message.
		String urlDestinotario = getTransmissor().getUrl(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""));
		if (Util.stringNullOrEmpty(urlDestinotario))
		{
			throw new UnicoMensagemUsuarioException(PDVControlFacade.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("")).append(getTransmissor().getUfIBGE()).append(PDVControlFacade.IiIIiiiiiiIiiI("")).toString());
		}

		// The Id concatenates a fixed prefix, the state code, year, CNPJ, model, then série padded
		// to width 3 and the start and end numbers each padded to width 9 by Util.zeroEsquerda, so
		// equal inputs always yield the same key.
		String codigoUf = new StringBuilder().insert(0, ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("")).append(getTransmissor().getUfIBGE())
			.append(ano).append(cnpj).append(modelo).append(Util.zeroEsquerda(serie, 3)).append(Util.zeroEsquerda(numeroInicial, 9)).append(Util.zeroEsquerda(
				numeroFinal, 9)).toString();

		InutilizacaoNfeXML inutilizacaoNfe = new InutilizacaoNfeXML();
		inutilizacaoNfe.setId(codigoUf);
		// Only environment id 1 maps to production; every other id is sent as homologação.
		inutilizacaoNfe.setTipoAmbiente(getTransmissor().getAmbiente().getId() == 1 ?
			TipoAmbienteNfe.PRODUCAO :
			TipoAmbienteNfe.HOMOLOGACAO);
		// Integer.parseInt here and on the next line throws NumberFormatException for a
		// non-numeric state code or year, before anything is signed or sent and outside the try,
		// so it is not wrapped.
		inutilizacaoNfe.setCodigoEstado(Integer.parseInt(getTransmissor().getUfIBGE()));
		inutilizacaoNfe.setAno(Integer.parseInt(ano));
		inutilizacaoNfe.setCpnj(cnpj);
		inutilizacaoNfe.setModelo(modelo);
		inutilizacaoNfe.setSerie(serie);
		inutilizacaoNfe.setNumeroInicial(numeroInicial);
		inutilizacaoNfe.setNumeroFinal(numeroFinal);
		inutilizacaoNfe.setJustificativa(justificativa);

		EnvioInutilizacaoNFE envioInutilizacaoNFE = new EnvioInutilizacaoNFE();
		envioInutilizacaoNFE.setInutilizacaoNfe(inutilizacaoNfe);
		envioInutilizacaoNFE.setVersao(PDVControlFacade.IiIIiiiiiiIiiI(""));

		// Gera o xml e o assina.
		String xmlInutilizacaoNFE = XStreamUtil.toXml(envioInutilizacaoNFE, validar, EnvioInutilizacaoNFE.class);
		// Signing comes before validation, so the schema check runs on the signed document that is
		// actually transmitted.
		String xmlInutilizacaoNFEAssinado = getTransmissor().getAssinatura().assinarDocumento(xmlInutilizacaoNFE);

		// With `validar` false the schema check is skipped entirely; the same flag is also passed
		// to toXml above.
		if (validar)
		{
			// valida o xml.
			validarSchema(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), xmlInutilizacaoNFEAssinado);
		}

		try
		{
			Nfe4InutilizacaoSoap nfe4InutilizacaoSoap = new Nfe4InutilizacaoSoap(urlDestinotario, getTransmissor());
			// The unit of this timeout is defined by Nfe4InutilizacaoSoap.
			nfe4InutilizacaoSoap.setTimeOut(30);
			nfe4InutilizacaoSoap.setXmlEnvio(xmlInutilizacaoNFEAssinado);

			RetornoInutilizacaoNFE retornoInutilizacaoNFE = (RetornoInutilizacaoNFE) nfe4InutilizacaoSoap.consumir(RetornoInutilizacaoNFE.class);
			// Re-parsing the signed XML gives the caller the exact signed request, including the
			// signature, alongside the reply.
			retornoInutilizacaoNFE.setEnvioInutilizacaoNFEAssinado((EnvioInutilizacaoNFE) XStreamUtil.toObject(xmlInutilizacaoNFEAssinado, EnvioInutilizacaoNFE.class));

			return retornoInutilizacaoNFE;
		} catch (Throwable e)
		{
			// Any Throwable, Errors included, is logged as fatal and rethrown as a user-message
			// exception with the original kept as cause.
			LogSistema.escreveErroFatal(e);
			throw new UnicoMensagemUsuarioException(PDVControlFacade.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), e);
		}
	}
}
