package br.telnerio.commons.domain.pojo.enuns;

public enum TarefaAgendamento implements AbstractEnum<String> {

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

    public String getClasse() {
        return TarefaAgendamento.class.getPackage().getName() + ".tarefa." + name();
    }
}
