/*
 * Declares the CT-e 4 operations a transmitter offers: service status, document submission,
 * cancellation, correction letter, situation lookup by key, download by last NSU, EPEC contingency
 * and the disagreement event with its cancellation. TransmissorCte4Factory returns either a remote
 * implementation or TransmissorCte4Local, so callers depend only on this interface. Each operation
 * reports failures through UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte4;

import br.telnerio.commons.core.documentosfiscais.common.Transmissor;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.CTeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoConsultaSituacaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoConsultaStatusServicoCTE;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoEventoCTE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.conhecimento.PrestacaoServicoDesacordoCTe;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.FormaEmissaoCte;

import java.math.BigDecimal;
import java.time.LocalDateTime;

public interface TransmissorCte4 extends Transmissor {

    RetornoConsultaStatusServicoCTE getStatusServico() throws UnicoMensagemUsuarioException;

    /**
     * Submits one CT-e XML with the given emission form; the result carries the return for that
     * document.
     */
    RetornoCTe processar(String versao, CTeXML cte, FormaEmissaoCte formaEmissao)
            throws UnicoMensagemUsuarioException;

    /**
     * Cancellation needs the document key, its protocol and a justification text.
     */
    RetornoEventoCTE cancelar(String versao, String chave, String protocolo,
                              String justificativa) throws UnicoMensagemUsuarioException;

    /**
     * numeroSequencia numbers successive correction letters for the same key, and dtEvento is the
     * event timestamp.
     */
    RetornoEventoCTE transmitirCartaCorrecao(String versao, String chave, LocalDateTime dtEvento,
                                             EventoCartaCorrecaoCTe ev, int numeroSequencia) throws UnicoMensagemUsuarioException;

    RetornoConsultaSituacaoCTe consultar(String chave) throws UnicoMensagemUsuarioException;

    /**
     * Takes the last NSU already received and the company CNPJ.
     */
    RetornoConsultaDFE downloadCTe(String ultNSU, String cnpjEmpresa) throws UnicoMensagemUsuarioException;

    /**
     * The EPEC event carries the key values of the document, with enmForma choosing the emission
     * form used for the endpoint.
     */
    RetornoEventoCTE contingenciaEPEC(String versao, String chave, LocalDateTime data, String tipo, BigDecimal valorPrestacao,
                                      BigDecimal valorBaseCalculo, BigDecimal valorICMS,
                                      int indicadorNominal, String cnpjEmitente, String ieEmitente,
                                      String razaoSocialTomador, String cnpjTomador,
                                      String ieTomador, String ufTomador, FormaEmissaoCte enmForma) throws UnicoMensagemUsuarioException;

    /**
     * Both disagreement operations take the whole PrestacaoServicoDesacordoCTe, from which
     * implementations read the document key.
     */
    RetornoEventoCTE transmitirPrestacaoServicoDesacordo(String versao, PrestacaoServicoDesacordoCTe prestacaoServico)
            throws UnicoMensagemUsuarioException;

    RetornoEventoCTE cancelarPrestacaoServicoDesacordo(String versao, PrestacaoServicoDesacordoCTe prestacaoServico)
            throws UnicoMensagemUsuarioException;
}
