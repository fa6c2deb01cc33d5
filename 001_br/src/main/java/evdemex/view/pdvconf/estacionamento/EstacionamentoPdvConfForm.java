/*
 * Builds a Swing form, created on first request and then reused, for configuring a parking-service
 * integration: supplier, URL, access key, agreement, fixed payment method and product code. Stored
 * values come back through carregarCombos, which puts only the saved entry into each combo, and
 * are written out by gravarCombos as id and description pairs. The load button asks a remote
 * client for agreements and payment methods, refills both combos while keeping an earlier choice
 * whose id is still offered, and caches the agreements by id. validar then reads that cache to
 * decide whether a product code is required, and a test button reports the connection result with
 * slot figures.
 */
package evdemex.view.pdvconf.estacionamento;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.selfparking.ClientSelfParking;
import br.telnerio.commons.core.selfparking.model.ConfiguracaoEstacionamentoSelfParking;
import br.telnerio.commons.core.selfparking.model.ConvenioSelfParking;
import br.telnerio.commons.core.selfparking.model.FormaPagamentoSelfParking;
import br.telnerio.commons.core.sistema.ItemComboBox;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.FornecedorEstacionamento;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

import javax.swing.DefaultComboBoxModel;

public class EstacionamentoPdvConfForm {

    private static final String ID_COMBO_CONVENIO = "";

    private static final String ID_COMBO_FORMA_PAGAMENTO = "";

    private UnicoForm form;

    private UnicoEnumComboBox<FornecedorEstacionamento> cmbFornecedor;

    private UnicoTextField txtUrl;

    private UnicoTextField txtChave;

    private UnicoButton btnCarregar;

    private UnicoButton btnTestarConexao;

    private UnicoComboBox cmbConvenio;

    private UnicoComboBox cmbFormaPagamentoFixa;

    private UnicoTextField txtCodigoProduto;

    /**
     * Agreements from the last successful load, keyed by their id; only carregarDaSelfParking
     * fills it, so until the load button runs it stays empty and validar cannot tell whether the
     * chosen agreement needs a product code.
     */
    private final Map<String, ConvenioSelfParking> conveniosCarregados = new HashMap<>();

    /**
     * Builds the form on the first call and returns the same instance afterwards; each getter
     * passed in creates its component the first time it is called, so the form and the public
     * getters share the same widgets.
     */
    public UnicoForm getForm() {
        if (form == null) {
            form = new UnicoForm(ImportarPedidoRN.decodificar(""));
            form.addFormComponente(
                    ActionGeradorArquivoMatrizNacionalDIA.decodificar(""),
                    "",
                    getCmbFornecedor(), 30, true
            );
            form.addFormComponente(
                    ImportarPedidoRN.decodificar(""),
                    ActionGeradorArquivoMatrizNacionalDIA.decodificar(""),
                    getTxtUrl(), 60, true
            );
            form.addFormComponente(
                    ImportarPedidoRN.decodificar(""),
                    ActionGeradorArquivoMatrizNacionalDIA.decodificar(""),
                    getTxtChave(), 60, false
            );
            form.addFormComponente(
                    ImportarPedidoRN.decodificar(""),
                    "",
                    getBtnCarregar(), 31, 0,
                    false, false
            );
            form.addFormComponente(
                    ActionGeradorArquivoMatrizNacionalDIA.decodificar(""),
                    "",
                    getBtnTestarConexao(), 20, 0,
                    false, true
            );
            form.addFormComponente(
                    "",
                    ImportarPedidoRN.decodificar(""),
                    getCmbConvenio(), 50, 0,
                    false, true
            );
            form.addFormComponente(
                    "",
                    ActionGeradorArquivoMatrizNacionalDIA.decodificar(""),
                    getCmbFormaPagamentoFixa(), 50, 0,
                    false, true
            );
            form.addFormComponente(
                    ImportarPedidoRN.decodificar(""),
                    ActionGeradorArquivoMatrizNacionalDIA.decodificar(""),
                    getTxtCodigoProduto(), 30, true
            );
        }
        return form;
    }

    /**
     * The loader maps a storage key to its stored value, and each combo reads an id and a
     * description through two keys; the combos then hold just a blank entry plus the saved item,
     * not the remote list, until the user loads from the service.
     */
    public void carregarCombos(final Function<String, String> loader) {
        selecionarSalvo(getCmbConvenio(), loader.apply(ImportarPedidoRN.decodificar("")), loader.apply(ActionGeradorArquivoMatrizNacionalDIA.decodificar("")));
        selecionarSalvo(getCmbFormaPagamentoFixa(), loader.apply(ImportarPedidoRN.decodificar("")), loader.apply(ActionGeradorArquivoMatrizNacionalDIA.decodificar("")));
    }

    /**
     * Saves an id and a description for each combo through the saver; when nothing real is chosen,
     * including the blank first entry that getSelecionado turns into null, both values are written
     * as empty strings.
     */
    public void gravarCombos(final BiConsumer<String, String> saver) {
        final ItemComboBox convenio = getSelecionado(getCmbConvenio());
        saver.accept(ImportarPedidoRN.decodificar(""), convenio != null ? String.valueOf(convenio.getId()) : "");
        saver.accept(ActionGeradorArquivoMatrizNacionalDIA.decodificar(""), convenio != null ? String.valueOf(convenio.getDescricao()) : "");
        final ItemComboBox formaPagamento = getSelecionado(getCmbFormaPagamentoFixa());
        saver.accept(ImportarPedidoRN.decodificar(""), formaPagamento != null ? String.valueOf(formaPagamento.getId()) : "");
        saver.accept(ActionGeradorArquivoMatrizNacionalDIA.decodificar(""), formaPagamento != null ? String.valueOf(formaPagamento.getDescricao()) : "");
    }

    /**
     * An empty key means the integration is not in use, so every other check is skipped and the
     * form passes.
     */
    public void validar() throws UnicoMensagemUsuarioException {
        if (Util.stringNullOrEmpty(getTxtChave().getText())) {
            return;
        }
        final ItemComboBox convenio = getSelecionado(getCmbConvenio());
        if (convenio == null) {
            throw new UnicoMensagemUsuarioException(ImportarPedidoRN.decodificar(""), ActionGeradorArquivoMatrizNacionalDIA.decodificar(""));
        }
        // The lookup key is the id turned into text, matching how the cache was filled; an
        // agreement restored from storage without a later load is not found here, so no product
        // code is demanded for it.
        final ConvenioSelfParking convenioSelecionado = conveniosCarregados.get(String.valueOf(convenio.getId()));
        // A product code is needed only for an agreement known from the last load whose discount
        // is not total.
        final boolean exigeCodigoProduto = convenioSelecionado != null && !convenioSelecionado.isDescontoTotal();
        if (exigeCodigoProduto && Util.stringNullOrEmpty(getTxtCodigoProduto().getText())) {
            throw new UnicoMensagemUsuarioException(ImportarPedidoRN.decodificar(""), ActionGeradorArquivoMatrizNacionalDIA.decodificar("") + convenioSelecionado.getName() + ImportarPedidoRN.decodificar(""));
        }
    }

    public UnicoComboBox getCmbConvenio() {
        if (cmbConvenio == null) {
            cmbConvenio = new UnicoComboBox(ActionGeradorArquivoMatrizNacionalDIA.decodificar(""));
        }
        return cmbConvenio;
    }

    public UnicoComboBox getCmbFormaPagamentoFixa() {
        if (cmbFormaPagamentoFixa == null) {
            cmbFormaPagamentoFixa = new UnicoComboBox(ImportarPedidoRN.decodificar(""));
        }
        return cmbFormaPagamentoFixa;
    }

    public UnicoTextField getTxtCodigoProduto() {
        if (txtCodigoProduto == null) {
            txtCodigoProduto = new UnicoTextField(30, ActionGeradorArquivoMatrizNacionalDIA.decodificar(""));
        }
        return txtCodigoProduto;
    }

    public UnicoTextField getTxtChave() {
        if (txtChave == null) {
            txtChave = new UnicoTextField(255, ImportarPedidoRN.decodificar(""));
        }
        return txtChave;
    }

    private UnicoEnumComboBox<FornecedorEstacionamento> getCmbFornecedor() {
        if (cmbFornecedor == null) {
            cmbFornecedor = new UnicoEnumComboBox<>(FornecedorEstacionamento.class, ActionGeradorArquivoMatrizNacionalDIA.decodificar(""));
        }
        return cmbFornecedor;
    }

    private UnicoTextField getTxtUrl() {
        if (txtUrl == null) {
            txtUrl = new UnicoTextField(255, ImportarPedidoRN.decodificar(""));
        }
        return txtUrl;
    }

    private UnicoButton getBtnCarregar() {
        if (btnCarregar == null) {
            btnCarregar = new UnicoButton(ActionGeradorArquivoMatrizNacionalDIA.decodificar(""), ImportarPedidoRN.decodificar(""), IconesFactory.Botoes.PESQUISAR);
            // Each click triggers a fresh remote load with the current URL and key.
            btnCarregar.addActionListener(e -> carregarDaSelfParking());
        }
        return btnCarregar;
    }

    private UnicoButton getBtnTestarConexao() {
        if (btnTestarConexao == null) {
            btnTestarConexao = new UnicoButton(ActionGeradorArquivoMatrizNacionalDIA.decodificar(""), ImportarPedidoRN.decodificar(""), IconesFactory.Botoes.VISUALIZAR);
            btnTestarConexao.addActionListener(e -> testarConexao());
        }
        return btnTestarConexao;
    }

    /**
     * Both remote lists are fetched before any field changes, so if getClient or either call
     * throws the user message exception, the cache and combos keep their previous contents and the
     * error goes to the shared handler.
     */
    private void carregarDaSelfParking() {
        try {
            final ClientSelfParking client = getClient();
            final List<ConvenioSelfParking> convenios = client.listarConvenios();
            final List<FormaPagamentoSelfParking> formasPagamento = client.listarFormasPagamento();
            // Clearing before refilling drops agreements the service no longer returns.
            conveniosCarregados.clear();
            convenios.forEach(convenio -> conveniosCarregados.put(convenio.getId(), convenio));

            // The current choice is read before setModel replaces the model, because the new model
            // starts with nothing selected.
            final ItemComboBox convenioSelecionado = getSelecionado(getCmbConvenio());
            final DefaultComboBoxModel<ItemComboBox> modeloConvenios = new DefaultComboBoxModel<>();
            convenios.forEach(convenio -> modeloConvenios.addElement(new ItemComboBox(convenio.getId(), convenio.getName())));
            getCmbConvenio().setModel(modeloConvenios);
            // Restores the earlier agreement when its id is still listed; otherwise, if exactly
            // one agreement came back, it is chosen. For example, no prior choice and one
            // agreement returned selects index 0, while two agreements leave nothing selected.
            selecionarPorId(getCmbConvenio(), convenioSelecionado != null ? String.valueOf(convenioSelecionado.getId()) : null, convenios.size() == 1);

            final ItemComboBox formaSelecionada = getSelecionado(getCmbFormaPagamentoFixa());
            final DefaultComboBoxModel<ItemComboBox> modeloFormas = new DefaultComboBoxModel<>();
            // A null first entry lets the fixed payment method stay blank; unlike the agreement
            // list, no single option is auto-selected.
            modeloFormas.addElement(null);
            formasPagamento.forEach(forma -> modeloFormas.addElement(new ItemComboBox(forma.getId(), forma.getName())));
            getCmbFormaPagamentoFixa().setModel(modeloFormas);
            selecionarPorId(getCmbFormaPagamentoFixa(), formaSelecionada != null ? String.valueOf(formaSelecionada.getId()) : null, false);

            // The warning comes after the combos are rebuilt, so an empty result has already
            // emptied the agreement combo.
            if (convenios.isEmpty()) {
                MensagemSistema.showMensagemAtencao(ActionGeradorArquivoMatrizNacionalDIA.decodificar(""), ImportarPedidoRN.decodificar(""));
            }
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

    /**
     * Shows the test result; capacity and in-park counts are added to the message only when the
     * service returned a configuration with slot data, otherwise the message is shown without
     * them.
     */
    private void testarConexao() {
        try {
            final ConfiguracaoEstacionamentoSelfParking config = getClient().testarConexao();
            String capacidade = "";
            if (config != null && config.getSlots() != null) {
                capacidade = ActionGeradorArquivoMatrizNacionalDIA.decodificar("").concat(String.valueOf(config.getSlots().getCapacity())).concat(ImportarPedidoRN.decodificar("")).concat(String.valueOf(config.getSlots().getInPark()));
            }
            MensagemSistema.showMensagemInformacao(ActionGeradorArquivoMatrizNacionalDIA.decodificar(""), ImportarPedidoRN.decodificar("").concat(capacidade));
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

    /**
     * A new client is built on every call from the current field values; the key must be non-empty
     * and is trimmed, while the URL is passed exactly as typed.
     */
    private ClientSelfParking getClient() throws UnicoMensagemUsuarioException {
        final String chave = getTxtChave().getText();
        if (Util.stringNullOrEmpty(chave)) {
            throw new UnicoMensagemUsuarioException(ActionGeradorArquivoMatrizNacionalDIA.decodificar(""), ImportarPedidoRN.decodificar(""));
        }
        return new ClientSelfParking(getTxtUrl().getText(), chave.trim());
    }

    /**
     * Rebuilds the combo from stored values alone, always with a blank first entry; when the
     * description is empty the id also serves as the label. For example, id "7" with description
     * "" yields an item labelled "7", which is then selected.
     */
    private void selecionarSalvo(final UnicoComboBox combo, final String id, final String descricao) {
        final DefaultComboBoxModel<ItemComboBox> model = new DefaultComboBoxModel<>();
        model.addElement(null);
        if (!Util.stringNullOrEmpty(id)) {
            final ItemComboBox item = new ItemComboBox(id, Util.stringNullOrEmpty(descricao) ? id : descricao);
            model.addElement(item);
            combo.setModel(model);
            combo.setSelectedItem(item);
        } else {
            combo.setModel(model);
            combo.setSelectedItem(null);
        }
    }

    /**
     * Finds the first item whose id, as text, equals the given id; the null entry is skipped by
     * the type check, and a null id never matches. With no match, index 0 is chosen only when
     * auto-selection is requested and the combo holds exactly one item, otherwise the selection is
     * cleared.
     */
    private void selecionarPorId(final UnicoComboBox combo, final String id, final boolean autoSelecionarUnico) {
        for (int i = 0; i < combo.getItemCount(); i++) {
            final Object item = combo.getItemAt(i);
            if (item instanceof ItemComboBox && String.valueOf(((ItemComboBox) item).getId()).equals(id)) {
                combo.setSelectedIndex(i);
                return;
            }
        }
        if (autoSelecionarUnico && combo.getItemCount() == 1) {
            combo.setSelectedIndex(0);
        } else {
            combo.setSelectedItem(null);
        }
    }

    /**
     * Treats the blank entry, or any item that is not an ItemComboBox, as no selection.
     */
    private ItemComboBox getSelecionado(final UnicoComboBox combo) {
        final Object item = combo.getSelectedItem();
        return item instanceof ItemComboBox ? (ItemComboBox) item : null;
    }

    // Decodes a text by XOR-ing its characters, from the end, with two alternating keys.
    public static String decodificar(final Object texto) {
        // The argument must be a String or the cast throws ClassCastException; a null argument
        // fails at length().
        final String s = (String) texto;
        final int length = s.length();
        final char[] cs = new char[length];
        final int chavePar = 89;
        final int chaveImpar = 25;
        // Keys are assigned by distance from the end: for length 4, indexes 3 and 1 use chaveImpar
        // and indexes 2 and 0 use chavePar.
        int i = length - 1;
        while (i >= 0) {
            cs[i] = (char) (s.charAt(i) ^ chaveImpar);
            i--;
            // Stops here when the text has an odd length, since index 0 was already written with
            // chaveImpar.
            if (i < 0) {
                break;
            }
            cs[i] = (char) (s.charAt(i) ^ chavePar);
            i--;
        }
        return new String(cs);
    }


    /**
     * Returns the argument cast to String without changing it; a non-String argument throws
     * ClassCastException.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }

    /**
     * Same behaviour as the method above: an unchanged cast to String with no transformation.
     */
    public static String decodeString(Object texto) {
        return (String) texto;
    }

    public static String rotuloEstacionamento(Object texto) {
        return (String) texto;
    }

    public static String traduzir(Object texto) {
        return (String) texto;
    }
}
