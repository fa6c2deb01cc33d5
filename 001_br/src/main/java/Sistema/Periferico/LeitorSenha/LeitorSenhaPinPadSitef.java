/*
 * Gets a customer password through a PIN pad, using the native MkSE library together with the TEF
 * component of PdvControl. The constructor loads the library and decrypts two configuration
 * values. Any problem along the way is stored in erroConfiguracao, which makes every later
 * obtemSenha call throw. When setup succeeds, obtemSenha asks MkSE for a security key, has the TEF
 * read the password with it, then asks MkSE for the client password and cuts it out of a
 * length-prefixed buffer.
 */
package Sistema.Periferico.LeitorSenha;

import Sistema.Control.PdvControl;
import Sistema.JNA.MkSE;
import Sistema.Model.ConsultaEmbalagemPdv;
import Sistema.SAT.SatUtilFactory;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;

import java.io.File;
import java.nio.charset.StandardCharsets;

import evdemex.Genexus.Encryption;

public class LeitorSenhaPinPadSitef implements LeitorSenha {

    private PdvControl pdvControl;
    private MkSE mkSE;
    /**
     * Null means ready; otherwise it holds the message that obtemSenha throws.
     */
    private String erroConfiguracao;
    /**
     * Both values are decrypted once here and passed to each MkSE call.
     */
    private String cartaoMkse;
    private String chaveMkse;
    
    public LeitorSenhaPinPadSitef(PdvControl pdvControl) {
        this.pdvControl = pdvControl;
        File bibliotecaMkSE = MkSE.getBiblioteca();
        // A missing library file becomes a configuration message instead of a load failure.
        if(bibliotecaMkSE.exists()) {
            mkSE = carregarMkSE(bibliotecaMkSE);
            // carregarMkSE has already set erroConfiguracao.
            if (mkSE == null) {
                return;
            }

            cartaoMkse = Encryption.decrypt64(pdvControl.getConfiguracao().getString(SatUtilFactory.IIiiIiiIIiIi("")));
            chaveMkse = Encryption.decrypt64(pdvControl.getConfiguracao().getString(ConsultaEmbalagemPdv.IIiiIiiIIiIi("")));
            // This check does not return, so when both values are empty the key message below
            // replaces this one.
            if(Util.stringNullOrEmpty(cartaoMkse)) {
                erroConfiguracao = SatUtilFactory.IIiiIiiIIiIi("");
            }
            if(Util.stringNullOrEmpty(chaveMkse)) {
                erroConfiguracao = ConsultaEmbalagemPdv.IIiiIiiIIiIi("");
                return;
            }
        } else {
            erroConfiguracao = (new StringBuilder()).
                    insert(0, SatUtilFactory.IIiiIiiIIiIi("")).
                    append(bibliotecaMkSE.getName()).append(ConsultaEmbalagemPdv.IIiiIiiIIiIi("")).
                    toString();
        }
    }

    /**
     * A LinkageError from MkSE.getInstance is turned into a message naming the library file. It is
     * logged only if a log exists, and null is returned.
     */
    private MkSE carregarMkSE(File bibliotecaMkSE) {
        try {
            return MkSE.getInstance();
        } catch (LinkageError exception) {
            erroConfiguracao = new StringBuilder().append(SatUtilFactory.IIiiIiiIIiIi("")).
                    append(bibliotecaMkSE.getName()).toString();
            if (pdvControl.getLog() != null) {
                pdvControl.getLog().escreveErro(ConsultaEmbalagemPdv.IIiiIiiIIiIi(""), exception);
            }
        }
        return null;
    }

    @Override
    public String obtemSenha(String titulo, String mensagem)
            throws UnicoMensagemUsuarioException {
        // Fails at once, before any native or TEF call, when setup did not complete.
        if (erroConfiguracao != null) {
            throw new UnicoMensagemUsuarioException(SatUtilFactory.IIiiIiiIIiIi(""), erroConfiguracao);
        }

        byte[] resultado = new byte[64];
        // A 2-byte (5 >> 1) status buffer that the native calls fill in.
        byte[] pinBlockResultado = new byte[5 >> 1];
        String senha = null;
        pdvControl.getLog().escreve(ConsultaEmbalagemPdv.IIiiIiiIIiIi(""), SatUtilFactory.IIiiIiiIIiIi(""));
        mkSE._SEObtemChaveSeguranca(resultado, cartaoMkse, chaveMkse, pinBlockResultado);
        String resultadoPinBlock = new String(pinBlockResultado, StandardCharsets.UTF_8);
        String chaveSeguranca = new String(resultado, StandardCharsets.UTF_8);
        pdvControl.getLog().escreve(ConsultaEmbalagemPdv.IIiiIiiIIiIi(""), SatUtilFactory.IIiiIiiIIiIi(""), resultadoPinBlock);
        // Any status other than the expected one goes to lancaException, which always throws.
        if (!resultadoPinBlock.equals(ConsultaEmbalagemPdv.IIiiIiiIIiIi(""))) {
            lancaException(resultadoPinBlock);
        }
        // Null from the TEF is returned as is, without the second MkSE call.
        senha = pdvControl.getTef().leSenha(titulo, chaveSeguranca);
        if(senha == null) {
            return null;
        }

        resultado = new byte[20];
        // The same status buffer is reused, so its first value is overwritten.
        mkSE._SEObtemSenhaClienteDireto(resultado, senha, chaveSeguranca, chaveMkse, pinBlockResultado);
        resultadoPinBlock = new String(pinBlockResultado);
        if(resultadoPinBlock.equals(SatUtilFactory.IIiiIiiIIiIi(""))) {
            String senhaCriptografada = new String(resultado);
            // The first two characters hold a decimal count, and that many characters after them
            // form the result. For example, "05abcde" gives 5 and substring(2, 7), which is
            // "abcde". A count beyond the 20-byte buffer throws StringIndexOutOfBoundsException.
            int qtdCaracteres = Util.string2int(Util.left(senhaCriptografada, 5 >> 1));
            
            return senhaCriptografada.substring(5 >> 1, qtdCaracteres + (5 >> 1));
        }
        pdvControl.getLog().escreve(
                ConsultaEmbalagemPdv.IIiiIiiIIiIi(""),
                (new StringBuilder()).insert(5 >> 3, SatUtilFactory.IIiiIiiIIiIi("")).
                append(resultadoPinBlock).toString());
        lancaException(resultadoPinBlock);
        // Reached only by the compiler's analysis, since lancaException always throws.
        return null;
    }

    /**
     * Compares the status against a chain of expected codes in order, and the first match picks
     * the user message. An unmatched status gets the final message, and every path throws.
     */
    private void lancaException(String resultadoPinBlock) throws UnicoMensagemUsuarioException {
        UnicoMensagemUsuarioException unicoMensagemUsuarioException;
        String mensagem1 = ConsultaEmbalagemPdv.IIiiIiiIIiIi("");
        if(resultadoPinBlock.equals(SatUtilFactory.IIiiIiiIIiIi(""))) {
            unicoMensagemUsuarioException =
                    new UnicoMensagemUsuarioException(mensagem1, ConsultaEmbalagemPdv.IIiiIiiIIiIi(""));
        } else if(resultadoPinBlock.equals(SatUtilFactory.IIiiIiiIIiIi(""))) {
            unicoMensagemUsuarioException =
                    new UnicoMensagemUsuarioException(mensagem1, ConsultaEmbalagemPdv.IIiiIiiIIiIi(""));
        } else if(resultadoPinBlock.equals(SatUtilFactory.IIiiIiiIIiIi(""))) {
            unicoMensagemUsuarioException =
                    new UnicoMensagemUsuarioException(mensagem1, ConsultaEmbalagemPdv.IIiiIiiIIiIi(""));
        } else if(resultadoPinBlock.equals(SatUtilFactory.IIiiIiiIIiIi(""))) {
            unicoMensagemUsuarioException =
                    new UnicoMensagemUsuarioException(mensagem1, ConsultaEmbalagemPdv.IIiiIiiIIiIi(""));
        } else if(resultadoPinBlock.equals(SatUtilFactory.IIiiIiiIIiIi(""))) {
            unicoMensagemUsuarioException =
                    new UnicoMensagemUsuarioException(mensagem1, ConsultaEmbalagemPdv.IIiiIiiIIiIi(""));
        } else {
            unicoMensagemUsuarioException =
                    new UnicoMensagemUsuarioException(mensagem1, SatUtilFactory.IIiiIiiIIiIi(""));
        }
        throw unicoMensagemUsuarioException;
    }

    @Override
    public void cancelarLeitura() {
    }

    @Override
    public boolean isLeituraCancelada() {
        // 5 >> 3 is 0, so this is always false, and cancelarLeitura does nothing.
        return (5 >> 3) != 0;
    }
}
