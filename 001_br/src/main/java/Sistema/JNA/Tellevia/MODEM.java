package Sistema.JNA.Tellevia;

import com.sun.jna.Memory;

public class MODEM {
    
    private static TelleviaFrameworkNative lib = TelleviaFrameworkNative.INSTANCE;
    private static TelleviaUtilitario ferramentas = new TelleviaUtilitario();
    
    /**M&eacute;todos referentes ao GPRS **/
    
    
    /**
     * Configura o servidor GPRS para aguardar uma conex&atilde;o via socket
     *
     * @param Nenhum
     * @return C&oacute;digo de resposta com o status do m&eacute;todo
     **/
    public static int eConfigurarServidorGprs() {
        return lib.eConfigurarServidorGprs_MODEM_TelleviaFramework();
    }
    
    /**
     * Ativa o servidor GPRS para aguardar uma conex&atilde;o via socket
     *
     * @param Nenhum
     * @return C&oacute;digo de resposta com o status do m&eacute;todo
     **/
    public static int eAtivarServidorGprs() {
        return lib.eAtivarServidorGprs_MODEM_TelleviaFramework();
    }
    
    /**
     * Aguarda a conex&atilde;o do servidor(socket)
     *
     * @param Nenhum
     * @return C&oacute;digo de resposta com o status do m&eacute;todo
     **/
    public static int eAguardarConexaoGprs() {
        return lib.eAguardarConexaoGprs_MODEM_TelleviaFramework();
    }
    
    /**
     * Configura o cliente GPRS para conectar-se ao servidor via socket
     *
     * @param Nenhum
     * @return C&oacute;digo de resposta com o status do m&eacute;todo
     **/
    public static int eConfigurarClienteGprs() {
        return lib.eConfigurarClienteGprs_MODEM_TelleviaFramework();
    }
    
    /**
     * Realiza a conex&atilde;o do cliente GPRS ao servidor do socket.
     *
     * @param Nenhum
     * @return C&oacute;digo de resposta com o status do m&eacute;todo
     **/
    public static int eRealizarConexaoClienteGprs() {
        return lib.eRealizarConexaoClienteGprs_MODEM_TelleviaFramework();
    }
    
    /**
     * Recebe os dados recebidos atrav&eacute;s do GPRS.
     *
     * @param sDadosRecebidos Vari&aacute;vel para ser atribuido o conte&uacute;do recebidos atrav&eacute;s do GPRS
     * @return C&oacute;digo de resposta com o status do m&eacute;todo
     **/
    public static int rReceberDadosGprs(char[] sDadosRecebidos) {
        int iRetorno;
        Memory mDados = ferramentas.getNewMemory(); 
        
        iRetorno = lib.rReceberDadosGprs_MODEM_TelleviaFramework(mDados);
        
        // 1 indica sucesso
        if (iRetorno == 1) {
            ferramentas.swapPointer(sDadosRecebidos, mDados);
        }
        return iRetorno;
    }
    
    /**
     * Transmite dados atrav&eacute;s do GPRS.
     *
     * @param sDadosATransmitir Dados a serem transmitido atrav&eacute;s do GPRS
     * @return C&oacute;digo de resposta com o status do m&eacute;todo
     **/
    public static int tEnviarDadosGprs(String sDadosATransmitir) {
        return lib.tEnviarDadosGprs_MODEM_TelleviaFramework(sDadosATransmitir);
    }
    
    /**
     * Finaliza a conex&atilde;o com o servidor GPRS.
     *
     * @param Nenhum
     * @return C&oacute;digo de resposta com o status do m&eacute;todo
     **/
    public static int eFinalizarConexaoGprs() {
        return lib.eFinalizarConexaoGprs_MODEM_TelleviaFramework();
    }
    
    /**
     * Recebe o IP da conex&atilde;o GPRS.
     *
     * @param sIP Vari&aacute;vel para ser aramazenado o IP da conex&atilde;o
     * @return C&oacute;digo de resposta com o status do m&eacute;todo
     **/
    public static int rObterIpConexaoGprs(char[] sIP) {
        int iRetorno;
        Memory mIP = ferramentas.getNewMemory();
        
        iRetorno = lib.rObterIpConexaoGprs_MODEM_TelleviaFramework(mIP);
        
        if (iRetorno == 1) {
            ferramentas.swapPointer(sIP, mIP);
        }
        return iRetorno;
    }
    
    
    /**
     * Retorna o status da conex&atilde;o GPRS.
     *
     * @return C&oacute;digo de resposta com o status do m&eacute;todo
     **/
    public static int rObterStatusConexaoGprs() {
        return lib.rObterStatusConexaoGprs_MODEM_TelleviaFramework();
    }
    
    
    /**FIM - M&eacute;todos referentes ao GPRS **/
    
    /**
     * Realiza toda a configura&ccedil;&atilde;o do MODEM de forma autom&aacute;tica.
     * Com a utiliza&ccedil;&atilde;o deste m&eacute;todo n&atilde;o h&aacute; necessidades de configura&ccedil;&atilde;o via Painel de Controle.
     *
     * @param Nenhum
     *
     * @return C&oacute;digo de resposta com o status do m&eacute;todo
     **/
    public static int eInicializar(){
        return lib.eInicializar_MODEM_TelleviaFramework();
    }
    
    /**
     * Ap&oacute;s inicializar uma bandeja, esta &eacute; gravada em um arquivo de configura&ccedil;&otilde;es j&aacute; de uma determinada porta serial.
     * Com base neste m&eacute;todo &eacute; poss&iacute;vel apagar uma quantidade espec&iacute;fica de mensagens, de acordo com quantidade passada via par&acirc;metro.
     *
     * @param iQuantidade
     *            Quantidade de mensagens a serem apagadas.
     * @return C&oacute;digo de resposta com o status do m&eacute;todo
     */
    public static int eApagarSms(String iQuantidade) {
        return lib.eApagarSms_MODEM_TelleviaFramework(iQuantidade);
    }
    
    /**
     * &Eacute; poss&iacute;vel trocar a bandeja para realizar &uacute;ltima chamada e assim,
     * n&atilde;o haver necessidade de configurar via Painel de Controle ou atrav&eacute;s de arquivos de configura&ccedil;&otilde;es.
     * Utilizando este m&eacute;todo &eacute; poss&iacute;vel trabalhar com mais de uma bandeja simultaneamente.
     *
     * @param Nenhum
     * @return C&oacute;digo de resposta com o status do m&eacute;todo
     **/
    public static int eTrocarBandeja() {
        return lib.eTrocarBandeja_MODEM_TelleviaFramework();
    }
    
    /**
     * Retorna todas as mensagens recebidas pela bandeja.
     *
     * @param Nenhum
     * @return C&oacute;digo de resposta com o status do m&eacute;todo
     **/
    public static int rListarSms() {
        return lib.rListarSms_MODEM_TelleviaFramework();
    }
    
    /**
     * Retorna o n&iacute;vel do sinal do chip conectado ao MODEM.
     *
     * @param Nenhum
     *
     * @return C&oacute;digo de resposta com o status do m&eacute;todo
     **/
    public static int rNivelSinalRecebido() {
        return lib.rNivelSinalRecebido_MODEM_TelleviaFramework();
    }
    
    public static int rRetornarImei(char[] IMEI){
        int iRetorno;
        Memory _imei = ferramentas.getNewMemory(); 
        
        iRetorno = lib.rRetornarImei_MODEM_TelleviaFramework(_imei);
        
        if (iRetorno == 1) {
            ferramentas.swapPointer(IMEI, _imei);
        }
        return iRetorno;
    }
    
    /**
     * Na recep&ccedil;&atilde;o de mensagens, a ordem em que elas s&atilde;o recebidas s&atilde;o:
     * mensagem, n&uacute;mero de quem enviou, data de recebimento, hora de recebimento e em seguida &eacute; recebido a quantidade de caracteres recebidos.
     *
     * @param sMensagemRecebida Vari&aacute;vel para conter a mensagem recebida
     * @param sRemetente Vari&aacute;vel para conter o remetente recebido
     * @param sData Vari&aacute;vel para conter a data de recebimento da mensagem
     * @param sHora Vari&aacute;vel para conter a hora de recebimento da mensagem
     * @param sQtdeCaracteres Vari&aacute;vel para conter a quantidade de caracteres recebidos com a mensagem
     *
     * @return C&oacute;digo de resposta com o status do m&eacute;todo
     **/
    public static int rReceberSms(char[] sMensagemRecebida, char[] sRemetente, char[] sData, char[] sHora, char[] sQtdeCaracteres) {
        int iRetorno;
        Memory mMensagem = ferramentas.getNewMemory(5); 
        Memory mRemetente = ferramentas.getNewMemory(15);
        Memory mData = ferramentas.getNewMemory(); 
        Memory mHora = ferramentas.getNewMemory(5);
        Memory mQtdeCaracteres = ferramentas.getNewMemory(5);
        
        iRetorno = lib.rReceberSms_MODEM_TelleviaFramework(mMensagem,mRemetente,mData,mHora,mQtdeCaracteres);
        
        if (iRetorno == 1) {
            ferramentas.swapPointer(sMensagemRecebida,mMensagem);
            ferramentas.swapPointer(sRemetente,mRemetente);
            ferramentas.swapPointer(sData,mData);
            ferramentas.swapPointer(sHora,mHora);
            ferramentas.swapPointer(sQtdeCaracteres,mQtdeCaracteres);
        }
        return iRetorno;
        
    }
    
    /**
     * Retorna a operadora do chip
     *
     * @param sOperadora Vari&aacute;vel para conter a operadora do chip
     *
     * @return C&oacute;digo de resposta com o status do m&eacute;todo
     **/
    public static int rRetornarOperadora(char[] sOperadora){
        int iRetorno;
        Memory mOperadora = ferramentas.getNewMemory();
        
        iRetorno = lib.rRetornarOperadora_MODEM_TelleviaFramework(mOperadora);
        
        if (iRetorno == 1) {
            ferramentas.swapPointer(sOperadora, mOperadora);
        }
        return iRetorno;
    }
    
    /**
     * Enviando uma mensagem, &eacute; necess&aacute;rio passar por par&acirc;metro o destinat&aacute;rio e a mensagem que deseja enviar.
     *
     *
     * @param sNumero Vari&aacute;vel para conter o n&uacute;mero do destinat&aacute;rio
     * @param sMensagem Vari&aacute;vel para conter a mensagem a ser enviada para o destinat&aacute;rio
     *
     * @return C&oacute;digo de resposta com o status do m&eacute;todo
     **/
    public static int tEnviarSms(String sNumero, String sMensagem) {
        return lib.tEnviarSms_MODEM_TelleviaFramework(sNumero, sMensagem);
    }
    
    
    public static int regLerApagar(String registro) {
        return lib.regLerApagar_MODEM_TelleviaFramework (registro);
    }
    
    public static int regPorta(String registro){
        return lib.regPorta_MODEM_TelleviaFramework (registro);
    }
    
    public static int regThread (String registro){
        return lib.regThread_MODEM_TelleviaFramework (registro);
    }
    
    public static int regVelocidade (String registro){
        return lib.regVelocidade_MODEM_TelleviaFramework (registro);
    }
    
    public static int regTempoAlertar(String registro){
        return lib.regTempoAlertar_MODEM_TelleviaFramework (registro);
    }
    
    public static int regCaptionWinAPP(String registro){
        return lib.regCaptionWinAPP_MODEM_TelleviaFramework (registro);
    }
    
    public static int regBandejaInicio(String registro){
        return lib.regBandejaInicio_MODEM_TelleviaFramework (registro);
    }
    
    public static int regPortaTimeOut(String registro){
        return lib.regPortaTimeOut_MODEM_TelleviaFramework (registro);
    }
    
    // Métodos depreciados
    /**
     * @deprecated use eInicializar
     **/
    @Deprecated
    public static int eInicializar_MODEM_Tellevia() {
        return MODEM.eInicializar();
    }
    
    /**
     * @deprecated use eTrocarBandeja()
     **/
    @Deprecated
    public static int eTrocarBandeja_MODEM_TelleviaFramework() {
        return MODEM.eTrocarBandeja();
    }
    
    /**
     * @deprecated use rListarSms()     
     **/
    @Deprecated
    public static int rListarSms_MODEM_TelleviaFramework() {
        return MODEM.rListarSms();
    }
    
    /**
     * @deprecated use rNivelSinalRecebido()    *
     **/
    @Deprecated
    public static int rNivelSinalRecebido_MODEM_TelleviaFramework() {
        return MODEM.rNivelSinalRecebido();
    }
}
