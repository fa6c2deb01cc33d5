/*
 * Reads a card PIN block through the PIN pad using the CLISITEF native interface. The constructor
 * checks that the terminal's TEF is an initialized Sitef and loads two decrypted configuration
 * values, bin and tuiccs. Any failure is recorded in erroInicializacao instead of being thrown.
 * obtemSenha first resolves the master key through obtemMasterKey, which rejects use after a
 * failed construction. It then starts LePinblockInterativo and polls ContinuaFuncaoSiTefInterativo
 * until the result is no longer 10000, picking the PIN block out along the way. cancelarLeitura
 * sets a flag that the loop passes to the library on its next round.
 */
package Sistema.Periferico.LeitorSenha;

import Sistema.Control.PdvControl;
import Sistema.JNA.CLISITEF;
import Sistema.RN.EsperaReplicacaoTerminar;
import Sistema.Tef.Sitef;
import Sistema.Util.INIFile;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.Util;

import java.nio.charset.StandardCharsets;

import evdemex.Genexus.Encryption;

public class LeitorSenhaPinPadSitefTuiccs extends LeitorSenhaTuiccs {

    private final PdvControl pc;

    /**
     * Return code meaning the interactive exchange needs another ContinuaFuncaoSiTefInterativo
     * round; both the start call and the loop compare against it.
     */
    private static final int CONTINUAR_PROCESSO = 10000;
    /**
     * Matched against tamanhoInformacao[0], not the type, so a round reporting size 153 has its
     * buffer taken as the PIN block.
     */
    private static final int CAMPO_PINBLOCK = 153;
    private static final CLISITEF clisitef = CLISITEF.INSTANCE;

    // -1 indica que a master key ainda não foi obtida
    private int masterKey = -1;

    /**
     * Null means construction succeeded; when several checks fail the last assignment wins, so a
     * missing tuiccs replaces the message for a missing bin.
     */
    private String erroInicializacao;

    private Sitef sitef;
    private String bin;
    private String tuiccs;
    /**
     * Reset at the start of each read loop; while true, each continue call passes -1 instead of 0,
     * and a nonzero final result is not turned into an exception.
     */
    private boolean cancelado;

    public LeitorSenhaPinPadSitefTuiccs(PdvControl pc){
        this.pc = pc;

        // Returns early so sitef, bin and tuiccs stay null; any later obtemMasterKey call then
        // throws through validarInicializacao.
        if(pc.getTef() instanceof  Sitef == false){
            erroInicializacao = INIFile.IIiiIiiIIiIi("");
            return;
        }

        sitef = (Sitef) pc.getTef();
        if(sitef.inicializado("") == false){
            erroInicializacao = EsperaReplicacaoTerminar.IIiiIiiIIiIi("");
            return;
        }

        this.bin = Encryption.decrypt64(pc.getConfiguracao().getString(INIFile.IIiiIiiIIiIi("")));
        this.tuiccs = Encryption.decrypt64(pc.getConfiguracao().getString(EsperaReplicacaoTerminar.IIiiIiiIIiIi("")));

        if(Util.stringNullOrEmpty(this.bin)){
            erroInicializacao = INIFile.IIiiIiiIIiIi("");
        }

        if(Util.stringNullOrEmpty(this.tuiccs)){
            erroInicializacao = EsperaReplicacaoTerminar.IIiiIiiIIiIi("");
        }
    }

    @Override
    public String obtemSenha(String messaage, String numeroCartao) throws UnicoMensagemUsuarioException {

        // Also runs validarInicializacao, so a failed construction aborts here before any library
        // call.
        obtemMasterKey();


        pc.getLog().escreve(Log.TEF, INIFile.IIiiIiiIIiIi(""));
        // Inicia a leitura da senha
        int resultado = clisitef.LePinblockInterativo(
                converteMasterKey(),
                getCartao(numeroCartao),
                tuiccs,
                60,
                ""
        );

        pc.getLog().escreve(Log.TEF, EsperaReplicacaoTerminar.IIiiIiiIIiIi(""), resultado);

        // Any code other than 10000 goes to throwException; codes it does not list return
        // normally, and the method then carries on into the loop.
        if (resultado != CONTINUAR_PROCESSO) {
            throwException(resultado);
        }

        int[] tipoInformacao = new int[]{ 0 };
        int[] tamanhoInformacao = new int[]{ 0 };
        // The same buffer is reused for every round, and getString reads it only up to its first
        // zero byte.
        byte[] informacao = new byte[20000];
        short[] tipoInput = new short[]{ 0 };
        short[] tamanhoMaximoTipoInput = new short[]{ 0 };
        String senha = null;
        this.cancelado = false;

        do {

            pc.getLog().escreve(Log.TEF, INIFile.IIiiIiiIIiIi(""));
            resultado = clisitef.ContinuaFuncaoSiTefInterativo(
                    tipoInformacao,
                    tamanhoInformacao,
                    tipoInput,
                    tamanhoMaximoTipoInput,
                    informacao,
                    informacao.length,
                    cancelado ? -1 : 0
                );

            pc.getLog().escreve(Log.TEF, EsperaReplicacaoTerminar.IIiiIiiIIiIi(""), resultado);
            pc.getLog().escreve(Log.TEF, tipoInformacao[0], INIFile.IIiiIiiIIiIi(""), tamanhoInformacao[0]);

            // If several rounds report size 153, the last one's value is kept.
            if(tamanhoInformacao[0] == CAMPO_PINBLOCK){
                senha = getString(informacao);
            }

        } while (resultado == CONTINUAR_PROCESSO);


        // A result of 0 ends normally; after a cancellation the final code is ignored and senha
        // may still be null.
        if(!cancelado && resultado != 0){
            this.throwException(resultado);
        }

        return senha;
    }

    @Override
    public void setMasterKey(int masterKey) {
        this.masterKey = masterKey;
    }

    @Override
    public int getMasterKey() {
        return this.masterKey;
    }

    /**
     * Only a cached 1 maps to 1; 2, 3 and the unset -1 all pass 2 to LePinblockInterativo.
     */
    private int converteMasterKey(){
        if(masterKey == 1){
            return 1;
        }
        return 2;
    }

    @Override
    public int obtemMasterKey() throws UnicoMensagemUsuarioException {
        validarInicializacao();

        // Once masterKey is set, by this method or by setMasterKey, the library is not queried
        // again; setting -1 forces a new query.
        if(masterKey > -1)
            return masterKey;

        byte[] buffer = new byte[1];

        pc.getLog().escreve(Log.TEF, EsperaReplicacaoTerminar.IIiiIiiIIiIi(""));
        int resultado = clisitef.ObtemMKSEDireto(buffer);
        pc.getLog().escreve(Log.TEF, INIFile.IIiiIiiIIiIi(""), resultado);

        if(resultado != 0) {
            throwException(resultado);
        }

        pc.getLog().escreve(Log.TEF, EsperaReplicacaoTerminar.IIiiIiiIIiIi(""), new String(buffer, StandardCharsets.UTF_8));
        // The single byte must be the ASCII digit '1', '2' or '3'; anything else, including an
        // untouched zero byte, throws.
        if(buffer[0] == '1'){
            masterKey = 1;
        }else if(buffer[0] == '2'){
            masterKey = 2;
        }else if(buffer[0] == '3'){
            masterKey = 3;
        } else {
            throw new UnicoMensagemUsuarioException(INIFile.IIiiIiiIIiIi(""), EsperaReplicacaoTerminar.IIiiIiiIIiIi(""));
        }

        return masterKey;
    }

    private void validarInicializacao() throws UnicoMensagemUsuarioException {
        if(erroInicializacao != null){
            throw new UnicoMensagemUsuarioException(INIFile.IIiiIiiIIiIi(""), erroInicializacao);
        }
    }

    /**
     * Lança a exceção correspondente ao código de erro informado.
     *
     * @param resultado - int Código retornado pela CLISiTef.
     */
    private void throwException(int resultado) throws UnicoMensagemUsuarioException {
        // Codes not listed below, including positive ones, return without throwing.
        String titulo = EsperaReplicacaoTerminar.IIiiIiiIIiIi("");
        if (resultado == -1) {
            throw new UnicoMensagemUsuarioException(titulo, INIFile.IIiiIiiIIiIi(""));
        }
        if (resultado == -2) {
            throw new UnicoMensagemUsuarioException(titulo, EsperaReplicacaoTerminar.IIiiIiiIIiIi(""));
        }
        if (resultado == -4) {
            throw new UnicoMensagemUsuarioException(titulo, INIFile.IIiiIiiIIiIi(""));
        }
        if (resultado == -5) {
            throw new UnicoMensagemUsuarioException(titulo, EsperaReplicacaoTerminar.IIiiIiiIIiIi(""));
        }
        if (resultado == -10) {
            throw new UnicoMensagemUsuarioException(titulo, INIFile.IIiiIiiIIiIi(""));
        }
        if (resultado == -20) {
            throw new UnicoMensagemUsuarioException(titulo, EsperaReplicacaoTerminar.IIiiIiiIIiIi(""));
        }
        if (resultado == -40) {
            throw new UnicoMensagemUsuarioException(titulo, INIFile.IIiiIiiIIiIi(""));
        }
        if (resultado == -41) {
            throw new UnicoMensagemUsuarioException(titulo, EsperaReplicacaoTerminar.IIiiIiiIIiIi(""));
        }
        if (resultado == -100) {
            throw new UnicoMensagemUsuarioException(titulo, INIFile.IIiiIiiIIiIi(""));
        }
        if (resultado == -170) {
            throw new UnicoMensagemUsuarioException(titulo, EsperaReplicacaoTerminar.IIiiIiiIIiIi(""));
        }
    }

    private String getString(byte buffer[]){
        int indexString = 0;
        // Scans to the first zero byte or the end of the buffer; for example, bytes 'A','B',0 give
        // indexString 2 and the string "AB".
        for(int i = indexString; i < buffer.length && buffer[i] != 0; i++, indexString++){}

        if(indexString == 0){
            return "";
        }

        return new String(buffer, 0, indexString, StandardCharsets.UTF_8);
    }

    /**
     * Appends exactly 13 card characters after bin: a 16-digit number keeps its first 13, and
     * shorter ones go through Util.zeroEsquerda with 13; a null cartao fails at length().
     */
    private String getCartao(String cartao){
        if(cartao.length() == 13){
            return bin + cartao;
        }

        if(cartao.length() > 13){
            return bin + cartao.substring(0, 13);
        }

        return bin + Util.zeroEsquerda(cartao, 13);
    }

    @Override
    public void cancelarLeitura() {
        // Takes effect only on the next continue round; since obtemSenha resets the flag before
        // its loop, calling this beforehand has no effect.
        this.cancelado = true;
    }

    @Override
    public boolean isLeituraCancelada() {
        return this.cancelado;
    }
}
