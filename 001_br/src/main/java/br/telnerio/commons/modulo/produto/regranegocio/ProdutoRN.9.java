package br.telnerio.commons.modulo.produto.regranegocio;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoTomadorGiss;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Custo;
import br.telnerio.commons.domain.pojo.CustoProduto;
import br.telnerio.commons.domain.pojo.FamiliaProduto;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.EnderecoCompradorMercadoLivre;
import br.telnerio.commons.modulo.custo.regranegocio.CustoRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import java.math.BigDecimal;
import java.util.HashMap;

public class ProdutoRN extends ProdutoCommonRN {
	// Adds the quantity to the entry of the sold product; on first sight the entry is filled
	// with product, family, cost, tax and hierarchy data.
	private void atualizaRegistroProdutoVendido(Sessao sessao, HashMap<String, HashMap<String, Object>> registros, String referencia, Integer ordem, BigDecimal quantidade, Long idProduto, String unidadeMedida, String codigoBarras, BigDecimal valorUnitario, BigDecimal valorTotal) {
        HashMap<String, Object> valor;
        String chave = referencia + EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") + ordem;
        if ((valor = registros.get(chave)) == null) {
            valor = new HashMap<String, Object>();

            valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), ordem);
            valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), referencia);
            valor.put("", quantidade);
            valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), valorUnitario);
            valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), valorTotal);

            valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), "");
            valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), unidadeMedida);
            valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), idProduto);
            valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), codigoBarras);
            valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), 0L);
            valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), "");

            if (ordem != null && ordem > 0) {
                Variacao variacao = VariacaoRN.getInstance().buscarObjectoPorIdProdutoTipoOrdem(idProduto, TipoVariacao.TIPO_VARIACAO.getId(), ordem);

                if (variacao != null) {
                    valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), variacao.getDescricao());
                }
            }

            Produto produto = buscarPorId(idProduto);

            if (produto != null) {
                valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), produto);
                valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), produto.getNome());
                valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), produto.getReferencia());

                FamiliaProduto familia = FamiliaProdutoRN.getInstance().buscarPorId(produto.getIdFamilia());

                if (familia != null) {
                    valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), familia.getCodigo());
                    valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), familia.getNome());
                }

                CustoProduto custoProduto;
                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
                    custoProduto = CustoProdutoRN.getInstance().buscarCustoAtualProduto(produto.getId(), sessao.getIdFilial());

                    if (custoProduto != null) {
                        valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), custoProduto.getCustoMedio());
                        valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), custoProduto.getCusto());
                        valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), custoProduto.getCustoAquisicao());
                        valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), custoProduto.getIcmsSt());
                        valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                        valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), custoProduto.getIpi());
                        valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                        valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                        valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                        valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), custoProduto.getOutrosValoresCredito());
                    } else {
                        valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                        valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                        valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                        valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                        valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                        valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                        valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                        valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                        valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                        valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                    }
                } else {
                    Custo filCusto = CustoRN.getInstance().getCustoAtualProdutoFilial(sessao, produto.getId());
                    valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), filCusto.getCustoMedio());
                    valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), filCusto.getPrecoCusto());
                    valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), filCusto.getCustoAquisicao());

                    if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
                        FormacaoPreco formacao = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(sessao.getFilial(), idProduto);
                        if (formacao != null) {
                            valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), formacao.getValorIcmsStEntrada());
                            valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), formacao.getPercentualIcmsStEntrada());

                            valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), formacao.getValorIpi());
                            valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), formacao.getPercentualIpi());

                            valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), formacao.getValorOutrosImpostosPreco());
                            valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), formacao.getPercentualOutrosValoresCusto());
                            valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), formacao.getValorOutrosImpostosCusto());
                        }
                    } else {
                        valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), produto.getIcmsStEntrada());
                        valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), produto.getUltimaBaseICMSST());

                        valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), produto.getIpi());
                        valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), produto.getIpiUltimaNota());

                        valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), produto.getOutrosImpostosPreco());
                        valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), produto.getPercentualOutrosValoresCusto());
                        valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), produto.getOutrosImpostosCusto());
                    }
                }

                Hierarquia hierarquia = HierarquiaGrupoProdutoRN.getInstance().buscarPorId(produto.getIdHierarquia());

                if (hierarquia != null) {
                    valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), hierarquia.getId());
                    valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), hierarquia.getNome());
                }
            }

            registros.put(chave, valor);
        } else {
            valor.put("", ((BigDecimal) valor.get("")).add(quantidade));
        }
    }

    
    public Produto buscarPorReferenciaFornecedor(String codigoProduto, Long id) {
        return this.getDao().buscarPorReferenciaFornecedor(codigoProduto, id);
    }
    
}
