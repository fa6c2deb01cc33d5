package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoContribuinteNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBoxPautaPreco;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoTableComboBox;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.sistema.ChamadaMenu;

import java.time.LocalDate;

/**
 * Cabecalho da nota fiscal: emissao, serie, natureza/operacao fiscal, destinatario e seu endereco,
 * condicao de pagamento e pauta de preco.
 */
public class NotaFiscalViewCabecalho extends UnicoFormPanel {

    public static final long serialVersionUID = 1L;

    private final NotaFiscalView2 notaFiscalView;

    private UnicoCheckBox chkEmissao;
    private UnicoDateField txtEmissao;
    private UnicoDateField txtSaida;
    private UnicoAutoCompletionComboBox comboSerie;
    private UnicoTableComboBox comboNaturezaOperacao;
    private UnicoAutoCompletionComboBox comboOperacaoFiscal;
    private UnicoLabel labelEntidade;
    private UnicoEntidadeComponente comboCliente;
    private UnicoTextField txtCNPJ;
    private UnicoTextField txtIE;
    private UnicoEnumComboBox<TipoContribuinteNotaFiscal> comboTipoContribuinte;
    private UnicoTextField txtEndereco;
    private UnicoTextField txtNumeroEndereco;
    private UnicoTextField txtComplemento;
    private UnicoTextField txtBairro;
    private UnicoTextField txtCEP;
    private UnicoAutoCompletionComboBox comboEstado;
    private UnicoAutoCompletionComboBox comboCidade;
    private UnicoAutoCompletionComboBox comboTipoFone;
    private UnicoTextField txtFone;
    private UnicoAutoCompletionComboBox comboCondPagto;
    private UnicoComboBoxPautaPreco comboPautaPreco;

    private boolean validarDocumentosEmAtraso = true;

    public NotaFiscalViewCabecalho(NotaFiscalView2 notaFiscalView) {
        super();
        this.notaFiscalView = notaFiscalView;
        initComponents();
    }

    private void initComponents() {
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), getChkEmissao(), false);
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), getTxtEmissao(), false);
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), getTxtSaida(), false);
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), getComboSerie(), false);
        if (notaFiscalView.utilizaOperacaoFiscal()) {
            this.add(ChamadaMenu.IIiiIiiiiIIii(""), getComboOperacaoFiscal(), false);
        }
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), getComboNaturezaOperacao(), false);
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), getComboCliente(), true);
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), getTxtCNPJ(), false);
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), getTxtIE(), false);
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), getComboTipoContribuinte(), false);
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), getTxtEndereco(), true);
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), getTxtNumeroEndereco(), false);
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), getTxtComplemento(), false);
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), getTxtBairro(), false);
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), getTxtCEP(), true);
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), getComboEstado(), false);
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), getComboCidade(), false);
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), getComboTipoFone(), false);
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), getTxtFone(), false);
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), getComboCondPagto(), true);
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), getComboPautaPreco(), false);
    }

    public NotaFiscalView2 getNotaFiscalView() {
        return notaFiscalView;
    }

    public UnicoCheckBox getChkEmissao() {
        if (chkEmissao == null) {
            chkEmissao = new UnicoCheckBox(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
            chkEmissao.setSelected(notaFiscalView.isNotaSaida());
            chkEmissao.setEnabled(notaFiscalView.isNotaEntrada());
        }
        return chkEmissao;
    }

    public UnicoDateField getTxtEmissao() {
        if (txtEmissao == null) {
            txtEmissao = new UnicoDateField(ChamadaMenu.IIiiIiiiiIIii(""));
        }
        return txtEmissao;
    }

    public LocalDate getDataEmissao() {
        return getTxtEmissao().getLocalDate();
    }

    public UnicoDateField getTxtSaida() {
        if (txtSaida == null) {
            txtSaida = new UnicoDateField(ChamadaMenu.IIiiIiiiiIIii(""));
        }
        return txtSaida;
    }

    public void habilitarTxtSaida(boolean habilitar) {
        getTxtSaida().setEnabled(habilitar);
    }

    public UnicoAutoCompletionComboBox getComboSerie() {
        if (comboSerie == null) {
            comboSerie = new UnicoAutoCompletionComboBox(ChamadaMenu.IIiiIiiiiIIii(""), null);
        }
        return comboSerie;
    }

    public UnicoTableComboBox getComboNaturezaOperacao() {
        if (comboNaturezaOperacao == null) {
            comboNaturezaOperacao = new NotaFiscalViewCabecalho$9(this, ChamadaMenu.IIiiIiiiiIIii(""), null);
        }
        return comboNaturezaOperacao;
    }

    public UnicoAutoCompletionComboBox getComboOperacaoFiscal() {
        if (comboOperacaoFiscal == null) {
            comboOperacaoFiscal = new NotaFiscalViewCabecalho$11(this, ChamadaMenu.IIiiIiiiiIIii(""), null);
        }
        return comboOperacaoFiscal;
    }

    public UnicoLabel getLabelEntidade() {
        if (labelEntidade == null) {
            labelEntidade = new UnicoLabel(ChamadaMenu.IIiiIiiiiIIii(""));
        }
        return labelEntidade;
    }

    public UnicoEntidadeComponente getComboCliente() {
        if (comboCliente == null) {
            comboCliente = new NotaFiscalViewCabecalho$1(this, notaFiscalView.isNotaEntrada() ? TipoEntidade.FORNECEDOR : TipoEntidade.CLIENTE);
        }
        return comboCliente;
    }

    public void habilitarComboCliente(boolean habilitar) {
        getComboCliente().setEnabled(habilitar);
        getLabelEntidade().setEnabled(habilitar);
    }

    /** Categoria do destinatario escolhido, ou null sem destinatario. */
    public Long getIdCategoriaCliente() {
        Entidade entidade = getComboCliente().getEntidade();
        return entidade == null ? null : entidade.getIdCategoriaCliente();
    }

    public UnicoTextField getTxtCNPJ() {
        if (txtCNPJ == null) {
            txtCNPJ = new UnicoTextField(18, ChamadaMenu.IIiiIiiiiIIii(""));
        }
        return txtCNPJ;
    }

    public UnicoTextField getTxtIE() {
        if (txtIE == null) {
            txtIE = new UnicoTextField(20, ChamadaMenu.IIiiIiiiiIIii(""));
        }
        return txtIE;
    }

    public UnicoEnumComboBox<TipoContribuinteNotaFiscal> getComboTipoContribuinte() {
        if (comboTipoContribuinte == null) {
            comboTipoContribuinte = new UnicoEnumComboBox<>(TipoContribuinteNotaFiscal.class, ChamadaMenu.IIiiIiiiiIIii(""));
        }
        return comboTipoContribuinte;
    }

    public UnicoTextField getTxtEndereco() {
        if (txtEndereco == null) {
            txtEndereco = new UnicoTextField(60, ChamadaMenu.IIiiIiiiiIIii(""));
        }
        return txtEndereco;
    }

    public UnicoTextField getTxtNumeroEndereco() {
        if (txtNumeroEndereco == null) {
            txtNumeroEndereco = new UnicoTextField(10, ChamadaMenu.IIiiIiiiiIIii(""));
        }
        return txtNumeroEndereco;
    }

    public UnicoTextField getTxtComplemento() {
        if (txtComplemento == null) {
            txtComplemento = new UnicoTextField(60, ChamadaMenu.IIiiIiiiiIIii(""));
        }
        return txtComplemento;
    }

    public UnicoTextField getTxtBairro() {
        if (txtBairro == null) {
            txtBairro = new UnicoTextField(60, ChamadaMenu.IIiiIiiiiIIii(""));
        }
        return txtBairro;
    }

    public UnicoTextField getTxtCEP() {
        if (txtCEP == null) {
            txtCEP = new UnicoTextField(9, ChamadaMenu.IIiiIiiiiIIii(""));
        }
        return txtCEP;
    }

    public UnicoAutoCompletionComboBox getComboEstado() {
        if (comboEstado == null) {
            comboEstado = new UnicoAutoCompletionComboBox(ChamadaMenu.IIiiIiiiiIIii(""), null);
        }
        return comboEstado;
    }

    public UnicoAutoCompletionComboBox getComboCidade() {
        if (comboCidade == null) {
            comboCidade = new UnicoAutoCompletionComboBox(ChamadaMenu.IIiiIiiiiIIii(""), null);
        }
        return comboCidade;
    }

    public UnicoAutoCompletionComboBox getComboTipoFone() {
        if (comboTipoFone == null) {
            comboTipoFone = new UnicoAutoCompletionComboBox(ChamadaMenu.IIiiIiiiiIIii(""), null);
        }
        return comboTipoFone;
    }

    public UnicoTextField getTxtFone() {
        if (txtFone == null) {
            txtFone = new UnicoTextField(20, ChamadaMenu.IIiiIiiiiIIii(""));
        }
        return txtFone;
    }

    public UnicoAutoCompletionComboBox getComboCondPagto() {
        if (comboCondPagto == null) {
            comboCondPagto = new UnicoAutoCompletionComboBox(ChamadaMenu.IIiiIiiiiIIii(""), null);
        }
        return comboCondPagto;
    }

    public UnicoComboBoxPautaPreco getComboPautaPreco() {
        if (comboPautaPreco == null) {
            comboPautaPreco = new UnicoComboBoxPautaPreco(true);
        }
        return comboPautaPreco;
    }

    public boolean isValidarDocumentosEmAtraso() {
        return validarDocumentosEmAtraso;
    }

    public void setValidarDocumentosEmAtraso(boolean validarDocumentosEmAtraso) {
        this.validarDocumentosEmAtraso = validarDocumentosEmAtraso;
    }

    /** Preenche documento e endereco do destinatario escolhido. */
    void preencheDadosEntidade(Entidade entidade) {
        getTxtCNPJ().setValor(entidade == null ? null : entidade.getCnpjCpf());
        getTxtIE().setValor(entidade == null ? null : entidade.getInscricaoEstadual());
        getTxtFone().setValor(entidade == null ? null : entidade.getTelefone());
        Endereco endereco = entidade == null ? null : entidade.getEndereco();
        getTxtEndereco().setValor(endereco == null ? null : endereco.getEndereco());
        getTxtNumeroEndereco().setValor(endereco == null ? null : endereco.getNumero());
        getTxtComplemento().setValor(endereco == null ? null : endereco.getComplemento());
        getTxtBairro().setValor(endereco == null ? null : endereco.getBairro());
        getTxtCEP().setValor(endereco == null ? null : endereco.getCep());
        getComboEstado().setValor(endereco == null ? null : endereco.getIdEstado());
        getComboCidade().setValor(endereco == null ? null : endereco.getIdCidade());
    }

    /**
     * Troca de natureza de operacao / operacao fiscal: quando mudou em relacao a anterior, os
     * tributos dos itens ja lancados sao refeitos.
     */
    public void buscaDadosFiscais(Long idAnterior) throws UnicoMensagemUsuarioException {
        if (notaFiscalView.isPopulandoView()) {
            return;
        }
        Long idAtual = notaFiscalView.utilizaOperacaoFiscal()
                ? getComboOperacaoFiscal().getValorLong() : getComboNaturezaOperacao().getValorLong();
        if (Util.longNullOuZero(idAtual) || idAtual.equals(idAnterior)) {
            return;
        }
        atualizarTributacoesOperacaoFiscal();
    }

    public void atualizarTributacoesOperacaoFiscal() throws UnicoMensagemUsuarioException {
        notaFiscalView.getPanelProduto().calcularImpostosItens();
        notaFiscalView.getPanelServico().atualizarTributacoesOperacaoFiscal();
        notaFiscalView.getPanelSubTotal().totalizaValores();
    }

    void carregaComboCidadeCliente() {
        getComboCidade().setEnabled(!Util.longNullOuZero(getComboEstado().getValorLong()));
    }

    void carregaComboCfopPorEstado() {
        getComboNaturezaOperacao().setEnabled(!Util.longNullOuZero(getComboEstado().getValorLong()));
    }
}
