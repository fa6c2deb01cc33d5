/*
 * Imports one NF-e XML into a technical sheet (ficha técnica) record, asking the user at each step
 * where the invoice data has no match in the database. importarXml parses the XML and resolves the
 * emitter to a supplier. It then maps each invoice item to an existing, associated or newly built
 * product, and resolves units of measure along the way. Any new supplier, products or units are
 * held in instance fields until gravarEGerarFichaTecnica. That method inserts them and saves the
 * sheet inside a single transaction. Cancelling any dialog makes the import return null before
 * anything is written.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.aparencia.AbstractTema;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EmitenteNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.DicionarioDados;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.producao.regranegocio.FichaTecnicaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.desktop.modulo.documentacao.GeraHelpSet;
import br.telnerio.desktop.modulo.notafiscal.ww.FocusAdapterNumberFieldImposto;
import br.telnerio.desktop.modulo.notafiscal.ww.JanelaEscolhaGrupoProduto;
import br.telnerio.desktop.modulo.notafiscal.ww.JanelaEscolhaProdutoParaAssociar;
import br.telnerio.desktop.modulo.notafiscal.ww.JanelaEscolhaUnidadeMedidaParaAssociar;
import br.telnerio.desktop.modulo.produto.ww.UnidadeMedidaTransacao;
import br.telnerio.desktop.modulo.produto.ww.UnidadeMedidaView;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Instance state builds up across one import and is never cleared, so each import needs a fresh
 * instance or pending records from a previous run would be inserted again.
 */
public class ImportarXmlNfeFichaTecnica
{

    /**
     * Set only when the emitter's CNPJ is not found and the user agrees to create it; inserted at
     * save time.
     */
    private Entidade fornecedorNovo = null;
    /**
     * Either the found or the newly built supplier; its id scopes the product lookups for every
     * item.
     */
    private Entidade fornecedorSelecionado = null;
    /**
     * Products built in memory for unmatched items; they get their code and are inserted only in
     * gravarEGerarFichaTecnica.
     */
    private List<Produto> produtosNovos = new ArrayList<Produto>();
    /**
     * Units created through cadastraUnidadeMedida, included at save time.
     */
    private List<Unidademedida> unidadesMedidasNovas = new ArrayList<Unidademedida>();
    /**
     * Filled by associaProduto with the chosen product id and the supplier's item code.
     */
    private Map<Long, String> produtoAssociados = new HashMap<Long, String>();

    /*
     * Além de importar atualiza as Unidades de Medidas, importar produtos, importar o fornecedor
     * 
     * @Param InputStream do Arquivo XML da Nfe
     * 
     * @Return Objeto FichaTecnica
     */

    public Produto importarXml(InputStream isXml) throws UnicoMensagemUsuarioException
    {

        String xml = Util.inputStreamToString(isXml);
        NfeDistribuicao nfe = (NfeDistribuicao) XStreamUtil.toObject(xml, NfeDistribuicao.class);
        // Supplier resolution must come first because buscaProdutoXml needs its id; a null means
        // the user declined and the whole import stops.
        fornecedorSelecionado = buscaFornecedorXml(nfe.getNfeXML().getInformacao().getEmitente());

        if (fornecedorSelecionado == null)
        {
            return null;
        }

        // The group choice is carried across loop iterations: once the user asks to reuse a group,
        // later new products skip the group dialog. The starting 0 tells getFichaTecnicaXml that
        // no group was picked.
        boolean usarGrupoTodosProdutos = false;
        Long idGrupoProduto = 0l;
        Map<DetalheNFE, Produto> mapeamento = new HashMap<DetalheNFE, Produto>();
        for (DetalheNFE produtoNFE : nfe.getNfeXML().getInformacao().getItens())
        {
            Produto produto = null;
            ProdutoNFE produtoNfe = produtoNFE.getProduto();
            // The EAN is reduced to digits before the lookup, which matches on filial, EAN, the
            // supplier's item code and the supplier id.
            String ean = Util.apenasNumeros(produtoNfe.getEan());
            String codigo = produtoNfe.getCodigo();
            produto = ProdutoRN.getInstance().buscaProdutoXml(Contexto.getInstance().getFilial(), ean, codigo,
                    fornecedorSelecionado.getId());

            if (produto == null)
            {
                String descricaoProduto = produtoNfe.getDescricao();
                String msg = GeraHelpSet.decodificar("")
                        + descricaoProduto + FocusAdapterNumberFieldImposto.decodificar("");
                // Three-way prompt: YES builds a new product, NO associates an existing one, and
                // any other answer aborts the import with null.
                int iEscolha = MensagemSistema.showMensagemEscolha(FocusAdapterNumberFieldImposto.decodificar(""), msg,
                        new String[] { GeraHelpSet.decodificar(""), FocusAdapterNumberFieldImposto.decodificar(""),
                                GeraHelpSet.decodificar("") });

                if (iEscolha == JOptionPane.YES_OPTION)
                {
                    if (!usarGrupoTodosProdutos)
                    {
                        JanelaEscolhaGrupoProduto jt = new JanelaEscolhaGrupoProduto(descricaoProduto);
                        jt.setVisible(true);
                        // Cancelling returns null. Nothing has been persisted yet, because every
                        // insert waits for gravarEGerarFichaTecnica.
                        if (!jt.isOk())
                        {
                            return null;
                        }
                        idGrupoProduto = jt.getIdGrupoProduto();
                        usarGrupoTodosProdutos = jt.isUsarGrupoEmTodosProdutos();
                    }

                    Unidademedida u = buscaUnidadeMedida(produtoNfe.getUnidadeMedida(), descricaoProduto);
                    // A null unit means the user cancelled or dismissed the unit prompts, so the
                    // import is abandoned.
                    if (u == null)
                    {
                        return null;
                    }
                    // The taxable EAN is passed only when it differs from the commercial EAN; when
                    // both are equal, an empty string is sent.
                    String eanTributavel = "";
                    if (!produtoNfe.getEan().equals(produtoNfe.getEanTrib()))
                    {
                        eanTributavel = produtoNfe.getEanTrib();
                    }

                    // Builds the product in memory only, from the item, supplier, group, unit and
                    // price; the insert happens later.
                    produto = ProdutoRN.getInstance().produtoNMLNFE2Produto(Contexto.getInstance().getSessao(),
                            fornecedorSelecionado.getId(), idGrupoProduto, produtoNFE, u, produtoNfe.getPreco(),
                            false, null, null, null, null, null, null, null,
                            null, null, null, false, null,
                            produtoNfe.getCest(), produtoNfe.getEscalaRelevante(), produtoNfe.getCnpjFabricante(),
                            produtoNfe.getCodigoBeneficio(), eanTributavel, false,
                            Integer.valueOf(0), null, null, null, null, null,
                            null, null, false);

                    produtosNovos.add(produto);
                    mapeamento.put(produtoNFE, produto);
                }
                else
                    if (iEscolha == JOptionPane.NO_OPTION)
                    {
                        // The chosen product is reloaded by id so the mapping holds the stored
                        // entity.
                        Long idProduto = associaProduto(descricaoProduto, codigo);
                        produto = (Produto) ProdutoRN.getInstance().buscarPorId(idProduto);
                        mapeamento.put(produtoNFE, produto);
                    }
                    else
                    {
                        return null;
                    }
            }
            else
            {
                mapeamento.put(produtoNFE, produto);
            }
        }
        // The invoice number feeds the sheet description.
        return getFichaTecnicaXml(idGrupoProduto, usarGrupoTodosProdutos, mapeamento, nfe.getNfeXML().getInformacao().getIdentificacaoNFE().getNumero());
    }

    /*
     * Finaliza todo o processo e devolve a Ficha tecnica
     * 
     * @Return FichaTEcnica salva
     */
    public Produto getFichaTecnicaXml(Long idGrupoProduto, boolean usarGrupoTodosProdutos,
            Map<DetalheNFE, Produto> itens, String numeroNfe) throws UnicoMensagemUsuarioException
    {

        String descricao = FocusAdapterNumberFieldImposto.decodificar("") + numeroNfe;
        // The group dialog appears when no group id was chosen (null or zero) or when the user did
        // not ask to reuse it. For example, if every item already existed, idGrupoProduto is still
        // 0 and the dialog opens.
        if (Util.longNullOuZero(idGrupoProduto) || !usarGrupoTodosProdutos)
        {
            JanelaEscolhaGrupoProduto jt = new JanelaEscolhaGrupoProduto(descricao);
            jt.setVisible(true);
            if (!jt.isOk())
            {
                return null;
            }
            idGrupoProduto = jt.getIdGrupoProduto();

        }
        // Returns null only through the cancel above; otherwise the saved sheet comes from the
        // transactional save.
        return gravarEGerarFichaTecnica(idGrupoProduto, itens, descricao);

    }

    /*
     * Apos tratar todos os produtos ele grava e gera.
     * 
     * @Return FichaTecnia Salva
     */
    private Produto gravarEGerarFichaTecnica(Long idGrupoProduto, Map<DetalheNFE, Produto> itens,
            String descricao)
            throws UnicoMensagemUsuarioException
    {
        // All inserts run in one transaction in a fixed order: supplier, products, units, then the
        // sheet. If an exception propagates, the commit below is never reached.
        ConnectionSql.inicioTransacao();
        if (fornecedorNovo != null)
        {
            EntidadeRN.getInstance().incluir(fornecedorNovo, Contexto.getInstance().getSessao());
        }

        for (Produto p : produtosNovos)
        {
            // The unique code is assigned right before each insert rather than when the product is
            // built.
            p.setCodigo(ProdutoRN.getInstance().getCodigoUnico(Contexto.getInstance().getSessao()));
            ProdutoRN.getInstance().incluir(p, Contexto.getInstance().getSessao());
        }

        for (Unidademedida um : unidadesMedidasNovas)
        {
            UnidademedidaRN.getInstance().incluir(um, Contexto.getInstance().getSessao());
        }

        // The item/product mapping is turned into the sheet's item list, which is saved together
        // with the group and description; the returned Produto is the saved sheet.
        List lista = FichaTecnicaProdutoRN.getInstance().buscaListaItensXml(itens);
        Produto produto = FichaTecnicaProdutoRN.getInstance().gravaFichaXml(Contexto.getInstance().getSessao(),
                lista, idGrupoProduto, descricao);

        ConnectionSql.commit();

        return produto;
    }

    @SuppressWarnings("deprecation")
    private Entidade buscaFornecedorXml(EmitenteNFE fornecedorNfe) throws UnicoMensagemUsuarioException
    {
        Entidade fornecedor = null;

        // Looks up the emitter by CNPJ with an empty type filter; the deprecation suppression
        // covers this call.
        fornecedor = EntidadeRN.getInstance().buscarPorCpfCnpjAtivando(Contexto.getInstance().getSessao(),
                fornecedorNfe.getCnpj(),
                new TipoEntidade[0]);

        if (fornecedor == null)
        {
            int iEscolha = MensagemSistema.showMensagemPerguntaYESNO(GeraHelpSet.decodificar(""),
                    FocusAdapterNumberFieldImposto.decodificar("") + fornecedorNfe.getRazaoSocial() + GeraHelpSet.decodificar(""));

            // Only an explicit NO aborts; any other answer goes on to build the new supplier.
            if (iEscolha == JOptionPane.NO_OPTION)
            {
                return null;
            }

            // The entity is built from the emitter data but only remembered here;
            // EntidadeRN.incluir runs at save time.
            fornecedorNovo = EntidadeRN.getInstance().emitenteNFE2Entidade(Contexto.getInstance().getSessao(), fornecedorNfe, 1, 0);
            fornecedor = fornecedorNovo;
        }

        return fornecedor;
    }

    /*
     * Procura na base de dados a Unidade de Medida, caso nao encontre pergunta se quer criar a
     * unidade, caso contrario vai ter que cadastrar a unidade ou associar.
     * 
     * @Return unidade de medida encontrada na base, criada, ou associada.
     */
    private Unidademedida buscaUnidadeMedida(String siglaNfe, String descricao) throws UnicoMensagemUsuarioException
    {
        Unidademedida unidadeMedida = null;
        // The NF-e unit abbreviation is used directly as the unit code.
        unidadeMedida = UnidademedidaRN.getInstance().buscarPorCodigo(siglaNfe);
        if (unidadeMedida == null)
        {

            int iEscolha = MensagemSistema.showMensagemEscolha(FocusAdapterNumberFieldImposto.decodificar(""),
                    GeraHelpSet.decodificar("") + siglaNfe + FocusAdapterNumberFieldImposto.decodificar(""),
                    new String[] { GeraHelpSet.decodificar(""), FocusAdapterNumberFieldImposto.decodificar(""),
                            GeraHelpSet.decodificar("") });

            // YES opens the unit registration, NO lets the user pick an existing unit, and any
            // other answer falls through and returns null.
            if (iEscolha == JOptionPane.YES_OPTION)
            {
                unidadeMedida = cadastraUnidadeMedida(siglaNfe);
                unidadesMedidasNovas.add(unidadeMedida);
                return unidadeMedida;
            }
            else
                if (iEscolha == JOptionPane.NO_OPTION)
                {
                    JanelaEscolhaUnidadeMedidaParaAssociar jt = new JanelaEscolhaUnidadeMedidaParaAssociar(
                            descricao, null);
                    jt.setVisible(true);
                    // Cancelling the association window leaves unidadeMedida null, which the
                    // caller treats as an abort.
                    if (jt.isOk())
                    {
                        unidadeMedida = UnidademedidaRN.getInstance().buscarPorId(jt.getIdUnidadeMedida());
                        return unidadeMedida;
                    }

                }
        }
        return unidadeMedida;
    }

    private Unidademedida cadastraUnidadeMedida(String codigo) throws UnicoMensagemUsuarioException
    {
        Unidademedida unidademedida = null;

        // When the data dictionary gives a column size, a longer code is cut to fit. For example,
        // with size 6, "CAIXA12X" becomes "CAIXA1". If a unit with the cut code already exists, it
        // is returned without opening the form.
        Coluna colunaUnidademediaCodigo = DicionarioDados.getInstance().getColuna(FocusAdapterNumberFieldImposto.decodificar(""),
                GeraHelpSet.decodificar(""));
        if ((colunaUnidademediaCodigo != null))
        {
            int qtd = colunaUnidademediaCodigo.getTamanho();
            if (codigo.length() > qtd)
            {
                codigo = codigo.substring(0, qtd);
                unidademedida = UnidademedidaRN.getInstance().buscarPorCodigo(codigo);
                if (unidademedida != null)
                {
                    return unidademedida;
                }
            }
        }

        // The dialog is modal, so setVisible(true) below blocks until the dialog is disposed.
        final JDialog dialog = new JDialog((Frame) null, FocusAdapterNumberFieldImposto.decodificar(""), true);
        dialog.setBounds(0, 0, 470, 400);
        dialog.setLocationRelativeTo(null);
        // so fecha depois de gravar a unidade
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.setIconImage(AbstractTema.getInstance().getIcone().getImage());

        // Disposing the dialog after a save is the only way out, because the close button is
        // hidden and the window ignores close requests.
        UnidadeMedidaTransacao t = new UnidadeMedidaTransacao(null, GeraHelpSet.decodificar(""))
        {
            @Override
            protected void sairDepoisGravar()
            {
                dialog.dispose();
            }
        };
        UnidadeMedidaView unidadeMedidaView = (UnidadeMedidaView) t.getFormPanel();
        // The code is prefilled and locked so the unit keeps the NF-e abbreviation, possibly cut;
        // decimal places default to 4.
        unidadeMedidaView.getTxtCodigo().setValor(codigo);
        t.getFormPanel().getTxtCodigo().setEnabled(false);
        t.getFormPanel().getTxtCasasDecimais().setValor(4);
        t.getBtnFechar().setVisible(false);
        t.getBtnImprimir().setVisible(false);

        JPanel cinzaPanel = new JPanel(new BorderLayout());
        cinzaPanel.add(new JLabel(""), FocusAdapterNumberFieldImposto.decodificar(""));
        cinzaPanel.add(new JLabel(GeraHelpSet.decodificar("") + codigo + FocusAdapterNumberFieldImposto.decodificar("")),
                GeraHelpSet.decodificar(""));
        cinzaPanel.add(new JLabel(FocusAdapterNumberFieldImposto.decodificar("")), GeraHelpSet.decodificar(""));

        JPanel panel = new JPanel(new BorderLayout(10, 10));
        panel.add(cinzaPanel, FocusAdapterNumberFieldImposto.decodificar(""));
        panel.add(t, GeraHelpSet.decodificar(""));
        dialog.getContentPane().add(panel);
        // Focus starts on the name field, since the code is already filled.
        UtilDesktop.setFocoNoComponente(t.getFormPanel().getTxtNome());
        dialog.setVisible(true);
        // Read after the modal dialog returns, so this is the object held by the form after the
        // save.
        return (Unidademedida) t.getFormPanel().getObjeto();
    }

    private Long associaProduto(String produtoNome, String codigo)
            throws UnicoMensagemUsuarioException
    {
        Long idAssociado = null;
        // The picker offers only records of type PRODUTO.
        JanelaEscolhaProdutoParaAssociar jt = new JanelaEscolhaProdutoParaAssociar(produtoNome, TipoRegistroProduto.PRODUTO, null);
        jt.setVisible(true);
        if (jt.isOk())
        {
            // A selected id is remembered with the invoice item code; cancelling returns null to
            // the caller.
            idAssociado = jt.getEditProduto().getValor().getId();
            if (idAssociado != null)
            {
                produtoAssociados.put(idAssociado, codigo);

            }
            return idAssociado;
        }
        else
        {
            return null;
        }
    }

    /**
     * Walks the string from its last character backwards, XOR-ing characters alternately with KEY1
     * and KEY2, so the last character always uses KEY1. Traced for length 3: index 2 with KEY1,
     * index 1 with KEY2, index 0 with KEY1. An empty string gives an empty result; a non-String
     * argument throws ClassCastException, and null throws NullPointerException at length().
     */
    public static String decodificar(Object val)
    {
        String str = (String) val;
        final int KEY1 = 110;
        final int KEY2 = 112;
        char[] array = new char[str.length()];
        char c;
        for (int i = str.length() - 1; i >= 0;)
        {
            c = str.charAt(i--);
            array[i + 1] = (char) (c ^ KEY1);
            if (i < 0)
            {
                break;
            }
            c = str.charAt(i--);
            array[i + 1] = (char) (c ^ KEY2);
        }
        return new String(array);
    }

    /**
     * Returns the argument cast to String; a non-String argument throws ClassCastException.
     */
    public static String in(Object texto) {
        return (String) texto;
    }

    /**
     * Same cast-only behaviour as in.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }

    /**
     * Same cast-only behaviour as in.
     */
    public static String decodeString(Object texto) {
        return (String) texto;
    }

    /**
     * Same cast-only behaviour as in.
     */
    public static String decodificarTexto(Object texto) {
        return (String) texto;
    }
}
