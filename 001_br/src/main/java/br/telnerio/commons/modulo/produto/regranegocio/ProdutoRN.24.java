package br.telnerio.commons.modulo.produto.regranegocio;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.CopiarValoresListener;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CategoriaEcommerce;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoAlteracaoEmMassa;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoNaturezaOperacao;
import br.telnerio.commons.domain.pojo.ProdutoOpcional;
import br.telnerio.commons.domain.pojo.b2c.Tag;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoStatusSincronizacaoProdutoEcommerce;
import br.telnerio.commons.domain.regranegocio.BeneficioFiscalRN;
import br.telnerio.commons.domain.regranegocio.CategoriaEcommerceRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoEcommerceCommonRN;
import br.telnerio.commons.domain.regranegocio.b2c.ProdutoAtributoRN;
import br.telnerio.commons.domain.regranegocio.b2c.ProdutoTagRN;
import br.telnerio.commons.domain.regranegocio.b2c.TagRN;
import br.telnerio.commons.domain.regranegocio.notafiscal.UtilPisCofins;
import br.telnerio.commons.modulo.fiscal.regranegocio.ProdutoClassificacaoTributariaRN;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ResumoHistoricoAcessoIMendes;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import evdemex.servidor.PortaPadraoPdv;

public class ProdutoRN extends ProdutoCommonRN {

    /**
     * Applies a mass change to each product in the list: stock, e-commerce, options, attributes,
     * tags, fiscal data and tax classification; saves each product and replaces the companies.
     * Returns the messages of the bar codes that could not be generated.
     */
    public List<String> gravarAlteracaoEmMassa(Sessao sessao, ProdutoAlteracaoEmMassa alteracaoEmMassa)throws UnicoMensagemUsuarioException {
        List<String> erros = new ArrayList<String>();
        UtilPisCofins.getInstance().validarPisCofins(sessao.getFilial(), alteracaoEmMassa.getCstPisCofins(), alteracaoEmMassa.getAliquotaPis(), alteracaoEmMassa.getAliquotaCofins(), alteracaoEmMassa.getIdReceitaSemContribuicao(), alteracaoEmMassa.getCstPisCofinsEntrada(), alteracaoEmMassa.getAliquotaPisEntrada(), alteracaoEmMassa.getAliquotaCofinsEntrada());
        BeneficioFiscalRN.getInstance().validarBeneficioFiscal(sessao, alteracaoEmMassa);
        boolean mostrarEstoqueFilial =  FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ESTOQUE_PRODUTO_FILIAL);
        boolean usaEcommerce = ModuloManager.getInstance().isAtivo(Modulo.ECOMMERCE) || FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.OUTROS_ECOMMERCE);
        Map<Long, Set<Long>> idsPautasLiberadasPorFilial = getIdsPautasLiberadasPorFilial(alteracaoEmMassa.getPautasPrecoAlteracaoMassa());
        for (Long idProduto : alteracaoEmMassa.getListaIdsProdutos()) {
            Produto produto = this.buscarPorId(idProduto);
            produto.setImagensProduto(ProdutoImagemRN.getInstance().buscarListaPorIdProduto(idProduto));
            produto.setAlteracaoMassa(true);
            List<Tag> tags = alteracaoEmMassa.getTags();
            if (mostrarEstoqueFilial) {
                produto.setConfiguracoesEstoqueFilial(ComplementoProdutoFilialRN.getInstance().buscarListaConfiguracaoEstoqueProduto(produto.getId()));
            }
            if (usaEcommerce) {
                produto.setListaProdutoEcommerce(ProdutoEcommerceCommonRN.getInstance().buscarListaPorProduto(produto.getId()));
                if (!Util.listNullOrEmpty(alteracaoEmMassa.getListaOutrasCategoriasEcommerce())) {
                    List<Long> categorias = new ArrayList<Long>(alteracaoEmMassa.getListaOutrasCategoriasEcommerce());
                    List<CategoriaEcommerce> categoriasPorProduto = CategoriaEcommerceRN.getInstance().buscarListaCategoriaPorProduto(produto.getId());
                    categorias.removeIf(x -> categoriasPorProduto.stream().anyMatch(y -> y.getIdGrupoShop().compareTo(x) == 0));
                    if (!Util.longNullOuZero(alteracaoEmMassa.getIdGrupoShop())) {
                        categorias.removeIf(x->x.compareTo(alteracaoEmMassa.getIdGrupoShop()) == 0);
                    } else if (!Util.longNullOuZero(produto.getIdGrupoShop())) {
                        categorias.removeIf(x->x.compareTo(produto.getIdGrupoShop()) == 0);
                    }
                    if (!Util.listNullOrEmpty(categorias)) {
                        List<CategoriaEcommerce> listaCategoria = new ArrayList<CategoriaEcommerce>();
                        for (Long id : categorias) {
                            CategoriaEcommerce categoria = new CategoriaEcommerce();
                            categoria.setIdProduto(produto.getId());
                            categoria.setIdGrupoShop(id);
                            listaCategoria.add(categoria);
                        }
                        produto.setListaCategoriaEcommerce(listaCategoria);
                    }
                }
                if (!Util.listNullOrEmpty(alteracaoEmMassa.getListaConfiguracaoEcommerce())) {
                    List<Long> listaIdsConfiguracao = new ArrayList<Long>(alteracaoEmMassa.getListaConfiguracaoEcommerce());
                    List<ProdutoEcommerce> produtoEcommerces = produto.getListaProdutoEcommerce();
                    if (!Util.listNullOrEmpty(produtoEcommerces)) {
                        listaIdsConfiguracao.removeIf(idConfiguracao -> produtoEcommerces.stream().anyMatch(x -> x.getIdConfiguracaoEcommerce().compareTo(idConfiguracao)==0));
                    }
                    if (!Util.listNullOrEmpty(listaIdsConfiguracao)) {
                        for(Long idConfiguracao : listaIdsConfiguracao) {
                            ProdutoEcommerce produtoEcommerce = new ProdutoEcommerce();
                            produtoEcommerce.setIdProduto(produto.getId());
                            produtoEcommerce.setIdFilial(sessao.getIdFilial());
                            produtoEcommerce.setIdConfiguracaoEcommerce(idConfiguracao);
                            produtoEcommerce.setEnviarEcommerce(true);
                            produtoEcommerce.setStatusSincronizacao(TipoStatusSincronizacaoProdutoEcommerce.AGUARDANDO_SINCRONIZACAO);
                            produto.getListaProdutoEcommerce().add(produtoEcommerce);
                        }
                    }
                }
            }
            if (ModuloManager.getInstance().isAtivo(Modulo.EVLARIX) && !Util.listNullOrEmpty(alteracaoEmMassa.getListProdutoOpcional())) {
                for (ProdutoOpcional o : alteracaoEmMassa.getListProdutoOpcional()) o.setIdProduto(idProduto);
                ProdutoOpcionalRN.getInstance().compararGravarLista(ProdutoOpcionalRN.getInstance().buscarPorIdProduto(idProduto), alteracaoEmMassa.getListProdutoOpcional(), sessao);
            }
            if (UnicoSistema.isWeb() && ModuloManager.getInstance().isAtivo(Modulo.UNIPLUS_SHOP)) {
                if (!Util.listNullOrEmpty(alteracaoEmMassa.getAtributosShop())) {
                    List produtoAtributos = ProdutoAtributoRN.getInstance().buscarAtributosProduto(idProduto);
                    produtoAtributos.addAll(alteracaoEmMassa.getAtributosShop());
                    ProdutoAtributoRN.getInstance().gravar(sessao, idProduto, produtoAtributos);
                }
                if (Util.listNullOrEmpty(alteracaoEmMassa.getTags())) {
                    alteracaoEmMassa.setTags(new ArrayList<>());
                }
                List<Tag> listaTagAnterior = TagRN.getInstance().buscarListaPorIds(ProdutoTagRN.getInstance().getTagsId(idProduto));
                if (!Util.listNullOrEmpty(listaTagAnterior)) {
                    alteracaoEmMassa.getTags().forEach(tagNova -> {
                        if (listaTagAnterior.stream().noneMatch(tagAntiga -> tagAntiga.getCodigo().equals(tagNova.getCodigo()))) {
                            listaTagAnterior.add(tagNova);
                        }
                    });
                    alteracaoEmMassa.setTags(listaTagAnterior);
                }
            }
            BeanUtil.copiarValores(alteracaoEmMassa, produto, false, new CopiarValoresListener<ProdutoAlteracaoEmMassa, Produto>() {

                public Object converteValor(String campo, Object valor) {

                    if (valor instanceof EnumSimNao) {

                        return ((EnumSimNao) valor).getValorBoolean();

                    }

                    return valor;

                }

                public void copiandoValor(ProdutoAlteracaoEmMassa origem, Produto destino, String campo, Object valor) {

                }

                public void valorNaoEncontrado(ProdutoAlteracaoEmMassa origem, Produto destino, String campo, Object valor) {
                    if (campo.equalsIgnoreCase(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""))) {
                        destino.setCstCofins(origem.getCstPisCofins());
                        destino.setCstPis(origem.getCstPisCofins());
                    } else if (campo.equalsIgnoreCase(PortaPadraoPdv.IiIIiiiiiiIiiI(""))) {
                        destino.setCstCofinsEntrada(origem.getCstPisCofinsEntrada());
                        destino.setCstPisEntrada(origem.getCstPisCofinsEntrada());
                    } else if (campo.equalsIgnoreCase(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""))) {
                        destino.setProdutoSeraModeloFichaTecnica(((EnumSimNao) valor).equals(EnumSimNao.SIM));
                    } else if (campo.endsWith(PortaPadraoPdv.IiIIiiiiiiIiiI("")) && valor != null) {
                        EnumSimNao valorAtual = (EnumSimNao) valor;
                        if (campo.equalsIgnoreCase(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""))) {
                            destino.setNutricionais(valorAtual.getId());
                            if (EnumSimNao.NAO.equals(valorAtual)) {
                                destino.setIdValorNutricional(null);
                                destino.setValorEnergetico(null);
                                destino.setCarboidratos(null);
                                destino.setProteinas(null);
                                destino.setGordurasSaturadas(null);
                                destino.setGordurastotais(null);
                                destino.setGordurasTrans(null);
                                destino.setFibraalimentar(null);
                                destino.setSodio(null);
                            }
                        } else if (campo.equalsIgnoreCase(PortaPadraoPdv.IiIIiiiiiiIiiI(""))) {
                            destino.setEnviamobile(EnumSimNao.SIM.equals(valorAtual));
                        } else if (campo.equalsIgnoreCase(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""))) {
                            destino.setImprimeDataValidade(EnumSimNao.SIM.equals(valorAtual));
                        } else if (campo.equalsIgnoreCase(PortaPadraoPdv.IiIIiiiiiiIiiI(""))) {
                            destino.setImprimeDataEmbalagem(EnumSimNao.SIM.equals(valorAtual));
                        } else if (!campo.equalsIgnoreCase(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""))) {
                            BeanUtil.set(destino, campo.replace(PortaPadraoPdv.IiIIiiiiiiIiiI(""), ""), EnumSimNao.SIM.equals(valor));
                        } else if (campo.equalsIgnoreCase(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""))) {
                            destino.setMultiplicavel(EnumSimNao.SIM.equals(valorAtual));
                        } else if (campo.equalsIgnoreCase(PortaPadraoPdv.IiIIiiiiiiIiiI(""))) {
                            destino.setItemRapido(EnumSimNao.SIM.equals(valorAtual));
                        }
                    }
                }
            });
            if (!Util.listNullOrEmpty(alteracaoEmMassa.getCfops())) {
                List<ProdutoNaturezaOperacao> naturezaOperacaoNova = alteracaoEmMassa.getCfops().stream().map(naturezaOperacao -> (ProdutoNaturezaOperacao) naturezaOperacao.clonar()).collect(Collectors.toList());
                List<ProdutoNaturezaOperacao> listaNaturezaOperacao = ProdutoNaturezaOperacaoRN.getInstance().buscarListaPorIdProduto(idProduto);
                if (!Util.listNullOrEmpty(listaNaturezaOperacao) && alteracaoEmMassa.isIncluirOuAlterarCfop()) {

                    for (ProdutoNaturezaOperacao naturezaNova : naturezaOperacaoNova) {

                        listaNaturezaOperacao.removeIf((antiga) -> ProdutoNaturezaOperacaoRN.getInstance().cfopJaCadastrada(antiga, naturezaNova));

                    }

                    listaNaturezaOperacao.addAll(naturezaOperacaoNova);
                    produto.setCfops(listaNaturezaOperacao);

                } else if (!Util.listNullOrEmpty(alteracaoEmMassa.getCfops()) && alteracaoEmMassa.isSubstituirCfop()) {

                    produto.setCfops(naturezaOperacaoNova);

                }
            } else if (alteracaoEmMassa.isSubstituirCfop()) {
                produto.setCfops(null);
            }
            if (EnumSimNao.SIM.equals(alteracaoEmMassa.getGerarCodigosBarraOuter()) && Util.stringNullOrEmpty(produto.getEan()))  {
                try {
                    String codigoBarra = gerarCodigoDeBarras(sessao, produto.getCodigo());
                    validarCodigoEAN(sessao, codigoBarra, produto.getCodigo(), true, null);
                    produto.setEan(codigoBarra);
                } catch (UnicoMensagemUsuarioException erro) {
                    erros.add(erro.getMensagemSemCodigoDeErro());
                }
            }
            if (!Util.longNullOuZero(alteracaoEmMassa.getIdMarca()) &&  Util.longNullOuZero(alteracaoEmMassa.getIdFabricante())) {
                produto.setIdFabricante(null);
            }
            if(!Util.listNullOrEmpty(alteracaoEmMassa.getListaClassificacaoTributariaIbsCbs())){
                produto.setListaClassificacaoTributariaIbsCbs(alteracaoEmMassa.getListaClassificacaoTributariaIbsCbs());
            }else{
                produto.setListaClassificacaoTributariaIbsCbs(ProdutoClassificacaoTributariaRN.getInstance().buscarPorIdProduto(produto.getId()));
            }
            aplicarPautasAlteracaoEmMassa(produto, alteracaoEmMassa.getPautasPrecoAlteracaoMassa(), idsPautasLiberadasPorFilial);
            produto.setProdutoNovo(false);
            this.gravar(1, produto, sessao);
            if(produto.isReativado()) {
                alteracaoEmMassa.getIdsProdutosReativados().add(produto.getId());
            }
            alteracaoEmMassa.setTags(tags);

            List tributacoes = alteracaoEmMassa.getTributacoes();
            if (tributacoes != null && !tributacoes.isEmpty()) {
                alteracaoTributacaoEstado(produto, sessao, tributacoes);
            }

            List<ProdutoNaturezaOperacao> cfops = alteracaoEmMassa.getCfops();
            if (cfops != null && !cfops.isEmpty()) {
                alteracaoNaturezaOperacao(produto, sessao, cfops);

            }
        }
        ProdutoEmpresaRN.getInstance().substituirEmpresas(sessao, alteracaoEmMassa.getListaIdsProdutos(), alteracaoEmMassa.getIdsEmpresaSubstituir());
        return erros;
    }

}
