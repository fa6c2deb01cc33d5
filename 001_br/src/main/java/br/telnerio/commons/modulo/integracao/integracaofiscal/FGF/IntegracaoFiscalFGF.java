/*
 * Connects the program to an external fiscal-classification service that works in both directions.
 * Lookups by EAN or client code, full-catalogue downloads and imported files all produce reply
 * text. That text is parsed by XStream into segments, and each segment becomes a
 * RetornoIntegracaoFiscalProduto linked to a local Produto when one is found. In the other
 * direction, geraRemessaProdutos writes chosen products into an HSSF spreadsheet using the
 * inherited wb, sheet, linha and coluna state, and atualizaTipoIntegracaoProduto tags products in
 * batches through native SQL. The contador and totalProdutos fields are shared by the parsing and
 * export loops to build progress messages; contador is reset to 1 only at the start of
 * geraRemessaProdutos.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.FGF;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.ClientMercafacilUrl;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.ListenerProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cest;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoOrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.domain.pojo.enuns.integracao.StatusRetornoIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.enuns.integracao.TipoIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.integracao.IntegracaoFiscalConsultaProdutoCadastro;
import br.telnerio.commons.domain.pojo.integracao.RetornoIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.integracao.RetornoIntegracaoFiscalProduto;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;
import br.telnerio.commons.modulo.integracao.integracaofiscal.AbstractIntegracaoFiscal;
import br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.xstream.ExcecaoFGF;
import br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.xstream.SegmentoFGF;
import br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.xstream.TributacoesFGF;
import br.telnerio.commons.modulo.integracao.integracaofiscal.Integrador;
import br.telnerio.commons.modulo.integracao.regranegocio.RetornoIntegracaoFiscalProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.CestRN;
import br.telnerio.commons.modulo.produto.regranegocio.CustoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.NcmRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import com.google.common.collect.Lists;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.StaxDriver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;

import lombok.SneakyThrows;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.slf4j.Logger;

import evdemex.dto.pdv.RegistroUsuarioResponse;

/**
 * The capability flags below tell callers which operations this integrator offers; the operations
 * flagged false, and a few others, return null or do nothing.
 */
public class IntegracaoFiscalFGF extends AbstractIntegracaoFiscal implements Integrador {

	/**
	 * 1-based position of the product being processed, used in progress messages and increased
	 * right after each per-product progress update.
	 */
	private int contador = 1;

	/**
	 * Number of segments in the last full reply parsed, used as the total in per-product progress;
	 * single lookups never set it, so they report against the previous value, or 0 on a new
	 * instance.
	 */
	private int totalProdutos;

	/**
	 * Every atualizaProgresso call made by this instance goes to the listener given here.
	 */
	public IntegracaoFiscalFGF(ListenerProgresso progresso) {
		super();
		setProgresso(progresso);
	}

	/**
	 * Kept in line with efetuaConsultaMultipla, which does nothing.
	 */
	@Override
	public boolean isPossuiConsultaMultipla() {
		return false;
	}

	@Override
	public boolean isPossuiExportacaoXls() {
		return true;
	}

	@Override
	public boolean isPossuiConsultaTodosProdutos() {
		return true;
	}

	/**
	 * Kept in line with consultarProdutosAtualizados, which returns null.
	 */
	@Override
	public boolean isPossuiConsultaProdutosAtualizados() {
		return false;
	}

	@Override
	public boolean isPossuiExportacaoXmlProdutosInexistentes() {
		return true;
	}

	/**
	 * The request URL joins fixed fragments with ean, diretorio and senha; cabecalho, cpfCnpj and
	 * login are not used. The result is built from the first segment of the reply, or is null.
	 */
	@Override
	public RetornoIntegracaoFiscalProduto consultarViaEan(final Sessao sessao, final String ean, final String diretorio, final String senha, final String cabecalho, final String cpfCnpj, final String login) throws UnicoMensagemUsuarioException {
		return efetuarConsulta(sessao, RegistroUsuarioResponse.IiIIiiiiiiIiiI("") + ean + ClientMercafacilUrl.IiIIiiiiiiIiiI("") + diretorio + RegistroUsuarioResponse.IiIIiiiiiiIiiI("") + senha);
	}

	/**
	 * Works like the EAN lookup but is keyed by the client code; delimitadorPv, pv, cabecalho and
	 * cpfCnpj are not used.
	 */
	@Override
	public RetornoIntegracaoFiscalProduto consultarViaCodigoProdutoCliente(final Sessao sessao, final String codigo, final String diretorio, final String senha, final boolean delimitadorPv, final String pv, final String cabecalho, final String cpfCnpj) throws UnicoMensagemUsuarioException {
		return efetuarConsulta(sessao, ClientMercafacilUrl.IiIIiiiiiiIiiI("") + codigo + RegistroUsuarioResponse.IiIIiiiiiiIiiI("") + diretorio + ClientMercafacilUrl.IiIIiiiiiiIiiI("") + senha);
	}

	@Override
	public RetornoIntegracaoFiscalProduto efetuarCadastroItemInexistente(final Sessao sessao, final String ean, final String cpfCnpj, final String cfop, final String uf, final String descricao, final String grupo, final String previsaoEndpoint) throws UnicoMensagemUsuarioException {
		// Despite its name, this variable holds the URL-encoded descricao. Encoding it keeps
		// spaces and reserved characters from breaking the query string.
		String cest = null;
		try {
			cest = URLEncoder.encode(descricao, RegistroUsuarioResponse.IiIIiiiiiiIiiI(""));
		} catch (UnsupportedEncodingException e) {
			// Thrown only if the JVM does not recognise the charset name; it is turned into a
			// user-facing message.
			throw new UnicoMensagemUsuarioException(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), RegistroUsuarioResponse.IiIIiiiiiiIiiI(""));
		}
		String url = ClientMercafacilUrl.IiIIiiiiiiIiiI("") + ean + RegistroUsuarioResponse.IiIIiiiiiiIiiI("") + cpfCnpj + ClientMercafacilUrl.IiIIiiiiiiIiiI("") + cfop + RegistroUsuarioResponse.IiIIiiiiiiIiiI("") + uf + ClientMercafacilUrl.IiIIiiiiiiIiiI("") + cest + RegistroUsuarioResponse.IiIIiiiiiiIiiI("") + grupo + ClientMercafacilUrl.IiIIiiiiiiIiiI("") + previsaoEndpoint;

		String respostaIntegracao = consumirWS(url);
		RetornoIntegracaoFiscalProduto retorno = new RetornoIntegracaoFiscalProduto();
		// produtoCadastrado is always true here, meaning that registration was requested. Success
		// is decided only by whether the lower-cased reply contains a fixed marker text.
		retorno.setProdutoCadastrado(true);
		retorno.setProdutoCadastradoSucesso(respostaIntegracao.toLowerCase().contains(RegistroUsuarioResponse.IiIIiiiiiiIiiI("")));
		return retorno;
	}

	/**
	 * This is the common path for both single lookups: fetch the reply text, then convert it to
	 * one product.
	 */
	public RetornoIntegracaoFiscalProduto efetuarConsulta(final Sessao sessao, final String url) throws UnicoMensagemUsuarioException {
		String respostaIntegracao = consumirWS(url);
		return stringToRetornoIntegracao(sessao, respostaIntegracao);
	}

	@Override
	public RetornoIntegracaoFiscal consultarTodosProdutos(final Sessao sessao, final String cfop, final String endpoint) throws UnicoMensagemUsuarioException {
		// The URL is built from cfop between fixed fragments and fetched with consumirWSZip; the
		// endpoint parameter is not used.
		return stringToRetornoIntegracaoGeral(sessao, consumirWSZip(ClientMercafacilUrl.IiIIiiiiiiIiiI("") + cfop + RegistroUsuarioResponse.IiIIiiiiiiIiiI("")));
	}

	@Override
	public RetornoIntegracaoFiscal consultarProdutosAtualizados(final Sessao sessao, final String identificadorArquivo, final String cfop, final LocalDate dataExportacao, final String codigoInterno, final String uf1, final String uf2, final Logger logger) throws UnicoMensagemUsuarioException {
		// Not offered, as isPossuiConsultaProdutosAtualizados reports.
		return null;
	}

	private RetornoIntegracaoFiscalProduto stringToRetornoIntegracao(final Sessao sessao, final String tributacoesString) throws UnicoMensagemUsuarioException {
		return stringToRetornoIntegracaoProduto(sessao, tributacoesString);
	}

	/**
	 * Returns null when the reply yields no TributacoesFGF, has no segment list, or has an empty
	 * list.
	 */
	private RetornoIntegracaoFiscalProduto stringToRetornoIntegracaoProduto(final Sessao sessao, final String tributacoesString) throws UnicoMensagemUsuarioException {
		TributacoesFGF tributacoesFGF = carregarTributacoesFGF(tributacoesString);
		RetornoIntegracaoFiscalProduto produto = null;
		if (tributacoesFGF != null && tributacoesFGF.getListaSegmentos() != null) {
			// Asked once per reply rather than per segment; it decides whether benefit ids are
			// looked up in populaRetornoProduto.
			boolean isSimplesNacional = FilialRN.getInstance().isPossuiFilialSimplesNacional();
			for (SegmentoFGF segmentoFGF : tributacoesFGF.getListaSegmentos()) {
				// The return inside the loop means only the first segment is converted; any
				// further segments in a single-lookup reply are ignored.
				return populaRetornoProduto(sessao, segmentoFGF, isSimplesNacional);
			}
		}
		return produto;
	}

	private RetornoIntegracaoFiscal stringToRetornoIntegracaoGeral(final Sessao sessao, final String tributacoesString) throws UnicoMensagemUsuarioException {
		TributacoesFGF tributacoesFGF = carregarTributacoesFGF(tributacoesString);
		RetornoIntegracaoFiscal retorno = new RetornoIntegracaoFiscal();
		// The raw reply is kept as UTF-8 bytes with the result, so the received file stays
		// available after conversion.
		retorno.setArquivo(tributacoesString.getBytes(StandardCharsets.UTF_8));
		retorno.setDataHora(DataHoraFactory.getDataHora());
		retorno.setIdFilial(sessao.getIdFilial());
		retorno.setIdUsuario(sessao.getIdUsuario());
		retorno.setTipoIntegracaoFiscal(TipoIntegracaoFiscal.FGF);
		retorno.setConsultaGeral(true);
		if (tributacoesFGF != null && tributacoesFGF.getListaSegmentos() != null) {
			boolean isSimplesNacional = FilialRN.getInstance().isPossuiFilialSimplesNacional();
			// Set before the loop so progress can report each product as n of total; for example,
			// 3 segments give 1 of 3, 2 of 3, 3 of 3.
			this.totalProdutos = tributacoesFGF.getListaSegmentos().size();
			for (SegmentoFGF segmentoFGF : tributacoesFGF.getListaSegmentos()) {
				RetornoIntegracaoFiscalProduto produto = populaRetornoProduto(sessao, segmentoFGF, isSimplesNacional);
				retorno.addProduto(produto);
			}
		} else {
			// Even on ERRO, the raw file, timestamp, filial and user fields set above are still
			// returned.
			retorno.setStatus(StatusRetornoIntegracaoFiscal.ERRO);
		}
		return retorno;
	}

	private TributacoesFGF carregarTributacoesFGF(final String tributacoesString) throws UnicoMensagemUsuarioException {
		atualizaProgresso(ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
		// When the reply contains a fixed marker, it is first read as an ExcecaoFGF. A non-null
		// result becomes a user exception carrying the service's error text, so normal mapping is
		// never attempted. This parse is outside the try below, so a failure here propagates as
		// XStream's own exception.
		if (tributacoesString.contains(RegistroUsuarioResponse.IiIIiiiiiiIiiI(""))) {
			XStream xstream = new XStream(new StaxDriver());
			// setupDefaultSecurity limits which classes may be created from the XML; the wildcard
			// patterns passed next are the only extra types allowed.
			XStream.setupDefaultSecurity(xstream);
			xstream.allowTypesByWildcard(new String[] {ClientMercafacilUrl.IiIIiiiiiiIiiI(""), RegistroUsuarioResponse.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), RegistroUsuarioResponse.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), RegistroUsuarioResponse.IiIIiiiiiiIiiI("")});
			xstream.processAnnotations(ExcecaoFGF.class);
			// ignoreUnknownElements lets replies carry tags with no mapped field; NO_REFERENCES
			// turns off XStream's reference tracking between repeated objects.
			xstream.ignoreUnknownElements();
			xstream.setMode(XStream.NO_REFERENCES);
			ExcecaoFGF excecao = (ExcecaoFGF) xstream.fromXML(tributacoesString);
			if (excecao != null) {
				throw new UnicoMensagemUsuarioException(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), RegistroUsuarioResponse.IiIIiiiiiiIiiI("") + excecao.getErro());
			}
		}
		// A second instance is configured the same way but bound to TributacoesFGF, because each
		// instance maps only the annotations it has processed.
		XStream xstream = new XStream(new StaxDriver());
		XStream.setupDefaultSecurity(xstream);
		xstream.allowTypesByWildcard(new String[] {ClientMercafacilUrl.IiIIiiiiiiIiiI(""), RegistroUsuarioResponse.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), RegistroUsuarioResponse.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), RegistroUsuarioResponse.IiIIiiiiiiIiiI("")});
		xstream.processAnnotations(TributacoesFGF.class);
		xstream.ignoreUnknownElements();
		xstream.setMode(XStream.NO_REFERENCES);
		atualizaProgresso(ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
		try {
			return (TributacoesFGF) xstream.fromXML(tributacoesString);
		} catch (Throwable th) {
			// Any Throwable, including Errors, is wrapped in a user message that contains the
			// cause text and the whole reply string.
			throw new UnicoMensagemUsuarioException(RegistroUsuarioResponse.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI("") + th.getMessage() + RegistroUsuarioResponse.IiIIiiiiiiIiiI("") + tributacoesString);
		}
	}

	private RetornoIntegracaoFiscalProduto populaRetornoProduto(Sessao sessao, SegmentoFGF segmentoFGF, boolean isSimplesNacional) throws UnicoMensagemUsuarioException {
		// An empty string when the segment has no client block; the EAN and product name then come
		// from the segment's own product data.
		String codigoClienteInterno = segmentoFGF.getProdutoCliente() != null ? segmentoFGF.getProdutoCliente().getCodigoInterno() : "";

		String codigoEan = segmentoFGF.getProduto().getCodigoEan();
		String nomeInterno = segmentoFGF.getProdutoCliente() != null ? segmentoFGF.getProdutoCliente().getDescricaoProdutoCliente() : segmentoFGF.getProduto().getDescricaoProduto();

		Produto produto = null;
		// The local lookup prefers the client code. If a code is present but matches nothing, the
		// EAN is not tried and idProduto stays null.
		if (!Util.stringNullOrEmpty(codigoClienteInterno)) {
			produto = ProdutoRN.getInstance().buscarPorCodigo(codigoClienteInterno);
		} else {
			produto = ProdutoRN.getInstance().buscarPorEan(codigoEan);
		}

		// A fixed default shown in the progress message when no local product matches.
		String codigo = ClientMercafacilUrl.IiIIiiiiiiIiiI("");
		if (produto != null) {
			codigo = produto.getCodigo();
		}

		// The progress update uses the current contador before it is increased, so the first
		// segment reports position 1.
		atualizaProgresso(RegistroUsuarioResponse.IiIIiiiiiiIiiI("") + codigo + ClientMercafacilUrl.IiIIiiiiiiIiiI("") + this.contador + "" + this.totalProdutos + RegistroUsuarioResponse.IiIIiiiiiiIiiI(""), this.contador, this.totalProdutos);
		this.contador++;

		// The segment is serialised back to XML and stored as tagXmlProduto, keeping that
		// product's original data alongside the mapped fields.
		String xmlProduto = XStreamUtil.toXml(segmentoFGF, true, SegmentoFGF.class);

		// The PAF tribution is derived from the session filial, the output CST and the reduced
		// base; the next two calls map the same CST for NFC-e/SAT and NF-e.
		TributacaoProduto tributacaoPaf = RetornoIntegracaoFiscalProdutoRN.getInstance().buscarTributacaoPafIntegracaoFiscal(sessao.getFilial(), segmentoFGF.getSaida().getIcmsCstSaida(), segmentoFGF.getSaida().getBaseReduzida());

		CstICMS cstICMSNfce = RetornoIntegracaoFiscalProdutoRN.getInstance().buscarTributacaoNfceSat(sessao.getFilial(), segmentoFGF.getSaida().getIcmsCstSaida());
		CstICMS cstICMSNfe = RetornoIntegracaoFiscalProdutoRN.getInstance().buscarTributacaoNFe(sessao.getFilial(), segmentoFGF.getSaida().getIcmsCstSaida());

		MotivoDesoneracaoIcms motivoDesoneracao = null;
		String innerMotivoDesoneracao = segmentoFGF.getSaida().getMotDesICMSout();
		if (!Util.stringNullOrEmpty(innerMotivoDesoneracao)) {
			// The reason is parsed as an integer and looked up by enum id; non-numeric text throws
			// NumberFormatException, which is not caught here.
			motivoDesoneracao = EnumUtils.getPorId(MotivoDesoneracaoIcms.class, Integer.valueOf(Integer.parseInt(innerMotivoDesoneracao)));
		}

		String cstSNICMS = segmentoFGF.getSaida().getIcmsCsosnSaida();
		// When the CSOSN is empty, the CST is passed to the Simples Nacional mapping instead, so
		// that lookup still gets a code.
		if (Util.stringNullOrEmpty(cstSNICMS)) {
			cstSNICMS = segmentoFGF.getSaida().getIcmsCstSaida();
		}
		CstSNICMS cstICMSNfceSNIrn = RetornoIntegracaoFiscalProdutoRN.getInstance().buscarTributacaoNfceSatSimplesNacional(cstSNICMS);

		CstPisCofins cstPisCofinsSaida = RetornoIntegracaoFiscalProdutoRN.getInstance().buscarCstPisCofinsSaida(segmentoFGF.getFederal().getPiscofinsCstSaida());
		CstPisCofins cstPisCofinsEntrada = RetornoIntegracaoFiscalProdutoRN.getInstance().buscarCstPisCofinsEntrada(segmentoFGF.getFederal().getPiscofinsCstEntrada());

		RetornoIntegracaoFiscalProduto retornoImportar = new RetornoIntegracaoFiscalProduto();

		retornoImportar.setAliquotaCofins(segmentoFGF.getFederal().getCofinsSaida());
		retornoImportar.setAliquotaCofinsEntrada(segmentoFGF.getFederal().getCofinsEntrada());
		// A Simples Nacional session filial that does not apply PAF-ECF rules gets zero NFC-e FCP,
		// base reduction and internal ICMS. Every other filial gets the service's output values.
		if (TipoEnquadramentoFilial.SIMPLESNACIONAL.equals(sessao.getFilial().getTipoEnquadramento()) && !FilialCommonRN.getInstance().aplicaRegrasDoPafEcf(sessao)) {
			retornoImportar.setAliquotaFcpPafNfce(BigDecimal.ZERO);
			retornoImportar.setReducaoBasePafNfce(BigDecimal.ZERO);
			retornoImportar.setAliquotaIcmsInterna(BigDecimal.ZERO);
		} else {
			retornoImportar.setAliquotaFcpPafNfce(segmentoFGF.getSaida().getFcpSaida());
			retornoImportar.setReducaoBasePafNfce(segmentoFGF.getSaida().getBaseReduzida());
			retornoImportar.setAliquotaIcmsInterna(segmentoFGF.getSaida().getIcmsSaidaCheia());
		}

		// NF-e rates are filled only for filiais outside Simples Nacional; otherwise they are left
		// unset rather than zeroed.
		if (!TipoEnquadramentoFilial.SIMPLESNACIONAL.equals(sessao.getFilial().getTipoEnquadramento())) {
			retornoImportar.setAliquotaFcpNfe(segmentoFGF.getSaida().getFcpSaida());
			retornoImportar.setAliquotaNfe(segmentoFGF.getSaida().getIcmsSaidaCheia());
			retornoImportar.setReducaoBaseNfe(segmentoFGF.getSaida().getBaseReduzida());
		}
		retornoImportar.setCodigoCfopSaida(Util.apenasNumeros(segmentoFGF.getSaida().getCfopOut()));
		retornoImportar.setAliquotaPis(segmentoFGF.getFederal().getPisSaida());
		retornoImportar.setAliquotaPisEntrada(segmentoFGF.getFederal().getPisEntrada());
		retornoImportar.setCsosnNfce(cstICMSNfceSNIrn);
		retornoImportar.setCstIcmsNfce(cstICMSNfce);
		retornoImportar.setCstIcmsNfe(cstICMSNfe);
		retornoImportar.setCstPisCofins(cstPisCofinsSaida);
		retornoImportar.setCstPisEntrada(cstPisCofinsEntrada);
		retornoImportar.setIdCest(RetornoIntegracaoFiscalProdutoRN.getInstance().buscarCestIntegracaoFiscal(sessao, segmentoFGF.getSaida().getCest()));
		retornoImportar.setIdProduto(produto != null ? produto.getId() : null);
		retornoImportar.setIdReceitaSemContribuicao(RetornoIntegracaoFiscalProdutoRN.getInstance().buscarReceitaSemContribuicaoAlertaFiscal(cstPisCofinsSaida, segmentoFGF.getFederal().getPiscofinsNatRec()));
		// Unlike the checks above, this uses whether any filial is Simples Nacional, not the
		// session filial. When it applies, the same benefit id goes to both NFC-e and NF-e.
		if (!isSimplesNacional) {
			Long idBeneficioFiscal = RetornoIntegracaoFiscalProdutoRN.getInstance().buscarIdBeneficioFiscal(segmentoFGF.getSaida().getcBenefout(), sessao);
			retornoImportar.setIdBeneficioFiscalNfce(idBeneficioFiscal);
			retornoImportar.setIdBeneficioFiscalNfe(idBeneficioFiscal);
		}
		retornoImportar.setNcm(segmentoFGF.getDetalhes().getNcm());
		retornoImportar.setNcmExcecao(segmentoFGF.getDetalhes().getNcm_ex());
		retornoImportar.setOrigem(segmentoFGF.getDetalhes().getTipoProduto());
		// True whenever fcpSaida is non-null and non-zero, even when aliquotaFcpNfe was left unset
		// for a Simples Nacional filial.
		retornoImportar.setPossuiFcpNfe(!Util.bigDecimalNullOrZero(segmentoFGF.getSaida().getFcpSaida()));
		retornoImportar.setTagXmlProduto(xmlProduto.getBytes(StandardCharsets.UTF_8));
		// The special NFC-e/SAT tribution reuses the same CST that was mapped for NFC-e.
		retornoImportar.setTributacaoEspecialNfceSat(cstICMSNfce);
		retornoImportar.setTributacaoPaf(tributacaoPaf);
		retornoImportar.setCodigoProdutoIntegrador(codigoClienteInterno);
		retornoImportar.setEanProdutoIntegrador(codigoEan);
		retornoImportar.setNomeProdutoIntegrador(nomeInterno);
		retornoImportar.setMotivoDesoneracaoIcmsNfe(motivoDesoneracao);
		retornoImportar.setMotivoDesoneracaoIcmsNfce(motivoDesoneracao);
		return retornoImportar;
	}

	@Override
	public ArquivoRemessaIntegracao geraRemessaProdutos(final Sessao sessao, final List<Long> ids, final String cabecalho, final String cpf, final String cpfCnpj, final String cfop, final Logger logger) throws UnicoMensagemUsuarioException {
		// The inherited workbook state is recreated on every call, so each export starts a new
		// sheet at row 0, column 0.
		this.wb = new HSSFWorkbook();
		this.sheet = wb.createSheet();
		this.linha = 0;
		this.coluna = 0;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Throws a user exception before any row is written when there is nothing to export.
		List<Produto> produtos = getProdutosParaExportar(sessao, ids);

		// The header has 26 fixed titles, matching the 26 cells written for each product below. A
		// column added to one must be added to the other in the same position.
		inicioLinha();
		escreveColuna(ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
		escreveColuna(RegistroUsuarioResponse.IiIIiiiiiiIiiI(""));
		escreveColuna(ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
		escreveColuna(RegistroUsuarioResponse.IiIIiiiiiiIiiI(""));
		escreveColuna(ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
		escreveColuna(RegistroUsuarioResponse.IiIIiiiiiiIiiI(""));
		escreveColuna(ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
		escreveColuna(RegistroUsuarioResponse.IiIIiiiiiiIiiI(""));
		escreveColuna(ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
		escreveColuna(RegistroUsuarioResponse.IiIIiiiiiiIiiI(""));
		escreveColuna(ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
		escreveColuna(RegistroUsuarioResponse.IiIIiiiiiiIiiI(""));
		escreveColuna(ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
		escreveColuna(RegistroUsuarioResponse.IiIIiiiiiiIiiI(""));
		escreveColuna(ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
		escreveColuna(RegistroUsuarioResponse.IiIIiiiiiiIiiI(""));
		escreveColuna(ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
		escreveColuna(RegistroUsuarioResponse.IiIIiiiiiiIiiI(""));
		escreveColuna(ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
		escreveColuna(RegistroUsuarioResponse.IiIIiiiiiiIiiI(""));
		escreveColuna(ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
		escreveColuna(RegistroUsuarioResponse.IiIIiiiiiiIiiI(""));
		escreveColuna(ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
		escreveColuna(RegistroUsuarioResponse.IiIIiiiiiiIiiI(""));
		escreveColuna(ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
		escreveColuna(RegistroUsuarioResponse.IiIIiiiiiiIiiI(""));
		fimLinha();
		// Restarts the shared counter so export progress begins at 1 of produtos.size().
		this.contador = 1;
		for (Produto produto : produtos) {
			atualizaProgresso(ClientMercafacilUrl.IiIIiiiiiiIiiI("") + produto.getCodigo() + RegistroUsuarioResponse.IiIIiiiiiiIiiI("") + this.contador + "" + produtos.size() + ClientMercafacilUrl.IiIIiiiiiiIiiI(""), this.contador, produtos.size());
			this.contador++;
			String ncm = "";
			String cest = "";

			// The NCM and CEST codes are left empty when the product's id finds no record.
			final Ncm ncmObj = NcmRN.getInstance().buscarPorId(produto.getIdNcm());
			if (ncmObj != null) {
				ncm = ncmObj.getCodigo();
			}
			Cest cestObj = CestRN.getInstance().buscarPorId(produto.getIdCest());
			if (cestObj != null) {
				cest = cestObj.getCodigo();
			}
			inicioLinha();
			escreveColuna(produto.getCodigo());
			escreveColuna(produto.getEan());
			escreveCelula(produto.getNome());
			escreveCelula("");
			// Without the cost-and-price management feature, the product's stored average cost is
			// written. With it, the current average cost for the session filial is read from
			// CustoProdutoRN.
			if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
				escreveCelula(produto.getCustoMedio() != null ? produto.getCustoMedio().toString() : "");
			} else {
				escreveCelula(CustoProdutoRN.getInstance().buscarValorCustoMedioAtualProduto(produto.getId(), sessao.getIdFilial()).toString());
			}
			escreveCelula(produto.getPreco() != null ? produto.getPreco().toString() : "");
			escreveCelula(ncm);
			escreveCelula(produto.getAliquotaPis() != null ? produto.getAliquotaPis().toString() : "");
			escreveCelula(produto.getAliquotaCofins() != null ? produto.getAliquotaCofins().toString() : "");
			escreveCelula(produto.getCstPis() != null ? produto.getCstPis().getId() : "");
			escreveCelula(produto.getCstCofins() != null ? produto.getCstCofins().getId() : "");
			escreveCelula(produto.getCstPisEntrada() != null ? produto.getCstPisEntrada().getId() : "");
			escreveCelula(produto.getCstCofinsEntrada() != null ? produto.getCstCofinsEntrada().getId() : "");
			escreveCelula("");
			escreveCelula(cest);
			escreveCelula("");
			escreveCelula("");
			escreveCelula("");
			escreveCelula("");
			escreveCelula("");
			escreveCelula(produto.getAliquotaFcp() != null ? produto.getAliquotaFcp().toString() : "");
			escreveCelula(produto.getSituacaoTributaria() != null ? produto.getSituacaoTributaria().getId() : "");
			escreveCelula("");
			escreveCelula("");
			// One fixed text marks imported origin and another marks every other origin;
			// getOrigem() is read without a null check, so each exported product needs an origin.
			escreveCelula(TipoOrigemProduto.IMPORTADO.equals(produto.getOrigem().getTipoOrigemProduto()) ? RegistroUsuarioResponse.IiIIiiiiiiIiiI("") : ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
			// Likewise, one text marks goods manufactured by the taxpayer and another marks every
			// other IPPT value.
			escreveCelula(IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE.equals(produto.getIppt()) ? RegistroUsuarioResponse.IiIIiiiiiiIiiI("") : ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
			fimLinha();
		}
		atualizaProgresso(RegistroUsuarioResponse.IiIIiiiiiiIiiI(""));
		// Runs after every row is written so that column widths fit the final content.
		ajustarColunas();

		try {
			wb.write(baos);
		} catch (IOException e) {
			// A write failure returns null instead of throwing, so callers must handle a null
			// remessa.
			return null;
		}
		return new ArquivoRemessaIntegracao(baos);
	}

	private List<Produto> getProdutosParaExportar(final Sessao sessao, final List<Long> ids) throws UnicoMensagemUsuarioException {
		// Only data for the FGF integration type and the session filial is requested; a null or
		// empty result becomes a user exception.
		final List<Produto> produtos = ProdutoRN.getInstance().buscaDadosProdutoExportacao(sessao.getIdFilial(), null, ids, TipoIntegracaoFiscal.FGF);
		if (Util.listNullOrEmpty(produtos)) {
			throw new UnicoMensagemUsuarioException(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), RegistroUsuarioResponse.IiIIiiiiiiIiiI(""));
		}
		return produtos;
	}

	@Override
	public RetornoIntegracaoFiscal importarArquivo(final Sessao sessao, final byte[] arquivo) throws UnicoMensagemUsuarioException {
		// An uploaded file goes through the same parsing and conversion as a full-catalogue
		// download.
		return stringToRetornoIntegracaoGeral(sessao, Util.byteArrayToString(arquivo));
	}

	/**
	 * Ignored by this integrator.
	 */
	@Override
	public void setProduto(Produto produto) {
	}

	@Override
	public RetornoIntegracaoFiscal geraRemessaProdutosJson(Sessao sessao, String diretorio, String cpfCnpj, String cfop, String cabecalho, List<Produto> ids, Logger logger) throws UnicoMensagemUsuarioException {
		return null;
	}

	@Override
	public RetornoIntegracaoFiscalProduto consultarViaIdDescricao(Sessao sessao, String diretoria, String idProduto) throws UnicoMensagemUsuarioException {
		return null;
	}

	@Override
	public void efetuaConsultaMultipla(final Sessao sessao, RetornoIntegracaoFiscal retornoImportar, List<Produto> listaProdutosConsulta) throws UnicoMensagemUsuarioException {
	}

	@Override
	public IntegracaoFiscalConsultaProdutoCadastro consultarViaDescricao(final Sessao sessao, final String diretorio, final String descricao) throws UnicoMensagemUsuarioException {
		return null;
	}

	@SneakyThrows
	public void atualizaTipoIntegracaoProduto(final List<Long> idsProdutos, final TipoIntegracaoFiscal tipoIntegracaoFiscal) {
		// Ids are sent in slices of 200 to keep each statement's id list bounded; for example, 450
		// ids run as three updates of 200, 200 and 50.
		for (List<Long> idsProdutosLote : Lists.partition(idsProdutos, 200)) {
			// Each statement joins fixed text with the type id, the inherited date clause, the
			// server time in milliseconds and the slice's ids joined by a fixed separator.
			StringBuilder sql = new StringBuilder(ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
			sql.append(tipoIntegracaoFiscal.getId());
			sql.append(getSqlDataEnvioIntegracaoFiscal());
			sql.append(RegistroUsuarioResponse.IiIIiiiiiiIiiI(""));
			sql.append(DataHoraFactory.getCurrentTimeMillisServidor(true));
			sql.append(ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
			sql.append(Util.list2String(idsProdutosLote, RegistroUsuarioResponse.IiIIiiiiiiIiiI("")));
			sql.append(ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
			// try-with-resources closes each SqlNativo after its update. If one slice fails, the
			// exception propagates and the later slices are not run.
			try (SqlNativo sqlNativo = new SqlNativo(sql.toString())) {
				sqlNativo.executaUpdate();
			}
		}
	}
}
