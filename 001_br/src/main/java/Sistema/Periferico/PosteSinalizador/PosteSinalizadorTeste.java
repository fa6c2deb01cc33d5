package Sistema.Periferico.PosteSinalizador;

import Sistema.RN.GeraDanfeMei;
import Sistema.RN.Mercafacil.AplicaDescontoMercafacil;

import br.telnerio.commons.core.execoes.UnicoException;

import java.io.File;
import java.io.IOException;

/**
 * Classe de teste do Poste Sinalizador.
 */
public class PosteSinalizadorTeste implements PosteSinalizadorDispositivo {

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

        return 0;
    }

    /**
     * Fecha porta de comunicacao com o Poste Sinalizador.
     */
    @Override
    public int fecharPortaSerial() {

        return 0;
    }

    /** 
     * Liga a luz verde.
     */
    @Override
    public int ligarVerde() {
        criarArquivo(GeraDanfeMei.IIiiIiiIIiIi(""));
        return 0;
    }

    /** 
     * Desliga a luz verde.
     */
    @Override
    public int desligarVerde() {
        criarArquivo(AplicaDescontoMercafacil.IIiiIiiIIiIi(""));
        return 0;
    }

    /** 
     * Liga a luz amarela.
     */
    @Override
    public int ligarAmarelo() {
        criarArquivo(GeraDanfeMei.IIiiIiiIIiIi(""));
        return 0;
    }

    /** 
     * Desliga a luz amarela.
     */
    @Override
    public int desligarAmarelo() {
        criarArquivo(AplicaDescontoMercafacil.IIiiIiiIIiIi(""));
        return 0;
    }

    /** 
     * Liga a luz vermelha.
     */
    @Override
    public int ligarVermelho() {
        criarArquivo(GeraDanfeMei.IIiiIiiIIiIi(""));
        return 0;
    }

    /** 
     * Desliga a luz vermelha.
     */
    @Override
    public int desligarVermelho() {
        criarArquivo(AplicaDescontoMercafacil.IIiiIiiIIiIi(""));
        return 0;
    }

    /** 
     * Liga o audio (sirene).
     */
    @Override
    public int ligarSirene() {
        criarArquivo(GeraDanfeMei.IIiiIiiIIiIi(""));
        return 0;
    }

    /** 
     * Desliga o audio (sirene).
     */
    @Override
    public int desligarSirene() {
        criarArquivo(AplicaDescontoMercafacil.IIiiIiiIIiIi(""));
        return 0;
    }

    private void criarArquivo(String acao) {

        try {
            new File(acao).createNewFile();
        } catch (IOException e) {
            throw new UnicoException(GeraDanfeMei.IIiiIiiIIiIi(""), e);
        }
    }

    /**
     * O dispositivo de teste nao registra erros; retorna sempre null.
     */
    @Override
    public String getErro() {

        return null;
    }
}
