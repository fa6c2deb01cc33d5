/*
 * Declares the operations for exchanging CT-e documents with a SEFAZ service: a service status
 * check, batch submission of signed XML, a receipt lookup, cancellation, a correction letter, a
 * lookup by access key, voiding a number range and an EPEC contingency event. Each method returns
 * its own result type and declares UnicoMensagemUsuarioException as its checked failure, on top of
 * whatever Transmissor adds.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3;

import br.telnerio.commons.core.documentosfiscais.common.Transmissor;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.CTeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoConsultaReciboCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoConsultaSituacaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoConsultaStatusServicoCTE;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoEnvioCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoEventoCTE;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoInutilizacaoCTe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.FormaEmissaoCte;

import java.math.BigDecimal;
import java.time.LocalDateTime;

public interface TransmissorCte3 extends Transmissor {

	RetornoConsultaStatusServicoCTE getStatusServico() throws UnicoMensagemUsuarioException;

	RetornoEnvioCTe processar(String lote, CTeXML xml, FormaEmissaoCte forma, boolean removerQuebraLinhaAssinaCte) throws UnicoMensagemUsuarioException;

	/**
	 * Takes the same FormaEmissaoCte type as processar, so a caller can pass along the form used
	 * when the batch was sent.
	 */
	RetornoConsultaReciboCTe getStatusRecibo(String recibo, FormaEmissaoCte formaEmissao) throws UnicoMensagemUsuarioException;

	RetornoEventoCTE cancelar(String chaveCTe, String protocolo, String numeroRecibo, String motivo) throws UnicoMensagemUsuarioException;

	/**
	 * The revision counter versao is a plain int and dataCorrecao a LocalDateTime, which carries
	 * no time zone.
	 */
	RetornoEventoCTE transmitirCartaCorrecao(String chave, String id, LocalDateTime dataCorrecao, EventoCartaCorrecaoCTe evento, int versao)
			throws UnicoMensagemUsuarioException;

	RetornoConsultaSituacaoCTe consultar(String chaveCTe) throws UnicoMensagemUsuarioException;

	/**
	 * Year, CNPJ and start and end numbers all arrive as Strings, so numeric formatting is left to
	 * the caller and the implementation.
	 */
	RetornoInutilizacaoCTe inutilizar(String numeroProtocolo, String ano, String cnpj, String serie, String modelo, String numeroInicial, String numeroFinal) throws UnicoMensagemUsuarioException;

	/**
	 * Amounts use BigDecimal to keep exact decimal values, while estadoTomador is an int and uf a
	 * String, so the two state parameters differ in type.
	 */
	RetornoEventoCTE contingenciaEPEC(String chaveCTe, String numeroProtocoloAutorizacao, LocalDateTime dataAutorizacao, String cnpjTomadorServico, BigDecimal valorBaseIcms, BigDecimal aliquotaIcms, BigDecimal valorTotal, int estadoTomador, String razaoSocial, String endereco, String municipio, String uf, String telefone, String email, FormaEmissaoCte formaEmissaoEvento) throws UnicoMensagemUsuarioException;
}
