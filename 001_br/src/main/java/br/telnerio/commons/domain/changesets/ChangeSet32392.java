/*
 * Database changeset that first passes 26 string pairs to the inherited adicionarColuna, then runs
 * a one-time data patch. The patch runs only when the TELNERIO module is active and the Controle
 * record says it has not run yet. It runs three native SQL statements in a fixed order, then marks
 * that record as updated and saves it. Every SQL text and column argument comes from helper calls
 * on two imported classes, not from literals in this class.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.bridge.SessaoUtil;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.Controle;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira;

/**
 * The annotation ties this changeset to a schema version label used by the changeset framework.
 */
@DBChangeset("6.10.65")
public class ChangeSet32392 extends AbstractChangeSet {

    /**
     * Makes 26 separate adicionarColuna calls. Each call passes one string from the Parametros
     * helper and one from the AtualizaEstoqueEcommerceMadeiraMadeira helper. Changing the order
     * changes the order in which the pairs reach the base class.
     */
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        this.adicionarColuna(Parametros.IiIIiiiiiiIiiI(""),
                AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(Parametros.IiIIiiiiiiIiiI(""),
                AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(Parametros.IiIIiiiiiiIiiI(""),
                AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(Parametros.IiIIiiiiiiIiiI(""),
                AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(Parametros.IiIIiiiiiiIiiI(""),
                AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(Parametros.IiIIiiiiiiIiiI(""),
                AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(Parametros.IiIIiiiiiiIiiI(""),
                AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(Parametros.IiIIiiiiiiIiiI(""),
                AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(Parametros.IiIIiiiiiiIiiI(""),
                AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(Parametros.IiIIiiiiiiIiiI(""),
                AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(Parametros.IiIIiiiiiiIiiI(""),
                AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(Parametros.IiIIiiiiiiIiiI(""),
                AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(Parametros.IiIIiiiiiiIiiI(""),
                AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(Parametros.IiIIiiiiiiIiiI(""),
                AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(Parametros.IiIIiiiiiiIiiI(""),
                AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(Parametros.IiIIiiiiiiIiiI(""),
                AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(Parametros.IiIIiiiiiiIiiI(""),
                AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(Parametros.IiIIiiiiiiIiiI(""),
                AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(Parametros.IiIIiiiiiiIiiI(""),
                AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(Parametros.IiIIiiiiiiIiiI(""),
                AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(Parametros.IiIIiiiiiiIiiI(""),
                AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(Parametros.IiIIiiiiiiIiiI(""),
                AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(Parametros.IiIIiiiiiiIiiI(""),
                AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(Parametros.IiIIiiiiiiIiiI(""),
                AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(Parametros.IiIIiiiiiiIiiI(""),
                AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(Parametros.IiIIiiiiiiIiiI(""),
                AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
    }

    /**
     * Runs the data patch behind two gates, the module license and a persisted flag, so the three
     * statements do not repeat on every execution.
     */
    @Override
    public void executarPatch() throws UnicoMensagemUsuarioException {
        if (ModuloManager.getInstance().isAtivo(Modulo.TELNERIO)) {
            // The flag that guards the patch lives on this single record returned by buscar, so
            // the record must exist for the patch to run.
            Controle controle = ControleRN.getInstance().buscar();

            // A null record skips the patch entirely and leaves nothing marked. A record whose
            // flag is already true also skips it, which makes a second run a no-op.
            if (controle != null && !controle.isAtualizouExtrasTelnerio()) {
                this.ajustaCamposExtrasLicenca();
                this.ajustaCamposExtrasContrato();
                this.ajustaCamposExtrasRevenda();

                // The flag is set only after all three statements return. If any of them throws,
                // control never reaches here, the flag stays false and a later run tries the whole
                // patch again.
                controle.setAtualizouExtrasTelnerio(true);
                ControleRN.getInstance().alterar(controle, SessaoUtil.getSessao());
            }
        }
    }

    /**
     * Like the two methods below it, this wraps a single executaSql call whose SQL text comes from
     * a helper. The three differ only in which helper supplies the statement.
     */
    private void ajustaCamposExtrasLicenca() {
        executaSql(Parametros.IiIIiiiiiiIiiI(""));
    }

    private void ajustaCamposExtrasContrato() {
        executaSql(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
    }

    private void ajustaCamposExtrasRevenda() {
        executaSql(Parametros.IiIIiiiiiiIiiI(""));
    }

    /**
     * Executes one native SQL statement as an update, then closes it. The caller gets no row count
     * or result back.
     */
    private void executaSql(String sql) {
        SqlNativo sqlNativo = new SqlNativo(sql);
        sqlNativo.executaUpdate();
        sqlNativo.close();
    }
}
