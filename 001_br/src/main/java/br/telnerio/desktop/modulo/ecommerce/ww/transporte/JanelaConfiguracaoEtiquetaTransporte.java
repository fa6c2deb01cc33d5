/*
 * Window that prepares a Correios shipping label for one order. On opening, it loads the order's
 * items and sums their weight in grams. When exactly one item is not a kit component, it also
 * fills the box dimensions from that product. It then restores the last-used service, format,
 * label type and sender flag from per-branch properties. The format combo decides which dimension
 * fields are enabled. On OK it writes those choices back to the same property keys, sends the
 * assembled pre-posting to the API processor, waits, prints the order's label and then runs the
 * inherited OK action.
 */
package br.telnerio.desktop.modulo.ecommerce.ww.transporte;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.CodigoFormatoObjetoInformado;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.CodigoServicoCorreios;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.PrePostagemEtiquetaTransporte;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.TipoRotuloApiCorreios;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.correios.ProcessarApiCorreios;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavItemRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The service combo, format combo, size combo and label printing are inherited from the base
 * window; this subclass adds the weight and dimension fields, the preferences and the order
 * lookup.
 */
public class JanelaConfiguracaoEtiquetaTransporte extends JanelaEtiquetaTransporte {

    private UnicoForm formEtiquetaTransporte;
    private UnicoForm formEtiquetaPreferencia;
    private UnicoNumberField txtPeso;
    private UnicoNumberField txtComprimento, txtLargura, txtAltura, txtDiametro;
    private UnicoEnumComboBox<TipoRotuloApiCorreios> comboTipoRotulo;
    private UnicoCheckBox chkImprimeRemetente;
    /**
     * Product cache keyed by product id, filled while the weight is summed and read again when the
     * dimensions are filled, so weight must be computed first.
     */
    Map<Long, Produto> mapProduto = new HashMap<>();
    Long idPedido;
    /**
     * Session captured at construction and used only for the preference writes in acaoOk; the
     * label object reads the session afresh from the context instead.
     */
    Sessao sessao;

    /**
     * Order matters: the order's data fills weight and dimensions first, then the saved
     * preferences overwrite the combo defaults, and finally the field enablement is applied on the
     * Swing event thread.
     */
    public JanelaConfiguracaoEtiquetaTransporte(Long idPedido) {
        super(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
        this.idPedido = idPedido;
        this.sessao = Contexto.getInstance().getSessao();
        getCarregaValidaDav(idPedido);
        carregaPreferencias();
        // Deferred so the enabled state matches whatever format the preferences chose, even if
        // setting the combo value did not fire its listener.
        SwingUtilities.invokeLater(this::atualizarCamposFormato);
    }

    @Override
    protected JPanel criarContentPanel() {
        // Stacks the two lazily built forms, the shipment data form above the preferences form.
        final UnicoFormPanel panel = new UnicoFormPanel();
        panel.add(CPTerminalProtocolo.IIiiIiiiiIIii(""), getFormEtiquetaTransporte(), true);
        panel.add(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), getFormEtiquetaPreferencia(), true);
        return panel;
    }

    private UnicoForm getFormEtiquetaTransporte() {
        // Built only on the first call and cached, so repeated calls return the same form and
        // components are never added twice.
        if (formEtiquetaTransporte == null) {
            formEtiquetaTransporte = new UnicoForm("");
            formEtiquetaTransporte.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""),
                    ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""),
                    getComboBoxServicoCorreios(), 40, false, true);
            formEtiquetaTransporte.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""),
                    ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""),
                    getTxtPeso(), 15, false, true);
            formEtiquetaTransporte.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""),
                    ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""),
                    getComboFormatoObjeto(), 15, false, true);
            formEtiquetaTransporte.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""),
                    ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""),
                    getTxtAltura(), 15, false, true);
            formEtiquetaTransporte.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""),
                    ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""),
                    getTxtLargura(), 15, false, true);
            formEtiquetaTransporte.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""),
                    ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""),
                    getTxtComprimento(), 15, false, true);
            formEtiquetaTransporte.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""),
                    ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""),
                    getTxtDiametro(), 15, false, true);
        }
        return formEtiquetaTransporte;
    }

    /**
     * Same lazy, build-once pattern; the sender checkbox is added with a null second text
     * argument, unlike the other components.
     */
    private UnicoForm getFormEtiquetaPreferencia() {
        if (formEtiquetaPreferencia == null) {
            formEtiquetaPreferencia = new UnicoForm(CPTerminalProtocolo.IIiiIiiiiIIii(""));
            formEtiquetaPreferencia.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""),
                    CPTerminalProtocolo.IIiiIiiiiIIii(""), getComboTipoRotulo(), 20, false, false);
            formEtiquetaPreferencia.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""),
                    null, getChkImprimeRemetente(), 30, false, true);
            formEtiquetaPreferencia.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""),
                    ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""),
                    getComboTamanhoEtiqueta(), 30, false, false);
        }
        return formEtiquetaPreferencia;
    }

    /**
     * Hook called with the inherited format combo: each later selection change re-runs the
     * enablement rule, and the combo starts on box/package.
     */
    @Override
    protected void configurarComboFormatoObjeto(UnicoEnumComboBox<CodigoFormatoObjetoInformado> comboFormatoObjeto) {
        comboFormatoObjeto.addActionListener(e -> atualizarCamposFormato());
        comboFormatoObjeto.setValor(CodigoFormatoObjetoInformado.CAIXA_PACOTE);
    }

    /**
     * Only the dimensions that apply stay editable. An envelope disables all four fields, a
     * box/package enables length, height and width but not diameter, and a cylinder/roll enables
     * only diameter. Any other format leaves the fields as they were. Disabled fields keep their
     * values.
     */
    private void atualizarCamposFormato() {
        if (getComboFormatoObjeto().getValor().equals(CodigoFormatoObjetoInformado.ENVELOPE)) {
            getTxtComprimento().setEnabled(false);
            getTxtAltura().setEnabled(false);
            getTxtLargura().setEnabled(false);
            getTxtDiametro().setEnabled(false);
        } else if (getComboFormatoObjeto().getValor().equals(CodigoFormatoObjetoInformado.CAIXA_PACOTE)) {
            getTxtComprimento().setEnabled(true);
            getTxtAltura().setEnabled(true);
            getTxtLargura().setEnabled(true);
            getTxtDiametro().setEnabled(false);
        } else if (getComboFormatoObjeto().getValor().equals(CodigoFormatoObjetoInformado.CILINDRO_ROLO)) {
            getTxtComprimento().setEnabled(false);
            getTxtAltura().setEnabled(false);
            getTxtLargura().setEnabled(false);
            getTxtDiametro().setEnabled(true);
        }
    }

    private UnicoNumberField getTxtPeso() {
        if (txtPeso == null) {
            txtPeso = new UnicoNumberField(6, 0, CPTerminalProtocolo.IIiiIiiiiIIii(""));
        }
        return txtPeso;
    }

    private UnicoNumberField getTxtComprimento() {
        if (txtComprimento == null) {
            txtComprimento = new UnicoNumberField(3, 0, ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
            // Starts at zero so the label receives a number even when no product dimension is
            // copied in; the same holds for the width, height and diameter fields.
            txtComprimento.setValor(BigDecimal.ZERO);
        }
        return txtComprimento;
    }

    private UnicoNumberField getTxtLargura() {
        if (txtLargura == null) {
            txtLargura = new UnicoNumberField(3, 0, CPTerminalProtocolo.IIiiIiiiiIIii(""));
            txtLargura.setValor(BigDecimal.ZERO);
        }
        return txtLargura;
    }

    private UnicoNumberField getTxtAltura() {
        if (txtAltura == null) {
            txtAltura = new UnicoNumberField(3, 0, ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
            txtAltura.setValor(BigDecimal.ZERO);
        }
        return txtAltura;
    }

    private UnicoNumberField getTxtDiametro() {
        if (txtDiametro == null) {
            txtDiametro = new UnicoNumberField(3, 0, CPTerminalProtocolo.IIiiIiiiiIIii(""));
            txtDiametro.setValor(BigDecimal.ZERO);
        }
        return txtDiametro;
    }

    private UnicoEnumComboBox<TipoRotuloApiCorreios> getComboTipoRotulo() {
        if (comboTipoRotulo == null) {
            comboTipoRotulo = new UnicoEnumComboBox<>(TipoRotuloApiCorreios.class,
                    ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
        }
        return comboTipoRotulo;
    }

    private UnicoCheckBox getChkImprimeRemetente() {
        if (chkImprimeRemetente == null) {
            chkImprimeRemetente = new UnicoCheckBox(CPTerminalProtocolo.IIiiIiiiiIIii(""),
                    ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
        }
        return chkImprimeRemetente;
    }

    /**
     * A null or zero id skips the lookup, so both that case and an unknown id end in the
     * user-message exception. That exception is passed to the error handler and construction
     * continues, leaving the weight and dimensions at their defaults.
     */
    private void getCarregaValidaDav(Long idPedido) {
        try {
            Dav dav = null;
            if (!Util.longNullOuZero(idPedido)) {
                dav = DavRN.getInstance().buscarPorId(idPedido);
            }
            if (dav == null) {
                throw new UnicoMensagemUsuarioException(CPTerminalProtocolo.IIiiIiiiiIIii(""),
                        ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
            }

            // Weight is computed before the dimensions because getCaracteristicas reads products
            // from the cache that getPesoProduto fills.
            List<DavItem> listaItens = DavItemRN.getInstance().buscarListaPorIdDav(dav.getId());
            getTxtPeso().setValor(getPesoEtiqueta(listaItens));
            getCaracteristicas(listaItens);
        } catch (UnicoMensagemUsuarioException ex) {
            UnicoTratamentoExcecao.tratarErro(ex);
        }
    }

    /**
     * Adds product weight times quantity over every item that is not a kit component, then
     * converts to whole grams with half-even rounding. Example: 0.35 × 3 plus 0.125 × 1 gives
     * 1.175, which becomes 1175; a total of 0.0125 becomes 12.5 and rounds to 12. A null or empty
     * list gives 0.
     */
    private Integer getPesoEtiqueta(List<DavItem> listaItens) {
        Integer peso = 0;
        if (!Util.listNullOrEmpty(listaItens)) {
            BigDecimal pesoTodosItens = BigDecimal.ZERO;
            for (DavItem davItem : listaItens) {
                // Kit components are skipped, so a kit is weighed only through its own
                // non-component entry.
                if (davItem.getTipoKit() == TipoKit.KIT_COMPONENTE.getId().intValue()) {
                    continue;
                }
                pesoTodosItens = pesoTodosItens.add(getPesoProduto(davItem.getIdProduto(), mapProduto).multiply(davItem.getQuantidade()));
            }
            // peso em gramas
            peso = pesoTodosItens.multiply(BigDecimal.valueOf(1000)).setScale(0, RoundingMode.HALF_EVEN).intValue();
        }
        return peso;
    }

    /**
     * Looks in the cache first and queries the product service only on a miss, storing the result
     * even when it is null. A missing product counts as zero weight.
     */
    private BigDecimal getPesoProduto(Long idProduto, Map<Long, Produto> mapProduto) {
        BigDecimal peso = BigDecimal.ZERO;
        Produto produto = mapProduto.get(idProduto);
        if (produto == null) {
            produto = ProdutoRN.getInstance().buscarPorId(idProduto);
            mapProduto.put(idProduto, produto);
        }
        if (produto != null) {
            peso = produto.getPeso();
        }
        return peso;
    }

    /**
     * Only when isBuscarCaracteristicas allows it, it copies the height, length and width of the
     * first item's cached product. A null or zero value leaves the field's current value, usually
     * zero. If the product is not in the cache, nothing is copied.
     */
    private void getCaracteristicas(List<DavItem> listaItens) {
        if (isBuscarCaracteristicas(listaItens)) {
            DavItem davItem = listaItens.get(0);
            Produto produto = mapProduto.get(davItem.getIdProduto());
            if (produto != null) {
                if (!Util.bigDecimalNullOrZero(produto.getAlturaShop())) {
                    getTxtAltura().setValor(produto.getAlturaShop());
                }
                if (!Util.bigDecimalNullOrZero(produto.getComprimentoShop())) {
                    getTxtComprimento().setValor(produto.getComprimentoShop());
                }
                if (!Util.bigDecimalNullOrZero(produto.getLarguraShop())) {
                    getTxtLargura().setValor(produto.getLarguraShop());
                }
            }
        }
    }

    /**
     * True only when exactly one item is not a kit component. For example, a kit entry with three
     * components counts as 1 and passes, while two separate products count as 2 and fail.
     */
    private boolean isBuscarCaracteristicas(List<DavItem> listaItens) {
        if (!Util.listNullOrEmpty(listaItens)) {
            long itensNormais = listaItens.stream().
                    filter(davItem -> davItem.getTipoKit() != TipoKit.KIT_COMPONENTE.getId().intValue()
                    ).
                    count();
            if (itensNormais == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Snapshot of the current widget values for the API call. Disabled dimension fields are read
     * as well, so an envelope still carries whatever height, width, length and diameter values the
     * fields hold.
     */
    private PrePostagemEtiquetaTransporte getEtiquetaTransporte() {
        PrePostagemEtiquetaTransporte etiquetaTransporte = new PrePostagemEtiquetaTransporte();
        etiquetaTransporte.setSessao(Contexto.getInstance().getSessao());
        etiquetaTransporte.setServicoCorreios((CodigoServicoCorreios) getComboBoxServicoCorreios().getSelectedItem());
        etiquetaTransporte.setFormatoObjeto((CodigoFormatoObjetoInformado) getComboFormatoObjeto().getSelectedItem());
        etiquetaTransporte.setPeso(getTxtPeso().getValor());
        etiquetaTransporte.setAltura(getTxtAltura().getValor());
        etiquetaTransporte.setLargura(getTxtLargura().getValor());
        etiquetaTransporte.setComprimento(getTxtComprimento().getValor());
        etiquetaTransporte.setDiametro(getTxtDiametro().getValor());
        etiquetaTransporte.setIdPedido(idPedido);
        etiquetaTransporte.setImprimeRemetente(getChkImprimeRemetente().getValorBoolean());
        etiquetaTransporte.setTipoRotulo((TipoRotuloApiCorreios) getComboTipoRotulo().getSelectedItem());
        return etiquetaTransporte;
    }

    /**
     * Método que carrega dados pré definidos pelo usuário conforme a ultima seleção.
     */
    private void carregaPreferencias() {
        // Preferences are read per branch of the current session. Property 1020 feeds the service
        // combo, 1021 the format, 1022 the label type and 1023 the sender flag; acaoOk writes the
        // same four keys.
        final String valorServicoCorreios = PropriedadeRN.getInstance().getPropriedadeString(
                Contexto.getInstance().getSessao().getFilial(),
                1020);
        if (!Util.stringNullOrEmpty(valorServicoCorreios)) {
            // The stored text is an enum id. A null or empty value, or one that EnumUtils.getPorId
            // does not resolve, leaves the combo on its existing default.
            final CodigoServicoCorreios servicoCorreios = EnumUtils.getPorId(CodigoServicoCorreios.class, valorServicoCorreios);
            if (servicoCorreios != null) {
                getComboBoxServicoCorreios().setValor(servicoCorreios);
            }
        }

        final String valorFormatoObjeto = (String) PropriedadeRN.getInstance().getPropriedadeEnum(
                Contexto.getInstance().getSessao().getFilial(),
                1021);
        if (!Util.stringNullOrEmpty(valorFormatoObjeto)) {
            final CodigoFormatoObjetoInformado formatoObjetoInformado = EnumUtils.getPorId(CodigoFormatoObjetoInformado.class, valorFormatoObjeto);
            if (formatoObjetoInformado != null) {
                getComboFormatoObjeto().setValor(formatoObjetoInformado);
            }
        }

        final String valorRotulo = (String) PropriedadeRN.getInstance().getPropriedadeEnum(
                Contexto.getInstance().getSessao().getFilial(),
                1022);
        if (!Util.stringNullOrEmpty(valorRotulo)) {
            final TipoRotuloApiCorreios tipoRotuloApiCorreios = EnumUtils.getPorId(TipoRotuloApiCorreios.class, valorRotulo);
            if (tipoRotuloApiCorreios != null) {
                getComboTipoRotulo().setValor(tipoRotuloApiCorreios);
            }
        }
        // Unlike the combos, the boolean is applied with no empty check, so the stored value
        // always replaces the checkbox state.
        getChkImprimeRemetente().setValor(
                PropriedadeRN.getInstance().getPropriedadeBoolean(
                        Contexto.getInstance().getSessao().getFilial(),
                        1023)
        );
    }

    /**
     * Saves the four current choices first, so the next window opens with them. It then submits
     * the pre-posting, pauses, prints and finally delegates to the superclass.
     */
    @Override
    public void acaoOk() throws UnicoMensagemUsuarioException {
        try {
            PropriedadeRN.getInstance().setPropriedade(
                    sessao,
                    1020,
                    getComboBoxServicoCorreios().getValor().getId());
            PropriedadeRN.getInstance().setPropriedade(
                    sessao,
                    1021,
                    getComboFormatoObjeto().getValor().getId());
            PropriedadeRN.getInstance().setPropriedade(
                    sessao,
                    1022,
                    getComboTipoRotulo().getValor().getId());
            PropriedadeRN.getInstance().setPropriedade(
                    sessao,
                    1023,
                    getChkImprimeRemetente().getValorBoolean());
        } catch (UnicoMensagemUsuarioException ex) {
            // A failure while saving the preferences is shown through the error handler and does
            // not stop label processing below.
            UnicoTratamentoExcecao.tratarErro(ex);
        }

        // Builds a fresh label object from the current widget values at the moment OK is pressed.
        new ProcessarApiCorreios().processarEtiqueta(getEtiquetaTransporte());

        // Waits 2000 via Util.espera between submitting the label and fetching the order to print,
        // so printing always follows the API call.
        Util.espera(2000);
        // The order is fetched again through the lazy lookup by the id given to the constructor,
        // not from the order loaded at startup.
        super.imprimirEtiqueta(
                PedidoRN.getInstance().buscarPorIdLazy(idPedido)
        );
        super.acaoOk();
    }
}
