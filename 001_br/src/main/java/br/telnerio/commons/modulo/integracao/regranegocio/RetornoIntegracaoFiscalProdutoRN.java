/*
 * Turns the tax codes of a fiscal integration return into local enums and record ids, lists the
 * return's product items in a grid, and resends chosen products. Codes become enums through
 * EnumUtils.getPorId; an ICMS CST may carry a leading origin digit, which getCstSemOrigem removes
 * before the PAF lookup and, outside Simples Nacional, before the NF-e lookup that the NFC-e/SAT
 * check reuses. The CEST lookup creates the record when none exists, so it writes to the database.
 */
package br.telnerio.commons.modulo.integracao.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cest;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.domain.pojo.fiscal.BeneficioFiscal;
import br.telnerio.commons.domain.pojo.integracao.RetornoIntegracaoFiscalProduto;
import br.telnerio.commons.domain.pojo.sped.ReceitaSemContribuicao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.BeneficioFiscalRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.integracao.dao.RetornoIntegracaoFiscalProdutoDAO;
import br.telnerio.commons.modulo.produto.regranegocio.CestRN;
import br.telnerio.commons.sped.regranegocio.ReceitaSemContribuicaoRN;
import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class RetornoIntegracaoFiscalProdutoRN extends AbstractRegraNegocio<RetornoIntegracaoFiscalProduto, RetornoIntegracaoFiscalProdutoDAO> {

	public RetornoIntegracaoFiscalProdutoRN() {
		super(new RetornoIntegracaoFiscalProdutoDAO());
	}

	@Override
	protected RetornoIntegracaoFiscalProdutoDAO getDao() {
		return (RetornoIntegracaoFiscalProdutoDAO) super.getDao();
	}

	public List<Long> buscarListaIdsPorRetornoIntegracao(Long idRetornoIntegracao, String nomeCampo) {
		return getDao().buscarListaIdsPorRetornoIntegracao(idRetornoIntegracao, nomeCampo);
	}

	public List<RetornoIntegracaoFiscalProduto> buscarListaProdutosPorRetornoIntegracao(Long idRetornoIntegracao) {
		return getDao().buscarListaProdutosPorRetornoIntegracao(idRetornoIntegracao);
	}

	/**
	 * Tributação do PAF a partir do CST de ICMS retornado (com ou sem o dígito de origem); alíquota
	 * cheia com redução de 100% vira isento fora do NFC-e.
	 */
	public TributacaoProduto buscarTributacaoPafIntegracaoFiscal(Filial filial, String cstIcms, BigDecimal percentualReducaoBase) {
		TributacaoProduto tributacao = null;
		// A three-character code such as "060" is cut to "60" before the lookup; a code with no
		// matching CstICMS, or one without a TributacaoProduto, leaves tributacao null.
		CstICMS icms = EnumUtils.getPorId(CstICMS.class, getCstSemOrigem(cstIcms));
		if (icms != null && icms.getTributacaoProduto() != null) {
			tributacao = icms.getTributacaoProduto();
		}
		// Either LicencaManager check counts; filial is dereferenced only when the first check is
		// false, so a null filial throws only then.
		boolean isUninfce = LicencaManager.getInstance().isUninfce() || LicencaManager.getInstance().isUniNfcePlus(filial.getCnpj());
		// compareTo ignores scale, so a reduction equal in value to Util.CEM matches even with a
		// different number of decimals, which equals would reject; a null reduction, or a result
		// other than TRIBUTADO, never becomes ISENTO.
		boolean is100ReducaoBase = percentualReducaoBase != null && Util.CEM.compareTo(percentualReducaoBase) == 0 && TributacaoProduto.TRIBUTADO.equals(tributacao);
		if (!isUninfce && is100ReducaoBase) {
			tributacao = TributacaoProduto.ISENTO;
		}
		return tributacao;
	}

	public CstPisCofins buscarCstPisCofinsSaida(String cstPisCofins) {
		// Keeps the last two characters, so "101" and "01" both look up "01"; a one-character code
		// is used whole and null stays null.
		return EnumUtils.getPorId(CstPisCofins.class, StringUtils.right(cstPisCofins, 2));
	}

	public CstPisCofins buscarCstPisCofinsEntrada(String cstPisCofins) {
		// Same two-character mapping as buscarCstPisCofinsSaida.
		return EnumUtils.getPorId(CstPisCofins.class, StringUtils.right(cstPisCofins, 2));
	}

	/**
	 * Returns the id of the CEST stored under the code from Util.apenasNumeros, creating and
	 * saving one under the session when none exists; null or empty input returns null without any
	 * query.
	 */
	public Long buscarCestIntegracaoFiscal(Sessao sessao, String codigoCest) throws UnicoMensagemUsuarioException {
		if (Util.stringNullOrEmpty(codigoCest)) {
			return null;
		}
		// The same normalized text is used to search and to store, so a later call with the same
		// input finds the record created here.
		String codigo = Util.apenasNumeros(codigoCest);
		Cest cest = CestRN.getInstance().buscarPorCodigo(codigo);
		if (cest == null) {
			cest = new Cest();
			cest.setCodigo(codigo);
			CestRN.getInstance().incluir(cest, sessao);
		}
		return cest.getId();
	}

	public Long buscarReceitaSemContribuicaoAlertaFiscal(CstPisCofins cstPisCofins, String naturezaReceita) {
		// Both the CST and the nature code must be present; otherwise, or when no receita matches,
		// null is returned.
		if (cstPisCofins != null && !Util.stringNullOrEmpty(naturezaReceita)) {
			ReceitaSemContribuicao receita = ReceitaSemContribuicaoRN.getInstance().buscarReceita(naturezaReceita, cstPisCofins);
			if (receita != null) {
				return receita.getId();
			}
		}
		return null;
	}

	public Long buscarIdBeneficioFiscal(String codigoBeneficio, Sessao sessao) {
		if (Util.stringNullOrEmpty(codigoBeneficio)) {
			return null;
		}
		// Trimmed before the lookup, so " X1 " and "X1" find the same benefit; no match gives
		// null.
		BeneficioFiscal beneficio = BeneficioFiscalRN.getInstance().buscarPorCodigo(codigoBeneficio.trim());
		return beneficio != null ? beneficio.getId() : null;
	}

	public CstICMS buscarTributacaoNfceSat(Filial filial, String cstIcms) {
		// Reuses the NF-e mapping, so origin handling follows the branch regime, then accepts only
		// CSTs in CstICMS.getListaCstNfceSat(); any other or unmatched code gives null.
		CstICMS cst = buscarTributacaoNFe(filial, cstIcms);
		if (cst != null && CstICMS.getListaCstNfceSat().contains(cst)) {
			return cst;
		}
		return null;
	}

	public CstICMS buscarTributacaoNFe(Filial filial, String cstIcms) {
		String cst = cstIcms;
		// Simples Nacional branches look the code up exactly as received; others drop the origin
		// digit first, so "000" becomes "00". A null filial throws here.
		if (!filial.isSimplesNacional()) {
			cst = getCstSemOrigem(cstIcms);
		}
		return EnumUtils.getPorId(CstICMS.class, cst);
	}

	public CstSNICMS buscarTributacaoNfceSatSimplesNacional(String csosn) {
		// No origin digit is stripped; the CSOSN is accepted only if it is in
		// CstSNICMS.getListaTributacaoPaf().
		CstSNICMS cst = EnumUtils.getPorId(CstSNICMS.class, csosn);
		if (cst != null && CstSNICMS.getListaTributacaoPaf().contains(cst)) {
			return cst;
		}
		return null;
	}

	private String getCstSemOrigem(String cstIcms) {
		// Drops the first character and keeps the next two, e.g. "141" gives "41" and "0102" gives
		// "10"; null and codes of two characters or fewer come back unchanged.
		if (cstIcms != null && cstIcms.length() > 2) {
			return cstIcms.substring(1, 3);
		}
		return cstIcms;
	}

	public static RetornoIntegracaoFiscalProdutoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(RetornoIntegracaoFiscalProdutoRN.class);
	}

	/**
	 * Grade dos produtos de um retorno da integracao fiscal; no reenvio, so os que o integrador nao
	 * cadastrou (os que podem ser enviados de novo).
	 */
	public br.telnerio.commons.core.GridControler<RetornoIntegracaoFiscalProdutoRN> getGrid(Sessao sessao, Long idRetornoIntegracaoFiscal,
			boolean isReenvio) {
		List<br.telnerio.commons.core.sql.usql.ColunaSQL> colunas = new java.util.ArrayList<>();
		// The id column gets width 0 and false, where the other columns get a width and true.
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL(br.telnerio.commons.domain.dao.AbstractDAO.COLUNA_ID, "Id", 0, false));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("codigoprodutointegrador", "Código", 80, true));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("nomeprodutointegrador", "Produto", 250, true));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("eanprodutointegrador", "EAN", 110, true));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("ncm", "NCM", 80, true));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("atualizado", "Atualizado", 60, true));
		br.telnerio.commons.core.GridControler<RetornoIntegracaoFiscalProdutoRN> grid =
				new br.telnerio.commons.core.GridControler<>(sessao, this, colunas);
		grid.addCodicaoDefault(new br.telnerio.commons.core.sql.usql.Condicao("idretornointegracaofiscal",
				br.telnerio.commons.core.sql.usql.Operador.IGUAL, idRetornoIntegracaoFiscal));
		if (isReenvio) {
			grid.addCodicaoDefault(new br.telnerio.commons.core.sql.usql.Condicao("produtocadastrado",
					br.telnerio.commons.core.sql.usql.Operador.IGUAL, 0));
		}
		return grid;
	}

	/**
	 * Envia de novo a integracao fiscal os produtos dos itens de retorno selecionados.
	 *
	 * @return se a integracao devolveu um retorno
	 */
	public boolean reenviarProdutosIntegracaoFiscal(Sessao sessao, List<Long> idsSelecionados) throws UnicoMensagemUsuarioException {
		List<br.telnerio.commons.domain.pojo.Produto> produtos = new java.util.ArrayList<>();
		// idsSelecionados must not be null; ids with no item, items without a product id and
		// products not found are skipped, so fewer products than ids may be sent.
		for (Long id : idsSelecionados) {
			RetornoIntegracaoFiscalProduto item = buscarPorId(id);
			if (item != null && item.getIdProduto() != null) {
				br.telnerio.commons.domain.pojo.Produto produto =
						br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN.getInstance().buscarPorId(item.getIdProduto());
				if (produto != null) {
					produtos.add(produto);
				}
			}
		}
		// With nothing to send, returns false without building an UnicoIntegracaoFiscal.
		if (produtos.isEmpty()) {
			return false;
		}
		// Sends as a manual dispatch through a new UnicoIntegracaoFiscal; a null result from
		// geraRemessaProdutosJson gives false, anything else true.
		return new UnicoIntegracaoFiscal(sessao).geraRemessaProdutosJson(sessao, produtos, null,
				br.telnerio.commons.domain.pojo.enuns.integracao.OrigemEnvioIntegracaoFiscal.ENVIO_MANUAL) != null;
	}
}
