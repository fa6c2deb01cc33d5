/*
 * Builds the parameter screen for a sales-by-shift report and runs that report.
 * getFormPanelParametros builds a main form with a period, a product, a product group hierarchy,
 * an optional service group hierarchy and a model choice. It then calls addFormTurnos, which adds
 * a second form of eight hour fields prefilled from the logged-in Filial. The input components are
 * created lazily by their getters and kept in fields, so the panel and executar read the same
 * instances. executar turns the shift form into a string map and passes it, with the other
 * selections, to VendasPorTurnoRelatorio, so the panel must be built before executar runs.
 */
package br.telnerio.desktop.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.modulo.cadastros.regranegocio.EmpresaRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.servico.regranegocio.HierarquiaGrupoServicoRN;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorTurnoRelatorio;
import br.telnerio.commons.modulo.vendas.relatorio.enumvendas.Modelo;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import evdemex.view.ImplantarHashPafNfce;

/**
 * Report window built on JanelaRelatorio2 that supplies its own parameter panel and report
 * execution through the two overridden methods.
 */
public class VendasPorTurnoView
        extends JanelaRelatorio2 {

    private UnicoPeriodoComponente editPeriodo;
    private UnicoHierarquiaComponente cbxHierarquia;
    private UnicoEnumComboBox<Modelo> comboModelo;
    private UnicoPromptTextFieldProduto txtProduto;
    /**
     * Assigned only in addFormTurnos and read by executar, so it stays null until the parameter
     * panel has been built.
     */
    private UnicoForm formTurno;

    /**
     * Created lazily like the other inputs; executar reads its value even when the GRUPO_SERVICO
     * feature keeps it off the form.
     */
    private UnicoHierarquiaComponente cbxHierarquiaGrupoServico;


    public VendasPorTurnoView() {
        // (1 & 1) != 0 evaluates to true, so the third constructor argument is true.
        super(null, ImplantarHashPafNfce.IIiiIiiiiIIii(""), (1 & 1) != 0);
    }

    /**
     * On the first call the period defaults to the start and end of the current month from
     * DataHoraFactory; later calls return the same component with whatever the user entered.
     */
    private UnicoPeriodoComponente getEditPeriodo() {
        if (editPeriodo == null) {
            editPeriodo = new UnicoPeriodoComponente();
            editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
            editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
        }
        return editPeriodo;
    }

    private UnicoHierarquiaComponente getCbxHierarquia() {
        if (cbxHierarquia == null) {
            cbxHierarquia = new UnicoHierarquiaComponente(GeraDocumentacao.IIiiIiiiiIIii(""), null, HierarquiaGrupoProdutoRN.getInstance());
            // (3 ^ 3) != 0 is false, so selection is not restricted to the last hierarchy level.
            cbxHierarquia.setSelecionaApenasUltimoNivel((3 ^ 3) != 0);
        }
        return cbxHierarquia;
    }

    public UnicoEnumComboBox<Modelo> getComboModelo() {
        if (comboModelo == null) {
            // Only PRODUTOS and GRUPO are offered, in enum declaration order; executar sends the
            // selected index within this filtered list, not the enum ordinal.
            List<Modelo> modelos = Arrays.stream(Modelo.values()).filter(modelo -> modelo.in(Modelo.PRODUTOS, Modelo.GRUPO)).collect(Collectors.toList());
            comboModelo = new UnicoEnumComboBox<>(Modelo.class, modelos, ImplantarHashPafNfce.IIiiIiiiiIIii(""));
        }
        return comboModelo;
    }

    private UnicoPromptTextFieldProduto getTxtProduto() {
        if (txtProduto == null) {
            txtProduto = new UnicoPromptTextFieldProduto(null);
        }
        return txtProduto;
    }

    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        Map<String, String> mapTurno = new HashMap<>();

        // Each item key of the shift form becomes a map key; addFormTurnos used the same keys to
        // read Filial properties, so the report receives values under those property names.
        for (Map.Entry<String, UnicoFormItem> entry : formTurno.getMapItens().entrySet()) {

            Object valor = ((UnicoFormComponent) entry.getValue().getComponent()).getValor();

            // An empty field yields an empty string rather than null, so every item key is always
            // present in the map.
            if (valor == null) {
                valor = "";
            }

            mapTurno.put(entry.getKey(), valor.toString());
        }

        // Passes the current branch from Contexto, the period bounds, the product, both
        // hierarchies and the model index; the report builds and returns the Remessa.
        return new VendasPorTurnoRelatorio().getRelatorio(
                    this.getSaidaRelatorio(),
                    Contexto.getInstance().getFilial(),
                    getEditPeriodo().getDataInicial(),
                    getEditPeriodo().getDataFinal(),
                    getTxtProduto().getValor(),
                    getCbxHierarquia().getValor(),
                    getCbxHierarquiaGrupoServico().getValor(),
                    getComboModelo().getSelectedIndex(),
                    mapTurno);
    }

    @Override
    public UnicoFormPanel getFormPanelParametros() {
        UnicoFormPanel pnlCabecalho = new UnicoFormPanel();

        UnicoForm form = new UnicoForm(GeraDocumentacao.IIiiIiiiiIIii(""));

        form.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getEditPeriodo(), 0x32 & 0x7f, (1 & 4) != 0, (4 ^ 5) != 0);

        form.addFormComponente(
                ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                GeraDocumentacao.IIiiIiiiiIIii(""),
                getTxtProduto(),
                0x59 & 0x3f,
                (3 & 4) != 0,
                (3 & 4) != 0
        );

        // Adds the product prompt's display text as its own component, with no second label, right
        // after the prompt itself.
        form.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), null, getTxtProduto().getTextDisplay(), 0x73 & 0x3e, (1 & 4) != 0, (4 ^ 5) != 0);
        form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), getCbxHierarquia(), 0x72 & 0x3f, (1 & 4) != 0, (1 ^ 2) != 0);

        // The service group hierarchy is shown only when that feature is active.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GRUPO_SERVICO)) {
            form.addFormComponente(
                    GeraDocumentacao.IIiiIiiiiIIii(""),
                    ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                    getCbxHierarquiaGrupoServico(),
                    0x33 & 0x7e,
                    (1 & 4) != 0,
                    (2 ^ 3) != 0
            );
        }

        form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), getComboModelo(), 0x7f & 0x32, (1 & 1) != 0);

        pnlCabecalho.add(GeraDocumentacao.IIiiIiiiiIIii(""), form, (4 ^ 5) != 0);

        // The shift form goes below the main form; this call is what assigns formTurno for
        // executar.
        addFormTurnos(pnlCabecalho);

        return pnlCabecalho;
    }

    private void addFormTurnos (UnicoFormPanel pnlCabecalho) {
        String strTurno = ImplantarHashPafNfce.IIiiIiiiiIIii("");

        // The form title is built by concatenation, with the middle piece chosen first by license
        // type and then by whether companies are enabled.
        if (LicencaManager.getInstance().isEnterprise()) {
            strTurno += "";
        } else if (EmpresaRN.getInstance().isHabilitarEmpresaNoSistema()) {
            strTurno += GeraDocumentacao.IIiiIiiiiIIii("");
        } else {
            strTurno += ImplantarHashPafNfce.IIiiIiiiiIIii("");
        }

        strTurno += GeraDocumentacao.IIiiIiiiiIIii("");

        formTurno = new UnicoForm(strTurno);
        // Eight hour fields are added, each with its own masked field and validator from
        // criaTxtHora; the last argument alternates between false and true.
        formTurno.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                GeraDocumentacao.IIiiIiiiiIIii(""), criaTxtHora(), 0x47 & 0x3f, (1 & 4) != 0);
        formTurno.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                GeraDocumentacao.IIiiIiiiiIIii(""), criaTxtHora(), 0x47 & 0x3f, (2 ^ 3) != 0);
        formTurno.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                GeraDocumentacao.IIiiIiiiiIIii(""), criaTxtHora(), 0x37 & 0x4f, (1 & 4) != 0);
        formTurno.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                GeraDocumentacao.IIiiIiiiiIIii(""), criaTxtHora(), 0x47 & 0x3f, (2 ^ 3) != 0);
        formTurno.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                GeraDocumentacao.IIiiIiiiiIIii(""), criaTxtHora(), 0x1f & 0x67, (1 & 4) != 0);
        formTurno.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                GeraDocumentacao.IIiiIiiiiIIii(""), criaTxtHora(), 0x47 & 0x3f, (2 ^ 3) != 0);
        formTurno.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                GeraDocumentacao.IIiiIiiiiIIii(""), criaTxtHora(), 0x2f & 0x57, (1 & 4) != 0);
        formTurno.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                GeraDocumentacao.IIiiIiiiiIIii(""), criaTxtHora(), 0x17 & 0x6f, (2 ^ 3) != 0);

        pnlCabecalho.add(ImplantarHashPafNfce.IIiiIiiiiIIii(""), formTurno, (2 ^ 3) != 0);

        Filial filialLogada = Contexto.getInstance().getFilial();

        //region recupera valores do turno salvo na filial

        for (Map.Entry<String, UnicoFormItem> entry : formTurno.getMapItens().entrySet()) {

            // Reads the Filial property named by the item key through BeanUtil and sets it as the
            // field's initial value, so each key must match a Filial property.
            Object objeto = BeanUtil.get(filialLogada, entry.getKey(), new Object[0]);

            ((UnicoFormComponent) entry.getValue().getComponent()).setValor(objeto);
        }

        //endregion
    }

    public UnicoMaskField criaTxtHora() {
        // Uses the HORA mask type with an empty initial text and attaches a fresh validator from
        // getValidaHoras.
        UnicoMaskField hora = new UnicoMaskField(TipoMascara.HORA.getId(), "");

        hora.addValidador(getValidaHoras());

        return hora;
    }

    public UnicoValidadorListener getValidaHoras() {
        // The validator strips non-digit characters and parses what remains as an integer. It
        // rejects values below 0 or above 0x5b71 & 0x2dee, which is 2400, by throwing
        // UnicoMensagemUsuarioException. A digit string too long for an int makes Integer.valueOf
        // throw NumberFormatException instead.
        return (componente, valor) -> {
            if (!Util.stringNullOrEmpty(valor) && !valor.contains("")) {
                String soNumeros = Util.apenasNumeros(valor);

                if (!soNumeros.trim().equals("")) {
                    Integer valorInteiro = Integer.valueOf(soNumeros);

                    if (valorInteiro < 0 || valorInteiro > (0x5b71 & 0x2dee)) {
                        throw new UnicoMensagemUsuarioException(ImplantarHashPafNfce.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""));
                    }
                }
            }
        };
    }

    public UnicoHierarquiaComponente getCbxHierarquiaGrupoServico() {
        if (cbxHierarquiaGrupoServico == null) {
            cbxHierarquiaGrupoServico = new UnicoHierarquiaComponente(GeraDocumentacao.IIiiIiiiiIIii(""), null, HierarquiaGrupoServicoRN.getInstance());
            // (3 ^ 3) != 0 is false, the same setting as the product hierarchy.
            cbxHierarquiaGrupoServico.setSelecionaApenasUltimoNivel((3 ^ 3) != 0);
        }
        return cbxHierarquiaGrupoServico;
    }
}
