/*
 * Keeps the SystaxProduto records that tie local products to the Systax tax service and moves them
 * through StatusSystax states. incluirNovosProdutos creates NOVO records from rows the DAO finds,
 * and atualizarProdutosSystax sends chosen products through ConsultaSystax and marks each accepted
 * one INCLUIDO. consultarProdutos pages through the service's SOAP answers, writes tax data
 * through the DAO and SystaxProdutoEstadoCommonRN, and then saves the answer's pointer in the
 * SystaxConfiguracao. atualizarProdutosPendentesParaTributacao copies the pending data into
 * Produto and ProdutoTributacaoEstado and marks each row TRIBUTADO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.SystaxProdutoCommonDAO;
import br.telnerio.commons.domain.pojo.Cest;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoTributacaoEstado;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.systax.StatusSystax;
import br.telnerio.commons.domain.pojo.sped.ReceitaSemContribuicao;
import br.telnerio.commons.domain.pojo.systax.SystaxCenario;
import br.telnerio.commons.domain.pojo.systax.SystaxConfiguracao;
import br.telnerio.commons.domain.pojo.systax.SystaxProduto;
import br.telnerio.commons.domain.pojo.systax.SystaxRetorno;
import br.telnerio.commons.domain.pojo.systax.SystaxSOAP;
import br.telnerio.commons.modulo.c3po.sms.provedor.IProvedorSMS;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.integracao.integracaosystax.ConsultaSystax;
import br.telnerio.commons.modulo.produto.regranegocio.CestRN;
import br.telnerio.commons.modulo.produto.regranegocio.NcmRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoTributacaoEstadoRN;
import br.telnerio.commons.sped.regranegocio.ReceitaSemContribuicaoRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

import evlarix.integracao.anotaai.json.Discount;

public class SystaxProdutoCommonRN extends AbstractRegraNegocio<SystaxProduto, SystaxProdutoCommonDAO> {

	/**
	 * Builds its own DAO; the second constructor lets a caller supply one instead.
	 */
	public SystaxProdutoCommonRN() {
		super(new SystaxProdutoCommonDAO());
	}

	public SystaxProdutoCommonRN(SystaxProdutoCommonDAO dao) {
		super(dao);
	}

	/**
	 * Obtains the instance from PoolRegraNegocio instead of constructing a new one.
	 */
	public static SystaxProdutoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(SystaxProdutoCommonRN.class);
	}

	/**
	 * Column order follows the order of the add calls; the list and this rule object are passed
	 * together to GridControler.
	 */
	@Override
	public GridControler getGrid(Sessao sessao) {
		SystaxProdutoCommonRN regranegocio = this;

		List<ColunaSQL> colunas = new ArrayList();
		colunas.add(new ColunaSQL("", "", 2 & 5, (2 & 5) != 0));
		colunas.add(new ColunaSQL("", Discount.IiIIiiiiiiIiiI(""), IProvedorSMS.IiIIiiiiiiIiiI(""), 0x1f & 0x7e, true, new String[] { Discount.IiIIiiiiiiIiiI("") }));
		colunas.add(new ColunaSQL(IProvedorSMS.IiIIiiiiiiIiiI(""), Discount.IiIIiiiiiiIiiI(""), "", 0x79 & 0x47, true, new String[] { IProvedorSMS.IiIIiiiiiiIiiI("") }));
		colunas.add(new ColunaSQL(Discount.IiIIiiiiiiIiiI(""), IProvedorSMS.IiIIiiiiiiIiiI(""), 0x39 & 0x5f, true));
		colunas.add(new ColunaSQL(Discount.IiIIiiiiiiIiiI(""), IProvedorSMS.IiIIiiiiiiIiiI(""), 0x7f & 0x1e, true));
		colunas.add(new ColunaSQL(Discount.IiIIiiiiiiIiiI(""), IProvedorSMS.IiIIiiiiiiIiiI(""), 0x1f & 0x7e, (0x2 ^ 0x3) != 0));
		colunas.add(new ColunaSQL(Discount.IiIIiiiiiiIiiI(""), IProvedorSMS.IiIIiiiiiiIiiI(""), 0x7e & 0x1f, (0x3 >> 1) != 0));
		colunas.add(new ColunaSQL(Discount.IiIIiiiiiiIiiI(""), IProvedorSMS.IiIIiiiiiiIiiI(""), 0x3f & 0x57, (0x5 >> 2) != 0));
		colunas.add(new ColunaSQL(Discount.IiIIiiiiiiIiiI(""), IProvedorSMS.IiIIiiiiiiIiiI(""), 0x34 & 0x5f, true));
		colunas.add(new ColunaSQL(Discount.IiIIiiiiiiIiiI(""), IProvedorSMS.IiIIiiiiiiIiiI(""), 0x3e & 0x5f, (2 ^ ~0x1) != 0));
		colunas.add(new ColunaSQL(Discount.IiIIiiiiiiIiiI(""), IProvedorSMS.IiIIiiiiiiIiiI(""), 0x5b & 0x3f, (2 ^ ~0x1) != 0));
		colunas.add(new ColunaSQL(Discount.IiIIiiiiiiIiiI(""), IProvedorSMS.IiIIiiiiiiIiiI(""), 0x7f & 0x3f, (2 ^ ~0x1) != 0));
		colunas.add(new ColunaSQL(Discount.IiIIiiiiiiIiiI(""), IProvedorSMS.IiIIiiiiiiIiiI(""), 0x5d & 0x36, true));
		colunas.add(new ColunaSQL(Discount.IiIIiiiiiiIiiI(""), IProvedorSMS.IiIIiiiiiiIiiI(""), 0x28 & 0x7f, true));
		colunas.add(new ColunaSQL(Discount.IiIIiiiiiiIiiI(""), IProvedorSMS.IiIIiiiiiiIiiI(""), 0x6b & 0x55, (~-4 & 5) != 0));
		colunas.add(new ColunaSQL(Discount.IiIIiiiiiiIiiI(""), IProvedorSMS.IiIIiiiiiiIiiI(""), 0x5e & 0x3f, true));
		colunas.add(new ColunaSQL(Discount.IiIIiiiiiiIiiI(""), IProvedorSMS.IiIIiiiiiiIiiI(""), 0x7a & 0x2d, (0x2 ^ 0x3) != 0));
		colunas.add(new ColunaSQL(Discount.IiIIiiiiiiIiiI(""), IProvedorSMS.IiIIiiiiiiIiiI(""), 60, (0x2 ^ 0x3) != 0));
		colunas.add(new ColunaSQL("", Discount.IiIIiiiiiiIiiI(""), IProvedorSMS.IiIIiiiiiiIiiI(""), 0, false, new String[] { Discount.IiIIiiiiiiIiiI(""), IProvedorSMS.IiIIiiiiiiIiiI("") }));
		// The last column is built separately so setNaoAlterarValorEnum(true) can be set on it
		// before it joins the list.
		ColunaSQL coluna = new ColunaSQL(Discount.IiIIiiiiiiIiiI(""), IProvedorSMS.IiIIiiiiiiIiiI(""), Discount.IiIIiiiiiiIiiI(""), 0, false, new String[0]);
		coluna.setNaoAlterarValorEnum(true);
		colunas.add(coluna);

		GridControler grid = new GridControler(sessao, regranegocio, colunas);
		grid.setOrdemDefault(new Ordem(IProvedorSMS.IiIIiiiiiiIiiI("")));

		grid.setUsarCheckbox(true);

		return grid;
	}

	/**
	 * Creates one SystaxProduto per row returned by buscarNovosProdutos, each starting as NOVO
	 * with the name, origin and EAN read from the row. The origin column is resolved to an
	 * OrigemProduto through EnumUtils.getPorId. Records are included one at a time, so an
	 * exception from incluir stops the loop and leaves earlier rows already included.
	 */
	public void incluirNovosProdutos(Sessao sessao) throws UnicoMensagemUsuarioException {
		for (Iterator localIterator = getDao().buscarNovosProdutos().iterator(); localIterator.hasNext();) {
			MapResultSet linha = (MapResultSet) localIterator.next();
			SystaxProduto sp = new SystaxProduto();
			sp.setIdProduto((Long) linha.get(Discount.IiIIiiiiiiIiiI("")));
			sp.setStatus(StatusSystax.NOVO);
			sp.setNomeProdutoSystax((String) linha.get(IProvedorSMS.IiIIiiiiiiIiiI("")));
			sp.setOrigemSystax((OrigemProduto) EnumUtils.getPorId(OrigemProduto.class, linha.get("")));
			sp.setEanSystax((String) linha.get(Discount.IiIIiiiiiiIiiI("")));
			incluir(sp, sessao);
		}
	}

	/**
	 * Delegates entirely to the DAO; this class adds no rule of its own about which products
	 * become pending.
	 */
	public void transformarEmPendentesProdutosAlterados() {
		getDao().transformarEmPendentesProdutosAlterados();
	}

	/**
	 * Sends the products whose ids are given to the service and records the outcome for each
	 * returned product.
	 */
	public void atualizarProdutosSystax(Sessao sessao, List<Long> ids) throws UnicoMensagemUsuarioException {
		List<MapResultSet> produtos = getDao().buscarProdutosParaConsulta(ids);
		for (HashMap produto : produtos) {
			// Each row gets a StatusSystax enum resolved from one of its columns, so
			// ConsultaSystax receives the enum value rather than only the stored id.
			produto.put(Discount.IiIIiiiiiiIiiI(""), EnumUtils.getPorId(StatusSystax.class, produto.get(IProvedorSMS.IiIIiiiiiiIiiI(""))));
		}
		// Each element of the answer is read as a map holding a product id, a result code and a
		// description.
		List<?> produtosRetorno = ConsultaSystax.getInstance().incluirProdutos(produtos, sessao);
		for (Iterator localIterator1 = produtosRetorno.iterator(); localIterator1.hasNext();) {
			HashMap retornoSystax = (HashMap) localIterator1.next();
			String idProduto = (String) retornoSystax.get(IProvedorSMS.IiIIiiiiiiIiiI(""));
			String resultado = (String) retornoSystax.get("");
			String descricaoRetorno = (String) retornoSystax.get(Discount.IiIIiiiiiiIiiI(""));
			String descricao = null;
			// Only the two accepted result codes mark the product INCLUIDO, and the DAO stores the
			// code and description with it. The first rejected result throws, so products earlier
			// in the list stay updated while later ones are not touched, even if they were
			// accepted.
			if ((resultado.equals("")) || (resultado.equals(IProvedorSMS.IiIIiiiiiiIiiI("")))) {
				StatusSystax status = StatusSystax.INCLUIDO;
				getDao().atualizarProduto(idProduto, resultado, descricaoRetorno, status);
			} else {
				// unescapeHtml4 turns HTML entities in the service text into plain characters for
				// the user message.
				throw new UnicoMensagemUsuarioException(Discount.IiIIiiiiiiIiiI(""), resultado + IProvedorSMS.IiIIiiiiiiIiiI("") + StringEscapeUtils.unescapeHtml4(descricaoRetorno));
			}
		}
	}

	/**
	 * Downloads tax scenarios in pages of quantidade products and writes them locally. Every
	 * request carries the pointer saved by the previous run; requests after the first also carry
	 * the last product processed and the last scenario seen. The new pointer is saved only after
	 * every page succeeds, so an exception leaves the stored pointer unchanged.
	 */
	public void consultarProdutos(Sessao sessao) throws UnicoMensagemUsuarioException {
		// rs holds the state codes of the branches of the session's company; more than one state
		// turns on the per-state records kept through SystaxProdutoEstadoCommonRN.
		HashSet<String> rs = FilialCommonRN.getInstance().buscaEstadosFiliais(sessao.getFilial().getIdEmpresa());
		boolean possuiMultiplasUFs = rs.size() > 1;
		// If the branch's state is not found, siglaUF keeps its initial value, so ufInterna below
		// only holds for scenarios whose origin and destination equal that value.
		Estado uf = EstadoRN.getInstance().buscarPorId(sessao.getFilial().getIdEstado());
		String siglaUF = "";
		if (uf != null) {
			siglaUF = uf.getCodigo();
		}
		SystaxConfiguracao config = ConsultaSystax.getInstance().getConfiguracao(sessao);
		// A null pointer is replaced before the first request so consultarProdutos never receives
		// null.
		String ponteiroAnterior = config.getPonteiro();
		if (Util.stringNullOrEmpty(ponteiroAnterior)) {
			ponteiroAnterior = "";
		}
		String ponteiro = "";

		String cenario = "";
		// Page size: a scenario returning exactly this many products means another page is
		// requested.
		int quantidade = 10;
		boolean continuar = true;
		String ultimoProdutoId = "";
		while (continuar) {
			// primeiroProduto stays true until some product has been processed; until then the
			// pointer is read from the answer and no answer is skipped.
			boolean primeiroProduto = ultimoProdutoId.equals("");

			String resposta = ConsultaSystax.getInstance().consultarProdutos(sessao, ultimoProdutoId, ponteiroAnterior, quantidade, cenario);

			// The raw XML answer is converted to SystaxSOAP; the same raw text is also handed to
			// the DAO update calls below.
			SystaxSOAP systax = (SystaxSOAP) XStreamUtil.toObject(resposta, new Class[] { SystaxSOAP.class });
			// Any status other than the expected one aborts the whole run with the status and its
			// unescaped message, before the pointer is saved.
			String erro = systax.getSoapBody().getErpResponse().getBody().getStatus().getStatus();
			if (!erro.equals("")) {
				throw new UnicoMensagemUsuarioException(Discount.IiIIiiiiiiIiiI(""), erro + IProvedorSMS.IiIIiiiiiiIiiI("") + StringEscapeUtils.unescapeHtml4(systax.getSoapBody().getErpResponse().getBody().getStatus().getMensagemStatus()));
			}
			// The pointer comes only from the first page's answer; later pages reuse it for
			// excluirPorPonteirosAnteriores and incluirTributacao.
			if (primeiroProduto) {
				ponteiro = systax.getSoapBody().getErpResponse().getBody().getPonteiro();
			}
			// Reset on each page so only the loop below can request another. Every scenario
			// overwrites continuar, so the last scenario on the page decides: with scenarios of 10
			// and then 4 products the loop stops.
			continuar = false;
			List<SystaxCenario> cenarios = systax.getSoapBody().getErpResponse().getBody().getCenarios();
			if (!Util.listNullOrEmpty(cenarios)) {
				// contador spans all scenarios of a page, so on later pages only the first answer
				// of the whole page is skipped, not the first of each scenario.
				int contador = 0;
				for (SystaxCenario cen : cenarios) {
					// The last scenario of the page is the one sent with the next request.
					cenario = cen.getCenario();
					List<SystaxRetorno> retornos = cen.getRetornos();
					continuar = retornos.size() == quantidade ? true : false;
					boolean saida = cen.getTipoOperacao().intValue() == 3 ? true : false;
					boolean entrada = cen.getTipoOperacao().intValue() == 1 ? true : false;
					// ufInterna is an operation inside the session branch's own state;
					// ufInternaMultipla is an operation inside any state where the company has a
					// branch.
					boolean ufInterna = (cen.getUfOrigem().equals(siglaUF)) && (cen.getUfDestino().equals(siglaUF));
					boolean ufInternaMultipla = (cen.getUfOrigem().equals(cen.getUfDestino())) && (rs.contains(cen.getUfOrigem()));
					for (SystaxRetorno retorno : retornos) {
						contador++;
						// nas páginas seguintes o primeiro retorno repete o último produto já processado
						if ((primeiroProduto) || (contador != 1)) {
							// Runs before any write for this product and receives the current
							// pointer, which the per-state writes below also carry.
							SystaxProdutoEstadoCommonRN.getInstance().excluirPorPonteirosAnteriores(sessao, retorno.getCodigoProduto(), ponteiro);
							// The first matching case wins. An internal output in the branch's own
							// state updates the product's output taxes and, with several states,
							// also its per-state record. An internal entry only updates entry
							// PIS/COFINS, and an output inside another branch state only produces
							// a per-state record.
							if ((ufInterna) && (saida)) {
								getDao().atualizarTributacaoSystaxSaida(sessao, retorno.getCodigoProduto(), resposta, retorno.getEan(), retorno.getNcm(), retorno.getExTipi(), retorno.getCest(), retorno.getIcms().getCst(), retorno.getIcms().getAliquota(), retorno.getPis().getCst(), retorno.getPis().getAliquota(), retorno.getCofins().getAliquota(), retorno.getCofins().getCodigoNaturezaReceita(), retorno.getIcms().getPercentualReducaoBase());
								if (possuiMultiplasUFs) {
									SystaxProdutoEstadoCommonRN.getInstance().incluirTributacao(sessao, retorno.getCodigoProduto(), cen.getUfOrigem(), retorno.getIcms().getAliquota(), retorno.getIcms().getCst(), retorno.getIcms().getPercentualReducaoBase(), ponteiro);
								}
							} else if ((ufInterna) && (entrada)) {
								getDao().atualizarTributacaoSystaxEntrada(sessao, resposta, retorno.getCodigoProduto(), retorno.getPis().getCst(), retorno.getPis().getAliquota(), retorno.getCofins().getAliquota());
							} else if ((ufInternaMultipla) && (saida) && (possuiMultiplasUFs)) {
								SystaxProdutoEstadoCommonRN.getInstance().incluirTributacao(sessao, retorno.getCodigoProduto(), cen.getUfOrigem(), retorno.getIcms().getAliquota(), retorno.getIcms().getCst(), retorno.getIcms().getPercentualReducaoBase(), ponteiro);
							}
							// Set for each processed answer, so after the page it holds the last
							// product, which the next request starts from.
							ultimoProdutoId = retorno.getCodigoProduto();
						}
					}
				}
			}
		}
		// Reached only when no page threw; the pointer of the first answer becomes
		// ponteiroAnterior of the next run.
		config.setPonteiro(ponteiro);
		SystaxConfiguracaoCommonRN.getInstance().alterar(config, sessao);
	}

	/**
	 * Copies the tax data of each pending row into its Produto and per-state records, then marks
	 * the row TRIBUTADO. Rows whose product is not found are skipped and keep their status. An
	 * exception on any row stops the run, while products already processed stay saved.
	 */
	public void atualizarProdutosPendentesParaTributacao(Sessao sessao) throws UnicoMensagemUsuarioException {
		List<MapResultSet> produtos = getDao().buscarProdutosPendentesParaTributacao();
		for (Object linhaObj : produtos) {
			MapResultSet linha = (MapResultSet) linhaObj;

			Long idProduto = (Long) linha.get(Discount.IiIIiiiiiiIiiI(""));
			Produto produto = ProdutoRN.getInstance().buscarPorId(idProduto);
			if (produto != null) {
				String ean = (String) linha.get(IProvedorSMS.IiIIiiiiiiIiiI(""));
				// An empty EAN in the row keeps the product's current EAN.
				if (!Util.stringNullOrEmpty(ean)) {
					produto.setEan(ean);
				}
				String codigoNcm = (String) linha.get(Discount.IiIIiiiiiiIiiI(""));
				String excecaoNcm = (String) linha.get(IProvedorSMS.IiIIiiiiiiIiiI(""));
				Ncm ncm = null;
				// With an NCM exception code the lookup uses the code and the exception together;
				// without one it uses the code alone.
				if (!Util.stringNullOrEmpty(excecaoNcm)) {
					ncm = NcmRN.getInstance().buscarNcm(codigoNcm, excecaoNcm);
				} else {
					ncm = NcmRN.getInstance().buscarPorCodigo(codigoNcm);
				}
				// An unknown NCM aborts the run instead of leaving the product without an NCM; the
				// message includes the exception part only when one was given.
				if (ncm == null) {
					throw new UnicoMensagemUsuarioException(Discount.IiIIiiiiiiIiiI(""), IProvedorSMS.IiIIiiiiiiIiiI("") + codigoNcm + (Util.stringNullOrEmpty(excecaoNcm) ? "" : new StringBuilder(Discount.IiIIiiiiiiIiiI("")).append(excecaoNcm).toString()) + IProvedorSMS.IiIIiiiiiiIiiI(""));
				}
				produto.setIdNcm(ncm.getId());
				String codigoCest = (String) linha.get(Discount.IiIIiiiiiiIiiI(""));
				// An unknown CEST code is created on the spot with a fixed description, and the id
				// returned by incluir is used right away.
				if (!Util.stringNullOrEmpty(codigoCest)) {
					Cest cest = CestRN.getInstance().buscarPorCodigo(codigoCest);
					if (cest == null) {
						cest = new Cest();
						cest.setCodigo(codigoCest);
						cest.setDescricao(IProvedorSMS.IiIIiiiiiiIiiI(""));

						cest.setId(CestRN.getInstance().incluir(cest, sessao));
					}
					produto.setIdCest(cest.getId());
				}
				String codigoCst = (String) linha.get(Discount.IiIIiiiiiiIiiI(""));
				if (!Util.stringNullOrEmpty(codigoCst)) {
					// A code that does not resolve to a CstPisCofins leaves the output PIS/COFINS
					// fields and the revenue code untouched.
					CstPisCofins cst = EnumUtils.getPorId(CstPisCofins.class, codigoCst);
					if (cst != null) {
						BigDecimal aliquotaPis = (BigDecimal) linha.get(IProvedorSMS.IiIIiiiiiiIiiI(""));
						BigDecimal aliquotaCofins = (BigDecimal) linha.get(Discount.IiIIiiiiiiIiiI(""));
						// One CST is applied to both PIS and COFINS; only the rates differ.
						produto.setCstPis(cst);
						produto.setCstCofins(cst);
						produto.setAliquotaPis(aliquotaPis);
						produto.setAliquotaCofins(aliquotaCofins);

						String codigoReceita = (String) linha.get(IProvedorSMS.IiIIiiiiiiIiiI(""));
						if (!Util.stringNullOrEmpty(codigoReceita)) {
							// The revenue record is matched by code and CST together and created
							// when absent, so the same code under another CST yields a separate
							// record.
							ReceitaSemContribuicao receita = ReceitaSemContribuicaoRN.getInstance().buscarReceita(codigoReceita, cst);
							if (receita == null) {
								receita = new ReceitaSemContribuicao();
								receita.setCodigo(codigoReceita);
								receita.setCst(cst);
								receita.setDescricao(Discount.IiIIiiiiiiIiiI(""));
								receita.setId(ReceitaSemContribuicaoRN.getInstance().incluir(receita, sessao));
							}
							produto.setIdReceitaSemContribuicao(receita.getId());
						}
					}
				}
				// Same handling for the entry side, without a revenue code.
				codigoCst = (String) linha.get(IProvedorSMS.IiIIiiiiiiIiiI(""));
				if (!Util.stringNullOrEmpty(codigoCst)) {
					CstPisCofins cst = EnumUtils.getPorId(CstPisCofins.class, codigoCst);
					if (cst != null) {
						BigDecimal aliquotaPis = (BigDecimal) linha.get(Discount.IiIIiiiiiiIiiI(""));
						BigDecimal aliquotaCofins = (BigDecimal) linha.get(IProvedorSMS.IiIIiiiiiiIiiI(""));
						produto.setCstPisEntrada(cst);
						produto.setCstCofinsEntrada(cst);
						produto.setAliquotaPisEntrada(aliquotaPis);
						produto.setAliquotaCofinsEntrada(aliquotaCofins);
					}
				}
				String codigoTrib = (String) linha.get(Discount.IiIIiiiiiiIiiI(""));
				BigDecimal aliquota = (BigDecimal) linha.get(IProvedorSMS.IiIIiiiiiiIiiI(""));
				BigDecimal reducaoAliquota = (BigDecimal) linha.get(Discount.IiIIiiiiiiIiiI(""));
				if (!Util.stringNullOrEmpty(codigoTrib)) {
					// Codes longer than two characters are read as CstSNICMS and the rest as
					// CstICMS; a three-character code goes to CstSNICMS, a two-character one to
					// CstICMS.
					if (codigoTrib.length() > 2) {
						CstSNICMS t = EnumUtils.getPorId(CstSNICMS.class, codigoTrib);
						if (t != null) {
							produto.setTributacao(t.getCstIcmsEquivalente().getTributacaoProduto().getId());
							// tributacaoSN keeps the code only if it is in getListaTributacaoPaf
							// and is cleared otherwise; this path sets no NFC-e/SAT fields or
							// reduction rate.
							produto.setTributacaoSN(CstSNICMS.getListaTributacaoPaf().contains(t) ? t : null);
							produto.setAliquotaIcmsInterna(aliquota);
						}
					} else {
						CstICMS t = EnumUtils.getPorId(CstICMS.class, codigoTrib);
						if (t != null) {
							produto.setTributacao(t.getTributacaoProduto().getId());
							produto.setAliquotaIcmsInterna(aliquota);
							// The NFC-e/SAT code is kept only for codes in getListaCstNfceSat and
							// cleared for others, while the reduction rate is always copied.
							produto.setTributacaoEspecialNfceSat(CstICMS.getListaCstNfceSat().contains(t) ? t : null);
							produto.setAliquotaReducaoIcmsNfceSat(reducaoAliquota);
						}
					}
				}
				// codigoTrib, aliquota and reducaoAliquota are reused for each state; the
				// product's fields were already set, so overwriting them here does not change the
				// product.
				List<MapResultSet> tributacoesPorUF = SystaxProdutoEstadoCommonRN.getInstance().buscarDadosParaTributacao((Long) linha.get(""));
				for (MapResultSet tribUF : tributacoesPorUF) {
					Long idEstado = (Long) tribUF.get(IProvedorSMS.IiIIiiiiiiIiiI(""));

					// An existing record for this product, session branch and state is updated;
					// otherwise a new one is prepared.
					ProdutoTributacaoEstado ptuf = ProdutoTributacaoEstadoRN.getInstance().buscarPorProdutoFilialEstado(produto.getId(), sessao.getIdFilial(), idEstado);
					if (ptuf == null) {
						ptuf = new ProdutoTributacaoEstado();
						ptuf.setIdEstado(idEstado);
						ptuf.setIdProduto(produto.getId());
						ptuf.setEstado((String) tribUF.get(Discount.IiIIiiiiiiIiiI("")));
					}
					codigoTrib = (String) tribUF.get(IProvedorSMS.IiIIiiiiiiIiiI(""));
					aliquota = (BigDecimal) tribUF.get(Discount.IiIIiiiiiiIiiI(""));
					reducaoAliquota = (BigDecimal) tribUF.get(IProvedorSMS.IiIIiiiiiiIiiI(""));
					if (!Util.stringNullOrEmpty(codigoTrib)) {
						if (codigoTrib.length() > 2) {
							CstSNICMS t = EnumUtils.getPorId(CstSNICMS.class, codigoTrib);
							if (t != null) {
								ptuf.setTributacao(t.getCstIcmsEquivalente().getTributacaoProduto().getId());
								ptuf.setAliquota(aliquota);
							}
						} else {
							CstICMS t = EnumUtils.getPorId(CstICMS.class, codigoTrib);
							if (t != null) {
								ptuf.setTributacao(t.getTributacaoProduto().getId());
								ptuf.setAliquota(aliquota);
								ptuf.setTributacaoEspecialNfceSat(CstICMS.getListaCstNfceSat().contains(t) ? t : null);
								ptuf.setAliquotaReducaoIcmsNfceSat(reducaoAliquota);
							}
						}
						// A record is saved only when the state row has a tax code; a null or zero
						// id means it is new and is inserted.
						if (Util.longNullOuZero(ptuf.getId())) {
							ProdutoTributacaoEstadoRN.getInstance().incluir(ptuf, sessao);
						} else {
							ProdutoTributacaoEstadoRN.getInstance().alterar(ptuf, sessao);
						}
					}
				}
				// The status is marked only after the product saves, so a failure in alterar
				// leaves the row's status unchanged.
				ProdutoRN.getInstance().alterar(produto, sessao);
				getDao().atualizarStatus((Long) linha.get(""), StatusSystax.TRIBUTADO);
			}
		}
	}
}
