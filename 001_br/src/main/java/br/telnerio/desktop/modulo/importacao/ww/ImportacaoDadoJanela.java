/*
 * Wraps an ImportacaoDadoView in a window titled with the import's description. It holds the
 * owning ImportacaoDadoWW, the ImportacaoDado and a database connection, which the view reaches
 * through the getters. Saving is delegated to the WW object, and closing the window closes the
 * connection.
 */
package br.telnerio.desktop.modulo.importacao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.documentacao.GeraHelpSet;
import br.telnerio.desktop.sistema.Janela;

import java.sql.Connection;
import java.sql.SQLException;

import unico.importacao.ImportacaoDado;

public class ImportacaoDadoJanela extends Janela {

    public static final long serialVersionUID = 2762682765970851459L;

    private final ImportacaoDadoWW ww;
    private final ImportacaoDadoView view;
    private final ImportacaoDado importacaoDado;
    private final Connection conexao;

    public ImportacaoDadoJanela(ImportacaoDadoWW aWw, ImportacaoDado aImportacaoDado, Connection aConexao) {
        super(null, VendasDAO.IIiiIiiiiIIii("") + aImportacaoDado.getDescricao());
        this.ww = aWw;
        this.conexao = aConexao;
        this.importacaoDado = aImportacaoDado;
        // The view is built after the fields are set, so any getter it calls from its constructor
        // already returns the assigned values.
        this.view = new ImportacaoDadoView(this);
        add(this.view);
    }

    public void gravar() {
        getWw().gravar();
    }

    public Connection getConexao() {
        return this.conexao;
    }

    public ImportacaoDado getImportacaoDado() {
        return this.importacaoDado;
    }

    public ImportacaoDadoWW getWw() {
        return this.ww;
    }

    @Override
    public void fechar() throws UnicoMensagemUsuarioException {
        try {
            // Closing the window also closes the connection passed in. super.fechar runs in
            // finally, so the window closes even when close fails, and the SQLException is
            // replaced by a user-message exception.
            getConexao().close();
        } catch (SQLException ex) {
            throw new UnicoMensagemUsuarioException(GeraHelpSet.IIiiIiiiiIIii(""),
                    VendasDAO.IIiiIiiiiIIii(""));
        } finally {
            super.fechar();
        }

    }

}
