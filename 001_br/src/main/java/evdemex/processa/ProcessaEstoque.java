/*
 * Posts the stock effects of an operation's items and keeps the related product, packaging and
 * serial-number records in step. processaEstoque is the entry point. It rejects operations without
 * items, checks the stock-closing period when that feature is on, and resolves and validates the
 * user's stock location. It then runs production-kit processing and finally walks the items. For
 * each item that is not cancelled and has a known product, it updates the product and packaging
 * weights, posts stock movements, and records any serial-number exit, in that order.
 */
package evdemex.processa;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Itens;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.ResultadoPedidoNfseInfisc;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.ItemLoteSimplificado;
import br.telnerio.commons.domain.pojo.LocalEstoque;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoNumeroSerie;
import br.telnerio.commons.domain.pojo.enuns.StatusProdutoNumeroSerie;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.FechamentoEstoqueRN;
import br.telnerio.commons.modulo.estoque.regranegocio.LocalEstoqueRN;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.MovimentoNumeroSerieRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoNumeroSerieRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProcessaEstoque {

    /**
     * Production helper, created once per ProcessaEstoque and used for every call to
     * processaEstoque on this instance.
     */
    private ProcessaProducao processaProducao = new ProcessaProducao();

    public void processaEstoque(Operacao operacao, Sessao sessao) throws UnicoMensagemUsuarioException {
        // An operation with a null or empty item list stops here, before any closing check or
        // database write.
        if (Util.collectionNullOrEmpty(operacao.getItens()))
            throw new UnicoMensagemUsuarioException(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Itens.IiIIiiiiiiIiiI(""));

        Long idFilial = sessao.getIdFilial();
        // The operation's start time is the single moment used both for the closing-period check
        // and for every stock and serial movement below.
        LocalDateTime horaVerificacao = operacao.getHoraInicial();

        // Only the date part is checked, so any time on a closed day is rejected as a whole.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FECHAMENTO_ESTOQUE))
            FechamentoEstoqueRN.getInstance().validarFechamento(idFilial, horaVerificacao.toLocalDate());

        // Null unless the LOCAL_ESTOQUE feature is active. It is stored on the operation before
        // production processing, which receives the same operation.
        Long idLocalEstoque = getIdLocalEstoque(sessao);
        operacao.setIdLocalEstoque(idLocalEstoque);

        validarLocalDoEstoque(sessao, idFilial, idLocalEstoque);

        // Production kits are processed before the per-item movements, so an exception there
        // leaves no item movement posted by this method.
        List listaKitProducao = processaProducao.produtosProducao(operacao);
        if (!Util.collectionNullOrEmpty(listaKitProducao))
            processaProducao.processar(sessao, operacao, listaKitProducao);

        for (Item item : operacao.getItens()) {
            // Cancelled items are skipped entirely, including the product, packaging and serial
            // updates.
            if (item.isCancelado()) continue;
            // Items whose product code finds no product are skipped silently rather than failing
            // the operation.
            Produto produto = ProdutoRN.getInstance().buscarPorCodigoLazy(item.getProduto());
            if (produto == null) continue;

            // These updates run before the type and kit filters, so non-stock products and kit
            // parents still get their last-sale date and weight refreshed.
            atualizarProduto(item, operacao, produto);
            atualizarEmbalagem(item, operacao, produto);

            BigDecimal quantidade = item.getQuantidade();
            // A non-zero factor scales the quantity, e.g. 3 units with factor 12 posts 36. With
            // factor zero, the raw quantity is used.
            if (item.getFatorConversao().compareTo(BigDecimal.ZERO) != 0)
                quantidade = item.getQuantidade().multiply(item.getFatorConversao());

            if (produto.getTipo() != TipoRegistroProduto.PRODUTO) continue;

            // Parent kit lines post no movement of their own.
            if (item.getKit() == TipoKit.KIT_PAI) continue;

            // Without variations, the whole converted quantity is posted as one movement.
            if (Util.stringNullOrEmpty(item.getVariacoes())) {

                List<ItemLoteSimplificado> itemLoteSimplificadoList = null;
                // A lot list is built only when the item carries a lot id. Otherwise null is
                // passed and the movement has no lot breakdown.
                if (!Util.longNullOuZero(item.getIdLote())) {
                    ItemLoteSimplificado itemLoteSimplificado = new ItemLoteSimplificado();
                    itemLoteSimplificado.setQuantidade(item.getQuantidade());
                    itemLoteSimplificado.setIdLote(item.getIdLote());
                    itemLoteSimplificadoList = Arrays.asList(itemLoteSimplificado);
                }

                MovimentoEstoqueRN.getInstance().movimenta(
                        sessao,
                        true,
                        idFilial,
                        idLocalEstoque,
                        horaVerificacao,
                        produto.getId(),
                        0,
                        1,
                        quantidade,
                        item.getPrecoLiquido(),
                        operacao.getId(),
                        item.getId(),
                        "",
                        null,
                        itemLoteSimplificadoList,
                        item.getFatorConversao()
                );
            } else {

                String[] variacoes = item.getVariacoes().split("");

                // Each piece of the variation string produces its own movement.
                for (int i = 0; i < variacoes.length; i++) {
                    String[] dados = variacoes[i].split(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""));
                    // The second field is parsed as an integer quantity for this variation. It is
                    // not multiplied by the conversion factor.
                    BigDecimal qtdVariacoes = new BigDecimal(Util.string2int(dados[1]));

                    List<ItemLoteSimplificado> itemLoteSimplificadoList = null;
                    if (!Util.longNullOuZero(item.getIdLote())) {
                        ItemLoteSimplificado itemLoteSimplificado = new ItemLoteSimplificado();
                        itemLoteSimplificado.setQuantidade(qtdVariacoes);
                        itemLoteSimplificado.setIdLote(item.getIdLote());
                        itemLoteSimplificadoList = Arrays.asList(itemLoteSimplificado);
                    }

                    // The first field is passed in the argument where the plain path passes 0, and
                    // the lot entry carries the variation's quantity.
                    MovimentoEstoqueRN.getInstance().movimenta(
                            sessao,
                            true,
                            idFilial,
                            idLocalEstoque,
                            horaVerificacao,
                            produto.getId(),
                            Util.string2int(dados[0]),
                            1,
                            qtdVariacoes,
                            item.getPrecoLiquido(),
                            operacao.getId(),
                            item.getId(),
                            "",
                            null,
                            itemLoteSimplificadoList,
                            item.getFatorConversao()
                    );
                }
            }

            // Serial handling runs after the stock movements and only for items that carry a
            // serial number.
            if (!Util.stringNullOrEmpty(item.getNumeroSerie())) {
                ProdutoNumeroSerie produtoNumeroSerie = ProdutoNumeroSerieRN.getInstance().buscarPorIdProdutoNumeroSerie(produto.getId(), item.getNumeroSerie());
                // An unknown serial is first registered as EM_ESTOQUE, and its new id is set so
                // the movement below points at the stored record.
                if (produtoNumeroSerie == null) {
                    produtoNumeroSerie = new ProdutoNumeroSerie();
                    produtoNumeroSerie.setIdproduto(produto.getId());
                    produtoNumeroSerie.setNumeroserie(item.getNumeroSerie());
                    produtoNumeroSerie.setStatus(StatusProdutoNumeroSerie.EM_ESTOQUE);

                    Long idProdutoNumeroSerie = ProdutoNumeroSerieRN.getInstance().incluir(produtoNumeroSerie, sessao);
                    produtoNumeroSerie.setId(idProdutoNumeroSerie);
                }

                // Records a SAIDA movement for this single serial, linked to the item's id.
                MovimentoNumeroSerieRN.getInstance().movimentarListaNumeroSerie(
                        sessao,
                        item.getId(),
                        1,
                        horaVerificacao,
                        TipoMovimento.SAIDA,
                        Arrays.asList(produtoNumeroSerie)
                );
            }
        }
    }

    /**
     * Returns the user's working stock location when the LOCAL_ESTOQUE feature is active, or null
     * when it is inactive.
     */
    private Long getIdLocalEstoque(Sessao sessao) {
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
            return sessao.getUsuario().getIdLocalEstoqueTrabalho();
        }

        return null;
    }

    /**
     * Rejects a location belonging to another branch. A missing location, or one with no branch,
     * passes without error, as does any case when the feature is off.
     */
    private void validarLocalDoEstoque(Sessao sessao, Long idFilial, Long idLocalEstoque) throws UnicoMensagemUsuarioException {
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
            LocalEstoque localEstoque = LocalEstoqueRN.getInstance().buscarPorId(idLocalEstoque);
            if (localEstoque == null) return;
            if (Util.longNullOuZero(localEstoque.getIdFilial()))
                return;
            if (!localEstoque.getIdFilial().equals(idFilial)) {
                // The message includes the user's code and the session's branch code.
                throw new UnicoMensagemUsuarioException(
                        Itens.IiIIiiiiiiIiiI(""),
                        ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")
                                + sessao.getUsuario().getCodigo()
                                + Itens.IiIIiiiiiiIiiI("")
                                + sessao.getCodigoFilial()
                );
            }
        }
    }

    /**
     * Collects the columns that need changing and issues one update for the product, or none when
     * nothing qualifies.
     */
    private void atualizarProduto(Item item, Operacao operacao, Produto produto) {
        List<ColunaUPD> updateList = new ArrayList<>();
        // The last-sale date only moves forward: it is set when empty or older than the operation
        // date.
        if (produto.getDataUltimaVenda() == null || produto.getDataUltimaVenda().compareTo(operacao.getData()) < 0)
            updateList.add(new ColunaUPD(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), operacao.getData()));

        // The product weight is filled from the conference weight only when the product has no
        // weight yet. The product must also be non-weighable or sold in whole quantities, the
        // conference weight must be positive, and the item must have no packaging.
        if ((!produto.isPesavel() || item.getDecimaisQuantidade() == 0) && Util.bigDecimalNullOrZero(produto.getPeso()))
            if (item.getPesoConferencia().compareTo(BigDecimal.ZERO) > 0 && Util.longNullOuZero(item.getIdEmbalagem()))
                updateList.add(new ColunaUPD(Itens.IiIIiiiiiiIiiI(""), item.getPesoConferencia()));

        if (!updateList.isEmpty()) {
            UUpdate uUpdate = new UUpdate(
                    ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""),
                    Produto.class,
                    produto.getId(),
                    updateList.toArray(new ColunaUPD[0])
            );
            Sql sql = new Sql(uUpdate);
            sql.executaUpdate();
            sql.close();
        }
    }

    /**
     * Fills a packaging's weight from the item's conference weight, once and only while the
     * packaging has none.
     */
    private void atualizarEmbalagem(Item item, Operacao operacao, Produto produto) {
        // Each guard ends the method without writing: no packaging id, a weighable product, or no
        // conference weight.
        if (Util.longNullOuZero(item.getIdEmbalagem())) return;
        if (produto.isPesavel()) return;
        if (Util.bigDecimalNullOrZero(item.getPesoConferencia())) return;

        Embalagem embalagem = EmbalagemRN.getInstance().buscarPorId(item.getIdEmbalagem());
        if (embalagem == null) return;
        // An existing non-zero packaging weight is never overwritten.
        if (!Util.bigDecimalNullOrZero(embalagem.getPeso())) return;

        ColunaUPD colunaUPD = new ColunaUPD(Itens.IiIIiiiiiiIiiI(""), item.getPesoConferencia());
        UUpdate uUpdate = new UUpdate(
                ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""),
                Embalagem.class,
                embalagem.getId(),
                new ColunaUPD[]{colunaUPD}
        );
        // try-with-resources closes the Sql even when the update throws.
        try (Sql sql = new Sql(uUpdate)) {
            sql.executaUpdate();
        }
    }
}
