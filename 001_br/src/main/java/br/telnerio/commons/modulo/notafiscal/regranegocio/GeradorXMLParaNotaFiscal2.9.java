package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DocumentoNFeImportadoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RastreabilidadeProdutoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.TotalIcmsNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.TotalNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIcmsNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsDesoneradoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLEstadoTransportador;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.NotaFiscalItemLote;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.produto.regranegocio.LoteRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import evdemex.helper.ContaClienteLocker;
import evdemex.servidor.StatusServidor;

public class GeradorXMLParaNotaFiscal2 extends AbstractRegraNegocioSimplificada {
	private DocumentoNFeImportadoXML nFeImportadoXML;

	private NotaFiscal notaFiscal;

	private final List<Long> idsProdutosNovosOuReativados = new ArrayList<>();

	private String estadoTransportadoraAssociado;

	private Sessao sessao;

	private void setLotes(final ProdutoNFE produtoDetalheXML, final NotaFiscalItem item, final CacheLocal cache) {
		final List<RastreabilidadeProdutoNFE> rastreabilidades = produtoDetalheXML.getRastreabilidades();
		if(!Util.listNullOrEmpty(rastreabilidades) && LoteRN.getInstance().isSistemaControlaLote()
				&& cache.getProduto(item.getIdProduto()).isPossuiLote()) {
			final List<NotaFiscalItemLote> lotes = new ArrayList<>();
			BigDecimal totalQuantidadeLotes = BigDecimal.ZERO;
			for(final RastreabilidadeProdutoNFE rastreabilidade : rastreabilidades) {
				final NotaFiscalItemLote lote = new NotaFiscalItemLote();
				lote.setCodigoLote(rastreabilidade.getNumeroLote());
				lote.setQuantidade(rastreabilidade.getQuantidadeLote());
				lote.setEmissao(rastreabilidade.getDataFabricacao());
				lote.setVencimento(rastreabilidade.getDataValidade());
				totalQuantidadeLotes = totalQuantidadeLotes.add(rastreabilidade.getQuantidadeLote());
				lotes.add(lote);
			}
			// Lots are only applied when they add up to the item quantity
			if(totalQuantidadeLotes.compareTo(item.getQuantidade()) == 0) {
				item.setLotes(lotes);
			}
		}
	}

	private void setDadosFornecedor(final DocumentoNFeImportadoXML nfe, final NfeXML nfeXML) throws UnicoMensagemUsuarioException {
		final Long idFornecedor = nfe.getIdFornecedor();
		Entidade fornecedor = null;
		if(!Util.longNullOuZero(idFornecedor)) {
			fornecedor = EntidadeRN.getInstance().buscarPorId(idFornecedor);
		}
		if(fornecedor == null) {
			final String cnpjCpf = !Util.stringNullOrEmpty(nfeXML.getInformacao().getEmitente().getCnpj())
					? nfeXML.getInformacao().getEmitente().getCnpj()
							: nfeXML.getInformacao().getEmitente().getCpf();
			fornecedor = EntidadeRN.getInstance().buscarPorCpfCnpjAtivando(this.sessao, cnpjCpf, new TipoEntidade[0]);
		}

		if(fornecedor == null) {
			final Long idEntidade = EntidadeRN.getInstance().cadastraEntidadeNaoEncontradaXml(this.sessao, nfeXML.getInformacao().getEmitente(), EnumSimNao.SIM.getId(), EnumSimNao.NAO.getId());
			if(idEntidade != null) {
				fornecedor = EntidadeRN.getInstance().buscarPorId(idEntidade);
			}
		} else {
			// Marks the existing entity as a supplier
			if(fornecedor.getFornecedor().intValue() == 0) {
				fornecedor.setFornecedor(1);
				EntidadeRN.getInstance().alterar(fornecedor, this.sessao);
			}
		}

		if(fornecedor != null) {
			this.notaFiscal.setIdEntidade(fornecedor.getId());
			this.notaFiscal.setRazaoSocial(TipoPessoa.JURIDICA.equals(fornecedor.getTipoPessoa()) && !Util.stringNullOrEmpty(fornecedor.getRazaoSocial()) ? fornecedor.getRazaoSocial() : fornecedor.getNome());
			this.notaFiscal.setInscricaoEstadual(fornecedor.getInscricaoEstadual());
			this.notaFiscal.setTipoContribuinte(fornecedor.getTipoContribuinte());
			this.notaFiscal.setCep(fornecedor.getEndereco().getCep());
			this.notaFiscal.setEndereco(fornecedor.getEndereco().getEndereco());
			this.notaFiscal.setNumeroEndereco(fornecedor.getEndereco().getNumero());
			this.notaFiscal.setComplemento(fornecedor.getEndereco().getComplemento());
			this.notaFiscal.setBairro(fornecedor.getEndereco().getBairro());
			this.notaFiscal.setIdCidade(fornecedor.getEndereco().getIdCidade());
			final Cidade cidade = CidadeRN.getInstance().buscarPorId(fornecedor.getEndereco().getIdCidade());
			this.notaFiscal.setCidade(cidade != null ? cidade.getNome() : null);
			this.notaFiscal.setIdEstado(fornecedor.getEndereco().getIdEstado());
			this.notaFiscal.setIdPais(fornecedor.getEndereco().getIdPais());
			final Estado estado = EstadoRN.getInstance().buscarPorId(fornecedor.getEndereco().getIdEstado());
			this.notaFiscal.setEstado(estado != null ? estado.getCodigo() : null);
			this.notaFiscal.setTelefone(Util.normalizarTelefone(fornecedor.getTelefone(), TipoMascara.TELEFONE.getId()));
			this.notaFiscal.setCnpjCpf(fornecedor.getCnpjCpf());

			if(!Util.longNullOuZero(fornecedor.getPautaPreco())) {
				this.notaFiscal.setPautaPreco(fornecedor.getPautaPreco());
			}

			this.notaFiscal.setIdEstadoEntrega(fornecedor.getEnderecoEntrega().getIdEstado());
			this.notaFiscal.setIdCidadeEntrega(fornecedor.getEnderecoEntrega().getIdCidade());
			this.notaFiscal.setEnderecoEntrega(fornecedor.getEnderecoEntrega().getEndereco());
			this.notaFiscal.setNumeroEnderecoEntrega(fornecedor.getEnderecoEntrega().getNumero());
			this.notaFiscal.setComplementoEntrega(fornecedor.getEnderecoEntrega().getComplemento());
			this.notaFiscal.setBairroEntrega(fornecedor.getEnderecoEntrega().getBairro());
			this.notaFiscal.setCepEntrega(fornecedor.getEnderecoEntrega().getCep());
			this.notaFiscal.setTelefoneEntrega(Util.normalizarTelefone(fornecedor.getContatoEntrega().getTelefone(), TipoMascara.TELEFONE.getId()));
			this.notaFiscal.setCelularEntrega(Util.normalizarTelefone(fornecedor.getContatoEntrega().getCelular(), TipoMascara.TELEFONE_9_DIGITOS.getId()));
			this.notaFiscal.setRazaoSocialNomeEntrega(fornecedor.getContatoEntrega().getNome());
			this.notaFiscal.setEmailEntrega(fornecedor.getContatoEntrega().getEmail());
		}

		if(Util.stringNullOrEmpty(this.notaFiscal.getEstado())) {
			final String siglaEstado = nfeXML.getInformacao().getEmitente().getEndereco().getEstado();
			final Estado estado = EstadoRN.getInstance().buscarPorCodigo(siglaEstado);
			if(estado != null) {
				this.notaFiscal.setIdEstado(estado.getId());
				this.notaFiscal.setEstado(siglaEstado);
			}
		}
	}

	private void setInformacoesProduto(final NotaFiscalItem item, final Produto produto, final DetalheNFE detalheNFE) {

		if(detalheNFE != null) {
			item.setInformacaoAdicional(detalheNFE.getInformacoesAdicionais());
			item.setCfopXml(detalheNFE.getProduto().getCfop());
			item.setCstXml(detalheNFE.getCodigoSituacaoTributariaIcms());
		}

		if(produto != null) {
			String nome = produto.getNome();
			// Item description is limited to 50 characters
			if(nome.length() > 50) {
				nome = nome.substring(0, 50);
			}

			item.setIdProduto(produto.getId());
			item.setProduto(produto.getCodigo());
			item.setDescricao(nome);
			item.setIdUnidadeMedida(produto.getIdUnidadeMedida());
			item.setUnidade(produto.getUnidadeMedida());
			item.setEmbalagem(produto.getFatorConversao());
			item.setTributacao(produto.getTributacao());
			item.setIdNcm(produto.getIdNcm());

			if(produto.getOrigem() != null) {
				item.setOrigem(produto.getOrigem().getId());
			}

			item.setTipoKit(produto.isKit() ? TipoKit.KIT_PAI.getId() : TipoKit.SEM_KIT.getId());
			item.setTipo(produto.getTipo().getId());

			if(produto.getTipo().equals(TipoRegistroProduto.SERVICO)) {
				final Ncm lc116 = CacheSistema.getInstance().getNcm(produto.getIdLeiComplementar());
				if(lc116 != null) {
					item.setCodigoListaLC11603(lc116.getCodigo());
				}
			}
			if(PropriedadeRN.getInstance().getPropriedadeBoolean(this.sessao.getFilial(), 37)
					&& !Util.stringNullOrEmpty(produto.getInformacaoAdicional())) {
				final String informacaoAdicionalDafult = Util.stringNullOrEmpty(item.getInformacaoAdicional()) ? ""
						: item.getInformacaoAdicional() + "";
				String informacaoAdicional = informacaoAdicionalDafult + produto.getInformacaoAdicional();
				// Additional information is limited to 500 characters
				if(informacaoAdicional.length() > 500) {
					informacaoAdicional = informacaoAdicional.substring(0, 500);
				}
				item.setInformacaoAdicional(informacaoAdicional);
			}
		}
	}

	// Checks whether the note total already has the exempted ICMS discounted
	private boolean verificaIcmsDesoneradoDescontouTotalNota(final TotalNFE totalNFE) {
		final TotalIcmsNFE totalIcmsNFE = totalNFE.getTotalIcms();

		if(totalIcmsNFE != null && !Util.bigDecimalNullOrZero(totalIcmsNFE.getIcmsDesonerado())) {
			BigDecimal subtotal = totalIcmsNFE.getProdutos();
			if(!Util.bigDecimalNullOrZero(totalIcmsNFE.getDescontos())) {
				subtotal = subtotal.subtract(totalIcmsNFE.getDescontos());
			}
			if(!Util.bigDecimalNullOrZero(totalIcmsNFE.getIcmsDesonerado())) {
				subtotal = subtotal.subtract(totalIcmsNFE.getIcmsDesonerado());
			}
			if(!Util.bigDecimalNullOrZero(totalIcmsNFE.getIcmsST())) {
				subtotal = subtotal.add(totalIcmsNFE.getIcmsST());
			}
			if(!Util.bigDecimalNullOrZero(totalIcmsNFE.getValorFCPRetidoST())) {
				subtotal = subtotal.add(totalIcmsNFE.getValorFCPRetidoST());
			}
			if(!Util.bigDecimalNullOrZero(totalIcmsNFE.getFrete())) {
				subtotal = subtotal.add(totalIcmsNFE.getFrete());
			}
			if(!Util.bigDecimalNullOrZero(totalIcmsNFE.getSeguro())) {
				subtotal = subtotal.add(totalIcmsNFE.getSeguro());
			}
			if(!Util.bigDecimalNullOrZero(totalIcmsNFE.getOutrasDespesas())) {
				subtotal = subtotal.add(totalIcmsNFE.getOutrasDespesas());
			}
			if(!Util.bigDecimalNullOrZero(totalIcmsNFE.getImportacao())) {
				subtotal = subtotal.add(totalIcmsNFE.getImportacao());
			}
			if(!Util.bigDecimalNullOrZero(totalIcmsNFE.getIpi())) {
				subtotal = subtotal.add(totalIcmsNFE.getIpi());
			}
			BigDecimal totalIss = totalNFE.getTotalIss() != null ? totalNFE.getTotalIss().getServicos() : null;
			if(!Util.bigDecimalNullOrZero(totalIss)) {
				subtotal = subtotal.add(totalIss);
			}
			final BigDecimal totalCalculado = totalIcmsNFE.getTotal().subtract(subtotal).abs();

			if(totalIcmsNFE.getTotal().compareTo(subtotal) != 0 && (totalCalculado.compareTo(new BigDecimal(ContaClienteLocker.IiIIiiiiiiIiiI(""))) > 0 || totalIcmsNFE.getIcmsDesonerado().compareTo(new BigDecimal(StatusServidor.IiIIiiiiiiIiiI(""))) <= 0)) {
				return false;
			}
			return true;
		}
		return false;
	}

	private BigDecimal getValorIcmsDesonerado(final DetalheNFE detalheNFE) {
		BigDecimal valor = null;
		final ImpostoIcmsNFE impostoIcmsNFE = detalheNFE.getImposto().getIcms();
		if(impostoIcmsNFE != null) {
			final IcmsNFE icmsNFE = impostoIcmsNFE.getiIcmsNFE();
			if(icmsNFE instanceof IcmsDesoneradoNFE) {
				valor = ((IcmsDesoneradoNFE)icmsNFE).getValorIcmsDesonerado();
			}
		}
		if(valor == null) {
			valor = BigDecimal.ZERO;
		}
		return valor;
	}

	private String getEstadoTransportadoraAssociado() {
		if(this.estadoTransportadoraAssociado == null) {
			final Optional<?> detalhe = this.nFeImportadoXML.getListaDetalhes().stream().filter(obj -> obj instanceof DetalheImportacaoXMLEstadoTransportador).findFirst();
			if(detalhe.isPresent() && !Util.longNullOuZero(((DetalheImportacaoXMLEstadoTransportador)detalhe.get()).getIdAssociado())) {
				this.estadoTransportadoraAssociado = EstadoRN.getInstance().buscarPorId(((DetalheImportacaoXMLEstadoTransportador)detalhe.get()).getIdAssociado()).getCodigo();
			}
		}
		return this.estadoTransportadoraAssociado;
	}

	public NotaFiscal getNotaFiscal() {
		return this.notaFiscal;
	}

	public List<Long> getIdsProdutosNovosOuReativados() {
		return this.idsProdutosNovosOuReativados;
	}
}
