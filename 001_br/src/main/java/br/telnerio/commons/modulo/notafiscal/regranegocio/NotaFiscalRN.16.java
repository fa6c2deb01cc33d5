package br.telnerio.commons.modulo.notafiscal.regranegocio;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.modulo.produto.regranegocio.KitRN;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import evdemex.servidor.facade.FinalizadorFacade;

public class NotaFiscalRN extends NotaFiscalCommonRN {

	public String validarGravacaoNotafiscal(Sessao sessao, NotaFiscal notaFiscal, int analise) throws UnicoMensagemUsuarioException {
		List<NotaFiscalItem> notaFiscalItens = notaFiscal.getNotaFiscalItens();
		if ((analise == 0) || (analise == 1)) {
			if (Util.listNullOrEmpty(notaFiscalItens)) {
				throw new UnicoMensagemUsuarioException(
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						FinalizadorFacade.IiIIiiiiiiIiiI(""));
			}

			// Kit parents are not counted as items
			int quantidadeItens = notaFiscalItens.stream()
					.filter(item -> item.getTipoKit() != TipoKit.KIT_PAI.getId().intValue())
					.mapToInt(item -> 1)
					.sum();
			validarQuantidadeItensNotafiscal(notaFiscal.getTipoEmissao(), notaFiscal.getIdSerie(), quantidadeItens);
			if (notaFiscal.isNotaEntrada()) {
				List<String> descricoesUnicas = new ArrayList<>();

				for (NotaFiscalItem item : notaFiscalItens) {
					if ((BigDecimal.ZERO.compareTo(item.getPrecoVendaAjustado()) < 0)) {
						String descricaoKitsPorIdComponente = KitRN.getInstance().getDescricaoKitsPorIdComponente(item.getIdProduto());
						if (!Util.stringNullOrEmpty(descricaoKitsPorIdComponente)) {
							String[] linhas = descricaoKitsPorIdComponente.split(Util.newLine());
							for (String linha : linhas) {
								if (!descricoesUnicas.contains(linha)) {
									descricoesUnicas.add(linha);
								}
							}
						}
					}
				}
				if ((FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO) == false)
						&& (!descricoesUnicas.isEmpty())) {
					if ((PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 243))
							|| (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 244))) {
						return EventoEncerrarMDFE.IiIIiiiiiiIiiI("")
								+ Util.newLine() + String.join(Util.newLine(), descricoesUnicas);
					}
				}
			}
		}
		return null;
	}

	public void validarQuantidadeItensNotafiscal(TipoEmissaoNotaFiscal tipoEmissaoNota, Long idSerie, int quantidadeItens) throws UnicoMensagemUsuarioException {
		if (TipoEmissaoNotaFiscal.PROPRIA.equals(tipoEmissaoNota)) {
			Serie serie = SerieRN.getInstance().buscarPorId(idSerie);
			if (serie != null && ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId().equalsIgnoreCase(serie.getCodigo())) {
				if (quantidadeItens > 990) {
					throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""),
							EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
				}
			}

		}
	}

}
