package br.telnerio.commons.modulo.produto.regranegocio;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoTomadorGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Custo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.FormacaoPrecoPautaPreco;
import br.telnerio.commons.domain.pojo.FormacaoPrecoProduto;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.OrigemCusto;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.FormacaoPrecoProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.EnderecoCompradorMercadoLivre;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import java.math.BigDecimal;
import java.util.Iterator;

public class ProdutoRN extends ProdutoCommonRN {

    private void atualizaCustoProdutoPorFilial(final Sessao sessao, final NotaFiscal notaFiscal, final Custo custo, final NotaFiscalItem notaFiscalItem,
            final Produto produtoCadastro, final CacheLocal cache) throws UnicoMensagemUsuarioException {
        Filial filial = cache.getFilial(notaFiscal.getIdFilial());

        // Indica se ja existia formacao de preco do produto na filial.
        boolean possuiInformacaoPreco = false;

        // Procura o custo configurado por produto/filial da nota.
        if (produtoCadastro != null) {

            FormacaoPrecoProduto formacaoPreco = FormacaoPrecoProdutoCommonRN.getInstance().buscarFormacaoPrecoPorProdutoFilial(
                    notaFiscalItem.getIdProduto(), filial.getId());
            if (formacaoPreco == null) {
                formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoDadosProduto(sessao, filial, produtoCadastro);
            } else {
                possuiInformacaoPreco = true;
            }

            // preenche o preco do produto com os dados da nota
            formacaoPreco.setDataPrecoCusto(notaFiscal.getEmissao());
            formacaoPreco.setDataUltimaCompra(notaFiscal.getEmissao());
            formacaoPreco.setDataUltimaComposicaoPreco(notaFiscal.getEmissao());
            formacaoPreco.setPrecoCusto(custo.getPrecoCusto());
            formacaoPreco.setPrecoUltimaCompra(custo.getPrecoUltimaCompra());
            formacaoPreco.setPercentualFreteOutrasDespesas(custo.getPercentualFreteOutrasDespesas());
            formacaoPreco.setValorFreteOutrasDespesas(custo.getFreteOutrasDespesas());
            formacaoPreco.setUltimoDescontoNotaEntrada(custo.getUltimoDescontoNotaEntrada());
            formacaoPreco.setIcmsEntrada(custo.getPercentualIcms());
            formacaoPreco.setIcmsStEntrada(custo.getValorICMSST());
            formacaoPreco.setFcpStEntrada(custo.getValorFcpST());
            formacaoPreco.setReducaoIcmsEntrada(custo.getPercentualReducaoIcmsEntrada());
            formacaoPreco.setDiferidoIcmsEntrada(custo.getPercentualDiferidoIcmsEntrada());
            if (ModoCalculoIPI.UNIDADE.equals(produtoCadastro.getModoCalculoIPIEntrada())) {
                formacaoPreco.setIpiUltimaNota(custo.getIpi());
            } else {
                formacaoPreco.setIpiUltimaNota(custo.getPercentualIpi());
            }
            formacaoPreco.setBaseIpiUltimaNota(custo.getBaseIpi());
            if (!Util.bigDecimalNullOrZero(notaFiscalItem.getBaseIpi())) {
                if (!Util.bigDecimalNullOrZero(notaFiscalItem.getQuantidade())) {
                    formacaoPreco.setBaseIpiUltimaNota(notaFiscalItem.getBaseIpi().divide(notaFiscalItem.getQuantidade(),
                            produtoCadastro.getCasasDecimaisPrecoCusto().intValue(), BigDecimal.ROUND_HALF_EVEN));
                }
                if (!Util.bigDecimalNullOrZero(notaFiscalItem.getEmbalagem())) {
                    formacaoPreco.setBaseIpiUltimaNota(formacaoPreco.getBaseIpiUltimaNota().divide(notaFiscalItem.getEmbalagem(),
                            produtoCadastro.getCasasDecimaisPrecoCusto().intValue(), BigDecimal.ROUND_HALF_EVEN));
                }
            }
            formacaoPreco.setAliquotaPisCofinsEntradaPreco(custo.getAliquotaPisCofinsUnitaria());
            formacaoPreco.setBasePisCofinsEntradaPreco(custo.getBasePisCofinsUnitaria());

            // Salva os dados do ICMS-ST
            formacaoPreco.setUltimaBaseICMSST(custo.getBaseICMSST());
            formacaoPreco.setUltimoValorICMSST(custo.getValorICMSST());
            formacaoPreco.setUltimaBaseFcpST(custo.getBaseFcpST());
            formacaoPreco.setUltimoValorFcpST(custo.getValorFcpST());

            // Salva os dados de outros impostos com base na nota fiscal.
            formacaoPreco.setOutrosImpostosCusto(notaFiscalItem.getOutrosImpostosCusto());
            formacaoPreco.setPercentualOutrosValoresCusto(notaFiscalItem.getPercentualOutrosValoresCusto());
            formacaoPreco.setOrigemCusto(OrigemCusto.NOTA_FISCAL);
            formacaoPreco.setCustoAlteradoPor(OrigemCusto.NOTA_FISCAL.getDescricao() + EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")
                    + notaFiscal.getNumeroNotaFiscal());

            FormacaoPreco fp = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(filial, filial, produtoCadastro, null);
            fp.setCustoCompra(custo.getPrecoCusto());
            FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(fp, fp.getPrecoVendaAjustado());

            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                if (!Util.listNullOrEmpty(fp.getPautasPreco())) {
                    for (FormacaoPrecoPautaPreco pautaPreco : fp.getPautasPreco()) {
                        FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(fp, pautaPreco.getPreco(), pautaPreco.getIdPauta());
                    }
                }
            } else {
                FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(fp, fp.getPrecoVendaAjustadoPauta1(), 1l);
                FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(fp, fp.getPrecoVendaAjustadoPauta2(), 2l);
                FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(fp, fp.getPrecoVendaAjustadoPauta3(), 3l);
                FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(fp, fp.getPrecoVendaAjustadoPauta4(), 4l);
            }

            FormacaoPrecoRN.getInstance().validaPercentuaisLucro(fp);
            formacaoPreco.setPercentualLucroAjustado(fp.getPercentualLucroAjustado());
            formacaoPreco.setPercentualMarkupAjustado(fp.getPercentualMarkupAjustado());

            // Formacao nova sem preco recebe o preco de venda ajustado.
            if (!possuiInformacaoPreco && Util.bigDecimalNullOrZero(formacaoPreco.getPreco())) {
                formacaoPreco.setPreco(fp.getPrecoVendaAjustado());
            }

            FormacaoPrecoRN.getInstance().calcularCustoAquisicao(fp, fp.getTipoValorCalculoCusto());
            FormacaoPrecoRN.getInstance().calcularPontoEquilibrio(fp);

            formacaoPreco.setCustoAquisicao(fp.getCustoAquisicao());
            formacaoPreco.setPontoEquilibrio(fp.getPontoEquilibrio());

            FormacaoPrecoRN.getInstance().verificaGravaInformacaoCustoPrecoFiliais(sessao, possuiInformacaoPreco ? 1 : 0, formacaoPreco,
                    sessao.getFilial(), produtoCadastro);
            FormacaoPrecoRN.getInstance().replicarFormacaoFiliaisEmpresa(sessao, filial, sessao.getFilial().getIdEmpresa(), fp, false, false,
                    null, false);

            // Sempre atualiza o produto com a formacao de produto atualizada.
            getInstance().atualizaProdutoComFormacaoPreco(sessao, formacaoPreco, null, true);
        } else {
            String mensagem = EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") + notaFiscal.getNumeroNotaFiscal()
                    + TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + notaFiscal.getSerie()
                    + EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") + notaFiscalItem.getProduto()
                    + TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + notaFiscalItem.getNomeProduto()
                    + EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("");
            throw new UnicoMensagemUsuarioException(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), mensagem);
        }
    }

    private FormacaoPreco atualizaCustoAquisicaoPontoEquilibrioProduto(final Sessao sessao, final Long idProduto, final Long idFilial,
            final boolean serviceJob) throws UnicoMensagemUsuarioException {
        final Produto produtoCadastro = buscarPorId(idProduto);

        if (produtoCadastro == null) {
            return null;
        }

        FormacaoPreco fp;

        if (serviceJob || !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
            fp = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorProduto(sessao, idProduto);
            final BigDecimal custoAquisicaoOriginal = fp.getProduto().getCustoAquisicao();
            final BigDecimal pontoEquilibrioOriginal = fp.getProduto().getPontoEquilibrio();

            FormacaoPrecoRN.getInstance().calcularCustoAquisicao(fp, fp.getTipoValorCalculoCusto());
            fp.setPontoEquilibrio(FormacaoPrecoRN.getInstance().calcularPontoEquilibrio(fp));

            if (custoAquisicaoOriginal.compareTo(fp.getCustoAquisicao()) != 0 || pontoEquilibrioOriginal.compareTo(fp.getPontoEquilibrio()) != 0) {
                produtoCadastro.setCustoAquisicao(fp.getCustoAquisicao());
                produtoCadastro.setPontoEquilibrio(fp.getPontoEquilibrio());
                getInstance().alterar(produtoCadastro, sessao);
            }
        } else {
            FormacaoPrecoProduto fpp = FormacaoPrecoProdutoCommonRN.getInstance().buscarFormacaoPrecoPorProdutoFilial(idProduto, idFilial);
            final BigDecimal custoAquisicaoOriginal = fpp.getCustoAquisicao();
            final BigDecimal pontoEquilibrioOriginal = fpp.getPontoEquilibrio();
            fp = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(sessao.getFilial(), idFilial, idProduto);
            FormacaoPrecoRN.getInstance().calcularCustoAquisicao(fp, fp.getTipoValorCalculoCusto());
            fp.setPontoEquilibrio(FormacaoPrecoRN.getInstance().calcularPontoEquilibrio(fp));

            if (custoAquisicaoOriginal.compareTo(fp.getCustoAquisicao()) != 0 || pontoEquilibrioOriginal.compareTo(fp.getPontoEquilibrio()) != 0) {
                fpp.setCustoAquisicao(fp.getCustoAquisicao());
                fpp.setPontoEquilibrio(fp.getPontoEquilibrio());
                FormacaoPrecoProdutoCommonRN.getInstance().alterar(fpp, sessao);

                getInstance().atualizaProdutoComFormacaoPreco(sessao, fpp, null, true);
            }
        }
        return fp;
    }

    public BigDecimal buscaPercentualCustoIndiretoHierarquiaFilial(Filial filial, Long idHierarquia) {
        BigDecimal percentual = BigDecimal.ZERO;
        HierarquiaGrupoProduto hierarquia = HierarquiaGrupoProdutoRN.getInstance().buscarPorId(idHierarquia);
        if (hierarquia != null) {
            percentual = hierarquia.getPercentualCustoIndireto();
            if (percentual == null || percentual.compareTo(BigDecimal.ZERO) == 0) {
                for (HierarquiaGrupoProduto h : HierarquiaGrupoProdutoRN.getInstance().buscaHierarquiasPais(hierarquia.getCodigo())) {
                    if (h.getPercentualCustoIndireto() != null && h.getPercentualCustoIndireto().compareTo(BigDecimal.ZERO) > 0) {
                        percentual = h.getPercentualCustoIndireto();
                        break;
                    }
                }
            }
        }
        if (percentual == null || percentual.compareTo(BigDecimal.ZERO) == 0) {
            percentual = filial.getPercentualCustoIndireto();
        }

        return percentual == null ? BigDecimal.ZERO : percentual;
    }

    public String gerarCodigoDeBarras(final Sessao sessao, final String codigo) throws UnicoMensagemUsuarioException {
        String codigos;
        Filial filial = sessao.getFilial();
        FilialRN.getInstance().carregaDadosGS1(filial);

        if (Boolean.TRUE.equals(filial.getGeraGS1())) {
            codigos = gerarCodigoDeBarrasGS1(sessao, codigo);
        } else {
            codigos = gerarCodigoDeBarrasPreferencia(sessao, codigo);
        }
        return codigos;
    }
}
