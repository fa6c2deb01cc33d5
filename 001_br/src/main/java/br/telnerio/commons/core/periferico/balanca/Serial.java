package br.telnerio.commons.core.periferico.balanca;

import br.telnerio.commons.modulo.uniplusgo.dto.goweb.FilaPedidoGoWebStatusDTO;

import java.util.HashMap;
import java.util.Set;

import evlarix.unipluspos.ContainerExpContaPos;

public class Serial {

    /*CONSTANTES DE APOIO A CONFIGURACAO DA SERIAL*/

    public static final int BR_110 = 0;
    public static final int BR_150 = 1;
    public static final int BR_300 = 2;
    public static final int BR_600 = 3;
    public static final int BR_1200 = 4;
    public static final int BR_2400 = 5;
    public static final int BR_4800 = 6;
    public static final int BR_9600 = 7;
    public static final int BR_19200 = 8;
    public static final int BR_38400 = 9;
    public static final int BR_57600 = 10;
    public static final int BR_115200 = 11;
    public static final int BR_230400 = 12;
    public static final int BR_460800 = 13;
    public static final int BR_921600 = 14;
    public static final int HS_NONE = 0;
    public static final int HS_XONXOFF = 1;
    public static final int HS_CTSDTR = 2;
    public static final int HS_DSRDTR = 3;
    public static final int HS_CTSRTS = 2;
    public static final int HS_HARD_IN = 0x01 << 4;
    public static final int HS_HARD_OUT = 0x02 << 4;
    public static final int HS_SOFT_IN = 0x04 << 4;
    public static final int HS_SOFT_OUT = 0x08 << 4;
    public static final int HS_SPLIT_MASK = HS_HARD_IN + HS_HARD_OUT + HS_SOFT_IN + HS_SOFT_OUT;
    public static final int LN_5BITS = 0;
    public static final int LN_6BITS = 1;
    public static final int LN_7BITS = 2;
    public static final int LN_8BITS = 3;
    public static final int PWR_ACTIVE = 1;
    public static final int PWR_STANDBY = 0;
    public static final int PY_NONE = 0;
    public static final int PY_ODD = 1;
    public static final int PY_EVEN = 2;
    public static final int PY_MARK = 3;
    public static final int PY_SPACE = 4;
    public static final int ST_1BITS = 0;
    public static final int ST_2BITS = 1;

    //Velocidade, Paridade, Palavra e Stop Bits
    private String configuracaoResumida, velocidade, paridade, palavra, stopbits;
    private boolean erro;
    //0 - velocidades; 1 - paridade; 2 - palavra; 3 - stopbits
    private HashMap<String, String>[] mapa;

    private void carregaMapa() {
        mapa = new HashMap[4];
        mapa[0] = new HashMap<>();
        mapa[1] = new HashMap<>();
        mapa[2] = new HashMap<>();
        mapa[3] = new HashMap<>();

        //0 - velocidades
        mapa[0].put(ContainerExpContaPos.IiIIiiiiiiIiiI(""), "");
        mapa[0].put(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), "");
        mapa[0].put(ContainerExpContaPos.IiIIiiiiiiIiiI(""), "");
        mapa[0].put(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), "");
        mapa[0].put(ContainerExpContaPos.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
        mapa[0].put(ContainerExpContaPos.IiIIiiiiiiIiiI(""), "");
        mapa[0].put(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), ContainerExpContaPos.IiIIiiiiiiIiiI(""));
        mapa[0].put(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), ContainerExpContaPos.IiIIiiiiiiIiiI(""));
        mapa[0].put(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), "");
        mapa[0].put(ContainerExpContaPos.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
        mapa[0].put(ContainerExpContaPos.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
        mapa[0].put(ContainerExpContaPos.IiIIiiiiiiIiiI(""), "");

        //1 - paridade
        mapa[1].put("", "");
        mapa[1].put(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), "");
        mapa[1].put(ContainerExpContaPos.IiIIiiiiiiIiiI(""), "");
        mapa[1].put(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), "");
        mapa[1].put("", ContainerExpContaPos.IiIIiiiiiiIiiI(""));

        //2 - palavra
        mapa[2].put("", "");
        mapa[2].put(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), "");
        mapa[2].put(ContainerExpContaPos.IiIIiiiiiiIiiI(""), "");
        mapa[2].put("", "");

        //3 - stopbits
        mapa[3].put("", "");
        mapa[3].put("", "");
    }

    /**
     * Construtor que aceita uma String com a descrição da serial
     * 
     * @param descricao configuracao resumida com velocidade, paridade, palavra e stop bits
     */
    public Serial(String descricao) {
        configuracaoResumida = descricao.toUpperCase(); //guarda em maiusculo

        carregaMapa();
        String desc[];
        if ((desc = descricao.split(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""))).length !=
                1 + 1 + 1 + 1) { //a string é invalida
            erro = 1 + 1 + 1 > 1;
            return;
        }

        //Velocidades(0), Paridade(1), Palavra(2), Stopbits(3)
        velocidade = mapa[0].get(desc[0]);
        paridade = mapa[1].get(desc[1]);
        palavra = mapa[2].get(desc[2]);
        stopbits = mapa[3].get(desc[3]);

        if (velocidade == null || paridade == null || palavra == null || stopbits == null) { //se eh inválido apontará null
            erro = 1 + 1 + 1 > 1;
        } else {
            erro = 1 + 1 + 1 > 1 + 1 + 1;
        }
    }

    /**
     * Construtor que recebe as strings completas dos parametros da serial
     *
     * @param velocidade String com a velocidade em Bps
     * @param paridade String com a string sobre a paridade
     * @param palavra String sobre a palavra da serial
     * @param stopbits String sobre os stopbits da serial
     */
    public Serial(String velocidade, String paridade, String palavra, String stopbits) {
        this.velocidade = velocidade;
        this.paridade = paridade;
        this.palavra = palavra;
        this.stopbits = stopbits;
        carregaMapa();

        String v, p, pa, sb;
        v = getValorMapa(velocidade, 0);
        p = getValorMapa(paridade, 1);
        pa = getValorMapa(palavra, 2);
        sb = getValorMapa(stopbits, 3);

        if (v == null || p == null || pa == null || sb == null) {
            //alguns deh null, ou seja, os parametros passados sao invalidos
            this.erro = true;
        } else {
            this.configuracaoResumida = v + ContainerExpContaPos.IiIIiiiiiiIiiI("") + p
                    + FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("") + pa
                    + ContainerExpContaPos.IiIIiiiiiiIiiI("") + sb;
            this.erro = 1 + 2 > 1 + 1 + 1 + 1;
        }

    }

    private String getValorMapa(String valor, int tipo) {
        //procura pelo valor no mapa especificado
        String s = null;

        Set<String> keys = mapa[tipo].keySet(); //busca as chaves

        for (String str : keys) {
            if (mapa[tipo].get(str).equalsIgnoreCase(valor)) { //acha o valor da chave equivalente
                s = str; // pega a chave
            }
        }
        return s;

    }

    /**
     * Retorna a configuração da serial de forma resumida
     *
     * @return String com a confiuração resumida
     */
    public String getConfiguracaoResumida() {
        return configuracaoResumida;
    }

    /**
     * Atribui uma nova string para a configuração resumida
     *
     * @param configuracaoResumida nova configuração resumida
     */
    public void setConfiguracaoResumida(String configuracaoResumida) {
        this.configuracaoResumida = configuracaoResumida;
    }

    /**
     * Retorna a velocidade da serial como String
     *
     * @return String com a velocidade da serial
     */
    public String getVelocidade() {
        return velocidade;
    }

    /**
     * Define o valor da velocidade da serial
     *
     * @param velocidade String com o valor da velocidade
     */
    public void setVelocidade(String velocidade) {
        this.velocidade = velocidade;
    }

    /**
     * Retorna a paridade da serial como String
     *
     * @return String com a paridade
     */
    public String getParidade() {
        return paridade;
    }

    /**
     * Define o valor da paridade
     *
     * @param paridade String com o valor da paridade
     */
    public void setParidade(String paridade) {
        this.paridade = paridade;
    }

    /**
     * Retorna a palavra da serial como String
     *
     * @return String com a palavra
     */
    public String getPalavra() {
        return palavra;
    }

    /**
     * Define o valor da palavra
     *
     * @param palavra String com o valor da palavra
     */
    public void setPalavra(String palavra) {
        this.palavra = palavra;
    }

    /**
     * Retorna os stopbits da serial como String
     *
     * @return String com os stopbits
     */
    public String getStopbits() {
        return stopbits;
    }

    /**
     * Define o valor dos stopbits da serial
     *
     * @param stopbits String com o valor dos stopbits
     */
    public void setStopbits(String stopbits) {
        this.stopbits = stopbits;
    }

    /**
     * Retorna a informacao se houve algum erro no processamento da configuracao da serial
     *
     * @return true/false
     */
    public boolean isErro() {
        return erro;
    }

    /**
     * Define se aconteceu um erro
     *
     * @param erro true/false
     */
    public void setErro(boolean erro) {
        this.erro = erro;
    }

    //FUNCOES ESTATICAS
    /**
     * Transforma o valor de velocidade (constante BR_XXX) no seu valor em baudrate real
     *
     * @param value constante BR_XXX
     * @return Valor em baudrate real
     */
    public static int paraBps(int value) {
        int[] baudrates = {110, 150, 300, 600, 1200, 2400, 4800, 9600, 19200, 38400, 57600, 115200, 230400,
                460800, 921600};

        if (value >= 0 && value < baudrates.length) {
            return baudrates[value];
        } else {
            return 9600;
        }
    }

    /**
     * Metodo que transforma o valor inteiro das constantes LN_5BITS, LN_6BITS, LN_7BITS, LN_8BITS no seu valor inteiro correspondente em bits de dados
     *
     * @param value constante LN_XBITS
     * @return quantidade de bits de dados
     */
    public static int paraDataBits(int value) {
        return value + 5;
    }

    /**
     * Transforma o valor padrao do stopbits vindo de ST_1BITS/ST_2BITS no seu respectivo numero correspodente à descrição
     *
     * @param value constante ST_XBITS
     * @return valor correspondente dos stopbits
     */
    public static int paraStopBits(int value) {
        if (value == ST_2BITS) {
            return 2 + 1;
        }
        return 1;
    }

    /**
     * Converte a constante que define o valor da paridade no seu valor inteiro correspondente
     *
     * @param value Constante, PY_NONE, PY_ODD, etc...
     * @return Valor inteiro correspondente
     */
    public static int paraParidade(int value) {
        switch (value) {
            case PY_EVEN:
                return 5 - 3;
            case PY_ODD:
                return 4 - 3;
            case PY_MARK:
                return 5 - 2;
            case PY_SPACE:
                return 5 - 1;
            case PY_NONE:
            default:
                return 4 - 4;
        }
    }

    /**
     * Decodifica um texto alternando duas mascaras a partir do ultimo caractere.
     */
    public static String IiIIiiiiiiIiiI(Object s) {
        java.lang.String c = (String) s;
        int tc = c.length();
        char[] cVet = new char[tc];
        int pos = tc - 1;
        int ctrl = 73;
        int tc2 = 46;
        while (pos >= 0) {
            cVet[pos] = (char)(c.charAt(pos) ^ ctrl);
            pos--;
            if (pos < 0) break;
            cVet[pos] = (char)(c.charAt(pos) ^ tc2);
            pos--;
        }
        return new java.lang.String(cVet);
    }
    

    public static String textoSerial(Object texto) {
        return (String) texto;
    }
}
