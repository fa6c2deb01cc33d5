/*
 * Builds a registry of the application's dialogs and windows, mostly created with null or zero
 * arguments, and resolves them to documentation records read from the database. Each per-module
 * method, such as getCRM or getCadastros, creates window instances and passes them through add
 * into a lazily created set held by one shared singleton. getListaChaves groups the records of
 * entries that have a linked class under the linked class name plus attribute. getSemLigacoes
 * returns the records of entries with no linked class, and getListaTelas returns the distinct
 * window objects. Both readers work only on what the module methods have already added, so those
 * methods must run first.
 */
package br.telnerio.desktop.modulo.documentacao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.crm.IdentificadorTipoCaso;
import br.telnerio.commons.domain.pojo.documentacao.DocumentacaoClasse;
import br.telnerio.commons.domain.pojo.documentacao.TipoProdutoDocumentacao;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.modulo.documentacao.regranegocio.DocumentacaoClasseRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.domain.ww.ConsultaSaldoProdutoPorFilial;
import br.telnerio.desktop.importacao.ImportacaoDadoConexaoDialog;
import br.telnerio.desktop.impressao.ModeloImpressaoTransacao;
import br.telnerio.desktop.modulo.comissao.ww.ComissaoVendedorManutencaoView;
import br.telnerio.desktop.modulo.compras.ww.JanelaSelecaoProdutosPorFornecedor;
import br.telnerio.desktop.modulo.compras.ww.JanelaSelecaoProdutosPorGrupo;
import br.telnerio.desktop.modulo.compras.ww.PedidoCompraView;
import br.telnerio.desktop.modulo.compras.ww.RequisicaoCompraView;
import br.telnerio.desktop.modulo.contabilidade.ww.ContaContabilHierarquiaWW;
import br.telnerio.desktop.modulo.contabilidade.ww.JanelaContaContabilOrcamento;
import br.telnerio.desktop.modulo.contabilidade.ww.JanelaCopiarPlanoContas;
import br.telnerio.desktop.modulo.contabilidade.ww.LoteContabilizadoItemWW;
import br.telnerio.desktop.modulo.crm.ww.CasoTransacao;
import br.telnerio.desktop.modulo.crm.ww.CasoWW;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.AbstractFaturamentoView;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.AbstractProcessaPedidoFaturamentoWW;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.DavItemModeloFichaTecnica;
import br.telnerio.desktop.modulo.entidade.ww.EntidadeDescontoTransacao;
import br.telnerio.desktop.modulo.entidade.ww.EntidadeWW;
import br.telnerio.desktop.modulo.entidade.ww.JanelaEscolhaVendedor;
import br.telnerio.desktop.modulo.estoque.ww.AjusteEstoqueView;
import br.telnerio.desktop.modulo.etiqueta.ww.EmissaoEtiquetaMalaDireta;
import br.telnerio.desktop.modulo.etiqueta.ww.EmissaoEtiquetaProdutoView;
import br.telnerio.desktop.modulo.ferramentas.ww.MostraEventoSistemaView;
import br.telnerio.desktop.modulo.financeiro.ww.FinanceiroBaixaParcelasTransacao;
import br.telnerio.desktop.modulo.financeiro.ww.FinanceiroBaixaParcelasView;
import br.telnerio.desktop.modulo.financeiro.ww.FinanceiroView;
import br.telnerio.desktop.modulo.financeiro.ww.FinanceiroWW;
import br.telnerio.desktop.modulo.financeiro.ww.JanelaEscolhaDadosDuplicata;
import br.telnerio.desktop.modulo.financeiro.ww.JanelaEscolhaPlanoContas;
import br.telnerio.desktop.modulo.financeiro.ww.JanelaMostraFormaPagamento;
import br.telnerio.desktop.modulo.financeiro.ww.SelecaoChequesEndosso;
import br.telnerio.desktop.modulo.financeiro.ww.SelecaoDuplicataTrocaEndosso;
import br.telnerio.desktop.modulo.financeiro.ww.TrocaEndossoView;
import br.telnerio.desktop.modulo.importacao.ww.ImportacaoDadoWW;
import br.telnerio.desktop.modulo.notafiscal.ww.ImportadorParaNotaView;
import br.telnerio.desktop.modulo.notafiscal.ww.JanelaEscolhaCFOPParaAssociar;
import br.telnerio.desktop.modulo.notafiscal.ww.JanelaEscolhaGrupoProduto;
import br.telnerio.desktop.modulo.notafiscal.ww.JanelaEscolhaItensPedidoFaturamento;
import br.telnerio.desktop.modulo.notafiscal.ww.JanelaEscolhaNaturezaOperacao;
import br.telnerio.desktop.modulo.notafiscal.ww.SerieWW;
import br.telnerio.desktop.modulo.ordemservico.ww.JanelaIniciaOrdemServico;
import br.telnerio.desktop.modulo.ordemservico.ww.OrdemServicoEventoWW;
import br.telnerio.desktop.modulo.ordemservico.ww.OrdemServicoWW;
import br.telnerio.desktop.modulo.preco.ww.JanelaFormacaoPreco;
import br.telnerio.desktop.modulo.producao.ww.FichaTecnicaTransacao;
import br.telnerio.desktop.modulo.produto.ww.JanelaGradeProduto;
import br.telnerio.desktop.modulo.produto.ww.KitWW;
import br.telnerio.desktop.modulo.produto.ww.ProdutoWW;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.modulo.vendas.ww.JanelaNumeroSerie;
import br.telnerio.desktop.modulo.vendas.ww.PromocaoHierarquiaWW;
import br.telnerio.desktop.modulo.vendas.ww.PromocaoProdutoWW;
import br.telnerio.desktop.modulo.vendas.ww.PromocaoWW;
import br.telnerio.desktop.sistema.AlterarSenha;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaRelatorio;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.SobreView;
import br.telnerio.desktop.util.BackupView;
import br.telnerio.desktop.util.JanelaTrocarLocalTrabalho;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.agendador.JanelaInformaUsuarioXP;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Container;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Singleton registry of documentation entries. The FindBugs suppression covers the null arguments
 * that the module methods pass to the constructors of the windows they register.
 */
@SuppressFBWarnings(value = "NP_NULL_PARAM_DEREF_NONVIRTUAL", justification = "Usado somente pela documenta\u00e7\u00e3o")
public class CadastroDialogs {
    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static CadastroDialogs instance;
    /**
     * Holds every registered entry and is created lazily by getListaClasses, so it stays null
     * until first use. Whether repeated registrations collapse into one depends on the equality
     * defined by DocumentacaoClasseDialog.
     */
    private HashSet<DocumentacaoClasseDialog> listaClasses;
    /**
     * Product cached by getProduto. It is public, so a caller may set it before getCadastros to
     * choose the product id that the price-formation window receives.
     */
    public Produto produto;

    /**
     * adiciona todas as classes que ira processar
     */
    public void getCRM() {
        // Registers one CasoTransacao per case type, and each is linked to CasoWW. Only the
        // IdentificadorTipoCaso passed to the transaction and the decoded attribute argument vary
        // between them.
        add(new DocumentacaoClasseDialog(new CasoTransacao(null, IdentificadorTipoCaso.ATENDIMENTO), CasoWW.class,
                Desconto.decodificar(""), true));

        add(new DocumentacaoClasseDialog(new CasoTransacao(null, IdentificadorTipoCaso.RECADO), CasoWW.class,
                UnicoTratamentoExcecao.decodificar(""), true));
        add(new DocumentacaoClasseDialog(new CasoTransacao(null, IdentificadorTipoCaso.TAREFA), CasoWW.class, Desconto.decodificar(""),
                true));
    }

    /**
     * adiciona todas as classes que ira processar
     */
    public void getEstoque() {
        // A number-series window is also registered under ImportadorParaNotaView in
        // getNotasFiscais. Each call builds its own instance, so the two entries hold separate
        // objects.
        add(new DocumentacaoClasseDialog(new JanelaNumeroSerie(null, null, null), AjusteEstoqueView.class,
                UnicoTratamentoExcecao.decodificar("")));
    }

    /**
     * adiciona todas as classes que ira processar
     */
    public void getCompras() {
        JanelaSelecaoProdutosPorFornecedor fornecedor = new JanelaSelecaoProdutosPorFornecedor(null);
        // a mesma janela de grupo e vinculada a varias telas
        JanelaSelecaoProdutosPorGrupo grupo = new JanelaSelecaoProdutosPorGrupo();
        // The fornecedor entry and one grupo entry are both linked to PedidoCompraView.
        // getListaChaves merges them into one list only if their linked attributes are also equal.
        add(new DocumentacaoClasseDialog(fornecedor, PedidoCompraView.class,
                Desconto.decodificar("")));
        add(new DocumentacaoClasseDialog(grupo, PedidoCompraView.class,
                UnicoTratamentoExcecao.decodificar("")));
        add(new DocumentacaoClasseDialog(grupo, EmissaoEtiquetaProdutoView.class,
                Desconto.decodificar("")));
        add(new DocumentacaoClasseDialog(grupo, RequisicaoCompraView.class,
                UnicoTratamentoExcecao.decodificar(""), true));
    }

    /**
     * adiciona todas as classes que ira processar
     */
    public void getProducao() {}

    /**
     * adiciona todas as classes que ira processar
     */
    public void getSistema() {
        // These entries are registered with the window alone, with no linked screen or attribute
        // passed.
        add(new DocumentacaoClasseDialog(new SobreView()));
        add(new DocumentacaoClasseDialog(new MostraEventoSistemaView(null, null)));
        add(new DocumentacaoClasseDialog(new JanelaTrocarLocalTrabalho()));
        // Needs a current user in Contexto: getUsuario().getId() throws NullPointerException when
        // no user is set.
        add(new DocumentacaoClasseDialog(new AlterarSenha(Contexto.getInstance().getUsuario().getId())));
    }

    /**
     * adiciona todas as classes que ira processar
     */
    public void getFerramentas() {
        add(new DocumentacaoClasseDialog(new JanelaInformaUsuarioXP(), BackupView.class, Desconto.decodificar("")));
        add(new DocumentacaoClasseDialog(new ImportacaoDadoConexaoDialog(null), ImportacaoDadoWW.class,
                UnicoTratamentoExcecao.decodificar("")));
    }

    /**
     * adiciona todas as classes que ira processar
     */
    public void getFinanceiro() throws UnicoMensagemUsuarioException {
        // Builds one FinanceiroBaixaParcelasTransacao for RECEBER and one for PAGAR, and each
        // queries FinanceiroDadoRN.buscarLista separately. If getFinanceiro fails partway, the
        // entries added before the failure remain in the set.
        add(new DocumentacaoClasseDialog(new FinanceiroBaixaParcelasTransacao(null, Desconto.decodificar(""), TipoFinanceiro.RECEBER,
                FinanceiroDadoRN.getInstance().buscarLista(), UnicoTratamentoExcecao.decodificar(""), false, false, false, false),
                FinanceiroWW.class, Desconto.decodificar("")));
        add(new DocumentacaoClasseDialog(new FinanceiroBaixaParcelasTransacao(null, UnicoTratamentoExcecao.decodificar(""), TipoFinanceiro.PAGAR,
                FinanceiroDadoRN.getInstance().buscarLista(), Desconto.decodificar(""), false, false, false, false),
                FinanceiroWW.class, UnicoTratamentoExcecao.decodificar("")));
        add(new DocumentacaoClasseDialog(new JanelaEscolhaPlanoContas(null, null), FinanceiroWW.class,
                Desconto.decodificar("")));
        add(new DocumentacaoClasseDialog(new JanelaMostraFormaPagamento(null, null, null, null), FinanceiroView.class,
                UnicoTratamentoExcecao.decodificar(""), true));
        add(new DocumentacaoClasseDialog(new JanelaEscolhaDadosDuplicata(), ComissaoVendedorManutencaoView.class, Desconto.decodificar(""),
                true));
    }

    /**
     * adiciona todas as classes que ira processar
     */
    public void getContabilidade() {
        // All three contabilidade windows that follow are linked to ContaContabilHierarquiaWW.
        add(new DocumentacaoClasseDialog(new LoteContabilizadoItemWW(null), ContaContabilHierarquiaWW.class,
                UnicoTratamentoExcecao.decodificar(""), true));
        add(new DocumentacaoClasseDialog(new JanelaContaContabilOrcamento(null), ContaContabilHierarquiaWW.class,
                Desconto.decodificar(""), true));
        add(new DocumentacaoClasseDialog(new JanelaCopiarPlanoContas(null, UnicoTratamentoExcecao.decodificar("")), ContaContabilHierarquiaWW.class,
                Desconto.decodificar(""), true));
        // The endorsement exchange window is linked to FinanceiroBaixaParcelasView. The next two
        // entries link selection windows to TrocaEndossoView itself.
        add(new DocumentacaoClasseDialog(new TrocaEndossoView(TipoFinanceiro.PAGAR, null, BigDecimal.ZERO, null),
                FinanceiroBaixaParcelasView.class, UnicoTratamentoExcecao.decodificar(""), true));
        add(new DocumentacaoClasseDialog(new SelecaoChequesEndosso(), TrocaEndossoView.class, Desconto.decodificar(""), true));
        add(new DocumentacaoClasseDialog(new SelecaoDuplicataTrocaEndosso(TipoFinanceiro.PAGAR, null, null),
                TrocaEndossoView.class, UnicoTratamentoExcecao.decodificar(""), true));
    }

    /**
     * adiciona todas as classes que ira processar
     */
    public void getNotasFiscais() {
        add(new DocumentacaoClasseDialog(new JanelaEscolhaGrupoProduto(""), ImportadorParaNotaView.class,
                Desconto.decodificar("")));
        // Reads the state of the current filial from Contexto, so a filial must be set before this
        // method runs.
        add(new DocumentacaoClasseDialog(new JanelaEscolhaNaturezaOperacao("", Contexto.getInstance().getFilial().getEstado(),
                TipoMovimento.ENTRADA, true), ImportadorParaNotaView.class, UnicoTratamentoExcecao.decodificar("")));
        add(new DocumentacaoClasseDialog(new JanelaNumeroSerie(null, null, null), ImportadorParaNotaView.class,
                Desconto.decodificar("")));
        add(new DocumentacaoClasseDialog(new JanelaEscolhaCFOPParaAssociar(null, null), ImportadorParaNotaView.class,
                UnicoTratamentoExcecao.decodificar("")));
        add(new DocumentacaoClasseDialog(new JanelaEscolhaItensPedidoFaturamento(null, null),
                AbstractProcessaPedidoFaturamentoWW.class, Desconto.decodificar(""), true));
    }

    /**
     * adiciona todas as classes que ira processar
     */
    public void getVendas() {
        add(new DocumentacaoClasseDialog(new DavItemModeloFichaTecnica(), AbstractFaturamentoView.class,
                UnicoTratamentoExcecao.decodificar(""), true));
    }

    /**
     * adiciona todas as classes que ira processar
     */
    public void getOrdensServico() {
        add(new DocumentacaoClasseDialog(new JanelaIniciaOrdemServico(), OrdemServicoWW.class, Desconto.decodificar(""), false));
        add(new DocumentacaoClasseDialog(new OrdemServicoEventoWW(null, null), OrdemServicoWW.class,
                UnicoTratamentoExcecao.decodificar(""), false));
    }

    /**
     * adiciona todas as classes que ira processar
     */
    public void getCadastros() throws UnicoMensagemUsuarioException {
        add(new DocumentacaoClasseDialog(new EntidadeDescontoTransacao(null, Desconto.decodificar(""), null),
                EntidadeWW.class, UnicoTratamentoExcecao.decodificar("")));
        add(new DocumentacaoClasseDialog(new JanelaEscolhaVendedor(), EntidadeWW.class, Desconto.decodificar(""), true));
        add(new DocumentacaoClasseDialog(new EmissaoEtiquetaMalaDireta(), EntidadeWW.class, UnicoTratamentoExcecao.decodificar(""), false,
                true));
        add(new DocumentacaoClasseDialog(new JanelaGradeProduto(null), ProdutoWW.class, Desconto.decodificar(""), false, true));
        add(new DocumentacaoClasseDialog(new KitWW(null, null), ProdutoWW.class, UnicoTratamentoExcecao.decodificar("")));
        // Passes the id of the product returned by getProduto, or 0L when no product is found. The
        // second getProduto call returns the value cached by the first.
        add(new DocumentacaoClasseDialog(new JanelaFormacaoPreco((getProduto() != null) ? getProduto().getId() : 0L, 0),
                ProdutoWW.class, Desconto.decodificar("")));
        add(new DocumentacaoClasseDialog(new FichaTecnicaTransacao(), ProdutoWW.class, UnicoTratamentoExcecao.decodificar(""), false,
                true, true));
        add(new DocumentacaoClasseDialog(new ConsultaSaldoProdutoPorFilial(null, false), ProdutoWW.class, Desconto.decodificar(""), true,
                true));
        add(new DocumentacaoClasseDialog(new PromocaoProdutoWW(null, null), PromocaoWW.class, UnicoTratamentoExcecao.decodificar("")));
        add(new DocumentacaoClasseDialog(new PromocaoHierarquiaWW(null, null), PromocaoWW.class, Desconto.decodificar("")));
        // Print-model transaction for NOTAFISCAL with id 0L, linked to SerieWW.
        add(new DocumentacaoClasseDialog(new ModeloImpressaoTransacao(TipoModelo.NOTAFISCAL, 0L), SerieWW.class,
                UnicoTratamentoExcecao.decodificar("")));
    }

    /**
     * get a lista de todas as telas relativas ao contexto
     * @return todas as telas
     */
    public Collection<Object> getListaTelas() {
        // Windows are keyed by class name plus title or id. Two instances of one class with
        // different titles both survive, while instances sharing class and title collapse into
        // one. Example: two entries of class X titled A both map to key "X" + "A", and the one
        // seen later in the HashSet's unspecified order wins.
        Map<String, Object> telas = new HashMap<String, Object>();
        for (DocumentacaoClasseDialog inserir : getListaClasses()) {
            // Objects that are neither UnicoDialog nor Janela are keyed by class name alone, so
            // only one instance of each such class is returned.
            String chave = "";
            if (inserir.getClasse() instanceof UnicoDialog) {
                chave = ((UnicoDialog) inserir.getClasse()).getTitle();
            } else if (inserir.getClasse() instanceof Janela) {
                chave = ((Janela) inserir.getClasse()).getId();
            }
            telas.put(inserir.getClasse().getClass().getName() + chave, inserir.getClasse());
        }
        // Returns the map's values view, whose order follows the HashMap and not the order of
        // registration.
        return telas.values();
    }

    /**
     * Adiciona uma classe a ser processada
     * @param add classeRender
     */
    public void add(DocumentacaoClasseDialog add) {
        // Goes through getListaClasses so that the set exists even when add is the first call.
        getListaClasses().add(add);
    }

    /**
     * gera a lista das chaves para mapear as telas
     * @return mapa das classes por chave
     */
    public HashMap<String, List<DocumentacaoClasse>> getListaChaves(TipoProdutoDocumentacao tipoProduto)
            throws UnicoMensagemUsuarioException {
        // For each entry that has a linked class and is allowed for the product type, resolves the
        // entry's documentation records and files them under the linked class name plus the linked
        // attribute. Entries that share a key have their lists concatenated.
        HashMap<String, List<DocumentacaoClasse>> listaRetorno = new HashMap<String, List<DocumentacaoClasse>>();
        for (DocumentacaoClasseDialog d : getListaClasses()) {
            // Entries with no linked class are handled by getSemLigacoes instead.
            if (d.getClasseVinculada() != null) {
                boolean adicionar = false;
                // UNICO and PLUS both exclude entries flagged isGnio, and every other product type
                // excludes entries flagged isApenasUnico instead. A null tipoProduto throws
                // NullPointerException here, but only once an entry with a linked class is
                // reached.
                if (tipoProduto.equals(TipoProdutoDocumentacao.UNICO)) {
                    adicionar = !d.isGnio();
                } else if (tipoProduto.equals(TipoProdutoDocumentacao.PLUS)) {
                    adicionar = !d.isGnio();
                } else {
                    adicionar = !d.isApenasUnico();
                }

                if (adicionar) {
                    // pegar classe original e montar chave
                    String chave = d.getClasseVinculada().getName() + d.getAtributoVinculado();

                    // verifica se a chave ja foi adicionada
                    List<DocumentacaoClasse> reg = listaRetorno.get(chave);
                    // The first list for a key is the fresh ArrayList returned by
                    // getDocumentacaoClasse and is stored as is. Later matches append to it, so it
                    // grows with each entry that shares the key; two entries linked to
                    // PedidoCompraView with equal attributes end up in one list.
                    if (reg == null) {
                        listaRetorno.put(chave, getDocumentacaoClasse(d.getClasse()));
                    } else {
                        reg.addAll(getDocumentacaoClasse(d.getClasse()));
                    }
                }
            }
        }

        return listaRetorno;
    }

    /**
     * Pega as classes Sem Ligacoes
     * @param tipoProduto :Produto de destino
     * @return Lista contendo todo o cadastro de documentacao sem ligacoes
     */
    public List<DocumentacaoClasse> getSemLigacoes(TipoProdutoDocumentacao tipoProduto) throws UnicoMensagemUsuarioException {
        // Collects the records of entries with no linked class, without grouping them. UNICO and
        // PLUS skip entries flagged isGnio, while any other type takes every unlinked entry
        // without consulting isApenasUnico.
        List<DocumentacaoClasse> listaRetorno = new ArrayList<DocumentacaoClasse>();
        for (DocumentacaoClasseDialog d : getListaClasses()) {
            if (d.getClasseVinculada() == null) {
                if (tipoProduto.equals(TipoProdutoDocumentacao.UNICO)) {
                    if (!d.isGnio()) {
                        listaRetorno.addAll(getDocumentacaoClasse(d.getClasse()));
                    }
                } else if (tipoProduto.equals(TipoProdutoDocumentacao.PLUS)) {
                    if (!d.isGnio()) {
                        listaRetorno.addAll(getDocumentacaoClasse(d.getClasse()));
                    }
                } else {
                    listaRetorno.addAll(getDocumentacaoClasse(d.getClasse()));
                }
            }
        }

        return listaRetorno;
    }

    /**
     * Pega objetos de documentacao de uma determinada classe
     * @param classe Classe a sera' buscado a documentacao no banco
     * @return Lista contendo a documentacao da classe informada, e das abas que ela possui
     */
    public List<DocumentacaoClasse> getDocumentacaoClasse(Object classe) throws UnicoMensagemUsuarioException {
        // Derives the class name and key that identify the object's documentation and looks up the
        // main record. For a JanelaTrabalharCom whose child transaction has a form panel, it also
        // looks up a second record for that child. The instanceof checks run in order and only the
        // first match applies. An object matching none of them keeps the initial class name and
        // key.
        String classedestino = "";
        String chavedestino = "";
        String classeFilhaDestino = null;
        String chaveFilhaDestino = null;
        if (classe instanceof JanelaTrabalharCom) {
            chavedestino = ((JanelaTrabalharCom) classe).getId();
            classedestino = classe.getClass().getName();

            // The child record is sought only when both the transaction and its form panel exist.
            // The child's class name comes from the form panel, while its key comes from the
            // transaction id.
            JanelaTransacao transacao = ((JanelaTrabalharCom) classe).getTransacaoFilha();
            if (transacao != null) {
                UnicoFormPanel form = transacao.getFormPanel();
                if (form != null) {
                    classeFilhaDestino = form.getClass().getName();
                    chaveFilhaDestino = transacao.getId();
                }
            }
        } else if (classe instanceof UnicoDialog) {
            UnicoDialog dialog = (UnicoDialog) classe;
            Container formPanel = dialog.getContentPane();
            // A dialog whose content pane is not a UnicoFormPanel keeps the initial class name and
            // key.
            if (formPanel instanceof UnicoFormPanel) {
                chavedestino = dialog.getTitle();
                classedestino = classe.getClass().getName();
            }
        } else if (classe instanceof JanelaTransacao) {
            // For transactions and reports, the class name is the form panel's rather than the
            // window's, and the key is the window id. A missing form panel leaves both at their
            // initial values.
            UnicoFormPanel form = ((JanelaTransacao) classe).getFormPanel();
            if (form != null) {
                chavedestino = ((JanelaTransacao) classe).getId();
                classedestino = form.getClass().getName();
            }
        } else if (classe instanceof JanelaRelatorio) {
            UnicoFormPanel form = ((JanelaRelatorio) classe).getFormPanel();
            if (form != null) {
                chavedestino = ((JanelaRelatorio) classe).getId();
                classedestino = form.getClass().getName();
            }
        } else if (classe instanceof Janela) {

            chavedestino = ((Janela) classe).getId();
            classedestino = classe.getClass().getName();
        }
        List<DocumentacaoClasse> listaRetorno = new ArrayList<DocumentacaoClasse>();
        // Only a null id or title can trigger this check, because the initial key is non-null.
        // Rejecting the key here stops the replace call below from throwing NullPointerException.
        if (chavedestino == null) {
            throw new UnicoMensagemUsuarioException(Desconto.decodificar(""),
                    UnicoTratamentoExcecao.decodificar(""));
        }
        // Removes the decoded text from the key before the lookup, and the child key gets the same
        // treatment with its own decoded text.
        chavedestino = chavedestino.replace(Desconto.decodificar(""), "");
        if (chaveFilhaDestino != null) {
            chaveFilhaDestino = chaveFilhaDestino.replace(UnicoTratamentoExcecao.decodificar(""), "");
        }
        // Looks up the record by exact class name and key. A missing record stops the whole
        // process with an exception whose message ends with the key that was searched.
        DocumentacaoClasse doc = DocumentacaoClasseRN.getInstance().buscaClassePorNome(classedestino, chavedestino);
        // lanca excecao se nao achar
        if (doc == null) {
            throw new UnicoMensagemUsuarioException(Desconto.decodificar(""),
                    UnicoTratamentoExcecao.decodificar("") + chavedestino);
        } else {
            listaRetorno.add(doc);
        }
        // Both child values are only ever set together in the JanelaTrabalharCom branch, so either
        // both are null or both are present.
        if ((chaveFilhaDestino != null) || (classeFilhaDestino != null)) {
            DocumentacaoClasse docFilha = DocumentacaoClasseRN.getInstance().buscaClassePorNome(classeFilhaDestino, chaveFilhaDestino);
            if (docFilha == null) {
                throw new UnicoMensagemUsuarioException(Desconto.decodificar(""),
                        UnicoTratamentoExcecao.decodificar(""));
            } else {
                // The child record is marked not to create an anchor and always follows the main
                // record in the returned list.
                docFilha.setNaoCriaAncora(true);
                listaRetorno.add(docFilha);
            }
        }
        return listaRetorno;
    }

    /**
     * @return the listaClasses
     */
    public HashSet<DocumentacaoClasseDialog> getListaClasses() {
        // Lazy creation lets add and the readers work without any separate initialisation step.
        if (listaClasses == null) {
            listaClasses = new HashSet<DocumentacaoClasseDialog>();
        }
        return listaClasses;
    }

    public static CadastroDialogs getInstance() {
        // Created on first use, after which every caller shares the same registry and its
        // accumulated entries.
        if (instance == null) {
            instance = new CadastroDialogs();
        }
        return instance;
    }

    public Produto getProduto() {
        // Takes the first product from ProdutoRN.buscarLista and caches it. If the list is empty,
        // the field stays null and the lookup repeats on every later call.
        if (produto == null) {
            for (Produto p : ProdutoRN.getInstance().buscarLista()) {
                produto = p;
                break;
            }
        }
        return produto;
    }

    /**
     * Decodes a string with a key built from the calling method: element 1 of a fresh stack trace
     * is the caller, and its class name followed by its method name forms the key. As a result,
     * the same input gives different output when called from different methods.
     */
    public static String decodificar(Object objeto) {
        // The cast means any non-String argument throws ClassCastException. A null argument passes
        // the cast but throws NullPointerException at cifrada.length().
        String cifrada = (String) objeto;
        // a chave e formada pelo nome da classe e do metodo que chamou
        StackTraceElement pilha = new LinkageError().getStackTrace()[1];
        String ch = new StringBuffer(pilha.getMethodName()).insert(0, pilha.getClassName()).toString();
        // x starts at the last key character and moves back once per pair of input characters,
        // wrapping to the end of the key when it drops below zero.
        int i = ch.length() - 1;
        char[] ch2 = new char[cifrada.length()];
        int c1 = 84;
        int c2 = 95;
        char c;
        // Walks the input from its end in pairs. The later character of each pair is XORed with 84
        // and the current key character, the earlier one with 95 and the same key character, and
        // then x moves back. For length 5: positions 4 and 3 use key index i, positions 2 and 1
        // use i-1, and position 0 uses i-2 with 84.
        for (int temp = cifrada.length() - 1, x = i; temp >= 0; temp--) {
            ch2[temp] = (char) (c1 ^ (cifrada.charAt(temp) ^ ch.charAt(x)));
            // Exits when the input has odd length and position 0 has just been handled with 84
            // alone.
            if (--temp < 0) {
                break;
            }
            c = (char) (c2 ^ (cifrada.charAt(temp) ^ ch.charAt(x--)));
            ch2[temp] = c;
            // Reuses the key from its last character once the input is longer than twice the key
            // length.
            if (x < 0) {
                x = i;
            }
        }
        return new String(ch2);
    }
}
