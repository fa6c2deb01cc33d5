/*
 * Collects a manual seller commission movement: the date, a representative, an optional source
 * document, the amount and a note. The document is either a cupom, identified by PDV and COO, or
 * an outgoing nota fiscal, identified by number and série. Each component is built lazily by its
 * getter, and criarContentPanel places them all on one form. Changing the document-type combo runs
 * exibeComponentes so only the fields for that type show. getComissaoVendedor looks the document
 * up through the business-rule singletons, validates the required fields and builds a MANUAL
 * ComissaoVendedor, either a debit for the constructor's seller or a credit for the seller picked
 * in the dialog.
 */
package br.telnerio.desktop.modulo.comissao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.domain.pojo.enuns.TipoComissao;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimentoComissao;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.financeiro.ComissaoVendedor;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.SerieRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;

public abstract class JanelaTransferirComissaoVendedor extends UnicoDialog {
    private UnicoForm formPrincipal;
    /**
     * Seller given at construction; it is read only when getComissaoVendedor is asked to transfer,
     * and it is never shown on the form.
     */
    private Long idVendedor;
    private UnicoComboBox comboTipoDocumento;
    private UnicoTextField editNota;
    private UnicoAutoCompletionComboBox comboSerieNota;
    private UnicoTextField editCupom;
    private UnicoTextField editPdv;
    private UnicoDateField editDataMovimento;
    private UnicoNumberField editValorComissao;
    private UnicoTextField editObservacao;
    private UnicoPromptTextFieldEntidade editVendedor;

    public JanelaTransferirComissaoVendedor(Long idVendedor) {
        super(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));

        this.idVendedor = idVendedor;
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoFormPanel panel = new UnicoFormPanel();
        // exibeComponentes calls repack on this form, so it relies on criarContentPanel having
        // already run.
        this.formPrincipal = new UnicoForm();

        // Fields go in reading order: date and seller first, then the seller's display text, then
        // the document-type combo followed by both the cupom pair and the nota pair, whose
        // visibility exibeComponentes toggles.
        this.formPrincipal.addFormComponente(Controle.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), this.getEditDataMovimento(), 15, false, true);
        this.formPrincipal.addFormComponente(Controle.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), this.getEditVendedor(), 20, false, false);
        this.formPrincipal.addFormComponente(Controle.IIiiIiiiiIIii(""), null, this.getEditVendedor().getTextDisplay(), 50, true);
        this.formPrincipal.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""), this.getComboTipoDocumento(), 30, false, true);
        this.formPrincipal.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""), this.getEditCupom(), 15, false, false);
        this.formPrincipal.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""), this.getEditPdv(), 7, false, true);
        this.formPrincipal.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""), this.getEditNota(), 15, false, false);
        this.formPrincipal.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""), this.getComboSerieNota(), 12, false, true);
        this.formPrincipal.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""), this.getEditValorComissao(), 15, false, true);
        this.formPrincipal.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""), this.getEditObservacao(), 50, false, true);
        panel.add(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), this.formPrincipal, true);
        return panel;
    }

    /**
     * With transferir true the movement is a DEBITO for the constructor's idVendedor; with false
     * it is a CREDITO for the seller chosen in editVendedor. editVendedor must still be filled
     * when transferring, even though its value is then unused. The document lookup runs before the
     * required-field checks, so an unknown cupom or nota is reported even when other fields are
     * also missing.
     */
    public ComissaoVendedor getComissaoVendedor(boolean transferir) throws UnicoMensagemUsuarioException {
        Long idNotaFiscal = null;
        Long idCupomFiscal = null;
        Long idFinanceiro = null;
        int tipo;
        String valorString;
        Serie serie;
        NotaFiscal notaFiscal;

        // Index 0 takes the cupom branch and index 1 the nota branch; any other index leaves both
        // document ids null.
        if ((tipo = this.getComboTipoDocumento().getSelectedIndex()) == 0) {
            int pdv;

            try {
                // After trimming, text such as " 12 " parses to 12; blank or non-numeric text
                // becomes 0 and is still passed to the lookup.
                pdv = Integer.parseInt(this.getEditPdv().getText().trim());
            } catch (NumberFormatException e) {
                pdv = 0;
            }

            int coo = 0;

            try {
                coo = Integer.parseInt(this.getEditCupom().getText().trim());
            } catch (NumberFormatException e) {
                coo = 0;
            }

            // A COO of 0 or below, including blank or non-numeric text, links no cupom and skips
            // the lookup. A positive COO with no matching operation for this PDV and the current
            // filial's codigo aborts with a user message.
            if (coo > 0) {
                Operacao operacao;
                if ((operacao = OperacaoRN.getInstance().getObjetoPorPdvCooFilial(pdv, coo, Contexto.getInstance().getFilial().getCodigo())) == null) {
                    throw new UnicoMensagemUsuarioException(Controle.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
                }

                idCupomFiscal = operacao.getId();
            }
        } else if (tipo == 1) {
            valorString = this.getEditNota().getValorString();
            Long idSerie = this.getComboSerieNota().getValorLong();
            serie = null;
            // A null or zero série id, or an id that finds no série, skips the lookup, so the
            // typed number is ignored and no nota is linked.
            if (!Util.longNullOuZero(idSerie)) {
                serie = SerieRN.getInstance().buscarPorId(idSerie);
            }

            if (serie != null) {
                // The search covers only SAIDA notas of the current filial, matched by number,
                // série code and model; no match aborts.
                if ((notaFiscal = NotaFiscalRN.getInstance().buscarPorNumeroModeloSerieIdFilial(valorString, serie.getCodigo(), serie.getModelo(), Contexto.getInstance().getFilial().getId(), TipoNotaFiscal.SAIDA)) == null) {
                    throw new UnicoMensagemUsuarioException(Controle.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
                }

                idNotaFiscal = notaFiscal.getId();
            }
        }

        // The checks run in this order, so only the first problem is reported: missing date, then
        // a null or zero value, then an empty seller.
        if (this.getEditDataMovimento().getLocalDate() == null) {
            throw new UnicoMensagemUsuarioException(Controle.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        } else if (Util.bigDecimalNullOrZero(this.getEditValorComissao().getValor())) {
            throw new UnicoMensagemUsuarioException(Controle.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        } else if (this.getEditVendedor().getValor() == null) {
            throw new UnicoMensagemUsuarioException(Controle.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        } else {
            ComissaoVendedor comissao = new ComissaoVendedor();
            comissao.setDataMovimento(this.getEditDataMovimento().getLocalDate());
            comissao.setIdCupomFiscal(idCupomFiscal);
            // The filial comes from the current Contexto, the same one the document lookups used.
            comissao.setIdFilial(Contexto.getInstance().getFilial().getId());
            comissao.setIdFinanceiro(idFinanceiro);
            comissao.setIdNotaFiscal(idNotaFiscal);
            comissao.setIdVendedor(transferir ? this.idVendedor : this.getEditVendedor().getValor().getId());
            comissao.setObservacao(this.getEditObservacao().getValorString());
            comissao.setTipoComissao(TipoComissao.MANUAL);
            comissao.setTipoMovimento(transferir ? TipoMovimentoComissao.DEBITO : TipoMovimentoComissao.CREDITO);
            comissao.setValorComissao(this.getEditValorComissao().getValor());
            return comissao;
        }
    }

    /**
     * Built once with two items. The listener reacts to every item state change and recomputes
     * visibility from the current index, so repeated events give the same layout.
     */
    public UnicoComboBox getComboTipoDocumento() {
        if (this.comboTipoDocumento == null) {
            this.comboTipoDocumento = new UnicoComboBox(Controle.IIiiIiiiiIIii(""));
            this.comboTipoDocumento.addItem(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
            this.comboTipoDocumento.addItem(Controle.IIiiIiiiiIIii(""));
            this.comboTipoDocumento.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent event) {
                    JanelaTransferirComissaoVendedor.this.exibeComponentes();
                }
            });
        }

        return this.comboTipoDocumento;
    }

    /**
     * The nota number and série start hidden to match the initial cupom choice at index 0;
     * exibeComponentes shows them when index 1 is selected.
     */
    public UnicoTextField getEditNota() {
        if (this.editNota == null) {
            this.editNota = new UnicoTextField(10, ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
            this.editNota.setVisible(false);
        }

        return this.editNota;
    }

    public UnicoAutoCompletionComboBox getComboSerieNota() {
        if (this.comboSerieNota == null) {
            this.comboSerieNota = new UnicoAutoCompletionComboBox(Controle.IIiiIiiiiIIii(""), null);
            // Série choices come from SerieRN, and getComissaoVendedor reads the selection back as
            // a Long id.
            this.comboSerieNota.setRegraNegocio(SerieRN.getInstance());
            this.comboSerieNota.setVisible(false);
        }

        return this.comboSerieNota;
    }

    /**
     * The cupom and PDV fields start visible because the combo first selects index 0.
     */
    public UnicoTextField getEditCupom() {
        if (this.editCupom == null) {
            this.editCupom = new UnicoTextField(10, ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        }

        return this.editCupom;
    }

    public UnicoTextField getEditPdv() {
        if (this.editPdv == null) {
            this.editPdv = new UnicoTextField(3, Controle.IIiiIiiiiIIii(""));
        }

        return this.editPdv;
    }

    public UnicoDateField getEditDataMovimento() {
        if (this.editDataMovimento == null) {
            this.editDataMovimento = new UnicoDateField(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        }

        return this.editDataMovimento;
    }

    public UnicoPromptTextFieldEntidade getEditVendedor() {
        if (this.editVendedor == null) {
            // Only REPRESENTANTE entities can be chosen; the chosen entity's id becomes the
            // credited seller when not transferring.
            TipoEntidade[] entidades = new TipoEntidade[]{TipoEntidade.REPRESENTANTE};
            this.editVendedor = new UnicoPromptTextFieldEntidade(entidades);
        }

        return this.editVendedor;
    }

    public UnicoNumberField getEditValorComissao() {
        if (this.editValorComissao == null) {
            this.editValorComissao = new UnicoNumberField("", Controle.IIiiIiiiiIIii(""));
        }

        return this.editValorComissao;
    }

    public UnicoTextField getEditObservacao() {
        if (this.editObservacao == null) {
            this.editObservacao = new UnicoTextField(255, ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        }

        return this.editObservacao;
    }

    /**
     * Hides all four document fields, shows the pair for the current index and focuses its first
     * field. It then repacks the form so the layout follows the new visibility. For example, index
     * 0 shows cupom and PDV and puts focus on cupom.
     */
    public void exibeComponentes() {
        this.ocultaComponentes();
        int tipo = this.getComboTipoDocumento().getSelectedIndex();
        this.getEditCupom().setVisible(tipo == 0);
        this.getEditPdv().setVisible(tipo == 0);
        this.getEditNota().setVisible(tipo == 1);
        this.getComboSerieNota().setVisible(tipo == 1);
        if (tipo == 0) {
            UtilDesktop.setFocoNoComponente(this.getEditCupom());
        } else if (tipo == 1) {
            UtilDesktop.setFocoNoComponente(this.getEditNota());
        }

        this.formPrincipal.repack();
    }

    /**
     * Because exibeComponentes calls this first, an index other than 0 or 1 leaves every document
     * field hidden.
     */
    private void ocultaComponentes() {
        this.getEditNota().setVisible(false);
        this.getComboSerieNota().setVisible(false);
        this.getEditCupom().setVisible(false);
        this.getEditPdv().setVisible(false);
    }
}
