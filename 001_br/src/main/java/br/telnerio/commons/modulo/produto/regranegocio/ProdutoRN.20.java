package br.telnerio.commons.modulo.produto.regranegocio;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoTomadorGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.FormacaoPrecoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoConsulta;
import br.telnerio.commons.domain.pojo.ProdutoPautaPreco;
import br.telnerio.commons.domain.pojo.ProgramacaoAlteracaoPrecoItem;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoReplicacaoPrecoCusto;
import br.telnerio.commons.domain.regranegocio.EnumEtiquetasImpressas;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoPautaPrecoRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.EnderecoCompradorMercadoLivre;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.etiqueta.EtiquetaProduto;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoProdutoRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class ProdutoRN extends ProdutoCommonRN {

    public void atualizaDataEmissaoEtiqueta(Sessao sessao, Long idPauta, List<EtiquetaProduto> etiquetas) {
        FormacaoPrecoProduto formacaoPreco;
        Produto produto;
        List<Long> idProdutos = new ArrayList<>();

        for (EtiquetaProduto ep : etiquetas) {
            formacaoPreco = FormacaoPrecoProdutoRN.getInstance().buscarFormacaoPrecoPorProdutoFilial(ep.getProduto().getId(), sessao.getFilial().getId());
            if (formacaoPreco != null) {
                Sql sql = new Sql(new UUpdate(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), FormacaoPrecoProduto.class, formacaoPreco.getId(),
                        new ColunaUPD[]{new ColunaUPD(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), DataHoraFactory.getDataHora())}));
                sql.executaUpdate();
                sql.close();
            }

            produto = buscarPorId(ep.getProduto().getId());
            if (produto != null) {
                if (Util.longNullOuZero(idPauta)) {
                    Sql sql = new Sql(new UUpdate(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), getDao().getClazz(), produto.getId(),
                            new ColunaUPD[]{new ColunaUPD(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), DataHoraFactory.getDataHora())}));
                    sql.executaUpdate();
                    sql.close();
                } else if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                    ProdutoPautaPreco p = ProdutoPautaPrecoRN.getInstance().buscarPorIdProdutoPauta(produto.getId(), sessao.getIdFilial(), idPauta);
                    if (p != null) {
                        Sql sql = new Sql(new UUpdate(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), ProdutoPautaPreco.class, p.getId(),
                                new ColunaUPD[]{new ColunaUPD(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), DataHoraFactory.getDataHora())}));
                        sql.executaUpdate();
                        sql.close();
                    }
                } else {
                    // coluna da pauta no proprio produto: nome base seguido do id da pauta
                    Sql sql = new Sql(new UUpdate(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), getDao().getClazz(), produto.getId(),
                            new ColunaUPD[]{new ColunaUPD(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + idPauta, DataHoraFactory.getDataHora())}));
                    sql.executaUpdate();
                    sql.close();
                }
            }
            idProdutos.add(ep.getProduto().getId());
        }

        for (ProdutoConsulta c : ProdutoConsultaRN.getInstance().getDao().buscarListaPorIdsProdutos(idProdutos)) {
            Sql sql = new Sql(new UUpdate(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), ProdutoConsulta.class, c.getId(),
                    new ColunaUPD[]{new ColunaUPD(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnumEtiquetasImpressas.SIM.getId())}));
            sql.executaUpdate();
            sql.close();
        }
    }

    public USelect buscaDadosAlteracaoPreco(
            Filial f, 
            String text, 
            Long idCategoria, 
            Long idGrupo, 
            Long idSubGrupo, 
            Long idMarca, 
            Long idFornecedor, 
            boolean insumos, 
            BigDecimal pInicial, 
            BigDecimal pFinal
    ) {
        return getDao().buscaDadosAlteracaoPreco(f, text, idCategoria, idGrupo, idSubGrupo, idMarca, idFornecedor, insumos, pInicial, pFinal);
    }

    public boolean ajustarPrecos(Sessao s, Long idPauta, List<ProgramacaoAlteracaoPrecoItem> itens) throws UnicoMensagemUsuarioException {
        return ajustarPrecos(s, idPauta, itens, s.getFilial());
    }

    private boolean validaPrecoReajuste(ProgramacaoAlteracaoPrecoItem item) {
        if (item == null) {
            return Boolean.FALSE;
        }
        BigDecimal preco = item.getNovoPrecoProduto();
        return (preco != null && preco.compareTo(BigDecimal.ZERO) > 0);
    }

    private void atualizaPautaPrecoReajuste(Sessao s, Long idPauta, Long idProduto, Long idFilial, BigDecimal preco, boolean replicaMultiloja, List<Filial> filiais) throws UnicoMensagemUsuarioException {
        if (!Util.longNullOuZero(idPauta)) {
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                ProdutoPautaPrecoRN.getInstance().alterarPrecoPauta(s, idProduto, idFilial, idPauta, preco, null, null);
                if (replicaMultiloja) {
                    for (Filial f : filiais) {
                        if (!f.getId().equals(idFilial)) {
                            ProdutoPautaPrecoRN.getInstance().alterarPrecoPauta(s, idProduto, f.getId(), idPauta, preco, null, null);
                        }
                    }
                }
            } else {
                Sql sql = new Sql(new UUpdate(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), getDao().getClazz(), idProduto,
                        new ColunaUPD[]{new ColunaUPD("" + idPauta, preco)}));
                sql.executaUpdate(false);
                sql.close();
            }
        }
    }

    private void atualizaPrecoReajuste(Sessao s, Filial f, Produto idProduto, ModoCalculoPreco modo, BigDecimal novoPreco, boolean replicaMultiloja, List<Filial> filiais) throws UnicoMensagemUsuarioException {
        FormacaoPreco formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(s.getFilial(), f, idProduto, modo);
        formacaoPreco.setPrecoVendaAjustado(novoPreco);
        formacaoPreco.setPrecoAlterado(true);

        if (ModoCalculoPreco.MARKUP.equals(formacaoPreco.getModoCalculoPreco()) && !Util.bigDecimalNullOrZero(formacaoPreco.getPercentualMarkupAjustado())) {
            formacaoPreco.setPercentualMarkupCalculado(formacaoPreco.getPercentualMarkupAjustado());
        }

        // preenche valores de preco, markup/margem, valor dos custos, antes de aplicar o preco
        FormacaoPrecoRN.getInstance().calcularPreco(formacaoPreco);

        // recalcula o lucro markup/margem de acordo com o novo preco/markup ajustado
        FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPreco, formacaoPreco.getPrecoVendaAjustado());

        //Atualiza dados do Produto
        if (formacaoPreco.getModoCalculoPreco() == ModoCalculoPreco.MARGEM_CONTRIBUICAO) {
            idProduto.setPercentualLucroAjustado(formacaoPreco.getPercentualLucroAjustado());
        } else {
            idProduto.setPercentualMarkupAjustado(formacaoPreco.getPercentualMarkupAjustado());
        }
        idProduto.setPreco(novoPreco);

        aplicarAlteracaoPreco(s, formacaoPreco.getIdFilial(), formacaoPreco, null, false, false, replicaMultiloja, null, filiais);
    }

    public boolean ajustarPrecos(Sessao s, Long idPauta, List<ProgramacaoAlteracaoPrecoItem> itens, Filial f) throws UnicoMensagemUsuarioException {
        boolean possuiFalha = false;

        ModoCalculoPreco modoCalculoPreco = FormacaoPrecoRN.getInstance().getModoCalculoPreco(f);
        boolean replicaMultiloja = TipoReplicacaoPrecoCusto.isReplicaPreco(f);
        List<Filial> filiais = FilialRN.getInstance().buscarLista();

        List<Produto> produtos;
        if (UnicoSistema.isWebOrYoda()) {
            produtos = buscarListaPorIdsSqlUnico(
                    itens.stream().map(ProgramacaoAlteracaoPrecoItem::getIdProduto).collect(Collectors.toList())
            );
        } else {
            produtos = buscarListaPorIds(
                    itens.stream().map(ProgramacaoAlteracaoPrecoItem::getIdProduto).collect(Collectors.toList())
            );
        }

        for (Produto produto : produtos) {
            final Optional<ProgramacaoAlteracaoPrecoItem> option = itens.stream()
                    .filter(item -> item.getIdProduto().equals(produto.getId()))
                    .findFirst();
            final ProgramacaoAlteracaoPrecoItem produtoReajuste = option.orElse(null);

            // Item sem novo preco valido: registra a falha e segue para o proximo
            if (!validaPrecoReajuste(produtoReajuste)) {
                possuiFalha = true;
                continue;
            }
            if (!Util.longNullOuZero(idPauta)) {
                // Atualiza o preço do produto na pauta, se houver
                atualizaPautaPrecoReajuste(s, idPauta, produto.getId(), f.getId(), produtoReajuste.getNovoPrecoProduto(), replicaMultiloja, filiais);
            } else {
                atualizaPrecoReajuste(s, f, produto, modoCalculoPreco, produtoReajuste.getNovoPrecoProduto(), replicaMultiloja, filiais);
            }
        }
        return possuiFalha;
    }
}
