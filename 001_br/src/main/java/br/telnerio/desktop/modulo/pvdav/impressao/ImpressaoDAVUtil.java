/*
 * Prints a batch of DAVs given by id. imprimirDav loads them, asks DavRN which output the first
 * DAV's document type uses, and then takes one of two paths. For ECF it adds each DAV's report to
 * the PDV print queue. Otherwise it prints all of them through the configured model and then marks
 * them as printed. Both paths validate every DAV before doing anything, so one rejected DAV stops
 * the whole batch. The class holds no state and is reached through a single shared instance.
 */
package br.telnerio.desktop.modulo.pvdav.impressao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.pojo.pvdav.DavSaidaImpressao;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.pdv.regranegocio.FilaPDVRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;
import br.telnerio.desktop.impressao.ImprimirModeloConfigurado;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class ImpressaoDAVUtil {
	
	private ImpressaoDAVUtil() {
		
	}
	private static final ImpressaoDAVUtil instance = new ImpressaoDAVUtil();

	public static ImpressaoDAVUtil getInstance() {
		return instance;
	}

	/**
	 * At least one id must resolve to a DAV, because the output is read from davs.get(0); DAVs of
	 * other types in the same batch share that output.
	 */
	public DavSaidaImpressao imprimirDav(Sessao sessao, Long... ids) throws UnicoMensagemUsuarioException {
		List<Dav> davs = obterDavs(ids);
		DavSaidaImpressao saidaImpressao = DavRN.getInstance().getSaidaImpressao(sessao, davs.get(0).getTipodocumento());

		if (saidaImpressao == DavSaidaImpressao.ECF) {
			imprimeImpressoraEcf(sessao, davs, saidaImpressao);
		} else {
			imprimeImpressoraNaoFiscal(sessao, davs, saidaImpressao);
		}
		return saidaImpressao;	
	}

	private List<Dav> obterDavs(Long... ids) throws UnicoMensagemUsuarioException {
		return DavRN.getInstance().buscarListaPorIds(Arrays.asList(ids));
	}

	private void imprimeImpressoraEcf(Sessao sessao, List<Dav> davs, DavSaidaImpressao saida) throws UnicoMensagemUsuarioException {

		// Validation finishes before the first DAV is queued, so a rejected DAV leaves the queue
		// untouched.
		validarDavsParaImpressao(sessao, saida, davs);

		for (Dav dav : davs) {
			List relatorioImpressaoDavEmECF = DavRN.getInstance().getRelatorioImpressaoDavEmECF(sessao, dav);

			FilaPDVRN.getInstance().incluirFilaParaImpressao(sessao, dav, relatorioImpressaoDavEmECF);
		}

	}

	private void imprimeImpressoraNaoFiscal(Sessao sessao, List<Dav> davs, DavSaidaImpressao saida) throws UnicoMensagemUsuarioException {
		// This call sits outside the try, so validation failures reach the caller, while printing
		// or update failures are only shown to the user and logged.
		validarDavsParaImpressao(sessao, saida, davs);

		try {
			boolean foiImpresso = realizarImpressao(davs, sessao);
			// When printing reports false, or the list is empty, the DAVs are not flagged as
			// printed.
			if (!foiImpresso) {
				return;
			}
			atualizarDavsAposImpressao(davs, sessao);
		} catch (UnicoMensagemUsuarioException e) {			  
			   MensagemSistema.showMensagemErro(GoConfigCampo.IIiiIiiiiIIii("")
					,  AgendamentoUtil.IIiiIiiiiIIii("")+e.getMessage());
				UnicoTratamentoExcecao.logar(e);
			
		}		
	}

	private void validarDavsParaImpressao(Sessao sessao, DavSaidaImpressao saida, List<Dav> davs) throws UnicoMensagemUsuarioException {
		for (Dav dav : davs) {
			verificaSePermiteImprimir(sessao, dav);
			permiteImpressao(saida, dav);
		}
	}

	private void verificaSePermiteImprimir(Sessao sessao, Dav dav) throws UnicoMensagemUsuarioException {
		// When this session-level rule applies, a DAV whose status does not allow changes cannot
		// be printed.
		boolean validacaoDAV = FilialRN.getInstance().aplicaRegrasDoPafEcfOuPafNfce(sessao);
		if (validacaoDAV && !dav.getStatus().isPodeAlterar()) {
			throw new UnicoMensagemUsuarioException(AgendamentoUtil.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii("") + dav.getCodigo());
		}

	}

	private void permiteImpressao(DavSaidaImpressao saida, Dav dav) throws UnicoMensagemUsuarioException {
		// A DAV with a positive cooGer cannot be sent to the non-fiscal output; with ECF output
		// the same DAV passes this check.
		if (dav.getCooGer().intValue() > 0 && saida == DavSaidaImpressao.NAO_FISCAL) {
			throw new UnicoMensagemUsuarioException(GoConfigCampo.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii("") + dav.getCodigo() + GoConfigCampo.IIiiIiiiiIIii(""));
		}
	}

	private boolean realizarImpressao(List<Dav> davs, Sessao sessao) throws UnicoMensagemUsuarioException {
		if (davs.isEmpty()) {
			return false;
		}

		// The model comes from the first DAV only, and the ids are passed in list order.
		return ImprimirModeloConfigurado.imprimir(sessao, determinarTipoModelo(davs.get(0)), null, null, true, davs.stream().map(AbstractDav::getId).toArray(Long[]::new));

		
	}

	/**
	 * For example, PEDIDO maps to PEDIDO and ORCAMENTO to ORCAMENTO; any other document type falls
	 * back to DAVOS.
	 */
	private TipoModelo determinarTipoModelo(Dav dav) throws UnicoMensagemUsuarioException {
		if (dav.getTipodocumento().equals(TipoDocumentoDAV.PEDIDO)) {
			return TipoModelo.PEDIDO;
		}
		if (dav.getTipodocumento().equals(TipoDocumentoDAV.ORCAMENTO)) {
			return TipoModelo.ORCAMENTO;
		} else {
			return TipoModelo.DAVOS;
		}
	}

	private void atualizarDavsAposImpressao(List<Dav> davs, Sessao sessao) throws UnicoMensagemUsuarioException {
		// Realiza refresh após a impressão.
		List<Long> ids = davs.stream().map(AbstractDav::getId).collect(Collectors.toList());
		// The DAVs are reloaded, so the flags below are applied to fresh copies rather than to the
		// instances loaded before printing.
		List<Dav> davsAtualizados = DavRN.getInstance().buscarListaPorIds(ids);

		DavRN rn = DavRN.getInstance();

		for (Dav davAtualizado : davsAtualizados) {
			davAtualizado.setImpresso(true);
			davAtualizado.setIsValidaValorMinimo(false);
			davAtualizado.setDataHoraImpressao(DataHoraFactory.getDataHora());

			// Pedidos are saved through impressao using the session from Contexto; every other
			// type is saved through alterar using the session passed in.
			if (davAtualizado.getTipodocumento().equals(TipoDocumentoDAV.PEDIDO)) {
				rn.impressao(Contexto.getInstance().getSessao(), davAtualizado);
			} else {
				rn.alterar(davAtualizado, sessao);
			}

		}
	}
}
