/*
 * Base class for database change sets. A subclass's executa calls the protected helpers, which
 * look up the wanted definition of a table, column, unique key, index or foreign key by name in
 * the DicionarioDados singleton and apply it to the live database through the SGBDManager
 * singleton, usually after checking what the database already has. ScanDBChangeset sets the two
 * foreign-key flags before executa, then calls adicionarScripts and runs the commands gathered by
 * addScript, then calls executarPatch. changeSetJaExecutado queries the database for the number
 * found in the class name.
 */
package br.telnerio.commons.core.sql.atualizacaobase;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.FormaPagamentoIPM;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.DicionarioDados;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.model.ChaveEstrangeira;
import br.telnerio.commons.core.sql.model.ChaveUnica;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.Indice;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.token.RetornoTokenApiCorreios;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractChangeSet {
    /**
     * Together with limparChavesEstrangeiras, this flag steers adicionarChaveEstrangeira. When
     * both are true, this one wins, because it is tested first.
     */
    private boolean criarChavesEstrangeiras;
    private boolean limparChavesEstrangeiras;
    /**
     * Stays null until the first getListaScript call creates it. Callers should go through that
     * getter, not the field.
     */
    private List<String> listaScript;

    /**
     * First phase run by ScanDBChangeset. It runs for every selected change set, in version order,
     * before any scripts or patches.
     */
    public abstract void executa() throws UnicoMensagemUsuarioException;

    /**
     * Empty hook that ScanDBChangeset calls only after every change set's executa has finished.
     * Override it to queue commands with addScript; they run right after this call returns.
     */
    public void adicionarScripts() {
    }

    /**
     * Creates the whole table from its dictionary definition only when the table is missing. A
     * table that already exists is left unchanged, so later columns need adicionarColuna.
     */
    protected void adicionarTabela(String tabela) throws UnicoMensagemUsuarioException {
        String nomeTabela = tabela;
        AbstractChangeSet changeSet = this;
        if (!SGBDManager.getInstance().existeTabela(nomeTabela)) {
            SGBDManager.getInstance().criarTabela(changeSet.getTabela(nomeTabela));
        }
    }

    /**
     * The definition is looked up before the existence check, so a name missing from the
     * dictionary throws even when the database already has the column. aposCriarColuna runs only
     * when this call really created the column.
     */
    protected void adicionarColuna(String nomeTabela, String nomeColuna) throws UnicoMensagemUsuarioException {
        String nomeColuna1 = nomeColuna;
        AbstractChangeSet changeSet = this;
        Coluna coluna = changeSet.getColuna(nomeTabela, nomeColuna1);
        if (!SGBDManager.getInstance().existeColuna(nomeTabela, nomeColuna1)) {
            SGBDManager.getInstance().criarColuna(coluna);
            changeSet.aposCriarColuna(nomeTabela, nomeColuna1);
        }
    }

    /**
     * Empty by default. Override it to fill or convert data for a column that has just been added;
     * it is not called when the column already existed.
     */
    protected void aposCriarColuna(String nomeTabela, String nomeColuna) {
        String nomeColuna1 = nomeColuna;
        AbstractChangeSet abstractChangeSet = this;
    }

    /**
     * The column must already exist in the database. The current column is validated against the
     * dictionary definition, and then the change built from both by colunaAlteracao is applied. A
     * missing database column throws UnicoException instead.
     */
    protected void alterarColuna(String nomeTabela, String nomeColuna) throws UnicoMensagemUsuarioException {
        Coluna coluna = getColuna(nomeTabela, nomeColuna);
        Coluna colunaBanco = SGBDManager.getInstance().getColunaBanco(nomeTabela, nomeColuna);
        if (colunaBanco != null) {
            SGBDManager.getInstance().validarAlteracaoColuna(colunaBanco, coluna);
            SGBDManager.getInstance().alterarColuna(SGBDManager.getInstance().colunaAlteracao(colunaBanco, coluna));
            return;
        }
        throw new UnicoException(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI("") + nomeColuna + FormaPagamentoIPM.IiIIiiiiiiIiiI("") + nomeTabela + RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""));
    }

    /**
     * Existence is checked with the name taken from the dictionary definition. The key is created
     * only when that check fails, so repeated runs do nothing more.
     */
    protected void adicionarChaveUnica(String nomeTabela, String nomeChave) {
        ChaveUnica chaveUnica = getChaveUnica(nomeTabela, nomeChave);
        if (!SGBDManager.getInstance().existeChaveUnica(nomeTabela, chaveUnica.getNome())) {
            SGBDManager.getInstance().criarChaveUnica(chaveUnica);
        }
    }

    /**
     * Drops and recreates the key only when it already exists. A missing key is not created here;
     * use adicionarChaveUnica for that.
     */
    protected void alterarChaveUnica(String nomeTabela, String nomeChave) {
        ChaveUnica chaveUnica = getChaveUnica(nomeTabela, nomeChave);
        if (SGBDManager.getInstance().existeChaveUnica(nomeTabela, chaveUnica.getNome())) {
            SGBDManager.getInstance().removerChaveUnica(nomeTabela, nomeChave);
            SGBDManager.getInstance().criarChaveUnica(chaveUnica);
        }
    }

    /**
     * The dictionary lookup runs first, so a key that is no longer defined there throws before any
     * removal.
     */
    protected void removerChaveUnica(String tabela, String nomeChave) {
        String nomeTabela = tabela;
        ChaveUnica chaveUnica = getChaveUnica(nomeTabela, nomeChave);
        if (SGBDManager.getInstance().existeChaveUnica(nomeTabela, chaveUnica.getNome())) {
            SGBDManager.getInstance().removerChaveUnica(nomeTabela, nomeChave);
        }
    }

    /**
     * Calls criarIndice directly, with no existence check made here. A name not in the dictionary
     * throws through getIndice.
     */
    protected void adicionarIndice(String nomeTabela, String nomeIndice) {
        SGBDManager.getInstance().criarIndice(getIndice(nomeTabela, nomeIndice));
    }

    /**
     * Only an existing index is dropped and recreated from the definition. The existence test is
     * by index name alone, without the table.
     */
    protected void alterarIndice(String tabela, String indice) {
        String nomeTabela = tabela;
        String nomeIndice = indice;
        Indice indice2 = getIndice(nomeTabela, nomeIndice);
        if (SGBDManager.getInstance().existeIndice(nomeIndice)) {
            SGBDManager.getInstance().removerIndice(nomeTabela, nomeIndice);
            SGBDManager.getInstance().criarIndice(indice2);
        }
    }

    /**
     * Does no dictionary lookup, so it can remove indexes that are no longer defined.
     */
    protected void removerIndice(String nomeTabela, String indice) {
        String nomeIndice = indice;
        AbstractChangeSet changeSet = this;
        SGBDManager.getInstance().removerIndice(nomeTabela, nomeIndice);
    }

    /**
     * Decision order: a missing definition throws. With criarChavesEstrangeiras set, the key is
     * created if absent. Otherwise, with limparChavesEstrangeiras set, it is removed. Otherwise
     * only a key marked obligatory is created, and only if absent. In every other case nothing
     * happens.
     */
    protected void adicionarChaveEstrangeira(String nomeTabela, String nomeChave) {
        AbstractChangeSet changeSet = this;
        ChaveEstrangeira chaveEstrangeira = changeSet.getTabela(nomeTabela).getChaveEstrangeira(nomeChave);
        if (chaveEstrangeira == null) {
            throw new UnicoException(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI("") + nomeChave + FormaPagamentoIPM.IiIIiiiiiiIiiI("") + nomeTabela + RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""));
        } else if (changeSet.criarChavesEstrangeiras) {
            if (!SGBDManager.getInstance().existeChaveEstrangeira(chaveEstrangeira)) {
                SGBDManager.getInstance().criarChaveEstrangeira(chaveEstrangeira);
            }
        } else if (changeSet.limparChavesEstrangeiras) {
            SGBDManager.getInstance().removerChaveEstrangeira(chaveEstrangeira);
        } else if (chaveEstrangeira.isObrigatoria() && !SGBDManager.getInstance().existeChaveEstrangeira(chaveEstrangeira)) {
            SGBDManager.getInstance().criarChaveEstrangeira(chaveEstrangeira);
        }
    }

    /**
     * Every lookup below goes through this method to the DicionarioDados singleton, which holds
     * the wanted model rather than the live database state.
     */
    private Tabela getTabela(String nome) {
        String nomeTabela = nome;
        AbstractChangeSet abstractChangeSet = this;
        return DicionarioDados.getInstance().getTabela(nomeTabela);
    }

    /**
     * Returns the column definition or throws UnicoException, so every helper using it stops
     * before touching the database when the name is unknown.
     */
    private Coluna getColuna(String nomeTabela, String nomeColuna) {
        Coluna coluna = getTabela(nomeTabela).getColuna(nomeColuna);
        if (coluna != null) {
            return coluna;
        }
        throw new UnicoException(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI("") + nomeColuna + FormaPagamentoIPM.IiIIiiiiiiIiiI("") + nomeTabela + RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""));
    }

    /**
     * Same contract as getColuna, for unique keys.
     */
    private ChaveUnica getChaveUnica(String nomeTabela, String nomeChave) {
        ChaveUnica chaveUnica = getTabela(nomeTabela).getChaveUnica(nomeChave);
        if (chaveUnica != null) {
            return chaveUnica;
        }
        throw new UnicoException(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI("") + nomeChave + FormaPagamentoIPM.IiIIiiiiiiIiiI("") + nomeTabela + RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""));
    }

    /**
     * Same contract as getColuna, for indexes.
     */
    private Indice getIndice(String nomeTabela, String nomeIndice) {
        Indice indice = getTabela(nomeTabela).getIndice(nomeIndice);
        if (indice != null) {
            return indice;
        }
        throw new UnicoException(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI("") + nomeIndice + FormaPagamentoIPM.IiIIiiiiiiIiiI("") + nomeTabela + RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""));
    }

    /**
     * ScanDBChangeset sets this before calling executa, using a value read from the database.
     */
    public void setCriarChavesEstrangeiras(boolean criarChavesEstrangeiras) {
        this.criarChavesEstrangeiras = criarChavesEstrangeiras;
    }

    public void setLimparChavesEstrangeiras(boolean limparChavesEstrangeiras) {
        this.limparChavesEstrangeiras = limparChavesEstrangeiras;
    }

    /**
     * Creates the list on first use, so callers never get null. The returned list is the live one,
     * not a copy.
     */
    public List<String> getListaScript() {
        if (this.listaScript == null) {
            this.listaScript = new ArrayList<>();
        }
        return this.listaScript;
    }

    /**
     * Null or empty commands are ignored, so a subclass can pass an optional command without
     * checking it first.
     */
    protected void addScript(String script) {
        String comando = script;
        AbstractChangeSet abstractChangeSet = this;
        if (!Util.stringNullOrEmpty(comando)) {
            abstractChangeSet.getListaScript().add(comando);
        }
    }

    /**
     * Empty hook for the last phase. ScanDBChangeset calls it on every change set only after all
     * scripts of all change sets have run.
     */
    public void executarPatch() throws UnicoMensagemUsuarioException {
    }

    /**
     * Uses Util.apenasNumeros on the class's simple name. If that gives nothing, it returns false
     * without a query. Otherwise the text becomes a Long (text that does not fit in a long throws
     * NumberFormatException). One row is read, and the result is true only when the long value
     * read from it is neither null nor zero; Boolean.FALSE is passed as the query's default.
     */
    public boolean changeSetJaExecutado() {
        AbstractChangeSet changeSet = this;
        boolean executado = false;
        String numero = Util.apenasNumeros(changeSet.getClass().getSimpleName());
        if (!Util.stringNullOrEmpty(numero)) {
            USelect translate = new USelect(FormaPagamentoIPM.IiIIiiiiiiIiiI("")).add(new ColunaSQL("")).add(new Referencia(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""))).add(new Condicao(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, Long.valueOf(numero))).setLimit(1);
            executado = ((Boolean) new Sql(translate).executaValorQuery(Boolean.FALSE,
                    rs -> !Util.longNullOuZero(rs.getLong("")))).booleanValue();
        }
        return executado;
    }
}
