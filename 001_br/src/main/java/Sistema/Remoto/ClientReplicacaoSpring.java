/*
 * Sends PDV replication data to a remote server through the methods inherited from ClientSpring.
 * Each method either wraps its argument in the matching request DTO or passes an OperacaoRequest
 * through unchanged. The request goes out together with a mapping string taken from
 * TotalizadorOperacao.IIiiIiiIIiIi or KitProduto.IIiiIiiIIiIi. Methods with no result go through
 * consumirEx, yes/no queries go through getBooleanEx, and statusPdv alone uses consumir. No state
 * is kept here beyond what the constructors hand to ClientSpring, so the methods can be called in
 * any order.
 */
package Sistema.Remoto;

import Sistema.Model.KitProduto;
import Sistema.Model.TotalizadorOperacao;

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

import java.time.LocalDate;
import java.util.UUID;

import evdemex.dto.pdv.replicacao.ArquivoRequest;
import evdemex.dto.pdv.replicacao.CancelamentoOperacaoNaoFiscalRequest;
import evdemex.dto.pdv.replicacao.ConsultaOperacaoRequest;
import evdemex.dto.pdv.replicacao.ControleSupervisorGourmetRequest;
import evdemex.dto.pdv.replicacao.ControleSupervisorRequest;
import evdemex.dto.pdv.replicacao.DocumentoEcfRequest;
import evdemex.dto.pdv.replicacao.EcfRequest;
import evdemex.dto.pdv.replicacao.EventoPdvRequest;
import evdemex.dto.pdv.replicacao.LogOperacaoRequest;
import evdemex.dto.pdv.replicacao.OperacaoRequest;
import evdemex.dto.pdv.replicacao.PosIntegradoReplicadorRequest;
import evdemex.dto.pdv.replicacao.ReducaoZRequest;
import evdemex.dto.pdv.replicacao.StatusPdvReplicacaoRequest;

public class ClientReplicacaoSpring extends ClientSpring implements ClientReplicacao {
    /**
     * The no-argument constructor passes only a mapping string, which leaves the server
     * configuration to ClientSpring's single-argument constructor.
     */
    public ClientReplicacaoSpring() {
        super(TotalizadorOperacao.IIiiIiiIIiIi(""));
    }

    /**
     * Same as the no-argument constructor, but with an explicit ConfiguracaoServidorPdv for
     * callers that must choose the target server.
     */
    public ClientReplicacaoSpring(final ConfiguracaoServidorPdv configuracaoServidor) {
        super(KitProduto.IIiiIiiIIiIi(""), configuracaoServidor);
    }

    @Override
    public void operacao(final OperacaoRequest operacaoDto) throws UnicoMensagemUsuarioException {
        // The DTO is sent unchanged, whereas most methods here first wrap a domain pojo in its
        // matching request type.
        consumirEx(TotalizadorOperacao.IIiiIiiIIiIi(""), operacaoDto);
    }

    @Override
    public void controleSupervisor(final ControleSupervisorPdv controleSupervisorPdv) throws UnicoMensagemUsuarioException {
        consumirEx(KitProduto.IIiiIiiIIiIi(""), new ControleSupervisorRequest(controleSupervisorPdv));
    }

    @Override
    public void logOperacao(final LogOperacao logOperacao) throws UnicoMensagemUsuarioException {
        consumirEx(TotalizadorOperacao.IIiiIiiIIiIi(""), new LogOperacaoRequest(logOperacao));
    }

    @Override
    public void reducaoz(final ReducaoZ reducaoZ) throws UnicoMensagemUsuarioException {
        consumirEx(KitProduto.IIiiIiiIIiIi(""), new ReducaoZRequest(reducaoZ));
    }

    @Override
    public void documentoEcf(final DocumentoEcf documentoEcf) throws UnicoMensagemUsuarioException {
        consumirEx(TotalizadorOperacao.IIiiIiiIIiIi(""), new DocumentoEcfRequest(documentoEcf));
    }

    @Override
    public void ecf(final Ecf ecf) throws UnicoMensagemUsuarioException {
        consumirEx(KitProduto.IIiiIiiIIiIi(""), new EcfRequest(ecf));
    }

    @Override
    public void cancelamentoOperacao(final OperacaoRequest operacao) throws UnicoMensagemUsuarioException {
        // Takes the same OperacaoRequest type as operacao and cancelamentoNfcePendente, so at this
        // level the three calls are told apart only by their mapping argument.
        consumirEx(TotalizadorOperacao.IIiiIiiIIiIi(""), operacao);
    }

    @Override
    public void cancelarOperacaoNaoFiscal(final String codigoSpace, final LocalDate data, final UUID uuidOperacao, final String usuario) throws UnicoMensagemUsuarioException {
        // This request is built field by field because, unlike the others, it is not made from a
        // single domain object; codigoSpace is stored in the filial field.
        CancelamentoOperacaoNaoFiscalRequest request = new CancelamentoOperacaoNaoFiscalRequest();
        request.setFilial(codigoSpace);
        request.setData(data);
        request.setUuid(uuidOperacao);
        request.setUsuario(usuario);
        consumirEx(KitProduto.IIiiIiiIIiIi(""), request);
    }

    @Override
    public void cancelamentoNfcePendente(OperacaoRequest operacaoDto) throws UnicoMensagemUsuarioException {
        consumirEx(TotalizadorOperacao.IIiiIiiIIiIi(""), operacaoDto);
    }

	@Override
	public boolean existeOperacaoNoServidor(UUID uuidOperacao) throws UnicoMensagemUsuarioException {
		// The UUID alone identifies the operation, and the boolean is whatever getBooleanEx makes
		// of the server reply.
		return getBooleanEx(KitProduto.IIiiIiiIIiIi(""), new ConsultaOperacaoRequest(uuidOperacao));
	}

	@Override
	public boolean isOperacaoCanceladaNoServidor(UUID uuidOperacao) throws UnicoMensagemUsuarioException {
	    // Sends the same ConsultaOperacaoRequest as existeOperacaoNoServidor, so the two queries
	    // differ only in their mapping.
	    return getBooleanEx(TotalizadorOperacao.IIiiIiiIIiIi(""), new ConsultaOperacaoRequest(uuidOperacao));
	}

	@Override
    public boolean arquivo(int totPartes, int nroParte, byte[] bufferArquivo, String md5, String diretorio, String nomeArquivo) throws UnicoMensagemUsuarioException {
	    // Each call carries one chunk of a file, numbered nroParte of totPartes, with the md5,
	    // directory and file name repeated on every chunk; the boolean reply is returned as is.
	    ArquivoRequest arquivoRequest = new ArquivoRequest();
        arquivoRequest.setConteudo(bufferArquivo);
        arquivoRequest.setMd5(md5);
        arquivoRequest.setNomeArquivo(nomeArquivo);
        arquivoRequest.setNomeDiretorio(diretorio);
        arquivoRequest.setNumeroParte(nroParte);
        arquivoRequest.setTotalPartes(totPartes);
	    return getBooleanEx(KitProduto.IIiiIiiIIiIi(""), arquivoRequest);
    }

    @Override
    public void statusPdv(final StatusPdv statusPdv) {
        // Uses consumir rather than consumirEx, so this method declares no
        // UnicoMensagemUsuarioException and gives callers no checked failure.
        consumir(TotalizadorOperacao.IIiiIiiIIiIi(""), new StatusPdvReplicacaoRequest(statusPdv));
    }

    @Override
    public void eventoSistema(final EventoSistema eventoSistema) throws UnicoMensagemUsuarioException {
    	consumirEx(KitProduto.IIiiIiiIIiIi(""), new EventoPdvRequest(eventoSistema));
    }

    @Override
    public void controleSupervisorGourmet(final ControleSupervisorGourmet controleSupervisorGourmet) throws UnicoMensagemUsuarioException {
        consumirEx(TotalizadorOperacao.IIiiIiiIIiIi(""), new ControleSupervisorGourmetRequest(controleSupervisorGourmet));
    }

    @Override
    public void posIntegrado(PosIntegrado posIntegrado) throws UnicoMensagemUsuarioException {
    	consumirEx(KitProduto.IIiiIiiIIiIi(""), new PosIntegradoReplicadorRequest(posIntegrado));
    }
}
