/*
 * Lets the user pick a price list (pauta) for each of the five combo boxes named for table,
 * comanda, counter, delivery and drive-thru, and stores each choice as an id in the shared
 * PdvConfGlobalModel. inicializarComponentes fills every combo from getPautasDisponiveis and
 * preselects the entry whose id matches the value read from the model. gravarPropriedades writes
 * the selected items back through setPauta. The list either comes from the price-list registry for
 * the session's branch or is built here from fixed ids 0 to 4, whose presence and labels depend on
 * query properties of the model.
 */
package evdemex.view.pdvconf.global.controle.gourmet;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.PautaPreco;
import br.telnerio.commons.domain.regranegocio.PautaPrecoRN;
import br.telnerio.desktop.grid.ItemFiltro;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoVendas;

import java.util.ArrayList;
import java.util.List;

import evdemex.pdvconf.model.PdvConfGlobalModel;
import evdemex.view.pdvconf.PanelControle;
import evdemex.view.pdvconf.global.gourmet.GourmetPautaPanelGlobal;

public class GourmetPautaControleGlobal extends PanelControle<GourmetPautaPanelGlobal> {
    private final PdvConfGlobalModel model;

    public GourmetPautaControleGlobal(PdvConfGlobalModel model, GourmetPautaPanelGlobal panel) {
        super(panel);
        this.model = model;
    }

    @Override
    protected void inicializarComponentes() {
        // Each read falls back to 0, the id of the fixed first entry in the locally built list, so
        // that entry is preselected when no id is stored.
        Long idPautaMesa = model.getLong(ConfiguracaoVendas.IIiiIiiiiIIii(""), 0);
        Long idPautaComanda = model.getLong(ItemFiltro.IIiiIiiiiIIii(""), 0);
        Long idPautaBalcao = model.getLong(ConfiguracaoVendas.IIiiIiiiiIIii(""), 0);
        Long idPautaDelivery = model.getLong(ItemFiltro.IIiiIiiiiIIii(""), 0);
        Long idPautaDriveThru = model.getLong(ConfiguracaoVendas.IIiiIiiiiIIii(""), 0);
        
        // The same PautaPreco instances are added to all five combos, so a stored id that matches
        // nothing leaves that combo without an explicit selection from this loop.
        for (PautaPreco pauta : getPautasDisponiveis()) {
            panel.getCmbPautaMesa().addItem(pauta);
            panel.getCmbPautaComanda().addItem(pauta);
            panel.getCmbPautaBalcao().addItem(pauta);
            panel.getCmbPautaDelivery().addItem(pauta);
            panel.getCmbPautaDriveThru().addItem(pauta);
            
            // The match compares the Long values, so a pauta whose getId returns null would throw
            // here.
            if (pauta.getId().equals(idPautaMesa)) {
                panel.getCmbPautaMesa().setSelectedItem(pauta);
            }
            
            if (pauta.getId().equals(idPautaComanda)) {
                panel.getCmbPautaComanda().setSelectedItem(pauta);
            }
            
            if (pauta.getId().equals(idPautaBalcao)) {
                panel.getCmbPautaBalcao().setSelectedItem(pauta);
            }
            
            if (pauta.getId().equals(idPautaDelivery)) {
                panel.getCmbPautaDelivery().setSelectedItem(pauta);
            }
            
            if (pauta.getId().equals(idPautaDriveThru)) {
                panel.getCmbPautaDriveThru().setSelectedItem(pauta);
            }
        }
    }

    @Override
    protected void inicializarPropriedades() {
    }

    @Override
    public void gravarPropriedades() {
        // A null selection is still passed on, and setPauta then writes a fixed string in place of
        // an id.
        setPauta(ItemFiltro.IIiiIiiiiIIii(""), (PautaPreco) panel.getCmbPautaMesa().getSelectedItem());
        setPauta(ConfiguracaoVendas.IIiiIiiiiIIii(""), (PautaPreco) panel.getCmbPautaComanda().getSelectedItem());
        setPauta(ItemFiltro.IIiiIiiiiIIii(""), (PautaPreco) panel.getCmbPautaDelivery().getSelectedItem());
        setPauta(ConfiguracaoVendas.IIiiIiiiiIIii(""), (PautaPreco) panel.getCmbPautaBalcao().getSelectedItem());
        setPauta(ItemFiltro.IIiiIiiiiIIii(""), (PautaPreco) panel.getCmbPautaDriveThru().getSelectedItem());
    }

    /**
     * The property receives either the Long id of the chosen pauta or, when nothing is selected, a
     * fixed string value.
     */
    private void setPauta(String key, PautaPreco pauta) {
        if (pauta != null) {
            model.setProp(key, pauta.getId());
        } else {
            model.setProp(key, ConfiguracaoVendas.IIiiIiiiiIIii(""));
        }
    }

    /**
     * When the registration feature is active the list comes from the registry for the current
     * branch. Otherwise it always starts with id 0 and adds ids 1 to 4 only when PAUTA_PRECO is
     * active and both properties of the matching pair are true.
     */
    private List<PautaPreco> getPautasDisponiveis() {
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
            return PautaPrecoRN.getInstance().buscarListaPautasPDV(Contexto.getInstance().getSessao().getIdFilial());
        } else {
            List<PautaPreco> ret = new ArrayList<>();
            ret.add(new PautaPreco(0L, getDescricaoPautaPreco(0), false));

            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO)) {
                // Each extra entry needs two query properties to be true. For example, id 1 needs
                // 6 and 648 and id 2 needs 9 and 649. Ids are added in ascending order, so the
                // combos list them as 0, 1, 2, 3, 4.
                if (model.getPropConsultaBoolean(6) && model.getPropConsultaBoolean(648)) {
                    ret.add(new PautaPreco(1L, getDescricaoPautaPreco(1), false));
                }

                if (model.getPropConsultaBoolean(9) && model.getPropConsultaBoolean(649)) {
                    ret.add(new PautaPreco(2L, getDescricaoPautaPreco(2), false));
                }

                if (model.getPropConsultaBoolean(12) && model.getPropConsultaBoolean(650)) {
                    ret.add(new PautaPreco(3L, getDescricaoPautaPreco(3), false));
                }

                if (model.getPropConsultaBoolean(15) && model.getPropConsultaBoolean(651)) {
                    ret.add(new PautaPreco(4L, getDescricaoPautaPreco(4), false));
                }
            }

            return ret;
        }
    }

    /**
     * Id 0 uses a fixed text, and ids 1 to 4 read query properties 7, 10, 13 and 16. Any other
     * number keeps the empty string and so falls through to the default below.
     */
    private String getDescricaoPautaPreco(int numero) {
        String ret = "";
        if (numero == 0) {
            ret = ItemFiltro.IIiiIiiiiIIii("");
        } else if (numero == 1) {
            ret = model.getPropConsulta(Integer.valueOf(7));
        } else if (numero == 2) {
            ret = model.getPropConsulta(Integer.valueOf(10));
        } else if (numero == 3) {
            ret = model.getPropConsulta(Integer.valueOf(13));
        } else if (numero == 4) {
            ret = model.getPropConsulta(Integer.valueOf(16));
        }

        // A null or empty label becomes a fixed prefix followed by the number. For example, id 3
        // with an empty property 13 yields that prefix plus "3".
        if (Util.stringNullOrEmpty(ret)) {
            ret = new StringBuilder(ConfiguracaoVendas.IIiiIiiiiIIii("")).append(numero).toString();
        }

        return ret;
    }
}
