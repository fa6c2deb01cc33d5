/*
 * Forwards each TOPCASH call to the same-named method of the wrapped LibCash. Every String
 * argument first passes through Util.substringSePossivel with a fixed length argument for that
 * field, while int and double arguments and the int result pass through unchanged. Codes mostly
 * use 13 or 14, most names and descriptions use 25, and units use 2. The static helpers at the end
 * work on text alone and share no state with the forwarding methods.
 */
package Sistema.Periferico.Monitoramento.CashNextop;

import br.telnerio.commons.core.util.Util;

public class LibCashSafe {

    /**
     * Every forwarding method reads this reference; the constructor stores it without a null
     * check, so a null here surfaces as NullPointerException on the first call.
     */
    private LibCash libCash;

    public LibCashSafe( LibCash libCash) {
        this.libCash = libCash;

    }

    /**
     * Unlike most methods here, the initialization string goes to the library without
     * substringSePossivel.
     */
    int TOPCASH_Inicializacao( String pcInicializacao, int iPort, int iPinPad) {
        return libCash.TOPCASH_Inicializacao(pcInicializacao, iPort, iPinPad);
    }

    int TOPCASH_Finalizacao() {
        return libCash.TOPCASH_Finalizacao();
    }

    int TOPCASH_AberturaCaixa( String pcCodCaixa, String pcNomeCaixa, double pcValorCaixa) {
        // 0x1d & 0x6f is 0x0d, so the code gets 13; 0b0111111 & 0b0001011001 is 63 & 89, which
        // keeps bits 16, 8 and 1, so the name gets 25.
        return libCash.TOPCASH_AberturaCaixa(Util.substringSePossivel(pcCodCaixa, 0x1d & 0x6f), Util.substringSePossivel(pcNomeCaixa, 0b0111111 & 0b0001011001), pcValorCaixa);
    }

    int TOPCASH_FechamentoCaixa( String pcCodCaixa, String pcNomeCaixa, double pcValor) {
        // (6 << 1) ^ 1 is 12 ^ 1, giving 13 for the code; the name uses the same 25 expression as
        // AberturaCaixa.
        return libCash.TOPCASH_FechamentoCaixa(Util.substringSePossivel(pcCodCaixa, (6 << -(-1)) ^ -(-1)), Util.substringSePossivel(pcNomeCaixa, 0b0111111 & 0b0001011001), pcValor);
    }

    int TOPCASH_FundoCaixa( String pcCodFundoCaixa, String pcNomeFundoCaixa, double pValor) {
        // Fund and withdrawal operations pass the literals 13 and 25 directly, matching the
        // computed values in AberturaCaixa.
        return libCash.TOPCASH_FundoCaixa(Util.substringSePossivel(pcCodFundoCaixa, 13), Util.substringSePossivel(pcNomeFundoCaixa, 25), pValor);
    }

    int TOPCASH_SangriaCaixa( String pcCodSangriaCaixa, String pcNomeSangriaCaixa, double pcValor) {
        return libCash.TOPCASH_SangriaCaixa(Util.substringSePossivel(pcCodSangriaCaixa, 13), Util.substringSePossivel(pcNomeSangriaCaixa, 25), pcValor);
    }

    int TOPCASH_TipoCaixa( int iTipoOperacao, String pcMsgCupom) {
        // 0b1111011 & 0b0000011101 is 123 & 29, which leaves 16 + 8 + 1 = 25.
        return libCash.TOPCASH_TipoCaixa(iTipoOperacao, Util.substringSePossivel(pcMsgCupom, 0b1111011 & 0b0000011101));
    }

    int TOPCASH_TipoOperacao( int iTipoOP, String pcCodOperacao, double pcValor) {
        return libCash.TOPCASH_TipoOperacao(iTipoOP, Util.substringSePossivel(pcCodOperacao, 25), pcValor);
    }

    int TOPCASH_EventoPdv( int iEvento, String pcMsgCupom) {
        return libCash.TOPCASH_EventoPdv(iEvento, Util.substringSePossivel(pcMsgCupom, 25));
    }

    int TOPCASH_AberturaCupom( String pcNumeroCupom, String pcSerie) {
        return libCash.TOPCASH_AberturaCupom(Util.substringSePossivel(pcNumeroCupom, 13), Util.substringSePossivel(pcSerie, 25));
    }

    int TOPCASH_FechamentoCupom( String pcNumeroCupom, String pcSerie, double pcAcrescimo) {
        return libCash.TOPCASH_FechamentoCupom(Util.substringSePossivel(pcNumeroCupom, 13), Util.substringSePossivel(pcSerie, 25), pcAcrescimo);
    }

    int TOPCASH_CancelamentoCupom( String pcNumeroCupom, String pcSerie, double pcGerenteResponsavel) {
        return libCash.TOPCASH_CancelamentoCupom(Util.substringSePossivel(pcNumeroCupom, 13), Util.substringSePossivel(pcSerie, 25), pcGerenteResponsavel);
    }

    int TOPCASH_CancelamentoVenda( String pcNumeroCupom, String pcCaixaEstornado, double pcValorEstornado) {
        return libCash.TOPCASH_CancelamentoVenda(Util.substringSePossivel(pcNumeroCupom, 13), Util.substringSePossivel(pcCaixaEstornado, 25), pcValorEstornado);
    }

    int TOPCASH_DescontoCupom( String pcCodDesconto, String pcNomeDesconto, double pcTotalCupom, double pcDescontoCalculado) {
        return libCash.TOPCASH_DescontoCupom(Util.substringSePossivel(pcCodDesconto, 13), Util.substringSePossivel(pcNomeDesconto, 25), pcTotalCupom, pcDescontoCalculado);
    }

    int TOPCASH_AcrescimoCupom( String pcCodAcrescimo, String pcNomeAcrescimo, double pcTotalCupom, double pcAcrescimoCalculado) {
        return libCash.TOPCASH_AcrescimoCupom(Util.substringSePossivel(pcCodAcrescimo, 13), Util.substringSePossivel(pcNomeAcrescimo, 25), pcTotalCupom, pcAcrescimoCalculado);
    }

    int TOPCASH_IdentificacaoCliente( String pcCodCliente, String pcNomeCliente) {
        // The client code gets 14, one more than the vendor and authorizer codes below.
        return libCash.TOPCASH_IdentificacaoCliente(Util.substringSePossivel(pcCodCliente, 14), Util.substringSePossivel(pcNomeCliente, 25));
    }

    int TOPCASH_IdentificacaoVendedor( String pcCodVendedor, String pcNomeVendedor) {
        return libCash.TOPCASH_IdentificacaoVendedor(Util.substringSePossivel(pcCodVendedor, 13), Util.substringSePossivel(pcNomeVendedor, 25));
    }

    int TOPCASH_IdentificacaoAutorizador( String pcCodAutorizador, String pcNomeAutorizado) {
        return libCash.TOPCASH_IdentificacaoAutorizador(Util.substringSePossivel(pcCodAutorizador, 13), Util.substringSePossivel(pcNomeAutorizado, 25));
    }

    int TOPCASH_InclusaoItem( String pcCodItem, String pcDescItem, double fQuantidade, String pcUnidade, double dbValorItem, double dbValorItemDesc, int iPIS, int iICMS) {
        // Shift binds tighter than XOR, so 6 << 1 ^ 2 is 12 ^ 2, giving 14 for the item code; the
        // unit gets 2.
        return libCash.TOPCASH_InclusaoItem(Util.substringSePossivel(pcCodItem, 6 << -(-1) ^ -(-2)), Util.substringSePossivel(pcDescItem, 25), fQuantidade, Util.substringSePossivel(pcUnidade, 2), dbValorItem, dbValorItemDesc, iPIS, iICMS);
    }

    int TOPCASH_InclusaoItemComPeso( String pcCodItem, String pcDescItem, double fQuantidade, String pcUnidade, double dbValorItem, double dbValorItemDesc, int iPIS, int iICMS, int iPeso) {
        // The literal 14 for the code equals InclusaoItem's computed value; iPeso passes through
        // unchanged.
        return libCash.TOPCASH_InclusaoItemComPeso(Util.substringSePossivel(pcCodItem, 14), Util.substringSePossivel(pcDescItem, 25), fQuantidade, Util.substringSePossivel(pcUnidade, 2), dbValorItem, dbValorItemDesc, iPIS, iICMS, iPeso);
    }

    int TOPCASH_CancelamentoItem( String pcCodItemCancelado, String pcDescItemCancelado, double fQuantidade, String pcUnidade, double dbValorItem, double dbValorAcrescimo) {
        // 5 >> 1 is 2, the same unit length used in InclusaoItem.
        return libCash.TOPCASH_CancelamentoItem(Util.substringSePossivel(pcCodItemCancelado, 14), Util.substringSePossivel(pcDescItemCancelado, 25), fQuantidade, Util.substringSePossivel(pcUnidade, 5 >> 1), dbValorItem, dbValorAcrescimo);
    }

    int TOPCASH_ConsultaItem( String pcCodItem, String pcDescItem, String pcUnidade, double dbValorItem, int iPIS, int iICMS) {
        return libCash.TOPCASH_ConsultaItem(Util.substringSePossivel(pcCodItem, 14), Util.substringSePossivel(pcDescItem, 25), Util.substringSePossivel(pcUnidade, 5 >> 1), dbValorItem, iPIS, iICMS);
    }

    int TOPCASH_DescontoItem( String pcCodDesconto, String pcDescDesconto, String pcUnidade, double dbValorItem) {
        return libCash.TOPCASH_DescontoItem(Util.substringSePossivel(pcCodDesconto, 14), Util.substringSePossivel(pcDescDesconto, 25), Util.substringSePossivel(pcUnidade, 2), dbValorItem);
    }

    int TOPCASH_AcrescimoItem( String pcCodAcrescimo, String pcDescAcrescimo, String pcUnidade, double dbValorItem) {
        return libCash.TOPCASH_AcrescimoItem(Util.substringSePossivel(pcCodAcrescimo, 14), Util.substringSePossivel(pcDescAcrescimo, 25), Util.substringSePossivel(pcUnidade, 5 >> 1), dbValorItem);
    }

    int TOPCASH_ItemNaoCadastrado( String pcDescItem) {
        // Here the description gets 14, not the 25 used for descriptions elsewhere.
        return libCash.TOPCASH_ItemNaoCadastrado(Util.substringSePossivel(pcDescItem, 14));
    }

    int TOPCASH_SubTotal( String pcSubTotal, String pcDesconto, double dbValor) {
        return libCash.TOPCASH_SubTotal(Util.substringSePossivel(pcSubTotal, 13), Util.substringSePossivel(pcDesconto, 25), dbValor);
    }

    int TOPCASH_Pagamento( int iNumeroID, String pcCodPagamento, double dbValor) {
        // Only the payment code goes through substringSePossivel; iNumeroID and dbValor are passed
        // as given.
        return libCash.TOPCASH_Pagamento(iNumeroID, Util.substringSePossivel(pcCodPagamento, 25), dbValor);
    }

    int TOPCASH_Troco( int iNumeroID, String pcCodTroco, double dbValor) {
        return libCash.TOPCASH_Troco(iNumeroID, Util.substringSePossivel(pcCodTroco, 25), dbValor);
    }

    int TOPCASH_AberturaGaveta() {
        return libCash.TOPCASH_AberturaGaveta();
    }

    /**
     * Decodifica o texto alternando duas chaves fixas, do fim para o início.
     */
    public static String decodificar(Object d) {

        // A non-String argument throws ClassCastException here, and null throws
        // NullPointerException at length().
        String s = (String) d;
        int n = s.length() - 1;
        char[] resultado = new char[s.length()];
        // From the last character back, characters alternate between XOR 42 and XOR 92, so the
        // pattern is anchored at the end. For length 3, indexes 2, 1 and 0 use 42, 92 and 42; for
        // length 2, indexes 1 and 0 use 42 and 92. XOR undoes itself, so applying the method twice
        // returns the input.
        while (n >= 0) {
            resultado[n] = (char) (s.charAt(n) ^ 42);
            n--;
            if (n < 0) {
                break;
            }
            resultado[n] = (char) (s.charAt(n) ^ 92);
            n--;
        }
        return new String(resultado);

    }
    


    /**
     * Casts its argument to String and returns it unchanged; no transformation happens.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    /**
     * Also a plain cast to String with no transformation.
     */
    public static String decifra(Object texto) {
        return (String) texto;
    }

    /**
     * A third plain cast, identical in effect to the two above.
     */
    public static String decodeString(Object texto) {
        return (String) texto;
    }
}
