/*
 * Singleton holding the current user, permissions, filial, properties, scale and session for the
 * running system. Most accessors branch on UnicoSistema.isWebOrYoda(): in that mode they delegate
 * to a ContextoListener set beforehand, otherwise they use this object's own fields. Several
 * queries exist only through the listener and throw UnicoException in desktop mode. On the
 * desktop, setting the user or filial drops the cached session so that getSessao rebuilds it.
 * decodificarTexto turns a string back into text using its caller's class and method name as the
 * key.
 */
package br.telnerio.commons.core.sistema;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.licenca.DadosLicenca;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.MicroFuncionalidade;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.periferico.balanca.UnicoBalanca;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.BarCodeUtil;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.TipoPermissao;

import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.Map;

import evdemex.processa.ProcessaProducao;

/**
 * Responsavel por guardar o contexto do sistema na versao Desktop ou armazena e acessa o contexto em sessao
 * no sistema WEB De acordo com o tipo do sistema utilize os metodos corretos
 */
public class Contexto {

    private static Contexto instance;

    private ContextoListener contextoListener;

    private Usuario usuario;
    private Permissoes permissoes;
    private Filial filial;
    private UnicoProperties properties;
    private UnicoBalanca balanca;
    private Sessao sessao;

    private Contexto() {
    }

    /**
     * Created on the first call; later calls return that same object.
     */
    public static Contexto getInstance() {
        if (instance == null) {
            instance = new Contexto();
        }
        return instance;
    }

    /**
     * Must be set before any web or Yoda mode call, because those branches dereference it without
     * a null check and would throw NullPointerException.
     */
    public void setContextoListener(ContextoListener contextoListener) {
        this.contextoListener = contextoListener;
    }

    public Usuario getUsuario() {
        if (UnicoSistema.isWebOrYoda()) {
            return contextoListener.getUsuario();
        } else {
            return usuario;
        }
    }

    /**
     * Clearing the session on the desktop forces getSessao to build a new one for the new user.
     */
    public void setUsuario(Usuario usuario) {
        if (UnicoSistema.isWebOrYoda()) {
            contextoListener.setUsuario(usuario);
        } else {
            this.usuario = usuario;
            sessao = null;
        }
    }

    public void setPermissoes(Permissoes permissoes) {
        if (UnicoSistema.isWebOrYoda()) {
            contextoListener.setPermissoes(permissoes);
        } else {
            this.permissoes = permissoes;
        }
    }

    public Filial getFilial() {
        if (UnicoSistema.isWebOrYoda()) {
            return contextoListener.getFilial();
        } else {
            return filial;
        }
    }

    /**
     * As with setUsuario, the desktop branch clears the session so the next getSessao call
     * recreates it for this filial.
     */
    public void setFilial(Filial filial) {
        if (UnicoSistema.isWebOrYoda()) {
            contextoListener.setFilial(filial);
        } else {
            this.filial = filial;
            sessao = null;
        }
    }

    /**
     * Lazily creates default properties on first access in both modes; setProperties can replace
     * them.
     */
    public UnicoProperties getProperties() {
        if (properties == null) {
            properties = new UnicoProperties();
        }
        return properties;
    }

    public void setProperties(UnicoProperties properties) {
        this.properties = properties;
    }

    /**
     * Not mode-dependent: stays null until setBalanca is called.
     */
    public UnicoBalanca getBalanca() {
        return balanca;
    }

    public void setBalanca(UnicoBalanca balanca) {
        this.balanca = balanca;
    }

    public String getSessaoId() {
        if (UnicoSistema.isWebOrYoda()) {
            return contextoListener.getSessaoId();
        } else {
            return "";
        }
    }

    /**
     * On the desktop, missing permissions deny access rather than fail. In web mode the listener's
     * permissions are used directly.
     */
    public TipoPermissao getPermissao(int programa) {
        if (UnicoSistema.isWebOrYoda()) {
            return contextoListener.getPermissoes().getPermissao(programa);
        } else {
            if (permissoes != null) {
                return permissoes.getPermissao(programa);
            } else {
                return TipoPermissao.ACESSO_NEGADO;
            }
        }
    }

    /**
     * This and the following listener-only queries work only in web or Yoda mode. On the desktop
     * they throw the same UnicoException.
     */
    public Map<Integer, Propriedade> getPropriedades(Sessao sessao) {
        if (UnicoSistema.isWebOrYoda()) {
            return contextoListener.getPropriedades(sessao);
        } else {
            throw new UnicoException(BarCodeUtil.IiIIiiiiiiIiiI(""), ProcessaProducao.IiIIiiiiiiIiiI(""));
        }
    }

    public void setMapPropriedades(Map<Integer, Object> mapValorPropriedades) {
        if (UnicoSistema.isWebOrYoda()) {
            contextoListener.setMapValorPropriedades(mapValorPropriedades);
        } else {
            throw new UnicoException(BarCodeUtil.IiIIiiiiiiIiiI(""), ProcessaProducao.IiIIiiiiiiIiiI(""));
        }
    }

    public Map<Integer, Object> getPropriedadeValor(Long sessao) {
        if (UnicoSistema.isWebOrYoda()) {
            return contextoListener.getPropriedadeValor(sessao);
        } else {
            throw new UnicoException(BarCodeUtil.IiIIiiiiiiIiiI(""), ProcessaProducao.IiIIiiiiiiIiiI(""));
        }
    }

    public DadosLicenca getDadosLicenca() {
        if (UnicoSistema.isWebOrYoda()) {
            return contextoListener.getDadosLicenca();
        } else {
            throw new UnicoException(BarCodeUtil.IiIIiiiiiiIiiI(""), ProcessaProducao.IiIIiiiiiiIiiI(""));
        }
    }

    public Sistema_2 getSistema() {
        if (UnicoSistema.isWebOrYoda()) {
            return contextoListener.getSistema();
        } else {
            throw new UnicoException(BarCodeUtil.IiIIiiiiiiIiiI(""), ProcessaProducao.IiIIiiiiiiIiiI(""));
        }
    }

    public boolean isModuloAtivo(Modulo modulo) {
        if (UnicoSistema.isWebOrYoda()) {
            return contextoListener.isModuloAtivo(modulo);
        } else {
            throw new UnicoException(BarCodeUtil.IiIIiiiiiiIiiI(""), ProcessaProducao.IiIIiiiiiiIiiI(""));
        }
    }

    public boolean isFuncionalidadeAtiva(Funcionalidade funcionalidade) {
        if (UnicoSistema.isWebOrYoda()) {
            return contextoListener.isFuncionalidadeAtiva(funcionalidade);
        } else {
            throw new UnicoException(BarCodeUtil.IiIIiiiiiiIiiI(""), ProcessaProducao.IiIIiiiiiiIiiI(""));
        }
    }

    public boolean isMicroFuncionalidadeAtiva(MicroFuncionalidade funcionalidade) {
        if (UnicoSistema.isWebOrYoda()) {
            return contextoListener.isMicroFuncionalidadeAtiva(funcionalidade);
        } else {
            throw new UnicoException(BarCodeUtil.IiIIiiiiiiIiiI(""), ProcessaProducao.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Checks isWeb only, so Yoda mode also throws here.
     */
    public int getTotalUsuariosConectados(String schema) {
        if (UnicoSistema.isWeb()) {
            return contextoListener.getTotalUsuariosConectados(schema);
        } else {
            throw new UnicoException(BarCodeUtil.IiIIiiiiiiIiiI(""), ProcessaProducao.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Only web mode asks the listener. Yoda and desktop use the JVM default zone.
     */
    public ZoneId getZoneId() {
        ZoneId zoneId = ZoneOffset.systemDefault();
        if (UnicoSistema.isWeb()) {
            zoneId = contextoListener.getZoneId();
        }

        return zoneId;
    }

    public void setSessao(Sessao sessao) {
        this.sessao = sessao;
    }

    /**
     * On the desktop, a cached session is kept unless it is incomplete or belongs to another
     * filial or user. For example, a session with filial 2 while the current filial is 3 is
     * recreated. In web/Yoda mode, or with no cached session, a new session is created on every
     * call whenever filial and user are both known. If either is missing, the cached value,
     * possibly null or stale, is returned as is.
     */
    public Sessao getSessao() {
        if (!UnicoSistema.isWebOrYoda() && sessao != null) {
            // Recria a sessao quando estiver incompleta ou nao corresponder a filial/usuario atuais
            if (getFilial() != null && getUsuario() != null) {
                // Starts as true when either id is missing, since such a session cannot be
                // compared and is rebuilt.
                boolean reInstancia = sessao.getIdUsuario() == null || sessao.getIdFilial() == null;
                if (sessao.getIdFilial() != null && !sessao.getIdFilial().equals(getFilial().getId())) {
                    reInstancia = true;
                }
                if (sessao.getIdUsuario() != null && !sessao.getIdUsuario().equals(getUsuario().getId())) {
                    reInstancia = true;
                }
                if (reInstancia) {
                    sessao = Sessao.createSessao(getUsuario().getId(), getFilial().getId());
                }
            }
        } else if (getFilial() != null && getUsuario() != null) {
            sessao = Sessao.createSessao(getUsuario().getId(), getFilial().getId());
        }
        return sessao;
    }

    /**
     * The short-circuit keeps the listener from being called outside web mode, which returns
     * false.
     */
    public boolean isPossuiExtensaoUnaccent() {
        if (UnicoSistema.isWeb() && contextoListener.isPossuiExtensaoUnaccent()) {
            return true;
        }
        return false;
    }

    // Decodifica o texto usando como chave a classe e o metodo de quem chamou
    public static String decodificarTexto(Object oStr) {
        // Frame 1 is the method that called this one. The key is that caller's class name followed
        // by its method name, so the same input gives different output from another caller, and
        // moving a call changes its result.
        StackTraceElement stackTraceElement = new Throwable().getStackTrace()[1];
        String classNameMethodName = new StringBuffer(stackTraceElement.getClassName()).append(stackTraceElement.getMethodName()).toString();
        int classNameMethodNamePos = classNameMethodName.length() - 1;
        int classNameMethodNameLength = classNameMethodName.length();

        int maskA = 0x6C;

        int maskB = 0x3B;

        // A non-String argument throws ClassCastException, and null throws NullPointerException.
        String str = (String) oStr;
        int strLength = str.length();
        char[] result = new char[strLength];
        char x;
        char y;
        // Walks the input from its end, two characters per pass. Both characters are XORed with
        // the same key character, the first then with maskB and the second with maskA. The key
        // then steps back one character. For a 3-character input and key length L: index 2 uses
        // key[L-1] and maskB, index 1 uses key[L-1] and maskA, and index 0 uses key[L-2] and
        // maskB.
        for (int i = strLength - 1; i >= 0; ) {
            y = classNameMethodName.charAt(classNameMethodNamePos);
            x = str.charAt(i);
            x = (char) (x ^ y);
            result[i--] = (char) (x ^ maskB);

            // Inputs of odd length end here, after the maskB half of the pair.
            if (i < 0) {
                break;
            }

            y = classNameMethodName.charAt(classNameMethodNamePos--);
            x = str.charAt(i);
            x = (char) (x ^ y);
            result[i--] = (char) (x ^ maskA);

            // Wraps to the key's last character once its start is passed, so inputs longer than
            // twice the key reuse it.
            if (classNameMethodNamePos < 0) {
                classNameMethodNamePos = classNameMethodNameLength - 1;
            }
        }
        return new String(result);
    }


    /**
     * Returns its argument cast to String, unchanged; a non-String argument throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
