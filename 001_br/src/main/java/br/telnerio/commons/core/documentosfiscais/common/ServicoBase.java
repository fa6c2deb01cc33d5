package br.telnerio.commons.core.documentosfiscais.common;

import br.telnerio.commons.bridge.ContextoHolder;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfCancelamentoIPM;
import br.telnerio.commons.core.documentosfiscais.util.XMLValidator;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.eventos.EventosCommons;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.RespostaListaEstoquePrecoEcommerceHub2bEcommerce;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

import org.apache.axis2.client.ServiceClient;

public class ServicoBase<T extends TransmissorLocal> {
	private T transmissorDocumentoFiscal;

	public ServicoBase(T transmissorDocumentoFiscal) {
		this.transmissorDocumentoFiscal = transmissorDocumentoFiscal;
	}
	
	/**
	 * Configura propriedade, no objeto ServiceClient, que define qual protocolo de transmissão usar.	 	
	 */
	protected void configurarServiceClient(ServiceClient serviceClient) {
		serviceClient.getOptions().setProperty(NfCancelamentoIPM.IiIIiiiiiiIiiI(""),
				transmissorDocumentoFiscal.getProtocoloTransmissao());
	}
	
	/**
	 * Função utilitária que persite XML dos documentos fiscais
	 * @param fileName
	 * @param xmlString
	 */
	protected void logarXml(String fileName, String xmlString) {
		String nomeArquivo = fileName;
		
		if (UnicoSistema.isWeb()){
			nomeArquivo = ContextoHolder.getTenant().concat(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).concat(fileName);
		}
		
		Util.criarDiretorio(transmissorDocumentoFiscal.getDiretorioLogXml());
		try {
			Path destino = Paths.get(transmissorDocumentoFiscal.getDiretorioLogXml() + Util.fileSeparator + nomeArquivo);
			Files.write(destino, xmlString.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE,
					StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING);
		} catch (Throwable t) {
			LogSistema.escreveErroFatal(t);
		}
	}
	
	
	/**
	 * M?todo que realiza valida??o do XML pelo arquivo XSD
	 * 
	 * @param xsdFilePath	Nome do arquivo XSD
	 * @param xmlString		Documento XML que ser? validado
	 * @throws UnicoMensagemUsuarioException 
	 */
	public void validarSchema(String xsdFilePath, String xmlString) throws UnicoMensagemUsuarioException {
		XMLValidator.validar(getTransmissor().getXSDResouce(xsdFilePath), xmlString);
	}
	
	/**
	 * Funcao utilitaria que envia o xml da nota para o Clipboard do Sistema.
	 * @param xmlString
	 */
	protected void enviarXml2Clipboard(String xmlString) {
		if (!UnicoSistema.isWebOrYoda()) {
			EventosCommons.getInstance().executaClipboard(xmlString);
		}
	}
	
	protected T getTransmissor() {
		return transmissorDocumentoFiscal;
	}
}
