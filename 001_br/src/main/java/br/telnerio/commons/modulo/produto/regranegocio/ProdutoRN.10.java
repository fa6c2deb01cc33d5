package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoTomadorGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoFiltroRegraFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.RegraFiscal;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.EnderecoCompradorMercadoLivre;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.modulo.estoque.regranegocio.SaldoEstoqueRN;
import br.telnerio.commons.modulo.estoque.regranegocio.SaldoLocalEstoqueRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoEstadoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.RegraFiscalRN;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ProdutoRN extends ProdutoCommonRN {

	public Produto buscarResumidoPorCodigoReferenciaEan(String codigo) {
		return this.getDao().buscarResumidoPorCodigoReferenciaEan(codigo);
	}

	public Produto buscarPorCodigoReferenciaEan(String codigo) {
		return this.getDao().buscarPorCodigoReferenciaEan(codigo);
	}

	public Map<String, int[]> buscarCasasDecimaisPorCodigos(Collection<String> codigo) {
		return this.getDao().buscarCasasDecimaisPorCodigos(codigo);
	}

	public Produto buscarPorReferencia(String referencia) {
		return this.getDao().buscarPorReferencia(referencia);
	}

	public int getCountPorReferencia(String referencia) {

		return this.getDao().getCountPorReferencia(referencia);
	}

	public NaturezaOperacao getCFOPPreferencialTributacaoEspecial(Long idProduto, String ufOrigem, String ufDestino,
			boolean isVendaDestinatarioUF, boolean ehNFe, int tipoOperacao, ParametrosNotaFiscalInterface params,
			boolean desconsiderarCfopProduto, TipoContribuinte tipoContribuinte, Filial filial, Entidade entidade,
			CstICMS cstIcms, CstSNICMS csoSnIcms) {
		Produto produto = ProdutoRN.getInstance().buscarPorId(idProduto);

		if (produto == null) {
			return null;
		}

		return this.getCFOPPreferencialTributacaoEspecial(produto, ufOrigem, ufDestino, isVendaDestinatarioUF, ehNFe,
				tipoOperacao, params, desconsiderarCfopProduto, tipoContribuinte, filial, entidade, cstIcms, csoSnIcms);
	}

	public NaturezaOperacao getCFOPPreferencialTributacaoEspecial(Produto produto, String ufOrigem, String ufDestino,
			boolean isVendaDestinatarioUF, boolean ehNFe, int tipoOperacao, ParametrosNotaFiscalInterface params,
			boolean desconsiderarCfopProduto, TipoContribuinte tipoContribuinte, Filial filial, Entidade entidade,
			CstICMS cstIcms, CstSNICMS csoSnIcms) {

		if (produto == null) {
			return null;
		}

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.REGRA_FISCAL)) {
			RegraFiscal regra = RegraFiscalRN.getInstance().buscarRegra(TipoFiltroRegraFiscal.CFOP, filial, produto,
					entidade, isVendaDestinatarioUF ? TipoNotaFiscal.SAIDA : TipoNotaFiscal.ENTRADA, ufOrigem, params,
					tipoOperacao, tipoContribuinte);
			if (regra != null && !Util.longNullOuZero(regra.getIdNaturezaOperacaoAplicacao())) {
				return NaturezaOperacaoRN.getInstance().buscarPorId(regra.getIdNaturezaOperacaoAplicacao());
			}
		}

		FinalidadeEmissaoNfeCFOP finalidadeEmissaoNfe = null;
		if (params != null) {
			finalidadeEmissaoNfe = params.getFinalidadeEmissaoNfe();
		}

		Long idNaturezaOperacao = null;
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CFOP_PRODUTO)
				&& LicencaManager.getInstance().isEnterprise()) {
			idNaturezaOperacao = ProdutoNaturezaOperacaoRN.getInstance().buscarCfop(produto.getId(), ufOrigem,
					ufDestino, isVendaDestinatarioUF, tipoOperacao, finalidadeEmissaoNfe, tipoContribuinte, filial);
		}

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CFOP_PRODUTO)) {
			if (Util.longNullOuZero(idNaturezaOperacao)) {

				boolean isVendaDestinatarioMesmaUF = ufOrigem.equalsIgnoreCase(ufDestino);

				boolean isOperacaoRemessa = tipoOperacao == 12;

				boolean isOperacaoRetorno = tipoOperacao == 3;

				boolean isOperacaoDevolucao = FinalidadeEmissaoNfeCFOP.DEVOLUCAO_COMPRA.equals(finalidadeEmissaoNfe)
						|| FinalidadeEmissaoNfeCFOP.DEVOLUCAO_VENDA.equals(finalidadeEmissaoNfe);

				String prefixo = isVendaDestinatarioUF ? "" : "";
				String sufixoUf = isVendaDestinatarioMesmaUF ? EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")
						: TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("");

				// CFOPs padrão configurados como propriedades da filial
				Long idCfopVendaSFRevendaEncomendaDentroUF = PropriedadeRN
						.getInstance().getPropriedadeLong(filial, 1095);

				Long idCfopVendaSFRevendaEncomendaFora = PropriedadeRN
						.getInstance().getPropriedadeLong(filial, 1096);

				Long idCfopVendaSFRevendaDentroDaUf = PropriedadeRN
						.getInstance().getPropriedadeLong(filial, 678);

				boolean isContribuinteConsumidorFinal = TipoContribuinte.NAO_CONTRIBUINTE.equals(tipoContribuinte);

				Long idCfopVendaSFRevendaForaDaUf = PropriedadeRN.getInstance()
						.getPropriedadeLong(filial, 680);

				Long idCfopVendaFRevendaForaDaUF = PropriedadeRN.getInstance()
						.getPropriedadeLong(filial, 679);

				boolean isICMSSubstituicaoTributaria = CstICMS.SUBSTITUICAO_TRIBUTARIA.equals(cstIcms)
						|| CstSNICMS.ICMS_COBRADO_ANTERIORMENTE_SUBSTITUICAO_TRIBUTARIA.equals(csoSnIcms);

				// o CFOP é lido do campo do produto cujo nome é montado a partir da operação
				if (!produto.getTipo().equals(TipoRegistroProduto.PRODUTO) && isVendaDestinatarioUF) {

					String campoCodigoCfop = TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("").concat(
							isVendaDestinatarioMesmaUF ? "" : EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));

					idNaturezaOperacao = (Long) BeanUtil.get(produto, campoCodigoCfop, new Object[0]);

				} else if (!isOperacaoRemessa && !desconsiderarCfopProduto) {

					if (isOperacaoRetorno || isOperacaoDevolucao) {

						String campoCodigoCfop = EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("").concat(prefixo)
								.concat(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")).concat(sufixoUf);

						idNaturezaOperacao = (Long) BeanUtil.get(produto, campoCodigoCfop, new Object[0]);

					} else {

						String campoCodigoCfop = EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("").concat(prefixo)
								.concat(isVendaDestinatarioMesmaUF ? ""
										: EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));

						if (isVendaDestinatarioUF && !isVendaDestinatarioMesmaUF && isContribuinteConsumidorFinal) {

							campoCodigoCfop += TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("");

						}

						idNaturezaOperacao = (Long) BeanUtil.get(produto, campoCodigoCfop, new Object[0]);

						if (Util.longNullOuZero(idNaturezaOperacao)) {

							if (isICMSSubstituicaoTributaria && isVendaDestinatarioUF && isVendaDestinatarioMesmaUF
									&& !Util.longNullOuZero(idCfopVendaSFRevendaEncomendaDentroUF)) {

								idNaturezaOperacao = idCfopVendaSFRevendaEncomendaDentroUF;

							} else if (isICMSSubstituicaoTributaria && isVendaDestinatarioUF
									&& !isVendaDestinatarioMesmaUF && !Util.longNullOuZero(idCfopVendaSFRevendaEncomendaFora)) {

								idNaturezaOperacao = idCfopVendaSFRevendaEncomendaFora;

							} else if (isVendaDestinatarioUF && isVendaDestinatarioMesmaUF
									&& !Util.longNullOuZero(idCfopVendaSFRevendaDentroDaUf)) {

								idNaturezaOperacao = idCfopVendaSFRevendaDentroDaUf;

							} else if (isVendaDestinatarioUF && !isVendaDestinatarioMesmaUF && isContribuinteConsumidorFinal
									&& !Util.longNullOuZero(idCfopVendaSFRevendaForaDaUf)) {

								idNaturezaOperacao = idCfopVendaSFRevendaForaDaUf;

							} else if (isVendaDestinatarioUF && !isVendaDestinatarioMesmaUF
									&& !Util.longNullOuZero(idCfopVendaFRevendaForaDaUF)) {

								idNaturezaOperacao = idCfopVendaFRevendaForaDaUF;

							}

						}

					}

				} else {
					String campoCodigoCfop = EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("").concat(prefixo)
							.concat(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")).concat(sufixoUf);

					idNaturezaOperacao = (Long) BeanUtil.get(produto, campoCodigoCfop, new Object[0]);

				}

			}
		}

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CFOP_ESTADO)
				&& Util.longNullOuZero(idNaturezaOperacao)) {
			Ncm ncm = NcmRN.getInstance().buscarPorId(produto.getIdNcm());
			if (ncm != null) {
				idNaturezaOperacao = NaturezaOperacaoEstadoRN.getInstance().getIdNaturezaOperacaoPorEstado(
						ncm.getIdNaturezaOperacaoEstado(),
						isVendaDestinatarioUF ? TipoMovimento.SAIDA : TipoMovimento.ENTRADA, ufOrigem);
			}
		}

		NaturezaOperacao naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarPorId(idNaturezaOperacao);

		if (naturezaOperacao != null && (Util.longNullOuZero(naturezaOperacao.getIdFilial())
				|| naturezaOperacao.getIdFilial().equals(filial.getId()))) {
			return naturezaOperacao;
		}

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.TRIBUTACAO_ESPECIAL)
				&& !ehNFe) {

			String tributacaoEspecial = null;

			if (!Util.stringNullOrEmpty(produto.getTributacaoEspecial())) {
				tributacaoEspecial = produto.getTributacaoEspecial();
			} else if (produto.getTributacao() != null && produto.getTributacao().startsWith("")) {
				tributacaoEspecial = produto.getTributacao();
			}

			if (tributacaoEspecial != null) {

				NaturezaOperacao cfop = NaturezaOperacaoRN.getInstance()
						.buscarPorTributacaoEspecial(tributacaoEspecial.replace("", ""));

				if (cfop != null) {
					return cfop;
				}
			}

		}

		return null;
	}

	public void limparEstoqueAnteriorAData(Sessao sessao, LocalDate data, List<Filial> filiais, Long idLocalEstoque)
			throws UnicoMensagemUsuarioException {
		MovimentoEstoqueRN.getInstance().apagarMovimentoEstoqueAnteriorAData(sessao, data, filiais, idLocalEstoque);

		SaldoEstoqueRN.getInstance().limparSaldoEstoque(sessao, filiais);

		SaldoLocalEstoqueRN.getInstance().apagarSaldoLocalEstoque(sessao, filiais, idLocalEstoque);

		SaldoEstoqueRN.getInstance().refazerSaldoEstoque(sessao, filiais, idLocalEstoque);

		SaldoLocalEstoqueRN.getInstance().refazerSaldoLocalEstoque(sessao, filiais, idLocalEstoque);
	}

	public List<Produto> buscarProdutosComAlteracaoPreco(Sessao sessao, Long idFilial, LocalDateTime dataInicio,
			LocalDateTime dataFim) {
		return this.getDao().buscarProdutosComAlteracaoPreco(sessao, idFilial, dataInicio, dataFim);
	}

}
