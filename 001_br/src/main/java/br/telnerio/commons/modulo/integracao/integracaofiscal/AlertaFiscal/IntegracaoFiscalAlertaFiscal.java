/*
 * Fetches product tax data from a remote SOAP service or an imported XML file, turns it into
 * RetornoIntegracaoFiscalProduto records, and exports local products to an XLS sheet. Queries by
 * EAN or client code, the updated-codes query and file import all end in populaRetornoProduto.
 * That method maps one AlertaFiscalProduto's output, federal and detail sections to CST enums,
 * rates, CEST, revenue and IBS/CBS classification ids. The produto field is shared state: once
 * set, by setProduto or the updated-codes loop, populaRetornoProduto reuses it instead of
 * searching by code or EAN, and file import clears it before each item. Capability flags tell
 * callers which operations work; unsupported ones throw, return null or do nothing.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.ListenerProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cest;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.domain.pojo.enuns.integracao.TipoIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.fiscal.ClassificacaoTributariaIbsCbs;
import br.telnerio.commons.domain.pojo.integracao.IntegracaoFiscalConsultaProdutoCadastro;
import br.telnerio.commons.domain.pojo.integracao.RetornoIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.integracao.RetornoIntegracaoFiscalProduto;
import br.telnerio.commons.domain.pojo.sped.ReceitaSemContribuicao;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.fiscal.regranegocio.ClassificacaoTributariaIbsCbsRN;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;
import br.telnerio.commons.modulo.integracao.integracaofiscal.AbstractIntegracaoFiscal;
import br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal.xstream.AlertaFiscalProduto;
import br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal.xstream.AlertaFiscalTributacoes;
import br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal.xstream.ConsultarClassificacaoTributariaResult;
import br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal.xstream.ConsultarCodigosInternosAtualizadosResult;
import br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal.xstream.SolicitarCadastroProdutoResponse;
import br.telnerio.commons.modulo.integracao.integracaofiscal.Integrador;
import br.telnerio.commons.modulo.integracao.regranegocio.RetornoIntegracaoFiscalProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.CestRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.sped.regranegocio.ReceitaSemContribuicaoRN;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.slf4j.Logger;

public class IntegracaoFiscalAlertaFiscal extends AbstractIntegracaoFiscal implements Integrador {

	private static final String URL = "";
	private static final String URL_CADASTRO = "";

	private static final String SOAP_ACTION_CONSULTA = "";
	private static final String SOAP_ACTION_CONSULTA_CLASSIFICACAO_TRIBUTARIA = "";
	private static final String SOAP_ACTION_CONSULTA_CODIGOS_ATUALIZADOS = "";
	private static final String SOAP_ACTION_CADASTRO = "";

	/**
	 * Local product the current result is attached to; it keeps its value across calls on the same
	 * instance until replaced or cleared, so each caller must set or reset it before
	 * populaRetornoProduto runs.
	 */
	private Produto produto;

	public IntegracaoFiscalAlertaFiscal(ListenerProgresso listenerProgresso) {
		super();
		this.setProgresso(listenerProgresso);
	}

	@Override
	public boolean isPossuiConsultaMultipla() {
		// Reported as unsupported, which matches efetuaConsultaMultipla having an empty body.
		return false;
	}

	@Override
	public boolean isPossuiExportacaoXls() {
		return true;
	}

	@Override
	public boolean isPossuiConsultaTodosProdutos() {

		return false;
	}

	@Override
	public boolean isPossuiConsultaProdutosAtualizados() {
		// Backed by consultarProdutosAtualizados, which fetches changed codes and queries each
		// one.
		return true;
	}

	@Override
	public boolean isPossuiExportacaoXmlProdutosInexistentes() {
		return false;
	}

	@Override
	public RetornoIntegracaoFiscalProduto consultarViaEan(Sessao sessao, String usuario, String senha, String ean,
			String descricao, String identificacaoInterna, String anp) throws UnicoMensagemUsuarioException {

		// Only the EAN is forwarded; descricao, identificacaoInterna and anp are dropped, so the
		// remote query matches on EAN alone.
		return this.efetuarConsulta(sessao, usuario, senha, ean, null, null);
	}

	@Override
	public RetornoIntegracaoFiscalProduto consultarViaCodigoProdutoCliente(Sessao sessao, String usuario, String senha,
			String codigoCliente, boolean utilizaCodigoClienteEan, String ean, String descricao, String anp)
			throws UnicoMensagemUsuarioException {
		// Queries by client code run only when the caller allows the code to stand in for the EAN;
		// otherwise the user gets an error message and no request is sent.
		if(!utilizaCodigoClienteEan) {
			throw new UnicoMensagemUsuarioException("", "");
		}
		// The client code goes into the last slot of efetuarConsulta, named anp, which forwards it
		// to the SOAP request in that position.
		return this.efetuarConsulta(sessao, usuario, senha, null, null, codigoCliente);
	}

	@Override
	public RetornoIntegracaoFiscalProduto efetuarCadastroItemInexistente(Sessao sessao, String codigoEmpresa, String usuario,
			String senha, String ean, String codigoCliente, String descricao, String anp) throws UnicoMensagemUsuarioException {
		// A password is required before any registration request is built.
		if (Util.stringNullOrEmpty(senha)) {
			throw new UnicoMensagemUsuarioException("", "");
		}

		final UniSoapAlertaFiscalCadastro consulta = new UniSoapAlertaFiscalCadastro(URL, SOAP_ACTION_CADASTRO, codigoEmpresa, usuario, senha,
				codigoCliente, false);
		SolicitarCadastroProdutoResponse ret = consulta.consumir(null, SolicitarCadastroProdutoResponse.class);
		RetornoIntegracaoFiscalProduto retorno = new RetornoIntegracaoFiscalProduto();
		// The attempt flag is set whenever the request returns without throwing, while success
		// needs a non-null response whose isCadastrado is true, so a null response yields
		// attempted-but-failed.
		retorno.setProdutoCadastrado(true);
		retorno.setProdutoCadastradoSucesso(ret != null && ret.isCadastrado());
		return retorno;
	}

	public RetornoIntegracaoFiscalProduto efetuarConsulta(Sessao sessao, String usuario, String senha, String ean, String descricao,
			String anp) throws UnicoMensagemUsuarioException {
		// the SOAP action depends on the branch's state
		String soapAction = SOAP_ACTION_CONSULTA + sessao.getFilial().getEstado()
				+ (sessao.getFilial().getEstado().equalsIgnoreCase("") ? "" : "");
		final UniSoapAlertaFiscalConsulta consulta = new UniSoapAlertaFiscalConsulta(URL, soapAction, usuario, senha,
				sessao.getFilial().getEstado(), ean, descricao, anp, null);
		// A result with an empty product list makes retornoAlertaFiscalIntegracao return null
		// rather than an empty record.
		AlertaFiscalTributacoes ret = consulta.consumir(null, AlertaFiscalTributacoes.class);
		return retornoAlertaFiscalIntegracao(sessao, usuario, senha, ret);
	}

	public String consultarClassificacaoTributaria(String usuario, String senha, String ean, String ncm) {
		String retornoClassificacao = null;
		try {
			// Any failure here, including exceptions from building or consuming the request, is
			// swallowed and yields null, so a failed classification lookup never aborts the main
			// product query.
			final UniSoapAlertaFiscalClassificacaoTributaria consulta = new UniSoapAlertaFiscalClassificacaoTributaria(URL,
					SOAP_ACTION_CONSULTA_CLASSIFICACAO_TRIBUTARIA, usuario, senha, ean, ncm);
			ConsultarClassificacaoTributariaResult ret = consulta.consumir(null, ConsultarClassificacaoTributariaResult.class);
			if (ret != null) {
				retornoClassificacao = ret.getCodigo();
			}
		} catch (Throwable e) {
			retornoClassificacao = null;
		}
		return retornoClassificacao;
	}

	@Override
	public RetornoIntegracaoFiscal consultarTodosProdutos(Sessao sessao, String usuario, String senha)
			throws UnicoMensagemUsuarioException {
		// Always rejects, matching isPossuiConsultaTodosProdutos returning false.
		throw new UnicoMensagemUsuarioException("", "");
	}

	@Override
	public RetornoIntegracaoFiscal consultarProdutosAtualizados(Sessao sessao, String usuario, String senha, LocalDate ultimaAtualizacao,
			String identificacao, String senhaSite, String nomeArquivo, Logger logger) throws UnicoMensagemUsuarioException {
		escreveLog(logger, "");
		final RetornoIntegracaoFiscal retorno = new RetornoIntegracaoFiscal();
		// The result header records when, for which branch and by which user the update run
		// happened, and is flagged as an updated-products query rather than a general one.
		retorno.setDataHora(DataHoraFactory.getDataHora());
		retorno.setIdFilial(sessao.getIdFilial());
		retorno.setIdUsuario(sessao.getIdUsuario());
		retorno.setTipoIntegracaoFiscal(TipoIntegracaoFiscal.ALERTA_FISCAL);
		retorno.setConsultaGeral(false);
		retorno.setConsultaProdutosAtualizados(true);

		final UniSoapAlertaFiscalConsulta consulta = new UniSoapAlertaFiscalConsulta(URL, SOAP_ACTION_CONSULTA_CODIGOS_ATUALIZADOS,
				usuario, senha, sessao.getFilial().getEstado(), null, null, null, ultimaAtualizacao);
		ConsultarCodigosInternosAtualizadosResult ret = consulta.consumir(null, ConsultarCodigosInternosAtualizadosResult.class);
		// A null response or an empty code string returns the header with no products.
		if (ret != null && !Util.stringNullOrEmpty(ret.getCodigos())) {
			String[] codigos = ret.getCodigos().split("");
			escreveLog(logger, "".concat(String.valueOf(codigos.length)).concat(""));
			for (String codigo : codigos) {
				// The local product is loaded first so populaRetornoProduto attaches the result to
				// it instead of doing its own lookup.
				this.produto = ProdutoRN.getInstance().buscarPorCodigo(codigo);
				// Passing true for utilizaCodigoClienteEan keeps the guard in
				// consultarViaCodigoProdutoCliente from throwing, so every returned code is
				// queried one request at a time.
				RetornoIntegracaoFiscalProduto produto = this.consultarViaCodigoProdutoCliente(sessao, usuario, senha, codigo, true, null, null, null);
				retorno.addProduto(produto);
			}
		}
		escreveLog(logger, "");
		return retorno;
	}

	private RetornoIntegracaoFiscalProduto retornoAlertaFiscalIntegracao(Sessao sessao, String usuario, String senha,
			AlertaFiscalTributacoes ptrf) throws UnicoMensagemUsuarioException {
		RetornoIntegracaoFiscalProduto retornoProduto = null;
		// Only the first product in the response is mapped; an empty or null list gives null.
		if (!Util.listNullOrEmpty(ptrf.getProdutos())) {
			// Simples Nacional status here comes from FilialRN across branches, not from the
			// session's own branch.
			boolean isSimples = FilialRN.getInstance().isPossuiFilialSimplesNacional();
			retornoProduto = populaRetornoProduto(sessao, usuario, senha, ptrf.getProdutos().get(0), isSimples);
		}
		return retornoProduto;
	}

	private RetornoIntegracaoFiscal stringToRetornoIntegracaoGeral(Sessao sessao, String usuario, String senha, String arquivo)
			throws UnicoMensagemUsuarioException {
		// Parses the whole imported file at once; the raw text is also kept as UTF-8 bytes on the
		// result.
		AlertaFiscalTributacoes alertaFiscalTributacoes = (AlertaFiscalTributacoes) XStreamUtil.toObject(arquivo,
				AlertaFiscalTributacoes.class);
		RetornoIntegracaoFiscal retorno = new RetornoIntegracaoFiscal();
		retorno.setArquivo(arquivo.getBytes(StandardCharsets.UTF_8));
		retorno.setDataHora(DataHoraFactory.getDataHora());
		retorno.setIdFilial(sessao.getIdFilial());
		retorno.setIdUsuario(sessao.getIdUsuario());
		retorno.setTipoIntegracaoFiscal(TipoIntegracaoFiscal.ALERTA_FISCAL);
		retorno.setConsultaGeral(true);

		if (!Util.listNullOrEmpty(alertaFiscalTributacoes.getProdutos())) {
			// Computed once before the loop and reused for every item.
			boolean possuiFilialSimplesNacional = FilialRN.getInstance().isPossuiFilialSimplesNacional();
			for (AlertaFiscalProduto ptrfProduto : alertaFiscalTributacoes.getProdutos()) {
				// Clearing the shared product makes populaRetornoProduto look up each item by its
				// own code or EAN, so one item's match never leaks into the next.
				produto = null;
				RetornoIntegracaoFiscalProduto retornoProduto = populaRetornoProduto(sessao, usuario, senha, ptrfProduto,
						possuiFilialSimplesNacional);
				retorno.addProduto(retornoProduto);
			}
		}
		return retorno;
	}

	private RetornoIntegracaoFiscalProduto populaRetornoProduto(Sessao sessao, String usuario, String senha, AlertaFiscalProduto ptrfProduto,
			boolean isSimples) throws UnicoMensagemUsuarioException {
		// Missing product data gives empty code, EAN and name, so the lookup below falls through
		// to the EAN search.
		String codigo = ptrfProduto.getDadosProduto() != null ? ptrfProduto.getDadosProduto().getCodigo() : "";
		String ean = ptrfProduto.getDadosProduto() != null ? ptrfProduto.getDadosProduto().getEan() : "";
		String nomeProduto = ptrfProduto.getDadosProduto() != null ? ptrfProduto.getDadosProduto().getDescricaoProduto() : "";
		// Code wins over EAN: when the item has a code the EAN is ignored for matching, and
		// nothing is searched if the product was already set.
		if (this.produto == null) {
			if (!Util.stringNullOrEmpty(codigo)) {
				this.produto = ProdutoRN.getInstance().buscarPorCodigo(codigo);
			} else {
				this.produto = ProdutoRN.getInstance().buscarPorEan(ean);
			}
		}
		// The source item is serialized back to XML and stored as bytes on the result.
		String tag = XStreamUtil.toXml(ptrfProduto, true, AlertaFiscalProduto.class);
		TributacaoProduto tributacaoPaf = buscarTributacaoPafAlertaFiscal(sessao.getFilial(), ptrfProduto);
		CstICMS cstICMSNFCe = buscarTributacaoNfceSat(sessao.getFilial(), ptrfProduto);
		CstSNICMS cstSNICMSNFCe = buscarTributacaoNfceSatSimplesNacional(ptrfProduto);
		CstICMS cstICMSNfe = buscarTributacaoNFe(sessao.getFilial(), ptrfProduto);
		CstPisCofins cstPisCofins = buscarCstPisCofinsSaida(ptrfProduto);
		CstPisCofins cstPisColfinsEntrada = buscarCstPisCofinsEntrada(ptrfProduto);
		
		RetornoIntegracaoFiscalProduto retornoProduto = new RetornoIntegracaoFiscalProduto();

		retornoProduto.setAliquotaCofins(ptrfProduto.getFederal().getCofinsSaida());
		retornoProduto.setAliquotaCofinsEntrada(ptrfProduto.getFederal().getCofinsEntrada());
		// Benefit ids for NF-e and NFC-e come from the resale and final-consumer benefit codes,
		// and are only filled when the flag passed in is false.
		if(!isSimples) {
			retornoProduto.setIdBeneficioFiscalNfe(RetornoIntegracaoFiscalProdutoRN.getInstance().buscarIdBeneficioFiscal(
					ptrfProduto.getSaida().getCodigoBeneficioRevenda(), sessao));
			retornoProduto.setIdBeneficioFiscalNfce(RetornoIntegracaoFiscalProdutoRN.getInstance().buscarIdBeneficioFiscal(
					ptrfProduto.getSaida().getCodigoBeneficioConsumidorFinal(), sessao));
		}

		// Final-consumer FECP, base reduction and internal ICMS rate are copied when the session
		// branch is not Simples Nacional or PAF-ECF rules apply; otherwise all three are zero.
		if (!TipoEnquadramentoFilial.SIMPLESNACIONAL.equals(sessao.getFilial().getTipoEnquadramento()) || FilialCommonRN.getInstance().aplicaRegrasDoPafEcf(sessao)) {
			retornoProduto.setAliquotaFcpPafNfce(ptrfProduto.getSaida().getFecpConsumidorFinal());
			retornoProduto.setReducaoBasePafNfce(ptrfProduto.getSaida().getReducaoBaseConsumidorFinal());
			retornoProduto.setAliquotaIcmsInterna(ptrfProduto.getSaida().getIcmsSaidaConsFinalSemFecp());
		} else {
			retornoProduto.setAliquotaFcpPafNfce(BigDecimal.ZERO);
			retornoProduto.setReducaoBasePafNfce(BigDecimal.ZERO);
			retornoProduto.setAliquotaIcmsInterna(BigDecimal.ZERO);
		}
		// NF-e rates come from the resale figures only for non-Simples branches. For Simples
		// branches they are zeroed, yet the FCP flag is taken from the final-consumer FECP.
		// Example: resale FECP 2 on a normal branch gives possuiFcpNfe true; null or 0 gives
		// false.
		if (!TipoEnquadramentoFilial.SIMPLESNACIONAL.equals(sessao.getFilial().getTipoEnquadramento())) {
			retornoProduto.setAliquotaFcpNfe(ptrfProduto.getSaida().getFecpRevenda());
			retornoProduto.setAliquotaNfe(ptrfProduto.getSaida().getIcmsSaidaRevendaSemFecp());
			retornoProduto.setReducaoBaseNfe(ptrfProduto.getSaida().getReducaoBaseRevenda());
			retornoProduto
					.setPossuiFcpNfe(Util.bigDecimalNullOrZero(ptrfProduto.getSaida().getFecpRevenda()) ? false : true);
		} else {
			retornoProduto.setAliquotaFcpNfe(BigDecimal.ZERO);
			retornoProduto.setAliquotaNfe(BigDecimal.ZERO);
			retornoProduto.setReducaoBaseNfe(BigDecimal.ZERO);
			retornoProduto
					.setPossuiFcpNfe(Util.bigDecimalNullOrZero(ptrfProduto.getSaida().getFecpConsumidorFinal()) ? false : true);
		}
		// Only digits of the output CFOP are kept.
		retornoProduto.setCodigoCfopSaida(Util.apenasNumeros(ptrfProduto.getSaida().getCodigoCfopSaida()));	
		retornoProduto.setAliquotaPis(ptrfProduto.getFederal().getPisSaida());
		retornoProduto.setAliquotaPisEntrada(ptrfProduto.getFederal().getPisEntrada());
		retornoProduto.setCsosnNfce(cstSNICMSNFCe);
		retornoProduto.setCstIcmsNfce(cstICMSNFCe);
		retornoProduto.setCstIcmsNfe(cstICMSNfe);
		retornoProduto.setCstPisCofins(cstPisCofins);
		retornoProduto.setCstPisEntrada(cstPisColfinsEntrada);
		retornoProduto.setMotivoDesoneracaoIcmsNfce(ptrfProduto.getSaida().getMotivoDesoneracaoIcmsConsu());
		retornoProduto.setMotivoDesoneracaoIcmsNfe(ptrfProduto.getSaida().getMotivoDesoneracaoIcmsRevenda());
		// Null when no local product was matched.
		retornoProduto.setIdProduto(this.produto != null ? this.produto.getId() : null);
		retornoProduto.setIdReceitaSemContribuicao(buscarReceitaSemContribuicaoAlertaFiscal(ptrfProduto));
		retornoProduto.setIdCest(buscarCestAlertaFiscal(sessao, ptrfProduto));
		retornoProduto.setNcm(ptrfProduto.getDetalhamento().getNcm());
		retornoProduto.setNcmExcecao(ptrfProduto.getDetalhamento().getNcmEx());
		retornoProduto.setOrigem(ptrfProduto.getDetalhamento().getTipoProduto());
		retornoProduto.setTagXmlProduto(tag.getBytes(StandardCharsets.UTF_8));
		retornoProduto.setTributacaoEspecialNfceSat(cstICMSNFCe);
		retornoProduto.setTributacaoPaf(tributacaoPaf);
		retornoProduto.setCodigoProdutoIntegrador(codigo);
		retornoProduto.setEanProdutoIntegrador(ean);
		retornoProduto.setNomeProdutoIntegrador(nomeProduto);
		// For zero-rate or exempt PIS/COFINS CSTs, the normal rates are zeroed and the source
		// rates move to the benefit-reduction fields. Example: PIS output 1.65 becomes aliquotaPis
		// 0 and aliquotaPisRedBeneficio 1.65.
		if (cstPisCofins != null && cstPisCofins.in(CstPisCofins.TRIBUTAVEL_ALIQUOTA_ZERO, CstPisCofins.ISENTA_CONTRIBUICAO)) {
			retornoProduto.setAliquotaPis(BigDecimal.ZERO);
			retornoProduto.setAliquotaCofins(BigDecimal.ZERO);
			retornoProduto.setAliquotaPisRedBeneficio(ptrfProduto.getFederal().getPisSaida());
			retornoProduto.setAliquotaCofinsRedBeneficio(ptrfProduto.getFederal().getCofinsSaida());
		}
		
		// The classification code from the file or response takes priority; only without it, and
		// only when both credentials are present, is the remote classification service asked.
		// importarArquivo passes null credentials, so imports never make that call.
		String cst = null;
		if ( !Util.stringNullOrEmpty(ptrfProduto.getSaida().getClassificacaoTributariaIbsCbs())) {
			cst = ptrfProduto.getSaida().getClassificacaoTributariaIbsCbs();
		} else if (!Util.stringNullOrEmpty(usuario) && !Util.stringNullOrEmpty(senha)) {	
			cst = this.consultarClassificacaoTributaria(usuario, senha, retornoProduto.getEanProdutoIntegrador(), retornoProduto.getNcm());
		}	
		if(!Util.stringNullOrEmpty(cst)) {
			ClassificacaoTributariaIbsCbs classificacaoTributariaIbsCbs = ClassificacaoTributariaIbsCbsRN.getInstance().buscarPorCodigo(cst);
			// A code with no local classification record leaves the id unset instead of failing.
			if(classificacaoTributariaIbsCbs != null) {
				retornoProduto.setIdClassificacaoTributaria(classificacaoTributariaIbsCbs.getId());
			}
		}
		return retornoProduto;
	}

	@Override
	public ArquivoRemessaIntegracao geraRemessaProdutos(Sessao sessao,  List<Long> listProdutos, String usuario, String senha,
			String identificacaoInterna, String senhaSite, Logger logger) throws UnicoMensagemUsuarioException {
		// Workbook, sheet and cursor are inherited fields reset on every call, so each export
		// starts a fresh single-sheet file at row and column zero.
		wb = new HSSFWorkbook();
		sheet = wb.createSheet();
		linha = 0;
		coluna = 0;

		ByteArrayOutputStream out = new ByteArrayOutputStream();

		// The rows come from ProdutoRN's dedicated export query; an empty result stops the export
		// with a user message.
		List<Produto> produtos = ProdutoRN.getInstance().buscaDadosProdutoExportacaoAlertaFiscal();

		if (Util.listNullOrEmpty(produtos)) {
			throw new UnicoMensagemUsuarioException("", "");
		}

		// Header row of 21 columns; each product row below also writes 21 values, with code, EAN
		// and name in the first, second and fifth positions.
		inicioLinha();
		escreveColuna("");
		escreveColuna("");
		escreveColuna("");
		escreveColuna("");
		escreveColuna("");
		escreveColuna("");
		escreveColuna("");
		escreveColuna("");
		escreveColuna("");
		escreveColuna("");
		escreveColuna("");
		escreveColuna("");
		escreveColuna("");
		escreveColuna("");
		escreveColuna("");
		escreveColuna("");
		escreveColuna("");
		escreveColuna("");
		escreveColuna("");
		escreveColuna("");
		escreveColuna("");

		fimLinha();

		for (Produto produto : produtos) {
			inicioLinha();
			
			escreveColuna(produto.getCodigo());
			escreveColuna(produto.getEan());
			escreveCelula("");
			escreveCelula("");
			escreveCelula(produto.getNome());
			escreveCelula("");
			escreveCelula("");
			escreveCelula("");	
			escreveCelula("");
			escreveCelula("");
			escreveCelula("");
			escreveCelula("");
			escreveCelula("");
			escreveCelula("");
			escreveCelula("");
			escreveCelula("");
			escreveCelula("");
			escreveCelula("");
			escreveCelula("");
			escreveCelula("");
			escreveCelula("");
			
			fimLinha();
		}

		// Column widths are adjusted only after all rows are written, so they fit the data.
		ajustarColunas();

		try {
			wb.write(out);
		} catch (IOException e) {
			// A write failure returns null rather than throwing, so callers must handle a null
			// file.
			return null;
		}
		
		return new ArquivoRemessaIntegracao(out);
	}

	@Override
	public RetornoIntegracaoFiscal importarArquivo(Sessao sessao, byte[] retorno) throws UnicoMensagemUsuarioException {
		// Imports call with null credentials, which blocks the remote classification lookup in
		// populaRetornoProduto.
		return this.stringToRetornoIntegracaoGeral(sessao, null, null,Util.byteArrayToString(retorno));
	}

	@Override
	public void setProduto(Produto produto) {
		// Setting this before a single query attaches the result to that product and skips
		// populaRetornoProduto's own lookup.
		this.produto = produto;

	}

	public TributacaoProduto buscarTributacaoPafAlertaFiscal(Filial filial, AlertaFiscalProduto ptrfProduto) {
		TributacaoProduto tpPaf = null;
		// A code longer than two characters is cut to its second and third characters. Example:
		// "060" becomes "60", while "00" stays as is.
		String tpAux = ptrfProduto.getSaida().getCstIcmsSaidaConsumidorFinal();
		if (tpAux != null && tpAux.length() > 2) {
			tpAux = tpAux.substring(1, 3);
		}
		CstICMS cstIcms = EnumUtils.getPorId(CstICMS.class, tpAux);
		if (cstIcms != null && cstIcms.getTributacaoProduto() != null) {
			tpPaf = cstIcms.getTributacaoProduto();
		}
		// Without either license for this branch's CNPJ, a taxed item whose final-consumer base
		// reduction equals Util.CEM is reported as exempt. compareTo ignores scale, so equal
		// values with different decimal places also match.
		boolean possuiFilialUninfce = LicencaManager.getInstance().isUninfce()
				|| LicencaManager.getInstance().isUniNfcePlus(filial.getCnpj());
		boolean aliquolaCheia = Util.CEM.compareTo(ptrfProduto.getSaida().getReducaoBaseConsumidorFinal()) == 0
				&& TributacaoProduto.TRIBUTADO.equals(tpPaf);
		if (!possuiFilialUninfce && aliquolaCheia) {
			tpPaf = TributacaoProduto.ISENTO;
		}
		return tpPaf;
	}

	public Long buscarCestAlertaFiscal(Sessao sessao, AlertaFiscalProduto ptrfProduto) throws UnicoMensagemUsuarioException {
		// A code not yet stored is added to the CEST table with the source description, so this
		// lookup can insert records as a side effect.
		if (!Util.stringNullOrEmpty(ptrfProduto.getSaida().getCodigoCest())) {
			// The same character replacement is applied both when searching and when storing, so a
			// later lookup of the same source code finds the new record.
			Cest cest = CestRN.getInstance().buscarPorCodigo(ptrfProduto.getSaida().getCodigoCest().replace("", ""));
			if (cest == null) {
				cest = new Cest();
				cest.setCodigo(ptrfProduto.getSaida().getCodigoCest().replace("", ""));
				cest.setDescricao(ptrfProduto.getSaida().getDescricaoCest());
				CestRN.getInstance().incluir(cest, sessao);
			}
			return cest.getId();
		}
		return null;
	}

	public CstPisCofins buscarCstPisCofinsSaida(AlertaFiscalProduto ptrfProduto) {		
 		// Only the last two characters are used, so "01" and "101" both resolve to the same CST; a
 		// null code stays null through StringUtils.right.
 		return EnumUtils.getPorId(CstPisCofins.class, StringUtils.right(ptrfProduto.getFederal().getCstPisCofinsSaida(), 2));
	}

	public CstPisCofins buscarCstPisCofinsEntrada(AlertaFiscalProduto ptrfProduto) {
 		return EnumUtils.getPorId(CstPisCofins.class, StringUtils.right(ptrfProduto.getFederal().getCstPisCofinsEntrada(), 2));
	}

	public Long buscarReceitaSemContribuicaoAlertaFiscal(AlertaFiscalProduto ptrfProduto) {
		// A revenue id needs a known output CST; the nature-of-revenue code and that CST together
		// pick the record, and null is returned otherwise.
		CstPisCofins cstPisCofins = this.buscarCstPisCofinsSaida(ptrfProduto);
		if (cstPisCofins != null) {
			ReceitaSemContribuicao receitaSemContribuicao = ReceitaSemContribuicaoRN.getInstance().buscarReceita(ptrfProduto.getFederal().getPisCofinsNaturezaReceita(),
					cstPisCofins);
			if (receitaSemContribuicao != null) {
				return receitaSemContribuicao.getId();
			}
		}
		return null;
	}

	public CstICMS buscarTributacaoNfceSat(Filial filial, AlertaFiscalProduto ptrfProduto) {
		String strCst = ptrfProduto.getSaida().getCstIcmsSaidaConsumidorFinal();
		// Simples Nacional branches and codes of two or fewer characters are used unchanged; other
		// codes keep their second and third characters.
		if (filial.isSimplesNacional() || strCst == null || strCst.length() <= 2) {
		} else {
			strCst = strCst.substring(1, 3);
		}
		CstICMS cst = EnumUtils.getPorId(CstICMS.class, strCst);
		// A CST outside the NFC-e/SAT list gives null, so the result may be empty even when the
		// code resolved.
		if (cst != null && CstICMS.getListaCstNfceSat().contains(cst)) {
			return cst;
		}
		return null;
	}
	
	public CstICMS buscarTributacaoNFe(Filial filial, AlertaFiscalProduto ptrfProduto) {
		String strCst = ptrfProduto.getSaida().getCstIcmsSaidaRevenda();
		// Trimmed like the NFC-e code, but any resolved CST is returned without filtering against
		// a list.
		if (filial.isSimplesNacional() || strCst == null || strCst.length() <= 2) {
		} else {
			strCst = strCst.substring(1, 3);
		}
		CstICMS cst = EnumUtils.getPorId(CstICMS.class, strCst);
 		return cst;
	}
	
	public CstSNICMS buscarTributacaoNfceSatSimplesNacional(AlertaFiscalProduto icProduto) {
		String strCsosn = icProduto.getSaida().getCodigoCsosn();
		// With no CSOSN in the source, the final-consumer CST is used as the CSOSN code.
		if (Util.stringNullOrEmpty(strCsosn)) {
			strCsosn = icProduto.getSaida().getCstIcmsSaidaConsumidorFinal();
		}
		CstSNICMS csosn = EnumUtils.getPorId(CstSNICMS.class, strCsosn);
		// Only CSOSNs in the PAF list are accepted; others give null.
		if (csosn != null && CstSNICMS.getListaTributacaoPaf().contains(csosn)) {
			return csosn;
		}
		return null;
	}
	
	@Override
	public RetornoIntegracaoFiscal geraRemessaProdutosJson(Sessao sessao, String usuario, String senha, String identificacaoInterna,
			String senhaSite, List<Produto> produtos, Logger logger) {
		// JSON remittance is not supported and gives null.
		return null;
	}
	
	@Override
	public void efetuaConsultaMultipla(Sessao sessao, RetornoIntegracaoFiscal retorno, List<Produto> listaProdutos)
			throws UnicoMensagemUsuarioException {
		
	}
	
	@Override
	public IntegracaoFiscalConsultaProdutoCadastro consultarViaDescricao(Sessao sessao, String usuario, String senha)
			throws UnicoMensagemUsuarioException {
		// Description queries are not supported and give null.
		return null;
	}
	
	@Override
	public RetornoIntegracaoFiscalProduto consultarViaIdDescricao(Sessao sessao, String usuario, String senha)
			throws UnicoMensagemUsuarioException {
		// Queries by description id are not supported and give null.
		return null;
	}
}
