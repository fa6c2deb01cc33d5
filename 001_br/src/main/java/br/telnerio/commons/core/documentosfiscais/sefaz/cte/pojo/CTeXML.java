/*
 * Read view of a CTe document: signature, supplementary info, access key, issuer data, parties,
 * cargo, values, taxes and transported notes, with setters only for the signature and
 * supplementary info. The default getTomador combines the identification block with the party
 * getters to pick one entity, and getInstanceDistribuicao ties a document to a distribution
 * wrapper.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import br.telnerio.commons.core.documentosfiscais.common.pojo.Signature;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado.TomadorCTeSimplificado;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TomadorServico;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.List;

/**
 * Jackson writes the concrete class name with each serialized CTeXML and uses it to choose the
 * implementation on read. Only fields are detected, so derived getters such as getTomador add no
 * JSON properties.
 */
@JsonTypeInfo(use=JsonTypeInfo.Id.CLASS)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, 
getterVisibility = JsonAutoDetect.Visibility.NONE,
isGetterVisibility = JsonAutoDetect.Visibility.NONE,
setterVisibility = JsonAutoDetect.Visibility.NONE)
public interface CTeXML {
	
	public Signature getSignature();
	public void setSignature(final Signature signature);

	public InformacaoSuplementarCTe getInformacaoSuplementarCTe();
	public void setInformacaoSuplementarCTe(final InformacaoSuplementarCTe informacaoSuplementarCTe);
	
	public String getChaveAcesso();
	
	public List<InformacaoNFeCTeInterface> getNFesTransportadas();

	public List<InformacaoNFCTe> getNotasTransportadas();

	public IdentificacaoCTeInterface getIdentificacao();

	public ValorPrestacaoServicoCTeInterface getValorPrestacao();

	public DadosComplementaresCTeInterface getDadosComplementares();

	public List<DadosDuplicata> getDuplicatas();

	public ImpostoCTe getImpostoCte();

	public String getCnpjCpfEmitente();

	public String getIeEmitente();

	public String getRazaoSocialEmitente();

	public EnderecoEmitenteCTe getEnderecoEmitente();

	public String getNomeFantasia();

	public TomadorServico getTomadorServico();

	public List<ComponenteCTe> getComponentes();

	public InformacaoCargaCTe getInformacaoCarga();

	public InformacaoModalRodoviario getInformacaoModalRodoviario();

	public InformacaoCTeGlobalizado getInformacaoGlobalizado();

	public DestinatarioCTe getDestinatarioCTe();

	public RemetenteCTe getRemetenteCTe();

	public RecebedorCTe getRecebedorCTe();

	public ExpedidorCTe getExpedidorCTe();
	
	public InformacaoCTeNormalSubstituto getInformacaoNormalSubstituto();

	public TomadorCTeSimplificado getTomadorSimplificado();
	
	public default EntidadeCTe getTomador() {
		// Resolution order is tomador3 first, then tomador4, then the simplified tomador, giving
		// null when none applies. getIdentificacao must not return null, or the first check throws
		// NullPointerException.
		EntidadeCTe tomador = null;
		if(getIdentificacao().getTomador3()!=null) {
			// A non-null tomador3 decides the result even when tomador4 is also set. For example,
			// EXPEDIDOR returns getExpedidorCTe(), which may itself be null. A value outside the
			// four cases leaves null, and a null getTomador() makes the switch throw
			// NullPointerException.
			switch (getIdentificacao().getTomador3().getTomador()) {
				case DESTINATARIO:
					tomador = getDestinatarioCTe();
					break;
				case EXPEDIDOR:
					tomador = getExpedidorCTe();
					break;
				case RECEBEDOR:
					tomador = getRecebedorCTe();
					break;
				case REMETENTE:
					tomador = getRemetenteCTe();
					break;
				default:
					break;
			}
		} else if(getIdentificacao().getTomador4()!=null) {
			// tomador4 is returned directly as the entity, whereas tomador3 only selects which
			// party getter to call.
			tomador = getIdentificacao().getTomador4();
		} else if(getTomadorSimplificado()!=null) {
			tomador = getTomadorSimplificado();
		}
		return tomador;
	}
	
	public CTeDistribuicaoInterface getInstanceDistribuicao();
}
