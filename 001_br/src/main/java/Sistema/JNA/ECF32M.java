/*
 * Maps a native command set onto Java methods through JNA with the stdcall convention, and shares
 * them through INSTANCE. Inputs go as Strings, converted to NUL-terminated native strings, or as
 * single bytes used as flags or codes. Data coming back arrives in caller-supplied byte arrays,
 * which JNA copies back after the call. CloseCif returns nothing; every other method returns the
 * native int result.
 */
package Sistema.JNA;

import Sistema.Control.Selfcheckout.Gourmet.MetricasGourmetSelfCheckout;

import com.sun.jna.Native;
import com.sun.jna.win32.StdCallLibrary;

public interface ECF32M extends StdCallLibrary {

    ECF32M INSTANCE = Native.loadLibrary(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), ECF32M.class);

    int OpenCif();

    void CloseCif();

    int TransDataHora();

    int TransTabAliquotas();

    /**
     * Unlike the byte[] readers of the other bindings, TransStatus and EsperaResposta pass no
     * length. The array must therefore be large enough for whatever the native side writes.
     */
    int TransStatus(int tipo, final byte[] status);

    int EcfPar(String parametros);

    int EsperaResposta(final byte[] status);

    /**
     * A Java byte maps to an 8-bit native value, so this flag and the later byte parameters must
     * fit in -128..127.
     */
    int ReducaoZ(byte impTotNFis);

    int LeituraX(byte impTotNFis);

    int LeituraXComRelGer();

    int EncerraCupomNaoFiscal();

    int ImprimeLinhaNaoFiscalTexto(String w_text, String w_pagamento);

    int AbreCupomNaoVinculado();

    int CancelaCupomNaoFiscal();

    int CancelaCupomFiscal();

    int OperRegNaoVinculado(String w_mensagem, String w_valor, byte ImpRetVinc, byte OpcRegVinc, String w_indenti,
            String w_compon);

    int Pagamento(String w_formapag, String w_valor, byte tef);

    int TotalizarCupom(byte bTipo, byte bAcresDesc, String wValor, String wInformacao);

    int TotCupomSemDescAcres();

    int TotCupomAcresValor(String wValor, String wInformacao);

    int TotCupomDescValor(String wValor, String wInformacao);

    int Troco(String mensagem);

    int AbreCupomFiscalCPF_CNPJ_NOME(String wCPF_CNPJ, String wNome);

    int VendaItemStr(String wNumeroItem, String wCOD, String wQtd, String wVlrUnit, String wAliquota, String wDes,
            String wAcres, String wUnidade, String wCodigoBarra, String wDepartamento, String wSituacaoTributaria);

    int FechaCupomFiscal(String sMensagem, String sMensagemTEF);

    int CancelamentoItem(String wItem);

    int DescontoItemValor(String wItem, String wDesconto);

    int AbreCupomVinculado();

    int AcionarGaveta();

    int LeMemFiscalData(String InicioIntervalo, String FimIntervalo, byte SimpllImprTot);

    int LeMemFiscalReducao(String InicioReducao, String FimReducao, byte SimpllImprTot);

    int TransMemFiscalDataArq(String InicioIntervalo, String FimIntervalo, String swArq);

    int TransMemFiscalRedArq(String InicioIntervalo, String FimIntervalo, String swArq);

    int ProgramaHorarioVeraoStr(String param);

    int ObtemRetorno();

}
