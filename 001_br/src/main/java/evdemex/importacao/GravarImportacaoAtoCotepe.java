/*
 * Writes the contents of an already parsed import, held in an ImportacaoAtoCotepeModel, to the
 * database through the business-rule singletons. gravar runs its phases as separate
 * UnicoTransacao.persistir calls. Units come before products because a product needs its unit's
 * ID, and products come before operations because items take the product's final code. The model's
 * maps are the shared state: phases write generated IDs and codes back into the objects held
 * there, and later phases read them. importarReducaoComRecomposicaoGT is a second entry point that
 * stores Z reductions with no stored match after rebuilding their grand totals from neighbouring
 * reductions. Both entry points report through the single progress listener taken from the model.
 */
package evdemex.importacao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.ListenerProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.pafecf.ReducaoZ;
import br.telnerio.commons.domain.pojo.pafecf.TotalizadorReducaoZ;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarRastreioPedidoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PagamentoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ReducaoZRN;
import br.telnerio.commons.modulo.pdv.regranegocio.TotalizadorReducaoZRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import evlarix.unimobile.pojo.ProdutoEanRP;

import evdemex.importacao.erroanalises.ErroAnalise;

/**
 * Classe que grava os dados importados do ato cotepe
 */
public class GravarImportacaoAtoCotepe {

    /**
     * Holds both the input maps and the output warnings; its maps and the objects in them are
     * changed in place as IDs are assigned.
     */
    private final ImportacaoAtoCotepeModel model;
    /**
     * Last maximum sent to the listener; progresso resets the bar only when a call passes a
     * different total.
     */
    private int totalProgresso;
    private final ListenerProgresso listenerProgresso;

    public GravarImportacaoAtoCotepe(ImportacaoAtoCotepeModel model) {
        // The listener is read once here, so a listener set on the model afterwards is not seen by
        // this instance; it may be null, which turns progresso into a no-op.
        this.model = model;
        listenerProgresso = model.getProgresso();
    }

    /**
     * Grava o resultado da importação do ato cotepe no banco de dados.
     */
    public void gravar() throws UnicoMensagemUsuarioException {

        //**************************************************************
        //IMPORTANTE: manter a sequência de gravação
        //1 - grava as unidades de medida importadas
        //2 - grava as embalagens importadas
        //3 - grava os produtos importados
        //4 - atualiza as operações divergentes
        //5 - grava as reduções Z importadas
        //6 - grava as operações importadas
        //**************************************************************

        //gravar unidades de medidas
        UnicoTransacao.persistir(() -> {

            // Only units whose ID is still null are inserted; the new ID is written onto the same
            // map entry so the product phase can link to it.
            if (!Util.mapNullOrEmpty(model.getMapUnidades())) {
                for (Unidademedida unidademedida : model.getMapUnidades().values()) {
                    if (unidademedida.getId() == null) {
                        UnidademedidaRN unidademedidaRN = UnidademedidaRN.getInstance();
                        Long idUnidade = unidademedidaRN.incluir(unidademedida, model.getSessao());
                        unidademedida.setId(idUnidade);
                    }
                }
            }

        });

        //gravar embalagens
        UnicoTransacao.persistir(() -> {

            // Same rule as for units: insert only entries without an ID and store the returned ID
            // on the object held in the map.
            if (!Util.mapNullOrEmpty(model.getMapEmbalagem())) {
                for (Embalagem embalagem : model.getMapEmbalagem().values()) {
                    if (embalagem.getId() == null) {
                        EmbalagemRN embalagemRN = EmbalagemRN.getInstance();
                        Long idEmbalagem = embalagemRN.incluir(embalagem, model.getSessao());
                        embalagem.setId(idEmbalagem);
                    }
                }
            }

        });

        //gravar produtos
        UnicoTransacao.persistir(() -> {

            if (!Util.mapNullOrEmpty(model.getMapProdutos())) {

                // Starts at 1 and is post-incremented inside the progress call, so the first new
                // product shows as 1 of totProdutos; products that already have an ID are skipped
                // without advancing the counter.
                int progresso = 1;
                int totProdutos = model.getMapProdutos().size();

                for (Produto produto : model.getMapProdutos().values()) {
                    if (produto.getId() == null) {

                        // The map is keyed by unit code; a unit absent from the import is read
                        // from the database by that code and cached in the map, so later products
                        // with the same code skip the query.
                        Unidademedida unidademedida = model.getMapUnidades().get(produto.getUnidadeMedida());
                        if (unidademedida == null) {
                            UnidademedidaRN unidademedidaRN = UnidademedidaRN.getInstance();
                            unidademedida = unidademedidaRN.buscarPorCodigo(produto.getUnidadeMedida());
                            model.getMapUnidades().put(unidademedida.getCodigo(), unidademedida);
                        }
                        produto.setIdUnidadeMedida(unidademedida.getId());

                        // A product with a null or empty code gets a unique code from
                        // ProdutoCommonRN before insertion; incluirOperacao later copies this code
                        // into the items.
                        if (Util.stringNullOrEmpty(produto.getCodigo())) {
                            ProdutoCommonRN produtoCommonRN = ProdutoCommonRN.getInstance();
                            produto.setCodigo(produtoCommonRN.getCodigoUnico(model.getSessao()));
                        }

                        // 5 >> 3 evaluates to 0, so the fixed text is inserted at the start and
                        // the product code is appended after it.
                        progresso(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
                                new StringBuilder()
                                .insert(5 >> 3, ProdutoEanRP.IiIIiiiiiiIiiI(""))
                                .append(produto.getCodigo())
                                .toString(),

                                progresso++, totProdutos);

                        ProdutoRN produtoRN = ProdutoRN.getInstance();
                        Long idProduto = produtoRN.incluir(produto, model.getSessao());
                        produto.setId(idProduto);
                    }
                }

            }

        });

        //atualizar operações divergentes
        UnicoTransacao.persistir(() -> {

            // Runs only when divergent records are to be updated and the analysis produced errors;
            // each ErroAnalise applies its own correction with the session.
            if (model.isAtualizarCupomDivergente() && !model.getErrosAnalise().isEmpty()) {

                int progresso = 1;
                int totOperacoes = model.getErrosAnalise().size();

                // This header call and the first loop call both report step 1, because the loop
                // post-increments from the same starting value.
                progresso(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), ProdutoEanRP.IiIIiiiiiiIiiI(""), progresso, totOperacoes);

                for (ErroAnalise erroAnalise : model.getErrosAnalise()) {
                    progresso(null, erroAnalise.getDescricao(), progresso++, totOperacoes);
                    erroAnalise.corrigir(model.getSessao());
                }

            }

        });

        //grava reduções z
        UnicoTransacao.persistir(() -> {

            if (Util.mapNullOrEmpty(model.getMapCrzReducoes())) {
                return;
            }

            // 1 in network mode and 3 otherwise; the same value is stamped on every imported
            // reduction in this phase.
            int modoReplicacao = model.isModoRede() ? 1 : 3;
            int progresso = 1;
            int totReducao = model.getMapCrzReducoes().size();

            progresso(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), ProdutoEanRP.IiIIiiiiiiIiiI(""), progresso, totReducao);

            for (ReducaoZ reducaoZ : model.getMapCrzReducoes().values()) {

                reducaoZ.setReplicacao(modoReplicacao);

                progresso(null,
                        new StringBuilder().append(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).append(reducaoZ.getCrz()).append(ProdutoEanRP.IiIIiiiiiiIiiI("")).append(reducaoZ.getData()).toString(),
                        progresso++, totReducao);

                ReducaoZRN reducaoZRN = ReducaoZRN.getInstance();
                // Uses the CRZ as both bounds of the range together with the serial number; the
                // resulting list drives both the decision and the deletions in gravarReducaoZ.
                List<ReducaoZ> listReducao = reducaoZRN.buscarListaReducaoZ(model.getSessao(), null, null, reducaoZ.getCrz(), reducaoZ.getCrz(), reducaoZ.getNumeroSerie());

                if (isGravarReducaoZ(reducaoZ, listReducao)) {
                    gravarReducaoZ(reducaoZ, listReducao);
                }

            }

        });

        //grava operações
        UnicoTransacao.persistir(() -> {

            if (Util.mapNullOrEmpty(model.getMapOperacoes())) {
                return;
            }

            int progresso = 1;
            int totOperacoes = model.getMapOperacoes().size();

            progresso(ProdutoEanRP.IiIIiiiiiiIiiI(""), AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), progresso, totOperacoes);

            for (Operacao operacao : model.getMapOperacoes().values()) {

                // Stays empty for an operation that had no stored counterpart.
                String acao = "";

                progresso(null,
                        new StringBuilder()
                        .append(ProdutoEanRP.IiIIiiiiiiIiiI(""))
                        .append(operacao.getData())
                        .append(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))
                        .append(operacao.getCoo())
                        .toString(),
                        progresso++, totOperacoes);

                OperacaoRN operacaoRN = OperacaoRN.getInstance();
                // An operation is identified by its serial number plus COO.
                Operacao operacaoQueExiste = operacaoRN.buscarPorNumeroSerieCoo(operacao.getEcfSerie(), operacao.getCoo());

                // Stored operations that were themselves imported are replaced; a stored operation
                // that was not imported is left untouched, and the imported copy is dropped
                // without a warning.
                if (operacaoQueExiste == null || operacaoQueExiste.isRegistroImportado()) {

                    if (operacaoQueExiste != null) {
                        // The old imported copy is deleted before the insert, so the serial/COO
                        // pair is not stored twice.
                        OperacaoRN.getInstance().excluir(operacaoQueExiste, model.getSessao());
                        acao = ProdutoEanRP.IiIIiiiiiiIiiI("");
                    }

                    incluirOperacao(operacao);

                    // The insert offsets 3 >> 2 and 3 & 4 both evaluate to 0, so each label starts
                    // with its fixed text followed by the COO or PDV number.
                    model.addAdvertencia(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
                            Util.formataDataHora(operacao.getData(), ""),
                            new StringBuilder().insert(3 >> 2, ProdutoEanRP.IiIIiiiiiiIiiI("")).append(operacao.getCoo()).toString(),
                            new StringBuilder().insert(3 & 4, AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).append(operacao.getPdv()).toString(),
                            acao,
                            ProdutoEanRP.IiIIiiiiiiIiiI("")
                    );

                }

            }

        });

    }

    /**
     * Decides whether an imported reduction may replace the stored ones. It returns true when
     * every stored row was imported, or, with divergent updating on, when every stored row was not
     * imported and differs in net sales.
     */
    private boolean isGravarReducaoZ(ReducaoZ importada, List<ReducaoZ> dadosNaBase) {
        int registroImportado = 0;
        // 5 >> 3 is 0; this counts stored non-imported reductions whose net sales differ from the
        // imported one.
        int registroBasePdv = 5 >> 3;
        for (ReducaoZ reducaoZ : dadosNaBase) {
            if (reducaoZ.isRegistroImportado()) {
                registroImportado++;
            } else {
                if (importada.getVendaLiquido().compareTo(reducaoZ.getVendaLiquido()) != 0) {
                    registroBasePdv++;
                }
            }
        }
        // An empty list makes both counts 0, so a reduction absent from the base is always
        // written. Example: two stored rows, one imported and one non-imported with different net
        // sales, give 1 and 1 against size 2, so nothing is written.
        return registroImportado == dadosNaBase.size() || (model.isAtualizarCupomDivergente() && registroBasePdv == dadosNaBase.size());
    }

    /**
     * Deletes every listed reduction, inserts the new one, then gives each totalizer the new ID
     * before inserting it, so totalizers always point at the new row. An empty list, as in the
     * recomposition path, makes it a plain insert. It ends by adding a warning with the date and
     * serial number.
     */
    private void gravarReducaoZ(ReducaoZ reducaoZ, List<ReducaoZ> reducoesZ) throws UnicoMensagemUsuarioException {
        for (ReducaoZ reducaoZAnterior : reducoesZ) {
            ReducaoZRN reducaoZRN = ReducaoZRN.getInstance();
            reducaoZRN.excluir(reducaoZAnterior, model.getSessao());
        }
        ReducaoZRN reducaoZRN = ReducaoZRN.getInstance();
        Long idReducao = reducaoZRN.incluir(reducaoZ, model.getSessao());
        for (TotalizadorReducaoZ totalizadorReducaoZ : reducaoZ.getTotalizadores()) {
            totalizadorReducaoZ.setIdReducaoz(idReducao);
            TotalizadorReducaoZRN totalizadorReducaoZRN = TotalizadorReducaoZRN.getInstance();
            totalizadorReducaoZRN.incluir(totalizadorReducaoZ, model.getSessao());
        }
        model.addAdvertencia(
                AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
                Util.formataDataHora(reducaoZ.getData(), ""),
                ProdutoEanRP.IiIIiiiiiiIiiI(""),
                reducaoZ.getNumeroSerie(),
                AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")
        );
    }

    /**
     * Importa reduções z mesmo sem possuir cupons para gerar o grande total, e para isso
     * é gerado um grande total com recomposição
     *
     * @return descrições das reduções z gravadas com recomposição
     * @throws br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException
     */
    public List<String> importarReducaoComRecomposicaoGT() throws UnicoMensagemUsuarioException {
        // Filled inside the lambda and returned after persistir completes; it lists only the
        // reductions that had no stored match.
        List<String> listRetorno = new ArrayList<String>();
        UnicoTransacao.persistir(() -> {

            // 5 >> 2 is 1. Unlike gravar, the counter advances at the end of each iteration, so
            // both progress calls within one iteration show the same step.
            int progresso = 5 >> 2;
            int totReducoes = model.getMapCrzReducoes().size();

            progresso(ProdutoEanRP.IiIIiiiiiiIiiI(""), AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), progresso, totReducoes);

            for (ReducaoZ reducaoZ : model.getMapCrzReducoes().values()) {

                // When formatting yields null or empty text, the labels fall back to the raw date
                // value.
                String dataString = Util.formataDataHora(reducaoZ.getData(), "");

                progresso(null,
                        new StringBuilder()
                        .append(ProdutoEanRP.IiIIiiiiiiIiiI(""))
                        .append(reducaoZ.getCrz())
                        .append(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))
                        .append(Util.stringNullOrEmpty(dataString) ? reducaoZ.getData() : dataString)
                        .toString(), progresso, totReducoes);

                //verificar se redução z já foi importada
                ReducaoZRN reducaoZRN = ReducaoZRN.getInstance();
                // Matches on date, serial number and CRZ; a reduction that already exists is
                // skipped entirely, so repeating the import does not duplicate it.
                ReducaoZ reducaoZExistente = reducaoZRN.buscarReducaoZ(reducaoZ.getData(), reducaoZ.getNumeroSerie(), reducaoZ.getCrz());

                if (reducaoZExistente == null) {

                    //listar reduções z gravadas com recomposição
                    listRetorno.add(
                            new StringBuilder()
                            .insert(3 ^ 3, ProdutoEanRP.IiIIiiiiiiIiiI(""))
                            .append(reducaoZ.getData())
                            .append(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))
                            .toString()
                    );

                    progresso(null,
                            new StringBuilder()
                            .insert(3 & 4, ProdutoEanRP.IiIIiiiiiiIiiI(""))
                            .append(reducaoZ.getCrz())
                            .append(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))
                            .append(Util.stringNullOrEmpty(dataString) ? reducaoZ.getData() : dataString)
                            .toString(), progresso, totReducoes);

                    // Replication is fixed at 3 here regardless of network mode. The totals must
                    // be rebuilt before gravarReducaoZ inserts the row.
                    reducaoZ.setReplicacao(3);
                    recomporGrandeTotal(reducaoZ);
                    gravarReducaoZ(reducaoZ, Collections.emptyList());

                }

                progresso++;

            }

        });
        return listRetorno;
    }

    private void recomporGrandeTotal(ReducaoZ reducaoZ) {

        // Integer.MAX_VALUE marks that no imported operation shares the reduction's date;
        // otherwise it ends as the lowest COO on that date.
        int incialPrimeiraOperacao = Integer.MAX_VALUE;

        for (Operacao operacao : model.getMapOperacoes().values()) {
            if (operacao.getData().compareTo(reducaoZ.getData()) == 0) {//filtrar as operações da data da redução Z
                if (operacao.getCoo() < incialPrimeiraOperacao) {//pegar menor coo
                    incialPrimeiraOperacao = operacao.getCoo();
                }
            }
        }

        // 5 >> 2 is 1, so this looks up the imported reduction with the previous CRZ, falling back
        // to the stored one before this CRZ for the same serial number.
        ReducaoZ reducaoZAnterior = model.getMapCrzReducoes().get(reducaoZ.getCrz() - (5 >> 2));
        if (reducaoZAnterior == null) {
            reducaoZAnterior = ReducaoZRN.getInstance().buscarReducaoZAnterior(reducaoZ.getNumeroSerie(), reducaoZ.getCrz());
        }

        ReducaoZ reducaoZPosterior = ReducaoZRN.getInstance().buscarReducaoZPosterior(reducaoZ.getNumeroSerie(), reducaoZ.getCrz());
        BigDecimal gtInicial = null;
        BigDecimal gtFinal = null;

        int coo;

        if (reducaoZPosterior == null && reducaoZAnterior == null) {
            // With no neighbour on either side, both the start and end grand totals become the
            // reduction's own gross sales.
            gtInicial = reducaoZ.getVendaBruta();
            gtFinal = reducaoZ.getVendaBruta();
            coo = incialPrimeiraOperacao;

        } else if (reducaoZPosterior != null && !reducaoZPosterior.isRegistroImportado()) {
            // A stored, non-imported following reduction anchors the totals backwards. Example: a
            // following initial GT of 5000 and gross sales of 300 give a start of 4700 and an end
            // of 5000.
            gtInicial = reducaoZPosterior.getGtInicial();
            gtFinal = gtInicial.subtract(reducaoZ.getVendaBruta());
            coo = incialPrimeiraOperacao;

        } else {

            // Otherwise the totals run forwards from a base. With a previous reduction, the base
            // is its end GT and its final COO. Without one, the base is this reduction's gross
            // sales, with either the lowest COO on its date or its current initial COO minus one.
            if (reducaoZAnterior == null) {

                //sem operações na data, usa o COO anterior ao inicial da redução Z
                coo = (incialPrimeiraOperacao == Integer.MAX_VALUE)
                        ? reducaoZ.getCooInicial() - 1
                        : incialPrimeiraOperacao;

                gtFinal = reducaoZ.getVendaBruta();

            } else {

                coo = reducaoZAnterior.getCooFinal();
                gtFinal = reducaoZAnterior.getGtFinal();

            }

            // Example: a base of 1000 and gross sales of 250 give a stored start GT of 1000 and an
            // end GT of 1250.
            gtInicial = gtFinal.add(reducaoZ.getVendaBruta());

        }

        // The local names are crossed relative to the setters: gtFinal is stored as the start
        // total and gtInicial as the end total.
        reducaoZ.setCooInicial(coo);
        reducaoZ.setGtInicial(gtFinal);
        reducaoZ.setGtFinal(gtInicial);

    }

    private void incluirOperacao(Operacao operacao) {

        Sessao sessao = model.getSessao();

        OperacaoRN operacaoRN = OperacaoRN.getInstance();
        Long idOperacao = operacaoRN.incluir(sessao, operacao);

        for (Item item : operacao.getItens()) {

            // Items refer to products by the product map's key. When found, the item is rewritten
            // to the product's final code, which may have been generated in the product phase. An
            // unknown product only adds a warning, and the item is still inserted with its
            // original reference.
            Produto produto = model.getMapProdutos().get(item.getProduto());
            if (produto != null) {
                item.setProduto(produto.getCodigo());
            } else {
                model.addAdvertencia(
                        new StringBuilder()
                        .append(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))
                        .append(item.getProduto())
                        .append("")
                        .append(item.getNomeProduto())
                        .append(ProdutoEanRP.IiIIiiiiiiIiiI(""))
                        .append(operacao.getCoo())
                        .append(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))
                        .toString()
                );
            }

            // Items and payments are inserted after the operation so they can carry its generated
            // ID.
            item.setIdOperacao(idOperacao);
            ItemRN.getInstance().incluir(sessao, item);
        }

        for (Pagamento pagamento : operacao.getPagamentos()) {
            pagamento.setIdOperacao(idOperacao);
            PagamentoRN.getInstance().incluir(sessao, pagamento);
        }

    }

    private void progresso(String titulo, String acao, int progresso, int totalProgresso) {
        if (listenerProgresso == null) {
            return;
        }

        // A zero total switches the bar to indeterminate (-(-1) != 0 is true) and skips the label,
        // leaving the cached total unchanged.
        if (totalProgresso == 0) {
            listenerProgresso.setProgressoIndeterminado(-(-1) != 0);
            return;
        }

        // Only a new total makes the bar determinate ((2 & 5) != 0 is false) and sets its maximum;
        // consecutive phases with equal totals keep the existing setup.
        if (this.totalProgresso != totalProgresso) {
            this.totalProgresso = totalProgresso;
            listenerProgresso.setProgressoIndeterminado((2 & 5) != 0);
            listenerProgresso.setProgressoMaximo(totalProgresso);
        }

        // Loop calls pass a null title, so the title set by the phase's first call stays visible.
        if (!Util.stringNullOrEmpty(titulo)) {
            listenerProgresso.atualizaTitulo(titulo);
        }

        // The label is the action text at offset 0, then fixed separators around the current step
        // and the total; step 3 of 10 carries 3 and 10.
        listenerProgresso.atualizaLabelAcao(
                new StringBuilder()
                .insert(5 >> 3, acao)
                .append(ProdutoEanRP.IiIIiiiiiiIiiI(""))
                .append(progresso)
                .append("")
                .append(totalProgresso)
                .append(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))
                .toString()
        );

        listenerProgresso.setProgresso(progresso);
    }

    /**
     * Builds the result from the last index down to the first, XOR-ing the last character with 31,
     * the one before with 16, and so on alternately. For length 3, index 2 uses 31, index 1 uses
     * 16 and index 0 uses 31. Empty input yields an empty string, and a non-String argument fails
     * the cast.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        String codificado = (String) texto;
        int tamanho = codificado.length();
        char[] caracteres = new char[tamanho];
        int indice = tamanho - 1;
        // percorre do fim para o início alternando duas chaves de XOR
        while (indice >= 0) {
            caracteres[indice] = (char) (codificado.charAt(indice) ^ 31);
            indice--;
            if (indice < 0) {
                break;
            }
            caracteres[indice] = (char) (codificado.charAt(indice) ^ 16);
            indice--;
        }
        return new String(caracteres);
    }

    /**
     * Returns its argument cast to String, unchanged; a non-String argument throws
     * ClassCastException.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }

    /**
     * Same plain cast as decodificar.
     */
    public static String obterNome(Object texto) {
        return (String) texto;
    }
}
