/*
 * Business rules for price-formation records per product and filial, mostly thin delegations to
 * FormacaoPrecoProdutoCommonDAO. Lookups by product and filial pass through a tax adjustment taken
 * from the product when the GESTAO_CUSTO_PRECO feature is inactive. buscarPorFormacaoPreco instead
 * builds a record in memory from the FormacaoPreco returned by FormacaoPrecoRN, copying cost, tax
 * and price fields and choosing markup or contribution-margin fields by the calculation mode.
 * ProdutoCommonRN, FilialCommonRN and PropriedadeRN are reached through their getInstance
 * accessors, and this class offers its own pooled instance the same way.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcNfse2;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.FormacaoPrecoProdutoCommonDAO;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.FormacaoPrecoProduto;
import br.telnerio.commons.domain.pojo.PrecoFilialParaCalculoPreco;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evlarix.unimobile.pojo.PrecoRP;

/**
 * Typed on FormacaoPrecoProduto and its DAO, so inherited methods such as gravar work on these
 * records through getDao.
 */
public class FormacaoPrecoProdutoCommonRN extends AbstractRegraNegocio<FormacaoPrecoProduto, FormacaoPrecoProdutoCommonDAO> {

	/**
	 * Builds its own DAO; the other constructor takes one supplied by the caller.
	 */
	public FormacaoPrecoProdutoCommonRN() {
		super(new FormacaoPrecoProdutoCommonDAO());
	}

	public FormacaoPrecoProdutoCommonRN(FormacaoPrecoProdutoCommonDAO dao) {
		super(dao);
	}

	public void excluiPorIdProduto(final Sessao sessao, final Long idProduto) {
		getDao().excluiPorIdProduto(sessao, idProduto);
	}

	/**
	 * With GESTAO_CUSTO_PRECO inactive, the loaded record gets its PIS/COFINS saída and NFC-e/SAT
	 * ICMS reduction rates adjusted from the product. With it active, the DAO result is returned
	 * as is, possibly null.
	 */
	public FormacaoPrecoProduto buscarFormacaoPrecoPorProdutoFilial(Long idProduto, Long idFilial) {
		if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
			FormacaoPrecoProduto formacaoPrecoProduto = getDao().buscarFormacaoPrecoPorProdutoFilial(idProduto, idFilial);
			return ajustaImpostosPorProdutoPelaPreferencia(formacaoPrecoProduto, idProduto, idFilial);
		} else {
			return getDao().buscarFormacaoPrecoPorProdutoFilial(idProduto, idFilial);
		}
	}

	/**
	 * Returns false when the DAO yields null and true otherwise. Unlike
	 * buscarFormacaoPrecoPorProdutoFilial, it never applies the tax adjustment.
	 */
	public boolean isFormacaoPrecoProdutoExiste(Long idFilial, Long idProduto) {
		FormacaoPrecoProduto formacaoPrecoProduto;
		boolean existe = false;

		formacaoPrecoProduto = getDao().buscarFormacaoPrecoPorProdutoFilial(idFilial, idProduto);
		if (formacaoPrecoProduto != null)
			existe = true;

		return existe;
	}

	public List<FormacaoPrecoProduto> buscarFormacaoPrecoPorFilial(Long idFilial) {
		return getDao().buscarFormacaoPrecoPorFilial(idFilial);
	}

	public List<MapResultSet> buscarMapFormacaoPrecoPorFilial(Long idFilial) {
		return getDao().buscarMapFormacaoPrecoPorFilial(idFilial);
	}
	
	public List<PrecoFilialParaCalculoPreco> buscarMapFormacaoPrecoPorListaProduto(List<Long> listaProduto) {
		return getDao().buscarMapFormacaoPrecoPorListaProduto(listaProduto);
	}
	
	
	/**
	 * The arguments pass straight to the DAO, which decides how apenasDataAlteracao and
	 * dataInterval filter the products.
	 */
	public HashMap<Long, List<Long>> buscaProdutosSemCustoAquisicaoPontoEquilibrioPorDataAlteracao(List<Long> idsProduto,
																								   boolean apenasDataAlteracao, 
																								   List<Long> dataInterval){
		return getDao().buscaProdutosSemCustoAquisicaoPontoEquilibrioPorDataAlteracao(idsProduto, apenasDataAlteracao, dataInterval);
	}
		
	/**
	 * Busca a formação de preço e monta um 'FormacaoPrecoProduto' a partir dela.
	 * @param sessao
	 * @param idFilial
	 * @param idProduto
	 * @return FormacaoPrecoProduto
	 */
	public FormacaoPrecoProduto buscarPorFormacaoPreco(Sessao sessao, Long idFilial, Long idProduto) {
		// formacaoPreco is dereferenced with no null check, so FormacaoPrecoRN must return a value
		// for this filial and product. The session filial is passed alongside idFilial.
		FormacaoPreco formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(sessao.getFilial(), idFilial, idProduto);
		// The record is built in memory only and nothing here saves it. Its fields are copied one
		// to one from formacaoPreco unless noted.
		FormacaoPrecoProduto context = new FormacaoPrecoProduto();
		context.setIdProduto(idProduto);
		context.setIdFilial(idFilial);
		context.setTipoValorCustoFormPrecoVenda(formacaoPreco.getTipoValorCalculoCusto().getId());
		context.setPrecoCusto(formacaoPreco.getCustoCompra());
		context.setCustoAquisicao(formacaoPreco.getCustoAquisicao());
		context.setPontoEquilibrio(formacaoPreco.getPontoEquilibrio());
		context.setPrecoUltimaCompra(formacaoPreco.getPrecoUltimaCompra());
		context.setUltimoDescontoNotaEntrada(formacaoPreco.getDesconto());
		context.setValorFreteConhecimento(formacaoPreco.getValorFreteConhecimento());
		context.setValorVendor(formacaoPreco.getValorVendor());
		context.setValorLancamentoSpedCusto(formacaoPreco.getValorLancamentoSpedCusto());
		context.setValorLancamentoSpedCustoDebito(formacaoPreco.getValorLancamentoSpedCustoDebito());
		context.setBaseIcmsConhecimento(formacaoPreco.getBaseIcmsConhecimento());
		context.setBasePisCofinsConhecimento(formacaoPreco.getBasePisCofinsConhecimento());
		context.setPisConhecimento(formacaoPreco.getPisConhecimento());
		context.setCofinsConhecimento(formacaoPreco.getCofinsConhecimento());
		context.setIcmsConhecimento(formacaoPreco.getIcmsConhecimento());
		context.setValorFreteOutrasDespesas(formacaoPreco.getValorFreteOutrasDespesas());
		context.setIcmsEntrada(formacaoPreco.getPercentualIcmsEntrada());		
		context.setReducaoIcmsEntrada(formacaoPreco.getPercentualReducaoIcmsEntrada());
		context.setDiferidoIcmsEntrada(formacaoPreco.getPercentualDiferidoIcmsEntrada());
		context.setIpiUltimaNota(formacaoPreco.getPercentualIpi());
		context.setIcmsStEntrada(formacaoPreco.getValorIcmsStEntrada());
		context.setFcpStEntrada(formacaoPreco.getValorFcpStEntrada());
		context.setOutrosImpostosCusto(formacaoPreco.getPercentualOutrosImpostosCusto());	
		context.setBasePisCofinsEntradaPreco(formacaoPreco.getBasePisCofinsEntrada());
		context.setAliquotaPisCofinsEntradaPreco(formacaoPreco.getPercentualPisCofinsEntrada());
		context.setPercentualOutrosValoresCusto(formacaoPreco.getPercentualOutrosValoresCusto());
		context.setOrigemCusto(formacaoPreco.getOrigemCusto());
		context.setCustoAlteradoPor(formacaoPreco.getCustoAlteradoPor());
		context.setDataUltimaCompra(formacaoPreco.getDataUltimaCompra());
		context.setDataUltimaComposicaoPreco(formacaoPreco.getDataUltimaComposicaoPreco());
		context.setIcmsSaida(formacaoPreco.getPercentualIcmsSaida());
		context.setCustoIndireto(formacaoPreco.getPercentualCustoIndireto());
		context.setOutrosImpostosPreco(formacaoPreco.getPercentualOutrosImpostosPreco());
		context.setComissao(formacaoPreco.getPercentualComissao());
		context.setPercentualLucroAjustado(formacaoPreco.getPercentualLucroAjustado());
		// The preco field takes the adjusted sale price rather than a calculated one.
		context.setPreco(formacaoPreco.getPrecoVendaAjustado());
		context.setPercentualPrecoMinimoVenda(formacaoPreco.getPercentualPrecoMinimoVenda());
		context.setPrecoMinimoVenda(formacaoPreco.getPrecoMinimoVenda());

		// equals is called on the returned mode, so a null mode throws. Any mode other than MARKUP
		// takes the contribution-margin branch.
		if (formacaoPreco.getModoCalculoPreco().equals(ModoCalculoPreco.MARKUP)) {
			context.setModoCalculoPreco(ModoCalculoPreco.MARKUP);
			// In markup mode, lucroBruto repeats the calculated markup percentage set just above.
			context.setPercentualMarkup(formacaoPreco.getPercentualMarkupCalculado());
			context.setPercentualMarkupAjustado(formacaoPreco.getPercentualMarkupAjustado());			
			context.setLucroBruto(formacaoPreco.getPercentualMarkupCalculado());
		} else {
			context.setModoCalculoPreco(ModoCalculoPreco.MARGEM_CONTRIBUICAO);
			// Only this branch fills the PIS/COFINS saída rate. percentualIpiSaida takes the
			// variable sales expense percentage, and lucroBruto takes the calculated profit
			// percentage.
			context.setAliquotaPisCofinsSaidaPreco(formacaoPreco.getPercentualPisCofinsSaida());
			context.setPercentualIpiSaida(formacaoPreco.getPercentualDespesasVariaveisVenda());
			context.setLucroBruto(formacaoPreco.getPercentualLucroCalculado());
		}

		return context;
	}

	/**
	 * Only calls the parent, so saving behaves exactly as AbstractRegraNegocio.gravar.
	 */
	@Override
	public Long gravar(final int modo, final FormacaoPrecoProduto formacaoPreco, final Sessao sessao) throws UnicoMensagemUsuarioException {
		return super.gravar(modo, formacaoPreco, sessao);
	}
	
	public BigDecimal getPrecoProduto(Long idFilial,Long idProduto){
		return getDao().getPrecoProduto(idFilial,idProduto);
	}
	
	public Map<String, BigDecimal> getPrecoMinimoVendaProdutoWeb(Long idFilial, Long idProduto) {
		return getDao().getPrecoMinimoVendaProdutoWeb(idFilial,idProduto);
	}
	
	public List<FormacaoPrecoProduto> buscarPrecosProduto(Long idProduto) {
		// Passes a null filter; what a null filter returns is decided by the DAO.
		return buscarPrecosProduto(idProduto, null);
	}

	public List<FormacaoPrecoProduto> buscarPrecosProduto(Long idProduto, List<Long> idsFilialFiltro) {
		List<FormacaoPrecoProduto> precoProdutos = getDao().buscarPrecosFiliaisProduto(idProduto, idsFilialFiltro);
		// A null list is returned unchanged. For each entry with a non-null, non-zero filial id,
		// the filial name is fetched by id through FilialCommonRN and cast to String. Entries
		// without a filial keep their name unset.
		if(precoProdutos !=null){			
			precoProdutos.forEach(precoProduto -> {
				if(!Util.longNullOuZero(precoProduto.getIdFilial())){
					precoProduto.setNomeFilial((String)FilialCommonRN.getInstance().buscarValorPorID(precoProduto.getIdFilial(), TcNfse2.IiIIiiiiiiIiiI("")));
				}
			});
		}		
		return precoProdutos;
	}
	
	
	
	/**
	 * Busca o modo de cálculo de preço mais utilizado pela 'Filial'.
	 * @param filial
	 * @return ModoCalculoPreco
	 */
	public ModoCalculoPreco getModoCalculoPrecoMaisUsado(Filial filial) {
		return getDao().getModoCalculoPrecoMaisUsado(filial);
	}

	/**
	 * Obtains the instance of this class from PoolRegraNegocio instead of constructing one.
	 */
	public static FormacaoPrecoProdutoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(FormacaoPrecoProdutoCommonRN.class);
	}
	
	public BigDecimal getPrecoOriginal(Long idFilial, Long idProduto) {
		return getDao().getPrecoOriginal(idFilial, idProduto);
	}

	private FormacaoPrecoProduto ajustaImpostosPorProdutoPelaPreferencia(FormacaoPrecoProduto formacaoPrecoProduto, Long idProduto, Long idFilial) {
		// Adjusts only when the record exists and both ids are non-null and non-zero; otherwise
		// the input, possibly null, is returned untouched. The record is changed in place and the
		// same object is returned.
		if (formacaoPrecoProduto != null && !Util.longNullOuZero(idProduto) && !Util.longNullOuZero(idFilial)) {
			// produto is used without a null check, so idProduto must resolve to an existing
			// product.
			Produto produto = ProdutoCommonRN.getInstance().buscarPorId(idProduto);
			BigDecimal aliquotaPisCofinsSaida = ProdutoCommonRN.getInstance().getAliquotaPisCofinsSaida(produto);
			BigDecimal aliquotaReducaoICMSNfceSat = produto.getAliquotaReducaoIcmsNfceSat();
			// When boolean property 668 is true for the filial, both product rates overwrite the
			// record. Otherwise only a null or zero NFC-e/SAT reduction is filled from the
			// product, and the PIS/COFINS rate stays as loaded. For example, a stored reduction of
			// 0 with a product reduction of 20 becomes 20, while a stored 10 stays 10.
			if (PropriedadeRN.getInstance().getPropriedadeBoolean(idFilial, 668)) {
				formacaoPrecoProduto.setAliquotaPisCofinsSaidaPreco(aliquotaPisCofinsSaida);
				formacaoPrecoProduto.setAliquotaReducaoIcmsNfceSat(aliquotaReducaoICMSNfceSat);
			} else {
				if (Util.bigDecimalNullOrZero(formacaoPrecoProduto.getAliquotaReducaoIcmsNfceSat())) {
					formacaoPrecoProduto.setAliquotaReducaoIcmsNfceSat(aliquotaReducaoICMSNfceSat);
				}
			}
		}
		return formacaoPrecoProduto;
	}

	
	/**
	 * Returns each product id mapped to its list of mobile prices, as built by the DAO.
	 */
	public HashMap<Long, List<PrecoRP>> buscarPrecosPorProdutosMobile(List<Long> idsProdutos){
		return getDao().buscarPrecosPorProdutosMobile(idsProdutos);
	}
	
	
	/**
	 * The ids arrive as String here, unlike the Long ids used elsewhere, and reach the DAO
	 * unchanged.
	 */
	public List<FormacaoPrecoProduto> buscarPrecosProdutoFilial(String idProduto, String idFilial){
		return getDao().buscarPrecosProdutoFilial(idProduto, idFilial);
	}
	
	
	
}
