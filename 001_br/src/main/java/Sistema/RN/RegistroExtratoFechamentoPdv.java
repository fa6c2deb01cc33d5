/*
 * Holds the data for a PDV closing statement: change, refunded, cheque and cash amounts, discount
 * and surcharge totals, a pending flag for digital-wallet transactions, per-operation sections,
 * cancellations, card and digital-wallet summaries, and sold and cancelled item lists. Callers
 * fill it through the add methods, which append to lists created with the object. DadosOperacao
 * and Resumo keep running totals that are updated only inside their add methods, so a total
 * matches its list only while entries go through those methods. The getters hand back the live
 * lists held in the fields, so changes made through them are seen by later readers.
 */
package Sistema.RN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RegistroExtratoFechamentoPdv {

    /**
     * These four amounts and dinheiroEmCaixa have no default, so their getters return null until a
     * setter runs, unlike the two totals below.
     */
    private BigDecimal trocoDinheiro;
    private BigDecimal trocoContraVale;
    private BigDecimal restituido;
    private BigDecimal totalCheque;
    private BigDecimal dinheiroEmCaixa;
    /**
     * Defaults to false until setTransacoesCartiraDigitalPendentes is called.
     */
    private boolean transacoesCartiraDigitalPendentes;
    /**
     * totalDescontos and totalAcrescimos may stay null here; their getters turn null into zero on
     * first read.
     */
    private BigDecimal totalDescontos;
    private BigDecimal totalAcrescimos;

    /**
     * The lists start empty so the add methods work without any setter call; a setter that stores
     * null makes the next add on that list throw NullPointerException.
     */
    private List<DadosOperacao> operacoes = new ArrayList<DadosOperacao>();
    private List<Cancelamento> cancelamentos = new ArrayList<Cancelamento>();

    private Resumo resumoCartao = new Resumo();
    private Resumo resumoCarteiraDigital = new Resumo();

    private List<Item> itens = new ArrayList<Item>();
    private List<Item> itensCancelados = new ArrayList<Item>();

    public void addOperacao(DadosOperacao operacao) {
        this.operacoes.add(operacao);
    }

    /**
     * Each call appends a new entry, so two calls with the same tipo give two separate lines
     * rather than one merged line.
     */
    public void addCancelamento(String tipo, int qtd, BigDecimal valor) {
        this.cancelamentos.add(new Cancelamento(tipo, qtd, valor));
    }

    /**
     * The summary updates its total and count on each detail; for example, calls with (100.00, 3)
     * and then (50.00, 2) leave resumoCartao at 150.00 and 5.
     */
    public void addResumoCartao(String adquirente, BigDecimal totalOperacao,
            int qtdOperacao) {

        this.resumoCartao.addDetalhe(new DetalheResumo(adquirente, totalOperacao,
                qtdOperacao));
    }

    /**
     * Works like addResumoCartao on the digital-wallet summary, with titulo stored as the detail's
     * descricao.
     */
    public void addResumoCarteiraDigital(String titulo, BigDecimal totalOperacao,
            int qtdOperacao) {

        this.resumoCarteiraDigital.addDetalhe(new DetalheResumo(titulo, totalOperacao,
                qtdOperacao));
    }

    /**
     * The cancelado flag is not kept on Item, so membership in itens or itensCancelados is the
     * only record of whether an item was cancelled.
     */
    public void addItem(String produto, BigDecimal quantidade,
            int qtdDecimaisQuantidade, String unidadeMedida, boolean cancelado) {

        Item item = new Item(produto, quantidade, qtdDecimaisQuantidade,
                unidadeMedida);
        if (cancelado) {
            this.itensCancelados.add(item);
        } else {
            this.itens.add(item);
        }
    }

    public BigDecimal getTrocoDinheiro() {
        return trocoDinheiro;
    }

    public BigDecimal getTrocoContraVale() {
        return trocoContraVale;
    }

    public BigDecimal getRestituido() {
        return restituido;
    }

    public BigDecimal getTotalCheque() {
        return totalCheque;
    }

    public BigDecimal getDinheiroEmCaixa() {
        return dinheiroEmCaixa;
    }

    public boolean isTransacoesCartiraDigitalPendentes() {
        return transacoesCartiraDigitalPendentes;
    }

    public void setTransacoesCartiraDigitalPendentes(
        boolean transacoesCartiraDigitalPendentes) {
        this.transacoesCartiraDigitalPendentes = transacoesCartiraDigitalPendentes;
    }

    /**
     * The zero is written back into the field, so a read after setTotalDescontos(null) also yields
     * zero instead of null.
     */
    public BigDecimal getTotalDescontos() {
        if (totalDescontos == null) {
            totalDescontos = BigDecimal.ZERO;
        }
        return totalDescontos;
    }

    public BigDecimal getTotalAcrescimos() {
        if (totalAcrescimos == null) {
            totalAcrescimos = BigDecimal.ZERO;
        }
        return totalAcrescimos;
    }

    public List<DadosOperacao> getOperacoes() {
        return operacoes;
    }

    public List<Cancelamento> getCancelamentos() {
        return cancelamentos;
    }

    public Resumo getResumoCartao() {
        return resumoCartao;
    }

    public Resumo getResumoCarteiraDigital() {
        return resumoCarteiraDigital;
    }

    public List<Item> getItens() {
        return itens;
    }

    public List<Item> getItensCancelados() {
        return itensCancelados;
    }

    /**
     * Replaces the whole list; addItem then appends cancelled items to whatever list was set here.
     */
    public void setItensCancelados(List<Item> itensCancelados) {
        this.itensCancelados = itensCancelados;
    }

    public void setTrocoDinheiro(BigDecimal trocoDinheiro) {
        this.trocoDinheiro = trocoDinheiro;
    }

    public void setTrocoContraVale(BigDecimal trocoContraVale) {
        this.trocoContraVale = trocoContraVale;
    }

    public void setRestituido(BigDecimal restituido) {
        this.restituido = restituido;
    }

    public void setTotalCheque(BigDecimal totalCheque) {
        this.totalCheque = totalCheque;
    }

    public void setDinheiroEmCaixa(BigDecimal dinheiroEmCaixa) {
        this.dinheiroEmCaixa = dinheiroEmCaixa;
    }

    public void setTotalDescontos(BigDecimal totalDescontos) {
        this.totalDescontos = totalDescontos;
    }

    public void setTotalAcrescimos(BigDecimal totalAcrescimos) {
        this.totalAcrescimos = totalAcrescimos;
    }

    public void setOperacoes(List<DadosOperacao> operacoes) {
        this.operacoes = operacoes;
    }

    public void setCancelamentos(List<Cancelamento> cancelamentos) {
        this.cancelamentos = cancelamentos;
    }

    /**
     * Swapping the summary discards its accumulated totals; later addResumoCartao calls accumulate
     * onto the new object.
     */
    public void setResumoCartao(Resumo resumoCartao) {
        this.resumoCartao = resumoCartao;
    }

    public void setResumoCarteiraDigital(Resumo resumoCarteiraDigital) {
        this.resumoCarteiraDigital = resumoCarteiraDigital;
    }

    public void setItens(List<Item> itens) {
        this.itens = itens;
    }

    /**
     * One section of the statement: a title, a list of history entries and a list of postings,
     * each list with a running total kept beside it.
     */
    public static class DadosOperacao {
        private String titulo;
        private List<HistoricoOperacao> historicos = new ArrayList<HistoricoOperacao>();
        private List<LancamentoOperacao> lancamentos = new ArrayList<LancamentoOperacao>();

        /**
         * The totals start at zero and change only in addHistorico and addLancamento; appending to
         * the list returned by a getter leaves them unchanged.
         */
        private BigDecimal valorTotalHistorico = BigDecimal.ZERO;
        private BigDecimal valorTotalLancamentos = BigDecimal.ZERO;
        private int qtdTotalLancamentos;

        public void setTitulo(String titulo) {
            this.titulo = titulo;
        }

        /**
         * The entry is appended before the sum is taken, so a null totalHistorico leaves the entry
         * in the list and then throws NullPointerException with the total unchanged.
         */
        public void addHistorico(String titulo, BigDecimal totalHistorico) {
            this.historicos.add(new HistoricoOperacao(titulo, totalHistorico));
            this.valorTotalHistorico = this.valorTotalHistorico.add(totalHistorico);
        }

        /**
         * Both the value and the operation count are summed; for example, (10.00, 2) followed by
         * (5.50, 1) gives valorTotalLancamentos 15.50 and qtdTotalLancamentos 3.
         */
        public void addLancamento(String titulo, BigDecimal totalLancamento,
                int nroOperacoes) {

            this.lancamentos.add(new LancamentoOperacao(titulo, totalLancamento,
                    nroOperacoes));
            this.valorTotalLancamentos = this.valorTotalLancamentos.add(totalLancamento);
            this.qtdTotalLancamentos += nroOperacoes;
        }

        public String getTitulo() {
            return titulo;
        }

        public List<HistoricoOperacao> getHistoricos() {
            return historicos;
        }

        public List<LancamentoOperacao> getLancamentos() {
            return lancamentos;
        }

        public BigDecimal getValorTotalHistorico() {
            return valorTotalHistorico;
        }

        public BigDecimal getValorTotalLancamentos() {
            return valorTotalLancamentos;
        }

        public int getQtdTotalLancamentos() {
            return qtdTotalLancamentos;
        }
    }

    /**
     * Immutable title and value pair created by DadosOperacao.addHistorico.
     */
    public static class HistoricoOperacao {
        private String titulo;
        private BigDecimal valorTotal;

        public HistoricoOperacao(String titulo, BigDecimal valorTotal) {
            this.titulo = titulo;
            this.valorTotal = valorTotal;
        }

        public String getTitulo() {
            return titulo;
        }

        public BigDecimal getValorTotal() {
            return valorTotal;
        }
    }

    /**
     * Immutable posting; descricao receives the titulo passed to addLancamento.
     */
    public static class LancamentoOperacao {
        private String descricao;
        private BigDecimal valorTotal;
        private int numeroOperacoes;

        public LancamentoOperacao(String descricao, BigDecimal valorTotal,
                int numeroOperacoes) {

            this.descricao = descricao;
            this.valorTotal = valorTotal;
            this.numeroOperacoes = numeroOperacoes;
        }

        public String getDescricao() {
            return descricao;
        }

        public BigDecimal getValorTotal() {
            return valorTotal;
        }

        public int getNumeroOperacoes() {
            return numeroOperacoes;
        }
    }

    /**
     * One cancellation line stored exactly as given; nothing in this class totals these lines.
     */
    public static class Cancelamento {
        private String tipo;
        private int quantidadeRegistro;
        private BigDecimal valorTotal;

        public Cancelamento(String tipo, int quantidadeRegistro,
                BigDecimal valorTotal) {

            this.tipo = tipo;
            this.quantidadeRegistro = quantidadeRegistro;
            this.valorTotal = valorTotal;
        }

        public String getTipo() {
            return tipo;
        }

        public int getQuantidadeRegistro() {
            return quantidadeRegistro;
        }

        public BigDecimal getValorTotal() {
            return valorTotal;
        }
    }

    /**
     * Summary of details with a running value and count; setValorTotal and setQtdTotal overwrite
     * them without touching detalhes, and later addDetalhe calls add onto the overwritten figures.
     */
    public static class Resumo {
        private List<DetalheResumo> detalhes = new ArrayList<DetalheResumo>();
        private BigDecimal valorTotal = BigDecimal.ZERO;
        private int qtdTotal;

        /**
         * Totals are read from the detail after it is appended, so a detail with a null value
         * stays in the list while the add throws NullPointerException.
         */
        public void addDetalhe(DetalheResumo detalhe) {
            this.detalhes.add(detalhe);
            this.valorTotal = this.valorTotal.add(detalhe.getValorTotal());
            this.qtdTotal += detalhe.getNumeroOperacoes();
        }

        public List<DetalheResumo> getDetalhes() {
            return detalhes;
        }

        public BigDecimal getValorTotal() {
            return valorTotal;
        }

        public void setValorTotal(BigDecimal valorTotal) {
            this.valorTotal = valorTotal;
        }

        public int getQtdTotal() {
            return qtdTotal;
        }

        public void setQtdTotal(int qtdTotal) {
            this.qtdTotal = qtdTotal;
        }
    }

    /**
     * Immutable detail line for a Resumo, built by addResumoCartao and addResumoCarteiraDigital.
     */
    public static class DetalheResumo {
        private String descricao;
        private BigDecimal valorTotal;
        private int numeroOperacoes;

        public DetalheResumo(String descricao, BigDecimal valorTotal,
                int numeroOperacoes) {

            this.descricao = descricao;
            this.valorTotal = valorTotal;
            this.numeroOperacoes = numeroOperacoes;
        }

        public String getDescricao() {
            return descricao;
        }

        public BigDecimal getValorTotal() {
            return valorTotal;
        }

        public int getNumeroOperacoes() {
            return numeroOperacoes;
        }
    }

    /**
     * The number of decimal places is stored beside the quantity and is not applied to it here.
     */
    public static class Item {
        private String nome;
        private BigDecimal quantidade;
        private int decimaisQuantidade;
        private String unidade;

        public Item(String nome, BigDecimal quantidade, int decimaisQuantidade,
                String unidade) {

            this.nome = nome;
            this.quantidade = quantidade;
            this.decimaisQuantidade = decimaisQuantidade;
            this.unidade = unidade;
        }

        public String getNome() {
            return nome;
        }

        public BigDecimal getQuantidade() {
            return quantidade;
        }

        public int getDecimaisQuantidade() {
            return decimaisQuantidade;
        }

        public String getUnidade() {
            return unidade;
        }
    }

    /*
     * Decodifica o texto do fim para o inicio, alternando duas chaves XOR.
     */
    public static String decodificar(Object object) {
        // A null argument throws NullPointerException at length() and a non-String argument throws
        // ClassCastException; with length 3, index 2 uses key1 (70), index 1 uses key2 (76) and
        // index 0 uses key1 again, while the break ends the pass when an odd length leaves no
        // second character.
        String str = (String) object;
        char[] result = new char[str.length()];
        int index = result.length - 1;
        int key1 = 70;
        int key2 = 76;
        for (; index >= 0; index--) {
            result[index] = (char) (str.charAt(index) ^ key1);
            index--;
            if (index < 0) {
                break;
            }
            result[index] = (char) (str.charAt(index) ^ key2);
        }
        return new String(result);
    }

    /**
     * Returns the argument cast to String without changing it; this and the two methods below
     * behave the same way.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    public static String decifrar(Object texto) {
        return (String) texto;
    }

    public static String decodeString(Object texto) {
        return (String) texto;
    }
}
