/*
 * Declares the operations that an MDF-e transmitter adds to the base Transmissor: a service status
 * check, submitting a manifest, sending events against an existing key (closing, freight payment,
 * cancellation, driver inclusion), queries by key, by NSU or by CNPJ/CPF, and signing. Every
 * method reports failure through the checked UnicoMensagemUsuarioException, so callers handle one
 * exception type across the whole interface.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe;

import br.telnerio.commons.core.documentosfiscais.common.Transmissor;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EnvioMDFe;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoPagamentoTransporteMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.ManifestoDocumentoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoConsultaMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoConsultaMDFENaoEncerrado;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoConsultaStatusServicoMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoDistribuicaoMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoEnvioMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoEventoMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.time.LocalDate;
import java.time.LocalDateTime;

public interface TransmissorMdfe extends Transmissor
{
    RetornoConsultaStatusServicoMDFE getStatusServico() throws UnicoMensagemUsuarioException;

    RetornoEnvioMDFE processaMdfe(final ManifestoDocumentoXML manifesto) throws UnicoMensagemUsuarioException;

    /**
     * The close event gets two times: dataHoraEvento is a full LocalDateTime, while
     * dataEncerramento is only a LocalDate. The closing municipality is passed both as text and as
     * a numeric code.
     */
    RetornoEventoMDFE encerrarMDFe(final Integer cUF, final String chave, final String protocolo, final LocalDateTime dataHoraEvento, final String descMunicipioEncerramento, final LocalDate dataEncerramento, final Integer cMunicipioEncerramento, final Long sequencia) throws UnicoMensagemUsuarioException;

    /**
     * Here the event sequence is an Integer, while encerrarMDFe takes it as a Long, so callers may
     * need to convert between the two.
     */
    RetornoEventoMDFE enviarEventoPagamentoFrete(final Integer cUF, final String cnpj, final String chave, final LocalDateTime dataHoraEvento, final Integer sequencia, final EventoPagamentoTransporteMDFE evento) throws UnicoMensagemUsuarioException;

    RetornoEventoMDFE cancelarMDFe(final Integer cUF, final String chave, final String protocolo, final LocalDateTime dataHoraEvento, final String justificativa, final String protocoloCancelamento) throws UnicoMensagemUsuarioException;

    RetornoEventoMDFE inclusaoCondutor(final Integer cUF, final String chave, final String protocolo, final LocalDateTime dataHoraEvento, final Integer sequencia, final String nome, final String cpf) throws UnicoMensagemUsuarioException;

    RetornoConsultaMDFE consultarMDFe(final String chave) throws UnicoMensagemUsuarioException;

    /**
     * ultimoNsu is a boxed Integer, so a caller can pass null as well as a number.
     */
    RetornoDistribuicaoMDFE consultarDFe(final String chaveAcesso, final Integer ultimoNsu) throws UnicoMensagemUsuarioException;

    RetornoConsultaMDFENaoEncerrado consultarNaoEncerrados(final String cnpjCpf) throws UnicoMensagemUsuarioException;

    /**
     * Takes an EnvioMDFe and returns an EnvioMDFe, so callers should use the returned object as
     * the signed result.
     */
    EnvioMDFe assinar(final EnvioMDFe mdfe) throws UnicoMensagemUsuarioException;

    String assinarChaveMdfe(final String chave) throws UnicoMensagemUsuarioException;
}
