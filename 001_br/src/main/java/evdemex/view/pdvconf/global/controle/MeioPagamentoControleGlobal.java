/*
 * Builds the tab that lists the registered finalizers, loading and saving their enabled state,
 * gaveta flag and four quick-pick choices through the shared configuration model. getFinalizadores
 * copies the finalizers from FinalizadorRN, sorts them by code and applies the saved flags. The
 * same objects then feed the table and the four combo boxes, so ticking a row in the table changes
 * the very object a combo shows. On save, getHabilitados and getGaveta walk the table in the same
 * order with the same enabled filter, so their entries line up by position; atribuirVariaveis
 * relies on that pairing when it reads them back.
 */
package evdemex.view.pdvconf.global.controle;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.modulo.spoolerimpressao.spooler.SpoolerApp;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

import evdemex.pdvconf.model.FinalizadorPdvConf;
import evdemex.pdvconf.model.PdvConfGlobalModel;
import evdemex.view.pdvconf.PanelControle;
import evdemex.view.pdvconf.global.MeioPagamentoAbaGlobal;

public class MeioPagamentoControleGlobal extends PanelControle<MeioPagamentoAbaGlobal> {        

    private final PdvConfGlobalModel model;

    public MeioPagamentoControleGlobal(PdvConfGlobalModel model) {
        super(new MeioPagamentoAbaGlobal());
        this.model = model;
    }

    @Override
    protected void inicializarPropriedades() {
        // The list is built once and reused, so the table and all four combos share the same
        // FinalizadorPdvConf instances.
        List<FinalizadorPdvConf> finalizadores = getFinalizadores();
        // Each combo gets its own model because DefaultComboBoxModel holds the selection; one
        // shared model would force R1 to R4 to show the same choice.
        panel.getCmbFinalizadorR1().setModel(getComboBoxModel(finalizadores));
        panel.getCmbFinalizadorR2().setModel(getComboBoxModel(finalizadores));
        panel.getCmbFinalizadorR3().setModel(getComboBoxModel(finalizadores));
        panel.getCmbFinalizadorR4().setModel(getComboBoxModel(finalizadores));

        // A missing or empty saved code resolves to null, which selects the blank first entry.
        panel.getCmbFinalizadorR1().setSelectedItem(getFinalizador(finalizadores, model.getString(TemaCorUtil.IIiiIiiiiIIii(""))));
        panel.getCmbFinalizadorR2().setSelectedItem(getFinalizador(finalizadores, model.getString(SpoolerApp.IIiiIiiiiIIii(""))));
        panel.getCmbFinalizadorR3().setSelectedItem(getFinalizador(finalizadores, model.getString(TemaCorUtil.IIiiIiiiiIIii(""))));
        panel.getCmbFinalizadorR4().setSelectedItem(getFinalizador(finalizadores, model.getString(SpoolerApp.IIiiIiiiiIIii(""))));
        panel.getTable().setFonteDados(finalizadores);
    }

    @Override
    public void gravarPropriedades() {
        model.setProp(TemaCorUtil.IIiiIiiiiIIii(""), getHabilitados());
        model.setProp(SpoolerApp.IIiiIiiiiIIii(""), getGaveta());
        model.setProp(TemaCorUtil.IIiiIiiiiIIii(""), getFinalizadorRapido(panel.getCmbFinalizadorR1()));
        model.setProp(SpoolerApp.IIiiIiiiiIIii(""), getFinalizadorRapido(panel.getCmbFinalizadorR2()));
        model.setProp(TemaCorUtil.IIiiIiiiiIIii(""), getFinalizadorRapido(panel.getCmbFinalizadorR3()));
        model.setProp(SpoolerApp.IIiiIiiiiIIii(""), getFinalizadorRapido(panel.getCmbFinalizadorR4()));
    }
    
    private String getFinalizadorRapido(UnicoComboBox cmb) {
        FinalizadorPdvConf f = (FinalizadorPdvConf) cmb.getSelectedItem();
        // The blank entry saves as "", which getFinalizador(String) maps back to null on the next
        // load.
        return f != null ? Integer.toString(f.getCodigo()) : "";
    }

    /**
     * Joins the codes of the enabled finalizers in table order, with the separator only between
     * entries: enabled codes 2, 5 and 9 give 2, separator, 5, separator, 9. With none enabled the
     * result is "".
     */
    private String getHabilitados() {
        StringBuilder codigos = new StringBuilder();
        for (FinalizadorPdvConf f : panel.getTable().getFonteDados()) {
            if (f.isHabilitado()) {
                if (codigos.length() > 0) {
                    codigos.append(TemaCorUtil.IIiiIiiiiIIii(""));
                }
                codigos.append(f.getCodigo());
            }
        }
        return codigos.toString();
    }

    /**
     * Writes one entry per enabled finalizer, in the same positions as getHabilitados.
     * naoImprimeNada stays non-null until some enabled finalizer has the gaveta flag. If none has
     * it, the per-position list is discarded and "" is returned instead.
     */
    private String getGaveta() {
        String naoImprimeNada = "";    //se nao possui gavetas selecionadas
        StringBuilder gavetas = new StringBuilder();
        for (FinalizadorPdvConf f : panel.getTable().getFonteDados()) {
            if (f.isHabilitado()) {
                if (gavetas.length() > 0) {
                    gavetas.append(SpoolerApp.IIiiIiiiiIIii(""));
                }
                if (f.isGaveta()) {
                    gavetas.append("");
                    naoImprimeNada = null; //possui alguma gaveta selecionada
                } else {
                    gavetas.append(TemaCorUtil.IIiiIiiiiIIii(""));
                }
            }
        }
        return naoImprimeNada != null ? "" : gavetas.toString();
    }

    private void atribuirVariaveis(List<FinalizadorPdvConf> finalizadores) {
        // Codes and gaveta entries are paired by index. The i < gavetas.length check means a
        // shorter gaveta list leaves the later finalizers with gaveta false rather than
        // overrunning the array: with three codes and one gaveta entry, positions 1 and 2 get
        // false.
        String[] codigos = model.getString(SpoolerApp.IIiiIiiiiIIii("")).split(TemaCorUtil.IIiiIiiiiIIii(""));
        String[] gavetas = model.getString(SpoolerApp.IIiiIiiiiIIii(""), "").split(TemaCorUtil.IIiiIiiiiIIii(""));
        for (int i = 0; i < codigos.length; i++) {
            // Saved codes with no matching finalizer in the current list are skipped.
            FinalizadorPdvConf finalizador = getFinalizador(finalizadores, Util.string2Integer(codigos[i]));
            if (finalizador != null) {
                finalizador.setHabilitado(true);
                // a gaveta da mesma posicao define se o finalizador abre a gaveta
                finalizador.setGaveta(i < gavetas.length && gavetas[i].equals(""));
            }
        }
    }

    private FinalizadorPdvConf getFinalizador(List<FinalizadorPdvConf> finalizadores, String codigo) {
        if (Util.stringNullOrEmpty(codigo)) {
            return null;
        }
        return getFinalizador(finalizadores, Util.string2Integer(codigo));
    }

    private FinalizadorPdvConf getFinalizador(List<FinalizadorPdvConf> finalizadores, Integer codigoFinalizador) {
        return finalizadores.stream().filter(f -> f.getCodigo().equals(codigoFinalizador)).findFirst().orElse(null);
    }

    private List<FinalizadorPdvConf> getFinalizadores() {
        List<FinalizadorPdvConf> finalizadores = new ArrayList<>();
        FinalizadorRN.getInstance().buscarLista().forEach((fin) -> {
            FinalizadorPdvConf f = new FinalizadorPdvConf();
            f.setCodigo(fin.getCodigo());
            f.setNome(fin.getNome());
            finalizadores.add(f);
        });
        // Sorting by code gives the table and the combos a stable order whatever order buscarLista
        // returns.
        finalizadores.sort(Comparator.comparing(FinalizadorPdvConf::getCodigo));
        // Flags are matched by code rather than by position, so applying them after the sort is
        // unaffected by the reordering.
        atribuirVariaveis(finalizadores);
        return finalizadores;
    }
    
    private DefaultComboBoxModel<FinalizadorPdvConf> getComboBoxModel(List<FinalizadorPdvConf> finalizadores) {
        DefaultComboBoxModel<FinalizadorPdvConf> cmbModel = new DefaultComboBoxModel<>();
        // An empty list gets no blank entry, so the combo stays completely empty.
        if(finalizadores.isEmpty())
            return cmbModel; //não há finalizador cadastrado

        // The leading null is the "no finalizer" choice that getFinalizadorRapido saves as "".
        cmbModel.addElement(null);
        finalizadores.forEach(cmbModel::addElement);
        return cmbModel;
    }
}
