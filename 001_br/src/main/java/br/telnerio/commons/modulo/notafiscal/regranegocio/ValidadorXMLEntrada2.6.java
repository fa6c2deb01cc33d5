package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DocumentoNFeImportadoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EmitenteNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ItemImportadoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.StatusDetalheItemImportacaoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.StatusItemImportacaoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.TransportadoraNFE;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLCfop;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLEanEmbalagem;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLEstadoTransportador;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLNumeroSerie;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLProduto;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLTransportador;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLVariacao;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoDetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.enuns.TipoDetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Optional;

import evlarix.impressao.ImpressaoPedidoEvlarix;

public class ValidadorXMLEntrada2 extends AbstractRegraNegocioSimplificada {

    private Entidade fornecedor;
	private String estadoFornecedor;
	private Long idFornecedor;
	private EmitenteNFE emitente;
	private String chaveAcesso;
	private Filial filialNotaFiscal;
	private DocumentoNFeImportadoXML nfeImportadoXml;

	private void verificarTransportadora(DocumentoNFeImportadoXML documentoNFeImportadoXML, NfeXML nfeXml) {
		TransportadoraNFE transportadoraNF = nfeXml.getInformacao().getInformacaoTransporte().getTransportadora();
		TipoFrete tipoFrete = nfeXml.getInformacao().getInformacaoTransporte().getTipoFrete();

		if (TipoFrete.SEMFRETE.equals(tipoFrete) || transportadoraNF == null) {
			return;
		}

		final String cnpj = transportadoraNF.getCnpj() == null ? transportadoraNF.getCpf() : transportadoraNF.getCnpj();
		final String estado = transportadoraNF.getEstado();

		if (cnpj == null || Util.stringNullOrEmpty(transportadoraNF.getNome())) {
			return;
		}

		final DetalheImportacaoXMLTransportador detalheTransportador = new DetalheImportacaoXMLTransportador();
		detalheTransportador.setConteudoArquivo(
				cnpj + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("") + transportadoraNF.getNome());
		detalheTransportador.setStatus(StatusDetalheItemImportacaoXML.OK);

		Entidade transportadora = EntidadeRN.getInstance().buscarPorCpfCnpj(cnpj,
				new TipoEntidade[] { TipoEntidade.TRANSPORTADORA });

		if (transportadora == null) {
			detalheTransportador.setTipo(TipoDetalheImportacaoXML.CADASTRO_NAO_ENCONTRADO);
			detalheTransportador.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.CADASTRAR);
			detalheTransportador.setObservacao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
		} else if (transportadora.isInativo()) {
			detalheTransportador.setTipo(TipoDetalheImportacaoXML.CADASTRO_INATIVO);
			detalheTransportador.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.ATIVAR);
		} else {
			documentoNFeImportadoXML.setIdTransportador(transportadora.getId());
			documentoNFeImportadoXML.setUfTransportador(estado);

			detalheTransportador.setTipo(TipoDetalheImportacaoXML.CADASTRO_ASSOCIADO);
			detalheTransportador.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.ASSOCIAR);
			detalheTransportador.setObservacao(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("") + transportadora);
		}

		documentoNFeImportadoXML.addDetalhe(detalheTransportador);

		if (Util.stringNullOrEmpty(estado) && (transportadora == null || transportadora.getEndereco() == null
				|| Util.longNullOuZero(transportadora.getEndereco().getIdEstado()))) {
			DetalheImportacaoXMLEstadoTransportador detalhe = new DetalheImportacaoXMLEstadoTransportador();
			detalhe.setTipo(TipoDetalheImportacaoXML.CADASTRO_NAO_ENCONTRADO);
			detalhe.setConteudoArquivo(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
			detalhe.setStatus(StatusDetalheItemImportacaoXML.OK);

			documentoNFeImportadoXML.addDetalhe(detalhe);
		}
	}

	public String getEstadoFornecedor() {
		return estadoFornecedor;
	}

	public Long getIdFornecedor() {
		return idFornecedor;
	}

	public Entidade getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(Entidade fornecedor) {
		this.fornecedor = fornecedor;
	}

	public EmitenteNFE getEmitente() {
		return emitente;
	}

	public String getChaveAcesso() {
		return chaveAcesso;
	}

	public DocumentoNFeImportadoXML getNfeImportadoXml() {
		return nfeImportadoXml;
	}

	public void atualizaDadosItem(ItemImportadoXML itemImportado) {

		if (itemImportado == null || Util.listNullOrEmpty(itemImportado.getListaDetalhes())) {
			return;
		}

		// -1 means no unit of measure was chosen for the package
		int casasDecimaisQuantidade = -1;
		String descricaoEmbalagem = itemImportado.getUnidadeMedidaProduto().toUpperCase()
				+ EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("");

		int casasDecimais = Util.getCasasDecimais(itemImportado.getPrecoUnitarioProduto());

		if (casasDecimais < 2) {
			casasDecimais = 2;
		}

		BigDecimal precoUnitarioEmbalagem = itemImportado.getPrecoUnitarioProduto();

		Produto produto = getProdutoPorItem(itemImportado);
		Optional detalheUnidade = itemImportado.getListaDetalhes().stream()
				.filter(det -> det instanceof DetalheImportacaoXMLEanEmbalagem).findFirst();

		if (detalheUnidade.isPresent()) {
			DetalheImportacaoXMLEanEmbalagem detEmbalagem = (DetalheImportacaoXMLEanEmbalagem) detalheUnidade.get();

			if (detEmbalagem.getUnidadeMedidaEscolhida() != null) {
				BigDecimal fatorConversao = detEmbalagem.getFatorConversao();

				if (Util.bigDecimalNullOrZero(fatorConversao)) {
					fatorConversao = BigDecimal.ONE;
				}

				descricaoEmbalagem = detEmbalagem.getUnidadeMedidaEscolhida().getCodigo()
						+ ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")
						+ Util.bigDecimal2String(detEmbalagem.getFatorConversao(),
								Util.getMascaraQuantidade(detEmbalagem.getUnidadeMedidaEscolhida().getCasasdecimais()))
						+ EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("");

				precoUnitarioEmbalagem = itemImportado.getPrecoUnitarioProduto()
						.divide(fatorConversao, 10, RoundingMode.HALF_EVEN).setScale(
								produto != null ? produto.getCasasDecimais() : 2, RoundingMode.HALF_EVEN);

				casasDecimaisQuantidade = detEmbalagem.getUnidadeMedidaEscolhida().getCasasdecimais();
			}
		}

		if (produto != null) {
			if (!Util.longNullOuZero(produto.getId())) {
				itemImportado
						.setPrecoVenda(ProdutoRN.getInstance().getPrecoBaseCadastroProduto(filialNotaFiscal, produto));
			}

			if (produto.getCasasDecimaisPrecoCusto() > casasDecimais) {
				itemImportado.setCasasDecimaisPreco(produto.getCasasDecimaisPrecoCusto());
			} else {
				itemImportado.setCasasDecimaisPreco(casasDecimais);
			}

			itemImportado.setCasasDecimaisPrecoVenda(produto.getCasasDecimais());
		} else {
			itemImportado.setCasasDecimaisPreco(casasDecimais);
			itemImportado.setCasasDecimaisPrecoVenda(2);
		}

		itemImportado
				.setCasasDecimaisQuantidade(casasDecimaisQuantidade == -1 ? 3 : casasDecimaisQuantidade);
		itemImportado.setEmbalagem(descricaoEmbalagem);
		itemImportado.setPrecoUnitarioEmbalagem(precoUnitarioEmbalagem);
	}

	public Long getIdProdutoPorItem(ItemImportadoXML itemImportado) {
		Long idProduto = null;

		DetalheImportacaoXMLProduto detalheProduto = getDetalheProdutoPorItem(itemImportado);

		if (detalheProduto != null) {
			idProduto = detalheProduto.getIdAssociado();
		}

		return idProduto;
	}

	public long getTotalDeItensPendentes() {
		return getNfeImportadoXml().getListaItens().stream()
				.filter(i -> i.getStatus().equals(StatusItemImportacaoXML.PENDENTE)).count();
	}

	public void atualizaStatusItens() {
		List<ItemImportadoXML> listaItens = getNfeImportadoXml().getListaItens();

		if (!Util.listNullOrEmpty(listaItens)) {
			listaItens.forEach(item -> _lambda$atualizaStatusItens$0(item));
		}
	}

	public StatusItemImportacaoXML getStatusItem(ItemImportadoXML itemImportadoXML) {
		StatusItemImportacaoXML status = null;

		if (!Util.listNullOrEmpty(itemImportadoXML.getListaDetalhes())) {
			status = itemImportadoXML.getListaDetalhes().stream()
					.allMatch(det -> det.getStatus().equals(StatusDetalheItemImportacaoXML.OK)) ? StatusItemImportacaoXML.OK : StatusItemImportacaoXML.PENDENTE;
		}

		return status;
	}

	public Produto getProdutoPorItem(ItemImportadoXML itemImportado) {
		Produto produto = null;
		Produto produtoAux = null;

		DetalheImportacaoXMLProduto detalheProduto = getDetalheProdutoPorItem(itemImportado);

		if (detalheProduto != null) {
			if (detalheProduto.getItemAssociado() != null) {
				DetalheImportacaoXMLProduto detalheProdutoTemp = getDetalheProdutoPorItem(
						detalheProduto.getItemAssociado());

				if (detalheProdutoTemp != null) {
					produto = detalheProdutoTemp.getProdutoNovo();
				}
			} else if (!Util.longNullOuZero(detalheProduto.getIdAssociado())) {
				produtoAux = ProdutoRN.getInstance().buscarPorId(detalheProduto.getIdAssociado());
				produto = produtoAux;
			} else if (detalheProduto.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.CADASTRAR)
					|| detalheProduto.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.CADASTRAR_COM_GRADE)) {
				produto = detalheProduto.getProdutoNovo();
			}
		}

		return produto;
	}

	public DetalheImportacaoXMLCfop getDetalheCfopPorItem(ItemImportadoXML itemImportado) {
		DetalheImportacaoXMLCfop detalheCFOP = null;

		if (itemImportado != null && !Util.listNullOrEmpty(itemImportado.getListaDetalhes())) {
			detalheCFOP = (DetalheImportacaoXMLCfop) itemImportado.getListaDetalhes().stream()
					.filter(det -> det instanceof DetalheImportacaoXMLCfop).findFirst().orElse(null);
		}

		return detalheCFOP;
	}

	public DetalheImportacaoXMLProduto getDetalheProdutoPorItem(ItemImportadoXML itemImportado) {
		DetalheImportacaoXMLProduto detalheProduto = null;
		Optional opDetalheProduto;

		if (itemImportado != null && !Util.listNullOrEmpty(itemImportado.getListaDetalhes())
				&& (opDetalheProduto = itemImportado.getListaDetalhes().stream()
						.filter(det -> det instanceof DetalheImportacaoXMLProduto).findFirst()).isPresent()) {
			detalheProduto = (DetalheImportacaoXMLProduto) opDetalheProduto.get();
		}

		return detalheProduto;
	}

	public DetalheImportacaoXMLEanEmbalagem getDetalheEmbalagemPorItem(ItemImportadoXML itemImportado) {
		DetalheImportacaoXMLEanEmbalagem detalheEmbalagem = null;
		Optional opDetalheEmbalagem;

		if (itemImportado != null && !Util.listNullOrEmpty(itemImportado.getListaDetalhes())
				&& (opDetalheEmbalagem = itemImportado.getListaDetalhes().stream()
						.filter(det -> det instanceof DetalheImportacaoXMLEanEmbalagem).findFirst()).isPresent()) {
			detalheEmbalagem = (DetalheImportacaoXMLEanEmbalagem) opDetalheEmbalagem.get();
		}

		return detalheEmbalagem;
	}

	public Long getIdUnidadeMedidaPorItem(ItemImportadoXML itemImportado) {
		Long idUnidadeMedida = null;

		DetalheImportacaoXMLEanEmbalagem detalheEmbalagem = getDetalheEmbalagemPorItem(itemImportado);

		if (detalheEmbalagem != null && detalheEmbalagem.getUnidadeMedidaEscolhida() != null) {
			idUnidadeMedida = detalheEmbalagem.getUnidadeMedidaEscolhida().getId();
		}

		return idUnidadeMedida;
	}

	public DetalheImportacaoXMLVariacao getDetalheVariacaoPorItem(ItemImportadoXML itemImportado) {
		DetalheImportacaoXMLVariacao detalheVariacao = null;
		Optional opDetalheVariacao;

		if (itemImportado != null && !Util.listNullOrEmpty(itemImportado.getListaDetalhes())
				&& (opDetalheVariacao = itemImportado.getListaDetalhes().stream()
						.filter(det -> det instanceof DetalheImportacaoXMLVariacao).findFirst()).isPresent()) {
			detalheVariacao = (DetalheImportacaoXMLVariacao) opDetalheVariacao.get();
		}

		return detalheVariacao;
	}

	public DetalheImportacaoXMLNumeroSerie getDetalheNumeroSeriePorItem(ItemImportadoXML itemImportado) {
		DetalheImportacaoXMLNumeroSerie detalheNumeroSerie = null;
		Optional opDetalheNumeroSerie;

		if (itemImportado != null && !Util.listNullOrEmpty(itemImportado.getListaDetalhes())
				&& (opDetalheNumeroSerie = itemImportado.getListaDetalhes().stream()
						.filter(det -> det instanceof DetalheImportacaoXMLNumeroSerie).findFirst()).isPresent()) {
			detalheNumeroSerie = (DetalheImportacaoXMLNumeroSerie) opDetalheNumeroSerie.get();
		}

		return detalheNumeroSerie;
	}

}
