/*
 * Forwards each CT-e 3 operation to a remote service instead of running it here. Each method
 * copies its arguments, plus the branch id, into a dedicated request object, then hands that
 * object to the inherited invocarMetodo along with an operation name and the expected response
 * class. Operation names are whatever PedidoUtil.IiIIiiiiiiIiiI or
 * AjusteCompetencia.IiIIiiiiiiIiiI return, and the methods alternate between the two. No state is
 * kept beyond what TransmissorRemoto holds, so calls don't depend on each other and can come in
 * any order.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorRemoto;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.CTeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoConsultaReciboCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoConsultaSituacaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoConsultaStatusServicoCTE;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoEnvioCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoEventoCTE;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoInutilizacaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.remoto.CancelarCteRequest;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.remoto.CartaCorrecaoCteRequest;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.remoto.ConsultaCteRequest;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.remoto.ConsultaStatusReciboCteRequest;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.remoto.ConsultaStatusServicoCteRequest;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.remoto.ContingenciaEPECCteRequest;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.remoto.InutilizarCteRequest;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.remoto.ProcessarCteRequest;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.AjusteCompetencia;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.FormaEmissaoCte;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

import evlarix.helper.PedidoUtil;

public class TransmissorCte3Remoto extends TransmissorRemoto implements TransmissorCte3 {
	/**
	 * Package-private, so code outside this package can't construct it directly; the factory in
	 * this package does.
	 */
	TransmissorCte3Remoto(Filial filial) {
		super(filial);
	}

	@Override
	public String getServicoRemoto() {
		// Supplies TransmissorRemoto's service name as the value AjusteCompetencia.IiIIiiiiiiIiiI
		// returns.
		return AjusteCompetencia.IiIIiiiiiiIiiI("");
	}

	@Override
	public RetornoConsultaStatusServicoCTE getStatusServico() throws UnicoMensagemUsuarioException {
		ConsultaStatusServicoCteRequest consultaStatusServicoRequest = new ConsultaStatusServicoCteRequest();
		// Each request built here carries the branch id from getFilial; this request carries
		// nothing else.
		consultaStatusServicoRequest.setIdFilial(this.getFilial().getId());

		// invocarMetodo receives an operation name, the request and the response type; here the
		// name comes from PedidoUtil.
		return invocarMetodo(PedidoUtil.IiIIiiiiiiIiiI(""), consultaStatusServicoRequest, RetornoConsultaStatusServicoCTE.class);
	}

	@Override
	public RetornoEnvioCTe processar(String nroLote, CTeXML cteXML, FormaEmissaoCte formaEmissao, boolean removerQuebraLinhaAssinaCte) throws UnicoMensagemUsuarioException {
		ProcessarCteRequest processarCteRequest = new ProcessarCteRequest();
		processarCteRequest.setIdFilial(this.getFilial().getId());
		processarCteRequest.setNroLote(nroLote);
		processarCteRequest.setCteXML(cteXML);
		processarCteRequest.setFormaEmissao(formaEmissao);
		// The line-break flag travels with the request instead of being applied locally.
		processarCteRequest.setRemoverQuebraLinhaAssinaCte(removerQuebraLinhaAssinaCte);

		// Unlike the local path, no schema-validation flag is sent; the options are limited to
		// lot, document, emission form and line-break flag.
		return invocarMetodo(AjusteCompetencia.IiIIiiiiiiIiiI(""), processarCteRequest, RetornoEnvioCTe.class);
	}

	@Override
	public RetornoConsultaReciboCTe getStatusRecibo(String numeroRecibo,
			FormaEmissaoCte formaEmissao) throws UnicoMensagemUsuarioException {
		ConsultaStatusReciboCteRequest consultaStatusReciboCteRequest = new ConsultaStatusReciboCteRequest();
		consultaStatusReciboCteRequest.setIdFilial(this.getFilial().getId());
		consultaStatusReciboCteRequest.setNumeroRecibo(numeroRecibo);
		consultaStatusReciboCteRequest.setFormaEmissao(formaEmissao);

		// The same values as the local call, minus the validation flag.
		return invocarMetodo(PedidoUtil.IiIIiiiiiiIiiI(""), consultaStatusReciboCteRequest, RetornoConsultaReciboCTe.class);
	}

	@Override
	public RetornoEventoCTE cancelar(String cnpj, String chaveCTe,
			String protocolo, String justificativa) throws UnicoMensagemUsuarioException {
		CancelarCteRequest cancelarCteRequest = new CancelarCteRequest();
		cancelarCteRequest.setIdFilial(this.getFilial().getId());
		cancelarCteRequest.setCnpj(cnpj);
		cancelarCteRequest.setChaveCTe(chaveCTe);
		cancelarCteRequest.setProtocolo(protocolo);
		// Protocol and justification go as given; no character cleanup happens here.
		cancelarCteRequest.setJustificativa(justificativa);

		return invocarMetodo(AjusteCompetencia.IiIIiiiiiiIiiI(""), cancelarCteRequest, RetornoEventoCTE.class);
	}

	@Override
	public RetornoEventoCTE transmitirCartaCorrecao(String cnpj, String chaveCTe,
			LocalDateTime dataEvento, EventoCartaCorrecaoCTe evento, int sequencia)
			throws UnicoMensagemUsuarioException {
		CartaCorrecaoCteRequest cartaCorrecaoCteRequest = new CartaCorrecaoCteRequest();
		cartaCorrecaoCteRequest.setIdFilial(this.getFilial().getId());
		cartaCorrecaoCteRequest.setCnpj(cnpj);
		cartaCorrecaoCteRequest.setChaveCTe(chaveCTe);
		cartaCorrecaoCteRequest.setDataEvento(dataEvento);
		cartaCorrecaoCteRequest.setEvento(evento);
		// The sequence number is passed as-is; this method checks no range.
		cartaCorrecaoCteRequest.setSequencia(sequencia);

		return invocarMetodo(PedidoUtil.IiIIiiiiiiIiiI(""), cartaCorrecaoCteRequest, RetornoEventoCTE.class);
	}

	@Override
	public RetornoConsultaSituacaoCTe consultar(String chave) throws UnicoMensagemUsuarioException {
		ConsultaCteRequest consultaCteRequest = new ConsultaCteRequest();
		consultaCteRequest.setIdFilial(this.getFilial().getId());
		consultaCteRequest.setChave(chave);

		return invocarMetodo(AjusteCompetencia.IiIIiiiiiiIiiI(""), consultaCteRequest, RetornoConsultaSituacaoCTe.class);
	}

	@Override
	public RetornoInutilizacaoCTe inutilizar(String justificativa, String ano, String cnpj, String modelo, String serie,
			String nNFIni, String nNFFin) throws UnicoMensagemUsuarioException {
		InutilizarCteRequest inutilizarCteRequest = new InutilizarCteRequest();
		inutilizarCteRequest.setIdFilial(this.getFilial().getId());
		// The justification is sent unchanged, whereas the local transmitter removes accents and
		// special characters before sending it.
		inutilizarCteRequest.setJustificativa(justificativa);
		inutilizarCteRequest.setAno(ano);
		inutilizarCteRequest.setCnpj(cnpj);
		inutilizarCteRequest.setModelo(modelo);
		inutilizarCteRequest.setSerie(serie);
		inutilizarCteRequest.setnNFIni(nNFIni);
		// Start and end numbers stay strings; this method does no parsing or ordering check.
		inutilizarCteRequest.setnNFFin(nNFFin);

		return invocarMetodo(PedidoUtil.IiIIiiiiiiIiiI(""), inutilizarCteRequest, RetornoInutilizacaoCTe.class);
	}

	@Override
	public RetornoEventoCTE contingenciaEPEC(String cnpj, String chaveCTe, LocalDateTime dataHora, String xJust,
			BigDecimal vICMS, BigDecimal vTPrest, BigDecimal vCarga, int tomaICMS, String ufTomador, String cnpjCTe, String ieTomador,
			 String modal, String ufIni, String ufFim, FormaEmissaoCte formaEmissao)
			throws UnicoMensagemUsuarioException {
		ContingenciaEPECCteRequest contingenciaEPECCteRequest = new ContingenciaEPECCteRequest();
		contingenciaEPECCteRequest.setIdFilial(this.getFilial().getId());
		contingenciaEPECCteRequest.setCnpj(cnpj);
		contingenciaEPECCteRequest.setChaveCTe(chaveCTe);
		// Parameter names are mapped to request field names: dataHora becomes dataEvento, xJust
		// justificativa, vTPrest valorServico and vCarga valorCarga.
		contingenciaEPECCteRequest.setDataEvento(dataHora);
		contingenciaEPECCteRequest.setJustificativa(xJust);
		contingenciaEPECCteRequest.setIcms(vICMS);
		contingenciaEPECCteRequest.setValorServico(vTPrest);
		contingenciaEPECCteRequest.setValorCarga(vCarga);
		// The int tomaICMS is stored as tipoTomador, and cnpjCTe below fills cpfCnpjTomador.
		contingenciaEPECCteRequest.setTipoTomador(tomaICMS);
		contingenciaEPECCteRequest.setUfTomador(ufTomador);
		contingenciaEPECCteRequest.setCpfCnpjTomador(cnpjCTe);
		contingenciaEPECCteRequest.setIeTomador(ieTomador);
		contingenciaEPECCteRequest.setModal(modal);
		contingenciaEPECCteRequest.setUfInicio(ufIni);
		contingenciaEPECCteRequest.setUfFim(ufFim);
		// Unlike the local EPEC call, formaEmissao is sent with the request instead of being used
		// for a URL lookup.
		contingenciaEPECCteRequest.setFormaEmissao(formaEmissao);

		return invocarMetodo(AjusteCompetencia.IiIIiiiiiiIiiI(""), contingenciaEPECCteRequest, RetornoEventoCTE.class);
	}

	@Override
	public LocalDate getDataCertificado() throws UnicoMensagemUsuarioException {
		// Redeclared only to delegate; the certificate date still comes from TransmissorRemoto.
		return super.getDataCertificado();
	}
}
