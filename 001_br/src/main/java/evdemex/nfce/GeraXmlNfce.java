/*
 * Builds an in-memory model-65 NfeXML from one electronic-document request, reading the operation,
 * branch, products, finalizers and CFOPs it carries. gerar drives the work. It first builds the
 * identification, which computes the access key and stores it in idChaveAcesso. It then builds the
 * items, followed by emitter, consumer, totals, transport, payments and extra text. Totals are
 * summed from the item objects already built, not from the raw operation, so item rules such as
 * leaving zero discounts unset flow straight into them. getIdChaveAcesso is only meaningful after
 * gerar has run.
 */
package evdemex.nfce;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DestinatarioNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheFormaPagamentoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EmitenteNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EnderecoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.IdentificacaoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoAdicionalNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoTransporteNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.PagamentoNFE4;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.TotalIcmsNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.TotalNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoCofinsNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIcmsNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoPisNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.cofins.DetalheImpostoCofinsNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.Icms00NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.Icms20NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.Icms40NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.Icms60NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.Icms90NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icmssn.IcmsSn102NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icmssn.IcmsSn500NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icmssn.IcmsSn900NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.pis.DetalheImpostoPisNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.nfe.CodigoRegimeTributarioNFE;
import br.telnerio.commons.domain.pojo.enuns.nfe.FormatoImpressaoDANFE;
import br.telnerio.commons.domain.pojo.enuns.nfe.LocalDestinoOperacaoNFE;
import br.telnerio.commons.domain.pojo.enuns.nfe.ModalidadeBaseIcmsNFE;
import br.telnerio.commons.domain.pojo.enuns.nfe.PresencaConsumidorNFE;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoOperacaoNFE;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

import evdemex.dto.doceletronico.DocumentoEletronicoRequest;

/**
 * Monta o XML (NfeXML, modelo 65) da NFC-e da operação do documento eletrônico: identificação com a
 * chave de acesso, emitente, consumidor, itens com ICMS/PIS/COFINS, totais, transporte, pagamentos e
 * informações adicionais.
 */
public class GeraXmlNfce {

	private static final String MODELO_NFCE = "65";
	private static final String VERSAO_NFE = "4.00";
	private static final String CODIGO_PAIS_BRASIL = "1058";

	private final DocumentoEletronicoRequest docE;
	private final Operacao operacao;
	private final Filial filial;
	/**
	 * Set as a side effect of getIdentificacao. It stays null until gerar runs, and each later
	 * gerar call overwrites it with a key built from the operation's current state.
	 */
	private String idChaveAcesso;

	public GeraXmlNfce(DocumentoEletronicoRequest docE) {
		this.docE = docE;
		this.operacao = docE.getOperacao();
		this.filial = docE.getFilial();
	}

	public NfeXML gerar() throws UnicoMensagemUsuarioException {
		// Order matters here. The identification must exist before InformacaoNFE is created,
		// because its Id is "NFe" plus the key that getIdentificacao writes into idChaveAcesso.
		// Items must be built before the totals, which read them.
		IdentificacaoNFE identificacao = getIdentificacao();
		List<DetalheNFE> itens = getItens();

		InformacaoNFE informacao = new InformacaoNFE("NFe" + idChaveAcesso, VERSAO_NFE);
		informacao.setIdentificacaoNFE(identificacao);
		informacao.setEmitente(getEmitente());
		informacao.setDestinatario(getDestinatario());
		informacao.setItens(itens);
		informacao.setTotal(getTotal(itens));
		informacao.setInformacaoTransporte(getTransporte());
		informacao.setPagamento(getPagamento());
		informacao.setInformacoesAdicionais(getInformacoesAdicionais());
		return new NfeXML(informacao);
	}

	/**
	 * Chave de acesso gerada (44 dígitos); o Id do XML é a chave precedida de "NFe".
	 */
	public String getIdChaveAcesso() {
		return idChaveAcesso;
	}

	private IdentificacaoNFE getIdentificacao() {
		// When the operation has no emission form, NORMAL is used. The chosen form feeds both the
		// key and the contingency fields further down.
		FormaEmissaoNfe formaEmissao = operacao.getFormaEmissaoNfce() != null ? operacao.getFormaEmissaoNfce() : FormaEmissaoNfe.NORMAL;
		// The date comes from the operation, but the time is the current clock with nanoseconds
		// cut, so the value has whole seconds.
		LocalDateTime emissao = LocalDateTime.of(operacao.getData(), LocalTime.now().withNano(0));
		// The operation's numeric code as text, given width 8 by zeroEsquerda. The same string
		// goes into the key and into the identification.
		String codigoNumerico = Util.zeroEsquerda(String.valueOf(operacao.getNumeroChaveAcessoNfce()), 8);

		// Key fields in order: state IBGE code (width 2), the operation date as yyMM, the unmasked
		// branch CNPJ (width 14), model 65, series (width 3), number (width 9), the emission form
		// id and the 8-character code. The check digit is appended afterwards.
		String chave = new StringBuilder()
				.append(Util.zeroEsquerda(String.valueOf(docE.getEstadoFilial().getCodigoIbge()), 2))
				.append(Util.formataDataHora(operacao.getData(), "yyMM"))
				.append(Util.zeroEsquerda(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(filial.getCnpj()), 14))
				.append(MODELO_NFCE)
				.append(Util.zeroEsquerda(operacao.getSerieNfce(), 3))
				.append(Util.zeroEsquerda(operacao.getNumeroNfce(), 9))
				.append(formaEmissao.getId())
				.append(codigoNumerico)
				.toString();
		// The digit is computed over the key built so far. It is kept as text for the
		// identification, while idChaveAcesso holds key plus digit.
		String digito = String.valueOf(getDigitoChaveAcesso(chave));
		this.idChaveAcesso = chave + digito;

		IdentificacaoNFE identificacao = new IdentificacaoNFE();
		identificacao.setEstado(docE.getEstadoFilial().getCodigoIbge());
		identificacao.setNumeroChaveAcesso(codigoNumerico);
		// The nature of operation is the sale CFOP description when the request has one, otherwise
		// the literal VENDA.
		identificacao.setDescricaoNaturezaOperacao(docE.getCfops() != null && docE.getCfops().getVenda() != null
				? docE.getCfops().getVenda().getDescricao() : "VENDA");
		identificacao.setModelo(MODELO_NFCE);
		// Series and number are parsed so that leading zeros drop: series "001" becomes "1" and
		// number "000000123" becomes "123". Non-numeric text throws NumberFormatException.
		identificacao.setSerie(String.valueOf(Integer.parseInt(operacao.getSerieNfce())));
		identificacao.setNumero(String.valueOf(Long.parseLong(operacao.getNumeroNfce())));
		identificacao.setDataHoraEmissao(emissao);
		identificacao.setTipoOperacao(TipoOperacaoNFE.SAIDA);
		identificacao.setLocalDestinoOperacao(LocalDestinoOperacaoNFE.INTERNA);
		identificacao.setMunicipioOcorrenciaFatoGerador(docE.getCidadeFilial().getCodigoIBGE());
		identificacao.setFormatoImpressaoDANFE(FormatoImpressaoDANFE.NFCE);
		identificacao.setFormaEmissao(formaEmissao);
		identificacao.setDigitoVerificadorChaveAcesso(digito);
		identificacao.setTipoAmbiente(operacao.getTipoAmbienteNfce());
		identificacao.setFinalidadeEmissao(FinalidadeEmissaoNfe.NORMAL);
		identificacao.setOperacaoConsumidorFinal(true);
		identificacao.setIndicacaoPresencaConsumidor(PresencaConsumidorNFE.PRESENCIAL);
		// Only offline contingency records an entry time, which reuses the emission time, together
		// with the fixed justification text.
		if (formaEmissao == FormaEmissaoNfe.CONTINGENCIA_OFF_LINE_NFCE) {
			identificacao.setDataHoraEntradaContigencia(emissao);
			identificacao.setJustificativaEntradaContigencia("NFC-e emitida em contingencia por falta de comunicacao com a SEFAZ");
		}
		return identificacao;
	}

	/**
	 * Dígito verificador da chave de acesso: módulo 11 com pesos de 2 a 9 da direita para a esquerda.
	 */
	private static int getDigitoChaveAcesso(String chave) {
		int soma = 0;
		int peso = 2;
		// Walks the key from its last character. The weight starts at 2 and rises to 9, then wraps
		// back to 2. For the key "52" the sum is 2*2 + 5*3 = 19.
		for (int i = chave.length() - 1; i >= 0; i--) {
			soma += (chave.charAt(i) - '0') * peso;
			peso = peso == 9 ? 2 : peso + 1;
		}
		int resto = soma % 11;
		// Continuing the example, 19 % 11 = 8, so the digit is 11 - 8 = 3. Remainders 0 and 1
		// would give 11 or 10, so both map to 0.
		return resto < 2 ? 0 : 11 - resto;
	}

	private EmitenteNFE getEmitente() {
		EnderecoNFE endereco = new EnderecoNFE();
		endereco.setLogradouro(filial.getEndereco());
		endereco.setNumero(filial.getNumero());
		// An empty complement or phone is set to null instead of empty text. The phone and CEP
		// keep only their digits.
		endereco.setComplemento(Util.stringNullOrEmpty(filial.getComplemento()) ? null : filial.getComplemento());
		endereco.setBairro(filial.getBairro());
		endereco.setCodigoCidade(String.valueOf(docE.getCidadeFilial().getCodigoIBGE()));
		endereco.setCidade(docE.getCidadeFilial().getNome());
		endereco.setEstado(docE.getEstadoFilial().getCodigo());
		endereco.setCep(Util.apenasNumeros(filial.getCep()));
		// The country code is fixed. The country name falls back to BRASIL when the request has no
		// country.
		endereco.setCodigoPais(CODIGO_PAIS_BRASIL);
		endereco.setPais(docE.getPaisFilial() != null ? docE.getPaisFilial().getNome() : "BRASIL");
		endereco.setFone(Util.stringNullOrEmpty(filial.getTelefone()) ? null : Util.apenasNumeros(filial.getTelefone()));

		EmitenteNFE emitente = new EmitenteNFE();
		emitente.setCnpj(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(filial.getCnpj()));
		emitente.setRazaoSocial(filial.getRazaoSocial());
		emitente.setNomeFantasia(filial.getNome());
		emitente.setEndereco(endereco);
		emitente.setInscricaoEstadual(Util.apenasNumeros(filial.getInscricaoEstadual()));
		// The Simples Nacional flag chosen here also decides, in getIcms, which family of ICMS
		// groups every item receives.
		emitente.setCodigoRegimeTributario(filial.isSimplesNacional() ? CodigoRegimeTributarioNFE.SIMPLES_NACIONAL
				: CodigoRegimeTributarioNFE.REGIME_NORMAL);
		return emitente;
	}

	private DestinatarioNFE getDestinatario() {
		// No consumer block is built when the operation asks to omit the client or has no
		// CPF/CNPJ. gerar then stores a null destinatario.
		if (operacao.isOmitirClienteDocFiscal() || Util.stringNullOrEmpty(operacao.getConsumidorCpfCnpj())) {
			return null;
		}
		DestinatarioNFE destinatario = new DestinatarioNFE();
		String documento = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(operacao.getConsumidorCpfCnpj());
		// The kind of document depends on CPFCNPJ.isCNPJ applied to the unmasked document.
		// Anything it rejects is written as a CPF.
		if (CPFCNPJ.isCNPJ(documento)) {
			destinatario.setCnpj(documento);
		} else {
			destinatario.setCpf(documento);
		}
		if (!Util.stringNullOrEmpty(operacao.getConsumidorNome())) {
			destinatario.setNome(operacao.getConsumidorNome());
		}
		// 9 = não contribuinte
		destinatario.setIndicadorIEDestinatario("9");
		return destinatario;
	}

	private List<DetalheNFE> getItens() throws UnicoMensagemUsuarioException {
		// Sorts the operation's own item list in place by contador, so the operation keeps this
		// order after gerar. Item numbers follow this order.
		operacao.getItens().sort((o1, o2) -> o1.getContador().compareTo(o2.getContador()));
		List<DetalheNFE> itens = new ArrayList<>(operacao.getItens().size());
		// numeroItem advances only for items that are kept, so numbering has no gaps. With
		// contadores 1, 2 (cancelled) and 3, the NFC-e items are numbered 1 and 2.
		int numeroItem = 1;

		for (Item item : operacao.getItens()) {
			// Cancelled items and KIT_PAI items are left out. Every other kit value passes through
			// as a normal item.
			if (item.isCancelado() || item.getKit() == TipoKit.KIT_PAI) {
				continue;
			}
			// The product is looked up in the request's map by the item's product code.
			Produto produto = docE.getProdutos().get(item.getProduto());

			BigDecimal quantidade = item.getQuantidade().setScale(4, RoundingMode.HALF_EVEN);
			// The gross value uses the unrounded quantity and is then rounded to 2 places
			// half-even. Price 3.333 times quantity 3 gives 9.999, written as 10.00, while the
			// quantity field itself is rounded to 4 places.
			BigDecimal valorBruto = item.getPrecoUnitario().multiply(item.getQuantidade()).setScale(2, RoundingMode.HALF_EVEN);
			// The item, promotion and promotion-subtotal discounts are added into one value
			// rounded to 2 places.
			BigDecimal desconto = item.getDescontoItem().add(item.getDescontoPromocao()).add(item.getDescontoPromocaoSubtotal())
					.setScale(2, RoundingMode.HALF_EVEN);
			// The ECF name is preferred for the description, falling back to the product name.
			// Accents are removed below.
			String descricao = Util.stringNullOrEmpty((String) produto.getNomeEcf()) ? produto.getNome() : (String) produto.getNomeEcf();
			// Without an EAN, the literal SEM GTIN goes into both the commercial and the taxable
			// GTIN fields.
			String ean = !Util.stringNullOrEmpty(produto.getEan()) ? produto.getEan() : "SEM GTIN";

			ProdutoNFE produtoNFE = new ProdutoNFE();
			produtoNFE.setCodigo(item.getProduto());
			produtoNFE.setEan(ean);
			produtoNFE.setDescricao(Util.removerAcentos(descricao));
			produtoNFE.setNcm(Util.apenasNumeros(produto.getNcm()));
			if (!Util.stringNullOrEmpty(produto.getCest())) {
				produtoNFE.setCest(Util.apenasNumeros(produto.getCest()));
			}
			produtoNFE.setCfop(item.getCfop());
			produtoNFE.setUnidadeMedida(Util.removerAcentos(item.getUnidadeMedida()));
			produtoNFE.setQuantidade(quantidade);
			produtoNFE.setPreco(item.getPrecoUnitario());
			produtoNFE.setValorBruto(valorBruto);
			produtoNFE.setEanTrib(ean);
			produtoNFE.setUnidadeMedidaTributavel(Util.removerAcentos(item.getUnidadeMedida()));
			produtoNFE.setQuantidadeTributavel(quantidade);
			produtoNFE.setPrecoTributavel(item.getPrecoUnitario());
			// Discount and extra charges are set only when positive and stay null otherwise.
			// getTotal counts a null as zero.
			if (desconto.compareTo(BigDecimal.ZERO) > 0) {
				produtoNFE.setDesconto(desconto);
			}
			if (item.getAcrescimoItem().compareTo(BigDecimal.ZERO) > 0) {
				produtoNFE.setValorDespesaAcessorios(item.getAcrescimoItem());
			}

			DetalheNFE detalhe = new DetalheNFE();
			detalhe.setNumeroItem(numeroItem++);
			detalhe.setProduto(produtoNFE);
			detalhe.setImposto(getImposto(item));
			if (!Util.stringNullOrEmpty(item.getDescricaoAdicional())) {
				detalhe.setInformacoesAdicionais(item.getDescricaoAdicional().trim());
			}
			itens.add(detalhe);
		}
		return itens;
	}

	private ImpostoNFE getImposto(Item item) {
		ImpostoNFE imposto = new ImpostoNFE();
		// The approximate tax value is passed through as it is. getTotal skips it when null.
		imposto.setValorAproximadoImpostos(item.getImpostoAproximado());
		imposto.setIcms(getIcms(item));
		imposto.setPis(getPis(item));
		imposto.setCofins(getCofins(item));
		return imposto;
	}

	private ImpostoIcmsNFE getIcms(Item item) {
		ImpostoIcmsNFE icms = new ImpostoIcmsNFE();
		// Simples Nacional: codes 500 and 900 get their own groups. Every other CstSNICMS, null
		// included, goes into a 102 group built with that code.
		if (filial.isSimplesNacional()) {
			CstSNICMS cst = item.getCstSNIcms();
			if (cst == CstSNICMS.ICMS_COBRADO_ANTERIORMENTE_SUBSTITUICAO_TRIBUTARIA) {
				IcmsSn500NFE sn500 = new IcmsSn500NFE();
				sn500.setOrigem(item.getOrigem());
				icms.setIcmsSn500(sn500);
			} else if (cst == CstSNICMS.OUTROS) {
				IcmsSn900NFE sn900 = new IcmsSn900NFE();
				sn900.setOrigem(item.getOrigem());
				sn900.setModalidadeBaseIcms(ModalidadeBaseIcmsNFE.VALOR_OPERACAO);
				sn900.setValorBase(item.getBaseIcms());
				sn900.setAliquota(item.getPercentualIcms());
				sn900.setValorICMS(item.getIcms());
				icms.setIcmsSn900(sn900);
			} else {
				IcmsSn102NFE sn102 = new IcmsSn102NFE(cst);
				sn102.setOrigem(item.getOrigem());
				icms.setIcmsSn102(sn102);
			}
			return icms;
		}

		// Normal regime: 00, 20, 60 and 90 are matched explicitly. Any other CstICMS, null
		// included, becomes a 40 group carrying that code.
		CstICMS cst = item.getCstIcms();
		if (cst == CstICMS.TRIBUTADO_INTEGRALMENTE) {
			Icms00NFE icms00 = new Icms00NFE();
			icms00.setOrigem(item.getOrigem());
			icms00.setModalidadeBaseIcms(ModalidadeBaseIcmsNFE.VALOR_OPERACAO);
			icms00.setValorBase(item.getBaseIcms());
			icms00.setAliquota(item.getPercentualIcms());
			icms00.setValor(item.getIcms());
			icms.setIcms00(icms00);
		} else if (cst == CstICMS.REDUCAO_BASE_CALCULO) {
			Icms20NFE icms20 = new Icms20NFE();
			icms20.setOrigem(item.getOrigem());
			icms20.setModalidadeBaseIcms(ModalidadeBaseIcmsNFE.VALOR_OPERACAO);
			icms20.setPercentualReducaoBase(item.getAliquotaReducaoIcmsNfceSat());
			icms20.setValorBase(item.getBaseIcms());
			icms20.setAliquota(item.getPercentualIcms());
			icms20.setValor(item.getIcms());
			icms.setIcms20(icms20);
		} else if (cst == CstICMS.SUBSTITUICAO_TRIBUTARIA) {
			// The 60 group carries only the origin, so it adds nothing to the ICMS totals.
			Icms60NFE icms60 = new Icms60NFE();
			icms60.setOrigem(item.getOrigem());
			icms.setIcms60(icms60);
		} else if (cst == CstICMS.OUTROS) {
			Icms90NFE icms90 = new Icms90NFE();
			icms90.setOrigem(item.getOrigem());
			icms90.setModalidadeBaseIcms(ModalidadeBaseIcmsNFE.VALOR_OPERACAO);
			icms90.setValorBase(item.getBaseIcms());
			icms90.setAliquota(item.getPercentualIcms());
			icms90.setValor(item.getIcms());
			icms.setIcms90(icms90);
		} else {
			Icms40NFE icms40 = new Icms40NFE();
			icms40.setOrigem(item.getOrigem());
			icms40.setSituacaoTributaria(cst);
			icms.setIcms40(icms40);
		}
		return icms;
	}

	private ImpostoPisNFE getPis(Item item) {
		ImpostoPisNFE pis = new ImpostoPisNFE();
		DetalheImpostoPisNFE detalhe = new DetalheImpostoPisNFE();
		// PIS and COFINS use the same CST from the item. Only the rate field differs between them.
		CstPisCofins cst = item.getCstPisCofins();
		detalhe.setCstPis(cst);
		// Rate-taxed codes and the fallback "outros" group both fill base, rate and value. Codes
		// listed in isNaoTributado keep only the CST. Any remaining code, null included, lands in
		// the "outros" group.
		if (isTributadoPorAliquota(cst)) {
			detalhe.setValorBase(item.getBasePisCofins());
			detalhe.setAliquota(item.getPercentualPis());
			detalhe.setValor(getValorImposto(item.getBasePisCofins(), item.getPercentualPis()));
			pis.setPisTributadoPorAliquota(detalhe);
		} else if (isNaoTributado(cst)) {
			pis.setPisNaoTributado(detalhe);
		} else {
			detalhe.setValorBase(item.getBasePisCofins());
			detalhe.setAliquota(item.getPercentualPis());
			detalhe.setValor(getValorImposto(item.getBasePisCofins(), item.getPercentualPis()));
			pis.setPisOutros(detalhe);
		}
		return pis;
	}

	private ImpostoCofinsNFE getCofins(Item item) {
		ImpostoCofinsNFE cofins = new ImpostoCofinsNFE();
		DetalheImpostoCofinsNFE detalhe = new DetalheImpostoCofinsNFE();
		CstPisCofins cst = item.getCstPisCofins();
		detalhe.setCstCofins(cst);
		// Same three-way split as getPis, using the COFINS rate. Base and value therefore follow
		// the same CST grouping for both taxes.
		if (isTributadoPorAliquota(cst)) {
			detalhe.setValorBase(item.getBasePisCofins());
			detalhe.setAliquota(item.getPercentualCofins());
			detalhe.setValor(getValorImposto(item.getBasePisCofins(), item.getPercentualCofins()));
			cofins.setCofinsTributadoPorAliquota(detalhe);
		} else if (isNaoTributado(cst)) {
			cofins.setCofinsNaoTributado(detalhe);
		} else {
			detalhe.setValorBase(item.getBasePisCofins());
			detalhe.setAliquota(item.getPercentualCofins());
			detalhe.setValor(getValorImposto(item.getBasePisCofins(), item.getPercentualCofins()));
			cofins.setCofinsOutros(detalhe);
		}
		return cofins;
	}

	private static boolean isTributadoPorAliquota(CstPisCofins cst) {
		return cst == CstPisCofins.TRIBUTAVEL_ALIQUOTA_NORMAL || cst == CstPisCofins.TRIBUTAVEL_ALIQUOTA_DIFERENCIADA;
	}

	private static boolean isNaoTributado(CstPisCofins cst) {
		return cst == CstPisCofins.TRIBUTAVEL_MONOFASICO || cst == CstPisCofins.TRIBUTAVEL_ALIQUOTA_ZERO
				|| cst == CstPisCofins.ISENTA_CONTRIBUICAO || cst == CstPisCofins.SEM_INCIDENCIA_CONTRIBUICAO
				|| cst == CstPisCofins.SUSPENCAO_CONTRIBUICAO || cst == CstPisCofins.TRIBUTAVEL_SUBSTITUICAO_TRIBUTARIA;
	}

	private static BigDecimal getValorImposto(BigDecimal base, BigDecimal percentual) {
		if (base == null || percentual == null) {
			return BigDecimal.ZERO;
		}
		// The rate is a percentage. A base of 33.33 at 0.65 gives 21.6645, which moved two places
		// becomes 0.216645 and rounds half-even to 0.22. A null base or rate returns zero instead
		// of failing.
		return base.multiply(percentual).movePointLeft(2).setScale(2, RoundingMode.HALF_EVEN);
	}

	private TotalNFE getTotal(List<DetalheNFE> itens) {
		BigDecimal baseIcms = BigDecimal.ZERO;
		BigDecimal valorIcms = BigDecimal.ZERO;
		BigDecimal produtos = BigDecimal.ZERO;
		BigDecimal descontos = BigDecimal.ZERO;
		BigDecimal outras = BigDecimal.ZERO;
		BigDecimal pis = BigDecimal.ZERO;
		BigDecimal cofins = BigDecimal.ZERO;
		BigDecimal tributos = BigDecimal.ZERO;

		for (DetalheNFE detalhe : itens) {
			ProdutoNFE produto = detalhe.getProduto();
			// The sums read the fields set in getItens, so a null gross value on a product would
			// stop the loop here.
			produtos = produtos.add(produto.getValorBruto());
			descontos = descontos.add(produto.getDesconto() != null ? produto.getDesconto() : BigDecimal.ZERO);
			outras = outras.add(produto.getValorDespesaAcessorios() != null ? produto.getValorDespesaAcessorios() : BigDecimal.ZERO);

			ImpostoIcmsNFE icms = detalhe.getImposto().getIcms();
			// Only the 00, 20 and 90 groups add base and value. The 40 and 60 groups and every
			// Simples Nacional group add nothing.
			if (icms.getIcms00() != null) {
				baseIcms = baseIcms.add(icms.getIcms00().getValorBase());
				valorIcms = valorIcms.add(icms.getIcms00().getValor());
			} else if (icms.getIcms20() != null) {
				baseIcms = baseIcms.add(icms.getIcms20().getValorBase());
				valorIcms = valorIcms.add(icms.getIcms20().getValor());
			} else if (icms.getIcms90() != null) {
				baseIcms = baseIcms.add(icms.getIcms90().getValorBase());
				valorIcms = valorIcms.add(icms.getIcms90().getValor());
			}
			// getValor picks the group that carries a value. Non-taxed items contribute zero.
			pis = pis.add(getValor(detalhe.getImposto().getPis()));
			cofins = cofins.add(getValor(detalhe.getImposto().getCofins()));
			if (detalhe.getImposto().getValorAproximadoImpostos() != null) {
				tributos = tributos.add(detalhe.getImposto().getValorAproximadoImpostos());
			}
		}

		TotalIcmsNFE totalIcms = new TotalIcmsNFE();
		totalIcms.setBaseIcms(baseIcms);
		totalIcms.setIcms(valorIcms);
		// Fields the generator never fills, such as ST, FCP, freight, insurance, IPI and import,
		// are written as explicit zeros.
		totalIcms.setIcmsDesonerado(BigDecimal.ZERO);
		totalIcms.setValorFCP(BigDecimal.ZERO);
		totalIcms.setBaseIcmsST(BigDecimal.ZERO);
		totalIcms.setIcmsST(BigDecimal.ZERO);
		totalIcms.setValorFCPRetidoST(BigDecimal.ZERO);
		totalIcms.setValorFCPRetidoAnteriormenteST(BigDecimal.ZERO);
		totalIcms.setProdutos(produtos);
		totalIcms.setFrete(BigDecimal.ZERO);
		totalIcms.setSeguro(BigDecimal.ZERO);
		totalIcms.setDescontos(descontos);
		totalIcms.setImportacao(BigDecimal.ZERO);
		totalIcms.setIpi(BigDecimal.ZERO);
		totalIcms.setIpiDevolvido(BigDecimal.ZERO);
		totalIcms.setPis(pis);
		totalIcms.setCofins(cofins);
		totalIcms.setOutrasDespesas(outras);
		// The invoice total is products minus discounts plus other charges, for example 10.00 -
		// 1.00 + 0.50 = 9.50. PIS and COFINS are reported but not added to it.
		totalIcms.setTotal(produtos.subtract(descontos).add(outras));
		// The approximate tax total is set only when positive. A total of zero leaves the field
		// unset.
		if (tributos.compareTo(BigDecimal.ZERO) > 0) {
			totalIcms.setValorAproximadoTributos(tributos);
		}

		return new TotalNFE(totalIcms, null, null, null);
	}

	private static BigDecimal getValor(ImpostoPisNFE pis) {
		// Only the rate-taxed or "outros" groups carry a value. A non-taxed group, or a group with
		// a null value, yields zero.
		DetalheImpostoPisNFE detalhe = pis.getPisTributadoPorAliquota() != null ? pis.getPisTributadoPorAliquota() : pis.getPisOutros();
		return detalhe != null && detalhe.getValor() != null ? detalhe.getValor() : BigDecimal.ZERO;
	}

	private static BigDecimal getValor(ImpostoCofinsNFE cofins) {
		DetalheImpostoCofinsNFE detalhe = cofins.getCofinsTributadoPorAliquota() != null ? cofins.getCofinsTributadoPorAliquota() : cofins.getCofinsOutros();
		return detalhe != null && detalhe.getValor() != null ? detalhe.getValor() : BigDecimal.ZERO;
	}

	private InformacaoTransporteNFE getTransporte() {
		InformacaoTransporteNFE transporte = new InformacaoTransporteNFE();
		// Transport is always the no-freight mode, and no carrier data is built.
		transporte.setTipoFrete(TipoFrete.SEMFRETE);
		return transporte;
	}

	private PagamentoNFE4 getPagamento() {
		List<DetalheFormaPagamentoNFE> detalhes = new ArrayList<>();
		// One payment detail is built per operation payment, in list order. The form comes from
		// FinalizadorRN, given the finalizer looked up by the payment's code and the payment
		// itself.
		for (Pagamento pagamento : operacao.getPagamentos()) {
			Finalizador finalizador = docE.getFinalizadores().get(pagamento.getFinalizador());
			DetalheFormaPagamentoNFE detalhe = new DetalheFormaPagamentoNFE();
			detalhe.setFormaPagamentoNFE(FinalizadorRN.getInstance().getFormaPagamentoCfe(finalizador, pagamento));
			// The amount written is the installment plus the change: 20.00 paid with 5.00 change
			// gives 25.00.
			detalhe.somaValor(pagamento.getValorParcela().add(pagamento.getTroco()));
			detalhes.add(detalhe);
		}
		PagamentoNFE4 pagamentoNFE = new PagamentoNFE4();
		pagamentoNFE.setDetalhes(detalhes);
		return pagamentoNFE;
	}

	private InformacaoAdicionalNFE getInformacoesAdicionais() {
		// A null or empty message means no additional-information block at all.
		if (Util.stringNullOrEmpty(docE.getMensagem())) {
			return null;
		}
		InformacaoAdicionalNFE informacao = new InformacaoAdicionalNFE();
		informacao.setInformacoesComplementares(docE.getMensagem());
		return informacao;
	}
}
