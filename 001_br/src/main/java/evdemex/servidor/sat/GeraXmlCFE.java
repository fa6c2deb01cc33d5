/*
 * Builds the XML for a CF-e fiscal coupon from a DocumentoEletronicoRequest and returns it as a
 * string. The constructor takes the operation, branch, layout version and MFE flag from the
 * request, then reads an optional properties file whose values override the developer CNPJ and the
 * emitter CNPJ and state registration. gerar assembles an InformacaoCFE in a fixed order:
 * identification, emitter, recipient, items with their taxes, totals, grouped payments and
 * additional text, and then serializes it with XStreamUtil. Items are built before totals because
 * the totals sum each item's approximate tax value.
 */
package evdemex.servidor.sat;

import br.telnerio.commons.core.SAT.AcrDscSubtotalCFE;
import br.telnerio.commons.core.SAT.CfeXML;
import br.telnerio.commons.core.SAT.CredenciadoraCartaoCFE;
import br.telnerio.commons.core.SAT.DestinatarioCFE;
import br.telnerio.commons.core.SAT.DetalheCFE;
import br.telnerio.commons.core.SAT.DetalheImpostoCofinsCFE;
import br.telnerio.commons.core.SAT.DetalheImpostoPisCFE;
import br.telnerio.commons.core.SAT.EmitenteCFE;
import br.telnerio.commons.core.SAT.EnderecoCFE;
import br.telnerio.commons.core.SAT.Icms00CFE;
import br.telnerio.commons.core.SAT.Icms40CFE;
import br.telnerio.commons.core.SAT.IcmsSn102CFE;
import br.telnerio.commons.core.SAT.IcmsSn900CFE;
import br.telnerio.commons.core.SAT.IdentificacaoCFE;
import br.telnerio.commons.core.SAT.ImpostoCFE;
import br.telnerio.commons.core.SAT.ImpostoCofinsCFE;
import br.telnerio.commons.core.SAT.ImpostoIcmsCFE;
import br.telnerio.commons.core.SAT.ImpostoIssCFE;
import br.telnerio.commons.core.SAT.ImpostoPisCFE;
import br.telnerio.commons.core.SAT.InformacaoAdicionalCFE;
import br.telnerio.commons.core.SAT.InformacaoCFE;
import br.telnerio.commons.core.SAT.MeioPagamentoCFE;
import br.telnerio.commons.core.SAT.ObservacaoFiscoCFE;
import br.telnerio.commons.core.SAT.PagamentoCFE;
import br.telnerio.commons.core.SAT.ProdutoCFE;
import br.telnerio.commons.core.SAT.TotalCFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream.GerarNfseEnvio;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.ModeloMFE;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Gtin;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.IAT;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.nfe.FormaPagamentoNFE;
import br.telnerio.commons.domain.pojo.enuns.sat.VersaoLayoutCFE;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.CadastroProdutoAtributoEcommerceWooCommerce;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.DefineFormaPagamentoNfce;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.commons.modulo.produto.regranegocio.NcmRN;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import evdemex.dto.doceletronico.DocumentoEletronicoRequest;

public class GeraXmlCFE {

	private Operacao operacao;
	private Filial filial;
	private DocumentoEletronicoRequest docE;
	/**
	 * Filled only by carregarProperties; when they stay null, getEmitente falls back to the
	 * branch's own CNPJ and state registration.
	 */
	private String cnpjDesenvolvedor;
	private String cnpjEmitente;
	private String ieEmitente;
	/**
	 * Layout version chosen in the branch's SAT parameters; it decides how the state registration
	 * is padded and whether CEST is sent.
	 */
	private VersaoLayoutCFE versao;
	private boolean isMfe;

	/**
	 * The request's branch must carry a non-null SAT parameter object, since the constructor
	 * dereferences it twice before anything else runs.
	 */
	public GeraXmlCFE(DocumentoEletronicoRequest docE) {
		this.docE = docE;
		this.operacao = docE.getOperacao();
		this.filial = docE.getFilial();
		this.versao = filial.getParametroNfceSat().getVersaoLayoutCfe();
		this.isMfe = filial.getParametroNfceSat().isMfeHabilitado();
		// Runs last so the override fields are set before any getter reads them.
		carregarProperties();
	}

	/**
	 * Each call rebuilds the whole structure from the current request; a PIS or COFINS CST with no
	 * matching branch raises UnicoMensagemUsuarioException here.
	 */
	public String gerar() throws UnicoMensagemUsuarioException {
		CfeXML cfeXml = new CfeXML(getInformacaoCFE());
		return XStreamUtil.toXml(cfeXml, true, CfeXML.class);
	}

	private void carregarProperties() {
		File f;
		// The properties file is optional; if it is absent, no key is read and the emitter values
		// stay null.
		if ((f = new File(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""))).exists()) {
			Properties p = new Properties();
			try (FileInputStream stream = new FileInputStream(f)) {
				p.load(stream);
				this.cnpjDesenvolvedor = (String) p.get(GerarNfseEnvio.IiIIiiiiiiIiiI(""));
				this.cnpjEmitente = (String) p.get(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
				this.ieEmitente = (String) p.get(GerarNfseEnvio.IiIIiiiiiiIiiI(""));
				// Once the file exists, a missing emitter CNPJ or state registration gets a fixed
				// fallback, so getEmitente then never uses the branch data.
				if (Util.stringNullOrEmpty(cnpjEmitente)) {
					this.cnpjEmitente = "11111111111111";
				}
				if (Util.stringNullOrEmpty(ieEmitente)) {
					this.ieEmitente = "111111111111";
				}

			} catch (IOException e) {
				throw new UnicoException(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
						GerarNfseEnvio.IiIIiiiiiiIiiI(""));
			}
		}
		// Runs whether or not the file exists, so identification never receives a null developer
		// CNPJ.
		if (Util.stringNullOrEmpty(cnpjDesenvolvedor)) {
			this.cnpjDesenvolvedor = "";
		}
	}

	/**
	 * Items are built once and the same list is passed to getTotais, so numbering and tax totals
	 * come from one pass.
	 */
	private InformacaoCFE getInformacaoCFE() throws UnicoMensagemUsuarioException {
		IdentificacaoCFE identificacao = getIdentificacao();
		List<DetalheCFE> itens = getItens();

		InformacaoCFE informacaoCfe = new InformacaoCFE();
		informacaoCfe.setVersaoDadosEnt(versao.getDescricao());
		informacaoCfe.setIdentificacaoCFE(identificacao);
		informacaoCfe.setEmitente(getEmitente());
		informacaoCfe.setDestinatario(getDestinatario());
		informacaoCfe.setLocalEntrega(getLocalEntrega());
		informacaoCfe.setItens(itens);
		informacaoCfe.setTotal(getTotais(itens));
		informacaoCfe.setPagamento(getPagamento());
		informacaoCfe.setInformacoesAdicionais(getInformacoesAdicional());
		return informacaoCfe;
	}

	private EnderecoCFE getLocalEntrega() {
		// No delivery address is ever sent; the null value leaves that element unset.
		return null;
	}

	private IdentificacaoCFE getIdentificacao() {
		IdentificacaoCFE identificacao = new IdentificacaoCFE();
		identificacao.setCnpj(cnpjDesenvolvedor);
		identificacao.setAssinaturaAC(filial.getParametroNfceSat().getAssinaturaAC());
		// The register number comes from the operation's PDV, passed through Util.zeroEsquerda
		// with width 3.
		identificacao.setNumeroCaixa(Util.zeroEsquerda(operacao.getPdv(), 3));
		return identificacao;
	}

	private EmitenteCFE getEmitente() {
		EmitenteCFE emitenteCFE = new EmitenteCFE();

		// A non-null override wins; otherwise the branch CNPJ is stripped of its mask characters
		// first.
		if (cnpjEmitente != null)
			emitenteCFE.setCnpj(cnpjEmitente);
		else
			emitenteCFE.setCnpj(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(filial.getCnpj()));

		// For layout V008 the state registration, override or branch, goes through Util.padr with
		// width 14.
		if (versao == VersaoLayoutCFE.V008) {
			if (this.ieEmitente == null)
				emitenteCFE.setInscricaoEstadual(Util.padr(filial.getInscricaoEstadual(), 14));
			else
				emitenteCFE.setInscricaoEstadual(Util.padr(ieEmitente, 14));
		} else {
			// For other versions an override is sent as is; only the branch value gets the
			// model-specific treatment below.
			if (ieEmitente != null)
				emitenteCFE.setInscricaoEstadual(ieEmitente);
			else {
				emitenteCFE.setInscricaoEstadual(filial.getInscricaoEstadual());

				// Only when MFE is enabled and the configured model is one of three listed
				// ModeloMFE constants is the branch registration widened to 12 places with
				// Util.zeroEsquerda.
				boolean isTamca = isMfe && (filial.getParametroNfceSat().getModeloMfe() == ModeloMFE.TANCA
						|| filial.getParametroNfceSat().getModeloMfe() == ModeloMFE.ELGIN
						|| filial.getParametroNfceSat().getModeloMfe() == ModeloMFE.GERTEC);
				if (emitenteCFE.getInscricaoEstadual() != null && isTamca) {
					emitenteCFE.setInscricaoEstadual(Util.zeroEsquerda(emitenteCFE.getInscricaoEstadual(), 12));
				}
			}
		}

		// The municipal registration is set only when present, leaving the element empty
		// otherwise.
		if (!Util.stringNullOrEmpty(filial.getInscricaoMunicipal()))
			emitenteCFE.setInscricaoMunicipal(filial.getInscricaoMunicipal());

		emitenteCFE.setIndicadorRateioDescontoISSQN(true);
		return emitenteCFE;
	}

	private DestinatarioCFE getDestinatario() {
		DestinatarioCFE destinatarioCFE = new DestinatarioCFE();
		// When the operation asks to hide the customer, an empty recipient is returned rather than
		// null.
		if (operacao.isOmitirClienteDocFiscal()) {
			return destinatarioCFE;
		}

		if (!Util.stringNullOrEmpty(operacao.getConsumidorCpfCnpj())) {
			String cpf_cnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(operacao.getConsumidorCpfCnpj());
			// The cleaned document is classified by CPFCNPJ.isCNPJ; anything it rejects is sent as
			// a CPF.
			if (CPFCNPJ.isCNPJ(cpf_cnpj))
				destinatarioCFE.setCnpj(cpf_cnpj);
			else
				destinatarioCFE.setCpf(cpf_cnpj);
		}

		if (!Util.stringNullOrEmpty(operacao.getConsumidorNome())) {
			destinatarioCFE.setNome(operacao.getConsumidorNome());
		}

		return destinatarioCFE;
	}

	/**
	 * Sums the approximate tax of every built item, skipping nulls; for example 1.20 and 0.80 give
	 * 2.00, which is set only when it is above zero.
	 */
	private TotalCFE getTotais(List<DetalheCFE> itens) {
		BigDecimal impTributos = BigDecimal.ZERO;
		for (DetalheCFE detalhe : itens) {
			if (detalhe.getImposto().getValorAproximadoImpostos() != null)
				impTributos = impTributos.add(detalhe.getImposto().getValorAproximadoImpostos());
		}

		TotalCFE totalCfe = new TotalCFE();

		if (impTributos.compareTo(BigDecimal.ZERO) > 0) {
			totalCfe.setValorAproximadoTributos(impTributos);
		}

		AcrDscSubtotalCFE acrDscSubtotalCFE = null;
		// Subtotal discount and rounding are read with compareTo, so the operation must return
		// non-null values for both.
		if (operacao.getDescontoSubtotal().compareTo(BigDecimal.ZERO) > 0) {
			acrDscSubtotalCFE = new AcrDscSubtotalCFE();
			acrDscSubtotalCFE.setDesconto(operacao.getDescontoSubtotal());
		}
		if (operacao.getArredondamento().compareTo(BigDecimal.ZERO) > 0) {
			acrDscSubtotalCFE = new AcrDscSubtotalCFE();
			acrDscSubtotalCFE.setAcrescimo(operacao.getArredondamento());
		}
		totalCfe.setAcrescimoDescontoSubtotal(acrDscSubtotalCFE);

		return totalCfe;
	}

	/**
	 * Free text from the request becomes the complementary information; with no message the
	 * section is null.
	 */
	private InformacaoAdicionalCFE getInformacoesAdicional() {
		if (!Util.stringNullOrEmpty(docE.getMensagem())) {
			InformacaoAdicionalCFE informacaoAdicionalCFE = new InformacaoAdicionalCFE();
			informacaoAdicionalCFE.setInformacoesComplementares(docE.getMensagem());
			return informacaoAdicionalCFE;
		}
		return null;
	}

	/**
	 * Groups payments into one CF-e payment method per key, so several payments of the same kind
	 * become a single entry.
	 */
	private PagamentoCFE getPagamento() {
		Map<String, MeioPagamentoCFE> pagamentos = new HashMap<>();
		for (Pagamento pagamento : operacao.getPagamentos()) {
			// The payment's finalizer code must exist in the request's finalizer map, or the next
			// line fails on a null finalizer.
			Finalizador finalizador = docE.getFinalizadores().get(pagamento.getFinalizador());
			// TEF, POS credit and POS debit payments are all treated as card payments that need an
			// acquirer code.
			boolean credito = (finalizador.getTipoDocumento() == TipoDocumentoFinalizador.TEF
					|| finalizador.getTipoDocumento() == TipoDocumentoFinalizador.POS_CREDITO
					|| finalizador.getTipoDocumento() == TipoDocumentoFinalizador.POS_DEBITO);
			FormaPagamentoNFE formaPagamentoNFE = getFormaPagamento(pagamento, finalizador);
			// The key starts as the form of payment id; card payments append the acquirer id, so
			// two card payments of the same form and acquirer merge while different acquirers stay
			// separate.
			String chave = formaPagamentoNFE.getId();
			String credenciadora = null;

			if (credito) {
				AdministradoraCartao administradoraCartao = AdministradoraCartaoRN.getInstance()
						.getAdministradoraCartao(pagamento.getRede(), pagamento.getNomeRede(),
								pagamento.getCodigoBandeira(), pagamento.getNomeBandeira());

				CredenciadoraCartaoCFE cartaoCFE;
				if (administradoraCartao != null)
					cartaoCFE = administradoraCartao.getCredenciadoraCfe();
				else
					cartaoCFE = null;

				// An unknown administrator, or one with no CF-e acquirer, falls back to OUTROS, so
				// card payments always carry an acquirer.
				if (cartaoCFE == null) {
					cartaoCFE = CredenciadoraCartaoCFE.OUTROS;
				}
				// The acquirer id is widened to three places with Util.zeroEsquerda for the XML,
				// while the raw id is used in the grouping key.
				credenciadora = Util.zeroEsquerda(cartaoCFE.getId(), 3);
				chave = chave + cartaoCFE.getId();
			}

			MeioPagamentoCFE meioPagamentoCFE = pagamentos.get(chave);
			if (meioPagamentoCFE == null) {
				meioPagamentoCFE = new MeioPagamentoCFE();
				meioPagamentoCFE.setCredenciadora(credenciadora);
				meioPagamentoCFE.setFormaPagamentoNFE(formaPagamentoNFE);
				meioPagamentoCFE.setValor(BigDecimal.ZERO);
				pagamentos.put(chave, meioPagamentoCFE);
			}

			// Each entry adds the instalment plus its change; for example a 40.00 instalment with
			// 10.00 change adds 50.00, the amount handed over.
			meioPagamentoCFE.setValor(meioPagamentoCFE.getValor().add(pagamento.getValorParcela().add(pagamento.getTroco())));
		}

		List<MeioPagamentoCFE> meioPagamentoList = new ArrayList<>(pagamentos.values());
		// Sorted by form of payment id only; entries sharing a form but with different acquirers
		// keep the HashMap's iteration order.
		meioPagamentoList.sort((o1, o2) -> o1.getFormaPagamentoNFE().getId().compareTo(o2.getFormaPagamentoNFE().getId()));

		PagamentoCFE pagamentoCFE = new PagamentoCFE();
		pagamentoCFE.setMeiosPagamento(meioPagamentoList);
		return pagamentoCFE;
	}

	private FormaPagamentoNFE getFormaPagamento(Pagamento pagamento, Finalizador finalizador) {
		// Branch property 902 switches between two ways of mapping a finalizer and payment to a
		// form of payment.
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 902)) {
			return new DefineFormaPagamentoNfce(finalizador, pagamento).getIt(false);
		}
		return FinalizadorRN.getInstance().getFormaPagamentoCfe(finalizador, pagamento);
	}

	private List<DetalheCFE> getItens() throws UnicoMensagemUsuarioException {
		// Sorts the operation's own item list in place by counter, so the change is visible to any
		// later caller of getItens on that operation.
		operacao.getItens().sort((o1, o2) -> o1.getContador().compareTo(o2.getContador()));
		List<DetalheCFE> cfeItens = new ArrayList<>(operacao.getItens().size());
		// Counts only emitted items, so numbering stays consecutive; counters 1, 2 (cancelled) and
		// 3 become items 1 and 2.
		int numItemNota = 1;

		itens: for (Item item : operacao.getItens()) {
			if (item.isCancelado())
				continue;
			// Kit parent lines are skipped so only their components appear on the coupon.
			if (item.getKit() == TipoKit.KIT_PAI)
				continue itens;
			// The item's product code must be present in the request's product map; a missing
			// entry fails on the following product accessors.
			Produto produto = docE.getProdutos().get(item.getProduto());

			BigDecimal descIt = getDescontosItem(item);
			BigDecimal acrIt = getAcrescimoItem(item);
			BigDecimal valorUnitBruto = getPrecoUnitario(item.getPrecoUnitario());
			BigDecimal quantItem = getQuantidade(item.getQuantidade());
			String unidade = Util.removerAcentos(item.getUnidadeMedida());
			String obsItem = item.getDescricaoAdicional() != null ? item.getDescricaoAdicional().trim() : "";
			// The ECF name is preferred; the full product name is used only when it is empty.
			String descricaoItem = Util.stringNullOrEmpty(produto.getNomeEcf()) ? produto.getNome()
					: produto.getNomeEcf();
			String ncm = Util.apenasNumeros(produto.getNcm());
			// Service products replace the NCM digits with a fixed value from the helper.
			if (produto.getTipo() == TipoRegistroProduto.SERVICO) {
				ncm = CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("");
			}

			ProdutoCFE produtoCFE = new ProdutoCFE();
			produtoCFE.setCodigo(item.getSinonimo());
			produtoCFE.setDescricao(descricaoItem);
			produtoCFE.setNcm(ncm);
			produtoCFE.setUnidadeMedida(unidade);
			produtoCFE.setPreco(valorUnitBruto);
			produtoCFE.setQuantidade(quantItem);
			produtoCFE.setCfop(item.getCfop());
			produtoCFE.setTruncar(item.getIat() == IAT.TRUNCAMENTO);

			ObservacaoFiscoCFE obs = getObservacaoFisco(produto);
			produtoCFE.setObs(obs);

			// CEST is sent only for layout V008 and only when the product has one.
			if (versao == VersaoLayoutCFE.V008) {
				if (!Util.stringNullOrEmpty(produto.getCest())) {
					produtoCFE.setCest(produto.getCest());
				}
			}
			if (descIt.compareTo(BigDecimal.ZERO) > 0) {
				produtoCFE.setDesconto(descIt);
			}
			if (acrIt.compareTo(BigDecimal.ZERO) > 0) {
				produtoCFE.setValorDespesaAcessorios(acrIt);
			}

			// When a valid GTIN is found, on the product first and then on the item's sinonimo,
			// the product code replaces the sinonimo as item code and the GTIN goes to the EAN
			// field.
			if (!Util.stringNullOrEmpty(produto.getEan()) && Gtin.isGtinOk(produto.getEan())) {
				produtoCFE.setCodigo(item.getProduto());
				produtoCFE.setEan(produto.getEan());
			} else if (Gtin.isGtinOk(item.getSinonimo())) {
				produtoCFE.setCodigo(item.getProduto());
				produtoCFE.setEan(item.getSinonimo());
			}

			DetalheCFE detalheCFE = new DetalheCFE();
			detalheCFE.setNumeroItem(numItemNota);
			detalheCFE.setProduto(produtoCFE);
			numItemNota++;
			// May throw for an unsupported PIS or COFINS CST, which aborts the whole coupon.
			detalheCFE.setImposto(getImpostoItem(item, produto));
			if (!Util.stringNullOrEmpty(obsItem))
				detalheCFE.setInformacoesAdicionais(obsItem);

			cfeItens.add(detalheCFE);
		}
		return cfeItens;
	}

	private ImpostoCFE getImpostoItem(Item item, Produto produto) throws UnicoMensagemUsuarioException {
		ImpostoCFE impostoCFE = new ImpostoCFE();
		impostoCFE.setValorAproximadoImpostos(item.getImpostoAproximado());
		// Service items carry ISSQN and all others ICMS; PIS and COFINS are always added.
		if (item.getTipo() == TipoRegistroProduto.SERVICO) {
			impostoCFE.setIssqn(getImpostIss(item, produto));
		} else {
			impostoCFE.setIcms(getImpostoIcms(item));
		}
		impostoCFE.setPis(getImpostoPisCFE(item));
		impostoCFE.setCofins(getImpostoCofinsCFE(item));

		return impostoCFE;
	}

	private ImpostoPisCFE getImpostoPisCFE(Item item) throws UnicoMensagemUsuarioException {
		ImpostoPisCFE impostoPisCFE = new ImpostoPisCFE();
		DetalheImpostoPisCFE piscd = new DetalheImpostoPisCFE();
		CstPisCofins cstpis = item.getCstPisCofins();
		// The percentage becomes a fraction, for example 1.65 becomes 0.0165; setScale(4) without
		// a rounding mode throws ArithmeticException if more than four decimals remain, as with
		// 1.655.
		BigDecimal aliq = item.getPercentualPis().movePointLeft(2).setScale(4);
		piscd.setCstPis(cstpis);

		if (cstpis == CstPisCofins.TRIBUTAVEL_ALIQUOTA_NORMAL
				|| cstpis == CstPisCofins.TRIBUTAVEL_ALIQUOTA_DIFERENCIADA
				|| cstpis == CstPisCofins.TRIBUTAVEL_SUBSTITUICAO_TRIBUTARIA) {
			piscd.setAliquota(aliq);
			piscd.setValorBase(item.getBasePisCofins());
			impostoPisCFE.setPisTributadoPorAliquota(piscd);
		} else if (cstpis == CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE) {
			piscd.setValorAliquota(item.getPercentualPis().setScale(4, RoundingMode.HALF_EVEN));
			piscd.setQuantidadeBase(item.getBasePisCofins().setScale(4, RoundingMode.HALF_EVEN));
			impostoPisCFE.setPisTributadoPorQuantidade(piscd);
		} else if (cstpis == CstPisCofins.TRIBUTAVEL_MONOFASICO || cstpis == CstPisCofins.TRIBUTAVEL_ALIQUOTA_ZERO
				|| cstpis == CstPisCofins.ISENTA_CONTRIBUICAO
				|| cstpis == CstPisCofins.SEM_INCIDENCIA_CONTRIBUICAO
				|| cstpis == CstPisCofins.SUSPENCAO_CONTRIBUICAO) {
			impostoPisCFE.setPisNaoTributado(piscd);
		} else if (cstpis == CstPisCofins.OUTRAS_OPERACOES_SAIDA) {
			impostoPisCFE.setPisSimplesNacional(piscd);
		} else if (cstpis == CstPisCofins.OUTRAS_OPERACOES) {
			piscd.setAliquota(aliq);
			piscd.setValorBase(item.getBasePisCofins());
			impostoPisCFE.setPisOutros(piscd);
		} else {
			throw new UnicoMensagemUsuarioException(GerarNfseEnvio.IiIIiiiiiiIiiI(""),
					CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		}
		return impostoPisCFE;
	}

	private ImpostoCofinsCFE getImpostoCofinsCFE(Item item) throws UnicoMensagemUsuarioException {
		ImpostoCofinsCFE impostoCofinsCFE = new ImpostoCofinsCFE();
		DetalheImpostoCofinsCFE cofinsCFE = new DetalheImpostoCofinsCFE();
		CstPisCofins cscd = item.getCstPisCofins();
		// Same conversion and four-decimal precondition as the PIS rate, for example 7.60 becomes
		// 0.0760.
		BigDecimal aliq = item.getPercentualCofins().movePointLeft(2).setScale(4);

		cofinsCFE.setCstCofins(cscd);
		// CSTs map to COFINS branches with the same grouping as PIS, including the exception for
		// unlisted values.
		if (cscd == CstPisCofins.TRIBUTAVEL_ALIQUOTA_NORMAL
				|| cscd == CstPisCofins.TRIBUTAVEL_ALIQUOTA_DIFERENCIADA
				|| cscd == CstPisCofins.TRIBUTAVEL_SUBSTITUICAO_TRIBUTARIA) {
			cofinsCFE.setAliquota(aliq);
			cofinsCFE.setValorBase(item.getPrecoLiquido());
			impostoCofinsCFE.setCofinsTributadoPorAliquota(cofinsCFE);
		} else if (cscd == CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE) {
			cofinsCFE.setValorAliquota(item.getPercentualCofins().setScale(4, RoundingMode.HALF_EVEN));
			cofinsCFE.setQuantidadeBase(item.getBasePisCofins().setScale(4, RoundingMode.HALF_EVEN));
			impostoCofinsCFE.setCofinsTributadoPorQuantidade(cofinsCFE);
		} else if (cscd == CstPisCofins.TRIBUTAVEL_MONOFASICO || cscd == CstPisCofins.TRIBUTAVEL_ALIQUOTA_ZERO
				|| cscd == CstPisCofins.ISENTA_CONTRIBUICAO || cscd == CstPisCofins.SEM_INCIDENCIA_CONTRIBUICAO
				|| cscd == CstPisCofins.SUSPENCAO_CONTRIBUICAO) {
			impostoCofinsCFE.setCofinsNaoTributado(cofinsCFE);
		} else if (cscd == CstPisCofins.OUTRAS_OPERACOES_SAIDA) {
			impostoCofinsCFE.setCofinsSimplesNacional(cofinsCFE);
		} else if (cscd == CstPisCofins.OUTRAS_OPERACOES) {
			cofinsCFE.setAliquota(aliq);
			cofinsCFE.setValorBase(item.getBasePisCofins());
			impostoCofinsCFE.setCofinsOutros(cofinsCFE);
		} else {
			throw new UnicoMensagemUsuarioException(GerarNfseEnvio.IiIIiiiiiiIiiI(""),
					CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		}
		return impostoCofinsCFE;
	}

	private ImpostoIssCFE getImpostIss(Item item, Produto produto) {
		ImpostoIssCFE impostoIssCFE = new ImpostoIssCFE();
		// The deduction value is parsed from a helper string; a non-numeric result would throw
		// NumberFormatException.
		impostoIssCFE.setValorDeducao(new BigDecimal(GerarNfseEnvio.IiIIiiiiiiIiiI("")));
		impostoIssCFE.setAliquota(Util.zeroEsquerda(item.getPercentualIss(), 6));
		// The municipality of the taxable event is the branch city's IBGE code.
		impostoIssCFE.setMunicipioOcorrenciaFatorGerador(docE.getCidadeFilial().getCodigoIBGE());
		impostoIssCFE.setNaturezaOperacao("");
		impostoIssCFE.setIncentivoFiscal(produto.isIncentivoFiscal());

		// The service list item comes from the Ncm record found by the product's
		// idLeiComplementar; if none is found the field is left unset.
		Ncm ncm = NcmRN.getInstance().buscarPorId(produto.getIdLeiComplementar());
		if (ncm != null) {
			String itemListaServico = ncm.getCodigo()
					.replace(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "");
			itemListaServico = Util.formatarString(itemListaServico, GerarNfseEnvio.IiIIiiiiiiIiiI(""));
			impostoIssCFE.setItemListaServico(itemListaServico);
		}
		return impostoIssCFE;
	}

	private ImpostoIcmsCFE getImpostoIcms(Item item) {
		ImpostoIcmsCFE impostoIcmsCFE = new ImpostoIcmsCFE();
		// Simples Nacional branches read the SN CST: five codes map to the 102 group, OUTROS to
		// the 900 group with the rate, and any other code leaves the ICMS object empty.
		if (filial.isSimplesNacional()) {
			if (item.getCstSNIcms() == CstSNICMS.TRIBUTADO_SEM_PERMISSAO_CREDITO
					|| item.getCstSNIcms() == CstSNICMS.ISENTO_ICMS_SIMPLES_FAIXA_RECEITA_BRUTA
					|| item.getCstSNIcms() == CstSNICMS.IMUNE || item.getCstSNIcms() == CstSNICMS.NAO_TRIBUTADO_SIMPLES
					|| item.getCstSNIcms() == CstSNICMS.ICMS_COBRADO_ANTERIORMENTE_SUBSTITUICAO_TRIBUTARIA) {
				IcmsSn102CFE icmsSn102CFE = new IcmsSn102CFE(item.getCstSNIcms());
				icmsSn102CFE.setOrigem(item.getOrigem());
				impostoIcmsCFE.setIcmsSn102(icmsSn102CFE);
			} else if (item.getCstSNIcms() == CstSNICMS.OUTROS) {
				IcmsSn900CFE icmsSn900CFE = new IcmsSn900CFE();
				icmsSn900CFE.setOrigem(item.getOrigem());
				icmsSn900CFE.setAliquota(item.getPercentualIcms());
				impostoIcmsCFE.setIcmsSn900(icmsSn900CFE);
			}
		} else {
			// Under the normal regime, fully taxed, reduced base and OUTROS go to the 00 group
			// with the rate; every other CST goes to the 40 group without one.
			if (item.getCstIcms() == CstICMS.TRIBUTADO_INTEGRALMENTE
					|| item.getCstIcms() == CstICMS.REDUCAO_BASE_CALCULO || item.getCstIcms() == CstICMS.OUTROS) {
				Icms00CFE icms00CFE = new Icms00CFE();
				icms00CFE.setOrigem(item.getOrigem());
				icms00CFE.setAliquota(item.getPercentualIcms());
				icms00CFE.setSituacaoTributaria(item.getCstIcms());
				impostoIcmsCFE.setIcms00(icms00CFE);
			} else {
				Icms40CFE icms40CFE = new Icms40CFE();
				icms40CFE.setOrigem(item.getOrigem());
				icms40CFE.setSituacaoTributaria(item.getCstIcms());
				impostoIcmsCFE.setIcms40(icms40CFE);
			}
		}

		return impostoIcmsCFE;
	}

	/**
	 * Adds item, promotion and subtotal promotion discounts and rounds HALF_EVEN to two places;
	 * 1.00 + 0.50 + 0.125 = 1.625 becomes 1.62.
	 */
	private BigDecimal getDescontosItem(Item item) {
		return item.getDescontoItem().add(item.getDescontoPromocao().add(item.getDescontoPromocaoSubtotal()))
				.setScale(2, RoundingMode.HALF_EVEN);
	}

	private BigDecimal getAcrescimoItem(Item item) {
		return item.getAcrescimoItem();
	}

	private BigDecimal getPrecoUnitario(BigDecimal precoUnitario) {
		return precoUnitario;
	}

	private BigDecimal getQuantidade(BigDecimal quantidade) {
		// Fixes the quantity at four decimals with HALF_EVEN rounding; 2.5 becomes 2.5000 and
		// 1.23456 becomes 1.2346.
		return quantidade.setScale(4, RoundingMode.HALF_EVEN);
	}

	/**
	 * A tax-authority note is attached only to products that have an ANP code; its field name
	 * comes from the helper.
	 */
	private ObservacaoFiscoCFE getObservacaoFisco(Produto produto) {
		if (Util.stringNullOrEmpty(produto.getCodigoAnp()))
			return null;

		return new ObservacaoFiscoCFE(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
				produto.getCodigoAnp());
	}

}
