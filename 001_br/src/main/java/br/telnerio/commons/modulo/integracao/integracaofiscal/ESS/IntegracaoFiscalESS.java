/*
 * Connects the program to an external tax-classification web service over REST. It asks for a
 * product's tax data by description, by the service's id, by GTIN or by the client's product code,
 * or pages through the whole catalog, and maps each answer into a RetornoIntegracaoFiscalProduto.
 * It also uploads the branch as a supplier and its products in batches, then marks the products
 * the service loaded in the database. Each call builds a UniRest client on one shared, lazily
 * created transmitter and sets it up through configuraChamada. The produto field is shared state:
 * populaRetornoProduto copies its id into results, and consultaProdutos clears it before each
 * item.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.ESS;

import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Gtin;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.domain.pojo.enuns.integracao.StatusRetornoIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.enuns.integracao.TipoIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.fiscal.ClassificacaoTributariaIbsCbs;
import br.telnerio.commons.domain.pojo.integracao.IntegracaoFiscalConsultaProdutoCadastro;
import br.telnerio.commons.domain.pojo.integracao.RetornoIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.integracao.RetornoIntegracaoFiscalProduto;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.modulo.fiscal.regranegocio.ClassificacaoTributariaIbsCbsRN;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;
import br.telnerio.commons.modulo.integracao.integracaofiscal.AbstractIntegracaoFiscal;
import br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json.BuscaTermoESSRequest;
import br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json.BuscaTermoESSResponse;
import br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json.BuscaTermoIdESSRequest;
import br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json.CargaFornecedoresESSRequest;
import br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json.CargaFornecedoresESSResponse;
import br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json.CargaProdutosESSRequest;
import br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json.CargaProdutosESSResponse;
import br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json.CofinsESS;
import br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json.ConsultaPorEanESSRequest;
import br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json.ConsultaPorIdESSRequest;
import br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json.ConsultaPorIdESSResponse;
import br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json.ConsultaProdutosESSRequest;
import br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json.ConsultaProdutosESSResponse;
import br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json.EntradasESS;
import br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json.FornecedorESS;
import br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json.FornecedorProdutoESS;
import br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json.IBSESS;
import br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json.ICMSESS;
import br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json.PISESS;
import br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json.ProdutoCarregadoESS;
import br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json.ProdutoESSEnvio;
import br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json.ProdutoESSRetorno;
import br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json.RetornoBuscaTermoESS;
import br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json.SaidasESS;
import br.telnerio.commons.modulo.integracao.integracaofiscal.IntegracaoFiscalTransmissorUniRest;
import br.telnerio.commons.modulo.integracao.integracaofiscal.Integrador;
import br.telnerio.commons.modulo.integracao.regranegocio.RetornoIntegracaoFiscalProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.NcmRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lombok.SneakyThrows;

import org.slf4j.Logger;

/**
 * Implements the Integrador contract for this service; the isPossui... flags below tell callers
 * which operations the integration supports.
 */
public class IntegracaoFiscalESS extends AbstractIntegracaoFiscal implements Integrador{

	private static final String URL = "";
	
	/**
	 * Batch size for Lists.partition in geraRemessaProdutosJson; for example 250 products become
	 * batches of 100, 100 and 50, so three product POSTs.
	 */
	private static final int QUANTIDADE_REGISTROS_ENVIO = 100;
	/**
	 * Timeout in seconds for the supplier and product load calls only; every other call uses the
	 * 5-second default of the two-argument configuraChamada.
	 */
	private static final int TIMEOUT_CARGA_SEGUNDOS = 180;
	
	/**
	 * Product whose id goes into mapped results; set through setProduto or looked up by the
	 * service's code in populaRetornoProduto, and kept until replaced or cleared.
	 */
	private Produto produto;
	/**
	 * Created on first use by getTransmissor and then shared by every UniRest client this instance
	 * builds.
	 */
	private IntegracaoFiscalTransmissorUniRest transmissor;
	
	/**
	 * Hands the listener to the superclass, which holds progress reporting.
	 */
	public IntegracaoFiscalESS(ListenerProgresso listenerProgresso) {
		this.setProgresso(listenerProgresso);
	}

	/**
	 * Queries are one product at a time; efetuaConsultaMultipla has an empty body to match.
	 */
	@Override
	public boolean isPossuiConsultaMultipla() {
		return false;
	}
	
	/**
	 * Both full and updated-products queries are supported, but both go through consultaProdutos
	 * with the same request, so the last-update date is never sent.
	 */
	@Override
	public boolean isPossuiConsultaTodosProdutos() {
		return true;
	}
	
	@Override
	public boolean isPossuiConsultaProdutosAtualizados() {
		return true;
	}
	
	@Override
	public boolean isPossuiExportacaoXls() {
		return false;
	}

	@Override
	public boolean isPossuiExportacaoXmlProdutosInexistentes() {
		return false;
	}
	
	@Override
	public void validaConsultaTributacaoNoCadastroProduto(String gtin, String chave) throws UnicoMensagemUsuarioException {
		// Rejects only when neither lookup is possible: the GTIN is empty or fails the check digit
		// test and the key is also empty. An invalid GTIN with a non-empty key passes.
		if ((Util.stringNullOrEmpty(gtin) || !Gtin.isGtinOk(gtin))
				&& (Util.stringNullOrEmpty(chave))) {
			throw new UnicoMensagemUsuarioException("", "");
		}
	}
	
	/**
	 * Has three outcomes: no hits gives an empty result object; exactly one hit triggers a second
	 * POST by that hit's id and returns full tax data with no further choice needed; several hits
	 * give a candidate list the caller must pick from and resolve through consultarViaIdDescricao.
	 */
	@Override
	public IntegracaoFiscalConsultaProdutoCadastro consultarViaDescricao(Sessao sessao, String chave, String descricao) throws UnicoMensagemUsuarioException {
		IntegracaoFiscalConsultaProdutoCadastro retorno = new IntegracaoFiscalConsultaProdutoCadastro();
		UniRest<BuscaTermoESSResponse> cliente = new UniRest<>(BuscaTermoESSResponse.class, "", this.getTransmissor());
		configuraChamada(cliente, "");
		BuscaTermoESSResponse resposta = cliente.post(new BuscaTermoESSRequest(chave, descricao));
		if (resposta == null || Util.listNullOrEmpty(resposta.getRetorno())) {
			return retorno;
		}
		
		// A single candidate is resolved right away, so the user is not asked to choose.
		if (resposta.getRetorno().size() == 1) {
			UniRest<ProdutoESSRetorno> clienteProdutoESSRetorno = new UniRest<>(ProdutoESSRetorno.class,"", this.getTransmissor());
			configuraChamada(clienteProdutoESSRetorno, "");
			RetornoIntegracaoFiscalProduto produto = this.populaRetornoProduto(sessao,clienteProdutoESSRetorno.post(new BuscaTermoIdESSRequest(chave, resposta.getRetorno().get(0).getId())), sessao.getFilial().isSimplesNacional());
			retorno.setRetornoCompletoFiscalProduto(produto);
			retorno.setPrecisaNovaConsultaParaProdutoEscolhido(false);
			return retorno;
		}
		
		// Candidates carry only id, description and notes; the tax fields stay empty until one is
		// queried by id.
		List<RetornoIntegracaoFiscalProduto> lista = new ArrayList<>();
		for (RetornoBuscaTermoESS r : resposta.getRetorno()) {
			RetornoIntegracaoFiscalProduto produto = new RetornoIntegracaoFiscalProduto();
			produto.setCodigoProdutoIntegrador(r.getId());
			produto.setNomeProdutoIntegrador(r.getDescricao());
			produto.setObservacao(r.getObservacoes());
			lista.add(produto);
		}
		retorno.setListaPossiveisProdutos(lista);
		retorno.setPrecisaNovaConsultaParaProdutoEscolhido(true);
		return retorno;
	}
	
	@Override
	public RetornoIntegracaoFiscalProduto consultarViaIdDescricao(Sessao sessao, String chave, String idDescricao) throws UnicoMensagemUsuarioException {
		UniRest<ProdutoESSRetorno> cliente = new UniRest<>(ProdutoESSRetorno.class, "", this.getTransmissor());
		configuraChamada(cliente, "");
		return populaRetornoProduto(sessao, cliente.post(new BuscaTermoIdESSRequest(chave, idDescricao)), sessao.getFilial().isSimplesNacional());
	}
	
	/**
	 * Only chave and gtin go into the request; the description, base, price and package GTIN
	 * arguments are not sent. Returns null when the service returns no body.
	 */
	@Override
	public RetornoIntegracaoFiscalProduto consultarViaEan(Sessao sessao, String descricao, String gtin, String chave,
			String baseCalculo, String precoConsulta, String gtinEmbalagem) throws UnicoMensagemUsuarioException {
		UniRest<ProdutoESSRetorno> cliente = new UniRest<>(ProdutoESSRetorno.class, "", this.getTransmissor());
		configuraChamada(cliente, "");
		ProdutoESSRetorno retorno = cliente.post(new ConsultaPorEanESSRequest(chave, gtin));
		RetornoIntegracaoFiscalProduto produto = null;
		if (retorno != null) {
			produto = populaRetornoProduto(sessao, retorno, sessao.getFilial().isSimplesNacional());
		}
		return produto;
	}
	
	/**
	 * Maps one service product into the program's result, reading only the first output (saida)
	 * entry and the first input (entrada) entry, translating CST codes into enums through the
	 * helpers below and the RetornoIntegracaoFiscalProdutoRN lookups, and filling rate fields by
	 * the branch's tax regime.
	 */
	private RetornoIntegracaoFiscalProduto populaRetornoProduto(Sessao sessao, ProdutoESSRetorno produtoESSRetorno, boolean isEmpresaSimplesNacional) throws UnicoMensagemUsuarioException {
		// Throws with the service's message only when the status is not success and there are no
		// outputs; a non-success status that still carries outputs is mapped normally.
		if (produtoESSRetorno.getStatus() != StatusESS.SUCESSO.getId() && Util.listNullOrEmpty(produtoESSRetorno.getSaidas())) {
			throw new UnicoMensagemUsuarioException("", produtoESSRetorno.getMensagem());
		}
		
		String codigo = produtoESSRetorno.getId();
		String nomeProdutoIntegrador = produtoESSRetorno.getDescricao();
		Long idProduto = null;
		// The local product is looked up by the service's code only when none is preset; the
		// result stays in the field, so later calls on this instance reuse it unless it is reset.
		if (this.produto == null && !Util.stringNullOrEmpty(codigo)) {
			this.produto = ProdutoRN.getInstance().buscarPorCodigo(codigo);
		}
		
		if (this.produto != null){
			idProduto = this.produto.getId();
		}
			
 		// The icms, pis and cofins blocks of this entry are read below without null checks, so the
 		// service must send all three.
 		SaidasESS saidas = produtoESSRetorno.getSaidas().get(0);
		ICMSESS icms = saidas.getIcms();
		PISESS pis = saidas.getPis();
		CofinsESS cofins = saidas.getCofins();
		EntradasESS entrada = null;
		if(!Util.listNullOrEmpty(produtoESSRetorno.getEntradas())){
			entrada = produtoESSRetorno.getEntradas().get(0);
		}
		// Input data is flagged to be ignored when there is no entry or its status is not success;
		// the entry's PIS and COFINS are still copied below whenever present, whatever this flag
		// says.
		boolean ignorarInfoEntrada = entrada == null || entrada.getStatus() != StatusESS.SUCESSO.getId();

		// The whole service response is serialized as JSON and later stored as UTF-8 bytes in the
		// result's tag field.
		String tagXml = JSONUtil.getJSONObject(produtoESSRetorno).toString();

		// PAF classification is chosen from the raw ICMS CST together with the base reduction
		// percentage.
		TributacaoProduto tributacaoPaf = RetornoIntegracaoFiscalProdutoRN.getInstance().buscarTributacaoPafIntegracaoFiscal(sessao.getFilial(), icms.getCst(),icms.getPercentual_de_reducao_de_base());
		
		// The same CST string feeds both the NFC-e/SAT and NF-e lookups, while the CSOSN is
		// resolved separately for Simples Nacional.
		String cst = icms.getCst();
		CstSNICMS csonIcms = this.buscarTributacaoNfceSatSimplesNacional(icms.getCsosn());
		CstICMS cstIcmsNfceSat = this.buscarTributacaoNfceSat(sessao.getFilial(), cst);
		CstICMS cstIcmsNfe = this.buscarTributacaoNFe(sessao.getFilial(), cst);
		CstPisCofins cstPisCofins = RetornoIntegracaoFiscalProdutoRN.getInstance().buscarCstPisCofinsSaida(pis.getCst());
		
		RetornoIntegracaoFiscalProduto retornoCompleto = new RetornoIntegracaoFiscalProduto();
		retornoCompleto.setAliquotaCofins(cofins.getAliquota());
		
		IBSESS ibs = saidas.getIbs();
		// The IBS classification code becomes a local id; an unknown code sets the id to null, and
		// a missing IBS block leaves the field untouched.
		if (ibs != null && !Util.stringNullOrEmpty(ibs.getCodigoClassificacaoTributaria())) {
			ClassificacaoTributariaIbsCbs cit = ClassificacaoTributariaIbsCbsRN.getInstance().buscarPorCodigo(ibs.getCodigoClassificacaoTributaria());
			Long idCit = cit != null ? cit.getId() : null;
			retornoCompleto.setIdClassificacaoTributaria(idCit);
		}
		
		if (entrada != null && entrada.getCofins() != null) {
			retornoCompleto.setAliquotaCofinsEntrada(entrada.getCofins().getAliquota());
		}
		// A Simples Nacional branch that does not apply PAF-ECF rules gets zero FCP, base
		// reduction and internal ICMS rate for PAF/NFC-e; any other branch takes these three
		// values from the ICMS block.
		if (TipoEnquadramentoFilial.SIMPLESNACIONAL.equals(sessao.getFilial().getTipoEnquadramento()) && !FilialCommonRN.getInstance().aplicaRegrasDoPafEcf(sessao)) {
			retornoCompleto.setAliquotaFcpPafNfce(BigDecimal.ZERO);
			retornoCompleto.setReducaoBasePafNfce(BigDecimal.ZERO);
			retornoCompleto.setAliquotaIcmsInterna(BigDecimal.ZERO);
		} else {
			retornoCompleto.setAliquotaFcpPafNfce(icms.getFcp());
			retornoCompleto.setReducaoBasePafNfce(icms.getPercentual_de_reducao_de_base());
			retornoCompleto.setAliquotaIcmsInterna(icms.getAliquota_operacao());
		}
		
		// NF-e rates are filled only for branches outside Simples Nacional and stay unset
		// otherwise.
		if (!TipoEnquadramentoFilial.SIMPLESNACIONAL.equals(sessao.getFilial().getTipoEnquadramento())) {
			retornoCompleto.setAliquotaFcpNfe(icms.getFcp());
			retornoCompleto.setAliquotaNfe(icms.getAliquota_operacao());
			retornoCompleto.setReducaoBaseNfe(icms.getPercentual_de_reducao_de_base());
		}

		retornoCompleto.setAliquotaPis(pis.getAliquota());
		// Input PIS rate and CST are copied only when the entry has a PIS block; the CST uses the
		// input-side lookup, unlike the output CST above.
		if (entrada != null && entrada.getPis() != null) {
			retornoCompleto.setAliquotaPisEntrada(entrada.getPis().getAliquota());
			retornoCompleto.setCstPisEntrada(RetornoIntegracaoFiscalProdutoRN.getInstance().buscarCstPisCofinsEntrada(entrada.getPis().getCst()));
		}
    
		retornoCompleto.setCsosnNfce(csonIcms);
		retornoCompleto.setCstIcmsNfce(cstIcmsNfceSat);
		retornoCompleto.setCstIcmsNfe(cstIcmsNfe);
		retornoCompleto.setCstPisCofins(cstPisCofins);
		retornoCompleto.setIdCest(RetornoIntegracaoFiscalProdutoRN.getInstance().buscarCestIntegracaoFiscal(sessao, icms.getCest()));
		retornoCompleto.setIdProduto(idProduto);
		retornoCompleto.setIdReceitaSemContribuicao(RetornoIntegracaoFiscalProdutoRN.getInstance().buscarReceitaSemContribuicaoAlertaFiscal(cstPisCofins, pis.getNatureza_da_receita()));
		
		// The benefit code is resolved only outside Simples Nacional, and one id serves both NFC-e
		// and NF-e.
		if (!isEmpresaSimplesNacional) {
			Long idBeneficio = RetornoIntegracaoFiscalProdutoRN.getInstance().buscarIdBeneficioFiscal(icms.getCodigo_beneficio(), sessao);
			retornoCompleto.setIdBeneficioFiscalNfce(idBeneficio);
			retornoCompleto.setIdBeneficioFiscalNfe(idBeneficio);
		}
		
		retornoCompleto.setNcm(produtoESSRetorno.getNcm());
		// True only when FCP is non-null and non-zero.
		retornoCompleto.setPossuiFcpNfe(!Util.bigDecimalNullOrZero(icms.getFcp()));
		retornoCompleto.setTagXmlProduto(tagXml.getBytes(StandardCharsets.UTF_8));
		retornoCompleto.setTributacaoEspecialNfceSat(cstIcmsNfceSat);
		retornoCompleto.setTributacaoPaf(tributacaoPaf);
		retornoCompleto.setCodigoProdutoIntegrador(codigo);
		retornoCompleto.setNomeProdutoIntegrador(nomeProdutoIntegrador);
		retornoCompleto.setIgnoraInformacoesEntrada(ignorarInfoEntrada);
		
		// For zero-rate or exempt PIS/COFINS CSTs, the effective rates are forced to zero and the
		// service's rates move to the benefit-reduction fields. For example, PIS 1.65 and COFINS
		// 7.6 with an exempt CST give aliquotaPis 0 and aliquotaPisRedBeneficio 1.65.
		if(cstPisCofins != null && cstPisCofins.in(CstPisCofins.TRIBUTAVEL_ALIQUOTA_ZERO, CstPisCofins.ISENTA_CONTRIBUICAO)){
			retornoCompleto.setAliquotaPis(BigDecimal.ZERO);
			retornoCompleto.setAliquotaCofins(BigDecimal.ZERO);
			retornoCompleto.setAliquotaPisRedBeneficio(pis.getAliquota());
			retornoCompleto.setAliquotaCofinsRedBeneficio(cofins.getAliquota());
		}
		
		return retornoCompleto;
	}

	/**
	 * Returns the CSOSN enum only when it exists and is on the PAF list; otherwise null.
	 */
	public CstSNICMS buscarTributacaoNfceSatSimplesNacional(String csosn) {
		CstSNICMS csosnicms = EnumUtils.getPorId(CstSNICMS.class, csosn);
		if (csosnicms != null && CstSNICMS.getListaTributacaoPaf().contains(csosnicms))
			return csosnicms;

		return null;
	}

	/**
	 * For branches outside Simples Nacional, a CST longer than two characters keeps the characters
	 * at index 1 and 2, so "040" becomes "40". The result counts only if it is on the NFC-e/SAT
	 * list; Simples Nacional branches use the CST as given.
	 */
	public CstICMS buscarTributacaoNfceSat(Filial filial, String cst) {
		if (!filial.isSimplesNacional()) {
			if (cst != null && cst.length() > 2) {
				cst = cst.substring(1, 3);
			}
		}
		CstICMS cstIcms = EnumUtils.getPorId(CstICMS.class, cst);
		if (cstIcms != null && CstICMS.getListaCstNfceSat().contains(cstIcms))
			return cstIcms;

		return null;
	}

	/**
	 * Trims the CST the same way as buscarTributacaoNfceSat but returns any matching enum, with no
	 * list filter.
	 */
	public CstICMS buscarTributacaoNFe(Filial filial, String cst) {
		if (!filial.isSimplesNacional()) {
			if (cst != null && cst.length() > 2) {
				cst = cst.substring(1, 3);
			}
		}
		return EnumUtils.getPorId(CstICMS.class, cst);
	}

	/**
	 * Sends requisicao as a one-element list and maps only the first returned item; returns null
	 * when the response is missing or empty. idProdutoEmpresa is not part of the request.
	 */
	@Override
	public RetornoIntegracaoFiscalProduto consultarViaCodigoProdutoCliente(Sessao sessao, String idProdutoEmpresa,
			String chave, String requisicao, boolean modoLoja, String baseCalculo, String precoConsulta, String gtinEmbalagem) throws UnicoMensagemUsuarioException {
		UniRest<ConsultaPorIdESSResponse> cliente = new UniRest<>(ConsultaPorIdESSResponse.class, "", this.getTransmissor());
		configuraChamada(cliente, "");
		ConsultaPorIdESSResponse response = cliente.post(new ConsultaPorIdESSRequest(Collections.singletonList(requisicao), chave));
		RetornoIntegracaoFiscalProduto produto = null;
		if (response != null && !Util.listNullOrEmpty(response.getRetorno())) {
			produto = populaRetornoProduto(sessao, response.getRetorno().get(0), sessao.getFilial().isSimplesNacional());
		}
		return produto;
	}
	
	/**
	 * Returns null, so callers must treat null as "not supported" here.
	 */
	@Override
	public RetornoIntegracaoFiscalProduto efetuarCadastroItemInexistente(Sessao sessao, String caminhoCadastroItem,
			String idProdutoEmpresa, String requisicao, String responsavelTecnico, String tipoOperacao, String chave, String gtinEmbalagem) {
		//Essa integração não possui esse recurso.
		return null;
	}

	@Override
	public RetornoIntegracaoFiscal consultarTodosProdutos(Sessao sessao, String url, String chave) throws UnicoMensagemUsuarioException {
		return consultaProdutos(sessao, chave, "");
	}

	@Override
	public RetornoIntegracaoFiscal consultarProdutosAtualizados(Sessao sessao, String url, String chave, LocalDate dataUltimaAtualizacao, String endereco, String codigoFilial, String ufFilial, Logger logger) throws UnicoMensagemUsuarioException {
		return consultaProdutos(sessao, chave, "");
	}

	/**
	 * Builds a PENDENTE result header with branch, user, timestamp and integration type, then
	 * pages 50 products at a time, starting from cursor 0 and sending back the cursor each reply
	 * returns. A reply with cursor 137 makes the next request send "137"; a page with cursor 0 is
	 * still added and then ends the loop. An exception while mapping any item aborts the whole
	 * query.
	 */
	private RetornoIntegracaoFiscal consultaProdutos(Sessao sessao, String chave, String enderecoConsulta) throws UnicoMensagemUsuarioException {
		UniRest<ConsultaProdutosESSResponse> cliente = new UniRest<>(ConsultaProdutosESSResponse.class, enderecoConsulta, this.getTransmissor());
		configuraChamada(cliente, "");
		RetornoIntegracaoFiscal retorno = new RetornoIntegracaoFiscal();
		retorno.setStatus(StatusRetornoIntegracaoFiscal.PENDENTE);
		retorno.setDataHora(DataHoraFactory.getDataHora());
		retorno.setIdFilial(sessao.getIdFilial());
		retorno.setIdUsuario(sessao.getIdUsuario());
		retorno.setTipoIntegracaoFiscal(TipoIntegracaoFiscal.ESS);
		int limiteConsulta = 50;
		int cursor = 0;
		boolean continuarConsulta = true;
		// Pagina pelo cursor até a resposta vir vazia ou com cursor zero
		while (continuarConsulta) {
			ConsultaProdutosESSResponse resposta = cliente.post(new ConsultaProdutosESSRequest(chave, String.valueOf(cursor), limiteConsulta));
			if (resposta == null || Util.listNullOrEmpty(resposta.getProdutos())) {
				continuarConsulta = false;
				continue;
			}
			
			for (ProdutoESSRetorno produtoESS : resposta.getProdutos()) {
				// Clearing the field makes populaRetornoProduto look up each item by its own code
				// instead of reusing the previous item's product.
				this.produto = null;
				RetornoIntegracaoFiscalProduto produto = populaRetornoProduto(sessao, produtoESS, sessao.getFilial().isSimplesNacional());
				retorno.addProduto(produto);
			}
			cursor = resposta.getCursor();
			continuarConsulta = (cursor != 0);
		}
		
		return retorno;
	}

	/**
	 * Returns null, so file remittance is not available for this integration.
	 */
	@Override
	public ArquivoRemessaIntegracao geraRemessaProdutos(Sessao sessao, List<Long> idsProdutos, String url, String chave, String token, String nomeArquivo, Logger logger) throws UnicoMensagemUsuarioException {
		return null;
	}

	/**
	 * When no list is given, loads the branch's resale products and returns null after logging if
	 * there are none. It then uploads the branch as a supplier once, sends the products in
	 * batches, and marks only those the service confirms. Always returns null.
	 */
	@Override
	public RetornoIntegracaoFiscal geraRemessaProdutosJson(Sessao sessao, String chave, String url, String token, String nomeArquivo, List<Produto> lista, Logger logger) throws UnicoMensagemUsuarioException {
		escreveLog(logger, "");
		if (Util.listNullOrEmpty(lista)) {
			try {
				lista = this.getProdutosParaExportar(sessao);
			} catch (UnicoMensagemUsuarioException e) {
				escreveLog(logger, e.getMessage());
				return null;
			}
		}
				
		UniRest<CargaFornecedoresESSResponse> clienteFornecedor = new UniRest<>(CargaFornecedoresESSResponse.class, "", this.getTransmissor());
		configuraChamada(clienteFornecedor, "", TIMEOUT_CARGA_SEGUNDOS);
		// The supplier load reply is not inspected; product batches are sent whatever it returns.
		clienteFornecedor.post(new CargaFornecedoresESSRequest(Collections.singletonList(this.getFornecedorESS(sessao)), chave));
		
		if (!Util.listNullOrEmpty(lista)) {
			List<List<Produto>> listas = Lists.partition(lista, QUANTIDADE_REGISTROS_ENVIO);
			escreveLog(logger, "" + lista.size() + "" + listas.size() + "");
			int contador = 1;
			for (List<Produto> l : listas) {
				escreveLog(logger, "" + contador);
				contador++;
				List<ProdutoESSEnvio> produtosESS = new ArrayList<>();
				// Holds this batch's codes so that only products actually sent in it are marked,
				// even if the reply lists other codes.
				Set<String> codigosEnviados = new HashSet<>();
				for (Produto produto : l) {
					String ncm = "";
					// NCM is looked up only for a non-null, non-zero id; otherwise the empty
					// string is sent.
					if (!Util.longNullOuZero(produto.getIdNcm())) {
						ncm = (String) NcmRN.getInstance().buscarValorPorID(produto.getIdNcm(), "");
					}
					
					ProdutoESSEnvio produtoESS = new ProdutoESSEnvio();
					produtoESS.setCodigo(produto.getCodigo());
					produtoESS.setAliquota_icms(produto.getAliquotaIcmsInterna());
					// The branch's regime decides whether the CSOSN or the regular CST id is sent.
					if (sessao.getFilial().isSimplesNacional()) {
						produtoESS.setCst_cson_icms(produto.getSituacaoTributariaSN() != null ? produto.getSituacaoTributariaSN().getId(): null);
					} else {
						produtoESS.setCst_cson_icms(produto.getSituacaoTributaria() != null ? produto.getSituacaoTributaria().getId() : null);
					}
					produtoESS.setDescricao(produto.getDescricao());
					// Falls back to the internal product code when the product has no EAN.
					produtoESS.setEan(!Util.stringNullOrEmpty(produto.getEan()) ? produto.getEan() : produto.getCodigo());
					// The branch-as-supplier link is attached only when the parameter for updating
					// input PIS/COFINS is on.
					if (sessao.getFilial().getParametroIntegracaoFiscal().isAtualizaPisCofinsEntrada()) {
						produtoESS.setFornecedores(Collections.singletonList(new FornecedorProdutoESS(String.valueOf(sessao.getIdFilial()))));
					}
					produtoESS.setIdCenario(1);
					produtoESS.setNcm(ncm);
					// Origin is read without a null check, so every exported product must have
					// one.
					produtoESS.setOrigem(produto.getOrigem().getId());
					produtosESS.add(produtoESS);
					codigosEnviados.add(String.valueOf(produto.getCodigo()));
				}
				
				if (!Util.listNullOrEmpty(produtosESS)) {
					UniRest<CargaProdutosESSResponse> cliente = new UniRest<>(CargaProdutosESSResponse.class, "", this.getTransmissor());
					configuraChamada(cliente, "", TIMEOUT_CARGA_SEGUNDOS);
					CargaProdutosESSResponse response = cliente.post(new CargaProdutosESSRequest(produtosESS, chave));
					if (response != null && !Util.listNullOrEmpty(response.getProdutos())) {
						List<String> codigos = new ArrayList<>();
						for (ProdutoCarregadoESS produtoCarregado : response.getProdutos()) {
							String codigoCarregado = String.valueOf(produtoCarregado.getCodigo());
							// Both codes are compared as strings, so numeric and text forms of the
							// same code match.
							if (produtoCarregado.getStatus() == StatusESS.SUCESSO.getId() && codigosEnviados.contains(codigoCarregado)) {
								codigos.add("" + codigoCarregado + "");
							}
						}
						// Lists.partition of an empty list gives no groups, so no SQL runs when
						// nothing was confirmed.
						this.atualizaTipoIntegracaoProduto(codigos);
					}
				}		
			}
		}
		return null;
	}
	
	/**
	 * Builds the supplier record from the branch's registration data, with the branch id as a
	 * string for its id.
	 */
	private FornecedorESS getFornecedorESS(Sessao sessao) {
		Filial filial = sessao.getFilial();
		FornecedorESS fornecedorESS = new FornecedorESS();
		fornecedorESS.setId(String.valueOf(filial.getId()));
		fornecedorESS.setCep(filial.getCep());
		fornecedorESS.setCnpj(filial.getCnpj());
		fornecedorESS.setInscEstadual(filial.getInscricaoEstadual());
		fornecedorESS.setNomeFantasia(filial.getNome());
		fornecedorESS.setRazaoSocial(filial.getRazaoSocialCompleta());
		fornecedorESS.setTelefone(filial.getTelefone());
		fornecedorESS.setUf(filial.getEstado());
		return fornecedorESS;
	}

	/**
	 * Throws when the branch has no resale products to export, so the caller can log the reason
	 * and stop.
	 */
	private List<Produto> getProdutosParaExportar(Sessao sessao) throws UnicoMensagemUsuarioException {
		List<Produto> lista = ProdutoRN.getInstance().buscaDadosProdutoExportacao(sessao.getIdFilial(), TipoProduto.MERCADORIA_PARA_REVENDA, null, TipoIntegracaoFiscal.ESS);
		if (Util.listNullOrEmpty(lista)) {
			throw new UnicoMensagemUsuarioException("", "");
		}
		return lista;
	}

	@Override
	public RetornoIntegracaoFiscal importarArquivo(Sessao sessao,byte[] arquivo) throws UnicoMensagemUsuarioException {
		return null;
	}

	/**
	 * The preset product's id goes into later results until it is replaced here or cleared by
	 * consultaProdutos.
	 */
	@Override
	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	/**
	 * Created on first use and then reused by every later call.
	 */
	public IntegracaoFiscalTransmissorUniRest getTransmissor() {
		if (this.transmissor == null) {
			this.transmissor = new IntegracaoFiscalTransmissorUniRest();
		}
		return this.transmissor;
	}
	
	@SneakyThrows
	@SuppressWarnings("el-syntax")
	public void atualizaTipoIntegracaoProduto(List<String> codigos) {
		
		for (List<String> l : Lists.partition(codigos, 200)) {
			try (SqlNativo sqlNativo = new SqlNativo(new StringBuilder()
					.append("")
					.append(TipoIntegracaoFiscal.ESS.getId())
					.append(this.getSqlDataEnvioIntegracaoFiscal())
					.append("")
					.append(Util.list2String(l, ""))
					.append("")
					.toString())) {
				sqlNativo.executaUpdate();
			}
		}
	}
	   
    /**
     * Uses the 5-second default timeout for queries.
     */
    private void configuraChamada(UniRest<?> cliente, String url) {
		configuraChamada(cliente, url, 5);
	}
	
	/**
	 * Registers messages for status codes 200, 201, 400 and 500 on the client and sets the timeout
	 * in seconds.
	 */
	private void configuraChamada(UniRest<?> cliente, String url, int segundosTimeOut) {
		cliente.addResponseCode(200, url + "");
		cliente.addResponseCode(201, url + "");
		cliente.addResponseCode(400, "");
		cliente.addResponseCode(500, "");
		cliente.setTimeOut(segundosTimeOut);
	}

	/**
	 * Empty body, in line with isPossuiConsultaMultipla returning false.
	 */
	@Override
	public void efetuaConsultaMultipla(Sessao sessao, RetornoIntegracaoFiscal retorno, List<Produto> produtos)
			throws UnicoMensagemUsuarioException {
		
	}
}
