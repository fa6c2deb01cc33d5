package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoImportacaoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DocumentoNFeImportadoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoIPIDevolvidoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ItemImportadoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIpiNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIssNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsSTAnteriorNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLCfop;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLOperacaoFiscal;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLVariacao;
import br.telnerio.commons.domain.pojo.EnquadramentoIPI;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.TipoDetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Optional;

import evdemex.helper.ContaClienteLocker;
import evdemex.servidor.StatusServidor;

// Fills nota fiscal items from imported XML data:
// product variations, natureza/CFOP, IPI, PIS/COFINS, ISS and ICMS-ST previous values.
public class GeradorXMLParaNotaFiscal2 extends AbstractRegraNegocioSimplificada {
	private NotaFiscal notaFiscal;
	private Sessao sessao;
	private TipoImportacaoXML tipo;


	private void setVariacoesItem(Produto produto, ItemImportadoXML itemXML, NotaFiscalItem itemNota) throws UnicoMensagemUsuarioException {
		List<Variacao> variacoes;
		Optional<?> detalheVariacao = itemXML.getListaDetalhes().stream()
				.filter(detalhe -> detalhe instanceof DetalheImportacaoXMLVariacao).findFirst();
		boolean variacaoJaExistente = false;
		if (detalheVariacao.isPresent()) {
			DetalheImportacaoXMLVariacao variacao = (DetalheImportacaoXMLVariacao) detalheVariacao.get();
			variacaoJaExistente = !variacao.getTipo().equals(TipoDetalheImportacaoXML.CADASTRO_NAO_ENCONTRADO);
			variacoes = variacao.getVariacoes();
			if (!variacaoJaExistente && !Util.listNullOrEmpty(variacoes)) {
				if (Util.stringNullOrEmpty(variacao.getVariacaoNova())) {
					throw new UnicoMensagemUsuarioException(
							ContaClienteLocker.IiIIiiiiiiIiiI(""),
							StatusServidor.IiIIiiiiiiIiiI("") + produto.getNome() + ContaClienteLocker.IiIIiiiiiiIiiI(""));
				} else {
					boolean isVariacaoCadastrada = !VariacaoRN.getInstance().isVariacao(produto.getId());

					if (isVariacaoCadastrada) {
						for (Variacao v : variacoes) {
							v.setIdProduto(produto.getId());
						}

						VariacaoRN.getInstance().gravarLista(0, variacoes, this.sessao);
					}
				}
			}

			itemNota.setVariacoes(VariacaoRN.getInstance().stringToMap(variacao.getVariacaoNova()));
		}
	}

	private void setNaturezaOperacaoItem(DocumentoNFeImportadoXML xml, ItemImportadoXML itemXml, NotaFiscalItem itemNota,
			BigDecimal valorTotal, FinalidadeEmissaoNfe finalidadeEmissaoNfe, CacheLocal cacheLocal)
			throws UnicoMensagemUsuarioException {

		if (!this.usarOperacaoFiscal()) {

			NaturezaOperacao operacao = null;
			Optional<?> dCfop = itemXml.getListaDetalhes().stream()
					.filter(detalhe -> detalhe instanceof DetalheImportacaoXMLCfop).findFirst();
			if (dCfop.isPresent()) {
				DetalheImportacaoXMLCfop cfop = (DetalheImportacaoXMLCfop) dCfop.get();
				if (!Util.longNullOuZero(cfop.getIdAssociado())) {
					operacao = cacheLocal.getNaturezaOperacao(cfop.getIdAssociado());
				}

				if (operacao == null) {
					throw new UnicoMensagemUsuarioException(
							StatusServidor.IiIIiiiiiiIiiI(""),
							ContaClienteLocker.IiIIiiiiiiIiiI("") + cfop.getCfopNova().getCodigo()
									+ StatusServidor.IiIIiiiiiiIiiI(""));
				}

				if (!finalidadeEmissaoNfe.equals(FinalidadeEmissaoNfe.COMPLEMENTAR)
						&& !finalidadeEmissaoNfe.equals(FinalidadeEmissaoNfe.AJUSTE)) {
					itemNota.setNaoConsiderarValorTotalNota(
							valorTotal.compareTo(BigDecimal.ZERO) == 0 || !itemXml.isCompoeTotalNota());
				}
				itemNota.setIdCfop(operacao.getId());
				itemNota.setCfop(operacao.getCodigo());

				NaturezaOperacaoCfopXmlRN.getInstance().atualizarCfop(this.sessao, cfop.getConteudoArquivo(),
						operacao.getId());
			}
		} else {
			if (Util.longNullOuZero(this.notaFiscal.getIdOperacaoFiscal())) {
				Optional<?> dImportacaoXMLOperacaoFiscal = xml.getListaDetalhes()
						.stream().filter(detalhe -> detalhe instanceof DetalheImportacaoXMLOperacaoFiscal).findFirst();
				if (dImportacaoXMLOperacaoFiscal.isPresent()) {
					DetalheImportacaoXMLOperacaoFiscal detalheOperacaoFiscal = (DetalheImportacaoXMLOperacaoFiscal) dImportacaoXMLOperacaoFiscal.get();
					this.notaFiscal.setIdOperacaoFiscal(detalheOperacaoFiscal.getIdAssociado());
				}
			}

			NaturezaOperacao operacao = NaturezaOperacaoRN.getInstance().buscarCfopsPorOperacaoFiscal(
					itemNota.getIdProduto(), this.notaFiscal.getIdOperacaoFiscal(),
					this.notaFiscal.getTipoContribuinte(), this.notaFiscal.getEstado(),
					this.notaFiscal.getTipoDocumento().equals(TipoNotaFiscal.SAIDA), true, this.sessao.getFilial(),
					this.notaFiscal.getIdEntidade(), 11);

			if (operacao != null) {
				itemNota.setIdCfop(operacao.getId());
				itemNota.setCfop(operacao.getCodigo());

			}
		}
	}

	private boolean usarOperacaoFiscal() {
		return PropriedadeRN.getInstance().getPropriedadeBoolean(this.sessao.getFilial(), 747);
	}


	private void setIpiItem(DetalheNFE itemXML, NotaFiscalItem itemNota, CacheLocal cache,
			BigDecimal valorProduto, BigDecimal valorFrete, BigDecimal valorSeguro,
			BigDecimal valorDesconto, BigDecimal valorOutros) {
		BigDecimal base = BigDecimal.ZERO;
		BigDecimal valorIpi = BigDecimal.ZERO;
		BigDecimal perc = BigDecimal.ZERO;
		ImpostoIpiNFE ipiTributado = itemXML.getImposto().getIpi();
		InformacaoIPIDevolvidoNFE ipiDevolvido = itemXML.getTributosDevolvidos() != null
				? itemXML.getTributosDevolvidos().getInformacaoIPIDevolvidoNFE() : null;
		ModoCalculoIPI modoCalculo = null;
		// 0 = by rate, 1 = by unit
		int tipoValor = 0;
		CstIPI situacaoTrib = null;
		if (ipiTributado != null) {
			if (ipiTributado.getDetalheIpiTributado() != null) {
				base = ipiTributado.getDetalheIpiTributado().getValorBase();
				valorIpi = ipiTributado.getDetalheIpiTributado().getValor();
				perc = ipiTributado.getDetalheIpiTributado().getPercentual();
				modoCalculo = ModoCalculoIPI.ALIQUOTA;
				if (perc == null) {
					tipoValor = 1;
					modoCalculo = ModoCalculoIPI.UNIDADE;
					base = ipiTributado.getDetalheIpiTributado().getQuantidadeUnidade();
					perc = ipiTributado.getDetalheIpiTributado().getValorUnidade();
				}
				perc = Util.verificaSePercentualMaiorQue1000(perc);
				situacaoTrib = ipiTributado.getDetalheIpiTributado().getCstIpi();
			} else {
				situacaoTrib = ipiTributado.getDetalheIpiNaoTributado().getCstIpi();
			}

			EnquadramentoIPI enquadramento;
			if (!Util.stringNullOrEmpty(ipiTributado.getCodigoEnquadramento())
					&& (enquadramento = cache.getEnquadramentoIPI(ipiTributado.getCodigoEnquadramento())) != null) {
				itemNota.setIdEnquadramentoIPI(enquadramento.getId());
			}
		}

		if (ipiDevolvido != null && Util.bigDecimalNullOrZero(valorIpi)
				&& !Util.bigDecimalNullOrZero(ipiDevolvido.getValorIpiDevolvido())) {
			base = getValorTributavelItem(valorProduto, valorFrete, valorSeguro, valorDesconto, valorOutros);
			valorIpi = ipiDevolvido.getValorIpiDevolvido();
			perc = Util.percentualComArredondamento(base, valorIpi);
			modoCalculo = ModoCalculoIPI.ALIQUOTA;
		}

		itemNota.setSituacaoTributariaIPI(situacaoTrib);
		if (!Util.bigDecimalNullOrZero(valorIpi)) {
			itemNota.setBaseIpi(base);
			itemNota.setIpi(valorIpi);
			itemNota.setPercentualIpi(perc);
			itemNota.setModoCalculoIPI(modoCalculo);
			itemNota.setTipoValorIPI(tipoValor);
		} else {
			itemNota.setModoCalculoIPI(ModoCalculoIPI.ALIQUOTA);
			itemNota.setTipoValorIPI(0);
		}
	}

	private void setPisCofinsItem(DetalheNFE itemXML, ProdutoNFE produtoNfe, NotaFiscalItem itemNota,
			CacheLocal cacheLocal) {
		String cstPis = "";
		if (itemXML.getImposto().getPis() != null) {
			cstPis = itemXML.getImposto().getPis().getImpostoPisNFE().getCstPis().getId();
		}

		String cstCofins = "";
		if (itemXML.getImposto().getCofins() != null) {
			cstCofins = itemXML.getImposto().getCofins().getImpostocoCofinsNFE().getCstCofins().getId();
		}

		BigDecimal basePis = BigDecimal.ZERO;
		BigDecimal aliqPis = BigDecimal.ZERO;
		BigDecimal pisVal = BigDecimal.ZERO;
		BigDecimal baseCofins = BigDecimal.ZERO;
		BigDecimal aliqCofins = BigDecimal.ZERO;
		BigDecimal cofinsVal = BigDecimal.ZERO;

		if (TipoImportacaoXML.XML_55_DI.equals(tipo)) {
			if (itemXML.getImposto().getPis() != null
					&& itemXML.getImposto().getPis().getImpostoPisNFE() != null) {
				basePis = itemXML.getImposto().getPis().getImpostoPisNFE().getValorBase();
				aliqPis = itemXML.getImposto().getPis().getImpostoPisNFE().getAliquota();
				pisVal = itemXML.getImposto().getPis().getImpostoPisNFE().getValor();
			}

			if (itemXML.getImposto().getCofins() != null
					&& itemXML.getImposto().getCofins().getImpostocoCofinsNFE() != null) {
				baseCofins = itemXML.getImposto().getCofins().getImpostocoCofinsNFE().getValorBase();
				aliqCofins = itemXML.getImposto().getCofins().getImpostocoCofinsNFE().getAliquota();
				cofinsVal = itemXML.getImposto().getCofins().getImpostocoCofinsNFE().getValor();
			}
		} else {
			Produto produtoItemNota = cacheLocal.getProduto(itemNota.getIdProduto());
			basePis = produtoNfe.getValorBruto();
			aliqPis = produtoItemNota != null ? produtoItemNota.getAliquotaPisEntrada() : BigDecimal.ZERO;
			pisVal = basePis.multiply(aliqPis).setScale(2, RoundingMode.HALF_DOWN);
			baseCofins = produtoNfe.getValorBruto();
			aliqCofins = produtoItemNota != null ? produtoItemNota.getAliquotaCofinsEntrada() : BigDecimal.ZERO;
			cofinsVal = baseCofins.multiply(aliqCofins).setScale(2, RoundingMode.HALF_DOWN);
		}

		itemNota.setBasePis(basePis);
		itemNota.setAliquotaPis(aliqPis);
		itemNota.setPis(pisVal);
		itemNota.setCstPis(cstPis);
		itemNota.setBaseCofins(baseCofins);
		itemNota.setAliquotaCofins(aliqCofins);
		itemNota.setCofins(cofinsVal);
		itemNota.setCstCofins(cstCofins);

	}

	
	protected String getCodigoListaServico(ItemImportadoXML item) {
		DetalheNFE detalheItem = this.getDetalheItemNfe(item.getId());
		String codigoListaServico = "";
		ImpostoIssNFE iss = detalheItem.getImposto().getIss();
		if (iss != null) {
			codigoListaServico = iss.getItemListaServico();
		}

		return codigoListaServico;
	}

	private void setIssItem(DetalheNFE itemXML, NotaFiscalItem itemNota) {
		BigDecimal base = BigDecimal.ZERO;
		BigDecimal perc = BigDecimal.ZERO;
		BigDecimal valor = BigDecimal.ZERO;
		ImpostoIssNFE iss = itemXML.getImposto().getIss();
		if (iss != null) {
			base = iss.getValorBase();
			perc = iss.getAliquota();
			valor = iss.getValor();
		}

		itemNota.setBaseIss(base);
		itemNota.setPercentualIss(perc);
		itemNota.setIss(valor);
	}

	private void setIcmsSTAnteriorItem(DetalheNFE itemXML, NotaFiscalItem itemNota) {
		if (itemXML.getImposto().getIcms() != null) {
			Object icms = itemXML.getImposto().getIcms().getiIcmsNFE();
			if (icms == null) {
				icms = itemXML.getImposto().getIcms().getIcmsSnNFE();
			}
			if (icms instanceof IcmsSTAnteriorNFE) {
				IcmsSTAnteriorNFE st = (IcmsSTAnteriorNFE) icms;
				itemNota.setAliquotaICMSSTAnterior(st.getAliquotaST());
				itemNota.setAliquotaFcpSTAnterior(st.getAliquotaFcpStAnterior());
				itemNota.setBaseICMSSTAnterior(st.getValorBaseStRetido());
				itemNota.setValorICMSSTAnterior(st.getValorStRetido());
				itemNota.setBaseFcpSTAnterior(st.getBaseFcpStAnterior());
				itemNota.setValorFcpSTAnterior(st.getValorFcpStAnterior());
				itemNota.setValorIcmsSubstituto(st.getValorIcmsSubstituto());
			}
		}
	}
}
