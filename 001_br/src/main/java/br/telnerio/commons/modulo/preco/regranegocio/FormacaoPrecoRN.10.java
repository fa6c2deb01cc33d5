package br.telnerio.commons.modulo.preco.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.domain.pojo.Custo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.FormacaoPrecoProduto;
import br.telnerio.commons.domain.pojo.MovimentoEstoque;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.OrigemCusto;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.MovimentoEstoqueCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.modulo.custo.regranegocio.CustoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import java.time.LocalDate;

/**
 * <p>Classe de Regra de Negócio da <strong>FormacaoPreco</strong></p>
 */
public class FormacaoPrecoRN extends AbstractRegraNegocioSimplificada {

    private static FormacaoPrecoRN instance;

    /**
     * Recalcula o custo do item da nota, atualiza o markup e o lucro ajustados
     * e propaga o custo ao movimento de estoque correspondente, se existir.
     */
    public void atualizarPrecoCustoDeRateios(Sessao sessao, NotaFiscal nota, NotaFiscalItem itemNota, Filial filial, String ip, LocalDate dataAtualizacaoPreco, String versaoSistema, int unidadeNegocio, CacheLocal cache) throws UnicoMensagemUsuarioException {
        // The new cost is copied to the item first, because the formation below is filled from the
        // item's fields, not from custo.
        Custo custo = CustoRN.getInstance().calcularCusto(nota, itemNota, filial, ip, dataAtualizacaoPreco, versaoSistema, unidadeNegocio, cache);
        itemNota.setPrecoCusto(custo.getPrecoCusto());
        itemNota.setCustoTotal(custo.getCustoTotal());
        itemNota.setCustoAquisicao(custo.getCustoAquisicao());
        itemNota.setPontoEquilibrio(custo.getPontoEquilibrio());
        FormacaoPreco formacaoPreco = new FormacaoPreco();
        formacaoPreco.setModoCalculoPreco(itemNota.getModoCalculoPreco());
        formacaoPreco.setCustoCompra(itemNota.getPrecoCusto());
        formacaoPreco.setCustoAquisicao(itemNota.getCustoAquisicao());
        formacaoPreco.setPontoEquilibrio(itemNota.getPontoEquilibrio());
        formacaoPreco.setPercentualIcmsSaida(itemNota.getValorICMSSaida());
        formacaoPreco.setPercentualCustoIndireto(itemNota.getCustoOperacional());
        formacaoPreco.setPercentualOutrosImpostosPreco(itemNota.getOutrosImpostosPreco());
        formacaoPreco.setPercentualPisCofinsSaida(itemNota.getAliquotaPisCofinsSaidaPreco());
        formacaoPreco.setPercentualDespesasVariaveisVenda(itemNota.getPercentualIPISaida());
        formacaoPreco.setPercentualLucroCalculado(itemNota.getLucroBruto());
        formacaoPreco.setPercentualMarkupCalculado(itemNota.getPercentualMarkupCalculado());
        formacaoPreco.setPercentualComissao(itemNota.getComissao());
        // Markup and profit are recomputed against the item's existing adjusted sale price. Only
        // these two results are copied back to the item.
        getInstance().calcularLucroMarkupAjustado(formacaoPreco, itemNota.getPrecoVendaAjustado(), 0L);
        itemNota.setPercentualMarkupAjustado(formacaoPreco.getPercentualMarkupAjustado());
        itemNota.setPercentualLucroAjustado(formacaoPreco.getPercentualLucroAjustado());
        // The item is saved before the stock movement is looked up, so both end up with the same
        // cost values.
        NotaFiscalItemCommonRN.getInstance().alterar(itemNota, sessao);

        MovimentoEstoque movimentoEstoque = MovimentoEstoqueCommonRN.getInstance().buscarMovimento(filial.getId(), itemNota.getIdProduto(), 0, 2, itemNota.getIdnotafiscal(), itemNota.getId());
        // When no stock movement matches this item of the invoice, only the item is updated.
        if(movimentoEstoque != null){
            movimentoEstoque.setPrecoCusto(itemNota.getPrecoCusto());
            movimentoEstoque.setCustoTotal(itemNota.getCustoTotal());
            movimentoEstoque.setCustoAquisicao(itemNota.getCustoAquisicao());
            movimentoEstoque.setPontoEquilibrio(itemNota.getPontoEquilibrio());
            MovimentoEstoqueCommonRN.getInstance().alterar(movimentoEstoque, sessao);
        }
    }

    /**
     * Applies the freight document and SPED cost entries of the product to the session branch's
     * price formation, recalculates cost, price and adjusted markup, and hands the result to
     * ProdutoRN.
     */
    public void aplicaRateioConhecimentoELancamentoSped(Sessao sessao, Produto produto, String nomeUsuario) throws UnicoMensagemUsuarioException {
        // The session branch is both the source and the target of the formation.
        Long idFilialOrigem = sessao.getFilial().getId();
        FormacaoPreco formacaoPreco = getFormacaoPrecoPorFilialProduto(sessao.getFilial(), sessao.getFilial(), produto, getModoCalculoPreco(sessao.getFilial()));
        formacaoPreco.setIdProduto(produto.getId());
        formacaoPreco.setIdFilial(idFilialOrigem);
        formacaoPreco.setProduto(produto);
        formacaoPreco.setValorFreteConhecimento(produto.getFreteConhecimento());
        formacaoPreco.setBaseIcmsConhecimento(produto.getBaseIcmsConhecimento());
        formacaoPreco.setBasePisCofinsConhecimento(produto.getBasePisCofinsConhecimento());
        formacaoPreco.setPisConhecimento(produto.getPisConhecimento());
        formacaoPreco.setCofinsConhecimento(produto.getCofinsConhecimento());
        formacaoPreco.setIcmsConhecimento(produto.getIcmsConhecimento());
        formacaoPreco.setValorLancamentoSpedCusto(produto.getValorLancamentoSpedCusto());
        formacaoPreco.setValorLancamentoSpedCustoDebito(produto.getValorLancamentoSpedCustoDebito());
        // Marking the origin as NOTA_FISCAL means later cost updates overwrite this cost even when
        // preservarCustoUsuario is set.
        formacaoPreco.setOrigemCusto(OrigemCusto.NOTA_FISCAL);
        formacaoPreco.setCustoAlteradoPor(nomeUsuario);

        // The ICMS, PIS and COFINS of the freight document go into the cost only when branch
        // property 177 is on and the branch is not under Simples Nacional.
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 177) && sessao.getFilial().getTipoEnquadramento() != TipoEnquadramentoFilial.SIMPLESNACIONAL) {
            // Sum of the three freight taxes, e.g. ICMS 1.20 + PIS 0.33 + COFINS 1.52 = 3.05.
            formacaoPreco.setValorIcmsPisCofinsConhecimento(produto.getIcmsConhecimento().add(produto.getPisConhecimento()).add(produto.getCofinsConhecimento()));
        }

        // Order matters. Cost values come from the last purchase price, then purchase cost, then
        // price, then adjusted markup and profit, each step reading the results of the one before.
        calcularValoresCustoPorPrecoUltimaCompra(sessao, formacaoPreco, formacaoPreco.getPrecoUltimaCompra());

        calcularCustoCompra(formacaoPreco, formacaoPreco.getTipoValorCalculoCusto());
        calcularPreco(formacaoPreco);
        calcularLucroMarkupAjustado(formacaoPreco, formacaoPreco.getPrecoVendaAjustado());

        ProdutoRN.getInstance().aplicarAlteracaoPreco(sessao, idFilialOrigem, formacaoPreco, null, true, false, true);
    }

    /**
     * Stores a computed cost either on the branch's regional price formation, replicated to the
     * other branches of the company, or on the product itself when per-branch pricing is off.
     * Nothing is written when the current cost was entered by a user and preservarCustoUsuario is
     * true.
     */
    public void atualizaCustoFormacaoPrecoProduto(Sessao sessao, Produto produto, LocalDate dataAtualizacao, String nomeUsuario, Custo custo, boolean preservarCustoUsuario, boolean gravandoNotaFiscal) throws UnicoMensagemUsuarioException {
		//Com preço por filial, atualiza a FormacaoPrecoProduto regional e replica para as filiais da empresa;
		//caso contrário, atualiza o produto (global).
	        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {

	            Filial filial = sessao.getFilial();
	            FormacaoPrecoProduto formacaoPrecoProdutoRegional = FormacaoPrecoProdutoRN.getInstance().buscarFormacaoPrecoPorProdutoFilial(produto.getId(), filial.getId());

	            // 1 means a stored regional record was found. 0 means it was just built from the
	            // product's data and is not yet stored. The flag is passed to
	            // verificaGravaInformacaoCustoPrecoFiliais below.
	            int flagInserirPrecoProduto = 1;
	            if (formacaoPrecoProdutoRegional == null) {
	                formacaoPrecoProdutoRegional = getInstance().getFormacaoDadosProduto(sessao, filial, produto);
	                flagInserirPrecoProduto = 0;
	            }

		            // Precedence makes this (USUARIO origin && preservarCustoUsuario) ? false :
		            // true, so a user-entered cost is kept only when the caller asks to preserve
		            // it. Every other origin is always overwritten.
		            boolean atualizarPreco = OrigemCusto.USUARIO.equals(formacaoPrecoProdutoRegional.getOrigemCusto()) && preservarCustoUsuario ? false : true;
		            if (atualizarPreco) {
			            formacaoPrecoProdutoRegional.setCustoAlteradoPor(nomeUsuario);
			            formacaoPrecoProdutoRegional.setDataPrecoCusto(dataAtualizacao);
			            formacaoPrecoProdutoRegional.setDataUltimaComposicaoPreco(dataAtualizacao);
			            formacaoPrecoProdutoRegional.setPrecoCusto(custo.getPrecoCusto());
			            formacaoPrecoProdutoRegional.setCustoAquisicao(custo.getCustoAquisicao());
			            formacaoPrecoProdutoRegional.setPontoEquilibrio(custo.getPontoEquilibrio());
			            formacaoPrecoProdutoRegional.setPrecoUltimaCompra(custo.getPrecoUltimaCompra());
			            formacaoPrecoProdutoRegional.setPercentualFreteOutrasDespesas(custo.getPercentualFreteOutrasDespesas());
			            formacaoPrecoProdutoRegional.setValorFreteOutrasDespesas(custo.getFreteOutrasDespesas());
			            formacaoPrecoProdutoRegional.setUltimoDescontoNotaEntrada(custo.getUltimoDescontoNotaEntrada());
			            formacaoPrecoProdutoRegional.setIcmsEntrada(custo.getPercentualIcms());
			            formacaoPrecoProdutoRegional.setReducaoIcmsEntrada(custo.getPercentualReducaoIcmsEntrada());
			            formacaoPrecoProdutoRegional.setDiferidoIcmsEntrada(custo.getPercentualDiferidoIcmsEntrada());
			            // With per-unit entry IPI the unit IPI value is stored in the same field
			            // that otherwise holds the IPI percentage. The global branch keeps the two
			            // in separate fields instead.
			            if (ModoCalculoIPI.UNIDADE.equals(produto.getModoCalculoIPIEntrada()) ) {
				            formacaoPrecoProdutoRegional.setIpiUltimaNota(custo.getIpi());
			            } else {
				            formacaoPrecoProdutoRegional.setIpiUltimaNota(custo.getPercentualIpi());
			            }
			            formacaoPrecoProdutoRegional.setBaseIpiUltimaNota(custo.getBaseIpi());
			            formacaoPrecoProdutoRegional.setAliquotaPisCofinsEntradaPreco(custo.getAliquotaPisCofinsUnitaria());
			            formacaoPrecoProdutoRegional.setIcmsStEntrada(custo.getValorICMSST());
			            formacaoPrecoProdutoRegional.setFcpStEntrada(custo.getValorFcpST());
			            // While an invoice is being recorded, the last ICMS-ST and FCP-ST base and
			            // value on the regional record are left untouched. Only the entry ST
			            // values above are refreshed.
			            if (!gravandoNotaFiscal) {
				            formacaoPrecoProdutoRegional.setUltimaBaseICMSST(custo.getBaseICMSST());
				            formacaoPrecoProdutoRegional.setUltimoValorICMSST(custo.getValorICMSST());
				            formacaoPrecoProdutoRegional.setUltimaBaseFcpST(custo.getBaseFcpST());
				            formacaoPrecoProdutoRegional.setUltimoValorFcpST(custo.getValorFcpST());
			            }
			            formacaoPrecoProdutoRegional.setValorFreteConhecimento(custo.getFreteConhecimento());
			            formacaoPrecoProdutoRegional.setValorVendor(custo.getValorVendor());
			            formacaoPrecoProdutoRegional.setValorLancamentoSpedCusto(custo.getValorLancamentoSpedCusto());
			            formacaoPrecoProdutoRegional.setValorLancamentoSpedCustoDebito(custo.getValorLancamentoSpedCustoDebito());
			            formacaoPrecoProdutoRegional.setRebaixa(custo.getRebaixa());
			            formacaoPrecoProdutoRegional.setIdMotivoRebaixa(custo.getIdMotivoRebaixa());
			            formacaoPrecoProdutoRegional.setObservacaoRebaixa(custo.getObservacaoRebaixa());

			            // The regional record is checked and saved first. The FormacaoPreco for
			            // replication is then derived from it, so every branch of the company
			            // receives the cost fields set above.
			            verificaGravaInformacaoCustoPrecoFiliais(sessao, flagInserirPrecoProduto, formacaoPrecoProdutoRegional, filial, produto);

			            FormacaoPreco formacaoPreco = getInstance().getFormacaoPrecoPorFilialProduto(formacaoPrecoProdutoRegional, filial, null, null);
			            //atualizar todas as FormacaoPrecoProduto das filiais da empresa
			            replicarFormacaoFiliaisEmpresa(sessao, sessao.getFilial().getIdEmpresa(), formacaoPreco, false, false, null, false);

			            // Same rule as on the regional record: the last ST data of the product is
			            // refreshed only outside invoice recording.
			            if (!gravandoNotaFiscal) {
				            produto.setUltimaBaseICMSST(custo.getBaseICMSST());
				            produto.setUltimoValorICMSST(custo.getValorICMSST());
				            produto.setUltimaAliquotaICMSST(custo.getPercentualStNotaFiscal());
				            produto.setUltimaBaseFcpST(custo.getBaseFcpST());
				            produto.setUltimoValorFcpST(custo.getValorFcpST());
				            produto.setUltimaAliquotaFcpST(custo.getPercentualFcpStNotaFiscal());
			            }

			            // The product is rebuilt from the regional record only after replication,
			            // and that rebuilt product is what gets persisted.
			            Produto produtoAtualizado = ProdutoRN.getInstance().atualizaProdutoComFormacaoPreco(sessao, formacaoPrecoProdutoRegional, produto, false, false, gravandoNotaFiscal);
			            ProdutoRN.getInstance().alterar(produtoAtualizado, sessao);
		            }

	        } else {
	            //Sem permissão para preço e custo POR_FILIAL
		        boolean atualizarPreco = OrigemCusto.USUARIO.equals(produto.getOrigemCusto()) && preservarCustoUsuario ? false : true;

		        // Same rule as the regional branch, but checked against the product's own origin,
		        // because without per-branch pricing the product holds the global cost.
		        if (atualizarPreco) {
			        //Atualizar o custo do Produto (Global)
			        produto.setCustoAlteradoPor(nomeUsuario);
			        produto.setPrecoCusto(custo.getPrecoCusto());
			        produto.setCustoAquisicao(custo.getCustoAquisicao());
			        produto.setPontoEquilibrio(custo.getPontoEquilibrio());
			        produto.setPrecoUltimaCompra(custo.getPrecoUltimaCompra());
			        produto.setDataPrecoCusto(dataAtualizacao);
			        produto.setPercentualFreteOutrasDespesas(custo.getPercentualFreteOutrasDespesas());
			        produto.setFreteOutrasDespesas(custo.getFreteOutrasDespesas());
			        produto.setIcmsEntrada(custo.getPercentualIcms());
			        produto.setReducaoIcmsEntrada(custo.getPercentualReducaoIcmsEntrada());
			        produto.setDiferidoIcmsEntrada(custo.getPercentualDiferidoIcmsEntrada());
			        produto.setIpiUltimaNota(custo.getPercentualIpi());
			        produto.setValorIpiUltimaNota(custo.getIpi());
			        produto.setBaseIpiUltimaNota(custo.getBaseIpi());
			        produto.setDataUltimaCompra(dataAtualizacao);

			        // Outside invoice recording the last ST and FCP-ST base, value and rate are
			        // refreshed from the cost.
			        if (!gravandoNotaFiscal) {
				        produto.setUltimaBaseICMSST(custo.getBaseICMSST());
				        produto.setUltimoValorICMSST(custo.getValorICMSST());
				        produto.setUltimaAliquotaICMSST(custo.getPercentualStNotaFiscal());
				        produto.setUltimaBaseFcpST(custo.getBaseFcpST());
				        produto.setUltimoValorFcpST(custo.getValorFcpST());
				        produto.setUltimaAliquotaFcpST(custo.getPercentualFcpStNotaFiscal());
			        }

			        boolean gravandoNotaFiscalCorrecao = true;
			        produto.setPercentualIcmsStEntrada(custo.getPercentualIcmsSt());
			        produto.setPercentualFcpStEntrada(custo.getPercentualFcpSt());
			        produto.setIcmsStEntrada(custo.getValorICMSST());
			        produto.setFcpStEntrada(custo.getValorFcpST());
			        produto.setBasePisCofinsEntradaPreco(custo.getBasePisCofinsUnitaria());
			        produto.setAliquotaPisCofinsEntradaPreco(custo.getAliquotaPisCofinsUnitaria());
			        produto.setFreteConhecimento(custo.getFreteConhecimento());
			        produto.setValorVendor(custo.getValorVendor());
			        produto.setValorLancamentoSpedCusto(custo.getValorLancamentoSpedCusto());
			        produto.setValorLancamentoSpedCustoDebito(custo.getValorLancamentoSpedCustoDebito());
			        produto.setIcmsConhecimento(custo.getIcmsConhecimento());
			        produto.setUltimoDescontoNotaEntrada(custo.getUltimoDescontoNotaEntrada());
			        produto.setGravandoNotaFiscal(gravandoNotaFiscalCorrecao);

			        produto.setDataUltimaComposicaoPreco(dataAtualizacao);

			        produto.setRebaixa(custo.getRebaixa());
			        produto.setIdMotivoRebaixa(custo.getIdMotivoRebaixa());
			        produto.setObservacaoRebaixa(custo.getObservacaoRebaixa());

			        ProdutoRN.getInstance().alterar(produto, sessao);
		        }
	        }
    }

    /**
     * Convenience overload that delegates with null as the last argument.
     */
    public void verificaGravaInformacaoCustoPrecoFiliais(Sessao sessao, Integer flagInserirPrecoProduto, FormacaoPrecoProduto formacaoPrecoProdutoRegional, Filial filial, Produto produtoGlobal) throws UnicoMensagemUsuarioException {
        //Verificar e gravar as informacoes de custo e preco na filial selecionada
        this.verificaGravaInformacaoCustoPrecoFiliais(sessao, flagInserirPrecoProduto, formacaoPrecoProdutoRegional, filial, produtoGlobal, null);
    }
}
