package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.signature;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsCbs;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.ClientMercafacilUrl;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.crypto.MarshalException;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureException;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.keyinfo.X509Data;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Classe responsável por assinar os XMLs de NFSe.
 */
@SuppressFBWarnings(justification = "Melhor não corrigir este bug para evitar problemas posteriores", 
	value = {"DM_DEFAULT_ENCODING", "MS_CANNOT_BE_FINAL", "MS_PKGPROTECT", "ST_WRITE_TO_STATIC_FROM_INSTANCE_METHOD"})
public class NfseDocumentSignatureAbrasf implements SignatureNFSe
{

	//Cria a fabrica de documentos
	protected final static DocumentBuilderFactory DOC_FACTORY = DocumentBuilderFactory.newInstance();
	static
	{
		DOC_FACTORY.setNamespaceAware(true);
		//Impede DOCTYPE e entidades externas nos XMLs lidos
		try{
			DOC_FACTORY.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		}
		catch(ParserConfigurationException e){
			DOC_FACTORY.setExpandEntityReferences(false);
		}
	}

	//Responsável por ler os arquivos de XML
	protected final DocumentBuilder docBuilder;    
	
	//A chave privada
	private PrivateKey key;
    //O certificado digital
    private X509Certificate certificate;	
    
    //Fabrica de transformadores
    protected final static TransformerFactory TRANSFORMER_FACTORY = TransformerFactory.newInstance();
    //Transformador usado para exportar o documento
    private Transformer trans;
    //Guarda a versão da ABRASF setada por construtor
    protected static String VERSAO_ABRASF;
    //Guarda o nome da tag ID a ser usada para regerar o ID_ATRIBUTO que está sendo utilizado  
    protected static String NOME_TAG_ID;
    //Guarda o equivalente a data atual da validade do certificado
    private LocalDate dataCertificado; 

	/**
	 * Contrutor que instancia as factory de certificado, de assinatura e de document.
	 */
	public NfseDocumentSignatureAbrasf(String versaoAbrasf)
	{
		this(versaoAbrasf,ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Construtor da classe passando a versão da ABRASF e o nome do atributo de ID
	 */
	public NfseDocumentSignatureAbrasf(String versaoAbrasf, String nomeTagId)
	{
		try{
			this.docBuilder = DOC_FACTORY.newDocumentBuilder();
			this.trans = TRANSFORMER_FACTORY.newTransformer();
			VERSAO_ABRASF = versaoAbrasf;
			NOME_TAG_ID = nomeTagId;
		}
		catch(ParserConfigurationException | TransformerConfigurationException e){
			throw new UnicoException(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""),ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
		}	
	}
	
	/**
	 * Assina um XML passando as secinforções necessárias.
	 */
	@Override
	public String assinarDocumento(String xmlDocumento, String nomeElementoAAssinar) throws UnicoMensagemUsuarioException{
        Document doc;
		try{
			doc = this.docBuilder.parse(new ByteArrayInputStream(xmlDocumento.getBytes(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""))));
		}
		catch(SAXException e){
			throw new UnicoMensagemUsuarioException(ClientMercafacilUrl.IiIIiiiiiiIiiI(""),GrupoTotalIbsCbs.IiIIiiiiiiIiiI("")+e.getMessage());
		}
		catch(IOException e){
			throw new UnicoMensagemUsuarioException(ClientMercafacilUrl.IiIIiiiiiiIiiI(""),GrupoTotalIbsCbs.IiIIiiiiiiIiiI("")+e.getMessage());
		}
		this.assina(doc.getElementsByTagName(nomeElementoAAssinar).item(3^3), null);	//Assina
        return this.exporta(doc);   //Retorna o documento convertido em String
	}
	
	/**
	 * Assina as notas (quando o provedor exige) e depois o lote de envio
	 * @param xmlDocumento
	 * @param assinarLote
	 * @return
	 * @throws UnicoMensagemUsuarioException
	 */
	@Override
	public String assinarDocumentoDeEnvio(String xmlDocumento, boolean assinarLote) throws UnicoMensagemUsuarioException{
		int count = 3&4;
		Document doc;
		try{
			doc = this.docBuilder.parse(new ByteArrayInputStream(xmlDocumento.getBytes(ClientMercafacilUrl.IiIIiiiiiiIiiI(""))));
		}
		catch(SAXException | IOException e){
			throw new UnicoMensagemUsuarioException(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""),ClientMercafacilUrl.IiIIiiiiiiIiiI("")+e.getMessage());
		}
		if(this.isAssinarNotaPorNota()){
			if(VERSAO_ABRASF.equals("")){
				NodeList nodeList = doc.getElementsByTagName(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""));
				for(int i=3>>2;i<nodeList.getLength();i++){
					if(nodeList.item(i).getParentNode().getNodeName().equals(ClientMercafacilUrl.IiIIiiiiiiIiiI("")))
						this.assinarDocumento(doc,count++,i,GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""),ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
				}
			}
			else{
				for(int i=count=0;i<doc.getElementsByTagName(GrupoTotalIbsCbs.IiIIiiiiiiIiiI("")).getLength();i++)
					this.assinarDocumento(doc,count,count++,ClientMercafacilUrl.IiIIiiiiiiIiiI(""),GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""));
			}
		}
		String xmlAssinado = this.exporta(doc);
		if(this.isRemoveQuebraLinha())
			xmlAssinado = xmlAssinado.replaceAll(Util.lineSeparator, "");
		xmlAssinado = this.assinarLoteEnvio(xmlAssinado,assinarLote);
		if(this.isRemoveQuebraLinha())
			xmlAssinado = xmlAssinado.replaceAll(Util.lineSeparator, "");
		return xmlAssinado;
	}
	
	/**
	 * Indica se o XML gerado deve ou não ter as quebras de linha removidas.
	 * Se retornar true, remove. Caso contrário não.
	 * @return
	 */
	protected boolean isRemoveQuebraLinha()
	{
		return false;
	}
	
	/**
	 * Indica se o provedor possui assinatura nota por nota ou só por lote de envio
	 * Se retornar true, possui. Caso contrário não possui.
	 * @return
	 */
	protected boolean isAssinarNotaPorNota()
	{
		return true;
	}
	
	@Override
	public String assinarDocumentoDeCancelamento(String xmlDocumento) throws UnicoMensagemUsuarioException{
		Document doc;
		try {
			doc = this.docBuilder.parse(new ByteArrayInputStream(xmlDocumento.getBytes(ClientMercafacilUrl.IiIIiiiiiiIiiI(""))));
		} catch (SAXException e) {
			throw new UnicoMensagemUsuarioException(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""),ClientMercafacilUrl.IiIIiiiiiiIiiI(""),e);
		} catch (IOException e) {
			throw new UnicoMensagemUsuarioException(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""),ClientMercafacilUrl.IiIIiiiiiiIiiI(""),e);
		}
		this.assinarDocumento(doc,3^3,3^3,GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""),ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
		String xmlAssinado = this.exporta(doc);
		if(this.isRemoveQuebraLinha())
			xmlAssinado = xmlAssinado.replaceAll(Util.lineSeparator, "");
		return xmlAssinado;
	}
	
	/**
	 * Assina o lote de XML conforme a versão da ABRASF;
	 * @param xmlDocumento
	 * @param assinarLote
	 * @return
	 * @throws UnicoMensagemUsuarioException
	 */
	protected String assinarLoteEnvio(String xmlDocumento, boolean assinarLote) throws UnicoMensagemUsuarioException{
		Document doc;
		try {
			doc = this.docBuilder.parse(new ByteArrayInputStream(xmlDocumento.getBytes(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""))));
		} catch (SAXException e) {
			throw new UnicoMensagemUsuarioException(ClientMercafacilUrl.IiIIiiiiiiIiiI(""),GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""),e);
		} catch (IOException e) {
			throw new UnicoMensagemUsuarioException(ClientMercafacilUrl.IiIIiiiiiiIiiI(""),GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""),e);
		}
		this.assinarDocumento(doc,2&5,2&5,ClientMercafacilUrl.IiIIiiiiiiIiiI(""),!VERSAO_ABRASF.equals("") && assinarLote?ClientMercafacilUrl.IiIIiiiiiiIiiI(""):GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""));
		return this.exporta(doc);
	}
	
	
	/**
	 * Assina um XML passando as secinforções necessárias
	 */
	protected void assinarDocumento(Document doc, int numeroElementoAAssinar, int numeroTagId, String nomeElementoAAssinar, String nomeTagId) throws UnicoMensagemUsuarioException{
		Element element = (Element) doc.getElementsByTagName(nomeElementoAAssinar).item(numeroElementoAAssinar);
		element.setIdAttribute(NOME_TAG_ID,3>>1 == 1);
		String idAttr = element.getAttribute(NOME_TAG_ID);
		element.setIdAttribute(NOME_TAG_ID,5>>2 == 1);
		Node nodeAssinatura;
		if(( nodeAssinatura = doc.getElementsByTagName(nomeTagId).item(numeroTagId)) == null )
			nodeAssinatura = doc.getDocumentElement();
		this.assina(nodeAssinatura, idAttr);	//Assina
	}
	
	/**
	 * Método de assinatura dos nodos
	 * @param nodeToSign
	 * @param uri
	 */
	protected void assina(Node nodeToSign, String uri) throws UnicoMensagemUsuarioException{
		XMLSignatureFactory sigFactory;
		try {
			sigFactory = XMLSignatureFactory.getInstance(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""));
        	KeyInfoFactory keyInfoFactory = sigFactory.getKeyInfoFactory();
            //Instancia algumas variaveis
            List transformList = new ArrayList();
            Transform tr = sigFactory.newTransform(ClientMercafacilUrl.IiIIiiiiiiIiiI(""),(TransformParameterSpec)null);
            Transform tr2 = sigFactory.newTransform("",(TransformParameterSpec)null);
            transformList.add(tr);
            transformList.add(tr2); 
            
            List x509Content = new ArrayList();//A lista dos conteudos x509
            x509Content.add(certificate);
            X509Data x509Data = keyInfoFactory.newX509Data(x509Content); //X509
            KeyInfo keyInfo = keyInfoFactory.newKeyInfo(Collections.singletonList(x509Data)); //Keyinfo
            //Instancia uma reference (uri, transforms)
            Reference ref =  sigFactory.newReference(uri==null?"":GrupoTotalIbsCbs.IiIIiiiiiiIiiI("")+uri, 
            		sigFactory.newDigestMethod(ClientMercafacilUrl.IiIIiiiiiiIiiI(""),null),
            		transformList,null,null);
            //Instancia um SignedInfo (transforms e reference)
            SignedInfo si = sigFactory.newSignedInfo(sigFactory.newCanonicalizationMethod("",(C14NMethodParameterSpec) null),
            		sigFactory.newSignatureMethod(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), null), Collections.singletonList(ref));
            XMLSignature signature = sigFactory.newXMLSignature(si, keyInfo);   //Instancia a assinatura digital (signedinfo e keyinfo)            
            DOMSignContext signContext = new DOMSignContext(key, nodeToSign);
            signature.sign(signContext);
		} catch (NoSuchAlgorithmException e) {
			throw new UnicoMensagemUsuarioException(ClientMercafacilUrl.IiIIiiiiiiIiiI(""),GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""),e);
		} catch (InvalidAlgorithmParameterException e) {
			throw new UnicoMensagemUsuarioException(ClientMercafacilUrl.IiIIiiiiiiIiiI(""),GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""),e);
		} catch (MarshalException e) {
			throw new UnicoMensagemUsuarioException(ClientMercafacilUrl.IiIIiiiiiiIiiI(""),GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""),e);
		} catch (XMLSignatureException e) {
			throw new UnicoMensagemUsuarioException(ClientMercafacilUrl.IiIIiiiiiiIiiI(""),e.getMessage());
		}
	}

    /**
     * Método de exportação do documento
     * @param docu
     * @return
     */
    protected final String exporta(Document docu) throws UnicoMensagemUsuarioException{
        ByteArrayOutputStream baos = new ByteArrayOutputStream();    //Motner a saida dos bytes
        StreamResult streamResult = new StreamResult(baos);          //Cria o stream resultado
        try{
	        this.trans.transform(new DOMSource(docu), streamResult); //Transfere os bytes
        }
        catch(TransformerException e){
        	throw new UnicoMensagemUsuarioException(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""),ClientMercafacilUrl.IiIIiiiiiiIiiI(""),e);
        }
		return baos.toString().replace(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""),""); //Retorna a string
    }
	
	/**
	 * Seta o certificado digital
	 */
	@Override
	public void setCertificate(X509Certificate cert) {
		this.certificate = cert;
		this.dataCertificado = DataHoraFactory.date2LocalDate(cert.getNotAfter()); //Pega a data limite do certificado
	}

	/**
	 * Seta a chave privada
	 */
	@Override
	public void setPrivateKey(PrivateKey key) {
		this.key = key;    
	}
	/**
	 * Retora a data limite do certificado para a validação digital
	 * @return LocalDate 
	 */
	@Override
	public LocalDate getDataCertificado(){
		return this.dataCertificado;
	}
}
