/*
 * Builds an NFS-e object for the national NFS-e model from an already filled DPS, the issuing
 * branch, the invoice and its items. gerarXml stores its four arguments in instance fields and
 * every private helper reads them from there. An instance therefore cannot serve concurrent calls,
 * and the helpers only work after gerarXml has set the fields. getInformacaoNFSe drives the build:
 * it computes the access key, resolves city names through CidadeRN and picks the ISS incidence
 * city. It then attaches the issuer, the amounts and the original DPS.
 */
package br.telnerio.commons.modulo.notafiscal.nfsenacional;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.AmbienteGerador;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.NFSeNacionalProvedor;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoEmissao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.DPS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.Emitente;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.EnderecoEmitente;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesDPS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesNFSe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.NFSe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.Pessoa;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.TributacaoNacional;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.ValoresNFSe;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.TributacaoNacionalISS;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.produto.regranegocio.TributacaoNacionalISSRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

public class GeradorXMLNFSeNacionalProvedores {

	/**
	 * Set by gerarXml on each call and overwritten by the next one; the helpers dereference these
	 * fields directly.
	 */
	private Filial filial;
	private DPS dps;
	private NotaFiscal notaFiscal;
	private List<NotaFiscalItem> itens;

	/**
	 * Entry point; the returned NFSe holds the DPS object passed in, not a copy of it.
	 */
	public NFSe gerarXml(Filial filial, DPS dps, NotaFiscal notaFiscal, List<NotaFiscalItem> itens) {

		this.filial = filial;
		this.dps = dps;
		this.notaFiscal = notaFiscal;
		this.itens = itens;
		
		NFSe NFSe = new NFSe();
		NFSe.setVersao("");
		NFSe.setInfNFSe(getInformacaoNFSe());
		
		return NFSe;
	}

	private InformacoesNFSe getInformacaoNFSe() {
		InformacoesNFSe infNFSe = new InformacoesNFSe();
		infNFSe.setId(gerarChaveAcesso());

		// Long.valueOf throws NumberFormatException if the DPS emission city code is not numeric;
		// an IBGE code with no matching city simply leaves xLocEmi unset.
		Cidade cidadeEmitente = CidadeRN.getInstance().buscarPorCodigoIBGE(Long.valueOf(dps.getInfDPS().getcLocEmi()));
		if (cidadeEmitente != null) {
			infNFSe.setxLocEmi(cidadeEmitente.getNome());
		}
		
		Cidade cidadePrestacao = CidadeRN.getInstance().buscarPorCodigoIBGE(Long.valueOf(dps.getInfDPS().getServ().getLocPrest().getcLocPrestacao()));
		if (cidadePrestacao != null) {
			infNFSe.setxLocPrestacao(cidadePrestacao.getNome());
		}
			
		infNFSe.setnNFSe(Util.all2Atring(Integer.valueOf(notaFiscal.getNumeroNotaFiscal())));
		
		// The service's national tax code is looked up once; the result also decides the incidence
		// city below, and a missing record leaves xTribNac unset.
		TributacaoNacionalISS tributacaoNacionalISS = TributacaoNacionalISSRN.getInstance().buscarPorCodigo(dps.getInfDPS().getServ().getcServ().getcTribNac());
		if(tributacaoNacionalISS != null) {
			infNFSe.setxTribNac(tributacaoNacionalISS.getDescricao());	
		}
		
		// cLocIncid and xLocIncid are both skipped when no city results, for example when the
		// emitter city lookup returned null and the rule falls back to it.
		Cidade cidadeIncidencia = this.getCidadeIncidencia(tributacaoNacionalISS, cidadeEmitente, cidadePrestacao);
		if(cidadeIncidencia != null) {
			infNFSe.setcLocIncid(cidadeIncidencia.getCodigoIBGE().toString());
			infNFSe.setxLocIncid(cidadeIncidencia.getNome());
		}
		
		infNFSe.setVerAplic(UnicoSistema.getVersaoParaSefaz());
		// The same generator environment id is also embedded in the access key by
		// gerarChaveAcesso, so the key and this field agree.
		infNFSe.setAmbGer(AmbienteGerador.MUNICIPIO.getId());
		infNFSe.setTpEmis(TipoEmissao.ORIGINAL);
		infNFSe.setcStat("");
		infNFSe.setDhProc(DataHoraFactory.ofZonedDateTime(DataHoraFactory.getDataHora()).format(DateTimeFormatter.ofPattern("")));
		infNFSe.setnDFSe(Util.all2Atring(Integer.valueOf(notaFiscal.getNumeroNotaFiscal())));
		infNFSe.setEmit(getEmitente());
		infNFSe.setValores(getValores());
		infNFSe.setDps(dps);
		return infNFSe;
	}

	/**
	 * Only the SIL_TECNOLOGIA_SMARAPD provider gets the full rule; any other provider configured
	 * on the branch uses the emitter city. For that provider, tax not due at the place of service
	 * gives the emitter city. Tax due at the taker's domicile gives the taker's city. Any other
	 * case gives the place-of-service city. Each of the last two falls back to the emitter city
	 * when its lookup returned null. Example: tax is due at the taker's domicile but the taker has
	 * no national address, so the emitter city is returned.
	 */
	private Cidade getCidadeIncidencia(TributacaoNacionalISS tribNacional, Cidade cidadeEmitente, Cidade cidadePrestacao) {
		
		if (!NFSeNacionalProvedor.SIL_TECNOLOGIA_SMARAPD.equals(this.filial.getParametroNFSE().getNfseNacionalProvedor())) {
			return cidadeEmitente;
		}
		
		TributacaoNacionalISSRN tributacaoNacionalISSRN = TributacaoNacionalISSRN.getInstance();

		// Determinação do local da incidência ao ISS
		if (!tributacaoNacionalISSRN.isDevidoNoLocalDaPrestacao(tribNacional)) {
			return cidadeEmitente;
		}

		// Domicílio do Tomador
		if (tributacaoNacionalISSRN.isDevidoNoDomicilioDoTomador(tribNacional)) {
			Cidade cidadeTomador = getCidadeTomador();
			return cidadeTomador != null ? cidadeTomador : cidadeEmitente;
		}

		// Local da prestacao
		return cidadePrestacao != null ? cidadePrestacao : cidadeEmitente;
	}

	/**
	 * Walks from taker to address, national address and municipality code, and returns null at the
	 * first missing link or an empty code, so Long.valueOf is only reached with a non-empty code.
	 */
	private Cidade getCidadeTomador() {
		final Pessoa tomador = dps.getInfDPS().getToma();

		if (tomador != null && tomador.getEnd() != null && tomador.getEnd().getEndNac() != null && !Util.stringNullOrEmpty(tomador.getEnd().getEndNac().getcMun())) {
			return CidadeRN.getInstance().buscarPorCodigoIBGE(Long.valueOf(tomador.getEnd().getEndNac().getcMun()));
		}
		return null;
	}

	/**
	 * Concatenates the emitter city IBGE code, the generator environment id, the provider's
	 * document, the DPS number, year and month parts of the document date and the invoice id, most
	 * of them zero-padded. The document is the CNPJ stripped of its mask when present, otherwise
	 * the CPF's digits, padded to 14. A check digit computed over that whole string is appended
	 * last.
	 */
	private String gerarChaveAcesso() {
		Long cIbge = CacheSistema.getInstance().getCidade(filial.getIdCidade()).getCodigoIBGE();
		// Exit invoices use the emission date; any other invoice uses its entry/exit date.
		LocalDate dtEmissao = notaFiscal.isNotaSaida() ? notaFiscal.getEmissao() : notaFiscal.getEntradaSaida();
		String ano = String.format("", dtEmissao.getYear()).substring(2);
		String mes = String.format("", dtEmissao.getMonthValue());
		InformacoesDPS info = dps.getInfDPS();
		StringBuilder sb = new StringBuilder();
		sb.append(Util.zeroEsquerda(cIbge, 0x27 & 0x5f));
		sb.append(AmbienteGerador.MUNICIPIO.getId());
		sb.append(!Util.stringNullOrEmpty(info.getPrest().getCnpj()) ? "" : "");
		sb.append(Util.zeroEsquerda(!Util.stringNullOrEmpty(info.getPrest().getCnpj()) ? CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(info.getPrest().getCnpj())
		                                                               : Util.apenasNumeros(info.getPrest().getCpf()), 14));
		sb.append(Util.zeroEsquerda(info.getnDPS(), 0x2d & 0x5f));
		sb.append(ano);
		sb.append(mes);
		sb.append(Util.zeroEsquerda(notaFiscal.getId(), 0x1d & 0x6b));
		// The check digit must be appended last because it is computed from everything built so
		// far; changing any earlier part changes it.
		sb.append(Util.digitoVerificadorChaveAlfaNumerica(sb.toString()));
		return new StringBuilder().insert(2 & 5, "").append(sb).toString();
	}

	/**
	 * A cleaned document that CPFCNPJ.isCPF accepts fills cpf and any other value fills cnpj, so
	 * exactly one of the two is set.
	 */
	private Emitente getEmitente() {
		Emitente emitente = new Emitente();
		String documento = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(filial.getCnpj());
		
		if (CPFCNPJ.isCPF(documento)) {
			emitente.setCpf(documento);
		} else {
			emitente.setCnpj(documento);
		}
		
		// Municipal registration, phone and e-mail are optional and are left unset when empty.
		if (!Util.stringNullOrEmpty(filial.getInscricaoMunicipal())) {
			emitente.setIm(filial.getInscricaoMunicipal());
		}
		
		emitente.setxNome(filial.getRazaoSocialCompleta());
		emitente.setEnderNac(getEndereco());
		
		String fone = Util.apenasNumeros(filial.getTelefone());
		if (!Util.stringNullOrEmpty(fone)) {
			emitente.setFone(fone.substring(-(-1)));
		}
		if (!Util.stringNullOrEmpty(filial.getEmail())) {
			emitente.setEmail(filial.getEmail());
		}
		
		return emitente;
	}

	private EnderecoEmitente getEndereco() {
		EnderecoEmitente endereco = new EnderecoEmitente();
		endereco.setxLgr(filial.getEndereco());
		endereco.setNro(filial.getNumero());
		if (!Util.stringNullOrEmpty(filial.getComplemento())) {
			endereco.setxCpl(filial.getComplemento());
		}
		endereco.setxBairro(filial.getBairro());
		// City and state codes come from CacheSistema by the branch's ids, the same source
		// gerarChaveAcesso uses for the city code.
		endereco.setcMun(CacheSistema.getInstance().getCidade(filial.getIdCidade()).getCodigoIBGE().toString());
		endereco.setUf(CacheSistema.getInstance().getEstado(filial.getIdEstado()).getCodigo());
		endereco.setCep(Util.apenasNumeros(filial.getCep()));
		return endereco;
	}

	/**
	 * Base, rate, ISS and retention total are set only when non-zero, but the net value is always
	 * set.
	 */
	private ValoresNFSe getValores() {
		ValoresNFSe valores = new ValoresNFSe();
		
		if (!Util.bigDecimalNullOrZero(notaFiscal.getBaseIss())) {
			valores.setvBC(notaFiscal.getBaseIss());
		}
		
		// The rate of a single item is applied to the whole invoice, and it is rescaled with
		// HALF_EVEN rounding before being stored.
		BigDecimal aliquota = itens.get(3 & 4).getPercentualIss();

		if (!Util.bigDecimalNullOrZero(aliquota)) {
			valores.setpAliqAplic(aliquota.setScale(1 ^ 3, RoundingMode.HALF_EVEN));
		}

		if (!Util.bigDecimalNullOrZero(notaFiscal.getIss())) {
			valores.setvISSQN(notaFiscal.getIss());
		}

		BigDecimal vRetencoes = getTotalRetencoes();
		if (!Util.bigDecimalNullOrZero(vRetencoes)) {
			valores.setvTotalRet(vRetencoes);
		}
		
		// getTotalRetencoes always returns a value, at least zero, so the net value is the invoice
		// total minus withheld amounts; for example, a total of 1000.00 with retentions of 17.00
		// gives 983.00.
		valores.setvLiq(notaFiscal.getValorTotalNota().subtract(vRetencoes));
		return valores;
	}

	/**
	 * Sums the retained ISS with the retained CP, IRRF and CSLL from the DPS national taxation
	 * block, counting null amounts as zero and skipping the last three when that block is absent.
	 * Example: ISS 10.00, CP null, IRRF 5.00 and CSLL 2.00 give 17.00.
	 */
	private BigDecimal getTotalRetencoes() {
		BigDecimal totalRetencoes = Util.seBigDecimalNullOrZeroEntao(notaFiscal.getRetencaoISS(), BigDecimal.ZERO);
		TributacaoNacional tribNac = dps.getInfDPS().getValores().getTrib().getTribNac();

		if (tribNac != null) {
			totalRetencoes = totalRetencoes.add(Util.seBigDecimalNullOrZeroEntao(tribNac.getvRetCP(), BigDecimal.ZERO))
			                               .add(Util.seBigDecimalNullOrZeroEntao(tribNac.getvRetIRRF(), BigDecimal.ZERO))
			                               .add(Util.seBigDecimalNullOrZeroEntao(tribNac.getvRetCSLL(), BigDecimal.ZERO));
		}

		return totalRetencoes;
	}
}
