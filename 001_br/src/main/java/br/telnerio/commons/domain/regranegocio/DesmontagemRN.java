/*
 * Holds the business rules for Desmontagem records: validating them, saving them with their items,
 * lots and origins, moving the master product out of stock, and recording or reversing cost.
 * Desmontagens can also be built in memory, either one per selected NotaFiscalItem or, from sales
 * rows, one per filial, sale date and master product found through FichaTecnicaDesagregacao data,
 * before gravarDesmontagensGeradas saves them. Several public methods move items or origins
 * between Desmontagens in a caller-held list of generated records, and after each move the item
 * quantities, loss items and totals are recomputed. Each builder sets a StatusGeracaoDesmontagem
 * from stock balance, lots and price, and message builders turn the results into user text.
 * Whether Funcionalidade.GESTAO_CUSTO_PRECO is active decides which cost source applies
 * throughout.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.DesmontagemDAO;
import br.telnerio.commons.domain.pojo.AbstractItemLote;
import br.telnerio.commons.domain.pojo.CustoProduto;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.NotaFiscalItemLote;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.RastreabilidadeDocumento;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.desmontagem.Desmontagem;
import br.telnerio.commons.domain.pojo.desmontagem.DesmontagemItem;
import br.telnerio.commons.domain.pojo.desmontagem.DesmontagemLote;
import br.telnerio.commons.domain.pojo.desmontagem.DesmontagemNotaFiscal;
import br.telnerio.commons.domain.pojo.desmontagem.DesmontagemOrigem;
import br.telnerio.commons.domain.pojo.desmontagem.ItemVendaNaoDesmontado;
import br.telnerio.commons.domain.pojo.desmontagem.StatusDesmontagem;
import br.telnerio.commons.domain.pojo.desmontagem.StatusGeracaoDesmontagem;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.OrigemCusto;
import br.telnerio.commons.domain.pojo.enuns.TipoCustoDesmontagemGestao;
import br.telnerio.commons.domain.pojo.enuns.TipoFichaTecnicaDesagregacao;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoReclassificacao;
import br.telnerio.commons.domain.pojo.enuns.TipoRastreabilidadeDocumento;
import br.telnerio.commons.domain.pojo.enuns.TipoValidacaoSaldo;
import br.telnerio.commons.domain.pojo.enuns.estoque.TipoConfiguracaoEstoqueNegativo;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalOrigem;
import br.telnerio.commons.domain.pojo.notafiscal.UltimaCompra;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaDesagregacao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoVariacaoMercadoLivre;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ConciliacaoApuracaoCbs;
import br.telnerio.commons.modulo.notafiscal.enuns.StatusDesmontagemNotaFiscalItem;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalOrigemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import br.telnerio.commons.modulo.producao.regranegocio.FichaTecnicaDesagregacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.CustoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.LoteRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Rule class bound to DesmontagemDAO through AbstractRegraNegocio, whose incluir, alterar,
 * excluir, buscarPorId and getCodigoUnico it calls on itself. It declares no fields, so all state
 * lives in the Desmontagem objects passed in and in the other rule classes it reaches through
 * their getInstance methods.
 */
public class DesmontagemRN extends AbstractRegraNegocio<Desmontagem, DesmontagemDAO> {

    /**
     * Returns the instance held by PoolRegraNegocio instead of creating one, the same way this
     * class reaches every other rule class it uses.
     */
    public static DesmontagemRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(DesmontagemRN.class);
    }

    /**
     * Default constructor; hands a new DesmontagemDAO to the superclass.
     */
    public DesmontagemRN() {
        super(new DesmontagemDAO());
    }

    /**
     * Lets the caller supply the DesmontagemDAO instead of the default new instance.
     */
    public DesmontagemRN(DesmontagemDAO objetoDAO) {
        super(objetoDAO);
    }

    /**
     * Builds the list grid: a fixed sequence of ColunaSQL definitions, plus one more column only
     * when there is more than one filial, then three default references and two default orders,
     * all attached to a single GridControler bound to this rule class and the session.
     */
    @Override
    public GridControler<DesmontagemRN> getGrid(Sessao sessao) {
        // Zero means no filial column; the value is set to 1 below, and the later check tests for
        // that same 1.
        int colunaFilial = 0;

        // 4 >> 2 evaluates to 1 and 3 >> 1 also evaluates to 1, so the test is a filial count
        // above 1 and the assignment stores 1; a single filial leaves colunaFilial at 0.
        if (FilialCommonRN.getInstance().getFiliais().size() > (4 >> 2)) {
            colunaFilial = 3 >> 1;
        }

        // Columns are appended in the order they are passed to GridControler; the first three
        // carry width 0 and false, the rest a positive width and true.
        List<ColunaSQL> colunas = new ArrayList<>();
        colunas.add(new ColunaSQL("", ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""),
                ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
                ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 0, false, new String[0]));

        // exibida apenas quando existe mais de uma filial
        if (colunaFilial == 3 >> 1) {
            colunas.add(new ColunaSQL("", ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), "", 30, true,
                    new String[] { ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("") }));
        }

        colunas.add(new ColunaSQL("", ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL("", ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL("", ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), "", 80, true,
                new String[] { ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("") }));
        colunas.add(new ColunaSQL(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""),
                ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), 200, true,
                new String[] { ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("") }));
        colunas.add(new ColunaSQL("", ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), 100, true));
        colunas.add(new ColunaSQL(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
                150, true));
        colunas.add(new ColunaSQL(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
                100, true));

        // retorno and gridControler name the same GridControler, so references and orders added
        // through either name end up on the one object returned.
        GridControler<DesmontagemRN> retorno = new GridControler<>(sessao, this, colunas);
        GridControler<DesmontagemRN> gridControler = retorno;

        retorno.addReferenciaDefault(new Referencia(""));
        gridControler.addReferenciaDefault(new Referencia(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")));
        gridControler.addReferenciaDefault(new Referencia(""));

        gridControler.addOrdemDefault(new Ordem("", true));
        gridControler.addOrdemDefault(new Ordem("", true));
        return gridControler;
    }

    /**
     * Runs the superclass checks first, then, only for tipoOperacao 0 (the value gravar treats as
     * inclusion), requires a non-empty item list and a non-zero quantity and unit price on each
     * item. The first failing rule throws UnicoMensagemUsuarioException, so later items are not
     * checked. Alteration and exclusion get only the superclass validation.
     */
    @Override
    public void validarObjeto(int tipoOperacao, Desmontagem desmontagem, Sessao sessao)
            throws UnicoMensagemUsuarioException {
        super.validarObjeto(tipoOperacao, desmontagem, sessao);
        if (tipoOperacao == 0) {
            // A null and an empty item list both take this path; the master product is loaded only
            // to put its code and name into the message.
            if (Util.listNullOrEmpty(desmontagem.getItens())) {
                Produto produto = ProdutoRN.getInstance()
                        .buscarPorId(desmontagem.getIdProduto());
                throw new UnicoMensagemUsuarioException(
                        ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
                        ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")
                                + produto.getCodigo()
                                + ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")
                                + produto.getNome()
                                + ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
            }
            Iterator iteratorItens = desmontagem.getItens().iterator();

            DesmontagemItem item;
            while (iteratorItens.hasNext()) {
                // desmontagemItem and item name the same object; one is tested and the other
                // supplies product code and name for the message.
                DesmontagemItem desmontagemItem = item = (DesmontagemItem) iteratorItens.next();

                // A null or zero quantity rejects the whole save, naming the item's product code
                // and name.
                if (Util.bigDecimalNullOrZero(desmontagemItem.getQuantidade())) {
                    throw new UnicoMensagemUsuarioException(
                            ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
                            ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")
                                    + item.getCodigoProduto()
                                    + ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")
                                    + item.getNomeProduto()
                                    + ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
                }

                // The same rule for the unit price is checked after quantity, so an item missing
                // both reports the quantity message.
                if (Util.bigDecimalNullOrZero(desmontagemItem.getPrecoUnitario())) {
                    throw new UnicoMensagemUsuarioException(
                            ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
                            ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")
                                    + item.getCodigoProduto()
                                    + ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")
                                    + item.getNomeProduto()
                                    + ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
                }
            }
        }
    }

    /**
     * Persists a Desmontagem and its dependants according to tipoOperacao: 0 inserts, 1 rewrites,
     * 2 deletes, and any other value does nothing. It returns the record id, which for an insert
     * is the one incluir produces and otherwise the id already on the object. Header and children
     * are written in separate calls, so their order matters for the keys they share.
     */
    @Override
    public Long gravar(int tipoOperacao, Desmontagem desmontagem, Sessao sessao)
            throws UnicoMensagemUsuarioException {
        Long retorno = desmontagem.getId();
        if (tipoOperacao == 0) {
            // inclusão
            if (Util.longNullOuZero(desmontagem.getIdFilial())) {
                // An insert without a filial (null or zero) takes the session's filial, which the
                // stock movement and cost below then use.
                desmontagem.setIdFilial(sessao.getIdFilial());
            }

            // The code passed in is replaced by what getCodigoUnico returns for it, and the status
            // is forced to ABERTO whatever the caller set.
            desmontagem.setCodigo(this.getCodigoUnico(sessao, desmontagem.getCodigo()));
            desmontagem.setStatus(StatusDesmontagem.ABERTO);
            // The header is written first so its id exists before the children: items and origins
            // receive the Desmontagem itself, while lots receive the id returned here.
            retorno = this.incluir(desmontagem, sessao);
            DesmontagemItemRN.getInstance().gravarItens(sessao, desmontagem, desmontagem.getItens());
            DesmontagemLoteRN.getInstance().gravarLotes(sessao, desmontagem.getLotes(), retorno);
            DesmontagemOrigemRN.getInstance().gravarOrigens(sessao, desmontagem, desmontagem.getListaOrigens());
            // Stock leaves the master product only after header and children are stored; the
            // movement carries the header's lots and id.
            this.movimentaEstoqueSaidaParaDesmontagem(sessao, desmontagem);
            // Cost is written only when GESTAO_CUSTO_PRECO is active and the boolean read by
            // isCalcularCusto is true; either one off skips it without error.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)
                    && this.isCalcularCusto(sessao)) {
                CustoProdutoRN.getInstance().gravarCustoDesmontagem(sessao, retorno, tipoOperacao,
                        desmontagem.getIdFilial(), desmontagem.getData(), desmontagem.getItens());
            }
        } else if (tipoOperacao == 1) {
            // alteração
            DesmontagemItemRN.getInstance().excluirItensPorDesmontagem(sessao, retorno);
            DesmontagemLoteRN.getInstance().excluirPorDesmontagem(sessao, retorno);
            DesmontagemOrigemRN.getInstance().excluirItensPorDesmontagem(sessao, retorno);
            // The header is updated only after its items, lots and origins were deleted by header
            // id; the in-memory lists are then inserted again, so alteration replaces children
            // wholesale and anything dropped from those lists disappears from storage.
            this.alterar(desmontagem, sessao);
            DesmontagemItemRN.getInstance().gravarItens(sessao, desmontagem, desmontagem.getItens());
            DesmontagemLoteRN.getInstance().gravarLotes(sessao, desmontagem.getLotes(), retorno);
            DesmontagemOrigemRN.getInstance().gravarOrigens(sessao, desmontagem, desmontagem.getListaOrigens());
            // The stock exit is issued again with the current quantity and value, and cost is
            // rewritten under the same conditions as on insert, passing tipoOperacao 1 to
            // CustoProdutoRN.
            this.movimentaEstoqueSaidaParaDesmontagem(sessao, desmontagem);
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)
                    && this.isCalcularCusto(sessao)) {
                CustoProdutoRN.getInstance().gravarCustoDesmontagem(sessao, retorno, tipoOperacao,
                        desmontagem.getIdFilial(), desmontagem.getData(), desmontagem.getItens());
            }
        } else if (tipoOperacao == 2) {
            // exclusão
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
                // Cost is undone before anything is deleted: with GESTAO_CUSTO_PRECO the cost
                // records tied to this id are removed, otherwise estornaCustoDesmontagem reapplies
                // earlier costs using the items still held in memory.
                CustoProdutoRN.getInstance().excluirPorDesmontagem(sessao, retorno);
            } else {
                this.estornaCustoDesmontagem(sessao, desmontagem);
            }
            // Children are deleted before the header that owns them.
            DesmontagemItemRN.getInstance().excluirItensPorDesmontagem(sessao, retorno);
            DesmontagemLoteRN.getInstance().excluirPorDesmontagem(sessao, retorno);
            DesmontagemOrigemRN.getInstance().excluirItensPorDesmontagem(sessao, retorno);
            this.excluir(desmontagem, sessao);
        }

        return retorno;
    }

    /**
     * For each item, asks MovimentoEstoqueRN which cost applies to its product at this
     * Desmontagem's date given its code, and when that cost is non-zero hands it to
     * FormacaoPrecoRN with an origin type and a descriptive complement. Items whose applicable
     * cost is missing or zero are left untouched.
     */
    public void estornaCustoDesmontagem(Sessao sessao, Desmontagem desmontagem) throws UnicoMensagemUsuarioException {
        Iterator iteratorItens = desmontagem.getItens().iterator();

        while (iteratorItens.hasNext()) {
            DesmontagemItem item = (DesmontagemItem) iteratorItens.next();
            HashMap custoAplicavel = MovimentoEstoqueRN.getInstance()
                    .buscarCustoAplicavelParaDesmontagem(item.getIdProduto(), desmontagem.getData(),
                            desmontagem.getCodigo());
            // The returned map may lack any key: cost falls back to zero (the item is skipped),
            // the three identifiers to empty strings, idOrigem to null and the date to the current
            // date from DataHoraFactory.
            BigDecimal custo = (BigDecimal) custoAplicavel.getOrDefault(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
                    BigDecimal.ZERO);
            if (!Util.bigDecimalNullOrZero(custo)) {
                String codigoDesmontagem = custoAplicavel
                        .getOrDefault(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), "").toString();
                String registroProducao = custoAplicavel
                        .getOrDefault(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), "").toString();
                String notaFiscal = custoAplicavel
                        .getOrDefault(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), "").toString();
                Long idOrigem = (Long) custoAplicavel.getOrDefault(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
                        null);
                LocalDate data = (LocalDate) custoAplicavel.getOrDefault(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""),
                        DataHoraFactory.getData());
                OrigemCusto origemCusto;
                String complemento;
                // Origin precedence is production record, then nota fiscal, then another
                // Desmontagem's code, and only when all three are empty the current user; a map
                // holding both a nota and a Desmontagem code is attributed to NOTA_FISCAL. Each
                // complement is a fixed prefix followed by the chosen identifier.
                if (!Util.stringNullOrEmpty(registroProducao)) {
                    origemCusto = OrigemCusto.REGISTRO_PRODUCAO;
                    complemento = (new StringBuilder())
                            .insert(0, ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""))
                            .append(registroProducao).toString();
                } else if (!Util.stringNullOrEmpty(notaFiscal)) {
                    origemCusto = OrigemCusto.NOTA_FISCAL;
                    complemento = (new StringBuilder())
                            .insert(0, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""))
                            .append(notaFiscal).toString();
                } else if (!Util.stringNullOrEmpty(codigoDesmontagem)) {
                    origemCusto = OrigemCusto.DESMONTAGEM;
                    complemento = (new StringBuilder())
                            .insert(0, ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""))
                            .append(codigoDesmontagem).toString();
                } else {
                    origemCusto = OrigemCusto.USUARIO;
                    complemento = (new StringBuilder())
                            .insert(0, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""))
                            .append(sessao.getUsuario().getCodigo()).toString();
                }

                // The product is loaded by id once per item, and the production-record string is
                // passed along even when another origin was chosen.
                FormacaoPrecoRN.getInstance().aplicaFormacaoPrecoProducao(sessao,
                        ProdutoRN.getInstance().buscarPorId(item.getIdProduto()), custo, registroProducao, origemCusto,
                        complemento, idOrigem, data, codigoDesmontagem);
            }
        }
    }

    /**
     * Reads boolean property 1001 for the session's filial; gravar combines it with
     * GESTAO_CUSTO_PRECO to decide whether cost is recorded.
     */
    private boolean isCalcularCusto(Sessao sessao) {
        return PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 1001);
    }

    /**
     * Derives a NotaFiscalItem's desmontagem status from the quantity the DAO reports as already
     * desmontada for that item and nota. For an item of 10: null or 0 gives NAO_DESMONTADO, 4
     * gives DESMONTADO_PARCIALMENTE, and 10 or more gives DESMONTADO.
     */
    public void atualizaStatusDesmontagemNotaFiscalItem(Sessao sessao, NotaFiscalItem notaFiscalItem,
            String idNota) throws UnicoMensagemUsuarioException {
        BigDecimal quantidadeDesmontada = this.getDao()
                .buscarQuantidadeDesmontadaPorNotaFiscalItem(notaFiscalItem.getId(), idNota);
        if (Util.bigDecimalNullOrZero(quantidadeDesmontada)) {
            notaFiscalItem.setStatusDesmontagem(StatusDesmontagemNotaFiscalItem.NAO_DESMONTADO);
        } else if (quantidadeDesmontada.compareTo(notaFiscalItem.getQuantidade()) < 0) {
            notaFiscalItem.setStatusDesmontagem(StatusDesmontagemNotaFiscalItem.DESMONTADO_PARCIALMENTE);
        } else {
            notaFiscalItem.setStatusDesmontagem(StatusDesmontagemNotaFiscalItem.DESMONTADO);
        }

        // The item is saved through NotaFiscalItemRN even when its status did not change.
        NotaFiscalItemRN.getInstance().alterar(notaFiscalItem, sessao);
    }

    /**
     * Posts the stock exit for the master product. The value is quantity × unit price rounded to 2
     * places half-even, so 1 × 2.125 becomes 2.12 (a tie goes to the even digit) while 1 × 2.135
     * becomes 2.14. The quantity's decimal places come from the product's unit of measure, and the
     * Desmontagem's lots and id go along with the movement.
     */
    public void movimentaEstoqueSaidaParaDesmontagem(Sessao sessao, Desmontagem desmontagem)
            throws UnicoMensagemUsuarioException {
        Produto produto = ProdutoCommonRN.getInstance().buscarPorId(desmontagem.getIdProduto());
        BigDecimal valorTotal = desmontagem.getQuantidade().multiply(desmontagem.getPrecoUnitario()).setScale(2,
                RoundingMode.HALF_EVEN);
        int casasDecimaisQuantidade = UnidademedidaCommonRN.getInstance()
                .buscarPorId(produto.getIdUnidadeMedida()).getCasasdecimais();
        MovimentoEstoqueCommonRN.getInstance().movimenta(sessao, true,
                FilialCommonRN.getInstance().buscarPorId(desmontagem.getIdFilial()),
                desmontagem.getData(), produto, 0, -27,
                desmontagem.getQuantidade(), valorTotal, desmontagem.getId(), 0, "", null,
                desmontagem.getLotes(), null, BigDecimal.ONE, null, null,
                null, casasDecimaisQuantidade);
    }

    /**
     * Undoes the links between a nota fiscal and the Desmontagens tied to it. Each link is deleted
     * first and only then is its Desmontagem checked for remaining linked notas, so the deleted
     * link is not counted; when none remain the status returns to ABERTO. Links with a null or
     * zero Desmontagem id, or whose Desmontagem is not found, are removed without touching any
     * status.
     */
    public void estornaStatusDesmontagemPorNotaFiscal(Sessao sessao, Long idNota) throws UnicoMensagemUsuarioException {
        List<DesmontagemNotaFiscal> desmontagensVinculadas = DesmontagemNotaFiscalRN.getInstance()
                .buscarDesmontagemPorNotaFiscal(idNota);
        if (!Util.listNullOrEmpty(desmontagensVinculadas)) {
            Iterator iteratorVinculadas = desmontagensVinculadas.iterator();

            while (iteratorVinculadas.hasNext()) {
                DesmontagemNotaFiscal desmontagemNotaFiscal = (DesmontagemNotaFiscal) iteratorVinculadas.next();
                Long idDesmontagem = desmontagemNotaFiscal.getIdDesmontagem();
                DesmontagemNotaFiscalRN.getInstance().excluir(desmontagemNotaFiscal, sessao);
                if (!Util.longNullOuZero(idDesmontagem) && Util.listNullOrEmpty(
                        DesmontagemNotaFiscalRN.getInstance().buscarNotasFiscaisPorDesmontagem(idDesmontagem))) {
                    Desmontagem desmontagem = this.buscarPorId(idDesmontagem);
                    if (desmontagem != null) {
                        desmontagem.setStatus(StatusDesmontagem.ABERTO);
                        this.alterar(desmontagem, sessao);
                    }
                }
            }
        }

    }

    /**
     * Builds one Desmontagem per selected NotaFiscalItem, optionally saving each one and
     * generating notas fiscais for the result. A null or empty selection throws before anything
     * else. Codes are numbered consecutively from getCodigoUnico, so starting at 120 three items
     * get 120, 121 and 122. The returned list holds the headers whether or not they were saved.
     */
    public List<Desmontagem> gerarDesmontagensItens(Sessao sessao, List<NotaFiscalItem> itensSelecionados,
            boolean isTransformarProdutoAssociado, boolean gerarNotaFiscal) throws UnicoMensagemUsuarioException {
        if (Util.listNullOrEmpty(itensSelecionados)) {
            throw new UnicoMensagemUsuarioException(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
                    ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        } else {
            // Items are grouped by a value read from their nota, used as each header's filial;
            // groupingBy gives no order guarantee across groups, so which filial's items receive
            // the lower codes is not fixed.
            Map<Long, List<NotaFiscalItem>> itensPorFilial = (Map) itensSelecionados.stream()
                    .collect(Collectors
                            .groupingBy((notaFiscalItem) -> (Long) NotaFiscalRN
                                    .getInstance()
                                    .buscarValorPorID(notaFiscalItem.getIdnotafiscal(),
                                            ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""))));
            // Integer.valueOf needs getCodigoUnico to return a numeric string; anything else
            // throws NumberFormatException.
            Integer codigo = Integer.valueOf(this.getCodigoUnico(sessao));
            List<Desmontagem> desmontagensGeradas = new ArrayList<>();

            for (Map.Entry<Long, List<NotaFiscalItem>> entry : itensPorFilial.entrySet()) {
                Long filial = (Long) entry.getKey();
                Iterator iteratorItens = ((List) entry.getValue()).iterator();

                while (iteratorItens.hasNext()) {
                    NotaFiscalItem item = (NotaFiscalItem) iteratorItens.next();
                    // The master product here, and below every component loaded from its ficha,
                    // must pass validaTiposProduto in non-quick mode before anything is saved for
                    // this item.
                    this.validaTiposProduto(item.getIdProduto(), false);
                    TipoFichaTecnicaDesagregacao tipoFicha = (TipoFichaTecnicaDesagregacao) EnumUtils
                            .getPorId(TipoFichaTecnicaDesagregacao.class, ProdutoRN.getInstance().buscarValorPorID(
                                    item.getIdProduto(), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
                    // The header takes the current counter as its code, and the counter then
                    // advances so the next item gets the following number.
                    Desmontagem cabecalho = this.getDesmontagemCabecalho(sessao, filial, item, String.valueOf(codigo));
                    codigo = codigo + 1;
                    List<FichaTecnicaDesagregacao> fichaTecnicaItens = FichaTecnicaDesagregacaoRN.getInstance()
                            .buscarListaPorIdProdutoComEstrutura(item.getIdProduto(), 0);
                    // Items are produced by DesmontagemItemRN from the ficha type, the ficha
                    // structure and the header's quantity and unit price.
                    cabecalho.setItens(DesmontagemItemRN.getInstance().carregaItensParaDesmontagem(tipoFicha,
                            fichaTecnicaItens, cabecalho.getQuantidade(), cabecalho.getPrecoUnitario()));
                    Iterator iteratorItensDesmontagem = cabecalho.getItens().iterator();

                    while (iteratorItensDesmontagem.hasNext()) {
                        DesmontagemItem desmontagemItem = (DesmontagemItem) iteratorItensDesmontagem.next();
                        this.validaTiposProduto(desmontagemItem.getIdProduto(), false);
                    }

                    // Only with isTransformarProdutoAssociado is each header saved through gravar
                    // as an insert, which also moves stock and may record cost.
                    if (isTransformarProdutoAssociado) {
                        this.gravar(0, cabecalho, sessao);
                    }

                    desmontagensGeradas.add(cabecalho);
                }
            }

            // Notas fiscais are generated for the whole list in one call, only when requested and
            // at least one header was built.
            if (gerarNotaFiscal && !Util.listNullOrEmpty(desmontagensGeradas)) {
                NotaFiscalRN.getInstance().gerarNotasFiscaisDesmontagem(sessao, desmontagensGeradas);
            }

            return desmontagensGeradas;
        }
    }

    /**
     * Builds an unsaved Desmontagem header for what is not yet desmontado of one NotaFiscalItem:
     * lots copied from the item, a single origin pointing at the item, quantity converted by
     * embalagem, a unit price chosen by cost rules, stock balances and a generation status. A null
     * codigo is replaced by getCodigoUnico.
     */
    public Desmontagem getDesmontagemCabecalho(Sessao sessao, Long idFilial, NotaFiscalItem item,
            String codigo) throws UnicoMensagemUsuarioException {
        if (codigo == null) {
            codigo = this.getCodigoUnico(sessao);
        }

        // An item whose status is already DESMONTADO is refused; partially desmontado items
        // proceed with the remainder computed below.
        if (item.getStatusDesmontagem().equals(StatusDesmontagemNotaFiscalItem.DESMONTADO)) {
            throw new UnicoMensagemUsuarioException(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
        } else {
            // Values read from the item's nota supply the identifier given to the DAO for the
            // already-desmontado query and the origin's model and document below.
            Map<String, Object> valores = NotaFiscalRN.getInstance().buscarValoresPorID(item.getIdnotafiscal(),
                    ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""),
                    ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
            BigDecimal quantidadeDesmontada = this.getDao()
                    .buscarQuantidadeDesmontadaPorNotaFiscalItem(item.getId(),
                            (String) valores.get(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")));
            Produto produto = ProdutoRN.getInstance().buscarPorId(item.getIdProduto());
            Unidademedida unidadeMedida = UnidademedidaRN.getInstance()
                    .buscarPorId(produto.getIdUnidadeMedida());
            Desmontagem cabecalhoDesmontagem = new Desmontagem();
            cabecalhoDesmontagem.setCodigo(codigo);
            cabecalhoDesmontagem.setData(DataHoraFactory.getDataHora());
            cabecalhoDesmontagem.setIdFilial(idFilial);
            cabecalhoDesmontagem.setObservacao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
            cabecalhoDesmontagem.setIdProduto(item.getIdProduto());
            cabecalhoDesmontagem.setCodigoProduto(produto.getCodigo());
            cabecalhoDesmontagem.setNomeProduto(produto.getNome());
            cabecalhoDesmontagem.setStatus(StatusDesmontagem.ABERTO);
            // Lot use depends on whether the product is lot-managed manually in the session's
            // filial, via isUtilizaLote.
            cabecalhoDesmontagem.setUtilizarLote(this.isUtilizaLote(sessao, item.getIdProduto()));
            // Each lot of the nota item becomes a DesmontagemLote with the same lot id, code,
            // quantity, issue date and expiry, copied as they are.
            List<NotaFiscalItemLote> lotesNotaItem = NotaFiscalItemLoteCommonRN.getInstance()
                    .buscarPorIdNotaFiscalItem(item.getId());
            if (!Util.listNullOrEmpty(lotesNotaItem)) {
                Iterator iteratorLotes = lotesNotaItem.iterator();

                while (iteratorLotes.hasNext()) {
                    NotaFiscalItemLote notaFiscalItemLote = (NotaFiscalItemLote) iteratorLotes.next();
                    DesmontagemLote desmontagemLote = new DesmontagemLote();
                    desmontagemLote.setIdLote(notaFiscalItemLote.getIdLote());
                    desmontagemLote.setCodigoLote(notaFiscalItemLote.getCodigoLote());
                    desmontagemLote.setQuantidade(notaFiscalItemLote.getQuantidade());
                    desmontagemLote.setEmissao(notaFiscalItemLote.getEmissao());
                    desmontagemLote.setVencimento(notaFiscalItemLote.getVencimento());
                    cabecalhoDesmontagem.addLote(desmontagemLote);
                }
            }

            // The single origin records the full item quantity rounded to the unit's decimals, not
            // the remaining quantity used for the header.
            DesmontagemOrigem origem = new DesmontagemOrigem();
            origem.setModelo(
                    (ModeloNotaFiscal) EnumUtils.getPorId(ModeloNotaFiscal.class,
                            valores.get(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""))));
            origem.setIdItemOrigem(item.getId());
            origem.setProduto(produto);
            origem.setDocumentoOrigem((String) valores.get(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
            origem.setQuantidade(item.getQuantidade().setScale(unidadeMedida.getCasasdecimais(), RoundingMode.HALF_EVEN));
            origem.setCasasDecimaisQuantidade(unidadeMedida.getCasasdecimais());
            cabecalhoDesmontagem.addOrigem(origem);
            BigDecimal quantidadeOrigem = item.getQuantidade();
            // Header quantity = (item quantity − already desmontado) × embalagem, to 3 places: 5
            // units with 2 already done and embalagem 12 give (5 − 2) × 12 = 36.000.
            BigDecimal quantidadeParaDesmontagem = quantidadeOrigem.subtract(quantidadeDesmontada);
            BigDecimal quantidade = quantidadeParaDesmontagem.multiply(item.getEmbalagem()).setScale(3,
                    RoundingMode.HALF_EVEN);
            // The cost type is read for the session's filial, not for idFilial.
            TipoCustoDesmontagemGestao tipoCusto = this.getTipoCustoDesmontagem(sessao.getFilial());
            // The default unit price is the item price per embalagem unit at 20 places, for
            // example 24.00 / 12 = 2; the branches below may replace it.
            BigDecimal precoUnitario = item.getPrecoUnitario().divide(item.getEmbalagem(), 20,
                    RoundingMode.HALF_EVEN);
            // With GESTAO_CUSTO_PRECO, a CustoProduto for this product and nota overrides the
            // price: acquisition cost for CUSTO_AQUISICAO and CUSTO_AQUISICAO_PERDA, plain cost
            // otherwise; with no record the per-embalagem price stays. Without the feature, the
            // item's acquisition cost is used for those two types when non-zero, else the item's
            // cost price when non-zero, else the per-embalagem price.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
                CustoProduto custoProduto = CustoProdutoRN.getInstance().buscarPorProdutoNotaFiscal(
                        item.getIdProduto(), item.getIdnotafiscal());
                if (custoProduto != null) {
                    if (tipoCusto.in(TipoCustoDesmontagemGestao.CUSTO_AQUISICAO,
                            TipoCustoDesmontagemGestao.CUSTO_AQUISICAO_PERDA)) {
                        precoUnitario = custoProduto.getCustoAquisicao();
                    } else {
                        precoUnitario = custoProduto.getCusto();
                    }
                }
            } else if (tipoCusto.in(TipoCustoDesmontagemGestao.CUSTO_AQUISICAO,
                    TipoCustoDesmontagemGestao.CUSTO_AQUISICAO_PERDA)
                    && !Util.bigDecimalNullOrZero(item.getCustoAquisicao())) {
                precoUnitario = item.getCustoAquisicao();
            } else if (!Util.bigDecimalNullOrZero(item.getPrecoCusto())) {
                precoUnitario = item.getPrecoCusto();
            }

            // The header price is rounded to the product's cost decimals, but valorTotal below
            // multiplies the unrounded precoUnitario: with 3 decimals a price of 2.34567 is stored
            // as 2.346, while a quantity of 100 gives a total of 234.57 rather than the 234.60 the
            // rounded price would give.
            cabecalhoDesmontagem.setPrecoUnitario(precoUnitario.setScale(produto.getCasasDecimaisPrecoCusto(),
                    RoundingMode.HALF_EVEN));
            cabecalhoDesmontagem.setCasasDecimaisPreco(produto.getCasasDecimaisPrecoCusto());
            cabecalhoDesmontagem.setQuantidade(quantidade);
            cabecalhoDesmontagem.setCasasDecimaisQuantidade(unidadeMedida.getCasasdecimais());
            // Current and forecast balances are read for the header's filial and the user's
            // working stock location, each rounded to the product's unit decimals;
            // atualizaStatusGeracaoDesmontagem then picks one of them.
            cabecalhoDesmontagem
                    .setSaldoEstoque(
                            ProdutoRN
                                    .getInstance().getSaldoEstoque(
                                            cabecalhoDesmontagem.getIdFilial(), sessao.getUsuario().getIdLocalEstoqueTrabalho(),
                                            0,
                                            cabecalhoDesmontagem.getIdProduto())
                                    .setScale(UnidademedidaRN.getInstance()
                                            .getCasasDecimais(cabecalhoDesmontagem.getIdProduto()), RoundingMode.HALF_EVEN));
            cabecalhoDesmontagem
                    .setSaldoEstoquePrevisto(
                            ProdutoRN
                                    .getInstance().getSaldoPrevistoEstoque(
                                            cabecalhoDesmontagem.getIdFilial(), sessao.getUsuario().getIdLocalEstoqueTrabalho(),
                                            cabecalhoDesmontagem.getIdProduto(), 0, (Long) null, null)
                                    .setScale(UnidademedidaRN.getInstance()
                                            .getCasasDecimais(cabecalhoDesmontagem.getIdProduto()), RoundingMode.HALF_EVEN));
            cabecalhoDesmontagem.setValorTotal(quantidade.multiply(precoUnitario).setScale(2,
                    RoundingMode.HALF_EVEN));
            // Status is computed last because it reads the price, quantity, lots and balances set
            // above.
            this.atualizaStatusGeracaoDesmontagem(sessao, cabecalhoDesmontagem);
            return cabecalhoDesmontagem;
        }
    }

    /**
     * Lists the documents that trace this Desmontagem: first one entry per origin, then one per
     * nota fiscal whose origin record points back to it. Origins with model
     * NOTA_FISCAL_CONSUMIDOR_ELETRONICA, CUPOM_FISCAL, CUPOM_FISCAL_SAT or MEI_PDV are read as PDV
     * items; every other origin, including one with no model, is read as a NotaFiscalItem and is
     * skipped when no values come back.
     */
    @Override
    public List<RastreabilidadeDocumento> buscarListaRastreabilidade(Long idObjeto) {
        List<RastreabilidadeDocumento> lista = new ArrayList<>();
        List<DesmontagemOrigem> origens = DesmontagemOrigemRN.getInstance().buscarOrigensPorDesmontagem(idObjeto);
        if (!Util.listNullOrEmpty(origens)) {
            Iterator iteratorOrigens = origens.iterator();

            while (iteratorOrigens.hasNext()) {
                DesmontagemOrigem origem = (DesmontagemOrigem) iteratorOrigens.next();
                Map valoresOrigem;
                if (origem.getModelo() != null && origem.getModelo().in(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA,
                        ModeloNotaFiscal.CUPOM_FISCAL, ModeloNotaFiscal.CUPOM_FISCAL_SAT, ModeloNotaFiscal.MEI_PDV)) {
                    valoresOrigem = ItemRN.getInstance().buscarValoresPorID(origem.getIdItemOrigem(),
                            ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
                            ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
                    // A PDV entry is tied to the operation found by a value of the item and
                    // carries a text assembled from other item values.
                    RastreabilidadeDocumento rast = new RastreabilidadeDocumento(
                            OperacaoCommonRN.getInstance()
                                    .buscarPorId((Long) valoresOrigem.get(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""))),
                            TipoRastreabilidadeDocumento.PDV,
                            (new StringBuilder())
                                    .insert(0, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""))
                                    .append(valoresOrigem.get(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")))
                                    .append(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""))
                                    .append(valoresOrigem.get(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")))
                                    .toString());
                    lista.add(rast);
                } else {
                    valoresOrigem = NotaFiscalItemRN.getInstance().buscarValoresPorID(
                            origem.getIdItemOrigem(), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""),
                            ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
                            ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
                    if (!Util.mapNullOrEmpty(valoresOrigem)) {
                        NotaFiscal notaFiscalOrigem = NotaFiscalRN.getInstance()
                                .buscarPorId((Long) valoresOrigem.get(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
                        // The text differs between ENTRADA notas and every other type; the rest is
                        // assembled from values of the nota item.
                        String mensagemRastreabilidade = (new StringBuilder())
                                .insert(0, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""))
                                .append(notaFiscalOrigem.getTipoDocumento().equals(TipoNotaFiscal.ENTRADA)
                                        ? ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")
                                        : ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""))
                                .append(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""))
                                .append(valoresOrigem.get(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")))
                                .append(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""))
                                .append(valoresOrigem.get(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")))
                                .toString();
                        lista.add(new RastreabilidadeDocumento(notaFiscalOrigem, TipoRastreabilidadeDocumento.NOTAFISCAL,
                                mensagemRastreabilidade));
                    }
                }
            }
        }

        // Notas generated from this Desmontagem are found by its id and the same -27 code passed
        // to the stock movement, and each is added with a fixed text.
        List<NotaFiscalOrigem> notaOrigens = NotaFiscalOrigemRN.getInstance().buscaNotasFiscaisOrigemPorIdOrigem(idObjeto,
                -27);
        if (!Util.listNullOrEmpty(notaOrigens)) {
            Iterator iteratorNotaOrigens = notaOrigens.iterator();

            while (iteratorNotaOrigens.hasNext()) {
                NotaFiscalOrigem notaOrigem = (NotaFiscalOrigem) iteratorNotaOrigens.next();
                NotaFiscal notaFiscalOrigem = NotaFiscalRN.getInstance().buscarPorId(notaOrigem.getIdNotaFiscal());
                lista.add(new RastreabilidadeDocumento(notaFiscalOrigem, TipoRastreabilidadeDocumento.NOTAFISCAL,
                        ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
            }
        }

        return lista;
    }

    /**
     * Turns sales rows into DesmontagemOrigem objects, one per row, with product and unit resolved
     * through cacheLocal, plus the row's model, item id and document and its quantity rounded to
     * the unit's decimals. A null or empty list yields an empty list.
     */
    private List<DesmontagemOrigem> transformaItensVendaEmOrigem(CacheLocal cacheLocal,
            List<LinkedHashMap<String, Object>> itensVenda) {
        List<DesmontagemOrigem> desmontagemOrigens = new ArrayList<>();
        if (!Util.listNullOrEmpty(itensVenda)) {
            itensVenda.forEach((linha) -> {
                Produto produto = (Produto) cacheLocal.getPojo(ProdutoRN.getInstance(), (Long) null,
                        linha.get(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")));
                Unidademedida unidademedidaProduto = cacheLocal.getUnidadeMedida(produto.getIdUnidadeMedida());
                DesmontagemOrigem origem = new DesmontagemOrigem();
                origem.setModelo((ModeloNotaFiscal) EnumUtils.getPorId(ModeloNotaFiscal.class,
                        linha.get(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""))));
                origem.setIdItemOrigem((Long) linha.get(""));
                origem.setProduto(produto);
                origem.setDocumentoOrigem((String) linha.get(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")));
                origem.setQuantidade(
                        ((BigDecimal) linha.get("")).setScale(unidademedidaProduto.getCasasdecimais(), RoundingMode.HALF_EVEN));
                desmontagemOrigens.add(origem);
            });
        }

        return desmontagemOrigens;
    }

    /**
     * Builds, without saving, the Desmontagens needed to cover a set of sales rows. Rows are
     * validated first, then grouped by filial and, within each filial, by sale date, and each
     * group goes to processaItensVendas with the next free code. Rows that cannot be matched to a
     * master product are appended to itensVendaNaoDesmontados, which the caller owns and reads
     * afterwards.
     */
    public List<Desmontagem> geraDesmontagensDeVendas(Sessao sessao, List<LinkedHashMap<String, Object>> itensVendas,
            List<ItemVendaNaoDesmontado> itensVendaNaoDesmontados) throws UnicoMensagemUsuarioException {
        List<Desmontagem> desmontagensGeradas = new ArrayList<>();
        this.validarItensVendaParaDesmontagem(itensVendas);
        // One CacheLocal is shared by every group below and by transformaItensVendaEmOrigem.
        CacheLocal cacheLocal = new CacheLocal();
        Integer codigo = Integer.valueOf(this.getCodigoUnico(sessao));
        Map<String, List<LinkedHashMap<String, Object>>> vendasPorFilial = (Map) itensVendas.stream()
                .collect(Collectors.groupingBy((venda) -> (String) venda.get("")));
        Iterator iteratorFiliais = vendasPorFilial.entrySet().iterator();

        while (iteratorFiliais.hasNext()) {
            Map.Entry<String, List<LinkedHashMap<String, Object>>> entryVendaFilial = (Map.Entry) iteratorFiliais.next();
            String filial = (String) entryVendaFilial.getKey();
            // Keys are LocalDate values, so rows of the same day fall into one group whatever
            // their time of day.
            Map<LocalDate, List<LinkedHashMap<String, Object>>> vendasPorData = (Map) entryVendaFilial.getValue()
                    .stream()
                    .collect(Collectors.groupingBy((venda) -> DataHoraFactory
                            .date2LocalDate(venda.get(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")))));
            Iterator iteratorDatas = vendasPorData.entrySet().iterator();

            while (iteratorDatas.hasNext()) {
                Map.Entry<LocalDate, List<LinkedHashMap<String, Object>>> entryVendaData = (Map.Entry) iteratorDatas.next();
                List<Desmontagem> list = this.processaItensVendas(sessao, filial, cacheLocal,
                        (LocalDate) entryVendaData.getKey(), (List) entryVendaData.getValue(), codigo,
                        itensVendaNaoDesmontados);
                // processaItensVendas increments only its own copy of codigo, since an Integer
                // parameter cannot be changed for the caller, so the counter here advances by the
                // number of Desmontagens returned: a start of 500 with three results makes the
                // next group start at 503.
                codigo = codigo + list.size();
                desmontagensGeradas.addAll(list);
            }
        }

        return desmontagensGeradas;
    }

    /**
     * Turns one filial-and-date group of sales rows into Desmontagens, one per master product.
     * Quantities are summed per sold product, and each product is matched to a master through the
     * most recent purchase of a product whose ficha lists it as a component. Products with no
     * master, or whose master's ficha has items without a reclassification type, are reported in
     * itensVendaNaoDesmontados. For the rest, atualizaItensDesmontagem prices components and adds
     * loss items, and a header with the master's purchase price, summed quantity, balances and
     * status is built; nothing is saved.
     */
    private List<Desmontagem> processaItensVendas(Sessao sessao, String idFilial, CacheLocal cacheLocal,
            LocalDate data, List<LinkedHashMap<String, Object>> itensVenda, Integer codigo,
            List<ItemVendaNaoDesmontado> itensVendaNaoDesmontados) throws UnicoMensagemUsuarioException {
        List<Desmontagem> desmontagensGeradas = new ArrayList<>();
        // Origins are built once for all rows and filtered per product later, both for the
        // not-desmontado report and for each header's origin list.
        List<DesmontagemOrigem> origensPorVenda = this.transformaItensVendaEmOrigem(cacheLocal, itensVenda);
        Filial filial = (Filial) cacheLocal.getPojo(FilialCommonRN.getInstance(), (Long) null, idFilial);
        List<CustoProduto> custosProduto = new ArrayList<>();
        List<UltimaCompra> ultimasCompras = new ArrayList<>();
        List<DesmontagemItem> itensVendasParaDesmontar = new ArrayList<>();
        if (!Util.listNullOrEmpty(itensVenda)) {
            Iterator iteratorVendas = itensVenda.iterator();

            while (iteratorVendas.hasNext()) {
                LinkedHashMap<String, Object> linha = (LinkedHashMap) iteratorVendas.next();
                Produto produto = (Produto) cacheLocal.getPojo(ProdutoRN.getInstance(), (Long) null,
                        (String) linha.get(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")));
                Unidademedida unidadeMedidaProduto = cacheLocal.getUnidadeMedida(produto.getIdUnidadeMedida());
                // Rows with the same product feed one DesmontagemItem through somaQuantidade, so
                // rows of 2 and 3 of one product both add to a single item.
                BigDecimal quantidade = (BigDecimal) linha.get("");
                DesmontagemItem item = null;
                Optional<DesmontagemItem> optionalItem = itensVendasParaDesmontar.stream()
                        .filter((i) -> i.getIdProduto().equals(produto.getId())).findFirst();
                if (optionalItem.isPresent()) {
                    item = (DesmontagemItem) optionalItem.get();
                } else {
                    item = new DesmontagemItem();
                    item.setIdProduto(produto.getId());
                    item.setCodigoProduto(produto.getCodigo());
                    item.setNomeProduto(produto.getNome());
                    item.setIdUnidadeMedida(produto.getIdUnidadeMedida());
                    item.setUnidadeMedida(produto.getUnidadeMedida());
                    item.setCasasDecimaisPreco(produto.getCasasDecimaisPrecoCusto());
                    item.setCasasDecimaisQuantidade(unidadeMedidaProduto.getCasasdecimais());
                    itensVendasParaDesmontar.add(item);
                }

                item.somaQuantidade(quantidade);
            }

            // Each sold product is visited once, since the item list already holds one entry per
            // product.
            List<Long> idsProduto = (List<Long>) itensVendasParaDesmontar.stream().map(DesmontagemItem::getIdProduto)
                    .collect(Collectors.toList());
            Map<Long, List<DesmontagemItem>> itensPorProdutoMestre = new HashMap<>();
            Iterator iteratorProdutos = idsProduto.iterator();

            while (iteratorProdutos.hasNext()) {
                Long idProduto = (Long) iteratorProdutos.next();
                Long idProdutoMestre = null;
                CustoProduto custoProdutoMestre = null;
                // The master is taken from the purchase returned here; with GESTAO_CUSTO_PRECO
                // that purchase is turned into a CustoProduto and its product id is used instead.
                UltimaCompra ultimaCompra = this.getIdProdutoMestreComDadosUltimaCompra(filial, idProduto);
                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
                    custoProdutoMestre = this.getDadosCustoProdutoMestre(filial, ultimaCompra);
                    if (custoProdutoMestre != null) {
                        custosProduto.add(custoProdutoMestre);
                        idProdutoMestre = custoProdutoMestre.getIdProduto();
                    }
                } else if (ultimaCompra != null) {
                    ultimasCompras.add(ultimaCompra);
                    idProdutoMestre = ultimaCompra.getIdProduto();
                }

                // A null or zero master sends this product's items to the not-desmontado list with
                // a reason; otherwise they join the list kept for their master, so several sold
                // products sharing a master end up in one Desmontagem.
                if (Util.longNullOuZero(idProdutoMestre)) {
                    itensVendaNaoDesmontados
                            .addAll(this.getItensVendaNaoDesmontados((List<DesmontagemItem>) itensVendasParaDesmontar.stream()
                                    .filter((i) -> i.getIdProduto().equals(idProduto)).collect(Collectors.toList()),
                                    origensPorVenda, this.getMotivoSemProdutoMestre(cacheLocal, ultimaCompra)));
                } else {
                    ((List) itensPorProdutoMestre.computeIfAbsent(idProdutoMestre, (p) -> {
                        return new ArrayList<>();
                    }))
                            .addAll((Collection) itensVendasParaDesmontar.stream()
                                    .filter((i) -> i.getIdProduto().equals(idProduto)).collect(Collectors.toList()));
                }
            }

            // itensPorProdutoMestre is a HashMap, so masters are visited, and codes handed out, in
            // no fixed order.
            Iterator iteratorMestres = itensPorProdutoMestre.entrySet().iterator();

            while (iteratorMestres.hasNext()) {
                Map.Entry<Long, List<DesmontagemItem>> entry = (Map.Entry) iteratorMestres.next();
                Long idProdutoMestre = (Long) entry.getKey();
                List<DesmontagemItem> itensMestre = (List) entry.getValue();
                List<FichaTecnicaDesagregacao> itensFicha = FichaTecnicaDesagregacaoRN.getInstance()
                        .buscarListaPorIdProduto(idProdutoMestre);
                // Any ficha item without a reclassification type blocks the whole master: all its
                // items are reported with a reason naming the master and those ficha products, and
                // no Desmontagem is built for it.
                String produtosSemTipoReclassificacao = this.getProdutosFichaSemTipoReclassificacao(itensFicha);
                if (!Util.stringNullOrEmpty(produtosSemTipoReclassificacao)) {
                    itensVendaNaoDesmontados
                            .addAll(this.getItensVendaNaoDesmontados(itensMestre, origensPorVenda,
                                    this.getMotivoFichaSemTipoReclassificacao(cacheLocal.getProduto(idProdutoMestre),
                                            produtosSemTipoReclassificacao)));
                } else {
                    // The master and each component must pass validaTiposProduto; a failure throws
                    // and aborts the whole generation, unlike the cases above, which only report.
                    this.validaTiposProduto(idProdutoMestre, false);
                    Iterator iteratorItensMestre = itensMestre.iterator();

                    while (iteratorItensMestre.hasNext()) {
                        DesmontagemItem itemDesmontagem = (DesmontagemItem) iteratorItensMestre.next();
                        this.validaTiposProduto(itemDesmontagem.getIdProduto(), false);
                    }

                    // The header price starts at zero and stays zero when no cost or purchase is
                    // found for the master; such a header gets SEM_CUSTO and is later dropped by
                    // gravarDesmontagensGeradas.
                    BigDecimal precoCompraFilial = BigDecimal.ZERO;
                    CustoProduto custoProdutoMestre = null;
                    UltimaCompra ultimaCompraMestre = null;
                    if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
                        // Several sold products can contribute a cost or purchase for the same
                        // master; the first one added is used.
                        custoProdutoMestre = custosProduto.stream()
                                .filter((c) -> c.getIdProduto().equals(idProdutoMestre)).findFirst().orElse(null);
                        if (custoProdutoMestre != null) {
                            precoCompraFilial = custoProdutoMestre.getPrecoCompra();
                        }
                    } else {
                        ultimaCompraMestre = ultimasCompras.stream()
                                .filter((c) -> c.getIdProduto().equals(idProdutoMestre)).findFirst().orElse(null);
                        if (ultimaCompraMestre != null) {
                            precoCompraFilial = ultimaCompraMestre.getPreco();
                        }
                    }

                    // Components are priced and loss items rebuilt before the header quantity is
                    // summed, so that quantity includes the loss items: components of 90 with a 10
                    // percent loss in the ficha add 10 of loss and make the header 100.
                    this.atualizaItensDesmontagem(filial, itensFicha, custoProdutoMestre, ultimaCompraMestre, itensMestre);
                    Produto produtoMestre = cacheLocal.getProduto(idProdutoMestre);
                    Desmontagem desmontagem = new Desmontagem();
                    // codigoAtual keeps this header's number while codigo advances for the next
                    // master of this group.
                    Integer codigoAtual = codigo;
                    codigo = codigo + 1;
                    desmontagem.setCodigo(String.valueOf(codigoAtual));
                    // The sale date becomes the header date through DataHoraFactory.of.
                    desmontagem.setData(DataHoraFactory.of(data));
                    desmontagem.setIdProduto(idProdutoMestre);
                    desmontagem.setCodigoProduto(produtoMestre.getCodigo());
                    desmontagem.setNomeProduto(produtoMestre.getNome());
                    desmontagem.setItens(itensMestre);
                    desmontagem.setIdFilial(filial.getId());
                    // The header keeps only the origins whose product is among its items.
                    desmontagem.setListaOrigens(this.getListaOrigens(itensMestre, origensPorVenda));
                    desmontagem.setObservacao((new StringBuilder())
                            .append(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""))
                            .append(Util.formataDataHora(data, "")).toString());
                    desmontagem.setPrecoUnitario(precoCompraFilial.setScale(produtoMestre.getCasasDecimaisPrecoCusto(),
                            RoundingMode.HALF_EVEN));
                    desmontagem.setCasasDecimaisPreco(produtoMestre.getCasasDecimaisPrecoCusto());
                    desmontagem.setQuantidade(((BigDecimal) itensMestre.stream().map(DesmontagemItem::getQuantidade)
                            .reduce(BigDecimal.ZERO, BigDecimal::add))
                            .setScale(cacheLocal.getUnidadeMedida(produtoMestre.getIdUnidadeMedida()).getCasasdecimais(),
                                    RoundingMode.HALF_EVEN));
                    desmontagem.setCasasDecimaisQuantidade(
                            cacheLocal.getUnidadeMedida(produtoMestre.getIdUnidadeMedida()).getCasasdecimais());
                    desmontagem
                            .setValorTotal(desmontagem.getQuantidade().multiply(desmontagem.getPrecoUnitario())
                                    .setScale(2, RoundingMode.HALF_EVEN));
                    desmontagem.setStatus(StatusDesmontagem.ABERTO);
                    desmontagem
                            .setSaldoEstoque(
                                    ProdutoRN.getInstance()
                                            .getSaldoEstoque(desmontagem.getIdFilial(),
                                                    sessao.getUsuario().getIdLocalEstoqueTrabalho(), (3 & 4) >> 1, desmontagem.getIdProduto())
                                            .setScale(desmontagem.getCasasDecimaisQuantidade(), RoundingMode.HALF_EVEN));
                    desmontagem
                            .setSaldoEstoquePrevisto(
                                    ProdutoRN.getInstance()
                                            .getSaldoPrevistoEstoque(desmontagem.getIdFilial(),
                                                    sessao.getUsuario().getIdLocalEstoqueTrabalho(), desmontagem.getIdProduto(),
                                                    0, (Long) null, null)
                                            .setScale(desmontagem.getCasasDecimaisQuantidade(), RoundingMode.HALF_EVEN));
                    desmontagem.setUtilizarLote(this.isUtilizaLote(sessao, desmontagem.getIdProduto()));
                    this.atualizaStatusGeracaoDesmontagem(sessao, desmontagem);
                    desmontagensGeradas.add(desmontagem);
                }
            }
        }

        return desmontagensGeradas;
    }

    /**
     * Saves generated Desmontagens as inserts and optionally issues their notas fiscais. Entries
     * with quantity zero or below, or a null or zero unit price, are first removed from the
     * caller's own list, so afterwards that list holds only what was passed to gravar, and the
     * notas cover only those.
     */
    public void gravarDesmontagensGeradas(Sessao sessao, List<Desmontagem> desmontagensGeradas, boolean gerarNota)
            throws UnicoMensagemUsuarioException {
        if (!Util.listNullOrEmpty(desmontagensGeradas)) {
            Predicate<Desmontagem> semQuantidadeOuPreco = (d) -> {
                return d.getQuantidade().compareTo(BigDecimal.ZERO) <= 0
                        || Util.bigDecimalNullOrZero(d.getPrecoUnitario());
            };
            desmontagensGeradas.removeIf(semQuantidadeOuPreco);
            Iterator iteratorDesmontagens = desmontagensGeradas.iterator();

            while (iteratorDesmontagens.hasNext()) {
                Desmontagem desmontagem = (Desmontagem) iteratorDesmontagens.next();
                this.gravar(0, desmontagem, sessao);
            }

            if (gerarNota) {
                NotaFiscalRN.getInstance().gerarNotasFiscaisDesmontagem(sessao, desmontagensGeradas);
            }
        }

    }

    /**
     * Refuses a null or empty row list, and refuses rows that already have DesmontagemOrigem
     * records for the same model and item ids, so one sale item cannot be desmontado twice. Rows
     * are grouped by model because origins are looked up per model with all of its item ids at
     * once.
     */
    private void validarItensVendaParaDesmontagem(List<LinkedHashMap<String, Object>> itensVendas)
            throws UnicoMensagemUsuarioException {
        if (Util.listNullOrEmpty(itensVendas)) {
            throw new UnicoMensagemUsuarioException(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""),
                    ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
        } else {
            Map<Object, List<LinkedHashMap<String, Object>>> vendasPorModelo = (Map) itensVendas.stream()
                    .collect(Collectors.groupingBy((t) -> t.get(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""))));
            Iterator iteratorModelos = vendasPorModelo.entrySet().iterator();

            while (iteratorModelos.hasNext()) {
                Map.Entry<Object, List<LinkedHashMap<String, Object>>> vendas = (Map.Entry) iteratorModelos.next();
                ModeloNotaFiscal modeloVenda = (ModeloNotaFiscal) EnumUtils.getPorId(ModeloNotaFiscal.class,
                        vendas.getKey());
                Long[] idsItensVendas = vendas.getValue().stream().map((venda) -> (Long) venda.get(""))
                        .toArray((tamanho) -> {
                            return new Long[tamanho];
                        });
                List<DesmontagemOrigem> origens = DesmontagemOrigemRN.getInstance()
                        .buscarOrigensPorModeloIdItemOrigem(modeloVenda, idsItensVendas);
                if (!Util.listNullOrEmpty(origens)) {
                    throw new UnicoMensagemUsuarioException(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""),
                            ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
                }
            }

        }
    }

    /**
     * Picks the master's base price, GESTAO_CUSTO_PRECO cost or acquisition cost (the latter for
     * CUSTO_AQUISICAO and CUSTO_AQUISICAO_PERDA), or without the feature the last purchase price,
     * then multiplies by the component's grauCusto and rounds: cost 10.00 with grauCusto 0.35 and
     * 2 decimals gives 3.50. The object for the active mode is dereferenced, so it must be
     * present.
     */
    private BigDecimal getPrecoUnitarioItemDesmontagem(TipoCustoDesmontagemGestao tipoCusto, CustoProduto custoProduto,
            UltimaCompra ultimaCompra, BigDecimal grauCusto, int casasDecimaisPreco) {
        BigDecimal precoUnitario;
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
            if (!TipoCustoDesmontagemGestao.CUSTO_AQUISICAO.equals(tipoCusto)
                    && !TipoCustoDesmontagemGestao.CUSTO_AQUISICAO_PERDA.equals(tipoCusto)) {
                precoUnitario = custoProduto.getCusto();
            } else {
                precoUnitario = custoProduto.getCustoAquisicao();
            }
        } else {
            precoUnitario = ultimaCompra.getPreco();
        }

        return precoUnitario.multiply(grauCusto).setScale(casasDecimaisPreco, RoundingMode.HALF_EVEN);
    }

    /**
     * Loads the master's ficha and delegates; used when only the master id is known, as when items
     * or origins move between generated Desmontagens.
     */
    private void atualizaItensDesmontagem(Filial filial, Long idProdutoMestre, CustoProduto custoProdutoMestre,
            UltimaCompra ultimaCompra, List<DesmontagemItem> itens) {
        List<FichaTecnicaDesagregacao> itensFicha = FichaTecnicaDesagregacaoRN.getInstance()
                .buscarListaPorIdProduto(idProdutoMestre);
        this.atualizaItensDesmontagem(filial, itensFicha, custoProdutoMestre, ultimaCompra, itens);
    }

    /**
     * Prices components from the master's cost and rebuilds loss items from the ficha. Existing
     * loss items are removed first, so repeated calls start over. A remaining item found in the
     * ficha gets its grauCusto and a price from getPrecoUnitarioItemDesmontagem; an item absent
     * from the ficha gets grauCusto 1 and the master's base price. Every component is stamped with
     * the ficha's total loss percentage, which atualizaItensPerda reads back later, and its total
     * is quantity × price to 2 places.
     */
    private void atualizaItensDesmontagem(Filial filial, List<FichaTecnicaDesagregacao> itensFicha,
            CustoProduto custoProdutoMestre, UltimaCompra ultimaCompra, List<DesmontagemItem> itens) {
        // The loss percentage is the sum of quantidadePercentual over ficha items of type PERDA,
        // so entries of 6 and 4 give 10.
        List<FichaTecnicaDesagregacao> itensPerda = (List) itensFicha.stream()
                .filter((t) -> TipoProdutoReclassificacao.PERDA.equals(t.getTipoProdutoReclassificacao()))
                .collect(Collectors.toList());
        BigDecimal percentualPerda = BigDecimal.ZERO;
        if (!Util.listNullOrEmpty(itensPerda)) {
            percentualPerda = (BigDecimal) itensPerda.stream()
                    .map(FichaTecnicaDesagregacao::getQuantidadePercentual).reduce(BigDecimal.ZERO, BigDecimal::add);
        }

        itens.removeIf((p) -> p.isPerda());
        TipoCustoDesmontagemGestao tipoCustoDesmontagem = this.getTipoCustoDesmontagem(filial);
        Iterator iteratorItens = itens.iterator();

        while (iteratorItens.hasNext()) {
            DesmontagemItem item = (DesmontagemItem) iteratorItens.next();
            if (!item.isPerda()) {
                FichaTecnicaDesagregacao itemFicha = itensFicha.stream()
                        .filter((p) -> p.getIdProduto().equals(item.getIdProduto())).findFirst().orElse(null);
                if (itemFicha != null) {
                    item.setGrauCusto(itemFicha.getGrauCusto());
                    item.setPercentualPerda(percentualPerda);
                    item.setPrecoUnitario(this.getPrecoUnitarioItemDesmontagem(tipoCustoDesmontagem,
                            custoProdutoMestre, ultimaCompra, itemFicha.getGrauCusto(), item.getCasasDecimaisPreco()));
                } else {
                    item.setGrauCusto(BigDecimal.ONE);
                    item.setPercentualPerda(percentualPerda);
                    BigDecimal precoUnitario;
                    if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
                        precoUnitario = custoProdutoMestre.getCusto();
                    } else {
                        precoUnitario = ultimaCompra.getPreco();
                    }

                    item.setPrecoUnitario(
                            precoUnitario.setScale(item.getCasasDecimaisPreco(), RoundingMode.HALF_EVEN));
                }

                item.setValorTotal(
                        item.getQuantidade().multiply(item.getPrecoUnitario()).setScale(2, RoundingMode.HALF_EVEN));
            }
        }

        // Loss keeps its percentage of the grand total: total = non-loss × 100 / (100 − loss%),
        // loss = total − non-loss. With 90 of components and 10 percent, total = 9000 / 90 = 100
        // and loss = 10.
        if (!Util.bigDecimalNullOrZero(percentualPerda)) {
            BigDecimal quantidadeItens = (BigDecimal) itens.stream().filter((p) -> !p.isPerda())
                    .map(DesmontagemItem::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add);
            BigDecimal percentualRestante = Util.CEM.subtract(percentualPerda);
            BigDecimal total = quantidadeItens.multiply(Util.CEM).divide(percentualRestante, 10, RoundingMode.HALF_EVEN);
            BigDecimal quantidadePerda = total.subtract(quantidadeItens);
            BigDecimal quantidadeUtilizada = BigDecimal.ZERO;
            int aux = 0;

            // distribui a quantidade de perda entre os itens de perda da ficha; o último recebe o restante
            Iterator iteratorPerda = itensPerda.iterator();
            while (iteratorPerda.hasNext()) {
                FichaTecnicaDesagregacao itemFicha = (FichaTecnicaDesagregacao) iteratorPerda.next();
                aux += 1;
                BigDecimal novaQuantidade;
                // With a loss of 10 split over ficha items of 6 and 4 percent, the first gets 6 /
                // 10 × 10 = 6 and the last gets 10 − 6 = 4, so rounding differences land on the
                // last item.
                if (aux == itensPerda.size()) {
                    novaQuantidade = quantidadePerda.subtract(quantidadeUtilizada)
                            .setScale(itemFicha.getDecimaisUnidade(), RoundingMode.HALF_EVEN);
                } else {
                    novaQuantidade = itemFicha.getQuantidadePercentual()
                            .divide(percentualPerda, 10, RoundingMode.HALF_EVEN).multiply(quantidadePerda)
                            .setScale(itemFicha.getDecimaisUnidade(), RoundingMode.HALF_EVEN);
                    quantidadeUtilizada = quantidadeUtilizada.add(novaQuantidade);
                }

                // A loss product already present as an item is reused; otherwise a new loss item
                // is created from the ficha's product data and priced like the other components.
                Optional<DesmontagemItem> optional = itens.stream()
                        .filter((it) -> it.getIdProduto().equals(itemFicha.getIdProduto())).findFirst();
                DesmontagemItem item;
                if (optional.isPresent()) {
                    item = (DesmontagemItem) optional.get();
                } else {
                    item = new DesmontagemItem();
                    item.setIdProduto(itemFicha.getIdProduto());
                    item.setCodigoProduto(itemFicha.getCodigoProduto());
                    item.setNomeProduto(itemFicha.getDescricaoProduto());
                    item.setIdUnidadeMedida(itemFicha.getIdUnidadeMedida());
                    item.setUnidadeMedida(itemFicha.getUnidadeMedida());
                    item.setCasasDecimaisPreco(itemFicha.getDecimaisCusto());
                    item.setCasasDecimaisQuantidade(itemFicha.getDecimaisUnidade());
                    item.setGrauCusto(itemFicha.getGrauCusto());
                    item.setPercentualPerda(BigDecimal.ZERO);
                    item.setPrecoUnitario(this.getPrecoUnitarioItemDesmontagem(tipoCustoDesmontagem, custoProdutoMestre,
                            ultimaCompra, itemFicha.getGrauCusto(), itemFicha.getDecimaisCusto()));
                    item.setPerda(true);
                    itens.add(item);
                }

                item.setQuantidade(novaQuantidade);
                item.setValorTotal(novaQuantidade.multiply(item.getPrecoUnitario()));
            }
        }

    }

    /**
     * One ItemVendaNaoDesmontado per item, all sharing the same reason; its documents are the
     * distinct document numbers of the origins with that product.
     */
    private List<ItemVendaNaoDesmontado> getItensVendaNaoDesmontados(List<DesmontagemItem> itensSemMestre,
            List<DesmontagemOrigem> origensPorVenda, String motivo) {
        return (List) itensSemMestre.stream()
                .map((t) -> new ItemVendaNaoDesmontado(t.getCodigoProduto(), t.getNomeProduto(), t.getQuantidade(),
                        t.getCasasDecimaisQuantidade(), this.getDocumentosOrigem(origensPorVenda, t.getIdProduto()), motivo))
                .collect(Collectors.toList());
    }

    /**
     * Two reason texts: a generic one when there is no purchase or it has no product, and
     * otherwise one naming the product of that purchase.
     */
    private String getMotivoSemProdutoMestre(CacheLocal cacheLocal, UltimaCompra ultimaCompra) {
        if (ultimaCompra == null || Util.longNullOuZero(ultimaCompra.getIdProduto())) {
            return ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("");
        }
        Produto produtoMestreUltimaCompra = cacheLocal.getProduto(ultimaCompra.getIdProduto());
        return ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")
                + produtoMestreUltimaCompra.getCodigo()
                + ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")
                + produtoMestreUltimaCompra.getNome()
                + ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("");
    }

    /**
     * Reason text naming the master and the ficha products that lack a reclassification type.
     */
    private String getMotivoFichaSemTipoReclassificacao(Produto produtoMestre, String produtosFicha) {
        return ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")
                + produtoMestre.getCodigo()
                + ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")
                + produtoMestre.getNome()
                + ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")
                + produtosFicha
                + ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("");
    }

    /**
     * Lists ficha products with a null reclassification type as code, separator and description,
     * joined by a separator; empty when there are none. ((2 | 3) ^ 4) >> 3 evaluates to 0, the
     * start of the builder.
     */
    private String getProdutosFichaSemTipoReclassificacao(List<FichaTecnicaDesagregacao> fichaTecnicaProdutos) {
        return (String) fichaTecnicaProdutos.stream().filter((f) -> f.getTipoProdutoReclassificacao() == null)
                .map((f) -> {
                    return (new StringBuilder())
                            .insert(((2 | 3) ^ 4) >> 3, f.getCodigoProduto())
                            .append(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""))
                            .append(f.getDescricaoProduto())
                            .toString();
                }).collect(Collectors.joining(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")));
    }

    /**
     * Joins the distinct document numbers of origins whose product has this id; origins without a
     * product are ignored.
     */
    private String getDocumentosOrigem(List<DesmontagemOrigem> origensPorVenda, Long idProduto) {
        return (String) origensPorVenda.stream()
                .filter((o) -> o.getProduto() != null && o.getProduto().getId().equals(idProduto)).map((d) -> {
                    return d.getDocumentoOrigem();
                }).distinct().collect(Collectors.joining(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
    }

    /**
     * Collects, in item order, the origins whose product matches each item; origins with no
     * product are left out.
     */
    private List<DesmontagemOrigem> getListaOrigens(List<DesmontagemItem> itensProdutoMestre,
            List<DesmontagemOrigem> origensPorVenda) {
        List<DesmontagemOrigem> origens = new ArrayList<>();
        Iterator iteratorItens = itensProdutoMestre.iterator();

        while (iteratorItens.hasNext()) {
            DesmontagemItem item = (DesmontagemItem) iteratorItens.next();
            origens.addAll((Collection) origensPorVenda.stream()
                    .filter((i) -> i.getProduto() != null && i.getProduto().getId().equals(item.getIdProduto()))
                    .collect(Collectors.toList()));
        }

        return origens;
    }

    /**
     * Turns a purchase into a CustoProduto: a null purchase gives null; a purchase with a nota id
     * gives that nota's cost record, which callers check for null; a purchase without one gives
     * the product's current cost in the filial or, when none exists, a new CustoProduto holding
     * only the product id, so processaItensVendas still finds a master.
     */
    private CustoProduto getDadosCustoProdutoMestre(Filial filial, UltimaCompra ultimaCompra) {
        CustoProduto custoProduto = null;
        if (ultimaCompra != null) {
            if (!Util.longNullOuZero(ultimaCompra.getIdNotaFiscal())) {
                custoProduto = CustoProdutoRN.getInstance().buscarPorProdutoNotaFiscal(ultimaCompra.getIdProduto(),
                        ultimaCompra.getIdNotaFiscal());
            } else {
                custoProduto = CustoProdutoRN.getInstance().buscarCustoAtualProduto(ultimaCompra.getIdProduto(),
                        filial.getId());
                if (custoProduto == null) {
                    custoProduto = new CustoProduto();
                    custoProduto.setIdProduto(ultimaCompra.getIdProduto());
                }
            }
        }

        return custoProduto;
    }

    /**
     * Finds the master for a component: each ficha that lists the component contributes the last
     * purchase of its parent in the filial, with the parent's id filled in when the purchase has
     * none. The purchase with the latest emissão wins; if none has an emissão the first is taken,
     * (1 ^ 3) & 0 evaluating to 0. Returns null when the product is in no ficha.
     */
    private UltimaCompra getIdProdutoMestreComDadosUltimaCompra(Filial filial, Long idProduto) {
        UltimaCompra uc = null;
        List<FichaTecnicaDesagregacao> fichas = FichaTecnicaDesagregacaoRN.getInstance()
                .buscarProdutosMestrePorIdProdutoComponente(idProduto);
        if (!Util.listNullOrEmpty(fichas)) {
            List<UltimaCompra> ucs = new ArrayList<>();
            Iterator iteratorFichas = fichas.iterator();

            while (iteratorFichas.hasNext()) {
                FichaTecnicaDesagregacao f = (FichaTecnicaDesagregacao) iteratorFichas.next();
                UltimaCompra ultimaCompra = NotaFiscalItemRN.getInstance()
                        .buscaUltimaCompra(filial, f.getIdProdutoPai());
                if (Util.longNullOuZero(ultimaCompra.getIdProduto())) {
                    ultimaCompra.setIdProduto(f.getIdProdutoPai());
                }

                ucs.add(ultimaCompra);
            }

            Optional<UltimaCompra> optionalUC = ucs.stream().filter((u) -> u.getEmissao() != null).max(
                    Comparator.comparing(UltimaCompra::getEmissao));
            if (optionalUC.isPresent()) {
                uc = (UltimaCompra) optionalUC.get();
            } else {
                uc = (UltimaCompra) ucs.get((1 ^ 3) & 0);
            }
        }

        return uc;
    }

    /**
     * Builds a message with up to two sections: Desmontagens without an id (not saved), listing
     * product and quantity, and those with an id, listing code, product and quantity. A separator
     * line goes between the sections only when both are present, and quantities are formatted with
     * the scale each value already has.
     */
    public String geraMensagemDesmontagensGeradas(List<Desmontagem> desmontagensGeradas) {
        StringBuilder mensagem = new StringBuilder();
        List<Desmontagem> filtro = (List) desmontagensGeradas.stream().filter((d) -> {
            return Util.longNullOuZero(d.getId());
        }).collect(Collectors.toList());
        List<Desmontagem> filtro2 = (List) desmontagensGeradas.stream().filter((d) -> {
            return !Util.longNullOuZero(d.getId());
        }).collect(Collectors.toList());
        Iterator iteratorDesmontagens;
        Desmontagem desmontagem;
        if (!Util.listNullOrEmpty(filtro)) {
            mensagem.append(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
            mensagem.append(Util.lineSeparator);
            iteratorDesmontagens = filtro.iterator();

            while (iteratorDesmontagens.hasNext()) {
                desmontagem = (Desmontagem) iteratorDesmontagens.next();
                mensagem.append(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
                mensagem.append(desmontagem.getCodigoProduto());
                mensagem.append(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
                mensagem.append(desmontagem.getNomeProduto());
                mensagem.append(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
                mensagem.append(Util.formataNumero(desmontagem.getQuantidade(),
                        Util.getCasasDecimais(desmontagem.getQuantidade())));
                mensagem.append(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
                mensagem.append(Util.lineSeparator);
            }
        }

        if (!Util.listNullOrEmpty(filtro2)) {
            if (mensagem.length() > 0) {
                mensagem.append(Util.lineSeparator);
                mensagem.append(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
                mensagem.append(Util.lineSeparator);
            }

            mensagem.append(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
            mensagem.append(Util.lineSeparator);
            iteratorDesmontagens = filtro2.iterator();

            while (iteratorDesmontagens.hasNext()) {
                desmontagem = (Desmontagem) iteratorDesmontagens.next();
                mensagem.append(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
                mensagem.append(desmontagem.getCodigo());
                mensagem.append(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
                mensagem.append(desmontagem.getCodigoProduto());
                mensagem.append(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
                mensagem.append(desmontagem.getNomeProduto());
                mensagem.append(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
                mensagem.append(Util.formataNumero(desmontagem.getQuantidade(),
                        Util.getCasasDecimais(desmontagem.getQuantidade())));
                mensagem.append(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
                mensagem.append(Util.lineSeparator);
            }
        }

        return mensagem.toString();
    }

    /**
     * One line per not-desmontado item: product, quantity with the item's own decimals, documents
     * only when non-empty, and the reason. Null or empty input gives an empty string.
     */
    public String geraMensagemItensVendaNaoDesmontados(List<ItemVendaNaoDesmontado> naoDesmontados) {
        StringBuilder mensagem = new StringBuilder();
        if (!Util.listNullOrEmpty(naoDesmontados)) {
            Iterator iteratorItens = naoDesmontados.iterator();

            while (iteratorItens.hasNext()) {
                ItemVendaNaoDesmontado itemVenda = (ItemVendaNaoDesmontado) iteratorItens.next();
                mensagem.append(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
                mensagem.append(itemVenda.getCodigoProduto());
                mensagem.append(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
                mensagem.append(itemVenda.getNomeProduto());
                mensagem.append(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
                mensagem.append(Util.formataNumero(itemVenda.getQuantidade(), itemVenda.getCasasDecimaisQuantidade()));
                if (!Util.stringNullOrEmpty(itemVenda.getDocumentos())) {
                    mensagem.append(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
                    mensagem.append(itemVenda.getDocumentos());
                }

                mensagem.append(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
                mensagem.append(itemVenda.getMotivo());
                mensagem.append(Util.lineSeparator);
            }
        }

        return mensagem.toString();
    }

    /**
     * Lists Desmontagens whose unit price is null or zero, the same condition under which
     * gravarDesmontagensGeradas drops them.
     */
    public String geraMensagemDesmontagensSemCusto(List<Desmontagem> desmontagensGeradas) {
        StringBuilder mensagem = new StringBuilder();
        List<Desmontagem> desmontagensSemCusto = (List) desmontagensGeradas.stream()
                .filter((d) -> Util.bigDecimalNullOrZero(d.getPrecoUnitario())).collect(Collectors.toList());
        if (!Util.listNullOrEmpty(desmontagensSemCusto)) {
            Iterator iteratorSemCusto = desmontagensSemCusto.iterator();

            while (iteratorSemCusto.hasNext()) {
                Desmontagem desmontagemSemCusto = (Desmontagem) iteratorSemCusto.next();
                mensagem.append(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
                mensagem.append(desmontagemSemCusto.getCodigoProduto());
                mensagem.append(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
                mensagem.append(desmontagemSemCusto.getNomeProduto());
                mensagem.append(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
                mensagem.append(Util.formataNumero(desmontagemSemCusto.getQuantidade(),
                        Util.getCasasDecimais(desmontagemSemCusto.getQuantidade())));
                mensagem.append(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
                mensagem.append(Util.lineSeparator);
            }
        }

        return mensagem.toString();
    }

    /**
     * After an item leaves a Desmontagem, removes origins whose product no longer matches any
     * item, then recomputes loss items and header totals. A Desmontagem with no origins is left as
     * it is.
     */
    public void atualizaOrigensDesmontagem(Desmontagem desmontagem) {
        if (!Util.listNullOrEmpty(desmontagem.getListaOrigens())) {
            desmontagem.getListaOrigens()
                    .removeIf((o) -> !desmontagem.getItens().stream()
                            .anyMatch((i) -> i.getIdProduto().equals(o.getProduto().getId())));
            this.atualizaItensPerda(desmontagem);
            this.atualizaTotaisDesmontagem(desmontagem);
        }

    }

    /**
     * After an origin leaves a Desmontagem, removes non-loss items with no remaining origin, then
     * recomputes item quantities from origins, the loss items and the header totals, in that order
     * because loss depends on the non-loss sum and totals on every item. With no items nothing
     * happens.
     */
    public void atualizaItensDesmontagem(Desmontagem desmontagem) {
        if (!Util.listNullOrEmpty(desmontagem.getItens())) {
            desmontagem.getItens()
                    .removeIf((i) -> !i.isPerda() && !desmontagem.getListaOrigens().stream()
                            .anyMatch((o) -> o.getProduto().getId().equals(i.getIdProduto())));
            this.atualizaQuantidadeItens(desmontagem);
            this.atualizaItensPerda(desmontagem);
            this.atualizaTotaisDesmontagem(desmontagem);
        }

    }

    /**
     * Header quantity is the sum of all items, loss items included and left unrounded; the total
     * is that quantity × header price to 2 places.
     */
    private void atualizaTotaisDesmontagem(Desmontagem desmontagem) {
        desmontagem.setQuantidade((BigDecimal) desmontagem.getItens().stream().map(DesmontagemItem::getQuantidade)
                .reduce(BigDecimal.ZERO, BigDecimal::add));
        desmontagem.setValorTotal(desmontagem.getQuantidade().multiply(desmontagem.getPrecoUnitario())
                .setScale(2, RoundingMode.HALF_EVEN));
    }

    /**
     * Each non-loss item's quantity becomes the sum of its origins' quantities, so origins of 2
     * and 3 give 5; loss items are left to atualizaItensPerda. ((7 ^ 6) & 0) ^ 2 evaluates to 2,
     * the scale of the total.
     */
    private void atualizaQuantidadeItens(Desmontagem desmontagem) {
        if (!Util.listNullOrEmpty(desmontagem.getItens())) {
            Iterator iteratorItens = desmontagem.getItens().iterator();

            while (iteratorItens.hasNext()) {
                DesmontagemItem item = (DesmontagemItem) iteratorItens.next();
                if (item.isPerda()) {
                    continue;
                }

                item.setQuantidade((BigDecimal) desmontagem.getListaOrigens().stream()
                        .filter((o) -> o.getProduto().getId().equals(item.getIdProduto()))
                        .map(DesmontagemOrigem::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add));
                item.setValorTotal(item.getQuantidade().multiply(item.getPrecoUnitario())
                        .setScale(((7 ^ 6) & 0) ^ 2, RoundingMode.HALF_EVEN));
            }
        }
    }

    /**
     * Rescales existing loss items after quantities changed, without reading the ficha. The
     * percentage comes from the first item with a non-zero percentualPerda, which
     * atualizaItensDesmontagem stamps on components. The new loss follows the same formula as
     * there but is split in proportion to the loss items' current quantities: items of 6 and 4
     * with a new loss of 20 become 12 and 20 − 12 = 8. ((4 | 2) ^ 4) & 0 evaluates to 0, the
     * starting count.
     */
    private void atualizaItensPerda(Desmontagem desmontagem) {
        if (!Util.listNullOrEmpty(desmontagem.getItens())) {
            BigDecimal percentualPerda = BigDecimal.ZERO;
            Optional<DesmontagemItem> optionalPerda = desmontagem.getItens().stream().filter((i) -> {
                return !Util.bigDecimalNullOrZero(i.getPercentualPerda());
            }).findFirst();
            if (optionalPerda.isPresent()) {
                percentualPerda = ((DesmontagemItem) optionalPerda.get()).getPercentualPerda();
            }

            if (!Util.bigDecimalNullOrZero(percentualPerda)) {
                BigDecimal quantidadeItens = (BigDecimal) desmontagem.getItens().stream().filter((p) -> {
                    return !p.isPerda();
                }).map(DesmontagemItem::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add);
                BigDecimal percentualRestante = Util.CEM.subtract(percentualPerda);
                BigDecimal total = quantidadeItens.multiply(Util.CEM).divide(percentualRestante, 10,
                        RoundingMode.HALF_EVEN);
                BigDecimal quantidadePerda = total.subtract(quantidadeItens);
                List<DesmontagemItem> itensPerda = (List) desmontagem.getItens().stream()
                        .filter(DesmontagemItem::isPerda).collect(Collectors.toList());
                BigDecimal quantidadeItemPerdaTotal = (BigDecimal) itensPerda.stream()
                        .map(DesmontagemItem::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add);
                BigDecimal quantidadeUtilizada = BigDecimal.ZERO;
                int aux = ((4 | 2) ^ 4) & 0;

                // redistribui a perda proporcionalmente às quantidades atuais; o último item recebe o restante
                Iterator iteratorPerda = itensPerda.iterator();
                while (iteratorPerda.hasNext()) {
                    DesmontagemItem item = (DesmontagemItem) iteratorPerda.next();
                    BigDecimal novaQuantidade;
                    aux += 1;
                    if (aux == itensPerda.size()) {
                        novaQuantidade = quantidadePerda.subtract(quantidadeUtilizada)
                                .setScale(item.getCasasDecimaisQuantidade(), RoundingMode.HALF_EVEN);
                    } else {
                        novaQuantidade = item.getQuantidade()
                                .divide(quantidadeItemPerdaTotal, 20, RoundingMode.HALF_EVEN)
                                .multiply(quantidadePerda)
                                .setScale(item.getCasasDecimaisQuantidade(), RoundingMode.HALF_EVEN);
                        quantidadeUtilizada = quantidadeUtilizada.add(novaQuantidade);
                    }

                    item.setQuantidade(novaQuantidade);
                    item.setValorTotal(novaQuantidade.multiply(item.getPrecoUnitario()));
                }
            }

        }
    }

    /**
     * Moves one component item from desmontagemOrigem to the generated Desmontagem for produtoNovo
     * on the same date, creating that Desmontagem when none exists. Items and loss are repriced
     * from the new master's last purchase and, with GESTAO_CUSTO_PRECO, its cost record. The moved
     * product's origins are copied to the destination; the source keeps them until
     * atualizaOrigensDesmontagem prunes those whose product is no longer among its items.
     */
    public void alterarProdutoMestreItem(Sessao sessao, List<Desmontagem> desmontagensGeradas,
            Desmontagem desmontagemOrigem, DesmontagemItem itemMovido, Produto produtoNovo)
            throws UnicoMensagemUsuarioException {
        desmontagemOrigem.getItens().remove(itemMovido);
        UltimaCompra ultimaCompra = NotaFiscalItemRN.getInstance().buscaUltimaCompra(sessao.getFilial(),
                produtoNovo.getId());
        CustoProduto custoProduto = null;
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
            // The new master's last purchase is dereferenced here and below; its cost record is
            // looked up only under GESTAO_CUSTO_PRECO.
            custoProduto = CustoProdutoRN.getInstance().buscarPorProdutoNotaFiscal(ultimaCompra.getIdProduto(),
                    ultimaCompra.getIdNotaFiscal());
        }

        // The destination is the first generated Desmontagem with the same master and calendar
        // date; time of day is ignored.
        Desmontagem desmontagemDestino = this.getDesmontagemDestino(desmontagensGeradas, produtoNovo.getId(),
                desmontagemOrigem.getData());
        Desmontagem desmontagemAtualizada;
        if (desmontagemDestino != null) {
            DesmontagemItem itemOnDesmontagem = null;
            Optional<DesmontagemItem> optional = desmontagemDestino.getItens().stream().filter((i) -> {
                return i.getIdProduto().equals(itemMovido.getIdProduto());
            }).findFirst();
            if (optional.isPresent()) {
                itemOnDesmontagem = (DesmontagemItem) optional.get();
            }

            // When the destination already has this product its quantity grows and its total is
            // recomputed; otherwise the moved object itself is added.
            if (itemOnDesmontagem != null) {
                itemOnDesmontagem.setQuantidade(itemOnDesmontagem.getQuantidade().add(itemMovido.getQuantidade()));
                itemOnDesmontagem.setValorTotal(itemOnDesmontagem.getQuantidade().multiply(itemOnDesmontagem.getPrecoUnitario())
                        .setScale(2, RoundingMode.HALF_EVEN));
            } else {
                desmontagemDestino.getItens().add(itemMovido);
            }

            // Repricing covers every item of the destination, not just the moved one, since
            // atualizaItensDesmontagem rebuilds the loss items for the whole list.
            this.atualizaItensDesmontagem(sessao.getFilial(), desmontagemDestino.getIdProduto(), custoProduto,
                    ultimaCompra, desmontagemDestino.getItens());
            desmontagemAtualizada = desmontagemDestino;
        } else {
            // The new code is one above the highest numeric code in the list, or 1 for an empty
            // list: codes 120, 121 and 125 give 126. Every code must parse as an int.
            String codigo = String.valueOf(
                    desmontagensGeradas.stream().mapToInt((d) -> Integer.parseInt(d.getCodigo())).max().orElse(0)
                            + 1);
            desmontagemDestino = this.getNovaDesmontagem(sessao, desmontagemOrigem.getIdFilial(), produtoNovo, codigo,
                    desmontagemOrigem.getData(), itemMovido.getQuantidade());
            desmontagensGeradas.add(desmontagemDestino);
            desmontagemAtualizada = desmontagemDestino;
            desmontagemDestino.addItem(itemMovido);
            this.atualizaItensDesmontagem(sessao.getFilial(), desmontagemDestino.getIdProduto(), custoProduto,
                    ultimaCompra, desmontagemDestino.getItens());
            this.atualizaTotaisDesmontagem(desmontagemDestino);
        }

        // Origins are copied once the destination is settled in either branch, and the source is
        // cleaned last so its loss and totals reflect the removal.
        desmontagemAtualizada.getListaOrigens()
                .addAll((Collection) desmontagemOrigem.getListaOrigens().stream()
                        .filter((o) -> o.getProduto().getId().equals(itemMovido.getIdProduto()))
                        .collect(Collectors.toList()));
        this.atualizaOrigensDesmontagem(desmontagemOrigem);
    }

    /**
     * Changes a Desmontagem's master when produtoNovo is non-null and different; otherwise nothing
     * happens. Master fields, balances for the session's filial, the unit price from the new
     * master's last purchase and the total are replaced, then the status is recomputed and
     * components and loss are repriced for the new master before header totals are summed again.
     */
    public void alterarProdutoMestreDesmontagem(Sessao sessao, Desmontagem desmontagemAtual, Produto produtoNovo)
            throws UnicoMensagemUsuarioException {
        if (produtoNovo != null && !produtoNovo.getId().equals(desmontagemAtual.getIdProduto())) {
            UltimaCompra ultimaCompra = NotaFiscalItemRN.getInstance().buscaUltimaCompra(sessao.getFilial(),
                    produtoNovo.getId());
            CustoProduto custoProduto = null;
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
                custoProduto = CustoProdutoRN.getInstance().buscarPorProdutoNotaFiscal(ultimaCompra.getIdProduto(),
                        ultimaCompra.getIdNotaFiscal());
            }

            desmontagemAtual.setIdProduto(produtoNovo.getId());
            desmontagemAtual.setCodigoProduto(produtoNovo.getCodigo());
            desmontagemAtual.setNomeProduto(produtoNovo.getNome());
            desmontagemAtual
                    .setSaldoEstoque(
                            ProdutoRN
                                    .getInstance().getSaldoEstoque(sessao.getIdFilial(), sessao.getUsuario().getIdLocalEstoqueTrabalho(),
                                    0,
                                            produtoNovo.getId())
                                    .setScale(UnidademedidaRN.getInstance().getCasasDecimais(produtoNovo.getIdUnidadeMedida()), RoundingMode.HALF_EVEN));
            desmontagemAtual
                    .setSaldoEstoquePrevisto(ProdutoRN
                            .getInstance().getSaldoPrevistoEstoque(sessao.getIdFilial(), sessao.getUsuario().getIdLocalEstoqueTrabalho(),
                                    produtoNovo.getId(), 0, (Long) null, null)
                            .setScale(UnidademedidaRN.getInstance().getCasasDecimais(produtoNovo.getIdUnidadeMedida()), RoundingMode.HALF_EVEN));
            desmontagemAtual.setPrecoUnitario(this.getPrecoUnitarioMestre(sessao.getFilial(), produtoNovo.getId())
                    .setScale(produtoNovo.getCasasDecimaisPrecoCusto(), RoundingMode.HALF_EVEN));
            desmontagemAtual
                    .setValorTotal(desmontagemAtual.getQuantidade().multiply(desmontagemAtual.getPrecoUnitario())
                            .setScale(2, RoundingMode.HALF_EVEN));
            this.atualizaStatusGeracaoDesmontagem(sessao, desmontagemAtual);
            this.atualizaItensDesmontagem(sessao.getFilial(), desmontagemAtual.getIdProduto(), custoProduto, ultimaCompra,
                    desmontagemAtual.getItens());
            this.atualizaTotaisDesmontagem(desmontagemAtual);
        }

    }

    /**
     * Moves one origin from desmontagemOrigem to the generated Desmontagem for produtoNovo on the
     * same date, creating it when missing with code max + 1, where 3 >> 2 evaluates to 0 so an
     * empty list gives 1. The destination's item for the origin's product grows by the origin
     * quantity, or a new item is created and the destination repriced. Last, the source's items
     * are rebuilt from its remaining origins and the destination's totals are summed.
     */
    public void alterarProdutoMestreOrigem(Sessao sessao, List<Desmontagem> desmontagensGeradas,
            Desmontagem desmontagemOrigem, DesmontagemOrigem origem, Produto produtoNovo)
            throws UnicoMensagemUsuarioException {
        desmontagemOrigem.getListaOrigens().remove(origem);
        Desmontagem desmontagemDestino = this.getDesmontagemDestino(desmontagensGeradas, produtoNovo.getId(),
                desmontagemOrigem.getData());
        if (desmontagemDestino != null) {
            desmontagemDestino.getListaOrigens().add(origem);
        } else {
            String codigo = String
                    .valueOf(desmontagensGeradas.stream().mapToInt((d) -> Integer.parseInt(d.getCodigo())).max()
                            .orElse(3 >> 2) + 1);
            desmontagemDestino = this.getNovaDesmontagem(sessao, desmontagemOrigem.getIdFilial(), produtoNovo, codigo,
                    desmontagemOrigem.getData(), origem.getQuantidade());
            desmontagensGeradas.add(desmontagemDestino);
            desmontagemDestino.addOrigem(origem);
        }

        DesmontagemItem itemOnDesmontagem = null;
        Optional<DesmontagemItem> optional = desmontagemDestino.getItens().stream()
                .filter((i) -> i.getIdProduto().equals(origem.getProduto().getId())).findFirst();
        if (optional.isPresent()) {
            itemOnDesmontagem = (DesmontagemItem) optional.get();
        }

        if (itemOnDesmontagem != null) {
            itemOnDesmontagem.setQuantidade(itemOnDesmontagem.getQuantidade().add(origem.getQuantidade()));
            itemOnDesmontagem.setValorTotal(itemOnDesmontagem.getQuantidade().multiply(itemOnDesmontagem.getPrecoUnitario())
                    .setScale(2, RoundingMode.HALF_EVEN));
        } else {
            // A new item takes product data and unit decimals from the origin's product and starts
            // with the origin's quantity; its price comes from the repricing below.
            Unidademedida unidadeMedida = UnidademedidaRN.getInstance()
                    .buscarPorId(origem.getProduto().getIdUnidadeMedida());
            DesmontagemItem item = new DesmontagemItem();
            item.setIdProduto(origem.getProduto().getId());
            item.setCodigoProduto(origem.getProduto().getCodigo());
            item.setNomeProduto(origem.getProduto().getNome());
            item.setCasasDecimaisQuantidade(unidadeMedida.getCasasdecimais());
            item.setCasasDecimaisPreco(origem.getProduto().getCasasDecimaisPrecoCusto());
            item.setQuantidade(origem.getQuantidade());
            item.setIdUnidadeMedida(origem.getProduto().getIdUnidadeMedida());
            item.setUnidadeMedida(unidadeMedida.getCodigo());
            desmontagemDestino.addItem(item);
            UltimaCompra ultimaCompra = NotaFiscalItemRN.getInstance().buscaUltimaCompra(sessao.getFilial(),
                    produtoNovo.getId());
            CustoProduto custoProduto = null;
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
                custoProduto = CustoProdutoRN.getInstance().buscarPorProdutoNotaFiscal(ultimaCompra.getIdProduto(),
                        ultimaCompra.getIdNotaFiscal());
            }

            this.atualizaItensDesmontagem(sessao.getFilial(), desmontagemDestino.getIdProduto(), custoProduto,
                    ultimaCompra, desmontagemDestino.getItens());
        }

        this.atualizaItensDesmontagem(desmontagemOrigem);
        this.atualizaTotaisDesmontagem(desmontagemDestino);
    }

    /**
     * Builds an unsaved header for a master with the given code, date and quantity, balances for
     * idFilial and the user's working location, and the price from the master's last purchase in
     * the session's filial; items and origins are added by the caller.
     */
    private Desmontagem getNovaDesmontagem(Sessao sessao, Long idFilial, Produto produtoNovo, String codigo,
            LocalDateTime data, BigDecimal quantidade) throws UnicoMensagemUsuarioException {
        Desmontagem desmontagem = new Desmontagem();
        desmontagem.setCodigo(codigo);
        desmontagem.setData(data);
        desmontagem.setIdFilial(idFilial);
        desmontagem.setIdProduto(produtoNovo.getId());
        desmontagem.setCodigoProduto(produtoNovo.getCodigo());
        desmontagem.setNomeProduto(produtoNovo.getNome());
        desmontagem.setQuantidade(quantidade);
        desmontagem
                .setSaldoEstoque(ProdutoRN
                        .getInstance().getSaldoEstoque(idFilial, sessao.getUsuario().getIdLocalEstoqueTrabalho(), 0,
                                produtoNovo.getId())
                        .setScale(UnidademedidaRN.getInstance().getCasasDecimais(produtoNovo.getIdUnidadeMedida()), RoundingMode.HALF_EVEN));
        desmontagem.setSaldoEstoquePrevisto(ProdutoRN.getInstance()
                .getSaldoPrevistoEstoque(idFilial, sessao.getUsuario().getIdLocalEstoqueTrabalho(), produtoNovo.getId(),
                        0, (Long) null, null)
                .setScale(UnidademedidaRN.getInstance().getCasasDecimais(produtoNovo.getIdUnidadeMedida()), RoundingMode.HALF_EVEN));
        desmontagem.setPrecoUnitario(this.getPrecoUnitarioMestre(sessao.getFilial(), produtoNovo.getId())
                .setScale(produtoNovo.getCasasDecimaisPrecoCusto(), RoundingMode.HALF_EVEN));
        desmontagem.setValorTotal(desmontagem.getQuantidade().multiply(desmontagem.getPrecoUnitario()).setScale(2, RoundingMode.HALF_EVEN));
        desmontagem.setStatus(StatusDesmontagem.ABERTO);
        this.atualizaStatusGeracaoDesmontagem(sessao, desmontagem);
        return desmontagem;
    }

    /**
     * Sets the generation status by precedence: LOTES_INVALIDOS when the master is lot-managed and
     * its lots do not add up to the quantity; else SEM_CUSTO when the unit price is null or zero;
     * else, when the chosen balance is null, zero or negative, SEM_SALDO_BLOQUEAR under BLOQUEAR,
     * OK under PERMITIR and SEM_SALDO for any other or missing setting. Quantity 10 with lots of 4
     * and 5 gives LOTES_INVALIDOS even with no price.
     */
    public void atualizaStatusGeracaoDesmontagem(Sessao sessao, Desmontagem desmontagem) {
        boolean saldoInsuficiente;
        // The validation type picks the current balance for ATUAL and the forecast otherwise; it
        // and property 75 are read for the session's filial, not the Desmontagem's.
        if (TipoValidacaoSaldo.ATUAL.equals(ProdutoRN.getInstance().buscaTipoValidacaoSaldo(sessao.getIdFilial()))) {
            saldoInsuficiente = Util.bigDecimalNullOrZero(desmontagem.getSaldoEstoque())
                    || desmontagem.getSaldoEstoque().compareTo(BigDecimal.ZERO) < 0;
        } else {
            saldoInsuficiente = Util.bigDecimalNullOrZero(desmontagem.getSaldoEstoquePrevisto())
                    || desmontagem.getSaldoEstoquePrevisto().compareTo(BigDecimal.ZERO) < 0;
        }

        StatusGeracaoDesmontagem status = StatusGeracaoDesmontagem.OK;
        TipoConfiguracaoEstoqueNegativo tipoConfigEstoque;
        if (!this.isUtilizaLote(sessao, desmontagem.getIdProduto())
                || !this.isQuantidadeLoteInvalida(desmontagem.getQuantidade(), desmontagem.getLotes())) {
            if (Util.bigDecimalNullOrZero(desmontagem.getPrecoUnitario())) {
                status = StatusGeracaoDesmontagem.SEM_CUSTO;
            } else if (saldoInsuficiente) {
                tipoConfigEstoque = (TipoConfiguracaoEstoqueNegativo) PropriedadeRN.getInstance()
                        .getPropriedadeEnum(sessao.getIdFilial(), 75);
                if (TipoConfiguracaoEstoqueNegativo.BLOQUEAR.equals(tipoConfigEstoque)) {
                    status = StatusGeracaoDesmontagem.SEM_SALDO_BLOQUEAR;
                } else if (!TipoConfiguracaoEstoqueNegativo.PERMITIR.equals(tipoConfigEstoque)) {
                    status = StatusGeracaoDesmontagem.SEM_SALDO;
                }
            }
        } else {
            status = StatusGeracaoDesmontagem.LOTES_INVALIDOS;
        }

        desmontagem.setStatusGeracao(status);
    }

    /**
     * False for a null or zero id; otherwise LoteRN decides whether the product uses manual lots
     * in the session's filial.
     */
    public boolean isUtilizaLote(Sessao sessao, Long idProduto) {
        return !Util.longNullOuZero(idProduto) && LoteRN.getInstance().isLoteManual(sessao.getFilial(), idProduto);
    }

    /**
     * compareTo ignores scale, so 10 and 10.000 match; an empty lot list sums to zero and is
     * invalid for any non-zero quantity.
     */
    public boolean isQuantidadeLoteInvalida(BigDecimal quantidade, List<DesmontagemLote> lotes) {
        return quantidade.compareTo((BigDecimal) lotes.stream().map(AbstractItemLote::getQuantidade)
                .reduce(BigDecimal.ZERO, BigDecimal::add)) != 0;
    }

    /**
     * Under GESTAO_CUSTO_PRECO the price is the purchase price on the cost record of the last
     * purchase's nota; otherwise it is the last purchase price. The purchase and, in the first
     * case, the cost record are dereferenced, so both must exist.
     */
    private BigDecimal getPrecoUnitarioMestre(Filial filial, Long idProduto) {
        UltimaCompra ultimaCompra = NotaFiscalItemRN.getInstance().buscaUltimaCompra(filial, idProduto);
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
            CustoProduto custoProdutoMestre = CustoProdutoRN.getInstance()
                    .buscarPorProdutoNotaFiscal(ultimaCompra.getIdProduto(), ultimaCompra.getIdNotaFiscal());
            return custoProdutoMestre.getPrecoCompra();
        } else {
            return ultimaCompra.getPreco();
        }
    }

    private Desmontagem getDesmontagemDestino(List<Desmontagem> desmontagensGeradas, Long idProduto, LocalDateTime data) {
        Desmontagem desmontagem = null;
        Optional<Desmontagem> optional = desmontagensGeradas.stream().filter((c) -> {
            return c.getIdProduto().equals(idProduto)
                    && c.getData().toLocalDate().compareTo(data.toLocalDate()) == 0;
        }).findFirst();
        if (optional.isPresent()) {
            desmontagem = (Desmontagem) optional.get();
        }

        return desmontagem;
    }

    /**
     * Reads int property 967 of the filial; null or zero, or a value the enum lookup does not
     * resolve, falls back to CUSTO.
     */
    public TipoCustoDesmontagemGestao getTipoCustoDesmontagem(Filial filial) {
        TipoCustoDesmontagemGestao tipoCusto = null;
        Integer valorPropriedadeInteger;
        if (!Util.intNullOuZero((valorPropriedadeInteger = PropriedadeRN.getInstance()
                .getPropriedadeInt(filial, 967)))) {
            tipoCusto = (TipoCustoDesmontagemGestao) EnumUtils.getPorId(TipoCustoDesmontagemGestao.class,
                    valorPropriedadeInteger);
        }

        if (tipoCusto == null) {
            tipoCusto = TipoCustoDesmontagemGestao.CUSTO;
        }

        return tipoCusto;
    }

    /**
     * Checks that a master suits quick desmontagem and returns its single component: a null or
     * zero id throws; the master must pass validaTiposProduto in quick mode; no ficha items
     * returns null; more than one throws; the single item must have grauCusto equal to 1 (1.00
     * also passes, as compareTo ignores scale) or it throws.
     */
    public Long validaProdutoEFichaTecnicaDesmontagemRapida(Long idProdutoMestre) throws UnicoMensagemUsuarioException {
        if (Util.longNullOuZero(idProdutoMestre)) {
            throw new UnicoMensagemUsuarioException(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        } else {
            Produto produtoMestre = ProdutoRN.getInstance().buscarPorId(idProdutoMestre);
            this.validaTiposProduto(idProdutoMestre, true);
            List<FichaTecnicaDesagregacao> itensFicha = FichaTecnicaDesagregacaoRN.getInstance()
                    .buscarListaPorIdProdutoComEstrutura(idProdutoMestre, 0);
            if (Util.listNullOrEmpty(itensFicha)) {
                return null;
            } else if (itensFicha.size() != 1) {
                throw new UnicoMensagemUsuarioException(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
                        ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
            } else {
                FichaTecnicaDesagregacao itemFicha = (FichaTecnicaDesagregacao) itensFicha.get(0);
                if (itemFicha.getGrauCusto().compareTo(BigDecimal.ONE) != 0) {
                    throw new UnicoMensagemUsuarioException(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
                            ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
                } else {
                    return ((FichaTecnicaDesagregacao) itensFicha.get(0)).getIdProduto();
                }
            }
        }
    }

    /**
     * Rejects, in this order, inactive products, lot-controlled products in quick mode or when
     * UnicoSistema.isWeb() is true, serial-numbered products and products with variations; the
     * first matching rule decides the message. A lot-controlled product passes outside quick mode
     * when isWeb() is false.
     */
    public void validaTiposProduto(Long idProduto, boolean isUtilizaoDesmontagemRapida)
            throws UnicoMensagemUsuarioException {
        Produto produto = ProdutoRN.getInstance().buscarPorId(idProduto);
        if (produto.isInativo()) {
            throw new UnicoMensagemUsuarioException(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
                    ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        } else if (produto.isPossuiLote() && (isUtilizaoDesmontagemRapida || UnicoSistema.isWeb())) {
            throw new UnicoMensagemUsuarioException(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
                    ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        } else if (produto.isNumeroSerie()) {
            throw new UnicoMensagemUsuarioException(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
                    ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        } else if (produto.isPossuiVariacao()) {
            throw new UnicoMensagemUsuarioException(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
                    ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        }
    }
}
