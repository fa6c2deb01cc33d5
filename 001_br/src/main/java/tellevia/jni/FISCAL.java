/*
 * Exposes the printer library to Java as public static methods that pass their arguments, in
 * order, to the FISCALJNI method of the same name and return that method's int unchanged. Name
 * prefixes group the calls (FI, FI2000, FIMFD, FIB, FIR, Registry, Sintegra, TEF, RSA, Util). The
 * same task can take different types in different groups, such as byte[] buffers in FI against
 * Strings in FIR. Other results come back through caller-allocated arrays or, in a few FIR
 * methods, through SWIG pointer wrappers unwrapped with getCPtr. The class has no fields, so it
 * keeps no session state and imposes no call order. Three String helpers at the end never call
 * FISCALJNI.
 */
package tellevia.jni;

/**
 * No constructor is declared, so Java supplies a public no-argument one. Every member is static,
 * so an instance would hold no data, and callers reach the methods through the class name.
 */
public class FISCAL {
    /**
     * The caller allocates parametro, and the array reference itself is handed on, so whatever
     * FISCALJNI stores in it is read from that same array after return. Nothing here sizes, clears
     * or checks the array. If it is reused, bytes from an earlier call remain wherever this call
     * does not overwrite them.
     */
    public static int Tellevia_FI_RetornaErroExtendido(byte[] parametro) {
        return FISCALJNI.Tellevia_FI_RetornaErroExtendido(parametro);
    }

    /**
     * The String is forwarded with no trimming, length check or null check in Java. Any rule on
     * its content applies beyond this method, and the int from FISCALJNI is the only outcome seen
     * here.
     */
    public static int Tellevia_FI_ProgramaOperador(String parametro) {
        return FISCALJNI.Tellevia_FI_ProgramaOperador(parametro);
    }

    /**
     * The single String is passed exactly as given. If it carries several entries in some list
     * format, that format is read past this call, because this method neither splits nor validates
     * the text.
     */
    public static int Tellevia_FI_ProgramaFormasPagamento(String parametro) {
        return FISCALJNI.Tellevia_FI_ProgramaFormasPagamento(parametro);
    }

    /**
     * parametro2 travels as a Java int with no range check, and parametro1 as text. The FI2000 and
     * FIR versions use the same String-then-int order, so a call can move between those families
     * by changing only the prefix.
     */
    public static int Tellevia_FI_ProgramaAliquota(String parametro1, int parametro2) {
        return FISCALJNI.Tellevia_FI_ProgramaAliquota(parametro1, parametro2);
    }

    /**
     * Takes no arguments, so everything this call changes is decided past FISCALJNI.
     * Tellevia_FI_ConfiguraHorarioVerao, by comparison, carries three Strings and
     * Tellevia_FI_CfgHorarioVerao carries one, each reaching its own entry.
     */
    public static int Tellevia_FI_ProgramaHorarioVerao() {
        return FISCALJNI.Tellevia_FI_ProgramaHorarioVerao();
    }

    /**
     * The symbol goes out as a String of any length. Tellevia_FI_SimboloMoeda and
     * Tellevia_FI2000_SimboloMoeda read a value back through a caller-supplied byte[] rather than
     * returning a String.
     */
    public static int Tellevia_FI_AlteraSimboloMoeda(String parametro) {
        return FISCALJNI.Tellevia_FI_AlteraSimboloMoeda(parametro);
    }

    /**
     * All three arguments share one type, so swapping two of them still compiles. The order
     * written at the call site is the only thing that places each value in its slot.
     */
    public static int Tellevia_FI_ConfiguraHorarioVerao(String parametro1, String parametro2, String parametro3) {
        return  FISCALJNI.Tellevia_FI_ConfiguraHorarioVerao(parametro1, parametro2, parametro3); 
    }

    /**
     * parametro is a caller-owned byte[]; the same buffer rule as for
     * Tellevia_FI_RetornaErroExtendido applies.
     */
    public static int Tellevia_FI_ClicheProprietarioEx(byte[] parametro) {
        return FISCALJNI.Tellevia_FI_ClicheProprietarioEx(parametro);
    }

    /**
     * The int comes first and the String second, the reverse of Tellevia_FI_ProgramaAliquota, which
     * takes the String first and the int second.
     */
    public static int Tellevia_FI_NomeiaTotalizadorNaoSujeitoIcms(int parametro1, String parametro2) {
        return FISCALJNI.Tellevia_FI_NomeiaTotalizadorNaoSujeitoIcms(parametro1, parametro2);
    }

    /**
     * Argument-free, like Tellevia_FI_ProgramaTruncamento below. The two differ only in which
     * FISCALJNI entry they reach, so choosing the method is the whole input.
     * Tellevia_FI_CfgCalcArredondamento is the String-typed relative.
     */
    public static int Tellevia_FI_ProgramaArredondamento() {
        return FISCALJNI.Tellevia_FI_ProgramaArredondamento();
    }

    /**
     * The counterpart to Tellevia_FI_ProgramaArredondamento, with no input.
     * Tellevia_FI_VerificaTruncamento and Tellevia_FIR_VerificaTruncamento read a related value
     * back, through a byte[] and a String respectively.
     */
    public static int Tellevia_FI_ProgramaTruncamento() {
        return FISCALJNI.Tellevia_FI_ProgramaTruncamento();
    }

    /**
     * The Java int type lets any value from -2147483648 to 2147483647 through.
     * Tellevia_FI_CfgEspacamentoCupons is the String-typed relative and reaches a different entry.
     */
    public static int Tellevia_FI_LinhasEntreCupons(int parametro) {
        return FISCALJNI.Tellevia_FI_LinhasEntreCupons(parametro);
    }

    /**
     * As with Tellevia_FI_LinhasEntreCupons, the int is forwarded without any bounds check.
     */
    public static int Tellevia_FI_EspacoEntreLinhas(int parametro) {
        return FISCALJNI.Tellevia_FI_EspacoEntreLinhas(parametro);
    }

    /**
     * Has the same zero-argument shape as Tellevia_FIMFD_EmitirCupomAdicional and
     * Tellevia_FIR_EmitirCupomAdicional. Each reaches its own FISCALJNI entry, so the prefix is
     * what selects the behaviour.
     */
    public static int Tellevia_FI_EmitirCupomAdicional() {
        return FISCALJNI.Tellevia_FI_EmitirCupomAdicional();
    }

    /**
     * The class records no open receipt, so nothing here stops two calls in a row or a call out of
     * sequence. Whether FISCALJNI accepted the call shows only in the returned int.
     */
    public static int Tellevia_FI_AbreCupom(String parametro) {
        return FISCALJNI.Tellevia_FI_AbreCupom(parametro);
    }

    /**
     * parametro6 is a short while the other eight arguments are Strings.
     * Tellevia_FI_VendeItemDepartamento has the same arity but takes all nine as Strings, so code
     * switching between the two must convert this argument. Tellevia_MFD_VendeItem and
     * Tellevia_FI2000_VendeItem share this exact signature.
     */
    public static int Tellevia_FI_VendeItem(String parametro1, String parametro2, String parametro3, String parametro4, String parametro5, short parametro6, String parametro7, String parametro8, String parametro9) {
        // A caller holding an int must cast it to pass parametro6, and Java keeps only the low 16
        // bits when it does. For example, (short)40000 becomes -25536 and (short)65535 becomes -1,
        // and those are the values FISCALJNI receives.
        return FISCALJNI.Tellevia_FI_VendeItem(parametro1, parametro2, parametro3, parametro4, parametro5, parametro6, parametro7, parametro8, parametro9);
    }

    /**
     * All nine arguments are Strings here, unlike Tellevia_FI_VendeItem, whose sixth argument is a
     * short.
     */
    public static int Tellevia_FI_VendeItemDepartamento(String parametro1, String parametro2, String parametro3, String parametro4, String parametro5, String parametro6, String parametro7, String parametro8, String parametro9) {
        // Because every argument is text, nothing at the call site tells numeric fields from
        // descriptive ones. A value that goes in the short slot of Tellevia_FI_VendeItem must be
        // written out as text here.
        return FISCALJNI.Tellevia_FI_VendeItemDepartamento(parametro1, parametro2, parametro3, parametro4, parametro5, parametro6, parametro7, parametro8, parametro9);
    }

    /**
     * Follows the caller-owned byte[] rule of Tellevia_FI_RetornaErroExtendido.
     * Tellevia_FI2000_LerAliquotasComIndice has the identical shape and reaches its own entry.
     */
    public static int Tellevia_FI_LerAliquotasComIndice(byte[] parametro1) {
        return FISCALJNI.Tellevia_FI_LerAliquotasComIndice(parametro1);
    }

    /**
     * Takes a byte[], while Tellevia_FIR_VerificaTotalizadoresNaoFiscais takes a String. Code
     * moving between the two families must change the argument type as well as the prefix.
     */
    public static int Tellevia_FI_VerificaTotalizadoresNaoFiscaisEx(byte[] parametro1) {
        return FISCALJNI.Tellevia_FI_VerificaTotalizadoresNaoFiscaisEx(parametro1);
    }

    /**
     * Takes no item identifier, unlike Tellevia_FI_CancelaItemGenerico, which passes one String.
     * The FI2000 pair follows the same split.
     */
    public static int Tellevia_FI_CancelaItemAnterior() {
        return FISCALJNI.Tellevia_FI_CancelaItemAnterior();
    }

    /**
     * The item is named only by the text passed. Tellevia_FI2000_CancelaItemGenerico has the same
     * one-String shape, so moving between those families changes only the prefix.
     */
    public static int Tellevia_FI_CancelaItemGenerico(String parametro) {
        return FISCALJNI.Tellevia_FI_CancelaItemGenerico(parametro);
    }

    /**
     * Tellevia_FI_IniciaFechamentoCupom, Tellevia_FI_EfetuaFormaPagamento and
     * Tellevia_FI_TerminaFechamentoCupom are independent forwards with no shared state. A caller
     * that needs them in sequence must issue them in that sequence itself.
     */
    public static int Tellevia_FI_IniciaFechamentoCupom(String parametro1, String parametro2, String parametro3) {
        return FISCALJNI.Tellevia_FI_IniciaFechamentoCupom(parametro1, parametro2, parametro3);
    }

    /**
     * Any numeric value must be supplied as text, since this method does no number formatting or
     * parsing. The FI2000 and FIR methods of this name take the same two Strings.
     */
    public static int Tellevia_FI_EfetuaFormaPagamento(String parametro1, String parametro2) {
        return FISCALJNI.Tellevia_FI_EfetuaFormaPagamento(parametro1, parametro2);
    }

    /**
     * Same as Tellevia_FI_EfetuaFormaPagamento with a third String added. The FI2000 and FIR
     * variants keep this three-String shape.
     */
    public static int Tellevia_FI_EfetuaFormaPagamentoDescricaoForma(String parametro1, String parametro2, String parametro3) {
        return FISCALJNI.Tellevia_FI_EfetuaFormaPagamentoDescricaoForma(parametro1, parametro2, parametro3);
    }

    /**
     * A single String, forwarded unchanged. Tellevia_FIMFD_TerminaFechamentoCupomCodigoBarras
     * takes six Strings and Tellevia_FIR_TerminaFechamentoCupomID takes four, each through its own
     * entry.
     */
    public static int Tellevia_FI_TerminaFechamentoCupom(String parametro1) {
        return FISCALJNI.Tellevia_FI_TerminaFechamentoCupom(parametro1);
    }

    /**
     * Six positional Strings in one call, where the Inicia, Efetua and Termina methods above
     * spread their arguments over several calls. A misplaced argument still compiles because all
     * six share a type.
     */
    public static int Tellevia_FI_FechaCupom(String parametro1, String parametro2, String parametro3, String parametro4, String parametro5, String parametro6) {
        return FISCALJNI.Tellevia_FI_FechaCupom(parametro1, parametro2, parametro3, parametro4, parametro5, parametro6);
    }

    /**
     * Two Strings, matching Tellevia_FI2000_FechaCupomResumido and
     * Tellevia_FIR_FechaCupomRestauranteResumido in shape but not in the FISCALJNI entry each
     * reaches.
     */
    public static int Tellevia_FI_FechaCupomResumido(String parametro1, String parametro2) {
        return FISCALJNI.Tellevia_FI_FechaCupomResumido(parametro1, parametro2);
    }

    /**
     * Argument-free, like Tellevia_FI2000_CancelaCupom and Tellevia_FIR_CancelaCupom. No receipt
     * number is passed, so Java code cannot name which receipt this call applies to.
     */
    public static int Tellevia_FI_CancelaCupom() {
        return FISCALJNI.Tellevia_FI_CancelaCupom();
    }

    /**
     * One String, the same as in Tellevia_FI2000_AumentaDescricaoItem. The class keeps nothing, so
     * whatever this call sets is neither remembered in Java nor reapplied by any later call here.
     */
    public static int Tellevia_FI_AumentaDescricaoItem(String parametro) {
        return FISCALJNI.Tellevia_FI_AumentaDescricaoItem(parametro);
    }

    /**
     * The single String is passed as given. No list of accepted values is checked on the Java
     * side, so a rejected value shows up only in the returned int.
     */
    public static int Tellevia_FI_UsaUnidadeMedida(String parametro) {
        return FISCALJNI.Tellevia_FI_UsaUnidadeMedida(parametro);
    }

    /**
     * Same three-String shape as the FI2000 variant; Tellevia_FIR_EstornoFormasPagamento, by
     * contrast, takes no arguments at all.
     */
    public static int Tellevia_FI_EstornoFormasPagamento(String parametro1, String parametro2, String parametro3) {
        return FISCALJNI.Tellevia_FI_EstornoFormasPagamento(parametro1,parametro2,parametro3);
    }

    /**
     * Tellevia_FI_ReducaoZAjustaDataHora has the same two-String shape but reaches a separate
     * entry. Tellevia_FIR_ReducaoZ is the FIR counterpart with identical types.
     */
    public static int Tellevia_FI_ReducaoZ(String parametro1, String parametro2) {
        return FISCALJNI.Tellevia_FI_ReducaoZ(parametro1, parametro2);
    }

    /**
     * Argument-free, as are Tellevia_FIR_LeituraX and
     * Tellevia_FI2000_AbreRelatorioGerencialEmLeituraX. Each reaches a separate FISCALJNI entry.
     */
    public static int Tellevia_FI_LeituraX() {
        return FISCALJNI.Tellevia_FI_LeituraX();
    }

    /**
     * This method and its three neighbours share one (String, String) signature and differ only in
     * name. The compiler cannot catch a range written for the Reducao form being passed to the
     * Data form, or the reverse.
     */
    public static int Tellevia_FI_LeituraMemoriaFiscalData(String parametro1, String parametro2) {
        return FISCALJNI.Tellevia_FI_LeituraMemoriaFiscalData(parametro1, parametro2);
    }

      public static int Tellevia_FI_LeituraMemoriaFiscalReducao(String parametro1, String parametro2) {
        return FISCALJNI.Tellevia_FI_LeituraMemoriaFiscalReducao(parametro1, parametro2);
    }

    /**
     * The Serial variants keep the same two-String types as the plain ones. Switching between
     * printing and serial output is a choice of method, not of argument.
     */
    public static int Tellevia_FI_LeituraMemoriaFiscalSerialData(String parametro1, String parametro2) {
        return FISCALJNI.Tellevia_FI_LeituraMemoriaFiscalSerialData(parametro1, parametro2);
    }

    public static int Tellevia_FI_LeituraMemoriaFiscalSerialReducao(String parametro1, String parametro2) {
        return FISCALJNI.Tellevia_FI_LeituraMemoriaFiscalSerialReducao(parametro1, parametro2);
    }

      /**
       * One String per call, with no buffering in Java. Each call's text reaches FISCALJNI at
       * once, and Tellevia_FI_FechaRelatorioGerencial is a separate call that this class does not
       * issue on its own.
       */
      public static int Tellevia_FI_RelatorioGerencial(String parametro) {
        return FISCALJNI.Tellevia_FI_RelatorioGerencial(parametro);
    }

    /**
     * No arguments. Because nothing here tracks an open report, calling this without a prior
     * report call is not blocked in Java.
     */
    public static int Tellevia_FI_FechaRelatorioGerencial() {
        return FISCALJNI.Tellevia_FI_FechaRelatorioGerencial();
    }

    /**
     * Three Strings, while Tellevia_FIMFD_RecebimentoNaoFiscal takes five and
     * Tellevia_FI2000_RecebimentoNaoFiscal three. Identical arity in two families does not mean
     * the fields line up.
     */
    public static int Tellevia_FI_RecebimentoNaoFiscal(String parametro1, String parametro2, String parametro3) {
        return FISCALJNI.Tellevia_FI_RecebimentoNaoFiscal(parametro1, parametro2, parametro3);
    }

    /**
     * Tellevia_FI_AbreComprovanteNaoFiscalVinculado, Tellevia_FI_UsaComprovanteNaoFiscalVinculado
     * and Tellevia_FI_FechaComprovanteNaoFiscalVinculado share no state in Java. Opening, using
     * and closing are three separate forwards.
     */
    public static int Tellevia_FI_AbreComprovanteNaoFiscalVinculado(String parametro1, String parametro2, String parametro3) {
        return FISCALJNI.Tellevia_FI_AbreComprovanteNaoFiscalVinculado(parametro1, parametro2, parametro3);
    }

    /**
     * Takes no arguments, whereas Tellevia_FI2000_AbreRelatorioGerencial and
     * Tellevia_FIMFD_AbreRelatorioGerencial each take one String.
     */
    public static int Tellevia_FI_AbreRelatorioGerencial() {
        return FISCALJNI.Tellevia_FI_AbreRelatorioGerencial();
    }

    /**
     * The whole text goes in one String with no splitting into lines here, so any line-length
     * handling belongs past FISCALJNI.
     */
    public static int Tellevia_FI_EnviarTextoCNF(String parametro) {
        return FISCALJNI.Tellevia_FI_EnviarTextoCNF(parametro);
    }

    /**
     * Argument-free. Tellevia_FIR_VerificaDocAutenticacao has the same shape and reaches its own
     * entry.
     */
    public static int Tellevia_FI_VerificaDocAutenticacao() {
        return FISCALJNI.Tellevia_FI_VerificaDocAutenticacao();
    }

    /**
     * Takes one String, while Tellevia_FI_Autenticacao below takes none. The two reach different
     * FISCALJNI entries.
     */
    public static int Tellevia_FI_AutenticacaoStr(String parametro) {
        return FISCALJNI.Tellevia_FI_AutenticacaoStr(parametro);
    }

    /**
     * Seven Strings, with no short among them, unlike the nine-argument Tellevia_FI_VendeItem.
     */
    public static int Tellevia_FI_VendeItemTresDecimais(String parametro1, String parametro2, String parametro3, String parametro4, String parametro5, String parametro6, String parametro7) {
        return FISCALJNI.Tellevia_FI_VendeItemTresDecimais(parametro1, parametro2, parametro3, parametro4, parametro5, parametro6, parametro7);
    }

    public static int Tellevia_FI_UsaComprovanteNaoFiscalVinculado(String parametro) {
        return FISCALJNI.Tellevia_FI_UsaComprovanteNaoFiscalVinculado(parametro);
    }

    /**
     * No arguments. The close is not tied in Java to the open call at
     * Tellevia_FI_AbreComprovanteNaoFiscalVinculado, since nothing is stored between them.
     */
    public static int Tellevia_FI_FechaComprovanteNaoFiscalVinculado() {
        return FISCALJNI.Tellevia_FI_FechaComprovanteNaoFiscalVinculado();
    }

    /**
     * One String, while Tellevia_FI_Suprimento below takes two. The two are not symmetric in
     * arity, so a helper that builds both calls cannot share one argument list.
     */
    public static int Tellevia_FI_Sangria(String parametro) {
        return FISCALJNI.Tellevia_FI_Sangria(parametro);
    }

    /**
     * Two Strings. Tellevia_FI2000_Suprimento and Tellevia_FIR_Suprimento keep this shape.
     */
    public static int Tellevia_FI_Suprimento(String parametro1, String parametro2) {
        return FISCALJNI.Tellevia_FI_Suprimento(parametro1, parametro2);
    }

    public static int Tellevia_FI_Autenticacao() {
        return FISCALJNI.Tellevia_FI_Autenticacao();
    }

    /**
     * No arguments and no check of the current state first. Tellevia_FI_VerificaEstadoGaveta is a
     * separate call the caller must make if it needs that state.
     */
    public static int Tellevia_FI_AcionaGaveta() {
        return FISCALJNI.Tellevia_FI_AcionaGaveta();
    }

    /**
     * A short[] lets FISCALJNI place values only in elements that already exist; with an empty
     * array there is nowhere to put a result. The String-based relative,
     * Tellevia_FI_VerificaEstadoGavetaStr, takes a byte[] instead.
     */
    public static int Tellevia_FI_VerificaEstadoGaveta(short[] parametro1) {
        return FISCALJNI.Tellevia_FI_VerificaEstadoGaveta(parametro1);
    }

    /**
     * The Str variant takes a byte[] where Tellevia_FI_VerificaEstadoGaveta takes a short[]; the two
     * are not interchangeable at the call site.
     */
    public static int Tellevia_FI_VerificaEstadoGavetaStr(byte[] parametro1) {
        return FISCALJNI.Tellevia_FI_VerificaEstadoGavetaStr(parametro1);
    }

    /**
     * Three separate short[] references. Passing one array in two slots hands FISCALJNI the same
     * object twice, so one stored value could replace another in that shared array.
     */
    public static int Tellevia_FI_VerificaEstadoImpressora(short[] parametro1, short[] parametro2, short[] parametro3) {
        return FISCALJNI.Tellevia_FI_VerificaEstadoImpressora(parametro1, parametro2, parametro3);
    }

    /**
     * Single byte[] output, like most FI queries from here on. The buffer rule described at
     * Tellevia_FI_RetornaErroExtendido applies, and the FIR counterpart takes a String.
     */
    public static int Tellevia_FI_RetornoAliquotas(byte[] parametro1) {
        return FISCALJNI.Tellevia_FI_RetornoAliquotas(parametro1);
    }

    public static int Tellevia_FI_VerificaTotalizadoresParciais(byte[] parametro1) {
        return FISCALJNI.Tellevia_FI_VerificaTotalizadoresParciais(parametro1);
    }

    public static int Tellevia_FI_SubTotal(byte[] parametro1) {
        return FISCALJNI.Tellevia_FI_SubTotal(parametro1);
    }

    public static int Tellevia_FI_DadosUltimaReducao(byte[] parametro1) {
        return FISCALJNI.Tellevia_FI_DadosUltimaReducao(parametro1);
    }

    public static int Tellevia_FI_NumeroSerie(byte[] parametro1) {
        return FISCALJNI.Tellevia_FI_NumeroSerie(parametro1);
    }

    public static int Tellevia_FI_VersaoFirmware(byte[] parametro1) {
        return FISCALJNI.Tellevia_FI_VersaoFirmware(parametro1);
    }

    /**
     * Two byte[] arrays passed as distinct references. Reusing one array for both slots hands
     * FISCALJNI the same object twice.
     */
    public static int Tellevia_FI_CGC_IE(byte[] parametro1, byte[] parametro2) {
        return FISCALJNI.Tellevia_FI_CGC_IE(parametro1, parametro2);
    }

    /**
     * The byte[] form. Tellevia_FI2000_GrandeTotal has the same type and Tellevia_FIR_GrandeTotal
     * takes a String.
     */
    public static int Tellevia_FI_GrandeTotal(byte[] parametro1) {
        return FISCALJNI.Tellevia_FI_GrandeTotal(parametro1);
    }

    /**
     * One byte[]. Tellevia_FI_VendaBrutaAcumulada below has the same shape and a separate entry,
     * so only the method name tells the two queries apart.
     */
    public static int Tellevia_FI_VendaBruta(byte[] parametro) {
        return FISCALJNI.Tellevia_FI_VendaBruta(parametro);
    }

    /**
     * Two Strings forwarded unchanged. Tellevia_FI2000_FundoCaixa has the identical signature.
     */
    public static int Tellevia_FI_FundoCaixa(String parametro1, String parametro2) {
        return FISCALJNI.Tellevia_FI_FundoCaixa(parametro1, parametro2);
    }

    /**
     * Same byte[] shape as Tellevia_FI_VendaBruta. The caller reads the result from its own array
     * after return.
     */
    public static int  Tellevia_FI_VendaBrutaAcumulada(byte[] parametro1) {
        return FISCALJNI.Tellevia_FI_VendaBrutaAcumulada(parametro1);
    }

    public static int Tellevia_FI_Descontos(byte[] parametro1) {
        return FISCALJNI.Tellevia_FI_Descontos(parametro1);
    }

    public static int Tellevia_FI_Cancelamentos(byte[] parametro1) {
        return FISCALJNI.Tellevia_FI_Cancelamentos(parametro1);
    }

    /**
     * byte[] here and in Tellevia_FI2000_NumeroCupom, but a String in Tellevia_FIR_NumeroCupom.
     */
    public static int Tellevia_FI_NumeroCupom(byte[] parametro1) {
        return FISCALJNI.Tellevia_FI_NumeroCupom(parametro1);
    }

    /**
     * Unlike its byte[] neighbours, this takes a String, so the byte[] buffer used for
     * Tellevia_FI_NumeroCupom cannot be passed here.
     */
    public static int Tellevia_FI_NumeroOperacoesNaoFiscais(String parametro) {
        return FISCALJNI.Tellevia_FI_NumeroOperacoesNaoFiscais(parametro);
    }

    public static int Tellevia_FI_NumeroCuponsCancelados(byte[] parametro1) {
        return FISCALJNI.Tellevia_FI_NumeroCuponsCancelados(parametro1);
    }

    public static int Tellevia_FI_NumeroReducoes(byte[] parametro1) {
        return FISCALJNI.Tellevia_FI_NumeroReducoes(parametro1);
    }

    public static int Tellevia_FI_NumeroIntervencoes(byte[] parametro1) {
        return FISCALJNI.Tellevia_FI_NumeroIntervencoes(parametro1);
    }

    public static int Tellevia_FI_NumeroSubstituicoesProprietario(byte[] parametro1) {
        return FISCALJNI.Tellevia_FI_NumeroSubstituicoesProprietario(parametro1);
    }

    public static int Tellevia_FI_UltimoItemVendido(byte[] parametro1) {
        return FISCALJNI.Tellevia_FI_UltimoItemVendido(parametro1);
    }

    public static int Tellevia_FI_NumeroCaixa(byte[] parametro1) {
        return FISCALJNI.Tellevia_FI_NumeroCaixa(parametro1);
    }

    public static int Tellevia_FI_NumeroLoja(byte[] parametro1) {
        return FISCALJNI.Tellevia_FI_NumeroLoja(parametro1);
    }

    public static int Tellevia_FI_SimboloMoeda(byte[] parametro1) {
        return FISCALJNI.Tellevia_FI_SimboloMoeda(parametro1);
    }

    /**
     * int[] here, while Tellevia_FI_FlagsFiscaisStr takes a String and Tellevia_FIR_FlagsFiscais takes
     * a SWIGTYPE_p_int; each form reaches a different FISCALJNI entry.
     */
    public static int Tellevia_FI_FlagsFiscais(int[] parametro1) {
        return FISCALJNI.Tellevia_FI_FlagsFiscais(parametro1);
    }

    public static int Tellevia_FI_MinutosLigada(byte[] parametro1) {
        return FISCALJNI.Tellevia_FI_MinutosLigada(parametro1);
    }

    public static int Tellevia_FI_MinutosImprimindo(byte[] parametro1) {
        return FISCALJNI.Tellevia_FI_MinutosImprimindo(parametro1);
    }

    /**
     * One byte[], the same shape as Tellevia_FI2000_VerificaModoOperacao.
     * Tellevia_FIR_VerificaModoOperacao takes a String.
     */
    public static int Tellevia_FI_VerificaModoOperacao(byte[] parametro) {
        return FISCALJNI.Tellevia_FI_VerificaModoOperacao(parametro);
    }

    public static int Tellevia_FI_VerificaEpromConectada(byte[] parametro1) {
      return FISCALJNI.Tellevia_FI_VerificaEpromConectada(parametro1);
    }

    /**
     * This method and the four below share one one-String signature. Only the name chooses which
     * last-receipt value is asked for, so a mix-up compiles.
     */
    public static int Tellevia_FI_ValorDescontosUltimoCupom(String parametro) {
        return FISCALJNI.Tellevia_FI_ValorDescontosUltimoCupom(parametro);
    }

    public static int Tellevia_FI_ValorAcrescimosUltimoCupom(String parametro) {
        return FISCALJNI.Tellevia_FI_ValorAcrescimosUltimoCupom(parametro);
    }

    public static int Tellevia_FI_ValorCancelamentosUltimoCupom(String parametro) {
        return FISCALJNI.Tellevia_FI_ValorCancelamentosUltimoCupom(parametro);
    }

     public static int Tellevia_FI_ValorAliquotaUltimoCupom(String parametro) {
        return FISCALJNI.Tellevia_FI_ValorAliquotaUltimoCupom(parametro);
    }

    public static int Tellevia_FI_ValorPagamentosUltimoCupom(String parametro) {
        return FISCALJNI.Tellevia_FI_ValorPagamentosUltimoCupom(parametro);
    }

    /**
     * String counterpart of Tellevia_FI_FlagsFiscais; only the parameter type and the called entry
     * differ.
     */
    public static int Tellevia_FI_FlagsFiscaisStr(String parametro) {
        return FISCALJNI.Tellevia_FI_FlagsFiscaisStr(parametro);
    }

    /**
     * Takes a byte[], unlike the five String-typed last-receipt methods just above. The FIR
     * version takes a String.
     */
    public static int Tellevia_FI_ValorPagoUltimoCupom(byte[] parametro) {
        return FISCALJNI.Tellevia_FI_ValorPagoUltimoCupom(parametro);
    }

    /**
     * Two byte[] arrays. Tellevia_FIR_DataHoraImpressora takes two Strings for the same call.
     */
    public static int Tellevia_FI_DataHoraImpressora(byte[] parametro1, byte[] parametro2) {
        return FISCALJNI.Tellevia_FI_DataHoraImpressora(parametro1, parametro2);
    }

    /**
     * One byte[]. Tellevia_FIR_ContadoresTotalizadoresNaoFiscais takes a String.
     */
    public static int Tellevia_FI_ContadoresTotalizadoresNaoFiscais(byte[] parametro) {
        return FISCALJNI.Tellevia_FI_ContadoresTotalizadoresNaoFiscais(parametro);
    }

    /**
     * Same two-byte[] shape as Tellevia_FI_DataHoraImpressora, with the same caller-owned buffer
     * rule.
     */
    public static int Tellevia_FI_DataHoraReducao(byte[] parametro1, byte[] parametro2) {
        return FISCALJNI.Tellevia_FI_DataHoraReducao(parametro1, parametro2);
    }

    /**
     * One caller-allocated byte[], passed by reference and not cleared here.
     */
    public static int Tellevia_FI_DataMovimento(byte[] parametro1) {
        return FISCALJNI.Tellevia_FI_DataMovimento(parametro1);
    }

    public static int Tellevia_FI_VerificaTruncamento(byte[] parametro1) {
        return FISCALJNI.Tellevia_FI_VerificaTruncamento(parametro1);
    }

     /**
      * Tellevia_FI_VerificaIndiceAliquotasIss has the same byte[] shape and a separate entry.
      * Tellevia_FIR_VerificaAliquotasIss and Tellevia_FIR_VerificaIndiceAliquotasIss take Strings.
      */
     public static int Tellevia_FI_VerificaAliquotasIss(byte[] parametro1) {
        return FISCALJNI.Tellevia_FI_VerificaAliquotasIss(parametro1);
    }

    public static int Tellevia_FI_Acrescimos(byte[] parametro1) {
        return FISCALJNI.Tellevia_FI_Acrescimos(parametro1);
    }

    public static int Tellevia_FI_VerificaFormasPagamentoEx(byte[] parametro1) {
        return FISCALJNI.Tellevia_FI_VerificaFormasPagamentoEx(parametro1);
    }

    public static int Tellevia_FI_VerificaRecebimentoNaoFiscal(byte[] parametro1) {
        return FISCALJNI.Tellevia_FI_VerificaRecebimentoNaoFiscal(parametro1);
    }

    /**
     * A short[], like Tellevia_FI_VerificaEstadoGaveta, rather than the byte[] most queries use.
     */
    public static int Tellevia_FI_VerificaTipoImpressora(short[] parametro1) {
        return FISCALJNI.Tellevia_FI_VerificaTipoImpressora(parametro1);
    }

    public static int Tellevia_FI_VerificaIndiceAliquotasIss(byte[] parametro1) {
        return FISCALJNI.Tellevia_FI_VerificaIndiceAliquotasIss(parametro1);
    }

    /**
     * Both arguments are arrays, and the signature does not mark either as input. If FISCALJNI
     * reads a value from one of them, the caller must fill it before the call, since nothing here
     * copies anything into it.
     */
    public static int Tellevia_FI_ValorFormaPagamento(byte[] parametro1, byte[] parametro2) {
        return FISCALJNI.Tellevia_FI_ValorFormaPagamento(parametro1, parametro2);
    }

    public static int Tellevia_FI_ValorTotalizadorNaoFiscal(byte[] parametro1, byte[] parametro2) {
        return FISCALJNI.Tellevia_FI_ValorTotalizadorNaoFiscal(parametro1, parametro2);
    }

    /**
     * The class opens nothing itself and keeps no port handle. Pairing this call with
     * Tellevia_FI_FechaPortaSerial is left to the caller, with no finalizer or shutdown hook here
     * to close it.
     */
    public static int Tellevia_FI_AbrePortaSerial() {
        return FISCALJNI.Tellevia_FI_AbrePortaSerial();
    }

    /**
     * No arguments. Because no open state is tracked in Java, calling this without a prior open is
     * not blocked here.
     */
    public static int Tellevia_FI_FechaPortaSerial() {
        return FISCALJNI.Tellevia_FI_FechaPortaSerial();
    }

    /**
     * Argument-free. Tellevia_FIR_VerificaImpressoraLigada has the same shape.
     */
    public static int Tellevia_FI_VerificaImpressoraLigada() {
        return FISCALJNI.Tellevia_FI_VerificaImpressoraLigada();
    }

    /**
     * Three int[] arrays, each its own reference. Tellevia_FI_RetornoImpressoraStr takes three
     * Strings, and Tellevia_FIR_RetornoImpressora takes three SWIGTYPE_p_int wrappers.
     */
    public static int Tellevia_FI_RetornoImpressora(int[] parametro1, int[] parametro2, int[] parametro3) {
        return FISCALJNI.Tellevia_FI_RetornoImpressora(parametro1, parametro2, parametro3);
    }

    /**
     * String counterpart of Tellevia_FI_RetornoImpressora; only the parameter types differ.
     */
    public static int Tellevia_FI_RetornoImpressoraStr(String parametro1, String parametro2, String parametro3) {
        return FISCALJNI.Tellevia_FI_RetornoImpressoraStr(parametro1, parametro2, parametro3);
    }

    /**
     * Takes a String, where most value queries in this family take a byte[].
     */
    public static int Tellevia_FI_RetornarVersaoDLL(String parametro) {
        return FISCALJNI.Tellevia_FI_RetornarVersaoDLL(parametro);
    }

    /**
     * Two Strings. Tellevia_FI_FechamentoDoDia below takes none, so the pair is not symmetric.
     */
    public static int Tellevia_FI_AberturaDoDia(String parametro1, String parametro2) {
        return FISCALJNI.Tellevia_FI_AberturaDoDia(parametro1, parametro2);
    }

    /**
     * No arguments, and nothing in Java ties it to an earlier Tellevia_FI_AberturaDoDia.
     */
    public static int Tellevia_FI_FechamentoDoDia() {
        return FISCALJNI.Tellevia_FI_FechamentoDoDia();
    }

    public static int Tellevia_FI_ImprimeConfiguracoesImpressora() {
        return FISCALJNI.Tellevia_FI_ImprimeConfiguracoesImpressora();
    }

    /**
     * Argument-free, as is Tellevia_FIR_VerificaModeloECF. The outcome comes back only as the int.
     */
    public static int Tellevia_FI_VerificaModeloECF() {
        return FISCALJNI.Tellevia_FI_VerificaModeloECF();
    }

    /**
     * byte[] form. Tellevia_FIMFD_StatusCupomFiscal and Tellevia_FI2000_StatusCupomFiscal share
     * it, while Tellevia_FIR_StatusCupomFiscal takes a String.
     */
    public static int Tellevia_FI_StatusCupomFiscal(byte[] parametro) {
        return FISCALJNI.Tellevia_FI_StatusCupomFiscal(parametro);
    }

    public static int Tellevia_FI_StatusRelatorioGerencial(byte[] parametro) {
        return FISCALJNI.Tellevia_FI_StatusRelatorioGerencial(parametro);
    }

    /**
     * Three Strings, the same shape as the FI2000 and FIR versions of this method.
     */
    public static int Tellevia_FI_IdentificaConsumidor(String parametro1, String parametro2, String parametro3) {
        return FISCALJNI.Tellevia_FI_IdentificaConsumidor(parametro1, parametro2, parametro3);
    }

    public static int Tellevia_FI_VerificaHorarioVerao(byte[] parametro) {
        return FISCALJNI.Tellevia_FI_VerificaHorarioVerao(parametro);
    }

    public static int Tellevia_FI_VerificaDiaAberto(byte[] parametro) {
        return FISCALJNI.Tellevia_FI_VerificaDiaAberto(parametro);
    }

    /**
     * Each Tellevia_FI_Retorna query from here takes one byte[], while its Tellevia_FIR_Retorna
     * counterpart takes a String. Porting between the families means changing the argument type,
     * not just the prefix.
     */
    public static int Tellevia_FI_RetornaAcrescimoNF(byte[] parametro) {
        return FISCALJNI.Tellevia_FI_RetornaAcrescimoNF(parametro);
    }

    public static int Tellevia_FI_RetornaCFCancelados(byte[] parametro) {
        return FISCALJNI.Tellevia_FI_RetornaCFCancelados(parametro);
    }

    public static int Tellevia_FI_RetornaCNFCancelados(byte[] parametro) {
        return FISCALJNI.Tellevia_FI_RetornaCNFCancelados(parametro);
    }

    public static int Tellevia_FI_RetornaCLX(byte[] parametro) {
        return FISCALJNI.Tellevia_FI_RetornaCLX(parametro);
    }

     public static int Tellevia_FI_RetornaCNFNV(byte[] parametro) {
        return FISCALJNI.Tellevia_FI_RetornaCNFNV(parametro);
    }

    public static int Tellevia_FI_RetornaCNFV(byte[] parametro) {
        return FISCALJNI.Tellevia_FI_RetornaCNFV(parametro);
    }

    public static int Tellevia_FI_RetornaCRO(byte[] parametro) {
        return FISCALJNI.Tellevia_FI_RetornaCRO(parametro);
    }

    public static int Tellevia_FI_RetornaCRZ(byte[] parametro) {
        return FISCALJNI.Tellevia_FI_RetornaCRZ(parametro);
    }

    public static int Tellevia_FI_RetornaCRZRestante(byte[] parametro) {
        return FISCALJNI.Tellevia_FI_RetornaCRZRestante(parametro);
    }

    public static int Tellevia_FI_RetornaCancelamentoNF(byte[] parametro) {
        return FISCALJNI.Tellevia_FI_RetornaCancelamentoNF(parametro);
    }

    public static int Tellevia_FI_RetornaDescontoNF(byte[] parametro) {
        return FISCALJNI.Tellevia_FI_RetornaDescontoNF(parametro);
    }

    public static int Tellevia_FI_RetornaGNF(byte[] parametro) {
        return FISCALJNI.Tellevia_FI_RetornaGNF(parametro);
    }

    public static int Tellevia_FI_RetornaTempoImprimindo(byte[] parametro) {
        return FISCALJNI.Tellevia_FI_RetornaTempoImprimindo(parametro);
    }

    public static int Tellevia_FI_RetornaTempoLigado(byte[] parametro) {
        return FISCALJNI.Tellevia_FI_RetornaTempoLigado(parametro);
    }

    public static int Tellevia_FI_RetornaTotalPagamentos(byte[] parametro) {
        return FISCALJNI.Tellevia_FI_RetornaTotalPagamentos(parametro);
    }

    public static int Tellevia_FI_RetornaTroco(byte[] parametro) {
        return FISCALJNI.Tellevia_FI_RetornaTroco(parametro);
    }

    /**
     * Tellevia_FI_PalavraStatusBinario below has the identical signature and reaches a separate
     * entry.
     */
    public static int Tellevia_FI_PalavraStatus(byte[] parametro) {
        return FISCALJNI.Tellevia_FI_PalavraStatus(parametro);
    }

    /**
     * Same byte[] shape as Tellevia_FI_PalavraStatus. Tellevia_FIR_PalavraStatusBinario takes a
     * String.
     */
    public static int Tellevia_FI_PalavraStatusBinario(byte[] parametro) {
        return FISCALJNI.Tellevia_FI_PalavraStatusBinario(parametro);
    }

    /**
     * Two byte[] arrays, matching Tellevia_FI2000_COO. Tellevia_FIR_COO takes two Strings.
     */
    public static int Tellevia_FI_COO(byte[] parametro1, byte[] parametro2) {
        return FISCALJNI.Tellevia_FI_COO(parametro1, parametro2);
    }

    /**
     * Tellevia_FI_VerificaXPendente below has the same single-byte[] signature.
     */
    public static int Tellevia_FI_VerificaZPendente(byte[] parametro1) {
        return FISCALJNI.Tellevia_FI_VerificaZPendente(parametro1);
    }

    public static int Tellevia_FI_VerificaXPendente(byte[] parametro1) {
       return FISCALJNI.Tellevia_FI_VerificaXPendente(parametro1);
    }

    public static int Tellevia_FI_TipoUltimoDocumento(byte[] parametro1) {
        return FISCALJNI.Tellevia_FI_TipoUltimoDocumento(parametro1);
    }

    /**
     * Shares the two-String shape of Tellevia_FI_ReducaoZ but reaches a separate entry.
     */
    public static int Tellevia_FI_ReducaoZAjustaDataHora(String parametro1, String parametro2) {
        return FISCALJNI.Tellevia_FI_ReducaoZAjustaDataHora(parametro1, parametro2);
    }

    public static int Tellevia_FI_RetornaRegistradoresNaoFiscais(byte[] parametro1) {
        return FISCALJNI.Tellevia_FI_RetornaRegistradoresNaoFiscais(parametro1);
    }

    public static int Tellevia_FI_RetornaRegistradoresFiscais(byte[] parametro1) {
        return FISCALJNI.Tellevia_FI_RetornaRegistradoresFiscais(parametro1);
    }

    /**
     * Six Strings, the same as Tellevia_FI2000_AbreRecebimentoNaoFiscal.
     * Tellevia_FIMFD_AbreRecebimentoNaoFiscal takes only three, so the argument lists are not
     * interchangeable.
     */
    public static int Tellevia_FI_AbreRecebimentoNaoFiscal(String parametro1, String parametro2, String parametro3, String parametro4, String parametro5, String parametro6) {
        return FISCALJNI.Tellevia_FI_AbreRecebimentoNaoFiscal(parametro1, parametro2, parametro3, parametro4, parametro5, parametro6);
    }

    /**
     * Three Strings, like the FI2000 and FIMFD methods of this name, each reaching its own entry.
     */
    public static int Tellevia_FI_EfetuaFormaPagamentoNaoFiscal(String parametro1, String parametro2, String parametro3) {
        return FISCALJNI.Tellevia_FI_EfetuaFormaPagamentoNaoFiscal(parametro1, parametro2, parametro3);
    }

    /**
     * No arguments. All of the work and the status code come from FISCALJNI.
     */
    public static int Tellevia_FI_EqualizaFormasPgto() {
        return FISCALJNI.Tellevia_FI_EqualizaFormasPgto();
    }

    public static int Tellevia_FI_ProgramaVinculados(String parametro) {
        return FISCALJNI.Tellevia_FI_ProgramaVinculados(parametro);
    }

    /**
     * Tellevia_FI_RetornaTroco also takes one byte[] but reaches a different entry. The method
     * name alone chooses between them.
     */
    public static int Tellevia_FI_Troco(byte[] parametro) {
        return FISCALJNI.Tellevia_FI_Troco(parametro);
    }

    public static int Tellevia_FI_SaldoAPagar(byte[] parametro) {
        return FISCALJNI.Tellevia_FI_SaldoAPagar(parametro);
    }

    /**
     * Two byte[] arrays handed on as distinct references, with nothing copied in or out in Java.
     */
    public static int Tellevia_FI_UltimaFormaPagamento(byte[] parametro1, byte[] parametro2) {
        return FISCALJNI.Tellevia_FI_UltimaFormaPagamento(parametro1, parametro2);
    }

//Mapa Resumo, Relatório Tipo 60 Mestre, Relatório Tipo 60 Analítico
    public static int Tellevia_FI_MapaResumo() {
        // This method and the two that follow take no arguments. Any period or filter for these
        // reports is not chosen from Java.
        return FISCALJNI.Tellevia_FI_MapaResumo();
    }

    public static int Tellevia_FI_RelatorioTipo60Analitico() {
        return FISCALJNI.Tellevia_FI_RelatorioTipo60Analitico();
    }

    public static int Tellevia_FI_RelatorioTipo60Mestre() {
        return FISCALJNI.Tellevia_FI_RelatorioTipo60Mestre();
    }

    /**
     * int first, String second, the same order as Tellevia_FI_NomeiaTotalizadorNaoSujeitoIcms.
     */
    public static int Tellevia_FI_NomeiaDepartamento(int parametro1, String parametro2) {
        return FISCALJNI.Tellevia_FI_NomeiaDepartamento(parametro1, parametro2);
    }

    /**
     * One String, while the related status queries nearby take a byte[].
     */
    public static int Tellevia_FI_RetornaDescricaoCNFV(String parametro) {
        return FISCALJNI.Tellevia_FI_RetornaDescricaoCNFV(parametro);
    }

    /**
     * Two Strings. Any value it yields is not written to a Java array, since none is passed.
     */
    public static int Tellevia_FI_RetornaValorComprovanteNaoFiscal(String parametro1, String parametro2) {
        return FISCALJNI.Tellevia_FI_RetornaValorComprovanteNaoFiscal(parametro1, parametro2);
    }

    public static int Tellevia_FI_ProgFormasPagtoSemVincular(String parametro) {
        return FISCALJNI.Tellevia_FI_ProgFormasPagtoSemVincular(parametro);
    }
//******************************** REGISTRY ********************************************

    public static int Tellevia_Registry_EstatisticaGaveta(String parametro) {
            // Each Tellevia_Registry_ method takes its value as a String, or no argument at all; no
            // parsing or numeric check happens in this class.
            return FISCALJNI.Tellevia_Registry_EstatisticaGaveta(parametro);
    }

    /**
     * The Registry methods from here each take a String, or nothing.
     * Tellevia_Registry_CasasDecimaisQtdeDLL and Tellevia_Registry_CasasDecimaisQuantidade are
     * separate entries despite similar names.
     */
    public static int Tellevia_Registry_CRZCompativel(String parametro) {
        return FISCALJNI.Tellevia_Registry_CRZCompativel(parametro);
    }

     public static int Tellevia_Registry_CasasDecimaisValorDLL(String parametro) {
        return FISCALJNI.Tellevia_Registry_CasasDecimaisValorDLL(parametro);
    }

     /**
      * A separate entry from Tellevia_Registry_CasasDecimaisQuantidade further down.
      */
     public static int Tellevia_Registry_CasasDecimaisQtdeDLL(String parametro) {
        return FISCALJNI.Tellevia_Registry_CasasDecimaisQtdeDLL(parametro);
    }

     /**
      * An input String followed by a caller-owned byte[]. The array goes on by reference and is
      * not cleared first.
      */
     public static int Tellevia_FI_RetornaIndiceComprovanteNaoFiscal(String parametro1, byte[] parametro2) {
        return FISCALJNI.Tellevia_FI_RetornaIndiceComprovanteNaoFiscal(parametro1, parametro2);
    }

     /**
      * Tellevia_FI_StatusComprovanteNaoFiscalNaoVinculado below has the same byte[] shape. The FIR
      * versions take Strings.
      */
     public static int Tellevia_FI_StatusComprovanteNaoFiscalVinculado(byte[] parametro) {
        return FISCALJNI.Tellevia_FI_StatusComprovanteNaoFiscalVinculado(parametro);
    }

     public static int Tellevia_FI_StatusComprovanteNaoFiscalNaoVinculado(byte[] parametro) {
        return FISCALJNI.Tellevia_FI_StatusComprovanteNaoFiscalNaoVinculado(parametro);
    }

//FUNçÕES DE CONFIGURAÇÃO (CFG) 
    public static int Tellevia_FI_Cfg(int[] parametro1, byte[] parametro2) {
        // The only Cfg method that takes arrays. Both arrays are passed by reference, and an int[]
        // cannot be mistaken for a byte[] at the call site.
        return FISCALJNI.Tellevia_FI_Cfg(parametro1, parametro2);
    }

    /**
     * The Tellevia_FI_Cfg methods from here each take one String, so a misnamed method still
     * compiles with any setting value.
     */
    public static int Tellevia_FI_CfgFechaAutomaticoCupom(String parametro) {
        return FISCALJNI.Tellevia_FI_CfgFechaAutomaticoCupom(parametro);
    }

    public static int Tellevia_FI_CfgRedZAutomatico(String parametro) {
        return FISCALJNI.Tellevia_FI_CfgRedZAutomatico(parametro);
    }

    public static int Tellevia_FI_CfgImpEstGavVendas(String parametro) {
        return FISCALJNI.Tellevia_FI_CfgImpEstGavVendas(parametro);
    }
    
    public static int Tellevia_FI_CfgLeituraXAuto(String parametro) {
        return FISCALJNI.Tellevia_FI_CfgLeituraXAuto(parametro);
    }

     public static int Tellevia_FI_CfgCalcArredondamento(String parametro) {
        return FISCALJNI.Tellevia_FI_CfgCalcArredondamento(parametro);
      
    }

    public static int Tellevia_FI_CfgHorarioVerao(String parametro) {
        return FISCALJNI.Tellevia_FI_CfgHorarioVerao(parametro);
    }

    public static int Tellevia_FI_CfgSensorAut(String parametro) {
        return FISCALJNI.Tellevia_FI_CfgSensorAut(parametro);
    }

      public static int Tellevia_FI_CfgCupomAdicional(String parametro) {
        return FISCALJNI.Tellevia_FI_CfgCupomAdicional(parametro);
    }

    public static int Tellevia_FI_CfgEspacamentoCupons(String parametro) {
        return FISCALJNI.Tellevia_FI_CfgEspacamentoCupons(parametro);
    }

     /**
      * One String, with no parsing of any hour or minute fields here.
      */
     public static int Tellevia_FI_CfgHoraMinReducaoZ(String parametro) {
        return FISCALJNI.Tellevia_FI_CfgHoraMinReducaoZ(parametro);
    }

    /**
     * Tellevia_FIR_CfgLimiarNearEnd has the same one-String shape and reaches its own entry.
     */
    public static int Tellevia_FI_CfgLimiarNearEnd(String parametro) {
        return FISCALJNI.Tellevia_FI_CfgLimiarNearEnd(parametro);
    }

    public static int Tellevia_FI_CfgPermMensPromCNF(String parametro) {
        return FISCALJNI.Tellevia_FI_CfgPermMensPromCNF(parametro);
    }

//-----------------------------Bilhete de passagem----------------
     public static int Tellevia_FIB_VendeItem(String parametro1, String parametro2, String parametro3, String parametro4, String parametro5, String parametro6) {
        // Six Strings, with no short among them, unlike the nine-argument Tellevia_FI_VendeItem.
        return FISCALJNI.Tellevia_FIB_VendeItem(parametro1, parametro2, parametro3, parametro4, parametro5, parametro6);
    }

     public static int Tellevia_FIB_AbreBilhetePassagem(String parametro1, String parametro2, String parametro3, String parametro4, String parametro5, String parametro6, String parametro7, String parametro8, String parametro9, String parametro10, String parametro11, String parametro12, String parametro13) {
        // Thirteen positional Strings, fewer only than the fourteen-String Sintegra methods. A
        // misplaced argument still compiles.
        return FISCALJNI.Tellevia_FIB_AbreBilhetePassagem(parametro1, parametro2, parametro3, parametro4, parametro5, parametro6, parametro7, parametro8, parametro9, parametro10, parametro11, parametro12, parametro13);
    }

//--------------------------------MFD---------------------------------------------------


    public static int Tellevia_MFD_VendeItem(String parametro1, String parametro2, String parametro3, String parametro4, String parametro5, short parametro6, String parametro7, String parametro8, String parametro9) {
        // Same signature as Tellevia_FI_VendeItem, including the short in sixth place, but it calls
        // a different FISCALJNI entry.
        return FISCALJNI.Tellevia_MFD_VendeItem(parametro1, parametro2, parametro3, parametro4, parametro5, parametro6, parametro7, parametro8, parametro9);
    }

     public static int Tellevia_FIMFD_SinalSonoro(String parametro) {
        return FISCALJNI.Tellevia_FIMFD_SinalSonoro(parametro);
    }

     public static int Tellevia_FIMFD_EmitirCupomAdicional() {
        return FISCALJNI.Tellevia_FIMFD_EmitirCupomAdicional();
    }

     /**
      * No arguments. Tellevia_FIMFD_ProgramarGuilhotina takes four Strings, and the Registry
      * guilhotina methods each take one.
      */
     public static int Tellevia_FIMFD_AcionarGuilhotina() {
        return FISCALJNI.Tellevia_FIMFD_AcionarGuilhotina();
    }

     /**
      * One byte[], passed by reference and not read or cleared in Java.
      */
     public static int Tellevia_FIMFD_EqualizarVelocidade(byte[] parametro) {
        return FISCALJNI.Tellevia_FIMFD_EqualizarVelocidade(parametro);
    }

     /**
      * Two byte[] arrays. The signature does not say which, if either, carries input.
      */
     public static int Tellevia_FIMFD_RetornaInformacao(byte[] parametro1, byte[] parametro2) {
        return FISCALJNI.Tellevia_FIMFD_RetornaInformacao(parametro1, parametro2);
    }

     public static int Tellevia_FIMFD_CasasDecimaisProgramada(byte[] parametro1, byte[] parametro2) {
        return FISCALJNI.Tellevia_FIMFD_CasasDecimaisProgramada(parametro1, parametro2);
    }

     public static int Tellevia_FIMFD_IndicePrimeiroVinculado(byte[] parametro) {
        return FISCALJNI.Tellevia_FIMFD_IndicePrimeiroVinculado(parametro);
    }

     /**
      * Two Strings, while Tellevia_FIMFD_DownloadBrutoDaMFD below takes three. The two reach
      * separate entries.
      */
     public static int Tellevia_FIMFD_DownloadDaMFD(String parametro1, String parametro2) {
        return FISCALJNI.Tellevia_FIMFD_DownloadDaMFD(parametro1, parametro2);
    }

     public static int Tellevia_FIMFD_DownloadBrutoDaMFD(String parametro1, String parametro2, String parametro3) {
        return FISCALJNI.Tellevia_FIMFD_DownloadBrutoDaMFD(parametro1, parametro2, parametro3);
    }

    /**
     * Takes no arguments, so nothing from a download call is passed to it in Java. Any link
     * between them is kept past FISCALJNI.
     */
    public static int Tellevia_FIMFD_TrataArquivoBrutodaMFD() {
        return FISCALJNI.Tellevia_FIMFD_TrataArquivoBrutodaMFD();
    }

     /**
      * Six Strings, where Tellevia_FI_TerminaFechamentoCupom takes one.
      */
     public static int Tellevia_FIMFD_TerminaFechamentoCupomCodigoBarras(String parametro1, String parametro2, String parametro3, String parametro4, String parametro5, String parametro6) {
        return FISCALJNI.Tellevia_FIMFD_TerminaFechamentoCupomCodigoBarras(parametro1, parametro2, parametro3, parametro4, parametro5, parametro6);
    }

    public static int Tellevia_FIMFD_DadosUltimaReducao(byte[] parametro) {
        return FISCALJNI.Tellevia_FIMFD_DadosUltimaReducao(parametro);
    }

     public static int Tellevia_FIMFD_ProgramaRelatoriosGerenciais(String parametro) {
        return FISCALJNI.Tellevia_FIMFD_ProgramaRelatoriosGerenciais(parametro);
    }

     /**
      * One String, where Tellevia_FI_AbreRelatorioGerencial takes none.
      */
     public static int Tellevia_FIMFD_AbreRelatorioGerencial(String parametro) { 
        return FISCALJNI.Tellevia_FIMFD_AbreRelatorioGerencial(parametro);
    }

     public static int Tellevia_FIMFD_VerificaRelatoriosGerenciais(byte[] parametro) {
        return FISCALJNI.Tellevia_FIMFD_VerificaRelatoriosGerenciais(parametro);
    }

     /**
      * Four positional Strings with no type help to keep them in order.
      */
     public static int Tellevia_FIMFD_ProgramarGuilhotina(String parametro1, String parametro2, String parametro3, String parametro4) {
        return FISCALJNI.Tellevia_FIMFD_ProgramarGuilhotina(parametro1, parametro2, parametro3, parametro4);
    }

     /**
      * Five Strings, so any numeric field goes as text.
      */
     public static int Tellevia_FIMFD_ImprimeCodigoBarras(String parametro1, String parametro2, String parametro3, String parametro4, String parametro5) {
        return FISCALJNI.Tellevia_FIMFD_ImprimeCodigoBarras(parametro1, parametro2, parametro3, parametro4, parametro5);
    }

     public static int Tellevia_FIMFD_StatusCupomFiscal(byte[] parametro) {
        return FISCALJNI.Tellevia_FIMFD_StatusCupomFiscal(parametro);
    }

     /**
      * Tellevia_FIMFD_AbreRecebimentoNaoFiscal, Tellevia_FIMFD_RecebimentoNaoFiscal,
      * Tellevia_FIMFD_IniciaFechamentoNaoFiscal, Tellevia_FIMFD_EfetuaFormaPagamentoNaoFiscal and
      * Tellevia_FIMFD_TerminaFechamentoNaoFiscal share no Java state. Their order is up to the
      * caller.
      */
     public static int Tellevia_FIMFD_AbreRecebimentoNaoFiscal(String parametro1, String parametro2, String parametro3) {
        return FISCALJNI.Tellevia_FIMFD_AbreRecebimentoNaoFiscal(parametro1, parametro2, parametro3);
    }

     /**
      * Five Strings, where Tellevia_FI_RecebimentoNaoFiscal takes three.
      */
     public static int Tellevia_FIMFD_RecebimentoNaoFiscal(String parametro1, String parametro2, String parametro3, String parametro4,String parametro5) {
        return FISCALJNI.Tellevia_FIMFD_RecebimentoNaoFiscal(parametro1, parametro2, parametro3, parametro4, parametro5);
    }

     public static int Tellevia_FIMFD_IniciaFechamentoNaoFiscal(String parametro1, String parametro2, String parametro3) {
        return FISCALJNI.Tellevia_FIMFD_IniciaFechamentoNaoFiscal(parametro1, parametro2, parametro3);
    }

     public static int Tellevia_FIMFD_EfetuaFormaPagamentoNaoFiscal(String parametro1, String parametro2, String parametro3) {
        return FISCALJNI.Tellevia_FIMFD_EfetuaFormaPagamentoNaoFiscal(parametro1, parametro2, parametro3);
    }

     public static int Tellevia_FIMFD_TerminaFechamentoNaoFiscal(String parametro) {
        return FISCALJNI.Tellevia_FIMFD_TerminaFechamentoNaoFiscal(parametro);
    }

     /**
      * Four Strings then a caller-owned byte[]. Tellevia_FIMFD_RetornarInfoDownloadMFDArquivo
      * below drops the byte[].
      */
     public static int Tellevia_FIMFD_RetornarInfoDownloadMFD(String parametro1, String parametro2, String parametro3, String parametro4, byte[] parametro5) {
        return FISCALJNI.Tellevia_FIMFD_RetornarInfoDownloadMFD(parametro1, parametro2, parametro3, parametro4, parametro5);
    }

     /**
      * The same four Strings as the method above, with no byte[], so no result lands in a Java
      * array.
      */
     public static int Tellevia_FIMFD_RetornarInfoDownloadMFDArquivo(String parametro1, String parametro2, String parametro3, String parametro4) {
        return FISCALJNI.Tellevia_FIMFD_RetornarInfoDownloadMFDArquivo(parametro1, parametro2, parametro3, parametro4);
    }

    public static int Tellevia_Sintegra_GerarRegistrosArq(String parametro1, String parametro2, String parametro3, String parametro4, String parametro5, String parametro6, String parametro7, String parametro8, String parametro9, String parametro10, String parametro11, String parametro12, String parametro13, String parametro14) {
        // Fourteen positional Strings; Tellevia_FIMFD_GerarSintegraMes has the identical shape but
        // calls a different entry.
        return  FISCALJNI.Tellevia_Sintegra_GerarRegistrosArq(parametro1, parametro2, parametro3, parametro4, parametro5, parametro6, parametro7, parametro8, parametro9, parametro10, parametro11, parametro12, parametro13, parametro14);
    }

    public static int Tellevia_Sintegra_GerarRegistro10(String parametro1, String parametro2, String parametro3, String parametro4, String parametro5, String parametro6, String parametro7, byte[] parametro8) {
        // Seven Strings and then a caller-allocated byte[], the same shape as
        // Tellevia_Sintegra_GerarRegistro11.
        return  FISCALJNI.Tellevia_Sintegra_GerarRegistro10(parametro1, parametro2, parametro3, parametro4, parametro5, parametro6, parametro7, parametro8);
    }

    public static int Tellevia_Sintegra_GerarRegistro11(String parametro1, String parametro2, String parametro3, String parametro4, String parametro5, String parametro6, String parametro7, byte[] parametro8) {
        return  FISCALJNI.Tellevia_Sintegra_GerarRegistro11(parametro1, parametro2, parametro3, parametro4, parametro5, parametro6, parametro7, parametro8);
    }

    /**
     * This method and the four Registro60 methods after it share one (String, String, byte[])
     * signature. Only the name selects the record.
     */
    public static int Tellevia_Sintegra_GerarRegistro60M(String parametro1, String parametro2, byte[] parametro3) {
        return FISCALJNI.Tellevia_Sintegra_GerarRegistro60M(parametro1, parametro2, parametro3);
    }

    public static int Tellevia_Sintegra_GerarRegistro60A(String parametro1, String parametro2, byte[] parametro3) {
        return FISCALJNI.Tellevia_Sintegra_GerarRegistro60A(parametro1, parametro2, parametro3);
    }

    public static int Tellevia_Sintegra_GerarRegistro60D(String parametro1, String parametro2, byte[] parametro3) {
        return FISCALJNI.Tellevia_Sintegra_GerarRegistro60D(parametro1, parametro2, parametro3);
    }

    public static int Tellevia_Sintegra_GerarRegistro60I(String parametro1, String parametro2, byte[] parametro3) {
        return FISCALJNI.Tellevia_Sintegra_GerarRegistro60I(parametro1, parametro2, parametro3);
    }

    public static int Tellevia_Sintegra_GerarRegistro60R(String parametro1, String parametro2, byte[] parametro3) {
        return FISCALJNI.Tellevia_Sintegra_GerarRegistro60R(parametro1, parametro2, parametro3);
    }
 
     /**
      * The only Sintegra method here that takes a byte[] alone.
      */
     public static int Tellevia_Sintegra_GerarRegistro90(byte[] parametro) {
        return FISCALJNI.Tellevia_Sintegra_GerarRegistro90(parametro);
    }

    /**
     * Same one-String shape as Tellevia_FI_AbreCupom, sent to the FI2000 entry.
     */
    public static int Tellevia_FI2000_AbreCupom(String parametro) {
        return FISCALJNI.Tellevia_FI2000_AbreCupom(parametro);
    }

     public static int Tellevia_FI2000_AbreComprovanteNaoFiscalVinculado(String parametro1, String parametro2, String parametro3) {
        return FISCALJNI.Tellevia_FI2000_AbreComprovanteNaoFiscalVinculado(parametro1, parametro2, parametro3);
    }

     public static int Tellevia_FI2000_AbreRelatorioGerencial(String parametro) {
        return FISCALJNI.Tellevia_FI2000_AbreRelatorioGerencial(parametro);
    }

     /**
      * No arguments, while Tellevia_FI2000_AbreRelatorioGerencial takes one String.
      */
     public static int Tellevia_FI2000_AbreRelatorioGerencialEmLeituraX() {
        return FISCALJNI.Tellevia_FI2000_AbreRelatorioGerencialEmLeituraX();
    }

     public static int Tellevia_FI2000_AumentaDescricaoItem(String parametro) {
        return FISCALJNI.Tellevia_FI2000_AumentaDescricaoItem(parametro);
    }

     public static int Tellevia_FI2000_CancelaCupom() {
        return FISCALJNI.Tellevia_FI2000_CancelaCupom();
    }

     public static int Tellevia_FI2000_CancelaItemAnterior() {
        return FISCALJNI.Tellevia_FI2000_CancelaItemAnterior();
    }

     public static int Tellevia_FI2000_CancelaItemGenerico(String parametro) {
        return FISCALJNI.Tellevia_FI2000_CancelaItemGenerico(parametro);
    }

     /**
      * One String forwarded unchanged.
      */
     public static int Tellevia_FI2000_CancelamentoCNFV(String parametro) {
        return FISCALJNI.Tellevia_FI2000_CancelamentoCNFV(parametro);
    }

     public static int Tellevia_FI2000_EfetuaFormaPagamento(String parametro1, String parametro2) {
        return FISCALJNI.Tellevia_FI2000_EfetuaFormaPagamento(parametro1, parametro2);
    }

     public static int Tellevia_FI2000_EfetuaFormaPagamentoDescricaoForma(String parametro1, String parametro2, String parametro3) {
        return FISCALJNI.Tellevia_FI2000_EfetuaFormaPagamentoDescricaoForma(parametro1, parametro2, parametro3);
    }

     public static int Tellevia_FI2000_EstornoFormasPagamento(String parametro1,String parametro2,String parametro3) {
        return FISCALJNI.Tellevia_FI2000_EstornoFormasPagamento(parametro1,parametro2,parametro3);
    }

     public static int Tellevia_FI2000_FechaCupomResumido(String parametro1, String parametro2) {
        return FISCALJNI.Tellevia_FI2000_FechaCupomResumido(parametro1, parametro2);
    }

     public static int Tellevia_FI2000_IdentificaConsumidor(String parametro1, String parametro2, String parametro3) {
        return FISCALJNI.Tellevia_FI2000_IdentificaConsumidor(parametro1, parametro2, parametro3);
    }

     public static int Tellevia_FI2000_ImprimeConfiguracoesImpressora() {
        return FISCALJNI.Tellevia_FI2000_ImprimeConfiguracoesImpressora();
    }

     /**
      * Six Strings. Tellevia_FIMFD_ImprimirChequeComAdicional takes seven.
      */
     public static int Tellevia_FI2000_ImprimirCheque(String parametro1, String parametro2, String parametro3, String parametro4, String parametro5, String parametro6) {
        return FISCALJNI.Tellevia_FI2000_ImprimirCheque(parametro1, parametro2, parametro3, parametro4, parametro5, parametro6);
    }

     /**
      * One String, with no line splitting in Java.
      */
     public static int Tellevia_FI2000_ImprimirVersoCheque(String parametro) {
        return FISCALJNI.Tellevia_FI2000_ImprimirVersoCheque(parametro);
    }

     public static int Tellevia_FIMFD_ImprimirChequeComAdicional(String parametro1, String parametro2, String parametro3, String parametro4, String parametro5, String parametro6, String parametro7) {
        // Although it sits among the FI2000 methods, this wrapper calls
        // Tellevia_FIMFD_ImprimirChequeComAdicional and takes seven Strings.
        return FISCALJNI.Tellevia_FIMFD_ImprimirChequeComAdicional(parametro1, parametro2, parametro3, parametro4, parametro5, parametro6, parametro7);
    }

     public static int Tellevia_FI2000_IniciaFechamentoCupom(String parametro1, String parametro2, String parametro3) {
        return FISCALJNI.Tellevia_FI2000_IniciaFechamentoCupom(parametro1, parametro2, parametro3);
    }

     /**
      * One byte[]. Tellevia_FI2000_LeituraInformacaoUltimoDoc below takes two.
      */
     public static int Tellevia_FI2000_LeituraInformacaoUltimosCNF(byte[] parametro) {
        return FISCALJNI.Tellevia_FI2000_LeituraInformacaoUltimosCNF(parametro);
    }

     /**
      * Two byte[] arrays as distinct references.
      */
     public static int Tellevia_FI2000_LeituraInformacaoUltimoDoc(byte[] parametro1, byte[] parametro2) {
        return FISCALJNI.Tellevia_FI2000_LeituraInformacaoUltimoDoc(parametro1, parametro2);
    }

     /**
      * Three Strings, where the other FI2000 memory reads take two.
      */
     public static int Tellevia_FI2000_LeituraMemoriaFiscal(String parametro1, String parametro2, String parametro3) {
        return FISCALJNI.Tellevia_FI2000_LeituraMemoriaFiscal(parametro1, parametro2, parametro3);
    }

     public static int Tellevia_FI2000_LeituraMemoriaFiscalData(String parametro1, String parametro2) {
        return FISCALJNI.Tellevia_FI2000_LeituraMemoriaFiscalData(parametro1, parametro2);
    }

     public static int Tellevia_FI2000_LeituraMemoriaFiscalSerialData(String parametro1, String parametro2) {
        return FISCALJNI.Tellevia_FI2000_LeituraMemoriaFiscalSerialData(parametro1, parametro2);
    }

     public static int Tellevia_FI2000_LeituraMemoriaFiscalReducao(String parametro1, String parametro2) {
        return FISCALJNI.Tellevia_FI2000_LeituraMemoriaFiscalReducao(parametro1, parametro2);
    }

     public static int Tellevia_FI2000_LeituraMemoriaFiscalSerialReducao(String parametro1, String parametro2) {
        return FISCALJNI.Tellevia_FI2000_LeituraMemoriaFiscalSerialReducao(parametro1, parametro2);
    }

     /**
      * Three Strings, like Tellevia_FI2000_LeituraMemoriaFiscal, but reaching a separate entry.
      */
     public static int Tellevia_FI2000_LeituraMemoriaFiscalReducaoZ(String parametro1, String parametro2, String parametro3) {
        return FISCALJNI.Tellevia_FI2000_LeituraMemoriaFiscalReducaoZ(parametro1, parametro2, parametro3);
    }

     public static int Tellevia_FI2000_RecebimentoNaoFiscal(String parametro1, String parametro2, String parametro3) {
        return FISCALJNI.Tellevia_FI2000_RecebimentoNaoFiscal(parametro1, parametro2, parametro3);
    }

     public static int Tellevia_FI2000_RelatorioGerencial(String parametro) {
        return FISCALJNI.Tellevia_FI2000_RelatorioGerencial(parametro);
    }

     public static int Tellevia_FI2000_Sangria(String parametro) {
        return FISCALJNI.Tellevia_FI2000_Sangria(parametro);
    }

     /**
      * No arguments at all.
      */
     public static int Tellevia_FI2000_SegundaViaCNFVinculado() {
        return FISCALJNI.Tellevia_FI2000_SegundaViaCNFVinculado();
    }

     public static int Tellevia_FI2000_Suprimento(String parametro1, String parametro2) {
        return FISCALJNI.Tellevia_FI2000_Suprimento(parametro1, parametro2);
    }

     public static int Tellevia_FI2000_TerminaFechamentoCupom(String parametro) {
        return FISCALJNI.Tellevia_FI2000_TerminaFechamentoCupom(parametro);
    }

     public static int Tellevia_FI2000_VendeItem(String parametro1, String parametro2, String parametro3, String parametro4, String parametro5, short parametro6, String parametro7, String parametro8, String parametro9) {
        // Same signature as Tellevia_FI_VendeItem, with a short in sixth place, forwarded to the
        // FI2000 entry.
        return FISCALJNI.Tellevia_FI2000_VendeItem(parametro1, parametro2, parametro3, parametro4, parametro5, parametro6, parametro7, parametro8, parametro9);
    }

     public static int Tellevia_FI2000_VendeItemDepartamento(String parametro1, String parametro2, String parametro3, String parametro4, String parametro5, String parametro6, String parametro7, String parametro8, String parametro9) {
        // All nine arguments are Strings, like Tellevia_FI_VendeItemDepartamento.
        return FISCALJNI.Tellevia_FI2000_VendeItemDepartamento(parametro1, parametro2, parametro3, parametro4, parametro5, parametro6, parametro7, parametro8, parametro9);
    }

     public static int Tellevia_FI2000_VerificaRelatorioGerencial(byte[] parametro) {
        return FISCALJNI.Tellevia_FI2000_VerificaRelatorioGerencial(parametro);
    }

     public static int Tellevia_FI2000_EfetuaFormaPagamentoNaoFiscal(String parametro1, String parametro2, String parametro3) {
        return FISCALJNI.Tellevia_FI2000_EfetuaFormaPagamentoNaoFiscal(parametro1, parametro2, parametro3);
    }

     public static int Tellevia_FI2000_AbreRecebimentoNaoFiscal(String parametro1, String parametro2, String parametro3, String parametro4, String parametro5, String parametro6) {
        return FISCALJNI.Tellevia_FI2000_AbreRecebimentoNaoFiscal(parametro1, parametro2, parametro3, parametro4, parametro5, parametro6);
    }

     public static int Tellevia_FI2000_FundoCaixa(String parametro1, String parametro2) {
        return FISCALJNI.Tellevia_FI2000_FundoCaixa(parametro1, parametro2);
    }

     /**
      * This method and the six Seleciona methods below each take one String. A value sent to the
      * wrong one still compiles.
      */
     public static int Tellevia_FI2000_SelecionaBanco(String parametro) {
        return FISCALJNI.Tellevia_FI2000_SelecionaBanco(parametro);
    }

     public static int Tellevia_FI2000_SelecionaCidade(String parametro) {
        return FISCALJNI.Tellevia_FI2000_SelecionaCidade(parametro);
    }

     public static int Tellevia_FI2000_SelecionaData(String parametro) {
        return FISCALJNI.Tellevia_FI2000_SelecionaData(parametro);
    }

     public static int Tellevia_FI2000_SelecionaFavorecido(String parametro) {
        return FISCALJNI.Tellevia_FI2000_SelecionaFavorecido(parametro);
    }

     /**
      * Tellevia_FI2000_SelecionaValorChequeV below has the identical signature.
      */
     public static int Tellevia_FI2000_SelecionaValorChequeH(String parametro) {
        return FISCALJNI.Tellevia_FI2000_SelecionaValorChequeH(parametro);
    }

     public static int Tellevia_FI2000_SelecionaValorChequeV(String parametro) {
        return FISCALJNI.Tellevia_FI2000_SelecionaValorChequeV(parametro);
    }

     public static int Tellevia_FI2000_SelecionaTextoVersoCheque(String parametro) {
        return FISCALJNI.Tellevia_FI2000_SelecionaTextoVersoCheque(parametro);
    }

     /**
      * One byte[], passed by reference.
      */
     public static int Tellevia_FI2000_LeituraCodigoMICR(byte[] parametro) {
        return FISCALJNI.Tellevia_FI2000_LeituraCodigoMICR(parametro);
    }

     /**
      * Argument-free, like Tellevia_FI2000_CarregarCheque below.
      */
     public static int Tellevia_FI2000_LiberarCheque() {
        return FISCALJNI.Tellevia_FI2000_LiberarCheque();
    }

     /**
      * No arguments. The order relative to Tellevia_FI2000_LiberarCheque is not enforced here.
      */
     public static int Tellevia_FI2000_CarregarCheque() {
        return FISCALJNI.Tellevia_FI2000_CarregarCheque();
    }

     /**
      * Two Strings forwarded as text.
      */
     public static int Tellevia_FI2000_CorrigirGeometriaCheque(String parametro1, String parametro2) {
        return FISCALJNI.Tellevia_FI2000_CorrigirGeometriaCheque(parametro1, parametro2);
    }

     public static int Tellevia_FI2000_LeituraTabelaCheque(byte[] parametro) {
        return FISCALJNI.Tellevia_FI2000_LeituraTabelaCheque(parametro);
    }

     /**
      * Two byte[] arrays, like the DescontosICMSISS and CancelamentosICMSISS methods.
      */
     public static int Tellevia_FI2000_AcrescimosICMSISS(byte[] parametro1, byte[] parametro2) {
        return FISCALJNI.Tellevia_FI2000_AcrescimosICMSISS(parametro1, parametro2);
    }

     public static int Tellevia_FI2000_Cancelamentos(byte[] parametro) {
        return FISCALJNI.Tellevia_FI2000_Cancelamentos(parametro);
    }

     public static int Tellevia_FI2000_CancelamentosICMSISS(byte[] parametro1, byte[] parametro2) {
        return FISCALJNI.Tellevia_FI2000_CancelamentosICMSISS(parametro1, parametro2);
    }

     public static int Tellevia_FI2000_ClicheProprietarioEx(byte[] parametro) {
        return FISCALJNI.Tellevia_FI2000_ClicheProprietarioEx(parametro);
    }

     /**
      * Two byte[] arrays, while Tellevia_FI2000_ClicheProprietarioEx takes one.
      */
     public static int Tellevia_FI2000_ClicheProprietarioGenerica(byte[] parametro1, byte[] parametro2) {
        return FISCALJNI.Tellevia_FI2000_ClicheProprietarioGenerica(parametro1, parametro2);
    }

     public static int Tellevia_FI2000_CGC_IE(byte[] parametro1, byte[] parametro2) {
        return FISCALJNI.Tellevia_FI2000_CGC_IE(parametro1, parametro2);
    }

     public static int Tellevia_FI2000_COO(byte[] parametro1, byte[] parametro2) {
        return FISCALJNI.Tellevia_FI2000_COO(parametro1, parametro2);
    }

     public static int Tellevia_FI2000_DataHoraReducao(byte[] parametro1, byte[] parametro2) {
        return FISCALJNI.Tellevia_FI2000_DataHoraReducao(parametro1, parametro2);
    }

     public static int Tellevia_FI2000_Descontos(byte[] parametro) {
        return FISCALJNI.Tellevia_FI2000_Descontos(parametro);
    }

     public static int Tellevia_FI2000_DescontosICMSISS(byte[] parametro1, byte[] parametro2) {
        return FISCALJNI.Tellevia_FI2000_DescontosICMSISS(parametro1, parametro2);
    }

     /**
      * Three Strings, with no numeric conversion here.
      */
     public static int Tellevia_FI2000_DescontoSobreItemVendido(String parametro1, String parametro2, String parametro3) {
        return FISCALJNI.Tellevia_FI2000_DescontoSobreItemVendido(parametro1, parametro2, parametro3);
    }

     public static int Tellevia_FI2000_FlagsFiscais(int[] parametro) {
        // int[] here, matching Tellevia_FI_FlagsFiscais.
        return FISCALJNI.Tellevia_FI2000_FlagsFiscais(parametro);
    }

     public static int Tellevia_FI2000_GrandeTotal(byte[] parametro) {
        return FISCALJNI.Tellevia_FI2000_GrandeTotal(parametro);
    }

     public static int Tellevia_FI2000_LerAliquotasComIndice(byte[] parametro) {
        return FISCALJNI.Tellevia_FI2000_LerAliquotasComIndice(parametro);
    }

     public static int Tellevia_FI2000_MinutosImprimindo(byte[] parametro) {
        return FISCALJNI.Tellevia_FI2000_MinutosImprimindo(parametro);
    }

     public static int Tellevia_FI2000_MinutosLigada(byte[] parametro) {
        return FISCALJNI.Tellevia_FI2000_MinutosLigada(parametro);
    }

     public static int Tellevia_FI2000_NumeroCaixa(byte[] parametro) {
        return FISCALJNI.Tellevia_FI2000_NumeroCaixa(parametro);
    }

     public static int Tellevia_FI2000_NumeroCupom(byte[] parametro) {
        return FISCALJNI.Tellevia_FI2000_NumeroCupom(parametro);
    }

     public static int Tellevia_FI2000_NumeroSerie(byte[] parametro) {
        return FISCALJNI.Tellevia_FI2000_NumeroSerie(parametro);
    }

     /**
      * One byte[], the same shape as the FI2000 status queries below.
      */
     public static int Tellevia_FI2000_StatusCheque(byte[] parametro) {
        return FISCALJNI.Tellevia_FI2000_StatusCheque(parametro);
    }

     public static int Tellevia_FI2000_StatusComprovanteNaoFiscalVinculado(byte[] parametro) {
        return FISCALJNI.Tellevia_FI2000_StatusComprovanteNaoFiscalVinculado(parametro);
    }

     public static int Tellevia_FI2000_StatusComprovanteNaoFiscalNaoVinculado(byte[] parametro) {
        return FISCALJNI.Tellevia_FI2000_StatusComprovanteNaoFiscalNaoVinculado(parametro);
    }

     public static int Tellevia_FI2000_StatusCupomFiscal(byte[] parametro) {
        return FISCALJNI.Tellevia_FI2000_StatusCupomFiscal(parametro);
    }

     public static int Tellevia_FI2000_StatusRelatorioGerencial(byte[] parametro) {
        return FISCALJNI.Tellevia_FI2000_StatusRelatorioGerencial(parametro);
    }

     public static int Tellevia_FI2000_SimboloMoeda(byte[] parametro) {
        return FISCALJNI.Tellevia_FI2000_SimboloMoeda(parametro);
    }

     public static int Tellevia_FI2000_SubTotal(byte[] parametro) {
        return FISCALJNI.Tellevia_FI2000_SubTotal(parametro);
    }

     public static int Tellevia_FI2000_VerificaEpromConectada(byte[] parametro) {
        return FISCALJNI.Tellevia_FI2000_VerificaEpromConectada(parametro);
    }

     public static int Tellevia_FI2000_VerificaFormasPagamentoEx(byte[] parametro) {
        return FISCALJNI.Tellevia_FI2000_VerificaFormasPagamentoEx(parametro);
    }

     public static int Tellevia_FI2000_VerificaModoOperacao(byte[] parametro) {
        return FISCALJNI.Tellevia_FI2000_VerificaModoOperacao(parametro);
    }

     public static int Tellevia_FI2000_VersaoFirmware(byte[] parametro) {
        return FISCALJNI.Tellevia_FI2000_VersaoFirmware(parametro);
    }

     /**
      * One String forwarded unchanged.
      */
     public static int Tellevia_FI2000_CriaRelatorioGerencial(String parametro) {
        return FISCALJNI.Tellevia_FI2000_CriaRelatorioGerencial(parametro);
    }

     public static int Tellevia_FI2000_ProgramaAliquota(String parametro1, int parametro2) {
        // The int comes second, as in Tellevia_FI_ProgramaAliquota.
        return FISCALJNI.Tellevia_FI2000_ProgramaAliquota(parametro1, parametro2);
    }

     public static int Tellevia_FI2000_ProgramaFormasPagamento(String parametro) {
        return FISCALJNI.Tellevia_FI2000_ProgramaFormasPagamento(parametro);
    }

     public static int Tellevia_FI2000_ProgramaOperador(String parametro) {
        return FISCALJNI.Tellevia_FI2000_ProgramaOperador(parametro);
    }

//Tellevia_FI2000_CarregaBancosRegistry, Tellevia_Registry_FS2000_TempoEsperaCheque
    public static int Tellevia_FI2000_CarregaBancosRegistry() {
        // No arguments, so whatever list is loaded is not chosen from Java.
        return FISCALJNI.Tellevia_FI2000_CarregaBancosRegistry(); 
    }

     public static int Tellevia_Registry_FS2000_TempoEsperaCheque(String parametro) {
        return FISCALJNI.Tellevia_Registry_FS2000_TempoEsperaCheque(parametro);
    }

     /**
      * Argument-free.
      */
     public static int Tellevia_FI2000_CancelarCheque() {
        return FISCALJNI.Tellevia_FI2000_CancelarCheque();
    }

     public static int Tellevia_Registry_AlteraRegistry(String parametro1, String parametro2) {
        // Tellevia_Registry_AlteraRegistry, with two Strings, and Tellevia_Registry_AlterarRegistry,
        // with three, are separate entries whose names differ by one letter.
        return FISCALJNI.Tellevia_Registry_AlteraRegistry(parametro1, parametro2);
    }

     public static int Tellevia_Registry_AlterarRegistry(String parametro1, String parametro2, String parametro3) {
        // Three-String form; see Tellevia_Registry_AlteraRegistry above for the two-String form.
        return FISCALJNI.Tellevia_Registry_AlterarRegistry(parametro1, parametro2, parametro3);
    }

     /**
      * Tellevia_Registry_AplMensagem2 below has the identical signature. Only the name picks the
      * slot.
      */
     public static int Tellevia_Registry_AplMensagem1(String parametro) {
        return FISCALJNI.Tellevia_Registry_AplMensagem1(parametro);
    }

     public static int Tellevia_Registry_AplMensagem2(String parametro) {
        return FISCALJNI.Tellevia_Registry_AplMensagem2(parametro);
    }

      /**
       * Tellevia_Registry_DUAL_Velocidade is a separate entry with the same signature.
       */
      public static int Tellevia_Registry_Velocidade(String parametro) {
        return FISCALJNI.Tellevia_Registry_Velocidade(parametro);
    }

     /**
      * Tellevia_Registry_BuscarPorta and Tellevia_Registry_DUAL_Porta also take one String each
      * and reach separate entries.
      */
     public static int Tellevia_Registry_Porta(String parametro) {
        return FISCALJNI.Tellevia_Registry_Porta(parametro);
    }

     /**
      * One String, and the result is only the int.
      */
     public static int Tellevia_Registry_BuscarPorta(String parametro) {
        return FISCALJNI.Tellevia_Registry_BuscarPorta(parametro);
    }

     public static int Tellevia_Registry_Path(String parametro) {
        return FISCALJNI.Tellevia_Registry_Path(parametro);
    }

     public static int Tellevia_Registry_Status(String parametro) {
        return FISCALJNI.Tellevia_Registry_Status(parametro);
    }

     public static int Tellevia_Registry_StatusFuncao(String parametro) {
        return FISCALJNI.Tellevia_Registry_StatusFuncao(parametro);
    }

     public static int Tellevia_Registry_Retorno(String parametro) {
        return FISCALJNI.Tellevia_Registry_Retorno(parametro);
    }

     public static int Tellevia_Registry_ControlePorta(String parametro) {
        return FISCALJNI.Tellevia_Registry_ControlePorta(parametro);
    }

     public static int Tellevia_Registry_ConfigRede(String parametro) {
        return FISCALJNI.Tellevia_Registry_ConfigRede(parametro);
    }

     public static int Tellevia_Registry_Log(String parametro) {
        return FISCALJNI.Tellevia_Registry_Log(parametro);
    }

     /**
      * One String, as with every other Log setting here.
      */
     public static int Tellevia_Registry_LogTamMaxMB(String parametro) {
        return FISCALJNI.Tellevia_Registry_LogTamMaxMB(parametro);
    }

     public static int Tellevia_Registry_NomeLog(String parametro) {
        return FISCALJNI.Tellevia_Registry_NomeLog(parametro);
    }

     public static int Tellevia_Registry_Emulador(String parametro) {
        return FISCALJNI.Tellevia_Registry_Emulador(parametro);
    }

     public static int Tellevia_Registry_Separador(String parametro) {
        return FISCALJNI.Tellevia_Registry_Separador(parametro);
    }

     public static int Tellevia_Registry_ModoGaveta(String parametro) {
        return FISCALJNI.Tellevia_Registry_ModoGaveta(parametro);
    }

     public static int Tellevia_Registry_SeparaMsgPromo(String parametro) {
        return FISCALJNI.Tellevia_Registry_SeparaMsgPromo(parametro);
    }

     public static int Tellevia_Registry_ZAutomatica(String parametro) {
        return FISCALJNI.Tellevia_Registry_ZAutomatica(parametro);
    }

     public static int Tellevia_Registry_XAutomatica(String parametro) {
        return FISCALJNI.Tellevia_Registry_XAutomatica(parametro);
    }

     public static int Tellevia_Registry_MaxFechamentoAutomatico(String parametro) {
        return FISCALJNI.Tellevia_Registry_MaxFechamentoAutomatico(parametro);
    }

     public static int Tellevia_Registry_VendeItemUmaLinha(String parametro) {
        return FISCALJNI.Tellevia_Registry_VendeItemUmaLinha(parametro);
    }

     /**
      * No arguments.
      */
     public static int Tellevia_Registry_Default() {
        return FISCALJNI.Tellevia_Registry_Default();
    }

     /**
      * The only Registry method with a byte[]. Two Strings go in and the caller's array is handed
      * on by reference.
      */
     public static int Tellevia_Registry_RetornaValor(String parametro1, String parametro2, byte[] parametro3) {
        return FISCALJNI.Tellevia_Registry_RetornaValor(parametro1, parametro2, parametro3);
    }

     public static int Tellevia_Registry_ImprimeRegistry(String parametro) {
        return FISCALJNI.Tellevia_Registry_ImprimeRegistry(parametro);
    }

     public static int Tellevia_Registry_TerminalServer(String parametro) {
        return FISCALJNI.Tellevia_Registry_TerminalServer(parametro);
    }

     public static int Tellevia_Registry_ErroExtendidoOk(String parametro) {
        return FISCALJNI.Tellevia_Registry_ErroExtendidoOk(parametro);
    }

     public static int Tellevia_Registry_AbrirDiaFiscal(String parametro) {
        return FISCALJNI.Tellevia_Registry_AbrirDiaFiscal(parametro);
    }

     public static int Tellevia_Registry_VendaAutomatica(String parametro) {
        return FISCALJNI.Tellevia_Registry_VendaAutomatica(parametro);
    }

     public static int Tellevia_Registry_IgnorarPoucoPapel(String parametro) {
        return FISCALJNI.Tellevia_Registry_IgnorarPoucoPapel(parametro);
    }

     public static int Tellevia_Registry_CNFNV_Personalizado(String parametro) {
        return FISCALJNI.Tellevia_Registry_CNFNV_Personalizado(parametro);
    }

     /**
      * Two Strings, like Tellevia_Registry_AlteraRegistry, but reaching a Sintegra-specific entry.
      */
     public static int Tellevia_Registry_AlteraRegistrySintegra(String parametro1, String parametro2) {
        return FISCALJNI.Tellevia_Registry_AlteraRegistrySintegra(parametro1, parametro2);
    }

     public static int Tellevia_Registry_SintegraSeparador(String parametro) {
        return FISCALJNI.Tellevia_Registry_SintegraSeparador(parametro);
    }

     public static int Tellevia_Registry_SintegraPath(String parametro) {
        return FISCALJNI.Tellevia_Registry_SintegraPath(parametro);
    }

     public static int Tellevia_Registry_SintegraUF(String parametro) {
        return FISCALJNI.Tellevia_Registry_SintegraUF(parametro);
    }

     public static int Tellevia_Registry_Produto(String parametro) {
        return FISCALJNI.Tellevia_Registry_Produto(parametro);
    }

     public static int Tellevia_Registry_FS2000_CupomAdicional(String parametro) {
        return FISCALJNI.Tellevia_Registry_FS2000_CupomAdicional(parametro);
    }

     public static int Tellevia_Registry_IgnoraCupomAberto(String parametro) {
        return FISCALJNI.Tellevia_Registry_IgnoraCupomAberto(parametro);
    }

     public static int Tellevia_Registry_TEF_NumeroLinhasImpressao(String parametro) {
        return FISCALJNI.Tellevia_Registry_TEF_NumeroLinhasImpressao(parametro);
    }

     /**
      * Three Strings. Tellevia_TEF_ImprimirRespostaCartao takes four.
      */
     public static int Tellevia_TEF_ImprimirResposta(String parametro1, String parametro2, String parametro3) {
        return FISCALJNI.Tellevia_TEF_ImprimirResposta(parametro1, parametro2, parametro3);
    }

     public static int Tellevia_TEF_FechaRelatorio() {
        return FISCALJNI.Tellevia_TEF_FechaRelatorio();
    }

     public static int Tellevia_TEF_ImprimirRespostaCartao(String parametro1, String parametro2, String parametro3, String parametro4) {
        return FISCALJNI.Tellevia_TEF_ImprimirRespostaCartao(parametro1, parametro2, parametro3, parametro4);
    }

     /**
      * One String forwarded unchanged.
      */
     public static int Tellevia_TEF_SetFocus(String parametro) {
        return FISCALJNI.Tellevia_TEF_SetFocus(parametro);
    }

     /**
      * Three Strings, so any wait value goes as text.
      */
     public static int Tellevia_TEF_EsperarArquivo(String parametro1, String parametro2, String parametro3) {
        return FISCALJNI.Tellevia_TEF_EsperarArquivo(parametro1, parametro2, parametro3);
    }

     public static int Tellevia_TEF_TravarTeclado(String parametro) {
        return FISCALJNI.Tellevia_TEF_TravarTeclado(parametro);
    }

     public static int Tellevia_Registry_ProdutoVirtual(String parametro) {
        return FISCALJNI.Tellevia_Registry_ProdutoVirtual(parametro);
    }


     public static int Tellevia_Registry_NumeroSerieNaoFormatado(String parametro) {
        return FISCALJNI.Tellevia_Registry_NumeroSerieNaoFormatado(parametro);
    }

     /**
      * A separate entry from Tellevia_Registry_CasasDecimaisQtdeDLL.
      */
     public static int Tellevia_Registry_CasasDecimaisQuantidade(String parametro) {
        return FISCALJNI.Tellevia_Registry_CasasDecimaisQuantidade(parametro);
    }

    /**
     * Tellevia_Registry_CupomAdicionalDllConfig and Tellevia_Registry_CupomAdicionalDllTitulo
     * share this one-String shape.
     */
    public static int Tellevia_Registry_CupomAdicionalDll(String parametro) {
        return FISCALJNI.Tellevia_Registry_CupomAdicionalDll(parametro);
    }

    public static int Tellevia_Registry_CupomAdicionalDllConfig(String parametro) {
        return FISCALJNI.Tellevia_Registry_CupomAdicionalDllConfig(parametro);
    }

    public static int Tellevia_FI_VerificaDescricaoFormasPagamento(byte[] parametro) {
        return FISCALJNI.Tellevia_FI_VerificaDescricaoFormasPagamento(parametro);
    }

    public static int Tellevia_Registry_LinhasGuilhotina(String parametro) {
        return FISCALJNI.Tellevia_Registry_LinhasGuilhotina(parametro);
    }

    public static int Tellevia_Registry_ComandosEmLote() {
        // No arguments; Tellevia_Registry_FinalLote below is also argument-free.
        return FISCALJNI.Tellevia_Registry_ComandosEmLote();
    }

    public static int Tellevia_Registry_FinalLote() {
        return FISCALJNI.Tellevia_Registry_FinalLote();
    }

    /**
     * One String, separate from Tellevia_Registry_ComandosEmLote and Tellevia_Registry_FinalLote,
     * which take none.
     */
    public static int Tellevia_Registry_PathLote(String parametro)
    {
        return FISCALJNI.Tellevia_Registry_PathLote(parametro);
    }

    public static int Tellevia_Registry_PCExpanionLogin(String parametro)
    {
        return FISCALJNI.Tellevia_Registry_PCExpanionLogin(parametro);
    }

    public static int Tellevia_Registry_MFD_ArredondaValor(String parametro)
    {
        return FISCALJNI.Tellevia_Registry_MFD_ArredondaValor(parametro);
    }

    public static int Tellevia_Registry_MFD_ArredondaQuantidade(String parametro)
    {
        return FISCALJNI.Tellevia_Registry_MFD_ArredondaQuantidade(parametro);
    }

    public static int Tellevia_Registry_MFD_LeituraMFCompleta(String parametro)
    {
        return FISCALJNI.Tellevia_Registry_MFD_LeituraMFCompleta(parametro);
    }

    /**
     * Two Strings, while Tellevia_FIMFD_SinalSonoro takes one.
     */
    public static int Tellevia_Registry_MFD_ProgramarSinalSonoro(String parametro1, String parametro2)
    {
        return FISCALJNI.Tellevia_Registry_MFD_ProgramarSinalSonoro(parametro1, parametro2);
    }

    public static int Tellevia_Registry_MFDGuilhotina(String parametro)
    {
        return FISCALJNI.Tellevia_Registry_MFDGuilhotina(parametro);
    }

    public static int Tellevia_Registry_MFDFormataDados(String parametro)
    {
        return FISCALJNI.Tellevia_Registry_MFDFormataDados(parametro);
    }

    public static int Tellevia_Registry_MFDValorFinal(String parametro)
    {
        return FISCALJNI.Tellevia_Registry_MFDValorFinal(parametro);
    }

    public static int Tellevia_Registry_MFDSalvaInfoVenda(String parametro)
    {
        return FISCALJNI.Tellevia_Registry_MFDSalvaInfoVenda(parametro);
    }

    public static int Tellevia_Registry_MFDEsperarCompactacaoRZ(String parametro)
    {
        return FISCALJNI.Tellevia_Registry_MFDEsperarCompactacaoRZ(parametro);
    }

    /**
     * The DUAL settings from here each take one String.
     */
    public static int Tellevia_Registry_DUAL_Tabulacao(String parametro)
    {
        return FISCALJNI.Tellevia_Registry_DUAL_Tabulacao(parametro);
    }

    public static int Tellevia_Registry_DUAL_ModoEscrita(String parametro)
    {
        return FISCALJNI.Tellevia_Registry_DUAL_ModoEscrita(parametro);
    }

    public static int Tellevia_Registry_DUAL_Espera(String parametro)
    {
        return FISCALJNI.Tellevia_Registry_DUAL_Espera(parametro);
    }

    public static int Tellevia_Registry_DUAL_Porta(String parametro)
    {
        return FISCALJNI.Tellevia_Registry_DUAL_Porta(parametro);
    }

    public static int Tellevia_Registry_DUAL_Velocidade(String parametro)
    {
        return FISCALJNI.Tellevia_Registry_DUAL_Velocidade(parametro);
    }

    public static int Tellevia_Registry_DUAL_Termica(String parametro)
    {
        return FISCALJNI.Tellevia_Registry_DUAL_Termica(parametro);
    }

//******************************* FIM Registry ***************************************************
   

     public static int Tellevia_FI_RegistraNumeroSerie() {
        // No arguments.
        return FISCALJNI.Tellevia_FI_RegistraNumeroSerie();
    }

     /**
      * Two byte[] arrays as distinct references.
      */
     public static int Tellevia_FI_GeraCriptografia(byte[] parametro1, byte[] parametro2) {
        return FISCALJNI.Tellevia_FI_GeraCriptografia(parametro1, parametro2);
    }

     /**
      * Argument-free.
      */
     public static int Tellevia_FI_VerificaNumeroSerie() {
        return FISCALJNI.Tellevia_FI_VerificaNumeroSerie();
    }

     public static int Tellevia_FI_RetornaSerialCriptografado(byte[] parametro1, byte[] parametro2) {
        // Same two-byte[] shape as Tellevia_FI_GeraCriptografia.
        return FISCALJNI.Tellevia_FI_RetornaSerialCriptografado(parametro1, parametro2);
    }

//----------------------------------------------------------------------------------------
//TELLEVIA FRAMEWORK API


     public static int Tellevia_FIR_LeituraX() {
        // No arguments, like Tellevia_FI_LeituraX.
        return FISCALJNI.Tellevia_FIR_LeituraX();
    }

     public static int Tellevia_FIR_ReducaoZ(String parametro1, String parametro2) {
        return FISCALJNI.Tellevia_FIR_ReducaoZ(parametro1, parametro2);
    }

     /**
      * Seven positional Strings.
      */
     public static int Tellevia_FIR_RegVendCancTransfParc(String parametro1, String parametro2, String parametro3, String parametro4, String parametro5, String parametro6, String parametro7) {
        return FISCALJNI.Tellevia_FIR_RegVendCancTransfParc(parametro1, parametro2, parametro3, parametro4, parametro5, parametro6, parametro7);
    }

     /**
      * Tellevia_FIR_CancelarVenda has the identical five-String signature.
      */
     public static int Tellevia_FIR_RegistrarVenda(String parametro1, String parametro2, String parametro3, String parametro4, String parametro5) {
        return FISCALJNI.Tellevia_FIR_RegistrarVenda(parametro1, parametro2, parametro3, parametro4, parametro5);
    }

     /**
      * Same shape as Tellevia_FIR_RegistrarVenda, so a swapped call compiles.
      */
     public static int Tellevia_FIR_CancelarVenda(String parametro1, String parametro2, String parametro3, String parametro4, String parametro5) {
        return FISCALJNI.Tellevia_FIR_CancelarVenda(parametro1, parametro2, parametro3, parametro4, parametro5);
    }

     /**
      * Six Strings.
      */
     public static int Tellevia_FIR_TranferirVenda(String parametro1, String parametro2, String parametro3, String parametro4, String parametro5, String parametro6) {
        return FISCALJNI.Tellevia_FIR_TranferirVenda(parametro1, parametro2, parametro3, parametro4, parametro5, parametro6);
    }

     /**
      * Two Strings.
      */
     public static int Tellevia_FIR_TranferirMesa(String parametro1, String parametro2) {
        return FISCALJNI.Tellevia_FIR_TranferirMesa(parametro1, parametro2);
    }

     /**
      * Tellevia_FIR_AbreConferenciaMesa shares this two-String shape.
      */
     public static int Tellevia_FIR_ConferenciaMesa(String parametro1, String parametro2) {
        return FISCALJNI.Tellevia_FIR_ConferenciaMesa(parametro1, parametro2);
    }

     public static int Tellevia_FIR_AbreConferenciaMesa(String parametro1, String parametro2) {
        return FISCALJNI.Tellevia_FIR_AbreConferenciaMesa(parametro1, parametro2);
    }

     /**
      * No arguments, and nothing in Java ties it to the open call.
      */
     public static int Tellevia_FIR_FechaConferenciaMesa() {
        return FISCALJNI.Tellevia_FIR_FechaConferenciaMesa();
    }

     /**
      * One String, the same as Tellevia_FIR_AbreCupom below.
      */
     public static int Tellevia_FIR_AbreCupomRestaurante(String parametro) {
        return FISCALJNI.Tellevia_FIR_AbreCupomRestaurante(parametro);
    }

     public static int Tellevia_FIR_AbreCupom(String parametro) {
        return FISCALJNI.Tellevia_FIR_AbreCupom(parametro);
    }

     public static int Tellevia_FIR_EfetuaFormaPagamento(String parametro1, String parametro2) {
        return FISCALJNI.Tellevia_FIR_EfetuaFormaPagamento(parametro1, parametro2);
    }

     public static int Tellevia_FIR_EfetuaFormaPagamentoDescricaoForma(String parametro1, String parametro2, String parametro3) {
        return FISCALJNI.Tellevia_FIR_EfetuaFormaPagamentoDescricaoForma(parametro1, parametro2, parametro3);
    }

     /**
      * Five Strings, where Tellevia_FIR_IniciaFechamentoCupom takes three.
      */
     public static int Tellevia_FIR_IniciaFechamentoCupomComServico(String parametro1, String parametro2, String parametro3, String parametro4, String parametro5) {
        return FISCALJNI.Tellevia_FIR_IniciaFechamentoCupomComServico(parametro1, parametro2, parametro3, parametro4, parametro5);
    }

     /**
      * Eight positional Strings.
      */
     public static int Tellevia_FIR_FechaCupomRestaurante(String parametro1, String parametro2, String parametro3, String parametro4, String parametro5, String parametro6, String parametro7, String parametro8) {
        return FISCALJNI.Tellevia_FIR_FechaCupomRestaurante(parametro1, parametro2, parametro3, parametro4, parametro5, parametro6, parametro7, parametro8);
    }

     public static int Tellevia_FIR_IniciaFechamentoCupom(String parametro1, String parametro2, String parametro3) {
        return FISCALJNI.Tellevia_FIR_IniciaFechamentoCupom(parametro1, parametro2, parametro3);
    }

     public static int Tellevia_FIR_IdentificaConsumidor(String parametro1, String parametro2, String parametro3) {
        return FISCALJNI.Tellevia_FIR_IdentificaConsumidor(parametro1, parametro2, parametro3);
    }

     /**
      * No arguments, where the FI and FI2000 versions take three Strings.
      */
     public static int Tellevia_FIR_EstornoFormasPagamento() {
        return FISCALJNI.Tellevia_FIR_EstornoFormasPagamento();
    }

     /**
      * Tellevia_FIR_FechaCupomContaDividida, Tellevia_FIR_ImprimePrimeiroCupomDividido and
      * Tellevia_FIR_RestanteCupomDividido share no Java state. Order is up to the caller.
      */
     public static int Tellevia_FIR_FechaCupomContaDividida() {
        return FISCALJNI.Tellevia_FIR_FechaCupomContaDividida();
    }

     /**
      * Two Strings.
      */
     public static int Tellevia_FIR_ImprimePrimeiroCupomDividido(String parametro1, String parametro2) {
        return FISCALJNI.Tellevia_FIR_ImprimePrimeiroCupomDividido(parametro1, parametro2);
    }

     /**
      * Argument-free.
      */
     public static int Tellevia_FIR_RestanteCupomDividido() {
        return FISCALJNI.Tellevia_FIR_RestanteCupomDividido();
    }

     public static int Tellevia_FIR_FechaCupomRestauranteResumido(String parametro1, String parametro2) {
        return FISCALJNI.Tellevia_FIR_FechaCupomRestauranteResumido(parametro1, parametro2);
    }

     public static int Tellevia_FIR_TerminaFechamentoCupom(String parametro) {
        return FISCALJNI.Tellevia_FIR_TerminaFechamentoCupom(parametro);
    }

     /**
      * Four Strings, where Tellevia_FIR_TerminaFechamentoCupom takes one.
      */
     public static int Tellevia_FIR_TerminaFechamentoCupomID(String parametro1, String parametro2, String parametro3, String parametro4) {
        return FISCALJNI.Tellevia_FIR_TerminaFechamentoCupomID(parametro1, parametro2, parametro3, parametro4);
    }

    public static int Tellevia_FIR_RelatorioGerencial(String parametro) {
        return FISCALJNI.Tellevia_FIR_RelatorioGerencial(parametro);
    }

    public static int Tellevia_FIR_FechaRelatorioGerencial() {
        return FISCALJNI.Tellevia_FIR_FechaRelatorioGerencial();
    }

//Tellevia_FIR_ImprimeCardapio, Tellevia_FIR_CardapioSerial, Tellevia_FIR_RegistroVendaSerial
     public static int Tellevia_FIR_ImprimeCardapio() {
        // This method and Tellevia_FIR_CardapioSerial below take no arguments.
        return FISCALJNI.Tellevia_FIR_ImprimeCardapio();
    }

     public static int Tellevia_FIR_CardapioSerial() {
        return FISCALJNI.Tellevia_FIR_CardapioSerial();
    }

     /**
      * One String.
      */
     public static int Tellevia_FIR_RegistroVendaSerial(String parametro) {
        return FISCALJNI.Tellevia_FIR_RegistroVendaSerial(parametro);
    }


//Tellevia_FIR_RelatorioMesasAbertas(), Tellevia_FIR_RelatorioMesasAbertasSerial()
     public static int Tellevia_FIR_RelatorioMesasAbertas() {
        return FISCALJNI.Tellevia_FIR_RelatorioMesasAbertas();
    }

     public static int Tellevia_FIR_RelatorioMesasAbertasSerial() {
        return FISCALJNI.Tellevia_FIR_RelatorioMesasAbertasSerial();
    }

     /**
      * No arguments.
      */
     public static int Tellevia_FIR_ZeraCardapio() {
        return FISCALJNI.Tellevia_FIR_ZeraCardapio();
    }

     /**
      * Four Strings per call, and nothing gathers them in Java.
      */
     public static int Tellevia_FIR_AdicionaProdutoCardapio(String parametro1, String parametro2, String parametro3, String parametro4) {
        return FISCALJNI.Tellevia_FIR_AdicionaProdutoCardapio(parametro1, parametro2, parametro3, parametro4);
    }


     public static int Tellevia_FIR_ProgramaOperador(String parametro) {
        return FISCALJNI.Tellevia_FIR_ProgramaOperador(parametro);
    }

     public static int Tellevia_FIR_ProgramaMsgTaxaServico(String parametro) {
        return FISCALJNI.Tellevia_FIR_ProgramaMsgTaxaServico(parametro);
    }

     public static int Tellevia_FIR_VerificaIndiceAliquotasIss(String parametro) {
        return FISCALJNI.Tellevia_FIR_VerificaIndiceAliquotasIss(parametro);
    }

     /**
      * String then int, as in Tellevia_FI_ProgramaAliquota.
      */
     public static int Tellevia_FIR_ProgramaAliquota(String parametro1, int parametro2) {
        return FISCALJNI.Tellevia_FIR_ProgramaAliquota(parametro1, parametro2);
    }

     public static int Tellevia_FIR_CancelaCupom() {
        return FISCALJNI.Tellevia_FIR_CancelaCupom();
    }

     public static int Tellevia_FIR_RecebimentoNaoFiscal(String parametro1, String parametro2, String parametro3) {
        return FISCALJNI.Tellevia_FIR_RecebimentoNaoFiscal(parametro1, parametro2, parametro3);
    }

     public static int Tellevia_FIR_NomeiaTotalizadorNaoSujeitoIcms(int parametro1, String parametro2) {
        return FISCALJNI.Tellevia_FIR_NomeiaTotalizadorNaoSujeitoIcms(parametro1, parametro2);
    }

     public static int Tellevia_FIR_LeituraMemoriaFiscalData(String parametro1, String parametro2) {
        return FISCALJNI.Tellevia_FIR_LeituraMemoriaFiscalData(parametro1, parametro2);
    }

     public static int Tellevia_FIR_LeituraMemoriaFiscalSerialData(String parametro1, String parametro2) {
        return FISCALJNI.Tellevia_FIR_LeituraMemoriaFiscalSerialData(parametro1, parametro2);
    }

     public static int Tellevia_FIR_LeituraMemoriaFiscalReducao(String parametro1, String parametro2) {
        return FISCALJNI.Tellevia_FIR_LeituraMemoriaFiscalReducao(parametro1, parametro2);
    }

     public static int Tellevia_FIR_LeituraMemoriaFiscalSerialReducao(String parametro1, String parametro2) {
        return FISCALJNI.Tellevia_FIR_LeituraMemoriaFiscalSerialReducao(parametro1, parametro2);
    }

     public static int Tellevia_FIR_LeituraMemoriaTrabalho() {
        return FISCALJNI.Tellevia_FIR_LeituraMemoriaTrabalho();
    }

    public static int Tellevia_FIR_EmitirCupomAdicional() {
        return FISCALJNI.Tellevia_FIR_EmitirCupomAdicional();
    }
    
     public static int Tellevia_FIR_AbreComprovanteNaoFiscalVinculado(String parametro1, String parametro2, String parametro3) {
        return FISCALJNI.Tellevia_FIR_AbreComprovanteNaoFiscalVinculado(parametro1, parametro2, parametro3);
    }

     public static int Tellevia_FIR_UsaComprovanteNaoFiscalVinculado(String parametro) {
        return FISCALJNI.Tellevia_FIR_UsaComprovanteNaoFiscalVinculado(parametro);
    }

     public static int Tellevia_FIR_FechaComprovanteNaoFiscalVinculado() {
        return FISCALJNI.Tellevia_FIR_FechaComprovanteNaoFiscalVinculado();
    }

     public static int Tellevia_FIR_ProgramaFormasPagamento(String parametro) {
        return FISCALJNI.Tellevia_FIR_ProgramaFormasPagamento(parametro);
    }

     /**
      * The FIR status methods take a String, where their FI counterparts take a byte[].
      */
     public static int Tellevia_FIR_StatusComprovanteNaoFiscalVinculado(String parametro) {
        return FISCALJNI.Tellevia_FIR_StatusComprovanteNaoFiscalVinculado(parametro);
    }

     public static int Tellevia_FIR_StatusComprovanteNaoFiscalNaoVinculado(String parametro) {
        return FISCALJNI.Tellevia_FIR_StatusComprovanteNaoFiscalNaoVinculado(parametro);
    }

     public static int Tellevia_FIR_StatusCupomFiscal(String parametro) {
        return FISCALJNI.Tellevia_FIR_StatusCupomFiscal(parametro);
    }

     public static int Tellevia_FIR_StatusRelatorioGerencial(String parametro) {
        return FISCALJNI.Tellevia_FIR_StatusRelatorioGerencial(parametro);
    }

     public static int Tellevia_FIR_AcionaGaveta() {
        return FISCALJNI.Tellevia_FIR_AcionaGaveta();
    }

     public static int Tellevia_FIR_AutenticacaoStr(String parametro) {
        return FISCALJNI.Tellevia_FIR_AutenticacaoStr(parametro);
    }

     public static int Tellevia_FIR_Sangria(String parametro) {
        return FISCALJNI.Tellevia_FIR_Sangria(parametro);
    }

     public static int Tellevia_FIR_Suprimento(String parametro1, String parametro2) {
        return FISCALJNI.Tellevia_FIR_Suprimento(parametro1, parametro2);
    }

     /**
      * Argument-free, unlike Tellevia_FIR_VendeItemBalcao, which takes four Strings.
      */
     public static int Tellevia_FIR_AbreCupomBalcao() {
        return FISCALJNI.Tellevia_FIR_AbreCupomBalcao();
    }

     public static int Tellevia_FIR_VendeItemBalcao(String parametro1, String parametro2, String parametro3, String parametro4) {
        return FISCALJNI.Tellevia_FIR_VendeItemBalcao(parametro1, parametro2, parametro3, parametro4);
    }

     public static int Tellevia_FIR_CancelaItemBalcao(String parametro) {
        return FISCALJNI.Tellevia_FIR_CancelaItemBalcao(parametro);
    }

//Tellevia_FIR_PalavraStatusBinario, Tellevia_FIR_NumeroCupom, Tellevia_FIR_CfgLimiarNearEnd, Tellevia_FIR_DataHoraImpressora
     public static int Tellevia_FIR_PalavraStatusBinario(String parametro) {
        // String-typed, while Tellevia_FI_PalavraStatusBinario takes a byte[].
        return FISCALJNI.Tellevia_FIR_PalavraStatusBinario(parametro);
    }

     public static int Tellevia_FIR_NumeroCupom(String parametro) {
        return FISCALJNI.Tellevia_FIR_NumeroCupom(parametro);
    }

     public static int Tellevia_FIR_CfgLimiarNearEnd(String parametro) {
        return FISCALJNI.Tellevia_FIR_CfgLimiarNearEnd(parametro);
    }

     public static int Tellevia_FIR_DataHoraImpressora(String parametro1, String parametro2) {
        return FISCALJNI.Tellevia_FIR_DataHoraImpressora(parametro1, parametro2);
    }

     public static int Tellevia_FIR_RetornoAliquotas(String parametro) {
        return FISCALJNI.Tellevia_FIR_RetornoAliquotas(parametro);
    }

     public static int Tellevia_FIR_VerificaAliquotasIss(String parametro) {
        return FISCALJNI.Tellevia_FIR_VerificaAliquotasIss(parametro);
    }

     public static int Tellevia_FIR_NumeroSerie(String parametro) {
        return FISCALJNI.Tellevia_FIR_NumeroSerie(parametro);
    }

     /**
      * No arguments.
      */
     public static int Tellevia_FIR_VerificaModeloECF() {
        return FISCALJNI.Tellevia_FIR_VerificaModeloECF();
    }

     /**
      * getCPtr turns the wrapper into the raw pointer value that FISCALJNI receives. Any value
      * stored there goes to the memory the wrapper refers to, not to a Java array.
      */
     public static int Tellevia_FIR_VerificaEstadoGaveta(SWIGTYPE_p_short parametro) {
        return FISCALJNI.Tellevia_FIR_VerificaEstadoGaveta(SWIGTYPE_p_short.getCPtr(parametro));

    }

     /**
      * One String, where Tellevia_FI_NumeroCaixa takes a byte[].
      */
     public static int Tellevia_FIR_NumeroCaixa(String parametro) {
        return FISCALJNI.Tellevia_FIR_NumeroCaixa(parametro);
    }

     public static int Tellevia_FIR_VerificaTotalizadoresParciais(String parametro) {
        return FISCALJNI.Tellevia_FIR_VerificaTotalizadoresParciais(parametro);
    }

     public static int Tellevia_FIR_NumeroOperacoesNaoFiscais(String parametro) {
        return FISCALJNI.Tellevia_FIR_NumeroOperacoesNaoFiscais(parametro);
    }

     public static int Tellevia_FIR_NumeroCuponsCancelados(String parametro) {
        return FISCALJNI.Tellevia_FIR_NumeroCuponsCancelados(parametro);
    }

     public static int Tellevia_FIR_NumeroReducoes(String parametro) {
        return FISCALJNI.Tellevia_FIR_NumeroReducoes(parametro);
    }

     public static int Tellevia_FIR_NumeroIntervencoes(String parametro) {
        return FISCALJNI.Tellevia_FIR_NumeroIntervencoes(parametro);
    }

     public static int Tellevia_FIR_ContadoresTotalizadoresNaoFiscais(String parametro) {
        return FISCALJNI.Tellevia_FIR_ContadoresTotalizadoresNaoFiscais(parametro);
    }

     public static int Tellevia_FIR_VerificaFormasPagamento(String parametro) {
        return FISCALJNI.Tellevia_FIR_VerificaFormasPagamento(parametro);
    }

     public static int Tellevia_FIR_VerificaFormasPagamentoEx(String parametro) {
        return FISCALJNI.Tellevia_FIR_VerificaFormasPagamentoEx(parametro);
    }

     public static int Tellevia_FIR_VerificaRecebimentoNaoFiscal(String parametro) {
        return FISCALJNI.Tellevia_FIR_VerificaRecebimentoNaoFiscal(parametro);
    }

     public static int Tellevia_FIR_ValorFormaPagamento(String parametro1, String parametro2) {
        return FISCALJNI.Tellevia_FIR_ValorFormaPagamento(parametro1, parametro2);
    }

     public static int Tellevia_FIR_ValorTotalizadorNaoFiscal(String parametro1, String parametro2) {
        return FISCALJNI.Tellevia_FIR_ValorTotalizadorNaoFiscal(parametro1, parametro2);
    }

    public static int Tellevia_FIR_GrandeTotal(String parametro) {
        return FISCALJNI.Tellevia_FIR_GrandeTotal(parametro);
    }

     public static int Tellevia_FIR_SubTotal(String parametro) {
        return FISCALJNI.Tellevia_FIR_SubTotal(parametro);
    }

     public static int Tellevia_FIR_TempoOperacional(String parametro) {
        return FISCALJNI.Tellevia_FIR_TempoOperacional(parametro);
    }

     /**
      * One String, like the other FIR counters.
      */
     public static int Tellevia_FIR_MinutosEmititindoDocFiscal(String parametro) {
        return FISCALJNI.Tellevia_FIR_MinutosEmititindoDocFiscal(parametro);
    }

     public static int Tellevia_FIR_DescontosNaoFiscais(String parametro) {
        return FISCALJNI.Tellevia_FIR_DescontosNaoFiscais(parametro);
    }

     public static int Tellevia_FIR_AcrescimoNaoFiscais(String parametro) {
        return FISCALJNI.Tellevia_FIR_AcrescimoNaoFiscais(parametro);
    }

     public static int Tellevia_FIR_CancelamentoNaoFiscais(String parametro) {
        return FISCALJNI.Tellevia_FIR_CancelamentoNaoFiscais(parametro);
    }

     public static int Tellevia_FIR_TotalTroco(String parametro) {
        return FISCALJNI.Tellevia_FIR_TotalTroco(parametro);
    }

     public static int Tellevia_FIR_ReducoesRestantes(String parametro) {
        return FISCALJNI.Tellevia_FIR_ReducoesRestantes(parametro);
    }

     public static int Tellevia_FIR_CooComecoDia(String parametro) {
        return FISCALJNI.Tellevia_FIR_CooComecoDia(parametro);
    }

     public static int Tellevia_FIR_ContadorLeituraX(String parametro) {
        return FISCALJNI.Tellevia_FIR_ContadorLeituraX(parametro);
    }

     public static int Tellevia_FIR_VersaoFirmware(String parametro) {
        return FISCALJNI.Tellevia_FIR_VersaoFirmware(parametro);
    }

    public static int Tellevia_FIR_RetornaErroExtendido(String parametro) {
        return FISCALJNI.Tellevia_FIR_RetornaErroExtendido(parametro);
    }

     public static int Tellevia_FIR_RetornaGNF(String parametro) {
        return FISCALJNI.Tellevia_FIR_RetornaGNF(parametro);
    }

     public static int Tellevia_FIR_RetornaCFCancelados(String parametro) {
        return FISCALJNI.Tellevia_FIR_RetornaCFCancelados(parametro);
    }

     public static int Tellevia_FIR_RetornaCNFCancelados(String parametro) {
        return FISCALJNI.Tellevia_FIR_RetornaCNFCancelados(parametro);
    }

     public static int Tellevia_FIR_RetornaCLX(String parametro) {
        return FISCALJNI.Tellevia_FIR_RetornaCLX(parametro);
    }

     /**
      * One String forwarded unchanged.
      */
     public static int Tellevia_FIR_RetornaZeros(String parametro) {
        return FISCALJNI.Tellevia_FIR_RetornaZeros(parametro);
    }

     public static int Tellevia_FIR_RetornaCRO(String parametro) {
        return FISCALJNI.Tellevia_FIR_RetornaCRO(parametro);
    }

     public static int Tellevia_FIR_RetornaCRZ(String parametro) {
        return FISCALJNI.Tellevia_FIR_RetornaCRZ(parametro);
    }

     public static int Tellevia_FIR_RetornaCRZRestante(String parametro) {
        return FISCALJNI.Tellevia_FIR_RetornaCRZRestante(parametro);
    }

     public static int Tellevia_FIR_RetornaTotalPagamentos(String parametro) {
        return FISCALJNI.Tellevia_FIR_RetornaTotalPagamentos(parametro);
    }

     public static int Tellevia_FIR_RetornaTroco(String parametro) {
        return FISCALJNI.Tellevia_FIR_RetornaTroco(parametro);
    }

     public static int Tellevia_FIR_RetornaCNFNV(String parametro) {
        return FISCALJNI.Tellevia_FIR_RetornaCNFNV(parametro);
    }

     public static int Tellevia_FIR_RetornaDescontoNF(String parametro) {
        return FISCALJNI.Tellevia_FIR_RetornaDescontoNF(parametro);
    }

     public static int Tellevia_FIR_RetornaAcrescimoNF(String parametro) {
        return FISCALJNI.Tellevia_FIR_RetornaAcrescimoNF(parametro);
    }

     public static int Tellevia_FIR_RetornaCancelamentoNF(String parametro) {
        return FISCALJNI.Tellevia_FIR_RetornaCancelamentoNF(parametro);
    }

     public static int Tellevia_FIR_RetornaCNFV(String parametro) {
        return FISCALJNI.Tellevia_FIR_RetornaCNFV(parametro);
    }

     public static int Tellevia_FIR_RetornaTempoLigado(String parametro) {
        return FISCALJNI.Tellevia_FIR_RetornaTempoLigado(parametro);
    }

     public static int Tellevia_FIR_RetornaTempoImprimindo(String parametro) {
        return FISCALJNI.Tellevia_FIR_RetornaTempoImprimindo(parametro);
    }

  
    /**
     * Each wrapper is unwrapped with getCPtr, so the three values reach FISCALJNI as raw pointers.
     */
    public static int Tellevia_FIR_RetornoImpressora(SWIGTYPE_p_int parametro1, SWIGTYPE_p_int parametro2, SWIGTYPE_p_int parametro3) {
        return FISCALJNI.Tellevia_FIR_RetornoImpressora(SWIGTYPE_p_int.getCPtr(parametro1), SWIGTYPE_p_int.getCPtr(parametro2), SWIGTYPE_p_int.getCPtr(parametro3));
    }

    /**
     * Three SWIG short wrappers, each unwrapped with getCPtr.
     */
    public static int Tellevia_FIR_VerificaEstadoImpressora(SWIGTYPE_p_short parametro1, SWIGTYPE_p_short parametro2, SWIGTYPE_p_short parametro3) {
        return FISCALJNI.Tellevia_FIR_VerificaEstadoImpressora(SWIGTYPE_p_short.getCPtr(parametro1), SWIGTYPE_p_short.getCPtr(parametro2), SWIGTYPE_p_short.getCPtr(parametro3));
    }

     public static int Tellevia_FIR_VerificaDocAutenticacao() {
        return FISCALJNI.Tellevia_FIR_VerificaDocAutenticacao();
    }

     public static int Tellevia_FIR_DadosUltimaReducao(String parametro) {
        return FISCALJNI.Tellevia_FIR_DadosUltimaReducao(parametro);
    }

     public static int Tellevia_FIR_CGC_IE(String parametro1, String parametro2) {
        return FISCALJNI.Tellevia_FIR_CGC_IE(parametro1, parametro2);
    }

     public static int Tellevia_FIR_Descontos(String parametro) {
        return FISCALJNI.Tellevia_FIR_Descontos(parametro);
    }

     public static int Tellevia_FIR_Cancelamentos(String parametro) {
        return FISCALJNI.Tellevia_FIR_Cancelamentos(parametro);
    }

    /**
     * One SWIG int wrapper unwrapped with getCPtr. The int[] and String forms reach other entries.
     */
    public static int Tellevia_FIR_FlagsFiscais(SWIGTYPE_p_int parametro) {
       return FISCALJNI.Tellevia_FIR_FlagsFiscais(SWIGTYPE_p_int.getCPtr(parametro));
    }


     public static int Tellevia_FIR_VerificaModoOperacao(String parametro) {
        return FISCALJNI.Tellevia_FIR_VerificaModoOperacao(parametro);
    }

     public static int Tellevia_FIR_ValorPagoUltimoCupom(String parametro) {
        return FISCALJNI.Tellevia_FIR_ValorPagoUltimoCupom(parametro);
    }

     public static int Tellevia_FIR_VerificaTotalizadoresNaoFiscais(String parametro) {
        return FISCALJNI.Tellevia_FIR_VerificaTotalizadoresNaoFiscais(parametro);
    }

     public static int Tellevia_FIR_VerificaTruncamento(String parametro) {
        return FISCALJNI.Tellevia_FIR_VerificaTruncamento(parametro);
    }

     public static int Tellevia_FIR_VerificaImpressoraLigada() {
        return FISCALJNI.Tellevia_FIR_VerificaImpressoraLigada();
    }

     public static int Tellevia_FIR_VerificaEpromConectada(String parametro) {
        return FISCALJNI.Tellevia_FIR_VerificaEpromConectada(parametro);
    }

     public static int Tellevia_FIR_DataHoraReducao(String parametro1, String parametro2) {
        return FISCALJNI.Tellevia_FIR_DataHoraReducao(parametro1, parametro2);
    }

    public static int Tellevia_FIR_PalavraStatus(String parametro) {
        return FISCALJNI.Tellevia_FIR_PalavraStatus(parametro);
    }

     public static int Tellevia_FIR_UltimoItemVendido(String parametro) {
        return FISCALJNI.Tellevia_FIR_UltimoItemVendido(parametro);
    }

     /**
      * Two Strings, where Tellevia_FI_COO takes two byte[] arrays.
      */
     public static int Tellevia_FIR_COO(String parametro1, String parametro2) {
        return FISCALJNI.Tellevia_FIR_COO(parametro1, parametro2);
    }

     /**
      * One String.
      */
     public static int Tellevia_FIB_UfOrigem(String parametro) {
        return FISCALJNI.Tellevia_FIB_UfOrigem(parametro);
    }

    /**
     * One String.
     */
    public static int Tellevia_Registry_MFD_LegendaInmetro(String parametro) {
        return FISCALJNI.Tellevia_Registry_MFD_LegendaInmetro(parametro);
    }
    
//******************************************* RSA *******************************************

      public static int  Tellevia_RSA_Base64_Encode(String parametro1, byte[] parametro2) {
        // No Base64 work happens in this method. The String is passed as given and the byte[] is
        // the caller's array, handed on by reference.
        return FISCALJNI.Tellevia_RSA_Base64_Encode(parametro1, parametro2);
    }

     public static int Tellevia_RSA_Base64_Decode(byte[] parametro1, String parametro2) {
        // The byte[] comes first and the String second, the reverse of Tellevia_RSA_Base64_Encode.
        return FISCALJNI.Tellevia_RSA_Base64_Decode(parametro1, parametro2);
    }

//Tellevia_RSA_CarregaChavePrivada_Arquivo, Tellevia_RSA_CarregaChavePrivada_Parametros
     public static int Tellevia_RSA_CarregaChavePrivada_Arquivo(String parametro) {
        // Nothing loaded is kept in this class, which has no fields. The int is all that comes
        // back.
        return FISCALJNI.Tellevia_RSA_CarregaChavePrivada_Arquivo(parametro);
    }

     /**
      * Eight positional Strings.
      */
     public static int Tellevia_RSA_CarregaChavePrivada_Parametros(String parametro1, String parametro2, String parametro3, String parametro4, String parametro5, String parametro6, String parametro7, String parametro8) {
        return FISCALJNI.Tellevia_RSA_CarregaChavePrivada_Parametros(parametro1, parametro2, parametro3, parametro4, parametro5, parametro6, parametro7, parametro8);
    }

     /**
      * Two caller-owned byte[] arrays.
      */
     public static int Tellevia_RSA_RetornaChavePublica(byte[] parametro1, byte[] parametro2) {
        return FISCALJNI.Tellevia_RSA_RetornaChavePublica(parametro1, parametro2);
    }

     public static int Tellevia_RSA_CodificaInformacao(String parametro1, byte[] parametro2) {
        // String then byte[], the same order as Tellevia_RSA_Base64_Encode.
        return FISCALJNI.Tellevia_RSA_CodificaInformacao(parametro1, parametro2);
    }

     public static int Tellevia_RSA_DecodificaInformacao(byte[] parametro1, String parametro2) {
        // byte[] then String, mirroring Tellevia_RSA_Base64_Decode.
        return FISCALJNI.Tellevia_RSA_DecodificaInformacao(parametro1, parametro2);
    }

//Tellevia_RSA_CodificaInformacao_Hexa, Tellevia_RSA_DecodificaInformacao_Hexa
     public static int Tellevia_RSA_CodificaInformacao_Hexa(String parametro1, String parametro2) {
        // Two Strings, like Tellevia_RSA_DecodificaInformacao_Hexa.
        return FISCALJNI.Tellevia_RSA_CodificaInformacao_Hexa(parametro1, parametro2);
    }

     public static int Tellevia_RSA_DecodificaInformacao_Hexa(String parametro1, String parametro2) {
        return FISCALJNI.Tellevia_RSA_DecodificaInformacao_Hexa(parametro1, parametro2);
    }

//Tellevia_RSA_Converte_HexaChar_Byte, Tellevia_RSA_Converte_Byte_HexaChar
     public static int Tellevia_RSA_Converte_HexaChar_Byte(String parametro1, byte[] parametro2) {
        // A String in and a caller-owned byte[] out.
        return FISCALJNI.Tellevia_RSA_Converte_HexaChar_Byte(parametro1, parametro2);
    }

     /**
      * The int is forwarded unchanged and is not compared with parametro1.length here.
      */
     public static int Tellevia_RSA_Converte_Byte_HexaChar(byte[] parametro1, int parametro2, String parametro3) {
        return FISCALJNI.Tellevia_RSA_Converte_Byte_HexaChar(parametro1, parametro2, parametro3);
    }

     /**
      * This method and the three FIMFD methods below each take one byte[].
      */
     public static int Tellevia_FIMFD_Verifica_GTCodificado(byte[] parametro) {
        return FISCALJNI.Tellevia_FIMFD_Verifica_GTCodificado(parametro);
    }

     public static int Tellevia_FIMFD_Verifica_NumeroSerialCodificado(byte[] parametro) {
        return FISCALJNI.Tellevia_FIMFD_Verifica_NumeroSerialCodificado(parametro);
    }

     public static int Tellevia_FIMFD_GTCodificado(byte[] parametro) {
        return FISCALJNI.Tellevia_FIMFD_GTCodificado(parametro);
    }

     public static int Tellevia_FIMFD_NumeroSerialCodificado(byte[] parametro) {
        return FISCALJNI.Tellevia_FIMFD_NumeroSerialCodificado(parametro);
    }

     /**
      * A String then two byte[] arrays as distinct references.
      */
     public static int Tellevia_RSA_CriarAssinatura(String parametro1, byte[] parametro2, byte[] parametro3) {
        return FISCALJNI.Tellevia_RSA_CriarAssinatura(parametro1, parametro2, parametro3);
    }

     /**
      * Two Strings then a byte[].
      */
     public static int Tellevia_RSA_CriarAssinaturaOnline(String parametro1, String parametro2, byte[] parametro3) {
        return FISCALJNI.Tellevia_RSA_CriarAssinaturaOnline(parametro1, parametro2, parametro3);
    }

     /**
      * One String.
      */
     public static int Tellevia_Util_RetornoUltimoItem(String parametro) {
        return FISCALJNI.Tellevia_Util_RetornoUltimoItem(parametro);
    }
 
    /**
     * One String.
     */
    public static int Tellevia_Registry_CupomAdicionalDllTitulo(String parametro) {
        return FISCALJNI.Tellevia_Registry_CupomAdicionalDllTitulo(parametro);
    }

     /**
      * One String. The three AtoCotepe variants below take two each.
      */
     public static int Tellevia_FIMFD_GerarAtoCotepe(String parametro) {
        return FISCALJNI.Tellevia_FIMFD_GerarAtoCotepe(parametro);
    }

     public static int Tellevia_FIMFD_GerarAtoCotepeData(String parametro1, String parametro2) {
        return FISCALJNI.Tellevia_FIMFD_GerarAtoCotepeData(parametro1, parametro2);
    }

     public static int Tellevia_FIMFD_GerarAtoCotepePafCOO(String parametro1, String parametro2) {
        return FISCALJNI.Tellevia_FIMFD_GerarAtoCotepePafCOO(parametro1, parametro2);
    }

     public static int Tellevia_FIMFD_GerarAtoCotepePafData(String parametro1, String parametro2) {
        return FISCALJNI.Tellevia_FIMFD_GerarAtoCotepePafData(parametro1, parametro2);
    }
      
    public static int Tellevia_FIMFD_GerarSintegraMes(String parametro1, String parametro2, String parametro3, String parametro4, String parametro5, String parametro6, String parametro7, String parametro8, String parametro9, String parametro10, String parametro11, String parametro12, String parametro13, String parametro14) {
        // Fourteen positional Strings, the same shape as Tellevia_Sintegra_GerarRegistrosArq.
        return  FISCALJNI.Tellevia_FIMFD_GerarSintegraMes(parametro1, parametro2, parametro3, parametro4, parametro5, parametro6, parametro7, parametro8, parametro9, parametro10, parametro11, parametro12, parametro13, parametro14);
    }

     /**
      * The int is forwarded unchanged, so -1 arrives as -1.
      */
     public static int Tellevia_FI_SaltarLinhas(int parametro) {
        return FISCALJNI.Tellevia_FI_SaltarLinhas(parametro);
    }

    /**
     * Four Strings.
     */
    public static int Tellevia_FIMFD_DescontoAcrescimoItem(String parametro1, String parametro2, String parametro3, String parametro4)
    {
        return FISCALJNI.Tellevia_FIMFD_DescontoAcrescimoItem(parametro1, parametro2, parametro3, parametro4);
    }

     /**
      * Two byte[] arrays.
      */
     public static int Tellevia_FI_CupomMania(byte[] parametro1, byte[] parametro2) {
        return FISCALJNI.Tellevia_FI_CupomMania(parametro1, parametro2);
    }

     public static int Tellevia_FIMFD_CodigoModeloFiscal(byte[] parametro) {
        return FISCALJNI.Tellevia_FIMFD_CodigoModeloFiscal(parametro);
    }

    // Decodes a string by XOR-ing its characters from the end with two alternating keys.
    public static String xorString(Object msg){    
        // key1 and key2 are recomputed from constants on each call. Nothing is cached between
        // calls.
        int key1, key2; 

        // A non-String msg throws ClassCastException here. A null msg passes this cast and then
        // fails at val.length().
        String val = (String)msg;     
        int len = val.length();          
        // The result always has the input's length. Empty input yields an empty String because the
        // loop never runs.
        char[] buf = new char[len];
        key1 = ((4 << 4) ^ ((3 << 2) ^ 3));
        key2 = (((3 ^ 5) << 4) ^ (1 << 1));

        // The key a char gets depends on its distance from the end. For "abcde", indexes 4, 2 and
        // 0 take key1, while 3 and 1 take key2.
        int i = len-1;  
        while (i>=0){
             // char ^ int becomes an int, and the cast keeps the low 16 bits, which hold the whole
             // result.
             buf[i] = (char)( val.charAt(i) ^ key1);
             i--;
             // For odd lengths this exit stops charAt(-1) from being called.
             if (i<0){
               break;
             }
             buf[i] = (char)( val.charAt(i) ^ key2 );
             i--;
        }
        // XOR with the same key at the same position undoes itself, so xorString(xorString(s))
        // returns s.
        return new String(buf);
    }

    /**
     * Returns the argument cast to String with no change. A non-String argument throws
     * ClassCastException, and null comes back as null.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    /**
     * Same body as IIiiIiiIIiIi: a plain cast, with no character rewritten.
     */
    public static String decifrar(Object texto) {
        return (String) texto;
    }
}
