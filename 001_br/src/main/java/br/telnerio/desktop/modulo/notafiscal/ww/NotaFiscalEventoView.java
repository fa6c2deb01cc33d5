/*
 * Builds the Swing form for entering an electronic-invoice event against one invoice
 * (idNotaFiscal) for a given event author. A north panel holds the date-time and event-type fields
 * plus ten type-specific forms that start hidden. A centre CardLayout holds an empty card and
 * eight item tables. When the type combo changes, atualizarCamposExtras shows the one matching
 * form and card. Each item-bearing type repeats the same cycle: pick an invoice item in a prompt,
 * fill values, save into the table (append, or overwrite the row held in that type's idx field),
 * then clear the fields and reset the index to -1.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.AutorEvento;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoNFE;
import br.telnerio.commons.domain.pojo.fiscal.CreditoPresumidoIbsCbs;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEvento;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEventoCredCombItem;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEventoCredPresItem;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEventoCreditoItem;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEventoFornNaoItem;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEventoImobilizItem;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEventoImpAlcZfItem;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEventoItem;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEventoPercimFornItem;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEventoPerecimAdqItem;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.domain.regranegocio.UnidademedidaCommonRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDateTimeField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldCreditoPresumidoIbsCbs;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldNotaFiscalItemEvento;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.modulo.produto.ww.AbstractProdutoCellRenderer;
import br.telnerio.desktop.modulo.produto.ww.QuantidadeProdutoCellRenderer;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class NotaFiscalEventoView extends UnicoFormPanel<NotaFiscalEvento> {

    /**
     * Shared decimal renderer used by every money column built in this class; 5 >> 1 evaluates to
     * 2, so both constructor arguments are 2. Being static, one renderer instance serves all
     * tables of all instances of the view.
     */
    private static final BigDecimalCellRenderer RENDERER_DECIMAL = new BigDecimalCellRenderer(5 >> 1, Integer.valueOf(5 >> 1));

    /**
     * Fixed at construction and read once, by getComboTipoEvento, to restrict the combo to
     * TipoEventoNFE.getListaPorAutor for this author.
     */
    private final AutorEvento autorEvento;
    /**
     * Invoice the event belongs to; each item prompt is constructed with it, so item lookups are
     * tied to this one invoice.
     */
    private final Long idNotaFiscal;

    /**
     * Header fields common to every event type; the type combo drives which extra form and item
     * table are shown below.
     */
    private UnicoDateTimeField editDataHora;
    private UnicoEnumComboBox<TipoEventoNFE> comboTipoEvento;

    /**
     * One form per event type that needs extra input. Each getter builds its form lazily and
     * leaves it hidden; only atualizarCamposExtras makes one visible.
     */
    private UnicoForm formPrevisaoEntrega;
    private UnicoForm formAceiteDebito;
    private UnicoForm formImpAlcZf;
    private UnicoForm formPerecimento;
    private UnicoForm formFornecimentoNaoRealizado;
    private UnicoForm formCredPres;
    private UnicoForm formPercAdq;
    private UnicoForm formImobiliz;
    private UnicoForm formCredComb;
    private UnicoForm formCredito;

    /**
     * Extra fields for the two header-only types (delivery forecast date and acceptance flag);
     * atualizarCamposExtras makes them required when their type is chosen.
     */
    private UnicoDateField editDataPrevisaoEntrega;
    private UnicoEnumComboBox<EnumSimNao> comboIndAceitacao;

    /**
     * North area holding the basic form and all ten type-specific forms stacked together.
     */
    private UnicoFormPanel<NotaFiscalEvento> panelNorth;
    private JPanel panelCenter;
    /**
     * Assigned only inside getPanelCenter, together with panelCenter, and used by
     * atualizarCamposExtras to switch cards.
     */
    private CardLayout cardLayoutCenter;

    /**
     * Card names for panelCenter: getPanelCenter registers one panel under each and
     * atualizarCamposExtras passes one of them to CardLayout.show.
     */
    private static final String CARD_VAZIO = "";
    private static final String CARD_IMP_ALC_ZF = "";
    private static final String CARD_PERECIMENTO = "";
    private static final String CARD_FORNECIMENTO_NAO_REALIZADO = "";
    private static final String CARD_CRED_PRES = "";
    private static final String CARD_PERECIM_ADQ = "";
    private static final String CARD_IMOBILIZ = "";
    private static final String CARD_CRED_COMB = "";
    private static final String CARD_CREDITO = "";

    /**
     * Row being edited in the IMPORTACAO_ALC_ZFM table; -4 >> 2 evaluates to -1, which gravarItem
     * reads as "append a new item". selecionarItemImpAlcZf sets it to the selected row and
     * limparCamposItem puts it back to -1.
     */
    private int idxImpAlcZf = -4 >> 2;

    /**
     * Table whose data source (getFonteDados) holds the IMPORTACAO_ALC_ZFM items; gravarItem adds
     * to it and the Excluir button removes from it.
     */
    private UnicoTable<NotaFiscalEventoImpAlcZfItem> tableItensImpAlcZf;
    private UnicoTableBotoesPanel panelTableItensImpAlcZf;

    /**
     * Entry fields for one IMPORTACAO_ALC_ZFM item; their values are copied into the item object
     * only when the Gravar button runs gravarItem.
     */
    private UnicoPromptTextFieldNotaFiscalItemEvento promptNotaFiscalItemImpAlcZf;
    private UnicoNumberField editValorIbs;
    private UnicoNumberField editValorCbs;
    private UnicoNumberField editQuantidade;
    private UnicoButton botaoGravarItem;
    private UnicoButton botaoIncluirItem;
    private UnicoButton botaoAlterarItem;
    private UnicoButton botaoExcluirItem;

    /**
     * Edit index for the PERECIMENTO_FORNECEDOR table, with the same -1 convention as idxImpAlcZf.
     */
    private int idxPerecimento = -4 >> 2;

    private UnicoTable<NotaFiscalEventoPercimFornItem> tableItensPerecimento;
    private UnicoTableBotoesPanel panelTableItensPerecimento;

    /**
     * PERECIMENTO_FORNECEDOR entry fields; besides the IBS/CBS values and quantity it carries two
     * estorno values that only this type stores.
     */
    private UnicoPromptTextFieldNotaFiscalItemEvento promptNotaFiscalItemPerec;
    private UnicoNumberField editValorIbsPerec;
    private UnicoNumberField editValorCbsPerec;
    private UnicoNumberField editQuantidadePerec;
    private UnicoNumberField editValorEstornoIbsPerec;
    private UnicoNumberField editValorEstornoCbsPerec;
    private UnicoButton botaoGravarItemPerec;
    private UnicoButton botaoIncluirItemPerec;
    private UnicoButton botaoAlterarItemPerec;
    private UnicoButton botaoExcluirItemPerec;

    /**
     * Edit index for the FORNECIMENTO_NAO_REALIZADO table; -1 means the next save appends.
     */
    private int idxForncNaoRealizado = -4 >> 2;

    private UnicoTable<NotaFiscalEventoFornNaoItem> tableItensForncNaoRealizado;
    private UnicoTableBotoesPanel panelTableItensForncNaoRealizado;

    private UnicoPromptTextFieldNotaFiscalItemEvento promptNotaFiscalItemForncNr;
    private UnicoNumberField editValorIbsForncNr;
    private UnicoNumberField editValorCbsForncNr;
    private UnicoNumberField editQuantidadeForncNr;
    private UnicoButton botaoGravarItemForncNr;
    private UnicoButton botaoIncluirItemForncNr;
    private UnicoButton botaoAlterarItemForncNr;
    private UnicoButton botaoExcluirItemForncNr;

    /**
     * Edit index for the CREDITO_PRESUMIDO table; -1 means the next save appends.
     */
    private int idxCredPres = -4 >> 2;

    private UnicoTable<NotaFiscalEventoCredPresItem> tableItensCredPres;
    private UnicoTableBotoesPanel panelTableItensCredPres;

    /**
     * CREDITO_PRESUMIDO entry fields: a base value, then for IBS and for CBS a credit code prompt,
     * a percentage and a computed credit value.
     */
    private UnicoPromptTextFieldNotaFiscalItemEvento promptNotaFiscalItemCredPres;
    private UnicoNumberField editValorBcCredPres;
    private UnicoPromptTextFieldCreditoPresumidoIbsCbs promptCreditoPresumidoIbs;
    private UnicoNumberField editPercentIbsCredPres;
    private UnicoNumberField editValorCredPresIbs;
    private UnicoPromptTextFieldCreditoPresumidoIbsCbs promptCreditoPresumidoCbs;
    private UnicoNumberField editPercentCbsCredPres;
    private UnicoNumberField editValorCredPresCbs;
    UnicoButton botaoGravarItemCredPres;
    private UnicoButton botaoIncluirItemCredPres;
    private UnicoButton botaoAlterarItemCredPres;
    private UnicoButton botaoExcluirItemCredPres;

    /**
     * Edit index for the PERECIMENTO_ADQUIRENTE table; -1 means the next save appends.
     */
    private int idxPercAdq = -4 >> 2;

    private UnicoTable<NotaFiscalEventoPerecimAdqItem> tableItensPercAdq;
    private UnicoTableBotoesPanel panelTableItensPercAdq;

    private UnicoPromptTextFieldNotaFiscalItemEvento promptNotaFiscalItemPercAdq;
    private UnicoNumberField editValorIbsPercAdq;
    private UnicoNumberField editValorCbsPercAdq;
    private UnicoNumberField editQuantidadePercAdq;
    private UnicoButton botaoGravarItemPercAdq;
    private UnicoButton botaoIncluirItemPercAdq;
    private UnicoButton botaoAlterarItemPercAdq;
    private UnicoButton botaoExcluirItemPercAdq;

    /**
     * Edit index for the IMOBILIZACAO_ITEM table; -1 means the next save appends.
     */
    private int idxImobiliz = -4 >> 2;

    private UnicoTable<NotaFiscalEventoImobilizItem> tableItensImobiliz;
    private UnicoTableBotoesPanel panelTableItensImobiliz;

    private UnicoPromptTextFieldNotaFiscalItemEvento promptNotaFiscalItemImobiliz;
    private UnicoNumberField editValorIbsImobiliz;
    private UnicoNumberField editValorCbsImobiliz;
    private UnicoNumberField editQuantidadeImobiliz;
    private UnicoButton botaoGravarItemImobiliz;
    private UnicoButton botaoIncluirItemImobiliz;
    private UnicoButton botaoAlterarItemImobiliz;
    private UnicoButton botaoExcluirItemImobiliz;

    /**
     * Edit index for the CREDITO_COMBUSTIVEL table; -1 means the next save appends.
     */
    private int idxCredComb = -4 >> 2;

    private UnicoTable<NotaFiscalEventoCredCombItem> tableItensCredComb;
    private UnicoTableBotoesPanel panelTableItensCredComb;

    private UnicoPromptTextFieldNotaFiscalItemEvento promptNotaFiscalItemCredComb;
    private UnicoNumberField editValorIbsCredComb;
    private UnicoNumberField editValorCbsCredComb;
    private UnicoNumberField editQuantidadeCredComb;
    private UnicoButton botaoGravarItemCredComb;
    private UnicoButton botaoIncluirItemCredComb;
    private UnicoButton botaoAlterarItemCredComb;
    private UnicoButton botaoExcluirItemCredComb;

    /**
     * Edit index for the APROPRIACAO_CREDITO table; -1 means the next save appends.
     */
    private int idxCredito = -4 >> 2;

    private UnicoTable<NotaFiscalEventoCreditoItem> tableItensCredito;
    private UnicoTableBotoesPanel panelTableItensCredito;

    /**
     * APROPRIACAO_CREDITO entry fields; unlike the other item types there is no quantity field, so
     * no decimal-place listener is attached to its prompt.
     */
    private UnicoPromptTextFieldNotaFiscalItemEvento promptNotaFiscalItemCredito;
    private UnicoNumberField editValorIbsCredito;
    private UnicoNumberField editValorCbsCredito;
    private UnicoButton botaoGravarItemCredito;
    private UnicoButton botaoIncluirItemCredito;
    private UnicoButton botaoAlterarItemCredito;
    private UnicoButton botaoExcluirItemCredito;

    /**
     * Both arguments are stored before initComponents runs, because the lazy getters it triggers
     * read autorEvento (type combo) and idNotaFiscal (item prompts).
     */
    public NotaFiscalEventoView(AutorEvento autorEvento, Long idNotaFiscal) {
        super();
        this.autorEvento = autorEvento;
        this.idNotaFiscal = idNotaFiscal;
        initComponents();
    }

    /**
     * Lays the view out with BorderLayout: the north panel of forms and the centre card panel.
     * Building the centre panel here is what assigns cardLayoutCenter before any type change can
     * reach atualizarCamposExtras.
     */
    private void initComponents() {
        setLayout(new BorderLayout());

        add(getPanelNorth(), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        add(getPanelCenter(), AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));

        setComponentDefault(getEditDataHora());
    }

    /**
     * Lazily builds the card panel: one empty JPanel plus the eight item-table panels, each added
     * under its card name. Building it also forces every table, its buttons and its entry
     * components into existence, since each panel getter creates them on first use.
     */
    public JPanel getPanelCenter() {
        if (panelCenter == null) {
            cardLayoutCenter = new CardLayout();
            panelCenter = new JPanel(cardLayoutCenter);

            // Placeholder card shown when the chosen event type has no item table, or no type is
            // chosen.
            panelCenter.add(new JPanel(), CARD_VAZIO);
            panelCenter.add(getPanelTableItensImpAlcZf(), CARD_IMP_ALC_ZF);
            panelCenter.add(getPanelTableItensPerecimento(), CARD_PERECIMENTO);
            panelCenter.add(getPanelTableItensForncNaoRealizado(), CARD_FORNECIMENTO_NAO_REALIZADO);
            panelCenter.add(getPanelTableItensCredPres(), CARD_CRED_PRES);
            panelCenter.add(getPanelTableItensPercAdq(), CARD_PERECIM_ADQ);
            panelCenter.add(getPanelTableItensImobiliz(), CARD_IMOBILIZ);
            panelCenter.add(getPanelTableItensCredComb(), CARD_CRED_COMB);
            panelCenter.add(getPanelTableItensCredito(), CARD_CREDITO);

            // Starts on the empty card; atualizarCamposExtras switches away from it once a type
            // with items is chosen.
            cardLayoutCenter.show(panelCenter, CARD_VAZIO);
        }
        return panelCenter;
    }

    /**
     * Lazily builds the north area: a basic form with the date-time field and event-type combo,
     * then all ten type-specific forms. Each type form is built hidden by its own getter, so
     * initially only the basic form shows.
     */
    public UnicoFormPanel<NotaFiscalEvento> getPanelNorth() {
        if (panelNorth == null) {
            panelNorth = new UnicoFormPanel<>();

            UnicoForm formBasico = new UnicoForm("");

            formBasico.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    getEditDataHora(),
                    0x55 & 0x3e,
                    3 >> 1 != 0);

            // The type combo's item listener, set in getComboTipoEvento, is what later toggles the
            // forms added below.
            formBasico.addFormComponente(
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    getComboTipoEvento(),
                    0x6f & 0x74,
                    -(-1) != 0);

            panelNorth.add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    formBasico, (2 ^ 3) != 0);

            // The type-specific forms are added unconditionally; which one is visible is decided
            // entirely by atualizarCamposExtras at run time.
            panelNorth.add(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    getFormPrevisaoEntrega(), (4 ^ 5) != 0);

            panelNorth.add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    getFormAceiteDebito(), -(-1) != 0);
            panelNorth.add(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    getFormImpAlcZf(), -(-1) != 0);
            panelNorth.add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    getFormPerecimento(), (2 ^ 3) != 0);
            panelNorth.add(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    getFormFornecimentoNaoRealizado(), (4 ^ 5) != 0);
            panelNorth.add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    getFormCredPres(), 5 >> 2 != 0);
            panelNorth.add(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    getFormPercAdq(), -(-1) != 0);
            panelNorth.add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    getFormImobiliz(), 3 >> 1 != 0);
            panelNorth.add(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    getFormCredComb(), 5 >> 2 != 0);
            panelNorth.add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    getFormCredito(), -(-1) != 0);
        }
        return panelNorth;
    }

    /**
     * Resets and then configures the extra input for the chosen event type. It hides every type
     * form, calls marcarValido on the two header-only fields, then in the switch shows the single
     * form for tipo and, for item-bearing types, chooses the matching card. A null tipo or an
     * unlisted type leaves all forms hidden and the empty card shown.
     */
    private void atualizarCamposExtras(TipoEventoNFE tipo) {
        // Every setVisible argument in this block evaluates to false ((2 & 5), (3 ^ 3), 3 >> 2, (3
        // & 4), 5 >> 3 are all 0), so all ten forms are hidden before the switch re-shows at most
        // one.
        getFormPrevisaoEntrega().setVisible((2 & 5) != 0);
        getFormAceiteDebito().setVisible((3 ^ 3) != 0);
        getFormImpAlcZf().setVisible(3 >> 2 != 0);
        getFormPerecimento().setVisible((3 ^ 3) != 0);
        getFormFornecimentoNaoRealizado().setVisible((3 & 4) != 0);
        getFormCredPres().setVisible((2 & 5) != 0);
        getFormPercAdq().setVisible((3 ^ 3) != 0);
        getFormImobiliz().setVisible(5 >> 3 != 0);
        getFormCredComb().setVisible((3 & 4) != 0);
        getFormCredito().setVisible((2 & 5) != 0);

        // Both header-only fields get marcarValido on every type change, before the switch may
        // mark one of them required.
        getEditDataPrevisaoEntrega().marcarValido();
        getComboIndAceitacao().marcarValido();

        // Default card; it stays in place for null, ACEITE_DEBITO,
        // ATUALIZACAO_DATA_PREVISAO_ENTREGA and any type without a case, since those have no item
        // table.
        String card = CARD_VAZIO;

        if (tipo != null) {
            switch (tipo) {
                // Header-only types: the form is shown and its single field made required ((4 ^ 5)
                // and 5 >> 2 both evaluate to 1, so both calls receive true), with no item card.
                case ATUALIZACAO_DATA_PREVISAO_ENTREGA -> {
                    getFormPrevisaoEntrega().setVisible((4 ^ 5) != 0);
                    getEditDataPrevisaoEntrega().setObrigatorio(5 >> 2 != 0);
                }
                case ACEITE_DEBITO -> {
                    getFormAceiteDebito().setVisible(3 >> 1 != 0);
                    getComboIndAceitacao().setObrigatorio(3 >> 1 != 0);
                }
                // Item-bearing types from here on: each shows its form and selects the card
                // holding its item table, so the entry form and the table always change together.
                case IMPORTACAO_ALC_ZFM -> {
                    getFormImpAlcZf().setVisible((2 ^ 3) != 0);
                    card = CARD_IMP_ALC_ZF;
                }
                case PERECIMENTO_FORNECEDOR -> {
                    getFormPerecimento().setVisible(5 >> 2 != 0);
                    card = CARD_PERECIMENTO;
                }
                case FORNECIMENTO_NAO_REALIZADO -> {
                    getFormFornecimentoNaoRealizado().setVisible(-(-1) != 0);
                    card = CARD_FORNECIMENTO_NAO_REALIZADO;
                }
                case CREDITO_PRESUMIDO -> {
                    getFormCredPres().setVisible((4 ^ 5) != 0);
                    card = CARD_CRED_PRES;
                }
                case PERECIMENTO_ADQUIRENTE -> {
                    getFormPercAdq().setVisible(-(-1) != 0);
                    card = CARD_PERECIM_ADQ;
                }
                case IMOBILIZACAO_ITEM -> {
                    getFormImobiliz().setVisible(5 >> 2 != 0);
                    card = CARD_IMOBILIZ;
                }
                case CREDITO_COMBUSTIVEL -> {
                    getFormCredComb().setVisible(true);
                    card = CARD_CRED_COMB;
                }
                case APROPRIACAO_CREDITO -> {
                    getFormCredito().setVisible(true);
                    card = CARD_CREDITO;
                }
                default -> {
                }
            }
        }

        // cardLayoutCenter is read before getPanelCenter() is evaluated, so it must already be
        // set; the constructor guarantees this by building the centre panel in initComponents.
        cardLayoutCenter.show(getPanelCenter(), card);
        // Visibility changes alter the stacked north layout and the visible card, so the container
        // is revalidated and repainted to apply them.
        revalidate();
        repaint();
    }

    /**
     * Lazy form holding only the delivery-forecast date field; built hidden ((3 >> 2) is 0) and
     * shown only for ATUALIZACAO_DATA_PREVISAO_ENTREGA.
     */
    public UnicoForm getFormPrevisaoEntrega() {
        if (formPrevisaoEntrega == null) {
            formPrevisaoEntrega = new UnicoForm(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
            formPrevisaoEntrega.addFormComponente(
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    getEditDataPrevisaoEntrega(),
                    0x3d & 0x56,
                    (3 ^ 3) != 0);
            formPrevisaoEntrega.setVisible(3 >> 2 != 0);
        }
        return formPrevisaoEntrega;
    }

    /**
     * Lazy form holding only the acceptance combo; built hidden and shown only for ACEITE_DEBITO.
     */
    public UnicoForm getFormAceiteDebito() {
        if (formAceiteDebito == null) {
            formAceiteDebito = new UnicoForm(
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
            formAceiteDebito.addFormComponente(
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    getComboIndAceitacao(),
                    0x2f & 0x5f,
                    5 >> 3 != 0);
            formAceiteDebito.setVisible((2 & 5) != 0);
        }
        return formAceiteDebito;
    }

    /**
     * Lazy entry form for IMPORTACAO_ALC_ZFM items: item prompt, the prompt's display component,
     * IBS value, CBS value, quantity and the Gravar button. Calling the component getters here
     * creates them on first use, so the form and the save/select methods share the same instances.
     */
    public UnicoForm getFormImpAlcZf() {
        if (formImpAlcZf == null) {
            formImpAlcZf = new UnicoForm(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));

            formImpAlcZf.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    getPromptNotaFiscalItemImpAlcZf(),
                    0x1f & 0x7e,
                    3 >> 2 != 0,
                    3 >> 2 != 0);

            // The prompt's display component is placed separately with a null label, so the chosen
            // item's description sits in its own cell next to the prompt.
            formImpAlcZf.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    null,
                    getPromptNotaFiscalItemImpAlcZf().getTextDisplay(),
                    0x53 & 0x7c,
                    3 >> 2 != 0,
                    (4 ^ 5) != 0);

            formImpAlcZf.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    getEditValorIbs(),
                    0x2e & 0x5f,
                    (2 & 5) != 0,
                    (2 & 5) != 0);

            formImpAlcZf.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    getEditValorCbs(),
                    0x5f & 0x2e,
                    (2 & 5) != 0,
                    (2 & 5) != 0);

            formImpAlcZf.addFormComponente("",
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    getEditQuantidade(),
                    0xf & 0x7e,
                    (2 & 5) != 0,
                    (2 & 5) != 0);

            // Saving lives in the entry form, while Incluir/Alterar/Excluir live on the table
            // panel; the two are linked only through idxImpAlcZf.
            formImpAlcZf.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    null,
                    getBotaoGravarItem(),
                    0x5b & 0x2e,
                    (2 & 5) != 0,
                    (2 & 5) != 0);

            // Built hidden ((3 ^ 3) is 0); only the IMPORTACAO_ALC_ZFM case of
            // atualizarCamposExtras shows it.
            formImpAlcZf.setVisible((3 ^ 3) != 0);
        }
        return formImpAlcZf;
    }

    /**
     * Lazy entry form for PERECIMENTO_FORNECEDOR items: the same prompt, display, IBS, CBS and
     * quantity layout as the other item forms, plus the two estorno value fields before the Gravar
     * button.
     */
    public UnicoForm getFormPerecimento() {
        if (formPerecimento == null) {
            formPerecimento = new UnicoForm(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));

            formPerecimento.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    getPromptNotaFiscalItemPerec(),
                    0x1e & 0x7f,
                    3 >> 2 != 0,
                    3 >> 2 != 0);

            formPerecimento.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    null,
                    getPromptNotaFiscalItemPerec().getTextDisplay(),
                    0x5b & 0x74,
                    (3 & 4) != 0,
                    (4 ^ 5) != 0);

            formPerecimento.addFormComponente(
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    getEditValorIbsPerec(),
                    0x3f & 0x4e,
                    5 >> 3 != 0,
                    5 >> 3 != 0);

            formPerecimento.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    getEditValorCbsPerec(),
                    0xf & 0x7e,
                    3 >> 2 != 0,
                    3 >> 2 != 0);

            formPerecimento.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    getEditQuantidadePerec(),
                    0xf & 0x7e,
                    (2 & 5) != 0,
                    (2 & 5) != 0);

            // The estorno fields exist only in this form; gravarItemPerecimento copies them into
            // the item and the perecimento table has two extra decimal columns for them.
            formPerecimento.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    getEditValorEstornoIbsPerec(),
                    0x7e & 0xf,
                    (3 ^ 3) != 0,
                    (3 ^ 3) != 0);

            formPerecimento.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    getEditValorEstornoCbsPerec(),
                    0xe & 0x7f,
                    (3 ^ 3) != 0,
                    (3 ^ 3) != 0);

            formPerecimento.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    null,
                    getBotaoGravarItemPerec(),
                    0x7e & 0xb,
                    (2 & 5) != 0,
                    (2 & 5) != 0);

            // Built hidden; shown only for PERECIMENTO_FORNECEDOR.
            formPerecimento.setVisible((3 ^ 3) != 0);
        }
        return formPerecimento;
    }

    /**
     * Lazy entry form for FORNECIMENTO_NAO_REALIZADO items: prompt, display, IBS value, CBS value,
     * quantity and Gravar button. Built hidden and shown only for that type.
     */
    public UnicoForm getFormFornecimentoNaoRealizado() {
        if (formFornecimentoNaoRealizado == null) {
            formFornecimentoNaoRealizado = new UnicoForm(
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));

            formFornecimentoNaoRealizado.addFormComponente(
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    getPromptNotaFiscalItemForncNr(),
                    0x1f & 0x7e,
                    (2 & 5) != 0,
                    (2 & 5) != 0);

            formFornecimentoNaoRealizado.addFormComponente(
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    null,
                    getPromptNotaFiscalItemForncNr().getTextDisplay(),
                    0x7c & 0x53,
                    (3 & 4) != 0,
                    -(-1) != 0);

            formFornecimentoNaoRealizado.addFormComponente(
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    getEditValorIbsForncNr(),
                    0xe & 0x7f,
                    (3 ^ 3) != 0,
                    (3 ^ 3) != 0);

            formFornecimentoNaoRealizado.addFormComponente(
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    getEditValorCbsForncNr(),
                    0x3e & 0x4f,
                    3 >> 2 != 0,
                    3 >> 2 != 0);

            formFornecimentoNaoRealizado.addFormComponente(
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    getEditQuantidadeForncNr(),
                    0x1f & 0x6e,
                    (2 & 5) != 0,
                    (2 & 5) != 0);

            formFornecimentoNaoRealizado.addFormComponente(
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    null,
                    getBotaoGravarItemForncNr(),
                    0xe & 0x7b,
                    (3 ^ 3) != 0,
                    (3 ^ 3) != 0);

            formFornecimentoNaoRealizado.setVisible((3 ^ 3) != 0);
        }
        return formFornecimentoNaoRealizado;
    }

    /**
     * Lazy entry form for CREDITO_PRESUMIDO items. After the item prompt and base value come two
     * parallel groups, IBS then CBS, each with a credit code prompt, its display, a percentage and
     * a read-only computed value, then the Gravar button.
     */
    public UnicoForm getFormCredPres() {
        if (formCredPres == null) {
            formCredPres = new UnicoForm(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));

            formCredPres.addFormComponente(
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    getPromptNotaFiscalItemCredPres(),
                    0xf & 0x7f,
                    3 >> 2 != 0,
                    3 >> 2 != 0);

            formCredPres.addFormComponente(
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    null,
                    getPromptNotaFiscalItemCredPres().getTextDisplay(),
                    0x3e & 0x7d,
                    (2 & 5) != 0,
                    (2 & 5) != 0);

            // Base value field; leaving it recalculates both the IBS and the CBS credit values
            // (see getEditValorBcCredPres).
            formCredPres.addFormComponente(
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    getEditValorBcCredPres(),
                    0xf & 0x7e,
                    (3 & 4) != 0,
                    3 >> 1 != 0);

            formCredPres.addFormComponente(
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    getPromptCreditoPresumidoIbs(),
                    0xf & 0x7f,
                    (2 & 5) != 0,
                    (2 & 5) != 0);

            formCredPres.addFormComponente(
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    null,
                    getPromptCreditoPresumidoIbs().getTextDisplay(),
                    0x7c & 0x3f,
                    (3 ^ 3) != 0,
                    (3 ^ 3) != 0);

            formCredPres.addFormComponente(
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    getEditPercentIbsCredPres(),
                    0xe & 0x7b,
                    5 >> 3 != 0,
                    5 >> 3 != 0);

            formCredPres.addFormComponente(
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    getEditValorCredPresIbs(),
                    0xf & 0x7e,
                    5 >> 3 != 0,
                    3 >> 1 != 0);

            formCredPres.addFormComponente(
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    getPromptCreditoPresumidoCbs(),
                    0x4f & 0x3f,
                    3 >> 2 != 0,
                    3 >> 2 != 0);

            formCredPres.addFormComponente(
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    null,
                    getPromptCreditoPresumidoCbs().getTextDisplay(),
                    0x3d & 0x7e,
                    3 >> 2 != 0,
                    3 >> 2 != 0);

            formCredPres.addFormComponente(
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    getEditPercentCbsCredPres(),
                    0x1f & 0x6a,
                    (3 & 4) != 0,
                    (3 & 4) != 0);

            formCredPres.addFormComponente(
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    getEditValorCredPresCbs(),
                    0x2e & 0x5f,
                    (3 & 4) != 0,
                    (3 & 4) != 0);

            formCredPres.addFormComponente(
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    null,
                    getBotaoGravarItemCredPres(),
                    0x1b & 0x6e,
                    (2 & 5) != 0,
                    (2 & 5) != 0);

            // Built hidden ((3 & 4) is 0); shown only for CREDITO_PRESUMIDO.
            formCredPres.setVisible((3 & 4) != 0);
        }
        return formCredPres;
    }

    /**
     * Lazy entry form for PERECIMENTO_ADQUIRENTE items: prompt, display, IBS value, CBS value,
     * quantity, Gravar button; built hidden.
     */
    public UnicoForm getFormPercAdq() {
        if (formPercAdq == null) {
            formPercAdq = new UnicoForm(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));

            formPercAdq.addFormComponente(
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    getPromptNotaFiscalItemPercAdq(),
                    0x1e & 0x7f,
                    (3 & 4) != 0,
                    (3 & 4) != 0);

            formPercAdq.addFormComponente(
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    null,
                    getPromptNotaFiscalItemPercAdq().getTextDisplay(),
                    0x51 & 0x7e,
                    3 >> 2 != 0,
                    -(-1) != 0);

            formPercAdq.addFormComponente(
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    getEditValorIbsPercAdq(),
                    0x3f & 0x4e,
                    (2 & 5) != 0,
                    (2 & 5) != 0);

            formPercAdq.addFormComponente(
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    getEditValorCbsPercAdq(),
                    0x2e & 0x5f,
                    (3 ^ 3) != 0,
                    (3 ^ 3) != 0);

            formPercAdq.addFormComponente(
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    getEditQuantidadePercAdq(),
                    0x6f & 0x1e,
                    (2 & 5) != 0,
                    (2 & 5) != 0);

            formPercAdq.addFormComponente(
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    null,
                    getBotaoGravarItemPercAdq(),
                    0x7f & 0xa,
                    5 >> 3 != 0,
                    5 >> 3 != 0);

            formPercAdq.setVisible((3 & 4) != 0);
        }
        return formPercAdq;
    }

    /**
     * Lazy entry form for IMOBILIZACAO_ITEM items with the same six-component layout as the other
     * quantity-bearing forms; built hidden.
     */
    public UnicoForm getFormImobiliz() {
        if (formImobiliz == null) {
            formImobiliz = new UnicoForm(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));

            formImobiliz.addFormComponente(
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    getPromptNotaFiscalItemImobiliz(),
                    0x5e & 0x3f,
                    3 >> 2 != 0,
                    3 >> 2 != 0);

            formImobiliz.addFormComponente(
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    null,
                    getPromptNotaFiscalItemImobiliz().getTextDisplay(),
                    0x79 & 0x56,
                    (2 & 5) != 0,
                    (2 ^ 3) != 0);

            formImobiliz.addFormComponente(
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    getEditValorIbsImobiliz(),
                    0x4e & 0x3f,
                    (3 & 4) != 0,
                    (3 & 4) != 0);

            formImobiliz.addFormComponente(
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    getEditValorCbsImobiliz(),
                    0x4e & 0x3f,
                    (3 ^ 3) != 0,
                    (3 ^ 3) != 0);

            formImobiliz.addFormComponente(
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    getEditQuantidadeImobiliz(),
                    0x7e & 0xf,
                    (3 & 4) != 0,
                    (3 & 4) != 0);

            formImobiliz.addFormComponente(
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    null,
                    getBotaoGravarItemImobiliz(),
                    0x5e & 0x2b,
                    (3 ^ 3) != 0,
                    (3 ^ 3) != 0);

            formImobiliz.setVisible((2 & 5) != 0);
        }
        return formImobiliz;
    }

    /**
     * Lazy entry form for CREDITO_COMBUSTIVEL items: prompt, display, IBS, CBS, quantity and
     * Gravar; built hidden.
     */
    public UnicoForm getFormCredComb() {
        if (formCredComb == null) {
            formCredComb = new UnicoForm(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));

            formCredComb.addFormComponente(
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    getPromptNotaFiscalItemCredComb(),
                    0x7e & 0x1f,
                    (2 & 5) != 0,
                    (2 & 5) != 0);

            formCredComb.addFormComponente(
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    null,
                    getPromptNotaFiscalItemCredComb().getTextDisplay(),
                    0x7b & 0x54,
                    5 >> 3 != 0,
                    -(-1) != 0);

            formCredComb.addFormComponente(
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    getEditValorIbsCredComb(),
                    0x2f & 0x5e,
                    (3 & 4) != 0,
                    (3 & 4) != 0);

            formCredComb.addFormComponente(
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    getEditValorCbsCredComb(),
                    0x4f & 0x3e,
                    (2 & 5) != 0,
                    (2 & 5) != 0);

            formCredComb.addFormComponente(
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    getEditQuantidadeCredComb(),
                    0x4f & 0x3e,
                    (3 & 4) != 0,
                    (3 & 4) != 0);

            formCredComb.addFormComponente(
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    null,
                    getBotaoGravarItemCredComb(),
                    0x7b & 0xe,
                    3 >> 2 != 0,
                    3 >> 2 != 0);

            formCredComb.setVisible((2 & 5) != 0);
        }
        return formCredComb;
    }

    /**
     * Lazy entry form for APROPRIACAO_CREDITO items; it has only prompt, display, IBS value, CBS
     * value and Gravar, with no quantity field. Built hidden (5 >> 3 is 0).
     */
    public UnicoForm getFormCredito() {
        if (formCredito == null) {
            formCredito = new UnicoForm(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));

            formCredito.addFormComponente(
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    getPromptNotaFiscalItemCredito(),
                    0x1f & 0x7e,
                    3 >> 2 != 0,
                    3 >> 2 != 0);

            formCredito.addFormComponente(
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    null,
                    getPromptNotaFiscalItemCredito().getTextDisplay(),
                    0x58 & 0x77,
                    (3 & 4) != 0,
                    5 >> 2 != 0);

            formCredito.addFormComponente(
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    getEditValorIbsCredito(),
                    0x6f & 0x1e,
                    (2 & 5) != 0,
                    (2 & 5) != 0);

            formCredito.addFormComponente(
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    getEditValorCbsCredito(),
                    0xe & 0x7f,
                    (3 & 4) != 0,
                    (3 & 4) != 0);

            formCredito.addFormComponente(
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    null,
                    getBotaoGravarItemCredito(),
                    0xa & 0x7f,
                    5 >> 3 != 0,
                    5 >> 3 != 0);

            formCredito.setVisible(5 >> 3 != 0);
        }
        return formCredito;
    }

    /**
     * Event date-time field, pre-filled with DataHoraFactory.getDataHora() when first built and
     * made required (3 >> 1 is 1).
     */
    public UnicoDateTimeField getEditDataHora() {
        if (editDataHora == null) {
            editDataHora = new UnicoDateTimeField(
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
            editDataHora.setValorDefault(DataHoraFactory.getDataHora());
            editDataHora.setObrigatorio(3 >> 1 != 0);
        }
        return editDataHora;
    }

    /**
     * Event-type combo limited to TipoEventoNFE.getListaPorAutor(autorEvento), so it depends on
     * the constructor having stored autorEvento first; it is required ((2 ^ 3) is 1).
     */
    public UnicoEnumComboBox<TipoEventoNFE> getComboTipoEvento() {
        if (comboTipoEvento == null) {
            comboTipoEvento = new UnicoEnumComboBox<>(TipoEventoNFE.class,
                    TipoEventoNFE.getListaPorAutor(autorEvento),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
            comboTipoEvento.setObrigatorio((2 ^ 3) != 0);
            // Every item event from the combo re-runs atualizarCamposExtras with the current
            // value, so forms and cards follow the selection, including a null value.
            comboTipoEvento.addItemListener(e -> atualizarCamposExtras(comboTipoEvento.getValor()));
        }
        return comboTipoEvento;
    }

    /**
     * Delivery-forecast date; created optional ((3 ^ 3) is 0) and made required only when its
     * event type is chosen.
     */
    public UnicoDateField getEditDataPrevisaoEntrega() {
        if (editDataPrevisaoEntrega == null) {
            editDataPrevisaoEntrega = new UnicoDateField(
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
            editDataPrevisaoEntrega.setObrigatorio((3 ^ 3) != 0);
        }
        return editDataPrevisaoEntrega;
    }

    /**
     * Acceptance combo over EnumSimNao, created with true as its second argument and optional at
     * first; ACEITE_DEBITO makes it required.
     */
    public UnicoEnumComboBox<EnumSimNao> getComboIndAceitacao() {
        if (comboIndAceitacao == null) {
            comboIndAceitacao = new UnicoEnumComboBox<>(EnumSimNao.class,
                    -(-1) != 0,
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
            comboIndAceitacao.setObrigatorio(5 >> 3 != 0);
        }
        return comboIndAceitacao;
    }

    /**
     * Lazily built IMPORTACAO_ALC_ZFM table; a double click on a row calls selecionarItemImpAlcZf,
     * the same action as the Alterar button.
     */
    public UnicoTable<NotaFiscalEventoImpAlcZfItem> getTableItensImpAlcZf() {
        if (tableItensImpAlcZf == null) {
            tableItensImpAlcZf = criarTable(getColunasTableItens(), this::selecionarItemImpAlcZf);
        }
        return tableItensImpAlcZf;
    }

    /**
     * Hooks a recalculation onto a number field's focus loss; the action runs only if the field
     * holds a value, so clearing the field does not trigger it. Used only by the CREDITO_PRESUMIDO
     * base and percentage fields.
     */
    private void adicionarListenerRecalculo(UnicoNumberField campo, Runnable acao) {
        campo.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                if (campo.getValor() != null) {
                    acao.run();
                }
            }
        });
    }

    /**
     * Builds the column list shared by most item tables: three leading columns, two money columns
     * at width larguraValor rendered by RENDERER_DECIMAL, and, when comQuantidade is true, two
     * more columns ending with a quantity renderer. A new list is returned per call, so callers
     * such as the perecimento table can append their own columns without affecting others.
     */
    private List<UnicoTableModelTwoColuna> getColunasBaseItem(int larguraValor, boolean comQuantidade) {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();

        colunas.add(new UnicoTableModelTwoColuna(
                ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                0x27 & 0x7b));

        colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                0x75 & 0x5a));

        colunas.add(new UnicoTableModelTwoColuna("", ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                0x4ff8 & 0x30cf));

        // The two money columns share larguraValor and the shared decimal renderer; callers choose
        // larguraValor per table.
        colunas.add(new UnicoTableModelTwoColuna(
                AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                larguraValor,
                RENDERER_DECIMAL));

        colunas.add(new UnicoTableModelTwoColuna(
                AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                larguraValor,
                RENDERER_DECIMAL));

        // Only the APROPRIACAO_CREDITO table passes false here ((3 & 4) is 0), matching its entry
        // form, which has no quantity field.
        if (comQuantidade) {
            colunas.add(new UnicoTableModelTwoColuna(
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    0x7b & 0x36));

            // The last quantity column uses QuantidadeProdutoCellRenderer with
            // TIPO_DECIMAIS_EM_USO and 5 >> 3, which is 0, as its second argument.
            colunas.add(new UnicoTableModelTwoColuna(
                    "",
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    larguraValor,
                    new QuantidadeProdutoCellRenderer(
                            AbstractProdutoCellRenderer.TIPO_DECIMAIS_EM_USO,
                            5 >> 3)));
        }
        return colunas;
    }

    /**
     * Columns for the IMPORTACAO_ALC_ZFM table: the shared base with quantity ((2 ^ 3) is 1, so
     * true), seven columns in all.
     */
    private List<UnicoTableModelTwoColuna> getColunasTableItens() {
        return getColunasBaseItem(0x53 & 0x7c, (2 ^ 3) != 0);
    }

    /**
     * Wraps the IMPORTACAO_ALC_ZFM table with its Incluir, Alterar and Excluir buttons; this panel
     * is the card registered in getPanelCenter.
     */
    public UnicoTableBotoesPanel getPanelTableItensImpAlcZf() {
        if (panelTableItensImpAlcZf == null) {
            panelTableItensImpAlcZf = new UnicoTableBotoesPanel();
            panelTableItensImpAlcZf.setTable(getTableItensImpAlcZf(), 0x1e & 0x77, 0x1f & 0x7e);
            panelTableItensImpAlcZf.addBotao(getBotaoIncluirItem());
            panelTableItensImpAlcZf.addBotao(getBotaoAlterarItem());
            panelTableItensImpAlcZf.addBotao(getBotaoExcluirItem());
        }
        return panelTableItensImpAlcZf;
    }

    /**
     * Item prompt built for this invoice; creating it also creates the quantity field and ties the
     * two so choosing an item sets the quantity's decimal places.
     */
    public UnicoPromptTextFieldNotaFiscalItemEvento getPromptNotaFiscalItemImpAlcZf() {
        if (promptNotaFiscalItemImpAlcZf == null) {
            promptNotaFiscalItemImpAlcZf = new UnicoPromptTextFieldNotaFiscalItemEvento(idNotaFiscal);
            configurarListenerCasasDecimaisQuantidade(promptNotaFiscalItemImpAlcZf, getEditQuantidade());
        }
        return promptNotaFiscalItemImpAlcZf;
    }

    /**
     * IBS value field, built with 2 as the second constructor argument (-(-2)), as are the other
     * money fields.
     */
    public UnicoNumberField getEditValorIbs() {
        if (editValorIbs == null) {
            editValorIbs = new UnicoNumberField(0x4f & 0x3d, -(-2),
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        }
        return editValorIbs;
    }

    public UnicoNumberField getEditValorCbs() {
        if (editValorCbs == null) {
            editValorCbs = new UnicoNumberField(0x3f & 0x4d, 5 >> 1,
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
        }
        return editValorCbs;
    }

    /**
     * Quantity field, built with 4 as its second argument (-(-4)); the prompt listener later
     * changes its decimal places to the item unit's value, capped at 4.
     */
    public UnicoNumberField getEditQuantidade() {
        if (editQuantidade == null) {
            editQuantidade = new UnicoNumberField(0x6f & 0x1b, -(-4),
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        }
        return editQuantidade;
    }

    /**
     * Gravar button: copies the entry fields into a new or existing IMPORTACAO_ALC_ZFM item
     * through gravarItem.
     */
    public UnicoButton getBotaoGravarItem() {
        if (botaoGravarItem == null) {
            botaoGravarItem = new UnicoButton(
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.GRAVAR);
            botaoGravarItem.addActionListener(e -> gravarItem());
        }
        return botaoGravarItem;
    }

    /**
     * Incluir does not add anything by itself: it clears the fields and resets idxImpAlcZf to -1,
     * so the next Gravar appends a new row.
     */
    public UnicoButton getBotaoIncluirItem() {
        if (botaoIncluirItem == null) {
            botaoIncluirItem = new UnicoButton(
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.INCLUIR);
            botaoIncluirItem.addActionListener(e -> limparCamposItem());
        }
        return botaoIncluirItem;
    }

    /**
     * Alterar loads the selected row into the entry fields; the same method runs on a double click
     * in the table.
     */
    public UnicoButton getBotaoAlterarItem() {
        if (botaoAlterarItem == null) {
            botaoAlterarItem = new UnicoButton(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.ALTERAR);
            botaoAlterarItem.addActionListener(e -> selecionarItemImpAlcZf());
        }
        return botaoAlterarItem;
    }

    /**
     * Puts the form into edit mode for the selected row. The row index is stored so gravarItem
     * overwrites that object, and the invoice item is looked up by its stored id, because the
     * event item keeps only the id and copied fields, not the NotaFiscalItem the prompt needs.
     */
    private void selecionarItemImpAlcZf() {
        // Guard for no selection: with no row selected nothing is loaded and the current edit
        // index is left as it was.
        if (getTableItensImpAlcZf().getSelectedRow() >= 0) {
            idxImpAlcZf = getTableItensImpAlcZf().getSelectedRow();
            NotaFiscalEventoImpAlcZfItem item = getTableItensImpAlcZf().getObjetoSelecionado();
            getPromptNotaFiscalItemImpAlcZf().setValor(NotaFiscalItemCommonRN.getInstance().buscarPorId(item.getIdNotaFiscalItem()));
            getEditValorIbs().setValor(item.getValorIbs());
            getEditValorCbs().setValor(item.getValorCbs());
            getEditQuantidade().setValor(item.getQuantidade());
            // Focus returns to the item prompt, the first entry field of the form.
            UtilDesktop.setFocoNoComponente(getPromptNotaFiscalItemImpAlcZf());
        }
    }

    public UnicoButton getBotaoExcluirItem() {
        if (botaoExcluirItem == null) {
            botaoExcluirItem = new UnicoButton(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.EXCLUIR);
            // Deletes the selected row straight from the table through excluirItemSelecionado.
            botaoExcluirItem.addActionListener(e -> getTableItensImpAlcZf().excluirItemSelecionado());
        }
        return botaoExcluirItem;
    }

    /**
     * Saves the entry fields as an IMPORTACAO_ALC_ZFM item. Without a chosen invoice item it only
     * focuses the prompt. Otherwise it reuses the object at idxImpAlcZf or makes a new one, fills
     * it, appends only new objects to the table source, refreshes the table and clears the fields.
     */
    private void gravarItem() {
        NotaFiscalItem item = getPromptNotaFiscalItemImpAlcZf().getValor();
        if (item != null) {
            // Shift binds tighter than comparison, so this reads idxImpAlcZf > -1: any stored row
            // index reuses that row's object and -1 creates a fresh item.
            NotaFiscalEventoImpAlcZfItem itemEvento = (idxImpAlcZf > -4 >> 2)
                    ? getTableItensImpAlcZf().getObjeto(idxImpAlcZf)
                    : new NotaFiscalEventoImpAlcZfItem();

            // Fills the shared fields (id, item number, unit, product, description) from the
            // chosen invoice item; the type-specific values follow.
            preencherItemBase(itemEvento, item);
            itemEvento.setValorIbs(getEditValorIbs().getValor());
            itemEvento.setValorCbs(getEditValorCbs().getValor());
            itemEvento.setQuantidade(getEditQuantidade().getValor());
            // Records on the event item the decimal places of the invoice item's unit, capped at 4
            // by getCasasDecimaisUnidade.
            setCasasDecimaisQuantidade(itemEvento, item);

            // Only new items are appended; an edited row is the same object already in the data
            // source, so changing its fields in place is enough.
            if (idxImpAlcZf == -4 >> 2) {
                getTableItensImpAlcZf().getFonteDados().add(itemEvento);
            }

            // Refresh after either path, so an edited row shows its new values too.
            getTableItensImpAlcZf().fireTableDataChanged();
            // Clearing afterwards resets the index to -1, ending edit mode so the next save
            // appends.
            limparCamposItem();
        } else {
            UtilDesktop.setFocoNoComponente(getPromptNotaFiscalItemImpAlcZf());
        }
    }

    /**
     * Returns the IMPORTACAO_ALC_ZFM form to new-item mode: index -1, no invoice item, zero values
     * and quantity, focus on the prompt. The (NotaFiscalItem) cast picks the setValor overload
     * that takes an item.
     */
    private void limparCamposItem() {
        idxImpAlcZf = -4 >> 2;
        getPromptNotaFiscalItemImpAlcZf().setValor((NotaFiscalItem) null);
        getEditValorIbs().setValor(BigDecimal.ZERO);
        getEditValorCbs().setValor(BigDecimal.ZERO);
        getEditQuantidade().setValor(BigDecimal.ZERO);
        UtilDesktop.setFocoNoComponente(getPromptNotaFiscalItemImpAlcZf());
    }

    /**
     * Lazily built PERECIMENTO_FORNECEDOR table; a double click runs selecionarItemPerecimento.
     */
    public UnicoTable<NotaFiscalEventoPercimFornItem> getTableItensPerecimento() {
        if (tableItensPerecimento == null) {
            tableItensPerecimento = criarTable(getColunasTableItensPerecimento(), this::selecionarItemPerecimento);
        }
        return tableItensPerecimento;
    }

    /**
     * Base columns with quantity ((3 & 5) is 1, so true), then two extra decimal columns for the
     * estorno values, nine columns in all. Appending is safe because getColunasBaseItem returns a
     * new list each call.
     */
    private List<UnicoTableModelTwoColuna> getColunasTableItensPerecimento() {
        List<UnicoTableModelTwoColuna> cols = getColunasBaseItem(0x46 & 0x7f, (3 & 5) != 0);
        cols.add(new UnicoTableModelTwoColuna(
                AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                0x4f & 0x76,
                RENDERER_DECIMAL));
        cols.add(new UnicoTableModelTwoColuna(
                AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                0x66 & 0x5f,
                RENDERER_DECIMAL));
        return cols;
    }

    /**
     * Card panel for PERECIMENTO_FORNECEDOR: table plus Incluir, Alterar and Excluir buttons.
     */
    public UnicoTableBotoesPanel getPanelTableItensPerecimento() {
        if (panelTableItensPerecimento == null) {
            panelTableItensPerecimento = new UnicoTableBotoesPanel();
            panelTableItensPerecimento.setTable(getTableItensPerecimento(), 0x7f & 0x16, 0x1f & 0x7e);
            panelTableItensPerecimento.addBotao(getBotaoIncluirItemPerec());
            panelTableItensPerecimento.addBotao(getBotaoAlterarItemPerec());
            panelTableItensPerecimento.addBotao(getBotaoExcluirItemPerec());
        }
        return panelTableItensPerecimento;
    }

    /**
     * Item prompt for PERECIMENTO_FORNECEDOR; it creates the quantity field and links the item
     * unit's decimal places to it.
     */
    public UnicoPromptTextFieldNotaFiscalItemEvento getPromptNotaFiscalItemPerec() {
        if (promptNotaFiscalItemPerec == null) {
            promptNotaFiscalItemPerec = new UnicoPromptTextFieldNotaFiscalItemEvento(idNotaFiscal);
            configurarListenerCasasDecimaisQuantidade(promptNotaFiscalItemPerec, getEditQuantidadePerec());
        }
        return promptNotaFiscalItemPerec;
    }

    /**
     * Money fields for this type are built with 1 ^ 3, which is 2, as the second argument.
     */
    public UnicoNumberField getEditValorIbsPerec() {
        if (editValorIbsPerec == null) {
            editValorIbsPerec = new UnicoNumberField(0x2f & 0x5d, 1 ^ 3,
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
        }
        return editValorIbsPerec;
    }

    public UnicoNumberField getEditValorCbsPerec() {
        if (editValorCbsPerec == null) {
            editValorCbsPerec = new UnicoNumberField(0x4f & 0x3d, 1 ^ 3,
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        }
        return editValorCbsPerec;
    }

    /**
     * Perecimento quantity field, built with 4 as its second argument and later adjusted by the
     * prompt listener.
     */
    public UnicoNumberField getEditQuantidadePerec() {
        if (editQuantidadePerec == null) {
            editQuantidadePerec = new UnicoNumberField(0x2f & 0x5b, -(-4),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
        }
        return editQuantidadePerec;
    }

    /**
     * Estorno IBS value; copied to the item only by gravarItemPerecimento and zeroed by
     * limparCamposItemPerecimento.
     */
    public UnicoNumberField getEditValorEstornoIbsPerec() {
        if (editValorEstornoIbsPerec == null) {
            editValorEstornoIbsPerec = new UnicoNumberField(0x1d & 0x6f, 1 ^ 3,
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        }
        return editValorEstornoIbsPerec;
    }

    public UnicoNumberField getEditValorEstornoCbsPerec() {
        if (editValorEstornoCbsPerec == null) {
            editValorEstornoCbsPerec = new UnicoNumberField(0x4d & 0x3f, 1 ^ 3,
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
        }
        return editValorEstornoCbsPerec;
    }

    /**
     * Gravar for perecimento items; runs gravarItemPerecimento.
     */
    public UnicoButton getBotaoGravarItemPerec() {
        if (botaoGravarItemPerec == null) {
            botaoGravarItemPerec = new UnicoButton(
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.GRAVAR);
            botaoGravarItemPerec.addActionListener(e -> gravarItemPerecimento());
        }
        return botaoGravarItemPerec;
    }

    /**
     * Incluir resets the perecimento fields and index so the next Gravar appends.
     */
    public UnicoButton getBotaoIncluirItemPerec() {
        if (botaoIncluirItemPerec == null) {
            botaoIncluirItemPerec = new UnicoButton(
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.INCLUIR);
            botaoIncluirItemPerec.addActionListener(e -> limparCamposItemPerecimento());
        }
        return botaoIncluirItemPerec;
    }

    public UnicoButton getBotaoAlterarItemPerec() {
        if (botaoAlterarItemPerec == null) {
            botaoAlterarItemPerec = new UnicoButton(
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.ALTERAR);
            botaoAlterarItemPerec.addActionListener(e -> selecionarItemPerecimento());
        }
        return botaoAlterarItemPerec;
    }

    /**
     * Loads the selected perecimento row into all six entry fields, including both estorno values,
     * and stores the row index for gravarItemPerecimento. The invoice item is fetched again by its
     * stored id.
     */
    private void selecionarItemPerecimento() {
        if (getTableItensPerecimento().getSelectedRow() >= 0) {
            idxPerecimento = getTableItensPerecimento().getSelectedRow();
            NotaFiscalEventoPercimFornItem item = getTableItensPerecimento().getObjetoSelecionado();
            getPromptNotaFiscalItemPerec().setValor(NotaFiscalItemCommonRN.getInstance().buscarPorId(item.getIdNotaFiscalItem()));
            getEditValorIbsPerec().setValor(item.getValorIbs());
            getEditValorCbsPerec().setValor(item.getValorCbs());
            getEditQuantidadePerec().setValor(item.getQuantidade());
            getEditValorEstornoIbsPerec().setValor(item.getValorEstornoIbs());
            getEditValorEstornoCbsPerec().setValor(item.getValorEstornoCbs());
            UtilDesktop.setFocoNoComponente(getPromptNotaFiscalItemPerec());
        }
    }

    /**
     * Excluir removes the selected perecimento row from the table.
     */
    public UnicoButton getBotaoExcluirItemPerec() {
        if (botaoExcluirItemPerec == null) {
            botaoExcluirItemPerec = new UnicoButton(
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.EXCLUIR);
            botaoExcluirItemPerec.addActionListener(e -> getTableItensPerecimento().excluirItemSelecionado());
        }
        return botaoExcluirItemPerec;
    }

    /**
     * Same save flow as gravarItem, but it also copies the two estorno values; reuses the object
     * at idxPerecimento when it is above -1, otherwise creates and appends a new item.
     */
    private void gravarItemPerecimento() {
        NotaFiscalItem item = getPromptNotaFiscalItemPerec().getValor();
        if (item != null) {
            NotaFiscalEventoPercimFornItem itemEvento = (idxPerecimento > -4 >> 2)
                    ? getTableItensPerecimento().getObjeto(idxPerecimento)
                    : new NotaFiscalEventoPercimFornItem();

            preencherItemBase(itemEvento, item);
            itemEvento.setValorIbs(getEditValorIbsPerec().getValor());
            itemEvento.setValorCbs(getEditValorCbsPerec().getValor());
            itemEvento.setQuantidade(getEditQuantidadePerec().getValor());
            setCasasDecimaisQuantidade(itemEvento, item);
            // The estorno values are written on both the new and the edit path, so an edited row
            // takes whatever the fields hold, zero included.
            itemEvento.setValorEstornoIbs(getEditValorEstornoIbsPerec().getValor());
            itemEvento.setValorEstornoCbs(getEditValorEstornoCbsPerec().getValor());

            if (idxPerecimento == -4 >> 2) {
                getTableItensPerecimento().getFonteDados().add(itemEvento);
            }

            getTableItensPerecimento().fireTableDataChanged();
            limparCamposItemPerecimento();
        } else {
            UtilDesktop.setFocoNoComponente(getPromptNotaFiscalItemPerec());
        }
    }

    /**
     * Back to new-item mode for perecimento: index -1, prompt emptied, all five numeric fields
     * zeroed and focus on the prompt.
     */
    private void limparCamposItemPerecimento() {
        idxPerecimento = -4 >> 2;
        getPromptNotaFiscalItemPerec().setValor((NotaFiscalItem) null);
        getEditValorIbsPerec().setValor(BigDecimal.ZERO);
        getEditValorCbsPerec().setValor(BigDecimal.ZERO);
        getEditQuantidadePerec().setValor(BigDecimal.ZERO);
        getEditValorEstornoIbsPerec().setValor(BigDecimal.ZERO);
        getEditValorEstornoCbsPerec().setValor(BigDecimal.ZERO);
        UtilDesktop.setFocoNoComponente(getPromptNotaFiscalItemPerec());
    }

    /**
     * Lazily built FORNECIMENTO_NAO_REALIZADO table; double click runs
     * selecionarItemForncNaoRealizado.
     */
    public UnicoTable<NotaFiscalEventoFornNaoItem> getTableItensForncNaoRealizado() {
        if (tableItensForncNaoRealizado == null) {
            tableItensForncNaoRealizado = criarTable(getColunasTableItensForncNaoRealizado(), this::selecionarItemForncNaoRealizado);
        }
        return tableItensForncNaoRealizado;
    }

    /**
     * Shared base columns with quantity ((4 ^ 5) is 1), seven columns.
     */
    private List<UnicoTableModelTwoColuna> getColunasTableItensForncNaoRealizado() {
        return getColunasBaseItem(0x7f & 0x50, (4 ^ 5) != 0);
    }

    /**
     * Card panel for FORNECIMENTO_NAO_REALIZADO with the table and its three buttons.
     */
    public UnicoTableBotoesPanel getPanelTableItensForncNaoRealizado() {
        if (panelTableItensForncNaoRealizado == null) {
            panelTableItensForncNaoRealizado = new UnicoTableBotoesPanel();
            panelTableItensForncNaoRealizado.setTable(getTableItensForncNaoRealizado(), 0x17 & 0x7e, 0x5e & 0x3f);
            panelTableItensForncNaoRealizado.addBotao(getBotaoIncluirItemForncNr());
            panelTableItensForncNaoRealizado.addBotao(getBotaoAlterarItemForncNr());
            panelTableItensForncNaoRealizado.addBotao(getBotaoExcluirItemForncNr());
        }
        return panelTableItensForncNaoRealizado;
    }

    /**
     * Item prompt for FORNECIMENTO_NAO_REALIZADO, linked to its quantity field's decimal places.
     */
    public UnicoPromptTextFieldNotaFiscalItemEvento getPromptNotaFiscalItemForncNr() {
        if (promptNotaFiscalItemForncNr == null) {
            promptNotaFiscalItemForncNr = new UnicoPromptTextFieldNotaFiscalItemEvento(idNotaFiscal);
            configurarListenerCasasDecimaisQuantidade(promptNotaFiscalItemForncNr, getEditQuantidadeForncNr());
        }
        return promptNotaFiscalItemForncNr;
    }

    public UnicoNumberField getEditValorIbsForncNr() {
        if (editValorIbsForncNr == null) {
            editValorIbsForncNr = new UnicoNumberField(0x4f & 0x3d, 5 >> 1,
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        }
        return editValorIbsForncNr;
    }

    public UnicoNumberField getEditValorCbsForncNr() {
        if (editValorCbsForncNr == null) {
            editValorCbsForncNr = new UnicoNumberField(0x6f & 0x1d, 1 ^ 3,
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
        }
        return editValorCbsForncNr;
    }

    /**
     * Quantity field for FORNECIMENTO_NAO_REALIZADO, built with 4 as its second argument.
     */
    public UnicoNumberField getEditQuantidadeForncNr() {
        if (editQuantidadeForncNr == null) {
            editQuantidadeForncNr = new UnicoNumberField(0x5b & 0x2f, -(-4),
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        }
        return editQuantidadeForncNr;
    }

    /**
     * Gravar for FORNECIMENTO_NAO_REALIZADO; runs gravarItemForncNaoRealizado.
     */
    public UnicoButton getBotaoGravarItemForncNr() {
        if (botaoGravarItemForncNr == null) {
            botaoGravarItemForncNr = new UnicoButton(
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.GRAVAR);
            botaoGravarItemForncNr.addActionListener(e -> gravarItemForncNaoRealizado());
        }
        return botaoGravarItemForncNr;
    }

    /**
     * Incluir clears the fields and sets idxForncNaoRealizado to -1.
     */
    public UnicoButton getBotaoIncluirItemForncNr() {
        if (botaoIncluirItemForncNr == null) {
            botaoIncluirItemForncNr = new UnicoButton(
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.INCLUIR);
            botaoIncluirItemForncNr.addActionListener(e -> limparCamposItemForncNaoRealizado());
        }
        return botaoIncluirItemForncNr;
    }

    public UnicoButton getBotaoAlterarItemForncNr() {
        if (botaoAlterarItemForncNr == null) {
            botaoAlterarItemForncNr = new UnicoButton(
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.ALTERAR);
            botaoAlterarItemForncNr.addActionListener(e -> selecionarItemForncNaoRealizado());
        }
        return botaoAlterarItemForncNr;
    }

    /**
     * Loads the selected row's item, IBS, CBS and quantity and remembers the row so the next save
     * overwrites it.
     */
    private void selecionarItemForncNaoRealizado() {
        if (getTableItensForncNaoRealizado().getSelectedRow() >= 0) {
            idxForncNaoRealizado = getTableItensForncNaoRealizado().getSelectedRow();
            NotaFiscalEventoFornNaoItem item = getTableItensForncNaoRealizado().getObjetoSelecionado();
            getPromptNotaFiscalItemForncNr().setValor(NotaFiscalItemCommonRN.getInstance().buscarPorId(item.getIdNotaFiscalItem()));
            getEditValorIbsForncNr().setValor(item.getValorIbs());
            getEditValorCbsForncNr().setValor(item.getValorCbs());
            getEditQuantidadeForncNr().setValor(item.getQuantidade());
            UtilDesktop.setFocoNoComponente(getPromptNotaFiscalItemForncNr());
        }
    }

    /**
     * Excluir removes the selected FORNECIMENTO_NAO_REALIZADO row.
     */
    public UnicoButton getBotaoExcluirItemForncNr() {
        if (botaoExcluirItemForncNr == null) {
            botaoExcluirItemForncNr = new UnicoButton(
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.EXCLUIR);
            botaoExcluirItemForncNr.addActionListener(e -> getTableItensForncNaoRealizado().excluirItemSelecionado());
        }
        return botaoExcluirItemForncNr;
    }

    /**
     * Save flow for FORNECIMENTO_NAO_REALIZADO: no invoice item means focus the prompt and stop;
     * otherwise fill a reused or new item, append only when new, refresh and clear.
     */
    private void gravarItemForncNaoRealizado() {
        NotaFiscalItem item = getPromptNotaFiscalItemForncNr().getValor();
        if (item != null) {
            NotaFiscalEventoFornNaoItem itemEvento = (idxForncNaoRealizado > -4 >> 2)
                    ? getTableItensForncNaoRealizado().getObjeto(idxForncNaoRealizado)
                    : new NotaFiscalEventoFornNaoItem();

            preencherItemBase(itemEvento, item);
            itemEvento.setValorIbs(getEditValorIbsForncNr().getValor());
            itemEvento.setValorCbs(getEditValorCbsForncNr().getValor());
            itemEvento.setQuantidade(getEditQuantidadeForncNr().getValor());
            setCasasDecimaisQuantidade(itemEvento, item);

            if (idxForncNaoRealizado == -4 >> 2) {
                getTableItensForncNaoRealizado().getFonteDados().add(itemEvento);
            }

            getTableItensForncNaoRealizado().fireTableDataChanged();
            limparCamposItemForncNaoRealizado();
        } else {
            UtilDesktop.setFocoNoComponente(getPromptNotaFiscalItemForncNr());
        }
    }

    /**
     * Resets FORNECIMENTO_NAO_REALIZADO entry to new-item mode with zeroed values.
     */
    private void limparCamposItemForncNaoRealizado() {
        idxForncNaoRealizado = -4 >> 2;
        getPromptNotaFiscalItemForncNr().setValor((NotaFiscalItem) null);
        getEditValorIbsForncNr().setValor(BigDecimal.ZERO);
        getEditValorCbsForncNr().setValor(BigDecimal.ZERO);
        getEditQuantidadeForncNr().setValor(BigDecimal.ZERO);
        UtilDesktop.setFocoNoComponente(getPromptNotaFiscalItemForncNr());
    }

    /**
     * Lazily built CREDITO_PRESUMIDO table; double click runs selecionarItemCredPres.
     */
    public UnicoTable<NotaFiscalEventoCredPresItem> getTableItensCredPres() {
        if (tableItensCredPres == null) {
            tableItensCredPres = criarTable(getColunasTableItensCredPres(), this::selecionarItemCredPres);
        }
        return tableItensCredPres;
    }

    /**
     * CREDITO_PRESUMIDO uses its own list of ten columns, not the shared base: three leading
     * columns, then column groups for the base and the IBS and CBS credit data, six of them using
     * the decimal renderer.
     */
    private List<UnicoTableModelTwoColuna> getColunasTableItensCredPres() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        colunas.add(new UnicoTableModelTwoColuna(
                AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                0x6b & 0x37));
        colunas.add(new UnicoTableModelTwoColuna(
                AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                0x7d & 0x52));
        colunas.add(new UnicoTableModelTwoColuna(
                "", AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                0x5ed & 0x7ada));
        colunas.add(new UnicoTableModelTwoColuna(
                ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                0x75 & 0x5a,
                RENDERER_DECIMAL));
        colunas.add(new UnicoTableModelTwoColuna(
                ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                0x57 & 0x6e));
        colunas.add(new UnicoTableModelTwoColuna(
                ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                0x7e & 0x3d,
                RENDERER_DECIMAL));
        colunas.add(new UnicoTableModelTwoColuna(
                ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                0x5b & 0x7e,
                RENDERER_DECIMAL));
        colunas.add(new UnicoTableModelTwoColuna(
                ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                0x66 & 0x5f));
        colunas.add(new UnicoTableModelTwoColuna(
                ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                0x7e & 0x3d,
                RENDERER_DECIMAL));
        colunas.add(new UnicoTableModelTwoColuna(
                ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                0x5e & 0x7b,
                RENDERER_DECIMAL));
        return colunas;
    }

    /**
     * Card panel for CREDITO_PRESUMIDO with the table and its three buttons.
     */
    public UnicoTableBotoesPanel getPanelTableItensCredPres() {
        if (panelTableItensCredPres == null) {
            panelTableItensCredPres = new UnicoTableBotoesPanel();
            panelTableItensCredPres.setTable(getTableItensCredPres(), 0x36 & 0x5f, 0x7f & 0x1e);
            panelTableItensCredPres.addBotao(getBotaoIncluirItemCredPres());
            panelTableItensCredPres.addBotao(getBotaoAlterarItemCredPres());
            panelTableItensCredPres.addBotao(getBotaoExcluirItemCredPres());
        }
        return panelTableItensCredPres;
    }

    /**
     * This prompt gets no decimal-place listener, because the CREDITO_PRESUMIDO form has no
     * quantity field.
     */
    public UnicoPromptTextFieldNotaFiscalItemEvento getPromptNotaFiscalItemCredPres() {
        if (promptNotaFiscalItemCredPres == null) {
            promptNotaFiscalItemCredPres = new UnicoPromptTextFieldNotaFiscalItemEvento(idNotaFiscal);
        }
        return promptNotaFiscalItemCredPres;
    }

    /**
     * Base value for the presumed credit. On focus loss with a value, both computed credits are
     * recalculated from this base and their own percentages, so changing the base updates IBS and
     * CBS together.
     */
    public UnicoNumberField getEditValorBcCredPres() {
        if (editValorBcCredPres == null) {
            editValorBcCredPres = new UnicoNumberField(0x5f & 0x2d, -(-2),
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
            adicionarListenerRecalculo(editValorBcCredPres, () -> {
                calcularValorCredPres(getEditPercentIbsCredPres(), getEditValorCredPresIbs());
                calcularValorCredPres(getEditPercentCbsCredPres(), getEditValorCredPresCbs());
            });
        }
        return editValorBcCredPres;
    }

    /**
     * Prompt for the IBS credit code; gravarItemCredPres reads its id and code.
     */
    public UnicoPromptTextFieldCreditoPresumidoIbsCbs getPromptCreditoPresumidoIbs() {
        if (promptCreditoPresumidoIbs == null) {
            promptCreditoPresumidoIbs = new UnicoPromptTextFieldCreditoPresumidoIbsCbs("");
        }
        return promptCreditoPresumidoIbs;
    }

    /**
     * IBS percentage, built with 4 as its second argument; leaving it recalculates only the IBS
     * credit value.
     */
    public UnicoNumberField getEditPercentIbsCredPres() {
        if (editPercentIbsCredPres == null) {
            editPercentIbsCredPres = new UnicoNumberField(0x3f & 0x47, -(-4),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
            adicionarListenerRecalculo(editPercentIbsCredPres,
                    () -> calcularValorCredPres(getEditPercentIbsCredPres(), getEditValorCredPresIbs()));
        }
        return editPercentIbsCredPres;
    }

    /**
     * Computed IBS credit value; disabled ((3 ^ 3) is 0, so setEnabled(false)) because
     * calcularValorCredPres fills it.
     */
    public UnicoNumberField getEditValorCredPresIbs() {
        if (editValorCredPresIbs == null) {
            editValorCredPresIbs = new UnicoNumberField(0x3f & 0x4d, 5 >> 1,
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
            editValorCredPresIbs.setEnabled((3 ^ 3) != 0);
        }
        return editValorCredPresIbs;
    }

    /**
     * Prompt for the CBS credit code, the CBS counterpart of promptCreditoPresumidoIbs.
     */
    public UnicoPromptTextFieldCreditoPresumidoIbsCbs getPromptCreditoPresumidoCbs() {
        if (promptCreditoPresumidoCbs == null) {
            promptCreditoPresumidoCbs = new UnicoPromptTextFieldCreditoPresumidoIbsCbs("");
        }
        return promptCreditoPresumidoCbs;
    }

    /**
     * CBS percentage; leaving it with a value recalculates only the CBS credit value.
     */
    public UnicoNumberField getEditPercentCbsCredPres() {
        if (editPercentCbsCredPres == null) {
            editPercentCbsCredPres = new UnicoNumberField(0x3f & 0x47, -(-4),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
            adicionarListenerRecalculo(editPercentCbsCredPres,
                    () -> calcularValorCredPres(getEditPercentCbsCredPres(), getEditValorCredPresCbs()));
        }
        return editPercentCbsCredPres;
    }

    /**
     * Computed CBS credit value; disabled ((2 & 5) is 0) because it is filled by
     * calcularValorCredPres.
     */
    public UnicoNumberField getEditValorCredPresCbs() {
        if (editValorCredPresCbs == null) {
            editValorCredPresCbs = new UnicoNumberField(0x7f & 0xd, -(-2),
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
            editValorCredPresCbs.setEnabled((2 & 5) != 0);
        }
        return editValorCredPresCbs;
    }

    /**
     * Gravar for CREDITO_PRESUMIDO; the action listener runs gravarItemCredPres.
     */
    public UnicoButton getBotaoGravarItemCredPres() {
        if (botaoGravarItemCredPres == null) {
            botaoGravarItemCredPres = new UnicoButton(
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.GRAVAR);
            botaoGravarItemCredPres.addMouseListener(new java.awt.event.MouseAdapter() {
                @Override
                public void mouseClicked(java.awt.event.MouseEvent evt) {
                }
            });
            botaoGravarItemCredPres.addActionListener(e -> gravarItemCredPres());
        }
        return botaoGravarItemCredPres;
    }

    /**
     * Incluir clears all CREDITO_PRESUMIDO fields and sets idxCredPres to -1.
     */
    public UnicoButton getBotaoIncluirItemCredPres() {
        if (botaoIncluirItemCredPres == null) {
            botaoIncluirItemCredPres = new UnicoButton(
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.INCLUIR);
            botaoIncluirItemCredPres.addActionListener(e -> limparCamposItemCredPres());
        }
        return botaoIncluirItemCredPres;
    }

    public UnicoButton getBotaoAlterarItemCredPres() {
        if (botaoAlterarItemCredPres == null) {
            botaoAlterarItemCredPres = new UnicoButton(
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.ALTERAR);
            botaoAlterarItemCredPres.addActionListener(e -> selecionarItemCredPres());
        }
        return botaoAlterarItemCredPres;
    }

    /**
     * Loads the selected presumed-credit row into all eight entry fields. The two credit prompts
     * are set from the stored credit ids and the invoice item is fetched again by id.
     */
    private void selecionarItemCredPres() {
        if (getTableItensCredPres().getSelectedRow() >= 0) {
            idxCredPres = getTableItensCredPres().getSelectedRow();
            NotaFiscalEventoCredPresItem item = getTableItensCredPres().getObjetoSelecionado();
            getPromptNotaFiscalItemCredPres().setValor(
                    NotaFiscalItemCommonRN.getInstance().buscarPorId(item.getIdNotaFiscalItem()));
            getEditValorBcCredPres().setValor(item.getValorBc());
            getPromptCreditoPresumidoIbs().setValor(item.getIdCreditoPresumidoIbs());
            getEditPercentIbsCredPres().setValor(item.getPercentualIbs());
            getEditValorCredPresIbs().setValor(item.getValorCredPresIbs());
            getPromptCreditoPresumidoCbs().setValor(item.getIdCreditoPresumidoCbs());
            getEditPercentCbsCredPres().setValor(item.getPercentualCbs());
            getEditValorCredPresCbs().setValor(item.getValorCredPresCbs());
            UtilDesktop.setFocoNoComponente(getPromptNotaFiscalItemCredPres());
        }
    }

    /**
     * Excluir removes the selected CREDITO_PRESUMIDO row.
     */
    public UnicoButton getBotaoExcluirItemCredPres() {
        if (botaoExcluirItemCredPres == null) {
            botaoExcluirItemCredPres = new UnicoButton(
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.EXCLUIR);
            botaoExcluirItemCredPres.addActionListener(e -> getTableItensCredPres().excluirItemSelecionado());
        }
        return botaoExcluirItemCredPres;
    }

    /**
     * Writes into valorDestino the result of Util.valorDesconto over the current base value and
     * the given percentage, with 1 ^ 3 (which is 2) as the third argument. Both the IBS and CBS
     * pairs go through here, so they share one formula.
     */
    private void calcularValorCredPres(UnicoNumberField percent, UnicoNumberField valorDestino) {
        valorDestino.setValor(Util.valorDesconto(getEditValorBcCredPres().getValor(), percent.getValor(), 1 ^ 3));
    }

    /**
     * Saves a presumed-credit item. It needs an invoice item and at least one credit code; each
     * code present copies its id, code text, percentage and computed value into the item. A code
     * left empty leaves that side's fields on the item as they were.
     */
    private void gravarItemCredPres() {
        NotaFiscalItem item = getPromptNotaFiscalItemCredPres().getValor();
        if (item != null) {
            NotaFiscalEventoCredPresItem itemEvento = (idxCredPres > -4 >> 2)
                    ? getTableItensCredPres().getObjeto(idxCredPres)
                    : new NotaFiscalEventoCredPresItem();

            preencherItemBase(itemEvento, item);
            // The base value is copied before the credit-code check, so it is set whether or not
            // the save goes on.
            itemEvento.setValorBc(getEditValorBcCredPres().getValor());

            CreditoPresumidoIbsCbs credIbs = getPromptCreditoPresumidoIbs().getValor();
            CreditoPresumidoIbsCbs credCbs = getPromptCreditoPresumidoCbs().getValor();

            // With neither credit code chosen, focus moves to the IBS code prompt and the method
            // stops: nothing is appended, the fields keep their values and the edit index is
            // unchanged.
            if (credIbs == null && credCbs == null) {
                UtilDesktop.setFocoNoComponente(getPromptCreditoPresumidoIbs());
                return;
            }

            if (credIbs != null) {
                itemEvento.setIdCreditoPresumidoIbs(credIbs.getId());
                // The credit code is stored as text, taken from toString() on the credit's
                // getCodigo().
                itemEvento.setCodigoCredPresIbs(credIbs.getCodigo().toString());
                itemEvento.setPercentualIbs(getEditPercentIbsCredPres().getValor());
                itemEvento.setValorCredPresIbs(getEditValorCredPresIbs().getValor());
            }

            if (credCbs != null) {
                itemEvento.setIdCreditoPresumidoCbs(credCbs.getId());
                itemEvento.setCodigoCredPresCbs(credCbs.getCodigo().toString());
                itemEvento.setPercentualCbs(getEditPercentCbsCredPres().getValor());
                itemEvento.setValorCredPresCbs(getEditValorCredPresCbs().getValor());
            }

            // As in the other save methods, only a new item is appended; an edited row is the same
            // object and is updated in place.
            if (idxCredPres == -4 >> 2) {
                getTableItensCredPres().getFonteDados().add(itemEvento);
            }

            getTableItensCredPres().fireTableDataChanged();
            limparCamposItemCredPres();
        } else {
            UtilDesktop.setFocoNoComponente(getPromptNotaFiscalItemCredPres());
        }
    }

    /**
     * Resets presumed-credit entry to new-item mode; the credit prompts are cleared through their
     * Long overload, which the (Long) cast selects.
     */
    private void limparCamposItemCredPres() {
        idxCredPres = -4 >> 2;
        getPromptNotaFiscalItemCredPres().setValor((NotaFiscalItem) null);
        getEditValorBcCredPres().setValor(BigDecimal.ZERO);
        getPromptCreditoPresumidoIbs().setValor((Long) null);
        getEditPercentIbsCredPres().setValor(BigDecimal.ZERO);
        getEditValorCredPresIbs().setValor(BigDecimal.ZERO);
        getPromptCreditoPresumidoCbs().setValor((Long) null);
        getEditPercentCbsCredPres().setValor(BigDecimal.ZERO);
        getEditValorCredPresCbs().setValor(BigDecimal.ZERO);
        UtilDesktop.setFocoNoComponente(getPromptNotaFiscalItemCredPres());
    }

    /**
     * Lazily built PERECIMENTO_ADQUIRENTE table; double click runs selecionarItemPercAdq.
     */
    public UnicoTable<NotaFiscalEventoPerecimAdqItem> getTableItensPercAdq() {
        if (tableItensPercAdq == null) {
            tableItensPercAdq = criarTable(getColunasTableItensPercAdq(), this::selecionarItemPercAdq);
        }
        return tableItensPercAdq;
    }

    /**
     * Shared base columns with quantity ((4 ^ 5) is 1), seven columns.
     */
    private List<UnicoTableModelTwoColuna> getColunasTableItensPercAdq() {
        return getColunasBaseItem(0x7f & 0x50, (4 ^ 5) != 0);
    }

    /**
     * Card panel for PERECIMENTO_ADQUIRENTE with the table and its Incluir, Alterar and Excluir
     * buttons.
     */
    public UnicoTableBotoesPanel getPanelTableItensPercAdq() {
        if (panelTableItensPercAdq == null) {
            panelTableItensPercAdq = new UnicoTableBotoesPanel();
            panelTableItensPercAdq.setTable(getTableItensPercAdq(), 0x7e & 0x17, 0x7e & 0x1f);
            panelTableItensPercAdq.addBotao(getBotaoIncluirItemPercAdq());
            panelTableItensPercAdq.addBotao(getBotaoAlterarItemPercAdq());
            panelTableItensPercAdq.addBotao(getBotaoExcluirItemPercAdq());
        }
        return panelTableItensPercAdq;
    }

    /**
     * Item prompt for PERECIMENTO_ADQUIRENTE; picking an item sets its quantity field's decimal
     * places from the item's unit.
     */
    public UnicoPromptTextFieldNotaFiscalItemEvento getPromptNotaFiscalItemPercAdq() {
        if (promptNotaFiscalItemPercAdq == null) {
            promptNotaFiscalItemPercAdq = new UnicoPromptTextFieldNotaFiscalItemEvento(idNotaFiscal);
            configurarListenerCasasDecimaisQuantidade(promptNotaFiscalItemPercAdq, getEditQuantidadePercAdq());
        }
        return promptNotaFiscalItemPercAdq;
    }

    public UnicoNumberField getEditValorIbsPercAdq() {
        if (editValorIbsPercAdq == null) {
            editValorIbsPercAdq = new UnicoNumberField(0x4d & 0x3f, 5 >> 1,
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
        }
        return editValorIbsPercAdq;
    }

    public UnicoNumberField getEditValorCbsPercAdq() {
        if (editValorCbsPercAdq == null) {
            editValorCbsPercAdq = new UnicoNumberField(0x4d & 0x3f, -(-2),
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        }
        return editValorCbsPercAdq;
    }

    /**
     * Quantity field for PERECIMENTO_ADQUIRENTE, built with 4 as its second argument.
     */
    public UnicoNumberField getEditQuantidadePercAdq() {
        if (editQuantidadePercAdq == null) {
            editQuantidadePercAdq = new UnicoNumberField(0x5b & 0x2f, -(-4),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
        }
        return editQuantidadePercAdq;
    }

    /**
     * Gravar for PERECIMENTO_ADQUIRENTE; runs gravarItemPercAdq.
     */
    public UnicoButton getBotaoGravarItemPercAdq() {
        if (botaoGravarItemPercAdq == null) {
            botaoGravarItemPercAdq = new UnicoButton(
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.GRAVAR);
            botaoGravarItemPercAdq.addActionListener(e -> gravarItemPercAdq());
        }
        return botaoGravarItemPercAdq;
    }

    /**
     * Incluir returns PERECIMENTO_ADQUIRENTE entry to new-item mode.
     */
    public UnicoButton getBotaoIncluirItemPercAdq() {
        if (botaoIncluirItemPercAdq == null) {
            botaoIncluirItemPercAdq = new UnicoButton(
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.INCLUIR);
            botaoIncluirItemPercAdq.addActionListener(e -> limparCamposItemPercAdq());
        }
        return botaoIncluirItemPercAdq;
    }

    public UnicoButton getBotaoAlterarItemPercAdq() {
        if (botaoAlterarItemPercAdq == null) {
            botaoAlterarItemPercAdq = new UnicoButton(
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.ALTERAR);
            botaoAlterarItemPercAdq.addActionListener(e -> selecionarItemPercAdq());
        }
        return botaoAlterarItemPercAdq;
    }

    /**
     * Loads the selected PERECIMENTO_ADQUIRENTE row and remembers its index so the next save edits
     * it in place.
     */
    private void selecionarItemPercAdq() {
        if (getTableItensPercAdq().getSelectedRow() >= 0) {
            idxPercAdq = getTableItensPercAdq().getSelectedRow();
            NotaFiscalEventoPerecimAdqItem item = getTableItensPercAdq().getObjetoSelecionado();
            getPromptNotaFiscalItemPercAdq().setValor(NotaFiscalItemCommonRN.getInstance().buscarPorId(item.getIdNotaFiscalItem()));
            getEditValorIbsPercAdq().setValor(item.getValorIbs());
            getEditValorCbsPercAdq().setValor(item.getValorCbs());
            getEditQuantidadePercAdq().setValor(item.getQuantidade());
            UtilDesktop.setFocoNoComponente(getPromptNotaFiscalItemPercAdq());
        }
    }

    /**
     * Excluir removes the selected PERECIMENTO_ADQUIRENTE row.
     */
    public UnicoButton getBotaoExcluirItemPercAdq() {
        if (botaoExcluirItemPercAdq == null) {
            botaoExcluirItemPercAdq = new UnicoButton(
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.EXCLUIR);
            botaoExcluirItemPercAdq.addActionListener(e -> getTableItensPercAdq().excluirItemSelecionado());
        }
        return botaoExcluirItemPercAdq;
    }

    /**
     * Save flow for PERECIMENTO_ADQUIRENTE: requires an invoice item, fills IBS, CBS, quantity and
     * its decimal places, appends only when idxPercAdq is -1, then refreshes and clears.
     */
    private void gravarItemPercAdq() {
        NotaFiscalItem item = getPromptNotaFiscalItemPercAdq().getValor();
        if (item != null) {
            NotaFiscalEventoPerecimAdqItem itemEvento = (idxPercAdq > -4 >> 2)
                    ? getTableItensPercAdq().getObjeto(idxPercAdq)
                    : new NotaFiscalEventoPerecimAdqItem();

            preencherItemBase(itemEvento, item);
            itemEvento.setValorIbs(getEditValorIbsPercAdq().getValor());
            itemEvento.setValorCbs(getEditValorCbsPercAdq().getValor());
            itemEvento.setQuantidade(getEditQuantidadePercAdq().getValor());
            setCasasDecimaisQuantidade(itemEvento, item);

            if (idxPercAdq == -4 >> 2) {
                getTableItensPercAdq().getFonteDados().add(itemEvento);
            }

            getTableItensPercAdq().fireTableDataChanged();
            limparCamposItemPercAdq();
        } else {
            UtilDesktop.setFocoNoComponente(getPromptNotaFiscalItemPercAdq());
        }
    }

    /**
     * Clears PERECIMENTO_ADQUIRENTE entry and sets idxPercAdq back to -1.
     */
    private void limparCamposItemPercAdq() {
        idxPercAdq = -4 >> 2;
        getPromptNotaFiscalItemPercAdq().setValor((NotaFiscalItem) null);
        getEditValorIbsPercAdq().setValor(BigDecimal.ZERO);
        getEditValorCbsPercAdq().setValor(BigDecimal.ZERO);
        getEditQuantidadePercAdq().setValor(BigDecimal.ZERO);
        UtilDesktop.setFocoNoComponente(getPromptNotaFiscalItemPercAdq());
    }

    /**
     * Lazily built IMOBILIZACAO_ITEM table; double click runs selecionarItemImobiliz.
     */
    public UnicoTable<NotaFiscalEventoImobilizItem> getTableItensImobiliz() {
        if (tableItensImobiliz == null) {
            tableItensImobiliz = criarTable(getColunasTableItensImobiliz(), this::selecionarItemImobiliz);
        }
        return tableItensImobiliz;
    }

    /**
     * Shared base columns with quantity, seven columns.
     */
    private List<UnicoTableModelTwoColuna> getColunasTableItensImobiliz() {
        return getColunasBaseItem(0x58 & 0x77, (4 ^ 5) != 0);
    }

    /**
     * Card panel for IMOBILIZACAO_ITEM with the table and its three buttons.
     */
    public UnicoTableBotoesPanel getPanelTableItensImobiliz() {
        if (panelTableItensImobiliz == null) {
            panelTableItensImobiliz = new UnicoTableBotoesPanel();
            panelTableItensImobiliz.setTable(getTableItensImobiliz(), 0x3e & 0x57, 0x5e & 0x3f);
            panelTableItensImobiliz.addBotao(getBotaoIncluirItemImobiliz());
            panelTableItensImobiliz.addBotao(getBotaoAlterarItemImobiliz());
            panelTableItensImobiliz.addBotao(getBotaoExcluirItemImobiliz());
        }
        return panelTableItensImobiliz;
    }

    /**
     * Item prompt for IMOBILIZACAO_ITEM, wired to its quantity field's decimal places.
     */
    public UnicoPromptTextFieldNotaFiscalItemEvento getPromptNotaFiscalItemImobiliz() {
        if (promptNotaFiscalItemImobiliz == null) {
            promptNotaFiscalItemImobiliz = new UnicoPromptTextFieldNotaFiscalItemEvento(idNotaFiscal);
            configurarListenerCasasDecimaisQuantidade(promptNotaFiscalItemImobiliz, getEditQuantidadeImobiliz());
        }
        return promptNotaFiscalItemImobiliz;
    }

    public UnicoNumberField getEditValorIbsImobiliz() {
        if (editValorIbsImobiliz == null) {
            editValorIbsImobiliz = new UnicoNumberField(0x2f & 0x5d, -(-2),
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        }
        return editValorIbsImobiliz;
    }

    public UnicoNumberField getEditValorCbsImobiliz() {
        if (editValorCbsImobiliz == null) {
            editValorCbsImobiliz = new UnicoNumberField(0x2d & 0x5f, 1 ^ 3,
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
        }
        return editValorCbsImobiliz;
    }

    /**
     * Quantity field for IMOBILIZACAO_ITEM, built with 4 as its second argument.
     */
    public UnicoNumberField getEditQuantidadeImobiliz() {
        if (editQuantidadeImobiliz == null) {
            editQuantidadeImobiliz = new UnicoNumberField(0x4f & 0x3b, -(-4),
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        }
        return editQuantidadeImobiliz;
    }

    /**
     * Gravar for IMOBILIZACAO_ITEM; runs gravarItemImobiliz.
     */
    public UnicoButton getBotaoGravarItemImobiliz() {
        if (botaoGravarItemImobiliz == null) {
            botaoGravarItemImobiliz = new UnicoButton(
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.GRAVAR);
            botaoGravarItemImobiliz.addActionListener(e -> gravarItemImobiliz());
        }
        return botaoGravarItemImobiliz;
    }

    /**
     * Incluir returns IMOBILIZACAO_ITEM entry to new-item mode.
     */
    public UnicoButton getBotaoIncluirItemImobiliz() {
        if (botaoIncluirItemImobiliz == null) {
            botaoIncluirItemImobiliz = new UnicoButton(
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.INCLUIR);
            botaoIncluirItemImobiliz.addActionListener(e -> limparCamposItemImobiliz());
        }
        return botaoIncluirItemImobiliz;
    }

    public UnicoButton getBotaoAlterarItemImobiliz() {
        if (botaoAlterarItemImobiliz == null) {
            botaoAlterarItemImobiliz = new UnicoButton(
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.ALTERAR);
            botaoAlterarItemImobiliz.addActionListener(e -> selecionarItemImobiliz());
        }
        return botaoAlterarItemImobiliz;
    }

    /**
     * Loads the selected IMOBILIZACAO_ITEM row into the entry fields and stores its index.
     */
    private void selecionarItemImobiliz() {
        if (getTableItensImobiliz().getSelectedRow() >= 0) {
            idxImobiliz = getTableItensImobiliz().getSelectedRow();
            NotaFiscalEventoImobilizItem item = getTableItensImobiliz().getObjetoSelecionado();
            getPromptNotaFiscalItemImobiliz().setValor(NotaFiscalItemCommonRN.getInstance().buscarPorId(item.getIdNotaFiscalItem()));
            getEditValorIbsImobiliz().setValor(item.getValorIbs());
            getEditValorCbsImobiliz().setValor(item.getValorCbs());
            getEditQuantidadeImobiliz().setValor(item.getQuantidade());
            UtilDesktop.setFocoNoComponente(getPromptNotaFiscalItemImobiliz());
        }
    }

    /**
     * Excluir removes the selected IMOBILIZACAO_ITEM row.
     */
    public UnicoButton getBotaoExcluirItemImobiliz() {
        if (botaoExcluirItemImobiliz == null) {
            botaoExcluirItemImobiliz = new UnicoButton(
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.EXCLUIR);
            botaoExcluirItemImobiliz.addActionListener(e -> getTableItensImobiliz().excluirItemSelecionado());
        }
        return botaoExcluirItemImobiliz;
    }

    /**
     * Save flow for IMOBILIZACAO_ITEM, the same pattern as gravarItem: reuse the object at
     * idxImobiliz when above -1, otherwise append a new one.
     */
    private void gravarItemImobiliz() {
        NotaFiscalItem item = getPromptNotaFiscalItemImobiliz().getValor();
        if (item != null) {
            NotaFiscalEventoImobilizItem itemEvento = (idxImobiliz > -4 >> 2)
                    ? getTableItensImobiliz().getObjeto(idxImobiliz)
                    : new NotaFiscalEventoImobilizItem();

            preencherItemBase(itemEvento, item);
            itemEvento.setValorIbs(getEditValorIbsImobiliz().getValor());
            itemEvento.setValorCbs(getEditValorCbsImobiliz().getValor());
            itemEvento.setQuantidade(getEditQuantidadeImobiliz().getValor());
            setCasasDecimaisQuantidade(itemEvento, item);

            if (idxImobiliz == -4 >> 2) {
                getTableItensImobiliz().getFonteDados().add(itemEvento);
            }

            getTableItensImobiliz().fireTableDataChanged();
            limparCamposItemImobiliz();
        } else {
            UtilDesktop.setFocoNoComponente(getPromptNotaFiscalItemImobiliz());
        }
    }

    /**
     * Clears IMOBILIZACAO_ITEM entry and sets idxImobiliz back to -1.
     */
    private void limparCamposItemImobiliz() {
        idxImobiliz = -4 >> 2;
        getPromptNotaFiscalItemImobiliz().setValor((NotaFiscalItem) null);
        getEditValorIbsImobiliz().setValor(BigDecimal.ZERO);
        getEditValorCbsImobiliz().setValor(BigDecimal.ZERO);
        getEditQuantidadeImobiliz().setValor(BigDecimal.ZERO);
        UtilDesktop.setFocoNoComponente(getPromptNotaFiscalItemImobiliz());
    }

    /**
     * Lazily built CREDITO_COMBUSTIVEL table; double click runs selecionarItemCredComb.
     */
    public UnicoTable<NotaFiscalEventoCredCombItem> getTableItensCredComb() {
        if (tableItensCredComb == null) {
            tableItensCredComb = criarTable(getColunasTableItensCredComb(), this::selecionarItemCredComb);
        }
        return tableItensCredComb;
    }

    /**
     * Shared base columns with quantity (5 >> 2 is 1), seven columns.
     */
    private List<UnicoTableModelTwoColuna> getColunasTableItensCredComb() {
        return getColunasBaseItem(0x58 & 0x77, 5 >> 2 != 0);
    }

    /**
     * Card panel for CREDITO_COMBUSTIVEL with the table and its three buttons.
     */
    public UnicoTableBotoesPanel getPanelTableItensCredComb() {
        if (panelTableItensCredComb == null) {
            panelTableItensCredComb = new UnicoTableBotoesPanel();
            panelTableItensCredComb.setTable(getTableItensCredComb(), 0x77 & 0x1e, 0x5f & 0x3e);
            panelTableItensCredComb.addBotao(getBotaoIncluirItemCredComb());
            panelTableItensCredComb.addBotao(getBotaoAlterarItemCredComb());
            panelTableItensCredComb.addBotao(getBotaoExcluirItemCredComb());
        }
        return panelTableItensCredComb;
    }

    /**
     * Item prompt for CREDITO_COMBUSTIVEL, wired to its quantity field's decimal places.
     */
    public UnicoPromptTextFieldNotaFiscalItemEvento getPromptNotaFiscalItemCredComb() {
        if (promptNotaFiscalItemCredComb == null) {
            promptNotaFiscalItemCredComb = new UnicoPromptTextFieldNotaFiscalItemEvento(idNotaFiscal);
            configurarListenerCasasDecimaisQuantidade(promptNotaFiscalItemCredComb, getEditQuantidadeCredComb());
        }
        return promptNotaFiscalItemCredComb;
    }

    public UnicoNumberField getEditValorIbsCredComb() {
        if (editValorIbsCredComb == null) {
            editValorIbsCredComb = new UnicoNumberField(0x5d & 0x2f, 5 >> 1,
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
        }
        return editValorIbsCredComb;
    }

    public UnicoNumberField getEditValorCbsCredComb() {
        if (editValorCbsCredComb == null) {
            editValorCbsCredComb = new UnicoNumberField(0x1d & 0x6f, -(-2),
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        }
        return editValorCbsCredComb;
    }

    /**
     * Quantity field for CREDITO_COMBUSTIVEL, built with 4 as its second argument.
     */
    public UnicoNumberField getEditQuantidadeCredComb() {
        if (editQuantidadeCredComb == null) {
            editQuantidadeCredComb = new UnicoNumberField(0x4f & 0x3b, -(-4),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
        }
        return editQuantidadeCredComb;
    }

    /**
     * Gravar for CREDITO_COMBUSTIVEL; runs gravarItemCredComb.
     */
    public UnicoButton getBotaoGravarItemCredComb() {
        if (botaoGravarItemCredComb == null) {
            botaoGravarItemCredComb = new UnicoButton(
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.GRAVAR);
            botaoGravarItemCredComb.addActionListener(e -> gravarItemCredComb());
        }
        return botaoGravarItemCredComb;
    }

    /**
     * Incluir returns CREDITO_COMBUSTIVEL entry to new-item mode.
     */
    public UnicoButton getBotaoIncluirItemCredComb() {
        if (botaoIncluirItemCredComb == null) {
            botaoIncluirItemCredComb = new UnicoButton(
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.INCLUIR);
            botaoIncluirItemCredComb.addActionListener(e -> limparCamposItemCredComb());
        }
        return botaoIncluirItemCredComb;
    }

    public UnicoButton getBotaoAlterarItemCredComb() {
        if (botaoAlterarItemCredComb == null) {
            botaoAlterarItemCredComb = new UnicoButton(
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.ALTERAR);
            botaoAlterarItemCredComb.addActionListener(e -> selecionarItemCredComb());
        }
        return botaoAlterarItemCredComb;
    }

    /**
     * Loads the selected CREDITO_COMBUSTIVEL row into the entry fields and stores its index for
     * the next save.
     */
    private void selecionarItemCredComb() {
        if (getTableItensCredComb().getSelectedRow() >= 0) {
            idxCredComb = getTableItensCredComb().getSelectedRow();
            NotaFiscalEventoCredCombItem item = getTableItensCredComb().getObjetoSelecionado();
            getPromptNotaFiscalItemCredComb().setValor(NotaFiscalItemCommonRN.getInstance().buscarPorId(item.getIdNotaFiscalItem()));
            getEditValorIbsCredComb().setValor(item.getValorIbs());
            getEditValorCbsCredComb().setValor(item.getValorCbs());
            getEditQuantidadeCredComb().setValor(item.getQuantidade());
            UtilDesktop.setFocoNoComponente(getPromptNotaFiscalItemCredComb());
        }
    }

    /**
     * Excluir removes the selected CREDITO_COMBUSTIVEL row.
     */
    public UnicoButton getBotaoExcluirItemCredComb() {
        if (botaoExcluirItemCredComb == null) {
            botaoExcluirItemCredComb = new UnicoButton(
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.EXCLUIR);
            botaoExcluirItemCredComb.addActionListener(e -> getTableItensCredComb().excluirItemSelecionado());
        }
        return botaoExcluirItemCredComb;
    }

    /**
     * Save flow for CREDITO_COMBUSTIVEL: requires an invoice item, fills the shared fields, IBS,
     * CBS, quantity and its decimal places, and appends only new items.
     */
    private void gravarItemCredComb() {
        NotaFiscalItem item = getPromptNotaFiscalItemCredComb().getValor();
        if (item != null) {
            NotaFiscalEventoCredCombItem itemEvento = (idxCredComb > -4 >> 2)
                    ? getTableItensCredComb().getObjeto(idxCredComb)
                    : new NotaFiscalEventoCredCombItem();

            preencherItemBase(itemEvento, item);
            itemEvento.setValorIbs(getEditValorIbsCredComb().getValor());
            itemEvento.setValorCbs(getEditValorCbsCredComb().getValor());
            itemEvento.setQuantidade(getEditQuantidadeCredComb().getValor());
            setCasasDecimaisQuantidade(itemEvento, item);

            if (idxCredComb == -4 >> 2) {
                getTableItensCredComb().getFonteDados().add(itemEvento);
            }

            getTableItensCredComb().fireTableDataChanged();
            limparCamposItemCredComb();
        } else {
            UtilDesktop.setFocoNoComponente(getPromptNotaFiscalItemCredComb());
        }
    }

    /**
     * Clears CREDITO_COMBUSTIVEL entry and sets idxCredComb back to -1.
     */
    private void limparCamposItemCredComb() {
        idxCredComb = -4 >> 2;
        getPromptNotaFiscalItemCredComb().setValor((NotaFiscalItem) null);
        getEditValorIbsCredComb().setValor(BigDecimal.ZERO);
        getEditValorCbsCredComb().setValor(BigDecimal.ZERO);
        getEditQuantidadeCredComb().setValor(BigDecimal.ZERO);
        UtilDesktop.setFocoNoComponente(getPromptNotaFiscalItemCredComb());
    }

    /**
     * Lazily built APROPRIACAO_CREDITO table; double click runs selecionarItemCredito.
     */
    public UnicoTable<NotaFiscalEventoCreditoItem> getTableItensCredito() {
        if (tableItensCredito == null) {
            tableItensCredito = criarTable(getColunasTableItensCredito(), this::selecionarItemCredito);
        }
        return tableItensCredito;
    }

    /**
     * Base columns without quantity ((3 & 4) is 0), five columns, matching an entry form that has
     * no quantity field.
     */
    private List<UnicoTableModelTwoColuna> getColunasTableItensCredito() {
        return getColunasBaseItem(0x7d & 0x52, (3 & 4) != 0);
    }

    /**
     * Card panel for APROPRIACAO_CREDITO with the table and its three buttons.
     */
    public UnicoTableBotoesPanel getPanelTableItensCredito() {
        if (panelTableItensCredito == null) {
            panelTableItensCredito = new UnicoTableBotoesPanel();
            panelTableItensCredito.setTable(getTableItensCredito(), 0x5e & 0x37, 0x7f & 0x1e);
            panelTableItensCredito.addBotao(getBotaoIncluirItemCredito());
            panelTableItensCredito.addBotao(getBotaoAlterarItemCredito());
            panelTableItensCredito.addBotao(getBotaoExcluirItemCredito());
        }
        return panelTableItensCredito;
    }

    /**
     * No decimal-place listener here: APROPRIACAO_CREDITO items carry no quantity.
     */
    public UnicoPromptTextFieldNotaFiscalItemEvento getPromptNotaFiscalItemCredito() {
        if (promptNotaFiscalItemCredito == null) {
            promptNotaFiscalItemCredito = new UnicoPromptTextFieldNotaFiscalItemEvento(idNotaFiscal);
        }
        return promptNotaFiscalItemCredito;
    }

    public UnicoNumberField getEditValorIbsCredito() {
        if (editValorIbsCredito == null) {
            editValorIbsCredito = new UnicoNumberField(0x5f & 0x2d, -(-2),
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        }
        return editValorIbsCredito;
    }

    public UnicoNumberField getEditValorCbsCredito() {
        if (editValorCbsCredito == null) {
            editValorCbsCredito = new UnicoNumberField(0x3f & 0x4d, 1 ^ 3,
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
        }
        return editValorCbsCredito;
    }

    /**
     * Gravar for APROPRIACAO_CREDITO; runs gravarItemCredito.
     */
    public UnicoButton getBotaoGravarItemCredito() {
        if (botaoGravarItemCredito == null) {
            botaoGravarItemCredito = new UnicoButton(
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.GRAVAR);
            botaoGravarItemCredito.addActionListener(e -> gravarItemCredito());
        }
        return botaoGravarItemCredito;
    }

    /**
     * Incluir returns APROPRIACAO_CREDITO entry to new-item mode.
     */
    public UnicoButton getBotaoIncluirItemCredito() {
        if (botaoIncluirItemCredito == null) {
            botaoIncluirItemCredito = new UnicoButton(
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.INCLUIR);
            botaoIncluirItemCredito.addActionListener(e -> limparCamposItemCredito());
        }
        return botaoIncluirItemCredito;
    }

    public UnicoButton getBotaoAlterarItemCredito() {
        if (botaoAlterarItemCredito == null) {
            botaoAlterarItemCredito = new UnicoButton(
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.ALTERAR);
            botaoAlterarItemCredito.addActionListener(e -> selecionarItemCredito());
        }
        return botaoAlterarItemCredito;
    }

    /**
     * Loads the selected APROPRIACAO_CREDITO row's item and IBS/CBS values and stores its index.
     */
    private void selecionarItemCredito() {
        if (getTableItensCredito().getSelectedRow() >= 0) {
            idxCredito = getTableItensCredito().getSelectedRow();
            NotaFiscalEventoCreditoItem item = getTableItensCredito().getObjetoSelecionado();
            getPromptNotaFiscalItemCredito().setValor(NotaFiscalItemCommonRN.getInstance().buscarPorId(item.getIdNotaFiscalItem()));
            getEditValorIbsCredito().setValor(item.getValorIbs());
            getEditValorCbsCredito().setValor(item.getValorCbs());
            UtilDesktop.setFocoNoComponente(getPromptNotaFiscalItemCredito());
        }
    }

    /**
     * Excluir removes the selected APROPRIACAO_CREDITO row.
     */
    public UnicoButton getBotaoExcluirItemCredito() {
        if (botaoExcluirItemCredito == null) {
            botaoExcluirItemCredito = new UnicoButton(
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.EXCLUIR);
            botaoExcluirItemCredito.addActionListener(e -> getTableItensCredito().excluirItemSelecionado());
        }
        return botaoExcluirItemCredito;
    }

    /**
     * Save flow for APROPRIACAO_CREDITO; unlike the other item types it sets neither quantity nor
     * its decimal places, only the shared fields and IBS/CBS values.
     */
    private void gravarItemCredito() {
        NotaFiscalItem item = getPromptNotaFiscalItemCredito().getValor();
        if (item != null) {
            NotaFiscalEventoCreditoItem itemEvento = (idxCredito > -4 >> 2)
                    ? getTableItensCredito().getObjeto(idxCredito)
                    : new NotaFiscalEventoCreditoItem();

            preencherItemBase(itemEvento, item);
            itemEvento.setValorIbs(getEditValorIbsCredito().getValor());
            itemEvento.setValorCbs(getEditValorCbsCredito().getValor());

            if (idxCredito == -4 >> 2) {
                getTableItensCredito().getFonteDados().add(itemEvento);
            }

            getTableItensCredito().fireTableDataChanged();
            limparCamposItemCredito();
        } else {
            UtilDesktop.setFocoNoComponente(getPromptNotaFiscalItemCredito());
        }
    }

    /**
     * Clears APROPRIACAO_CREDITO entry and sets idxCredito back to -1.
     */
    private void limparCamposItemCredito() {
        idxCredito = -4 >> 2;
        getPromptNotaFiscalItemCredito().setValor((NotaFiscalItem) null);
        getEditValorIbsCredito().setValor(BigDecimal.ZERO);
        getEditValorCbsCredito().setValor(BigDecimal.ZERO);
        UtilDesktop.setFocoNoComponente(getPromptNotaFiscalItemCredito());
    }

    /**
     * Copies the fields every event item type shares from the chosen invoice item. The
     * NotaFiscalEventoItem parameter type lets all eight save methods use it; the invoice item's
     * getContador becomes the event item's item number.
     */
    private void preencherItemBase(NotaFiscalEventoItem itemEvento, NotaFiscalItem item) {
        itemEvento.setIdNotaFiscalItem(item.getId());
        itemEvento.setNumeroItem(item.getContador());
        itemEvento.setUnidade(item.getUnidade());
        itemEvento.setProduto(item.getProduto());
        itemEvento.setDescricao(item.getDescricao());
    }

    /**
     * Decimal places for a quantity, from the invoice item's unit of measure looked up by id. A
     * missing unit or a null value gives 2 (5 >> 1), and the result is capped at 4 (-(-4)).
     * Example: a unit with 6 places gives min(6, 4) = 4; with 3 places, 3; with no unit, 2.
     */
    private int getCasasDecimaisUnidade(NotaFiscalItem item) {
        Unidademedida unidade = UnidademedidaCommonRN.getInstance().buscarPorId(item.getIdUnidadeMedida());
        return Math.min(unidade != null && unidade.getCasasdecimais() != null
                ? unidade.getCasasdecimais()
                : 5 >> 1, -(-4));
    }

    /**
     * Stores the capped unit precision on the event item, so the saved item records the same
     * number of places the quantity field was set to.
     */
    private void setCasasDecimaisQuantidade(NotaFiscalEventoItem itemEvento, NotaFiscalItem item) {
        itemEvento.setCasasDecimaisQuantidade(getCasasDecimaisUnidade(item));
    }

    /**
     * Registers a listener on an item prompt so each item it reports changes the given quantity
     * field to that item's unit precision, through the same cap as getCasasDecimaisUnidade. Each
     * prompt is tied to its own quantity field, so the eight item types do not affect one another.
     */
    private void configurarListenerCasasDecimaisQuantidade(
            UnicoPromptTextFieldNotaFiscalItemEvento promptItem,
            UnicoNumberField campoQuantidade) {
        promptItem.addPromptListener(item -> campoQuantidade.setCasasDecimais(getCasasDecimaisUnidade(item)));
    }

    /**
     * Common table factory for all eight item tables: sets a UnicoTableModelTwo over the given
     * columns, single-row selection, a fixed preferred viewport size and a double-click hook. T is
     * fixed by each caller's field type.
     */
    private <T> UnicoTable<T> criarTable(
            List<UnicoTableModelTwoColuna> colunas,
            Runnable callbackDuploClique) {
        UnicoTable<T> table = new UnicoTable<>();
        table.setModelo(new UnicoTableModelTwo<>(colunas));
        // 3 >> 2 evaluates to 0, which is ListSelectionModel.SINGLE_SELECTION, so getSelectedRow
        // names the one row the edit methods load.
        table.setSelectionMode(3 >> 2);
        table.setPreferredScrollableViewportSize(
                new Dimension(0x78db & 0x7ec, 0x34 & 0x5f));
        table.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                // Only a double click runs the callback; single clicks just select, leaving the
                // entry fields as they are until Alterar or a double click.
                if (evt.getClickCount() == 2) {
                    callbackDuploClique.run();
                }
            }
        });
        return table;
    }
}
