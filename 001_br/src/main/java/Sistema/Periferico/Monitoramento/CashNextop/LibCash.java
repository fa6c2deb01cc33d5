/*
 * Declares, for JNA's Library mapping, the functions of a native cash-monitoring library, together
 * with enums of numeric ids. No instance is loaded here, so the code that calls Native.load
 * chooses the library name and options. All arguments are Strings, ints or doubles passed by
 * value, so the int result is the only thing that comes back. Each enum pairs a fixed id with a
 * description. Callers pass getId() themselves, since nothing here converts between enums and int
 * arguments.
 */
package Sistema.Periferico.Monitoramento.CashNextop;

import com.sun.jna.Library;

/**
 * Funcoes da biblioteca de monitoramento de caixa CashNextop.
 */
public interface LibCash extends Library {

    /**
     * Names must match the exported symbols exactly, because JNA looks each one up by method name
     * when it is first called.
     */
    int TOPCASH_Inicializacao(String pcInicializacao, int iPort, int iPinPad);

    int TOPCASH_Finalizacao();

    int TOPCASH_AberturaCaixa(String pcCodCaixa, String pcNomeCaixa, double pcValorCaixa);

    int TOPCASH_FechamentoCaixa(String pcCodCaixa, String pcNomeCaixa, double pcValor);

    int TOPCASH_FundoCaixa(String pcCodFundoCaixa, String pcNomeFundoCaixa, double pValor);

    int TOPCASH_SangriaCaixa(String pcCodSangriaCaixa, String pcNomeSangriaCaixa, double pcValor);

    int TOPCASH_TipoCaixa(int iTipoOperacao, String pcMsgCupom);

    int TOPCASH_TipoOperacao(int iTipoOP, String pcCodOperacao, double pcValor);

    int TOPCASH_EventoPdv(int iEvento, String pcMsgCupom);

    int TOPCASH_AberturaCupom(String pcNumeroCupom, String pcSerie);

    int TOPCASH_FechamentoCupom(String pcNumeroCupom, String pcSerie, double pcAcrescimo);

    int TOPCASH_CancelamentoCupom(String pcNumeroCupom, String pcSerie, double pcGerenteResponsavel);

    int TOPCASH_CancelamentoVenda(String pcNumeroCupom, String pcCaixaEstornado, double pcValorEstornado);

    int TOPCASH_DescontoCupom(String pcCodDesconto, String pcNomeDesconto, double pcTotalCupom, double pcDescontoCalculado);

    int TOPCASH_AcrescimoCupom(String pcCodAcrescimo, String pcNomeAcrescimo, double pcTotalCupom, double pcAcrescimoCalculado);

    int TOPCASH_IdentificacaoCliente(String pcCodCliente, String pcNomeCliente);

    int TOPCASH_IdentificacaoVendedor(String pcCodVendedor, String pcNomeVendedor);

    int TOPCASH_IdentificacaoAutorizador(String pcCodAutorizador, String pcNomeAutorizado);

    /**
     * Eight arguments in this exact order; swapping two doubles or two ints still compiles but
     * sends the wrong values.
     */
    int TOPCASH_InclusaoItem(String pcCodItem, String pcDescItem, double fQuantidade, String pcUnidade, double dbValorItem, double dbValorItemDesc, int iPIS, int iICMS);

    /**
     * Same arguments as TOPCASH_InclusaoItem, plus a trailing int iPeso.
     */
    int TOPCASH_InclusaoItemComPeso(String pcCodItem, String pcDescItem, double fQuantidade, String pcUnidade, double dbValorItem, double dbValorItemDesc, int iPIS, int iICMS, int iPeso);

    int TOPCASH_CancelamentoItem(String pcCodItemCancelado, String pcDescItemCancelado, double fQuantidade, String pcUnidade, double dbValorItem, double dbValorAcrescimo);

    int TOPCASH_ConsultaItem(String pcCodItem, String pcDescItem, String pcUnidade, double dbValorItem, int iPIS, int iICMS);

    int TOPCASH_DescontoItem(String pcCodDesconto, String pcDescDesconto, String pcUnidade, double dbValorItem);

    int TOPCASH_AcrescimoItem(String pcCodAcrescimo, String pcDescAcrescimo, String pcUnidade, double dbValorItem);

    int TOPCASH_ItemNaoCadastrado(String pcDescItem);

    int TOPCASH_SubTotal(String pcSubTotal, String pcDesconto, double dbValor);

    /**
     * Arguments go in the order iNumeroID, pcCodPagamento, dbValor; TOPCASH_Troco takes the same
     * shape.
     */
    int TOPCASH_Pagamento(int iNumeroID, String pcCodPagamento, double dbValor);

    int TOPCASH_Troco(int iNumeroID, String pcCodTroco, double dbValor);

    int TOPCASH_AberturaGaveta();

    /**
     * Eventos do PDV informados ao monitoramento.
     */
    enum TipoEventoCash {
        /**
         * Use getId, not ordinal: LIGAMENTO has ordinal 0 but id 1.
         */
        LIGAMENTO(1, "Ligamento do PDV"),
        DESLIGAMENTO(2, "Desligamento do PDV");

        /**
         * id is the number meant for use outside Java; descricao is fixed text that nothing in
         * this interface reads.
         */
        private final int id;
        private final String descricao;

        TipoEventoCash(int id, String descricao) {
            this.id = id;
            this.descricao = descricao;
        }

        public int getId() {
            return id;
        }

        public String getDescricao() {
            return descricao;
        }
    }

    /**
     * Tipo de caixa informado na abertura.
     */
    enum TipoCaixa {
        NORMAL(1, "Caixa normal");

        private final int id;
        private final String descricao;

        TipoCaixa(int id, String descricao) {
            this.id = id;
            this.descricao = descricao;
        }

        public int getId() {
            return id;
        }

        public String getDescricao() {
            return descricao;
        }
    }

    /**
     * Operacoes nao fiscais informadas ao monitoramento.
     */
    enum TipoOperacaoCash {
        RECEBIMENTO(1, "Recebimento"),
        RECARGA_CREDITO(2, "Recarga de credito"),
        /**
         * Ids are not contiguous: PERSONALIZADO has id 99 but ordinal 2, so an id cannot be
         * derived from a constant's position.
         */
        PERSONALIZADO(99, "Personalizado");

        private final int id;
        private final String descricao;

        TipoOperacaoCash(int id, String descricao) {
            this.id = id;
            this.descricao = descricao;
        }

        public int getId() {
            return id;
        }

        public String getDescricao() {
            return descricao;
        }
    }

    /**
     * Especie de cada pagamento informado ao monitoramento.
     */
    enum EspeciePagamento {
        DINHEIRO(1, "Dinheiro"),
        CHEQUE_A_VISTA(2, "Cheque a vista"),
        CARTAO_PROPRIO(3, "Cartao proprio"),
        CARTAO_TERCEIROS(4, "Cartao de terceiros"),
        TICKET_VALE(5, "Ticket/vale"),
        CONTRA_VALE(6, "Contra-vale"),
        /**
         * PERSONALIZADA has id 99 and ordinal 6; a new constant inserted between CONTRA_VALE and
         * it needs its own explicit id.
         */
        PERSONALIZADA(99, "Personalizada");

        private final int id;
        private final String descricao;

        EspeciePagamento(int id, String descricao) {
            this.id = id;
            this.descricao = descricao;
        }

        public int getId() {
            return id;
        }

        public String getDescricao() {
            return descricao;
        }
    }

    /**
     * Especie do troco informado ao monitoramento.
     */
    enum EspecieTroco {
        /**
         * Only cash change is listed; adding another kind of change means a new constant with its
         * own id.
         */
        DINHEIRO(1, "Dinheiro");

        private final int id;
        private final String descricao;

        EspecieTroco(int id, String descricao) {
            this.id = id;
            this.descricao = descricao;
        }

        public int getId() {
            return id;
        }

        public String getDescricao() {
            return descricao;
        }
    }
}
