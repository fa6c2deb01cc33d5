/*
 * Declares stdcall JNA bindings for a native library named by
 * CancelaTransacaoMercafacil.IIiiIiiIIiIi, loaded into INSTANCE when that field is first read.
 * Java Strings go to the library as NUL-terminated byte copies in JNA's default encoding,
 * alongside plain int port and numeric arguments. All but two methods return an int straight from
 * the native side, and ecfStatusCupom and ecfStatusAliquotas return text instead.
 */
package Sistema.JNA;

import Sistema.RN.Mercafacil.CancelaTransacaoMercafacil;

import com.sun.jna.Native;
import com.sun.jna.win32.StdCallLibrary;

public interface Schalter extends StdCallLibrary {
    
    /**
     * If the library cannot be loaded, the UnsatisfiedLinkError leaves the interface initializer
     * unchanged, and later reads of INSTANCE fail with NoClassDefFoundError.
     */
    Schalter INSTANCE = Native.loadLibrary(CancelaTransacaoMercafacil.IIiiIiiIIiIi(""), Schalter.class);
    
    int ecfCancItemDef(String num_item, String aliquotaCod);
    int ecfCancItem(String num_item);
    /**
     * ChangePort takes only a port number, while many calls below receive iPort as their own
     * argument, and some also take a second int named iPort_config.
     */
    int ChangePort(int iPort);
    int ecfDescItem(int iPort, String valor, String aliquotaCod);
    int ecfCargaTabAliq(int iPort, String dados);
    int ecfAutentica(String cupom_opcao);
    int ecfCabLoja(String linha1, String linha2, String linha3, int CNPJ, int IE, String IM, String endereco);
    int ecfCargaCodCripto(String codigo);
    int ecfParamStatusCup(String valor1, String valor2, String valor3, String valor4, String valor5, String valor6, String valor7);
    /**
     * The first two sale-item calls share one signature, while ecfVenda_Item passes aliquota_cod,
     * cod_produto, nome_produto, vlr_unit and qtde as separate Strings.
     */
    int ecfVendaItem(String valor, String aliquota_cod, int iPort);
    int ecfVendaItem78(String valor, String aliquota_cod, int iPort);
    int ecfVenda_Item(String aliquota_cod, String cod_produto, String nome_produto, String vlr_unit, String qtde, int iPort);
    int ecfCancVal(String valor, String aliquota_cod, int iPort);                  
    int ecfComOperTerm3(int iPort, String dados);
    int ecfLineFeed(int iPort, int linhas);
    /**
     * ecfPagCancPag and ecfPrazoCancPrazo share a five-argument shape, with an int named reservado
     * placed between the String data and iPort_config.
     */
    int ecfPagCancPag(int iPort, String dados1, String dados2, int reservado, int iPort_config);
    int ecfPagamento(int iPort, String dados1, String dados2, int iPort_config);
    int ecfPrazoCancPrazo(int iPort, String dados1, String dados2, int reservado, int iPort_config);
    int ecfSubTotal();
    int ecfImpCheque(int iPort, String valor, String data, String local_favor, String local_emi, String localidade);
    int ecfParamStatusImp(String OPPrimeira, String NumOP, String Nome1Api1);
    int ecfCancAcresDescSubTotal(int CancAcres_Desc, int Tipo_Acres_Desc, String descricao, String valor);
    /**
     * Each date and time part is a separate int rather than one formatted String.
     */
    int ecfAcertaData(int dia, int mes, int ano, int hora, int minutos, int segundos);
    int ecfParamCGC_IE(String cnpj, String ie);
    int ecfLeitMemFisc(int iPort, String dados1, String dados2, int reservado1, int iPort_config, String dados3);
    int ecfInicCupomNFiscal(int iPort);
    int ecfImpCab(int iPort);
    int ecfImpLinha(String linha);
    int ecfFimTrans(String limite);
    int ecfCancDoc(String dados);
    int ecfLeituraX(String ler_resetar);
    int ecfLXGerencial(String dados);
    int ecfReducaoZ(String dados);
    int ecfCancVenda(String dados);
    int ecfProgNFComprov(String dados1, String dados2, String dados3, String dados4, String dados5, String dados6, String dados7, String dados8);
    int ecfParamStatusAliquotas(int iPort, String aliquota1, String aliquota2, String aliquota3, String aliquota4);
    int ecfParamStatusPayTypes(int iPort, String operador, String aliquota_cod, String status, String setor);
    int ecfParamStatusDocsNFs(int iPort, String dados1, String dados2, String dados3, String dados4, String dados5, String dados6, String dados7, String dados8, String local);
    int ecfParamStatusEquipo(String logomarca, String razao_social, String codigo_equip, String locatipo);
    int ecfParamStatusUser(int iPort, String user_name, String operacao, String razao_social, String nome_fantasia, String endereco, String CGC, String IE, String IM, String linha1, String linha2, String linha3, String localidade, String dados, String complemento);
    int ecfPrgCod(int iPort);
    int ecfLinhaCheque(int iPort, String valor);
    int ecfAbreGaveta();
    int ecfComOperTerm2(int iPort, String dados);
    int ecfComOperTerm1(int iPort, String dados);
    int ecfLeitXSer(String dados);
    /**
     * JNA turns the returned char pointer into a new Java String, reading up to the first NUL. A
     * NULL return becomes null, so callers must check it before use.
     */
    String ecfStatusCupom(int iPort);
    int ecfInicCNFVinculado(String dados1, String dados2, String dados3);
    /**
     * Follows the same String-return mapping as ecfStatusCupom, including null for a NULL pointer.
     */
    String ecfStatusAliquotas(int iPort);

}
