/*
 * Maps a native library's functions onto Java methods through JNA, and every method returns the
 * native function's int result. JNA finds each native function by the exact method name on its
 * first call, so a missing symbol fails with UnsatisfiedLinkError only when that method is first
 * used. Because the interface extends Library rather than StdCallLibrary, calls use the platform's
 * default C calling convention. Results come back through caller-supplied arrays, which JNA copies
 * back after the call. The methods fall into families by prefix (Serial, Fiscal, NaoFiscal,
 * RelatorioFiscal, Obter, Config, Cheque, Impressora, Sys, Display), and all callers share
 * INSTANCE.
 */
package Sistema.JNA;

import Sistema.Control.ElginTef.ElginTefTransacao;
import Sistema.Util.PdvConf.Controle.AbstractControle;

import com.sun.jna.Library;
import com.sun.jna.Native;

import java.io.File;

/**
 * Esta classe é responsável por configurar as funções da dll.
 * 
 */
public interface Epson extends Library {

    /**
     * INSTANCE is built when the interface is first initialized, so a load failure shows up on
     * first access as an initialization error, and later accesses fail with NoClassDefFoundError.
     * If the file named by ElginTefTransacao.IIiiIiiIIiIi("") exists, the library is loaded under
     * the name from AbstractControle.IIiiIiiIIiIi(""); otherwise the ElginTefTransacao name itself
     * is handed to JNA.
     */
    Epson INSTANCE = (Epson) Native.loadLibrary(
        (new File(ElginTefTransacao.IIiiIiiIIiIi("")).exists() ? 
            AbstractControle.IIiiIiiIIiIi(("")) 
            : ElginTefTransacao.IIiiIiiIIiIi("")), Epson.class);

    /**
     * Port and baud rate are passed here as ints; the _AD variant takes both as strings and the Ex
     * variant takes neither.
     */
    int EPSON_Serial_Abrir_Porta(int porta, int baud);

    int EPSON_Serial_Abrir_Fechar_Porta_CMD(int i, int i1);

    int EPSON_Serial_Abrir_PortaAD(String porta, String baud);

    int EPSON_Serial_Abrir_PortaEx();

    int EPSON_Serial_Fechar_Porta();

    int EPSON_Obter_AtoCOTEPE_Separado_EX(String caminho, int tipo);

    int EPSON_Serial_Obter_Estado_Com();

    /**
     * JNA turns each String into a NUL-terminated native string in its default encoding for the
     * length of the call, and a null String arrives as a NULL pointer; the same holds for every
     * String parameter in this interface.
     */
    int EPSON_Fiscal_Abrir_Cupom(String CPF, String Nome, String Endereco, String Email, int tipo);

    /**
     * Valor and Desconto are passed as text while Aliquota and casas are ints, so any number
     * formatting for the text fields must be done by the caller before the call.
     */
    int EPSON_Fiscal_Vender_Item(String Codigo, String Descricao, String Unidade, int Aliquota, String Valor,
            String Desconto, int casas, String Adicional, int tipo);

    /**
     * Takes the same arguments as EPSON_Fiscal_Vender_Item plus the two trailing ints tipoDesc and
     * desc.
     */
    int EPSON_Fiscal_Vender_Item_AD(String Codigo, String Descricao, String Unidade, int Aliquota, String Valor,
            String Desconto, int casas, String Adicional, int tipo, int tipoDesc, int desc);
        
    /**
     * valor is an output buffer: JNA passes a pointer to native memory holding the array and
     * copies its contents back after the call. No length is passed, so the array must be large
     * enough for everything the native side writes, because JNA does not bound it.
     */
    int EPSON_Fiscal_Obter_SubTotal(byte[] valor);
    
    /**
     * Unlike the String Valor arguments of the sale and discount calls, the amount here is an int.
     */
    int EPSON_Fiscal_Pagamento(String Item, String descricao, int valor, String Moeda, String adicional);
    
    /**
     * JNA passes each Java boolean as a native int, so acrescimo and desconto reach the native
     * side as two ints.
     */
    int EPSON_Fiscal_Desconto_Acrescimo_Item(String Valor, int formato, boolean acrescimo, boolean desconto);
    
    int EPSON_Fiscal_Desconto_Acrescimo_ItemEX(String Item, String Valor, int formato, boolean acrescimo,
            boolean desconto);
    
    int EPSON_Fiscal_Desconto_Acrescimo_Subtotal(String Valor, int formato, boolean acrescimo, boolean desconto);

    int EPSON_Fiscal_Cancelar_Cupom();
    
    int EPSON_Fiscal_Cancelar_Item(String Item);

    int EPSON_Fiscal_Cancelar_Ultimo_Item();

    int EPSON_Fiscal_Cancelar_Desconto_Acrescimo_Item(boolean tipo);
    
    int EPSON_Fiscal_Cancelar_Desconto_Acrescimo_ItemEX(String Item, boolean Tipo);
    
    int EPSON_Fiscal_Cancelar_Acrescimo_Desconto_Subtotal(boolean Tipo);

    int EPSON_Fiscal_Cancelar_Item_Parcial(String Item, String Quantidade, int Unidade);

    int EPSON_Fiscal_Imprimir_Mensagem(String s, String s1, String s2, String s3, String s4, String s5, String s6,
            String s7);

    int EPSON_Fiscal_Configurar_Codigo_Barras_Mensagem(int i, int i1, int i2, int i3, int i4, int i5);

    int EPSON_Fiscal_Fechar_CupomEx(String adicional);
    
    int EPSON_Fiscal_Fechar_Cupom(boolean Abertura, boolean Fechamento);

    int EPSON_Fiscal_Mensagem_Aplicacao(String Mensagem, String adicional);
    
    int EPSON_Fiscal_Dados_Usuario(String CompraNome, String CNPJ, String Endereco, String inscricao, int numero);
        

    /**
     * The NaoFiscal calls repeat the shapes of the Fiscal ones. For example,
     * EPSON_NaoFiscal_Obter_SubTotal also fills a byte[], and its discount calls take the same
     * String, int and two boolean arguments.
     */
    int EPSON_NaoFiscal_Abrir_Comprovante(String CPF, String Nome, String Endereco, String Email, int Posicao);

    int EPSON_NaoFiscal_Vender_Item(String Cod, String Descricao, int qtd);

    int EPSON_NaoFiscal_Obter_SubTotal(byte[] valor);
    
    int EPSON_NaoFiscal_Desconto_Acrescimo_Item(String valor, int formato, boolean acrescimo, boolean desconto);
    
    int EPSON_NaoFiscal_Desconto_Acrescimo_Subtotal(String Valor, int formato, boolean acrescimo, boolean desconto);

    int EPSON_NaoFiscal_Pagamento(String s, String s1, int i, String s2, String s3);

    int EPSON_NaoFiscal_Cancelar_Item(String Item);

    int EPSON_NaoFiscal_Cancelar_Ultimo_Item();

    int EPSON_NaoFiscal_Cancelar_Desconto_Acrescimo_Item(boolean tipo);

    int EPSON_NaoFiscal_Cancelar_Desconto_Acrescimo_Subtotal(boolean tipo);

    int EPSON_NaoFiscal_Cancelar_Comprovante();

    int EPSON_NaoFiscal_Fechar_Comprovante(boolean texto);

    int EPSON_NaoFiscal_Abrir_CCD(String s, String s1, int i, String s2);

    int EPSON_NaoFiscal_Abrir_Relatorio_Gerencial(String relatorio);

    int EPSON_NaoFiscal_Imprimir_Linha(String Texto);

    int EPSON_NaoFiscal_Imprimir_LinhaEX(String s);

    int EPSON_NaoFiscal_Imprimir_15Linhas(String s, String s1, String s2, String s3, String s4, String s5, String s6,
            String s7, String s8, String s9, String s10, String s11,
            String s12, String s13, String s14);        

    int EPSON_NaoFiscal_Fechar_CCD(boolean texto);

    int EPSON_NaoFiscal_Fechar_Relatorio_Gerencial(boolean texto);

    int EPSON_NaoFiscal_Cancelar_CCD(String s, String s1, int i, String s2, String s3);

    int EPSON_NaoFiscal_Cancelar_Pagamento(String s, String s1, String s2, int i);

    int EPSON_NaoFiscal_Nova_Parcela_CCD();

    int EPSON_NaoFiscal_Nova_Via_CCD();

    int EPSON_NaoFiscal_Reimprimir_CCD();

    int EPSON_NaoFiscal_Sangria(String s, int i);

    int EPSON_NaoFiscal_Fundo_Troco(String s, int i);
    
    int EPSON_NaoFiscal_Imprimir_Codigo_Barras(int i, int i1, int i2, int i3, int i4, String s);

    int EPSON_RelatorioFiscal_LeituraX();
    
    /**
     * data and hora go in as text and tipo as an int, while arquivo is a byte[] that follows the
     * same sizing rule as the other output buffers.
     */
    int EPSON_RelatorioFiscal_RZ(String data, String hora, int tipo, byte[] arquivo);
    
    int EPSON_RelatorioFiscal_RZEx(int tipo);
        
    /**
     * bytes and ints are both passed by pointer, and anything the native function writes to them
     * is copied back into the Java arrays when it returns.
     */
    int EPSON_RelatorioFiscal_Leitura_MF(String s, String s1, int i, byte[] bytes, String s2, int[] ints, int i2);
    
    int EPSON_RelatorioFiscal_Salvar_LeituraX(String s);
    
    int EPSON_RelatorioFiscal_Abrir_Dia();    

    int EPSON_Obter_Dados_Usuario(byte[] buffer);
    
    /**
     * Like the other Obter calls that take a byte[], Aliquotas receives the result, and the caller
     * must size it for the largest reply.
     */
    int EPSON_Obter_Tabela_Aliquotas(byte[] Aliquotas);
    
    int EPSON_Obter_Total_JornadaEX(String data1, String hora1, byte[] Total);
    
    int EPSON_Obter_Tabela_Pagamentos(byte[] pagamentos);
    
    int EPSON_Obter_Tabela_NaoFiscais(byte[] naoFiscais);
    
    int EPSON_Obter_Tabela_Relatorios_Gerenciais(byte[] relatorios);
    
    int EPSON_Obter_Total_Cancelado(byte[] cancelado);
    
    int EPSON_Obter_Total_Aliquotas(byte[] total);
    
    int EPSON_Obter_Total_Bruto(byte[] bruto);
    
    int EPSON_Obter_Total_Descontos(byte[] descontos);
    
    int EPSON_Obter_Total_Acrescimos(byte[] acrescimos);
    
    int EPSON_Obter_Total_Troco(byte[] troco);
    
    int EPSON_Obter_Dados_Impressora(byte[] dados);
    
    int EPSON_Obter_Cliche_Usuario(byte[] Dados);
    
    int EPSON_Obter_Data_Hora_Jornada(byte[] valor);
    
    int EPSON_Obter_Numero_ECF_Loja(byte[] numero);
    
    int EPSON_Obter_Hora_Relogio(byte[] hora);
    
    int EPSON_Obter_Simbolo_Moeda(byte[] simbolo);
    
    int EPSON_Obter_Casas_Decimais(byte[] casas);
    
    int EPSON_Obter_Contadores(byte[] tabela);
    
    int EPSON_Obter_Estado_Impressora(byte[] estado);
    
    int EPSON_Obter_GT(byte[] GT);
    
    int EPSON_Obter_Linhas_Impressas(byte[] linhas);
    
    int EPSON_Obter_Linhas_Impressas_RG(byte[] linhas);
    
    int EPSON_Obter_Linhas_Impressas_CCD(byte[] linhas);
    
    int EPSON_Obter_Linhas_Impressas_Vendas(byte[] linhas);
    
    int EPSON_Obter_Linhas_Impressas_Pagamentos(byte[] linhas);
    
    int EPSON_Obter_Total_Itens_Vendidos(byte[] total);
    
    int EPSON_Obter_Estado_Memoria_Fiscal(byte[] estado);
    
    int EPSON_Obter_Estado_MFD(byte[] estado);
    
    int EPSON_Obter_Total_Leituras_X_Impressas(byte[] total);
    
    int EPSON_Obter_Dados_Jornada(byte[] dados);
    
    int EPSON_Obter_Caracteres_Linha(byte[] caracters);
    
    int EPSON_Obter_Operador(byte[] nomeOperador);
    
    int EPSON_Obter_Numero_Ultimo_Item(byte[] ultimoItem);
    
    int EPSON_Obter_Informacao_Item(String s, byte[] bytes);
    
    int EPSON_Obter_Estado_Cupom(byte[] estado);
    
    int EPSON_Obter_Informacao_Ultimo_Documento(byte[] informacao);
    
    int EPSON_Obter_Estado_Corte_Papel(boolean[] corte);    
    
    int EPSON_Obter_Estado_Horario_Verao(boolean[] verao);
    
    int EPSON_Obter_Versao_DLL(byte[] versao);
    
    int EPSON_Obter_Mensagem_Erro(String s, byte[] texto);

    int EPSON_Obter_Venda_Bruta(byte[] leituraX, byte[] Opcional);
    
    int EPSON_Obter_Dados_MF_MFD(String dataInicio, String dataFim, int tipo1, int tipo2, int indiceInicio, int formato,
            String nomeArquivo);
    
    int EPSON_Obter_Dados_Ultima_RZ(byte[] bytes);
    
    /**
     * This declaration and the next overload one Java name. JNA resolves functions by method name,
     * so both call the same native symbol and differ only in how many arguments they pass, which
     * must match what that symbol expects.
     */
    int EPSON_Obter_Dados_Arquivos_MF_MFD(String s, String s1, int i, int i1, int i2, int i3, String s2);
    
    int EPSON_Obter_Dados_Arquivos_MF_MFD(String s, String s1, int i, int i1, int i2, int i3, String s2, String s3,
            String s4);

    int EPSON_Separar_AtoCOTEPE(String nomeArquivoBinario);    

    int EPSON_Salvar_Binario_MF(String ListaArquivosMF);

    int EPSON_Obter_Arquivo_Binario_MF(String ListaArquivosMF);
    
    int EPSON_Obter_Arquivo_Binario_MFD(String ListaArquivosMF);

    int EPSON_Config_Aliquota(String Aliquota, boolean tipo);
    
    int EPSON_Config_Relatorio_Gerencial(String nomeRelatorio);
        
    int EPSON_Config_Forma_Pagamento(boolean ImprimeViaCliente, String formaPagamento, String CodigoTotalizador);
    
    /**
     * ouNaoFiscal is an int array passed by pointer, so a value written by the native side is
     * visible in it after the call.
     */
    int EPSON_Config_Totalizador_NaoFiscal(String Totalizador, int[] ouNaoFiscal);
        
    int EPSON_Config_Corte_Papel(boolean Total);

    int EPSON_Config_Horario_Verao();

    int EPSON_Config_Espaco_Entre_Documentos(String qtd);

    int EPSON_Config_Espaco_Entre_Linhas(String linha);

    int EPSON_Config_Logotipo(String s, int i, String s1);

    int EPSON_Config_Habilita_Logotipo(boolean Habilita);

    int EPSON_Config_Operador(String Operador);

    int EPSON_Config_OperadorEX(String Operador, int i);

    int EPSON_Config_Serial_Impressora(String Porta);

    int EPSON_Config_Dados_Sintegra(String s, String s1, String s2, String s3, String s4, String s5, String s6,
            String s7, String s8, String s9, String s10);
        
    int EPSON_Download_Segmentado_MFD(boolean apagarMF);

    int EPSON_Cheque_Configurar_Moeda(String Singular, String Plural);

    int EPSON_Cheque_Configurar_Parametros1(String Cidade, String data, String Favorecido, String linha1,
            String linha2, String linh3, String linh4);

    int EPSON_Cheque_Configurar_Parametros2(String Cidade, String data, String Favorecido, String ent1, String ent2,
            String ent3, String ent4, String lin1, String lin2, String lin3);

    int EPSON_Cheque_Imprimir(String Favorecido, String Cidade, int valor, String data, String Mensagem1,
            String Mensagem2, String Mensagem3);
    
    int EPSON_Cheque_ImprimirEX(String Favorecido, String Cidade, int valor, String data, String Mensagem1,
            String Mensagem2, String Mensagem3);

    int EPSON_Cheque_Preparar_Endosso();

    int EPSON_Endosso_Estacao_Cheque(String Nome, String Documento, int Agencia);

    int EPSON_Cheque_Imprimir_Endosso(String Nome);

    int EPSON_Cheque_Ejetar_Endosso();
    
    int EPSON_Cheque_Cancelar_Impressao();

    int EPSON_Endosso_Estacao_ChequeEX(String Nome, String Documento, int Agencia, String Opcional);

    int EPSON_Cheque_Ler_MICR(byte[] bytes);    

    int EPSON_Impressora_Abrir_Gaveta();

    int EPSON_Impressora_Avancar_Papel(int espacamento);

    int EPSON_Impressora_Cortar_Papel();

    int EPSON_Autenticar_Imprimir(String Grafico);

    int EPSON_Autenticar_Reimprimir();
        
    int EPSON_Sys_Atualizar_Janela();

    int EPSON_Sys_Aguardar_Arquivo(String arquivo, int TempoAguardando, boolean apagar, boolean Sons);

    int EPSON_Sys_Bloquear_Entradas(boolean Travar);

    int EPSON_Sys_Log(String NomeArquivo, int Linhas);
    
    int EPSON_Display_Enviar_Texto(String s);
    
    int EPSON_Display_Set_Cursor(int linha, int coluna, int intermitente);
    
    int EPSON_Display_Apagar_Texto(int linha);

    int EPSON_Display_Configurar(int tamanhoLinha, int tamanhoColuna, int Modo);

    int EPSON_Display_Inicializar(int porta);
    
    int EPSON_Config_Dados_PAFECF(String numAdisio, String VersaoSoft, String MD5, String referenciaExecutavel,
            String Operacao, String OpcaoECF, String SWbasico, String SWBasicoData);
    
    /**
     * versao and data are both output buffers filled in one call; the EX variant below adds a
     * third, Hora.
     */
    int EPSON_Obter_Versao_SWBasico(byte[] versao, byte[] data);
    
    int EPSON_Obter_Versao_SWBasicoEX(byte[] versao, byte[] data, byte[] Hora);
    
    int EPSON_Obter_Tabela_Aliquotas_Cupom(byte[] Aliquotas, byte[] AliquotasCodigoNacional, byte[] Tributado);
    
    int EPSON_Obter_Codigo_Nacional_ECF(byte[] s, byte[] bytes);
    
    int EPSON_Obter_Desconto_Iss(byte[] String);
    
    /**
    * Imprime QR Code
    *
    * @param dados dados (conteúdo) do QR Code
    * @param tipo tipo do QR Code
    * @param correcao nível de correção
    * @param Tamanho tamanho do QR Code
    * @return valor de retorno
    */
    int EPSON_ESC_ECF_NaoFiscal_Imprime_QRCode(String dados, String tipo, String correcao, String Tamanho);  
}
