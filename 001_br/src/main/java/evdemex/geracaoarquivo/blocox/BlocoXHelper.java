/*
 * Coordinates Bloco X submissions for a branch: decides whether a reduction-Z or stock file must
 * be generated, runs the matching generator, and transmits only when the branch has a Bloco X
 * certificate. A record already at SUCESSO is returned as is, and generation that yields warnings
 * returns them without transmitting. One shared instance guards stock generation with the
 * gerandoEstoque flag, so a concurrent stock request gets null. buscarListaPendentes lists pending
 * reductions and stocks from each obligation start date to today.
 */
package evdemex.geracaoarquivo.blocox;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusEnvioBlocoX;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoArquivoBlocoX;
import br.telnerio.commons.domain.pojo.pafecf.ArquivoEstoque;
import br.telnerio.commons.domain.pojo.pafecf.EnvioBlocoX;
import br.telnerio.commons.domain.pojo.pafecf.ReducaoZ;
import br.telnerio.commons.modulo.cadastros.regranegocio.CertificadoRN;
import br.telnerio.commons.modulo.pdv.blocox.CredenciamentoBlocoX;
import br.telnerio.commons.modulo.pdv.regranegocio.ArquivoEstoqueRN;
import br.telnerio.commons.modulo.pdv.regranegocio.EnvioBlocoXRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ReducaoZRN;

import java.time.LocalDate;
import java.util.List;

import evdemex.dto.blocox.BlocoXPendenteRequest;
import evdemex.dto.blocox.BlocoXPendenteResponse;
import evdemex.dto.blocox.BlocoXRequest;
import evdemex.dto.blocox.BlocoXResponse;
import evdemex.geracaoarquivo.blocox.transmissao.TransmissorBlocoX;

public class BlocoXHelper {
	
	/**
	 * True while a stock generation runs; set by isGerarEstoque and cleared when transmitirEstoque
	 * finishes.
	 */
	private boolean gerandoEstoque;
	private static final BlocoXHelper instance = new BlocoXHelper();

	private BlocoXHelper() {
		
	}
	
	public static BlocoXHelper getInstance() {
		return instance;
	}

	public BlocoXResponse transmitirPendente(BlocoXPendenteRequest request, GravacaoArquivoBlocoX gravacaoArquivo) throws UnicoMensagemUsuarioException {
		EnvioBlocoX envioBlocoX = request.getEnvioBlocoX();
		// Reduction-Z records reload their ReducaoZ by id; every other type is handled as stock
		// for the record's reference date.
		if (envioBlocoX.getTipoArquivo() == TipoArquivoBlocoX.REDUCAOZ) {
			ReducaoZ reducaoZ = ReducaoZRN.getInstance().buscarPorId(envioBlocoX.getIdReducaoZ());
			return transmitirReducaoZ(request.getSessao(), reducaoZ, gravacaoArquivo);
		} else {
			// Stock request built from the record's reference date, with null and 0 as the other
			// two arguments.
			BlocoXRequest req = new BlocoXRequest(envioBlocoX.getDataReferencia(), null, 2 & 5);
			req.setSessao(request.getSessao());
			return transmitirEstoque(req, gravacaoArquivo);
		}
	}
	
	public BlocoXResponse transmitirEstoque(BlocoXRequest request, GravacaoArquivoBlocoX gravacaoArquivoBlocoX) throws UnicoMensagemUsuarioException {
		// Only one stock generation runs at a time; a concurrent call returns null and does
		// nothing.
		if (!isGerarEstoque()) {
			return null;
		}
		LocalDate dataReferencia = request.getDataReferencia();
		Sessao sessao = request.getSessao();

		ArquivoEstoque arquivoEstoque;
		EnvioBlocoX envioBlocoX = null;
		// When the branch has a stock file for the date and its record is SUCESSO, the flag is
		// cleared and that record returned; otherwise envioBlocoX is null or a record not yet
		// successful.
		if ((arquivoEstoque = ArquivoEstoqueRN.getInstance().buscarPorFilial(sessao.getFilial().getId(), dataReferencia)) != null &&
				(envioBlocoX = EnvioBlocoXRN.getInstance().buscarPorArquivoEstoque(arquivoEstoque.getId())) != null &&
				envioBlocoX.getStatus() == StatusEnvioBlocoX.SUCESSO) {
			gerandoEstoque = false;
			return new BlocoXResponse(envioBlocoX);
		} else {
			try {
				// An AGUARDANDO record whose file still exists is retransmitted as is; otherwise
				// the stock is exported again and a new file and record are generated.
				if (isGerarNovoArquivo(envioBlocoX, gravacaoArquivoBlocoX)) {
					arquivoEstoque = new BlocoXEstoque(gravacaoArquivoBlocoX).exportarRegistros(dataReferencia, sessao);
					GeraBlocoXEstoque gerador = new GeraBlocoXEstoque(sessao, arquivoEstoque, gravacaoArquivoBlocoX);
					envioBlocoX = gerador.gerar();

					if (!Util.collectionNullOrEmpty(gerador.getAdvertencias())) {
						return new BlocoXResponse(envioBlocoX, gerador.getAdvertencias());
					}
				}

				transmitirArquivo(sessao, envioBlocoX, gravacaoArquivoBlocoX);

				return new BlocoXResponse(envioBlocoX);
			} finally {
				// Clears the flag (the expression is false) even when generation or transmission
				// throws.
				gerandoEstoque = 3 >> 2 != 0;
			}
		}
	}
	
	public BlocoXResponse transmitirReducaoZ(BlocoXRequest request, GravacaoArquivoBlocoX gravacaoArquivoBlocoX) throws UnicoMensagemUsuarioException {
		ReducaoZ reducaoZ = ReducaoZRN.getInstance().buscarReducaoZ(request.getEcfSerie(), request.getCrz());
		return this.transmitirReducaoZ(request.getSessao(), reducaoZ, gravacaoArquivoBlocoX);
	}

	private BlocoXResponse transmitirReducaoZ(Sessao sessao, ReducaoZ reducaoZ, GravacaoArquivoBlocoX gravacaoArquivoBlocoX) throws UnicoMensagemUsuarioException {
		EnvioBlocoX envioBlocoX;
		// A reduction that already has a SUCESSO record is not regenerated; the method just wraps
		// that record.
		if ((envioBlocoX = EnvioBlocoXRN.getInstance().buscarPorReducaoZ(reducaoZ.getId())) == null ||
					envioBlocoX.getStatus() != StatusEnvioBlocoX.SUCESSO) {
			
			// An earlier unsuccessful attempt has its stored file deleted before the new file is
			// generated.
			if (envioBlocoX != null) {
				String nomeArquivoRemover;
				if (!Util.stringNullOrEmpty((nomeArquivoRemover = envioBlocoX.getArquivo()))) {
					gravacaoArquivoBlocoX.excluirArquivo(nomeArquivoRemover);
				}
			}
			
			GeraBlocoXReducaoZ gerador = new GeraBlocoXReducaoZ(sessao, reducaoZ, gravacaoArquivoBlocoX);
			envioBlocoX = gerador.gerar();
			
			if (!Util.collectionNullOrEmpty(gerador.getAdvertencias())) {
				return new BlocoXResponse(envioBlocoX, gerador.getAdvertencias());
			}

			transmitirArquivo(sessao, envioBlocoX, gravacaoArquivoBlocoX);
		}
		return new BlocoXResponse(envioBlocoX);
	}

	public BlocoXPendenteResponse buscarListaPendentes(BlocoXRequest request, GravacaoArquivoBlocoX gravacaoArquivoBlocoX) throws UnicoMensagemUsuarioException {
		LocalDate inicioReducao = CredenciamentoBlocoX.getDataObrigacaoReducaoZ(request.getSessao().getFilial());
		LocalDate inicioEstoque = CredenciamentoBlocoX.getDataObrigacaoEstoque(request.getSessao().getFilial());
		LocalDate hoje = DataHoraFactory.getData();
		EnvioBlocoXRN envioBlocoXRN = EnvioBlocoXRN.getInstance();
		
		envioBlocoXRN.removerEnviosAntesInicioObrigacao(request.getSessao(), gravacaoArquivoBlocoX);
		
		// Both queries span the branch's obligation start date to today, run after the cleanup
		// call above, and pass true as their trailing flag.
		List reducoesZ = envioBlocoXRN.consultarReducaoZ(request.getSessao(), inicioReducao, hoje, null, -(-1) != 0);
		List estoques = envioBlocoXRN.consultarEstoque(request.getSessao(), inicioEstoque, hoje, (4 ^ 5) != 0);
		return new BlocoXPendenteResponse(reducoesZ, estoques);
	}

	/**
	 * Synchronized test-and-set: returns false if a generation is running, otherwise marks one as
	 * running and returns true.
	 */
	private synchronized boolean isGerarEstoque() {
		if (gerandoEstoque) {
			return 5 >> 3 != 0;
		} else {
			gerandoEstoque = -(-1) != 0;
			return -(-1) != 0;
		}
	}
	
	private boolean isGerarNovoArquivo(EnvioBlocoX envioBlocoX, GravacaoArquivoBlocoX gravacaoArquivoBlocoX) {
		// Example: an AGUARDANDO record whose file exists gives false, so it is reused; a null
		// record, another status or a missing file gives true.
		return !(envioBlocoX != null && 
				  envioBlocoX.getStatus() == StatusEnvioBlocoX.AGUARDANDO && 
				  gravacaoArquivoBlocoX.arquivoExiste(envioBlocoX.getArquivo()));
	}
	
	private void transmitirArquivo(Sessao sessao, EnvioBlocoX envioBlocoX, GravacaoArquivoBlocoX gravacaoArquivoBlocoX) throws UnicoMensagemUsuarioException {
		// Without a Bloco X certificate for the branch the file stays stored but is not sent.
		if (CertificadoRN.getInstance().getIDCertificadoBlocoX(sessao.getFilial().getId()) != null) {
			new TransmissorBlocoX(sessao, gravacaoArquivoBlocoX).transmitirArquivo(envioBlocoX);
		}
	}
}
