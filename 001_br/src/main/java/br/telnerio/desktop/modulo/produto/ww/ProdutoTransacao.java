/*
 * Edits a single product record in a Swing transaction window: it fills ProdutoView from a product
 * id, turns the form back into a Produto, validates it, saves it through ProdutoRN and then runs
 * follow-up actions. setIdBinding loads the form, and getObjeto builds the Produto and works out
 * whether the price changed. verificaGravar validates using getObjeto; gravarObjeto writes images
 * to disk before the ProdutoRN save; depoisGravar sends, reprices, syncs child tables and shows
 * messages. Fields written in getObjeto or setIdBinding are read later in depoisGravar, so that
 * order matters. Most branches depend on FuncionalidadeManager feature flags and on the integer
 * mode returned by getModo.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.InativoFilial;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.CustoProduto;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.FormacaoPrecoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEmpresa;
import br.telnerio.commons.domain.pojo.ProdutoImagem;
import br.telnerio.commons.domain.pojo.ProdutoImagemMercadoLivre;
import br.telnerio.commons.domain.pojo.ProdutoOpcional;
import br.telnerio.commons.domain.pojo.ProdutoPetrocard;
import br.telnerio.commons.domain.pojo.ProdutoRodizio;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoArmazenamentoArquivo;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoEspecifico;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoImagem;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.pafecf.TabelaFinanciamento;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoPautaPrecoRN;
import br.telnerio.commons.domain.regranegocio.scanntech.ProdutoCanalVendaScanntechRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EmpresaRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.comissao.regranegocio.ComissaoRN;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.modulo.fiscal.regranegocio.ProdutoClassificacaoTributariaRN;
import br.telnerio.commons.modulo.pdv.regranegocio.TabelaFinanciamentoRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoProdutoRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import br.telnerio.commons.modulo.preco.regranegocio.ProgramacaoAlteracaoPrecoItemRN;
import br.telnerio.commons.modulo.preco.regranegocio.ProgramacaoAlteracaoPrecoRN;
import br.telnerio.commons.modulo.producao.regranegocio.FichaTecnicaProdutoRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ComplementoProdutoFilialRN;
import br.telnerio.commons.modulo.produto.regranegocio.CustoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.GrupoProdutoEvlarixRN;
import br.telnerio.commons.modulo.produto.regranegocio.KitRN;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEmpresaRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoNumeroSerieRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoOpcionalRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRodizioRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.desktop.modulo.integracao.integracaofiscal.EnvioProdutosAoGravar;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.Component;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Binds the generic transaction window to ProdutoView, so getFormPanel returns that view. The
 * fields below carry state from the load and form-reading phases into the post-save phase.
 */
public class ProdutoTransacao extends JanelaTransacao<ProdutoView> {

    public static final long serialVersionUID = 2069991430645345544L;
    /**
     * Set only in getObjeto, and only while cost/price management is off; depoisGravar reads it to
     * decide on price-change messages. It is not reset at the start of getObjeto, so in mode 1
     * without per-branch prices a true from an earlier call stays true.
     */
    private boolean isPrecoAlterado = false;
    /**
     * Product code as read from the form by the latest getObjeto call. depoisGravar compares it
     * with the saved code and tells the user when they differ; while it is still null that message
     * is skipped.
     */
    private String codigoProduto = null;
    /**
     * Passed to ProdutoView at construction and checked in verificaGravar, where together with the
     * PRECIFICAO flag it skips the per-branch price check.
     */
    private final boolean isImportacaoXML;
    /**
     * Starts at ZERO and is replaced in setIdBinding only under cost/price management without
     * per-branch prices. depoisGravar compares it with the price field. So for a new product,
     * typing 10.00 differs from ZERO and a price record is generated.
     */
    private BigDecimal precoOriginalParaGestao = BigDecimal.ZERO;

    /**
     * Same as the three-argument constructor with the XML-import flag set to false.
     */
    public ProdutoTransacao(String idJanelaPai, String titulo) {
        this(idJanelaPai, titulo, false);
    }

    /**
     * setFormPanel must run before the integration check below, because that check adds a button
     * taken from getFormPanel().
     */
    public ProdutoTransacao(String idJanelaPai, String titulo, final boolean isImportacaoXML) {
        super(idJanelaPai, titulo);
        this.isImportacaoXML = isImportacaoXML;

        setTransacaoImprimivel(true);
        setFormPanel(new ProdutoView(isImportacaoXML));
        setRegraNegocio(ProdutoRN.getInstance());
        
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.INTEGRACAO_FISCAL)) {
            getPanelBotoes().addBotaoAcao(getFormPanel().getBtnConsultarTributacao());
        }        
    }

    @Override
    public void setIdBinding(final Object id) throws UnicoMensagemUsuarioException {
        // The base binding runs first; everything below reads from or adds to the form it
        // prepared, including getObjetoOriginal.
        super.setIdBinding(id);

        getFormPanel().configuraCasasDecimaisQuantidade();
        getFormPanel().configuraCasasDecimaisCusto();
        getFormPanel().configuraCasasDecimaisPreco();

        // With the pauta-registration flag off, the older pauta panel gets a permission check for
        // the current mode. With it on, the other pauta panel is loaded further down instead.
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
            getFormPanel().getPainelPautasPreco().verificaPermissoesPautaPreco(getModo());
        }

        // The integer property 1087 of the current branch becomes the field's maximum length.
        // verificaNomeProdutoBalanca checks the same key again at save time.
        getFormPanel().getTxtNomeProdutoBalanca().setTamanhoMaximo(
                PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), 1087));

        // Mode 0 loads nothing from the id. It only trims the CST combos and, outside cost/price
        // management, puts an empty FormacaoPreco on the form, then returns. Because of that
        // return, mode 0 never reaches the code below, and the later getModo() != 0 tests only
        // matter for other modes.
        if (getModo() == 0) {
            // Remove dos combos os CSTs que não se aplicam à saída ou à entrada
            for (final CstPisCofins cstPis : CstPisCofins.values()) {
                // getSaida and getEntrada are Boolean. Only an explicit false removes a CST, and
                // null keeps it. Example: a CST with saida false and entrada true leaves only the
                // output combo.
                if (cstPis.getSaida() != null && !cstPis.getSaida()) {
                    getFormPanel().getComboCstPisCofinsSaida().removeItem(cstPis);
                }

                if (cstPis.getEntrada() != null && !cstPis.getEntrada()) {
                    getFormPanel().getComboCstPisCofinsEntrada().removeItem(cstPis);
                }
            }

            if (!isGestaoCustoPreco()) {
                FormacaoPreco formacaoPreco = new FormacaoPreco();
                getFormPanel().setFormacaoPreco(formacaoPreco);
            }
            return;
        }

        // The lazy fetch may return null. In that case the per-product loading guarded by produto
        // != null is skipped. The steps guarded only by mode or feature still run from
        // getObjetoOriginal.
        final Produto produto = ProdutoRN.getInstance().buscarPorIdLazy((Long) id);

        if (produto != null) {
            // Deferred to the event thread after the current event. The multi-barcode flag is
            // checked when the task runs, not now.
            SwingUtilities.invokeLater(() -> {
                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.MULTIPLOS_CODIGOS_BARRAS)) {
                    getFormPanel().getComboVariacaoEan().populaComboVariacaoProduto(produto.getId());
                }
            });

            getFormPanel().getPanelProdutoImagem().carregarDados(produto);
            getFormPanel().getComboCstPisCofinsEntrada().setValor(produto.getCstPisEntrada());
            getFormPanel().getComboCstPisCofinsSaida().setValor(produto.getCstPis());

            // Under this module, the optional-item and rodizio tables are reloaded from storage.
            // Each model is cleared before refilling, so binding again does not duplicate rows. A
            // null list leaves its table as it was.
            if (ModuloManager.getInstance().isAtivo(Modulo.EVLARIX)) {
                final List listaOpcionais = ProdutoOpcionalRN.getInstance().buscarPorIdProduto(produto.getId());
                if (listaOpcionais != null) {
                    getFormPanel().getTableOpcionais().getModelo().clear();
                    for (Iterator iterator = listaOpcionais.iterator(); iterator.hasNext();) {
                        final ProdutoOpcional opcionais = (ProdutoOpcional) iterator.next();
                        getFormPanel().getTableOpcionais().getModelo().add(opcionais);
                    }
                    getFormPanel().getTableOpcionais().fireTableDataChanged();
                }

                final List listaRodizios = ProdutoRodizioRN.getInstance().buscarPorIdRodizio(produto.getId());
                if (listaRodizios != null) {
                    getFormPanel().getTableItensRodizio().getModelo().clear();
                    for (Iterator iterator = listaRodizios.iterator(); iterator.hasNext();) {
                        final ProdutoRodizio rodizio = (ProdutoRodizio) iterator.next();
                        getFormPanel().getTableItensRodizio().getModelo().add(rodizio);
                    }
                    getFormPanel().getTableItensRodizio().fireTableDataChanged();
                }
            }

            // Mantém nos combos os CSTs já gravados no produto, mesmo que não se apliquem
            for (final CstPisCofins cst : CstPisCofins.values()) {
                // Unlike the mode-0 loop, a non-applicable CST stays in the combo if it is the
                // product's stored value. Example: stored output CST X has saida false, so
                // cst.equals(getCstPis()) is true and X stays; every other saida-false CST is
                // removed. A null stored CST removes all of them.
                if (cst.getSaida() != null && !cst.getSaida()
                        && (produto.getCstPis() == null || !cst.equals(produto.getCstPis()))) {
                    getFormPanel().getComboCstPisCofinsSaida().removeItem(cst);
                }

                if (cst.getEntrada() != null && !cst.getEntrada()
                        && (produto.getCstPisEntrada() == null || !cst.equals(produto.getCstPisEntrada()))) {
                    getFormPanel().getComboCstPisCofinsEntrada().removeItem(cst);
                }
            }

            // Picks the price formation source. With per-branch pricing and a nonzero context
            // branch id, it uses the session branch plus that id. With per-branch pricing and no
            // id, it uses the session-only overload. Without per-branch pricing, it uses the
            // per-product lookup.
            if (!isGestaoCustoPreco()) {
                FormacaoPreco formacaoPreco = null;

                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
                    if (!Util.longNullOuZero(Contexto.getInstance().getFilial().getId())) {
                        formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(
                                Contexto.getInstance().getSessao().getFilial(), Contexto.getInstance().getFilial().getId(),
                                produto.getId());
                    } else {
                        formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(
                                Contexto.getInstance().getSessao(), produto.getId());
                    }
                } else {
                    formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorProduto(Contexto.getInstance().getSessao(),
                            produto.getId());
                }
                getFormPanel().setFormacaoPreco(formacaoPreco);
            }

        }

        // With this feature on, the combo selection is rebuilt from the original's stored code
        // plus a fixed description. A null or empty code clears the selection.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PETROCARD)) {
            final String codigoPetrocard = getFormPanel().getObjetoOriginal().getCodigoPetrocard();
            if (!Util.stringNullOrEmpty(codigoPetrocard)) {
                getFormPanel().getComboProdutoPetrocard().setSelectedItem(
                        new ProdutoPetrocard(codigoPetrocard, ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("")));
            } else {
                getFormPanel().getComboProdutoPetrocard().setSelectedItem(null);
            }
        }

        // Outside mode 7, two components looked up by name are disabled; only the second is
        // null-checked. Image, icon, serial numbers and packagings are then loaded from the
        // original. Mode 7 instead blanks the code field and loads none of these.
        if (getModo() != 7) {
            UtilDesktop.setEnableComponente(getFormPanel().getComponente(MainPvDav.IIiiIiiiiIIii("")), false);
            final Component componente =
                    getFormPanel().getComponente(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));

            if (componente != null) {
                UtilDesktop.setEnableComponente(componente, false);
            }

            getFormPanel().setImagem(getFormPanel().getObjetoOriginal().getImagem());
            getFormPanel().setIcone(getFormPanel().getObjetoOriginal().getIcone());

            // Serial numbers are filtered by product and current branch. The user's working stock
            // location is added only when LOCAL_ESTOQUE is active; otherwise the location is null.
            // The last two filters are always null.
            getFormPanel().setNumeroSeries(
                    ProdutoNumeroSerieRN.getInstance().buscarListaPorProdutoFilialLocalEstoque(
                            getFormPanel().getObjetoOriginal().getId(),
                            Contexto.getInstance().getFilial().getId(),
                            FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)
                            ? Contexto.getInstance().getUsuario().getIdLocalEstoqueTrabalho()
                            : null, null, null));

            getFormPanel().setEmbalagens(EmbalagemRN.getInstance().buscarPorIdProduto(
                    getFormPanel().getObjetoOriginal().getId(), false));
        } else {
            getFormPanel().getTxtCodigo().setValor("");
        }

        getFormPanel().mostrarCheckVendePrecoTotal();

        // Price loading. Under cost/price management, a per-branch setting fills the branch table;
        // otherwise the base price is stored in precoOriginalParaGestao for depoisGravar and
        // shown. Without management, only per-branch pricing loads anything: if the replicate
        // property is on, the single price field gets the base price, otherwise the table is
        // filled.
        if (produto != null && getModo() != 7) {
            if (isGestaoCustoPreco()) {
                if (PrecoProdutoRN.getInstance().isPrecoPorFilial(Contexto.getInstance().getFilial())) {
                    carregarPrecoPorFilial(produto);
                } else {
                    precoOriginalParaGestao =
                            ProdutoRN.getInstance().getPrecoBaseCadastroProduto(Contexto.getInstance().getSessao(), produto);

                    getFormPanel().getTxtPrecoVenda().setValor(precoOriginalParaGestao);
                }
            } else {
                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
                    if (PropriedadeRN.getInstance().isReplicarPrecoVendaFiliais(Contexto.getInstance().getFilial())) {
                        BigDecimal precoBaseCadastroProduto = ProdutoRN.getInstance().getPrecoBaseCadastroProduto(Contexto.getInstance().getSessao(), produto);
                        getFormPanel().getTxtPrecoVenda().setValor(precoBaseCadastroProduto);
                    } else {
                        carregarPrecoPorFilial(produto);
                    }
                }
            }
        }

        if (getModo() != 0 && produto != null) {
            if (getModo() != 7) {
                // Additional costs are not loaded in mode 7.
                getFormPanel().getPanelCustoAdicional().carregaDados((Long) id);
            }

            if (ComissaoRN.getInstance().isComissaoAtivaSistema()) {
                getFormPanel().getEditComissao().getEditComissaoQuitacao().setValor(produto.getComissaoQuitacao());
                getFormPanel().getEditComissao().getEditComissaoAPrazo().setValor(produto.getComissaoAPrazo());
                getFormPanel().getEditComissao().getEditComissaoAVista().setValor(produto.getComissaoAVista());
                getFormPanel().getEditComissao().getEditComissao().setValor(produto.getComissao());

                // Commission values are loaded in every mode that reaches here, but the commission
                // fields are configured only in modes 1 and 7.
                if (getModo() == 1 || getModo() == 7) {
                    getFormPanel().getEditComissao().configuraCampos();
                }
            }
            // The new pauta panel gets the whole per-branch map but first shows only the session
            // branch's rows.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                getFormPanel().getPanelPautasPreco().setMapListaPorFilial(
                        ProdutoPautaPrecoRN.getInstance().buscarListaPorIdProduto(produto.getId()));
                getFormPanel().getPanelPautasPreco().atualizaTablePorFilial(Contexto.getInstance().getSessao().getIdFilial());
            } else {
                getFormPanel().getPainelPautasPreco().setValoresParaComponentes(getModo(), produto);
            }
        }

        // The company combo takes plain ids pulled from the ProdutoEmpresa rows. The id is used as
        // given, even when produto was not found.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_EMPRESA)) {
            final List<ProdutoEmpresa> listIdEmpresa = ProdutoEmpresaRN.getInstance().buscaIdsEmpresa((Long) id);
            final List<Long> listIdEmpresaId = new ArrayList<Long>();

            for (ProdutoEmpresa produtoEmpresa : listIdEmpresa) {
                listIdEmpresaId.add(produtoEmpresa.getIdEmpresa());
            }

            getFormPanel().getComboEmpresa().setValor(listIdEmpresaId);
        }

        // Under management, cost fields come from the current cost record for this product and
        // context branch; with no record, the fields keep what they had. Otherwise, with
        // per-branch pricing, five fields (including profit percentage) come from the price
        // formation.
        if (isGestaoCustoPreco()) {
            final CustoProduto custoAtualProduto = CustoProdutoRN.getInstance().buscarCustoAtualProduto((Long) id,
                    Contexto.getInstance().getFilial().getId());
            if (custoAtualProduto != null) {
                getFormPanel().getTxtPrecoCusto().setValor(custoAtualProduto.getCusto());
                getFormPanel().getTxtDataPrecoCusto().setLocalDate(custoAtualProduto.getDataHora().toLocalDate());
                getFormPanel().getTxtCustoMedio().setValor(custoAtualProduto.getCustoMedio());
                getFormPanel().getTxtPrecoUltimaCompra().setValor(custoAtualProduto.getPrecoCompra());
            }
        } else {
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
                FormacaoPreco formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(Contexto.getInstance().getSessao(), (Long) id);

                getFormPanel().getTxtPrecoCusto().setValor(formacaoPreco.getCustoCompra());
                getFormPanel().getTxtDataPrecoCusto().setLocalDate(formacaoPreco.getDataUltimaCompra());
                getFormPanel().getTxtCustoMedio().setValor(formacaoPreco.getCustoMedio());
                getFormPanel().getTxtPrecoUltimaCompra().setValor(formacaoPreco.getPrecoUltimaCompra());
                getFormPanel().getTxtPercentualLucro().setValor(formacaoPreco.getPercentualLucroCalculado());
            }
        }

        boolean aaa = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ESTOQUE_PRODUTO_FILIAL);                               
        // The per-branch stock configuration table is filled only when that flag is on and the
        // product was found.
        if (aaa && produto != null) {
            getFormPanel().getPanelCadastroListaEstoque().getTable().
                    setFonteDados(ComplementoProdutoFilialRN.getInstance().buscarListaConfiguracaoEstoqueProduto(produto.getId()));
        }

        // The sales-channel table is loaded only for an existing product, outside modes 0 and 7,
        // and only when that feature is active.
        if (produto != null && getModo() != 7 && getModo() != 0 &&
                FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SCANNTECH)) {
            List listaCanaisVenda = ProdutoCanalVendaScanntechRN.getInstance().buscarPorIdProduto(produto.getId());
            getFormPanel().getTableScanntechCanaisVenda().setFonteDados(listaCanaisVenda);
        }
        // The tax classification list is loaded in every mode except 0, including mode 7.
        if (produto != null && getModo() != 0) {
            List listaClassificacaoTributariaIbsCbs = 
                    ProdutoClassificacaoTributariaRN.getInstance().buscarPorIdProduto(produto.getId());
            getFormPanel().getPanelIbsCbs().setListaClassificacaoTributaria(listaClassificacaoTributariaIbsCbs);
        }        
    }

    /**
     * Builds the per-branch price table. It fetches stored prices, drops rows of inactive
     * branches, adds the current branch if it is missing, relabels every row, sorts by label, then
     * hands the list to the product and the table. Example: stored rows for branches 2 and 5 with
     * context branch 3 gives a new row for 3 priced at the original's preco, and all three rows
     * are sorted by label.
     */
    private void carregarPrecoPorFilial(final Produto produtoAtual) {
        List<FormacaoPrecoProduto> listPrecosFilial =
                FormacaoPrecoProdutoRN.getInstance().buscarPrecosProduto(produtoAtual.getId());
        listPrecosFilial.removeIf(precoFilial -> InativoFilial.isFilialInativa(
                FilialRN.getInstance().buscarQualquerFilialPorId(precoFilial.getIdFilial())));

        final Filial filial = Contexto.getInstance().getFilial();

        // Matching uses Long.equals on branch ids. The added row carries only id, name and the
        // original's current price.
        if (!listPrecosFilial.stream().filter(item -> filial.getId().equals(item.getIdFilial())).findFirst().isPresent()) {
            FormacaoPrecoProduto precosFilial = new FormacaoPrecoProduto();
            precosFilial.setIdFilial(filial.getId());
            precosFilial.setNomeFilial(filial.getNome());
            precosFilial.setPreco(getFormPanel().getObjetoOriginal().getPreco());
            listPrecosFilial.add(precosFilial);
        }

        // Each label becomes name, a fixed separator, CNPJ, another separator and branch code.
        // This lookup uses buscarPorId, unlike the removal step above, which uses
        // buscarQualquerFilialPorId.
        listPrecosFilial.forEach(precos -> {
            Filial filialAtual = FilialRN.getInstance().buscarPorId(precos.getIdFilial());
            precos.setNomeFilial(filialAtual.getNome() + MainPvDav.IIiiIiiiiIIii("") + filialAtual.getCnpj()
                    + ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("") + filialAtual.getCodigo());
        });

        // Sorting by the label means the table shows branches alphabetically by name. getObjeto
        // sorts the table's source by branch id again before saving.
        listPrecosFilial.sort(Comparator.comparing(FormacaoPrecoProduto::getNomeFilial));
        produtoAtual.setFormacaoPrecosPorFilial(listPrecosFilial);
        getFormPanel().getTablePrecoPorFilial().setFonteDados(listPrecosFilial);
        getFormPanel().getTablePrecoPorFilial().fireTableDataChanged();
    }

    @Override
    protected Produto getObjeto() throws UnicoMensagemUsuarioException {
        // Builds on the base form read. It also records codigoProduto on every call, so
        // verificaGravar, which calls this method, sets it too.
        final Produto objeto = (Produto) super.getObjeto();
        objeto.setTransacaoProduto(true);
        codigoProduto = objeto.getCodigo();

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PETROCARD)) {
            final ProdutoPetrocard produtoPetrocard = (ProdutoPetrocard) getFormPanel().getComboProdutoPetrocard().getSelectedItem();
            String codigoPetrocard = null;
            if (produtoPetrocard != null) {
                codigoPetrocard = produtoPetrocard.getCodigo();
            }
            objeto.setCodigoPetrocard(codigoPetrocard);
        }

        final List<ProdutoImagem> imagensProduto = getFormPanel().getPanelProdutoImagem().getImagensProduto();

        // Runs before the image loop, so the product's stored image path is cleared whenever the
        // form holds no default image with a path.
        verificaLimpaCaminhoImagem(objeto, imagensProduto);

        // Default-type images copy their bytes to the product image and icon-type images to the
        // icon; a null byte array clears the target. Other types stay only in the list. If a type
        // appears twice, the last one wins.
        if (!Util.listNullOrEmpty(imagensProduto)) {
            objeto.setImagensProduto(imagensProduto);
            for (ProdutoImagem imagem : imagensProduto) {
                if (imagem.getTipoImagem() == TipoProdutoImagem.PADRAO) {
                    if (imagem.getImagem() != null) {
                        objeto.setImagem(imagem.getImagem());
                    } else {
                        objeto.setImagem(null);
                    }
                } else if (imagem.getTipoImagem() == TipoProdutoImagem.ICONE) {
                    if (imagem.getImagem() != null) {
                        objeto.setIcone(imagem.getImagem());
                    } else {
                        objeto.setIcone(null);
                    }
                }
            }
        }

        objeto.setTipo(TipoRegistroProduto.PRODUTO);
        // One combo feeds both PIS and COFINS for output, and one for input, so the paired CSTs
        // always match.
        objeto.setCstPis((CstPisCofins) getFormPanel().getComboCstPisCofinsSaida().getValor());
        objeto.setCstCofins((CstPisCofins) getFormPanel().getComboCstPisCofinsSaida().getValor());
        objeto.setCstPisEntrada((CstPisCofins) getFormPanel().getComboCstPisCofinsEntrada().getValor());
        objeto.setCstCofinsEntrada((CstPisCofins) getFormPanel().getComboCstPisCofinsEntrada().getValor());

        // The unit code is derived from the unit id. An unknown or missing unit gives a null code.
        Unidademedida unidademedida = UnidademedidaRN.getInstance().buscarPorId(objeto.getIdUnidadeMedida());
        objeto.setUnidadeMedida(unidademedida != null ? unidademedida.getCodigo() : null);

        // Without a change reported by the form, the product is flagged so its EAN list is not
        // updated.
        objeto.setNaoAtualizarListaEan(!getFormPanel().isListaEanFoiAlterada());

        TabelaFinanciamento tabelaFinanciamento;
        // The lookup runs only for a nonzero id, and the assignment happens inside the condition.
        // A missing table leaves the code field unchanged.
        if (!Util.longNullOuZero(objeto.getIdTabelaFinanciamento()) &&
                (tabelaFinanciamento = TabelaFinanciamentoRN.getInstance().buscarPorId(objeto.getIdTabelaFinanciamento())) != null) {
            objeto.setTabelaFinanciamento(tabelaFinanciamento.getCodigo());
        }

        // Per-branch prices are set outside management and outside mode 2. With replication on,
        // the result is an immutable one-row list: current branch plus the typed price. Otherwise
        // the table's own list is sorted in place by branch id.
        if (!isGestaoCustoPreco() && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)
            && getModo() != 2) {
            Filial filial = Contexto.getInstance().getFilial();
            List<FormacaoPrecoProduto> formacaoPrecosPorFilial;
            if (PropriedadeRN.getInstance().isReplicarPrecoVendaFiliais(filial)) {
                BigDecimal precoVenda = getFormPanel().getTxtPrecoVenda().getValor();
                formacaoPrecosPorFilial = Collections.singletonList(new FormacaoPrecoProduto(filial.getId(), precoVenda));
            } else {
                formacaoPrecosPorFilial = getFormPanel().getTablePrecoPorFilial().getFonteDados();
                formacaoPrecosPorFilial.sort(Comparator.comparing(FormacaoPrecoProduto::getIdFilial));
            }
            objeto.setFormacaoPrecosPorFilial(formacaoPrecosPorFilial);
        }

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SCANNTECH)) {
        	objeto.setCanaisVendaScanntech(getFormPanel().getTableScanntechCanaisVenda().getFonteDados());
        }
        
        // Additional costs and their changed flag go to the product only when CustoProdutoRN
        // reports the combined scheme for this branch.
        if(CustoProdutoRN.getInstance().isCustoAdicionalAntigoENovo(Contexto.getInstance().getFilial().getId())) {
            objeto.setCustoAdicionalAlterado(getFormPanel().isCustoAdicionalAlterado());
            objeto.setCustosAdicionais(getFormPanel().getPanelCustoAdicional().getTableCustosAdicionais().getFonteDados());
        }

        // No company selected means every company id from EmpresaRN.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_EMPRESA)) {
            List<Long> listaIdsEmpresa = (List<Long>) getFormPanel().getComboEmpresa().getValor();

            if(Util.listNullOrEmpty(listaIdsEmpresa)) {
                listaIdsEmpresa = EmpresaRN.getInstance().getIdsEmpresas();
            }

            objeto.setIdsEmpresa(listaIdsEmpresa);
        }

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
            objeto.setPautasPreco(ProdutoRN.getInstance().getPrecosPautaFiliais(Contexto.getInstance().getSessao(),
                    getFormPanel().getPanelPautasPreco().getMapListaPorFilial()));
        }
        else {
            getFormPanel().getPainelPautasPreco().setValoresParaProduto(objeto);
        }

        if (!isGestaoCustoPreco()) {              
            // Modes 0 and 7: with per-branch pricing, any price row counts as a change. Without
            // it, the price always counts as changed, and if programming applies the typed price
            // moves to precoProgramado and the current price becomes zero.
            if (getModo() == 0 || getModo() == 7) {
                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
                    isPrecoAlterado = !Util.listNullOrEmpty(objeto.getFormacaoPrecosPorFilial());
                } else {
                    isPrecoAlterado = true;

                    if (ProdutoRN.getInstance().isProgramarPreco(objeto, Contexto.getInstance().getSessao())) {
                        objeto.setPrecoProgramado(objeto.getPreco());
                        objeto.setPreco(BigDecimal.ZERO);
                    }          
                }
            } else if (getModo() == 1) {
                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
                    isPrecoAlterado = ProgramacaoAlteracaoPrecoRN.getInstance().isAlterouPrecoFilial(
                            objeto.getFormacaoPrecosPorFilial(), objeto.getId(), objeto.getPreco(),
                            objeto.getPautasPreco());
                } else {
                    // Mode 1 without per-branch pricing uses compareTo, so 10.0 and 10.00 are not
                    // a change. Example: original 10.00, typed 12.00, programming on gives preco
                    // 10.00, precoProgramado 12.00 and isPrecoAlterado true. The original's
                    // getPreco is assumed non-null.
                    final Produto original = getFormPanel().getObjetoOriginal();
                    if (original != null) {
                        if (original.getPreco().compareTo(objeto.getPreco()) != 0) {
                            if (ProdutoRN.getInstance().isProgramarPreco(objeto, Contexto.getInstance().getSessao())) {
                                objeto.setPrecoProgramado(objeto.getPreco()); // SETA O PRECO ALTERADO PARA O PRECO PROGRAMADO
                                objeto.setPreco(original.getPreco()); // SETA O PREÇO EM VIGOR QUE ESTAVA CADASTRADO ANTES DA ALTERAÇÃO
                            }
                            isPrecoAlterado = true;
                        }
                    }
                }
                // Because of short-circuiting, the pauta comparison runs only when no price change
                // has been found yet.
                isPrecoAlterado = isPrecoAlterado || ProdutoRN.getInstance().isAlterouPrecoPauta(Contexto.getInstance().getSessao(), objeto, getFormPanel().getObjetoOriginal());
            }

            // With per-branch pricing, cost fields never come from the form. They are copied from
            // the original, or set to zero or null when there is no original. The cost fields
            // filled in setIdBinding are display only.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
                final Produto original = getFormPanel().getObjetoOriginal();
                if (original != null) {
                    objeto.setPrecoCusto(original.getPrecoCusto());
                    objeto.setDataPrecoCusto(original.getDataPrecoCusto());
                    objeto.setCustoMedio(original.getCustoMedio());
                    objeto.setPrecoUltimaCompra(original.getPrecoUltimaCompra());
                } else {
                    objeto.setPrecoCusto(BigDecimal.ZERO);
                    objeto.setDataPrecoCusto(null);
                    objeto.setCustoMedio(BigDecimal.ZERO);
                    objeto.setPrecoUltimaCompra(BigDecimal.ZERO);
                }
            }

            objeto.setPrecoAlterado(isPrecoAlterado);
        }

        if (ComissaoRN.getInstance().isComissaoAtivaSistema()) {
            objeto.setComissao(getFormPanel().getEditComissao().getEditComissao().getValor());
            objeto.setComissaoAVista(getFormPanel().getEditComissao().getEditComissaoAVista().getValor());
            objeto.setComissaoAPrazo(getFormPanel().getEditComissao().getEditComissaoAPrazo().getValor());
            objeto.setComissaoQuitacao(getFormPanel().getEditComissao().getEditComissaoQuitacao().getValor());
        }

        // True only in mode 1.
        objeto.setInativarEanAlteradoAbaGeral(getModo() == 1);
        
        // A product of the returnable-container type has its own container link cleared.
        if(objeto.getProdutoEspecifico() == TipoProdutoEspecifico.VASILHAME) {
            objeto.setIdVasilhame(null);
        }
        
        objeto.setListaClassificacaoTributariaIbsCbs(
                getFormPanel().getPanelIbsCbs().getListaClassificacaoTributaria());

        return (Produto) objeto;
    }

    @Override
    protected void verificaGravar() throws UnicoMensagemUsuarioException {
        // Only modes 0 and 1 are validated here; other modes go straight to the base check.
        // getObjeto runs first, so isPrecoAlterado and codigoProduto are refreshed as a side
        // effect.
        if (getModo() == 1 || getModo() == 0) {
            Produto original = getFormPanel().getObjetoOriginal();
            Produto objeto = getObjeto();
            GrupoProdutoEvlarixRN.getInstance().validarExistencia(objeto.getIdGrupoEvlarix());

            // In an editable transaction, branch prices are checked against the default price when
            // management is off and boolean property 1025 is true. The check is skipped for an
            // XML-import window while PRECIFICAO is on.
            if (isTranscaoEditavel()) {
                /* Não verifica os preços das filiais quando a tela é aberta por uma importação XML
                 * com a funcionalidade precificação ativa. */
                if (!isGestaoCustoPreco() && PropriedadeRN.getInstance().getPropriedadeBoolean(
                                Contexto.getInstance().getSessao().getFilial(), 1025)
                        && (!isImportacaoXML || !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECIFICAO))) {

                    BigDecimal precoPadrao = getFormPanel().getTxtPrecoVenda().getValor();
                    List<FormacaoPrecoProduto> fonteDados = getFormPanel().getTablePrecoPorFilial().getFonteDados();

                    ProdutoCommonRN.getInstance().verificaPrecoFiliais(Contexto.getInstance().getSessao(), precoPadrao,
                            fonteDados, objeto);
                }

                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECIFICAO)
                        && !isGestaoCustoPreco()) {
                    // The mode comes from integer property 203. A maximum of zero or less turns
                    // the min/max check off. Example in markup mode: min 40 and max 30 throws,
                    // because 30 > 0 and 40 > 30; max 0 never throws.
                    final int modoCalculoPreco = PropriedadeRN.getInstance()
                            .getPropriedadeInt(Contexto.getInstance().getFilial(), 203);
                    if (ModoCalculoPreco.MARKUP.getId().equals(modoCalculoPreco)) {
                        if (objeto.getPercentualMarkupMaximo().compareTo(BigDecimal.ZERO) > 0
                                && objeto.getPercentualMarkupMinimo().compareTo(objeto.getPercentualMarkupMaximo()) > 0) {
                            throw new UnicoMensagemUsuarioException(MainPvDav.IIiiIiiiiIIii(""),
                                    ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
                        }
                    } else {
                        if (objeto.getLucroBrutoMaximo().compareTo(BigDecimal.ZERO) > 0
                                && objeto.getLucroBrutoMinimo().compareTo(objeto.getLucroBrutoMaximo()) > 0) {
                            throw new UnicoMensagemUsuarioException(MainPvDav.IIiiIiiiiIIii(""),
                                    ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
                        }
                    }
                }
            }

            // Checks only for mode 1: lot-control toggle, the IPPT change rule and the scale-name
            // length.
            if (getModo() == 1) {
                verificaControleLote(original, objeto);

                // Moving IPPT away from "manufactured by the contributor" is refused while the
                // product has technical sheets for the session branch. The lookup passes 0 and
                // whether this branch uses production orders.
                if (IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE.equals(original.getIppt()) &&
                        !objeto.getIppt().equals(original.getIppt())) {
                    Filial filial = Contexto.getInstance().getSessao().getFilial();
                    List fichasTecnicas = FichaTecnicaProdutoRN.getInstance()
                            .buscarListaPorIdProdutoComEstrutura(objeto.getId(), Integer.valueOf(0), filial.getId(), false,
                                    ProducaoOrdemRN.getInstance().isOrdemProducao(filial));
                    if (!Util.listNullOrEmpty(fichasTecnicas)) {
                        throw new UnicoMensagemUsuarioException(MainPvDav.IIiiIiiiiIIii(""),
                                ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("")
                                        + original.getNome() + MainPvDav.IIiiIiiiiIIii(""));
                    }
                }

                verificaNomeProdutoBalanca(objeto);
            }

            // In mode 1 with programming on, a price change is refused when a price programming
            // already exists for the chosen date. The warning is shown and the method returns, so
            // super.verificaGravar is never reached and the save goes no further.
            if (!isGestaoCustoPreco() && ProdutoRN.getInstance().isProgramarPreco(objeto, Contexto.getInstance().getSessao())
                    && getModo() == 1) {
                Long idProgramaPreco = null;

                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
                    List<FormacaoPrecoProduto> precosProdutoFilialAtual = FormacaoPrecoProdutoRN.getInstance()
                            .buscarPrecosProduto(objeto.getId());
                    List<FormacaoPrecoProduto> precosProdutoFilialAlterado = getFormPanel().getTablePrecoPorFilial()
                            .getFonteDados();

                    for (FormacaoPrecoProduto formacaoAlterada : precosProdutoFilialAlterado) {
                        Long idFilial = formacaoAlterada.getIdFilial();
                        final FormacaoPrecoProduto formacaoAtual = precosProdutoFilialAtual.stream()
                                .filter(precosFilial -> precosFilial.getIdFilial().equals(idFilial)).findFirst().orElse(null);

                        // Rows with no stored price for their branch are skipped. The loop stops
                        // at the first changed branch whose lookup gives a nonzero programming id.
                        if (formacaoAtual != null && formacaoAtual.getPreco().compareTo(formacaoAlterada.getPreco()) != 0) {
                            idProgramaPreco = ProgramacaoAlteracaoPrecoItemRN.getInstance()
                                    .buscaIdProgramacaoporProdutoFilialData(
                                            objeto.getDataProgramacaoAlteracaoPreco(),
                                            original.getId(),
                                            idFilial);
                            if (!Util.longNullOuZero(idProgramaPreco)) {
                                break;
                            }
                        }
                    }
                } else {
                    if (original.getPreco().compareTo(objeto.getPreco()) != 0) {
                        idProgramaPreco = ProgramacaoAlteracaoPrecoItemRN.getInstance().buscaIdProgramacaoporProdutoFilialData(
                                objeto.getDataProgramacaoAlteracaoPreco(), original.getId(),
                                Contexto.getInstance().getFilial().getId());
                    }
                }

                if (!Util.longNullOuZero(idProgramaPreco)) {
                    MensagemSistema.showMensagemAtencao(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""),
                            MainPvDav.IIiiIiiiiIIii("") + original.getCodigo()
                                    + ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("")
                                    + idProgramaPreco + MainPvDav.IIiiIiiiiIIii(""));
                    return;
                }
            }

            if (getModo() == 0) {
                final boolean pesavel = getFormPanel().getChkPesavel().isSelected();
                // Only in mode 0 with the weighable box checked. Example: code "1234567" is
                // numeric and above 999999, so the user is asked; answering NO returns before
                // super.verificaGravar. Codes with letters skip the question.
                if (pesavel) {
                    final String codigo = getFormPanel().getTxtCodigo().getValor().toString();
                    // Produto pesável com código numérico acima de seis dígitos pede confirmação ao usuário
                    if (Util.isApenasNumeros(codigo) && Long.parseLong(codigo) > 999999L
                            && MensagemSistema.showMensagemPerguntaYESNO(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""),
                            MainPvDav.IIiiIiiiiIIii(""), JOptionPane.YES_OPTION)
                            == JOptionPane.NO_OPTION) {
                        return;
                    }
                }
            }
        }
        super.verificaGravar();
    }

    @Override
    protected void gravarObjeto(int modo, AbstractPojo objeto, Sessao sessao) throws
            UnicoMensagemUsuarioException {
        
        // Images are written to disk before ProdutoRN.gravar, so the saved product carries file
        // paths in place of image bytes. Nutrition values are also adjusted, and the product is
        // marked as not new.
        verificarImagensServidor((Produto) objeto);
        verificarValoresNutricionais((Produto) objeto);

        ((Produto) objeto).setProdutoNovo(false);
        ProdutoRN.getInstance().gravar(modo, (Produto) objeto, true, sessao);
    }

    /**
     * Runs only when the enum property 426 says SERVIDOR, and then requires base path property
     * 427. The per-code directory is deleted and recreated, and each image with bytes goes into
     * its own file. In mode 2 the directory is deleted but not recreated. If mkdirs returns false,
     * nothing is written and the images keep their bytes.
     */
    private void verificarImagensServidor(Produto objeto) throws UnicoMensagemUsuarioException {
        if (!Util.listNullOrEmpty(objeto.getImagensProduto())) {
            final TipoArmazenamentoArquivo tipoArmazenamento =
                    (TipoArmazenamentoArquivo) PropriedadeRN.getInstance().getPropriedadeEnum(Contexto.getInstance().getFilial(),
                            426);

            if (TipoArmazenamentoArquivo.SERVIDOR.equals(tipoArmazenamento)) {
                final String caminhoImagemFisico =
                        PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(),
                                427);

                if (Util.stringNullOrEmpty(caminhoImagemFisico)) {
                    throw new UnicoMensagemUsuarioException(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""),
                            MainPvDav.IIiiIiiiiIIii(""));
                }

                // The directory path is the base path plus a fixed separator, the product code and
                // a fixed suffix. That ties every file on disk to the current code.
                final String caminhoFisicoProduto = caminhoImagemFisico + ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("")
                        + objeto.getCodigo() + MainPvDav.IIiiIiiiiIIii("");

                final File file = new File(caminhoFisicoProduto);

                Util.excluirDiretorio(caminhoFisicoProduto);

                if (getModo() != 2) {
                    if (file.mkdirs()) {
                        for (ProdutoImagem produtoImagem : objeto.getImagensProduto()) {
                            if (produtoImagem.getImagem() != null) {
                                // Each file name holds the image type id and the current date-time
                                // in a fixed format, so saving again produces new names.
                                final String arquivoImagemFinal =
                                        caminhoFisicoProduto + ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("")
                                                + produtoImagem.getTipoImagem().getId()
                                                + Util.formataDataHora(DataHoraFactory.getDataHora(), MainPvDav.IIiiIiiiiIIii(""))
                                                + ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("");

                                // try-with-resources closes the stream. The path is set and the
                                // bytes dropped only after the write succeeds; an IOException is
                                // wrapped in the user-facing exception and stops the save.
                                try (OutputStream out = new BufferedOutputStream(new FileOutputStream(arquivoImagemFinal))) {
                                    out.write(produtoImagem.getImagem());
                                    produtoImagem.setCaminhoImagem(arquivoImagemFinal);
                                    produtoImagem.setImagem(null);
                                } catch (IOException e) {
                                    throw new UnicoMensagemUsuarioException(MainPvDav.IIiiIiiiiIIii(""),
                                            ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), e);
                                }

                                // The product's own image and icon fields point to the files just
                                // written and lose their bytes, matching the per-image entries.
                                if (TipoProdutoImagem.PADRAO.equals(produtoImagem.getTipoImagem())) {
                                    objeto.setCaminhoImagem(arquivoImagemFinal);
                                    objeto.setImagem(null);
                                } else if (TipoProdutoImagem.ICONE.equals(produtoImagem.getTipoImagem())) {
                                    objeto.setCaminhoIcone(arquivoImagemFinal);
                                    objeto.setIcone(null);
                                }
                            }
                        }

                        // The second image collection goes into the same directory, named only by
                        // a timestamp between fixed texts, and is written with the same success
                        // and failure handling.
                        if (objeto.getImagensMercadoLivre() != null) {
                            for (ProdutoImagemMercadoLivre produtoImagem : objeto.getImagensMercadoLivre()) {
                                if (produtoImagem.getImagem() != null) {
                                    final String arquivoImagemFinal =
                                            caminhoFisicoProduto + MainPvDav.IIiiIiiiiIIii("")
                                                    + Util.formataDataHora(DataHoraFactory.getDataHora(),
                                                    ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""))
                                                    + MainPvDav.IIiiIiiiiIIii("");

                                    try (OutputStream out = new BufferedOutputStream(new FileOutputStream(arquivoImagemFinal))) {
                                        out.write(produtoImagem.getImagem());
                                        produtoImagem.setCaminhoImagem(arquivoImagemFinal);
                                        produtoImagem.setImagem(null);
                                    } catch (IOException e) {
                                        throw new UnicoMensagemUsuarioException(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""),
                                                MainPvDav.IIiiIiiiiIIii(""), e);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * When the product references a nutrition record and the nutrition feature is on, the eight
     * inline nutrition fields are set to zero before saving. All three local constants hold 0.
     */
    private void verificarValoresNutricionais(Produto objeto) {
        if (!Util.longNullOuZero(objeto.getIdValorNutricional())) {
            if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CADASTRO_VALORES_NUTRICIONAIS)) {
                int ZERO_INT = 0;
                int ZERO8DIGITOS_INT = 0;
                int UMA_DECIMAL_28DIGITOS_INT = 0;
                objeto.setValorEnergetico(ZERO8DIGITOS_INT);
                objeto.setCarboidratos(UMA_DECIMAL_28DIGITOS_INT);
                objeto.setProteinas(UMA_DECIMAL_28DIGITOS_INT);
                objeto.setGordurasSaturadas(ZERO_INT);
                objeto.setGordurastotais(ZERO_INT);
                objeto.setGordurasTrans(ZERO_INT);
                objeto.setFibraalimentar(ZERO_INT);
                objeto.setSodio(ZERO_INT);
            }
        }
    }
    
    @Override
    protected Produto getObjetoGravado() {
        // Narrows the saved object to Produto so the calls below need no cast.
        return (Produto) super.getObjetoGravado();
    }

    @Override
    protected void depoisGravar() throws UnicoMensagemUsuarioException {
        // The base post-save runs first. Then come the integration send, management repricing, the
        // code-change notice, the child-table sync and the price-programming messages, in that
        // order.
        super.depoisGravar();

        // Sent as a one-element id list in modes 0 and 7, or when the saved product reports it was
        // reactivated.
        if (getObjetoGravado() != null
                && (getModo() == 0 || getModo() == 7 || getObjetoGravado().isReativado())) {
            EnvioProdutosAoGravar.enviar(Collections.singletonList(getObjetoGravado().getId()));
        }

        // Repricing runs only under management when the typed price differs from
        // precoOriginalParaGestao. Any Throwable is caught. A UnicoMensagemUsuarioException adds
        // its text and code to the message, other errors are logged with their stack trace, and
        // the dialog is shown without stopping the remaining steps.
        if (isGestaoCustoPreco() && precoOriginalParaGestao.compareTo(getFormPanel().getTxtPrecoVenda().getValor()) != 0) {
            try {
                PrecoProdutoRN.getInstance().gerarPrecoCadastroProduto(Contexto.getInstance().getSessao(),
                        getObjetoGravado().getId(), getFormPanel().getTxtPrecoVenda().getValor());
            } catch (Throwable e) {
                String mensagemErro = ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("");
                if (e instanceof UnicoMensagemUsuarioException) {
                    mensagemErro += ((UnicoMensagemUsuarioException) e).getMensagemSemCodigo() + MainPvDav.IIiiIiiiiIIii("")
                            + ((UnicoMensagemUsuarioException) e).getCodigoErro()
                            + ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("");
                } else {
                    LogSistema.escreve(Log.ERRO, Util.getStackTrace(e));
                }
                MensagemSistema.showMensagemErro(MainPvDav.IIiiIiiiiIIii(""), mensagemErro);
            }
        }

        // codigoProduto holds what the form had, and the saved code can differ from it after
        // gravar. The message shows both.
        final String codigo = getObjetoGravado().getCodigo();
        if (codigoProduto != null && !codigoProduto.equals(codigo)) {
            MensagemSistema.showMensagemInformacao(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""),
                    MainPvDav.IIiiIiiiiIIii("") + codigoProduto + ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("")
                            + codigo + MainPvDav.IIiiIiiiiIIii(""));
        }
        
        // Under this module, in modes 0, 1 and 7, each optional and rodizio row is given the saved
        // product id first, which new products need. Then the stored list is compared with the
        // edited one and the differences are saved.
        if (ModuloManager.getInstance().isAtivo(Modulo.EVLARIX)
                && getObjetoGravado() != null && getObjetoGravado().getId() != null) {
            if (getModo() == 0 || getModo() == 1 || getModo() == 7) {
                for (Iterator iterator = getFormPanel().getTableOpcionais().getFonteDados().iterator(); iterator.hasNext();) {
                    final ProdutoOpcional opcional = (ProdutoOpcional) iterator.next();
                    opcional.setIdProduto(getObjetoGravado().getId());
                }
                List<ProdutoOpcional> listaOriginalOpcional =
                        ProdutoOpcionalRN.getInstance().buscarPorIdProduto(getObjetoGravado().getId());
                List<ProdutoOpcional> listaEditadaOpicional = getFormPanel().getTableOpcionais().getFonteDados();
                ProdutoOpcionalRN.getInstance().compararGravarLista(listaOriginalOpcional, listaEditadaOpicional,
                        Contexto.getInstance().getSessao());

                for (Iterator iterator = getFormPanel().getTableItensRodizio().getFonteDados().iterator(); iterator.hasNext();) {
                    final ProdutoRodizio rodizio = (ProdutoRodizio) iterator.next();
                    rodizio.setIdRodizio(getObjetoGravado().getId());
                }

                List<ProdutoRodizio> listaOriginalRodizio =
                        ProdutoRodizioRN.getInstance().buscarPorIdRodizio(getObjetoGravado().getId());
                List<ProdutoRodizio> listaEditadaRodizio = getFormPanel().getTableItensRodizio().getFonteDados();
                ProdutoRodizioRN.getInstance().compararGravarLista(listaOriginalRodizio, listaEditadaRodizio, Contexto.getInstance().getSessao());
            }
        }
        // With programming on, a message naming code and product is shown. It is replaced by a
        // kit-list message when the product is a kit component and property 243 or 244 is true,
        // and the method returns. Without programming, mode 1 shows a kit message only under
        // property 243.
        if (!isGestaoCustoPreco() && isPrecoAlterado) {
            Produto produto = getObjetoGravado();
            if (ProdutoRN.getInstance().isProgramarPreco(produto, Contexto.getInstance().getSessao())) {
                String informacaoProduto = produto.getCodigo() + ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("")
                        + produto.getNome();
                String menagemFinal = MainPvDav.IIiiIiiiiIIii("") + informacaoProduto;

                String listaKits = KitRN.getInstance().getDescricaoKitsPorIdComponente(produto.getId());

                if ((Util.stringNullOrEmpty(listaKits) == false) &&
                        (PropriedadeRN.getInstance().getPropriedadeBoolean(
                                Contexto.getInstance().getSessao().getFilial(), 243) ||
                        PropriedadeRN.getInstance().getPropriedadeBoolean(
                                Contexto.getInstance().getSessao().getFilial(), 244))) {
                    menagemFinal = ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("") + produto.getNome()
                            + MainPvDav.IIiiIiiiiIIii("")
                            + Util.newLine() + listaKits + Util.newLine()
                            + ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("");
                }

                MensagemSistema.showMensagemInformacao(MainPvDav.IIiiIiiiiIIii(""), menagemFinal);
                return;
            } else if (getModo() == 1) {
                String listaKits = KitRN.getInstance().getDescricaoKitsPorIdComponente(getObjetoGravado().getId());
                if (Util.stringNullOrEmpty(listaKits) == false &&
                        PropriedadeRN.getInstance().getPropriedadeBoolean(
                                Contexto.getInstance().getSessao().getFilial(), 243)) {
                    // getObjeto() is called again here for the name. That rebuilds the product
                    // from the form and repeats its side effects on codigoProduto and
                    // isPrecoAlterado.
                    String menagemFinal = MainPvDav.IIiiIiiiiIIii("") + getObjeto().getNome()
                            + ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("") + Util.newLine() + listaKits
                            + Util.newLine() + MainPvDav.IIiiIiiiiIIii("");

                    MensagemSistema.showMensagemInformacao(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""),
                            menagemFinal);
                }
            }
        }
    }

    @Override
    protected void atualizarTrabalharComPai() {
        // Looks up the parent list window by id. Nothing happens unless it is a
        // JanelaTrabalharCom.
        final Janela janela =
                (Janela) TrabalharComFrame.getJanelaTrabalharCom(getIdJanelaPai());

        if (janela != null && janela instanceof JanelaTrabalharCom) {
            ((JanelaTrabalharCom) janela).getTablePanel().getColunasSQL().forEach((coluna) -> {

                final ColunaSQL colunaSQL = (ColunaSQL) coluna;
                // Only columns whose alias matches a fixed text, ignoring case, get their SQL
                // refreshed by the rule class. The whole table is then reloaded.
                if (colunaSQL.getAlias().equalsIgnoreCase(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""))) {
                    getRegraNegocio().atualizaColunaSQLGrid(Contexto.getInstance().getSessao(), colunaSQL);
                }
            });
            ((JanelaTrabalharCom) janela).atualizaTabela();

        }
    }

    private void verificaControleLote(final Produto original, final Produto objeto) throws
            UnicoMensagemUsuarioException {
        // Runs only when the lot flag flips in either direction. complemento has text only when
        // lot control is being turned off.
        if (!original.isPossuiLote() && objeto.isPossuiLote() || original.isPossuiLote() && !objeto.isPossuiLote()) {
            final String complemento = original.isPossuiLote() ? ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("") : "";
            // The total balance uses the session branch id, while the predicted balance uses the
            // context branch id. A difference between the two counts as predicted stock.
            final BigDecimal estoqueAtualTotal =
                    ProdutoRN.getInstance().getSaldoEstoque(Contexto.getInstance().getSessao(),
                            Contexto.getInstance().getSessao().getIdFilial(), original.getId());
            final BigDecimal estoqueAtualFilial =
                    ProdutoRN.getInstance().getSaldoPrevistoEstoque(Contexto.getInstance().getSessao(),
                            Contexto.getInstance().getFilial().getId(), original.getId());

            final boolean isPossuiEstoque = (estoqueAtualTotal.compareTo(BigDecimal.ZERO) != 0);
            final boolean isPossuiEstoquePrevisto = (estoqueAtualFilial.compareTo(estoqueAtualTotal) != 0);
            final boolean isPossuiVariacao = VariacaoRN.getInstance().isVariacaoAtiva(original.getId());
            final boolean isExisteMovimento = MovimentoEstoqueRN.getInstance().isExisteMovimento(original.getId());

            String mensagem = "";
            if (isPossuiEstoque) {
                mensagem = mensagem + MainPvDav.IIiiIiiiiIIii("");
            }
            if (isPossuiEstoquePrevisto) {
                mensagem = mensagem + ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("");
            }
            if (isPossuiVariacao) {
                mensagem = mensagem + MainPvDav.IIiiIiiiiIIii("");
            }
            if (isExisteMovimento) {
                mensagem = mensagem + ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("");
            }

            // Any one condition blocks the change, and the message lists a part for each condition
            // found. Example: balance 0, predicted 0, no variation, one movement gives an
            // exception with only the movement part.
            if (isPossuiEstoque || isPossuiEstoquePrevisto || isPossuiVariacao || isExisteMovimento) {
                throw new UnicoMensagemUsuarioException(MainPvDav.IIiiIiiiiIIii(""),
                        ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("") + original.getNome()
                                + MainPvDav.IIiiIiiiiIIii("") + complemento
                                + ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("") + mensagem
                                + MainPvDav.IIiiIiiiiIIii(""));
            }
        }
    }

    /**
     * Reads the flag on every call; nothing is cached.
     */
    private boolean isGestaoCustoPreco() {
        return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO);
    }

    private void verificaLimpaCaminhoImagem(final Produto objeto, final List<ProdutoImagem> imagensProduto) {
        // The path is cleared when there is no default-type image, or when any default-type image
        // has no path yet. Example: [icon only] clears it; [default with path] keeps it; [default
        // without path] clears it.
        boolean isComandoSETnull = Util.listNullOrEmpty(imagensProduto)
                || imagensProduto.stream().noneMatch((imagem) -> (imagem.getTipoImagem() == TipoProdutoImagem.PADRAO));

        if (!isComandoSETnull) {
            isComandoSETnull = imagensProduto.stream().anyMatch((imagem) -> (imagem.getCaminhoImagem() == null
                    && TipoProdutoImagem.PADRAO.equals(imagem.getTipoImagem())));
        }

        if (isComandoSETnull) {
            objeto.setCaminhoImagem(null);
        }
    }

    private void verificaNomeProdutoBalanca(final Produto objeto) throws UnicoMensagemUsuarioException {
        final String NomeProdutoBalanca = objeto.getNomeProdutoBalanca();
        final int tamanhoMaximo = PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(),
                1087);

        // Uses the same property 1087 as the field limit. An empty name passes. On failure the tab
        // holding the field is selected and focused before the exception is thrown.
        if (!Util.stringNullOrEmpty(NomeProdutoBalanca) && NomeProdutoBalanca.length() > tamanhoMaximo) {
            getFormPanel().getTabbedPane().setSelectedIndex(
                    getFormPanel().getTabIndexVisivel(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("")));
            getFormPanel().getTxtNomeProdutoBalanca().requestFocusInWindow();
            throw new UnicoMensagemUsuarioException(MainPvDav.IIiiIiiiiIIii(""),
                    ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("") + tamanhoMaximo + MainPvDav.IIiiIiiiiIIii(""));
        }
    }
}
