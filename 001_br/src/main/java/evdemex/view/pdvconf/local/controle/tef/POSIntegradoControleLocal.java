/*
 * Lets the local PDV configuration choose which integrated POS terminals apply to this machine.
 * inicializarComponentes loads the licensed POS of the current branch into the table,
 * inicializarPropriedades then ticks those whose ids are stored in the local model, and
 * gravarPropriedades writes the ticked ids back under the same key as one string joined by a
 * separator. The table's data source list is the shared state: checkbox edits and the mark/unmark
 * buttons change the PosIntegrado objects in it directly.
 */
package evdemex.view.pdvconf.local.controle.tef;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.PosIntegrado;
import br.telnerio.commons.modulo.pdv.regranegocio.PosIntegradoRN;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import evdemex.pdvconf.model.PdvConfLocalModel;
import evdemex.view.pdvconf.PanelControle;
import evdemex.view.pdvconf.local.tef.POSIntegradoPanelLocal;

public class POSIntegradoControleLocal extends PanelControle<POSIntegradoPanelLocal> {

    private final PdvConfLocalModel model;

    public POSIntegradoControleLocal(final PdvConfLocalModel model, final POSIntegradoPanelLocal panel) {
        super(panel);
        this.model = model;
    }

    @Override
    protected void inicializarComponentes() {
        this.panel.getTable().setFonteDados(getPOSIntegrados());
    }

    @Override
    protected void inicializarPropriedades() {
        selecionarPOS();
    }

    /**
     * Needs inicializarComponentes to have run first, since it searches the table's current list;
     * a stored id with no matching POS, such as a terminal that is no longer licensed, is ignored.
     */
    private void selecionarPOS() {
        final String idsPos = model.getString(Intervalo.IIiiIiiiiIIii(""));
        final List<PosIntegrado> lista = this.panel.getTable().getFonteDados();

        for (final String idstr : idsPos.split(AgendamentoUtil.IIiiIiiiiIIii(""))) {
            final Long id = Util.string2long(idstr);
            lista.stream().filter(pos ->
                            pos.getId().equals(id))
                    .findFirst()
                    .ifPresent(pos ->
                            pos.setSelecionado(true));
        }
    }

    @Override
    protected void registrarListeners() {
        this.panel.getBtnDesmarcar().addActionListener(event ->
                marcarDesmarcar(false));
        this.panel.getBtnMarcar().addActionListener(event ->
                marcarDesmarcar(true));
    }

    @Override
    public void gravarPropriedades() {
        model.setProp(
                Intervalo.IIiiIiiiiIIii(""),
                getPOSSelecionados()
        );
    }

    /**
     * Each selected id is followed by the separator, so ids 3 and 7 give "3", separator, "7",
     * separator; String.split in selecionarPOS discards the trailing empty piece when reading it
     * back, and no selection gives an empty string.
     */
    private String getPOSSelecionados() {
        final StringBuilder builder = new StringBuilder();
        this.panel.getTable().getFonteDados()
                .forEach(pos -> {
                    if (pos.isSelecionado()) {
                        builder.append(pos.getId())
                                .append(AgendamentoUtil.IIiiIiiiiIIii(""));
                    }
                });
        return builder.toString();
    }

    private void marcarDesmarcar(final boolean marcar) {
        this.panel.getTable()
                .getFonteDados()
                .forEach(pos -> pos.setSelecionado(marcar));
        // The objects change in place, so the table has to be told that every row may have changed
        // before it repaints them.
        this.panel.getTable().fireTableDataChanged();
    }

    private List<PosIntegrado> getPOSIntegrados() {
        final List<PosIntegrado> lista = new ArrayList<>();
        final PosIntegradoRN rn = PosIntegradoRN.getInstance();
        final Long idFilialAtual = Contexto.getInstance().getSessao().getIdFilial();

        // Licensing is checked only for POS of the current branch, and isLicenciado is read right
        // after verificaLicenciamento on the same object.
        rn.buscarLista().forEach(pos -> {
            //Filtra por filial, verifica o licenciamento e, se positivo, inclui na lista
            if (!pos.getIdFilial().equals(idFilialAtual)) return;

            rn.verificaLicenciamento(pos);
            if (pos.isLicenciado())
                lista.add(pos);
        });
        // Sorted by name so the table order does not depend on the order returned by buscarLista.
        lista.sort(Comparator.comparing(PosIntegrado::getNome));
        return lista;
    }
}
