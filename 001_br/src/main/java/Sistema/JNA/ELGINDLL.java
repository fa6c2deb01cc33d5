/*
 * Declares the JNA stdcall binding to a large native command library, loaded once into INSTANCE
 * under a name supplied by another class. Every method returns a native int result. Parameters
 * take a few marshalling shapes: Strings sent as NUL-terminated native copies, Memory buffers the
 * caller allocates and reads after the call, int[] arrays whose contents JNA copies back, String[]
 * arrays passed as native pointer arrays, and int, byte and boolean values passed by value. Names
 * ending in MFD form a second command family beside the older one, and several operations appear
 * in both.
 */
package Sistema.JNA;

import Sistema.Model.FinanciamentoDesconto;

import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.win32.StdCallLibrary;

/**
 * JNA resolves each method by its Java name, so renaming a method here breaks its binding.
 * RFD_ConvertedaMFDData shows the lookup does not depend on the Elgin_ prefix.
 */
public interface ELGINDLL extends StdCallLibrary {

    // Esta variável vai receber a instância da DLL.
    ELGINDLL INSTANCE = Native.loadLibrary(FinanciamentoDesconto.IIiiIiiIIiIi(""), ELGINDLL.class);

    /**
     * The Memory argument is native memory the caller allocates with room for the reply. JNA
     * passes its address directly, so after the call the caller reads the result from it, for
     * example with getString(0). The same contract applies to every Memory parameter below.
     */
    int Elgin_DataMovimentoUltimaReducaoMFD(Memory ptrDadosVar);

    int Elgin_ValorTotalizadorNaoFiscal(String ParamDadosFix, Memory RetDadosVar);

    /**
     * Argument order differs between related calls. Here the int comes first and the String
     * second, while Elgin_ProgramaAliquota takes the String first and the int second.
     */
    int Elgin_NomeiaTotalizadorNaoSujeitoIcms(int ParamDadosVar, String ParamDadosFix);

    int Elgin_ProgramaAliquota(String ParamDadosFix, int ParamDadosVar);

    int Elgin_ProgramaHorarioVerao();

    int Elgin_CancelaItemGenerico(String ParamDadosVar);

    int Elgin_CancelaCupom();

    int Elgin_EfetuaFormaPagamento(String ParamDadosFix, String ParamDadosVar);

    int Elgin_TerminaFechamentoCupom(String ParamDadosVar);

    /**
     * Elgin_VendeItem takes nine arguments, with an int in sixth position. The Departamento
     * variant below takes nine Strings, including the decimal-place counts, which must be
     * formatted as text.
     */
    int Elgin_VendeItem(String ParamDadosFix, String ParamDadosVar, String ParamDadosFix1, String ParamDadosFix2,
            String ParamDadosFix3, int ParamDadosVar1, String ValorDesconto, String ParamDadosFix4,
            String Departamento);

    int Elgin_VendeItemDepartamento(String ParamDadosFix, String ParamDadosFix1, String ParamDadosFix2,
            String ParamDadosFix3, String ParamDadosFix4, String Departamento, String ValorDesconto,
            String CasasDecimaisValorItem, String CasasDecimaisQuantidade);

    int Elgin_LeituraMemoriaFiscalData(String ParamDadosVar, String ParamDadosVar1, String ParamDadosFix);

    int Elgin_LeituraMemoriaFiscalReducao(String ParamDadosVar, String ParamDadosVar1, String ParamDadosFix);

    int Elgin_LeituraMemoriaFiscalSerialData(String ParamDadosVar, String ParamDadosVar1, String ParamDadosFix);

    int Elgin_LeituraMemoriaFiscalSerialReducao(String ParamDadosVar, String ParamDadosVar1, String ParamDadosFix);

    int Elgin_LeituraX();

    int Elgin_FechaComprovanteNaoFiscalVinculado();

    int Elgin_FechaRelatorioGerencial();

    int Elgin_RecebimentoNaoFiscal(String ParamDadosFix, String ParamDadosFix1, String ParamDadosFix2);

    int Elgin_RelatorioGerencial(String ParamDadosFix);

    int Elgin_Sangria(String ParamDadosFix);

    int Elgin_Suprimento(String ParamDadosFix, String ParamDadosFix1);

    int Elgin_UsaComprovanteNaoFiscalVinculado(String ParamDadosVar);

    int Elgin_AcionaGaveta();

    int Elgin_VerificaEstadoGaveta(Memory RetDadosVar);

    int Elgin_Autenticacao();

    int Elgin_ProgramaCaracterAutenticacao(String ParamDados);

    int Elgin_ImprimeCheque(String ParamDadosFix, String ParamDadosFix1, String ParamDadosFix2, String ParamDadosFix3,
            String ParamDadosFix4, String ParamDadosFix5);

    int Elgin_IncluiCidadeFavorecido(String ParamDadosFix, String ParamDadosFix1);

    int Elgin_ProgramaMoedaPlural(String ParamDadosFix);

    int Elgin_ProgramaMoedaSingular(String ParamDadosFix);

    /**
     * JNA copies the int[] into native memory before the call and back afterwards, so values the
     * native side writes show up in the array. The array must hold at least as many elements as
     * the function writes; Elgin_FlagsVinculacaoIss below uses two such arrays.
     */
    int Elgin_VerificaStatusCheque(int ParamDadosVar[]);

    int Elgin_AberturaDoDia(String ParamDadosFix, String ParamDadosFix1);

    int Elgin_AbrePortaSerial();

    int Elgin_FechamentoDoDia();

    int Elgin_FechaPortaSerial();

    int Elgin_ResetaImpressora();

    int Elgin_RetornoImpressora(Memory RetDadosVar, Memory RetDadosVar1);

    int Elgin_VerificaImpressoraLigada();

    int Elgin_ClicheProprietario(Memory RetDadosVar);

    /**
     * Elgin_DataHoraImpressora and Elgin_DataHoraReducao take the hour buffer first and the date
     * buffer second, whereas Elgin_DataHoraSoftwareBasico further down takes date first. Mixing up
     * the buffers swaps the two results.
     */
    int Elgin_DataHoraImpressora(Memory RetHora, Memory RetData);

    int Elgin_DataHoraReducao(Memory RetHora, Memory RetData);

    int Elgin_DataMovimento(Memory RetDadosVar);

    int Elgin_FlagsFiscais(Memory RetDadosVar);

    int Elgin_FlagsVinculacaoIss(int[] RetDadosVar, int[] RetDadosVar1);

    int Elgin_GrandeTotal(Memory RetDadosVar);

    int Elgin_ModeloImpressora(Memory ParamDadosFix);

    int Elgin_NumeroCaixa(Memory RetDadosVar);

    int Elgin_NumeroCupom(Memory RetDadosVar);

    /**
     * A String[] is passed as a native array of pointers to temporary native copies of its
     * elements.
     */
    int Elgin_NumeroCuponsCancelados(String[] RetDadosFix);

    int Elgin_NumeroIntervencoes(Memory RetDadosVar);

    int Elgin_NumeroLoja(Memory RetDadosVar);

    int Elgin_NumeroOperacoesNaoFiscais(Memory RetDadosVar);

    int Elgin_NumeroReducoes(Memory RetDadosVar);

    /**
     * Elgin_NumeroSerie is overloaded. This String[] form and the Memory form further down bind to
     * the same exported name, and the argument type chosen at the call site decides only how JNA
     * marshals the buffer.
     */
    int Elgin_NumeroSerie(String[] RetDadosFix);

    int Elgin_NumeroSubstituicoesProprietario(Memory RetDadosVar);

    int Elgin_RetornoAliquotas(String[] RetDadosFix);

    int Elgin_SimboloMoeda(String[] RetDadosFix);

    int Elgin_SubTotal(Memory RetDadosVar);

    int Elgin_VendaBruta(String[] RetDadosVar);

    int Elgin_VerificaAliquotasIss(Memory RetDadosVar);

    int Elgin_VerificaAliquotasICMS(Memory RetDadosVar);

    int Elgin_VerificaAliquotasIssImpAntiga(String[] RetDadosFix);

    int Elgin_VerificaDepartamentos(String[] RetDadosFix);

    int Elgin_VerificaEpromConectada(String[] RetDadosVar);

    /**
     * Elgin_VerificaEstadoImpressora fills three Memory buffers, while its MFD counterpart below
     * fills four. Each buffer must be allocated separately.
     */
    int Elgin_VerificaEstadoImpressora(Memory ParamDadosVar, Memory ParamDadosVar1, Memory ParamDadosVar2);

    int Elgin_VerificaEstadoImpressoraMFD(Memory ParamDados, Memory ParamDados1, Memory ParamDados2,
            Memory ParamDados3);

    int Elgin_HabilitaDesabilitaRetornoEstendidoMFD(String parametro);

    int Elgin_VerificaFormasPagamento(Memory RetDadosVar);

    int Elgin_VerificaIndiceAliquotasIss(Memory RetDadosVar);

    int Elgin_VerificaIndiceAliquotasICMS(Memory RetDadosVar);

    int Elgin_VerificaIndiceAliquotasIssImpAntiga(String[] RetDadosFix);

    int Elgin_VerificaModoOperacao(Memory RetDadosVar);

    int Elgin_VerificaRecebimentoNaoFiscal(String[] RetDadosFix);

    int Elgin_VerificaReducaoZAutomatica(int[][] RetDadosVar);

    int Elgin_VerificaTipoImpressora(int[][] RetDadosVar);

    int Elgin_VerificaTotalizadoresNaoFiscais(String[] RetDadosFix);

    int Elgin_VerificaTotalizadoresParciais(Memory RetDadosVar);

    int Elgin_VerificaTotalizadoresParciaisMFD(Memory ParamDadosVar);

    int Elgin_VerificaTruncamento(Memory RetDadosVar);

    int Elgin_VersaoDll(Memory RetDadosVar);

    int Elgin_VersaoFirmware(Memory ParamDadosFiscais);

    int Elgin_CupomAdicionalMFD();

    int Elgin_AbreBilhetePassagemMFD(String NomePassageiro, String Trecho, String DicaData, String TipoViagem,
            String Valor, String ICMS, String DataEmbarque, String HoraEmbarque, String Poltrona, String Plataforma,
            String TipoVeiculo, String Prefixo, String Observacao);

    int Elgin_AbreComprovanteNaoFiscalVinculadoMFD(String ParamDadosFix, String ParamDadosFix1, String ParamDadosFix2,
            String ParamDadosVar, String ParamDadosFix3, String ParamDadosFix4);

    int Elgin_AbreCupomMFD(String CpfCnpj, String substituicao, String Contador);

    int Elgin_AbreRecebimentoNaoFiscalMFD(String ParamDadosFix, String ParamDadosFix1, String ParamDadosFix2);

    int Elgin_AbreRelatorioGerencialMFD(String ParamDadosFix);

    int Elgin_AcionaGuilhotinaMFD(int iParamDadosVar);

    int Elgin_AcrescimoDescontoItemMFD(String ParamDadosFix, String ParamDadosFix1, String ParamDadosFix2,
            String ParamDadosVar);

    int Elgin_AutenticacaoMFD(String ParamDadosVar, String ParamDadosFix);

    int Elgin_CancelaAcrescimoDescontoItemMFD(String ParamDadosFix, String ParamDadosFix1);

    int Elgin_CancelaAcrescimoDescontoSubtotalMFD(String ParamDadosFix);

    int Elgin_CancelaAcrescimoDescontoSubtotalRecebimentoMFD(String ParamDadosFix);

    int Elgin_CancelaAcrescimoNaoFiscalMFD(String ParamDadosFix, String ParamDadosFix1);

    int Elgin_CancelaCupomMFD(String RetDadosVar, String RetDadosVar1, String RetDadosVar2);

    int Elgin_CancelaItemNaoFiscalMFD(String ParamDadosVar);

    int Elgin_CancelaRecebimentoNaoFiscalMFD(String ParamDadosFix, String ParamDadosFix1, String ParamDadosFix2);

    int Elgin_ComprovantesNaoFiscaisNaoEmitidosMFD(String[] RetDadosFicsMFD);

    int Elgin_CNPJMFD(String[] CNPJMFD);

    int Elgin_ContadorComprovantesCreditoMFD(Memory RetDadosVar);

    int Elgin_ContadorCupomFiscalMFD(Memory RetDadosVar);

    int Elgin_ContadorFitaDetalheMFD(String[] RetDadosVar);

    int Elgin_ContadorOperacoesNaoFiscaisCanceladasMFD(String[] RetDadosVar);

    int Elgin_ContadorRelatoriosGerenciaisMFD(Memory RetDadosVar);

    int Elgin_ContadoresTotalizadoresNaoFiscaisMFD(String[] RetDadosVar);

    int Elgin_DadosUltimaReducaoMFD(Memory RetDadosVar);

    int Elgin_DataHoraUltimoDocumentoMFD(Memory RetDadosVar);

    /**
     * Elgin_DownloadMFD and Elgin_FormatoDadosMFD take every argument as a String, range bounds
     * included, so numbers must be formatted as text before the call.
     */
    int Elgin_DownloadMFD(String RetDadosFix, String ParamDadosVar, String ParamDadosVar1, String ParamDadosVar2,
            String ParamFix);

    int Elgin_DownloadMF(String ParamDadosVar);

    int Elgin_EfetuaFormaPagamentoMFD(String ParamDadosVar, String ParamDadosVar1, String ParamDadosFix,
            String ParamDadosVar2);

    int Elgin_EfetuaRecebimentoNaoFiscalMFD(String ParamDadosFix, String ParamDadosFix1);

    int Elgin_EstornoNaoFiscalVinculadoMFD(String ParamDadosFix, String ParamDadosFix1, String ParamdadosVar);

    int Elgin_FormatoDadosMFD(String tipoDownload, String inicioDownload, String finalDownload,
            String nomeArquivoDownlaod,
            String minimoTotalizador, String tipoTotalizador, String tipoFormatacao);

    int Elgin_ImprimeChequeMFD(String ParamDadosFix, String ParamDadosFix1, String ParamDadosFix2,
            String ParamDadosFix3, String ParamDadosFix4, String ParamDados, String ParamDadosFix5, String ParamDados1);

    int Elgin_IniciaFechamentoCupomMFD(String ParamDadosFix, String ParamDadosVar, String ParamDadosFix1,
            String ParamDadosFix2);

    int Elgin_IniciaFechamentoRecebimentoNaoFiscalMFD(String ParamDadosFix, String ParamDadosVar, String ParamDadosFix1,
            String ParamDadosFix2);

    int Elgin_LeituraChequeMFD(String[] RetDadosVar);

    int Elgin_NomeiaRelatorioGerencialMFD(String ParamDadosFix, String ParamDadosFix1);

    int Elgin_NumeroSerie(Memory RetDadosFix);

    int Elgin_ProgramaFormaPagamentoMFD(String ParamDados, String ParamDados1);

    int Elgin_UsaRelatorioGerencialMFD(String ParamDadosVar);

    int Elgin_VerificaFormasPagamentoMFD(Memory RetDadosVar);

    int Elgin_VerificaRelatorioGerencialMFD(Memory RetDadosVar);

    int Elgin_VerificaTotalizadoresNaoFiscaisMFD(Memory RetDadosFix);

    int Elgin_VerificaZPendente(Memory RetDadosVar);

    int Elgin_DataHoraSoftwareBasico(Memory RetData, Memory RetHora);

    int Elgin_CGC_IE(Memory RetDadosVarCGC, Memory RetDadosVarIE);

    int RFD_ConvertedaMFDData(String ParamDadosVar, String RetDadosVar);

    int Elgin_TotalIcmsCupom(Memory RetTotalIcmsCupom);

    /**
     * Elgin_GeraRFDBinario mixes a String, two ints and a trailing Memory buffer.
     * Elgin_GeraArquivoATO17Binario passes TipoSaida as a single native byte between its Strings.
     */
    int Elgin_GeraRFDBinario(String ArquivosEntrada, String RetDadosVar, int ParamDadosVar, int ParamDadosVar1, Memory ParamDadosVar2);

    int Elgin_GeraArquivoATO17Binario(String InicioIntervalo, String FimIntervalo, String InicioCRO,
            String FimCRO, byte TipoSaida, String RetDadosVar, String ParamFixCNPJ);

    /**
     * The five barcode settings are plain ints passed by value. Elgin_CodigoBarrasCODE128MFD and
     * Elgin_CodigoBarrasCODABARMFD take their data as a String.
     */
    int Elgin_ConfiguraCodigoBarrasMFD(int ParamDadosVar, int ParamDadosVar1,
            int ParamDadosVar2, int ParamDadosVar3, int ParamDadosVar4);

    int Elgin_CodigoBarrasCODE128MFD(String codigo);

    int Elgin_CodigoBarrasCODABARMFD(String RetDadosVar);

    /**
     * Elgin_ExecutaLeitura returns its data through the Memory buffer, whereas
     * Elgin_ExecutaComando declares only String parameters, which JNA passes as native copies.
     */
    int Elgin_ExecutaLeitura(String RetDadosVar, String ParamDados, Memory RetDados);

    int Elgin_ExecutaComando(String Prefixo, String Retorno);

    int Elgin_VerificaSensorPoucoPapelMFD(Memory RetDadosVar);

    int Elgin_LeCodigoNacionalIdentificacaoECF(Memory RetDadosVar);

    int Elgin_ReducoesRestantesMFD(Memory RetDadosVar);

    int Elgin_PercentualLivreMFD(Memory RetDadosVar);

    /**
     * JNA maps a Java boolean to a 32-bit native int, so CodificarBinario arrives as 0 for false
     * and as a nonzero value for true.
     */
    int Elgin_LeMemoriasBinario(String Arquivo, String DadosMemorias, boolean CodificarBinario);

}
