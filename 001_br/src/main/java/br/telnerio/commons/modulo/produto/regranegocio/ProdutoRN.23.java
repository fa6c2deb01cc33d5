package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoTomadorGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoPainelPreco;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.ProdutoTributacaoEstado;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.PromocaoFilial;
import br.telnerio.commons.domain.pojo.TabelaPrecoProduto;
import br.telnerio.commons.domain.pojo.alertafiscal.ProdutoAlertaFiscal;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.domain.pojo.pafecf.TabelaFinanciamento;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.EnderecoCompradorMercadoLivre;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.integracao.integracaoalertafiscal.regranegocio.AlertaFiscalRN;
import br.telnerio.commons.modulo.integracao.integracaoalertafiscal.regranegocio.ProdutoAlertaFiscalRN;
import br.telnerio.commons.modulo.pdv.regranegocio.TabelaFinanciamentoRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.ProdutoREST;
import br.telnerio.commons.modulo.tabelapreco.regranegocio.TabelaPrecoProdutoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoFilialRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoRN;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ProdutoRN extends ProdutoCommonRN {

    public List<ProdutoPainelPreco> buscarListaPorTabelaPreco(Long idTabelaPreco, Filial filial) {

        List<ProdutoPainelPreco> listaProdutoPainelPreco = new ArrayList<ProdutoPainelPreco>();

        List<TabelaPrecoProduto> itensTabelaPrecoProduto = TabelaPrecoProdutoRN.getInstance().buscarPorIdTabelaPreco(idTabelaPreco, true);

        if (Util.listNullOrEmpty(itensTabelaPrecoProduto)) {

            itensTabelaPrecoProduto = new ArrayList<TabelaPrecoProduto>();

            List produtos = getDao().buscarListPorTabelaPreco(idTabelaPreco);
            for (Object item : produtos) {
                Map map = (Map) item;
                Long id = (Long) map.get("");
                String codigoProduto = (String) map.get("");
                String eanProduto = (String) map.get(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
                String nomeProduto = (String) map.get(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
                String nomeProdutoPdv = (String) map.get(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));

                TabelaPrecoProduto itemTabelaPrecoProduto = new TabelaPrecoProduto();
                itemTabelaPrecoProduto.setIdProduto(id);
                itemTabelaPrecoProduto.setCodigoProduto(codigoProduto);
                itemTabelaPrecoProduto.setEanProduto(eanProduto);
                itemTabelaPrecoProduto.setNomeProduto(nomeProduto);
                itemTabelaPrecoProduto.setNomeProdutoPdv(nomeProdutoPdv);

                itensTabelaPrecoProduto.add(itemTabelaPrecoProduto);
            }
        }

        // Para cada produto, criar o item do painel de preços com o preço encontrado para o produto
        // Se existir preço em promoção, este será utilizado
        for (TabelaPrecoProduto itemTabelaPrecoProduto : itensTabelaPrecoProduto) {
            Long idProduto = itemTabelaPrecoProduto.getIdProduto();
            String codigo = itemTabelaPrecoProduto.getCodigoProduto();
            String ean = itemTabelaPrecoProduto.getEanProduto();
            String nome = Util.stringNullOrEmpty(itemTabelaPrecoProduto.getNomeProdutoPdv()) ? itemTabelaPrecoProduto.getNomeProduto() : itemTabelaPrecoProduto.getNomeProdutoPdv();

            BigDecimal preco = null;
            boolean promocao = false;

            ProdutoPreco produtoPreco = getInstance().getPreco(new ConsultaPrecoProduto(filial, idProduto, 0L));
            if (produtoPreco != null) {
                if (produtoPreco.getPrecoPromocao().compareTo(BigDecimal.ZERO) > 0) {
                    preco = produtoPreco.getPrecoPromocao();
                    promocao = true;
                } else {
                    preco = produtoPreco.getPreco();
                    promocao = false;
                }
            }

            if (preco != null && preco.compareTo(BigDecimal.ZERO) > 0) {
                ProdutoPainelPreco produtoPainelPreco = new ProdutoPainelPreco();
                produtoPainelPreco.setId(idProduto);
                produtoPainelPreco.setCodigo(codigo);
                produtoPainelPreco.setEan(ean);
                produtoPainelPreco.setNome(nome);
                produtoPainelPreco.setPreco(preco);
                produtoPainelPreco.setPromocao(promocao);

                listaProdutoPainelPreco.add(produtoPainelPreco);
            }
        }

        return listaProdutoPainelPreco;
    }

    public Collection<Produto> buscarProdutosOpcionais() {
        return getDao().buscarProdutosOpcionais();
    }

    public List<Produto> buscaDadosProdutoExportacaoAlertaFiscal() {
        return getDao().buscaDadosProdutoExportacaoAlertaFiscal();
    }

    public void atualizarProdutosAlertaFiscal(Sessao sessao, Long idAlertaFiscal, Long idEstado) throws UnicoMensagemUsuarioException {
        boolean forcarCsosn = FilialRN.getInstance().isPossuiFilialSimplesNacional();
        List<ProdutoAlertaFiscal> lstProdutoAlertaFiscal = ProdutoAlertaFiscalRN.getInstance().buscarListaPorAlertaFiscal(idAlertaFiscal);

        for (ProdutoAlertaFiscal produtoAlertaFiscal : lstProdutoAlertaFiscal) {
            Produto produto = buscarPorId(produtoAlertaFiscal.getIdProduto());
            if (produto != null) {
                OrigemProduto origem = ProdutoAlertaFiscalRN.getInstance().buscarOrigemAlertaFiscal(produtoAlertaFiscal);
                if (origem != null) {
                    produto.setOrigem(origem);
                }

                Long ncm = ProdutoAlertaFiscalRN.getInstance().buscarNcmAlertaFiscal(produtoAlertaFiscal);
                if (!Util.longNullOuZero(ncm)) {
                    produto.setIdNcm(ncm);
                }

                ProdutoTributacaoEstado produtoTributacaoEstado = ProdutoTributacaoEstadoRN.getInstance().buscarPorProdutoFilialEstado(produto.getId(), sessao.getIdFilial(), idEstado);

                TributacaoProduto tributacaoPaf = ProdutoAlertaFiscalRN.getInstance().buscarTributacaoPafAlertaFiscal(sessao.getFilial(), produtoAlertaFiscal);
                CstICMS tributacaoNfce = ProdutoAlertaFiscalRN.getInstance().buscarTributacaoNfceSat(sessao.getFilial(), produtoAlertaFiscal);
                CstSNICMS tributacaoNfceFilialSN = ProdutoAlertaFiscalRN.getInstance().buscarTributacaoNfceSatSimplesNacional(sessao.getFilial(), produtoAlertaFiscal);
                Long benficioFiscalVenda = ProdutoAlertaFiscalRN.getInstance().buscarBeneficioFiscalConsumidorFinal(produtoAlertaFiscal);
                MotivoDesoneracaoIcms desoneracaoVenda = produtoAlertaFiscal.getSaida().getMotivoDesoneracaoIcmsConsu();

                if (produtoTributacaoEstado != null && !Util.stringNullOrEmpty(produtoTributacaoEstado.getTributacao())) {
                    produtoTributacaoEstado.setAliquota(produtoAlertaFiscal.getSaida().getIcmsSaidaConsFinalSemFecp());
                    produtoTributacaoEstado.setAliquotaFcp(produtoAlertaFiscal.getSaida().getFecpConsumidorFinal());
                    produtoTributacaoEstado.setAliquotaReducaoIcmsNfceSat(produtoAlertaFiscal.getSaida().getReducaoBaseConsumidorFinal());
                    if (tributacaoPaf != null) {
                        produtoTributacaoEstado.setTributacao(tributacaoPaf.getId());
                    }
                    produtoTributacaoEstado.setTributacaoEspecialNfceSat(tributacaoNfce);
                    produtoTributacaoEstado.setMotivoDesoneracaoIcms(desoneracaoVenda);

                    if (!forcarCsosn) {
                        produtoTributacaoEstado.setIdBeneficioFiscal(benficioFiscalVenda);
                    }

                    ProdutoTributacaoEstadoRN.getInstance().alterar(produtoTributacaoEstado, sessao);

                } else {
                    produto.setAliquotaIcmsInterna(produtoAlertaFiscal.getSaida().getIcmsSaidaConsFinalSemFecp());
                    produto.setAliquotaFcp(produtoAlertaFiscal.getSaida().getFecpConsumidorFinal());
                    produto.setAliquotaReducaoIcmsNfceSat(produtoAlertaFiscal.getSaida().getReducaoBaseConsumidorFinal());
                    if (tributacaoPaf != null) {
                        produto.setTributacao(tributacaoPaf.getId());
                    }
                    produto.setTributacaoEspecialNfceSat(tributacaoNfce);
                    if (tributacaoNfceFilialSN != null) {
                        produto.setTributacaoSN(tributacaoNfceFilialSN);
                    }
                    produto.setMotivoDesoneracaoIcms(desoneracaoVenda);
                    if (!forcarCsosn) {
                        produto.setIdBeneficioFiscalOperacao(benficioFiscalVenda);
                    }
                }

                // Dados de revenda do alerta para o produto
                produto.setPercentualReducaoICMS(produtoAlertaFiscal.getSaida().getReducaoBaseRevenda());
                produto.setPossuiAliquotaCombatePobreza(!Util.bigDecimalNullOrZero(produtoAlertaFiscal.getSaida().getFecpRevenda()) ? true : false);
                produto.setMotivoDesoneracaoNf(produtoAlertaFiscal.getSaida().getMotivoDesoneracaoIcmsRevenda());

                // Quando existe filial do simples nacional o beneficio fiscal da nota não é alterado
                if (!forcarCsosn) {
                    produto.setIdBeneficioFiscalNf(ProdutoAlertaFiscalRN.getInstance().buscarBeneficioFiscalRevenda(produtoAlertaFiscal));
                }

                // Tributação da NF-e do produto
                CstICMS tributacao = ProdutoAlertaFiscalRN.getInstance().buscarTributacaoNFe(sessao.getFilial(), produtoAlertaFiscal);
                if (tributacao != null) {
                    produto.setSituacaoTributaria(tributacao);
                }

                CstSNICMS tributacaoSN = ProdutoAlertaFiscalRN.getInstance().buscarTributacaoNfeSimplesNacional(sessao.getFilial(), produtoAlertaFiscal);
                if (tributacaoSN != null) {
                    produto.setSituacaoTributariaSN(tributacaoSN);
                }

                CstPisCofins cstPisCofins = ProdutoAlertaFiscalRN.getInstance().buscarCstPisCofinsSaida(produtoAlertaFiscal);
                if (cstPisCofins != null) {
                    produto.setCstPis(cstPisCofins);
                    produto.setCstCofins(cstPisCofins);
                }
                produto.setAliquotaPis(produtoAlertaFiscal.getFederal().getPisSaida());
                produto.setAliquotaCofins(produtoAlertaFiscal.getFederal().getCofinsSaida());

                CstPisCofins cstPisCofinsEntrada = ProdutoAlertaFiscalRN.getInstance().buscarCstPisCofinsEntrada(produtoAlertaFiscal);
                if (cstPisCofinsEntrada != null) {
                    produto.setCstPisEntrada(cstPisCofinsEntrada);
                }

                produto.setAliquotaPisEntrada(produtoAlertaFiscal.getFederal().getPisEntrada());
                produto.setAliquotaCofinsEntrada(produtoAlertaFiscal.getFederal().getCofinsEntrada());

                produto.setIdReceitaSemContribuicao(ProdutoAlertaFiscalRN.getInstance().buscarReceitaSemContribuicaoAlertaFiscal(produtoAlertaFiscal));

                produto.setIdCest(ProdutoAlertaFiscalRN.getInstance().buscarCestAlertaFiscal(sessao, produtoAlertaFiscal));

                getInstance().alterar(produto, sessao);
            }
        }

        // Marca o alerta fiscal como processado
        AlertaFiscalRN.getInstance().atualizaProcessamentoAlertaFiscal(idAlertaFiscal, sessao);
    }

    public List<ProdutoREST> buscarListaComercializavelComEstoqueMobile(Filial filial, Integer idDeposito, Integer lote) {
        return getDao().buscarListaComercializavelComEstoqueMobile(filial, idDeposito, lote);
    }

    public Long buscaTabelaFinanciamento(Sessao sessao, Produto produto, Long idPromocao) throws UnicoMensagemUsuarioException {

        Long resultado = null;

        TabelaFinanciamento tabelaFinanciamentoDefault = TabelaFinanciamentoRN.getInstance().buscaTabelaFinanciamentoDefault();
        if (tabelaFinanciamentoDefault != null) {
            resultado = tabelaFinanciamentoDefault.getId();
        }

        HierarquiaGrupoProduto hierarquiaGrupoProduto = HierarquiaGrupoProdutoRN.getInstance().buscarPorId(produto.getIdHierarquia());
        if (hierarquiaGrupoProduto != null) {
            if (!Util.longNullOuZero(hierarquiaGrupoProduto.getIdTabelaFinanciamento())) {
                resultado = hierarquiaGrupoProduto.getIdTabelaFinanciamento();
            }
        }

        if (!Util.longNullOuZero(produto.getIdTabelaFinanciamento())) {
            resultado = produto.getIdTabelaFinanciamento();
        }

        if (!Util.longNullOuZero(idPromocao)) {
            Promocao promocao = PromocaoRN.getInstance().buscarPorId(idPromocao);
            if (promocao != null) {
                if (!Util.longNullOuZero(promocao.getIdTabelaFinanciamento())) {
                    resultado = promocao.getIdTabelaFinanciamento();
                }
                PromocaoFilial promocaoFilial = PromocaoFilialRN.getInstance().buscaPorPromocaoFilial(idPromocao, sessao.getIdFilial());
                if (promocaoFilial != null) {
                    //Verifica se existe uma condição de financiamento associada, caso não exista mantém a tabela já encontrada.
                    if (!Util.longNullOuZero(promocaoFilial.getIdTabelaFinanciamento())) {
                        resultado = promocaoFilial.getIdTabelaFinanciamento();
                    }
                }
            }
        }

        if (Util.longNullOuZero(resultado)) {
            throw new UnicoMensagemUsuarioException(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
        }

        return resultado;
    }

}
