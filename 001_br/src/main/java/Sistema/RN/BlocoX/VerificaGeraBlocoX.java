/*
 * Handles the point-of-sale side of Bloco X transmissions: it checks the certificate, sends stock
 * and Z-reduction files through the controller's Bloco X client, logs each server response and
 * reports pending submissions. One eagerly built instance holds the controller and its session.
 * Each transmission passes through guards (the certificate, then the filing obligation), shows a
 * panel message, calls the client, logs the result or error and then clears the panel. Pending
 * lookups fetch the server's list, mirror it into the local table in network mode, and then show
 * the counts to the user.
 */
package Sistema.RN.BlocoX;

import Sistema.Control.PdvControl;
import Sistema.Terceiros.Serasa;
import Sistema.View.Mensagem2;
import Sistema.evlarix.TerminalFactory;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusEnvioBlocoX;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoArquivoBlocoX;
import br.telnerio.commons.domain.pojo.pafecf.EnvioBlocoX;
import br.telnerio.commons.domain.pojo.pafecf.ReducaoZ;
import br.telnerio.commons.modulo.cadastros.regranegocio.CertificadoRN;
import br.telnerio.commons.modulo.pdv.blocox.CredenciamentoBlocoX;
import br.telnerio.commons.modulo.pdv.regranegocio.EnvioBlocoXRN;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import evdemex.dto.blocox.BlocoXPendenteResponse;
import evdemex.dto.blocox.BlocoXResponse;
import evdemex.geracaoarquivo.blocox.transmissao.AssinaBlocoX;
import evdemex.geracaoarquivo.blocox.transmissao.InfoCertificadoBlocoX;

public class VerificaGeraBlocoX {

	/**
	 * Created when the class loads, so the field initializers below run at that moment and
	 * PdvControl must already be able to supply its session.
	 */
	private static final VerificaGeraBlocoX instance = new VerificaGeraBlocoX();

	public static VerificaGeraBlocoX getInstance() {
		return instance;
	}

	private final PdvControl pc = PdvControl.getPdvControl();
	/**
	 * The session reference is read only once, and every method reads the filial and its id
	 * through this same object.
	 */
	private final Sessao sessao = pc.getSessao();

	private VerificaGeraBlocoX() {
	}

	public void estoque() throws UnicoMensagemUsuarioException {
		if (!isCertificadoOK() || !sessao.getFilial().isTransmitirestoqueblocox()) {
			return;
		}

		// The filing-obligation check runs only after the certificate check and the filial's stock
		// flag have both passed.
		if (!CredenciamentoBlocoX.isDataObrigacaoEstoque(sessao.getFilial())) {
			return;
		}

		pc.getPainelInfo().setaMensagem(Serasa.IIiiIiiIIiIi(""));
		// Counting date is 31 December of the previous year: minusYears(1), then month 0xf & 0x7C
		// = 12, then day 0x3f & 0x5F = 31.
		LocalDate dataContagem = DataHoraFactory.getData().minusYears(-(-1)).withMonth(0xf & 0x7C).withDayOfMonth(0x3f & 0x5F);
		try {
			BlocoXResponse resposta = pc.getClientBlocoX().transmitirEstoque(dataContagem);
			logarRetorno(resposta);
		} catch (Throwable ex) {
			erroAoTransmitir(ex);
		}
		pc.getPainelInfo().setaMensagem("");
	}

	public void reducaoz(ReducaoZ reducaoZ) throws UnicoMensagemUsuarioException {
		if (!isCertificadoOK()) {
			return;
		}

		if (!CredenciamentoBlocoX.isDataObrigacaoReducaoZ(sessao.getFilial())) {
			return;
		}

		pc.getPainelInfo().setaMensagem(TerminalFactory.IIiiIiiIIiIi(""));

		// In network mode the reduction is handed to the network monitor before it is transmitted.
		if (pc.isModoOperacaoRede()) {
			pc.getPdvMonitorRede().replicarReducaoZ(reducaoZ);
		}

		try {
			BlocoXResponse resposta = pc.getClientBlocoX().transmitirReducaoZ(reducaoZ);
			logarRetorno(resposta);
		} catch (Throwable ex) {
			erroAoTransmitir(ex);
		}
		pc.getPainelInfo().setaMensagem("");
	}

	/**
	 * A null response is ignored. A success log depends on the file type, and only non-reduction
	 * successes append the receipt.
	 */
	private void logarRetorno(BlocoXResponse resposta) {
		if (resposta == null) {
			return;
		} else if (resposta.getEnvioBlocoX().getStatus() == StatusEnvioBlocoX.SUCESSO) {
			// verifica o tipo de arquivo para dar uma mensagem mais clara
			String mensagemRetorno = TipoArquivoBlocoX.REDUCAOZ.equals(resposta.getEnvioBlocoX().getTipoArquivo()) //
					? Serasa.IIiiIiiIIiIi("") //
					: new StringBuilder().insert(3 >> 2, TerminalFactory.IIiiIiiIIiIi("")).append(resposta.getEnvioBlocoX().getReciboEnvio()).toString();

			pc.getLog().escreve(Serasa.IIiiIiiIIiIi(""), mensagemRetorno);
		} else if (!Util.listNullOrEmpty(resposta.getAdvertencias())) {
			// Reached only when the status is not success and there are warnings, which are joined
			// into one log entry.
			pc.getLog().escreve(TerminalFactory.IIiiIiiIIiIi(""), Serasa.IIiiIiiIIiIi(""));
			pc.getLog().escreve(TerminalFactory.IIiiIiiIIiIi(""), String.join(Serasa.IIiiIiiIIiIi(""), resposta.getAdvertencias()));
		} else if (!Util.stringNullOrEmpty(resposta.getEnvioBlocoX().getRetornoConsulta())) {
			// Not a success, with no warnings but a non-empty query-return text.
			pc.getLog().escreve(TerminalFactory.IIiiIiiIIiIi(""), Serasa.IIiiIiiIIiIi(""));
			pc.getLog().escreve(TerminalFactory.IIiiIiiIIiIi(""), resposta.getEnvioBlocoX().getRetornoConsulta());
		} else {
			// Fallback for a non-success response with neither warnings nor return text, so only
			// the receipt is logged.
			pc.getLog().escreve(Serasa.IIiiIiiIIiIi(""), TerminalFactory.IIiiIiiIIiIi(""));
			pc.getLog().escreve(Serasa.IIiiIiiIIiIi(""), resposta.getEnvioBlocoX().getReciboEnvio());
		}
	}

	public void exibeMensagemPendenciaBlocoX(int reducoesZPendentes, int estoquesPendentes) {
		if ((reducoesZPendentes + estoquesPendentes) == 0) {
			// (2 & 5) is 0, so this sets the flag to false. Within this method, only a zero total
			// touches the flag.
			pc.setPendenciasBlocoX((2 & 5) != 0);
			return;
		}

		StringBuilder msgPendencia = new StringBuilder();
		if (reducoesZPendentes > 0) {
			msgPendencia.append(TerminalFactory.IIiiIiiIIiIi("")).append(reducoesZPendentes).append(Serasa.IIiiIiiIIiIi(""));
		}

		if (estoquesPendentes > 0) {
			// The separator is added only when both counts are positive, for example (2, 1).
			msgPendencia.append(reducoesZPendentes > 0 ? TerminalFactory.IIiiIiiIIiIi("") : "");
			msgPendencia.append(Serasa.IIiiIiiIIiIi("")).append(estoquesPendentes).append(TerminalFactory.IIiiIiiIIiIi("")).append(Serasa.IIiiIiiIIiIi(""));
		}

		// The closing text includes an extra part only when reductions are pending. For example,
		// (0, 3) omits it.
		if (msgPendencia.length() > 0) {
			msgPendencia.append(TerminalFactory.IIiiIiiIIiIi("")) //
					.append(Serasa.IIiiIiiIIiIi("")) //
					.append(reducoesZPendentes > 0 ? TerminalFactory.IIiiIiiIIiIi("") : "") //
					.append(Serasa.IIiiIiiIIiIi(""));
		}

		new Mensagem2(pc, msgPendencia.toString());
	}

	public void verificarPendencias() throws UnicoMensagemUsuarioException {
		// Besides fetching, this call also syncs the local table in network mode, so the counts
		// shown match what was just stored.
		BlocoXPendenteResponse response = buscarPendentes();
		exibeMensagemPendenciaBlocoX(response.getReducoes().size(), response.getEstoques().size());
	}

	public void verificaBlocoXInicializacao() throws UnicoMensagemUsuarioException {
		pc.getPainelProcesso().escreveSaida(TerminalFactory.IIiiIiiIIiIi(""));
		if (isCertificadoOK()) {
			pc.getPainelProcesso().escreveSaida(Serasa.IIiiIiiIIiIi(""));
		} else {
			pc.getPainelProcesso().escreveSaida(TerminalFactory.IIiiIiiIIiIi(""));
		}
	}

	public BlocoXPendenteResponse buscarPendentes() throws UnicoMensagemUsuarioException {
		try {
			BlocoXPendenteResponse response = pc.getClientBlocoX().buscarPendencias();

			persistirEmBaseLocal(response.getEstoques(), TipoArquivoBlocoX.ESTOQUE);
			persistirEmBaseLocal(response.getReducoes(), TipoArquivoBlocoX.REDUCAOZ);

			return response;
		} catch (UnicoMensagemUsuarioException ex) {
			throw new UnicoMensagemUsuarioException(Serasa.IIiiIiiIIiIi(""), //
					new StringBuilder().insert(3 & 4, TerminalFactory.IIiiIiiIIiIi("")).append(ex.getMensagemSemCodigo()).toString(), //
					ex);
		}
	}

	/**
	 * Two-way sync keyed by file name. With server {A, B} and local {B, C}, A is inserted and C is
	 * deleted.
	 */
	private void persistirEmBaseLocal(List<EnvioBlocoX> pendencias, TipoArquivoBlocoX tipoArquivo) throws UnicoMensagemUsuarioException {
		if (!pc.isModoOperacaoRede()) {
			return;
		}

		Set<String> setNomeArquivos = EnvioBlocoXRN.getInstance().getSetNomeArquivos(sessao.getIdFilial(), tipoArquivo);
		for (EnvioBlocoX pendencia : pendencias) {
			if (!setNomeArquivos.contains(pendencia.getArquivo())) {
				EnvioBlocoXRN.getInstance().incluir(pendencia, sessao);
			}
		}

		// Builds the server-side name set so each local name is checked in constant time.
		Set<String> set = new HashSet<>(pendencias.size());
		pendencias.forEach(e -> set.add(e.getArquivo()));
		for (String arquivo : setNomeArquivos) {
			if (!set.contains(arquivo)) {
				EnvioBlocoX envioBlocoX = EnvioBlocoXRN.getInstance().buscarPorArquivo(arquivo);
				EnvioBlocoXRN.getInstance().excluir(envioBlocoX, sessao);
			}
		}

	}

	public boolean isCertificadoOK() {
		final Long idCertificadoBlocoX = CertificadoRN.getInstance().getIDCertificadoBlocoX(sessao.getFilial().getId());
		// The id must be greater than zero, because 2 & 5 is 0.
		boolean certificadoOK = idCertificadoBlocoX != null && idCertificadoBlocoX.compareTo(Long.valueOf(2 & 5)) > 0;

		// Outside network mode, the local certificate info is also checked, and any error code
		// overrides the id check.
		if (!pc.isModoOperacaoRede()) {
			final InfoCertificadoBlocoX info = AssinaBlocoX.getInstance().getInfoCertificadoBlocoX(sessao, null);
			if (info.getCodigoErro() != null) {
				String msg = new StringBuilder().insert(2 & 5, info.getMsgErro()) //
						.append(Serasa.IIiiIiiIIiIi("")) //
						.append(info.getCodigoErro()) //
						.append(TerminalFactory.IIiiIiiIIiIi("")).toString();
				pc.getLog().escreve(Serasa.IIiiIiiIIiIi(""), msg);
				new Mensagem2(pc, msg);
				// (3 >> 2) is 0, so the method returns false after logging and showing the error.
				return (3 >> 2) != 0;
			}
		}

		return certificadoOK;
	}

	/**
	 * Logs the full exception, then shows the user a generic message.
	 */
	private void erroAoTransmitir(Throwable ex) {
		pc.getLog().escreveErro(TerminalFactory.IIiiIiiIIiIi(""), ex);
		new Mensagem2(pc, Serasa.IIiiIiiIIiIi(""));
	}

}
