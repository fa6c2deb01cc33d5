/*
 * Runs each CT-e 3 operation in-process by building a new service object from the servico package
 * per call and passing this transmitter to it as context. The schema-validation flag comes from
 * the TransmissorCte base and is read again through isValidarSchemaXML on every call. This class
 * keeps no fields of its own, so calls don't depend on each other and can come in any order.
 * Beyond delegating, it adds the CTE3 service type, the XSD path prefix, justification cleanup for
 * inutilization and an explicit URL for EPEC.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GuiaResultadoProcessamentoLote;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.common.TransmissorCte;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.servico.ConsultaCte3;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.servico.ConsultaStatusServico3;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.servico.EnviaLoteCte3;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.servico.InutilizaCte3;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.servico.RecepcaoEventoCTe3;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.servico.RetornoLoteCte3;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.CTeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoConsultaReciboCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoConsultaSituacaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoConsultaStatusServicoCTE;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoEnvioCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoEventoCTE;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoInutilizacaoCTe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.TipoServicoWebService;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.FormaEmissaoCte;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;

import java.math.BigDecimal;
import java.net.URL;
import java.time.LocalDateTime;

public class TransmissorCte3Local extends TransmissorCte implements TransmissorCte3 {
	public TransmissorCte3Local(Filial filial)
			throws UnicoMensagemUsuarioException {
		// The base receives the branch and a null second argument.
		super(filial, null);
	}

	@Override
	public RetornoConsultaStatusServicoCTE getStatusServico()
			throws UnicoMensagemUsuarioException {
		return new ConsultaStatusServico3(this).consultar(this.isValidarSchemaXML());
	}

	@Override
	public RetornoEnvioCTe processar(String nroLote, CTeXML cteXML, FormaEmissaoCte formaEmissao, boolean removerQuebraLinhaAssinaCte)
			throws UnicoMensagemUsuarioException {
		// Arguments are reordered for EnviaLoteCte3.envia: emission form first, then lot number
		// and document, with the validation flag placed before the line-break option.
		return new EnviaLoteCte3(this).envia(formaEmissao, nroLote, cteXML,
				this.isValidarSchemaXML(), removerQuebraLinhaAssinaCte);
	}

	@Override
	public RetornoConsultaReciboCTe getStatusRecibo(String numeroRecibo, FormaEmissaoCte formaEmissao)
			throws UnicoMensagemUsuarioException {
		// In the service call the validation flag sits between the receipt number and the emission
		// form, which differs from this method's parameter order.
		return new RetornoLoteCte3(this).getStatusRecibo(numeroRecibo,
				this.isValidarSchemaXML(), formaEmissao);
	}

	@Override
	public RetornoEventoCTE cancelar(String cnpj, String chaveCTe, String protocolo, String justificativa)
			throws UnicoMensagemUsuarioException {
		// Cancellation and the correction letter both use RecepcaoEventoCTe3 built with CNPJ and
		// key up front; no URL is passed here, unlike the EPEC path.
		return new RecepcaoEventoCTe3(this, cnpj, chaveCTe, this.isValidarSchemaXML())
				.cancelar(protocolo, justificativa);
	}

	@Override
	public RetornoEventoCTE transmitirCartaCorrecao(String cnpj, String chaveCTe, LocalDateTime dataEvento,
			EventoCartaCorrecaoCTe evento, int sequencia) throws UnicoMensagemUsuarioException {
		// The service takes the event first, then sequencia and dataEvento, the reverse of this
		// method's trailing parameters.
		return new RecepcaoEventoCTe3(this, cnpj, chaveCTe, this.isValidarSchemaXML())
				.transmitirCartaCorrecao(evento, sequencia, dataEvento);
	}

	@Override
	public RetornoConsultaSituacaoCTe consultar(String chave) throws UnicoMensagemUsuarioException {
		return new ConsultaCte3(this).consultar(chave, this.isValidarSchemaXML());
	}

	@Override
	public RetornoInutilizacaoCTe inutilizar(String justificativa, String ano, String cnpj, String modelo,
			String serie, String nNFIni, String nNFFin) throws UnicoMensagemUsuarioException {
		// The justification has accents and special characters removed and goes last in the
		// service call; the remote transmitter forwards it unchanged.
		return new InutilizaCte3(this).inutilizar(ano, cnpj, modelo, serie, nNFIni, nNFFin,
				Util.removerAcentosSubstituiCaracteresEspeciaisCte(justificativa), this.isValidarSchemaXML());
	}

	@Override
	public RetornoEventoCTE contingenciaEPEC(String cnpj, String chaveCTe, LocalDateTime dataHora, String xJust, BigDecimal vICMS,
			BigDecimal vTPrest, BigDecimal vCarga, int tomaICMS, String ufTomador, String cnpjCTe, String ieTomador,
			String modal, String ufIni, String ufFim, FormaEmissaoCte formaEmissao)
			throws UnicoMensagemUsuarioException {
		// In this class only EPEC builds the event service with an explicit URL, which getUrl
		// resolves from formaEmissao and the value GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI
		// returns; formaEmissao is used only for that lookup and is not passed to
		// contingenciaEPEC.
		return new RecepcaoEventoCTe3(this, getUrl(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), formaEmissao),
				cnpj, chaveCTe, this.isValidarSchemaXML())
				.contingenciaEPEC(xJust,vICMS, vTPrest, vCarga, tomaICMS, ufTomador, cnpjCTe,
						ieTomador,modal,ufIni,ufFim, dataHora);
	}

	@Override
	public URL getXSDResouce(String nomeXsd){
		// Prepends the string returned by ArquivoRemessaIntegracao.IiIIiiiiiiIiiI to the schema
		// file name before the base resolves it, so callers pass bare XSD names.
		return super.getXSDResouce(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("") + nomeXsd);
	}

	@Override
	protected TipoServicoWebService getTipoServicoWebService() {
		// Reports CT-e 3 as this transmitter's web service type to the base class.
		return TipoServicoWebService.CTE3;
	}
}
