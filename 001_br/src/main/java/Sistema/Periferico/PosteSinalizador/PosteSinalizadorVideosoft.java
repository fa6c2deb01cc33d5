package Sistema.Periferico.PosteSinalizador;

import Sistema.RN.InicializaImpressoraNaoFiscal;
import Sistema.RN.Mercafacil.RetornoMercafacil;

import br.telnerio.commons.core.periferico.PortaSerial;

/**
 * Implementacao dos metodos para conversar com o Poste Sinalizador VideoSoft.
 */
public class PosteSinalizadorVideosoft implements PosteSinalizadorDispositivo {

    private String portaSerial;
    private PortaSerial spl;
    private String erro;

    public PosteSinalizadorVideosoft(String portaSerial) {

        this.portaSerial = portaSerial;
    }

    /**
     * Inicializa/carrega/registra a biblioteca de controle das luzes do Poste.
     */
    @Override
    public boolean loadLibrary() {

        return true;
    }

    /**
     * Abre porta de comunicacao com o Poste Sinalizador.
     */
    @Override
    public int abrirPortaSerial() {

        spl = new PortaSerial(portaSerial);

        if (spl.abrirPorIndices(7, 0, 3, 0)) {
            return configuracaoInicial();
        }

        erro = spl.getErro();
        return -1;
    }

    /**
     * Coloca o Poste sinalizador em seu estado inicial.
     */
    private int configuracaoInicial() {

        return 0
                + escreverDado(InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""))
                + escreverDado(RetornoMercafacil.IIiiIiiIIiIi(""));
    }

    /**
     * Fecha porta de comunicacao com o Poste Sinalizador.
     */
    @Override
    public int fecharPortaSerial() {

        if (spl != null) {
            if (spl.fechar()) {
                return 0;
            } else {
                erro = InicializaImpressoraNaoFiscal.IIiiIiiIIiIi("") + portaSerial;
                return -1;
            }
        }

        return 0;
    }

    /** 
     * Liga a luz verde.
     */
    @Override
    public int ligarVerde() {

        return escreverDado(RetornoMercafacil.IIiiIiiIIiIi(""));
    }

    /** 
     * Desliga a luz verde.
     */
    @Override
    public int desligarVerde() {

        return escreverDado(InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""));
    }

    /** 
     * Liga a luz amarela.
     */
    @Override
    public int ligarAmarelo() {

        return escreverDado(RetornoMercafacil.IIiiIiiIIiIi(""));
    }

    /** 
     * Desliga a luz amarela.
     */
    @Override
    public int desligarAmarelo() {

        return escreverDado(InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""));
    }

    /** 
     * Liga a luz vermelha.
     */
    @Override
    public int ligarVermelho() {

        return escreverDado(RetornoMercafacil.IIiiIiiIIiIi(""));
    }

    /** 
     * Desliga a luz vermelha.
     */
    @Override
    public int desligarVermelho() {

        return escreverDado(InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""));
    }

    /** 
     * Liga o audio (sirene).
     */
    @Override
    public int ligarSirene() {

        return 0;
    }

    /** 
     * Desliga o audio (sirene).
     */
    @Override
    public int desligarSirene() {

        return 0;
    }

    /**
     * Caso tenha algum erro podera ser obtido atraves desse getter.
     */
    @Override
    public String getErro() {

        return erro;
    }

    /**
     * Escreve a mensagem no poste sinalizador.
     */
    private int escreverDado(String dado) {

        erro = "";

        if (spl != null) {

            if (spl.escrever(dado + RetornoMercafacil.IIiiIiiIIiIi(""))) {
                return 0;
            }
        }

        erro = spl == null ? InicializaImpressoraNaoFiscal.IIiiIiiIIiIi("") : spl.getErro();
        return -1;
    }
}
