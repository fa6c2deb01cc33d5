/*
 * Base for a titled settings panel whose sections are tabs. Subclasses add each tab through
 * novaAba, which skips the tab unless it is licensed, either directly or through a feature or
 * module check. habilitarAba later finds the tab by the same generated id and toggles it.
 */
package evdemex.view.pdvconf;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.util.CompatibilidadeMacOs;

public abstract class PdvConfAba extends UnicoFormPanel {
    private String titulo;

    protected PdvConfAba(final String titulo) {
        super();

        this.titulo = titulo;
        // (5 >> 3) is 0, and (3 & 4) in the other constructor is 0 too, so validation on save
        // starts switched off.
        setValidarAoGravar((5 >> 3) != 0);
    }

    protected PdvConfAba(final String titulo, final String nome, final String dicaInformativa) {
        super(nome, dicaInformativa);

        this.titulo = titulo;
        setValidarAoGravar((3 & 4) != 0);
    }

    protected void novaAba(final String titulo, final String descricao, final UnicoFormPanel panel) {
        // (3 & 5) is 1, so tabs added without a license argument are always shown.
        novaAba(titulo, descricao, panel, (3 & 5) != 0);
    }

    protected void novaAba(final String titulo, final String descricao, final UnicoFormPanel panel,
                           final Funcionalidade funcionalidade) {
        novaAba(titulo, descricao, panel, FuncionalidadeManager.getInstance().isAtiva(funcionalidade));
    }

    protected void novaAba(final String titulo, final String descricao, final UnicoFormPanel panel, final Modulo modulo) {
        novaAba(titulo, descricao, panel, ModuloManager.getInstance().isAtivo(modulo));
    }

    protected void novaAba(final String titulo, final String descricao, final UnicoFormPanel panel,
                           final boolean licenciado) {
        if (licenciado) {
            addNovaTab(gerarIdAba(titulo), descricao);

            this.add(titulo + CompatibilidadeMacOs.IIiiIiiiiIIii(""), panel, -(-4) != 0);
        }
    }

    public void habilitarAba(final String titulo, final boolean habilitado) {
        final int index = getTabIndex(gerarIdAba(titulo));

        // -4 >> 2 is -1, the not-found index, so a title that was never added as a tab is ignored.
        if (index != -4 >> 2)
            getTabbedPane().setEnabledAt(index, habilitado);
    }

    /**
     * The id is the title plus a fixed suffix. addNovaTab and getTabIndex both rely on it, so both
     * must get the id from this method.
     */
    private String gerarIdAba(final String descricao) {
        return new StringBuilder().insert(3 ^ 3, descricao).append(VendasDAO.IIiiIiiiiIIii("")).toString();
    }

    @Override
    public String getTitulo() {
        return titulo;
    }
}
