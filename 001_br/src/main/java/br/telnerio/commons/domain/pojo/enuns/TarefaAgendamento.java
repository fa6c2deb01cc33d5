/*
 * Scheduled task kinds keyed by String ids, each mapped by getClasse to the fully qualified name
 * of the job class that runs it.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TarefaAgendamento implements AbstractEnum<String> {

    /**
     * The String id repeats the constant name, so renaming a constant without also changing its id
     * keeps the old id.
     */
    RESUMO_VENDAS("RESUMO_VENDAS", "Resumo vendas"),
    MERCAFACIL("MERCAFACIL", "Mercafacil"),
    ACCERA("ACCERA", "Accera"),
    CALCULO_DE_CUSTO_MEDIO("CALCULO_DE_CUSTO_MEDIO", "Calculo de custo medio"),
    BACKUP("BACKUP", "Backup"),
    GESTOR("GESTOR", "Gestor");

    private final String id;
    private final String descricao;

    TarefaAgendamento(String id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }

    /** Classe do job agendado, carregada por nome pelo agendador. */
    public String getClasse() {
        // All six constants have a case, so the default class name is reached only by a constant
        // not listed here. The class names are plain strings, so the compiler does not catch a job
        // class that is moved or renamed.
        switch (this) {
            case BACKUP:
                return "br.telnerio.commons.core.util.agendador.JobBackup";
            case CALCULO_DE_CUSTO_MEDIO:
                return "br.telnerio.commons.core.util.agendador.JobCustoMedioDiario";
            case RESUMO_VENDAS:
                return "br.telnerio.desktop.modulo.vendas.JobResumoVenda";
            case MERCAFACIL:
                return "br.telnerio.desktop.modulo.integracao.integracaomercafacil.JobIntegracaoMercaFacil";
            case ACCERA:
                return "br.telnerio.desktop.modulo.integracao.integracaoaccera.JobIntegracaoAccera";
            case GESTOR:
                return "br.telnerio.desktop.modulo.integracao.integracaogestor.JobIntegracaoGestor";
            default:
                return "br.telnerio.commons.modulo.c3po.bi.BIJob";
        }
    }
}
