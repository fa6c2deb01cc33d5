/*
 * Turns a stored nota fiscal into an NfeXML tree: gerarXml loads the filial, the items and the
 * filial's estado and cidade through the CommonRN singletons, settles the 44-digit access key
 * first, then fills identification, emitter, recipient, items, totals, transport, payments and
 * additional info on one InformacaoNFE. getTotal sums the built items instead of reading totals
 * stored on the nota. The class keeps no fields besides constants, so calls share no state. A
 * missing filial, items, state IBGE code, number or emission date stops generation with
 * UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.modulo.notafiscal.nfe;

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
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIpiNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoPisNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.cofins.DetalheImpostoCofinsNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.Icms00NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.Icms10NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.Icms20NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.Icms30NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.Icms40NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.Icms51NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.Icms60NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.Icms70NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.Icms90NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icmssn.IcmsSn102NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icmssn.IcmsSn500NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icmssn.IcmsSn900NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ipi.DetalheImpostoIpiNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.pis.DetalheImpostoPisNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.nfe.CodigoRegimeTributarioNFE;
import br.telnerio.commons.domain.pojo.enuns.nfe.FormaPagamentoNFE;
import br.telnerio.commons.domain.pojo.enuns.nfe.FormatoImpressaoDANFE;
import br.telnerio.commons.domain.pojo.enuns.nfe.LocalDestinoOperacaoNFE;
import br.telnerio.commons.domain.pojo.enuns.nfe.ModalidadeBaseIcmsNFE;
import br.telnerio.commons.domain.pojo.enuns.nfe.PresencaConsumidorNFE;
import br.telnerio.commons.domain.pojo.enuns.nfe.ProcessoEmissaoNFE;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoOperacaoNFE;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.CidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Monta o XML (NfeXML, modelo 55) da NF-e de emissao propria a partir da nota fiscal: identificacao com a
 * chave de acesso, emitente (filial), destinatario, itens com ICMS/IPI/PIS/COFINS, totais, transporte,
 * pagamentos e informacoes adicionais.
 */
public class GeradorXMLNFE {

	/**
	 * getModelo falls back to this when the nota's modelo has no digits, so it can end up inside
	 * the access key as well as the identification.
	 */
	private static final String MODELO_NFE = "55";
	/**
	 * Passed to InformacaoNFE together with the "NFe"-prefixed key as the document Id.
	 */
	private static final String VERSAO_NFE = "4.00";
	/**
	 * Written as the country code in both the emitter and the recipient address, next to the name
	 * BRASIL.
	 */
	private static final String CODIGO_PAIS_BRASIL = "1058";
	/**
	 * Fallback written to both ean and eanTrib when the product is not found or has no EAN.
	 */
	private static final String SEM_GTIN = "SEM GTIN";

	/**
	 * Loads the nota by id and delegates; a missing nota ends in UnicoMensagemUsuarioException
	 * rather than a null result.
	 */
	public NfeXML gerarXml(Sessao sessao, Long idNotaFiscal) throws UnicoMensagemUsuarioException {
		NotaFiscal nota = NotaFiscalCommonRN.getInstance().buscarPorId(idNotaFiscal);
		if (nota == null) {
			throw new UnicoMensagemUsuarioException("NF-e", "Nota fiscal não encontrada.");
		}
		return gerarXml(sessao, nota);
	}

	/**
	 * Builds the whole document from an already loaded nota; throws UnicoMensagemUsuarioException
	 * when the filial or the items are missing, or when getChaveAcesso cannot build a key.
	 */
	public NfeXML gerarXml(Sessao sessao, NotaFiscal nota) throws UnicoMensagemUsuarioException {
		Filial filial = FilialCommonRN.getInstance().buscarPorId(nota.getIdFilial());
		if (filial == null) {
			throw new UnicoMensagemUsuarioException("NF-e", "Filial da nota fiscal não encontrada.");
		}
		// Items carried by the nota are used first; only when that list is empty and the nota has
		// an id are they read from storage, so an unsaved nota must carry its own items.
		List<NotaFiscalItem> itensNota = nota.getNotaFiscalItens();
		if (Util.listNullOrEmpty(itensNota) && nota.getId() != null) {
			itensNota = NotaFiscalItemCommonRN.getInstance().buscarListaByIdNotaFiscal(nota.getId());
		}
		// This check sees the raw items before getItens drops kit parents, so a nota holding only
		// kit parents passes here and yields an empty item list.
		if (Util.listNullOrEmpty(itensNota)) {
			throw new UnicoMensagemUsuarioException("NF-e", "Nota fiscal sem itens.");
		}
		// Estado and cidade are loaded once and shared by the key, identification and emitter
		// builders; cidade may be null, and the builders that use it test for that first.
		Estado estadoFilial = EstadoCommonRN.getInstance().buscarPorId(filial.getIdEstado());
		Cidade cidadeFilial = CidadeCommonRN.getInstance().buscarPorId(filial.getIdCidade());
		// The key is settled before anything else because the InformacaoNFE Id and the
		// identification's numeric code and check digit are all cut from it.
		String chave = getChaveAcesso(nota, filial, estadoFilial);

		// Items are built before the totals since getTotal sums the finished DetalheNFE values.
		List<DetalheNFE> itens = getItens(itensNota, filial);
		InformacaoNFE informacao = new InformacaoNFE("NFe" + chave, VERSAO_NFE);
		informacao.setIdentificacaoNFE(getIdentificacao(nota, chave, estadoFilial, cidadeFilial));
		informacao.setEmitente(getEmitente(filial, estadoFilial, cidadeFilial));
		informacao.setDestinatario(getDestinatario(nota));
		informacao.setItens(itens);
		informacao.setTotal(getTotal(itens));
		informacao.setInformacaoTransporte(getTransporte(nota));
		informacao.setPagamento(getPagamento(nota));
		informacao.setInformacoesAdicionais(getInformacoesAdicionais(nota));
		return new NfeXML(informacao);
	}

	/**
	 * Chave de acesso (44 digitos) da nota: a que ela ja tem, ou a montada com UF, ano/mes, CNPJ, modelo, serie,
	 * numero, forma de emissao, codigo numerico e digito verificador.
	 */
	public String getChaveAcesso(NotaFiscal nota) throws UnicoMensagemUsuarioException {
		// Entry for callers that need only the key: it loads filial and estado itself and then
		// applies the same rules as document generation.
		Filial filial = FilialCommonRN.getInstance().buscarPorId(nota.getIdFilial());
		if (filial == null) {
			throw new UnicoMensagemUsuarioException("NF-e", "Filial da nota fiscal não encontrada.");
		}
		return getChaveAcesso(nota, filial, EstadoCommonRN.getInstance().buscarPorId(filial.getIdEstado()));
	}

	private String getChaveAcesso(NotaFiscal nota, Filial filial, Estado estadoFilial) throws UnicoMensagemUsuarioException {
		// A key already on the nota wins when it has exactly 44 digits after stripping non-digits,
		// so regenerating a nota keeps its key; any other length is rebuilt from the nota's data.
		String chaveAtual = digitos(nota.getChaveNfe());
		if (chaveAtual != null && chaveAtual.length() == 44) {
			return chaveAtual;
		}
		// Building a new key needs the state IBGE code, the nota number and the emission date;
		// each missing one stops with a user message.
		if (estadoFilial == null || estadoFilial.getCodigoIbge() == null) {
			throw new UnicoMensagemUsuarioException("NF-e", "Estado da filial sem código IBGE.");
		}
		if (Util.stringNullOrEmpty(nota.getNumeroNotaFiscal()) || nota.getEmissao() == null) {
			throw new UnicoMensagemUsuarioException("NF-e", "Nota fiscal sem número ou data de emissão.");
		}
		// Widths in order: UF 2, yyMM 4, CNPJ 14, model, series 3, number 9, emission form,
		// numeric code 8; with a 2-digit model and a 1-digit form id that is 43 digits.
		String chave = new StringBuilder()
				.append(Util.zeroEsquerda(String.valueOf(estadoFilial.getCodigoIbge()), 2))
				.append(Util.formataDataHora(nota.getEmissao(), "yyMM"))
				.append(Util.zeroEsquerda(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(filial.getCnpj()), 14))
				.append(getModelo(nota))
				.append(Util.zeroEsquerda(getSerie(nota), 3))
				.append(Util.zeroEsquerda(digitos(nota.getNumeroNotaFiscal()), 9))
				.append(FormaEmissaoNfe.NORMAL.getId())
				.append(getCodigoNumerico(nota))
				.toString();
		// Appending the check digit gives the 44 characters that getIdentificacao slices.
		return chave + getDigitoChaveAcesso(chave);
	}

	/** Codigo numerico da chave: fixo por nota, tirado do id (ou do numero) dela. */
	private static String getCodigoNumerico(NotaFiscal nota) {
		// Without an id the nota number must contain at least one digit, or Long.parseLong throws
		// NumberFormatException.
		long base = nota.getId() != null ? nota.getId() : Long.parseLong(digitos(nota.getNumeroNotaFiscal()));
		// Keeps the last eight decimal digits: id 1234567890 gives 1234567890 % 100000000 =
		// 34567890, while a small id such as 42 is left-padded to width 8.
		return Util.zeroEsquerda(String.valueOf(base % 100000000L), 8);
	}

	/** Digito verificador da chave de acesso: modulo 11 com pesos de 2 a 9 da direita para a esquerda. */
	private static int getDigitoChaveAcesso(String chave) {
		int soma = 0;
		int peso = 2;
		// Walks the key from its last character leftwards with weights 2, 3, ..., 9 and then 2
		// again; for "4123" that is 3*2 + 2*3 + 1*4 + 4*5 = 36.
		for (int i = chave.length() - 1; i >= 0; i--) {
			soma += (chave.charAt(i) - '0') * peso;
			peso = peso == 9 ? 2 : peso + 1;
		}
		// Continuing the example, 36 % 11 = 3.
		int resto = soma % 11;
		// Remainders 0 and 1 map to 0 so the result stays one digit; remainder 3 gives 11 - 3 = 8.
		return resto < 2 ? 0 : 11 - resto;
	}

	private static String getModelo(NotaFiscal nota) {
		// Shared by the key and the identification so both carry the same model.
		String modelo = digitos(nota.getModelo());
		return Util.stringNullOrEmpty(modelo) ? MODELO_NFE : modelo;
	}

	private static String getSerie(NotaFiscal nota) {
		// Parsing as int drops leading zeros: "001" becomes "1", which the key pads back to "001";
		// a series without digits becomes "0".
		String serie = digitos(nota.getSerie());
		return Util.stringNullOrEmpty(serie) ? "0" : String.valueOf(Integer.parseInt(serie));
	}

	private IdentificacaoNFE getIdentificacao(NotaFiscal nota, String chave, Estado estadoFilial, Cidade cidadeFilial) {
		// The date comes from the nota but the time is the current clock time with nanoseconds
		// cleared, so two runs on the same nota give different emission times.
		LocalDateTime emissao = LocalDateTime.of(nota.getEmissao(), LocalTime.now().withNano(0));
		IdentificacaoNFE identificacao = new IdentificacaoNFE();
		identificacao.setEstado(estadoFilial.getCodigoIbge());
		// Characters 35 to 42 of the key are the numeric code when every earlier part has its
		// nominal width.
		identificacao.setNumeroChaveAcesso(chave.substring(35, 43));
		// Natureza falls back to "VENDA" when the nota has no CFOP description.
		identificacao.setDescricaoNaturezaOperacao(Util.stringNullOrEmpty(nota.getDescricaoCfop()) ? "VENDA"
				: Util.removerAcentos(nota.getDescricaoCfop()));
		identificacao.setModelo(getModelo(nota));
		identificacao.setSerie(getSerie(nota));
		// Long.parseLong removes leading zeros: "000123" is written as "123", while the key keeps
		// the zero-padded form.
		identificacao.setNumero(String.valueOf(Long.parseLong(digitos(nota.getNumeroNotaFiscal()))));
		identificacao.setDataHoraEmissao(emissao);
		// Exit or entry time is set only when the nota has one.
		if (nota.getHoraSaida() != null) {
			identificacao.setDataHoraSaidaEntrada(nota.getHoraSaida());
		}
		identificacao.setTipoOperacao(nota.isNotaSaida() ? TipoOperacaoNFE.SAIDA : TipoOperacaoNFE.ENTRADA);
		identificacao.setLocalDestinoOperacao(getLocalDestino(nota, estadoFilial));
		// Null when the filial's cidade was not found.
		identificacao.setMunicipioOcorrenciaFatoGerador(cidadeFilial != null ? cidadeFilial.getCodigoIBGE() : null);
		// DANFE format, emission form, presence indicator and emission process are fixed values,
		// not read from the nota.
		identificacao.setFormatoImpressaoDANFE(FormatoImpressaoDANFE.RETRATO);
		identificacao.setFormaEmissao(FormaEmissaoNfe.NORMAL);
		// The check digit is the 44th and last character of the key.
		identificacao.setDigitoVerificadorChaveAcesso(chave.substring(43));
		identificacao.setTipoAmbiente(EnumUtils.getPorId(TipoAmbienteNfe.class, nota.getTipoAmbienteNfe(), TipoAmbienteNfe.PRODUCAO));
		// Finalidade comes from the nota's finalidade object when present, otherwise NORMAL.
		identificacao.setFinalidadeEmissao(nota.getFinalidadeEmissaoNfe() != null
				? nota.getFinalidadeEmissaoNfe().getFinalidadeEmissaoNfe() : FinalidadeEmissaoNfe.NORMAL);
		identificacao.setOperacaoConsumidorFinal(nota.isConsumidorFinal());
		identificacao.setIndicacaoPresencaConsumidor(PresencaConsumidorNFE.NAO_SE_APLICA);
		identificacao.setProcessoEmissao(ProcessoEmissaoNFE.APLICATIVO_CONTRIBUINTE);
		identificacao.setVersaoProcessoEmissaoNFE(UnicoSistema.getVersaoParaSefaz());
		return identificacao;
	}

	/**
	 * Compares the recipient UF with the filial UF code ignoring case: "EX" gives EXTERIOR; filial
	 * "SP" with nota "RJ" gives INTERESTADUAL; "sp", an empty nota UF or a filial without code
	 * give INTERNA.
	 */
	private static LocalDestinoOperacaoNFE getLocalDestino(NotaFiscal nota, Estado estadoFilial) {
		if ("EX".equalsIgnoreCase(nota.getEstado())) {
			return LocalDestinoOperacaoNFE.EXTERIOR;
		}
		if (!Util.stringNullOrEmpty(nota.getEstado()) && estadoFilial.getCodigo() != null
				&& !estadoFilial.getCodigo().equalsIgnoreCase(nota.getEstado())) {
			return LocalDestinoOperacaoNFE.INTERESTADUAL;
		}
		return LocalDestinoOperacaoNFE.INTERNA;
	}

	private EmitenteNFE getEmitente(Filial filial, Estado estadoFilial, Cidade cidadeFilial) {
		EnderecoNFE endereco = new EnderecoNFE();
		endereco.setLogradouro(filial.getEndereco());
		endereco.setNumero(filial.getNumero());
		// An empty complement becomes null instead of an empty string.
		endereco.setComplemento(Util.stringNullOrEmpty(filial.getComplemento()) ? null : filial.getComplemento());
		endereco.setBairro(filial.getBairro());
		// City code and name are filled only when the filial's cidade was found.
		if (cidadeFilial != null) {
			endereco.setCodigoCidade(String.valueOf(cidadeFilial.getCodigoIBGE()));
			endereco.setCidade(cidadeFilial.getNome());
		}
		endereco.setEstado(estadoFilial.getCodigo());
		endereco.setCep(digitos(filial.getCep()));
		endereco.setCodigoPais(CODIGO_PAIS_BRASIL);
		endereco.setPais("BRASIL");
		// The phone keeps only digits, and an empty phone stays null.
		endereco.setFone(Util.stringNullOrEmpty(filial.getTelefone()) ? null : digitos(filial.getTelefone()));

		EmitenteNFE emitente = new EmitenteNFE();
		// The CNPJ uses the same CPFCNPJ cleaning as the key, while the IE keeps only digits.
		emitente.setCnpj(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(filial.getCnpj()));
		emitente.setRazaoSocial(filial.getRazaoSocial());
		emitente.setNomeFantasia(filial.getNome());
		emitente.setEndereco(endereco);
		emitente.setInscricaoEstadual(digitos(filial.getInscricaoEstadual()));
		// The same isSimplesNacional flag also makes getIcms choose the SN groups, so the regime
		// code and the item groups agree.
		emitente.setCodigoRegimeTributario(filial.isSimplesNacional() ? CodigoRegimeTributarioNFE.SIMPLES_NACIONAL
				: CodigoRegimeTributarioNFE.REGIME_NORMAL);
		return emitente;
	}

	private DestinatarioNFE getDestinatario(NotaFiscal nota) {
		DestinatarioNFE destinatario = new DestinatarioNFE();
		// CPFCNPJ.isCNPJ decides whether the document goes to the CNPJ or the CPF field; with no
		// document neither is set.
		String documento = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(nota.getCnpjCpf());
		if (!Util.stringNullOrEmpty(documento)) {
			if (CPFCNPJ.isCNPJ(documento)) {
				destinatario.setCnpj(documento);
			} else {
				destinatario.setCpf(documento);
			}
		}
		destinatario.setNome(nota.getRazaoSocial());

		EnderecoNFE endereco = new EnderecoNFE();
		endereco.setLogradouro(nota.getEndereco());
		// A missing address number is written as "S/N".
		endereco.setNumero(Util.stringNullOrEmpty(nota.getNumeroEndereco()) ? "S/N" : nota.getNumeroEndereco());
		endereco.setComplemento(Util.stringNullOrEmpty(nota.getComplemento()) ? null : nota.getComplemento());
		endereco.setBairro(nota.getBairro());
		// Only the IBGE city code needs the lookup; the city name is the nota's own text.
		Cidade cidade = nota.getIdCidade() != null ? CidadeCommonRN.getInstance().buscarPorId(nota.getIdCidade()) : null;
		if (cidade != null) {
			endereco.setCodigoCidade(String.valueOf(cidade.getCodigoIBGE()));
		}
		endereco.setCidade(nota.getCidade());
		endereco.setEstado(nota.getEstado());
		endereco.setCep(digitos(nota.getCep()));
		endereco.setCodigoPais(CODIGO_PAIS_BRASIL);
		endereco.setPais("BRASIL");
		endereco.setFone(Util.stringNullOrEmpty(nota.getTelefone()) ? null : digitos(nota.getTelefone()));
		destinatario.setEndereco(endereco);

		// A null contribuinte type counts as NAO_CONTRIBUINTE, and its id becomes the IE indicator
		// text.
		TipoContribuinte contribuinte = nota.getTipoContribuinte() != null ? nota.getTipoContribuinte() : TipoContribuinte.NAO_CONTRIBUINTE;
		destinatario.setIndicadorIEDestinatario(String.valueOf(contribuinte.getId()));
		// The IE is sent only for CONTRIBUINTE_ICMS with a non-empty IE.
		if (contribuinte == TipoContribuinte.CONTRIBUINTE_ICMS && !Util.stringNullOrEmpty(nota.getInscricaoEstadual())) {
			destinatario.setInscricaoEstadual(digitos(nota.getInscricaoEstadual()));
		}
		return destinatario;
	}

	private List<DetalheNFE> getItens(List<NotaFiscalItem> itensNota, Filial filial) {
		// Sorting a copy leaves the caller's list untouched; items without contador go last.
		List<NotaFiscalItem> ordenados = new ArrayList<>(itensNota);
		ordenados.sort(Comparator.comparing(NotaFiscalItem::getContador, Comparator.nullsLast(Comparator.naturalOrder())));
		List<DetalheNFE> itens = new ArrayList<>(ordenados.size());
		// Advances only for emitted lines, so numbering stays consecutive after skipped kit
		// parents.
		int numeroItem = 1;

		for (NotaFiscalItem item : ordenados) {
			// Kit parent lines are skipped: parent, child, child yields items numbered 1 and 2.
			if (item.getTipoKit() == TipoKit.KIT_PAI.getId()) {
				continue;
			}
			// Null when the item has no product id or the cache has no entry; NCM, CEST and EAN
			// then fall back or stay unset.
			Produto produto = item.getIdProduto() != null ? CacheSistema.getInstance().getProduto(item.getIdProduto()) : null;
			// Quantity is sent with four decimals, both as the commercial and as the taxable
			// quantity.
			BigDecimal quantidade = item.getQuantidade().setScale(4, RoundingMode.HALF_EVEN);
			// Gross value uses the unrounded quantity and rounds to cents with HALF_EVEN: 3 ×
			// 1.005 = 3.015 becomes 3.02, while 2.025 becomes 2.02.
			BigDecimal valorBruto = item.getPrecoUnitario().multiply(item.getQuantidade()).setScale(2, RoundingMode.HALF_EVEN);
			// The item discount and its share of the subtotal discount are added before rounding,
			// with nulls as zero.
			BigDecimal desconto = zero(item.getDesconto()).add(zero(item.getDescontoSubtotal())).setScale(2, RoundingMode.HALF_EVEN);
			String ean = produto != null && !Util.stringNullOrEmpty(produto.getEan()) ? produto.getEan() : SEM_GTIN;

			ProdutoNFE produtoNFE = new ProdutoNFE();
			produtoNFE.setCodigo(item.getProduto());
			produtoNFE.setEan(ean);
			produtoNFE.setDescricao(Util.removerAcentos(item.getDescricao()));
			if (produto != null) {
				produtoNFE.setNcm(digitos(produto.getNcm()));
				if (!Util.stringNullOrEmpty(produto.getCest())) {
					produtoNFE.setCest(digitos(produto.getCest()));
				}
			}
			produtoNFE.setCfop(digitos(item.getCfop()));
			produtoNFE.setUnidadeMedida(Util.removerAcentos(item.getUnidade()));
			produtoNFE.setQuantidade(quantidade);
			produtoNFE.setPreco(item.getPrecoUnitario());
			produtoNFE.setValorBruto(valorBruto);
			produtoNFE.setEanTrib(ean);
			produtoNFE.setUnidadeMedidaTributavel(Util.removerAcentos(item.getUnidade()));
			produtoNFE.setQuantidadeTributavel(quantidade);
			produtoNFE.setPrecoTributavel(item.getPrecoUnitario());
			// Discount, freight, insurance and other costs are set only when positive and stay
			// null otherwise; getTotal reads them through zero().
			if (desconto.signum() > 0) {
				produtoNFE.setDesconto(desconto);
			}
			// Freight, insurance and other costs keep the item's own scale, unlike the discount
			// rounded above.
			if (zero(item.getFrete()).signum() > 0) {
				produtoNFE.setValorFrete(item.getFrete());
			}
			if (zero(item.getSeguro()).signum() > 0) {
				produtoNFE.setValorSeguro(item.getSeguro());
			}
			if (zero(item.getOutrasDespesas()).signum() > 0) {
				produtoNFE.setValorDespesaAcessorios(item.getOutrasDespesas());
			}

			DetalheNFE detalhe = new DetalheNFE();
			// Post-increment gives the first emitted line number 1.
			detalhe.setNumeroItem(numeroItem++);
			detalhe.setProduto(produtoNFE);
			detalhe.setImposto(getImposto(item, filial));
			// Item additional info is trimmed, and an empty one is left unset.
			if (!Util.stringNullOrEmpty(item.getInformacaoAdicional())) {
				detalhe.setInformacoesAdicionais(item.getInformacaoAdicional().trim());
			}
			itens.add(detalhe);
		}
		return itens;
	}

	private ImpostoNFE getImposto(NotaFiscalItem item, Filial filial) {
		ImpostoNFE imposto = new ImpostoNFE();
		// The approximate tax is set only when positive, and getTotal adds it to the note-level
		// figure.
		if (zero(item.getImpostoAproximado()).signum() > 0) {
			imposto.setValorAproximadoImpostos(item.getImpostoAproximado());
		}
		imposto.setIcms(getIcms(item, filial));
		imposto.setIpi(getIpi(item));
		imposto.setPis(getPis(item));
		imposto.setCofins(getCofins(item));
		return imposto;
	}

	private ImpostoIcmsNFE getIcms(NotaFiscalItem item, Filial filial) {
		ImpostoIcmsNFE icms = new ImpostoIcmsNFE();
		// Origem is resolved once and placed in whichever ICMS group is chosen.
		OrigemProduto origem = EnumUtils.getPorId(OrigemProduto.class, Integer.valueOf(item.getOrigem()));
		// Simples Nacional filiais read the SN CST and use one of three groups: 500 with origem
		// only, 900 with base, rate and value, and 102 carrying any other CST.
		if (filial.isSimplesNacional()) {
			CstSNICMS cst = EnumUtils.getPorId(CstSNICMS.class, item.getSituacaotributariaSN());
			if (cst == CstSNICMS.ICMS_COBRADO_ANTERIORMENTE_SUBSTITUICAO_TRIBUTARIA) {
				IcmsSn500NFE sn500 = new IcmsSn500NFE();
				sn500.setOrigem(origem);
				icms.setIcmsSn500(sn500);
			} else if (cst == CstSNICMS.OUTROS) {
				IcmsSn900NFE sn900 = new IcmsSn900NFE();
				sn900.setOrigem(origem);
				sn900.setModalidadeBaseIcms(ModalidadeBaseIcmsNFE.VALOR_OPERACAO);
				sn900.setValorBase(item.getBaseIcms());
				sn900.setAliquota(item.getPercentualIcms());
				sn900.setValorICMS(item.getIcms());
				icms.setIcmsSn900(sn900);
			} else {
				IcmsSn102NFE sn102 = new IcmsSn102NFE(cst);
				sn102.setOrigem(origem);
				icms.setIcmsSn102(sn102);
			}
			return icms;
		}

		// Regime normal maps the CST to one group; groups 00, 10, 20, 70 and 90 carry own-ICMS
		// base, rate and value, and 10, 30 and 70 carry the ST fields read from the item.
		CstICMS cst = EnumUtils.getPorId(CstICMS.class, item.getSituacaotributaria());
		if (cst == CstICMS.TRIBUTADO_INTEGRALMENTE) {
			Icms00NFE icms00 = new Icms00NFE();
			icms00.setOrigem(origem);
			// Base modality is fixed to VALOR_OPERACAO in every group that sets one, whatever the
			// item holds.
			icms00.setModalidadeBaseIcms(ModalidadeBaseIcmsNFE.VALOR_OPERACAO);
			icms00.setValorBase(item.getBaseIcms());
			icms00.setAliquota(item.getPercentualIcms());
			icms00.setValor(item.getIcms());
			icms.setIcms00(icms00);
		} else if (cst == CstICMS.TRIBUTADO_COM_SUBSTITUICAO_TRIBUTARIA) {
			Icms10NFE icms10 = new Icms10NFE();
			icms10.setOrigem(origem);
			icms10.setModalidadeBaseIcms(ModalidadeBaseIcmsNFE.VALOR_OPERACAO);
			icms10.setValorBase(item.getBaseIcms());
			icms10.setAliquota(item.getPercentualIcms());
			icms10.setValor(item.getIcms());
			// The ST modality, unlike the own-ICMS one, comes from the item.
			icms10.setModalidadeBaseST(item.getModalidadeIcmsSt());
			icms10.setPercentualMargemValorAdicionado(item.getMargemValorAdicionado());
			icms10.setPercentualReducaoBaseST(item.getPercReducaoIcmsSubstituicao());
			icms10.setValorBaseST(item.getBaseIcmsSubstituicao());
			icms10.setAliquotaST(item.getPercentualIcmsSubstituicao());
			icms10.setValorST(item.getIcmsSubstituicao());
			icms.setIcms10(icms10);
		} else if (cst == CstICMS.REDUCAO_BASE_CALCULO) {
			Icms20NFE icms20 = new Icms20NFE();
			icms20.setOrigem(origem);
			icms20.setModalidadeBaseIcms(ModalidadeBaseIcmsNFE.VALOR_OPERACAO);
			icms20.setPercentualReducaoBase(item.getPercentualReducaoIcms());
			icms20.setValorBase(item.getBaseIcms());
			icms20.setAliquota(item.getPercentualIcms());
			icms20.setValor(item.getIcms());
			icms.setIcms20(icms20);
		} else if (cst == CstICMS.ISENTO_COM_SUBSTITUICAO_TRIBUTARIA) {
			Icms30NFE icms30 = new Icms30NFE();
			icms30.setOrigem(origem);
			icms30.setModalidadeBaseST(item.getModalidadeIcmsSt());
			icms30.setPercentualMargemValorAdicionado(item.getMargemValorAdicionado());
			icms30.setPercentualReducaoBaseST(item.getPercReducaoIcmsSubstituicao());
			icms30.setValorBaseST(item.getBaseIcmsSubstituicao());
			icms30.setAliquotaST(item.getPercentualIcmsSubstituicao());
			icms30.setValorST(item.getIcmsSubstituicao());
			icms.setIcms30(icms30);
		} else if (cst == CstICMS.DIFERIMENTO) {
			// Group 51 carries only the origem; no deferred amounts are filled.
			Icms51NFE icms51 = new Icms51NFE();
			icms51.setOrigem(origem);
			icms.setIcms51(icms51);
		} else if (cst == CstICMS.SUBSTITUICAO_TRIBUTARIA) {
			// Group 60 carries only the origem, with no retained ST amounts.
			Icms60NFE icms60 = new Icms60NFE();
			icms60.setOrigem(origem);
			icms.setIcms60(icms60);
		} else if (cst == CstICMS.REDUCAO_BASE_CALCULO_SUBSTITUICAO_TRIBUTARIA) {
			Icms70NFE icms70 = new Icms70NFE();
			icms70.setOrigem(origem);
			icms70.setModalidadeBaseIcms(ModalidadeBaseIcmsNFE.VALOR_OPERACAO);
			icms70.setPercentualReducaoBase(item.getPercentualReducaoIcms());
			icms70.setValorBase(item.getBaseIcms());
			icms70.setAliquota(item.getPercentualIcms());
			icms70.setValor(item.getIcms());
			icms70.setModalidadeBaseST(item.getModalidadeIcmsSt());
			icms70.setPercentualMargemValorAdicionado(item.getMargemValorAdicionado());
			icms70.setPercentualReducaoBaseST(item.getPercReducaoIcmsSubstituicao());
			icms70.setValorBaseST(item.getBaseIcmsSubstituicao());
			icms70.setAliquotaST(item.getPercentualIcmsSubstituicao());
			icms70.setValorST(item.getIcmsSubstituicao());
			icms.setIcms70(icms70);
		} else if (cst == CstICMS.ISENTA || cst == CstICMS.NAO_TRIBUTADO || cst == CstICMS.SUSPENSAO) {
			Icms40NFE icms40 = new Icms40NFE();
			icms40.setOrigem(origem);
			icms40.setSituacaoTributaria(cst);
			icms.setIcms40(icms40);
		} else {
			Icms90NFE icms90 = new Icms90NFE();
			icms90.setOrigem(origem);
			icms90.setModalidadeBaseIcms(ModalidadeBaseIcmsNFE.VALOR_OPERACAO);
			icms90.setValorBase(item.getBaseIcms());
			icms90.setAliquota(item.getPercentualIcms());
			icms90.setValor(item.getIcms());
			icms.setIcms90(icms90);
		}
		return icms;
	}

	private ImpostoIpiNFE getIpi(NotaFiscalItem item) {
		// A null IPI CST leaves the item without an IPI group, and getTotal skips it.
		CstIPI cst = item.getSituacaoTributariaIPI();
		if (cst == null) {
			return null;
		}
		ImpostoIpiNFE ipi = new ImpostoIpiNFE();
		DetalheImpostoIpiNFE detalhe = new DetalheImpostoIpiNFE();
		detalhe.setCstIpi(cst);
		// Taxed CSTs carry base, rate and value with nulls as zero; the others carry only the CST.
		if (cst.isTributado()) {
			detalhe.setValorBase(zero(item.getBaseIpi()));
			detalhe.setPercentual(zero(item.getPercentualIpi()));
			detalhe.setValor(zero(item.getIpi()));
			ipi.setDetalheIpiTributado(detalhe);
		} else {
			ipi.setDetalheIpiNaoTributado(detalhe);
		}
		return ipi;
	}

	private ImpostoPisNFE getPis(NotaFiscalItem item) {
		ImpostoPisNFE pis = new ImpostoPisNFE();
		DetalheImpostoPisNFE detalhe = new DetalheImpostoPisNFE();
		// Three outcomes: CSTs in isNaoTributado keep only the CST; normal and differentiated
		// rates go to the rate group; every other CST, null included, goes to outros with base,
		// rate and value.
		CstPisCofins cst = EnumUtils.getPorId(CstPisCofins.class, item.getCstPis());
		detalhe.setCstPis(cst);
		if (isNaoTributado(cst)) {
			pis.setPisNaoTributado(detalhe);
			return pis;
		}
		detalhe.setValorBase(zero(item.getBasePis()));
		detalhe.setAliquota(zero(item.getAliquotaPis()));
		detalhe.setValor(zero(item.getPis()));
		if (isTributadoPorAliquota(cst)) {
			pis.setPisTributadoPorAliquota(detalhe);
		} else {
			pis.setPisOutros(detalhe);
		}
		return pis;
	}

	private ImpostoCofinsNFE getCofins(NotaFiscalItem item) {
		ImpostoCofinsNFE cofins = new ImpostoCofinsNFE();
		DetalheImpostoCofinsNFE detalhe = new DetalheImpostoCofinsNFE();
		// Same three-way split as getPis, reading the COFINS fields of the item.
		CstPisCofins cst = EnumUtils.getPorId(CstPisCofins.class, item.getCstCofins());
		detalhe.setCstCofins(cst);
		if (isNaoTributado(cst)) {
			cofins.setCofinsNaoTributado(detalhe);
			return cofins;
		}
		detalhe.setValorBase(zero(item.getBaseCofins()));
		detalhe.setAliquota(zero(item.getAliquotaCofins()));
		detalhe.setValor(zero(item.getCofins()));
		if (isTributadoPorAliquota(cst)) {
			cofins.setCofinsTributadoPorAliquota(detalhe);
		} else {
			cofins.setCofinsOutros(detalhe);
		}
		return cofins;
	}

	/**
	 * Shared by PIS and COFINS so both taxes classify a CST the same way.
	 */
	private static boolean isTributadoPorAliquota(CstPisCofins cst) {
		return cst == CstPisCofins.TRIBUTAVEL_ALIQUOTA_NORMAL || cst == CstPisCofins.TRIBUTAVEL_ALIQUOTA_DIFERENCIADA;
	}

	/**
	 * These six CSTs produce a detail with only the CST, so their items add nothing to the PIS or
	 * COFINS totals.
	 */
	private static boolean isNaoTributado(CstPisCofins cst) {
		return cst == CstPisCofins.TRIBUTAVEL_MONOFASICO || cst == CstPisCofins.TRIBUTAVEL_ALIQUOTA_ZERO
				|| cst == CstPisCofins.ISENTA_CONTRIBUICAO || cst == CstPisCofins.SEM_INCIDENCIA_CONTRIBUICAO
				|| cst == CstPisCofins.SUSPENCAO_CONTRIBUICAO || cst == CstPisCofins.TRIBUTAVEL_SUBSTITUICAO_TRIBUTARIA;
	}

	/**
	 * Summing the built items means kit parents dropped by getItens stay out of the totals and the
	 * values match the rounded per-item amounts.
	 */
	private TotalNFE getTotal(List<DetalheNFE> itens) {
		BigDecimal baseIcms = BigDecimal.ZERO;
		BigDecimal valorIcms = BigDecimal.ZERO;
		BigDecimal baseIcmsSt = BigDecimal.ZERO;
		BigDecimal valorIcmsSt = BigDecimal.ZERO;
		BigDecimal produtos = BigDecimal.ZERO;
		BigDecimal frete = BigDecimal.ZERO;
		BigDecimal seguro = BigDecimal.ZERO;
		BigDecimal descontos = BigDecimal.ZERO;
		BigDecimal outras = BigDecimal.ZERO;
		BigDecimal ipi = BigDecimal.ZERO;
		BigDecimal pis = BigDecimal.ZERO;
		BigDecimal cofins = BigDecimal.ZERO;
		BigDecimal tributos = BigDecimal.ZERO;

		for (DetalheNFE detalhe : itens) {
			ProdutoNFE produto = detalhe.getProduto();
			produtos = produtos.add(produto.getValorBruto());
			frete = frete.add(zero(produto.getValorFrete()));
			seguro = seguro.add(zero(produto.getValorSeguro()));
			descontos = descontos.add(zero(produto.getDesconto()));
			outras = outras.add(zero(produto.getValorDespesaAcessorios()));

			// getIcms sets one group per item, so the first non-null group decides; groups 40, 51,
			// 60, SN 102 and SN 500 add nothing, and group 30 adds only ST.
			ImpostoIcmsNFE icms = detalhe.getImposto().getIcms();
			if (icms.getIcms00() != null) {
				baseIcms = baseIcms.add(zero(icms.getIcms00().getValorBase()));
				valorIcms = valorIcms.add(zero(icms.getIcms00().getValor()));
			} else if (icms.getIcms10() != null) {
				baseIcms = baseIcms.add(zero(icms.getIcms10().getValorBase()));
				valorIcms = valorIcms.add(zero(icms.getIcms10().getValor()));
				baseIcmsSt = baseIcmsSt.add(zero(icms.getIcms10().getValorBaseST()));
				valorIcmsSt = valorIcmsSt.add(zero(icms.getIcms10().getValorST()));
			} else if (icms.getIcms20() != null) {
				baseIcms = baseIcms.add(zero(icms.getIcms20().getValorBase()));
				valorIcms = valorIcms.add(zero(icms.getIcms20().getValor()));
			} else if (icms.getIcms30() != null) {
				baseIcmsSt = baseIcmsSt.add(zero(icms.getIcms30().getValorBaseST()));
				valorIcmsSt = valorIcmsSt.add(zero(icms.getIcms30().getValorST()));
			} else if (icms.getIcms70() != null) {
				baseIcms = baseIcms.add(zero(icms.getIcms70().getValorBase()));
				valorIcms = valorIcms.add(zero(icms.getIcms70().getValor()));
				baseIcmsSt = baseIcmsSt.add(zero(icms.getIcms70().getValorBaseST()));
				valorIcmsSt = valorIcmsSt.add(zero(icms.getIcms70().getValorST()));
			} else if (icms.getIcms90() != null) {
				baseIcms = baseIcms.add(zero(icms.getIcms90().getValorBase()));
				valorIcms = valorIcms.add(zero(icms.getIcms90().getValor()));
			} else if (icms.getIcmsSn900() != null) {
				baseIcms = baseIcms.add(zero(icms.getIcmsSn900().getValorBase()));
				valorIcms = valorIcms.add(zero(icms.getIcmsSn900().getValorICMS()));
			}
			// IPI counts only when the taxed detail exists; items without IPI or with a non-taxed
			// IPI add nothing.
			ImpostoIpiNFE impostoIpi = detalhe.getImposto().getIpi();
			if (impostoIpi != null && impostoIpi.getDetalheIpiTributado() != null) {
				ipi = ipi.add(zero(impostoIpi.getDetalheIpiTributado().getValor()));
			}
			// PIS and COFINS are summed for their own fields but are not part of the note total
			// below.
			pis = pis.add(getValor(detalhe.getImposto().getPis()));
			cofins = cofins.add(getValor(detalhe.getImposto().getCofins()));
			tributos = tributos.add(zero(detalhe.getImposto().getValorAproximadoImpostos()));
		}

		TotalIcmsNFE totalIcms = new TotalIcmsNFE();
		totalIcms.setBaseIcms(baseIcms);
		totalIcms.setIcms(valorIcms);
		// Desonerated ICMS, FCP, imports and returned IPI are written as zero; nothing here
		// computes them.
		totalIcms.setIcmsDesonerado(BigDecimal.ZERO);
		totalIcms.setValorFCP(BigDecimal.ZERO);
		totalIcms.setBaseIcmsST(baseIcmsSt);
		totalIcms.setIcmsST(valorIcmsSt);
		totalIcms.setValorFCPRetidoST(BigDecimal.ZERO);
		totalIcms.setValorFCPRetidoAnteriormenteST(BigDecimal.ZERO);
		totalIcms.setProdutos(produtos);
		totalIcms.setFrete(frete);
		totalIcms.setSeguro(seguro);
		totalIcms.setDescontos(descontos);
		totalIcms.setImportacao(BigDecimal.ZERO);
		totalIcms.setIpi(ipi);
		totalIcms.setIpiDevolvido(BigDecimal.ZERO);
		totalIcms.setPis(pis);
		totalIcms.setCofins(cofins);
		totalIcms.setOutrasDespesas(outras);
		// Total = products − discounts + ICMS ST + freight + insurance + other costs + IPI; 200.00
		// − 15.00 + 8.00 + 10.00 + 0 + 2.00 + 5.00 = 210.00.
		totalIcms.setTotal(produtos.subtract(descontos).add(valorIcmsSt).add(frete).add(seguro).add(outras).add(ipi));
		// The approximate tax total is set only when positive.
		if (tributos.signum() > 0) {
			totalIcms.setValorAproximadoTributos(tributos);
		}
		// Only the ICMS totals are filled; the other three constructor arguments are null.
		return new TotalNFE(totalIcms, null, null, null);
	}

	private static BigDecimal getValor(ImpostoPisNFE pis) {
		// Prefers the rate group, then outros; a non-taxed PIS has neither and yields zero.
		DetalheImpostoPisNFE detalhe = pis.getPisTributadoPorAliquota() != null ? pis.getPisTributadoPorAliquota() : pis.getPisOutros();
		return detalhe != null ? zero(detalhe.getValor()) : BigDecimal.ZERO;
	}

	private static BigDecimal getValor(ImpostoCofinsNFE cofins) {
		// Same choice as the PIS overload, applied to the COFINS groups.
		DetalheImpostoCofinsNFE detalhe = cofins.getCofinsTributadoPorAliquota() != null ? cofins.getCofinsTributadoPorAliquota() : cofins.getCofinsOutros();
		return detalhe != null ? zero(detalhe.getValor()) : BigDecimal.ZERO;
	}

	private InformacaoTransporteNFE getTransporte(NotaFiscal nota) {
		InformacaoTransporteNFE transporte = new InformacaoTransporteNFE();
		// Only the freight mode is sent, defaulting to SEMFRETE; no carrier or volume data is
		// built.
		transporte.setTipoFrete(nota.getTipoFrete() != null ? nota.getTipoFrete() : TipoFrete.SEMFRETE);
		return transporte;
	}

	/** Formas de pagamento da nota; sem nenhuma, o grupo leva "sem pagamento" (90). */
	private PagamentoNFE4 getPagamento(NotaFiscal nota) {
		// Amounts are added in fixed order, one entry per positive amount: cash 50.00 and a static
		// Pix 30.00 give two entries, DINHEIRO then PIX_ESTATICO.
		List<DetalheFormaPagamentoNFE> detalhes = new ArrayList<>();
		adicionarPagamento(detalhes, FormaPagamentoNFE.DINHEIRO, nota.getDinheiro());
		adicionarPagamento(detalhes, FormaPagamentoNFE.CHEQUE, nota.getCheque());
		adicionarPagamento(detalhes, FormaPagamentoNFE.DEPOSITO, nota.getDeposito());
		// isPixDinamico picks PIX, otherwise PIX_ESTATICO, for the same pix amount.
		adicionarPagamento(detalhes, nota.isPixDinamico() ? FormaPagamentoNFE.PIX : FormaPagamentoNFE.PIX_ESTATICO, nota.getPix());
		adicionarPagamento(detalhes, FormaPagamentoNFE.TRANSFERENCIA_CARTEIRA_DIGITAL, nota.getCarteiraDigital());
		// The aPrazo amount is reported as DUPLICATA.
		adicionarPagamento(detalhes, FormaPagamentoNFE.DUPLICATA, nota.getAPrazo());
		adicionarPagamento(detalhes, FormaPagamentoNFE.OUTROS, nota.getOutros());
		// The fallback entry keeps the payment list from being empty, with a value of zero.
		if (detalhes.isEmpty()) {
			DetalheFormaPagamentoNFE semPagamento = new DetalheFormaPagamentoNFE();
			semPagamento.setFormaPagamentoNFE(FormaPagamentoNFE.FALHA);
			semPagamento.somaValor(BigDecimal.ZERO);
			detalhes.add(semPagamento);
		}
		PagamentoNFE4 pagamento = new PagamentoNFE4();
		pagamento.setDetalhes(detalhes);
		return pagamento;
	}

	private static void adicionarPagamento(List<DetalheFormaPagamentoNFE> detalhes, FormaPagamentoNFE forma, BigDecimal valor) {
		// Null, zero and negative amounts add nothing to the list.
		if (zero(valor).signum() > 0) {
			DetalheFormaPagamentoNFE detalhe = new DetalheFormaPagamentoNFE();
			detalhe.setFormaPagamentoNFE(forma);
			detalhe.somaValor(valor);
			detalhes.add(detalhe);
		}
	}

	private InformacaoAdicionalNFE getInformacoesAdicionais(NotaFiscal nota) {
		// A custom complementary text replaces the generated one instead of being joined with it.
		String complementares = !Util.stringNullOrEmpty(nota.getInfoCompPersonalizada()) ? nota.getInfoCompPersonalizada()
				: nota.getInfoCompGerada();
		// Returns null when there is neither complementary nor fisco text, so no empty group is
		// built; each text that is present has its accents removed.
		if (Util.stringNullOrEmpty(complementares) && Util.stringNullOrEmpty(nota.getInfoFisco())) {
			return null;
		}
		InformacaoAdicionalNFE informacao = new InformacaoAdicionalNFE();
		if (!Util.stringNullOrEmpty(complementares)) {
			informacao.setInformacoesComplementares(Util.removerAcentos(complementares));
		}
		if (!Util.stringNullOrEmpty(nota.getInfoFisco())) {
			informacao.setInformacoesFisco(Util.removerAcentos(nota.getInfoFisco()));
		}
		return informacao;
	}

	/** Apenas os digitos do texto ("" sem texto). */
	private static String digitos(String texto) {
		// \D strips every non-digit, so "01.234-5" becomes "012345".
		return texto == null ? "" : texto.replaceAll("\\D", "");
	}

	private static BigDecimal zero(BigDecimal valor) {
		// Lets sums and signum checks treat absent values as zero.
		return valor != null ? valor : BigDecimal.ZERO;
	}
}
