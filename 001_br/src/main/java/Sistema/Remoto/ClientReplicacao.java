/*
 * Sends PDV records to the server, one call per kind. These cover operations and their
 * cancellations, supervisor controls, operation logs, Z reductions, ECF documents and devices,
 * system events, gourmet controls and integrated POS terminals. It also asks whether an operation
 * exists or is cancelled there, and uploads files in numbered parts. statusPdv alone declares no
 * checked exception.
 */
package Sistema.Remoto;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.ControleSupervisorGourmet;
import br.telnerio.commons.domain.pojo.ControleSupervisorPdv;
import br.telnerio.commons.domain.pojo.EventoSistema;
import br.telnerio.commons.domain.pojo.PosIntegrado;
import br.telnerio.commons.domain.pojo.pafecf.DocumentoEcf;
import br.telnerio.commons.domain.pojo.pafecf.Ecf;
import br.telnerio.commons.domain.pojo.pafecf.LogOperacao;
import br.telnerio.commons.domain.pojo.pafecf.ReducaoZ;
import br.telnerio.commons.domain.pojo.pafecf.StatusPdv;
import evdemex.dto.pdv.replicacao.OperacaoRequest;
import java.time.LocalDate;
import java.util.UUID;

public interface ClientReplicacao {

    void operacao(OperacaoRequest operacaoDto) throws UnicoMensagemUsuarioException;

    void controleSupervisor(ControleSupervisorPdv controleSupervisorPdv) throws UnicoMensagemUsuarioException;

    void logOperacao(LogOperacao logOperacao) throws UnicoMensagemUsuarioException;

    void reducaoz(ReducaoZ reducaoZ) throws UnicoMensagemUsuarioException;

    void documentoEcf(DocumentoEcf documentoEcf) throws UnicoMensagemUsuarioException;

    void ecf(Ecf ecf) throws UnicoMensagemUsuarioException;

    void cancelamentoOperacao(OperacaoRequest operacao) throws UnicoMensagemUsuarioException;

    /**
     * A non-fiscal cancellation goes by space code, date, operation UUID and user, rather than by
     * an OperacaoRequest.
     */
    void cancelarOperacaoNaoFiscal(String codigoSpace, LocalDate data, UUID uuidOperacao, String usuario) throws UnicoMensagemUsuarioException;

    void cancelamentoNfcePendente(OperacaoRequest operacaoDto) throws UnicoMensagemUsuarioException;

    boolean existeOperacaoNoServidor(UUID uuidOperacao) throws UnicoMensagemUsuarioException;

    boolean isOperacaoCanceladaNoServidor(UUID uuidOperacao) throws UnicoMensagemUsuarioException;

    /**
     * One call per chunk: totPartes and nroParte place the buffer, md5 and the target directory
     * and name travel with it, and a boolean answers.
     */
    boolean arquivo(int totPartes, int nroParte, byte[] bufferArquivo, String md5, String diretorio, String nomeArquivo) throws UnicoMensagemUsuarioException;

    void statusPdv(StatusPdv statusPdv);

    void eventoSistema(EventoSistema eventoSistema) throws UnicoMensagemUsuarioException;

    void controleSupervisorGourmet(ControleSupervisorGourmet controleSupervisorGourmet) throws UnicoMensagemUsuarioException;

    void posIntegrado(PosIntegrado posIntegrado) throws UnicoMensagemUsuarioException;
}
