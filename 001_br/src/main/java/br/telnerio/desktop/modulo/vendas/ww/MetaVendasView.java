/*
 * Builds the edit form for a MetaVendas record as a set of tabs on the base UnicoFormPanel. The
 * first tab holds a general form with code, name and year fields, plus two list editors: one links
 * branches (Filial), the other links entities of type REPRESENTANTE. A second tab holds two
 * MetaVendasPainelView detail panels, one for the branch list and one for the representative list.
 * A third tab with a MetaVendasFaixaView is added only when a branch property has a given value.
 * Every table is registered through addTableBinding, and editing either link list refreshes column
 * zero of the matching detail panel's grid.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.vendas.MetaVendas;
import br.telnerio.commons.domain.pojo.vendas.MetaVendasFilial;
import br.telnerio.commons.domain.pojo.vendas.MetaVendasVendedor;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.desktop.AlterouCadastroListaListener;
import br.telnerio.desktop.IncluirObjetoListener;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCadastroLista;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

/**
 * The suppression covers the whole class, so an unwritten-field warning on any field declared here
 * is silenced.
 */
@SuppressFBWarnings(value = "UWF_UNWRITTEN_FIELD", justification = "Melhor não alterar para manter funcionando")
public class MetaVendasView extends UnicoFormPanel<MetaVendas> {

    public static final long serialVersionUID = 1606538587280234488L;
    private UnicoTextField txtAno;
    private UnicoTextField txtCodigo;
    private UnicoTextField txtNome;
    private UnicoForm formGeral;
    private UnicoFormPanel panelAbasTipo;
    private UnicoFormPanel panelAbasVinculo;
    private UnicoFormPanel panelAbasFilial;
    /**
     * Package-private so code in this package can reach it. The branch list's change listener
     * dereferences it when it fires, so it must be assigned before the user edits that list.
     */
    MetaVendasPainelView panelFilial;
    private UnicoFormPanel panelAbasVendedor;
    MetaVendasPainelView panelVendedor;
    private UnicoForm formFilial;
    private UnicoForm formVendedor;
    /**
     * Created in getFormVendedor, which runs before panelVendedor exists. Its listener reads
     * panelVendedor only when it fires, so construction does not depend on that panel.
     */
    UnicoCadastroLista<MetaVendasVendedor> cadastroMetaVendasVendedor;
    UnicoCadastroLista<MetaVendasFilial> cadastroMetaVendasFilial;
    private UnicoAutoCompletionComboBox comboFilial;
    private UnicoPromptTextFieldEntidade txtVendedor;
    private UnicoFormPanel panelFormFaixas;
    private MetaVendasFaixaView panelFaixas;

    /**
     * initComponents runs after the super constructor, so the base panel exists before any tab or
     * binding is added to it.
     */
    public MetaVendasView() throws UnicoMensagemUsuarioException {
        super(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""));
        initComponents();
    }

    /**
     * The layout is fixed by the order of the add and addNovaTab calls below, so reordering them
     * moves panels between tabs. Bindings are registered in this order: branch list,
     * representative list, four branch detail tables, four representative detail tables, and the
     * band table when it is present.
     */
    private void initComponents() throws UnicoMensagemUsuarioException {
        // Despite its name, this call returns nothing and only assigns formGeral. It must run
        // first, because the next line reads that field.
        getFormGeral();
        add(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), formGeral, true);

        panelAbasVinculo = new UnicoFormPanel<>(ImportarAtivacaoRN.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
        // getFormFilial also registers the branch list's table binding as a side effect, and
        // getFormVendedor does the same for its list.
        panelAbasVinculo.add(ImportarAtivacaoRN.IIiiIiiiiIIii(""), getFormFilial(), true);
        panelAbasVinculo.addNovaTab(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""));
        panelAbasVinculo.add(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), getFormVendedor(), true);

        final UnicoFormPanel panel = new UnicoFormPanel<>();
        panel.setTitulo(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
        panel.add(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), panelAbasVinculo, true);
        add(ImportarAtivacaoRN.IIiiIiiiiIIii(""), panel, true);

        addNovaTab(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""));

        panelAbasTipo = new UnicoFormPanel<>(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""));

        panelFilial = new MetaVendasPainelView();
        // The branch panel is built with EnumSimNao.SIM and the representative panel below with
        // NAO. This flag is the only difference between the two calls.
        panelAbasTipo.add(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), panelFilial.montaPainelMetasDetalhes(panelAbasFilial, EnumSimNao.SIM), true);

        // Each detail panel exposes four grids (grupo, subgrupo, familia, produto), and each
        // grid's table is bound separately.
        addTableBinding(ImportarAtivacaoRN.IIiiIiiiiIIii(""), panelFilial.getMetasGrupo().cadastroMetas.getTable());
        addTableBinding(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), panelFilial.getMetasSubGrupo().cadastroMetas.getTable());
        addTableBinding(ImportarAtivacaoRN.IIiiIiiiiIIii(""), panelFilial.getMetasFamilia().cadastroMetas.getTable());
        addTableBinding(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), panelFilial.getMetasProduto().cadastroMetas.getTable());

        panelAbasTipo.addNovaTab(ImportarAtivacaoRN.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));

        panelVendedor = new MetaVendasPainelView();
        panelAbasTipo.add(ImportarAtivacaoRN.IIiiIiiiiIIii(""), panelVendedor.montaPainelMetasDetalhes(panelAbasVendedor, EnumSimNao.NAO), true);

        addTableBinding(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), panelVendedor.getMetasGrupo().cadastroMetas.getTable());
        addTableBinding(ImportarAtivacaoRN.IIiiIiiiiIIii(""), panelVendedor.getMetasSubGrupo().cadastroMetas.getTable());
        addTableBinding(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), panelVendedor.getMetasFamilia().cadastroMetas.getTable());
        addTableBinding(ImportarAtivacaoRN.IIiiIiiiiIIii(""), panelVendedor.getMetasProduto().cadastroMetas.getTable());

        final UnicoFormPanel panel1 = new UnicoFormPanel<>();
        panel1.setTitulo(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
        panel1.add(ImportarAtivacaoRN.IIiiIiiiiIIii(""), panelAbasTipo, true);
        add(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), panel1, true);

        // Aba de faixas somente quando a propriedade 614 da filial vale 3
        if (PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getSessao().getFilial(), 614) == 3) {
            // When the property test fails, panelFormFaixas and panelFaixas stay null, and no tab
            // is added for them.
            addNovaTab(ImportarAtivacaoRN.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
            panelFormFaixas = new UnicoFormPanel<>();
            final UnicoFormPanel panelForm = new UnicoFormPanel<>( ImportarAtivacaoRN.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
            UnicoFormPanel panelCampo =  new UnicoFormPanel<>( ImportarAtivacaoRN.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));

            panelFaixas = new MetaVendasFaixaView();
            panelCampo.add(ImportarAtivacaoRN.IIiiIiiiiIIii(""), panelFaixas.getPanelFaixa(CondicaoPagamentoComparacao.IIiiIiiiiIIii("")), true);
            // The band table is bound only on this path, so the binding count is ten or eleven
            // depending on the property.
            addTableBinding(ImportarAtivacaoRN.IIiiIiiiiIIii(""), panelFaixas.cadastroMetasFaixa.getTable());
            panelForm.add(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""),panelCampo, true);

            panelFormFaixas.add(ImportarAtivacaoRN.IIiiIiiiiIIii(""), panelForm, true);

            add(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""),panelFormFaixas, true);
        }
    }

    /**
     * Builds the branch link editor. The combo is placed in a small form that supplies the entry
     * fields for a one-column list.
     */
    private UnicoFormPanel getFormFilial() {

        // The form title is an empty string.
        formFilial = new UnicoForm("");
        formFilial.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), getComboFilial(), 45, false, false);

        cadastroMetaVendasFilial = new UnicoCadastroLista<>(MetaVendasFilial.class, getColunasFilial());
        cadastroMetaVendasFilial.getTable().setPreferredScrollableViewportSize(new Dimension(600, 130));
        // Makes formFilial the entry form whose fields feed rows into this list.
        cadastroMetaVendasFilial.setFormCampos(formFilial, false);
        // The duplicate check is set up by field name together with its own message text, so both
        // calls are needed for a duplicate to be reported.
        cadastroMetaVendasFilial.setCampoValidacaoDuplicado(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
        cadastroMetaVendasFilial.setCampoMensagemValidacaoDuplicado(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));

        cadastroMetaVendasFilial.setIncluirObjetoListener(new IncluirObjetoListener<MetaVendasFilial>() {

            @Override
            public MetaVendasFilial incluirObjeto(MetaVendasFilial mtf, final boolean novo) throws UnicoMensagemUsuarioException {
                if (mtf == null || Util.longNullOuZero(mtf.getIdFilial())) {
                    throw new UnicoMensagemUsuarioException(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));

                }
                final Filial filial = FilialRN.getInstance().buscarPorId(mtf.getIdFilial());
                mtf.setDescricaoFilial(filial.getNome() + ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii("") + filial.getCnpj() + ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("") + filial.getCodigo());
                return mtf;
            }
        });

        cadastroMetaVendasFilial.setAlterouCadastroListaListener(new AlterouCadastroListaListener() {

            @Override
            public void alterouLista(final Object objeto, final int posicao) throws UnicoMensagemUsuarioException {
                // Passes the list's full current data source, not only the changed object or
                // position, so column zero of the branch detail grid is rebuilt from every linked
                // branch.
                panelFilial.atualizaGradeColunaZeroFilial(cadastroMetaVendasFilial.getTable().getFonteDados());
            }
        });

        addTableBinding(ImportarAtivacaoRN.IIiiIiiiiIIii(""), cadastroMetaVendasFilial.getTable());
        final UnicoFormPanel panelForm = new UnicoFormPanel<>();
        panelForm.add(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), cadastroMetaVendasFilial, true);
        return panelForm;
    }

    /**
     * Same pattern as getFormFilial, but the entry form has two components: the representative
     * prompt field (width 18) and its display text (width 49). Both come from the single lazily
     * created txtVendedor.
     */
    private UnicoFormPanel getFormVendedor() {
        formVendedor = new UnicoForm("");
        formVendedor.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), getTxtVendedor(), 18, false, false);
        formVendedor.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), "", getTxtVendedor().getTextDisplay(), 49, false, false);

        cadastroMetaVendasVendedor = new UnicoCadastroLista<MetaVendasVendedor>(MetaVendasVendedor.class, getColunasVendedor());
        cadastroMetaVendasVendedor.getTable().setPreferredScrollableViewportSize(new Dimension(600, 130));
        cadastroMetaVendasVendedor.setFormCampos(formVendedor, false);
        cadastroMetaVendasVendedor.setCampoValidacaoDuplicado(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
        cadastroMetaVendasVendedor.setCampoMensagemValidacaoDuplicado(ImportarAtivacaoRN.IIiiIiiiiIIii(""));

        cadastroMetaVendasVendedor.setIncluirObjetoListener(new IncluirObjetoListener<MetaVendasVendedor>() {

            @Override
            public MetaVendasVendedor incluirObjeto(MetaVendasVendedor mtv, final boolean novo) throws UnicoMensagemUsuarioException {
                // Only checks that a representative id is present. Unlike the branch list, no
                // lookup is made and no description is set.
                if (mtv == null || Util.longNullOuZero(mtv.getIdEntidadeVendedor())) {
                    throw new UnicoMensagemUsuarioException(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""));

                }
                return mtv;
            }
        });

        cadastroMetaVendasVendedor.setAlterouCadastroListaListener(new AlterouCadastroListaListener() {

            @Override
            public void alterouLista(final Object objeto, final int posicao) throws UnicoMensagemUsuarioException {
                // Rebuilds column zero of the representative detail grid from every row in the
                // list, in the same way as the branch listener.
                panelVendedor.atualizaGradeColunaZeroVendedor(cadastroMetaVendasVendedor.getTable().getFonteDados());
            }
        });

        addTableBinding(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), cadastroMetaVendasVendedor.getTable());
        final UnicoFormPanel panelForm = new UnicoFormPanel<>();
        panelForm.add(ImportarAtivacaoRN.IIiiIiiiiIIii(""), cadastroMetaVendasVendedor, true);
        return panelForm;
    }

    /**
     * Returns a single column, so the branch list shows one field per row.
     */
    private List<UnicoTableModelTwoColuna> getColunasFilial() {

        final List<UnicoTableModelTwoColuna> colArray = new ArrayList<>();
        colArray.add(new UnicoTableModelTwoColuna<MetaVendasFilial>(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii("")));
        return colArray;
    }

    /**
     * Also a single-column definition, used for the representative list.
     */
    private List<UnicoTableModelTwoColuna> getColunasVendedor() {

        final List<UnicoTableModelTwoColuna> colArray = new ArrayList<>();
        colArray.add(new UnicoTableModelTwoColuna<MetaVendasVendedor>(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii("")));
        return colArray;
    }

    /**
     * Created on first call and reused afterwards, so getFormFilial and any outside caller share
     * the same combo. Its lookups are wired to the FilialRN instance.
     */
    public UnicoAutoCompletionComboBox getComboFilial() {
        if (comboFilial == null) {
            comboFilial = new UnicoAutoCompletionComboBox(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), 13);
            comboFilial.setRegraNegocio(FilialRN.getInstance());
        }
        return comboFilial;
    }

    /**
     * Adds code, name and year at widths 10, 50 and 14. The code field has an empty second text,
     * while the other two fields get one.
     */
    private void getFormGeral() {
        formGeral = new UnicoForm(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
        formGeral.setPreferredSize(new Dimension(600, 130));
        formGeral.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), "", getTxtCodigo(), 10, true);
        formGeral.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), getTxtNome(), 50, true);
        formGeral.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), getTxtAno(), 14, true);
    }

    /**
     * Created once, as required and editable. Its validator rejects empty input and any text that
     * does not match the pattern string, raising a user message in either case.
     */
    public UnicoTextField getTxtAno() {
        if (txtAno == null) {
            txtAno = new UnicoTextField(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
            txtAno.setObrigatorio(true);
            txtAno.setEditavel(true);
            txtAno.addValidador(new UnicoValidadorListener() {

                @Override
                public void validaCampo(final UnicoFormComponent c, final String s) throws UnicoMensagemUsuarioException {
                    if (s.isEmpty() || !s.matches(GeraDocumentacao.IIiiIiiiiIIii(""))) {
                        throw new UnicoMensagemUsuarioException(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""));
                    }
                }
            });
        }
        return txtAno;
    }

    public UnicoTextField getTxtNome() {
        if (txtNome == null) {
            txtNome = new UnicoTextField(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
        }
        return txtNome;
    }

    /**
     * Created once and required. The base panel registers it as both its sequenciador component
     * and its default component, so replacing this field affects both roles.
     */
    public UnicoTextField getTxtCodigo() {
        if (txtCodigo == null) {
            txtCodigo = new UnicoTextField("");
            txtCodigo.setObrigatorio(true);
            setComponenteSequenciador(txtCodigo);
            setComponentDefault(txtCodigo);
        }
        return txtCodigo;
    }

    /**
     * The prompt is restricted to entities of type REPRESENTANTE, so only those can be chosen as a
     * sales person.
     */
    public UnicoPromptTextFieldEntidade getTxtVendedor() {
        if (txtVendedor == null) {
            txtVendedor = new UnicoPromptTextFieldEntidade(new TipoEntidade[] {TipoEntidade.REPRESENTANTE});
        }
        return txtVendedor;
    }

    /**
     * Assigned once in initComponents during construction, and not reassigned afterwards.
     */
    public MetaVendasPainelView getPanelFilial() {
        return panelFilial;
    }

    public MetaVendasPainelView getPanelVendedor() {
        return panelVendedor;
    }
}
