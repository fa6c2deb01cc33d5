package br.telnerio.commons.modulo.notafiscal.regranegocio;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DocumentoNFeImportadoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ItemImportadoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.StatusDetalheItemImportacaoXML;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLCfop;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLEanEmbalagem;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.ProdutoFornecedor;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoDetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.enuns.TipoDetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoFiltroRegraFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.RegraFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.NaturezaOperacaoCfopXmlCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoFornecedorRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import java.util.Optional;

import evlarix.impressao.ImpressaoPedidoEvlarix;

/**
 * Validator of the XML of incoming invoices: checks on the issuer, the recipient and the
 * duplicate invoice, and the lookup of fiscal operation (CFOP) and unit of measure for the items.
 */
public class ValidadorXMLEntrada2 extends AbstractRegraNegocioSimplificada {

	private Entidade fornecedor;
	private String estadoFornecedor;
	private Long idFornecedor;
	private String chaveAcesso;
	private boolean controlarPorUsuario;
	private boolean forcarBuscaCFOPAtualizada;
	private Filial filialNotaFiscal;
	private DocumentoNFeImportadoXML nfeImportadoAnteriormente;

	private void verificarEmitente(NfeXML xml, Filial filial) throws UnicoMensagemUsuarioException {
		String cnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(xml.getInformacao().getEmitente().getCnpj());
		if (!cnpj.equals(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(filial.getCnpj()))) {
			/* 613: código da propriedade da filial consultada */
			if (!PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 613)) {
				throw new UnicoMensagemUsuarioException(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("") + CPFCNPJ.formataCpfCnpj(cnpj) + ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
			}
		}
	}

	private void verificarDuplicidadeNFe(NfeXML xml, Filial filial)	throws UnicoMensagemUsuarioException {
		/* chave de acesso */
		chaveAcesso = xml.getInformacao().getChaveSemPrefixo();
		if (Util.stringNullOrEmpty(chaveAcesso)) {
			throw new UnicoMensagemUsuarioException(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
		}
		/* verificação de duplicidade do arquivo pela chave */
		Long idFilial = filial.getId();
		NotaFiscal notaFiscalDuplicada = NotaFiscalRN.getInstance().buscarPorChaveNFe(chaveAcesso);
		if (notaFiscalDuplicada != null && notaFiscalDuplicada.getIdFilial().equals(idFilial)) {
			/* nota duplicada */
			throw new UnicoMensagemUsuarioException(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("") + notaFiscalDuplicada.getNumeroNotaFiscal());
		}
	}

	private void verificarDestinatario(NfeXML xml, Filial filialDestino) throws UnicoMensagemUsuarioException {
		String cnpjCpf = xml.getInformacao().getDestinatario().getCnpj();
		if (cnpjCpf == null) {
			cnpjCpf = xml.getInformacao().getDestinatario().getCpf();
		}
		String cnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(filialDestino.getCnpj());
		if (!Util.stringNullOrEmpty(cnpjCpf) && cnpjCpf.equalsIgnoreCase(cnpj))
			return;
		if (LicencaManager.getInstance().isEnterprise()) {
			String cnpjEmitente = xml.getInformacao().getEmitente().getCnpj();
			if (cnpjEmitente == null) {
				cnpjEmitente = xml.getInformacao().getEmitente().getCpf();
			}
			boolean isFilial = false;
			for (Filial filial : FilialRN.getInstance().getFiliais()) {
				if (!Util.stringNullOrEmpty(cnpjEmitente) && !cnpjEmitente.equalsIgnoreCase(filial.getCnpj())) {
					continue;
				}
				isFilial = true;
			}
			if (!isFilial) {
				if (!PropriedadeRN.getInstance().getPropriedadeBoolean(filialDestino, 613)) {
					throw new UnicoMensagemUsuarioException(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
				}
			}
		} else {
			if (!PropriedadeRN.getInstance().getPropriedadeBoolean(filialDestino, 613)) {
				throw new UnicoMensagemUsuarioException(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
			}
		}
	}

	private void adicionarDadosNaturezaOperacao(ItemImportadoXML item, String prefixoCfop, DetalheNFE detalhe, Sessao sessao, String codigoProduto) throws UnicoMensagemUsuarioException {
		if (!usarOperacaoFiscal()) {
			String cfop = detalhe.getProduto().getCfop();
			String codigo = prefixoCfop + cfop.substring(1);
			DetalheImportacaoXMLCfop detalheCfop = new DetalheImportacaoXMLCfop();
			detalheCfop.setConteudoArquivo(cfop);
			detalheCfop.setPrefixoCodigo(prefixoCfop);
			NaturezaOperacao naturezaOperacao = null;
			if (nfeImportadoAnteriormente != null && !forcarBuscaCFOPAtualizada) {
				naturezaOperacao = buscaCfopImportadaAnteriormente(item);
			}
			if (naturezaOperacao == null) {
				Long idCfop = buscarCfopRegraFiscal(item, cfop);
				/* 809: código da propriedade da filial consultada */
				if (Util.longNullOuZero(idCfop) && !Util.longNullOuZero(idFornecedor) && PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 809)) {
					ProdutoFornecedor produtoFornecedor = ProdutoFornecedorRN.getInstance().buscarPorReferenciaFornecedorCliente(codigoProduto, idFornecedor);
					if (produtoFornecedor != null) {
						idCfop = produtoFornecedor.getIdCfop();
					}
				}
				if (Util.longNullOuZero(idCfop)) {
					idCfop = NaturezaOperacaoCfopXmlCommonRN.getInstance().buscarIdCfopPorCodigoCfop(cfop, sessao.getIdFilial());
				}
				if (!Util.longNullOuZero(idCfop)) {
					naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarPorId(idCfop);
				}
				if (naturezaOperacao == null || !naturezaOperacao.getCodigo().startsWith(prefixoCfop)) {
					naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarPorCodigo(codigo);
				}
				if (naturezaOperacao == null && !controlarPorUsuario) {
					naturezaOperacao = buscaCfopImportadaAnteriormente(item);
				}
			}
			if (naturezaOperacao == null) {
				/* se o cfop não existir, prepara um cadastro novo */
				detalheCfop.setTipo(TipoDetalheImportacaoXML.CADASTRO_NAO_ENCONTRADO);
				detalheCfop.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.SEM_ACAO);
				detalheCfop.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
				NaturezaOperacao novaOperacao = new NaturezaOperacao();
				novaOperacao.setCodigo(codigo);
				novaOperacao.setConsideravenda(true);
				novaOperacao.setConsideracustomedio(true);
				novaOperacao.setConsiderarProduto(true);
				novaOperacao.setIntegracao(TipoIntegracaoFinanceiro.PAGAR);
				novaOperacao.setFinalidadeEmissaoNfe(FinalidadeEmissaoNfeCFOP.NORMAL);
				detalheCfop.setCfopNova(novaOperacao);
			} else {
				/* associa ao cfop existente */
				detalheCfop.setTipo(TipoDetalheImportacaoXML.CADASTRO_ASSOCIADO);
				detalheCfop.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.ASSOCIAR);
				detalheCfop.setIdAssociado(naturezaOperacao.getId());
				detalheCfop.setObservacao(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("") + naturezaOperacao.getCodigo());
				detalheCfop.setStatus(StatusDetalheItemImportacaoXML.OK);
			}
			atualizaDetalheImportadoAnteriormente(item, detalheCfop);
			item.addDetalhe(detalheCfop);
		}
	}

	public Long buscarCfopRegraFiscal(ItemImportadoXML item, String cfop) {
		Long idCfop = null;
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.REGRA_FISCAL)) {
			DetalheImportacaoXMLCfop detalheCfop = getDetalheCfopPorItem(item);
			RegraFiscal regraFiscal = RegraFiscalRN.getInstance().buscarRegra(TipoFiltroRegraFiscal.CFOP, this.filialNotaFiscal, getProdutoPorItem(item), this.fornecedor, TipoNotaFiscal.ENTRADA, this.estadoFornecedor, null, 11, null, (!Util.stringNullOrEmpty(cfop)) ? cfop : ((detalheCfop != null) ? detalheCfop.getConteudoArquivo() : null), getCodigoSituacaoTributariaXml(item));
			if (regraFiscal != null) {
				idCfop = regraFiscal.getIdNaturezaOperacaoAplicacao();
			}
		}
		return idCfop;
	}

	private String getCodigoSituacaoTributariaXml(ItemImportadoXML item) {
		if (item.getSituacaoTributariaSN() != null) {
			return item.getSituacaoTributariaSN().getId();
		}
		if (item.getSituacaoTributaria() != null) {
			return item.getSituacaoTributaria().getId();
		}
		return null;
	}

	private NaturezaOperacao buscaCfopImportadaAnteriormente(ItemImportadoXML item) {
		NaturezaOperacao naturezaOperacao = null;
		if (nfeImportadoAnteriormente != null) {
			Optional<ItemImportadoXML> itemAnterior = nfeImportadoAnteriormente.getListaItens()
					.stream()
					.filter(itemXml -> itemXml.getId().equals(item.getId()))
					.findFirst();
			if (itemAnterior.isPresent()) {
				Optional<?> detalheAnterior = itemAnterior.get()
						.getListaDetalhes()
						.stream()
						.filter(d -> d instanceof DetalheImportacaoXMLCfop)
						.findFirst();
				if (detalheAnterior.isPresent()) {
					DetalheImportacaoXMLCfop detalheCfopAnterior = (DetalheImportacaoXMLCfop) detalheAnterior.get();
					Long idNaturezaOp = detalheCfopAnterior.getIdAssociado();
					if (!Util.longNullOuZero(idNaturezaOp)) {
						naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarPorId(detalheCfopAnterior.getIdAssociado());
					}
				}
			}
		}
		return naturezaOperacao;
	}

	private Unidademedida buscaUnidadeMedidaImportadaAnteriormente(ItemImportadoXML item) {
		Unidademedida unidadeMedida = null;
		if (nfeImportadoAnteriormente != null) {
			Optional<ItemImportadoXML> itemAnterior = nfeImportadoAnteriormente.getListaItens()
					.stream()
					.filter(itemXml -> itemXml.getId().equals(item.getId()))
					.findFirst();
			if (itemAnterior.isPresent()) {
				Optional<?> detalheAnterior = itemAnterior.get().getListaDetalhes()
						.stream()
						.filter(d -> d instanceof DetalheImportacaoXMLEanEmbalagem)
						.findFirst();

				if (detalheAnterior.isPresent()) {
					DetalheImportacaoXMLEanEmbalagem detalhe = (DetalheImportacaoXMLEanEmbalagem) detalheAnterior.get();
					if (detalhe.getUnidadeMedidaEscolhida() != null) {
						unidadeMedida = detalhe.getUnidadeMedidaEscolhida();
					}
				}
			}
		}
		return unidadeMedida;
	}

	private Unidademedida verificarUnidadeMedidaXML(ItemImportadoXML item, String unidadeXml, Long idProduto) throws UnicoMensagemUsuarioException {
		ProdutoFornecedor produtoFornecedor = null;
		if (!Util.longNullOuZero(idFornecedor) && !Util.longNullOuZero(idProduto)) {
			produtoFornecedor = ProdutoFornecedorRN.getInstance().buscaPorProdutoFornecedorUnidadeXml(idProduto, idFornecedor, unidadeXml);
		}
		Long idUnidadeMedida = null;
		if (produtoFornecedor != null) {
			idUnidadeMedida = produtoFornecedor.getIdUnidadeMedida();
		}
		Unidademedida unidadeMedida = null;
		if (controlarPorUsuario && nfeImportadoAnteriormente != null) {
			unidadeMedida = buscaUnidadeMedidaImportadaAnteriormente(item);
		}
		if (unidadeMedida == null) {
			if (!Util.longNullOuZero(idUnidadeMedida)) {
				unidadeMedida = UnidademedidaRN.getInstance().buscarPorId(idUnidadeMedida);
			} else {
				unidadeMedida = UnidademedidaRN.getInstance().buscarPorCodigo(unidadeXml);
			}
		}
		if (unidadeMedida == null && !controlarPorUsuario) {
			unidadeMedida = buscaUnidadeMedidaImportadaAnteriormente(item);
		}
		return unidadeMedida;
	}

}
