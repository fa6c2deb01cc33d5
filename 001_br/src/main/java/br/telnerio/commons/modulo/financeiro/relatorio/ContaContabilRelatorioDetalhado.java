package br.telnerio.commons.modulo.financeiro.relatorio;

import java.util.ArrayList;
import java.util.List;

/** One account of the detailed chart-of-accounts report: its description and the entries listed under it. */
public class ContaContabilRelatorioDetalhado {
    public String descricao;
    public List<ContaContabilRelatorioDetalhadoItem> itens = new ArrayList<>();
}
