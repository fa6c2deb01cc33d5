package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ItemImportadoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.StatusDetalheItemImportacaoXML;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLCest;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLEanTributavel;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLOrigem;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLProduto;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLServico;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.IAT;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoDetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.enuns.TipoDetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoEspecifico;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import evlarix.impressao.ImpressaoPedidoEvlarix;

public class ValidadorXMLEntrada2 extends AbstractRegraNegocioSimplificada {

	private Filial filialNotaFiscal;

	public void limparCriticasEANTributavel(ItemImportadoXML item) {
		item.getListaDetalhes().removeIf(p -> p instanceof DetalheImportacaoXMLEanTributavel);
	}
	
	public void limparCriticasCest(ItemImportadoXML item) {
		item.getListaDetalhes().removeIf(p -> p instanceof DetalheImportacaoXMLCest);
	}
	
	public void limparCriticasOrigem(ItemImportadoXML item) {
		item.getListaDetalhes().removeIf(p -> p instanceof DetalheImportacaoXMLOrigem);
	}
	
	public boolean isPossuiProdutoNaoCadastrado() {
		boolean possuiNaoCadastrado = false;
		for (ItemImportadoXML item : getNfeImportadoXml().getListaItens()) {
			if (item.getListaDetalhes()
											.stream().filter(d -> (d instanceof DetalheImportacaoXMLProduto 
													&& ((d.getTipo().equals(TipoDetalheImportacaoXML.CADASTRO_NAO_ENCONTRADO) 
															&& d.getStatus().equals(StatusDetalheItemImportacaoXML.PENDENTE))
													|| (TipoProdutoEspecifico.VEICULO.equals(((DetalheImportacaoXMLProduto) d).getProdutoNovo().getProdutoEspecifico())
															&& !d.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.CADASTRAR)))))
											.findFirst().isPresent()) {
				possuiNaoCadastrado = true;
				break;
			}
		}
		return possuiNaoCadastrado;
	}
	
	public boolean isPossuiServicoNaoCadastrado() {
		boolean possuiNaoCadastrado = false;
		for (ItemImportadoXML item : getNfeImportadoXml().getListaItens()) {
			if (item.getListaDetalhes()
											.stream().filter(d -> (d instanceof DetalheImportacaoXMLServico 
													&& d.getTipo().equals(TipoDetalheImportacaoXML.CADASTRO_NAO_ENCONTRADO) 
													&& d.getStatus().equals(StatusDetalheItemImportacaoXML.PENDENTE)))
											.findFirst().isPresent()) {
				possuiNaoCadastrado = true;
				break;
			}
		}
		return possuiNaoCadastrado;
	}

	public void cadastrarTodosProdutosServicosNaoEncontrados(Long idGrupo, boolean cadastrarAutomatico ,
			List<Long> idsEmpresa) throws UnicoMensagemUsuarioException {
		HierarquiaGrupoProduto grupo = null;

		if (!Util.longNullOuZero(idGrupo)) {
			grupo = HierarquiaGrupoProdutoRN.getInstance().buscarPorId(idGrupo);
		}

		if (cadastrarAutomatico && grupo == null) {
			throw new UnicoMensagemUsuarioException(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""),
					EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
		}
		
		// Items sharing the same code are associated with the first one registered
		Map<String, ItemImportadoXML> mapaItemImportadoXml = new HashMap<>();
		Produto produto;
				
		String codigoItem;
		for (ItemImportadoXML item : getNfeImportadoXml().getListaItens()) {
			codigoItem = PropriedadeRN.getInstance().getPropriedadeBoolean(filialNotaFiscal, 808)
					&& !Util.stringNullOrEmpty(item.getEanProduto()) ? item.getEanProduto()
							: item.getCodigoProduto();
			
			Optional<?> detalhe = item.getListaDetalhes()
					.stream().filter(d -> (d instanceof DetalheImportacaoXMLProduto 
							&& ((d.getTipo().equals(TipoDetalheImportacaoXML.CADASTRO_NAO_ENCONTRADO) 
									&& d.getStatus().equals(StatusDetalheItemImportacaoXML.PENDENTE))
							|| (TipoProdutoEspecifico.VEICULO.equals(((DetalheImportacaoXMLProduto) d).getProdutoNovo().getProdutoEspecifico())
									&& !d.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.CADASTRAR)))))
					.findFirst();

			if (detalhe.isPresent() && grupo != null) {
				DetalheImportacaoXMLProduto detalheProduto = (DetalheImportacaoXMLProduto) detalhe.get();
				
				boolean isProdutoVeiculo = detalheProduto.getProdutoNovo() != null
						&& TipoProdutoEspecifico.VEICULO.equals(detalheProduto.getProdutoNovo().getProdutoEspecifico());
				
				ItemImportadoXML itensAssociado = (!isProdutoVeiculo) 
						? mapaItemImportadoXml.get(codigoItem) : null;
				
				if (itensAssociado != null) {
					DetalheImportacaoXMLProduto detalheItemAssociado = getDetalheProdutoPorItem(itensAssociado);
					detalheProduto.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.ASSOCIAR);
					detalheProduto.setItemAssociado(itensAssociado);
					detalheProduto.setObservacao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("") + itensAssociado.getId()
							+ EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("") + detalheItemAssociado.getObservacao()
							+ ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
					detalheProduto.setStatus(detalheItemAssociado.getStatus());
					produto = getProdutoPorItem(item);
				} else {
					if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_EMPRESA)) {
						detalheProduto.getProdutoNovo().setIdsEmpresa(idsEmpresa);
					}
					detalheProduto.getProdutoNovo().setCodigo(getProximoCodigoProduto(true));
					detalheProduto.getProdutoNovo().setIdHierarquia(idGrupo);
					if (isProdutoVeiculo) {
						detalheProduto.getProdutoNovo().setEan(null);
					}
					populaDadosGrupoAoProduto(grupo, detalheProduto.getProdutoNovo(), item);
					detalheProduto.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.CADASTRAR);
					detalheProduto
							.setObservacao(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("") + detalheProduto.getProdutoNovo().getCodigo()
									+ ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("") + grupo.getNome());
					detalheProduto.setStatus(StatusDetalheItemImportacaoXML.OK);
					limparVinculoAssociacao(detalheProduto);
					produto = detalheProduto.getProdutoNovo();
					mapaItemImportadoXml.put(codigoItem, item);
				}
				verificarOutrosCadastrosRelacionadosComProduto(item, detalheProduto, produto, false);
			} else {
				Optional<?> detalheServico = item.getListaDetalhes()
						.stream().filter(d -> (d instanceof DetalheImportacaoXMLServico 
								&& d.getTipo().equals(TipoDetalheImportacaoXML.CADASTRO_NAO_ENCONTRADO) 
								&& d.getStatus().equals(StatusDetalheItemImportacaoXML.PENDENTE)))
						.findFirst();
				if (detalheServico.isPresent()) {
					DetalheImportacaoXMLServico detalheServicoCast = (DetalheImportacaoXMLServico) detalheServico.get();
					detalheServicoCast.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.CADASTRAR);
					detalheServicoCast.setObservacao(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
					detalheServicoCast.setStatus(StatusDetalheItemImportacaoXML.OK);
					limparVinculoAssociacao(detalheServicoCast);
				}
			}
			atualizaDadosItem(item);
		}
		atualizaStatusItens();
	}

	private void populaDadosGrupoAoProduto(HierarquiaGrupoProduto grupo, Produto produto, ItemImportadoXML item) {

		CstSNICMS situacaoTributariaSN = item.getSituacaoTributariaSN();
		ModalidadeDeterminacaoBcIcmsSt modalidadeIcmsST = item.getModalidadeIcmsST();
		BigDecimal valorPercentualIcmsST = item.getValorPercentualIcmsST();
		BigDecimal aliquotaIPIEntrada = item.getAliquotaIPIEntrada();
		
		CstICMS sitTriICMS = null;
		CstICMS sitTribEntradaICMS = null;
		CstSNICMS sitTriSNICMS = null;
		CstSNICMS sitTriSNEntradaICMS = null;
		ModalidadeDeterminacaoBcIcmsSt modalidadeIcmsSTGrupo = null;
		BigDecimal valorIcmsSTGrupo = null;
		BigDecimal aliquotaIcmsInterna = null;
		BigDecimal aliquotaFcp = null;
		BigDecimal aliquotaReducaoIcmsNfceSat = null;
		CstSNICMS tributacaoSN = null;
		String tributacaoEspecial = null;
		BigDecimal ipiEntrada = null;
		CstIPI sitTriIPI = null;
		ModoCalculoIPI modoCalculoIPI = null;
		BigDecimal ipi = null;
		TipoProduto tipoProduto = null;
		IPPT ippt = null;
		IAT iat = null;
		String tributacao = null;
		ModoCalculoIPI modoCalculoEntradaIPI = null;
		if (grupo != null) {
			tipoProduto = grupo.getTipoProduto();
			ippt = grupo.getIppt();
			iat = grupo.getIat();
			sitTriICMS = grupo.getCstICMS();
			sitTribEntradaICMS = grupo.getSituacaoTributariaEntrada();
			sitTriSNICMS = grupo.getCstSNICMS();
			sitTriSNEntradaICMS = grupo.getSituacaoTributariaSNEntrada();
			modalidadeIcmsSTGrupo = grupo.getModalidadeIcmsST();
			valorIcmsSTGrupo = grupo.getValorIcmsST();
			aliquotaIcmsInterna = grupo.getAliquotaIcmsInterna();
			aliquotaFcp = grupo.getAliquotaFcp();
			aliquotaReducaoIcmsNfceSat = grupo.getAliquotaReducaoIcmsNfceSat();
			tributacao = grupo.getTributacao();
			tributacaoSN = grupo.getTributacaoSN();
			tributacaoEspecial = grupo.getTributacaoEspecial();
			modoCalculoEntradaIPI = grupo.getModoCalculoIPIEntrada();
			ipiEntrada = grupo.getIpiEntrada();

			sitTriIPI = grupo.getSituacaoTributariaIPI();
			modoCalculoIPI = grupo.getModoCalculoIPI();
			ipi = grupo.getIpi();
			
			produto.setCstCofins(grupo.getCstCofins());
			produto.setCstCofinsEntrada(grupo.getCstCofinsEntrada());
			produto.setCstPis(grupo.getCstPis());
			produto.setCstPisEntrada(grupo.getCstPisEntrada());
			produto.setAliquotaCofins(grupo.getAliquotaCofins());
			produto.setAliquotaCofinsEntrada(grupo.getAliquotaCofinsEntrada());
			produto.setAliquotaPis(grupo.getAliquotaPis());
			produto.setAliquotaPisEntrada(grupo.getAliquotaPisEntrada());
			produto.setIdContribuicaoPrevidenciaria(grupo.getIdContribuicaoPrevidenciaria());
			produto.setIdTipoCredito(grupo.getIdTipoCredito());	
			produto.setIdContribuicaoSocialApurada(grupo.getIdContribuicaoSocialApurada());
			produto.setIdReceitaSemContribuicao(grupo.getIdReceitaSemContribuicao());		
			if(PropriedadeRN.getInstance().getPropriedadeBoolean(filialNotaFiscal, 253))
				produto.setIdContribuicaoSocialApurCofins(grupo.getIdContribuicaoSocialApurCofins());
			
			copiarBeneficiosFiscaisDoGrupo(grupo, produto);
		}
		
		sitTriSNICMS = (sitTriSNICMS != null) ? sitTriSNICMS : situacaoTributariaSN;
		modalidadeIcmsSTGrupo = (modalidadeIcmsSTGrupo != null) ? modalidadeIcmsSTGrupo : modalidadeIcmsST;
		valorIcmsSTGrupo = (valorIcmsSTGrupo != null) ? valorIcmsSTGrupo : valorPercentualIcmsST;
		ipiEntrada = (ipiEntrada != null) ? ipiEntrada : aliquotaIPIEntrada;
		
		produto.setSituacaoTributaria(sitTriICMS);
		produto.setSituacaoTributariaSN(sitTriSNICMS);
		produto.setSituacaoTributariaEntrada(sitTribEntradaICMS);
		produto.setSituacaoTributariaSNEntrada(sitTriSNEntradaICMS);
		produto.setModalidadeIcmsST(modalidadeIcmsSTGrupo);
		produto.setValorIcmsST(valorIcmsSTGrupo);
		
		produto.setModoCalculoIPIEntrada(modoCalculoEntradaIPI);
		produto.setIpiEntrada(ipiEntrada);

		produto.setSituacaoTributariaIPI(sitTriIPI);
		produto.setModoCalculoIPI(modoCalculoIPI);
		produto.setIpi(ipi);
		
		produto.setTributacao(!Util.stringNullOrEmpty(tributacao) ? tributacao
				: sitTriICMS != null ? sitTriICMS.getTributacaoProduto().getId() : null);
		produto.setTributacaoSN(tributacaoSN);
		produto.setAliquotaIcmsInterna(aliquotaIcmsInterna);
		produto.setAliquotaFcp(aliquotaFcp);
		
		produto.setAliquotaReducaoIcmsNfceSat(aliquotaReducaoIcmsNfceSat);
		produto.setTributacaoEspecial(tributacaoEspecial);
		produto.setIat(iat != null ? iat : IAT.TRUNCAMENTO);
		produto.setTipoProduto(tipoProduto != null ? tipoProduto : TipoProduto.MERCADORIA_PARA_REVENDA);
		produto.setIppt(ippt != null ? ippt : IPPT.MERCADORIA_MANUFATURADA_POR_TERCEIROS);
	}

	private void copiarBeneficiosFiscaisDoGrupo(HierarquiaGrupoProduto grupo, Produto produto) {
		produto.setTributacaoEspecialNfceSat(grupo.getTributacaoEspecialNfceSat());
		produto.setIdBeneficioFiscalNf(grupo.getIdBeneficioFiscalNf());
		produto.setIdBeneficioFiscalOperacao(grupo.getIdBeneficioFiscalOperacao());
		produto.setIdBeneficioFiscalPresu(grupo.getIdBeneficioFiscalPresu());
		produto.setIdBeneficioFiscalNfPresu(grupo.getIdBeneficioFiscalNfPresu());
		produto.setMotivoDesoneracaoIcms(grupo.getMotivoDesoneracaoIcms());
		produto.setMotivoDesoneracaoNf(grupo.getMotivoDesoneracaoNf());
		produto.setPercentualReducaoICMS(grupo.getPercentualReducaoICMS());
		produto.setPossuiAliquotaCombatePobreza(grupo.isPossuiAliquotaCombatePobreza());
		produto.setAliquotaIcmsNf(grupo.getAliquotaIcmsNf());
		produto.setAliquotaFcpNf(grupo.getAliquotaFcpNf());
		produto.setAliquotaIcmsPresu(grupo.getAliquotaIcmsPresu());
		produto.setAliquotaIcmsNfPresu(grupo.getAliquotaIcmsNfPresu());		
	}

}
